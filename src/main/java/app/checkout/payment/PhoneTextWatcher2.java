/*
 * Keeps the wallet phone field of WalletPaymentModeView at ten characters, and clears its error
 * and enables its pay button only for a ten-character entry.
 */
package app.checkout.payment;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

public final class PhoneTextWatcher2 implements TextWatcher {
    public final WalletPaymentModeView owner;

    public PhoneTextWatcher2(WalletPaymentModeView owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // At exactly ten characters, a ten-character length filter blocks further typing. Any
        // other length removes every filter, so longer pasted text still reaches afterTextChanged
        // and gets trimmed there.
        if (charSequence.length() == 10) {
            InputFilter[] inputFilters = new InputFilter[1];
            inputFilters[0] = new InputFilter.LengthFilter(10);

            owner.phoneInput.setFilters(inputFilters);
        } else {
            owner.phoneInput.setFilters(new InputFilter[0]);
        }

        owner.phoneLayout.setError("");
        owner.phoneLayout.setErrorEnabled(false);

        // Both conditions are needed: exactly ten characters and a non-null tag on the pay button.
        owner.payButton.setEnabled(charSequence.length() == 10 && owner.payButton.getTag() != null);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();

        WalletPaymentModeView owner = this.owner;
        // Stays null for ten characters or fewer, so short text is never rewritten. Example:
        // "+911234567890" becomes "1234567890", and setting that text fires this watcher again.
        String number = null;
        // Strip a country code or leading zero, or cut to ten digits
        if (text.length() > 10) {
            if (text.startsWith("+91")) {
                number = text.substring(3);
            } else if (text.startsWith("0")) {
                number = text.substring(1);
            } else {
                number = text.substring(0, 10);
            }
        }

        if (number != null) {
            owner.phoneInput.setText(number);
        }
    }
}
