/*
 * Formats the EMI card number as it is typed and shows the detected card brand icon. It re-checks
 * the pay button only once the text needs no more reformatting.
 */
package emi.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cashfree.pg.core.hidden.utils.CardType;
import com.cashfree.pg.core.hidden.utils.CardUtil;

public final class CardNumberWatcher implements TextWatcher {

    public final EmiOptionAdapter.EmiCardViewHolder holder;

    public CardNumberWatcher(EmiOptionAdapter.EmiCardViewHolder holder) {
        this.holder = holder;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        holder.cardNumberLayout.setErrorEnabled(false);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        CardUtil.CardFormatResult formatted = CardUtil.getCardNumberFormatted(s.toString(),
                holder.cardNumberInput.getSelectionStart());
        CardType cardType = CardUtil.getCardType(s.toString());

        // A card type with no front image hides the icon, so numbers that match no brand show no
        // icon.
        if (cardType.getFrontResource() == null) {
            holder.cardTypeIcon.setVisibility(View.GONE);
        } else {
            holder.cardTypeIcon.setImageResource(cardType.getFrontResource());
            holder.cardTypeIcon.setVisibility(View.VISIBLE);
        }

        // setText re-enters this watcher with the formatted text, and the cursor moves to the
        // position the formatter computed. The pay button is re-checked only on a pass where the
        // formatter reports no change.
        if (formatted.isUpdated()) {
            holder.cardNumberInput.setText(formatted.getFormattedNumber());
            holder.cardNumberInput.setSelection(formatted.getCursorPosition());
        } else {
            EmiOptionAdapter.EmiCardViewHolder.updatePayButtonState(holder);
        }
    }
}
