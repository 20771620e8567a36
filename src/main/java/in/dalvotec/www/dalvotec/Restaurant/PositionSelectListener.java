/*
 * Click handler for one category row. It records the row's position as AllRestaurant's selected
 * category and makes the adapter redraw.
 */
package in.dalvotec.www.dalvotec.Restaurant;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PositionSelectListener implements View.OnClickListener
{
    public final int position;
    public final AllRestaurant restaurant;
    public final RecyclerView.Adapter owner;

    public PositionSelectListener(AllRestaurant restaurant, RecyclerView.Adapter owner, int position) {
        this.restaurant = restaurant;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        restaurant.selectedCategory = position;
        // Setting the index alone changes nothing on screen. notifyDataSetChanged makes the
        // adapter rebind its rows against the new selectedCategory.
        owner.notifyDataSetChanged();
    }
}
