/*
 * Shows grocery brands from a list the caller owns, each row with the brand name and a logo loaded
 * by Picasso. Tapping a logo asks the hosting screen for that brand's items. A GroceryProfile host
 * has its item list reset, its heading set and a new Volley request sent, with listeners that hold
 * the host. A VegetablesProfile host gets loadOrders3 with the brand name. Hosts of any other type
 * ignore the tap, so the adapter must be built with the activity itself as its Context.
 */
package in.dalvotec.www.dalvotec.Grocery.Model;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Grocery.GroceryProfile;
import in.dalvotec.www.dalvotec.Grocery.ProfileErrorToastListener;
import in.dalvotec.www.dalvotec.Grocery.ProfileItemsListener;
import in.dalvotec.www.dalvotec.Grocery.ProfileItemsRefreshListener;
import in.dalvotec.www.dalvotec.Grocery.ProfileToastErrorListener;
import in.dalvotec.www.dalvotec.R;
import in.dalvotec.www.dalvotec.Vegetables.VegetablesProfile;

import java.util.List;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.squareup.picasso.Picasso;

public class GroceryBrandAdapter extends RecyclerView.Adapter<GroceryBrandAdapter.MyViewHolder> {
    /**
     * Held by reference and read on every bind and count, so the owner must call a notify method
     * after changing it.
     */
    private List<GroceryBrandList> ordersList;
    /**
     * Also used at click time to find the host screen by its type.
     */
    private Context ctx;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView name;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            name = (TextView) view.findViewById(R.id.name);
        }
    }


    public GroceryBrandAdapter(List<GroceryBrandList> ordersList, Context context) {
        this.ordersList = ordersList;
        this.ctx = context;
        // Because getItemId returns the position, the stable ids here follow the row index rather
        // than the brand.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for a row at the same
        // position.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(ctx).inflate(R.layout.grocery_brand_layout, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final GroceryBrandList orderList = ordersList.get(position);

        holder.name.setText(orderList.getBrand_name());
        // No success or error callback is attached, so the image view simply stays as it was if
        // loading fails.
        Picasso.get().load(orderList.getUrl()).into(holder.imageView, null);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ctx instanceof GroceryProfile) {
                    final GroceryProfile gp = (GroceryProfile) ctx;
                    final String category = orderList.getBrand_name();

                    // Reload the profile's items filtered by the selected brand
                    if (gp.items.size() > 0) {
                        // Clearing and notifying before the request empties the visible list at
                        // once, so the previous brand's items do not stay on screen while the new
                        // ones load.
                        gp.items.clear();
                        gp.itemAdapter.notifyDataSetChanged();
                        LinearLayout l = (LinearLayout) gp.findViewById(R.id.not_order);
                        if (l.getVisibility() == View.VISIBLE) {
                            l.setVisibility(View.GONE);
                        }

                        gp.categoryText.setText(category);
                        // Uri.encode escapes the brand for the query string, e.g. Fresh Farm
                        // becomes Fresh%20Farm; shopId comes from the host.
                        String url = "https://backend.example/grocery/grocery_item3.php?id=" + gp.shopId + "&brand=" + Uri.encode(category);
                        gp.progressBar.setVisibility(View.VISIBLE);
                        StringRequest stringRequest = new StringRequest(url, new ProfileItemsListener(gp),
                                new ProfileErrorToastListener(gp));
                        // A new request queue is created on each tap.
                        Volley.newRequestQueue(gp).add(stringRequest);

                    } else {
                        // With no items there is nothing to clear. Child views are dropped only
                        // when the empty notice was visible, and the response goes to the refresh
                        // listener instead.
                        LinearLayout l = (LinearLayout) gp.findViewById(R.id.not_order);
                        if (l.getVisibility() == View.VISIBLE) {
                            l.setVisibility(View.GONE);
                            gp.itemRecyclerView.removeAllViewsInLayout();
                        }

                        gp.categoryText.setText(category);
                        String url = "https://backend.example/grocery/grocery_item3.php?id=" + gp.shopId + "&brand=" + Uri.encode(category);
                        gp.progressBar.setVisibility(View.VISIBLE);
                        StringRequest stringRequest = new StringRequest(url, new ProfileItemsRefreshListener(gp),
                                new ProfileToastErrorListener(gp));
                        Volley.newRequestQueue(gp).add(stringRequest);

                    }
                } else if (ctx instanceof VegetablesProfile) {
                    final VegetablesProfile gp = (VegetablesProfile) ctx;
                    // VegetablesProfile does its own loading and receives only the brand name.
                    gp.loadOrders3(orderList.getBrand_name());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return ordersList.size();
    }
}
