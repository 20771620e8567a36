/*
 * Shows grocery items in a RecyclerView and lets the user put one into the local cart through a
 * bottom-sheet style dialog. onBindViewHolder fills each row's text views and optional image. It
 * then wires two click handlers: tapping the image opens a larger image dialog, and the add button
 * opens a quantity picker. On confirm, the picker builds a MartList from the row's displayed text
 * plus the order and mobile numbers kept in shared preferences, and saves it with
 * DatabaseHelper.addMart. After a successful save the hosting profile screen is told to refresh
 * its totals. filterList swaps the backing list, and every row is redrawn from the new one.
 */
package in.dalvotec.www.dalvotec.Model;


import java.util.Date;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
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
import in.dalvotec.www.dalvotec.Database.MartList;
import in.dalvotec.www.dalvotec.Grocery.GroceryProfile;
import in.dalvotec.www.dalvotec.Vegetables.VegetablesProfile;
import in.dalvotec.www.dalvotec.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.github.ybq.android.spinkit.style.DoubleBounce;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.firebase.database.DatabaseReference;
import data.DatabaseProvider;

public class GroceryItemAdapter extends RecyclerView.Adapter<GroceryItemAdapter.MyViewHolder> {

    /**
     * Backing rows. They are replaced wholesale by filterList and read again by index inside the
     * click handlers, so the list must still hold the right item at that position when the user
     * taps.
     */
    public List<GroceryItemList> lists;

    public Context context;

    public DatabaseReference reference;

    public void filterList(ArrayList<GroceryItemList> filteredList) {

        // Keeps the given list object itself, then redraws every row because any position may now
        // hold a different item.
        lists = filteredList;
        notifyDataSetChanged();
    }

    public GroceryItemAdapter(List<GroceryItemList> lists, Context context) {
        this.lists = lists;
        this.context = context;

        // With stable IDs on, RecyclerView matches rows across data changes through getItemId,
        // which here is simply the position.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. A holder is therefore only
        // rebound to the same position, so image visibility changed in onBindViewHolder is not
        // carried over to another item.
        return position;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.grocery_item_list,null,false);

