/*
 * Runnable that dismisses its progress dialog when run; the confirm listener posts it two seconds
 * later.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;

public final class DismissDialogDelayed implements Runnable {
    public final ProgressDialog dialog;

    public DismissDialogDelayed(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
