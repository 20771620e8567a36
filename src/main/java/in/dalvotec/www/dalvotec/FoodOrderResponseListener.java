/*
 * Volley success callback that turns a JSON array of orders into FoodList rows on a
 * FoodOrderHistory activity and displays them. Each array element's ten string fields become one
 * FoodList appended to the activity's orders list. A parse error stops at the failing element.
 * Afterwards, an empty list shows the not_order layout, and a non-empty one gets a new
 * FoodsAdapter set on the recycler view.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.widget.LinearLayout;
import android.view.View;

import in.dalvotec.www.dalvotec.Model.FoodList;
import in.dalvotec.www.dalvotec.Model.FoodsAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FoodOrderResponseListener implements Response.Listener {
    public final FoodOrderHistory foodOrderHistory;

    public FoodOrderResponseListener(FoodOrderHistory foodOrderHistory) {
        this.foodOrderHistory = foodOrderHistory;
    }

    @Override
    public final void onResponse(Object result) {
        // The listener is raw, so the response arrives as Object; it must be a String, or this
        // cast throws a ClassCastException, which nothing here catches.
        String response = (String) result;
        try {
            // A body that is not a JSON array throws here, so no rows are added and control goes
            // straight to the empty check below.
            JSONArray jsonArray = new JSONArray(response);
            // All ten keys are required. A missing key throws, which skips the later rows, while
            // earlier rows stay in orders and are still shown.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String order_id = object.getString("order_id");
                String res_id = object.getString("res_id");
                String status = object.getString("status");
                String pay_mode = object.getString("pay_mode");
                String tot_amt = object.getString("tot_amt");
                String time = object.getString("date_time");
                String address = object.getString("address");
                String total = object.getString("dis_delfee_amt");
                String gst = object.getString("gst");
                String charges = object.getString("charges");
                this.foodOrderHistory.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
                // Rows are only appended; this listener never clears orders, so anything the list
                // already held stays ahead of the new rows.
                this.foodOrderHistory.orders.add(new FoodList(order_id, res_id, status, pay_mode, tot_amt, time, address, total, gst, charges));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When no rows were parsed, the spinner hides and the empty-state layout appears.
        if (this.foodOrderHistory.orders.isEmpty()) {
            this.foodOrderHistory.progressBar.setVisibility(View.GONE);
            ((LinearLayout) this.foodOrderHistory.findViewById(R.id.not_order)).setVisibility(View.VISIBLE);
            return;
        }
        this.foodOrderHistory.progressBar.setVisibility(View.GONE);
        // A new adapter is built on every non-empty response, over the same orders list.
        this.foodOrderHistory.ordersAdapter = new FoodsAdapter(this.foodOrderHistory.orders, this.foodOrderHistory);
        this.foodOrderHistory.recyclerView.setAdapter(this.foodOrderHistory.ordersAdapter);
    }
}
