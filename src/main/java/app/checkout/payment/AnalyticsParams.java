package app.checkout.payment;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.HashMap;

/**
 * Analytics parameters for the selection of a net banking option.
 */
public final class AnalyticsParams extends HashMap<String, String> {
    /**
     * The mode is always NET_BANKING, whatever the option. The method is the option's display
     * text.
     */
    public AnalyticsParams(PaymentOption paymentOption) {
        put("payment_mode", PaymentMode.NET_BANKING.name());
        put("payment_method", paymentOption.getDisplay());
    }
}
