/*
 * Sends a confirmed subscription order to the server and reports the result on screen. run makes a
 * blocking HTTP call, so it must be started off the main thread. It packs the order fields into
 * one JSON object and posts it as a single form field. The reply body goes into slot 0 of the
 * caller's shared array. Then a runnable posted to the UI thread dismisses the dialog and either
 * opens the success screen or shows the reply as a toast.
 */
package app.payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment;
import in.dalvotec.www.dalvotec.WaterSubscriptionPaymentSuccess;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import streamutil.StreamUtils;

public final class OrderPostTask implements Runnable {
    /**
     * One-element result slot shared with the caller. run writes the response body to index 0 and
     * the UI runnable reads it back, so the array needs length at least 1.
     */
    public final String[] $results;
    public final String address;
    public final String brand;
    public final String deliveries;
    public final String distributionCenter;
    public final ProgressDialog dialog;
    public final String jarAmount;
    public final String latitude;
    public final String longitude;
    public final String mobile;
    public final String name;
    public final String normalJarTotalPrice;
    public final String orderDays;
    public final String orderNumber;
    public final String orderTime;
    public final String paymentMethod;
    public final String paymentId;
    public final WaterSubscriptionPayment payment;
    public final String quantity;
    public final String showBrand;
    public final String startDay;
    public final String status;
    public final String zipcode;

    /**
     * status and paymentMethod are not parameters. Every order gets "Confirmed" and "Cashfree"
     * whatever the caller passes.
     */
    public OrderPostTask(WaterSubscriptionPayment p, String name, String mobile, String orderTime, String address,
        String quantity, String zipcode, String latitude, String longitude, String brand, String jarAmount, String normalJarTotalPrice,
        String deliveries, String orderDays, String startDay, String distributionCenter, String showBrand, String paymentId,
        String[] strArr, ProgressDialog progressDialog, String orderNumber) {
        this.payment = p;
        this.name = name;
        this.mobile = mobile;
        this.orderTime = orderTime;
        this.address = address;
        this.quantity = quantity;
        this.status = "Confirmed";
        this.zipcode = zipcode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.brand = brand;
        this.paymentMethod = "Cashfree";
        this.jarAmount = jarAmount;
        this.normalJarTotalPrice = normalJarTotalPrice;
        this.deliveries = deliveries;
        this.orderDays = orderDays;
        this.startDay = startDay;
        this.distributionCenter = distributionCenter;
        this.showBrand = showBrand;
        this.paymentId = paymentId;
        this.$results = strArr;
        this.dialog = progressDialog;
        this.orderNumber = orderNumber;
    }

    @Override
    public final void run() {
        JSONObject jsonObject;
        // execute blocks until the server answers. Android rejects network calls on the main
        // thread, so this runnable must run on a worker thread.
        HttpClient defaultHttpClient = new DefaultHttpClient();
        HttpEntityEnclosingRequestBase httpPost = new HttpPost("https://orders.example/water_order/insert_subscription_order.php");
        try {
            jsonObject = new JSONObject();
            jsonObject.put("name", this.name);
            jsonObject.put("mobile", this.mobile);
            jsonObject.put("order_time", this.orderTime);
            jsonObject.put("address", this.address);
            jsonObject.put("order_quantity", this.quantity);
            jsonObject.put("order_status", this.status);
            jsonObject.put("zipcode", this.zipcode);
            jsonObject.put("latitude", this.latitude);
            jsonObject.put("longitude", this.longitude);
            jsonObject.put("brand", this.brand);
            // return_quantity repeats the order quantity, so quantity "3" sends 3 in both fields.
            jsonObject.put("return_quantity", this.quantity);
            jsonObject.put("payment_method", this.paymentMethod);
            jsonObject.put("jar_amount", this.jarAmount);
            jsonObject.put("normal_jar_total_price", this.normalJarTotalPrice);
            jsonObject.put("deliveries", this.deliveries);
            jsonObject.put("order_days", this.orderDays);
            jsonObject.put("start_day", this.startDay);
            jsonObject.put("dc", this.distributionCenter);
            jsonObject.put("version", "1.8.8");
            jsonObject.put("show_brand", this.showBrand);
            jsonObject.put("payment_id", this.paymentId);
            ArrayList arrayList = new ArrayList();
            // The whole JSON text travels as the one form parameter "req". UrlEncodedFormEntity
            // percent-encodes it into a body of the form req=<encoded JSON>.
            arrayList.add(new BasicNameValuePair("req", jsonObject.toString()));
            Log.e("mainToPost", "mainToPost" + arrayList.toString());
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList));
            InputStream inputStream = defaultHttpClient.execute(httpPost).getEntity().getContent();
            this.$results[0] = StreamUtils.readAll(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dismissing the dialog, showing toasts and starting an activity all touch the UI, so they
        // are posted to the activity's main thread.
        this.payment.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                OrderPostTask.this.dialog.dismiss();
                // Exact, case-sensitive match. A body of "success" or "Success\n" falls through to
                // the toast branch and is shown as text.
                if (OrderPostTask.this.$results[0].equals("Success")) {
                    Toast.makeText(OrderPostTask.this.payment, "Order has been confirmed", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(OrderPostTask.this.payment, WaterSubscriptionPaymentSuccess.class);
                    // The success screen reads the order number from this extra.
                    i.putExtra("orderNumber", OrderPostTask.this.orderNumber);
                    OrderPostTask.this.payment.startActivity(i);
                    return;
                }
                Toast.makeText(OrderPostTask.this.payment, OrderPostTask.this.$results[0], Toast.LENGTH_SHORT).show();
            }
        });
    }
}
