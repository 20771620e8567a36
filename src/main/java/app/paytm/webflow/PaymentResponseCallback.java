/*
 * Handles the OkHttp reply to a payment status request. It runs on the UI thread of the activity
 * hosting the given PaytmWebView, reports an outcome to the PaymentCallback obtained from
 * CouponItem, and then finishes that activity. A network failure, a non-200 code, a missing body
 * or any exception while reading or parsing each report a null result.
 */
package app.paytm.webflow;

import android.app.Activity;
import android.os.Bundle;

import com.paytm.pgsdk.PaytmWebView;

import java.io.IOException;

import json.JsonMapper;
import model.PaymentStatusResponse;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class PaymentResponseCallback implements Callback {
    public final PaytmWebView webView;

    public PaymentResponseCallback(PaytmWebView webView) {
        this.webView = webView;
    }

    /**
     * OkHttp calls this off the main thread, so the work is posted through runOnUiThread; the cast
     * requires the web view's context to be an Activity.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PaymentCallback callback = CouponItem.getInstance().getCallback();
                callback.onResult(null);
                ((Activity) webView.getContext()).finish();
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PaymentCallback callback = CouponItem.getInstance().getCallback();
                // The activity is finished after this try/catch whichever branch ran, including
                // the catch.
                try {
                    if (response.code() == 200 && response.body() != null) {
                        // An OkHttp body can be read only once, so its text is kept in a local
                        // string.
                        String body = response.body().string();
                        PaymentStatusResponse paymentStatusResponse = (PaymentStatusResponse) new JsonMapper().fromJson(PaymentStatusResponse.class, body);
                        Bundle bundle = null;
                        callback.onResult(bundle);
                        ((Activity) webView.getContext()).finish();
                    } else {
                        callback.onResult(null);
                    }
                } catch (Exception e) {
                    callback.onResult(null);
                }
                ((Activity) webView.getContext()).finish();
            }
        });
    }
}
