/*
 * Drives the QR dialog's countdown: each tick writes the remaining time as mm:ss, and expiry
 * reports a failed verification and closes the dialog.
 */
package app.checkout.dialog;

import android.os.CountDownTimer;

import java.util.Locale;

public final class QrCountdownTimer extends CountDownTimer {

    public final QrPaymentDialog dialog;

    public QrCountdownTimer(QrPaymentDialog verificationDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = verificationDialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With 125500 ms left, minutes is 2 and seconds is 125 % 60 = 5, shown as "02:05"; integer
        // division drops any partial second.
        long minutesRemaining = millisUntilFinished / 60000;
        long secondsRemaining = millisUntilFinished / 1000 % 60;
        dialog.timerText.setText(String.format(Locale.getDefault(), "%02d:%02d", (int) minutesRemaining, (int) secondsRemaining));
    }

    @Override
    public void onFinish() {
        dialog.timerText.setText(String.format(Locale.getDefault(), "%02d:%02d", 0, 0));
        dialog.listener.onPVFailed();
        dialog.dismiss();
    }
}
