/*
 * Runnable that dismisses the progress dialog it was given, on whatever thread runs it.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;

public final class DismissDialogTask implements Runnable {
    public final ProgressDialog dialog;

    public DismissDialogTask(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