        return new MyViewHolder(view);
    }

    /**
     * Writes the count as plain digits. The add handler parses this same text back, so the format
     * must stay a bare integer.
     */
    private void display(int number, TextView quantity) {
        quantity.setText("" + number);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final GroceryItemList list = lists.get(position);

        holder.id.setText(list.getId());
        // The brand fills both the type and brand views. The add dialog later reads it back from
        // type and passes it as the cart entry's type.
        holder.type.setText(list.getBrand());
        holder.item_name.setText(list.getName());
        holder.category.setText(list.getCategory());
        holder.price.setText(list.getPrice());
        holder.status.setText(list.getStatus());
        holder.res_id.setText(list.getRes_id());
        holder.brand.setText(list.getBrand());
        holder.qty.setText(list.getQty());
        holder.mrp.setText(list.getMrp());

        // The url is compared with the literal text "null", not with a null reference. For any
        // other value the image is fetched, fitted to the view's size, the image card is shown and
        // the mark view hidden; otherwise the layout's default visibility stays.
        if(!list.getUrl().equals("null")){
            RequestCreator request = Picasso.get().load(list.getUrl());
            request.fit();
            request.into(holder.image,null);
            holder.cardView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        }

        // Tapping the row image opens an untitled dialog and loads the same url into its image
        // view, this time without fit.
        holder.image.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_item_images);
                dialog.show();

                ImageView image = (ImageView )dialog.findViewById(R.id.image);

                RequestCreator request = Picasso.get().load(list.getUrl());
                request.into(image,null);
            }
        });

        reference = DatabaseProvider.getInstance().getReference().child("Grocery Cart");

        SharedPreferences preferences = context.getSharedPreferences("userInfoMobNo", Activity.MODE_PRIVATE);
        String value = preferences.getString("mobNo", "");

        // One helper is created per bind and shared by the add handler below for both the cart
        // lookup and the insert.
        final DatabaseHelper databaseHelper = new DatabaseHelper(context);

        holder.add.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {
                // Status "2" blocks adding with a message; any other status value goes on to the
                // cart check.
                if(lists.get(position).getStatus().equals("2")){
                    Toast.makeText(context,"This item is currently unavailable", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A quantity other than "0" from the local cart means this item id is already
                // stored, so a second entry is refused rather than merged.
                if(!databaseHelper.getItemQuantityMart(lists.get(position).getId()).equals("0")){
                    Toast.makeText(context,"You have already added this item in the cart", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog takes name, category, price, brand and id from the row's text views
                // as bound above, not from the list object.
                final String item_name = holder.item_name.getText().toString();
                final String category = holder.category.getText().toString();
                final String total = holder.price.getText().toString();
                final String type = holder.type.getText().toString();
                final String ID = holder.id.getText().toString();

                final SharedPreferences order_number = context.getSharedPreferences("grocery_order_number", Activity.MODE_PRIVATE);
                // A missing order number comes back as an empty string and is passed to MartList
                // unchanged.
                final String new_order_number = order_number.getString("value", "");

                int i = 0;
                // A one-element array lets the plus and minus listeners change the count, since
                // captured locals must be final. The count starts at 0 for each dialog.
                final int quantity[] = new int[]{i};

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.add_to_cart_popup_mart);

                ImageView cross = dialog.findViewById(R.id.cross);

                cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    }
                });

                final TextView item_name2 = (TextView) dialog.findViewById(R.id.item_name2);
                final TextView category2 = (TextView) dialog.findViewById(R.id.category2);
                final TextView total2 = (TextView) dialog.findViewById(R.id.total2);
                final TextView items = (TextView) dialog.findViewById(R.id.items);
                final TextView ID2 = (TextView) dialog.findViewById(R.id.ID2);
                final Button add = (Button) dialog.findViewById(R.id.addtocart);
                final TextView plus = (TextView) dialog.findViewById(R.id.plus);
                final TextView minus = (TextView) dialog.findViewById(R.id.minus);
                final ProgressBar spinKit = (ProgressBar) dialog.findViewById(R.id.spin_kit);
                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.preloder);

                DoubleBounce threeBounce = new DoubleBounce();
                // The progress bar gets a DoubleBounce spinner drawable; it is hidden only when a
                // save fails.
                spinKit.setIndeterminateDrawable(threeBounce);

                item_name2.setText(item_name);
                category2.setText(category);
                total2.setText(total);
                ID2.setText(ID);


                plus.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {

                        // Example: three taps on plus make the count 3, and the items view shows
                        // "3".
                        quantity[0]++;
                        display(quantity[0], items);

                    }

                });

                minus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The count is clamped at 0, so extra taps on minus leave it at 0 and
                        // still refresh the view.
                        if (quantity[0] > 0) {
                            quantity[0]--;
                        }
                        display(quantity[0], items);

                    }

                });

                add.setOnClickListener(new View.OnClickListener() {
//=============Add to CART=========================================================================
                    @Override
                    public void onClick(View v) {
                        // This check reads the displayed count, which display keeps equal to the
                        // counter once plus or minus has been pressed.
                        if (items.getText().toString().equals("0")) {

                            Toast.makeText(context, "Quantity must not be 0", Toast.LENGTH_SHORT).show();

                        } else {

                            int price;
                            int total;
                            try {
                                // Price and count must both be whole numbers. Example: price text
                                // "40" and count "3" give a total of 120. A decimal or empty price
                                // lands in the catch and stops the add.
                                price = Integer.parseInt(total2.getText().toString());
                                total = Integer.parseInt(items.getText().toString()) * price;
                            } catch (NumberFormatException e) {
                                Toast.makeText(context, "Error - Can't add to cart, please try again", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            SharedPreferences preferences = context.getSharedPreferences("userInfoMobNo", Activity.MODE_PRIVATE);
                            String mobNo = preferences.getString("mobNo", "");

                            // The add time comes from the device clock, formatted with the default
                            // locale.
                            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                            MartList martList;

                            // Integer.parseInt throws if the ID or MRP text is not a whole number.
                            // The catch then reports the error and nothing is passed to addMart.
                            try {

                                // The id and MRP are parsed here, the count is parsed again from
                                // the view, and qty from the list item is passed as text. The
                                // brand read from the type view fills the type slot.
                                martList = new MartList(Integer.parseInt(ID), lists.get(position).getRes_id(), new_order_number, item_name, Integer.parseInt(items.getText().toString()), price, total, type, mobNo, time, Integer.parseInt(lists.get(position).getMrp()), lists.get(position).getQty());
                            }
                            catch(Exception e){
                                Toast.makeText(context, "Error creating customer", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // A true result from addMart means the row was saved. The dialog then
                            // closes, and if the context is either profile screen, its item count
                            // and amount display are refreshed.
                            if(databaseHelper.addMart(martList)) {

                                Toast.makeText(context, "Added to cart", Toast.LENGTH_SHORT).show();

                                dialog.dismiss();
                                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                                if(context instanceof GroceryProfile){
                                   ((GroceryProfile)context).displayItemAndAmount();
                                }
                                if(context instanceof VegetablesProfile){
                                   ((VegetablesProfile)context).displayItemAndAmount();
                                }

                            }

                            else {

                                // On a failed save the dialog stays open, so the user can press
                                // add again.
                                spinKit.setVisibility(View.GONE);
                                Toast.makeText(context, "Error - Can't add to cart, please try again", Toast.LENGTH_SHORT).show();

                            }

                        }

                    }

//==============Add to CART END ===========================================================================================

                });

                dialog.show();
                // The window is stretched to full width, given a transparent background, pinned to
                // the bottom and given the dialog animation style once it is shown.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setGravity(Gravity.BOTTOM);

            }

        });

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Finds every row view once per holder, so binding only sets text and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView id,item_name,category,price,status,type,add,res_id,items,not_avail,brand,qty,mrp;
        public LinearLayout addLl;
        public ImageView imageView,image;
        public CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            id = (TextView)itemView.findViewById(R.id.id);
            item_name = (TextView)itemView.findViewById(R.id.item_name);
            category = (TextView)itemView.findViewById(R.id.category);
            price = (TextView)itemView.findViewById(R.id.price);
            status = (TextView)itemView.findViewById(R.id.status);
            type = (TextView)itemView.findViewById(R.id.type);
            imageView = (ImageView)itemView.findViewById(R.id.mark);
            add = (TextView)itemView.findViewById(R.id.add);
            addLl = (LinearLayout)itemView.findViewById(R.id.add_ll);
            res_id = (TextView)itemView.findViewById(R.id.res_id);
            items = (TextView)itemView.findViewById(R.id.items);
            not_avail = (TextView)itemView.findViewById(R.id.not_avail);
            brand = (TextView)itemView.findViewById(R.id.brand);
            qty = (TextView)itemView.findViewById(R.id.qty);
            mrp= (TextView)itemView.findViewById(R.id.mrp);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            image = (ImageView) itemView.findViewById(R.id.image);

            // Adds a strike-through line to the MRP text while keeping its existing paint flags.
            mrp.setPaintFlags(mrp.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);

        }
    }
}
