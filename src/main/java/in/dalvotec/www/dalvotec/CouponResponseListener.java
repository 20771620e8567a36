/*
 * Volley success callback that turns the coupon endpoint's JSON array into CouponItem entries.
 * After parsing it hides the progress bar, then either shows the empty-state layout or attaches
 * the adapter to the list. The caller hands in the list, views and adapter. The list is appended
 * to and never cleared, so each response adds to whatever it already holds.
 */
package in.dalvotec.www.dalvotec;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.coupon.CouponItem;
import app.coupon.CouponListAdapter;

/**
 * Fills FoodCart's coupon dialog from the restaurant's coupon list.
 */
public final class CouponResponseListener implements Response.Listener<String> {
    public final ArrayList couponItems;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final CouponListAdapter adapter;
    public final LinearLayout notOrderLayout;

    public CouponResponseListener(ArrayList couponItems, ProgressBar progressBar, RecyclerView recyclerView, CouponListAdapter adapter, LinearLayout notOrderLayout) {
        this.couponItems = couponItems;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.notOrderLayout = notOrderLayout;
    }

    @Override
    public void onResponse(String response) {
        try {
            // A body that is not a JSON array, or an entry missing any of the four keys, throws
            // JSONException. The catch only logs it, so the progress bar stays visible, and
            // entries parsed before the bad one stay in the list.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                couponItems.add(new CouponItem(object.getString("code"), object.getString("description"),
                        object.getString("percent"), object.getString("min_amount")));
            }
            progressBar.setVisibility(View.GONE);
            // Emptiness is checked on the whole list after appending. Items left from an earlier
            // call would therefore hide the empty-state layout, even when this response was an
            // empty array.
            if (couponItems.isEmpty()) {
                notOrderLayout.setVisibility(View.VISIBLE);
            } else {
                // The adapter is attached only when there is something to show. An empty result
                // leaves the RecyclerView without an adapter.
                recyclerView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
