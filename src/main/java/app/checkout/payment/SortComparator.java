/*
 * Orders items by a case number chosen at construction. Cases 0 and 1 compare payment options by
 * sanitised name, case 2 compares error entries by key, and any other value orders files by name
 * in reverse.
 */
package app.checkout.payment;

import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

import orders.OrderHistoryErrorListener;
import encoding.Encodings;

public final class SortComparator implements Comparator {

    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    @Override
    public int compare(Object first, Object second) {
        // Items are cast to the type the case expects, so mixing types throws ClassCastException.
        switch (type) {
            case 0:
                return ((PaymentOption) first).getSanitizedName().compareTo(((PaymentOption) second).getSanitizedName());
            case 1:
                return ((PaymentOption) first).getSanitizedName().compareTo(((PaymentOption) second).getSanitizedName());
            case 2: {
                OrderHistoryErrorListener.ErrorEntry firstEntry = (OrderHistoryErrorListener.ErrorEntry) first;
                OrderHistoryErrorListener.ErrorEntry secondEntry = (OrderHistoryErrorListener.ErrorEntry) second;
                return firstEntry.key().compareTo(secondEntry.key());
            }
            default:
                // Files in reverse name order
                File firstFile = (File) first;
                File secondFile = (File) second;
                Charset charset = Encodings.DEFAULT_CHARSET;
                // The arguments are swapped to give descending order; for example "b.log" sorts
                // before "a.log".
                return secondFile.getName().compareTo(firstFile.getName());
        }
    }
}
