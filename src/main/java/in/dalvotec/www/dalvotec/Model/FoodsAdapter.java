/*
 * Shows a scrolling list of food orders, one row per FoodList, and links each row to order
 * details, the phone dialer and order tracking. onBindViewHolder fills the row from the order at
 * once. It then reads the restaurant node Restaurant/R<res_id> from Firebase once, and fills the
 * name, picture, speciality and dial handler when that read returns. The row and track click
 * handlers read texts the row shows at tap time, so what they pass on depends on whether that read
 * has finished. Item ids and view types both equal the position, so a holder is only reused for
 * the same position.
 */
package in.dalvotec.www.dalvotec.Model;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.ItemDetails;
import in.dalvotec.www.dalvotec.R;
import in.dalvotec.www.dalvotec.TrackOrder;

import java.util.List;

import com.squareup.picasso.Picasso;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public class FoodsAdapter extends RecyclerView.Adapter<FoodsAdapter.ordersViewHolder>
{
    /**
     * The caller's list is stored by reference, not copied, and read on every count and bind, so
     * changes to it show only after a notify call.
     */
    private List<FoodList> ordersList;
    private Context ctx;

    public FoodsAdapter(List<FoodList> ordersList, Context ctx) {
        this.ordersList = ordersList;
        this.ctx = ctx;
        // Stable ids let RecyclerView match rows by getItemId, and that id is the position, so
        // rows keep their identity only while the list order does not change.
        setHasStableIds(true);
    }

    public int getItemCount() {
        return this.ordersList.size();
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Returning the position gives every row its own view type, so the recycled pool never hands
     * one position's holder to another; a list of 50 orders uses 50 view types.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public class ordersViewHolder extends RecyclerView.ViewHolder {

        public TextView status2, Status, OrderedDate, res_name, res_id, amount, call, spe, address, track, orderID, pay_mode2;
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
            this.track = (TextView) view.findViewById(R.id.track);
        }
    }

    public ordersViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied
        // to the row.
        return new ordersViewHolder(LayoutInflater.from(this.ctx).inflate(R.layout.foods_list, null));
    }

    public void onBindViewHolder(ordersViewHolder h, int i) {
        final FoodList current = this.ordersList.get(i);
        h.orderID.setText(current.getOrder_id());
        h.res_id.setText(current.getRes_id());
        h.status2.setText(current.getStatus());
        h.pay_mode2.setText(current.getPay_mode());
        // The raw mode is also written to pay_mode2. Only the two known codes get a readable
        // label, and any other mode is shown as stored.
        String replacePay_mode = current.getPay_mode();
        if (replacePay_mode.equals("Razorpay")) {
            replacePay_mode = "Online Payment";
        }
        if (replacePay_mode.equals("COD")) {
            replacePay_mode = "Cash On Delivery";
        }
        // Copied into a final local so the row click handler can pass the label on.
        final String finalPay_mode = replacePay_mode;
        // Example: a total of 250 with mode COD shows "₹ 250 Cash On Delivery".
        h.amount.setText("\u20B9 " + current.getTot_amt() + " " + replacePay_mode);
        h.OrderedDate.setText(current.getDate_time());
        h.address.setText(current.getAddress());
        final String status = current.getStatus();
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // For res_id 12 this reads Restaurant/R12.
        DatabaseReference childRef = root.child("Restaurant").child("R" + current.getRes_id());
        // One-element array so the async callback can store the image url for the row click
        // handler; it stays null until the read returns.
        final String[] imgurl = new String[1];
        // The read runs once, and its callback fills the row later on the main thread, after the
        // status block below has run.
        childRef.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If the node is absent, the name, picture, speciality and dial handler are left
                // as they were.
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
                            // Opens the dialer with the number filled in rather than placing the
                            // call. Any exception from starting it is caught, and the tap then
                            // does nothing.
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
        // Status codes map to labels. Cancelled, delivered and failed orders (3, 4 and 9) also
        // hide the track and call buttons. Any other code, such as 8, leaves the label as it was.
        if (status.equals("1")) {
            h.Status.setText("Waiting");
        }
        if (status.equals("2")) {
            h.Status.setText("Confirmed");
        }
        if (status.equals("3")) {
            h.Status.setText("Cancelled");
            h.track.setVisibility(View.GONE);
            h.call.setVisibility(View.GONE);
        }
        if (status.equals("4")) {
            h.Status.setText("Delivered");
            h.track.setVisibility(View.GONE);
            h.call.setVisibility(View.GONE);
        }
        if (status.equals("5")) {
            h.Status.setText("Picked up");
        }
        if (status.equals("6")) {
            h.Status.setText("Reached");
        }
        if (status.equals("7")) {
            h.Status.setText("Driver allotted");
        }
        if (status.equals("9")) {
            h.Status.setText("Transaction Failed");
            h.track.setVisibility(View.GONE);
            h.call.setVisibility(View.GONE);
        }
        h.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, ItemDetails.class);
                intent.putExtra("order_id", current.getOrder_id());
                // Status, name, speciality and date are taken from the views, so a tap before the
                // restaurant read returns passes the layout's own name and speciality text.
                intent.putExtra("status", h.Status.getText().toString());
                intent.putExtra("res_name", h.res_name.getText().toString());
                intent.putExtra("spe", h.spe.getText().toString());
                intent.putExtra("address", h.address.getText().toString());
                intent.putExtra("amount", current.getTot_amt());
                intent.putExtra("pay_mode", finalPay_mode);
                intent.putExtra("orderDate", h.OrderedDate.getText().toString());
                // Null if the row is tapped before the restaurant read has returned.
                intent.putExtra("url", imgurl[0]);
                intent.putExtra("res_id", current.getRes_id());
                intent.putExtra("dis_delfee_amt", current.getDis_delfee_amt());
                intent.putExtra("gst", current.getGst());
                intent.putExtra("charges", current.getCharges());
                ctx.startActivity(intent);
            }
        });
        h.track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TrackOrder gets the price and order id through the TrackOrder preferences, not
                // intent extras. commit writes them synchronously, so they are stored before the
                // activity starts.
                SharedPreferences prefs = ctx.getSharedPreferences("TrackOrder", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                // price holds the displayed amount text, currency sign and payment label included,
                // for example "₹ 250 Cash On Delivery".
                edit.putString("price", h.amount.getText().toString());
                edit.putString("orderID", current.getOrder_id());
                edit.commit();
                Intent intent = new Intent(ctx, TrackOrder.class);
                ctx.startActivity(intent);
            }
        });
    }
}
