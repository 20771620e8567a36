// Stand-in for RackMonthPicker (com.kal.rackmonthpicker, not on Maven Central): the cancel callback.
package com.kal.rackmonthpicker.listener;

import androidx.appcompat.app.AlertDialog;

public interface OnCancelMonthDialogListener {
    void onCancel(AlertDialog dialog);
}
