/*
 * Handles a pay-button click by asking the Cashfree API to create an order. The activity's amount,
 * orderId and email are combined with the customer name and phone given at construction. A
 * non-cancellable loading dialog is shown first and passed to the response callback. Both branches
 * build the same payload; mode only decides which callback receives the response.
 */
package app.payment;

import android.app.ProgressDialog;
import android.view.View;

import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;

import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment;
import in.dalvotec.www.dalvotec.PaymentPages.AllModesPaymentCallback;
import in.dalvotec.www.dalvotec.PaymentPages.WalletOnlyCallback;
import in.dalvotec.www.dalvotec.R;

import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class PaymentClickListener implements View.OnClickListener {
    public final WaterSubscriptionPayment payment;
    public final String customerName;
    public final String customerPhone;
    // 0 hands the created order to WalletOnlyCallback, anything else to AllModesPaymentCallback
    public final int mode;

    /**
     * The constructor parameter i becomes mode and picks the callback when the button is clicked.
     */
    public PaymentClickListener(WaterSubscriptionPayment p, String customerName, String customerPhone, int i) {
        this.mode = i;
        this.payment = p;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                WaterSubscriptionPayment p10 = payment;
                String str5 = customerName;
                String str6 = customerPhone;
                int i = WaterSubscriptionPayment.DEFAULT_MODE;
                p10.getClass();
                ProgressDialog progressDialog = new ProgressDialog(p10, R.style.MyAlertDialogStyle);
                progressDialog.setMessage("Loading...");
                // With both settings off, the user cannot close the dialog by tapping or pressing
                // back. It stays until code dismisses it.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // A new random customer_id is made on every click, so the same person gets a
                // different id for each order attempt.
                UUID customerId = UUID.randomUUID();
                JsonObject globalParams = new JsonObject();
                try {
                    JsonObject customerDetails = new JsonObject();
                    customerDetails.addProperty("customer_id", customerId.toString());
                    customerDetails.addProperty("customer_name", str5);
                    customerDetails.addProperty("customer_email", p10.email);
                    customerDetails.addProperty("customer_phone", str6);
                    JsonObject orderMeta = new JsonObject();
                    orderMeta.addProperty("notify_url", "");
                    // amount must be numeric text, for example "250.50" gives 250.5. A non-numeric
                    // value throws NumberFormatException, which the catch below does not handle,
                    // so it leaves onClick.
                    globalParams.addProperty("order_amount", Double.parseDouble(p10.amount));
                    globalParams.addProperty("order_id", p10.orderId);
                    globalParams.addProperty("order_currency", "INR");
                    globalParams.addProperty("order_note", "Water Order");
                    globalParams.add("customer_details", customerDetails);
                    globalParams.add("order_meta", orderMeta);
                } catch (JsonParseException e) {
                    // Rethrown unchecked, so the click fails instead of sending a partly built
                    // order.
                    throw new RuntimeException(e);
                }
                CashfreeApi cashfreeApi = CashfreeClientFactory.getClient().create(CashfreeApi.class);
                // enqueue returns at once. WalletOnlyCallback runs later with the activity and the
                // same dialog.
                cashfreeApi.createOrder(globalParams).enqueue(new WalletOnlyCallback(p10, progressDialog));
                return;
            }
            // Every mode other than 0 lands here, including negative values.
            default: {
                WaterSubscriptionPayment p11 = payment;
                String str7 = customerName;
                String str8 = customerPhone;
                int i2 = WaterSubscriptionPayment.DEFAULT_MODE;
                p11.getClass();
                ProgressDialog progressDialog2 = new ProgressDialog(p11, R.style.MyAlertDialogStyle);
                progressDialog2.setMessage("Loading...");
                progressDialog2.setCanceledOnTouchOutside(false);
                progressDialog2.setCancelable(false);
                progressDialog2.show();
                // Creating the client before the payload changes nothing in the request that is
                // sent.
                CashfreeApi cashfreeApi2 = CashfreeClientFactory.getClient().create(CashfreeApi.class);
                UUID customerId2 = UUID.randomUUID();
                JsonObject globalParams2 = new JsonObject();
                try {
                    JsonObject customerDetails2 = new JsonObject();
                    customerDetails2.addProperty("customer_id", customerId2.toString());
                    customerDetails2.addProperty("customer_name", str7);
                    customerDetails2.addProperty("customer_email", p11.email);
                    customerDetails2.addProperty("customer_phone", str8);
                    JsonObject orderMeta2 = new JsonObject();
                    orderMeta2.addProperty("notify_url", "");
                    globalParams2.addProperty("order_amount", Double.parseDouble(p11.amount));
                    globalParams2.addProperty("order_id", p11.orderId);
                    globalParams2.addProperty("order_currency", "INR");
                    globalParams2.addProperty("order_note", "Water Order");
                    globalParams2.add("customer_details", customerDetails2);
                    globalParams2.add("order_meta", orderMeta2);
                } catch (JsonParseException e2) {
                    throw new RuntimeException(e2);
                }
                // Same payload as the mode 0 branch, but the response goes to
                // AllModesPaymentCallback.
                cashfreeApi2.createOrder(globalParams2).enqueue(new AllModesPaymentCallback(p11, progressDialog2));
                return;
            }
        }
    }
}
