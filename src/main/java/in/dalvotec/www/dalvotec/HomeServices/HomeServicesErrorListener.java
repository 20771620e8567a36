/*
 * Volley error callback for the AllHomeServices category request: it only shows a short toast, so
 * the shimmer keeps running, the content stays hidden and nothing is retried.
 */
package in.dalvotec.www.dalvotec.HomeServices;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed category request leaves the shimmer showing and says so.
 */
public final class HomeServicesErrorListener implements Response.ErrorListener {
    public final AllHomeServices screen;

    public HomeServicesErrorListener(AllHomeServices screen) {
        this.screen = screen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(screen, "Some error occurred, please try again", Toast.LENGTH_SHORT).show();
    }
}
