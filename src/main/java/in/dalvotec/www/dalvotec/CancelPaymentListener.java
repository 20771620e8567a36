/*
 * Dialog button handler that re-enables the cart's pay button, so the user can tap pay again.
 */
package in.dalvotec.www.dalvotec;

import android.content.DialogInterface;

public final class CancelPaymentListener implements DialogInterface.OnClickListener {
    public final Cart cart;

    public CancelPaymentListener(Cart cart) {
        this.cart = cart;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        cart.payButton.setEnabled(true);
    }
}
