/*
 * Receives the month chosen in MyCard's month picker and stores it as MyCard.selectedMonth in
 * yyyy-MM form. It then shows the month on the label and reloads the report for the saved mobile
 * number.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;

import com.kal.rackmonthpicker.listener.DateMonthDialogListener;

import java.util.Locale;

public final class PickerCallback implements DateMonthDialogListener {
    private final MyCard myCard;

    public PickerCallback(MyCard myCard) {
        this.myCard = myCard;
    }

    @Override
    public final void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
        // %02d pads the month, so month 3 gives a label ending in -03, matching the yyyy-MM label
        // used on first load.
        myCard.selectedMonth = String.format(Locale.ENGLISH, "%d-%02d", year, month);
        myCard.calendarText.setText(myCard.selectedMonth);
        // The number is read again and stripped of +91, the same way MyCard.onCreate does it.
        String savedMob = myCard.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "").replace("+91", "");
        myCard.loadOrders(savedMob, myCard.selectedMonth);
    }
}
