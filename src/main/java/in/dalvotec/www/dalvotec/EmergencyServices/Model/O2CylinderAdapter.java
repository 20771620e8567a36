/*
 * Binds oxygen cylinder store entries to RecyclerView rows that show name, address, cylinder count
 * and one fixed logo image, with call and navigate buttons. Call opens the dialer with the store's
 * mobile number. Navigate builds a Google Maps directions link from the user's coordinates to the
 * store's lat and lng. O2CylinderStores saves those user coordinates in the "latlng"
 * SharedPreferences, so directions have a start point only after a location has been saved.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.Model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.R;

import java.util.List;

import com.squareup.picasso.Picasso;

public class O2CylinderAdapter extends RecyclerView.Adapter<O2CylinderAdapter.ordersViewHolder> {

    private List<O2CylinderList> ordersList;
    private Context ctx;

    public O2CylinderAdapter(List<O2CylinderList> ordersList, Context ctx){
        this.ordersList = ordersList;
        this.ctx = ctx;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return ordersList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, which matches setHasStableIds in the constructor.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so holders are never shared
        // between positions.
        return position;
    }


    @Override
    public void onBindViewHolder(ordersViewHolder holder, int position) {
        final O2CylinderList o2CylinderList = (ordersList.get(position));
        holder.name.setText(o2CylinderList.getName());
        holder.address.setText(o2CylinderList.getAddress());
        // The count is a String, so this calls setText(CharSequence) and shows the text as
        // received, not a resource id.
        holder.no_of_cylinders.setText(o2CylinderList.getNo_of_cylinder());

        // Every row loads the same image. Picasso fetches it asynchronously and caches it, and the
        // null callback means load failures are not reported.
        String imageUrl = "https://partner-portal.example/logo/o2.jpg";
        Picasso imageLoader = Picasso.get();
        imageLoader.load(imageUrl).into(holder.imageView, null);

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + o2CylinderList.getMobile()));
                try{
                    ctx.startActivity(dialIntent);
                }catch(Exception e){
                }
            }
        });

        holder.navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty lat string means the store has no location, so a toast is shown and no
                // map opens. lng is not checked.
                if(o2CylinderList.getLat().equals("")){
                    Toast toast = Toast.makeText(ctx, "Location not available", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
                SharedPreferences pref = ctx.getSharedPreferences("latlng", Context.MODE_PRIVATE);
                // The empty defaults apply when no location has been saved yet. In that case the
                // link reads, for example, saddr=,&daddr=12.9,77.6.
                String sourceLat = pref.getString("latitude", "");
                String sourceLng = pref.getString("longitude", "");
                String destLat = o2CylinderList.getLat();
                String destLng = o2CylinderList.getLng();
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?" +
                                "saddr=" + sourceLat + "," + sourceLng + "&daddr=" + destLat + "," + destLng));
                // Opens whatever app handles the maps link, such as a maps app or a browser.
                ctx.startActivity(intent);

            }
        });
    }

    @Override
    public ordersViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        // Inflated with a null parent, as in BloodDonorAdapter, so the row root gets no layout
        // params from the RecyclerView.
        View v = LayoutInflater.from(ctx).inflate(R.layout.o2_stores_list, null);
        ordersViewHolder vh = new ordersViewHolder(v);
        return vh;
    }

    public static class ordersViewHolder extends RecyclerView.ViewHolder {
        public TextView name, address, no_of_cylinders;
        public ImageView imageView;
        public Button call, navigate;


        public ordersViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            address = v.findViewById(R.id.address);
            no_of_cylinders = v.findViewById(R.id.no_of_cylinders);
            imageView = v.findViewById(R.id.imageView);
            call = v.findViewById(R.id.call);
            navigate = v.findViewById(R.id.navigate);
        }
    }

}
