package tasks;

import android.app.ProgressDialog;
import android.util.Log;

import app.subscription.OrderConfirmRunnable;
import in.dalvotec.www.dalvotec.WaterSubscription.WaterSubscriptionCart;


import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Stores a paid water subscription on the server, then shows the result through
 * OrderConfirmRunnable. Blocks on the network, so it runs off the main thread.
 */
public final class SubscriptionOrderTask implements Runnable {
    public final WaterSubscriptionCart context;
    public final JSONObject order = new JSONObject();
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
        results[0] = "";
        try {
            String body = "req=" + URLEncoder.encode(order.toString(), "UTF-8");
            Log.e("mainToPost", "mainToPost" + body);
            HttpURLConnection connection = (HttpURLConnection) new URL("https://orders.example/water_order/insert_subscription_order.php").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            InputStream in = connection.getInputStream();
            results[0] = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.runOnUiThread(new OrderConfirmRunnable(this, dialog, results, subscriptionId));
    }
}
