/*
 * Volley error listener for a rating request. On failure it shows New in the adapter's rating
 * view, the same label RestaurantRatingCallback uses for a null rating.
 */
package in.dalvotec.www.dalvotec.Restaurant;

import in.dalvotec.www.dalvotec.Model.RestaurantsAdapter;

import com.android.volley.VolleyError;

public final class RatingFallbackListener implements com.android.volley.Response.ErrorListener
{
    public final RestaurantsAdapter adapter;

    public RatingFallbackListener(RestaurantsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        adapter.rating.setText("New");
    }
}
