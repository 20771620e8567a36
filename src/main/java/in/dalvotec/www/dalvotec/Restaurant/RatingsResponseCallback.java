/*
 * Parses a JSON array of reviews into RestaurantRatingsList items appended to the activity's
 * ratings list. It then dismisses the loading dialog and either shows the empty-state layout or
 * attaches a new RestaurantRatingAdapter. Items are appended, not replaced, so a second response
 * adds to entries already held.
 */
package in.dalvotec.www.dalvotec.Restaurant;

import android.view.View;

import in.dalvotec.www.dalvotec.Model.RestaurantRatingAdapter;
import in.dalvotec.www.dalvotec.Model.RestaurantRatingsList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RatingsResponseCallback implements com.android.volley.Response.Listener<java.lang.String>
{
    public final RestaurantRatings ratings;

    public RatingsResponseCallback(RestaurantRatings ratings)
    {
        this.ratings = ratings;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                // Each element must have name, rating, review and date_time. getString throws
                // JSONException on a missing key, which ends the loop with earlier items already
                // added.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String rating = jsonObject.getString("rating");
                String review = jsonObject.getString("review");
                String dateTime = jsonObject.getString("date_time");
                RestaurantRatingsList item = new RestaurantRatingsList(name, rating, review, dateTime);
                ratings.ratings.add(item);
            }
            ratings.loadingDialog.dismiss();
            if (ratings.ratings.isEmpty())
            {
                // An empty response, such as [], clears leftover rows and swaps the list for the
                // not-order layout.
                ratings.ratingsList.removeAllViewsInLayout();
                ratings.notOrderLayout.setVisibility(View.VISIBLE);
                ratings.ratingsList.setVisibility(View.GONE);
            } else
            {
                ratings.ratingsList.setVisibility(View.VISIBLE);
                ratings.ratingAdapter = new RestaurantRatingAdapter(ratings.ratings, ratings);
                ratings.ratingsList.setAdapter(ratings.ratingAdapter);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
