/*
 * Handles the pay button on the subscription payment page. It checks name, card number, expiry
 * (which must contain a slash) and CVV in that order, stopping with a field error at the first
 * failure. If asked, it stores the encrypted name, card number and expiry in the "Card"
 * preferences. It then shows a blocking progress dialog and asynchronously creates a Cashfree
 * order from the page's amount and orderId. The typed name is used as both the order's customer
 * name and the cardholder name passed to CardPaymentCallback.
 */
package app.payment;

import in.dalvotec.www.dalvotec.PaymentPages.CardPaymentCallback;
import in.dalvotec.www.dalvotec.SavedCard;

import com.google.gson.JsonParseException;

import com.google.gson.JsonObject;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;

import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment;
import in.dalvotec.www.dalvotec.R;

import java.util.UUID;


public final class SubscriptionCardClickListener implements View.OnClickListener {
    public final WaterSubscriptionPayment paymentPage;
    public final String customerPhone;

    public SubscriptionCardClickListener(WaterSubscriptionPayment paymentPage, String customerPhone) {
        this.paymentPage = paymentPage;
        this.customerPhone = customerPhone;
    }

    @Override
    public final void onClick(View view) {
        WaterSubscriptionPayment paymentPage = this.paymentPage;
        // Null only until validation. Any path past the name check has set it to the typed,
        // non-empty name.
        String customerName = null;
        EditText name = ((EditText) paymentPage.findViewById(R.id.name));
        String nameStr = name.getText().toString();
        // Each failed check sets the error on its field, moves focus there and returns before any
        // dialog, storage or request.
        if (nameStr.equals("")) {
            name.setError("Name is required");
            name.requestFocus();
            return;
        } else {
            customerName = nameStr;
        }

        EditText cardNo = ((EditText) paymentPage.findViewById(R.id.card_number));
        String cardNoStr = cardNo.getText().toString();
        if (cardNoStr.equals("")) {
            cardNo.setError("Card Number is required");
            cardNo.requestFocus();
            return;
        }

        EditText exp = ((EditText) paymentPage.findViewById(R.id.exp));
        String expStr = exp.getText().toString();
        if (expStr.equals("")) {
            exp.setError("Expiry date is required");
            exp.requestFocus();
            return;
        }
        // Only the presence of a slash is checked. For "1/2/3" the month part is "1" and the year
        // is "2/3".
        int indexChar = expStr.indexOf('/');
        if (indexChar < 0) {
            exp.setError("Invalid expiry date");
            exp.requestFocus();
            return;
        }
        // date holds the month part of the expiry, i.e. the text before the first slash.
        String date = expStr.substring(0, indexChar);
        String year = expStr.substring(indexChar + 1);

        EditText cvv = ((EditText) paymentPage.findViewById(R.id.cvv));
        String cvvStr = cvv.getText().toString();
        if (cvvStr.equals("")) {
            cvv.setError("CVV is required");
            cvv.requestFocus();
            return;
        }

        // The CVV is never stored; commit() writes the three encrypted values synchronously before
        // the request starts.
        if (paymentPage.saveCardCheckBox.isChecked()) {
            SharedPreferences sharedPreferences = paymentPage.getSharedPreferences("Card", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("name", SavedCard.encrypt(customerName));
            editor.putString("cardno", SavedCard.encrypt(cardNoStr));
            editor.putString("exp", SavedCard.encrypt(expStr));
            editor.commit();
        }

        // A final copy of the name for the callback; it equals customerName at this point.
        final String finalName = customerName;

        // The dialog cannot be cancelled by back or by touching outside; it goes to
        // CardPaymentCallback along with the card details.
        final ProgressDialog progressDialog = new ProgressDialog(paymentPage, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Initialize Cashfree API client
        CashfreeApi ccf = CashfreeClientFactory.getClient().create(CashfreeApi.class);
        // A new random UUID is sent as customer_id on every click.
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
            // The page's amount string is parsed as a double, so "499" is sent as 499.0. A
            // non-numeric string throws NumberFormatException, which the JsonParseException catch
            // does not intercept.
            params.addProperty("order_amount", Double.parseDouble(paymentPage.amount));
            params.addProperty("order_id", paymentPage.orderId);
            params.addProperty("order_currency", "INR");
            params.addProperty("order_note", "Water Order");
            params.add("customer_details", customerDetailParams);
            params.add("order_meta", orderMetaParams);
        }
        catch (JsonParseException e) {
            throw new RuntimeException(e);
        }
        // enqueue returns at once. The card number, month, year, name and CVV reach the payment
        // step only through CardPaymentCallback.
        ccf.createOrder(params).enqueue(new CardPaymentCallback(paymentPage, progressDialog, cardNoStr, date, year, finalName, cvvStr));
    }
}
