package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Stand-in for Razorpay's Checkout (billing): no payment is taken. open() answers the activity's
 * PaymentResultListener with onPaymentError (unpaid); only a test's own call to setTestPaymentId
 * makes it answer onPaymentSuccess with that id.
 */
public class Checkout {
    public static final int PAYMENT_CANCELED = 0;

    private static String testPaymentId;

    private String keyId;

    /** For tests only: the payment id the next checkouts answer with, or null for unpaid. */
    public static void setTestPaymentId(String paymentId) {
        testPaymentId = paymentId;
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void open(final Activity activity, JSONObject options) {
        final String paymentId = testPaymentId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!(activity instanceof PaymentResultListener)) {
                    return;
                }
                PaymentResultListener listener = (PaymentResultListener) activity;
                if (paymentId != null) {
                    listener.onPaymentSuccess(paymentId);
                } else {
                    listener.onPaymentError(PAYMENT_CANCELED, "Payment not made");
                }
            }
        });
    }
}
