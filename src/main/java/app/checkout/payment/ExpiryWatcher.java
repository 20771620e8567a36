/*
 * Inserts the "/" separator into the card expiry field once the month digits are typed; otherwise
 * it refreshes the owning card form's validity. It also clears the expiry error on each change.
 */
package app.checkout.payment;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Synthetic class, created to track changes in the Card Expiry EditText field in the {@link CardPaymentView}
 */
public final class ExpiryWatcher implements TextWatcher {
    public final String[] previousText;

    public final CardPaymentView owner;

    public ExpiryWatcher(CardPaymentView owner, String[] previousText) {
        this.owner = owner;
        this.previousText = previousText;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void afterTextChanged(Editable editable) {
        // Append the separator once the month has been typed
        if (previousText[0].length() < editable.length() && editable.length() == 2) {
            owner.expiryInput.setText(editable + "/");
            owner.expiryInput.setSelection(3);
        } else {
            final CardPaymentView cardPaymentView = owner;

            CardPaymentView.refreshFormState(cardPaymentView);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i,
                                  int i1, int i2) {
        previousText[0] = charSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        owner.expiryLayout.setErrorEnabled(false);
    }
}
