/*
 * Database listener for a restaurant record: it copies the record's name into FoodCart's
 * collapsing toolbar title and its specialisation into the speciality text. A missing record
 * leaves both views unchanged, and a cancelled read does nothing.
 */
package in.dalvotec.www.dalvotec;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows the cart's restaurant (database node "Restaurant/R<id>") in FoodCart's title and
 * speciality line.
 */
public final class RestaurantDataListener implements ValueEventListener {
    public final FoodCart foodCart;

    public RestaurantDataListener(FoodCart foodCart) {
        this.foodCart = foodCart;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (snapshot.exists()) {
            // When the record exists, both children must exist too: getValue returns null for a
            // missing child, and toString on that null throws NullPointerException.
            foodCart.collapsingToolbar.setTitle(snapshot.child("name").getValue().toString());
            foodCart.specialText.setText(snapshot.child("specialisation").getValue().toString());
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
