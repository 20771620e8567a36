/*
 * Runs the checkout screen for an order saved in shared preferences and offers these payment
 * routes: cash on delivery, a card form, bank and wallet lists fetched over HTTP with Volley, and
 * a UPI intent. onCreate reads the cart values, starts Firebase reads for the brand's COD flag and
 * the user's default address, and wires every button; opening one option panel disables the other
 * options until it is closed or back is pressed. Card and UPI build a JSON options object and open
 * Razorpay Checkout, which reports back through onPaymentSuccess or onPaymentError. A confirmed
 * cash order or a successful payment ends in A for "Occasional Order" or B for "Regular Order",
 * which hand the order to a background updater.
 */
package in.dalvotec.www.dalvotec;

import java.util.Iterator;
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Model.BankAdapter;
import in.dalvotec.www.dalvotec.Model.BankList;
import in.dalvotec.www.dalvotec.Model.WalletAdapter;
import in.dalvotec.www.dalvotec.Model.WalletList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import app.cart.ui.DialogDismissListener;
import app.payment.OccasionalOrderUpdater;
import app.payment.RegularOrderUpdater;
import util.DateUtils;

/**
 * Checkout delivers its outcome to this activity through the PaymentResultListener callbacks, so
 * both methods must stay public on this class.
 */
public class PaymentMethod extends AppCompatActivity implements PaymentResultListener {

    public RelativeLayout paytmLayout,monthlyLayout;
    public RelativeLayout netbankingButton, cardButton,walletButton,upiLayout;
    public RelativeLayout cardLayout, netbankingLayout,walletLayout;
    /**
     * Only the exact values "Regular Order" and "Occasional Order" lead to an order being written;
     * any other value leaves payment callbacks without effect.
     */
    public String orderType;
    /**
     * Rebuilt from scratch on every UPI tap or card submit, so options from an earlier attempt are
     * not carried over.
     */
    public JSONObject paymentOptions;
    /**
     * paymentMode is set just before an order write: "Cash On Delivery" for the confirmation
     * dialog, "Razorpay" after a gateway success.
     */
    public String orderNumber,paymentMode, total, userName;
    public RecyclerView netbankingRecycler, walletRecycler;
    public WebView paymentWebView;
    public ImageView closeButton, closeCardButton, closeNetbankingButton,closeWalletButton;
    /**
     * Holds BankList rows for the netbanking list; cleared before each reload so reopening the
     * panel does not duplicate entries.
     */
    public ArrayList bankList = new ArrayList();
    public BankAdapter bankAdapter;
    /**
     * Filled asynchronously from the default saved address; both remain null until the Firebase
     * read returns.
     */
    public String address, email;
    /**
     * Whole currency units parsed from the cart total; multiplied by 100 where Checkout needs the
     * amount in the smallest unit.
     */
    public int totalAmount;
    /**
     * Shared by loadBanks and loadWallets; each call replaces it, and their response handlers
     * dismiss whichever instance is current.
     */
    public ProgressDialog progressDialog;
    public EditText cardNumberField, expiryField;
    public static final int NONE = 0;
    public DatabaseReference database;
    public ArrayList walletList = new ArrayList();
    public WalletAdapter walletAdapter;
    public ImageView securePayLogo;
    /**
     * Prices are kept as the raw strings from preferences and passed to the order writers
     * unchanged.
     */
    public String ml250Price, ml500Price, litre1Price,normalJarPrice,coolJarPrice,dispenserPrice;
    public String deliveryDate, normalJarReturn, coolJarReturn;
    public CheckBox saveCardCheckBox;
    public Button submitCardButton;
    public String brandName;
    /**
     * Single dialog reused for every payment error; its content is set again each time it is
     * shown.
     */
    public Dialog dialog;
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Built before the layout and stripped of its title bar here, because the title feature
        // must be requested before the dialog gets content in onPaymentError.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        securePayLogo = findViewById(R.id.securepay);
        // Picasso loads the logo image asynchronously into the view; null means no success or
        // error callback is wanted.
        com.squareup.picasso.Picasso.get().load("https://store.example/logo/securepay.png").into(securePayLogo,null);
        Volley.newRequestQueue(getApplicationContext());

