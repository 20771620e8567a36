/*
 * A Volley error listener that drops every failed response without doing anything.
 */
package in.dalvotec.www.dalvotec.Restaurant;

import com.android.volley.VolleyError;

public final class IgnoringErrorListener implements com.android.volley.Response.ErrorListener
{
    @Override
    public void onErrorResponse(VolleyError error)
    {

    }
}
