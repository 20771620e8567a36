/*
 * Click handler that closes WaterSubscriptionPayment's net banking panel: it plays the
 * top_to_buttom animation on the panel, hides it, and enables the card, UPI and six wallet layouts
 * again, undoing what NetbankingOpenListener disabled. It reads and writes the activity's public
 * layout fields directly.
 */
package in.dalvotec.www.dalvotec.PaymentPages;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import in.dalvotec.www.dalvotec.R;

/**
 * WaterSubscriptionPayment's net banking close button (app/checkout/dialog/ViewClickDispatcher's
 * default branch).
 */
public final class NetbankingCloseListener implements View.OnClickListener {
    public final WaterSubscriptionPayment target;

    public NetbankingCloseListener(WaterSubscriptionPayment target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        WaterSubscriptionPayment waterSubscriptionPayment = (WaterSubscriptionPayment) target;
        int subscriptionMode = WaterSubscriptionPayment.DEFAULT_MODE;
        // Hides the net banking panel with an animation, then re-enables every other
        // payment option.
        Animation loadAnimation = AnimationUtils.loadAnimation(waterSubscriptionPayment.getApplicationContext(), R.anim.top_to_buttom);
        // The animation is set before the panel turns GONE, so it plays while the panel hides. The
        // panel keeps its bankList contents, which the open handler clears on the next tap.
        waterSubscriptionPayment.netbankingLayout.setAnimation(loadAnimation);
        waterSubscriptionPayment.netbankingLayout.setVisibility(View.GONE);
        waterSubscriptionPayment.cardOptionLayout.setEnabled(true);
        waterSubscriptionPayment.amazonPayLayout.setEnabled(true);
        waterSubscriptionPayment.mobikwikLayout.setEnabled(true);
        waterSubscriptionPayment.freeChargeLayout.setEnabled(true);
        waterSubscriptionPayment.airtelMoneyLayout.setEnabled(true);
        waterSubscriptionPayment.olaMoneyLayout.setEnabled(true);
        waterSubscriptionPayment.upiLayout.setEnabled(true);
        waterSubscriptionPayment.jioMoneyLayout.setEnabled(true);
    }
}
