/*
 * Shows each stored food cart row and lets the user raise or lower its quantity with plus and
 * minus buttons. Each change is written through DatabaseHelper, then copied into the row's
 * FoodCartList object and shown on screen. When the hosting context is a FoodCart, its item total,
 * tax and grand total texts are then refreshed. A shared preference flag "is" under
 * "is_discount_applied" equal to "yes" blocks every change and offers a dialog that clears the
 * cart. When a row's quantity reaches zero, it is removed from both the store and the list.
 */
package in.dalvotec.www.dalvotec.Model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Database.DatabaseHelper;
import in.dalvotec.www.dalvotec.FoodCart;
import in.dalvotec.www.dalvotec.R;

import java.util.List;

public class FoodCartAdapter extends RecyclerView.Adapter<FoodCartAdapter.MyViewHolder> {

    /**
     * Held by reference, so the removal done when a quantity reaches zero also changes the list
     * object the caller passed in.
     */
    public List<FoodCartList> lists;
    /**
     * Must be an Activity, since the close paths cast it to one. Only a FoodCart host gets its
     * totals refreshed.
     */
    public Context context;

    public FoodCartAdapter(List<FoodCartList> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item layout's root are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.cart_food_item_list, null);
        return new MyViewHolder(v);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

        // Numbers are joined with "" so setText gets text; setText with a bare int would look the
        // value up as a string resource id.
        final FoodCartList foodCartList = lists.get(position);
        myViewHolder.item_id.setText(foodCartList.getItem_id() + "");
        myViewHolder.order_number.setText(foodCartList.getOrder_id());
        myViewHolder.item_name.setText(foodCartList.getItem());
        myViewHolder.quantity.setText(foodCartList.getQuantity() + "");
        myViewHolder.sub_total.setText(foodCartList.getSub_total() + "");
        myViewHolder.category.setText(foodCartList.getCategory());
        myViewHolder.price.setText(foodCartList.getPrice() + "");

        // One helper is built per bind and shared by both click listeners of this row.
        final DatabaseHelper databaseHelper = new DatabaseHelper(context);

        // Single-element arrays let the click listeners below change the running values. A plain
        // local would have to stay final. Each stored change is written back to the item, so a
        // rebind starts from it. Example: quantity 2 at price 50 with sub_total 100; one
        // + click gives 3 and 150.
        final int[] quantity = {foodCartList.getQuantity()};
        final int price = foodCartList.getPrice();
        final int[] sub_total = {foodCartList.getSub_total()};

        myViewHolder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time, so a coupon applied after this row was bound
                // still blocks the change. The empty default means a missing flag counts as not
                // applied.
                SharedPreferences preferences = context.getSharedPreferences("is_discount_applied", Context.MODE_PRIVATE);
                String is_discount = preferences.getString("is", "");
                if (is_discount.equals("yes")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle("Oops!");
                    alertDialogBuilder
                            .setMessage("You can not change item once you applied the coupon code!")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setNegativeButton("CLEAR CART", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // When deleteAllRecordsFood returns false, the activity is
                                    // closed and the flag is set back to "no". commit writes it
                                    // synchronously before the click handler returns.
                                    boolean deleteAllRecords = databaseHelper.deleteAllRecordsFood();
                                    if (!deleteAllRecords) {
                                        ((Activity)context).finish();
                                        ((Activity)context).onBackPressed();
                                        SharedPreferences sharedPreferences = context.getSharedPreferences("is_discount_applied", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("is", "no");
                                        editor.commit();
                                    }
                                }
                            });
                    alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                    alertDialogBuilder.show();

                } else {
                    quantity[0]++;
                    sub_total[0] = sub_total[0] + price;

                    // The store receives the new absolute quantity and subtotal, not a delta. The
                    // item id is passed as a String.
                    boolean updateItem = databaseHelper.updateItemFood(String.valueOf(foodCartList.getItem_id()),
                            quantity[0], sub_total[0]);

                    // The error toast runs on a true result and leaves the row text unchanged. The
                    // arrays above already hold the new values, so the next click starts from
                    // them.
                    if (updateItem) {
                        Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                    } else {
                        // The model is updated right after the row text, so a later rebind of this
                        // position shows the same numbers.
                        displayQuantityAndSubTotal(quantity[0], sub_total[0], myViewHolder.quantity, myViewHolder.sub_total);
                        foodCartList.setQuantity(quantity[0]);
                        foodCartList.setSub_total(sub_total[0]);
                        // update the total cost in cart
                        if (context instanceof FoodCart) {
                            FoodCart foodCart = ((FoodCart) context);
                            // The item total comes from the database sum, not from this adapter's
                            // list, so it covers every stored cart row.
                            foodCart.itemTotalText.setText(foodCart.databaseHelper.getTotalAmountFood());
                            foodCart.updateTax();
                        }

                        // update the total cost in cart
                        if (context instanceof FoodCart) {
                            // This block runs after the one above, so the sum reads the item total
                            // just written.
                            FoodCart foodCart = ((FoodCart) context);

                            // Grand total is item total plus tax plus delivery charge, each parsed
                            // from its TextView. Each must hold a plain whole number, or parseInt
                            // throws. Example: 150 + 8 + 20 gives 178 in both grand total fields.
                            int sum = Integer.parseInt(foodCart.itemTotalText.getText().toString())
                                    + Integer.parseInt(foodCart.taxText.getText().toString());

                            sum = sum + Integer.parseInt(foodCart.deliveryChargesText.getText().toString());

                            foodCart.grandTotalText.setText("" + sum);
                            foodCart.grandTotalText2.setText("" + sum);
                        }
                    }
                }
            }
        });

        myViewHolder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = context.getSharedPreferences("is_discount_applied", Context.MODE_PRIVATE);
                String is_discount = preferences.getString("is", "");
                if (is_discount.equals("yes")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle("Oops!");
                    alertDialogBuilder
                            .setMessage("You can not change item once you applied the coupon code!")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setNegativeButton("CLEAR CART", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    boolean deleteAllRecords = databaseHelper.deleteAllRecordsFood();
                                    if (!deleteAllRecords) {
                                        ((Activity)context).finish();
                                        ((Activity)context).onBackPressed();
                                        SharedPreferences sharedPreferences = context.getSharedPreferences("is_discount_applied", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("is", "no");
                                        editor.commit();
                                    }
                                }
                            });
                    alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                    alertDialogBuilder.show();

                } else {
                    // The count is not floored here. The check below deletes the row when it lands
                    // on exactly 0.
                    quantity[0]--;
                    sub_total[0] = sub_total[0] - price;

                    boolean updateItem = databaseHelper.updateItemFood(String.valueOf(foodCartList.getItem_id()),
                            quantity[0], sub_total[0]);

                    if (updateItem) {
                        Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                    } else {
                        displayQuantityAndSubTotal(quantity[0], sub_total[0], myViewHolder.quantity, myViewHolder.sub_total);
                        foodCartList.setQuantity(quantity[0]);
                        foodCartList.setSub_total(sub_total[0]);
                        // update the total cost in cart
                        if (context instanceof FoodCart) {
                            FoodCart foodCart = ((FoodCart) context);
                            foodCart.itemTotalText.setText(foodCart.databaseHelper.getTotalAmountFood());
                            foodCart.updateTax();
                        }
                        // At zero, the row leaves the store and the list. notifyDataSetChanged
                        // rebinds every remaining row, so their listeners get positions that match
                        // the shortened list.
                        if (quantity[0] == 0) {
                            databaseHelper.deleteItemFood(String.valueOf(foodCartList.getItem_id()));
                            lists.remove(position);
                            notifyDataSetChanged();
                        }
                        // When the stored total reads "0", the cart screen is closed. finish does
                        // not stop this handler, so the grand total block below still runs.
                        if (databaseHelper.getTotalAmountFood().equals("0")) {
                            ((Activity)context).finish();
                            ((Activity)context).onBackPressed();

                        }

                        // update the total cost in cart
                        if (context instanceof FoodCart) {
                            FoodCart foodCart = ((FoodCart) context);

                            int sum = Integer.parseInt(foodCart.itemTotalText.getText().toString())
                                    + Integer.parseInt(foodCart.taxText.getText().toString());

                            sum = sum + Integer.parseInt(foodCart.deliveryChargesText.getText().toString());

                            foodCart.grandTotalText.setText("" + sum);
                            foodCart.grandTotalText2.setText("" + sum);
                        }
                    }
                }

            }
        });
    }

    // method to display the quantity and subtotal after the user
    // clicked on (+) or (-)
    public void displayQuantityAndSubTotal(int quant,
                                           int subtot,
                                           TextView quantity,
                                           TextView sub_total) {
        // Joining with "" turns the ints into text rather than resource ids. This is called only
        // on the path where the store update went through.
        quantity.setText("" + quant);
        sub_total.setText("" + subtot);
    }

    @Override
    public int getItemCount() {
        // Follows the shared list, so it shrinks when a row is removed at zero.
        return lists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView item_name, quantity, sub_total, item_id, type, category, order_number, price, plus, minus;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // findViewById returns null for an id missing from cart_food_item_list, and the bind
            // step would then throw on that field.
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            quantity = (TextView) itemView.findViewById(R.id.quantity);
            sub_total = (TextView) itemView.findViewById(R.id.sub_total);
            item_id = (TextView) itemView.findViewById(R.id.ID);
            type = (TextView) itemView.findViewById(R.id.type);
            category = (TextView) itemView.findViewById(R.id.category);
            order_number = (TextView) itemView.findViewById(R.id.order_number);
            price = (TextView) itemView.findViewById(R.id.price);
            plus = (TextView) itemView.findViewById(R.id.plus);
            minus = (TextView) itemView.findViewById(R.id.minus);
        }
    }
}
