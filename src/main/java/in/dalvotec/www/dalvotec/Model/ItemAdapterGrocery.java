/*
 * Lists the lines of one grocery order in a RecyclerView. Each ItemListGrocery's name, quantity,
 * weight and brand are shown as given, and its price and subtotal are shown after a rupee sign and
 * a space, using the grocery row layout.
 */
package in.dalvotec.www.dalvotec.Model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.R;

import java.util.List;

public class ItemAdapterGrocery extends RecyclerView.Adapter<ItemAdapterGrocery.ordersViewHolder> {

    private Context ctx;

    private List<ItemListGrocery> ordersList;

    public ItemAdapterGrocery(List<ItemListGrocery> ordersList, Context ctx) {
        this.ordersList = ordersList;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public ordersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_details_list_grocery,null);

        return new ordersViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ordersViewHolder holder, int position) {

        // All six values are Strings, so setText shows them as text, not as resource IDs. Example:
        // subtotal "120" is shown as the rupee sign followed by " 120".
        ItemListGrocery ordersList1 = ordersList.get(position);
        holder.item_name.setText(ordersList1.getItem_name());
        holder.quantity.setText(ordersList1.getQuantity());
        holder.item_weight.setText(ordersList1.getItem_weight());
        holder.food_brand.setText(ordersList1.getFood_brand());
        holder.price.setText("\u20B9 "+ordersList1.getPrice());
        holder.subtotal.setText("\u20B9 "+ordersList1.getSubtotal());

    }

    @Override
    public int getItemCount() {
        return ordersList.size();
    }


    /**
     * Finds the six text views once per holder, so each bind only sets text.
     */
    public class ordersViewHolder extends RecyclerView.ViewHolder{

        public TextView item_name, quantity, item_weight, food_brand, price, subtotal;

        public ordersViewHolder(View itemView) {
            super(itemView);

            item_name = (TextView) itemView.findViewById(R.id.name);
            quantity = (TextView) itemView.findViewById(R.id.quantity);
            item_weight = (TextView) itemView.findViewById(R.id.item_weight);
            food_brand = (TextView) itemView.findViewById(R.id.food_brand);
            price = (TextView) itemView.findViewById(R.id.price);
            subtotal = (TextView) itemView.findViewById(R.id.subtotal);

        }
    }


}
