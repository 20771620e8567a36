/*
 * Shows the shop's "name" in the cart's collapsing toolbar title and its "specialisation" in the
 * text under it, once the snapshot arrives.
 */
package in.dalvotec.www.dalvotec;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows the cart's shop (its "Grocery/G<shop id>" entry) in the grocery cart's title and
 * specialisation line.
 */
public final class CartDataListener implements ValueEventListener {
    public final GroceryCart cart;

    public CartDataListener(GroceryCart cart) {
        this.cart = cart;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            // If the entry exists but has no "name" or "specialisation" child, getValue returns
            // null and toString throws.
            cart.collapsingToolbar.setTitle(dataSnapshot.child("name").getValue().toString());
            cart.specialText.setText(dataSnapshot.child("specialisation").getValue().toString());
        }
    }

    /**
     * A refused read leaves the title and text as they were.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
