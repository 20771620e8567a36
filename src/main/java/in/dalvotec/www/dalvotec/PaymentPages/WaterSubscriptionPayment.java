/*
 * Hosts the checkout screen for a water subscription. It reads the amount and order data from the
 * launching intent, shows a set of payment option rows, and starts a gateway checkout when one is
 * tapped. Four wallet rows build a create-order request inline, send it through the Retrofit
 * CashfreeApi and open a wallet-only drop-in checkout from the returned session, while the other
 * rows delegate to listener classes that are given this activity. Every checkout reports back
 * through this activity, registered once on the shared CFPaymentGatewayService, and the success
 * path posts the subscription order on a background thread. onStart fills the address, email and
 * coordinate fields from the default address record in the Firebase database, and both the order
 * request and the posted order read those fields.
 */
package in.dalvotec.www.dalvotec.PaymentPages;

import com.google.gson.JsonParseException;

import com.google.gson.JsonObject;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;

import app.payment.OrderPostTask;
import app.payment.PaymentClickListener;
import app.payment.PaymentStarter;
import app.payment.SubscriptionCardClickListener;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import in.dalvotec.www.dalvotec.PaymentPages.Model.BankAdapter;
import in.dalvotec.www.dalvotec.SavedCard;
import in.dalvotec.www.dalvotec.PaytmentMigration.OrderDetails;
import in.dalvotec.www.dalvotec.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.cashfree.pg.api.CFPaymentGatewayService;


/**
 * The activity is also the gateway's checkout callback, so onPaymentVerify and onPaymentFailure
 * run for payments started on checkoutService while it holds this instance as its callback. That
 * includes those started by AllModesPaymentCallback and WalletOnlyCallback through the public
 * checkoutService field.
 */
public class WaterSubscriptionPayment extends AppCompatActivity implements CFCheckoutResponseCallback {


    public LinearLayout onlinePaymentLayout;
    public DatabaseReference databaseReference;
    /**
     * Payment option rows. Opening the card panel disables them, and closing either panel through
     * onBackPressed enables them again.
     */
    public LinearLayout amazonPayLayout, mobikwikLayout, freeChargeLayout, airtelMoneyLayout, jioMoneyLayout, olaMoneyLayout, upiLayout;
    public LinearLayout cardOptionLayout, netbankingOptionLayout;
    /**
     * Slide-up panels. onBackPressed checks the card panel first, then the netbanking panel,
     * before leaving the activity.
     */
    public RelativeLayout cardLayout, netbankingLayout;
    public Button submitCardButton;
    public CheckBox saveCardCheckBox;
    public EditText expInput, cardnoInput;
    /**
     * Filled only by the default-address query started in onStart, so they are null until it
     * answers. Each wallet request and the posted order read whatever value they hold at that
     * moment.
     */
    public String latitude, longitude, zipcode, email, addressText;
    public ImageView closeCardButton, closeNetbankingButton, backButton;
    /**
     * Copied from intent extras in onCreate and null when an extra is absent. amount must parse as
     * a number before any wallet request can be built.
     */
    public String amount, orderId, jarAmount, distribution_center, normal_jar_total_price;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public BankAdapter bankAdapter;
    public ArrayList bankList = new ArrayList<>();
    public String netbankingUrl = "https://water-shop.example/netbanking_cashfree.php";
    /**
     * Gateway singleton obtained in onCreate. It is public so the Retrofit callbacks in this
     * package can call doPayment on it with this activity.
     */
    public CFPaymentGatewayService checkoutService;
    public static final int DEFAULT_MODE = 0;

