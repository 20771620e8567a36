package app.checkout.dialog;

import android.content.DialogInterface;

/**
 * Attached as a dialog's show callback; it changes nothing on the dialog.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Only reads the static field; nothing else happens on show.
        int defaultValue = NetBankingDialog.DEFAULT_VALUE;
    }
}
