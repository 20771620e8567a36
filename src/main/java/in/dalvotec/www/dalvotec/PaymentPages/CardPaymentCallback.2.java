package in.dalvotec.www.dalvotec.PaymentPages;

import com.google.gson.JsonParseException;

import com.google.gson.JsonObject;

import android.app.ProgressDialog;
import android.util.Log;

import in.dalvotec.www.dalvotec.PaytmentMigration.OrderDetails;
import in.dalvotec.www.dalvotec.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;

import app.payment.PaymentSessionCallback2;

import requests.JsonParseException;
import requests.JsonObject;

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

        CashfreeApi cashfreeApi = CashfreeClientFactory.getClient().create(CashfreeApi.class);
        JsonObject paymentMethodParams = new JsonObject();
        JsonObject orderPayParams = new JsonObject();
        try {
            JsonObject cardParams = new JsonObject();
            cardParams.addProperty("channel", "link");
            cardParams.addProperty("card_number", cardNumber);
            cardParams.addProperty("card_holder_name", name);
            cardParams.addProperty("card_expiry_mm", month);
            cardParams.addProperty("card_expiry_yy", expiryYear);
            cardParams.addProperty("card_cvv", cvvNo);
            paymentMethodParams.add("card", cardParams);
            orderPayParams.addProperty("payment_session_id", paymentSessionId);
            orderPayParams.add("payment_method", paymentMethodParams);
        } catch (JsonParseException e) {
            throw new RuntimeException(e);
        }
        cashfreeApi.payOrder(orderPayParams).enqueue(new PaymentSessionCallback2(payment, dialog, paymentSessionId, orderId));
    }
}
