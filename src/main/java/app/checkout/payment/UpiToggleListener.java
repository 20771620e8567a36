/*
 * Opens or closes the UPI section when its header is clicked. Both paths first call selectMode
 * with an empty string and hide the collect body. Closing clears selected, hides the body,
 * collapses the arrow and calls C on the callback. Opening sets selected, shows the body, calls E
 * with UPI_INTENT on the owner's listener and expands the arrow.
 */
package app.checkout.payment;

import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

public final class UpiToggleListener implements View.OnClickListener {
    public final UpiPaymentModeView owner;
    public final UpiPaymentModeView.UpiListener callback;

    public UpiToggleListener(UpiPaymentModeView owner, UpiPaymentModeView.UpiListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        owner.selectMode("");
        owner.collectBody.setVisibility(View.GONE);
        // The close path casts callback and the open path casts owner.listener, so both must be
        // CashfreeNativeCheckoutActivity instances.
        if (owner.selected) {
            owner.selected = false;
            owner.upiBody.setVisibility(View.GONE);
            owner.upiArrow.collapse();
            ((CashfreeNativeCheckoutActivity) callback).C();
        } else {
            owner.selected = true;
            owner.upiBody.setVisibility(View.VISIBLE);
            ((CashfreeNativeCheckoutActivity) owner.listener).E(PaymentMode.UPI_INTENT);
            owner.upiArrow.expand();
        }
    }
}
