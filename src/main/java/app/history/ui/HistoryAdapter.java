/*
 * Adapter for a list of text entries, each row inflated from item_last_request with a title and a
 * delete icon. Taps on a row and on its delete icon are forwarded to itemListener with the adapter
 * position and the clicked view. Before the call, the view's tag is set to that row's item.
 */
package app.history.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import resources.HistoryLayouts;
import resources.HistoryViewIds;

public final class HistoryAdapter extends BaseFilterableAdapter<String, RecyclerView.ViewHolder> {

    /**
     * Must be set before any row is clicked, since the click handlers call it without a null
     * check.
     */
    public BaseFilterableAdapter.ItemActionListener itemListener;

    public HistoryAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = inflater.inflate(HistoryLayouts.item_last_request, parent, false);
        return new HistoryViewHolder(view);
    }

    public final class HistoryViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public HistoryViewHolder(View rowView) {
            super(rowView);
            titleView = rowView.findViewById(HistoryViewIds.text);
            ImageView deleteView = rowView.findViewById(HistoryViewIds.iv_delete);

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // getAdapterPosition returns -1 while the row is detached or awaiting layout,
                    // so this range check skips clicks that do not map to a current item.
                    if (adapterPosition >= 0 && adapterPosition < items.size()) {
                        v.setTag(items.get(adapterPosition));
                        itemListener.onItemClick(adapterPosition, v);
                    }
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition >= 0 && adapterPosition < items.size()) {
                        v.setTag(items.get(getAdapterPosition()));
                        itemListener.onDeleteClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }
}
