/*
 * Turns a Firebase-backed list of serving cities into RecyclerView rows. Each row inflates
 * serving_cities_layout into a CityAdapter holder, which shows the city's name and URL text and an
 * image that Picasso loads from that same URL.
 */
package in.dalvotec.www.dalvotec.BottomNavigationFragments;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;

import in.dalvotec.www.dalvotec.BottomNavigationFragments.Adapter.CityAdapter;
import in.dalvotec.www.dalvotec.BottomNavigationFragments.List.CityList;
import in.dalvotec.www.dalvotec.R;

import com.squareup.picasso.Picasso;

class CityRecyclerAdapter extends FirebaseRecyclerAdapter {

    public CityRecyclerAdapter(FirebaseRecyclerOptions options) {
        super(options);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached to the parent because RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.serving_cities_layout, parent, false);
        return new CityAdapter(view);
    }

    // Binds a city entry to its view holder
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i, Object model) {
        // The casts hold only when the holder came from onCreateViewHolder and the options parse
        // entries as CityList.
        CityAdapter cityAdapter = (CityAdapter) holder;
        CityList list = (CityList) model;
        cityAdapter.name.setText(list.getName());
        cityAdapter.url.setText(list.getUrl());
        // The one url field is both the shown text and the image source, and Picasso fills the
        // image once the load finishes.
        Picasso.get().load(list.getUrl()).into(cityAdapter.imageView, null);
    }
}
