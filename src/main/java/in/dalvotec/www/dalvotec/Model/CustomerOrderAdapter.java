/*
 * RecyclerView adapter for a customer's jar card: each row, inflated from list_customer_order,
 * shows one CustomerOrderList's date, sold, empty and balance texts, and the row count is the list
 * size.
 */
package in.dalvotec.www.dalvotec.Model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.R;

import java.util.List;

/**
 * Lists the days of the customer's jar card, one row a day.
 */
public class CustomerOrderAdapter extends RecyclerView.Adapter<CustomerOrderAdapter.MyViewHolder> {
    /**
     * This list is read on every bind and count, so changes to it show only after the adapter is
     * notified.
     */
    public List<CustomerOrderList> lists;
    public Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView date, sold, empty, balance;

        public MyViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.card_date);
            sold = view.findViewById(R.id.card_sold);
            empty = view.findViewById(R.id.card_empty);
            balance = view.findViewById(R.id.card_balance);
        }
    }

    /**
     * Takes a raw List; an element that is not a CustomerOrderList fails with ClassCastException
     * only when its row is bound.
     */
    public CustomerOrderAdapter(Context context, List lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_customer_order, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The texts are set exactly as stored, and the url field is not displayed.
        CustomerOrderList order = lists.get(position);
        holder.date.setText(order.date);
        holder.sold.setText(order.sold);
        holder.empty.setText(order.empty);
        holder.balance.setText(order.balance);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }
}
