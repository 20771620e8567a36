/*
 * Volley error callback for the Orders request: it dismisses the screen's progress dialog and
 * shows a "Server Error" toast, leaving the order list as it was.
 */
package in.dalvotec.www.dalvotec;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class OrdersErrorListener implements Response.ErrorListener {
    public final Orders activity;

    public OrdersErrorListener(Orders orders) {
        this.activity = orders;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
