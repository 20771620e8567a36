/*
 * Tells the grocery order-update endpoint that an order's payment failed, then shows a toast with
 * the values that were sent. The posted form field req carries a JSON object with the order ID and
 * three fixed values: a payment method, payment ID "failed" and status "9". run blocks on the
 * network, so it belongs on a worker thread, and the toast is posted to the PaymentMethod5
 * activity with runOnUiThread.
 */
package in.dalvotec.www.dalvotec;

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

public final class PaymentFailureUpdateTask implements Runnable {

    public final PaymentMethod5 paymentActivity;
    public final String orderId;
    public final String paymentMethod;
    public final String paymentId;
    public final String status;

    public PaymentFailureUpdateTask(PaymentMethod5 paymentActivity, String orderId) {
        this.paymentActivity = paymentActivity;
        this.orderId = orderId;
        // These three values are fixed, so every failure report from this task carries the same
        // method, ID and status.
        this.paymentMethod = "Razorpay";
        this.paymentId = "failed";
        this.status = "9";
    }

    @Override
    public final void run() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpEntityEnclosingRequestBase orderRequest = new HttpPost("https://emepartner.com/grocery/update_order.php");
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("order_id", orderId);
            jsonObject1.put("payment_method", paymentMethod);
            jsonObject1.put("payment_id", paymentId);
            jsonObject1.put("status", status);
            List<NameValuePair> nameValuePairList = new ArrayList<>();
            nameValuePairList.add(new BasicNameValuePair("req", jsonObject1.toString()));
            Log.e("mainToPost", "mainToPost" + nameValuePairList.toString());
            // The form is encoded as UTF-8, so non-ASCII characters in the JSON string are sent as
            // UTF-8 percent-escapes.
            UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList, "UTF-8");
            orderRequest.setEntity(urlEncodedFormEntity);
            HttpResponse httpResponse = httpClient.execute(orderRequest);
            InputStream inputStream = httpResponse.getEntity().getContent();
            PaymentMethod5.StreamReader.readStream(inputStream);
        } catch (Exception e) {
            // Errors are only printed, and execution falls through to the toast.
            e.printStackTrace();
        }
        // Posted after the try block, so it runs whether the request succeeded or not. The parts
        // are joined without separators, for example "ID = 42method = ...".
        paymentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(paymentActivity, "ID = " + orderId +
                        "method = " + paymentMethod +
                        "id = " + paymentId +
                        "status = " + status, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
