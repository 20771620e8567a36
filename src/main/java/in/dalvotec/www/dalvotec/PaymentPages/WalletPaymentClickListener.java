/*
 * Click handler for WaterPayment's two payment tiles, selected by mode. Both modes show a
 * non-cancelable progress dialog and build the same create-order JSON. The body uses the screen's
 * email, totalAmount and orderNumber, the customer name and phone passed in, and a fresh random
 * customer_id, and is enqueued through CashfreeApi. The modes differ only in the callback that
 * receives the activity and dialog: WalletPaymentCallback for mode 0 and WalletConfirmCallback for
 * mode 1. Any other mode matches no case, so the click does nothing.
 */
package in.dalvotec.www.dalvotec.PaymentPages;

import android.app.ProgressDialog;
import android.view.View;

import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;
import in.dalvotec.www.dalvotec.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.UUID;

/**
 * WaterPayment's Amazon Pay (mode 0) and JioMoney (mode 1) tiles, app/payment/EmiPaymentClickListener's
 * modes 0 and 1.
 */
public final class WalletPaymentClickListener implements View.OnClickListener {
    /**
     * 0 or 1 selects a branch in onClick; other values are ignored.
     */
    public final int mode;
    /**
     * Must be a WaterPayment, since both branches cast it at click time.
     */
    public final Object host;
    /**
     * Cast to String and sent as customer_name.
     */
    public final Object firstValue;
    /**
     * Cast to String and sent as customer_phone.
     */
    public final Object secondValue;

    public WalletPaymentClickListener(Object host, Object firstValue, Object secondValue, int mode) {
        this.mode = mode;
        this.host = host;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                WaterPayment paymentPage = (WaterPayment) host;
                String customerName = (String) firstValue;
                String customerPhone = (String) secondValue;

                // setCancelable(false) stops the back key from closing it and
                // setCanceledOnTouchOutside(false) stops outside taps, so the dialog stays up
                // while the order is created.
                final ProgressDialog progressDialog = new ProgressDialog(paymentPage, R.style.MyAlertDialogStyle);
                progressDialog.setMessage("Loading...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Initialize Cashfree API client
                CashfreeApi ccf = CashfreeClientFactory.getClient().create(CashfreeApi.class);
                // A new customer_id on every click: two clicks for the same order send the same
                // order_id with different customer ids.
                UUID uuid = UUID.randomUUID();
                JsonObject params = new JsonObject();
                try {
                    JsonObject customerDetailParams = new JsonObject();
                    customerDetailParams.addProperty("customer_id", uuid.toString());
                    customerDetailParams.addProperty("customer_name", customerName);
                    customerDetailParams.addProperty("customer_email", paymentPage.email);
                    customerDetailParams.addProperty("customer_phone", customerPhone);
                    JsonObject orderMetaParams = new JsonObject();
                    orderMetaParams.addProperty("notify_url", "");
                    // totalAmount must parse as a double; for example "120.50" is sent as 120.5.
                    // Only JsonParseException is caught below, so a NumberFormatException leaves
                    // onClick with the dialog showing.
                    params.addProperty("order_amount", Double.parseDouble(paymentPage.totalAmount));
                    params.addProperty("order_id", paymentPage.orderNumber);
                    params.addProperty("order_currency", "INR");
                    params.addProperty("order_note", "Water Order");
                    params.add("customer_details", customerDetailParams);
                    params.add("order_meta", orderMetaParams);
                }
                catch (JsonParseException e) {
                    throw new RuntimeException(e);
                }
                // Asynchronous; the dialog is passed to WalletPaymentCallback rather than
                // dismissed here.
                ccf.createOrder(params).enqueue(new WalletPaymentCallback(paymentPage, progressDialog));
                // Without this break, mode 0 would fall into mode 1 and send a second create-order
                // request.
                break;
            case 1:
                // Reuses the locals declared in case 0: they are in scope across the switch but
                // unassigned when mode is 1, so each is set again here.
                paymentPage = (WaterPayment) host;
                customerName = (String) firstValue;
                customerPhone = (String) secondValue;

                final ProgressDialog progDialog = new ProgressDialog(paymentPage, R.style.MyAlertDialogStyle);
                progDialog.setMessage("Loading...");
                progDialog.setCanceledOnTouchOutside(false);
                progDialog.setCancelable(false);
                progDialog.show();

                // Initialize Cashfree API client
                CashfreeApi cashfreeApi = CashfreeClientFactory.getClient().create(CashfreeApi.class);
                UUID uid = UUID.randomUUID();
                JsonObject requestParams = new JsonObject();
                try {
                    JsonObject customerDetailParams = new JsonObject();
                    customerDetailParams.addProperty("customer_id", uid.toString());
                    customerDetailParams.addProperty("customer_name", customerName);
                    customerDetailParams.addProperty("customer_email", paymentPage.email);
                    customerDetailParams.addProperty("customer_phone", customerPhone);
                    JsonObject orderMetaParams = new JsonObject();
                    orderMetaParams.addProperty("notify_url", "");
                    requestParams.addProperty("order_amount", Double.parseDouble(paymentPage.totalAmount));
                    requestParams.addProperty("order_id", paymentPage.orderNumber);
                    requestParams.addProperty("order_currency", "INR");
                    requestParams.addProperty("order_note", "Water Order");
                    requestParams.add("customer_details", customerDetailParams);
                    requestParams.add("order_meta", orderMetaParams);
                }
                catch (JsonParseException e) {
                    throw new RuntimeException(e);
                }
                // Same request as mode 0; only the callback receiving the activity and dialog
                // differs.
                cashfreeApi.createOrder(requestParams).enqueue(new WalletConfirmCallback(paymentPage, progDialog));

                HashMap<String, String> hashSet = new HashMap<>();
                break;
        }
    }
}
