package app.checkout.payment;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.CFUPIApp;

import java.util.HashMap;

/**
 * Parameter map for a UPI intent payment with a specific UPI application.
 * The map captures:
 * <ul>
 *   <li>{@code payment_mode} – the name of {@link PaymentMode#UPI_INTENT}</li>
 *   <li>{@code payment_method} – the app identifier</li>
 * </ul>
 */
public final class UpiIntentParams extends HashMap<String, String> {
    /**
     * app must be non-null. payment_method holds getAppId() exactly as returned, and HashMap
     * stores a null id as is.
     */
    public UpiIntentParams(CFUPIApp app) {
        put("payment_mode", PaymentMode.UPI_INTENT.name());
        put("payment_method", app.getAppId());
    }
}
