/*
 * A BroadcastReceiver with two roles, fixed by its constructor. It either passes each broadcast to
 * a ReceiverRegistrar, or handles an SMS Retriever broadcast for an i2_2 host. In the second role
 * it first unregisters host.z. On an SMS_RETRIEVED broadcast it then either passes the timeout
 * constant to d_2.l or sends the message to host.r.
 */
package otp.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.google.android.gms.common.api.Status;
import com.razorpay.a_2;
import com.razorpay.d_2;
import com.razorpay.i2_2;

public final class SmsReceiver extends BroadcastReceiver {

    // 0: forwards to a ReceiverRegistrar, 1: handles the SMS Retriever result for an i2_2 host
    public final int mode;
    /**
     * The constructors pair this with mode, and onReceive casts it according to mode, so the two
     * must stay consistent.
     */
    public Object target;

    public SmsReceiver(i2_2 host) {
        this.mode = 1;
        this.target = host;
    }

    public SmsReceiver(ReceiverRegistrar receiverRegistrar) {
        this.mode = 0;
        this.target = receiverRegistrar;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                ((ReceiverRegistrar) target).onSmsReceived(context, intent);
                return;
            default:
                // This runs before the action check, so host.z is unregistered for every broadcast
                // that reaches this branch. Any exception from that call is swallowed.
                try {
                    i2_2 host = (i2_2) target;
                    host.a.unregisterReceiver(host.z);
                } catch (Exception e) {
                    // the receiver may already be unregistered
                }
                // Broadcasts with any other action stop here after the unregister step.
                if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
                    BaseBundle extras = intent.getExtras();
                    int statusCode = ((Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS")).getStatusCode();
                    // Nonzero codes other than 15 are dropped without any call.
                    if (statusCode != 0) {
                        // 15 is the retriever's timeout status
                        if (statusCode == 15) {
                            d_2.l(a_2.AUTO_READ_OTP_SMS_RETRIEVER_API_TIMEOUT);
                        }
                    } else {
                        // The message is copied into a new Intent under the same extra key. It is
                        // passed to r with 1001 and -1.
                        String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                        Intent result = new Intent();
                        result.putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", message);
                        ((i2_2) target).r(1001, -1, result);
                    }
                }
                return;
        }
    }
}
