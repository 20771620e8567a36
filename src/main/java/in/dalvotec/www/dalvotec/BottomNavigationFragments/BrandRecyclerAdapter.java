/*
 * Turns a Firebase-backed list of brand entries into RecyclerView rows. Each row inflates
 * brand_layout into a BrandAdapter holder, which gets the entry's name and display name, the same
 * logo address for every row, and a BrandClickListener. Click listeners reach the HomeFragment
 * through the PincodeValueListener that built this adapter.
 */
package in.dalvotec.www.dalvotec.BottomNavigationFragments;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;

import in.dalvotec.www.dalvotec.Model.BrandAdapter;
import in.dalvotec.www.dalvotec.Model.BrandList;
import in.dalvotec.www.dalvotec.R;

import com.squareup.picasso.Picasso;

class BrandRecyclerAdapter extends FirebaseRecyclerAdapter {
    /**
     * Only used to reach its homeFragment when click listeners are made.
     */
    public final PincodeValueListener pincodeListener;

    public BrandRecyclerAdapter(PincodeValueListener pincodeListener, FirebaseRecyclerOptions options) {
        super(options);
        this.pincodeListener = pincodeListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached to the parent because RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_layout, parent, false);
        return new BrandAdapter(view);
    }

    // Binds a brand entry to its view holder
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i, Object model) {
        // Both casts hold only when the holder comes from onCreateViewHolder above and the options
        // parse each entry as BrandList; any other types throw ClassCastException.
        BrandAdapter brandAdapter = (BrandAdapter) holder;
        BrandList brandList = (BrandList) model;
        brandAdapter.name.setText(brandList.getName());
        brandAdapter.show_name.setText(brandList.getShow_name());
        // The image address ignores the brand, so every row loads the same picture.
        Picasso.get().load("https://orders.example/logo/mineral_water.jpg").into(brandAdapter.image, null);
        brandAdapter.itemView.setOnClickListener(new BrandClickListener(pincodeListener.homeFragment, brandList));
    }
}
