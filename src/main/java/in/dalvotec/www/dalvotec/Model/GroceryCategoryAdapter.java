/*
 * Despite its name, this is a row view holder. It holds the row's name text and, when a click
 * reaches it, calls the stored ItemClickListener and shows the row's adapter position in a toast.
 */
package in.dalvotec.www.dalvotec.Model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import listeners.ItemClickListener;

import in.dalvotec.www.dalvotec.R;

public class GroceryCategoryAdapter extends RecyclerView.ViewHolder implements View.OnClickListener{

    public TextView name;
    public ItemClickListener itemClickListener;
    public Context context;
    public GroceryCategoryAdapter(View itemView, Context ctx) {
        super(itemView);

        name = (TextView) itemView.findViewById(R.id.name);
        context = ctx;
    }

    @Override
    public void onClick(View v) {
        ItemClickListener listener = itemClickListener;
        getAdapterPosition();
        // setItemClickListener must have been called first, because the listener field starts
        // null.
        listener.onClick();
        Toast.makeText(context, String.valueOf(getAdapterPosition()), Toast.LENGTH_SHORT).show();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
