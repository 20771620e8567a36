package app.checkout.payment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Synthetic class, created to track changes in the Card CVV EditText field in the {@link CardPaymentView}
 */
public final class CvvWatcher implements TextWatcher {
    public final CardPaymentView owner;

    public CvvWatcher(CardPaymentView owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        final CardPaymentView cardPaymentView = owner;

        // Every CVV edit rechecks the whole form, so the pay button follows all four fields.
        CardPaymentView.refreshFormState(cardPaymentView);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Typing clears a CVV error left by an earlier validation.
        owner.cvvLayout.setErrorEnabled(false);
    }
}
