package com.cashfree.pg.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

/**
 * Stand-in for the Cashfree SDK's CFPaymentGatewayService (billing): no payment is taken. doPayment
 * answers the app's callback with onPaymentFailure (unpaid); only a test's own call to
 * setTestPaid(true) makes the next payments pay the order's session at the payment server
 * (api.cashfree.com, the back end here) and answer onPaymentVerify.
 */
public class CFPaymentGatewayService {
    private static final CFPaymentGatewayService INSTANCE = new CFPaymentGatewayService();
    private static boolean testPaid;

    private CFCheckoutResponseCallback callback;

    public static CFPaymentGatewayService getInstance() {
        return INSTANCE;
    }

    /** For tests only: whether payments answer paid. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public void setCheckoutCallback(CFCheckoutResponseCallback callback) throws CFException {
        this.callback = callback;
    }

    public void doPayment(Context context, CFDropCheckoutPayment payment) {
        final CFCheckoutResponseCallback answer = callback;
        final String orderId = payment.getCfSession().getOrderId();
        final String sessionId = payment.getCfSession().getPaymentSessionID();
        final boolean paid = testPaid;
        final Runnable answerOnMain = new Runnable() {
            @Override
            public void run() {
                if (answer == null) {
                    return;
                }
                if (paid) {
                    answer.onPaymentVerify(orderId);
                } else {
                    answer.onPaymentFailure(new CFErrorResponse("FAILED", "payment_not_made",
                            " : no payment was made"), orderId);
                }
            }
        };
        if (!paid) {
            new Handler(Looper.getMainLooper()).post(answerOnMain);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection pay = (HttpURLConnection) new URL("https://api.cashfree.com/pg/orders/sessions").openConnection();
                    pay.setRequestMethod("POST");
                    pay.setRequestProperty("Content-Type", "application/json");
                    pay.setDoOutput(true);
                    pay.getOutputStream().write(new JSONObject().put("payment_session_id", sessionId).toString().getBytes("UTF-8"));
                    pay.getInputStream().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(answerOnMain);
            }
        }).start();
    }
}
