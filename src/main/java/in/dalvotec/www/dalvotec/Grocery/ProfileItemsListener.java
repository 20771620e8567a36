/*
 * Parses a JSON array of grocery items from a Volley response into GroceryItemList objects and
 * appends them to profile.items. It then sets up the profile's item RecyclerView. An empty list
 * shows the not_order notice; otherwise profile.itemAdapter is attached with a vertical layout.
 * The progress bar is hidden on both paths, but only after the whole array has parsed.
 */
package in.dalvotec.www.dalvotec.Grocery;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Model.GroceryItemList;
import in.dalvotec.www.dalvotec.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class ProfileItemsListener implements Response.Listener {
    public final GroceryProfile profile;

    public ProfileItemsListener(GroceryProfile profile) {
        this.profile=profile;
    }

    @Override
    public void onResponse(Object response2) {
        // The response must be a String; any other type fails here with a ClassCastException.
        final String response3=(String) response2;
        try {

            final JSONArray jsonArray=new JSONArray(response3);

            // Parsing json
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // Storing  JSON item in a Variable
                final String id=jsonObj.getString("id");
                final String shop_id=jsonObj.getString("shop_id");
                final String category=jsonObj.getString("cat");
                final String name=jsonObj.getString("name");
                final String brand=jsonObj.getString("brand");
                final String price=jsonObj.getString("price");
                final String status=jsonObj.getString("status");
                final String qty=jsonObj.getString("qty");
                final String mrp=jsonObj.getString("mrp");
                // Every object needs all ten keys. A missing one throws JSONException, which ends
                // the loop with earlier items kept and skips the view setup below, so the progress
                // bar stays visible.
                final String url=jsonObj.getString("url");

                GroceryItemList map=new GroceryItemList(id,shop_id,category,name,brand,price,status,qty,mrp,url);
                profile.items.add(map);
            }
            // The test is on profile.items as a whole, so items held from earlier responses count
            // as well.
            if(profile.items.isEmpty()) {
                profile.itemRecyclerView = (RecyclerView) profile.findViewById(R.id.recyclerView);
                profile.itemRecyclerView.setHasFixedSize(true);
                profile.itemRecyclerView.setLayoutManager(new LinearLayoutManager(profile));
                final LinearLayout not_order = (LinearLayout) profile.findViewById(R.id.not_order);
                not_order.setVisibility(View.VISIBLE);
                // Clears any row views still laid out so old rows are not left showing beside the
                // notice.
                profile.itemRecyclerView.removeAllViewsInLayout();
                profile.progressBar.setVisibility(View.GONE);
            }
            else{
                profile.progressBar.setVisibility(View.GONE);
                // Fitching data in recycle view
                final LinearLayoutManager RVLayoutManager= new LinearLayoutManager(profile);
                profile.itemRecyclerView = (RecyclerView) profile.findViewById(R.id.recyclerView);
                profile.itemRecyclerView.setHasFixedSize(true);
                profile.itemRecyclerView.setLayoutManager(RVLayoutManager);
                profile.itemRecyclerView.setAdapter(profile.itemAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
