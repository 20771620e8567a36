/*
 * Analytics parameters for a pay-later attempt: the mode's enum name and the provider id from the
 * initiation data.
 */
package payment;

import com.cashfree.pg.core.api.ui.PaymentInitiationData;

import java.util.HashMap;

public final class PayLaterEventParams extends HashMap<String,String> {

    public PayLaterEventParams(PaymentInitiationData data){
        put("payment_mode",data.getPaymentMode().name());
        put("payment_method",data.getId());
    }
}
