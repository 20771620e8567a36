/*
 * Hides one of two slide-up payment panels on a WaterPayment screen and re-enables the options
 * that were disabled while it was open. The mode given at construction picks the panel: 0 closes
 * netbankingLayout, and any other value closes cardLayout. Each branch mirrors the matching branch
 * of CardPanelShowListener, so the views re-enabled here must track the views disabled there.
 */
package app.payment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;
import in.dalvotec.www.dalvotec.R;

public final class CardPanelHideListener implements View.OnClickListener {

    public final WaterPayment payment;
    public final int mode;

    @Override
    public final void onClick(View view) {
        Animation animation;
        // Mode 0 also re-enables codButton and cardOption, which only the net-banking opening
        // disables; the card branch restores netbankingOption instead.
        if (mode == 0){
            int defaultFlag;
            WaterPayment payment = this.payment;
            defaultFlag = WaterPayment.defaultFlag;
            // Both branches attach the same top_to_buttom animation to the panel before setting it
            // to GONE.
            animation = AnimationUtils.loadAnimation(this.payment.getApplicationContext(), R.anim.top_to_buttom);
            this.payment.netbankingLayout.setAnimation(animation);
            this.payment.netbankingLayout.setVisibility(View.GONE);
            this.payment.codButton.setEnabled(true);
            this.payment.cardOption.setEnabled(true);
            this.payment.amazonPayLayout.setEnabled(true);
            this.payment.mobikwikLayout.setEnabled(true);
            this.payment.freechargeLayout.setEnabled(true);
            this.payment.airtelMoneyLayout.setEnabled(true);
            this.payment.olaMoneyLayout.setEnabled(true);
            this.payment.upiLayout.setEnabled(true);
            this.payment.jioMoneyLayout.setEnabled(true);
        }else {
            int defaultFlag;
            WaterPayment payment = this.payment;
            defaultFlag = WaterPayment.defaultFlag;
            animation = AnimationUtils.loadAnimation(this.payment.getApplicationContext(), R.anim.top_to_buttom);
            this.payment.cardLayout.setAnimation(animation);
            this.payment.cardLayout.setVisibility(View.GONE);
            this.payment.amazonPayLayout.setEnabled(true);
            this.payment.mobikwikLayout.setEnabled(true);
            this.payment.freechargeLayout.setEnabled(true);
            this.payment.airtelMoneyLayout.setEnabled(true);
            this.payment.olaMoneyLayout.setEnabled(true);
            this.payment.upiLayout.setEnabled(true);
            this.payment.netbankingOption.setEnabled(true);
            this.payment.jioMoneyLayout.setEnabled(true);
        }
    }
    /**
     * mode2 is stored unchecked: only 0 is told apart, and every other value selects the card
     * panel.
     */
    public CardPanelHideListener(WaterPayment payment, int mode2) {
        mode = mode2;
        this.payment = payment;
    }

}
