/*
 * Starts an online payment by creating an order through CashfreeApi and handing the reply to a
 * callback chosen by mode. Modes 0 to 3 treat the activity as a WaterPayment and read its email,
 * totalAmount and orderNumber. Every other mode treats it as a WaterSubscriptionPayment and reads
 * email, amount and orderId. Each branch shows a non-cancelable progress dialog, builds the same
 * order JSON with a fresh random customer id and the constructor's name and phone, and enqueues
 * createOrder. The dialog is passed to the callback, which is the only holder of it once onClick
 * returns.
 */
package app.payment;

import in.dalvotec.www.dalvotec.PaymentPages.WalletStartCallback;

import in.dalvotec.www.dalvotec.PaymentPages.WalletSessionCallback;

import in.dalvotec.www.dalvotec.PaymentPages.WalletPaymentCallback;

import in.dalvotec.www.dalvotec.PaymentPages.WalletCheckoutCallback;

import in.dalvotec.www.dalvotec.PaymentPages.FullCheckoutCallback;

import android.app.ProgressDialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;
import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;
import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment;
import in.dalvotec.www.dalvotec.R;

import java.util.HashMap;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class PaymentStarter implements View.OnClickListener {

    /**
     * Must be a WaterPayment for modes 0 to 3 and a WaterSubscriptionPayment for any other mode,
     * because onClick casts it without a check; a mismatch throws ClassCastException.
     */
    public final AppCompatActivity activity;
    public final String customerName;
    public final String customerPhone;
    /**
     * Picks the callback: 0 gives WalletCheckoutCallback, 1 gives FullCheckoutCallback, 2 gives
     * WalletSessionCallback and 3 gives WalletStartCallback. Any other value, for example 4 or -1,
     * gives WalletPaymentCallback on the subscription screen.
     */
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    WaterPayment payment = (WaterPayment) activity;
                    String name = customerName;
                    String phone = customerPhone;
                    int defaultFlag = WaterPayment.defaultFlag;
                    // Back presses and outside touches cannot cancel the dialog, so it stays up
                    // until something dismisses it.
                    ProgressDialog dialog = new ProgressDialog(payment, R.style.MyAlertDialogStyle);
                    dialog.setMessage("Loading...");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                    CashfreeApi api = CashfreeClientFactory.getClient().create(CashfreeApi.class);
                    // A new random UUID is generated on each click, so the same customer gets a
                    // different customer_id on every order attempt.
                    UUID uuid = UUID.randomUUID();
                    JsonObject orderRequest = new JsonObject();
                    try {
                        // customer_details groups id, name, email and phone. Name and phone were
                        // fixed at construction, while email is read from the screen at click
                        // time.
                        JsonObject customerDetails = new JsonObject();
                        customerDetails.addProperty("customer_id", uuid.toString());
                        customerDetails.addProperty("customer_name", name);
                        customerDetails.addProperty("customer_email", payment.email);
                        customerDetails.addProperty("customer_phone", phone);
                        JsonObject orderMeta = new JsonObject();
                        orderMeta.addProperty("notify_url", "");
                        // totalAmount is parsed to a number, so "250.50" is sent as 250.5. A
                        // non-numeric value throws NumberFormatException and null throws
                        // NullPointerException; the JsonParseException handler catches neither,
                        // and both happen after the dialog is shown.
                        orderRequest.addProperty("order_amount", Double.parseDouble(payment.totalAmount));
                        // order_id is the screen's orderNumber, so two clicks on the same screen
                        // send the same order id with different customer ids.
                        orderRequest.addProperty("order_id", payment.orderNumber);
                        // Every branch sends the order in INR with the fixed note "Water Order".
                        orderRequest.addProperty("order_currency", "INR");
                        orderRequest.addProperty("order_note", "Water Order");
                        orderRequest.add("customer_details", customerDetails);
                        orderRequest.add("order_meta", orderMeta);
                    } catch (JsonParseException exception) {
                        throw new RuntimeException(exception);
                    }
                    // onClick returns right after enqueuing; handling of the created order and of
                    // the dialog is left to WalletCheckoutCallback.
                    api.createOrder(orderRequest).enqueue(new WalletCheckoutCallback(payment, dialog));
                    new HashMap<>();
                    return;
                }
            case 1:
                {
                    WaterPayment payment = (WaterPayment) activity;
                    String name = customerName;
                    String phone = customerPhone;
                    int defaultFlag = WaterPayment.defaultFlag;
                    ProgressDialog dialog = new ProgressDialog(payment, R.style.MyAlertDialogStyle);
                    dialog.setMessage("Loading...");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                    CashfreeApi api = CashfreeClientFactory.getClient().create(CashfreeApi.class);
                    UUID uuid = UUID.randomUUID();
                    JsonObject orderRequest = new JsonObject();
                    try {
                        JsonObject customerDetails = new JsonObject();
                        customerDetails.addProperty("customer_id", uuid.toString());
                        customerDetails.addProperty("customer_name", name);
                        customerDetails.addProperty("customer_email", payment.email);
                        customerDetails.addProperty("customer_phone", phone);
                        JsonObject orderMeta = new JsonObject();
                        orderMeta.addProperty("notify_url", "");
                        orderRequest.addProperty("order_amount", Double.parseDouble(payment.totalAmount));
                        orderRequest.addProperty("order_id", payment.orderNumber);
                        orderRequest.addProperty("order_currency", "INR");
                        orderRequest.addProperty("order_note", "Water Order");
                        orderRequest.add("customer_details", customerDetails);
                        orderRequest.add("order_meta", orderMeta);
                    } catch (JsonParseException exception) {
                        throw new RuntimeException(exception);
                    }
                    api.createOrder(orderRequest).enqueue(new FullCheckoutCallback(payment, dialog));
                    return;
                }
            case 2:
                {
                    WaterPayment payment = (WaterPayment) activity;
                    String name = customerName;
                    String phone = customerPhone;
                    int defaultFlag = WaterPayment.defaultFlag;
                    ProgressDialog dialog = new ProgressDialog(payment, R.style.MyAlertDialogStyle);
                    dialog.setMessage("Loading...");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                    UUID uuid = UUID.randomUUID();
                    JsonObject orderRequest = new JsonObject();
                    try {
                        JsonObject customerDetails = new JsonObject();
                        customerDetails.addProperty("customer_id", uuid.toString());
                        customerDetails.addProperty("customer_name", name);
                        customerDetails.addProperty("customer_email", payment.email);
                        customerDetails.addProperty("customer_phone", phone);
                        JsonObject orderMeta = new JsonObject();
                        orderMeta.addProperty("notify_url", "");
                        orderRequest.addProperty("order_amount", Double.parseDouble(payment.totalAmount));
                        orderRequest.addProperty("order_id", payment.orderNumber);
                        orderRequest.addProperty("order_currency", "INR");
                        orderRequest.addProperty("order_note", "Water Order");
                        orderRequest.add("customer_details", customerDetails);
                        orderRequest.add("order_meta", orderMeta);
                    } catch (JsonParseException exception) {
                        throw new RuntimeException(exception);
                    }
                    CashfreeClientFactory.getClient().create(CashfreeApi.class).createOrder(orderRequest).enqueue(new WalletSessionCallback(payment, dialog));
                    return;
                }
            case 3:
                {
                    WaterPayment payment = (WaterPayment) activity;
                    String name = customerName;
                    String phone = customerPhone;
                    int defaultFlag = WaterPayment.defaultFlag;
                    ProgressDialog dialog = new ProgressDialog(payment, R.style.MyAlertDialogStyle);
                    dialog.setMessage("Loading...");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                    CashfreeApi api = CashfreeClientFactory.getClient().create(CashfreeApi.class);
                    UUID uuid = UUID.randomUUID();
                    JsonObject orderRequest = new JsonObject();
                    try {
                        JsonObject customerDetails = new JsonObject();
                        customerDetails.addProperty("customer_id", uuid.toString());
                        customerDetails.addProperty("customer_name", name);
                        customerDetails.addProperty("customer_email", payment.email);
                        customerDetails.addProperty("customer_phone", phone);
                        JsonObject orderMeta = new JsonObject();
                        orderMeta.addProperty("notify_url", "");
                        orderRequest.addProperty("order_amount", Double.parseDouble(payment.totalAmount));
                        orderRequest.addProperty("order_id", payment.orderNumber);
                        orderRequest.addProperty("order_currency", "INR");
                        orderRequest.addProperty("order_note", "Water Order");
                        orderRequest.add("customer_details", customerDetails);
                        orderRequest.add("order_meta", orderMeta);
                    } catch (JsonParseException exception) {
                        throw new RuntimeException(exception);
                    }
                    api.createOrder(orderRequest).enqueue(new WalletStartCallback(payment, dialog));
                    new HashMap<>();
                    return;
                }
            default:
                {
                    WaterSubscriptionPayment subscriptionPayment = (WaterSubscriptionPayment) activity;
                    String name = customerName;
                    String phone = customerPhone;
                    int defaultMode = WaterSubscriptionPayment.DEFAULT_MODE;
                    ProgressDialog dialog = new ProgressDialog(subscriptionPayment, R.style.MyAlertDialogStyle);
                    dialog.setMessage("Loading...");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                    UUID uuid = UUID.randomUUID();
                    JsonObject orderRequest = new JsonObject();
                    try {
                        JsonObject customerDetails = new JsonObject();
                        customerDetails.addProperty("customer_id", uuid.toString());
                        customerDetails.addProperty("customer_name", name);
                        customerDetails.addProperty("customer_email", subscriptionPayment.email);
                        customerDetails.addProperty("customer_phone", phone);
                        JsonObject orderMeta = new JsonObject();
                        orderMeta.addProperty("notify_url", "");
                        // amount goes through the same Double.parseDouble conversion, so it must
                        // be a numeric string; for example, "499" is sent as 499.0.
                        orderRequest.addProperty("order_amount", Double.parseDouble(subscriptionPayment.amount));
                        orderRequest.addProperty("order_id", subscriptionPayment.orderId);
                        orderRequest.addProperty("order_currency", "INR");
                        orderRequest.addProperty("order_note", "Water Order");
                        orderRequest.add("customer_details", customerDetails);
                        orderRequest.add("order_meta", orderMeta);
                    } catch (JsonParseException exception) {
                        throw new RuntimeException(exception);
                    }
                    // The reply is handled by WalletPaymentCallback, which receives the
                    // subscription screen and the dialog.
                    CashfreeClientFactory.getClient().create(CashfreeApi.class).createOrder(orderRequest).enqueue(new WalletPaymentCallback(subscriptionPayment, dialog));
                    return;
                }
        }
    }

    /**
     * Arguments are stored as given. The mode is not range-checked, and the cast that depends on
     * it happens only when the view is clicked.
     */
    public PaymentStarter(AppCompatActivity appCompatActivity, String customerNamez, String customerPhone2, int modz) {
        this.mode = modz;
        this.activity = appCompatActivity;
        this.customerName = customerNamez;
        this.customerPhone = customerPhone2;
    }

}
