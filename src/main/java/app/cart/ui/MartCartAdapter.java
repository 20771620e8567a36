/*
 * Binds a list of MartItem records into grocery_item_list rows for a RecyclerView.
 * onCreateViewHolder inflates a row, MartViewHolder looks up its views once, and onBindViewHolder
 * copies the item's strings into them. It then loads the image with Picasso and attaches the image
 * and add-to-cart listeners, which get this adapter along with the item or its position. The list
 * and context are public fields, read by position at every bind.
 */
package app.cart.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Database.DatabaseHelper;
import in.dalvotec.www.dalvotec.R;

import java.util.List;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

/**
 * Lists grocery items in the shop's search dialog, each with an image and an add button.
 */
public final class MartCartAdapter extends RecyclerView.Adapter<MartCartAdapter.MartViewHolder> {

  /**
   * Rows are read from this list by position on every bind, so a change to it shows only after the
   * usual RecyclerView notify calls.
   */
  public List<MartItem> items;
  public Context context;

  public MartCartAdapter(List<MartItem> items, Context context) {
    this.items = items;
    this.context = context;
    // Stable ids here are the positions returned by getItemId, so an id names a row slot, not an
    // item.
    this.setHasStableIds(true);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    // Every position is its own view type, so a holder made for position 3 is reused only for
    // position 3; onCreateViewHolder does not look at viewType.
    return position;
  }

  @Override
  public MartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The row is inflated without a parent and not attached; RecyclerView attaches it itself.
    View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.grocery_item_list, null, false);
    return new MartViewHolder(itemLayoutView);
  }

  @Override
  public void onBindViewHolder(MartViewHolder holder, int position) {
    MartItem product = items.get(position);
    holder.idView.setText(product.id);
    holder.typeView.setText(product.type);
    holder.nameView.setText(product.name);
    holder.categoryView.setText(product.category);
    holder.priceView.setText(product.price);
    holder.statusView.setText(product.status);
    // The brand line repeats the item's type, the quantity line shows unit and the mrp line shows
    // maxQuantity.
    holder.brandView.setText(product.type);
    holder.qtyView.setText(product.unit);
    holder.mrpView.setText(product.maxQuantity);
    // The literal text "null" means there is no image.
    if (!product.imageUrl.equals("null")) {
      RequestCreator request = Picasso.get().load(product.imageUrl);
      // fit resizes the picture to the ImageView's measured bounds.
      request.fit();
      request.into(holder.imageView, null);
      holder.cardView.setVisibility(View.VISIBLE);
    }
    holder.imageView.setOnClickListener(new MartImageListener(this, product));
    // A new DatabaseHelper is made on every bind and handed to that row's add listener.
    DatabaseHelper dbHelper = new DatabaseHelper(context);
    holder.addView.setOnClickListener(new MartAddToCartListener(this, position, dbHelper, holder));
  }

  /**
   * Holds the row views that binding and the add listener read from.
   */
  public final class MartViewHolder extends RecyclerView.ViewHolder {

    public TextView idView, nameView, categoryView, priceView, typeView, statusView, addView, brandView, qtyView, mrpView;
    public ImageView imageView;
    public CardView cardView;

    public MartViewHolder(View itemView) {
      super(itemView);
      this.idView = (TextView) itemView.findViewById(R.id.id);
      this.nameView = (TextView) itemView.findViewById(R.id.item_name);
      this.categoryView = (TextView) itemView.findViewById(R.id.category);
      this.priceView = (TextView) itemView.findViewById(R.id.price);
      this.typeView = (TextView) itemView.findViewById(R.id.type);
      this.statusView = (TextView) itemView.findViewById(R.id.status);
      this.addView = (TextView) itemView.findViewById(R.id.add);
      this.brandView = (TextView) itemView.findViewById(R.id.brand);
      this.qtyView = (TextView) itemView.findViewById(R.id.qty);
      this.mrpView = (TextView) itemView.findViewById(R.id.mrp);
      this.cardView = (CardView) itemView.findViewById(R.id.cardView);
      this.imageView = (ImageView) itemView.findViewById(R.id.image);
    }
  }
}
