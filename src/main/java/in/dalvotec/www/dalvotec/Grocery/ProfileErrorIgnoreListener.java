/*
 * Volley error listener that discards every error, so a failed request leaves the screen as it
 * was.
 */
package in.dalvotec.www.dalvotec.Grocery;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ProfileErrorIgnoreListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
