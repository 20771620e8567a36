/*
 * Holds the views of one city row in a RecyclerView list. The constructor looks up the image and
 * two text views once, setName and setImage fill them, and onClick passes a tap on to the
 * ItemClickListener that was set beforehand.
 */
package in.dalvotec.www.dalvotec.BottomNavigationFragments.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.dalvotec.www.dalvotec.R;
import listeners.ItemClickListener;

public class CityAdapter extends RecyclerView.ViewHolder  implements View.OnClickListener{

    private ItemClickListener itemClickListener ;

    public ImageView imageView;
    public TextView name,url;
    public View mView;

    public CityAdapter(View itemView) {
       super(itemView);
        mView = itemView;

        imageView = (ImageView) itemView.findViewById(R.id.imageView);
        name = (TextView) itemView.findViewById(R.id.name);
        url = (TextView) itemView.findViewById(R.id.url);

    }

    @Override
    public void onClick(View v) {

        // the position is read but not passed to the listener
        getAdapterPosition();
        // Throws a NullPointerException if setItemClickListener has not yet been called on this
        // holder.
        itemClickListener.onClick();

    }

    public void setItemClickListener(ItemClickListener itemClickListener)
    {

        this.itemClickListener = itemClickListener;

    }

    public void setName(String cityName) {
        name.setText(cityName);
    }

    public void setImage(Context context, String image) {
        // Picasso loads the image in the background and sets it on imageView when it arrives.
        Picasso.get().load(image).into(imageView);
    }
}
