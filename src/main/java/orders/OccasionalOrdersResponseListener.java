/*
 * Parses the occasional-orders response, a JSON array of order objects. It keeps only orders whose
 * mobile field matches the mobile number stored in preferences, adding them to the fragment's
 * list. Then it either hides the progress bar and shows the empty layout, or installs an
 * OrdersAdapter2 over the list.
 */
package orders;

import android.content.Context;
import android.view.View;

import in.dalvotec.www.dalvotec.Model.OrdersAdapter2;
import in.dalvotec.www.dalvotec.Model.OrdersList2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class OccasionalOrdersResponseListener implements Response.Listener {
    public final OccasionalOrdersFragment fragment;

    public OccasionalOrdersResponseListener(OccasionalOrdersFragment occasionalOrderFragment) {
        this.fragment = occasionalOrderFragment;
    }

    @Override
    public final void onResponse(Object response) {
        // The fragment may have been detached while the request was in flight. Without its
        // activity there are no preferences to read and no context for the adapter.
        if (this.fragment.getActivity() == null) {
            return;
        }
        String body = (String) response;
        try {
            JSONArray jsonArray = new JSONArray(body);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String orderId = jsonObject.getString("orderID");
                String mobile = jsonObject.getString("mobile");
                // These values are read and dropped. getString still throws JSONException when a
                // key is missing, which ends parsing for the whole array.
                jsonObject.getString("address");
                String placedTime = jsonObject.getString("placed_time");
                String orderStatus = jsonObject.getString("order_status");
                String brand = jsonObject.getString("brand");
                jsonObject.getString("ml250");
                jsonObject.getString("ml500");
                jsonObject.getString("Litre1");
                jsonObject.getString("jar");
                jsonObject.getString("cool_jar");
                String special = jsonObject.getString("special");
                String showBrand = jsonObject.getString("show_brand");
                if (special.equals("")) {
                    special = "";
                }
                // Only orders placed from the stored mobile number are listed
                if (mobile.equals(this.fragment.getActivity().getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", ""))) {
                    this.fragment.orders.add(new OrdersList2(orderId, orderStatus, placedTime, id, brand, showBrand));
                }
            }
            // An empty list means either no orders at all or none from this mobile number. Both
            // cases show the no-orders layout and set no adapter.
            if (this.fragment.orders.isEmpty()) {
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.noOrderLayout.setVisibility(View.VISIBLE);
                return;
            }
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.adapter = new OrdersAdapter2(this.fragment.getActivity(), this.fragment.orders);
            this.fragment.recyclerView.setAdapter(this.fragment.adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
