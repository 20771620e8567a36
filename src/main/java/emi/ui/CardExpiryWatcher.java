/*
 * Formats and checks the EMI card expiry field as the user types, sharing a one-slot array across
 * callbacks so old and new text can be compared.
 */
package emi.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

public final class CardExpiryWatcher implements TextWatcher {

    public final EmiOptionAdapter.EmiCardViewHolder holder;
    public final String[] lastText;

    public CardExpiryWatcher(EmiOptionAdapter.EmiCardViewHolder holder, String[] lastText) {
        this.holder = holder;
        this.lastText = lastText;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText[0] = s.toString();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        holder.cardDateLayout.setErrorEnabled(false);
    }

    @SuppressLint("SetTextI18n")
    public void afterTextChanged(Editable s) {
        // The slash is added only when the text grows to two characters, e.g. "1" to "12" becomes
        // "12/". Deleting "12/" down to "12" skips it because the old text was longer.
        if (lastText[0].length() < s.length() && s.length() == 2) {
            holder.cardDateInput.setText(s + "/");
            holder.cardDateInput.setSelection(3);
        } else {
            EmiOptionAdapter.EmiCardViewHolder.updatePayButtonState(holder);
        }
    }
}
