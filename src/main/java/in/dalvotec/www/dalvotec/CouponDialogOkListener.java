/*
 * Ends the coupon flow: pressing OK starts the Home activity from the referral screen, reached
 * through the result runnable's chain of references, then dismisses the dialog.
 */
package in.dalvotec.www.dalvotec;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

public final class CouponDialogOkListener implements View.OnClickListener
{
    public final Dialog dialog;
    public final CouponResultRunnable resultRunnable;
    
    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(resultRunnable.requestTask.confirmListener.referClickListener.activity, Home.class);
        resultRunnable.requestTask.confirmListener.referClickListener.activity.startActivity(intent);
        // The coupon dialog is made non-cancelable, so this button is its only way to close.
        dialog.dismiss();
    }
    
    public CouponDialogOkListener(final CouponResultRunnable resultRunnable, final Dialog dialog) {
        this.resultRunnable = resultRunnable;
        this.dialog = dialog;
    }
}
