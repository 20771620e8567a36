/*
 * Handles the Yes button of the refer confirmation dialog. It shows a blocking progress dialog and
 * builds a random transaction number, the sender's number without its +91 prefix, and a timestamp.
 * It then hands these to a CouponRequestTask on a new single-thread executor, with a Handler on
 * the main looper so the result comes back on the UI thread.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import dateutil.DateUtils;

public final class ConfirmReferListener implements DialogInterface.OnClickListener
{
    public final ReferClickListener referClickListener;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        final ProgressDialog progressDialog = new ProgressDialog(referClickListener.activity, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading... Please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // transaction number of 14 random digits, the first one not zero
        final Random random = new Random();
        final char[] value = new char[14];
        // nextInt(9) yields 0 to 8, so adding 49 gives the characters '1' to '9'; each later digit
        // adds 48 to 0..9, giving '0' to '9'.
        value[0] = (char)(random.nextInt(9) + 49);
        for (int i = 1; i < 14; ++i) {
            value[i] = (char)(random.nextInt(10) + 48);
        }
        // Because the first digit is never zero, the 14-digit value fits in a long and parses back
        // to the same text, so "40000000000001" stays "40000000000001".
        String txnNo = Long.toString(Long.parseLong(new String(value)));
        // One-slot holder shared with the background task, which writes the server reply into it
        // for the result runnable to read later.
        final String[] text = new String[1];
        final String senderMobile = referClickListener.mobileNumber.replace("+91", "");
        final String dateTime = DateUtils.format(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"));
        final Executor executors = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());
        executors.execute(new CouponRequestTask(this, txnNo, dateTime, senderMobile, text, handler, progressDialog));
    }
    
    public ConfirmReferListener(final ReferClickListener referClickListener) {
        this.referClickListener = referClickListener;
    }
}
