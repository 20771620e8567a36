package in.dalvotec.www.dalvotec.Restaurant;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows restaurant.emptyMessage when snapshot.exists() is false and hides it when true. A cancelled
 * query leaves the message as it was.
 */
public final class RestaurantVisibilityListener implements ValueEventListener
{
    public final AllRestaurant restaurant;

    public RestaurantVisibilityListener(AllRestaurant restaurant)
    {
        this.restaurant = restaurant;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot)
    {
        if (!snapshot.exists())
        {
            restaurant.emptyMessage.setVisibility(View.VISIBLE);
        } else
        {
            restaurant.emptyMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancelled(DatabaseError error)
    {

    }
}
