/*
 * Finishes a subscription order: it closes the progress dialog, then reads the first slot of the
 * results array. The exact text "Success" opens the payment-success screen with the order number
 * attached. Any other text is shown to the user as a toast.
 */
package app.subscription;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import in.dalvotec.www.dalvotec.WaterSubscriptionPaymentSuccess;
import tasks.SubscriptionOrderTask;

public final class OrderConfirmRunnable implements Runnable {
    public final ProgressDialog progressDialog;
    public final SubscriptionOrderTask activity;
    public final String[] results;
    public final String orderNumber;

    public OrderConfirmRunnable(SubscriptionOrderTask couponItem, ProgressDialog progressDialog,
                                String[] results, String orderNumber) {
        this.activity = couponItem;
        this.progressDialog = progressDialog;
        this.results = results;
        this.orderNumber = orderNumber;
    }

    @Override
    public void run() {
        progressDialog.dismiss();
        // Only results[0] is read. The match is case-sensitive, and a null there throws.
        if (results[0].equals("Success")) {
            Toast.makeText(activity.context, "Order has been confirmed",
                    Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity.context, WaterSubscriptionPaymentSuccess.class);
            intent.putExtra("orderNumber", orderNumber);
            activity.context.startActivity(intent);
        } else {
            Toast.makeText(activity.context, results[0], Toast.LENGTH_SHORT).show();
        }
    }
}
