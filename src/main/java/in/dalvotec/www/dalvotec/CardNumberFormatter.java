package in.dalvotec.www.dalvotec;

import android.text.Editable;
import android.text.TextWatcher;

public final class CardNumberFormatter implements TextWatcher {

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        //Remove spaces that are not at a group boundary or that trail the text
        int i = 0;
        while (i < s.length()) {
            if (' ' == s.charAt(i)) {
                int next = i + 1;
                if (next % 5 != 0 || next == s.length()) {
                    s.delete(i, next);
                    continue;
                }
            }
            i++;
        }
        //Insert a space before every digit that sits at a group boundary
        for (int pos = 4; pos < s.length(); pos += 5) {
            if ("0123456789".indexOf(s.charAt(pos)) >= 0) {
                s.insert(pos, " ");
            }
        }
    }
}
