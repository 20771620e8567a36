/*
 * Copies a checkbox's checked state into one of two save flags, chosen by index: 0 writes
 * PayLaterView.saveChecked, and any other value writes WalletPaymentModeView.enabled.
 */
package app.checkout.payment;

import android.widget.CompoundButton;

import app.checkout.base.PaymentModeSection;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int index; // 0 for pay later and 1 for wallet
    public final PaymentModeSection target;

    public CheckChangeListener(PaymentModeSection target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (index) {
            case 0:
                ((PayLaterView) target).saveChecked = isChecked;
                break;
            // Every index except 0 lands here, so target must be a WalletPaymentModeView or the
            // cast throws ClassCastException.
            default:
                ((WalletPaymentModeView) target).enabled = isChecked;
        }

    }
}
