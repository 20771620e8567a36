/*
 * Reports a paid occasional order to the server and, on success, moves the Cart activity to the
 * PaymentSuccess screen. run makes a blocking HTTP POST, so it must run off the UI thread, and
 * each UI step is posted back with cart.runOnUiThread. The request body is one form field, req,
 * holding a JSON object with the order ID, the fixed status "Confirmed", a fixed payment method
 * and the payment ID. A non-2xx reply or any exception dismisses the dialog with a failure toast
 * and stops there. Otherwise the success path opens PaymentSuccess and starts the driver
 * notification.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class OccasionalOrderUpdateTask implements Runnable {

    public final Cart cart;
    public final String orderId;
    public final String status;
    public final String paymentMethod;
    public final String paymentId;
    public final ProgressDialog dialog;
    public final String ml250;
    public final String ml500;
    public final String litre1;
    public final String normalJar;
    public final String coolJar;
    public final String address;
    public final String orderType;
    public final String currentTime;
    public final String deliveryDate;
    public final String brand;
    public final String total;
    public final String customerName;

    public OccasionalOrderUpdateTask(Cart cart, String orderId, String paymentId, ProgressDialog dialog, String ml250,
                                     String ml500, String litre1, String normalJar, String coolJar, String address,
                                     String orderType, String currentTime, String deliveryDate, String brand, String total,
                                     String customerName) {
        // Status and payment method are set here instead of being passed in, so every order sent
        // through this task is reported with the same two values.
        this.cart = cart;
        this.orderId = orderId;
        this.status = "Confirmed";
        this.paymentMethod = "Cashfree";
        this.paymentId = paymentId;
        this.dialog = dialog;
        this.ml250 = ml250;
        this.ml500 = ml500;
        this.litre1 = litre1;
        this.normalJar = normalJar;
        this.coolJar = coolJar;
        this.address = address;
        this.orderType = orderType;
        this.currentTime = currentTime;
        this.deliveryDate = deliveryDate;
        this.brand = brand;
        this.total = total;
        this.customerName = customerName;
    }

    @Override
    public final void run() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpEntityEnclosingRequestBase orderRequest = new HttpPost("https://emepartner.com/UpdateOccasionalOrder.php");
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("orderID", orderId);
            jsonObject1.put("status", status);
            jsonObject1.put("payment_method", paymentMethod);
            jsonObject1.put("payment_id", paymentId);
            List<NameValuePair> nameValuePairList = new ArrayList<>();
            // The JSON travels as a string inside the URL-encoded form field req, for example
            // req={"orderID":"42",...}.
            nameValuePairList.add(new BasicNameValuePair("req", jsonObject1.toString()));
            Log.e("mainToPost", "mainToPost" + nameValuePairList.toString());
            // No charset is given, so the library's default encoding applies to the form.
            UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList);
            orderRequest.setEntity(urlEncodedFormEntity);
            HttpResponse httpResponse = httpClient.execute(orderRequest);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Only a 2xx status counts as success. For example, a 500 reply throws here, which
            // skips the success screen and sends control to the failure path below.
            if (statusCode < 200 || statusCode >= 300) {
                throw new Exception("Order update failed: " + httpResponse.getStatusLine());
            }
            InputStream inputStream = httpResponse.getEntity().getContent();
        } catch (Exception e) {
            e.printStackTrace();
            // Toasts and dialogs must be touched on the main thread, hence runOnUiThread. The
            // return after it stops the success path from running as well.
            cart.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    Toast.makeText(cart, "Order update failed", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        cart.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                Toast.makeText(cart, "Payment Successful", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(cart, PaymentSuccess.class);
                intent.putExtra("orderID", orderId);
                intent.putExtra("ml250", ml250);
                intent.putExtra("ml500", ml500);
                intent.putExtra("litre1", litre1);
                intent.putExtra("normaljar", normalJar);
                intent.putExtra("cooljar", coolJar);
                intent.putExtra("address", address);
                intent.putExtra("order_type", orderType);
                intent.putExtra("currentTime", currentTime);
                intent.putExtra("delivery_date", deliveryDate);
                intent.putExtra("brand", brand);
                intent.putExtra("status", status);
                // Occasional orders have no jar returns or dispenser, so these extras are fixed at
                // "0". This matches the keys that CartPaymentSuccessTask fills for regular orders.
                intent.putExtra("normaljarreturn", "0");
                intent.putExtra("cooljarreturn", "0");
                intent.putExtra("dispenser", "0");
                // The rupee sign is added in front of the amount, so a total of "80" reaches
                // PaymentSuccess as "₹ 80".
                intent.putExtra("total", "\u20B9 " + total);
                intent.putExtra("payment", paymentMethod);
                cart.startActivity(intent);
                // This code runs on the UI thread, but the notification gets its own executor
                // thread, so the blocking HTTPS calls in DriverNotificationTask stay off the main
                // thread.
                Executor notifyExecutor = Executors.newSingleThreadExecutor();
                notifyExecutor.execute(new DriverNotificationTask(brand, customerName, orderId));
            }
        });
    }
}
