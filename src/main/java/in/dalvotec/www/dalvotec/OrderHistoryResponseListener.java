/*
 * Volley success callback for the grocery order history. It parses the JSON array response into
 * GroceryList rows and appends them to the activity's list m. It then hides the progress bar and
 * either shows the not_order panel when m is empty or attaches a GroceryAdapter to the recycler
 * view. It works directly on GroceryOrderHistory's public fields.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;

import in.dalvotec.www.dalvotec.Model.GroceryAdapter;
import in.dalvotec.www.dalvotec.Model.GroceryList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderHistoryResponseListener implements Response.Listener {

    public final GroceryOrderHistory orderHistory;

    public OrderHistoryResponseListener(GroceryOrderHistory orderHistory) {
        this.orderHistory = orderHistory;
    }

    @Override
    public final void onResponse(Object response) {
        String result = (String) response;
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each row needs all seven string fields. A missing key throws JSONException, and
                // the rest of the array is not read.
                String order_id = jsonObject.getString("order_id");
                String cafe_id = jsonObject.getString("res_id");
                String status = jsonObject.getString("status");
                String payment_mode = jsonObject.getString("pay_mode");
                String tot_amt = jsonObject.getString("tot_amt");
                String date_time = jsonObject.getString("date_time");
                String address = jsonObject.getString("address");

                String mobNo = orderHistory.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
                GroceryList empList = new GroceryList(order_id, cafe_id, status, payment_mode, tot_amt, date_time, address);
                // Rows are appended, so m keeps whatever it held before. An empty response array
                // with an empty m leads to the no-orders panel.
                orderHistory.m.add(empList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rows read before a bad one are still shown; with none, the empty panel is.
        if (orderHistory.m.isEmpty()) {
            orderHistory.progressBar.setVisibility(View.GONE);
            LinearLayout noOrder = orderHistory.findViewById(R.id.not_order);
            noOrder.setVisibility(View.VISIBLE);
        } else {
            orderHistory.progressBar.setVisibility(View.GONE);
            orderHistory.adapter = new GroceryAdapter(orderHistory.m, orderHistory);
            orderHistory.recyclerView.setAdapter(orderHistory.adapter);
        }
    }
}
