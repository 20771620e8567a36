/*
 * Volley error callback for the Orders2 request: it dismisses the screen's progress dialog and
 * shows a "Server Error" toast, leaving the order list unchanged.
 */
package in.dalvotec.www.dalvotec;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class OrdersErrorListener2 implements Response.ErrorListener {
    public final Orders2 activity;

    public OrdersErrorListener2(Orders2 orders) {
        this.activity = orders;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
