/*
 * On dismissal, stops both the recon timer and the countdown so neither fires on a closed dialog;
 * the null checks cover a dismiss that happens before onCreate has assigned them.
 */
package app.checkout.dialog;

import android.content.DialogInterface;

public final class QrDismissListener implements DialogInterface.OnDismissListener {
    public final QrPaymentDialog dialog;

    public QrDismissListener(QrPaymentDialog verificationDialog) {
        this.dialog = verificationDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialog.reconTimer != null) {
            dialog.reconTimer.cancel();
        }

        if (dialog.countdownTimer != null) {
            dialog.countdownTimer.cancel();
        }
    }
}
