/*
 * Lists the lines of one order in a RecyclerView. Each ItemList's name and quantity are shown as
 * given, and its price and subtotal are shown after a rupee sign and a space.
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

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ordersViewHolder> {

    private Context ctx;

    private List<ItemList> ordersList;

    public ItemAdapter(List<ItemList> ordersList, Context ctx) {
        this.ordersList = ordersList;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public ordersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_details_list,null);

        return new ordersViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ordersViewHolder holder, int position) {

        // Values are Strings, so setText shows them as text rather than treating them as resource
        // IDs. Example: price "40" shows as the rupee sign followed by " 40".
        ItemList ordersList1 = ordersList.get(position);
        holder.item_name.setText(ordersList1.getItem_name());
        holder.quantity.setText(ordersList1.getQuantity());
        holder.price.setText("\u20B9 "+ordersList1.getPrice());
        holder.subtotal.setText("\u20B9 "+ordersList1.getSubtotal());

    }

    @Override
    public int getItemCount() {
        return ordersList.size();
    }


    /**
     * Finds the four text views once per holder, so binding only sets text.
     */
    public class ordersViewHolder extends RecyclerView.ViewHolder{

        public TextView item_name, quantity, price, subtotal;

        public ordersViewHolder(View itemView) {
            super(itemView);

            item_name = (TextView) itemView.findViewById(R.id.name);
            quantity = (TextView) itemView.findViewById(R.id.quantity);
            price = (TextView) itemView.findViewById(R.id.price);
            subtotal = (TextView) itemView.findViewById(R.id.subtotal);

        }
    }


}
