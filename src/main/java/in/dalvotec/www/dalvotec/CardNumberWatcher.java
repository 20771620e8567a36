/*
 * Keeps the card number split into groups of four digits by editing the text in place after every
 * change.
 */
package in.dalvotec.www.dalvotec;

import android.text.Editable;
import android.text.TextWatcher;

// groups the card number in blocks of four digits
public final class CardNumberWatcher implements TextWatcher {
  @Override
  public final void afterTextChanged(Editable editable) {
    int j = 0;
    // Removes every space except those at index 4, 9, 14 and so on, and also one left at the very
    // end, so deleting a digit leaves no dangling separator.
    while (j < editable.length()) {
      if (' ' == editable.charAt(j)) {
        int p = j + 1;
        if (p % 5 != 0 || p == editable.length()) {
          editable.delete(j, p);
          continue;
        }
      }
      j++;
    }
    // Puts a space before any digit found at index 4, 9, 14 and so on. For example, "12345"
    // becomes "1234 5".
    for (int i = 4; i < editable.length(); i += 5) {
      if ("0123456789".indexOf(editable.charAt(i)) >= 0) {
        editable.insert(i, " ");
      }
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
}
