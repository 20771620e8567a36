/*
 * A row holder for a brand that finds the logo image and the brand_name and show_name text views
 * in the row layout, and forwards clicks to an ItemClickListener set afterwards.
 */
package in.dalvotec.www.dalvotec.Model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listeners.ItemClickListener;

import in.dalvotec.www.dalvotec.R;

public class BrandAdapter extends RecyclerView.ViewHolder implements View.OnClickListener {

 public TextView url, name, show_name;
 public ImageView image;

    private ItemClickListener itemClickListener;

    public BrandAdapter(View view) {
        super(view);
        image = (ImageView) view.findViewById(R.id.imageView);
        name = (TextView) view.findViewById(R.id.brand_name);
        show_name = (TextView) view.findViewById(R.id.show_name);

    }

    /**
     * The listener is called without a null check, so setItemClickListener must come first; no
     * position is passed on.
     */
    @Override
    public void onClick(View view) {
        ItemClickListener listener = this.itemClickListener;
        getAdapterPosition();
        listener.onClick();
    }

    public void setItemClickListener(ItemClickListener ic) {
        this.itemClickListener = ic;
    }

}
