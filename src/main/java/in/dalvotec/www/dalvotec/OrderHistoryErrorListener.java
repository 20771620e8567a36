/*
 * Volley error callback for the grocery order history request. It only shows a short "Server
 * Error" toast on GroceryOrderHistory and does not touch the progress bar.
 */
package in.dalvotec.www.dalvotec;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class OrderHistoryErrorListener implements Response.ErrorListener {

    public final GroceryOrderHistory orderHistory;

    public OrderHistoryErrorListener(GroceryOrderHistory orderHistory) {
        this.orderHistory = orderHistory;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(orderHistory, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
