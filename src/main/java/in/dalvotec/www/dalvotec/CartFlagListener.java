package in.dalvotec.www.dalvotec;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Watches "Food Cart Flag/<mobile>/flag", the restaurant id the user's cart belongs to, and tells
 * the user when it is another restaurant than the one shown.
 */
public final class CartFlagListener implements ValueEventListener {
    public final RestaurantItems restaurantItems;

    public CartFlagListener(RestaurantItems restaurantItems) {
        this.restaurantItems = restaurantItems;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (snapshot.exists() && !snapshot.getValue().toString().equals(restaurantItems.restaurantId)) {
            Toast.makeText(restaurantItems, "Your cart contains dishes from another restaurant", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
