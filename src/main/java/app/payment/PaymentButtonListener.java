/*
 * Handles two buttons of the WaterPayment screen, chosen by mode. A mode of 0 acts as back
 * navigation through onBackPressed, and any other value asks for confirmation before placing a
 * cash-on-delivery order.
 */
package app.payment;

import android.app.AlertDialog;
import android.view.View;

import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;

public final class PaymentButtonListener implements View.OnClickListener {

    public final WaterPayment payment;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                WaterPayment payment = this.payment;
                int defaultFlag = WaterPayment.defaultFlag;
                this.payment.onBackPressed();
                break;

            default:
                payment = this.payment;
                defaultFlag = WaterPayment.defaultFlag;
                // Only the positive button does work, through CodConfirmListener; the negative
                // button has no listener, so it only dismisses the dialog.
                new AlertDialog.Builder(payment).setTitle("Alert!").setMessage("Place order and pay on delivery?")
                        .setPositiveButton(android.R.string.yes, new CodConfirmListener(payment))
                        .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                break;
        }
    }

    public PaymentButtonListener(WaterPayment payment, int mode) {
        this.mode = mode;
        this.payment = payment;
    }

}
