/*
 * Checkout screen for an existing order. The user can pay by card, UPI, a wallet, a general online
 * checkout, Paytm or cash on delivery, or browse a netbanking bank list loaded from the server.
 * Razorpay Checkout serves the card, UPI, wallet and online options and reports back through
 * onPaymentSuccess and onPaymentError. Paytm starts with a token request handled by
 * TokenResponseCallback; startPaytmPayment then runs a transaction whose callback or
 * onActivityResult places the order on TXN_SUCCESS. Every successful path, and the confirmed cash
 * option, ends in placeOrder, which posts the payment to the order server on a background thread
 * and shows the outcome in the shared resultDialog. The card and netbanking panels slide over the
 * option list and switch most other options off until a close button, a back press or a payment
 * success restores them.
 */
package in.dalvotec.www.dalvotec;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import in.dalvotec.www.dalvotec.Model.BankAdapter2;
import in.dalvotec.www.dalvotec.Model.BankList;
import in.dalvotec.www.dalvotec.Paytm.ServiceWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethod4 extends AppCompatActivity implements PaymentResultListener {

    /**
     * Shows the banks for netbanking. Each successful loadBankList replaces its adapter.
     */
    public RecyclerView netbankingList;
    public BankAdapter2 bankAdapter;
    /**
     * foodCartRef points at the Firebase "Food Cart" node; onPause deletes its child keyed by the
     * stored mobile number. restaurantRef points at "Restaurant" and is read once in onCreate.
     */
    public DatabaseReference foodCartRef, restaurantRef;
    /**
     * Raw list of BankList items filled by loadBankList. It is cleared each time the netbanking
     * panel opens, so a new response never appends to entries from the last one.
     */
    public ArrayList banks = new ArrayList<>();

    /**
     * Option rows. The card and netbanking panel handlers disable most of them while a panel is
     * open and re-enable the same set when it closes.
     */
    public LinearLayout cardOption, netbankingOption, upiLayout, paytmLayout, freeChargeLayout, amazonPayLayout, payZappLayout, codLayout, onlinePaymentLayout;
    public Button codButton;
    public ImageView backButton, closeNetbankingButton, closeCardButton;

    /**
     * Slide-up panels for card entry and for the bank list. onBackPressed and onPaymentSuccess
     * check their visibility to decide what to close.
     */
    public RelativeLayout cardPanel, netbankingPanel;
    /**
     * Made visible again whenever the payment web view is hidden.
     */
    public CardView cardView;
    /**
     * Card number and MM/YY expiry fields. Each has its own text watcher that formats input as it
     * is typed.
     */
    public EditText cardNumberInput, expiryInput;
    public Button submitCardButton;
    /**
     * When checked at submit time, the name, number and expiry are written to the "Card"
     * preferences for prefilling later.
     */
    public CheckBox saveCardCheckBox;
    /**
     * amount, blocked, orderId and restaurantId come from the launching Intent, and userEmail from
     * the "address" preferences. amount must parse as a whole number for the Checkout paths, which
     * multiply it by 100.
     */
    public String amount, blocked, orderId, restaurantId, userEmail;
    /**
     * Rebuilt from a new object by the card, UPI and wallet handlers just before each
     * Checkout.open, so keys from one path never carry into another.
     */
    public JSONObject paymentOptions;

    public String netbankingUrl = "https://api.example/netbanking.php";// php file link used to retrive bank data

    /**
     * placeOrder calls its deleteAllRecordsFood once the server answers Success.
     */
    public final DatabaseHelper databaseHelper = new DatabaseHelper(this);
    public ProgressBar bankListProgress;
    /**
     * One dialog reused for the Paytm failure, the placeOrder outcome and the Razorpay error
     * screens. Each use swaps its content view first. onPause clears the Firebase cart whenever
     * this dialog is showing.
     */
    public Dialog resultDialog;
    /**
     * Shown while the Paytm token is requested; placeOrder uses its own local progress dialog
     * instead.
     */
    public ProgressDialog progressDialog;

    public String logTag = "MainActivity";
    /**
     * Merchant id sent with the token request and again inside the PaytmOrder.
     */
    public String mid = "YOUR_PAYTM_MID";

    /**
     * Holds the token most recently passed to startPaytmPayment.
     */
    public String txnToken = "";
    // request code of the Paytm transaction, checked again in onActivityResult
    public Integer requestCode = 2;

    /**
     * onBackPressed checks this view first. Both Razorpay callbacks hide it and bring cardView
     * back.
     */
    public WebView paymentWebView;

    /**
     * Starts a Paytm transaction for the order number stored under "food_order_number"/"value".
     * The Paytm option reads the same key when it requests the token, so the token and the
     * transaction refer to one order.
     */
    public final void startPaytmPayment(String token) {
        txnToken = token;

        SharedPreferences sharedPreferences = getSharedPreferences("food_order_number", Context.MODE_PRIVATE);
        String order_number = sharedPreferences.getString("value", "");

        // The callback address is the gateway's callback path with ORDER_ID set to that stored
        // order number.
        String url = "https://securegw.paytm.in/" + "theia/" + "paytmCallback?ORDER_ID=" + order_number;
        Log.e(logTag, " callback URL " + url);
        // amount goes in as the string received from the Intent; it is not multiplied by 100 as on
        // the Checkout paths.
        PaytmOrder Service = new PaytmOrder(order_number, mid, txnToken, amount, url);

        // The cancel, error, UI error, network and transaction-cancel callbacks below only log and
        // show a toast. Only onTransactionResponse can place an order or show the failure dialog.
        TransactionManager client = new TransactionManager(Service, new PaytmPaymentTransactionCallback() {

            // back pressed inside the payment page
            @Override
            public final void onBackPressedCancelTransaction() {
                Log.e(logTag, "backPress ");
                Toast.makeText(PaymentMethod4.this, "Transaction cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public final void onErrorProceed() {
                Log.e(logTag, " onErrorProcess " + "Please retry with valid parameters");
                Toast.makeText(PaymentMethod4.this, "Error caused:-" + "Please retry with valid parameters", Toast.LENGTH_SHORT).show();
            }

            @Override
            public final void someUIErrorOccurred() {
                Log.e(logTag, " UI error " + "Some error occured while initializing UI of Payment Gateway Activity");
                Toast.makeText(PaymentMethod4.this, "UI Error caused:-" + "Some error occured while initializing UI of Payment Gateway Activity", Toast.LENGTH_SHORT).show();
            }

            @Override
            public final void networkNotAvailable() {
                Log.e(logTag, "network not available ");
                Toast.makeText(PaymentMethod4.this, "Internet not available", Toast.LENGTH_SHORT).show();
            }

            @Override
            public final void onTransactionCancel(String message) {
                Log.e(logTag, " transaction cancel " + message);
                Toast.makeText(PaymentMethod4.this, "Transaction cancelled", Toast.LENGTH_SHORT).show();
            }

            // transaction response
            @Override
            public final void onTransactionResponse(Bundle bundle) {

                // The two status checks are independent. TXN_SUCCESS places the order using the
                // gateway's TXNID, TXN_FAILURE shows the failure dialog, and any other status
                // produces only this log line.
                Log.e(logTag, "Response (onTransactionResponse) : " + bundle.toString());

                String status = bundle.getString("STATUS");

                if (status.equals("TXN_SUCCESS")) {
                    Toast.makeText(PaymentMethod4.this, "Payment successful", Toast.LENGTH_SHORT).show();
                    String transactionId = bundle.getString("TXNID");
                    placeOrder("Paytm", transactionId);
                }
                if (status.equals("TXN_FAILURE")) {
                    Toast.makeText(PaymentMethod4.this, "Payment unsuccessful", Toast.LENGTH_SHORT).show();
                    // Failure dialog: tapping the help text opens Home with frgToLoad 2, while OK
                    // only dismisses it so the user can retry here.
                    resultDialog.setContentView(R.layout.alert_not_confirm_order);
                    resultDialog.setCancelable(false);
                    resultDialog.setCanceledOnTouchOutside(false);
                    TextView title = resultDialog.findViewById(R.id.text2);
                    title.setText(Html.fromHtml("If your money was deducted, then you may contact us at <b>THIS</b> help line or you could try again"));

                    title.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(PaymentMethod4.this, Home.class);
                            intent.putExtra("frgToLoad", 2);
                            startActivity(intent);
                        }
                    });

                    Button okButton = resultDialog.findViewById(R.id.ok);
                    okButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            resultDialog.dismiss();
                        }
                    });
                    // After show(), the window is sized to full width, given a transparent
                    // background and an animation, and pinned to the bottom. The same steps are
                    // repeated every place resultDialog appears.
                    resultDialog.show();
                    resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    resultDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    resultDialog.getWindow().setGravity(Gravity.BOTTOM);

                }
            }

        });
        client.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage");
        // Passes requestCode so that a result delivered to onActivityResult can be matched to this
        // transaction.
        client.startTransaction(PaymentMethod4.this, requestCode);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The parameter shadows the field, so the field is read as this.requestCode; the Integer
        // unboxes for the comparison. A result with a null Intent, or with another code, only logs
        // a failure.
        if (requestCode == this.requestCode && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Logs every extra, printing NULL for those without a value.
                for (String key : bundle.keySet()) {
                    Log.e(logTag, key + " : " + (bundle.get(key) != null ? bundle.get(key) : "NULL"));
                }
            }
            try {
                // The gateway result is a JSON string in the "response" extra, and only a STATUS
                // of TXN_SUCCESS places the order. If parsing throws, for a missing or malformed
                // string, the catch prints the trace and nothing is placed.
                JSONObject result = new JSONObject(data.getStringExtra("response"));
                if ("TXN_SUCCESS".equals(result.optString("STATUS"))) {
                    Toast.makeText(PaymentMethod4.this, "Payment successful", Toast.LENGTH_SHORT).show();
                    placeOrder("Paytm", result.optString("TXNID"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.e(logTag, " payment failed");

        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The dialog is built first, and its title bar is removed before any content view is set
        // on it, because a window feature can only be requested before content exists.
        resultDialog = new Dialog(this);
        resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method4);

        onlinePaymentLayout = findViewById(R.id.online_payment);
        codLayout = findViewById(R.id.cod_ll);

        amazonPayLayout = findViewById(R.id.amazonpay);
        payZappLayout = findViewById(R.id.payzapp);
        freeChargeLayout = findViewById(R.id.freecharge);
        paytmLayout = findViewById(R.id.paytm);
        bankListProgress = findViewById(R.id.progressBar);

        upiLayout = findViewById(R.id.upipayment);
        netbankingOption = findViewById(R.id.netbanking);
        cardOption = findViewById(R.id.card);

        codButton = findViewById(R.id.cod);

        backButton = findViewById(R.id.back);
        // The "res_id", "amount", "blocked" and "id" extras feed restaurantId, amount, blocked and
        // orderId. blocked must be present, since equals is called on it.
        restaurantId = getIntent().getStringExtra("res_id");
        amount = getIntent().getStringExtra("amount");
        getIntent().getStringExtra("total");
        blocked = getIntent().getStringExtra("blocked");
        orderId = getIntent().getStringExtra("id");


        // A blocked value of "yes" hides the cash-on-delivery row; any other value leaves the row
        // as laid out.
        if (blocked.equals("yes")) {
            codLayout.setVisibility(View.GONE);
        }
        Volley.newRequestQueue(getApplicationContext());

        closeNetbankingButton = findViewById(R.id.close_netbanking);

        closeCardButton = findViewById(R.id.close_card);

        expiryInput = findViewById(R.id.exp);

        submitCardButton = findViewById(R.id.submit_card);

        saveCardCheckBox = findViewById(R.id.checkBox);

        cardNumberInput = findViewById(R.id.card_number);

        foodCartRef = FirebaseDatabase.getInstance().getReference().child("Food Cart");
        restaurantRef = FirebaseDatabase.getInstance().getReference().child("Restaurant");
        FirebaseDatabase.getInstance().getReference();
        paymentWebView = findViewById(R.id.payment_webview);

        netbankingList = (RecyclerView) findViewById(R.id.recyclerView_netbanking);
        // Tells RecyclerView its own size does not depend on the adapter's contents.
        netbankingList.setHasFixedSize(true);
        netbankingList.setLayoutManager(new LinearLayoutManager(this));
        cardPanel = findViewById(R.id.card_layout);

        netbankingPanel = findViewById(R.id.netbanking_layout);

        TextView t1 = findViewById(R.id.amttopay);

        // For an amount extra of "250", the label reads "Amount to pay : ₹ 250".
        String temp = "Amount to pay : \u20B9 ";
        temp = temp + amount;
        t1.setText(temp);
        cardView = findViewById(R.id.card_view);

        SharedPreferences sharedPreferences = getSharedPreferences("address", MODE_PRIVATE);
        sharedPreferences.getString("address", "");
        sharedPreferences.getString("zipcode", "");
        userEmail = sharedPreferences.getString("email", "");
        sharedPreferences.getString("latitude", "");
        sharedPreferences.getString("longitude", "");

        // Restaurant nodes are keyed by "R" plus the id, so res_id "12" reads node "R12".
        DatabaseReference restNameRef = restaurantRef.child("R" + restaurantId);
        restNameRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    dataSnapshot.child("name").getValue().toString();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so that an open panel is closed before the screen
                // itself is left.
                onBackPressed();
            }
        });
        amazonPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each wallet row opens Checkout with its own wallet code through payWithWallet.
                payWithWallet("amazonpay");
            }
        });

        payZappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payWithWallet("payzapp");
            }
        });

        freeChargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payWithWallet("freecharge");
            }
        });

        upiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every "+91" in the stored mobile number is removed before it is sent as the
                // contact.
                SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
                String mobNo = sharedPreferences.getString("mobNo", "");

                mobNo=mobNo.replace("+91","");

                try {
                    // org.json's lenient parser reads the unquoted key and single quotes as
                    // {"currency":"INR"}. amount is turned from rupees into paise, so "250"
                    // becomes 25000. If amount does not parse, the catch leaves only the currency,
                    // and the block below still adds the UPI keys.
                    paymentOptions = new JSONObject("{currency: 'INR'}");
                    paymentOptions.put("amount", Integer.parseInt(amount) * 100);
                    paymentOptions.put("contact", mobNo);
                    paymentOptions.put("email", userEmail);
                    paymentOptions.put("display_logo", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try
                {
                    JSONArray preferredApps = new JSONArray();
                    preferredApps.put("in.org.npci.upiapp");
                    preferredApps.put("com.snapwork.hdfc");
                    paymentOptions.put("description", " Purchase");
                    paymentOptions.put("method", "upi");
                    paymentOptions.put("_[flow]", "intent");
                    paymentOptions.put("preferred_apps_order", preferredApps);
                    paymentOptions.put("other_apps_order", preferredApps);


                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // The result comes back through onPaymentSuccess or onPaymentError, which this
                // activity implements as Checkout's PaymentResultListener.
                new Checkout().open(PaymentMethod4.this, paymentOptions);

            }
        });

        paytmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(logTag, " get token" + " start");
                // The progress dialog stays up while the token is fetched, and touching outside it
                // does not dismiss it.
                progressDialog = new ProgressDialog(PaymentMethod4.this, R.style.MyAlertDialogStyle);
                progressDialog.setMessage("Loading...Please wait");
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);

                SharedPreferences sharedPreferences = getSharedPreferences("food_order_number", Context.MODE_PRIVATE);
                String order_number = sharedPreferences.getString("value", "");

                // The token request carries the stored order number, which startPaytmPayment reads
                // again, along with mid and amount. Its answer goes to TokenResponseCallback,
                // which is given this activity.
                ServiceWrapper serviceWrapper = new ServiceWrapper(null);
                serviceWrapper.getTokenCall("12345", mid, order_number, amount).enqueue(new TokenResponseCallback(PaymentMethod4.this));
            }
        });

        codButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only Yes places the order, with "COD" as both the method and the payment id.
                // Cancel has no listener and just closes the alert.
                new AlertDialog.Builder(PaymentMethod4.this, R.style.MyAlertDialogStyle)
                        .setTitle(Html.fromHtml("<font color='#ff0000'>Attention !!!</font>"))
                        .setMessage(Html.fromHtml("<font color='#000000'>Once the order is confirmed you can't able to CANCEL the order as restaurant will start preparing the food !!!\n\nTo confirm Press Yes</font>"))
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                placeOrder("COD", "COD");
                            }
                        }).setNegativeButton("Cancel", null).setIcon(android.R.drawable.ic_dialog_alert).show();

            }
        });

        cardOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the card panel disables the netbanking, cash, UPI and wallet options.
                // closeCardButton, onBackPressed and onPaymentSuccess re-enable exactly that set,
                // so any option added here must be added to all of them.
                Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up);
                cardPanel.setAnimation(bottomUp);
                cardPanel.setVisibility(View.VISIBLE);
                netbankingOption.setEnabled(false);
                codButton.setEnabled(false);

                upiLayout.setEnabled(false);
                amazonPayLayout.setEnabled(false);
                payZappLayout.setEnabled(false);
                freeChargeLayout.setEnabled(false);

                // Prefills the name, number and expiry from the "Card" preferences written by the
                // submit handler, passing each through SavedCard.decrypt. The CVV is not stored,
                // so it must always be typed again.
                SharedPreferences sp = getSharedPreferences("Card",Context.MODE_PRIVATE);
                String name = SavedCard.decrypt(sp.getString("name", ""));
                String cardno = SavedCard.decrypt(sp.getString("cardno", ""));
                String exp = SavedCard.decrypt(sp.getString("exp", ""));

                EditText editName = (EditText)findViewById(R.id.name);
                EditText editCardno = (EditText)findViewById(R.id.card_number);
                EditText editExp = (EditText)findViewById(R.id.exp);

                editName.setText(name);
                editCardno.setText(cardno);
                editExp.setText(exp);

            }
        });

        closeCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the open handler: the panel slides down and the same options are
                // re-enabled.
                Animation top_Buttom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_buttom);
                cardPanel.setAnimation(top_Buttom);
                cardPanel.setVisibility(View.GONE);
                netbankingOption.setEnabled(true);

                codButton.setEnabled(true);

                upiLayout.setEnabled(true);
                amazonPayLayout.setEnabled(true);
                payZappLayout.setEnabled(true);
                freeChargeLayout.setEnabled(true);
            }
        });

        // inserts or removes the "/" of the MM/YY expiry date
        expiryInput.addTextChangedListener(new TextWatcher() {
            // A second character typed at index 1 turns "12" into "12/" and puts the cursor after
            // the slash. Deleting that slash leaves "12" with before equal to 1, which is cut to
            // "1", so the second month digit goes too. Pasting two characters at once starts at
            // index 0 and adds no slash. Each setText calls this listener again, but the resulting
            // lengths of 3 and 1 match neither branch, so it does not loop.
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                String str = text.toString();
                int len = str.length();

                if (len == 2 && start == 1) {
                    expiryInput.setText(str + "/");
                    expiryInput.setSelection(len + 1);
                } else if (len == 2 && before == 1) {
                    str = str.substring(0, 1);
                    expiryInput.setText(str);
                    expiryInput.setSelection(str.length());

                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Spaces are inserted into the card number as it is typed.
        cardNumberInput.addTextChangedListener(new CardNumberWatcher());

        netbankingOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the bank panel disables the cash, card, UPI and wallet options, then
                // reloads the list from the server.
                Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up);
                netbankingPanel.setAnimation(bottomUp);
                netbankingPanel.setVisibility(View.VISIBLE);
                codButton.setEnabled(false);

                cardOption.setEnabled(false);
                upiLayout.setEnabled(false);
                amazonPayLayout.setEnabled(false);
                payZappLayout.setEnabled(false);
                freeChargeLayout.setEnabled(false);

                if(banks.size()>0){
                    banks.clear();
                }
                loadBankList();
            }
        });

        closeNetbankingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same restore sequence as the netbanking branch of onBackPressed.
                Animation top_Buttom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_buttom);
                netbankingPanel.setAnimation(top_Buttom);
                netbankingPanel.setVisibility(View.GONE);
                codButton.setEnabled(true);

                cardOption.setEnabled(true);
                upiLayout.setEnabled(true);
                amazonPayLayout.setEnabled(true);
                payZappLayout.setEnabled(true);
                freeChargeLayout.setEnabled(true);
            }
        });

        submitCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Fields are checked in order: name, number, expiry, CVV. The first empty one gets
                // an error and focus, and nothing is sent.
                EditText nameText = (EditText) findViewById(R.id.name);
                String name = nameText.getText().toString();
                if (name.equals("")) {
                    nameText.setError("Name is required");
                    nameText.requestFocus();
                    return;
                }

                EditText cardNumberText = (EditText) findViewById(R.id.card_number);
                String cardNumber = cardNumberText.getText().toString();
                if (cardNumber.equals("")) {
                    cardNumberText.setError("Card Number is required");
                    cardNumberText.requestFocus();
                    return;
                }

                EditText expText = (EditText) findViewById(R.id.exp);
                String exp = expText.getText().toString();
                if (exp.equals("")) {
                    expText.setError("Expiry date is required");
                    expText.requestFocus();
                    return;
                }

                // Expiry is split at its first slash, so "08/27" gives month "08" and year "27".
                // Text without a slash is rejected here.
                int slash = exp.indexOf('/');
                if (slash < 0) {
                    expText.setError("Expiry date must be MM/YY");
                    expText.requestFocus();
                    return;
                }
                String month = exp.substring(0, slash);
                String year = exp.substring(slash + 1);

                EditText cvvText = (EditText) findViewById(R.id.cvv);
                String cvv = cvvText.getText().toString();
                if (cvv.equals("")) {
                    cvvText.setError("CVV is required");
                    cvvText.requestFocus();
                    return;
                }

                // this will save the details in local device
                if (saveCardCheckBox.isChecked())
                {
                    // commit writes synchronously, so the values are stored before Checkout opens.
                    // Each value is passed through SavedCard.encrypt first.
                    SharedPreferences sp = getSharedPreferences("Card", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("name", SavedCard.encrypt(name));
                    editor.putString("cardno", SavedCard.encrypt(cardNumber));
                    editor.putString("exp", SavedCard.encrypt(exp));
                    editor.commit();
                }

                SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
                String mobNo = sharedPreferences.getString("mobNo", "").replace("+91","");
                try
                {
                    // Same base options as the UPI and wallet paths, with the amount in paise; for
                    // example, "250" gives 25000.
                    paymentOptions = new JSONObject("{currency: 'INR'}");
                    paymentOptions.put("amount", Integer.parseInt(amount)*100);
                    paymentOptions.put("contact", mobNo);
                    paymentOptions.put("email", userEmail);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                try
                {
                    // The card[...] keys pass the typed details to Checkout. They are added even
                    // if the block above stopped early, leaving only the currency.
                    paymentOptions.put("method","card");
                    paymentOptions.put("card[name]",name);
                    paymentOptions.put("card[number]",cardNumber);
                    paymentOptions.put("card[expiry_month]",month);
                    paymentOptions.put("card[expiry_year]",year);
                    paymentOptions.put("card[cvv]",cvv);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                new Checkout().open(PaymentMethod4.this, paymentOptions);

            }
        });


        onlinePaymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo",Context.MODE_PRIVATE);
                String mobNo = sharedPreferences.getString("mobNo", "").replace("+91","");

                // Razorpay checkout
                final Checkout activity = new Checkout();

                // Unlike the other Checkout calls here, this one sets a key id on the instance and
                // builds its own options object with display and prefill keys, and with no method
                // key.
                activity.setKeyID("YOUR_RAZORPAY_KEY_ID");

                JSONObject options = new JSONObject();
                try {
                    options.put("name", "FoodApp");
                    options.put("description", "Food Payment");
                    options.put("theme.color", "#000000");
                    options.put("currency", "INR");
                    // The amount goes in as paise, as on the other paths.
                    options.put("amount", Integer.parseInt(amount)*100);
                    options.put("prefill.email", userEmail);
                    options.put("prefill.contact",mobNo);
                } catch(JSONException e) {
                    e.printStackTrace();
                }
                // The result arrives in onPaymentSuccess or onPaymentError, like the other
                // Checkout paths.
                activity.open(PaymentMethod4.this, options);


            }
        });

    }

    /**
     * Opens Checkout for one wallet code. It reuses paymentOptions with the same currency, paise
     * amount, contact and email as the card and UPI paths, plus method "wallet" and the given
     * code.
     */
    public final void payWithWallet(String wallet) {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo",Context.MODE_PRIVATE);
        String mobNo = sharedPreferences.getString("mobNo", "").replace("+91","");

        try
        {
            paymentOptions = new JSONObject("{currency: 'INR'}");
            paymentOptions.put("amount", Integer.parseInt(amount)*100);
            paymentOptions.put("contact", mobNo);
            paymentOptions.put("email", userEmail);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            paymentOptions.put("method","wallet");
            paymentOptions.put("wallet",wallet);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        new Checkout().open(this, paymentOptions);

    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onBackPressed() {

        // Back closes the topmost layer first. The web view asks for confirmation, then an open
        // netbanking panel is closed, then an open card panel; only when none is visible does
        // super.onBackPressed run.
        if (paymentWebView.getVisibility() == View.VISIBLE) {

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:


                            // Yes hides the web view and shows the card view again; No only closes
                            // the dialog.
                            paymentWebView.setVisibility(View.GONE);
                            cardView.setVisibility(View.VISIBLE);
                            Toast.makeText(PaymentMethod4.this, "Transaction cancelled!", Toast.LENGTH_SHORT).show();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(PaymentMethod4.this, R.style.MyAlertDialogStyle);
            builder.setMessage("Do you want to cancel the transaction?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();

        } else if (netbankingPanel.getVisibility() == View.VISIBLE) {
            // Same restore sequence as closeNetbankingButton.
            Animation top_Buttom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_buttom);
            netbankingPanel.setAnimation(top_Buttom);
            netbankingPanel.setVisibility(View.GONE);
            codButton.setEnabled(true);

            cardOption.setEnabled(true);
            upiLayout.setEnabled(true);
            amazonPayLayout.setEnabled(true);
            payZappLayout.setEnabled(true);
            freeChargeLayout.setEnabled(true);
        } else if (cardPanel.getVisibility() == View.VISIBLE) {
            // Same restore sequence as closeCardButton.
            Animation top_Buttom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_buttom);
            cardPanel.setAnimation(top_Buttom);
            cardPanel.setVisibility(View.GONE);
            netbankingOption.setEnabled(true);

            codButton.setEnabled(true);
            upiLayout.setEnabled(true);
            amazonPayLayout.setEnabled(true);
            payZappLayout.setEnabled(true);
            freeChargeLayout.setEnabled(true);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public final void onPause() {

        super.onPause();
        // This reads the raw stored number; unlike the payment paths, "+91" is not stripped, so
        // the cart node key includes it.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        String mobNo = sharedPreferences.getString("mobNo", "");
        // Whenever resultDialog is on screen as the activity pauses, the user's "Food Cart" node
        // is read once and deleted if it exists.
        if (resultDialog.isShowing()) {
            DatabaseReference restNameRef1 = foodCartRef.child(mobNo);
            restNameRef1.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    if (dataSnapshot.exists())
                    {
                        // The node is deleted by writing null, and the completion listener ignores
                        // the outcome.
                        foodCartRef.child(mobNo).setValue(null).addOnCompleteListener(new EmptyCompleteListener());
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }




    /**
     * Reports a finished payment to the order server, then shows the outcome. It is called from
     * the cash confirmation, both Paytm success paths and onPaymentSuccess.
     */
    public final void placeOrder(final String paymentMethod, final String paymentId) {
        // A local progress dialog that cannot be cancelled, so the user waits for the server. It
        // is dismissed on the UI thread in every outcome.
        final ProgressDialog progressDialog = new  ProgressDialog(this);
        progressDialog.setMessage("Loading... Please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The HTTP call runs on its own thread because Android does not allow network access on
        // the main thread. A new single-thread executor is created for each call.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                @SuppressWarnings("deprecation")
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://api.example/restaurant/update_order.php");
                String response="";

                try {
                    // The server receives one form field, "req", holding this JSON. A cash order,
                    // for example, sends payment_method and payment_id both as "COD", with status
                    // "1".
                    JSONObject mainObj =new JSONObject();
                    mainObj.put("order_id", orderId);
                    mainObj.put("payment_method", paymentMethod);
                    mainObj.put("payment_id", paymentId);
                    mainObj.put("status","1");
                    List<NameValuePair> mainToPost = new ArrayList<NameValuePair>();
                    mainToPost.add(new BasicNameValuePair("req", mainObj.toString()));
                    Log.e("mainToPost","mainToPost"+ mainToPost.toString());
                    httppost.setEntity(new UrlEncodedFormEntity(mainToPost,"UTF-8"));
                    HttpResponse mainrResponse = httpclient.execute(httppost);
                    InputStream mainInputStream = mainrResponse.getEntity().getContent();
                    // readStream joins lines without separators, so "Success" followed by a
                    // newline still compares equal to "Success" below.
                    response = StreamUtil.readStream(mainInputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, from building the JSON to network or stream errors, leaves an
                    // empty response, which is treated below as a failed order.
                    response = "";
                }

                final String finalResponse = response;

                // Dialogs and views must be changed on the UI thread, so the result is handed back
                // through runOnUiThread.
                PaymentMethod4.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Only the exact body "Success" counts. Then deleteAllRecordsFood runs,
                        // the "is_discount_applied" flag is reset to "no", and the confirmation
                        // dialog's OK leads to Home.
                        if (finalResponse.equals("Success")) {

                            databaseHelper.deleteAllRecordsFood();

                            SharedPreferences sharedPreferences1 = getSharedPreferences("is_discount_applied", Context.MODE_PRIVATE);
                            SharedPreferences.Editor discount_editor = sharedPreferences1.edit();
                            discount_editor.putString("is", "no");
                            discount_editor.commit();

                            resultDialog.setContentView(R.layout.alert_confirm_order);
                            resultDialog.setCancelable(false);
                            resultDialog.setCanceledOnTouchOutside(false);
                            TextView title = resultDialog.findViewById(R.id.text1);
                            TextView subTitle = resultDialog.findViewById(R.id.text2);
                            title.setText(Html.fromHtml("You may check your order status from <b>MY ORDERS</b>."));
                            subTitle.setText(Html.fromHtml("If you have any query, you may contact us at <b>support@app.example</b>."));

                            Button okButton = resultDialog.findViewById(R.id.ok);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    resultDialog.dismiss();
                                    Intent intent = new Intent(PaymentMethod4.this, Home.class);
                                    startActivity(intent);
                                }
                            });
                            resultDialog.show();
                            resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            resultDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            resultDialog.getWindow().setGravity(Gravity.BOTTOM);
                        } else {
                            // A cash order gets a plain alert asking to try again. Paid orders get
                            // the failure dialog, whose OK, unlike the one in onPaymentError, also
                            // opens Home.
                            if (paymentMethod.equals("COD")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(PaymentMethod4.this).create();
                                alertDialog.setTitle("Error!");
                                alertDialog.setMessage("Some error has occurred, please try again!");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DismissClickListener());
                                alertDialog.show();
                            } else {
                                resultDialog.setContentView(R.layout.alert_not_confirm_order);
                                resultDialog.setCancelable(false);
                                resultDialog.setCanceledOnTouchOutside(false);
                                TextView title = resultDialog.findViewById(R.id.text2);
                                title.setText(Html.fromHtml("If your money was deducted, then you may contact us at <b>THIS</b> help line or you could try again"));

                                title.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(PaymentMethod4.this, Home.class);
                                        intent.putExtra("frgToLoad", 2);
                                        startActivity(intent);
                                    }
                                });

                                Button okButton = resultDialog.findViewById(R.id.ok);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        resultDialog.dismiss();
                                        Intent intent = new Intent(PaymentMethod4.this, Home.class);
                                        startActivity(intent);
                                    }
                                });
                                resultDialog.show();
                                resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                resultDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                resultDialog.getWindow().setGravity(Gravity.BOTTOM);

                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Fetches the bank list with a GET to netbankingUrl, creating a new Volley queue for each
     * call. On success, each entry becomes a BankList appended to banks, the progress bar is
     * hidden, and a new BankAdapter2 is set on the list.
     */
    public final void loadBankList() {
        // the server answers with a JSON array of banks, each with a name and a code
        StringRequest request = new StringRequest(netbankingUrl, new Response.Listener() {
            @Override
            public final void onResponse(Object result) {
                String response = (String) result;
                try {
                    JSONArray responseArray = new JSONArray(response);
                    for (int i = 0; i < responseArray.length(); i++) {

                        JSONObject responseObject = responseArray.getJSONObject(i);

                        // getString throws if an entry lacks name or code, and the catch then ends
                        // the loop. Entries already added stay in banks, but no adapter is set and
                        // the progress bar stays visible.
                        String bankName = responseObject.getString("name");
                        String bankCode = responseObject.getString("code");

                        BankList model = new BankList(bankName, bankCode);
                        banks.add(model);

                    }


                    bankListProgress.setVisibility(View.GONE);
                    bankAdapter = new BankAdapter2(banks, PaymentMethod4.this);

                    netbankingList.setAdapter(bankAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {

                // A network or server error only shows a toast, and the progress bar stays
                // visible.
                Toast.makeText(PaymentMethod4.this, "Server Error", Toast.LENGTH_SHORT).show();

            }
        });

        Volley.newRequestQueue(this).add(request);

    }

    @Override
    public final void onStart() {
        super.onStart();
        // Every start re-reads "Paytm Available". Only an IsAvailable child equal to "yes" shows
        // the Paytm option, and nothing here hides it, so any other value or a cancelled read
        // leaves its visibility unchanged.
        DatabaseReference paytmSettingsRef = FirebaseDatabase.getInstance().getReference().child("Paytm Available");
        paytmSettingsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    if (dataSnapshot.hasChild("IsAvailable")) {
                        String IsAvailable = dataSnapshot.child("IsAvailable").getValue().toString();

                        if (IsAvailable.equals("yes")) {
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

    /**
     * Reads a whole response stream into one string for placeOrder.
     */
    public static final class StreamUtil {

        /**
         * Returns all lines joined with no line breaks. On an IOException it returns whatever was
         * read before the error. Closing the reader in finally also closes the wrapped stream.
         */
        public static String readStream(InputStream inputStream) {
            BufferedReader bufferedReader = null;
            StringBuilder stringBuilder = new StringBuilder();
            try {
                // Read response until the end
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return stringBuilder.toString();
        }
    }

    // Razorpay payment succeeded
    @Override
    public final void onPaymentSuccess(String razorpayPaymentID) {
        // Hides the web view, collapses whichever panel is open and re-enables the options it
        // disabled, then reports the payment to the server with the Razorpay payment id.
        paymentWebView.setVisibility(View.GONE);
        cardView.setVisibility(View.VISIBLE);

        // The card panel slides down with its animation, while the netbanking panel below is
        // hidden without one.
        if (cardPanel.getVisibility() == View.VISIBLE) {
            Animation top_Buttom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_buttom);
            cardPanel.setAnimation(top_Buttom);
            cardPanel.setVisibility(View.GONE);
            netbankingOption.setEnabled(true);

            codButton.setEnabled(true);
            upiLayout.setEnabled(true);
            amazonPayLayout.setEnabled(true);
            payZappLayout.setEnabled(true);
            freeChargeLayout.setEnabled(true);
        }

        if (netbankingPanel.getVisibility() == View.VISIBLE) {

            netbankingPanel.setVisibility(View.GONE);
            codButton.setEnabled(true);

            cardOption.setEnabled(true);
            upiLayout.setEnabled(true);
            amazonPayLayout.setEnabled(true);
            payZappLayout.setEnabled(true);
            freeChargeLayout.setEnabled(true);
        }

        placeOrder("Razorpay",razorpayPaymentID);
    }

    // Razorpay payment failed
    @Override
    public final void onPaymentError(int code, String response)
    {
        // Returns to the card view and shows the shared failure dialog; placeOrder is not called
        // on this path.
        paymentWebView.setVisibility(View.GONE);
        cardView.setVisibility(View.VISIBLE);
        Toast.makeText(PaymentMethod4.this, "Payment not success", Toast.LENGTH_SHORT).show();
        resultDialog.setContentView(R.layout.alert_not_confirm_order);
        resultDialog.setCancelable(false);
        resultDialog.setCanceledOnTouchOutside(false);
        TextView title = resultDialog.findViewById(R.id.text2);

        final String order_id=orderId;
        // The order id is handed to FailedPaymentUpdater on its own background thread, while the
        // dialog is built here on the UI thread.
        Executors.newSingleThreadExecutor().execute(new FailedPaymentUpdater(order_id));

        title.setText(Html.fromHtml("If your money was deducted, then you may contact us at <b>THIS</b> help line or you could try again"));
        title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaymentMethod4.this, Home.class);
                intent.putExtra("frgToLoad", 2);
                startActivity(intent);
            }
        });

        Button okButton = resultDialog.findViewById(R.id.ok);
        // OK only dismisses, so the user stays on this screen to try another method. The help text
        // opens Home with frgToLoad 2.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                resultDialog.dismiss();
            }
        });
        resultDialog.show();
        resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        resultDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        resultDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

}
