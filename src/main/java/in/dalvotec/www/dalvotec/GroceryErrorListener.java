package in.dalvotec.www.dalvotec;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed item list request hides the order details' progress bar and says so.
 */
public final class GroceryErrorListener implements Response.ErrorListener {
    public final ItemDetailsGrocery groceryDetails;

    public GroceryErrorListener(ItemDetailsGrocery groceryDetails) {
        this.groceryDetails = groceryDetails;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        groceryDetails.progressBar.setVisibility(View.GONE);
        Toast.makeText(groceryDetails, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
