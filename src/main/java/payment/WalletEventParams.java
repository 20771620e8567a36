/*
 * Wallet attempt analytics: the payment mode's enum name and the wallet provider id.
 */
package payment;

import com.cashfree.pg.core.api.ui.PaymentInitiationData;

import java.util.HashMap;

public final class WalletEventParams extends HashMap<String,String> {
    public WalletEventParams(PaymentInitiationData data){
        put("payment_mode",data.getPaymentMode().name());
        put("payment_method",data.getId());
    }
}
