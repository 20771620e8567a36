package in.dalvotec.www.dalvotec.Restaurant;

import android.view.View;

/**
 * Marks the clicked position as the selected category. It then refreshes every row so the
 * previously selected one redraws too.
 */
public final class PositionSelectListener implements View.OnClickListener
{
    public final int position;
    public final AllRestaurant$5 owner;

    public PositionSelectListener(AllRestaurant$5 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        owner.restaurant.selectedCategory = position;
        owner.notifyDataSetChanged();
    }
}
