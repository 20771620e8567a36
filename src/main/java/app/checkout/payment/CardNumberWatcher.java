/*
 * Reformats the card number field as the user types and shows the detected card type's icon,
 * reading and writing the owning CardPaymentView's widgets directly. Each edit first clears the
 * number field's error, then formats the text and, once the text is stable, refreshes the whole
 * form's validity.
 */
package app.checkout.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cashfree.pg.core.hidden.utils.CardType;
import com.cashfree.pg.core.hidden.utils.CardUtil;

/**
 * Synthetic class, created to monitor changes in the Card Number EditText field in the {@link CardPaymentView}
 */
public final class CardNumberWatcher implements TextWatcher {
    public final CardPaymentView owner;

    public CardNumberWatcher(CardPaymentView cardPaymentView) {
        owner = cardPaymentView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The formatter gets both the raw text and the current cursor position, so it can return a
        // formatted number and the place where the cursor should land after reformatting.
        CardUtil.CardFormatResult cardFormatResult = CardUtil.getCardNumberFormatted(editable.toString(),
                owner.numberInput.getSelectionStart());
        final CardType cardType = CardUtil.getCardType(editable.toString());
        // Show the card type icon when the type is known
        if (cardType.getFrontResource() == null) {
            owner.cardTypeIcon.setVisibility(View.GONE);
        } else {
            owner.cardTypeIcon.setImageResource(cardType.getFrontResource());
            owner.cardTypeIcon.setVisibility(View.VISIBLE);
        }

        if (cardFormatResult.isUpdated()) {
            // setText fires this watcher again, so the form state is refreshed on the pass where
            // the formatter reports no change.
            owner.numberInput.setText(cardFormatResult.getFormattedNumber());
            owner.numberInput.setSelection(cardFormatResult.getCursorPosition());
        } else {
            final CardPaymentView cardPaymentView = owner;

            CardPaymentView.refreshFormState(cardPaymentView);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        owner.numberLayout.setErrorEnabled(false);
    }
}
