/*
 * Builds analytics parameters for a failed payment in one of three shapes: a full attempt record
 * read from activity.K, a card-only mode map, or a mode plus error code and message.
 */
package payment;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.HashMap;

public final class FailedPaymentParams extends HashMap {

    /**
     * Uses the same mode, channel and method mapping as the cancelled parameters, but with
     * payment_attempt_status set to failed.
     */
    public FailedPaymentParams(CashfreeNativeCheckoutActivity activity){

        PaymentMode paymentMode = activity.K.getPaymentMode();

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
        put("payment_attempt_status","failed");
    }

    /**
     * Carries only the card mode, with no status or error.
     */
    public FailedPaymentParams() {
        put("payment_mode", PaymentMode.CARD.name());
    }

    /**
     * Unlike the first constructor, this one records UPI modes by enum name, with no split into
     * UPI and channel.
     */
    public FailedPaymentParams(CashfreeNativeCheckoutActivity activity,CFErrorResponse errorResponse){
        put("payment_mode",activity.K.getPaymentMode().name());
        put("error_code",errorResponse.getCode());
        put("error_message",errorResponse.getMessage());
    }
}
