/*
 * Volley error listener that shows a short "Server Error" toast on the grocery profile screen for
 * any failed request, without looking at the error.
 */
package in.dalvotec.www.dalvotec.Grocery;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ProfileToastErrorListener implements Response.ErrorListener {

    public final GroceryProfile profile;

    public ProfileToastErrorListener(GroceryProfile profile) {
        this.profile=profile;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(profile, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
