/*
 * Runs on the main thread after the coupon request. It first dismisses the progress dialog. When
 * the reply body is exactly Success it shows a non-cancelable coupon-generated dialog whose OK
 * button leads Home; otherwise it toasts the reply text itself.
 */
package in.dalvotec.www.dalvotec;

import android.app.Dialog;
import android.widget.Button;
import android.widget.Toast;

public final class CouponResultRunnable implements Runnable
{
    public final CouponRequestTask requestTask;
    
    @Override
    public final void run() {
        requestTask.progressDialog.dismiss();
        // The comparison is exact and case-sensitive, so a reply with extra whitespace goes to the
        // toast branch.
        if ("Success".equals(requestTask.result[0])) {
            final Dialog dialog = new Dialog(requestTask.confirmListener.referClickListener.activity);
            dialog.setContentView(R.layout.alert_coupon_generated);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            ((Button)dialog.findViewById(R.id.ok)).setOnClickListener(new CouponDialogOkListener(this, dialog));
        }
        else {
            Toast.makeText(requestTask.confirmListener.referClickListener.activity, requestTask.result[0], Toast.LENGTH_SHORT).show();
        }
    }
    
    public CouponResultRunnable(final CouponRequestTask requestTask) {
        this.requestTask = requestTask;
    }
}
