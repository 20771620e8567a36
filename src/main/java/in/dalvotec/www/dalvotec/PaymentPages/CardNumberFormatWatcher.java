package in.dalvotec.www.dalvotec.PaymentPages;

import android.text.Editable;
import android.text.TextWatcher;

public final class CardNumberFormatWatcher implements TextWatcher {



    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        int mLastCardRangesSize = editable.length();
        // remove any space that is not at a separator position or that ends the text
        for (int index = 0; index < mLastCardRangesSize; ) {
            if (' ' == editable.charAt(index) && ((index + 1) % 5 != 0
                    || (index + 1) == editable.length())) {
                editable.delete(index, index + 1);
                mLastCardRangesSize--;
            } else {
                index++;
            }
        }

        // insert a space before every digit that sits at a separator position
        for (int pos = 4; pos < editable.length(); pos += 5) {
            String number = "0123456789";
            if (number.indexOf(editable.charAt(pos)) >= 0) {
                editable.insert(pos, " ");
            }
        }
    }

}
