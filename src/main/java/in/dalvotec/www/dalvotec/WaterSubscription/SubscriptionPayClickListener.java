/*
 * Creates a Cashfree payment order when the subscription cart's pay button is tapped. It shows a
 * modal progress dialog and builds the order JSON from the saved mobile number and name and the
 * cart's email, grand total and subscription id. It then posts the order through the Cashfree
 * Retrofit client, and PaymentCallback gets the answer together with the dialog.
 */
package in.dalvotec.www.dalvotec.WaterSubscription;

import android.content.Context;
import android.app.ProgressDialog;
import android.view.View;

import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;

import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;
import in.dalvotec.www.dalvotec.R;

import java.util.UUID;

/**
 * The subscription cart's pay button (PaymentClickListener's default action): creates the payment
 * order, and PaymentCallback starts the payment.
 */
public final class SubscriptionPayClickListener implements View.OnClickListener {
    public final WaterSubscriptionCart cart;

    public SubscriptionPayClickListener(WaterSubscriptionCart cart) {
        this.cart = cart;
    }

    @Override
    public final void onClick(View view) {
        ProgressDialog pd = new ProgressDialog(cart, R.style.MyAlertDialogStyle);
        pd.setMessage("Loading...");
        // Neither the back button nor a tap outside closes the dialog, and the dialog is handed on
        // to PaymentCallback.
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.show();
        CashfreeApi api = CashfreeClientFactory.getClient().create(CashfreeApi.class);
        // Each value is an empty string when the "userInfoMobNo" preferences hold no mobile number
        // or name.
        String mob = cart.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
        String name = cart.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("name", "");

        // The random UUID is sent only as customer_id; the order's own id is the cart's
        // subscriptionId.
        UUID orderId = UUID.randomUUID();
        JsonObject params = new JsonObject();
        try {
            JsonObject customerDetails = new JsonObject();
            customerDetails.addProperty("customer_id", orderId.toString());
            customerDetails.addProperty("customer_name", name);
            customerDetails.addProperty("customer_email", cart.email);
            customerDetails.addProperty("customer_phone", mob);
            JsonObject orderMeta = new JsonObject();
            orderMeta.addProperty("notify_url", "");
            // The amount is parsed from the grand total as it is shown, so "120.0" gives 120.0.
            // Text that is not a number throws NumberFormatException out of onClick.
            params.addProperty("order_amount", Double.parseDouble(cart.grandTotal.getText().toString()));
            params.addProperty("order_id", cart.subscriptionId);
            params.addProperty("order_currency", "INR");
            params.addProperty("order_note", "Water Order");
            params.add("customer_details", customerDetails);
            params.add("order_meta", orderMeta);
        } catch (JsonIOException t) {
            throw new RuntimeException(t);
        }
        // enqueue returns at once, and PaymentCallback receives the created order later.
        api.createOrder(params).enqueue(new PaymentCallback(cart, pd));
    }
}
