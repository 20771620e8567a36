package dateutil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date text helpers shared by the order and referral screens.
 */
public final class DateUtils {

    // The current time in the given pattern.
    public static String format(SimpleDateFormat format) {
        return format.format(Calendar.getInstance().getTime());
    }
}
