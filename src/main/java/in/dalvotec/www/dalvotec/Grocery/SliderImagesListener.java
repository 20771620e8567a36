/*
 * Fills the all-stores image slider from a Volley response holding a JSON array of objects with a
 * url field. Each url becomes an ImagesList with its other fields empty and is appended to
 * stores.sliderImages. If that list ends up empty, the pager and its tab indicator are hidden;
 * otherwise a new ViewPagerAdapter over the list is set.
 */
package in.dalvotec.www.dalvotec.Grocery;

import android.view.View;

import in.dalvotec.www.dalvotec.SliderImages.ImagesList;
import in.dalvotec.www.dalvotec.SliderImages.ViewPagerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class SliderImagesListener implements Response.Listener {
    public final AllGroceryStores stores;

    public SliderImagesListener(AllGroceryStores stores) {
        this.stores=stores;
    }

    @Override
    public void onResponse(Object response2) {
        final String response= (String) response2;
        try {
            final JSONArray jsonArray=new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                final String url = jsonObj.getString("url");
                final ImagesList map = new ImagesList(url, "", "", "", "", "","");
                // Appends rather than replaces, so a repeated response adds its images after those
                // already loaded.
                stores.sliderImages.add(map);
            }
            if(stores.sliderImages.isEmpty()) {
                stores.sliderPager.setVisibility(View.GONE);
                stores.tabLayout.setVisibility(View.GONE);
            }
            else {
                stores.sliderAdapter = new ViewPagerAdapter(stores,stores.sliderImages);
                stores.sliderPager.setAdapter(stores.sliderAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
