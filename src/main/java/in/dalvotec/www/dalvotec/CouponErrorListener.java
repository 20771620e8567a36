/*
 * Volley error callback for the coupon request: every failure, whatever its cause, only shows a
 * short "Server Error" toast over the FoodCart screen.
 */
package in.dalvotec.www.dalvotec;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CouponErrorListener implements Response.ErrorListener {
    public final FoodCart foodCart;

    public CouponErrorListener(FoodCart foodCart) {
        this.foodCart = foodCart;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(foodCart, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
