package in.dalvotec.www.dalvotec.PaymentPages;

import android.app.ProgressDialog;
import android.util.Log;

import in.dalvotec.www.dalvotec.PaytmentMigration.OrderDetails;
import in.dalvotec.www.dalvotec.R;

import kf.Call;
import kf.Callback;
import kf.Response;

import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;

import app.payment.PaymentSessionCallback2;

import requests.PaymentException;
import requests.RequestParams;

public final class CardPaymentCallback implements Callback<OrderDetails> {


    private final WaterSubscriptionPayment payment;
    private final ProgressDialog progressDialog;
    private final String cardNumber;
    private final String month;
    private final String year;
    private final String name;
    private final String cvvNo;
    public CardPaymentCallback(WaterSubscriptionPayment payment, ProgressDialog dialog, String accNo, String month, String year, String name, String cvvNo) {
        this.payment = payment;
        this.progressDialog = dialog;
        this.cardNumber = accNo;
        this.month = month;
        this.year = year;
        this.name = name;
        this.cvvNo = cvvNo;
    }
    @Override
    public void onFailure(Call<OrderDetails> call, Throwable t) {
        Log.d("", call + " " + t + "onFailure");
    }

    @Override
    public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
        Log.d("root", response.body() + "");
        progressDialog.dismiss();
        OrderDetails orderDetails = response.body();
        String paymentSessionId = orderDetails.payment_session_id;
        String orderId = orderDetails.order_id;
        String expiryYear = "20" + year;

        ProgressDialog dialog = new ProgressDialog(payment, R.style.MyAlertDialogStyle);
        dialog.setMessage("Loading...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        CashfreeApi cashfreeApi = CashfreeClientFactory.createApi().b(CashfreeApi.class);
        RequestParams paymentMethodParams = new RequestParams();
        RequestParams orderPayParams = new RequestParams();
        try {
            RequestParams cardParams = new RequestParams();
            cardParams.put("channel", "link");
            cardParams.put("card_number", cardNumber);
            cardParams.put("card_holder_name", name);
            cardParams.put("card_expiry_mm", month);
            cardParams.put("card_expiry_yy", expiryYear);
            cardParams.put("card_cvv", cvvNo);
            paymentMethodParams.putObject("card", cardParams);
            orderPayParams.put("payment_session_id", paymentSessionId);
            orderPayParams.putObject("payment_method", paymentMethodParams);
        } catch (PaymentException e) {
            throw new RuntimeException(e);
        }
        cashfreeApi.payOrder(orderPayParams).enqueue(new PaymentSessionCallback2(payment, dialog, paymentSessionId, orderId));
    }
}
