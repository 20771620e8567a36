/*
 * Builds a two-entry string map describing an EMI choice. The payment mode is always EMI_CARD's
 * name, and the payment method is the option's display text.
 */
package app.checkout.dialog;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiPaymentOption;

import java.util.HashMap;

public final class EmiPaymentParams extends HashMap<String, String> {
    public EmiPaymentParams(EmiPaymentOption option) {
        put("payment_mode", PaymentMode.EMI_CARD.name());
        put("payment_method", option.getPaymentOption().getDisplay());
    }
}
