// Stand-in for RackMonthPicker (com.kal.rackmonthpicker, not on Maven Central): the month-chosen callback.
package com.kal.rackmonthpicker.listener;

public interface DateMonthDialogListener {
    void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel);
}
