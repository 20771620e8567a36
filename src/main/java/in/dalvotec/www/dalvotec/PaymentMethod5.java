/*
 * Shows the checkout screen for a grocery order and starts payment through one of several routes:
 * Razorpay Checkout (general online, UPI, wallets, card), Paytm's transaction SDK, a netbanking
 * bank list fetched over HTTP, or cash on delivery. Order data (store id, amount, blocked flag,
 * order id) comes from the launching intent, and the contact details come from SharedPreferences.
 * Every route that succeeds ends in saveOrder, which hands the method and payment id to
 * GroceryOrderStatusUpdater on a background executor. Razorpay results return through the
 * PaymentResultListener callbacks, and Paytm results return through its transaction callback or
 * onActivityResult. The card and netbanking sheets disable the other options while open, and
 * onBackPressed, the close buttons and onPaymentSuccess all re-enable them.
 */
package in.dalvotec.www.dalvotec;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import in.dalvotec.www.dalvotec.Database.DatabaseHelper;
import in.dalvotec.www.dalvotec.Model.BankAdapter3;
import in.dalvotec.www.dalvotec.Model.BankList;
import in.dalvotec.www.dalvotec.Paytm.ServiceWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing PaymentResultListener means every Razorpay Checkout opened here (online, UPI,
 * wallet and card) reports back through onPaymentSuccess or onPaymentError on this activity.
 */
public class PaymentMethod5 extends AppCompatActivity implements PaymentResultListener {
    public RelativeLayout cardLayout, netbankingLayout;
    public RecyclerView netbankingList;
    /**
     * Filled by loadBanks and handed to BankAdapter3; the netbanking click clears it before each
     * load so reopening the sheet does not append a second copy of the banks.
     */
    public ArrayList<BankList> banks = new ArrayList<>();
    public String netbankingUrl = "https://payments.example/netbanking.php";
    public ProgressBar progressBar;
    public BankAdapter3 bankAdapter;
    public LinearLayout onlinePaymentLayout, upiLayout, codLayout, amazonPayLayout, payzappLayout, freechargeLayout, paytmLayout, netbankingOption, cardOption;
    public Button codButton, submitCardButton;
    public DatabaseReference cartRef, groceryRef;
    public ImageView backButton,closeCardButton, closeNetbankingButton;
    public WebView paymentWebView;
    public Dialog confirmDialog;
    /**
     * resId, amount, blocked and orderId are read from intent extras in onCreate; email comes from
     * the "address" preferences.
     */
    public String resId, email, amount, blocked, orderId;
    /**
     * Shared by the UPI, wallet and card flows and rebuilt from scratch on each click, so options
     * from an earlier attempt never carry over.
     */
    public JSONObject paymentOptions;
    public CheckBox saveCardCheckBox;
    public EditText expiryInput, cardNumberInput;
    public CardView cardView;
    public ProgressDialog progressDialog;
    public String logTag = "MainActivity";
    public String merchantId = "YOUR_PAYTM_MID";
    /**
     * Holds the token last passed to startPaytmTransaction, which builds the PaytmOrder from it.
     */
    public String transactionToken = "";
    /**
     * Request code given to the Paytm TransactionManager; onActivityResult compares against it to
     * pick out the Paytm result.
     */
    public Integer requestCode = 2;

    public final DatabaseHelper databaseHelper = new DatabaseHelper(PaymentMethod5.this);

