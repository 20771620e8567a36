package app.checkout.payment;

import in.dalvotec.www.dalvotec.PaymentPages.WalletOrderCallback;

import in.dalvotec.www.dalvotec.PaymentPages.WalletCheckoutCallback;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.checkout.CheckoutCloseListener;
import app.checkout.dialog.MoreAppsDialog;
import app.json.PaymentException;
import app.json.RequestParams;
import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;
import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;
import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment;
import in.dalvotec.www.dalvotec.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

/**
 * One click handler for three uses selected by kind: 0 is a UPI app tile, 1 is a water order and
 * any other value a water subscription. owner, value and extra must have the types each branch
 * casts to.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final Serializable extra;
    public final Object value;
    public final int kind;
    public final Object owner;

    public ActionClickListener(Object owner, Object value, Serializable extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                UpiPaymentModeView upiView = (UpiPaymentModeView) owner;
                CFUPIApp selectedApp = (CFUPIApp) value;
                ArrayList<CFUPIApp> upiApps = (ArrayList<CFUPIApp>) extra;
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, new NoOpDialogClickListener(selectedApp));
                if (selectedApp.getAppId().contentEquals("More")) {
                    // Copied so removing index 5 leaves the list this listener holds untouched;
                    // the list needs at least six entries or remove throws.
                    ArrayList<CFUPIApp> upiAppDefinitions = new ArrayList<>(upiApps);
                    upiAppDefinitions.remove(5);
                    CashfreeNativeCheckoutActivity activity = (CashfreeNativeCheckoutActivity) upiView.listener;
                    Dialog dialog = activity.A;
                    // Any dialog still showing is dismissed before its reference is replaced, so
                    // it is not left open with nothing pointing at it.
                    if (dialog != null && dialog.isShowing()) {
                        activity.A.dismiss();
                    }
                    activity.A = new MoreAppsDialog(activity, upiAppDefinitions, upiView.orderDetails, activity.z, new CheckoutCloseListener(activity));
                    // Android rejects showing a dialog on a finishing or destroyed activity.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.A.show();
                    }
                } else {
                    // Any other app starts a UPI intent payment with its id, icon and name; the
                    // save flag comes from the checkbox.
                    final PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.UPI_INTENT);
                    paymentInitiationData.setId(selectedApp.getAppId());
                    paymentInitiationData.setImageRawData(selectedApp.getBase64Icon());
                    paymentInitiationData.setName(selectedApp.getDisplayName());
                    paymentInitiationData.setSaveMethod(upiView.enabled);
                    ((CashfreeNativeCheckoutActivity) upiView.listener).b.s(paymentInitiationData);
                }
                break;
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

                CashfreeApi api_service = CashfreeClientFactory.createApi().b(CashfreeApi.class);

                // A new random customer id is made on every click.
                UUID uuid = UUID.randomUUID();

                RequestParams parent = new RequestParams();
                try{
                    RequestParams customer_details = new RequestParams();
                    customer_details.putString("customer_id",uuid.toString());
                    customer_details.putString("customer_name", amount);
                    customer_details.putString("customer_email",thisobj.email);
                    customer_details.putString("customer_phone",number);

                    RequestParams order_meta = new RequestParams();
                    order_meta.putString("notify_url","");

                    // totalAmount must parse as a number, or NumberFormatException leaves the
                    // click with the dialog already showing.
                    parent.putAmount(Double.parseDouble(thisobj.totalAmount));
                    parent.putString("order_id", thisobj.orderNumber);
                    parent.putString("order_currency","INR");
                    parent.putString("order_note","Water Order");

                    parent.putObject("customer_details",customer_details);
                    parent.putObject("order_meta",order_meta);

                }
                catch (PaymentException e){
                    // A PaymentException while building the request is rethrown unchecked.
                    throw new RuntimeException(e);
                }
                api_service.createOrder(parent).x(new WalletOrderCallback(thisobj,progressDialog));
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

                RequestParams request = new RequestParams();

                try{
                    RequestParams customer_details = new RequestParams();
                    customer_details.putString("customer_id",customerUuid.toString());
                    customer_details.putString("customer_name", walletName);
                    customer_details.putString("customer_email",obj.email);
                    customer_details.putString("customer_phone",phoneNumber);

                    String notify_url = "";

                    RequestParams order_meta = new RequestParams();
                    order_meta.putString("notify_url",notify_url);

                    request.putAmount(Double.parseDouble(obj.amount));
                    request.putString("order_id", obj.orderId);
                    request.putString("order_currency","INR");
                    request.putString("order_note","Water Order");

                    request.putObject("customer_details",customer_details);
                    request.putObject("order_meta",order_meta);
                }
                catch (PaymentException e){
                    throw new RuntimeException(e);
                }

                CashfreeApi apiService = CashfreeClientFactory.createApi().b(CashfreeApi.class);

                apiService.createOrder(request).x(new WalletCheckoutCallback(obj,subscriptionProgressDialog));
        }


    }
}
