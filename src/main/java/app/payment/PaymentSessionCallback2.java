/*
 * Retrofit callback that opens the Cashfree drop-in checkout once a session request comes back. On
 * failure it logs the error and dismisses the loading dialog. On a response it dismisses the
 * dialog and builds a production session from the session id and order id given at construction.
 * It limits checkout to card payments, applies fixed theme colours and hands the checkout to the
 * activity's checkoutService.
 */
package app.payment;

import android.util.Log;

import android.app.ProgressDialog;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment;

import app.payment2.Session;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PaymentSessionCallback2 implements Callback<Session> {
    public final WaterSubscriptionPayment payment;
    public final ProgressDialog dialog;
    /**
     * Both ids come from the constructor, not from the response body, so the checkout uses them
     * whatever the server returns.
     */
    public final String sessionId;
    public final String orderId;

    @Override
    public final void onFailure(Call<Session> call, Throwable t) {
        Log.e("onFailure", "" + call + " " + t);
        this.dialog.dismiss();
    }

    @Override
    public final void onResponse(Call<Session> call, Response<Session> response) {
        Log.e("root", "" + response.body());
        // Retrofit calls onResponse for HTTP error statuses too, so the dialog is dismissed and
        // checkout is attempted even on a non-2xx reply.
        this.dialog.dismiss();
        Session session2 = response.body();
        try {
            // PRODUCTION environment, so payments made through this session are live.
            CFSession cfSession = new CFSession.CFSessionBuilder().setEnvironment(CFSession.Environment.PRODUCTION).setPaymentSessionID(this.sessionId).setOrderId(this.orderId).build();
            // Only CARD is added, so the checkout offers card payment alone.
            CFPaymentComponent cfPaymentComponent = new CFPaymentComponent.CFPaymentComponentBuilder().add(CFPaymentComponent.CFPaymentModes.CARD).build();
            CFTheme theme = new CFTheme.CFThemeBuilder().setNavigationBarBackgroundColor("#6A3FD3").setNavigationBarTextColor("#FFFFFF").setButtonBackgroundColor("#6A3FD3").setButtonTextColor("#FFFFFF").setPrimaryTextColor("#000000").setSecondaryTextColor("#000000").build();
            CFDropCheckoutPayment component = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder().setSession(cfSession).setCFUIPaymentModes(cfPaymentComponent).setCFNativeCheckoutUITheme(theme).build();
            this.payment.checkoutService.doPayment(this.payment, component);
        } catch (CFException e) {
            CFException cf = e;
            cf.printStackTrace();
        }
    }

    public PaymentSessionCallback2(WaterSubscriptionPayment p, ProgressDialog progressDialog, String paymentSessionId, String orderId) {
        this.payment = p;
        this.dialog = progressDialog;
        this.sessionId = paymentSessionId;
        this.orderId = orderId;
    }
}
