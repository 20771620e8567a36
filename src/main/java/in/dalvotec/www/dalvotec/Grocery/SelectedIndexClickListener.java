/*
 * Click handler for one row of a list on the all-stores screen. It stores the row's position in
 * stores.selectedCategory and calls notifyDataSetChanged so every visible row is rebound against
 * the new selection.
 */
package in.dalvotec.www.dalvotec.Grocery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectedIndexClickListener implements View.OnClickListener {
    public final AllGroceryStores stores;
    public final RecyclerView.Adapter adapterOwner;
    /**
     * Fixed when the listener is built, so a row rebound to another position needs a new listener.
     */
    public final int position;

    public SelectedIndexClickListener(AllGroceryStores stores, RecyclerView.Adapter adapterOwner, int position) {
        this.stores = stores;
        this.adapterOwner = adapterOwner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        stores.selectedCategory = position;
        adapterOwner.notifyDataSetChanged();
    }
}