    /**
     * Wires every view, registers this activity as the gateway's checkout callback and attaches a
     * click handler to each payment row. No request is sent from here; network calls start only on
     * taps and in onStart.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_subscription_payment);
        onlinePaymentLayout = (LinearLayout) findViewById(R.id.online_payment);
        // getInstance can throw CFException, which is rethrown unchecked, so the activity fails to
        // start rather than running without the checkout service every payment path needs.
        try {
            checkoutService = CFPaymentGatewayService.getInstance();
            checkoutService.setCheckoutCallback(this);
        } catch (CFException e) {
            throw new RuntimeException(e);
        }

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView_netbanking);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        backButton = findViewById(R.id.back);
        // Each extra is read once here and later taps reuse these values, so every request from
        // this screen carries the same order_id and amount.
        amount = getIntent().getStringExtra("amount");
        orderId = getIntent().getStringExtra("order_id");
        jarAmount = getIntent().getStringExtra("jar_amount");
        normal_jar_total_price = getIntent().getStringExtra("normal_jar_total_price");
        distribution_center = getIntent().getStringExtra("dc");
        amazonPayLayout = (LinearLayout) findViewById(R.id.amazonpay);
        mobikwikLayout = (LinearLayout) findViewById(R.id.mobikwik);
        freeChargeLayout = (LinearLayout) findViewById(R.id.freecharge);
        airtelMoneyLayout = (LinearLayout) findViewById(R.id.airtelmoney);
        jioMoneyLayout = (LinearLayout) findViewById(R.id.jiomoney);
        olaMoneyLayout = (LinearLayout) findViewById(R.id.olamoney);
        cardOptionLayout = (LinearLayout) findViewById(R.id.card);
        netbankingOptionLayout = (LinearLayout) findViewById(R.id.netbanking);
        cardLayout = (RelativeLayout) findViewById(R.id.card_layout);
        netbankingLayout = (RelativeLayout) findViewById(R.id.netbanking_layout);
        submitCardButton = (Button) findViewById(R.id.submit_card);
        saveCardCheckBox = (CheckBox) findViewById(R.id.checkBox);
        expInput = (EditText) findViewById(R.id.exp);
        cardnoInput = (EditText) findViewById(R.id.card_number);
        closeNetbankingButton = (ImageView) findViewById(R.id.close_netbanking);


        expInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String x = s.toString();

                // Typing the second character inserts it at start 1 with the text now two long,
                // e.g. "1" becomes "12". A slash is appended to give "12/", and the cursor moves
                // past it. The setText call re-enters this watcher with three characters, which
                // match neither branch, so it does not loop.
                if (x.length() == 2 && start == 1) {
                    expInput.setText(x + "/"); //Here you are adding / to your text
                    expInput.setSelection(x.length() + 1);
                } else if (x.length() == 2 && before == 1) {
                    // This branch handles a one-character deletion that leaves two characters, and
                    // keeps only the first character. Deleting the slash from "12/" leaves "12"
                    // with before 1, which becomes "1".
                    x = x.substring(0, 1);
                    expInput.setText(x); // remove the / char from your text
                    expInput.setSelection(x.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }
        });

        // The card number field gets a watcher that drops stray spaces and inserts one before any
        // digit at a separator position. For example, "12345678" becomes "1234 5678".
        cardnoInput.addTextChangedListener(new CardNumberFormatWatcher());
        closeCardButton = (ImageView) findViewById(R.id.close_card);
        upiLayout = (LinearLayout) findViewById(R.id.upipayment);

        // Root reference reused by onStart for the address query.
        databaseReference = FirebaseDatabase.getInstance().getReference();

        // Both values default to an empty string when nothing is saved. The click handlers below
        // capture these locals, so a change to the stored profile after onCreate is not seen by
        // them.
        String mobNo = getSharedPreferences("userInfoMobNo", MODE_PRIVATE)
                .getString("mobNo", "");
        String name = getSharedPreferences("userInfoMobNo", MODE_PRIVATE)
                .getString("name", "");



        TextView textView_amount1 = findViewById(R.id.amttopay);
        textView_amount1.setText("Amount to pay : ₹ " + amount);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so an open card or netbanking panel is closed first
                // instead of leaving the screen.
                WaterSubscriptionPayment.this.onBackPressed();
            }
        });




        // Opens the card panel with a slide-up animation and disables the other option rows, so
        // taps reach only the panel.
        cardOptionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.bottom_to_up);
                cardLayout.setAnimation(animation);
                cardLayout.setVisibility(View.VISIBLE);
                amazonPayLayout.setEnabled(false);
                mobikwikLayout.setEnabled(false);
                freeChargeLayout.setEnabled(false);
                airtelMoneyLayout.setEnabled(false);
                olaMoneyLayout.setEnabled(false);
                upiLayout.setEnabled(false);
                netbankingOptionLayout.setEnabled(false);
                jioMoneyLayout.setEnabled(false);

                // Stored card fields are read from the "Card" preferences, passed through
                // SavedCard.decrypt and copied into the form. With nothing saved, each key yields
                // an empty string before decrypt. Setting the number and expiry text here also
                // runs their text watchers.
                SharedPreferences sharedPreferences = getSharedPreferences("Card", MODE_PRIVATE);
                String savedName = SavedCard.decrypt(sharedPreferences.getString("name", ""));
                String savedCardNo = SavedCard.decrypt(sharedPreferences.getString("cardno", ""));
                String savedExp = SavedCard.decrypt(sharedPreferences.getString("exp", ""));
                EditText nameInput = (EditText) findViewById(R.id.name);
                EditText cardnoInput = (EditText) findViewById(R.id.card_number);
                EditText expINput = (EditText) findViewById(R.id.exp);
                nameInput.setText(savedName);
                cardnoInput.setText(savedCardNo);
                expINput.setText(savedExp);


            }
        });


        // Reverses the card row handler: it slides the panel down and enables the same eight
        // option rows again.
        closeCardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.top_to_buttom);
                cardLayout.setAnimation(animation);
                cardLayout.setVisibility(View.GONE);
                amazonPayLayout.setEnabled(true);
                mobikwikLayout.setEnabled(true);
                freeChargeLayout.setEnabled(true);
                airtelMoneyLayout.setEnabled(true);
                olaMoneyLayout.setEnabled(true);
                upiLayout.setEnabled(true);
                netbankingOptionLayout.setEnabled(true);
                jioMoneyLayout.setEnabled(true);


            }
        });

        // The card submit button and the listener-based rows get this activity and the stored
        // profile values. upiLayout, amazonPayLayout, olaMoneyLayout and onlinePaymentLayout pass
        // distinct integer mode arguments to their listeners.
        submitCardButton.setOnClickListener(new SubscriptionCardClickListener(this, mobNo));
        upiLayout.setOnClickListener(new WalletActionClickListener(this, name, mobNo, 2));
        amazonPayLayout.setOnClickListener(new PaymentClickListener(this, name, mobNo, 0));


        // Wallet checkout starts with a modal progress dialog that neither back nor an outside
        // touch can dismiss. It stays up until onResponse or onFailure dismisses it. The same
        // sequence is repeated for freeChargeLayout, airtelMoneyLayout and jioMoneyLayout.
        mobikwikLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final ProgressDialog dialog = new ProgressDialog(WaterSubscriptionPayment.this, R.style.MyAlertDialogStyle);


                dialog.setMessage("Loading...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();


                // A fresh random customer_id is made on every tap, while order_id is the same
                // intent value each time, so repeated taps send repeated create-order requests for
                // one order_id.
                String customer_id = UUID.randomUUID().toString();
                JsonObject params = new JsonObject();
                try {
                    JsonObject customersDetailParams = new JsonObject();
                    customersDetailParams.addProperty("customer_id", customer_id);
                    customersDetailParams.addProperty("customer_name", name);
                    // email comes from onStart's address lookup. Gson's addProperty stores a null
                    // string as JSON null, so a request sent before that lookup answers carries a
                    // null email.
                    customersDetailParams.addProperty("customer_email", email);
                    customersDetailParams.addProperty("customer_phone", mobNo);


                    JsonObject orderMetaParams = new JsonObject();
                    orderMetaParams.addProperty("notify_url", "");


                    // Double.parseDouble throws NumberFormatException for text such as "12a" and
                    // NullPointerException for a null amount. Neither is a JsonParseException, so
                    // the catch below does not wrap them and they leave onClick uncaught.
                    params.addProperty("order_amount", Double.parseDouble(amount));
                    params.addProperty("order_id", orderId);
                    params.addProperty("order_currency", "INR");
                    params.addProperty("order_note", "Water Order");
                    params.add("customer_details", customersDetailParams);
                    params.add("order_meta", orderMetaParams);

                } catch (JsonParseException e) {
                    throw new RuntimeException(e);
                }

                // A client is fetched from CashfreeClientFactory and a CashfreeApi proxy created
                // on every tap. enqueue runs the request off the main thread, and Retrofit on
                // Android delivers both callbacks on the main thread, where dismissing the dialog
                // and showing toasts is allowed.
                CashfreeApi cashfreeApi = CashfreeClientFactory.getClient().create(CashfreeApi.class);

                Call<OrderDetails> call = cashfreeApi.createOrder(params);
                call.enqueue(new Callback<OrderDetails>() {
                    @Override
                    public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
                        Log.d("root", response.body() + "");
                        dialog.dismiss();
                        OrderDetails orderDetails = response.body();
                        // Retrofit leaves body() null for a non-2xx response, so only a parsed
                        // order reaches the checkout code. Otherwise the user is asked to retry.
                        if (orderDetails == null) {
                            Toast.makeText(WaterSubscriptionPayment.this, "Unable to create order, please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        try {
                            // The session pairs the payment_session_id and order_id returned by
                            // the create-order call, in the PRODUCTION environment. The component
                            // then limits the drop-in checkout to the WALLET mode alone.
                            CFSession cfSession = new CFSession.CFSessionBuilder()
                                    .setEnvironment(CFSession.Environment.PRODUCTION)
                                    .setPaymentSessionID(orderDetails.payment_session_id)
                                    .setOrderId(orderDetails.order_id).build();

                            CFPaymentComponent component = new CFPaymentComponent.CFPaymentComponentBuilder().add(CFPaymentComponent.CFPaymentModes.WALLET).build();

                            // Theme colours for the checkout's navigation bar, buttons and text.
                            // The same six values appear in WalletOnlyCallback and in each inline
                            // wallet handler here.
                            CFTheme theme = new CFTheme.CFThemeBuilder().setNavigationBarBackgroundColor("#6A3FD3")
                                    .setNavigationBarTextColor("#FFFFFF")
                                    .setButtonBackgroundColor("#6A3FD3")
                                    .setButtonTextColor("#FFFFFF")
                                    .setPrimaryTextColor("#000000")
                                    .setSecondaryTextColor("#000000").build();
                            CFDropCheckoutPayment cfDropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                                    .setSession(cfSession)
                                    .setCFUIPaymentModes(component)
                                    .setCFNativeCheckoutUITheme(theme)
                                    .build();
                            // doPayment opens the checkout. Its outcome does not come back here
                            // but through onPaymentVerify or onPaymentFailure on this activity,
                            // registered in onCreate.
                            checkoutService.doPayment(WaterSubscriptionPayment.this, cfDropCheckoutPayment);

                        } catch (CFException e) {
                            // A CFException from building the session, component or checkout is
                            // only printed. The dialog has already been dismissed above.
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(Call<OrderDetails> call, Throwable t) {
                        // Reached for transport failures such as no connection or a timeout. The
                        // dialog is dismissed so the screen is usable again.
                        Log.d("", call + " " + t + "onFailure");
                        dialog.dismiss();
                        Toast.makeText(WaterSubscriptionPayment.this, "Network error, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


        // Same create-order and wallet checkout sequence as the mobikwikLayout handler, with its
        // own dialog, customer_id and request.
        freeChargeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final ProgressDialog dialog = new ProgressDialog(WaterSubscriptionPayment.this, R.style.MyAlertDialogStyle);


                dialog.setMessage("Loading...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();


                String customer_id = UUID.randomUUID().toString();
                JsonObject params = new JsonObject();
                try {
                    JsonObject customersDetailParams = new JsonObject();
                    customersDetailParams.addProperty("customer_id", customer_id);
                    customersDetailParams.addProperty("customer_name", name);
                    customersDetailParams.addProperty("customer_email", email);
                    customersDetailParams.addProperty("customer_phone", mobNo);


                    JsonObject orderMetaParams = new JsonObject();
                    orderMetaParams.addProperty("notify_url", "");


                    // Same rule as the mobikwikLayout handler: a null or non-numeric amount throws
                    // here before any request is sent.
                    params.addProperty("order_amount", Double.parseDouble(amount));
                    params.addProperty("order_id", orderId);
                    params.addProperty("order_currency", "INR");
                    params.addProperty("order_note", "Water Order");
                    params.add("customer_details", customersDetailParams);
                    params.add("order_meta", orderMetaParams);

                } catch (JsonParseException e) {
                    throw new RuntimeException(e);
                }

                CashfreeApi cashfreeApi = CashfreeClientFactory.getClient().create(CashfreeApi.class);

                Call<OrderDetails> call = cashfreeApi.createOrder(params);
                call.enqueue(new Callback<OrderDetails>() {
                    @Override
                    public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
                        Log.d("root", response.body() + "");
                        dialog.dismiss();
                        OrderDetails orderDetails = response.body();
                        if (orderDetails == null) {
                            Toast.makeText(WaterSubscriptionPayment.this, "Unable to create order, please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        try {
                            CFSession cfSession = new CFSession.CFSessionBuilder()
                                    .setEnvironment(CFSession.Environment.PRODUCTION)
                                    .setPaymentSessionID(orderDetails.payment_session_id)
                                    .setOrderId(orderDetails.order_id).build();

                            CFPaymentComponent component = new CFPaymentComponent.CFPaymentComponentBuilder().add(CFPaymentComponent.CFPaymentModes.WALLET).build();

                            CFTheme theme = new CFTheme.CFThemeBuilder().setNavigationBarBackgroundColor("#6A3FD3")
                                    .setNavigationBarTextColor("#FFFFFF")
                                    .setButtonBackgroundColor("#6A3FD3")
                                    .setButtonTextColor("#FFFFFF")
                                    .setPrimaryTextColor("#000000")
                                    .setSecondaryTextColor("#000000").build();
                            CFDropCheckoutPayment cfDropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                                    .setSession(cfSession)
                                    .setCFUIPaymentModes(component)
                                    .setCFNativeCheckoutUITheme(theme)
                                    .build();
                            checkoutService.doPayment(WaterSubscriptionPayment.this, cfDropCheckoutPayment);

                        } catch (CFException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(Call<OrderDetails> call, Throwable t) {
                        Log.d("", call + " " + t + "onFailure");
                        dialog.dismiss();
                        Toast.makeText(WaterSubscriptionPayment.this, "Network error, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
                new HashMap<>();


            }
        });


        // Same sequence again for airtelMoneyLayout. The body object is named parums here but
        // holds the same fields.
        airtelMoneyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final ProgressDialog dialog = new ProgressDialog(WaterSubscriptionPayment.this, R.style.MyAlertDialogStyle);


                dialog.setMessage("Loading...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();


                String customer_id = UUID.randomUUID().toString();
                JsonObject parums = new JsonObject();
                try {
                    JsonObject customersDetailParams = new JsonObject();
                    customersDetailParams.addProperty("customer_id", customer_id);
                    customersDetailParams.addProperty("customer_name", name);
                    customersDetailParams.addProperty("customer_email", email);
                    customersDetailParams.addProperty("customer_phone", mobNo);


                    JsonObject orderMetaParams = new JsonObject();
                    orderMetaParams.addProperty("notify_url", "");


                    parums.addProperty("order_amount", Double.parseDouble(amount));
                    parums.addProperty("order_id", orderId);
                    parums.addProperty("order_currency", "INR");
                    parums.addProperty("order_note", "Water Order");
                    parums.add("customer_details", customersDetailParams);
                    parums.add("order_meta", orderMetaParams);

                } catch (JsonParseException e) {
                    throw new RuntimeException(e);
                }

                CashfreeApi cashfreeApi = CashfreeClientFactory.getClient().create(CashfreeApi.class);

                Call<OrderDetails> call = cashfreeApi.createOrder(parums);
                call.enqueue(new Callback<OrderDetails>() {
                    @Override
                    public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
                        Log.d("root", response.body() + "");
                        dialog.dismiss();
                        OrderDetails orderDetails = response.body();
                        if (orderDetails == null) {
                            Toast.makeText(WaterSubscriptionPayment.this, "Unable to create order, please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        try {
                            CFSession cfSession = new CFSession.CFSessionBuilder()
                                    .setEnvironment(CFSession.Environment.PRODUCTION)
                                    .setPaymentSessionID(orderDetails.payment_session_id)
                                    .setOrderId(orderDetails.order_id).build();

                            CFPaymentComponent component = new CFPaymentComponent.CFPaymentComponentBuilder().add(CFPaymentComponent.CFPaymentModes.WALLET).build();

                            CFTheme theme = new CFTheme.CFThemeBuilder().setNavigationBarBackgroundColor("#6A3FD3")
                                    .setNavigationBarTextColor("#FFFFFF")
                                    .setButtonBackgroundColor("#6A3FD3")
                                    .setButtonTextColor("#FFFFFF")
                                    .setPrimaryTextColor("#000000")
                                    .setSecondaryTextColor("#000000").build();
                            CFDropCheckoutPayment cfDropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                                    .setSession(cfSession)
                                    .setCFUIPaymentModes(component)
                                    .setCFNativeCheckoutUITheme(theme)
                                    .build();
                            checkoutService.doPayment(WaterSubscriptionPayment.this, cfDropCheckoutPayment);

                        } catch (CFException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(Call<OrderDetails> call, Throwable t) {
                        Log.d("", call + " " + t + "onFailure");
                        dialog.dismiss();
                        Toast.makeText(WaterSubscriptionPayment.this, "Network error, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


        // jioMoneyLayout repeats the mobikwikLayout sequence unchanged. A change to the request or
        // theme has to be made in all four inline handlers and in WalletOnlyCallback to keep them
        // alike.
        jioMoneyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final ProgressDialog dialog = new ProgressDialog(WaterSubscriptionPayment.this, R.style.MyAlertDialogStyle);


                dialog.setMessage("Loading...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();


                String customer_id = UUID.randomUUID().toString();
                JsonObject params = new JsonObject();
                try {
                    JsonObject customersDetailParams = new JsonObject();
                    customersDetailParams.addProperty("customer_id", customer_id);
                    customersDetailParams.addProperty("customer_name", name);
                    customersDetailParams.addProperty("customer_email", email);
                    customersDetailParams.addProperty("customer_phone", mobNo);


                    JsonObject orderMetaParams = new JsonObject();
                    orderMetaParams.addProperty("notify_url", "");


                    params.addProperty("order_amount", Double.parseDouble(amount));
                    params.addProperty("order_id", orderId);
                    params.addProperty("order_currency", "INR");
                    params.addProperty("order_note", "Water Order");
                    params.add("customer_details", customersDetailParams);
                    params.add("order_meta", orderMetaParams);

                } catch (JsonParseException e) {
                    throw new RuntimeException(e);
                }

                CashfreeApi cashfreeApi = CashfreeClientFactory.getClient().create(CashfreeApi.class);

                Call<OrderDetails> call = cashfreeApi.createOrder(params);
                call.enqueue(new Callback<OrderDetails>() {
                    @Override
                    public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
                        Log.d("root", response.body() + "");
                        dialog.dismiss();
                        OrderDetails orderDetails = response.body();
                        if (orderDetails == null) {
                            Toast.makeText(WaterSubscriptionPayment.this, "Unable to create order, please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        try {
                            CFSession cfSession = new CFSession.CFSessionBuilder()
                                    .setEnvironment(CFSession.Environment.PRODUCTION)
                                    .setPaymentSessionID(orderDetails.payment_session_id)
                                    .setOrderId(orderDetails.order_id).build();

                            CFPaymentComponent component = new CFPaymentComponent.CFPaymentComponentBuilder().add(CFPaymentComponent.CFPaymentModes.WALLET).build();

                            CFTheme theme = new CFTheme.CFThemeBuilder().setNavigationBarBackgroundColor("#6A3FD3")
                                    .setNavigationBarTextColor("#FFFFFF")
                                    .setButtonBackgroundColor("#6A3FD3")
                                    .setButtonTextColor("#FFFFFF")
                                    .setPrimaryTextColor("#000000")
                                    .setSecondaryTextColor("#000000").build();
                            CFDropCheckoutPayment cfDropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                                    .setSession(cfSession)
                                    .setCFUIPaymentModes(component)
                                    .setCFNativeCheckoutUITheme(theme)
                                    .build();
                            checkoutService.doPayment(WaterSubscriptionPayment.this, cfDropCheckoutPayment);

                        } catch (CFException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(Call<OrderDetails> call, Throwable t) {
                        Log.d("", call + " " + t + "onFailure");
                        dialog.dismiss();
                        Toast.makeText(WaterSubscriptionPayment.this, "Network error, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


        olaMoneyLayout.setOnClickListener(new PaymentStarter(this, name, mobNo, 4));

        // The netbanking open and close listeners receive this activity. onBackPressed also closes
        // the same panel when it is visible.
        netbankingOptionLayout.setOnClickListener(new NetbankingOpenListener(this));


        closeNetbankingButton.setOnClickListener(new NetbankingCloseListener(this));


        // onlinePaymentLayout shares PaymentClickListener with amazonPayLayout but passes mode 1
        // instead of 0.
        onlinePaymentLayout.setOnClickListener(new PaymentClickListener(this, name, mobNo, 1));


    }




    /**
     * Gateway success callback. It gathers the subscription details saved in the "subscription"
     * and "order_data" preferences, the stored profile, and this activity's address and intent
     * fields. It then posts the order on a background thread through OrderPostTask. Missing
     * preference keys become empty strings, while fields not yet filled stay null.
     */
    @Override
    public void onPaymentVerify(String orderId) {
        Log.e("success", orderId + "");
        Toast.makeText(this, "Payment Success", Toast.LENGTH_LONG).show();

        SharedPreferences subSharedPreferences = getSharedPreferences("subscription", Context.MODE_PRIVATE);
        String totalDelivery = subSharedPreferences.getString("total_delivery", "");
        String can = subSharedPreferences.getString("can", "");
        String orderDays = subSharedPreferences.getString("order_days", "");
        String startDay = subSharedPreferences.getString("start_day", "");
        // Order time is the device's current time in its default time zone, formatted year first
        // down to seconds.
        String DateoOrder = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());




