/*
 * Volley error listener for the RestaurantRatings screen. It uses the activity's loadingDialog,
 * and the activity itself as the toast's context, so it needs a live RestaurantRatings.
 */
package in.dalvotec.www.dalvotec.Restaurant;

import android.widget.Toast;

import com.android.volley.VolleyError;

/**
 * Closes the loading dialog and shows a toast on failure.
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
        ratings.loadingDialog.dismiss();
        Toast.makeText(ratings, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
