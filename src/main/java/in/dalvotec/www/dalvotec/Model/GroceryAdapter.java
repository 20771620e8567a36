/*
 * Shows a scrolling list of grocery orders, one row per GroceryList, and opens ItemDetailsGrocery
 * when a row is tapped. Each bind fills the order fields at once. It then reads the store node
 * Grocery/G<res_id> from Firebase once, and fills the store name, picture, speciality and dial
 * handler when that read returns. Item ids and view types both equal the position, so a holder is
 * only reused for its own position. The row has no track button, and the detail intent carries no
 * fee, tax or charge extras.
 */
package in.dalvotec.www.dalvotec.Model;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.ItemDetailsGrocery;
import in.dalvotec.www.dalvotec.R;

import java.util.List;

import com.squareup.picasso.Picasso;


public class GroceryAdapter extends RecyclerView.Adapter<GroceryAdapter.ordersViewHolder>
{
    /**
     * The caller's list is stored by reference and read on every count and bind.
     */
    private List<GroceryList> ordersList;
    private Context ctx;

    public GroceryAdapter(List<GroceryList> ordersList, Context ctx) {
        this.ordersList = ordersList;
        this.ctx = ctx;
        // Stable ids here are positions, so row identity holds only while the list order stays
        // fixed.
        setHasStableIds(true);
    }

    public int getItemCount() {
        return this.ordersList.size();
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Each position gets its own view type, so holders are never shared between positions.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public class ordersViewHolder extends RecyclerView.ViewHolder {

        public TextView status2, Status, OrderedDate, res_name, res_id, amount, call, spe, address, orderID, pay_mode2;
        public ImageView imageView;
        public LinearLayout ll;

        public ordersViewHolder(View view) {
            super(view);
            this.res_id = (TextView) view.findViewById(R.id.res_id);
            this.orderID = (TextView) view.findViewById(R.id.orderID);
            this.Status = (TextView) view.findViewById(R.id.status);
            this.status2 = (TextView) view.findViewById(R.id.status2);
            this.OrderedDate = (TextView) view.findViewById(R.id.orderDate);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
            this.res_name = (TextView) view.findViewById(R.id.res_name);
            this.amount = (TextView) view.findViewById(R.id.amount);
            this.pay_mode2 = (TextView) view.findViewById(R.id.pay_mode2);
            this.call = (TextView) view.findViewById(R.id.call);
            this.spe = (TextView) view.findViewById(R.id.spe);
            this.ll = (LinearLayout) view.findViewById(R.id.ll);
            this.address = (TextView) view.findViewById(R.id.address);
        }
    }

    public ordersViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the root's layout_ attributes are not applied.
        return new ordersViewHolder(LayoutInflater.from(this.ctx).inflate(R.layout.grocery_list, null));
    }

    public void onBindViewHolder(ordersViewHolder h, int i) {
        final GroceryList current = this.ordersList.get(i);
        h.orderID.setText(current.getOrder_id());
        h.res_id.setText(current.getRes_id());
        h.status2.setText(current.getStatus());
        h.pay_mode2.setText(current.getPay_mode());
        // Only Razorpay and COD get readable labels; other modes show as stored.
        String replacePay_mode = current.getPay_mode();
        if (replacePay_mode.equals("Razorpay")) {
            replacePay_mode = "Online Payment";
        }
        if (replacePay_mode.equals("COD")) {
            replacePay_mode = "Cash On Delivery";
        }
        final String finalPay_mode = replacePay_mode;
        // A total of 480 paid by Razorpay shows "₹ 480 Online Payment".
        h.amount.setText("\u20B9 " + current.getTot_amt() + " " + replacePay_mode);
        h.OrderedDate.setText(current.getDate_time());
        h.address.setText(current.getAddress());
        final String status = current.getStatus();
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // For res_id 7 this reads Grocery/G7.
        DatabaseReference childRef = root.child("Grocery").child("G" + current.getRes_id());
        // Holds the store image url for the row click; it is null until the Firebase read returns.
        final String[] imgurl = new String[1];
        childRef.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing store node leaves the name, picture, speciality and dial handler
                // untouched.
                if (dataSnapshot.exists()) {
                    String name = dataSnapshot.child("name").getValue().toString();
                    imgurl[0] = dataSnapshot.child("url").getValue().toString();
                    final String mob = dataSnapshot.child("mob").getValue().toString();
                    String spec = dataSnapshot.child("specialisation").getValue().toString();
                    h.res_name.setText(name);
                    Picasso.get().load(imgurl[0]).into(h.imageView, null);
                    h.call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the dialer prefilled with the store number. An exception from
                            // starting it is caught, and the tap then does nothing.
                            Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mob));
                            try {
                                ctx.startActivity(callIntent);
                            } catch (Exception e) {
                            }
                        }
                    });
                    h.spe.setText(spec);
                }
            }
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Codes 3, 4 and 9 hide only the call button here. Codes 7, 8 and any others leave the
        // label unchanged.
        if (status.equals("1")) {
            h.Status.setText("Waiting");
        }
        if (status.equals("2")) {
            h.Status.setText("Confirmed");
        }
        if (status.equals("3")) {
            h.Status.setText("Cancelled");
            h.call.setVisibility(View.GONE);
        }
        if (status.equals("4")) {
            h.Status.setText("Delivered");
            h.call.setVisibility(View.GONE);
        }
        if (status.equals("5")) {
            h.Status.setText("Pickup");
        }
        if (status.equals("6")) {
            h.Status.setText("Reached");
        }
        if (status.equals("9")) {
            h.Status.setText("Transaction Failed");
            h.call.setVisibility(View.GONE);
        }
        h.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, ItemDetailsGrocery.class);
                intent.putExtra("order_id", current.getOrder_id());
                // Label, name, speciality, address and date come from the views as shown at tap
                // time.
                intent.putExtra("status", h.Status.getText().toString());
                intent.putExtra("res_name", h.res_name.getText().toString());
                intent.putExtra("spe", h.spe.getText().toString());
                intent.putExtra("address", h.address.getText().toString());
                intent.putExtra("amount", current.getTot_amt());
                intent.putExtra("pay_mode", finalPay_mode);
                intent.putExtra("orderDate", h.OrderedDate.getText().toString());
                // Null if the row is tapped before the store read has finished.
                intent.putExtra("url", imgurl[0]);
                intent.putExtra("res_id", current.getRes_id());
                ctx.startActivity(intent);
            }
        });
    }
}
