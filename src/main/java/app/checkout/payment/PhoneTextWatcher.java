/*
 * Keeps the pay later phone field to ten characters and controls the pay button. onTextChanged
 * adds a length filter once the text reaches ten characters and clears any error. It enables pay
 * only with ten characters and a tag on the button. afterTextChanged shortens longer text, for
 * example pasted text.
 */
package app.checkout.payment;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

public final class PhoneTextWatcher implements TextWatcher {
    public final PayLaterView owner;

    public PhoneTextWatcher(PayLaterView owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // set filter when length of input becomes equal to 10
        if (s.length() == 10) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(10);
            owner.phoneField.setFilters(filterArray);
        } else {
            // Below ten characters the filter is removed, so pasted text longer than ten
            // characters can still arrive and is shortened in afterTextChanged.
            owner.phoneField.setFilters(new InputFilter[0]);
        }

        owner.phoneLayout.setError("");
        owner.phoneLayout.setErrorEnabled(false);

        owner.payButton.setEnabled(s.length() == 10 && owner.payButton.getTag() != null);

    }

    @Override
    public final void afterTextChanged(Editable s) {
        String newText = null;
        String currentText = s.toString();

        // A 13-character "+91" string loses its first three characters, and an 11-character string
        // starting with "0" loses the "0". Any other long text keeps its first ten characters.
        // setText calls this watcher again, so text still over ten characters is trimmed once
        // more.
        if (currentText.length() > 10) {
            if (currentText.startsWith("+91")) {
                int startIndex = 3;
                newText = currentText.substring(startIndex);
            } else if (currentText.startsWith("0")) {
                int startIndex = 1;
                newText = currentText.substring(startIndex);
            } else {
                int endIndex = 10;
                newText = currentText.substring(0, endIndex);
            }
        }

        if (newText != null) {
            owner.phoneField.setText(newText);
        }
    }
}
