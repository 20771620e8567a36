/*
 * Binds a list of rating entries to RecyclerView rows, each showing a name, a date-time text, a
 * rating bar and a review. The adapter keeps the list it was given by reference, and both item ids
 * and view types equal the row position.
 */
package in.dalvotec.www.dalvotec.Model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.R;

import java.util.List;

public class RestaurantRatingAdapter extends RecyclerView.Adapter<RestaurantRatingAdapter.ordersViewHolder> {

    private List<RestaurantRatingsList> ordersList;
    private Context ctx;

    public RestaurantRatingAdapter(List<RestaurantRatingsList> ordersList, Context ctx) {
        this.ordersList = ordersList;
        this.ctx = ctx;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return ordersList.size();
    }

    /**
     * With stable ids set to the position, an id follows the row slot rather than the entry, so
     * reordering the list keeps the ids per position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so a recycled view is only reused
     * for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RestaurantRatingAdapter.ordersViewHolder holder, final int position) {
        RestaurantRatingsList restaurantRatingsList = ordersList.get(position);
        holder.name.setText(restaurantRatingsList.getName());
        holder.date_time.setText(restaurantRatingsList.getDate_time());
        // The rating string is parsed as a float, for example "4.5" becomes 4.5f; a non-numeric
        // string throws NumberFormatException.
        holder.ratingBar.setRating(Float.parseFloat(restaurantRatingsList.getRating()));
        holder.review.setText(restaurantRatingsList.getReview());
    }

    public class ordersViewHolder extends RecyclerView.ViewHolder {

        public TextView name,date_time,review;

        public RatingBar ratingBar;

        public ordersViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            date_time = (TextView) view.findViewById(R.id.date_time);
            review = (TextView) view.findViewById(R.id.review);
            ratingBar = view.findViewById(R.id.ratingbar);
        }
    }

    @Override
    public RestaurantRatingAdapter.ordersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(ctx).inflate(R.layout.restaurant_rating_list, null);
        return new ordersViewHolder(itemView);
    }
}
