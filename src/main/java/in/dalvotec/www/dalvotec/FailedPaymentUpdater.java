/*
 * Reports a failed payment for one order to the restaurant update_order endpoint. The constructor
 * fixes the payment method and payment id, so only the order id varies between instances. run
 * builds a JSON object from the three fields plus a status, sends it URL-encoded as the single
 * form field req in a blocking HTTP POST, and ignores the reply. Because run does network I/O on
 * the calling thread, Android requires it to be run off the main thread, for example on a Thread.
 */
package in.dalvotec.www.dalvotec;

import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class FailedPaymentUpdater implements Runnable {
    public final String orderId;
    public final String paymentMethod;
    public final String paymentId;

    public FailedPaymentUpdater(String orderId) {
        this.orderId = orderId;
        // Both values are the same for every instance; only orderId comes from the caller.
        this.paymentMethod = "Razorpay";
        this.paymentId = "failed";
    }

    @Override
    public final void run() {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://api.example/restaurant/update_order.php");
        try {
            JSONObject json = new JSONObject();
            json.put("order_id", orderId);
            json.put("payment_method", paymentMethod);
            json.put("payment_id", paymentId);
            // The status goes out as the string "9", not as a number.
            json.put("status", "9");
            List<NameValuePair> nameValuePairs = new ArrayList();
            // The whole JSON travels as one form field, so after URL encoding the body reads
            // req=%7B%22order_id%22... and so on.
            nameValuePairs.add(new BasicNameValuePair("req", json.toString()));
            Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpEntity entity = httpclient.execute(httppost).getEntity();
            InputStream is = entity.getContent();
        } catch (Exception e) {
            // Any failure, including no network, is only printed; run returns normally and the
            // caller gets no signal of it.
            e.printStackTrace();
        }
    }
}
