/*
 * Turns a Volley string response holding a JSON array of banks into the activity's bank list and
 * shows it. Each array element must have "name" and "code" strings, and each one becomes a
 * BankList appended to the activity's bankList. After the loop finishes, the progress bar is
 * hidden and a new BankAdapter over that list is set on the recycler view.
 */
package app.payment;

import android.view.View;

import com.android.volley.Response;

import in.dalvotec.www.dalvotec.PaymentPages.Model.BankAdapter;
import in.dalvotec.www.dalvotec.Model.BankList;
import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BankListResponseListener implements Response.Listener {
    public final WaterSubscriptionPayment payment;

    public BankListResponseListener(WaterSubscriptionPayment p) {
        this.payment = p;
    }

    @Override
    public final void onResponse(Object obj) {
        // The listener is raw-typed, so the request must deliver a String. Any other type throws
        // ClassCastException here, outside the JSON catch.
        String response = (String) obj;
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String code = jsonObject.getString("code");
                BankList bankList = new BankList(name, code);
                // Entries are appended, not replaced, so a second response adds its banks after
                // those already in the list.
                payment.bankList.add(bankList);
            }
            payment.progressBar.setVisibility(View.GONE);
            WaterSubscriptionPayment waterSubscriptionPayment = payment;
            waterSubscriptionPayment.bankAdapter = new BankAdapter(waterSubscriptionPayment.bankList, waterSubscriptionPayment);
            WaterSubscriptionPayment waterSubscriptionPayment2 = payment;
            waterSubscriptionPayment2.recyclerView.setAdapter(waterSubscriptionPayment2.bankAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
