/*
 * On each edit of the UPI ID, clears the input error, tags the pay button with a UPI_COLLECT
 * QrCodeTag for the current text, and enables the button only when the text is a valid UPI ID.
 */
package app.checkout.payment;

import android.text.Editable;
import android.text.TextWatcher;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.utils.ValidationUtil;

import app.util.StreamUtils;

public final class UpiTextWatcher implements TextWatcher {
    public final UpiPaymentModeView owner;

    public UpiTextWatcher(UpiPaymentModeView owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String vpa = s.toString();
        owner.vpaLayout.setError("");
        owner.vpaLayout.setErrorEnabled(false);
        // The tag is replaced on every change, even for invalid text, so it always holds the
        // latest input; the button is disabled in that case.
        owner.payButton.setTag(new UpiPaymentModeView.QrCodeTag(PaymentMode.UPI_COLLECT, vpa, null, "UPI"));
        owner.payButton.setEnabled(
                !StreamUtils.isEmpty(vpa)
                        && ValidationUtil.isUpiVpaValid(vpa)
        );
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
