package util;

import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Small helpers the screens share: dates formatted for now or tomorrow, a child's child value of a
 * database snapshot as text, and a number appended to a builder and shown.
 */
public final class DateUtils {

    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }

    // The "tomorrow" start day of a subscription.
    public static String formatDate(SimpleDateFormat format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format.format(calendar.getTime());
    }

    public static String childValue(DataSnapshot snapshot, String child, String key) {
        return String.valueOf(snapshot.child(child).child(key).getValue());
    }

    public static String childString(DataSnapshot snapshot, String child, String key) {
        return childValue(snapshot, child, key);
    }

    public static String getChildString(DataSnapshot snapshot, String child, String key) {
        return childValue(snapshot, child, key);
    }

    public static String getChildValue(DataSnapshot snapshot, String child, String key) {
        return childValue(snapshot, child, key);
    }

    public static void setAppendedText(StringBuilder builder, int number, TextView textView) {
        builder.append(number);
        textView.setText(builder.toString());
    }

    public static void appendAndShow(StringBuilder builder, int number, TextView textView) {
        setAppendedText(builder, number, textView);
    }
}
