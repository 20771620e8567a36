/*
 * Reports a paid regular order to the server, then hands the UI work to CartPaymentSuccessTask.
 * run makes a blocking HTTP POST, so it must run off the UI thread. The post has one form field,
 * req, holding a JSON object with the order ID, the fixed status "Confirmed", a fixed payment
 * method and the payment ID. On any exception the dialog is dismissed with a failure toast and the
 * task stops. Otherwise it posts CartPaymentSuccessTask to the Cart activity's UI thread, passing
 * itself so that task can reach cart.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class RegularOrderUpdateTask implements Runnable {

    /**
     * The Cart activity serves as the context for UI work and as the screen that starts
     * PaymentSuccess. CartPaymentSuccessTask reads it through this field.
     */
    public final Cart cart;
    public final String orderId;
    public final String status;
    public final String paymentMethod;
    public final String paymentId;
    public final ProgressDialog dialog;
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
    public final String total;
    public final String customerName;

    public RegularOrderUpdateTask(Cart cart, String orderId, String paymentId, ProgressDialog dialog, String normalJar,
                                  String coolJar, String normalJarReturn, String coolJarReturn, String dispenser,
                                  String address, String orderType, String currentTime, String deliveryDate, String brand,
                                  String total, String customerName) {
        this.cart = cart;
        this.orderId = orderId;
        // Status and payment method are set here, so every order sent through this task carries
        // the same two values, and CartPaymentSuccessTask passes them on to PaymentSuccess.
        this.status = "Confirmed";
        this.paymentMethod = "Cashfree";
        this.paymentId = paymentId;
        this.dialog = dialog;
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
        this.total = total;
        this.customerName = customerName;
    }

    @Override
    public final void run() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpEntityEnclosingRequestBase orderRequest = new HttpPost("https://emepartner.com/UpdateRegularOrder.php");
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("orderID", orderId);
            jsonObject1.put("status", status);
            jsonObject1.put("payment_method", paymentMethod);
            jsonObject1.put("payment_id", paymentId);
            List<NameValuePair> nameValuePairList = new ArrayList<>();
            nameValuePairList.add(new BasicNameValuePair("req", jsonObject1.toString()));
            Log.e("mainToPost", "mainToPost" + nameValuePairList.toString());
            // No charset is given, so the library's default encoding applies to the form.
            UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList);
            orderRequest.setEntity(urlEncodedFormEntity);
            // Any reply that arrives without an exception counts as success here, whatever its
            // status code. Only a thrown exception, such as a failed connection, leads to the
            // failure path.
            HttpResponse httpResponse = httpClient.execute(orderRequest);
            InputStream inputStream = httpResponse.getEntity().getContent();
        } catch (Exception e) {
            e.printStackTrace();
            // UI calls must go through runOnUiThread, and the return after it keeps the success
            // task from being posted.
            cart.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    Toast.makeText(cart, "Order update failed", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        // The fixed status and payment method set in the constructor are passed on with the order
        // details. this is passed so the success task's run can reach cart.
        cart.runOnUiThread(new CartPaymentSuccessTask(this, dialog, orderId, normalJar, coolJar,
                normalJarReturn, coolJarReturn, dispenser, address, orderType, currentTime, deliveryDate,
                brand, status, total, paymentMethod, customerName));
    }
}
