package in.dalvotec.www.dalvotec;

import android.text.Editable;
import android.text.TextWatcher;

public final class CardNumberWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Remove spaces that are not at a group boundary
        int i = 0;
        while (i < s.length()) {
            if (' ' == s.charAt(i) && (((i + 1) % 5) != 0 || (i + 1) == s.length())) {
                s.delete(i, i + 1);
            } else {
                i++;
            }
        }

        // Insert spaces after every four digits
        for (int j = 4; j < s.length(); j += 5) {
            if ("0123456789".indexOf(s.charAt(j)) >= 0) {
                s.insert(j, " ");
            }
        }
    }
}
