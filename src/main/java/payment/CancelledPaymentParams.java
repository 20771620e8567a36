/*
 * Builds the analytics parameters for a cancelled payment attempt from the mode and name read from
 * activity.K. With no arguments, it builds a fixed error map for a missing checkout payment
 * instead.
 */
package payment;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.HashMap;

public final class CancelledPaymentParams extends HashMap {

    public CancelledPaymentParams(CashfreeNativeCheckoutActivity activity){

        PaymentMode paymentMode = activity.K.getPaymentMode();
        // QR, collect and intent are all reported as payment_mode UPI, with the flow in channel;
        // any other mode uses its enum name and adds no channel.
        if(paymentMode.equals(PaymentMode.QR_CODE)){
            put("payment_mode","UPI");
            put("channel","QR");
        } else if(paymentMode.equals(PaymentMode.UPI_COLLECT)){
            put("payment_mode","UPI");
            put("channel","COLLECT");
        } else if(paymentMode.equals(PaymentMode.UPI_INTENT)){
            put("payment_mode","UPI");
            put("channel","INTENT");
        } else {
            put("payment_mode",activity.K.getPaymentMode().name());
        }
        if (activity.K.getName()!=null && !activity.K.getName().isEmpty()) {
            put("payment_method", activity.K.getName());
        }
        put("payment_attempt_status","cancelled");
    }

    public CancelledPaymentParams(){
        put("error_code", "native_checkout_missing");
        put("error_message", "CFNativeCheckoutPayment object is null");
    }
}
