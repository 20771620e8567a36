/*
 * Binds a list of CartItem food entries into RecyclerView rows inflated from food_item_list,
 * copying each field into a text view of the row's FoodViewHolder. Each bind attaches an
 * ImagePreviewListener to the photo and a FoodAddToCartListener to the add control. The add
 * listener later reads the bound text back out of the holder, so the text views also serve as the
 * row's data store. Item images and the veg or non-veg marks load through Picasso.
 */
package app.cart.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Database.DatabaseHelper;
import in.dalvotec.www.dalvotec.R;
import in.dalvotec.www.dalvotec.Restaurant.RestaurantProfile;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class FoodCartAdapter2 extends RecyclerView.Adapter<FoodCartAdapter2.FoodViewHolder> {

  /**
   * The click listeners read items and context directly, indexing items by the position captured
   * at bind time.
   */
  public List<CartItem> items;
  public Context context;

  /**
   * The host is a RestaurantProfile, which the add listener refreshes after a successful add.
   */
  public FoodCartAdapter2(ArrayList<CartItem> items, RestaurantProfile context) {
    this.items = items;

    this.context = context;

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

  /**
   * Returning the position as the view type gives every row its own type, so RecyclerView only
   * reuses a holder for the same position.
   */
  @Override
  public int getItemViewType(int position) {
    return position;
  }

  @Override
  public FoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // create a new view
    View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.food_item_list, null, false);
    return new FoodViewHolder(itemLayoutView);
  }

  @Override
  public void onBindViewHolder(FoodViewHolder holder, int position) {
    CartItem product = items.get(position);
    holder.idView.setText(product.id);
    holder.typeView.setText(product.type);
    holder.nameView.setText(product.name);
    holder.categoryView.setText(product.category);
    holder.priceView.setText(product.price);
    holder.statusView.setText(product.status);
    holder.resIdView.setText(product.resId);
    // Only a URL other than the literal string "null" is loaded. In that case fit() scales the
    // image to the view, the image card is shown and the type mark is hidden.
    if (!product.imageUrl.equals("null")) {
      RequestCreator request = Picasso.get().load(product.imageUrl);
      request.fit();
      request.into(holder.imageView, null);
      holder.cardView.setVisibility(View.VISIBLE);
      holder.markView.setVisibility(View.GONE);
    }

    holder.imageView.setOnClickListener(new ImagePreviewListener(this, product));

    FirebaseDatabase.getInstance().getReference().child("Food Cart");

    SharedPreferences sp1 = context.getSharedPreferences("userInfoMobNo", Activity.MODE_PRIVATE);
    String mob = sp1.getString("mobNo", "");

    // The mark is chosen from the text just bound into typeView: "1" loads the veg icon and
    // anything else the non-veg icon.
    if (holder.typeView.getText().toString().equals("1")) {
      Picasso.get().load("https://menu.example/restaurant/veg.png").into(holder.markView, null);
    } else {
      Picasso.get().load("https://menu.example/restaurant/nonveg.png").into(holder.markView, null);
    }

    // A new DatabaseHelper is created on every bind and handed to that row's add listener.
    DatabaseHelper dbHelper = new DatabaseHelper(context);

    holder.addView.setOnClickListener(new FoodAddToCartListener(this, position, dbHelper, holder));
  }

  /**
   * Looks up the row's views once, at creation; the public text views are both the display and the
   * source the add listener reads back.
   */
  public final class FoodViewHolder extends RecyclerView.ViewHolder {

    public TextView idView;
    public TextView nameView;
    public TextView categoryView;
    public TextView priceView;
    public ImageView imageView;

    public TextView typeView;
    public TextView statusView;
    public TextView addView;
    public ImageView markView;
    public TextView resIdView;
    public CardView cardView;

    public FoodViewHolder(View itemView) {
      super(itemView);

      this.idView = (TextView) itemView.findViewById(R.id.id);
      this.nameView = (TextView) itemView.findViewById(R.id.item_name);
      this.categoryView = (TextView) itemView.findViewById(R.id.category);
      this.priceView = (TextView) itemView.findViewById(R.id.price);
      this.typeView = (TextView) itemView.findViewById(R.id.type);
      this.statusView = (TextView) itemView.findViewById(R.id.status);
      this.markView = (ImageView) itemView.findViewById(R.id.mark);
      this.addView = (TextView) itemView.findViewById(R.id.add);

      LinearLayout add_ll = (LinearLayout) itemView.findViewById(R.id.add_ll);

      this.resIdView = (TextView) itemView.findViewById(R.id.res_id);

      TextView item_count_popUp = (TextView) itemView.findViewById(R.id.items);
      TextView not_avail_viewFood = (TextView) itemView.findViewById(R.id.not_avail);
      cardView = (CardView) itemView.findViewById(R.id.cardView);
      imageView = (ImageView) itemView.findViewById(R.id.image);
      TextView increase = (TextView) itemView.findViewById(R.id.plus);
      TextView decrease = (TextView) itemView.findViewById(R.id.minus);
      TextView quantity = (TextView) itemView.findViewById(R.id.quantity);
    }
  }
}
