/*
 * Parses a JSON array of slider entries into ImagesList objects appended to
 * AllRestaurant.sliderImages. It then hides the slider pager if the list is empty, or gives the
 * pager a new ViewPagerAdapter over the list.
 */
package in.dalvotec.www.dalvotec.Restaurant;

import android.view.View;

import in.dalvotec.www.dalvotec.SliderImages.ImagesList;
import in.dalvotec.www.dalvotec.SliderImages.ViewPagerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RestaurantImagesCallback implements com.android.volley.Response.Listener<java.lang.String>
{
    public final AllRestaurant restaurant;

    public RestaurantImagesCallback(AllRestaurant restaurant)
    {
        this.restaurant = restaurant;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                // Every element must have all seven keys. A missing key throws JSONException,
                // which leaves earlier entries in sliderImages and skips the pager setup below.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String url = jsonObject.getString("url");
                String name = jsonObject.getString("name");
                String res_id = jsonObject.getString("res_id");
                String spe = jsonObject.getString("spe");
                String add = jsonObject.getString("address");
                String deliveryTime = jsonObject.getString("delivery_time");
                String onClick = jsonObject.getString("on_click");
                ImagesList images = new ImagesList(url, name, res_id, spe, add, deliveryTime, onClick);
                restaurant.sliderImages.add(images);
            }
            // The check is on the whole shared list, so entries from an earlier response keep the
            // pager visible even if this response added none.
            if (restaurant.sliderImages.isEmpty())
            {
                restaurant.sliderPager.setVisibility(View.GONE);
            } else
            {
                // A fresh adapter is built on each response, always over the same list object.
                restaurant.sliderAdapter = new ViewPagerAdapter(restaurant, restaurant.sliderImages);
                restaurant.sliderPager.setAdapter(restaurant.sliderAdapter);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
