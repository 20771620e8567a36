/*
 * Turns the bank list response into the net banking panel. The body is parsed as a JSON array of
 * objects with "name" and "code". A BankList is appended to payment.items for each one. Then the
 * progress bar is hidden and a new BankAdapter over those items is set on the panel's list.
 */
package app.listeners;

import android.view.View;

import com.android.volley.Response;

import in.dalvotec.www.dalvotec.Model.BankList;
import in.dalvotec.www.dalvotec.PaymentPages.Model.BankAdapter;
import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WaterPayment's bank list answer (CardPanelShowListener's net banking request): the banks the
 * back end sends, listed under the net banking panel.
 */
public final class PaymentResponseListener implements Response.Listener<String> {
    public final WaterPayment payment;
    /**
     * Stored here but never read by onResponse.
     */
    public final int kind;

    public PaymentResponseListener(WaterPayment payment, int kind) {
        this.payment = payment;
        this.kind = kind;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Items are appended, not replaced, so a second response adds its banks after the
                // first one's.
                payment.items.add(new BankList(jsonObject.getString("name"), jsonObject.getString("code")));
            }
            payment.progressBar.setVisibility(View.GONE);
            payment.recyclerView.setAdapter(new BankAdapter(payment.items, payment));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
