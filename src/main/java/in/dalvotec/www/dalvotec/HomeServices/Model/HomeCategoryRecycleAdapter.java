/*
 * Displays home-service categories from a list the caller passes in and keeps. Each row shows an
 * image loaded by Picasso and a title. The on_off and reason values of each entry are not read
 * here. Rows are inflated with the parent's context.
 */
package in.dalvotec.www.dalvotec.HomeServices.Model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.R;

import java.util.List;

import com.squareup.picasso.Picasso;

public class HomeCategoryRecycleAdapter extends RecyclerView.Adapter<HomeCategoryRecycleAdapter.MyViewHolder> {

    /**
     * Held by reference, so the owner's changes appear after a notify call.
     */
    private List<HomeCategoryList> OfferList;
    public Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);

        }
    }

    public HomeCategoryRecycleAdapter(Context context, List<HomeCategoryList> courseModalArrayList) {
        this.OfferList = courseModalArrayList;
        this.context = context;
    }

    @Override
    public HomeCategoryRecycleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent without attaching it gives the row layout params suited to
        // the RecyclerView, which attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_category_list, parent, false);
        return new HomeCategoryRecycleAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final HomeCategoryRecycleAdapter.MyViewHolder holder, int position) {

        final HomeCategoryList offerList = OfferList.get(position);
        Picasso.get().load(offerList.getImage()).into(holder.image, null);
        holder.title.setText(offerList.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list each time it is asked.
        return OfferList.size();
    }



}
