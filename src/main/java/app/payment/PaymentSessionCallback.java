/*
 * Retrofit callback that opens Cashfree's drop-in checkout once the session request answers. A
 * failed call is logged and the progress dialog is dismissed. A response also dismisses the
 * dialog, then builds a production session from the constructor's session id and order id, a
 * card-only payment component and a purple-and-white theme. It passes them to the page's
 * checkoutService. The response body is only logged; the ids used come from the constructor.
 */
package app.payment;

import retrofit2.Callback;

import retrofit2.Call;

import android.app.ProgressDialog;
import android.util.Log;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import app.payment2.Session;

import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PaymentSessionCallback implements Callback<Session> {
    public final WaterPayment paymentPage;
    public final ProgressDialog progressDialog;
    public final String sessionId;
    public final String orderId;

    public PaymentSessionCallback(WaterPayment paymentPage, ProgressDialog progressDialog, String sessionId, String orderId) {
        this.paymentPage = paymentPage;
        this.progressDialog = progressDialog;
        this.sessionId = sessionId;
        this.orderId = orderId;
    }

    @Override
    public final void onFailure(Call<Session> call, Throwable throwable) {
        // On a network or conversion failure the dialog is closed and no checkout is opened.
        Log.d("onFailure", "" + call + " " + throwable);
        this.progressDialog.dismiss();
    }

    @Override
    public final void onResponse(Call<Session> call, Response<Session> response) {
        Log.d("root", "" + response.body());
        // Retrofit calls onResponse for any HTTP status, including non-2xx, where body() is null.
        // The dialog is dismissed first, so it closes in that case too.
        this.progressDialog.dismiss();
        Session session = response.body();

        try {
            // If any builder rejects its input with a CFException, only the stack trace is printed
            // and no checkout opens.
            CFSession cfSession = new CFSession.CFSessionBuilder()
                    .setEnvironment(CFSession.Environment.PRODUCTION)
                    .setPaymentSessionID(this.sessionId)
                    .setOrderId(this.orderId)
                    .build();
            // Only CARD is added, so the checkout offers card payment alone.
            CFPaymentComponent cfPaymentComponent = new com.cashfree.pg.ui.api.CFPaymentComponent.CFPaymentComponentBuilder()
                    .add(CFPaymentComponent.CFPaymentModes.CARD)
                    .build();
            CFTheme cfTheme = new com.cashfree.pg.core.api.CFTheme.CFThemeBuilder()
                    .setNavigationBarBackgroundColor("#6A3FD3")
                    .setNavigationBarTextColor("#FFFFFF")
                    .setButtonBackgroundColor("#6A3FD3")
                    .setButtonTextColor("#FFFFFF")
                    .setPrimaryTextColor("#000000")
                    .setSecondaryTextColor("#000000")
                    .build();
            CFDropCheckoutPayment cfDropCheckoutPayment = new com.cashfree.pg.ui.api.CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                    .setSession(cfSession)
                    .setCFUIPaymentModes(cfPaymentComponent)
                    .setCFNativeCheckoutUITheme(cfTheme)
                    .build();
            this.paymentPage.checkoutService.doPayment(this.paymentPage, cfDropCheckoutPayment);
        }
        catch (CFException e) {
            e.printStackTrace();
        }
    }
}
