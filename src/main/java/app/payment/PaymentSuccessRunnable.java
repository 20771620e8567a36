/*
 * Finishes a successful payment. It dismisses the progress dialog, opens the PaymentSuccess screen
 * with the order details as string extras, and starts a DriverNotificationTask on a new
 * single-thread executor. Mode 0 lays out a regular order. Any other mode lays out an occasional
 * order, shows a "Payment Successful" toast first, and maps the same five count fields to
 * different extra keys.
 */
package app.payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.dalvotec.www.dalvotec.DriverNotificationTask;
import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;
import in.dalvotec.www.dalvotec.PaymentSuccess;

import java.util.concurrent.Executors;

public final class PaymentSuccessRunnable implements java.lang.Runnable {
    /**
     * 0 selects the regular-order layout in run; every other value selects the occasional one.
     */
    public final int mode;
    public final AppCompatActivity activity;
    public final ProgressDialog progressDialog;
    public final String orderId;
    // In mode 0 the next five fields carry the jar, jar return and dispenser counts; in the other
    // mode they carry the 250 ml, 500 ml and 1 litre counts followed by the normal and cool jar counts.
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
    /**
     * This is the raw amount; run adds the rupee sign, so "120" is shown as "₹ 120".
     */
    public final String total;
    public final String paymentMode;
    /**
     * Used only for the driver notification and never put into the intent.
     */
    public final String transactionId;

    /**
     * Arguments are positional and mode comes last. For an occasional order, the five count
     * arguments must be given as 250 ml, 500 ml, 1 litre, normal jar, cool jar.
     */
    public PaymentSuccessRunnable(
            AppCompatActivity activity,
            ProgressDialog progressDialog,
            String orderId,
            String normalJar,
            String coolJar,
            String normalJarReturn,
            String coolJarReturn,
            String dispenser,
            String address,
            String orderType,
            String currentTime,
            String deliveryDate,
            String brand,
            String status,
            String total,
            String paymentMode,
            String transactionId,
            int mode
    ) {
        this.mode = mode;
        this.activity = activity;
        this.progressDialog = progressDialog;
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
        this.paymentMode = paymentMode;
        this.transactionId = transactionId;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // In the regular layout the three bottle keys are fixed to "0". Both branches fill
                // the same seventeen extra keys, so PaymentSuccess receives each of them either
                // way.
                this.progressDialog.dismiss();
                Intent regularIntent = new Intent(this.activity, PaymentSuccess.class);
                regularIntent.putExtra("orderID", this.orderId);
                regularIntent.putExtra("normaljar", this.normalJar);
                regularIntent.putExtra("cooljar", this.coolJar);
                regularIntent.putExtra("normaljarreturn", this.normalJarReturn);
                regularIntent.putExtra("cooljarreturn", this.coolJarReturn);
                regularIntent.putExtra("dispenser", this.dispenser);
                regularIntent.putExtra("address", this.address);
                regularIntent.putExtra("order_type", this.orderType);
                regularIntent.putExtra("currentTime", this.currentTime);
                regularIntent.putExtra("delivery_date", this.deliveryDate);
                regularIntent.putExtra("brand", this.brand);
                regularIntent.putExtra("status", this.status);
                regularIntent.putExtra("ml250", "0");
                regularIntent.putExtra("ml500", "0");
                regularIntent.putExtra("litre1", "0");
                // The total is sent as display text with the rupee sign and a space in front.
                regularIntent.putExtra("total", "\u20b9 " + this.total);
                regularIntent.putExtra("payment", this.paymentMode);
                this.activity.startActivity(regularIntent);
                // A new single-thread executor is made on each run, so the notification runs off
                // the calling thread once startActivity has been requested.
                Executors.newSingleThreadExecutor().execute(new DriverNotificationTask(this.brand, this.transactionId, this.orderId));
                break;
            default:
                this.progressDialog.dismiss();
                Toast.makeText(this.activity, "Payment Successful", Toast.LENGTH_SHORT).show();
                Intent occasionalIntent = new Intent(this.activity, PaymentSuccess.class);
                occasionalIntent.putExtra("orderID", this.orderId);
                // Here the field names do not match the keys: normalJar carries 250 ml, coolJar
                // 500 ml, normalJarReturn 1 litre, coolJarReturn the normal jar and dispenser the
                // cool jar.
                occasionalIntent.putExtra("ml250", this.normalJar);
                occasionalIntent.putExtra("ml500", this.coolJar);
                occasionalIntent.putExtra("litre1", this.normalJarReturn);
                occasionalIntent.putExtra("normaljar", this.coolJarReturn);
                occasionalIntent.putExtra("cooljar", this.dispenser);
                occasionalIntent.putExtra("address", this.address);
                occasionalIntent.putExtra("order_type", this.orderType);
                occasionalIntent.putExtra("currentTime", this.currentTime);
                occasionalIntent.putExtra("delivery_date", this.deliveryDate);
                occasionalIntent.putExtra("brand", this.brand);
                occasionalIntent.putExtra("status", this.status);
                // The jar return and dispenser keys have no source in this layout and are filled
                // with "0".
                occasionalIntent.putExtra("normaljarreturn", "0");
                occasionalIntent.putExtra("cooljarreturn", "0");
                occasionalIntent.putExtra("dispenser", "0");
                occasionalIntent.putExtra("total", "\u20b9 " + this.total);
                occasionalIntent.putExtra("payment", this.paymentMode);
                this.activity.startActivity(occasionalIntent);
                Executors.newSingleThreadExecutor().execute(new DriverNotificationTask(this.brand, this.transactionId, this.orderId));
                break;
        }
    }
}