        closeButton = findViewById(R.id.close);
        paytmLayout = findViewById(R.id.paytm);
        cardButton = findViewById(R.id.card);
        cardLayout = findViewById(R.id.card_layout);
        closeCardButton = findViewById(R.id.close_card);
        expiryField = findViewById(R.id.exp);
        submitCardButton = findViewById(R.id.submit_card);
        saveCardCheckBox = findViewById(R.id.checkBox);
        cardNumberField = findViewById(R.id.card_number);
        netbankingButton = findViewById(R.id.netbanking);
        netbankingLayout = findViewById(R.id.netbanking_layout);
        closeNetbankingButton = findViewById(R.id.close_netbanking);
        walletLayout = findViewById(R.id.wallet_layout);
        walletButton = findViewById(R.id.wallet);
        closeWalletButton = findViewById(R.id.close_wallet);
        upiLayout = findViewById(R.id.upipayment);
        database = FirebaseDatabase.getInstance().getReference();
        TextView orderNumText = findViewById(R.id.text);
        // Empty string when no name is stored; passed as userName to both order writers.
        userName = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("name", "");
        paymentWebView = findViewById(R.id.payment_webview);
        netbankingRecycler = findViewById(R.id.recyclerView_netbanking);
        netbankingRecycler.setHasFixedSize(true);
        netbankingRecycler.setLayoutManager(new LinearLayoutManager(this));
        walletRecycler = findViewById(R.id.recyclerView_wallet);
        walletRecycler.setHasFixedSize(true);
        walletRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Selects the node under Brand whose COD flag is read below; an empty default makes the
        // lookup use an empty child key.
        brandName = getSharedPreferences("order_data", Context.MODE_PRIVATE).getString("brand_name", "");
        monthlyLayout = findViewById(R.id.monthly);
        // Persistent listener: it fires once with the current data and again on every later change
        // to this brand node.
        database.child("Brand").child(brandName)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Cash on delivery is offered only when the COD child exists and equals
                        // the string "true"; nothing here hides the option again after it was
                        // shown.
                        if (dataSnapshot.hasChild("COD")) {
                            String result = dataSnapshot.child("COD").getValue().toString();
                            if (result.equals("true")) {
                                monthlyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

        // Every cart value is read as a string with an empty default; numeric parsing happens only
        // for total.
        SharedPreferences pref = getSharedPreferences("cart_data2", Context.MODE_PRIVATE);// 0 - for private mode
        ml250Price = pref.getString("ml250", "");
        ml500Price = pref.getString("ml500", "");
        litre1Price = pref.getString("litre1", "");
        normalJarPrice = pref.getString("normaljar", "");
        coolJarPrice = pref.getString("cool_jar", "");
        dispenserPrice = pref.getString("dispenser", "");
        orderType = pref.getString("order_type", "");
        normalJarReturn = pref.getString("normaljarreturn", "");
        coolJarReturn = pref.getString("cool_jarreturn", "");
        total = pref.getString("total", "");
        deliveryDate = pref.getString("delivery_date", "");
        orderNumber = pref.getString("order_number", "");
        // total must hold a plain integer string such as "150"; an empty or decimal value makes
        // parseInt throw and onCreate fails at this point.
        totalAmount =Integer.parseInt(total);
        String mobNo = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");

        // One-time read of all saved addresses stored under the user's mobile number.
        database.child("Address").child(mobNo).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each address child must contain all six keys, since getValue returns null for a
                // missing child and toString would then throw.
                Iterator<DataSnapshot> children = dataSnapshot.getChildren().iterator();
                while (children.hasNext()) {
                    DataSnapshot userSnapshot = children.next();
                    String Default = userSnapshot.child("default").getValue().toString();
                    String address = userSnapshot.child("address").getValue().toString();
                    String email = userSnapshot.child("email").getValue().toString();
                    String latitude = userSnapshot.child("latitude").getValue().toString();
                    String longitude = userSnapshot.child("longitude").getValue().toString();
                    String zipcode = userSnapshot.child("zipcode").getValue().toString();
                    // Only an entry whose default field equals "default" is copied into the
                    // activity fields; if several match, the last one iterated wins.
                    if (Default.equals("default")) {
                        PaymentMethod.this.address = address;
                        PaymentMethod.this.email = email;
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The tap on this option is consumed without any action; onStart decides whether it is
        // visible.
        paytmLayout.setOnClickListener(new NoOpClickListener());

        // Asks for confirmation before placing the order as cash on delivery.
        monthlyLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {

                // One listener serves both buttons and tells them apart by the which argument.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:

                                // The two orderType checks are independent ifs; a value matching
                                // neither closes the dialog without writing an order.
                                if (orderType.equals("Regular Order")) {
                                    paymentMode = "Cash On Delivery";
                                    String mobNo = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
                                    // Timestamp uses day/month/year with 24-hour time and seconds,
                                    // the same pattern as in onPaymentSuccess.
                                    String formattedDateTimewithSlash = DateUtils.formatNow(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"));
                                    String brandName = getSharedPreferences("order_data", Context.MODE_PRIVATE).getString("brand_name", "");
                                    // The total goes back to text from the parsed int, so a stored
                                    // "0150" is sent as "150".
                                    String totalAmtString = Integer.toString(totalAmount);
                                    String paymentId="";
                                    // Regular cash orders carry an empty paymentId and the jar,
                                    // jar-return and dispenser values.
                                    B(orderNumber, paymentMode, paymentId, normalJarPrice, coolJarPrice, normalJarReturn, coolJarReturn, dispenserPrice, address, orderType, formattedDateTimewithSlash, deliveryDate, brandName, totalAmtString,userName);
                                }

                                if (orderType.equals("Occasional Order")) {
                                    paymentMode = "Cash On Delivery";
                                    String mobNo = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
                                    String formattedDateTimewithSlash = DateUtils.formatNow(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"));
                                    String brandName = getSharedPreferences("order_data", Context.MODE_PRIVATE).getString("brand_name", "");
                                    String totalAmtString = Integer.toString(totalAmount);
                                    // Occasional cash orders use the literal "COD" as paymentId,
                                    // unlike regular ones, which send an empty string.
                                    String paymentId = "COD";
                                    // Occasional orders carry the bottle-size and jar prices
                                    // instead of the return and dispenser values.
                                    A(orderNumber, paymentMode, paymentId, ml250Price, ml500Price, litre1Price, normalJarPrice,coolJarPrice, address, orderType, formattedDateTimewithSlash, deliveryDate, brandName, totalAmtString,userName);
                                }
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                // Both buttons route to dialogClickListener; Cancel only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentMethod.this, R.style.MyAlertDialogStyle);
                builder.setMessage("Pay on Delivery?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("Cancel", dialogClickListener).show();
            }
        });

        // Opens the card form and disables the other options so only one payment panel is active
        // at a time.
        cardButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                cardLayout.setVisibility(android.view.View.VISIBLE);
                netbankingButton.setEnabled(false);
                monthlyLayout.setEnabled(false);
                upiLayout.setEnabled(false);
                walletButton.setEnabled(false);

                SharedPreferences pref = getSharedPreferences("Card", Context.MODE_PRIVATE);// 0 - for private mode

                // Reads values stored by the submit handler when the save checkbox was ticked,
                // passing each through SavedCard.decrypt.
                String cardNameString = SavedCard.decrypt(pref.getString("name", ""));
                String cardNumberString = SavedCard.decrypt(pref.getString("cardno", ""));
                String cardExpString = SavedCard.decrypt(pref.getString("exp", ""));

                // card_number and exp are the same views as cardNumberField and expiryField, so
                // setting their text below also runs their text watchers.
                EditText cardName = findViewById(R.id.name);
                EditText cardNumber = findViewById(R.id.card_number);
                EditText expiry = findViewById(R.id.exp);

                cardName.setText(cardNameString);
                cardNumber.setText(cardNumberString);
                expiry.setText(cardExpString);


            }
        });

        // Undoes the card button: hides the form and re-enables the four options it disabled.
        closeCardButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {

                cardLayout.setVisibility(android.view.View.GONE);
                netbankingButton.setEnabled(true);
                monthlyLayout.setEnabled(true);
                upiLayout.setEnabled(true);
                walletButton.setEnabled(true);
            }
        });

