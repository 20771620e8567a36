/*
 * When the expiry field gains focus, this shows errors for the fields filled before it, the holder
 * name and the card number. Losing focus does nothing.
 */
package emi.ui;

import android.view.View;

public final class CardExpiryFocusListener implements View.OnFocusChangeListener {

    public final EmiOptionAdapter.EmiCardViewHolder holder;

    public CardExpiryFocusListener(EmiOptionAdapter.EmiCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            holder.validateFields(3);
        }
    }
}
