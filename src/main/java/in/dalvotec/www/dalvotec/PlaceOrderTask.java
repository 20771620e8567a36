/*
 * Sends a new order for a FoodCart to the order server and acts on the reply on the UI thread. run
 * does blocking network I/O, so it is meant for a background thread, since Android refuses network
 * calls on the main thread. It reads amounts from the cart's text views, packs them with the
 * constructor's details into a JSON object, and posts it as form field req2 next to the raw
 * request string as req. Back on the UI thread it closes the progress dialog, then opens
 * PaymentMethod4 on a "Success" status or shows an error alert.
 */
package in.dalvotec.www.dalvotec;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaceOrderTask implements Runnable {
    /**
     * Supplies the amount views, the database helper and the Context used for UI work.
     */
    public final FoodCart cart;
    public final String orderId;
    public final String resId;
    public final String customerName;
    public final String mobile;
    public final String address;
    public final String paymentMethod;
    public final String currentDate;
    public final String latitude;
    public final String longitude;
    public final String paymentId;
    public final String request;
    /**
     * Closed on the UI thread whatever the reply is.
     */
    public final ProgressDialog progressDialog;
    /**
     * Passed on unchanged to PaymentMethod4.
     */
    public final String blocked;

    @Override
    public void run() {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("https://orders.example/restaurant/insert_cart_and_order2.php");
        String result;

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", this.orderId);
            jsonObject.put("res_id", this.resId);
            jsonObject.put("name", this.customerName);
            jsonObject.put("mobile", this.mobile);
            jsonObject.put("address", this.address);
            // The amount is sent exactly as the grand total view shows it.
            jsonObject.put("amount", this.cart.grandTotalText.getText().toString());
            jsonObject.put("payment_method", this.paymentMethod);
            jsonObject.put("current_date", this.currentDate);
            jsonObject.put("latitude", this.latitude);
            jsonObject.put("longitude", this.longitude);
            // Item total minus discount: "500" and "50" give "450", while a value such as "12.5"
            // makes parseInt throw, and the catch below then leaves the result empty.
            jsonObject.put("total", Integer.toString(Integer.parseInt(this.cart.itemTotalText.getText().toString()) - Integer.parseInt(this.cart.discountText.getText().toString())));
            jsonObject.put("payment_id", this.paymentId);
            jsonObject.put("gst", this.cart.taxText.getText().toString());
            jsonObject.put("charges", this.cart.deliveryChargesText.getText().toString());
            ArrayList nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("req", this.request));
            nameValuePairs.add(new BasicNameValuePair("req2", jsonObject.toString()));
            Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());
            // The fields are sent form-encoded in UTF-8.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpEntity entity = httpclient.execute(httpPost).getEntity();
            // The whole response body becomes one string for the JSON parse on the UI thread.
            result = FoodCart.StreamReader.readStream(entity.getContent());
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the result is empty, so the JSON parse below throws and the error
            // alert is shown.
            result = "";
        }

        final String finalResult = result;
        // Dialogs and activity starts must happen on the main thread, so the reply is handled
        // there.
        this.cart.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                PlaceOrderTask.this.progressDialog.dismiss();

                try {
                    String orderId;
                    String status;
                    // The reply must be a JSON array of objects, each with orderID and Status.
                    JSONArray jsonArray = new JSONArray(finalResult);
                    // These defaults stay in place for an empty array, and the empty status then
                    // leads to the error alert.
                    status = "";
                    orderId = "";

                    // Each element overwrites the previous values, so only the last element
                    // decides the outcome.
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject value = jsonArray.getJSONObject(i);
                        orderId = value.getString("orderID");
                        status = value.getString("Status");
                    }

                    if (status.equals("Success")) {
                        // The forwarded id is the orderID from the server's reply, not the orderId
                        // given to the constructor.
                        Intent intent = new Intent(PlaceOrderTask.this.cart, PaymentMethod4.class);
                        intent.putExtra("grand total", PlaceOrderTask.this.cart.grandTotalText.getText().toString());
                        // res_id comes from the cart's database helper rather than from the resId
                        // field.
                        intent.putExtra("res_id", PlaceOrderTask.this.cart.databaseHelper.checkResId());
                        intent.putExtra("amount", PlaceOrderTask.this.cart.grandTotalText.getText().toString());
                        intent.putExtra("total", PlaceOrderTask.this.cart.itemTotalText.getText().toString());
                        intent.putExtra("blocked", PlaceOrderTask.this.blocked);
                        intent.putExtra("id", orderId);
                        PlaceOrderTask.this.cart.startActivity(intent);
                    } else {
                        AlertDialog alertDialog = (new AlertDialog.Builder(PlaceOrderTask.this.cart)).create();
                        alertDialog.setTitle("Error!");
                        alertDialog.setMessage("Some error has occurred, please try again!");
                        // -3 is DialogInterface.BUTTON_NEUTRAL.
                        alertDialog.setButton(-3, "OK", new DismissDialogListener());
                        alertDialog.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // This is the same alert as a non-success status, so a network failure, a bad
                    // number and a malformed reply all look alike to the user.
                    AlertDialog alertDialog = (new AlertDialog.Builder(PlaceOrderTask.this.cart)).create();
                    alertDialog.setTitle("Error!");
                    alertDialog.setMessage("Some error has occurred, please try again!");
                    alertDialog.setButton(-3, "OK", new DismissDialogListener());
                    alertDialog.show();
                }
            }
        });

    }

    /**
     * The payment method and payment id are fixed to "waiting", since no payment exists when the
     * order is posted.
     */
    public PlaceOrderTask(FoodCart cart, String orderId, String resId, String customerName, String mobile, String address, String currentDate, String latitude, String longitude, String request, ProgressDialog progressDialog, String blocked) {
        this.cart = cart;
        this.orderId = orderId;
        this.resId = resId;
        this.customerName = customerName;
        this.mobile = mobile;
        this.address = address;
        this.paymentMethod = "waiting";
        this.currentDate = currentDate;
        this.latitude = latitude;
        this.longitude = longitude;
        this.paymentId = "waiting";
        this.request = request;
        this.progressDialog = progressDialog;
        this.blocked = blocked;
    }
}
