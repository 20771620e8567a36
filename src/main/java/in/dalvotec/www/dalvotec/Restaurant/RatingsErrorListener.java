package in.dalvotec.www.dalvotec.Restaurant;

import android.widget.Toast;

import com.android.volley.VolleyError;

/**
 * Only shows a toast on failure; the loading dialog is not dismissed here.
 */
public final class RatingsErrorListener implements com.android.volley.Response.ErrorListener
{
    public final RestaurantRatings ratings;

    public RatingsErrorListener(RestaurantRatings ratings)
    {
        this.ratings = ratings;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        Toast.makeText(ratings, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
