package in.dalvotec.www.dalvotec.Grocery;

import android.view.View;

/**
 * Marks the tapped position as the selected category.
 */
public final class SelectedIndexClickListener implements View.OnClickListener {
    public final AllGroceryStores$4 adapterOwner;
    public final int position;

    public SelectedIndexClickListener(AllGroceryStores$4 adapterOwner, int position) {
        this.adapterOwner = adapterOwner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapterOwner.stores.selectedCategory = position;
        // A full refresh also redraws the previously selected row.
        adapterOwner.notifyDataSetChanged();
    }
}
