package app.payment;

import android.app.ProgressDialog;
import android.view.View;

import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;

import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment;
import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment.AllModesPaymentCallback;
import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment.WalletOnlyCallback;
import in.dalvotec.www.dalvotec.R;

import java.util.UUID;

import yb.q_2;
import yb.t_2;

public final class PaymentClickListener implements View.OnClickListener {
    public final WaterSubscriptionPayment payment;
    public final String customerName;
    public final String customerPhone;
    // 0 hands the created order to WalletOnlyCallback, anything else to AllModesPaymentCallback
    public final int mode;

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
                int i = WaterSubscriptionPayment.$stable;
                p10.getClass();
                ProgressDialog progressDialog = new ProgressDialog(p10, R.style.MyAlertDialogStyle);
                progressDialog.setMessage("Loading...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                UUID customerId = UUID.randomUUID();
                q_2 globalParams = new q_2();
                try {
                    q_2 customerDetails = new q_2();
                    customerDetails.e("customer_id", customerId.toString());
                    customerDetails.e("customer_name", str5);
                    customerDetails.e("customer_email", p10.email);
                    customerDetails.e("customer_phone", str6);
                    q_2 orderMeta = new q_2();
                    orderMeta.e("notify_url", "");
                    globalParams.c(Double.parseDouble(p10.amount));
                    globalParams.e("order_id", p10.orderId);
                    globalParams.e("order_currency", "INR");
                    globalParams.e("order_note", "Water Order");
                    globalParams.b("customer_details", customerDetails);
                    globalParams.b("order_meta", orderMeta);
                } catch (t_2 e) {
                    throw new RuntimeException(e);
                }
                CashfreeApi cashfreeApi = CashfreeClientFactory.createApi().create(CashfreeApi.class);
                cashfreeApi.createOrder(globalParams).enqueue(new WalletOnlyCallback(p10, progressDialog));
                return;
            }
            default: {
                WaterSubscriptionPayment p11 = payment;
                String str7 = customerName;
                String str8 = customerPhone;
                int i2 = WaterSubscriptionPayment.$stable;
                p11.getClass();
                ProgressDialog progressDialog2 = new ProgressDialog(p11, R.style.MyAlertDialogStyle);
                progressDialog2.setMessage("Loading...");
                progressDialog2.setCanceledOnTouchOutside(false);
                progressDialog2.setCancelable(false);
                progressDialog2.show();
                CashfreeApi cashfreeApi2 = CashfreeClientFactory.createApi().create(CashfreeApi.class);
                UUID customerId2 = UUID.randomUUID();
                q_2 globalParams2 = new q_2();
                try {
                    q_2 customerDetails2 = new q_2();
                    customerDetails2.e("customer_id", customerId2.toString());
                    customerDetails2.e("customer_name", str7);
                    customerDetails2.e("customer_email", p11.email);
                    customerDetails2.e("customer_phone", str8);
                    q_2 orderMeta2 = new q_2();
                    orderMeta2.e("notify_url", "");
                    globalParams2.c(Double.parseDouble(p11.amount));
                    globalParams2.e("order_id", p11.orderId);
                    globalParams2.e("order_currency", "INR");
                    globalParams2.e("order_note", "Water Order");
                    globalParams2.b("customer_details", customerDetails2);
                    globalParams2.b("order_meta", orderMeta2);
                } catch (t_2 e2) {
                    throw new RuntimeException(e2);
                }
                cashfreeApi2.createOrder(globalParams2).enqueue(new AllModesPaymentCallback(p11, progressDialog2));
                return;
            }
        }
    }
}
