/*
 * Keeps NetBankingView.saveChecked equal to the latest checked state of the checkbox it listens
 * to, updating it on every toggle.
 */
package app.checkout.payment;

import android.widget.CompoundButton;

public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final NetBankingView owner;

    public CheckedListener(NetBankingView netBankingView) {
        this.owner = netBankingView;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        NetBankingView netBankingView = owner;
        netBankingView.saveChecked = checked;
    }
}
