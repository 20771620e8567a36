/*
 * Runnable that dismisses a progress dialog; the retry confirm listener posts it with a two-second
 * delay.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;

public final class DismissDialogRetryDelayed implements Runnable {
    public final ProgressDialog dialog;

    public DismissDialogRetryDelayed(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
