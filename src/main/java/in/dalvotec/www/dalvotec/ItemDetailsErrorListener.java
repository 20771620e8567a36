/*
 * Volley error callback for the item details request. It only shows a short "Server Error" toast
 * on the ItemDetails activity and leaves the rest of the screen unchanged.
 */
package in.dalvotec.www.dalvotec;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ItemDetailsErrorListener implements Response.ErrorListener {

    public final ItemDetails itemDetails;

    public ItemDetailsErrorListener(ItemDetails itemDetails) {
        this.itemDetails = itemDetails;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(itemDetails, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
