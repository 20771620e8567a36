package app.payment;

import in.dalvotec.www.dalvotec.PaymentPages.WalletPaymentCallback;

import in.dalvotec.www.dalvotec.PaymentPages.WalletConfirmCallback;

import com.google.gson.JsonParseException;

import com.google.gson.JsonObject;

import android.app.ProgressDialog;
import android.view.View;

import app.checkout.payment.EmiPaymentView;
import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;

import com.cashfree.pg.core.api.emicard.CFEMICard;
import com.cashfree.pg.core.api.emicard.CFEMICardPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.Scheme;
import com.cashfree.pg.core.hidden.utils.CardUtil;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import emi.ui.EmiDetailsBinder;
import emi.ui.EmiOptionAdapter;

import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;
import in.dalvotec.www.dalvotec.R;

import java.util.HashMap;
import java.util.UUID;

import payment.CheckoutPresenter;
import payment.PaymentAnalyticsListener;

import request.JsonParseException;
import request.JsonObject;

public final class EmiPaymentClickListener implements View.OnClickListener {
    public final int mode;
    public final Object host;
    public final Object firstValue;
    public final Object secondValue;

    public EmiPaymentClickListener(Object host, Object firstValue, Object secondValue, int mode) {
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

                final ProgressDialog progressDialog = new ProgressDialog(paymentPage, R.style.MyAlertDialogStyle);
                progressDialog.setMessage("Loading...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Initialize Cashfree API client
                CashfreeApi ccf = CashfreeClientFactory.getClient().create(CashfreeApi.class);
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
                ccf.createOrder(params).enqueue(new WalletPaymentCallback(paymentPage, progressDialog));
                break;
            case 1:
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
                cashfreeApi.createOrder(requestParams).enqueue(new WalletConfirmCallback(paymentPage, progDialog));

                HashMap<String, String> hashSet = new HashMap<>();
                break;
            default:
                EmiOptionAdapter adapter = (EmiOptionAdapter) host;
                EmiOptionAdapter.EmiCardViewHolder holder = (EmiOptionAdapter.EmiCardViewHolder) firstValue;
                Scheme scheme = (Scheme) secondValue;

                EmiPaymentView.EmiListener.EmiCallback emiCallback = adapter.selectionCallback;
                int months = scheme.getMonths();

                String[] split = holder.cardDateInput.getText().toString().split("/");
                String month = split[0];
                String year = split[1];
                String cardNumber = CardUtil.getCardNumberSanitised(holder.cardNumberInput.getText().toString());
                String nameOnCard = holder.cardHolderInput.getText().toString();
                String cvv = holder.cardCvvInput.getText().toString();
                String bankName = adapter.emiOption.getNick();

                EmiPaymentView.EmiOption2 emiOption2 = new EmiPaymentView.EmiOption2(nameOnCard, cardNumber, month, year, cvv, bankName, months);

                CashfreeNativeCheckoutActivity checkoutActivity = (CashfreeNativeCheckoutActivity) ((EmiDetailsBinder) emiCallback).owner;
                checkoutActivity.A();
                CheckoutPresenter checkoutPresenter = checkoutActivity.b;
                PaymentAnalyticsListener paymentAnalyticsListener = new PaymentAnalyticsListener(emiOption2);
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_pay, paymentAnalyticsListener);

                try {
                    CFEMICard cfemiCard = new CFEMICard.CFEMICardBuilder()
                            .setCardHolderName(nameOnCard)
                            .setCardNumber(cardNumber)
                            .setCardExpiryMonth(month)
                            .setCardExpiryYear(year)
                            .setCVV(cvv)
                            .setBankName(bankName)
                            .setEMITenure(months)
                            .build();
                    CFEMICardPayment cfPayment = new CFEMICardPayment.CFEMICardPaymentBuilder()
                            .setSession(checkoutPresenter.session)
                            .setCard(cfemiCard).build();
                    AnalyticsUtil.addEvent(UserEvents.cfevent_payment_started, paymentAnalyticsListener);
                    ((CashfreeNativeCheckoutActivity) checkoutPresenter.activity).D(cfPayment, new PaymentInitiationData(PaymentMode.EMI_CARD));
                }
                catch (CFInvalidArgumentException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
