/*
 * Runs on the UI thread after a regular order's status update has succeeded. It closes the
 * progress dialog, opens the PaymentSuccess screen with the order's details as string extras, then
 * starts a background driver notification. RegularOrderUpdateTask builds it and posts it through
 * runOnUiThread, passing itself so this task can reach its Cart activity. The constructor only
 * stores its arguments; all the work happens in run.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.content.Intent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class CartPaymentSuccessTask implements Runnable {

    /**
     * Gives access to the Cart activity, which serves as the Intent context and starts the next
     * screen.
     */
    public final RegularOrderUpdateTask updateTask;
    public final ProgressDialog dialog;
    public final String orderId;
    public final String normalJar;
    public final String coolJar;
    public final String normalJarReturn;
    public final String coolJarReturn;
    public final String dispenser;
    public final String address;
    public final String orderType;
    public final String currentTime;
    public final String deliveryDate;
    public final String brand;
    public final String status;
    public final String total;
    public final String payment;
    public final String customerName;

    public CartPaymentSuccessTask(RegularOrderUpdateTask updateTask, ProgressDialog dialog, String orderId, String normalJar, String coolJar, String normalJarReturn, String coolJarReturn, String dispenser, String address, String orderType, String currentTime, String deliveryDate, String brand, String status, String total, String payment, String customerName) {
        this.updateTask = updateTask;
        this.dialog = dialog;
        this.orderId = orderId;
        this.normalJar = normalJar;
        this.coolJar = coolJar;
        this.normalJarReturn = normalJarReturn;
        this.coolJarReturn = coolJarReturn;
        this.dispenser = dispenser;
        this.address = address;
        this.orderType = orderType;
        this.currentTime = currentTime;
        this.deliveryDate = deliveryDate;
        this.brand = brand;
        this.status = status;
        this.total = total;
        this.payment = payment;
        this.customerName = customerName;
    }

    @Override
    public final void run() {
        // Closed first, on the UI thread, because a regular order has no further network step to
        // wait for before the success screen opens.
        dialog.dismiss();
        Intent paymentSuccess = new Intent(updateTask.cart, PaymentSuccess.class);
        paymentSuccess.putExtra("orderID", orderId);
        paymentSuccess.putExtra("normaljar", normalJar);
        paymentSuccess.putExtra("cooljar", coolJar);
        paymentSuccess.putExtra("normaljarreturn", normalJarReturn);
        paymentSuccess.putExtra("cooljarreturn", coolJarReturn);
        paymentSuccess.putExtra("dispenser", dispenser);
        paymentSuccess.putExtra("address", address);
        paymentSuccess.putExtra("order_type", orderType);
        paymentSuccess.putExtra("currentTime", currentTime);
        paymentSuccess.putExtra("delivery_date", deliveryDate);
        paymentSuccess.putExtra("brand", brand);
        paymentSuccess.putExtra("status", status);
        // Regular orders carry no bottle sizes, so the three bottle extras are fixed at "0".
        // OccasionalOrderUpdateTask zeroes the jar-return and dispenser extras the same way, so
        // PaymentSuccess gets the same set of keys from both paths.
        paymentSuccess.putExtra("ml250", "0");
        paymentSuccess.putExtra("ml500", "0");
        paymentSuccess.putExtra("litre1", "0");
        // The rupee sign is added in front of the amount, so a total of "120" is passed on as "₹
        // 120".
        paymentSuccess.putExtra("total", "\u20B9 " + total);
        paymentSuccess.putExtra("payment", payment);
        updateTask.cart.startActivity(paymentSuccess);
        // A new single-thread executor runs the notification off the UI thread, because
        // DriverNotificationTask makes blocking HTTPS calls.
        Executor notifyExecutor = Executors.newSingleThreadExecutor();
        notifyExecutor.execute(new DriverNotificationTask(brand, customerName, orderId));
    }
}
