/*
 * Click handler for the water screens' wallet tiles. On a click it shows a blocking progress
 * dialog, builds a create-order JSON body and enqueues it asynchronously through CashfreeApi. The
 * body holds amount, order id, currency, note, customer details with a fresh random id, and order
 * metadata. With kind 1 the owner is cast to WaterPayment and the answer goes to
 * WalletOrderCallback. With any other kind it is cast to WaterSubscriptionPayment and the answer
 * goes to WalletCheckoutCallback. Owner, value and extra are untyped and cast only at click time,
 * so a kind that does not match the objects passed fails with ClassCastException on the click, not
 * at construction.
 */
package in.dalvotec.www.dalvotec.PaymentPages;

import android.app.ProgressDialog;
import android.view.View;

import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;
import in.dalvotec.www.dalvotec.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.util.UUID;

/**
 * The water screens' wallet tiles (app/checkout/payment/ActionClickListener's kinds 1 and above):
 * kind 1 is a water order, any other value a water subscription.
 */
public final class WalletActionClickListener implements View.OnClickListener {

    /**
     * Cast to String at click time and sent as customer_phone.
     */
    public final Serializable extra;
    /**
     * Cast to String at click time and sent as customer_name.
     */
    public final Object value;
    /**
     * Selects the branch in onClick: 1 is a water order, and every other value (0, 2, negative)
     * takes the subscription branch.
     */
    public final int kind;
    /**
     * The activity whose email and amount and order fields are read when the tile is clicked; its
     * type must match kind.
     */
    public final Object owner;

    public WalletActionClickListener(Object owner, Object value, Serializable extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1:
                WaterPayment thisobj = (WaterPayment) owner;
                String amount = (String) value;
                String number = (String) extra;
                // Not cancelable, so it stays up while the order is created; it is handed to the
                // callback along with the activity.
                ProgressDialog progressDialog = new ProgressDialog(thisobj,R.style.MyAlertDialogStyle);
                progressDialog.setMessage("Loading...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // A service is created from the factory's client on every click; nothing is sent
                // until enqueue is called below.
                CashfreeApi api_service = CashfreeClientFactory.getClient().create(CashfreeApi.class);

                // A new random customer id is made on every click.
                UUID uuid = UUID.randomUUID();

                JsonObject parent = new JsonObject();
                try{
                    JsonObject customer_details = new JsonObject();
                    customer_details.addProperty("customer_id",uuid.toString());
                    customer_details.addProperty("customer_name", amount);
                    customer_details.addProperty("customer_email",thisobj.email);
                    customer_details.addProperty("customer_phone",number);

                    JsonObject order_meta = new JsonObject();
                    order_meta.addProperty("notify_url","");

                    // totalAmount must parse as a number, or NumberFormatException leaves the
                    // click with the dialog already showing.
                    parent.addProperty("order_amount", Double.parseDouble(thisobj.totalAmount));
                    // Read from the activity at click time, so the request carries whatever order
                    // number the screen holds at that moment.
                    parent.addProperty("order_id", thisobj.orderNumber);
                    parent.addProperty("order_currency","INR");
                    parent.addProperty("order_note","Water Order");

                    parent.add("customer_details",customer_details);
                    parent.add("order_meta",order_meta);

                }
                catch (JsonParseException e){
                    // A JsonParseException while building the request is rethrown unchecked.
                    throw new RuntimeException(e);
                }
                // enqueue returns at once and this method does not dismiss the dialog; the dialog
                // is handed to WalletOrderCallback together with the activity.
                api_service.createOrder(parent).enqueue(new WalletOrderCallback(thisobj,progressDialog));
                // Without this break, kind 1 would fall into the default branch and fail casting
                // the WaterPayment owner to WaterSubscriptionPayment.
                break;
            default:
                // Same request shape as kind 1, but amount and order id come from the subscription
                // screen's amount and orderId.
                WaterSubscriptionPayment obj = (WaterSubscriptionPayment) owner;
                String walletName = (String) value;
                String phoneNumber = (String) extra;

                ProgressDialog subscriptionProgressDialog = new ProgressDialog(obj,R.style.MyAlertDialogStyle);
                subscriptionProgressDialog.setMessage("Loading...");
                subscriptionProgressDialog.setCanceledOnTouchOutside(false);
                subscriptionProgressDialog.setCancelable(false);
                subscriptionProgressDialog.show();

                UUID customerUuid = UUID.randomUUID();

                JsonObject request = new JsonObject();

                try{
                    JsonObject customer_details = new JsonObject();
                    customer_details.addProperty("customer_id",customerUuid.toString());
                    customer_details.addProperty("customer_name", walletName);
                    customer_details.addProperty("customer_email",obj.email);
                    customer_details.addProperty("customer_phone",phoneNumber);

                    String notify_url = "";

                    JsonObject order_meta = new JsonObject();
                    order_meta.addProperty("notify_url",notify_url);

                    // As in kind 1, amount must parse as a double; for example "250" is sent as
                    // 250.0. Only JsonParseException is caught here, so a NumberFormatException
                    // escapes after the dialog is shown.
                    request.addProperty("order_amount", Double.parseDouble(obj.amount));
                    request.addProperty("order_id", obj.orderId);
                    request.addProperty("order_currency","INR");
                    request.addProperty("order_note","Water Order");

                    request.add("customer_details",customer_details);
                    request.add("order_meta",order_meta);
                }
                catch (JsonParseException e){
                    throw new RuntimeException(e);
                }

                CashfreeApi apiService = CashfreeClientFactory.getClient().create(CashfreeApi.class);

                // Unlike kind 1, the service is created after the body is built; the order of
                // these two steps does not matter because nothing is sent before enqueue.
                apiService.createOrder(request).enqueue(new WalletCheckoutCallback(obj,subscriptionProgressDialog));
        }
    }
}
