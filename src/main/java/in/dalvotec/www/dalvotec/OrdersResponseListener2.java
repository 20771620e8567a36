/*
 * Volley success callback for the Orders2 request: the server returns orders as a JSON array, and
 * only the orders whose mobile field equals the mobNo stored in the userInfoMobNo preferences
 * become OrdersList2 rows in a new OrdersAdapter2.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;

import com.android.volley.Response;

import in.dalvotec.www.dalvotec.Model.OrdersAdapter2;
import in.dalvotec.www.dalvotec.Model.OrdersList2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the Orders2 screen with the occasional orders placed from the stored mobile number.
 */
public final class OrdersResponseListener2 implements Response.Listener<String> {
    public final Orders2 activity;

    public OrdersResponseListener2(Orders2 orders) {
        this.activity = orders;
    }

    @Override
    public final void onResponse(String response) {
        activity.progressDialog.dismiss();
        // With no stored number the default is empty text, so only orders with an empty mobile
        // field would match.
        String mobNo = activity.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The comparison is exact and case-sensitive, so a number stored in another
                // format, for example with a country prefix, is filtered out.
                if (jsonObject.getString("mobile").equals(mobNo)) {
                    activity.ordersList.add(new OrdersList2(jsonObject.getString("orderID"), jsonObject.getString("order_status"),
                            jsonObject.getString("placed_time"), jsonObject.getString("id"),
                            jsonObject.getString("brand"), jsonObject.getString("show_brand")));
                }
            }
            activity.adapter = new OrdersAdapter2(activity, activity.ordersList);
            activity.recyclerView.setAdapter(activity.adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
