package app.payment;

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

import yb.q_2;
import yb.t_2;

public final class PaymentStarter implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final String customerName;
    public final String customerPhone;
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
                    ProgressDialog dialog = new ProgressDialog(payment, R.style.MyAlertDialogStyle);
                    dialog.setMessage("Loading...");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                    CashfreeApi api = CashfreeClientFactory.getClient().b(CashfreeApi.class);
                    UUID uuid = UUID.randomUUID();
                    q_2 orderRequest = new q_2();
                    try {
                        q_2 customerDetails = new q_2();
                        customerDetails.e("customer_id", uuid.toString());
                        customerDetails.e("customer_name", name);
                        customerDetails.e("customer_email", payment.customerEmail);
                        customerDetails.e("customer_phone", phone);
                        q_2 orderMeta = new q_2();
                        orderMeta.e("notify_url", "");
                        orderRequest.c(Double.parseDouble(payment.orderAmount));
                        orderRequest.e("order_id", payment.orderId);
                        orderRequest.e("order_currency", "INR");
                        orderRequest.e("order_note", "Water Order");
                        orderRequest.b("customer_details", customerDetails);
                        orderRequest.b("order_meta", orderMeta);
                    } catch (t_2 exception) {
                        throw new RuntimeException(exception);
                    }
                    api.createOrder(orderRequest).x(new WaterPayment.WalletCheckoutCallback(payment, dialog));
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
                    CashfreeApi api = CashfreeClientFactory.getClient().b(CashfreeApi.class);
                    UUID uuid = UUID.randomUUID();
                    q_2 orderRequest = new q_2();
                    try {
                        q_2 customerDetails = new q_2();
                        customerDetails.e("customer_id", uuid.toString());
                        customerDetails.e("customer_name", name);
                        customerDetails.e("customer_email", payment.customerEmail);
                        customerDetails.e("customer_phone", phone);
                        q_2 orderMeta = new q_2();
                        orderMeta.e("notify_url", "");
                        orderRequest.c(Double.parseDouble(payment.orderAmount));
                        orderRequest.e("order_id", payment.orderId);
                        orderRequest.e("order_currency", "INR");
                        orderRequest.e("order_note", "Water Order");
                        orderRequest.b("customer_details", customerDetails);
                        orderRequest.b("order_meta", orderMeta);
                    } catch (t_2 exception) {
                        throw new RuntimeException(exception);
                    }
                    api.createOrder(orderRequest).x(new WaterPayment.FullCheckoutCallback(payment, dialog));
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
                    q_2 orderRequest = new q_2();
                    try {
                        q_2 customerDetails = new q_2();
                        customerDetails.e("customer_id", uuid.toString());
                        customerDetails.e("customer_name", name);
                        customerDetails.e("customer_email", payment.customerEmail);
                        customerDetails.e("customer_phone", phone);
                        q_2 orderMeta = new q_2();
                        orderMeta.e("notify_url", "");
                        orderRequest.c(Double.parseDouble(payment.orderAmount));
                        orderRequest.e("order_id", payment.orderId);
                        orderRequest.e("order_currency", "INR");
                        orderRequest.e("order_note", "Water Order");
                        orderRequest.b("customer_details", customerDetails);
                        orderRequest.b("order_meta", orderMeta);
                    } catch (t_2 exception) {
                        throw new RuntimeException(exception);
                    }
                    CashfreeClientFactory.getClient().b(CashfreeApi.class).createOrder(orderRequest).x(new WaterPayment.WalletSessionCallback(payment, dialog));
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
                    CashfreeApi api = CashfreeClientFactory.getClient().b(CashfreeApi.class);
                    UUID uuid = UUID.randomUUID();
                    q_2 orderRequest = new q_2();
                    try {
                        q_2 customerDetails = new q_2();
                        customerDetails.e("customer_id", uuid.toString());
                        customerDetails.e("customer_name", name);
                        customerDetails.e("customer_email", payment.customerEmail);
                        customerDetails.e("customer_phone", phone);
                        q_2 orderMeta = new q_2();
                        orderMeta.e("notify_url", "");
                        orderRequest.c(Double.parseDouble(payment.orderAmount));
                        orderRequest.e("order_id", payment.orderId);
                        orderRequest.e("order_currency", "INR");
                        orderRequest.e("order_note", "Water Order");
                        orderRequest.b("customer_details", customerDetails);
                        orderRequest.b("order_meta", orderMeta);
                    } catch (t_2 exception) {
                        throw new RuntimeException(exception);
                    }
                    api.createOrder(orderRequest).x(new WaterPayment.WalletStartCallback(payment, dialog));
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
                    q_2 orderRequest = new q_2();
                    try {
                        q_2 customerDetails = new q_2();
                        customerDetails.e("customer_id", uuid.toString());
                        customerDetails.e("customer_name", name);
                        customerDetails.e("customer_email", subscriptionPayment.customerEmail);
                        customerDetails.e("customer_phone", phone);
                        q_2 orderMeta = new q_2();
                        orderMeta.e("notify_url", "");
                        orderRequest.c(Double.parseDouble(subscriptionPayment.orderAmount));
                        orderRequest.e("order_id", subscriptionPayment.orderId);
                        orderRequest.e("order_currency", "INR");
                        orderRequest.e("order_note", "Water Order");
                        orderRequest.b("customer_details", customerDetails);
                        orderRequest.b("order_meta", orderMeta);
                    } catch (t_2 exception) {
                        throw new RuntimeException(exception);
                    }
                    CashfreeClientFactory.getClient().b(CashfreeApi.class).createOrder(orderRequest).x(new WaterSubscriptionPayment.WalletPaymentCallback(subscriptionPayment, dialog));
                    return;
                }
        }
    }

    public PaymentStarter(AppCompatActivity appCompatActivity, String customerNamez, String customerPhone2, int modz) {
        this.mode = modz;
        this.activity = appCompatActivity;
        this.customerName = customerNamez;
        this.customerPhone = customerPhone2;
    }

}
