package in.dalvotec.www.dalvotec;

import android.widget.Toast;

import network.ServerResponse;
import network.VolleyError;

public final class FoodOrderErrorListener implements ServerResponse.ErrorListener {
    public final FoodOrderHistory foodOrderHistory;

    public FoodOrderErrorListener(FoodOrderHistory foodOrderHistory) {
        this.foodOrderHistory = foodOrderHistory;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Every error shows the same toast, and the progress bar is left as it is.
        Toast.makeText(this.foodOrderHistory, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
