/*
 * Posts a payment result for the grocery order and shows the outcome. The post carries order id,
 * payment method, payment id and status "1" as one JSON "req" field, and the reply is read as a
 * string. On the UI thread, an exact "Success" clears the local cart and shows the confirmed
 * layout. Otherwise a failed COD order gets a plain error alert, and any other method gets the
 * not-confirmed layout. Both confirmed and not-confirmed dialogs share one OK button that leads to
 * Home.
 */
package in.dalvotec.www.dalvotec;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Marks the grocery order paid (status 1) with its payment method and id, then shows the order
 * confirmed, or the order not confirmed. run() blocks on the network, so it runs off the main thread.
 */
public final class GroceryOrderStatusUpdater implements Runnable {
    public final PaymentMethod5 activity;
    public final String paymentMethod;
    public final String paymentId;
    public final ProgressDialog progressDialog;

    public GroceryOrderStatusUpdater(PaymentMethod5 activity, String paymentMethod, String paymentId, ProgressDialog progressDialog) {
        this.activity = activity;
        this.paymentMethod = paymentMethod;
        this.paymentId = paymentId;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        // On any failure the response becomes "". The equality check below then fails without
        // meeting a null.
        String response;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost post = new HttpPost("https://emepartner.com/grocery/update_order.php");
            JSONObject json = new JSONObject();
            // The order id is read from PaymentMethod5's field at the time run() executes, on the
            // background thread.
            json.put("order_id", activity.orderId);
            json.put("payment_method", paymentMethod);
            json.put("payment_id", paymentId);
            json.put("status", "1");
            List<NameValuePair> form = new ArrayList<>();
            form.add(new BasicNameValuePair("req", json.toString()));
            post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(post);
            // The whole reply body is read into one string and compared as is.
            response = PaymentMethod5.StreamReader.readStream(httpResponse.getEntity().getContent());
        } catch (Exception e) {
            e.printStackTrace();
            response = "";
        }
        final String finalResponse = response;
        // Dialogs and the cart database call are made on the UI thread, after the network work is
        // done.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is closed first on every path, including the early return
                // for COD.
                progressDialog.dismiss();
                // Only an exact "Success" counts. A trailing newline or a different case is
                // treated as failure.
                if (finalResponse.equals("Success")) {
                    // Local grocery cart rows are deleted only once the server has confirmed the
                    // order, so a failure keeps the cart.
                    activity.databaseHelper.deleteAllRecordsMart();
                    activity.confirmDialog.setContentView(R.layout.alert_confirm_order);
                    ((TextView) activity.confirmDialog.findViewById(R.id.text1)).setText(Html.fromHtml("You may check your order status from <b>MY ORDERS</b>."));
                } else if (paymentMethod.equals("COD")) {
                    // A failed cash-on-delivery update shows just a dismissable alert and returns.
                    // The user stays on the payment screen and can try again.
                    AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    alertDialog.setTitle("Error!");
                    alertDialog.setMessage("Some error has occurred, please try again!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DismissClickListener());
                    alertDialog.show();
                    return;
                } else {
                    // A failed update for any other method shows the not-confirmed layout with the
                    // help-line text.
                    activity.confirmDialog.setContentView(R.layout.alert_not_confirm_order);
                    ((TextView) activity.confirmDialog.findViewById(R.id.text2)).setText(Html.fromHtml("If your money was deducted, then you may contact us at <b>THIS</b> help line or you could try again"));
                }
                // Not cancelable, so the dialog can only be left through OK, which goes to Home.
                activity.confirmDialog.setCancelable(false);
                Button ok = activity.confirmDialog.findViewById(R.id.ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.confirmDialog.dismiss();
                        // Home is started on top of the payment screen; this code does not finish
                        // the activity.
                        activity.startActivity(new Intent(activity, Home.class));
                    }
                });
                activity.confirmDialog.show();
            }
        });
    }
}
