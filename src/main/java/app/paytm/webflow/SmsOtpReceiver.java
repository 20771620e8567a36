/*
 * Reacts to incoming SMS broadcasts by reading each message part and appending its body to a
 * running string. After every part, it passes that string to C on the PaytmPGActivity given at
 * construction and passes C's result to z. Null intents and other actions are ignored. Any
 * exception is caught and logged, not propagated.
 */
package app.paytm.webflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.paytm.pgsdk.PaytmPGActivity;

import utils.ByteUtils;

public final class SmsOtpReceiver extends BroadcastReceiver {
    public final PaytmPGActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ByteUtils.log(this, "Otp message received");
            if (intent != null && intent.getAction() != null && intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {

                // Multipart messages are joined; the text so far is checked after each part.
                String smsMessageStr = "";
                for (SmsMessage smsMessage : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                    smsMessageStr += smsMessage.getMessageBody();
                    ByteUtils.log(this, "Calling checkSms from broadcast receiver");
                    // With parts A then B, C is first called with A and then with AB.
                    String checkSms = activity.C(smsMessageStr);
                    activity.z(checkSms);
                }
            }
        } catch (Exception e) {
            // A failure stops the loop at that part; it is recorded as a Redirection event and its
            // stack trace is printed.
            EventLogger.getInstance().logEvent("Redirection", e.getMessage());
            e.printStackTrace();
            ByteUtils.log(e, "EXCEPTION");
        }
    }

    public SmsOtpReceiver(PaytmPGActivity activity) {
        this.activity = activity;
    }
}
