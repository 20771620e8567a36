/*
 * Volley error listener that ignores failures, so failed requests leave the screen unchanged.
 */
package in.dalvotec.www.dalvotec;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {

    }
}
