/*
 * Volley success callback for the AllHomeServices category request: it parses the body as a JSON
 * array, appends one HomeCategoryList per element to the screen's categoryList, then builds a
 * fresh adapter and reveals the content. It writes straight into the screen's public fields, so
 * those must be set up before the request is sent.
 */
package in.dalvotec.www.dalvotec.HomeServices;

import android.view.View;

import com.android.volley.Response;

import in.dalvotec.www.dalvotec.HomeServices.Model.HomeCategoryList;
import in.dalvotec.www.dalvotec.HomeServices.Model.HomeCategoryRecycleAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the home service grid from the server's JSON array of categories, then swaps the shimmer
 * for the content.
 */
public final class ResponseListener implements Response.Listener<String> {
    public final AllHomeServices screen;

    public ResponseListener(AllHomeServices screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject category = jsonArray.getJSONObject(i);
                screen.categoryList.add(new HomeCategoryList(
                        category.getString("image"),
                        category.getString("title"),
                        category.getString("on_off"),
                        category.getString("reason")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether parsing succeeded or not, so an empty or partial list still replaces the
        // shimmer.
        screen.categoryAdapter = new HomeCategoryRecycleAdapter(screen, screen.categoryList);
        screen.recyclerView.setAdapter(screen.categoryAdapter);
        screen.shimmerContainer.stopShimmer();
        screen.shimmerContainer.setVisibility(View.GONE);
        screen.container.setVisibility(View.VISIBLE);
    }
}
