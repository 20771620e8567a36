/*
 * Lists a restaurant's menu items with name, category, price, veg or nonveg mark and an optional
 * picture, and adds a chosen item to the local food cart. The row's add button refuses unavailable
 * items and items that already have a stored quantity. Otherwise it opens a bottom dialog whose
 * plus and minus buttons drive a quantity counter. The dialog's add button builds a ResList row
 * with quantity times price as its subtotal and saves it through DatabaseHelper.addFood. After a
 * save, a RestaurantProfile host refreshes its item count and amount. filterList swaps in search
 * results, and ids and view types are tied to list positions.
 */
package in.dalvotec.www.dalvotec.Model;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Database.DatabaseHelper;
import in.dalvotec.www.dalvotec.Database.ResList;
import in.dalvotec.www.dalvotec.R;
import in.dalvotec.www.dalvotec.Restaurant.RestaurantProfile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.github.ybq.android.spinkit.style.DoubleBounce;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FoodItemAdapter extends RecyclerView.Adapter<FoodItemAdapter.MyViewHolder> {

    /**
     * Replaced wholesale by filterList. The click handlers call lists.get(position) when clicked,
     * so they read whichever list is current then.
     */
    public List<FoodItemList> lists;
    public Context context;
    public DatabaseReference reference;

    /**
     * Joining with "" makes setText take text instead of treating the int as a resource id.
     */
    private void display(int number, TextView txt) {
        txt.setText("" + number);
    }

    public FoodItemAdapter(List<FoodItemList> lists, Context context) {
        this.lists = lists;
        this.context = context;
        // getItemId returns the position, so these stable ids belong to places in the list, not to
        // particular items.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.food_item_list, null, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {

        final FoodItemList list = lists.get(position);
        myViewHolder.id.setText(list.getId());
        myViewHolder.type.setText(list.getType());
        myViewHolder.item_name.setText(list.getName());
        myViewHolder.category.setText(list.getCategory());
        myViewHolder.price.setText(list.getPrice());
        myViewHolder.status.setText(list.getStatus());
        myViewHolder.res_id.setText(list.getRes_id());

        // A url equal to the text "null" means no picture, so the veg or nonveg mark stays.
        // Otherwise fit() scales the picture to the ImageView's laid-out size, the card is shown,
        // and the mark is hidden.
        if (!list.getUrl().equals("null")) {
            final RequestCreator imageRequest = Picasso.get().load(list.getUrl());
            imageRequest.fit();
            imageRequest.into(myViewHolder.image, null);
            myViewHolder.cardView.setVisibility(View.VISIBLE);
            myViewHolder.imageView.setVisibility(View.GONE);
        }

        // The tap opens a title-less dialog with the full picture. The listener is attached even
        // for rows without a picture.
        myViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_item_images);
                dialog.show();
                ImageView imageView = dialog.findViewById(R.id.image);
                Picasso.get().load(list.getUrl()).into(imageView, null);
            }
        });

        reference = FirebaseDatabase.getInstance().getReference().child("Food Cart");
        SharedPreferences mobPref = context.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        String mobNo = mobPref.getString("mobNo", "");

        // Reads the TextView just filled from list.getType(). "1" loads the veg mark, and any
        // other value loads the nonveg one.
        if (myViewHolder.type.getText().toString().equals("1")){
            Picasso.get().load("https://images.example/restaurant/veg.png").into(myViewHolder.imageView, null);
        } else {
            Picasso.get().load("https://images.example/restaurant/nonveg.png").into(myViewHolder.imageView, null);
        }

        final DatabaseHelper databaseHelper = new DatabaseHelper(context);

        myViewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Status "2" blocks adding, as the toast says. Every other status goes on to the
                // cart check.
                if (lists.get(position).getStatus().equals("2")) {
                    Toast.makeText(context, "This item is currently unavailable", Toast.LENGTH_SHORT).show();
                } else {
                    // The stored quantity comes back as text. Any value but "0" counts as already
                    // in the cart, so an item is added here once at most.
                    String item_quant = databaseHelper.getItemQuantityFood(lists.get(position).getId());

                    if (!item_quant.equals("0")) {
                        Toast.makeText(context, "You have already added this item in the cart", Toast.LENGTH_SHORT).show();
                    } else {
                        // item_id holds the item's name taken from the row text. The numeric id is
                        // read into ID below.
                        String item_id = myViewHolder.item_name.getText().toString();
                        String item_category = myViewHolder.category.getText().toString();
                        String item_price = myViewHolder.price.getText().toString();
                        String item_type = myViewHolder.type.getText().toString();
                        String ID = myViewHolder.id.getText().toString();


                        // Empty when no order number was stored. It is copied as is into the new
                        // cart row.
                        SharedPreferences foodOrder = context.getSharedPreferences("food_order_number", Context.MODE_PRIVATE);
                        String order_number = foodOrder.getString("value", "");


                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.add_to_cart_popup_food);

                        ImageView cross = dialog.findViewById(R.id.cross);
                        cross.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            }
                        });

                        final ImageView mark = dialog.findViewById(R.id.mark2);
                        final TextView item_name = dialog.findViewById(R.id.item_name2);
                        final TextView category = dialog.findViewById(R.id.category2);
                        final TextView total = dialog.findViewById(R.id.total2);
                        final TextView quantity = dialog.findViewById(R.id.items);
                        final TextView id = dialog.findViewById(R.id.ID2);
                        final Button addtocart = dialog.findViewById(R.id.addtocart);
                        final TextView plus = dialog.findViewById(R.id.plus);
                        final TextView minus = dialog.findViewById(R.id.minus);
                        final ProgressBar spin_kit = dialog.findViewById(R.id.spin_kit);
                        // Shown, with the add button disabled, while a save is running, so a
                        // second tap cannot add the row twice. Each failure path below restores
                        // both.
                        final LinearLayout preloader = dialog.findViewById(R.id.preloder);
                        spin_kit.setIndeterminateDrawable(new DoubleBounce());


                        if (item_type.equals("1")) {
                            Picasso.get().load("https://images.example/restaurant/veg.png").into(mark, null);
                        } else {
                            Picasso.get().load("https://images.example/restaurant/nonveg.png").into(mark, null);
                        }
                        item_name.setText(item_id);
                        category.setText(item_category);
                        total.setText(item_price);
                        id.setText(ID);

                        // Starts at 0. The quantity TextView shows the layout's own text until the
                        // first plus or minus click.
                        final int[] minteger = new int[]{0};

                        plus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                minteger[0] = minteger[0] + 1;
                                display(minteger[0], quantity);
                            }
                        });


                        minus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Floors the count at zero, so minus on 0 keeps 0.
                                if (minteger[0] > 0) {
                                    minteger[0] = minteger[0] - 1;
                                }
                                display(minteger[0], quantity);
                            }
                        });


                        addtocart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Reads the displayed text, not the counter. The two agree after
                                // any plus or minus click.
                                if (quantity.getText().toString().equals("0")) {
                                    Toast.makeText(context, "Quantity must not be 0", Toast.LENGTH_SHORT).show();
                                } else {
                                    preloader.setVisibility(View.VISIBLE);
                                    addtocart.setEnabled(false);

                                    String item_name = item_id;
                                    // total shows the unit price set from the row. The subtotal
                                    // stored as item_quant is quantity times price, e.g. 3 at 120
                                    // gives 360. Both parses sit outside the try below, so text
                                    // that is not a whole number throws here.
                                    int item_price = Integer.parseInt(total.getText().toString());
                                    int ite_quant = Integer.parseInt(quantity.getText().toString());
                                    int item_quant = ite_quant * item_price;
                                    String category = item_category;


                                    ResList foodCartList;
                                    SharedPreferences mobPref = context.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
                                    String mobNo = mobPref.getString("mobNo", "");

                                    @SuppressLint("SimpleDateFormat")
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String current_date = dateFormat.format(new Date());
                                    // If ID or quantity is not a whole number, parseInt throws. A
                                    // toast is shown and nothing is added.
                                    try {
                                        foodCartList = new ResList(Integer.parseInt(ID),
                                                lists.get(position).getRes_id(),
                                                order_number,
                                                item_name,
                                                Integer.parseInt(quantity.getText().toString()),
                                                item_price,
                                                item_quant,
                                                category,
                                                mobNo,
                                                current_date);
                                    } catch (Exception e) {
                                        Toast.makeText(context, "Error creating customer", Toast.LENGTH_SHORT).show();
                                        preloader.setVisibility(View.GONE);
                                        addtocart.setEnabled(true);
                                        return;
                                    }
                                    // A true result means the row was saved. The dialog closes and
                                    // a RestaurantProfile host recounts its items and amount.
                                    boolean addItem = databaseHelper.addFood(foodCartList);
                                    if (addItem) {
                                        Toast.makeText(context, "Added to cart", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                                        // update the total cost in cart
                                        if (context instanceof RestaurantProfile) {
                                            ((RestaurantProfile) context).displayItemAndAmount();
                                        }
                                    } else {
                                        preloader.setVisibility(View.GONE);
                                        addtocart.setEnabled(true);
                                        Toast.makeText(context, "Error - Can't add to cart, please try again", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

                        dialog.show();
                        // Applied after show() so they act on the created window: full width,
                        // wrapped height, transparent background and bottom gravity give a sheet
                        // along the bottom edge.
                        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        dialog.getWindow().setGravity(Gravity.BOTTOM);
                    }
                }
            }
        });
    }

    /**
     * Takes the given list by reference. A full refresh follows because ids and view types are
     * positions.
     */
    public void filterList(ArrayList<FoodItemList> filteredList) {
        lists = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so after filterList the same id can name a different item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder bound at one
        // position for another. The picture visibility set in onBindViewHolder therefore cannot
        // carry over between rows.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView id, item_name, category, price, status, type, add, res_id, items, not_avail, plus, minus, quantity;
        public LinearLayout addLl;
        public ImageView imageView, image;
        public CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // findViewById returns null for ids missing from food_item_list. The bind step would
            // then throw on the fields it sets.
            id = itemView.findViewById(R.id.id);
            item_name = itemView.findViewById(R.id.item_name);
            category = itemView.findViewById(R.id.category);
            price = itemView.findViewById(R.id.price);
            status = itemView.findViewById(R.id.status);
            type = itemView.findViewById(R.id.type);
            imageView = itemView.findViewById(R.id.mark);
            add = itemView.findViewById(R.id.add);
            addLl = itemView.findViewById(R.id.add_ll);
            res_id = itemView.findViewById(R.id.res_id);
            items = itemView.findViewById(R.id.items);
            not_avail = itemView.findViewById(R.id.not_avail);
            cardView = itemView.findViewById(R.id.cardView);
            image = itemView.findViewById(R.id.image);
            plus = itemView.findViewById(R.id.plus);
            minus = itemView.findViewById(R.id.minus);
            quantity = itemView.findViewById(R.id.quantity);
        }
    }
}
