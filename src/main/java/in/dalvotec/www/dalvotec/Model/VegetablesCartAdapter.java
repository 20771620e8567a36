/*
 * Shows each GroceryCartList entry of a cart as a row and lets the user raise or lower its
 * quantity in place. onBindViewHolder fills the row's text views, then attaches plus and minus
 * listeners that change the entry's quantity and sub-total, write both through
 * DatabaseHelper.updateItemMart, redraw the row via displayQuantityAndSubTotal and, when the
 * context is a VegetablesCart, ask it to refresh its amount and grand total. A minus step that
 * reaches zero deletes the item from the database and from the list, and a database total of "0"
 * closes the hosting activity.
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
import in.dalvotec.www.dalvotec.R;
import in.dalvotec.www.dalvotec.Vegetables.VegetablesCart;

import java.util.List;

public class VegetablesCartAdapter extends RecyclerView.Adapter<VegetablesCartAdapter.MyViewHolder> {
    /**
     * The same list object the caller passed in, so the removal in the minus handler also shrinks
     * the caller's list.
     */
    public List<GroceryCartList> lists;
    /**
     * Used to inflate rows, build toasts and the DatabaseHelper, and cast to VegetablesCart or
     * Activity, so the close-on-empty path needs an Activity here.
     */
    public Context context;

    public  class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView
                item_name,
                quantity,
                sub_total,
                item_id,
                type,
                category,
                order_number,
                price,
                item_weight,
                plus, minus;
        public MyViewHolder(View view) {
            super(view);
            item_name = view.findViewById(R.id.item_name);
            quantity = view.findViewById(R.id.quantity);
            sub_total = view.findViewById(R.id.sub_total);
            item_id = view.findViewById(R.id.ID);
            type = view.findViewById(R.id.type);
            category = view.findViewById(R.id.category);
            order_number = view.findViewById(R.id.order_number);
            price = view.findViewById(R.id.price);
            item_weight = view.findViewById(R.id.item_weight);
            plus = view.findViewById(R.id.plus);
            minus = view.findViewById(R.id.minus);
        }
    }

    @Override
    public VegetablesCartAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout attributes are not resolved
        // against the RecyclerView.
        View itemView_customer = LayoutInflater.from(context).inflate(R.layout.cart_vegetable_item_list, null);
        return new VegetablesCartAdapter.MyViewHolder(itemView_customer);
    }



    @Override
    public void onBindViewHolder(VegetablesCartAdapter.MyViewHolder holder, int position) {

        final GroceryCartList groceryCartList = lists.get(position);

        holder.item_id.setText("" + groceryCartList.getItem_id());
        holder.order_number.setText(groceryCartList.getOrder_id());
        holder.item_name.setText(groceryCartList.getItem());
        holder.quantity.setText("" + groceryCartList.getQuantity());
        holder.sub_total.setText("" + groceryCartList.getSub_total());
        holder.price.setText("" + groceryCartList.getPrice());
        holder.item_weight.setText(groceryCartList.getFood_brand());


        // A new helper per bind, captured by both listeners of this row.
        final DatabaseHelper databaseHelper = new DatabaseHelper(context);

        // Single-element arrays let the anonymous listeners change the captured values, and both
        // listeners share them so their steps add up: with quantity 2, price 30 and sub-total 60,
        // plus gives 3 and 90, then minus gives 2 and 60 again.
        final int[] quant = {groceryCartList.getQuantity()};
        final int[] price = {groceryCartList.getPrice()};
        final int[] total = {groceryCartList.getSub_total()};


        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quant[0] = quant[0] + 1;
                total[0] = total[0] + price[0];
                groceryCartList.setQuantity(quant[0]);
                groceryCartList.setSub_total(total[0]);

                // The returned boolean picks the branch below: true shows the toast, false redraws
                // the row and refreshes the totals.
                boolean isUpdatedDB = databaseHelper.updateItemMart(String.valueOf(groceryCartList.getItem_id()),quant[0], total[0]);

                if (isUpdatedDB) {
                    Toast.makeText(context,"Something went wrong, please try again",Toast.LENGTH_SHORT).show();
                } else {
                    displayQuantityAndSubTotal(quant[0], total[0], holder.quantity, holder.sub_total);

                    if(context instanceof VegetablesCart ) {
                        ((VegetablesCart) context).displayAmount();
                    }
                    // The grand total moves by one unit price instead of being recomputed from all
                    // rows.
                    if(context instanceof VegetablesCart ) {
                        ((VegetablesCart) context).displayGrandTotalPlus(price[0]);
                    }
                }


            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quant[0] = quant[0] - 1;
                total[0] = total[0] - price[0];
                groceryCartList.setQuantity(quant[0]);
                groceryCartList.setSub_total(total[0]);

                // The model is changed before this write, so it holds the new values whichever
                // branch follows.
                boolean isUpdatedDB = databaseHelper.updateItemMart(String.valueOf(groceryCartList.getItem_id()),quant[0], total[0]);

                if (isUpdatedDB) {
                    Toast.makeText(context,"Something went wrong, please try again",Toast.LENGTH_SHORT).show();
                } else {
                    displayQuantityAndSubTotal(quant[0], total[0], holder.quantity, holder.sub_total);

                    if(context instanceof VegetablesCart ) {
                        ((VegetablesCart) context).displayAmount();
                    }

                    // At zero the row is removed by the position captured at bind time, and
                    // notifyDataSetChanged redraws every row.
                    if (quant[0] == 0) {
                        databaseHelper.deleteItemMart(String.valueOf(groceryCartList.getItem_id()));
                        lists.remove(position);
                        notifyDataSetChanged();

                    }

                    // The database total is compared as the string "0"; when it matches, the
                    // context is cast to Activity and closed.
                    boolean isDBValueEmpty = databaseHelper.getTotalAmountMart().equals("0");

                    if(isDBValueEmpty) {
                        ((Activity) context).finish();
                        ((Activity) context).onBackPressed();
                    }

                    // Runs even after the close above, taking one unit price off the grand total.
                    if(context instanceof VegetablesCart ) {
                        ((VegetablesCart) context).displayGrandTotalMinus(price[0]);
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }
    public VegetablesCartAdapter(List<GroceryCartList> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }
    public void displayQuantityAndSubTotal(int quant, int total , TextView quantity, TextView sub_total) {
        quantity.setText("" + quant);
        sub_total.setText("" + total);
    }
}
