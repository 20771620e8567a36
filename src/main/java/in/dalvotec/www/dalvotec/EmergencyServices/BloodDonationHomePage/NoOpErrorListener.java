/*
 * Volley error listener that ignores every failed request, for callers needing no error handling.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // Do nothing
    }
}
