/*
 * Volley error listener for the Cart's referral-code request: any error shows a short "Server
 * Error" toast on the cart activity, and the error's details are not read.
 */
package in.dalvotec.www.dalvotec;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ReferralCodeErrorListener implements Response.ErrorListener {
    public final Cart cart;

    public ReferralCodeErrorListener(Cart cart) {
        this.cart = cart;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(cart, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