    /**
     * Wires up every payment option. The listeners only build request data and open the chosen
     * gateway, and the results arrive later through the callback methods.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dialog is created and given FEATURE_NO_TITLE here because requestWindowFeature must
        // come before the dialog's content is set, and that happens later in the failure handlers.
        confirmDialog = new Dialog(PaymentMethod5.this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method5);

        onlinePaymentLayout = findViewById(R.id.online_payment);
        codLayout = findViewById(R.id.cod_ll);
        amazonPayLayout = findViewById(R.id.amazonpay);
        payzappLayout = findViewById(R.id.payzapp);
        freechargeLayout = findViewById(R.id.freecharge);
        paytmLayout = findViewById(R.id.paytm);
        progressBar = findViewById(R.id.progressBar);
        upiLayout = findViewById(R.id.upipayment);
        netbankingOption = findViewById(R.id.netbanking);
        cardOption = findViewById(R.id.card);
        codButton = findViewById(R.id.cod);
        backButton = findViewById(R.id.back);
        resId = getIntent().getStringExtra("res_id");
        amount = getIntent().getStringExtra("amount");
        String total = getIntent().getStringExtra("total");
        blocked = getIntent().getStringExtra("blocked");
        orderId = getIntent().getStringExtra("id");
        // When the intent marks the order as blocked with "yes", the cash-on-delivery option is
        // removed and only prepaid routes remain.
        if (blocked.equals("yes")){
            codLayout.setVisibility(View.GONE);
        }
        Volley.newRequestQueue(getApplicationContext());
        closeNetbankingButton = findViewById(R.id.close_netbanking);
        closeCardButton = findViewById(R.id.close_card);
        expiryInput = findViewById(R.id.exp);
        submitCardButton = findViewById(R.id.submit_card);
        saveCardCheckBox = findViewById(R.id.checkBox);
        cardNumberInput = findViewById(R.id.card_number);
        cartRef = FirebaseDatabase.getInstance().getReference().child("Grocery Cart");
        groceryRef = FirebaseDatabase.getInstance().getReference().child("Grocery");

        FirebaseDatabase.getInstance().getReference();

        paymentWebView = findViewById(R.id.payment_webview);
        netbankingList = findViewById(R.id.recyclerView_netbanking);
        netbankingList.setHasFixedSize(true);
        netbankingList.setLayoutManager(new LinearLayoutManager(this));
        cardLayout = findViewById(R.id.card_layout);
        netbankingLayout = findViewById(R.id.netbanking_layout);
        TextView amount2Pay = findViewById(R.id.amttopay);
        // The amount string is shown exactly as passed in; the Razorpay flows later parse the same
        // string as a whole number of rupees.
        amount2Pay.setText("Amount to pay : ₹ " + amount);
        cardView = findViewById(R.id.card_view);
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("address", Context.MODE_PRIVATE);
        String address = sharedPreferences.getString("address", "");
        String zipcode = sharedPreferences.getString("zipcode", "");
        email = sharedPreferences.getString("email", "");
        String latitude = sharedPreferences.getString("latitude", "");
        String longitude = sharedPreferences.getString("longitude", "");
        groceryRef.child("G" + resId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    String restaurantName = snapshot.child("name").getValue().toString();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // The on-screen back arrow goes through onBackPressed, so it closes the open sheet or
        // webview before it leaves the screen.
        backButton.setOnClickListener(v -> onBackPressed());
        // Each wallet tile differs only by the wallet name it passes to selectWallet.
        amazonPayLayout.setOnClickListener(v -> {
            selectWallet("amazonpay");
        });

        payzappLayout.setOnClickListener(v -> {
            selectWallet("payzapp");

        });

        freechargeLayout.setOnClickListener(v -> {
            selectWallet("freecharge");

        });

        // Opens Razorpay in UPI intent mode. The two-element app list is used both as the
        // preferred order and as the order for other apps.
        upiLayout.setOnClickListener(v -> {
            SharedPreferences sharedPreferences1 = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
            String mobNumber = sharedPreferences1.getString("mobNo", "");
            // Strips the country prefix, so "+919876543210" becomes "9876543210". replace removes
            // every occurrence, not just a leading one.
            String phoneNumber = mobNumber.replace("+91", "");
            try {
                // org.json's tokenizer is lenient and accepts the unquoted key and single-quoted
                // value, so this yields an object with currency set to INR.
                paymentOptions = new JSONObject("{currency: 'INR'}");
                // Razorpay takes amounts in paise, so "250" becomes 25000. A non-integer amount
                // such as "250.50" throws here, and amount, contact and email are then left out
                // while the second block still adds the method fields.
                int totalAmount = Integer.parseInt(amount) * 100;
                paymentOptions.put("amount", totalAmount);
                paymentOptions.put("contact", phoneNumber);
                paymentOptions.put("email", email);
                paymentOptions.put("display_logo", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONArray sortVpaApps = new JSONArray();
                sortVpaApps.put("in.org.npci.upiapp");
                sortVpaApps.put("com.snapwork.hdfc");

                paymentOptions.put("description", " Purchase");
                paymentOptions.put("method", "upi");
                paymentOptions.put("_[flow]", "intent");
                paymentOptions.put("preferred_apps_order", sortVpaApps);
                paymentOptions.put("other_apps_order", sortVpaApps);


            } catch (Exception e) {
                e.printStackTrace();
            }
            new Checkout().open(this, paymentOptions);

        });

        // Paytm route. A progress dialog blocks the screen while a transaction token is requested
        // for the stored order number, and PaytmTokenCallback receives the reply.
        paytmLayout.setOnClickListener(v -> {

            Log.e(logTag," get token start");

            progressDialog = new ProgressDialog(PaymentMethod5.this, R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Loading...Please wait");
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);

            // The order number is read from the same preference that startPaytmTransaction reads,
            // so the token request and the PaytmOrder use the same order id as long as the
            // preference does not change in between.
            SharedPreferences preferences = getSharedPreferences("grocery_order_number",Context.MODE_PRIVATE);
            String txnno = preferences.getString("value","");
            String orderNumber = txnno;
            new ServiceWrapper(null).getTokenCall("12345", merchantId, orderNumber, amount).enqueue(new PaytmTokenCallback(this));
        });

        // Cash on delivery needs a confirmation, because the dialog warns that the order cannot be
        // cancelled once confirmed. Cancel just closes the dialog.
        codButton.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(PaymentMethod5.this, R.style.MyAlertDialogStyle);
            builder.setTitle(Html.fromHtml("<font color='#ff0000'>Attention !!!</font>"))
                    .setMessage(Html.fromHtml("<font color='#000000'>Once the order is confirmed you can't able to CANCEL the order !!!\n\nTo confirm Press Yes</font>"))
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // No gateway is involved, so "COD" serves as both the method and the
                            // payment id.
                            saveOrder("COD", "COD");

                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .setIcon(android.R.drawable.ic_dialog_alert).show();

        });

        // Slides the card sheet up and disables the netbanking, COD, UPI and wallet entries so
        // that no second flow can start while the card form is open.
        cardOption.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up);
            cardLayout.setAnimation(animation);
            cardLayout.setVisibility(View.VISIBLE);

            netbankingOption.setEnabled(false);
            codButton.setEnabled(false);
            upiLayout.setEnabled(false);
            amazonPayLayout.setEnabled(false);
            payzappLayout.setEnabled(false);
            freechargeLayout.setEnabled(false);

            // Prefills the form from the "Card" preferences written on submit when the save box is
            // checked. Each stored value is passed through SavedCard.decrypt, and with nothing
            // saved each call receives an empty string.
            SharedPreferences sharedPreferences1 = getSharedPreferences("Card", Context.MODE_PRIVATE);
            String cardname = SavedCard.decrypt(sharedPreferences1.getString("name", ""));
            String cardNo = SavedCard.decrypt(sharedPreferences1.getString("cardno", ""));
            String cardExpiry = SavedCard.decrypt(sharedPreferences1.getString("exp", ""));
            EditText name = findViewById(R.id.name);
            EditText cardNumberInput = findViewById(R.id.card_number);
            EditText expiryInput = findViewById(R.id.exp);

            name.setText(cardname);
            cardNumberInput.setText(cardNo);
            expiryInput.setText(cardExpiry);

        });

        // Hides the card sheet and re-enables exactly the entries disabled when it opened.
        closeCardButton.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_buttom);
            cardLayout.setAnimation(animation);
            cardLayout.setVisibility(View.GONE);

            netbankingOption.setEnabled(true);
            codButton.setEnabled(true);
            upiLayout.setEnabled(true);
            amazonPayLayout.setEnabled(true);
            payzappLayout.setEnabled(true);
            freechargeLayout.setEnabled(true);
        });

        // Formats the expiry field as MM/YY while the user types. Calling setText inside
        // onTextChanged fires this watcher again, but the new lengths (3 or 1) match neither
        // branch, so it does not loop.
        expiryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Check if the user has entered two characters
                if (text.length() == 2 && start == 1) {
                    // Typing the second digit: "1" becomes "12" with start 1, so the text is
                    // rewritten to "12/" and the cursor placed after the slash at index 3.
                    expiryInput.setText(text + "/");
                    expiryInput.setSelection(text.length() + 1);
                } else if (text.length() == 2 && before == 1) {
                    // Deleting one character that leaves two behind, for example backspacing "12/"
                    // to "12", also drops the second digit and leaves "1", so the slash and the
                    // digit before it go together.
                    String newText = text.substring(0, 1);
                    expiryInput.setText(newText);
                    expiryInput.setSelection(newText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Card number formatting is handled by CardNumberWatcher, which is attached here.
        cardNumberInput.addTextChangedListener(new CardNumberWatcher());

        // Opens the netbanking sheet with the same disable pattern as the card sheet, except that
        // here cardOption is disabled instead of netbankingOption.
        netbankingOption.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up);
            netbankingLayout.setAnimation(animation);
            netbankingLayout.setVisibility(View.VISIBLE);

            codButton.setEnabled(false);
            cardOption.setEnabled(false);
            upiLayout.setEnabled(false);
            amazonPayLayout.setEnabled(false);
            payzappLayout.setEnabled(false);
            freechargeLayout.setEnabled(false);

            // Emptying the list before loadBanks stops repeated openings from duplicating entries,
            // since loadBanks only appends.
            if (banks.size() > 0) {
                banks.clear();
            }

            loadBanks();
        });

        closeNetbankingButton.setOnClickListener(v -> {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_buttom);
            netbankingLayout.setAnimation(animation);
            netbankingLayout.setVisibility(View.GONE);

            codButton.setEnabled(true);
            cardOption.setEnabled(true);
            upiLayout.setEnabled(true);
            amazonPayLayout.setEnabled(true);
            payzappLayout.setEnabled(true);
            freechargeLayout.setEnabled(true);

        });

        // Validates the card form in order (name, number, expiry, CVV) and returns at the first
        // empty field with an error on it. After that it saves the card if asked and opens
        // Razorpay with the card fields.
        submitCardButton.setOnClickListener(v -> {
            EditText name = findViewById(R.id.name);
            String cardname = name.getText().toString();

            if (cardname.equals("")) {
                name.setError("Name is required");
                name.requestFocus();
                return;
            }

            EditText cardNumberInput = findViewById(R.id.card_number);
            String cardNo = cardNumberInput.getText().toString();

            if (cardNo.equals("")) {
                cardNumberInput.setError("Card Number is required");
                cardNumberInput.requestFocus();
                return;
            }

            EditText expiryInput = findViewById(R.id.exp);
            String cardExpiry = expiryInput.getText().toString();

            if (cardExpiry.equals("")) {
                expiryInput.setError("Expiry date is required");
                expiryInput.requestFocus();
                return;
            }

            // Expiry must contain a slash. "08/27" splits into month "08" and year "27", "0827" is
            // rejected, and text after the first slash is not checked further.
            int slashIndex = cardExpiry.indexOf('/');
            if (slashIndex < 0) {
                expiryInput.setError("Expiry date is invalid");
                expiryInput.requestFocus();
                return;
            }
            String month = cardExpiry.substring(0, slashIndex);
            String year = cardExpiry.substring(slashIndex + 1);


            EditText cvvInput = findViewById(R.id.cvv);
            String cvv = cvvInput.getText().toString();

            if (cvv.equals("")) {
                cvvInput.setError("CVV is required");
                cvvInput.requestFocus();
                return;
            }

            // Only name, number and expiry are written, each passed through SavedCard.encrypt, and
            // commit writes them synchronously before checkout opens. The CVV is not stored.
            if (saveCardCheckBox.isChecked()){
                SharedPreferences.Editor cardDetails = getSharedPreferences("Card", Context.MODE_PRIVATE).edit();
                cardDetails.putString("name", SavedCard.encrypt(cardname));
                cardDetails.putString("cardno", SavedCard.encrypt(cardNo));
                cardDetails.putString("exp", SavedCard.encrypt(cardExpiry));
                cardDetails.commit();
            }

            SharedPreferences sharedPreferences1 = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
            String mobNumber = sharedPreferences1.getString("mobNo", "");
            String phoneNumber = mobNumber.replace("+91", "");
            try {
                paymentOptions = new JSONObject("{currency: 'INR'}");
                // Same paise conversion as the UPI flow: "499" becomes 49900.
                int totalAmount = Integer.parseInt(amount) * 100;
                paymentOptions.put("amount", totalAmount);
                paymentOptions.put("contact", phoneNumber);
                paymentOptions.put("email", email);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Razorpay's bracketed card keys are plain string keys in the JSON, so each card
                // field is a separate top-level entry.
                paymentOptions.put("method", "card");
                paymentOptions.put("card[name]", cardname);
                paymentOptions.put("card[number]", cardNo);
                paymentOptions.put("card[expiry_month]", month);
                paymentOptions.put("card[expiry_year]", year);
                paymentOptions.put("card[cvv]", cvv);
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Checkout().open(this, paymentOptions);

        });

        // General Razorpay checkout with no method preset, so the user picks the method inside
        // Razorpay's own UI. This flow sets the key id itself and uses dotted theme and prefill
        // keys.
        onlinePaymentLayout.setOnClickListener(v -> {

            SharedPreferences sharedPreferences1 = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
            String mobNumber = sharedPreferences1.getString("mobNo", "");
            String phoneNumber = mobNumber.replace("+91", "");

            final Activity activity = this;

            final Checkout co = new Checkout();

            // The key id is set on this Checkout instance only; the UPI, wallet and card flows
            // create Checkout without calling setKeyID.
            co.setKeyID("YOUR_RAZORPAY_KEY_ID");

            JSONObject options = new JSONObject();
            try {
                options.put("name", "ExampleShop");
                options.put("description", "Mart Payment");
                options.put("theme.color", "#000000");
                options.put("currency", "INR");
                // Example: amount "120" gives 12000 paise. A parse failure skips amount and both
                // prefill fields, because they come after it in the same try.
                int totalAmount = Integer.parseInt(amount) * 100;
                options.put("amount", totalAmount);
                options.put("prefill.email", email);
                options.put("prefill.contact", phoneNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            co.open(activity, options);

        });

    }

    /**
     * Runs on every pause, but acts only while confirmDialog is showing, which is after a Razorpay
     * or Paytm failure dialog has been opened.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        String mobNo = sharedPreferences.getString("mobNo", "");
        // With mobNo read as an empty string when unset, the lookup targets child("") of the cart
        // node.
        if (confirmDialog.isShowing()) {
            cartRef.child(mobNo).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    if (snapshot.exists()) {
                        // Writing null removes the cart entry under the mobile number. The
                        // completion listener ignores the result.
                        cartRef.child(mobNo).setValue(null).addOnCompleteListener(new TaskCompleteListener());
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            });


        }
    }

    /**
     * Back closes layers innermost first: the payment webview (after a confirm), then the
     * netbanking sheet, then the card sheet. Only when none is visible does the activity finish.
     */
    @Override
    public void onBackPressed() {
        // Choosing "No" in this dialog does nothing, so the webview stays open; "Yes" hides it and
        // shows the card view again.
        if (paymentWebView.getVisibility() == View.VISIBLE) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        paymentWebView.setVisibility(View.GONE);
                        cardView.setVisibility(View.VISIBLE);
                        Toast.makeText(PaymentMethod5.this, "Transaction cancelled!", Toast.LENGTH_SHORT).show();
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            builder.setMessage("Do you want to cancel the transaction?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();
        } else {
            // The netbanking branch is checked before the card branch, so if both sheets were
            // visible only netbanking closes on this press.
            if (netbankingLayout.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_buttom);
                netbankingLayout.setAnimation(animation);
                netbankingLayout.setVisibility(View.GONE);
                codButton.setEnabled(true);
                cardOption.setEnabled(true);
                upiLayout.setEnabled(true);
                amazonPayLayout.setEnabled(true);
                payzappLayout.setEnabled(true);
                freechargeLayout.setEnabled(true);
            } else if (cardLayout.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_buttom);
                cardLayout.setAnimation(animation);
                cardLayout.setVisibility(View.GONE);
                netbankingOption.setEnabled(true);
                codButton.setEnabled(true);
                upiLayout.setEnabled(true);
                amazonPayLayout.setEnabled(true);
                payzappLayout.setEnabled(true);
                freechargeLayout.setEnabled(true);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Opens Razorpay with method "wallet" and the given wallet name. The parameter is used for
     * whichever wallet tile was tapped, not only the one its name suggests.
     */
    public void selectWallet(String payzapp) {
        SharedPreferences sharedPreferences1 = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        String mobNumber = sharedPreferences1.getString("mobNo", "");
        String phoneNumber = mobNumber.replace("+91", "");
        try {
            // Same amount conversion and contact prefix stripping as the UPI and card flows; "+91"
            // is removed from the stored mobile number.
            paymentOptions = new JSONObject("{currency: 'INR'}");
            int totalAmount = Integer.parseInt(amount) * 100;
            paymentOptions.put("amount", totalAmount);
            paymentOptions.put("contact", phoneNumber);
            paymentOptions.put("email", email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in a separate try so the wallet method is still set even when the amount block
        // failed.
        try {
            paymentOptions.put("method", "wallet");
            paymentOptions.put("wallet", payzapp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Checkout().open(this, paymentOptions);
    }


    // Razorpay payment succeeded
    @Override
    public void onPaymentSuccess(String s) {
        // Called by Razorpay with the payment id. It resets the webview and any open sheet,
        // re-enabling the options that sheet disabled, then records the order.
        paymentWebView.setVisibility(View.GONE);
        cardView.setVisibility(View.VISIBLE);

        // Card sheet open: close it with the slide-down animation and restore the entries it
        // disabled.
        if (cardLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_buttom);
            cardLayout.setAnimation(animation);
            cardLayout.setVisibility(View.GONE);
            netbankingOption.setEnabled(true);
            codButton.setEnabled(true);
            upiLayout.setEnabled(true);
            amazonPayLayout.setEnabled(true);
            payzappLayout.setEnabled(true);
            freechargeLayout.setEnabled(true);
        }

        // Netbanking sheet open: hidden without an animation, unlike the card sheet above.
        if (netbankingLayout.getVisibility() == View.VISIBLE) {

            netbankingLayout.setVisibility(View.GONE);
            codButton.setEnabled(true);
            cardOption.setEnabled(true);
            upiLayout.setEnabled(true);
            amazonPayLayout.setEnabled(true);
            payzappLayout.setEnabled(true);
            freechargeLayout.setEnabled(true);
        }

        // The Razorpay payment id becomes the payment id stored with the order.
        saveOrder("Razorpay", s);
    }



    // Razorpay payment failed
    @Override
    public void onPaymentError(int code, String response) {
        // Called by Razorpay with an error code and response text, neither of which is used. It
        // reports the failure for orderId in the background and shows the bottom-sheet failure
        // dialog.
        paymentWebView.setVisibility(View.GONE);
        cardView.setVisibility(View.VISIBLE);
        Toast.makeText(PaymentMethod5.this, "Payment not success", Toast.LENGTH_SHORT).show();
        String orderIdValue = orderId;
        // A new single-thread executor is created for each failure, and PaymentFailureUpdateTask
        // receives the activity and the order id.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new PaymentFailureUpdateTask(PaymentMethod5.this, orderIdValue));

        // The dialog is non-cancelable, so only the text or the OK button dismisses it, and both
        // just close it. While it is showing, onPause clears the cart.
        confirmDialog.setContentView(R.layout.alert_not_confirm_order);
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        TextView android = confirmDialog.findViewById(R.id.text2);
        android.setText(Html.fromHtml("If your money was deducted, then you may contact us at <b>THIS</b> help line or you could try again"));
        android.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        Button ok = confirmDialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
        confirmDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        confirmDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Builds a PaytmOrder from the stored order number, the merchant id, the given token and the
     * raw amount string, then starts the transaction. Results come back through the callback below
     * or through onActivityResult.
     */
    public void startPaytmTransaction(String transactionToken1) {

        transactionToken = transactionToken1;
        SharedPreferences preferences = getSharedPreferences("grocery_order_number",Context.MODE_PRIVATE);
        String txnno = preferences.getString("value","");
        String orderNumber = txnno;

        // The callback URL carries the order number as ORDER_ID, for example order "G1001" gives
        // "...paytmCallback?ORDER_ID=G1001".
        String callBackUrl = "https://securegw.paytm.in/" + "theia/paytmCallback?ORDER_ID=" + orderNumber;
        Log.e(logTag, " callback URL " + callBackUrl);
        // Unlike the Razorpay flows, the amount is passed as the original rupee string with no
        // paise conversion.
        PaytmOrder paytmOrder = new PaytmOrder(orderNumber, merchantId, transactionToken, amount, callBackUrl);
        TransactionManager transactionManagerV2 = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {

            @Override
            public void onBackPressedCancelTransaction() {

                Log.e(logTag,"backPress ");
                Toast.makeText(PaymentMethod5.this, "Transaction cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void someUIErrorOccurred() {

                Log.e(logTag," UI error Some error occured while initializing UI of Payment Gateway Activity");
                Toast.makeText(PaymentMethod5.this, "UI Error caused:-"
                        + "Some error occured while initializing UI of Payment Gateway Activity", Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void networkNotAvailable() {

                Log.e(logTag,"network not available ");
                Toast.makeText(PaymentMethod5.this, "Internet not available", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTransactionResponse(Bundle bundle) {
                Log.e(logTag,"Response (onTransactionResponse) : "
                        + bundle.toString());

                // Only the two statuses below are handled. Any other STATUS value falls through
                // with no toast and no dialog.
                String responseCode=bundle.getString("STATUS");
                if(responseCode.equals("TXN_SUCCESS")){
                    Toast.makeText(PaymentMethod5.this, "Payment successful", Toast.LENGTH_SHORT).show();
                    saveOrder("Paytm",bundle.getString("TXNID"));
                }
                // Shows the same failure dialog as onPaymentError, but here tapping the message
                // text opens Home instead of dismissing the dialog.
                if(responseCode.equals("TXN_FAILURE")){
                    Toast.makeText(PaymentMethod5.this,"Payment unsuccessful",Toast.LENGTH_SHORT).show();
                    confirmDialog.setContentView(R.layout.alert_not_confirm_order);
                    confirmDialog.setCancelable(false);
                    confirmDialog.setCanceledOnTouchOutside(false);
                    TextView android = confirmDialog.findViewById(R.id.text2);
                    android.setText(Html.fromHtml("If your money was deducted, then you may contact us at <b>THIS</b> help line or you could try again"));
                    android.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes frgToLoad as 2 to Home; the dialog is not dismissed first.
                            Intent intent = new Intent(PaymentMethod5.this, Home.class);
                            intent.putExtra("frgToLoad",2);
                            startActivity(intent);
                        }
                    });
                    Button ok = confirmDialog.findViewById(R.id.ok);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                    confirmDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    confirmDialog.getWindow().setGravity(Gravity.BOTTOM);
                }


            }

            @Override
            public void onErrorProceed() {

                Log.e(logTag," onErrorProcess Please retry with valid parameters");
                Toast.makeText(PaymentMethod5.this, "Error caused:-"
                        + "Please retry with valid parameters", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTransactionCancel(String s) {

                Log.e(logTag," transaction cancel "+s);
                Toast.makeText(PaymentMethod5.this, "Transaction cancelled", Toast.LENGTH_SHORT).show();
            }
        });

        transactionManagerV2.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage");
        // Uses the shared requestCode so that onActivityResult can recognise the result of this
        // transaction.
        transactionManagerV2.startTransaction(this,this.requestCode);

    }
    /**
     * Final step for every payment route. It shows a progress dialog that cannot be cancelled and
     * hands it to GroceryOrderStatusUpdater, along with the method and payment id, on a new
     * single-thread executor.
     */
    public void saveOrder(String method, String paymentId) {
        ProgressDialog progressDialog = new ProgressDialog(PaymentMethod5.this);
        progressDialog.setMessage("Loading... Please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog is created and shown on the calling thread before the task starts, and the
        // task receives the same dialog instance.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new GroceryOrderStatusUpdater(this, method, paymentId, progressDialog));

    }

    /**
     * Fetches the bank list with a GET request and shows it in the netbanking RecyclerView. Volley
     * delivers both callbacks on the main thread, so the UI can be updated directly.
     */
    public void loadBanks() {
        StringRequest request = new StringRequest(netbankingUrl, new Response.Listener() {
            @Override
            public void onResponse(Object result) {
                String response = (String) result;
                try {
                    // Expects a JSON array of objects, each with string "name" and "code". An
                    // element without either key throws, which ends the loop, leaves the progress
                    // bar visible and sets no adapter.
                    JSONArray peerServiceArray = new JSONArray(response);
                    for (int i = 0; i < peerServiceArray.length(); i++) {
                        JSONObject bankOne = peerServiceArray.getJSONObject(i);
                        String name = bankOne.getString("name");
                        String code = bankOne.getString("code");

                        BankList banksOne = new BankList(name, code);
                        banks.add(banksOne);
                    }
                    // The adapter is set only after the whole array has parsed, so the list
                    // appears all at once.
                    progressBar.setVisibility(View.GONE);
                    bankAdapter = new BankAdapter3(banks, PaymentMethod5.this);
                    netbankingList.setAdapter(bankAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only a toast is shown; the progress bar stays visible
                // and the list stays empty.
                Toast.makeText(PaymentMethod5.this, "Server Error", Toast.LENGTH_SHORT).show();
            }

        });
        // A new request queue is created for each load rather than reusing one.
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Reads a stream to the end and returns its lines joined with no separators, so "a\nb" becomes
     * "ab". The reader is closed in finally, and an IOException returns whatever was read before
     * it.
     */
    public static final class StreamReader {
        public static String readStream(InputStream stream) {
            StringBuilder response = new StringBuilder();
            BufferedReader br = null;
            try {
                br = new BufferedReader(
                        new InputStreamReader(stream));
                String line;
                // readLine strips line terminators, which is why the returned text loses its line
                // breaks.
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return response.toString();
        }
    }

    /**
     * Handles the Paytm result when it comes back as an activity result. It logs every extra,
     * parses the "response" JSON and records the order only when STATUS is TXN_SUCCESS.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and non-null data are required; any other result, including one
        // from an unrelated request, falls to the log-only branch.
        if (requestCode == this.requestCode && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Log.e(logTag, key + " : " + ((bundle.get(key) != null) ? bundle.get(key) : "NULL"));
                }
            }
            String response = data.getStringExtra("response");
            if (response != null) {
                try {
                    JSONObject result = new JSONObject(response);
                    // optString returns an empty string for a missing key, so a response without
                    // STATUS is ignored instead of throwing, and a missing TXNID is saved as an
                    // empty string.
                    if ("TXN_SUCCESS".equals(result.optString("STATUS"))) {
                        saveOrder("Paytm", result.optString("TXNID"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Only logs. No dialog or cart change happens on this path.
            Log.e(logTag, " payment failed");
        }
    }

    /**
     * Checks the "Paytm Available" node each time the screen starts, and shows the Paytm option
     * when IsAvailable is "yes".
     */
    @Override
    public void onStart() {
        super.onStart();
        FirebaseDatabase.getInstance().getReference().child("Paytm Available").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot isAvailable) {
                if (isAvailable.exists()) {
                    if (isAvailable.hasChild("IsAvailable")) {
                        String available = isAvailable.child("IsAvailable").getValue().toString();
                        // This listener only ever makes the Paytm option visible and never hides
                        // it, so a "no" leaves whatever visibility it already had.
                        if (available.equals("yes")) {
                            paytmLayout.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