        // Keeps the expiry field in MM/YY shape by adding or removing the slash as the user types.
        expiryField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString();
                // Typing the second character, e.g. "1" to "12" with start 1, rewrites the text to
                // "12/" and moves the cursor after the slash.
                if (value.length() == 2 && start == 1) {
                    // setText runs this watcher again, but the new text is three characters long,
                    // so neither branch fires and the recursion stops.
                    expiryField.setText(value + "/");
                    expiryField.setSelection(value.length() + 1);
                } else if (value.length() == 2 && before == 1) {
                    value = value.substring(0, 1);
                    expiryField.setText(value);
                    expiryField.setSelection(value.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Groups the card number in blocks of four with spaces; typing "12345" becomes "1234 5".
        cardNumberField.addTextChangedListener(new CardNumberFormatter());

        // Opens the bank list and disables the other options until the panel is closed.
        netbankingButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                netbankingLayout.setVisibility(android.view.View.VISIBLE);
                monthlyLayout.setEnabled(false);
                cardButton.setEnabled(false);
                upiLayout.setEnabled(false);
                walletButton.setEnabled(false);

                // Clearing first prevents a second opening from appending the same banks again.
                if (bankList.size()>0){
                    bankList.clear();
                }

                loadBanks();

            }
        });

        closeNetbankingButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                netbankingLayout.setVisibility(android.view.View.GONE);
                monthlyLayout.setEnabled(true);
                cardButton.setEnabled(true);
                upiLayout.setEnabled(true);
                walletButton.setEnabled(true);
            }
        });

        // Builds options for a UPI payment handed to an installed app and opens Checkout directly,
        // without an intermediate panel.
        upiLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {

                String contact = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");

                // Removes every "+91" in the stored number, so a number saved as "+91" plus ten
                // digits is sent as just the ten digits.
                contact =  contact.replace("+91", "");

                try{
                    // The lenient org.json parser accepts the unquoted key and single-quoted
                    // value, giving an object with currency set to INR.
                    paymentOptions = new JSONObject("{currency: 'INR'}");

                    // Checkout takes the amount in the smallest currency unit, so a total of 150
                    // is sent as 15000.
                    paymentOptions.put("amount", totalAmount*100);
                    paymentOptions.put("contact", contact );
                    // email is left out when the address read has not returned or no default
                    // address was found.
                    if (email != null) paymentOptions.put("email", email);
                    paymentOptions.put("display_logo", true);
                    paymentOptions.put("description", "Order ID - " + orderNumber);
                }catch (Exception e){
                    e.printStackTrace();
                }

                try{
                    // The same app list is used for both the preferred and the other app order.
                    JSONArray others = new JSONArray();
                    others.put("in.org.npci.upiapp");
                    others.put("com.snapwork.hdfc");

                    paymentOptions.put("description", "Order ID - " + orderNumber);

                    // method upi together with the intent flow asks Checkout to hand the payment
                    // to a UPI app rather than collect details in its own form.
                    paymentOptions.put("method","upi");
                    paymentOptions.put("_[flow]", "intent");
                    paymentOptions.put("preferred_apps_order", others);
                    paymentOptions.put("other_apps_order", others);

                }catch (Exception exception) {
                    exception.printStackTrace();
                }
                // The result arrives later in onPaymentSuccess or onPaymentError, not as a return
                // value.
                new Checkout().open(PaymentMethod.this, paymentOptions);
            }
        });

        // Opens the wallet list and disables the other options, mirroring the netbanking button.
        walletButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                walletLayout.setVisibility(android.view.View.VISIBLE);
                monthlyLayout.setEnabled(false);
                cardButton.setEnabled(false);
                upiLayout.setEnabled(false);
                netbankingButton.setEnabled(false);

                // Clearing before reload keeps repeated openings from duplicating wallets.
                if (walletList.size() > 0) {
                    walletList.clear();
                }

                loadWallets();
            }
        });

        // Hides the wallet list and re-enables the four options its button disabled.
        closeWalletButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                walletLayout.setVisibility(android.view.View.GONE);
                monthlyLayout.setEnabled(true);
                cardButton.setEnabled(true);
                upiLayout.setEnabled(true);
                netbankingButton.setEnabled(true);
            }
        });

        // Validates name, number, expiry and CVV in that order, stopping at the first empty field
        // with an inline error and focus.
        submitCardButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {

                String cardName, cardNumber, cvv, cardExpiry;
                String cardExpYear, cardExpMonth;


                EditText cName = findViewById(R.id.name);
                cardName = cName.getText().toString();

                if (cardName.equals("")){
                    EditText editText = findViewById(R.id.name);
                    editText.setError("Name is required");
                    editText.requestFocus();
                    return;
                }

                EditText cNumber = findViewById(R.id.card_number);
                cardNumber = cNumber.getText().toString();

                if (cardNumber.equals("")){
                    EditText editText = findViewById(R.id.card_number);
                    editText.setError("Card Number is required");
                    editText.requestFocus();
                    return;
                }

                EditText exp = findViewById(R.id.exp);
                cardExpiry = exp.getText().toString();

                if (cardExpiry.equals("")){
                    EditText editText = findViewById(R.id.exp);
                    editText.setError("Expiry date is required");
                    editText.requestFocus();
                    return;
                }

                // The expiry must contain a slash; the expiry watcher normally inserts it after
                // two characters.
                int pos = cardExpiry.indexOf('/');

                if (pos < 0){
                    exp.setError("Expiry date must be MM/YY");
                    exp.requestFocus();
                    return;
                }

                // Splits at the first slash, so "08/27" gives month "08" and year "27".
                cardExpMonth = cardExpiry.substring(0, pos);
                cardExpYear = cardExpiry.substring(pos + 1);

                EditText cardCvv = findViewById(R.id.cvv);
                cvv = cardCvv.getText().toString();

                if (cvv.equals("")){
                    EditText editText = findViewById(R.id.cvv);
                    editText.setError("CVV is required");
                    editText.requestFocus();
                    return;
                }

                // Name, number and expiry are stored only when the box is ticked; the CVV is never
                // written, and commit writes before the method continues.
                if (saveCardCheckBox.isChecked()){
                    SharedPreferences.Editor editor = getSharedPreferences("Card",Context.MODE_PRIVATE).edit();
                    editor.putString("name", SavedCard.encrypt(cardName));
                    editor.putString("cardno", SavedCard.encrypt(cardNumber));
                    editor.putString("exp", SavedCard.encrypt(cardExpiry));
                    editor.commit();
                }

                // Same contact preparation as the UPI path, with "+91" removed.
                String contact = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");

                contact =  contact.replace("+91", "");

                try{
                    paymentOptions = new JSONObject("{currency: 'INR'}");

                    paymentOptions.put("amount", totalAmount*100);
                    paymentOptions.put("contact", contact );
                    if (email != null) paymentOptions.put("email", email);
                    paymentOptions.put("description", "Order ID - " + orderNumber);
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    // Card details go as bracketed card[...] keys with method card so Checkout can
                    // use the filled form values.
                    paymentOptions.put("method","card");
                    paymentOptions.put("card[name]",cardName);
                    paymentOptions.put("card[number]",cardNumber);
                    paymentOptions.put("card[expiry_month]", cardExpMonth);
                    paymentOptions.put("card[expiry_year]", cardExpYear);
                    paymentOptions.put("card[cvv]", cvv);
                }catch (Exception e){
                    e.printStackTrace();
                }
                new Checkout().open(PaymentMethod.this, paymentOptions);
            }
        });

        // Asks for confirmation before hiding the payment web view and the close button.
        closeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {

                DialogInterface.OnClickListener dialogInterface = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Only the view state changes here; no order is written for a
                                // cancelled transaction.
                                paymentWebView.setVisibility(android.view.View.INVISIBLE);
                                closeButton.setVisibility(android.view.View.GONE);
                                Toast.makeText(PaymentMethod.this, "Transaction cancelled!", Toast.LENGTH_SHORT).show();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentMethod.this, R.style.MyAlertDialogStyle);
                builder.setMessage("Do you want to cancel the transaction?").setPositiveButton("Yes", dialogInterface)
                        .setNegativeButton("No", dialogInterface).show();
            }
        });

    }

    /**
     * Called by Checkout on success with the gateway payment id, which is forwarded as paymentId
     * to the order writer.
     */
    @Override
    public final void onPaymentSuccess(String paymentId) {

        // Hides the web view and close button before the order is written so they are not left on
        // screen.
        paymentWebView.setVisibility(android.view.View.GONE);
        closeButton.setVisibility(android.view.View.GONE);
        // Like the cash path, both checks are independent ifs and paymentMode is "Razorpay" for
        // either order type.
        if (orderType.equals("Regular Order")) {
            paymentMode = "Razorpay";
            String mobNo = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
            String formattedDateTimewithSlash = DateUtils.formatNow(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"));
            String brandName = getSharedPreferences("order_data", Context.MODE_PRIVATE).getString("brand_name", "");
            String totalAmtString = Integer.toString(totalAmount);
            // Regular orders go to B with jar, return and dispenser values.
            B(orderNumber, paymentMode, paymentId, normalJarPrice, coolJarPrice, normalJarReturn, coolJarReturn, dispenserPrice, address, orderType, formattedDateTimewithSlash, deliveryDate, brandName, totalAmtString,userName);
        }

        if (orderType.equals("Occasional Order")) {
            paymentMode = "Razorpay";
            String mobNo = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
            String formattedDateTimewithSlash = DateUtils.formatNow(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"));
            String brandName = getSharedPreferences("order_data", Context.MODE_PRIVATE).getString("brand_name", "");
            String totalAmtString = Integer.toString(totalAmount);
            // Occasional orders go to A with bottle-size and jar prices.
            A(orderNumber, paymentMode, paymentId, ml250Price, ml500Price, litre1Price,normalJarPrice, coolJarPrice, address, orderType, formattedDateTimewithSlash, deliveryDate, brandName, totalAmtString,userName);
        }
    }

    /**
     * Called by Checkout on failure; no order is written, and only a toast and an explanatory
     * dialog are shown.
     */
    @Override
    public final void onPaymentError(int code, String response) {
        paymentWebView.setVisibility(android.view.View.GONE);
        closeButton.setVisibility(android.view.View.GONE);
        Toast.makeText(PaymentMethod.this, "Payment not success", Toast.LENGTH_SHORT).show();
        // Setting the content on each error rebuilds the reused dialog, so the lookups below find
        // fresh views.
        dialog.setContentView(R.layout.alert_not_confirm_order);
        // Neither back nor an outside tap closes the dialog; it closes only through the listeners
        // attached below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView textView = (TextView) dialog.findViewById(R.id.text2);
        // Html.fromHtml renders the bold tag inside the help message.
        textView.setText(Html.fromHtml("If your money was deducted, then you may contact us at <b>THIS</b> help line or you could try again"));
        textView.setOnClickListener(new OpenHomeClickListener(PaymentMethod.this));
        Button ok = (Button) dialog.findViewById(R.id.ok);
        // The ok button receives the dialog instance it is meant to act on.
        ok.setOnClickListener(new DialogDismissListener(dialog));

        // Size, background, animation and gravity are applied after show(), on the window of the
        // shown dialog, placing it full-width at the bottom.
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Writes an occasional order: shows a progress dialog that an outside tap cannot close, then
     * runs OccasionalOrderUpdater off the main thread.
     */
    public final void A(final String orderNumber, final String paymentMode, final String paymentId, final String ml250Price, final String ml500Price, final String litre1Price,
                   final String normalJarPrice, final String coolJarPrice, final String address, final String orderType, final String formattedDateTimewithSlash, final String deliveryDate, final String brandName, final String totalAmtString, final String userName) {

        final ProgressDialog progressDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        // A new single-thread executor is created on each call, and the progress dialog is passed
        // to the updater together with the order values.
        Executors.newSingleThreadExecutor().execute(new OccasionalOrderUpdater(this,orderNumber,paymentMode,paymentId, progressDialog, ml250Price, ml500Price, litre1Price,normalJarPrice,coolJarPrice, address, orderType, formattedDateTimewithSlash, deliveryDate, brandName, totalAmtString,userName));

    }

    /**
     * Writes a regular order the same way as A, using RegularOrderUpdater and the jar, return and
     * dispenser values.
     */
    public final void B(final String orderNumber, final String paymentMode, final String paymentId, final String normalJarPrice, final String coolJarPrice, final String normalJarReturn, final String coolJarReturn, final String dispenserPrice, final String address, final String orderType, final String formattedDateTimewithSlash, final String deliveryDate, final String brandName, final String totalAmtString, final String userName) {

        final ProgressDialog progressDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        // Runs on its own new single-thread executor so the main thread stays responsive while the
        // order is written.
        Executors.newSingleThreadExecutor().execute(new RegularOrderUpdater(this, orderNumber,paymentMode,paymentId, progressDialog, normalJarPrice,coolJarPrice, normalJarReturn, coolJarReturn, dispenserPrice, address, orderType, formattedDateTimewithSlash, deliveryDate, brandName,totalAmtString,userName));
    }

    /**
     * Only forwards the result to the superclass.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back first closes whatever is open, checked in the order web view, card form, wallet list,
     * bank list; only when none is visible does it leave the screen.
     */
    @Override
    public final void onBackPressed() {
        if (paymentWebView.getVisibility() == android.view.View.VISIBLE) {
            paymentWebView.setVisibility(android.view.View.GONE);
            Toast.makeText(PaymentMethod.this, "Transaction cancelled", Toast.LENGTH_SHORT).show();
        }
        else if (cardLayout.getVisibility() == android.view.View.VISIBLE) {
            cardLayout.setVisibility(android.view.View.GONE);
            netbankingButton.setEnabled(true);
            monthlyLayout.setEnabled(true);
            upiLayout.setEnabled(true);
            walletButton.setEnabled(true);
        }
        else if (walletLayout.getVisibility() == android.view.View.VISIBLE) {
            walletLayout.setVisibility(android.view.View.GONE);
            monthlyLayout.setEnabled(true);
            cardButton.setEnabled(true);
            upiLayout.setEnabled(true);
            netbankingButton.setEnabled(true);
        }
        else if (netbankingLayout.getVisibility() == android.view.View.VISIBLE) {
            netbankingLayout.setVisibility(android.view.View.GONE);
            monthlyLayout.setEnabled(true);
            cardButton.setEnabled(true);
            walletButton.setEnabled(true);
            upiLayout.setEnabled(true);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Checks availability each time the screen starts, using a one-time read rather than a
     * persistent listener.
     */
    @Override
    public final void onStart() {
        super.onStart();

        FirebaseDatabase.getInstance().getReference().child("Paytm Available")
                .addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // paytmLayout is shown only when IsAvailable exists and equals "yes";
                        // nothing here hides it again.
                        if (dataSnapshot.exists()) {
                            if (dataSnapshot.hasChild("IsAvailable")) {
                                String result = dataSnapshot.child("IsAvailable").getValue().toString();
                                if (result.equals("yes")) {
                                    paytmLayout.setVisibility(android.view.View.VISIBLE);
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
     * Fetches the bank list as a JSON array of objects with name and code and shows it in
     * netbankingRecycler.
     */
    public final void loadBanks() {

        // The progress dialog can be closed neither by back nor by an outside tap, so only the
        // response or error handler dismisses it.
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading... Please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Volley calls both listeners on the main thread, so the views and lists can be changed
        // directly.
        StringRequest stringRequest = new StringRequest(netbankingUrl, new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                String response = (String) object;
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    // getString throws JSONException when an element lacks name or code; that ends
                    // the loop, and banks added before it stay in the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String bankName = jsonObject.getString("name");
                        String bankCode = jsonObject.getString("code");

                        // The dialog is dismissed while handling the first element; later calls
                        // act on an already dismissed dialog.
                        progressDialog.dismiss();

                        BankList bankListData = new BankList(bankName, bankCode);

                        bankList.add(bankListData);

                        // The adapter is given the shared bankList and set on the recycler, so the
                        // list shows every bank added so far.
                        bankAdapter = new BankAdapter(bankList, PaymentMethod.this);
                        netbankingRecycler.setAdapter(bankAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the dialog closes and a toast is shown; the bank list
                // stays as cleared by the button.
                progressDialog.dismiss();
                Toast.makeText(PaymentMethod.this, "Server Error", Toast.LENGTH_SHORT).show();
            }
        });

        // Each call creates its own Volley request queue for this single request.
        Volley.newRequestQueue(PaymentMethod.this).add(stringRequest);
    }

    /**
     * Fetches the wallet list in the same way as loadBanks, filling walletList and walletRecycler.
     */
    public final void loadWallets() {

        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading... Please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        StringRequest stringRequest = new StringRequest(walletUrl, new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                String response = (String) object;
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    // Each element needs name and code; a missing key throws JSONException and
                    // ends the loop with the wallets added so far.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String walletName = jsonObject.getString("name");
                        String walletCode = jsonObject.getString("code");

                        // Dismissed while handling the first wallet, as in loadBanks.
                        progressDialog.dismiss();

                        WalletList walletListData = new WalletList(walletName, walletCode);

                        walletList.add(walletListData);

                        walletAdapter = new WalletAdapter(walletList, PaymentMethod.this);
                        walletRecycler.setAdapter(walletAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the dialog closes and a toast is shown, leaving the cleared wallet list
                // empty.
                progressDialog.dismiss();
                Toast.makeText(PaymentMethod.this, "Server Error", Toast.LENGTH_SHORT).show();
            }
        });

        Volley.newRequestQueue(PaymentMethod.this).add(stringRequest);
    }

    /**
     * Field initializers run when the activity is constructed, so these endpoints are set before
     * onCreate and before any load call.
     */
    public String netbankingUrl = "https://store.example/netbanking.php";
    public String walletUrl = "https://store.example/wallet.php";
}
