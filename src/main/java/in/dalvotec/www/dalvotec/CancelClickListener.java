/*
 * Handles taps on an order's cancel button by asking for confirmation in an alert dialog on the
 * owning ItemDetailsGrocery screen. Only the Yes button goes on, handing this listener, with its
 * owner and order id, to CancelConfirmListener.
 */
package in.dalvotec.www.dalvotec;

import android.view.View;

import androidx.appcompat.app.AlertDialog;


public final class CancelClickListener implements View.OnClickListener {

    public final String orderId ;
    public final ItemDetailsGrocery owner;
    public CancelClickListener( ItemDetailsGrocery owner, String ord_id)
    {
        this.owner = owner;
        orderId = ord_id;
    }
    @Override
    public final void onClick(View v) {
        AlertDialog.Builder
                builder = new AlertDialog.Builder(this.owner, R.style.MyAlertDialogStyle);
        builder.setMessage("Do you want to cancel this order? press yes");

        builder.setPositiveButton(android.R.string.yes,new CancelConfirmListener(CancelClickListener.this));

        // A null listener means No only closes the dialog, and setCancelable(false) below means
        // the back key and outside taps do not close it.
        builder.setNegativeButton(android.R.string.no, null);
        // dialog icon, not cancelable
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(false);
        builder.show();
    }
}
