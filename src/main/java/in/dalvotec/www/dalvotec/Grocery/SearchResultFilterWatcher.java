/*
 * Text watcher for the search dialog that narrows a fixed list of `MartItem`s by a
 * case-insensitive substring of their name. It installs a new filtered list on the adapter at each
 * change. The source list is never modified, so shortening or clearing the query restores wider
 * results, and empty text shows every item.
 */
package in.dalvotec.www.dalvotec.Grocery;

import android.text.Editable;
import android.text.TextWatcher;

import app.cart.ui.MartCartAdapter;
import app.cart.ui.MartItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchResultFilterWatcher implements
        TextWatcher {

    private final List results;

    private final MartCartAdapter adapter;

    public SearchResultFilterWatcher(List results, MartCartAdapter adapter) {
        this.results = results;
        this.adapter = adapter;
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /**
     * Builds a new list on each change. For example, with "oil", "Mustard Oil" is kept and "Rice"
     * is dropped. That list replaces the adapter's `items` field directly, followed by a full
     * refresh.
     */
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        ArrayList<MartItem> filterdNames = new ArrayList<>();
        filterdNames.clear();
        if (charsequence.toString().isEmpty()) {
            filterdNames.addAll(this.results);
        } else {
            Iterator iterator = this.results.iterator();

            while(iterator.hasNext()) {
                MartItem s = (MartItem)iterator.next();
                if (s.name.toLowerCase().contains(charsequence.toString().toLowerCase())) {
                    filterdNames.add(s);
                }
            }
        }
        MartCartAdapter searchAdapter = this.adapter;
        searchAdapter.items = filterdNames;
        searchAdapter.notifyDataSetChanged();
    }

    public final void afterTextChanged(Editable editable) {
    }
}
