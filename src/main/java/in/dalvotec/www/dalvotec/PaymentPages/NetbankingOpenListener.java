/*
 * Opens WaterSubscriptionPayment's net-banking panel with a bottom-to-up slide and asks the back
 * end for the bank list. It disables the other payment options, empties the activity's shared
 * bankList, then queues a request to netbankingUrl on the app-wide Volley queue, with the activity
 * handed to both the answer and the error listener.
 */
package in.dalvotec.www.dalvotec.PaymentPages;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.payment.BankListResponseListener;
import app.payment.ServerErrorListener;
import in.dalvotec.www.dalvotec.R;
import network.RequestQueueHolder;

import com.android.volley.toolbox.StringRequest;

/**
 * WaterSubscriptionPayment's net banking option (app/checkout/dialog/PaymentClickListener's case 5):
 * shows the bank panel and loads the bank list.
 */
public final class NetbankingOpenListener implements View.OnClickListener {
    public final WaterSubscriptionPayment target;

    public NetbankingOpenListener(WaterSubscriptionPayment target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        WaterSubscriptionPayment waterPayment = (WaterSubscriptionPayment)target;
        Animation animation = AnimationUtils.loadAnimation(waterPayment.getApplicationContext(), R.anim.bottom_to_up);
        waterPayment.netbankingLayout.setAnimation(animation);
        waterPayment.netbankingLayout.setVisibility(View.VISIBLE);
        // The other payment options are disabled so that only the net-banking panel takes taps
        // while it is open.
        waterPayment.amazonPayLayout.setEnabled(false);
        waterPayment.mobikwikLayout.setEnabled(false);
        waterPayment.freeChargeLayout.setEnabled(false);
        waterPayment.airtelMoneyLayout.setEnabled(false);
        waterPayment.olaMoneyLayout.setEnabled(false);
        waterPayment.upiLayout.setEnabled(false);
        waterPayment.jioMoneyLayout.setEnabled(false);
        waterPayment.cardOptionLayout.setEnabled(false);
        // Empties any banks left from an earlier open before the new request goes out.
        if (waterPayment.bankList.size() > 0) {
            waterPayment.bankList.clear();
        }
        // A StringRequest built from only a URL is a GET, and Volley delivers its answer on the
        // main thread.
        StringRequest request = new StringRequest(waterPayment.netbankingUrl, new BankListResponseListener(waterPayment), new ServerErrorListener(waterPayment));
        RequestQueueHolder.getInstance(waterPayment).addToRequestQueue(request);
    }
}
