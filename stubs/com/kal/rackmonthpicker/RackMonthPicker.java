// Stand-in for RackMonthPicker (com.kal.rackmonthpicker, not on Maven Central): a dialog that lists
// the twelve months of the current year; OK reports the chosen month, Cancel calls the cancel listener.
package com.kal.rackmonthpicker;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.kal.rackmonthpicker.listener.DateMonthDialogListener;
import com.kal.rackmonthpicker.listener.OnCancelMonthDialogListener;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class RackMonthPicker {
    private final Context context;
    private Locale locale = Locale.getDefault();
    private int color;
    private DateMonthDialogListener positiveListener;
    private OnCancelMonthDialogListener cancelListener;
    private AlertDialog dialog;
    private int month;
    /**
     * The year is fixed when the picker is built, and the dialog offers no way to change it,
     * unlike the library, whose dialog lets the user step between years.
     */
    private final int year;

    public RackMonthPicker(Context context) {
        this.context = context;
        Calendar now = Calendar.getInstance();
        this.month = now.get(Calendar.MONTH);
        this.year = now.get(Calendar.YEAR);
    }

    public RackMonthPicker setLocale(Locale locale) {
        this.locale = locale;
        return this;
    }

    /**
     * The color is only stored and never applied to the dialog, whereas the library tints its
     * dialog with it.
     */
    public RackMonthPicker setColorTheme(int color) {
        this.color = color;
        return this;
    }

    public RackMonthPicker setPositiveButton(DateMonthDialogListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public RackMonthPicker setNegativeButton(OnCancelMonthDialogListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public void show() {
        if (dialog == null) {
            final String[] months = new DateFormatSymbols(locale).getShortMonths();
            String[] items = new String[12];
            System.arraycopy(months, 0, items, 0, 12);
            dialog = new AlertDialog.Builder(context)
                    .setTitle(String.valueOf(year))
                    .setSingleChoiceItems(items, month, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            month = which;
                        }
                    })
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (positiveListener != null) {
                                Calendar c = Calendar.getInstance();
                                c.set(year, month, 1);
                                positiveListener.onDateMonth(month + 1, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), year,
                                        items[month] + ", " + year);
                            }
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .create();
        }
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel(dialog);
            } else {
                dialog.dismiss();
            }
        });
    }
}
