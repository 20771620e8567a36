package app.checkout.payment;

import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.HashMap;

/**
 * Parameter map for a wallet payment with the wallet option tagged on the given view.
 * The map captures:
 * <ul>
 *   <li>{@code payment_mode} – the name of {@link PaymentMode#WALLET}</li>
 *   <li>{@code payment_method} – the wallet's display name</li>
 * </ul>
 */
public final class WalletParams extends HashMap<String, String> {
    /**
     * The view's tag must be a PaymentOption. Another type throws ClassCastException, and a null
     * tag throws NullPointerException.
     */
    public WalletParams(View view) {
        put("payment_mode", PaymentMode.WALLET.name());
        put("payment_method", ((PaymentOption) view.getTag()).getDisplay());
    }
}
