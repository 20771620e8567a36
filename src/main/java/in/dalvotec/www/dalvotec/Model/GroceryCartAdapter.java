/*
 * Shows the grocery cart rows and lets the user change each item's quantity with plus and minus. A
 * tap updates the bound GroceryCartList, stores the new quantity and subtotal through
 * DatabaseHelper, and redraws the row. When the host is GroceryCart, it also recomputes that
 * activity's item total and grand totals from its text fields and the stored cart total. Taking a
 * quantity to zero deletes the item from storage and from the list. Once the stored total reads
 * "0", the host activity is closed.
 */
package in.dalvotec.www.dalvotec.Model;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Database.DatabaseHelper;
import in.dalvotec.www.dalvotec.GroceryCart;
import in.dalvotec.www.dalvotec.R;

import java.util.List;

public class GroceryCartAdapter extends RecyclerView.Adapter<GroceryCartAdapter.MyViewHolder>
{
    public Context context;
    /**
     * The same list the caller passed in; minus taps remove entries from it.
     */
    public List<GroceryCartList> lists;

    public GroceryCartAdapter(List<GroceryCartList> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView item_name, quantity, sub_total, item_id, type, category, order_number, price, item_weight, plus, minus;

        public MyViewHolder(View view) {
            super(view);
            this.item_name = (TextView) view.findViewById(R.id.item_name);
            this.quantity = (TextView) view.findViewById(R.id.quantity);
            this.sub_total = (TextView) view.findViewById(R.id.sub_total);
            this.item_id = (TextView) view.findViewById(R.id.ID);
            this.type = (TextView) view.findViewById(R.id.type);
            this.category = (TextView) view.findViewById(R.id.category);
            this.order_number = (TextView) view.findViewById(R.id.order_number);
            this.price = (TextView) view.findViewById(R.id.price);
            this.item_weight = (TextView) view.findViewById(R.id.item_weight);
            this.plus = (TextView) view.findViewById(R.id.plus);
            this.minus = (TextView) view.findViewById(R.id.minus);
        }
    }

    public int getItemCount() {
        return this.lists.size();
    }

    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the root's layout_ attributes are not applied.
        return new MyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.cart_grocery_item_list, null));
    }

    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final GroceryCartList groceryCartList = lists.get(position);
        // Numbers are joined with "" so that setText gets a string; a bare int would be read as a
        // resource id.
        holder.item_id.setText(groceryCartList.getItem_id() + "");
        holder.order_number.setText(groceryCartList.getOrder_id());
        holder.item_name.setText(groceryCartList.getItem());
        holder.quantity.setText(groceryCartList.getQuantity() + "");
        holder.sub_total.setText(groceryCartList.getSub_total() + "");
        holder.price.setText(groceryCartList.getPrice() + "");
        // The weight view shows the food_brand value.
        holder.item_weight.setText(groceryCartList.getFood_brand());
        // One helper per bind, shared by the plus and minus handlers of this row.
        final DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // Quantity and subtotal are one-element arrays so the click listeners can change them.
        // They start from the bound item, and each tap writes them back to it, so a rebind starts
        // from the last tap. With price 40, quantity 2 and subtotal 80, one plus tap gives 3 and 120.
        final int[] quantity = {groceryCartList.getQuantity()};
        final int price = groceryCartList.getPrice();
        final int[] subtotal = {groceryCartList.getSub_total()};
        holder.plus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                quantity[0]++;
                subtotal[0] = subtotal[0] + price;
                groceryCartList.setQuantity(quantity[0]);
                groceryCartList.setSub_total(subtotal[0]);
                // A true result shows the error toast and skips the redraw and the totals. The
                // item's quantity and subtotal were already changed before the call.
                if (databaseHelper.updateItemMart(String.valueOf(groceryCartList.getItem_id()), quantity[0], subtotal[0])) {
                    Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                } else {
                    displayQuantityAndSubTotal(quantity[0], subtotal[0], holder.quantity, holder.sub_total);
                    // grandTotal2 is rebuilt from the stored cart total, which already includes
                    // this update, plus delivery: a stored 240 with delivery 30 gives 270.
                    if (context instanceof GroceryCart) {
                        ((GroceryCart) context).grandTotal2.setText("" + (Integer.parseInt(((GroceryCart) context).databaseHelper.getTotalAmountMart()) + Integer.parseInt(((GroceryCart) context).deliveryCharges.getText().toString())));
                    }
                    if (context instanceof GroceryCart) {
                        int total = price;
                        // itemTotal must hold plain integer text for parseInt. Each plus adds one
                        // unit price to it; the grand total is that plus the delivery charge.
                        int val = Integer.parseInt(((GroceryCart) context).itemTotal.getText().toString()) + total;
                        ((GroceryCart) context).itemTotal.setText("" + val);
                        ((GroceryCart) context).grandTotal.setText("" + (val + Integer.parseInt(((GroceryCart) context).deliveryCharges.getText().toString())));
                    }
                }
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                quantity[0]--;
                subtotal[0] = subtotal[0] - price;
                groceryCartList.setQuantity(quantity[0]);
                groceryCartList.setSub_total(subtotal[0]);

                // As with plus, a true result shows the toast and leaves the row and totals as
                // they were, after the item itself has changed.
                if (databaseHelper.updateItemMart(String.valueOf(groceryCartList.getItem_id()), quantity[0], subtotal[0])) {
                    Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                } else {
                    displayQuantityAndSubTotal(quantity[0], subtotal[0], holder.quantity, holder.sub_total);
                    if (context instanceof GroceryCart) {
                        ((GroceryCart) context).grandTotal2.setText("" + (Integer.parseInt(((GroceryCart) context).databaseHelper.getTotalAmountMart()) + Integer.parseInt(((GroceryCart) context).deliveryCharges.getText().toString())));
                    }
                    // At zero the item is removed from storage and from the list at the position
                    // captured at bind time. notifyDataSetChanged rebinds every row, so the
                    // remaining handlers get current positions.
                    if (quantity[0] == 0) {
                        databaseHelper.deleteItemMart(String.valueOf(groceryCartList.getItem_id()));
                        lists.remove(position);
                        notifyDataSetChanged();
                    }
                    // Checked after the delete, so removing the last item can close the cart. Both
                    // finish and onBackPressed are called on the host.
                    if (databaseHelper.getTotalAmountMart().equals("0")) {
                        ((Activity) context).finish();
                        ((Activity) context).onBackPressed();
                    }

                    if (context instanceof GroceryCart) {
                        int total = price;
                        // Mirrors the plus step. An itemTotal of 240 with a unit price of 40 gives
                        // 200, and with delivery 30 grandTotal shows 230. This also runs after the
                        // host was asked to finish.
                        int val = Integer.parseInt(((GroceryCart) context).itemTotal.getText().toString()) - total;
                        ((GroceryCart) context).itemTotal.setText("" + val);
                        ((GroceryCart) context).grandTotal.setText("" + (val + Integer.parseInt(((GroceryCart) context).deliveryCharges.getText().toString())));
                    }
                }
            }
        });
    }

    /**
     * Writes both ints as text into the given row views.
     */
    public void displayQuantityAndSubTotal(int quantity, int subtotal, TextView holderQuantity, TextView holderSubTotal) {
        holderQuantity.setText(quantity + "");
        holderSubTotal.setText(subtotal + "");
    }
}
