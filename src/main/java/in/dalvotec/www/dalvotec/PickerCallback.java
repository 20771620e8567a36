package in.dalvotec.www.dalvotec;

import com.kal.rackmonthpicker.listener.DateMonthDialogListener;

public final class PickerCallback implements DateMonthDialogListener {
    @Override
    public final void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
    }
}
