/*
 * Fills the adapter's rating view and the shared one-slot counts array from a JSON array of rating
 * rows.
 */
package in.dalvotec.www.dalvotec.Restaurant;

import in.dalvotec.www.dalvotec.Model.RestaurantsAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RestaurantRatingCallback implements com.android.volley.Response.Listener<String>
{
    public final RestaurantsAdapter adapter;
    public final String[] counts;

    public RestaurantRatingCallback(String[] counts, RestaurantsAdapter adapter)
    {
        this.counts = counts;
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String rating = jsonObject.getString("rating");
                // Every row overwrites counts[0] and the rating text, so with several rows the
                // last one wins. An empty array changes neither.
                counts[0] = jsonObject.getString("count");
                // A JSON null comes back from getString as the text null, which is shown as New.
                if (rating.equals("null")) {
                    adapter.rating.setText("New");
                } else {
                    adapter.rating.setText(rating);
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
