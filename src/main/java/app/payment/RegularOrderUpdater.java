/*
 * Confirms a regular order on the server and then returns control to the UI thread, in the same
 * way as OccasionalOrderUpdater. run() posts order id, status, payment method and payment id as
 * JSON inside a single req form field. It then either posts PaymentSuccessRunnable or dismisses
 * the dialog and shows a toast. The two classes behave differently only in the endpoint they post
 * to and the final argument they pass to PaymentSuccessRunnable, which is 0 here. Because the HTTP
 * call blocks, run() has to execute on a background thread.
 */
package app.payment;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class RegularOrderUpdater implements Runnable {

    public final AppCompatActivity activity;
    public final String orderId;
    public final String status;
    public final String paymentMethod;
    public final String paymentId;
    public final ProgressDialog progressDialog;
    /**
     * extraT to extraE keep qty, price, tit, bAdd, deliveryDate, timeSlots, pName, pImage,
     * emailAdd, mobNum, addressText and noteText in that order; run() forwards them unchanged.
     */
    public final String extraT;
    public final String extraU;
    public final String extraV;
    public final String extraW;
    public final String extraX;
    public final String extraY;
    public final String extraZ;
    public final String extraA;
    public final String extraB;
    public final String extraC;
    public final String extraD;
    public final String extraE;

    public RegularOrderUpdater(AppCompatActivity waterPayment, String orderId, String paymentMethod, String paymentId, ProgressDialog progressDialog, String qty, String price, String tit, String bAdd, String deliveryDate, String timeSlots, String pName, String pImage, String emailAdd, String mobNum, String addressText, String noteText) {
        this.activity = waterPayment;
        this.orderId = orderId;
        // Every instance reports the fixed status "Confirmed", both to the server and to
        // PaymentSuccessRunnable.
        this.status = "Confirmed";
        this.paymentMethod = paymentMethod;
        this.paymentId = paymentId;
        this.progressDialog = progressDialog;
        this.extraT = qty;
        this.extraU = price;
        this.extraV = tit;
        this.extraW = bAdd;
        this.extraX = deliveryDate;
        this.extraY = timeSlots;
        this.extraZ = pName;
        this.extraA = pImage;
        this.extraB = emailAdd;
        this.extraC = mobNum;
        this.extraD = addressText;
        this.extraE = noteText;
    }

    @Override
    public final void run() {
        int defaultFlag = WaterPayment.defaultFlag;
        HttpClient client = new DefaultHttpClient();
        HttpEntityEnclosingRequestBase request = new HttpPost("https://orders.example/UpdateRegularOrder.php");
        try {
            JSONObject object = new JSONObject();
            object.put("orderID", orderId);
            object.put("status", status);
            object.put("payment_method", paymentMethod);
            object.put("payment_id", paymentId);
            ArrayList<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("req", object.toString()));
            Log.e("mainToPost", "mainToPost" + params.toString());
            request.setEntity(new UrlEncodedFormEntity(params));
            client.execute(request).getEntity().getContent();
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    Toast.makeText(activity, "Unable to update order. Please try again.", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        // Reached only when no exception was thrown. status sits between extraC and extraD in the
        // argument list, so keep this order if fields change.
        activity.runOnUiThread(new PaymentSuccessRunnable(activity, progressDialog, orderId, extraT, extraU, extraV, extraW, extraX, extraY, extraZ, extraA, extraB, extraC, status, extraD, paymentMethod, extraE, 0));
    }
}
