/*
 * Runs when the user confirms a cancellation. It shows a progress dialog on the owner screen that
 * the user cannot dismiss. It then submits a CancelGroceryOrderTask to a new single-thread
 * executor, so the work runs off the UI thread. The task gets the owner, the order id held by the
 * CancelClickListener, and that dialog.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CancelConfirmListener implements DialogInterface.OnClickListener {

    public final CancelClickListener clickListener;
    private void onClickHelper(String orderIdParam)
    {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new CancelGroceryOrderTask(this.clickListener.owner,orderIdParam,this.progressDialog));

    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        ProgressDialog progressDialog1 = new ProgressDialog(this.clickListener.owner, R.style.MyAlertDialogStyle);
        progressDialog1.setMessage("Loading... Please wait");
        progressDialog1.show();
        progressDialog1.setCancelable(false);
        progressDialog1.setCanceledOnTouchOutside(false);
        // This must be stored in the field before onClickHelper runs, because the helper passes
        // the field, not the local, to the task.
        progressDialog = progressDialog1;
        String orderId = this.clickListener.orderId;
        onClickHelper(orderId);

    }
    ProgressDialog progressDialog;

    public CancelConfirmListener (CancelClickListener outer) {
        this.clickListener = outer;
    }

}
