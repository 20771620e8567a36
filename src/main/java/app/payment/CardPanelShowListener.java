/*
 * Opens one of two payment panels on a WaterPayment screen with a bottom_to_up slide and disables
 * the competing payment options while it is open. Mode 0 shows netbankingLayout, clears the
 * screen's items list and fetches net-banking data through Volley. Any other mode shows cardLayout
 * and pre-fills its name, number and expiry fields from the "Card" shared preferences, passing
 * each value through SavedCard.decrypt. CardPanelHideListener with the same mode reverses the
 * enabling changes.
 */
package app.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.listeners.PaymentResponseListener;
import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;
import in.dalvotec.www.dalvotec.SavedCard;
import in.dalvotec.www.dalvotec.R;
import in.dalvotec.www.dalvotec.PaymentPages.ServerErrorToastListener;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public final class CardPanelShowListener implements View.OnClickListener {

    public final WaterPayment payment;
    public final int mode;

    @Override
    public final void onClick(View view) {
        Animation animation;
        switch(mode) {
            case 0:
                WaterPayment payment = this.payment;
                int mode =  WaterPayment.defaultFlag;
                animation = AnimationUtils.loadAnimation(this.payment.getApplicationContext(), R.anim.bottom_to_up);
                payment.netbankingLayout.setAnimation(animation);
                payment.netbankingLayout.setVisibility(View.VISIBLE);
                payment.amazonPayLayout.setEnabled(false);
                payment.mobikwikLayout.setEnabled(false);
                payment.freechargeLayout.setEnabled(false);
                payment.airtelMoneyLayout.setEnabled(false);
                payment.olaMoneyLayout.setEnabled(false);
                payment.upiLayout.setEnabled(false);
                payment.jioMoneyLayout.setEnabled(false);
                payment.codButton.setEnabled(false);
                payment.cardOption.setEnabled(false);
                // The shared items list is emptied before the request goes out, so a repeated
                // opening of the panel does not keep entries from an earlier visit; the size check
                // only skips clear when the list is already empty.
                if (payment.items.size()>0)
                {
                    payment.items.clear();
                }
                // The response goes to PaymentResponseListener with the value 18, and errors go to
                // ServerErrorToastListener; a new Volley request queue is created on every click.
                StringRequest jsonrequest5 = new StringRequest(payment.netbankingUrl, new PaymentResponseListener(this.payment, 18), new ServerErrorToastListener(payment));
                Volley.newRequestQueue(this.payment).add(jsonrequest5);
                break;
            default:
                payment = this.payment;
                animation = AnimationUtils.loadAnimation(this.payment.getApplicationContext(), R.anim.bottom_to_up);
                this.payment.cardLayout.setAnimation(animation);
                this.payment.cardLayout.setVisibility(View.VISIBLE);
                this.payment.amazonPayLayout.setEnabled(false);
                this.payment.mobikwikLayout.setEnabled(false);
                this.payment.freechargeLayout.setEnabled(false);
                this.payment.airtelMoneyLayout.setEnabled(false);
                this.payment.olaMoneyLayout.setEnabled(false);
                this.payment.upiLayout.setEnabled(false);
                this.payment.netbankingOption.setEnabled(false);
                this.payment.jioMoneyLayout.setEnabled(false);
                // Each value is read from the private "Card" preferences file. A missing key
                // yields an empty string, which is still passed to SavedCard.decrypt.
                SharedPreferences sharedPreferences = this.payment.getSharedPreferences("Card", Context.MODE_PRIVATE);
                String cardData = SavedCard.decrypt(sharedPreferences.getString("name", ""));
                String cardNo = SavedCard.decrypt(sharedPreferences.getString("cardno", ""));
                String expMonth = SavedCard.decrypt(sharedPreferences.getString("exp", ""));
                // R.id.name is cast to EditText but held as a TextView, so that view must be an
                // EditText or the cast throws ClassCastException.
                TextView cardNumb = (EditText)this.payment.findViewById(R.id.name);
                EditText cardNumbet = (EditText)this.payment.findViewById(R.id.card_number);
                EditText modelNum = (EditText)this.payment.findViewById(R.id.exp);
                cardNumb.setText(cardData);
                cardNumbet.setText(cardNo);
                modelNum.setText(expMonth);
                break;
        }
    }

    public CardPanelShowListener(WaterPayment payment, int mode2) {
        mode = mode2;
        this.payment = payment;
    }

}
