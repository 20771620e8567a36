/*
 * Parses the regular-orders response, a JSON array of order objects. It adds one OrdersList for
 * each element to the fragment's list, with no filtering on the client side. It then shows either
 * the empty layout or an OrdersAdapter over the list, hiding the progress bar in both cases.
 */
package orders;

import android.content.Context;
import android.view.View;

import in.dalvotec.www.dalvotec.Model.OrdersAdapter;
import in.dalvotec.www.dalvotec.Model.OrdersList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class RegularOrdersResponseListener implements Response.Listener {
    public final RegularOrdersFragment fragment;

    public RegularOrdersResponseListener(RegularOrdersFragment regularOrderFragment) {
        this.fragment = regularOrderFragment;
    }

    @Override
    public final void onResponse(Object response) {
        // Returns early when the fragment has been detached, because the adapter and preferences
        // both need its activity.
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
                // These values are not kept, but getString throws JSONException if any of their
                // keys is missing, which stops the whole parse.
                jsonObject.getString("delivery_location");
                jsonObject.getString("order_time");
                jsonObject.getString("order_quantity");
                String orderStatus = jsonObject.getString("orderStatus");
                jsonObject.getString("mobile");
                String brand = jsonObject.getString("brand");
                jsonObject.getString("return_quantity");
                jsonObject.getString("cooljar_quantity");
                jsonObject.getString("return_cooljar_quantity");
                String deliveryDate = jsonObject.getString("delivery_date");
                String showBrand = jsonObject.getString("show_brand");
                this.fragment.getActivity().getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
                // Every element is added, because the request URL already carries the mobile
                // number.
                this.fragment.orders.add(new OrdersList(id, orderId, orderStatus, deliveryDate, brand, showBrand));
            }
            // An empty array leaves the list empty, so the no-orders layout is shown and no
            // adapter is set.
            if (this.fragment.orders.isEmpty()) {
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.noOrderLayout.setVisibility(View.VISIBLE);
                return;
            }
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.adapter = new OrdersAdapter(this.fragment.getActivity(), this.fragment.orders);
            this.fragment.recyclerView.setAdapter(this.fragment.adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
