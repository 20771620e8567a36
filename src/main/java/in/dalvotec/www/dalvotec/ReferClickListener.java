/*
 * Validates the Refer button press before any network work. A referral code must already be shown,
 * and the entered number must be at least ten characters and differ from the user's own number.
 * Only then does a Yes/No dialog appear, whose Yes starts ConfirmReferListener.
 */
package in.dalvotec.www.dalvotec;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public final class ReferClickListener implements View.OnClickListener
{
    public final String mobileNumber;
    public final ReferEarn activity;

    @Override
    public final void onClick(final View v) {
        // Holds the user's own number minus +91, so it compares equal to the same ten digits typed
        // into the input.
        String receiverNumber = mobileNumber.replace("+91", "");
        // the code view shows a placeholder until a referral code has been generated
        if (activity.codeText.getText().toString().equals("xxxxxxxxxx")) {
            Toast.makeText(activity, "please generate a referral code first", Toast.LENGTH_SHORT).show();
        }
        else if (activity.mobileInput.getText().toString().isEmpty()) {
            activity.mobileInput.setError("Please input correct mobile number");
            activity.mobileInput.requestFocus();
        }
        else if (activity.mobileInput.getText().toString().length() < 10) {
            activity.mobileInput.setError("Please input correct mobile number");
            activity.mobileInput.requestFocus();
        }
        else if (receiverNumber.equals(activity.mobileInput.getText().toString())) {
            activity.mobileInput.setError("You can not give your own number");
            activity.mobileInput.requestFocus();
        }
        else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Refer The Code?");
            builder.setMessage("Are you sure you want to refer this code to a friend?");
            builder.setPositiveButton(android.R.string.yes, new ConfirmReferListener(this));
            // A null listener lets No simply close the dialog without starting any request.
            builder.setNegativeButton(android.R.string.no, null);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();
        }
    }
    
    public ReferClickListener(final ReferEarn activity, final String mobileNumber) {
        this.activity = activity;
        this.mobileNumber = mobileNumber;
    }
}
