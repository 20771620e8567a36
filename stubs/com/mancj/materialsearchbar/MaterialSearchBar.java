// Stand-in for MaterialSearchBar (a library not served): a plain bar that shows its hint and
// tracks whether its search field and suggestion list are open.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialSearchBar extends FrameLayout {
    private boolean searchOpened;
    private boolean suggestionsVisible;
    private final TextView hint;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = new TextView(context);
        hint.setText("Search");
        hint.setTextColor(Color.DKGRAY);
        hint.setGravity(Gravity.CENTER_VERTICAL);
        hint.setPadding(32, 16, 32, 16);
        addView(hint);
        setBackgroundColor(Color.WHITE);
    }

    public boolean isSearchOpened() {
        return searchOpened;
    }

    /**
     * Only the flag changes; no text field or keyboard opens, unlike the library's bar, which
     * shows its search input.
     */
    public void openSearch() {
        searchOpened = true;
    }

    public void closeSearch() {
        searchOpened = false;
        suggestionsVisible = false;
    }

    public boolean isSuggestionsVisible() {
        return suggestionsVisible;
    }

    public void hideSuggestionsList() {
        suggestionsVisible = false;
    }

    public void setPlaceHolder(CharSequence text) {
        hint.setText(text);
    }
}
