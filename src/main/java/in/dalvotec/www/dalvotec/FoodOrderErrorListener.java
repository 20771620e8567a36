/*
 * Volley error callback bound to a FoodOrderHistory activity: every VolleyError, whatever its
 * cause, only shows a short Server Error toast there, and nothing else is changed.
 */
package in.dalvotec.www.dalvotec;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FoodOrderErrorListener implements Response.ErrorListener {
    public final FoodOrderHistory foodOrderHistory;

    public FoodOrderErrorListener(FoodOrderHistory foodOrderHistory) {
        this.foodOrderHistory = foodOrderHistory;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(this.foodOrderHistory, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
