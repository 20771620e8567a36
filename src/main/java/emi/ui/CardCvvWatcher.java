/*
 * Keeps the EMI card form's CVV field responsive: any edit hides the CVV error, and each finished
 * edit re-runs the pay-button check over all four fields.
 */
package emi.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class CardCvvWatcher implements TextWatcher {

    public final EmiOptionAdapter.EmiCardViewHolder holder;

    public CardCvvWatcher(EmiOptionAdapter.EmiCardViewHolder holder) {
        this.holder = holder;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        holder.cardCvvLayout.setErrorEnabled(false);
    }

    public void afterTextChanged(Editable s) {
        EmiOptionAdapter.EmiCardViewHolder.updatePayButtonState(holder);
    }
}
