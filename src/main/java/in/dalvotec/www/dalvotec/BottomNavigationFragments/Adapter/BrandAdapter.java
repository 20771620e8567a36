/*
 * Holds one brand card's views, each looked up once when the holder is made. The setters write the
 * text or the image into those views, and setClose and setTime also make their views visible.
 * Callers choose which setters to call for each card.
 */
package in.dalvotec.www.dalvotec.BottomNavigationFragments.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.dalvotec.www.dalvotec.R;

/**
 * View holder for one brand card on the home screen.
 */
public class BrandAdapter extends RecyclerView.ViewHolder {
    public View mView;
    public ImageView image;
    public TextView name, rating, category, address, closed, time;
    public LinearLayout orlayout;

    public BrandAdapter(View itemView) {
        super(itemView);
        mView = itemView;
        image = itemView.findViewById(R.id.brand_image);
        name = itemView.findViewById(R.id.brand_name);
        rating = itemView.findViewById(R.id.brand_rating);
        category = itemView.findViewById(R.id.brand_category);
        address = itemView.findViewById(R.id.brand_address);
        closed = itemView.findViewById(R.id.brand_closed);
        time = itemView.findViewById(R.id.brand_time);
        orlayout = itemView.findViewById(R.id.orlayout);
    }

    public void setName(String brandName) {
        name.setText(brandName);
    }

    public void setRating(String brandRating) {
        rating.setText(brandRating);
    }

    public void setCategory(String brandCategory) {
        category.setText(brandCategory);
    }

    public void setAddress(String brandAddress) {
        address.setText(brandAddress);
    }

    /**
     * The context argument is not used; Picasso's shared instance loads the url straight into the
     * card image.
     */
    public void setImage(Context context, String url) {
        Picasso.get().load(url).into(image);
    }

    /** Marks the card closed. */
    public void setClose() {
        // No method here hides the closed label again, so once shown it stays shown on this
        // holder.
        closed.setVisibility(View.VISIBLE);
    }

    public void setTime(String openingTime) {
        time.setText(openingTime);
        // Setting a time also reveals the time line, and nothing in this class hides it again.
        time.setVisibility(View.VISIBLE);
    }
}
