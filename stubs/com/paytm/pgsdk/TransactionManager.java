package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Paytm's TransactionManager (billing): no payment is taken. startTransaction answers
 * onTransactionResponse with STATUS TXN_FAILURE (unpaid); only a test's own call to setTestTxnId
 * makes it answer TXN_SUCCESS with that TXNID.
 */
public class TransactionManager {
    private static String testTxnId;

    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;
    private String showPaymentUrl;

    /** For tests only: the transaction id the next transactions answer with, or null for unpaid. */
    public static void setTestTxnId(String txnId) {
        testTxnId = txnId;
    }

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setShowPaymentUrl(String url) {
        this.showPaymentUrl = url;
    }

    public void startTransaction(Activity activity, int requestCode) {
        final Bundle bundle = new Bundle();
        bundle.putString("ORDERID", order.getOrderId());
        bundle.putString("TXNAMOUNT", order.getAmount());
        if (testTxnId != null) {
            bundle.putString("STATUS", "TXN_SUCCESS");
            bundle.putString("TXNID", testTxnId);
        } else {
            bundle.putString("STATUS", "TXN_FAILURE");
            bundle.putString("RESPMSG", "Payment not made");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(bundle);
            }
        });
    }
}
