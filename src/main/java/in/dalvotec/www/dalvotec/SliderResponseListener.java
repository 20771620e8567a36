/*
 * Parses a Volley string response as a JSON array and appends one ImagesList per element to
 * Choice's sliderImages, taking the element's "url" and leaving the other six fields empty. It
 * then builds a new ViewPagerAdapter over that list and installs it on Choice's viewPager.
 */
package in.dalvotec.www.dalvotec;

import com.android.volley.Response;

import in.dalvotec.www.dalvotec.SliderImages.ImagesList;
import in.dalvotec.www.dalvotec.SliderImages.ViewPagerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills Choice's banner slider from a JSON array of objects that carry a "url" key.
 */
public final class SliderResponseListener implements Response.Listener<String> {
    public final Choice choice;

    public SliderResponseListener(Choice choice) {
        this.choice = choice;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // A missing "url" key throws JSONException and ends the loop, so images added
                // before it stay in the list but no adapter is set.
                choice.sliderImages.add(new ImagesList(jsonObj.getString("url"), "", "", "", "", "", ""));
            }
            choice.sliderAdapter = new ViewPagerAdapter(choice, choice.sliderImages);
            choice.viewPager.setAdapter(choice.sliderAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
