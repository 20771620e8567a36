/*
 * Click handler that empties the bound EditText in place, so any TextWatcher attached to that
 * field sees the change and reacts.
 */
package in.dalvotec.www.dalvotec.Grocery;

import android.view.View;
import android.widget.EditText;

public final class ClearSearchClickListener implements
        View.OnClickListener {

    private final EditText editText;

    public ClearSearchClickListener(EditText searchItems) {
        this.editText = searchItems;
    }

    @Override
    public final void onClick(View view) {
        this.editText.getText().clear();
    }
}
