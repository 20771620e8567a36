/*
 * Keeps a card-number field in groups of four digits separated by single spaces, rewriting the
 * Editable in place after every change; the two empty hooks only satisfy TextWatcher.
 */
package in.dalvotec.www.dalvotec.PaymentPages;

import android.text.Editable;
import android.text.TextWatcher;

public final class CardNumberFormatter implements TextWatcher {
    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        // Drop spaces that are not at a group boundary, then insert one after every four digits
        int pos;
        int i = 0;
        while (true) {
            pos = i;
            if (pos >= s.length()) {
                break;
            }
            if (' ' == s.charAt(pos) && ((pos + 1) % 5 != 0 || pos + 1 == s.length())) {
                s.delete(pos, pos + 1);
            } else {
                i = pos + 1;
            }
        }
        // A digit sitting at index 4, 9, 14 and so on gets a space inserted before it. For
        // example, "12345" becomes "1234 5". Text already grouped this way passes both loops
        // unchanged, so the watcher running again on its own edits settles.
        for (int j = 4; j < s.length(); j += 5) {
            if ("0123456789".indexOf(s.charAt(j)) >= 0) {
                s.insert(j, " ");
            }
        }
    }
}
