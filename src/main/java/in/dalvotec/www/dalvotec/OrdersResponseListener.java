/*
 * Volley success callback for the Orders request: it closes the progress dialog, parses the body
 * as a JSON array, appends one OrdersList per element to the screen's ordersList and sets a new
 * OrdersAdapter on its recycler view.
 */
package in.dalvotec.www.dalvotec;

import com.android.volley.Response;

import in.dalvotec.www.dalvotec.Model.OrdersAdapter;
import in.dalvotec.www.dalvotec.Model.OrdersList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the Orders screen with the user's regular orders from the server's answer.
 */
public final class OrdersResponseListener implements Response.Listener<String> {
    public final Orders activity;

    public OrdersResponseListener(Orders orders) {
        this.activity = orders;
    }

    @Override
    public final void onResponse(String response) {
        // The dialog is dismissed before parsing, so it closes even if the body is bad.
        activity.progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                activity.ordersList.add(new OrdersList(jsonObject.getString("id"), jsonObject.getString("orderID"),
                        jsonObject.getString("orderStatus"), jsonObject.getString("delivery_date"),
                        jsonObject.getString("brand"), jsonObject.getString("show_brand")));
            }
            activity.adapter = new OrdersAdapter(activity, activity.ordersList);
            activity.recyclerView.setAdapter(activity.adapter);
        } catch (JSONException e) {
            // On a parse error the adapter is not replaced, so rows appended before the bad
            // element are not shown.
            e.printStackTrace();
        }
    }
}
