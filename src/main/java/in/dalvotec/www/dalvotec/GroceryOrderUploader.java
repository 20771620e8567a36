/*
 * Sends a grocery order to the server and opens the payment choice. The cart's grand total and
 * item total are read from its views and sent with the shop, customer, place and date as "req2",
 * with payment method and id both "waiting". The pre-built cart rows go as "req", and the blocking
 * post runs off the UI thread. On the UI thread the reply's JSON array gives an order id and
 * status. "Success" saves the id in the "mart_order_data" preferences and opens PaymentMethod5
 * with the totals and flags. Any other outcome shows an error alert and stays on the cart.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Blocking HTTP work, run off the UI thread: sends the grocery cart rows ("req") and the order
 * ("req2", payment still "waiting") to the server, then opens the payment choice for the order
 * id the server answers.
 */
public final class GroceryOrderUploader implements Runnable {
    public final GroceryCart cart;
    /**
     * cartRows is an already serialized string and is sent as is; blocked is not sent to the
     * server, only passed on to the payment screen.
     */
    public final String orderNumber, shopId, name, mobile, address, date, latitude, longitude, cartRows, blocked;
    public final ProgressDialog dialog;

    public GroceryOrderUploader(GroceryCart cart, String orderNumber, String shopId, String name, String mobile,
                                String address, String date, String latitude, String longitude, String cartRows,
                                ProgressDialog dialog, String blocked) {
        this.cart = cart;
        this.orderNumber = orderNumber;
        this.shopId = shopId;
        this.name = name;
        this.mobile = mobile;
        this.address = address;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cartRows = cartRows;
        this.dialog = dialog;
        this.blocked = blocked;
    }

    @Override
    public void run() {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://shop-api.example/grocery/insert_cart_and_order2.php");
        // Starts as "", so a failed request leaves a body that cannot parse. Status then stays ""
        // and the error alert is shown.
        String responseServer = "";
        // Amount and total are the text shown in the cart's views, not recomputed here. The same
        // strings go to the server and to the payment screen.
        final String amount = cart.grandTotal.getText().toString();
        final String total = cart.itemTotal.getText().toString();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", orderNumber);
            jsonObject.put("shop_id", shopId);
            jsonObject.put("name", name);
            jsonObject.put("mobile", mobile);
            jsonObject.put("address", address);
            jsonObject.put("amount", amount);
            // Both payment fields are "waiting" at this point; GroceryOrderStatusUpdater later
            // posts a method and id for the order.
            jsonObject.put("payment_method", "waiting");
            jsonObject.put("current_date", date);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("total", total);
            jsonObject.put("payment_id", "waiting");

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Two form fields in one post: the cart rows and the order object, both encoded as
            // UTF-8.
            params.add(new BasicNameValuePair("req", cartRows));
            params.add(new BasicNameValuePair("req2", jsonObject.toString()));
            httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);
            InputStream instream = response.getEntity().getContent();
            // The reply is read in full before any parsing. Parsing happens on the UI thread
            // below.
            responseServer = GroceryCart.StreamReader.readStream(instream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String finalResponseServer = responseServer;
        cart.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress dialog closes first, whatever the outcome.
                dialog.dismiss();
                String id = "";
                String status = "";
                try {
                    JSONArray jsonArray = new JSONArray(finalResponseServer);
                    // Each element overwrites id and status, so only the last one counts. With two
                    // entries the second wins, and an empty array leaves both "" and leads to the
                    // error alert.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        id = jsonArray.getJSONObject(i).getString("orderID");
                        status = jsonArray.getJSONObject(i).getString("Status");
                    }
                } catch (Exception e) {
                    // A parse error keeps whatever id and status were read before it. Status is
                    // then "Success" only if an element read earlier said so.
                    e.printStackTrace();
                }
                // The check is on the "Status" key and is exact and case-sensitive.
                if (status.equals("Success")) {
                    // commit() writes synchronously, so the saved id is on disk before the payment
                    // screen opens.
                    SharedPreferences.Editor editor = cart.getSharedPreferences("mart_order_data", Context.MODE_PRIVATE).edit();
                    editor.putString("id", id);
                    editor.commit();

                    Intent intent = new Intent(cart, PaymentMethod5.class);
                    // The same amount goes under both "grand total" and "amount", and the server's
                    // order id under "id".
                    intent.putExtra("grand total", amount);
                    intent.putExtra("res_id", shopId);
                    intent.putExtra("amount", amount);
                    intent.putExtra("total", total);
                    intent.putExtra("blocked", blocked);
                    intent.putExtra("id", id);
                    cart.startActivity(intent);
                } else {
                    // Failure only shows an alert that the user dismisses; the cart screen stays
                    // and nothing is saved.
                    AlertDialog alertDialog = new AlertDialog.Builder(cart).create();
                    alertDialog.setTitle("Error!");
                    alertDialog.setMessage("Some error has occurred, please try again!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
    }
}