        String mobNoOrder = getSharedPreferences("userInfoMobNo", MODE_PRIVATE)
                .getString("mobNo", "");
        String nameOrder = getSharedPreferences("userInfoMobNo", MODE_PRIVATE)
                .getString("name", "");
        SharedPreferences subPreferences = getSharedPreferences("order_data", Context.MODE_PRIVATE);
        String brand_name = subPreferences.getString("brand_name", "");
        String show_brand_name = subPreferences.getString("show_brand_name", "");


        // Snapshot of the current field values taken before the task starts; a later onStart query
        // that rewrites the fields does not change what the task receives.
        String orderAddress = addressText;
        String orderZipcode = zipcode;
        String orderLatitude = latitude;
        String orderLongitude = longitude;
        String orderJarAmount = jarAmount;
        String orderNormalJarTotalPrice = normal_jar_total_price;
        String distributionCenter = distribution_center;
        String subscriptionOrderId = this.orderId;




        // One-element array passed to OrderPostTask and not read again in this method.
        String[] id = new String[1];

        // The dialog is shown before the task starts and is handed to it. setCancelable is not
        // called, so back can still close it, unlike the wallet dialogs.
        final ProgressDialog dialog = new ProgressDialog(WaterSubscriptionPayment.this, R.style.MyAlertDialogStyle);

