/*
 * Builds one JSON order from the constructor arguments and posts it to the subscription endpoint
 * when run executes. The trimmed reply then goes to OrderConfirmRunnable on the cart's UI thread.
 * The constructor fills the order and run sends it. run must be executed on a worker thread,
 * because the HTTP call blocks. The results array is shared with the caller, and slot 0 carries
 * the server reply, or "" when the request fails.
 */
package tasks;

import android.app.ProgressDialog;
import android.util.Log;

import app.subscription.OrderConfirmRunnable;
import in.dalvotec.www.dalvotec.WaterSubscription.WaterSubscriptionCart;

import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Stores a paid water subscription on the server, then shows the result through
 * OrderConfirmRunnable. Blocks on the network, so it runs off the main thread.
 */
public final class SubscriptionOrderTask implements Runnable {
    public final WaterSubscriptionCart context;
    /**
     * Filled once in the constructor and read by run. Its keys are the server's field names, not
     * the parameter names: deliveryCharge, for example, is sent as "dc".
     */
    public final JSONObject order = new JSONObject();
    /**
     * Owned by the caller. run writes only index 0, so the array needs a length of at least 1.
     */
    public final String[] results;
    public final ProgressDialog dialog;
    public final String subscriptionId;

    public SubscriptionOrderTask(WaterSubscriptionCart cart, String name, String mobile, String orderTime, String address,
                                 String quantity, String status, String zipcode, String latitude, String longitude,
                                 String brand, String priceTotal, String jarAmount, String deliveries, String orderDays,
                                 String startDay, String deliveryCharge, String showBrand, String paymentId,
                                 String[] results, ProgressDialog dialog, String subscriptionId) {
        this.context = cart;
        this.results = results;
        this.dialog = dialog;
        this.subscriptionId = subscriptionId;
        try {
            order.put("orderID", subscriptionId);
            order.put("name", name);
            order.put("mobile", mobile);
            order.put("order_time", orderTime);
            order.put("address", address);
            order.put("order_quantity", quantity);
            order.put("order_status", status);
            order.put("zipcode", zipcode);
            order.put("latitude", latitude);
            order.put("longitude", longitude);
            order.put("brand", brand);
            // Fixed here, not taken from the arguments.
            order.put("payment_method", "Cashfree");
            order.put("amount", priceTotal);
            order.put("jar_amount", jarAmount);
            order.put("deliveries", deliveries);
            order.put("order_days", orderDays);
            order.put("start_day", startDay);
            order.put("dc", deliveryCharge);
            order.put("show_brand", showBrand);
            order.put("payment_id", paymentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void run() {
        // Reset first, so a failed request leaves "" instead of an earlier reply.
        results[0] = "";
        try {
            HttpPost httpPost = new HttpPost("https://orders.example/water_order/insert_subscription_order.php");
            ArrayList<BasicNameValuePair> params = new ArrayList<>();
            // The whole order travels as one form field named "req" that holds the JSON text.
            params.add(new BasicNameValuePair("req", order.toString()));
            Log.e("mainToPost", "mainToPost" + params);
            httpPost.setEntity(new UrlEncodedFormEntity(params));
            // trim drops surrounding whitespace, such as a trailing newline, before the reply is
            // handed on.
            results[0] = EntityUtils.toString(new DefaultHttpClient().execute(httpPost).getEntity()).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success or after any caught exception, so the dialog and results always go
        // back to the UI thread.
        context.runOnUiThread(new OrderConfirmRunnable(this, dialog, results, subscriptionId));
    }
}
