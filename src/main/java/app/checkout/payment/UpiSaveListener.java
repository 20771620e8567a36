/*
 * Copies the UPI save checkbox state into the owner's enabled flag, which ActionClickListener
 * copies into the payment's save-method setting.
 */
package app.checkout.payment;

import android.widget.CompoundButton;

public final class UpiSaveListener implements CompoundButton.OnCheckedChangeListener {
    public final UpiPaymentModeView owner;

    public UpiSaveListener(UpiPaymentModeView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.enabled = isChecked;
    }
}
