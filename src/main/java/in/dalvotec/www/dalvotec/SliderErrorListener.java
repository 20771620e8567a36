package in.dalvotec.www.dalvotec;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Without slider images Choice simply shows no banner.
 */
public final class SliderErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
