/*
 * Despite its name this is a RecyclerView.ViewHolder, not an adapter. The constructor looks up
 * each child view of one restaurant row once, so binding code can set texts and images through the
 * public fields without repeated findViewById calls.
 */
package in.dalvotec.www.dalvotec.Model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.R;

/**
 * Holds one row of the restaurant list (restaurants_list_layout).
 */
public class RestaurantsAdapter extends RecyclerView.ViewHolder {

    public TextView id, name, spe1, url, opening, closing, address, delivery_time, text, rating;
    public ImageView image, star;
    public View view;

    /**
     * Each lookup returns null if the inflated layout lacks that id, and this shows up only when
     * the field is used.
     */
    public RestaurantsAdapter(@NonNull View itemView) {
        super(itemView);
        id = itemView.findViewById(R.id.id);
        name = itemView.findViewById(R.id.name);
        spe1 = itemView.findViewById(R.id.spe1);
        url = itemView.findViewById(R.id.url);
        opening = itemView.findViewById(R.id.opening);
        closing = itemView.findViewById(R.id.closing);
        address = itemView.findViewById(R.id.address);
        delivery_time = itemView.findViewById(R.id.delivery_time);
        text = itemView.findViewById(R.id.text);
        rating = itemView.findViewById(R.id.rating);
        image = itemView.findViewById(R.id.image);
        star = itemView.findViewById(R.id.star);
        view = itemView.findViewById(R.id.view);
    }
}
