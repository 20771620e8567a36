/*
 * Runs on the executor thread to send the coupon to the server. It packs the transaction number,
 * both phone numbers, the timestamp, the referral code and fixed role and status flags into a JSON
 * object. It posts that object as the single form field req and stores the whole response body in
 * the shared result slot. Whether or not the request succeeds, it then posts a
 * CouponResultRunnable to the main-thread handler, which dismisses the progress dialog and reports
 * the outcome.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import streamutil.StreamUtils;

public final class CouponRequestTask implements Runnable
{
    public final ProgressDialog progressDialog;
    public final String[] result;
    public final String txnNo;
    public final String dateTime;
    public final Handler handler;
    public final String senderMobile;
    public final ConfirmReferListener confirmListener;

    @Override
    public final void run() {
        final DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        final HttpPost httpPost = new HttpPost("https://api.example/water_order/insert_coupon.php");
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("txn_no", txnNo);
            // The receiver number is the one saved when Generate passed its local checks, and the
            // code is read from the on-screen code view at send time.
            jsonObject.put("receiver_mobile", confirmListener.referClickListener.activity.receiverMobile);
            jsonObject.put("date_time", dateTime);
            jsonObject.put("who_is_receiver", "2");
            jsonObject.put("status_receiver", "1");
            jsonObject.put("code", confirmListener.referClickListener.activity.codeText.getText().toString());
            jsonObject.put("sender_mobile", senderMobile);
            jsonObject.put("who_is_sender", "1");
            jsonObject.put("status_sender", "0");
            final ArrayList list = new ArrayList();
            list.add(new BasicNameValuePair("req", jsonObject.toString()));
            Log.e("mainToPost", "mainToPost" + list.toString());
            httpPost.setEntity(new UrlEncodedFormEntity(list));
            result[0] = StreamUtils.readAll(defaultHttpClient.execute(httpPost).getEntity().getContent());
        }
        catch (Exception ex) {
            // On any failure the slot keeps its prior value, null for a fresh array, and the
            // handler post below still runs.
            ex.printStackTrace();
        }
        handler.post(new CouponResultRunnable(this));
    }

    public CouponRequestTask(final ConfirmReferListener confirmListener, final String txnNo, final String dateTime, final String senderMobile, final String[] result, final Handler handler, final ProgressDialog progressDialog) {
        this.confirmListener = confirmListener;
        this.txnNo = txnNo;
        this.dateTime = dateTime;
        this.senderMobile = senderMobile;
        this.result = result;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }
}
