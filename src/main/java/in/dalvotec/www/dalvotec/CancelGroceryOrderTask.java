/*
 * Sends a blocking POST that asks the server to cancel one grocery order, so run must be called
 * off the UI thread. The order id goes as a UTF-8 form field. The reply body is read through
 * ItemDetailsGrocery.StreamReader. Then the result is handed to the owner's UI thread, which
 * dismisses the progress dialog and either confirms and closes the screen or shows an error toast.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.widget.Toast;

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

/**
 * Blocking HTTP work, run off the UI thread: asks the server to cancel one grocery order, then
 * closes the order details on an exact "Success" answer.
 */
public final class CancelGroceryOrderTask implements Runnable {
    public final ItemDetailsGrocery owner;
    public final String orderId;
    public final ProgressDialog progressDialog;

    public CancelGroceryOrderTask(ItemDetailsGrocery owner, String orderId, ProgressDialog progressDialog) {
        this.owner = owner;
        this.orderId = orderId;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // Starting empty means any failure below falls through to the error toast.
        String result = "";
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("https://backend.example/grocery/cancel_order.php");
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("order_id", orderId));
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(httpPost);
            result = ItemDetailsGrocery.StreamReader.readStream(response.getEntity().getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String answer = result;
        // Dialogs, toasts and finish must run on the UI thread, so the answer is posted there.
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // The match is exact, so a reply such as "Success\n" or "success" counts as an
                // error.
                if (answer.equals("Success")) {
                    Toast.makeText(owner, "Your order has been cancelled", Toast.LENGTH_SHORT).show();
                    owner.finish();
                } else {
                    Toast.makeText(owner, "Some error occurred, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
