/*
 * Retrofit callback for a create-order request that opens the gateway's drop-in checkout with the
 * CARD, UPI, NB and WALLET modes. A parsed response becomes a PRODUCTION session built from its
 * payment_session_id and order_id. That session goes to the activity's checkoutService, so the
 * payment result reaches the activity's onPaymentVerify or onPaymentFailure rather than this
 * class. Both callbacks first dismiss the progress dialog given to the constructor.
 */
package in.dalvotec.www.dalvotec.PaymentPages;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import in.dalvotec.www.dalvotec.PaytmentMigration.OrderDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AllModesPaymentCallback implements Callback<OrderDetails> {

    private final WaterSubscriptionPayment activity;
    private final ProgressDialog dialog;
    public AllModesPaymentCallback(WaterSubscriptionPayment activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.dialog = progressDialog;
    }

    @Override
    public void onFailure(Call<OrderDetails> call, Throwable t) {
        Log.d("", call + " " + t + "onFailure");
        dialog.dismiss();
        Toast.makeText(activity, "Unable to start payment. Please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
        Log.d("root", response.body() + "");
        dialog.dismiss();
        OrderDetails orderDetails = response.body();
        // Retrofit leaves body() null for a non-2xx response, so this returns with the dialog
        // closed and, unlike onFailure, shows no toast.
        if (orderDetails == null) {
            return;
        }


        try {
            CFSession cfSession = new CFSession.CFSessionBuilder()
                    .setEnvironment(CFSession.Environment.PRODUCTION)
                    .setPaymentSessionID(orderDetails.payment_session_id)
                    .setOrderId(orderDetails.order_id).build();

            CFPaymentComponent component = new CFPaymentComponent.CFPaymentComponentBuilder()
                    .add(CFPaymentComponent.CFPaymentModes.CARD)
                    .add(CFPaymentComponent.CFPaymentModes.UPI)
                    .add(CFPaymentComponent.CFPaymentModes.NB)
                    .add(CFPaymentComponent.CFPaymentModes.WALLET).build();


            CFDropCheckoutPayment cfDropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                    .setSession(cfSession)
                    .setCFUIPaymentModes(component)
                    .build();
            activity.checkoutService.doPayment(activity, cfDropCheckoutPayment);
        } catch (CFException e) {
            // A CFException from any of the three builders is only printed, and the dialog is
            // already gone at this point.
            e.printStackTrace();

        }
    }

}
