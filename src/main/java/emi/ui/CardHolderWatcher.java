/*
 * Clears the card holder error while the name is edited, then re-checks after each edit whether
 * the EMI card form may enable its pay button.
 */
package emi.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class CardHolderWatcher implements TextWatcher {

    public final EmiOptionAdapter.EmiCardViewHolder holder;

    public CardHolderWatcher(EmiOptionAdapter.EmiCardViewHolder holder) {
        this.holder = holder;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        holder.cardHolderLayout.setErrorEnabled(false);
    }

    public void afterTextChanged(Editable s) {
        EmiOptionAdapter.EmiCardViewHolder.updatePayButtonState(holder);
    }
}
