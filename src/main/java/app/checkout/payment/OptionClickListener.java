/*
 * Handles a tap on a net banking option card. It highlights the option by its code, outlines the
 * tapped card in the theme's primary color, logs a method-selection analytics event and arms the
 * view's pay button with the chosen option.
 */
package app.checkout.payment;

import android.graphics.Color;
import android.view.View;

import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.google.android.material.card.MaterialCardView;

/**
 * Click listener for a net banking option card in the {@link NetBankingView}.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final NetBankingView owner;
    public final NetBankingView.OptionTag optionItem;
    public final MaterialCardView card;
    public final PaymentOption paymentOption;

    public OptionClickListener(
            NetBankingView netBankingView,
            NetBankingView.OptionTag optionItem,
            MaterialCardView optionCard,
            PaymentOption paymentOption
    ) {
        this.owner = netBankingView;
        this.optionItem = optionItem;
        this.card = optionCard;
        this.paymentOption = paymentOption;
    }

    @Override
    public void onClick(View view) {
        // Highlighting runs before the stroke is set, so this card's theme-colored outline is the
        // one applied last.
        owner.highlightSelection(optionItem.code);
        card.setStrokeColor(Color.parseColor(owner.theme.getNavigationBarBackgroundColor()));
        AnalyticsUtil.addEvent(
                UserEvents.cfevent_payment_method_select,
                new AnalyticsParams(paymentOption)
        );
        // Keep the selected option on the Pay Button
        owner.payButton.setTag(optionItem);
        // The option tag is stored on the pay button before the button is enabled, so it is in
        // place by the time the button can be pressed.
        owner.payButton.setEnabled(true);
    }
}
