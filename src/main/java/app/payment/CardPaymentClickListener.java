/*
 * Handles the pay button on the water-order payment page in one of two ways, chosen by mode. Mode
 * 0 reads the name, card number, expiry and CVV fields and stops at the first one that is empty,
 * or at an expiry with no slash, showing an error on that field. It can store encrypted card
 * details, then creates a payment order through the Cashfree API client and hands the card details
 * to a CardPaymentCallback. Any other mode skips the form and sends the same order request with a
 * WalletPayCallback. Both paths show a non-cancellable progress dialog before the request and pass
 * it to their callback.
 */
package app.payment;

import in.dalvotec.www.dalvotec.PaymentPages.WalletPayCallback;
import in.dalvotec.www.dalvotec.SavedCard;

import in.dalvotec.www.dalvotec.PaymentPages.CardPaymentCallback;

import com.google.gson.JsonParseException;

import com.google.gson.JsonObject;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;

import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;
import in.dalvotec.www.dalvotec.R;

import java.util.HashMap;
import java.util.UUID;


public final class CardPaymentClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 takes the card form path, and every other value takes the
     * wallet path.
     */
    public final int mode;
    public final WaterPayment paymentPage;
    public final String customerName;
    public final String customerPhone;

    /**
     * customerName and customerPhone go into the order's customer_details on both paths. The card
     * path also passes customerName, not the name typed into the form, to CardPaymentCallback.
     */
    public CardPaymentClickListener(WaterPayment paymentPage, String customerName, String customerPhone, int mode) {
        this.mode = mode;
        this.paymentPage = paymentPage;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                EditText name = ((EditText) paymentPage.findViewById(R.id.name));
                String nameStr = name.getText().toString();
                // Fields are checked in screen order and the method returns on the first failure.
                // Only one error shows, focus lands on that field, and no dialog or request is
                // started.
                if (nameStr.equals("")) {
                    name.setError("Name is required");
                    name.requestFocus();
                    return;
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
                // Only the presence of a slash is checked. The month is the text before the first
                // slash and the year is everything after it, so "1/2/3" gives month "1" and year
                // "2/3".
                int indexChar = expStr.indexOf('/');
                if (indexChar < 0) {
                    exp.setError("Invalid expiry date");
                    exp.requestFocus();
                    return;
                }
                String month = expStr.substring(0, indexChar);
                String year = expStr.substring(indexChar + 1);

                EditText cvv = ((EditText) paymentPage.findViewById(R.id.cvv));
                String cvvStr = cvv.getText().toString();
                if (cvvStr.equals("")) {
                    cvv.setError("CVV is required");
                    cvv.requestFocus();
                    return;
                }

                // When the save box is ticked, the name, card number and expiry are written
                // encrypted to the "Card" preferences; the CVV is never stored. commit() writes
                // synchronously, before the order request starts.
                if (paymentPage.saveCardCheckBox.isChecked()) {
                    SharedPreferences.Editor editor = paymentPage.getSharedPreferences("Card", Context.MODE_PRIVATE).edit();
                    editor.putString("name", SavedCard.encrypt(nameStr));
                    editor.putString("cardno", SavedCard.encrypt(cardNoStr));
                    editor.putString("exp", SavedCard.encrypt(expStr));
                    editor.commit();
                }

                // The dialog cannot be cancelled by back or by touching outside, so the page stays
                // blocked until the callback it is handed deals with it.
                final ProgressDialog progressDialog = new ProgressDialog(paymentPage, R.style.MyAlertDialogStyle);
                progressDialog.setMessage("Loading...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Initialize Cashfree API client
                CashfreeApi cashfreeApi = CashfreeClientFactory.getClient().create(CashfreeApi.class);
                // A new random UUID is used as customer_id, so every click sends a different
                // customer id, even for the same user.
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
                    // order_amount is parsed from the page's totalAmount string, so "120.50" is
                    // sent as 120.5. A non-numeric string throws NumberFormatException, which the
                    // JsonParseException catch does not intercept.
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
                // enqueue returns at once and onClick ends. The card number, month, year, name and
                // CVV reach the payment step only through this callback.
                cashfreeApi.createOrder(params).enqueue(new CardPaymentCallback(paymentPage, progressDialog, cardNoStr, month, year, customerName, cvvStr));
                break;
            }
            // On the wallet path nothing is read from the form, and the order body is built field
            // for field as in mode 0.
            default: {
                final ProgressDialog progressDialog = new ProgressDialog(paymentPage, R.style.MyAlertDialogStyle);
                progressDialog.setMessage("Loading...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Initialize Cashfree API client
                CashfreeApi cashfreeApi = CashfreeClientFactory.getClient().create(CashfreeApi.class);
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
                // WalletPayCallback receives only the page and the dialog, because this path
                // collects no card details.
                cashfreeApi.createOrder(params).enqueue(new WalletPayCallback(paymentPage, progressDialog));

                new HashMap<>();
                break;
            }
        }
    }
}