        dialog.setMessage("Loading...Please wait");
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);


        // A new single-thread executor per successful payment runs the post off the main thread.
        // The arguments must follow OrderPostTask's constructor order, which receives this.orderId
        // and subscriptionOrderId, here the same value.
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        executorService.execute(new OrderPostTask(WaterSubscriptionPayment.this, nameOrder,mobNoOrder,DateoOrder,orderAddress,can,orderZipcode,orderLatitude,orderLongitude,brand_name,orderJarAmount,orderNormalJarTotalPrice,totalDelivery,orderDays,startDay,distributionCenter,show_brand_name,this.orderId, id,dialog, subscriptionOrderId ));

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);




    }

    /**
     * Gateway failure callback. The error description is appended to the toast with no separator,
     * and the code is only logged.
     */
    @Override
    public void onPaymentFailure(CFErrorResponse cfErrorResponse, String s) {
        Log.e("cfErrorResponse", cfErrorResponse.getDescription() + cfErrorResponse.getCode());
        Toast.makeText(this, "Payment Failed" + cfErrorResponse.getDescription(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Back closes the card panel if it is visible, else the netbanking panel, and leaves the
     * activity only when neither is open. Each panel branch slides its panel down and re-enables
     * the option rows.
     */
    @Override
    public void onBackPressed() {
        if (cardLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.top_to_buttom);
            cardLayout.setAnimation(animation);
            cardLayout.setVisibility(View.GONE);
            amazonPayLayout.setEnabled(true);
            mobikwikLayout.setEnabled(true);
            freeChargeLayout.setEnabled(true);
            airtelMoneyLayout.setEnabled(true);
            olaMoneyLayout.setEnabled(true);
            upiLayout.setEnabled(true);
            netbankingOptionLayout.setEnabled(true);
            jioMoneyLayout.setEnabled(true);
            netbankingOptionLayout.setEnabled(true);
        } else if (netbankingLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.top_to_buttom);
            netbankingLayout.setAnimation(animation);
            netbankingLayout.setVisibility(View.GONE);
            // Only this branch enables cardOptionLayout; the card branch leaves it as it is.
            cardOptionLayout.setEnabled(true);
            amazonPayLayout.setEnabled(true);
            mobikwikLayout.setEnabled(true);
            freeChargeLayout.setEnabled(true);
            airtelMoneyLayout.setEnabled(true);
            olaMoneyLayout.setEnabled(true);
            upiLayout.setEnabled(true);
            jioMoneyLayout.setEnabled(true);
        } else super.onBackPressed();

    }

    /**
     * Runs on every start, including a return from the checkout screen. It reads the default
     * address once, because a single-value listener does not keep watching the database.
     */
    @Override
    public void onStart() {
        super.onStart();
        String mobNo = getSharedPreferences("userInfoMobNo", MODE_PRIVATE)
                .getString("mobNo", "");
        databaseReference.child("Address").child(mobNo)
                .orderByChild("default").equalTo("default")

                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // With several matches, each one overwrites the fields, so the last child
                        // returned wins; with none, the fields keep their earlier values. Each
                        // listed child must exist, since getValue() returns null for a missing one
                        // and toString() then throws.
                        for (DataSnapshot number : snapshot.getChildren()) {
                            String defaultNo = number.child("default").getValue().toString();
                            String address = number.child("address").getValue().toString();
                            String email = number.child("email").getValue().toString();
                            String latitude = number.child("latitude").getValue().toString();
                            String longitude = number.child("longitude").getValue().toString();
                            String zipcode = number.child("zipcode").getValue().toString();
                            // Firebase delivers this callback on the main thread, the same thread
                            // as the click handlers and onPaymentVerify that read these fields.
                            addressText = address;
                            WaterSubscriptionPayment.this.email = email;
                            WaterSubscriptionPayment.this.latitude = latitude;
                            WaterSubscriptionPayment.this.longitude = longitude;
                            WaterSubscriptionPayment.this.zipcode = zipcode;
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }
}
