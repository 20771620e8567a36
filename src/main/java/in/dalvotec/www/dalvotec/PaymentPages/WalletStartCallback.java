/*
 * Opens a wallet-only drop-in checkout for a WaterPayment order once the order-creation reply
 * arrives. onResponse dismisses the loading dialog, builds a production session from the reply's
 * session and order ids with a fixed theme, and passes it to activity.checkoutService.doPayment.
 * WaterPayment's checkout callbacks receive the result.
 */
package in.dalvotec.www.dalvotec.PaymentPages;

import android.util.Log;
import android.widget.Toast;

import android.app.ProgressDialog;


import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import in.dalvotec.www.dalvotec.PaytmentMigration.OrderDetails;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class WalletStartCallback implements Callback<OrderDetails> {
    public final WaterPayment activity;
    public final ProgressDialog progressDialog;

    public WalletStartCallback(WaterPayment activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override // Callback
    public void onFailure(Call<OrderDetails> call, Throwable throwable) {
        // Reached only when the request could not complete; the user sees a short toast after the
        // dialog closes.
        Log.e("onFailure", "" + call + " " + throwable);
        this.progressDialog.dismiss();
        Toast.makeText(this.activity, "Unable to start payment. Please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override // Callback
    public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
        Log.e("root", "" + response.body());
        this.progressDialog.dismiss();
        OrderDetails orderDetails = response.body();
        // A null body, including any non-2xx reply, returns with no message.
        if (orderDetails == null) {
            return;
        }
        try {
            // The session is built from both ids in the reply.
            com.cashfree.pg.core.api.CFSession cfsession = new CFSession.CFSessionBuilder().setEnvironment(CFSession.Environment.PRODUCTION).setPaymentSessionID(orderDetails.getPayment_session_id()).setOrderId(orderDetails.getOrder_id()).build();
            // WALLET is the single mode shown.
            com.cashfree.pg.ui.api.CFPaymentComponent cfuimode = new CFPaymentComponent.CFPaymentComponentBuilder().add(com.cashfree.pg.ui.api.CFPaymentComponent.CFPaymentModes.WALLET).build();
            com.cashfree.pg.core.api.CFTheme cFTheme = new CFTheme.CFThemeBuilder().setNavigationBarBackgroundColor("#6A3FD3").setNavigationBarTextColor("#FFFFFF").setButtonBackgroundColor("#6A3FD3").setButtonTextColor("#FFFFFF").setPrimaryTextColor("#000000").setSecondaryTextColor("#000000").build();
            com.cashfree.pg.ui.api.CFDropCheckoutPayment cfdropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder().setSession(cfsession).setCFUIPaymentModes(cfuimode).setCFNativeCheckoutUITheme(cFTheme).build();
            this.activity.checkoutService.doPayment(this.activity,cfdropCheckoutPayment);
        } catch (CFException e) {
            e.printStackTrace();
        }
    }
}
