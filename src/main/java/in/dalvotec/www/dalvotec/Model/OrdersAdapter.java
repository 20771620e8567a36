/*
 * Shows OrdersList entries in a RecyclerView, one row per order, with its id, order ID, status,
 * date and brand texts and a fixed image. Tapping a row starts the Order activity with that row's
 * order ID as the orderID extra. Item ids and view types both equal the position.
 */
package in.dalvotec.www.dalvotec.Model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Order;
import in.dalvotec.www.dalvotec.R;

import java.util.List;

import com.squareup.picasso.Picasso;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ordersViewHolder> {
    private Context ctx;
    private List<OrdersList> ordersList;

    public OrdersAdapter(Context ctx, List<OrdersList> ordersList) {
        this.ctx = ctx;
        this.ordersList = ordersList;
        // Stable ids come from getItemId, which returns the position, so an id follows the slot
        // rather than the order, and inserting or removing entries shifts the ids.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives each position its own type, so a holder is
        // reused only for the same position.
        return  position;
    }

    @Override
    public ordersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.orders_list, null);
        return new ordersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ordersViewHolder holder, int position) {
        OrdersList ordersList1= ordersList.get(position);
        holder.id.setText(ordersList1.getId());
        holder.orderID.setText(ordersList1.getOrderID());
        holder.Status.setText(ordersList1.getStatus());
        holder.OrderedDate.setText(ordersList1.getOrderDate());
        holder.brand.setText(ordersList1.getBrand());
        holder.show_brand.setText(ordersList1.getShow_brand());
        Picasso.get().load("https://shop.example/logo/jar.png").into(holder.imageView, null);
        // The order ID is read back from the view just bound and captured for the click listener,
        // which is replaced on every bind.
        String getOrderId = holder.orderID.getText().toString();

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ctx, Order.class);
                i.putExtra("orderID", getOrderId);
                ctx.startActivity(i);
            }
        });

        String status = holder.Status.getText().toString();
        // Only the exact lowercase status cancelled is rewritten for display; every other status
        // shows as stored.
        if (status.equals("cancelled")){

            holder.Status.setText("Cancelled");


        }

    }


    @Override
    public int getItemCount() {
        return ordersList.size();
    }

    public class ordersViewHolder extends RecyclerView.ViewHolder {
        public TextView id,orderID,Status,OrderedDate,brand,show_brand;
        public LinearLayout ll;
        public ImageView imageView;
        public FrameLayout frameLayout;

        public ordersViewHolder(View itemView) {
            super(itemView);

            id = itemView.findViewById(R.id.id);
            orderID = itemView.findViewById(R.id.orderID);
            Status = itemView.findViewById(R.id.status);
            ll = itemView.findViewById(R.id.ll);
            OrderedDate = itemView.findViewById(R.id.orderDate);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            brand = itemView.findViewById(R.id.brand);
            show_brand = itemView.findViewById(R.id.show_brand);

        }
    }
}
