package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;


import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores a regular water order with nothing to pay (grand total "0"), paid monthly, and opens
 * OrderPlaced. Blocks on the network, so it runs off the main thread.
 */
public final class RegularOrderTask implements Runnable {
    public static final String INSERT_URL = "https://orders.example/water_order/insert_regular_order.php";

    public final Cart cart;
    public final JSONObject order = new JSONObject();
    public final ProgressDialog dialog;

    public RegularOrderTask(Cart cart, String orderNumber, String name, String mobNo, String currentDateTime,
                            String address, String normalJarQty, String zipcode, String deliveryDate, String latitude,
                            String longitude, String brand, String normalJarReturn, String coolJarQty,
                            String coolJarReturn, String dispenserQty, String totalAmount, String normalJarSecurity,
                            String coolJarSecurity, String normalJarPrice, String coolJarTotalPrice,
                            String dispenserPrice, String deliveryCharge, String showBrand, ProgressDialog dialog) {
        this.cart = cart;
        this.dialog = dialog;
        try {
            order.put("orderID", orderNumber);
            order.put("name", name);
            order.put("mobile", mobNo);
            order.put("order_time", currentDateTime);
            order.put("delivery_location", address);
            order.put("order_quantity", normalJarQty);
            order.put("zipcode", zipcode);
            order.put("delivery_date", deliveryDate);
            order.put("latitude", latitude);
            order.put("longitude", longitude);
            order.put("brand", brand);
            order.put("return_quantity", normalJarReturn);
            order.put("cooljar_quantity", coolJarQty);
            order.put("return_cooljar_quantity", coolJarReturn);
            order.put("dispenser", dispenserQty);
            order.put("amount", totalAmount);
            order.put("normal_jar_security", normalJarSecurity);
            order.put("cool_jar_security", coolJarSecurity);
            order.put("normal_jar_price", normalJarPrice);
            order.put("cool_jar_price", coolJarTotalPrice);
            order.put("dispenser_price", dispenserPrice);
            order.put("delivery_charges", deliveryCharge);
            order.put("show_brand", showBrand);
            order.put("payment_method", "Monthly");
            order.put("payment_id", "Monthly");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Posts the order as the form field "req" (the JSON text) and gives the orderID the server answers, or "". */
    public static String insert(String url, JSONObject order) {
        String orderId = "";
        try {
            String body = "req=" + URLEncoder.encode(order.toString(), "UTF-8");
            Log.e("mainToPost", "mainToPost" + body);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            InputStream in = connection.getInputStream();
            JSONArray result = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            in.close();
            for (int i = 0; i < result.length(); i++) {
                if (result.getJSONObject(i).getString("Status").equals("Success")) {
                    orderId = result.getJSONObject(i).getString("orderID");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderId;
    }

    /** On the main thread: closes the dialog, then opens the placed screen or says it failed. */
    public static void showPlaced(Cart cart, ProgressDialog dialog, String orderId, Class<?> placedScreen) {
        cart.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (orderId.equals("")) {
                    Toast.makeText(cart, "Some error has occurred, please try again!", Toast.LENGTH_SHORT).show();
                    cart.payButton.setEnabled(true);
                    return;
                }
                Intent intent = new Intent(cart, placedScreen);
                intent.putExtra("orderID", orderId);
                cart.startActivity(intent);
            }
        });
    }

    @Override
    public final void run() {
        showPlaced(cart, dialog, insert(INSERT_URL, order), OrderPlaced.class);
    }
}
