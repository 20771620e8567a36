/*
 * Turns a JSON array of brands from a Volley response into entries on the grocery profile screen.
 * Each element's brand name, image url and shop id become a GroceryBrandList appended to
 * profile.brands. If any brands are in the list afterwards, the horizontal brand strip is shown;
 * if none are, the rating layout is shown instead.
 */
package in.dalvotec.www.dalvotec.Grocery;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Grocery.Model.GroceryBrandList;
import in.dalvotec.www.dalvotec.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class BrandResponseListener implements Response.Listener {
    public final GroceryProfile profile;

    public BrandResponseListener(GroceryProfile profile) {
        this.profile=profile;
    }

    @Override
    public void onResponse(Object response2) {
        // The request must deliver its body as a String; any other response type fails this cast
        // with a ClassCastException before parsing starts.
        final String response=(String) response2;
        try {
            final JSONArray jsonArray=new JSONArray(response);

            // Parsing json
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // Storing  JSON item in a Variable
                final String name=jsonObj.getString("brand_name");
                // getString throws JSONException when a key is absent, which ends the loop and
                // skips the view setup below, while brands added before that element stay in the
                // list.
                final String pic=jsonObj.getString("url");
                final String res_id=jsonObj.getString("shop_id");
                GroceryBrandList m=new GroceryBrandList(name,pic,res_id);
                profile.brands.add(m);
            }
            // The test covers all of profile.brands, not just this response, so brands already
            // held from earlier also make the strip appear.
            if(!profile.brands.isEmpty()) {
                // Fitching data in recycle view
                profile.brandRecyclerView = (RecyclerView) profile.findViewById(R.id.recyclerView2 );
                profile.brandRecyclerView.setVisibility(View.VISIBLE);
                profile.shopByBrandText.setVisibility(View.VISIBLE);
                profile.brandRecyclerView.setHasFixedSize(false);
                // Horizontal and not reversed, so brands run left to right in array order.
                profile.brandRecyclerView.setLayoutManager(new LinearLayoutManager(profile, RecyclerView.HORIZONTAL, false));
                final DividerItemDecoration itemDecorator =new DividerItemDecoration(profile.getApplicationContext(), DividerItemDecoration.HORIZONTAL);
                profile.brandRecyclerView.addItemDecoration(itemDecorator);
                profile.brandRecyclerView.setAdapter(profile.brandAdapter);
            }
            else {
                profile.ratingLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
