/*
 * A row holder for an address entry that looks up an image and eight text views in the row layout.
 * Clicks are forwarded to an ItemClickListener given later. It is a RecyclerView.ViewHolder, so an
 * adapter creates it and fills its public views.
 */
package in.dalvotec.www.dalvotec.Model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listeners.ItemClickListener;

import in.dalvotec.www.dalvotec.R;

public class AddressAdapter extends RecyclerView.ViewHolder implements View.OnClickListener {

 public TextView address, id, delete, type, Default, make_default, email, category;
 public ImageView image;

    private ItemClickListener itemClickListener;

    public AddressAdapter(View view) {
        super(view);
        image = (ImageView) view.findViewById(R.id.image);
        address = (TextView) view.findViewById(R.id.address);
        id = (TextView) view.findViewById(R.id.id);
        delete = (TextView) view.findViewById(R.id.delete);
        type = (TextView) view.findViewById(R.id.type);
        category = (TextView) view.findViewById(R.id.category);
        Default = (TextView) view.findViewById(R.id.Default);
        make_default = (TextView) view.findViewById(R.id.make_default);
        email = (TextView) view.findViewById(R.id.email);

    }

    /**
     * The listener is called without a null check, so setItemClickListener must run before any
     * click arrives here; the listener receives no position.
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
