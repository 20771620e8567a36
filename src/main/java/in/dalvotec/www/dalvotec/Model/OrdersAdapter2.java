/*
 * Feeds a RecyclerView with order rows built from a list of OrdersList2 records.
 * onCreateViewHolder inflates the orders_list2 layout and the holder looks up its child views
 * once; onBindViewHolder then copies one record's fields into those views, loads a fixed remote
 * image with Picasso and makes the row open the Order2 activity with the order ID. The context
 * given to the constructor is used both to inflate rows and to start that activity. Item IDs and
 * view types are both the row position.
 */
package in.dalvotec.www.dalvotec.Model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Order2;
import in.dalvotec.www.dalvotec.R;

import java.util.List;

import com.squareup.picasso.Picasso;

public class OrdersAdapter2 extends RecyclerView.Adapter<OrdersAdapter2.ordersViewHolder> {

    //this context we will use to inflate the layout
    private Context ctx;

    //we are storing all the orders in a list
    private List<OrdersList2> ordersList2;


    @Override
    public void onBindViewHolder(ordersViewHolder holder, final int position) {

        //getting the order of the specified position
        OrdersList2 ol = ordersList2.get(position);

        //binding the data with the viewholder views
        holder.orderID.setText(ol.getOrderID());
        holder.Status.setText(ol.getStatus());
        holder.OrderDate.setText(ol.getOrderDate());
        holder.ID.setText(ol.getId());
        holder.brand.setText(ol.getBrand());
        holder.show_brand.setText(ol.getShow_brand());

        Picasso.get().load("https://emepartner.com/logo/bottles.png").into(holder.imageView, null);

        // Read back from the TextView just filled at this position and captured as final, so each
        // row's listener sends its own order ID.
        final String getOrderId = holder.orderID.getText().toString();
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(ctx, Order2.class);

                // Order2 receives the ID under the extra key "orderID".
                i.putExtra("orderID", getOrderId);
                ctx.startActivity(i);

            }
        });


//        For cancelled orders
        if (holder.Status.getText().toString().equals("cancelled"))
        {
            // Only the exact lowercase value "cancelled" is rewritten for display; any other
            // status shows as stored.
            holder.Status.setText("Cancelled");
        }


    }

    public OrdersAdapter2(Context ctx, List<OrdersList2> ordersList2) {
        this.ctx = ctx;
        this.ordersList2 = ordersList2;
        // Stable IDs come from getItemId, which returns the position, so a row's ID follows where
        // it sits in the list.
        setHasStableIds(true);

    }


    @Override
    public int getItemCount() {
        // The list is kept by reference, so the count always reflects its current size.
        return ordersList2.size();
    }


    @Override
    public ordersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated without a parent; the RecyclerView attaches the returned view itself.
        View view = inflater.inflate(R.layout.orders_list2, null);
        return new ordersViewHolder(view);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is only recycled for the same
        // position.
        return position;
    }

    public class ordersViewHolder extends RecyclerView.ViewHolder {

        public TextView orderID;
        public TextView Status;
        public TextView OrderDate;
        public TextView ID;
        public LinearLayout ll;
        public ImageView imageView;
        public TextView brand;
        public TextView show_brand;


        public ordersViewHolder(View itemView) {
            super(itemView);

            // The layout must hold views with these IDs of matching types, or the casts fail here.
            orderID = itemView.findViewById(R.id.orderID);
            Status = itemView.findViewById(R.id.status);
            OrderDate = itemView.findViewById(R.id.orderDate);
            ID = itemView.findViewById(R.id.id);

            ll = itemView.findViewById(R.id.ll);
            imageView = itemView.findViewById(R.id.imageView);
            brand = itemView.findViewById(R.id.brand);
            show_brand = itemView.findViewById(R.id.show_brand);

        }
    }
}
