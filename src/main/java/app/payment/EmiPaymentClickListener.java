package app.payment;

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

import request.PaymentException;
import request.RequestParams;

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
                CashfreeApi ccf = CashfreeClientFactory.createApi().create(CashfreeApi.class);
                UUID uuid = UUID.randomUUID();
                RequestParams params = new RequestParams();
                try {
                    RequestParams customerDetailParams = new RequestParams();
                    customerDetailParams.put("customer_id", uuid.toString());
                    customerDetailParams.put("customer_name", customerName);
                    customerDetailParams.put("customer_email", paymentPage.email);
                    customerDetailParams.put("customer_phone", customerPhone);
                    RequestParams orderMetaParams = new RequestParams();
                    orderMetaParams.put("notify_url", "");
                    params.setAmount(Double.parseDouble(paymentPage.totalAmount));
                    params.put("order_id", paymentPage.orderNumber);
                    params.put("order_currency", "INR");
                    params.put("order_note", "Water Order");
                    params.putObject("customer_details", customerDetailParams);
                    params.putObject("order_meta", orderMetaParams);
                }
                catch (PaymentException e) {
                    throw new RuntimeException(e);
                }
                ccf.createOrder(params).enqueue(new WaterPayment.WalletPaymentCallback(paymentPage, progressDialog));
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
                CashfreeApi cashfreeApi = CashfreeClientFactory.createApi().create(CashfreeApi.class);
                UUID uid = UUID.randomUUID();
                RequestParams requestParams = new RequestParams();
                try {
                    RequestParams customerDetailParams = new RequestParams();
                    customerDetailParams.put("customer_id", uid.toString());
                    customerDetailParams.put("customer_name", customerName);
                    customerDetailParams.put("customer_email", paymentPage.email);
                    customerDetailParams.put("customer_phone", customerPhone);
                    RequestParams orderMetaParams = new RequestParams();
                    orderMetaParams.put("notify_url", "");
                    requestParams.setAmount(Double.parseDouble(paymentPage.totalAmount));
                    requestParams.put("order_id", paymentPage.orderNumber);
                    requestParams.put("order_currency", "INR");
                    requestParams.put("order_note", "Water Order");
                    requestParams.putObject("customer_details", customerDetailParams);
                    requestParams.putObject("order_meta", orderMetaParams);
                }
                catch (PaymentException e) {
                    throw new RuntimeException(e);
                }
                cashfreeApi.createOrder(requestParams).enqueue(new WaterPayment.WalletConfirmCallback(paymentPage, progDialog));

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
