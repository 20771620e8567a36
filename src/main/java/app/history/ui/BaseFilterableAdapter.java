/*
 * Base RecyclerView adapter for a list of items bound as text. onBindViewHolder casts each holder
 * to HistoryAdapter.HistoryViewHolder and each item to String, so subclasses must create that
 * holder type and store strings, or binding throws ClassCastException. Both the item count and
 * binding read items.
 */
package app.history.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFilterableAdapter<S, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V>
        implements Filterable {

    public int limit;
    public final LayoutInflater inflater;
    public List<S> items;
    public List<S> filteredItems;

    public BaseFilterableAdapter(LayoutInflater inflater) {
        items = new ArrayList<S>();

        new ArrayList<S>();
        limit = 5;
        this.inflater = inflater;
    }

    @Override
    public final void onBindViewHolder(V holder, final int position) {
        final S item = items.get(position);
        // Get element from your dataset at this position and replace the contents of the view
        // with that element
        HistoryAdapter.HistoryViewHolder viewHolder = (HistoryAdapter.HistoryViewHolder) holder;
        viewHolder.titleView.setText((String) item);
    }

    @Override
    public final Filter getFilter() {
        return null;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Row callbacks that HistoryAdapter invokes with the row's position and the clicked view,
     * after tagging the view with that row's item.
     */
    public interface ItemActionListener {
        void onItemClick(int position, View view);

        void onDeleteClick(int position, View view);
    }
}
