/*
 * Dialog click handler that turns the cart's pay button back on, so another payment attempt can
 * start.
 */
package in.dalvotec.www.dalvotec;

import android.content.DialogInterface;

public final class RetryPaymentListener implements DialogInterface.OnClickListener {
    public final Cart cart;

    public RetryPaymentListener(Cart cart) {
        this.cart = cart;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        cart.payButton.setEnabled(true);
    }
}
