/*
 * On the keyboard's Done action, submits the owner's UPI ID by calling its clickListener with the
 * pay button if the ID is non-empty and passes ValidationUtil.isUpiVpaValid; otherwise it shows an
 * error on the input layout.
 */
package app.checkout.payment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cashfree.pg.core.hidden.utils.ValidationUtil;

import app.util.StreamUtils;

public final class UpiEditorActionListener implements TextView.OnEditorActionListener {
    public final UpiPaymentModeView owner;

    public UpiEditorActionListener(UpiPaymentModeView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String vpa = owner.vpaInput.getText().toString();
            if (!StreamUtils.isEmpty(vpa) && ValidationUtil.isUpiVpaValid(vpa)) {
                owner.clickListener.onClick(owner.payButton);
            } else {
                owner.vpaLayout.setError("Please enter a valid upi id.");
                owner.vpaLayout.setErrorEnabled(true);
            }
            // Returning true consumes Done, so the keyboard's default handling does not run; every
            // other action returns false.
            return true;
        }
        return false;
    }
}
