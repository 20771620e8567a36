/*
 * Waits for an animation to finish, then one second later runs a CardDeleteUiTask with the payment
 * on the QR dialog's success layout.
 */
package app.checkout.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

import app.core.CardDeleteUiTask;

public final class PaymentAnimationEndListener extends AnimatorListenerAdapter {

    public static final int DEFAULT_VALUE = 0;
    public final CFDropCheckoutPayment payment;
    public final QrPaymentDialog dialog;

    public PaymentAnimationEndListener(QrPaymentDialog dialog, CFDropCheckoutPayment payment) {
        this.dialog = dialog;
        this.payment = payment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // postDelayed queues the task on the view's UI thread, and the 1000 ms delay keeps the
        // finished animation on screen for a second first.
        dialog.successLayout.postDelayed(new CardDeleteUiTask(6, this, this.payment), 1000);
    }

}
