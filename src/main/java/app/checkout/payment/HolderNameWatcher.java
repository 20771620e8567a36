package app.checkout.payment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Synthetic class, created to track changes in the Card Holder EditText field in the {@link CardPaymentView}
 */
public final class HolderNameWatcher implements TextWatcher {
    public final CardPaymentView owner;

    public HolderNameWatcher(CardPaymentView cardPaymentView) {
        owner = cardPaymentView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every name edit rechecks the whole form, so the pay button follows all four fields.
        CardPaymentView.refreshFormState(owner);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Typing clears a holder-name error left by an earlier validation.
        owner.holderLayout.setErrorEnabled(false);
    }
}
