/*
 * Receives the order-creation reply for a card payment and sends the typed card details to the
 * gateway's createSession endpoint. One constructor serves WaterPayment and the other
 * WaterSubscriptionPayment, and each sets the other screen's field to null. onResponse picks its
 * path from whether payment is set. Both paths dismiss the caller's dialog, open a new
 * non-cancelable loading dialog on the right screen, and build a card JSON object with a
 * four-digit expiry year. They then enqueue createSession with a follow-up callback that gets that
 * dialog plus the session and order ids.
 */
package in.dalvotec.www.dalvotec.PaymentPages;

import android.util.Log;
import android.widget.Toast;

import android.app.ProgressDialog;


import app.payment.PaymentSessionCallback;
import app.payment.PaymentSessionCallback2;

import in.dalvotec.www.dalvotec.PaytmentMigration.OrderDetails;
import in.dalvotec.www.dalvotec.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class CardPaymentCallback implements Callback<OrderDetails> {
    /**
     * Set only by the WaterPayment constructor; null when this callback serves a subscription.
     */
    public final WaterPayment activity;
    /**
     * Set only by the subscription constructor; when it is non-null, onResponse routes to
     * payForSubscription.
     */
    public final WaterSubscriptionPayment payment;
    public final String cardHolderName;
    public final String cardNumber;
    public final String cvv;
    public final String expiryMonth;
    /**
     * Holds the two-digit year as given; both paths prefix "20" before sending, so "27" goes out
     * as "2027".
     */
    public final String expiryYear;
    /**
     * The dialog shown while the order was being created; both outcomes dismiss it, and onFailure
     * borrows its context.
     */
    public final ProgressDialog progressDialog;

    public CardPaymentCallback(WaterPayment activity,
                               ProgressDialog progressDialog,
                               String cardNumber,
                               String expiryMonth,
                               String expiryYear,
                               String cardHolderName,
                               String cvv) {
        this.activity = activity;
        this.payment = null;
        this.progressDialog = progressDialog;
        this.cardNumber = cardNumber;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cardHolderName = cardHolderName;
        this.cvv = cvv;
    }

    public CardPaymentCallback(WaterSubscriptionPayment payment, ProgressDialog dialog, String accNo, String month, String year, String name, String cvvNo) {
        this.activity = null;
        this.payment = payment;
        this.progressDialog = dialog;
        this.cardNumber = accNo;
        this.expiryMonth = month;
        this.expiryYear = year;
        this.cardHolderName = name;
        this.cvv = cvvNo;
    }

    /**
     * Retrofit calls this on the Android main thread when the request could not be sent or its
     * reply could not be read, so the dialog and toast calls here are allowed.
     */
    @Override // Callback
    public void onFailure(Call<OrderDetails> call, Throwable throwable) {
        Log.e("onFailure", "" + call + " " + throwable);
        this.progressDialog.dismiss();
        // The dialog's context is used rather than activity because activity is null for the
        // subscription constructor.
        Toast.makeText(this.progressDialog.getContext(), "Unable to start payment. Please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override // Callback
    public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
        Log.e("root", "" + response.body());
        this.progressDialog.dismiss();
        // Retrofit's body() is null for a non-2xx response as well as for a missing body; either
        // way the method stops silently with the dialog already closed.
        final OrderDetails orderDetails = response.body();
        if (orderDetails == null) {
            return;
        }
        // A subscription callback never reaches the code below, so mActivity there is always the
        // non-null WaterPayment.
        if (payment != null) {
            payForSubscription(orderDetails);
            return;
        }
        WaterPayment mActivity = this.activity;
        String payment_session_id = orderDetails.getPayment_session_id();
        String order_id = orderDetails.getOrder_id();
        String card_no = this.cardNumber;
        String exp_month = this.expiryMonth;
        // The expiry is sent with four digits; for example, "27" becomes "2027".
        String exp_year = new StringBuilder("20").append(this.expiryYear).toString();
        String card_name = this.cardHolderName;
        String cvv = this.cvv;
        int i = WaterPayment.defaultFlag;

        // The new dialog cannot be dismissed by touch or back, so it stays until something else
        // dismisses it. It is passed to PaymentSessionCallback together with the session and order
        // ids.
        ProgressDialog progressDialog = new ProgressDialog(mActivity, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        final ProgressDialog progressDialog2 = progressDialog;
        CashfreeApi api = CashfreeClientFactory.getClient().create(CashfreeApi.class);

        JsonObject sessionData = new JsonObject();
        try {
            JsonObject cardNode = new JsonObject();
            cardNode.addProperty("channel", "link");
            cardNode.addProperty("card_number", card_no);
            cardNode.addProperty("card_holder_name", card_name);
            cardNode.addProperty("card_expiry_mm", exp_month);
            cardNode.addProperty("card_expiry_yy", exp_year);
            cardNode.addProperty("card_cvv", cvv);

            sessionData.add("card", cardNode);

            JsonObject params = new JsonObject();
            params.addProperty("payment_session_id", payment_session_id);
            params.add("payment_method", sessionData);

        } catch (JsonParseException ex) {
            // This wraps a JsonParseException in an unchecked exception, so it propagates out of
            // onResponse instead of being swallowed.
            throw new RuntimeException(ex);
        }

        // The request runs asynchronously, and PaymentSessionCallback handles its reply with this
        // screen, the new dialog, the session id and the order id.
        api.createSession(sessionData).enqueue(new PaymentSessionCallback(mActivity, progressDialog2, payment_session_id, order_id));
    }

    /** The water subscription's card payment: pays the order's session with the card. */
    private void payForSubscription(OrderDetails orderDetails) {
        // Reads the OrderDetails fields directly instead of through the getters used on the
        // WaterPayment path.
        String paymentSessionId = orderDetails.payment_session_id;
        String orderId = orderDetails.order_id;
        String expiryYear = "20" + this.expiryYear;

        // A ProgressDialog needs a Context, so it is bound to the subscription screen; activity is
        // null on this path.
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
            cardParams.addProperty("card_holder_name", cardHolderName);
            cardParams.addProperty("card_expiry_mm", expiryMonth);
            cardParams.addProperty("card_expiry_yy", expiryYear);
            cardParams.addProperty("card_cvv", cvv);
            paymentMethodParams.add("card", cardParams);
            orderPayParams.addProperty("payment_session_id", paymentSessionId);
            orderPayParams.add("payment_method", paymentMethodParams);
        } catch (JsonParseException e) {
            throw new RuntimeException(e);
        }
        // PaymentSessionCallback2 takes the subscription screen, the new dialog, the session id
        // and the order id, mirroring the WaterPayment path.
        cashfreeApi.createSession(orderPayParams).enqueue(new PaymentSessionCallback2(payment, dialog, paymentSessionId, orderId));
    }
}
