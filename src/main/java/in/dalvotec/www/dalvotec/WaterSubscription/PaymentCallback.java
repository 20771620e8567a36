/*
 * Handles the reply to the order-creation request and starts the checkout. A successful reply
 * carries a payment session ID and an order ID. These become a production checkout session that
 * offers card, UPI, net-banking and wallet modes. The cart activity's payment service then runs
 * the checkout, and the result reaches the checkout callbacks that the cart registered for itself.
 * Both paths dismiss the shared progress dialog first.
 */
package in.dalvotec.www.dalvotec.WaterSubscription;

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

import com.cashfree.pg.api.CFPaymentGatewayService;

public final class PaymentCallback implements Callback<OrderDetails> {
    public final ProgressDialog progressDialog;
    public final WaterSubscriptionCart subscriptionCart;

    @Override
    public void onFailure(Call<OrderDetails> call, Throwable throwable) {

        // Transport or conversion failures end up here. Nothing reached checkout, so the dialog is
        // closed and the user is asked to retry.
        Log.i("onFailure", new StringBuilder().append("").append(call).append(" ").append(throwable).toString());
        this.progressDialog.dismiss();
        Toast.makeText(this.subscriptionCart, "Unable to start payment. Please try again.", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {

        System.out.println("root");
        System.out.println("" + response.body());

        this.progressDialog.dismiss();
        OrderDetails orderDetails = response.body();
        // Retrofit returns a null body for unsuccessful replies. In that case the dialog is
        // already closed and no message is shown.
        if (orderDetails == null) {
            return;
        }

        try {
            CFSession session = new CFSession.CFSessionBuilder().setEnvironment(CFSession.Environment.PRODUCTION).
                    setPaymentSessionID(orderDetails.payment_session_id).setOrderId(orderDetails.order_id).build();
            CFPaymentComponent component = new CFPaymentComponent.CFPaymentComponentBuilder().
                    add(CFPaymentComponent.CFPaymentModes.CARD).add(CFPaymentComponent.CFPaymentModes.UPI).
                    add(CFPaymentComponent.CFPaymentModes.NB).add(CFPaymentComponent.CFPaymentModes.WALLET).
                    build();
            CFDropCheckoutPayment payment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder().
                    setSession(session).setCFUIPaymentModes(component).build();
            // This is the service the cart fetched and wired to itself in onCreate, so that
            // activity must have been created before this callback runs.
            CFPaymentGatewayService paymentService = this.subscriptionCart.paymentService;

            paymentService.doPayment(this.subscriptionCart, payment);

        } catch (CFException e) {

            // A builder or payment error is only printed; the user gets no message.
            e.printStackTrace();

        }
    }

    public PaymentCallback(WaterSubscriptionCart subscriptionCart, ProgressDialog progressDialog) {
        this.subscriptionCart = subscriptionCart;
        this.progressDialog = progressDialog;
    }
}
