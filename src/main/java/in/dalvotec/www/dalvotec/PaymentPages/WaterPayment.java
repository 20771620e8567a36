/*
 * Runs the checkout screen for a water order. onCreate loads the cart values saved under
 * "cart_data2", shows the total, attaches the expiry and card-number formatters and wires each
 * payment option to a listener object. onStart loads the user's default address from Firebase. The
 * checkout callbacks in this package call doPayment on this activity's checkoutService, and
 * because onCreate registers the activity as the gateway's CFCheckoutResponseCallback, the result
 * returns to onPaymentVerify. That method confirms the payment through the payment-details request
 * and, on success, submits a regular or occasional order on a background executor using the cart
 * fields.
 */
package in.dalvotec.www.dalvotec.PaymentPages;

import retrofit2.Callback;

import retrofit2.Call;

import android.util.Log;

import java.util.Iterator;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.cashfree.pg.api.CFPaymentGatewayService;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;

import app.payment.CardPanelHideListener;
import app.payment.CardPanelShowListener;
import app.payment.CardPaymentClickListener;
import app.payment.OccasionalOrderUpdater;
import app.payment.PaymentButtonListener;
import app.payment.PaymentStarter;
import app.payment.RegularOrderUpdater;

import in.dalvotec.www.dalvotec.PaytmentMigration.PaymentDetails;
import in.dalvotec.www.dalvotec.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;


import retrofit2.Response;

import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;

import util.DateUtils;


public class WaterPayment extends AppCompatActivity implements CFCheckoutResponseCallback {

    /**
     * These are the option views. onBackPressed sets them enabled again when it closes the card or
     * net-banking panel.
     */
    public LinearLayout cardOption,netbankingOption,amazonPayLayout,mobikwikLayout,freechargeLayout,airtelMoneyLayout,jioMoneyLayout,olaMoneyLayout,upiLayout,onlinePaymentOption;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ImageView backButton,closeCardButton,closeNetbankingButton;
    public String netbankingUrl="https://shop.example/netbanking_cashfree.php";
    public Button codButton,submitCardButton;
    /**
     * The Firebase root reference; onStart queries the Address node beneath it.
     */
    public DatabaseReference database;
    public ArrayList items = new ArrayList();
    /**
     * Filled by onStart's Firebase listener, and null until that reply arrives. onPaymentVerify
     * passes address to the order submitters, so a payment verified first sends whatever value is
     * held at that moment.
     */
    public String email,address;
    /**
     * Cart values read from "cart_data2" in onCreate, each "" when its key is absent.
     * onPaymentVerify forwards them unchanged; orderType alone decides which submit method runs.
     */
    public String orderNumber,ml250Quantity,ml500Quantity,litre1Quantity,normalJarQuantity,coolJarQuantity,dispenserQuantity,normalJarReturn,coolJarReturn,totalAmount,deliveryDate,orderType;
    public RelativeLayout cardLayout,netbankingLayout;
    /**
     * Both fields are reformatted as the user types: the expiry gets a slash and the card number
     * gets grouped.
     */
    public EditText cardNumberField,expiryField;
    public CheckBox saveCardCheckBox;
    /**
     * Obtained and registered in onCreate. The callback classes reach it through this public field
     * to start checkout, so it must be set before any of them runs.
     */
    public CFPaymentGatewayService checkoutService;
    /**
     * CardPaymentCallback reads this constant on its WaterPayment path.
     */
    public static final int defaultFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(WaterPayment.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_payment);
        onlinePaymentOption = findViewById(R.id.online_payment);
        try {
            // getInstance can throw CFException. It is rethrown unchecked, so onCreate fails
            // instead of leaving the screen without a gateway service.
            checkoutService = CFPaymentGatewayService.getInstance();
            // Registers this activity so checkout results come back to onPaymentVerify and
            // onPaymentFailure; doPayment calls from the callbacks rely on this having happened.
            checkoutService.setCheckoutCallback(this);
        } catch (CFException e) {
            throw new RuntimeException(e);
        }

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView_netbanking);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        database = FirebaseDatabase.getInstance().getReference();
        // Every key defaults to "" when missing. An empty order_type matches neither branch in
        // onPaymentVerify, so no order would be submitted.
        SharedPreferences sp2 = getSharedPreferences("cart_data2", Context.MODE_PRIVATE);
        ml250Quantity =sp2.getString("ml250", "");
        ml500Quantity =sp2.getString("ml500", "");
        litre1Quantity =sp2.getString("litre1", "");
        normalJarQuantity =sp2.getString("normaljar", "");
        coolJarQuantity =sp2.getString("cool_jar", "");
        dispenserQuantity =sp2.getString("dispenser", "");
        orderType =sp2.getString("order_type", "");
        normalJarReturn =sp2.getString("normaljarreturn", "");
        coolJarReturn =sp2.getString("cool_jarreturn", "");
        totalAmount =sp2.getString("total", "");
        deliveryDate=sp2.getString("delivery_date", "");
        orderNumber =sp2.getString("order_number", "");

        backButton=findViewById(R.id.back);
        amazonPayLayout=findViewById(R.id.amazonpay);
        mobikwikLayout=findViewById(R.id.mobikwik);
        freechargeLayout=findViewById(R.id.freecharge);
        airtelMoneyLayout=findViewById(R.id.airtelmoney);
        jioMoneyLayout=findViewById(R.id.jiomoney);
        olaMoneyLayout=findViewById(R.id.olamoney);
        LinearLayout linearCash=findViewById(R.id.linear_cash);
        codButton=findViewById(R.id.cod);
        cardOption=findViewById(R.id.card);

        netbankingOption=findViewById(R.id.netbanking);
        cardLayout=findViewById(R.id.card_layout);
        netbankingLayout=findViewById(R.id.netbanking_layout);
        submitCardButton=findViewById(R.id.submit_card);
        saveCardCheckBox=findViewById(R.id.checkBox);
        expiryField=findViewById(R.id.exp);
        cardNumberField=findViewById(R.id.card_number);
        closeNetbankingButton=findViewById(R.id.close_netbanking);
        final String brand_name=getSharedPreferences("order_data",MODE_PRIVATE).getString("brand_name","");

        // Adds a slash after the two-digit month while typing and removes it together with the
        // last month digit when it is deleted.
        expiryField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                // Typing the second character (start 1, length 2) appends a slash. For example,
                // "1" then "2" becomes "12/" with the cursor at 3. setText re-enters this method
                // with length 3, which matches neither branch, so it does not loop.
                if (input.length() == 2 && start == 1) {
                    // Add the "/" after the two digits
                    expiryField.setText(input + "/");
                    expiryField.setSelection(input.length() + 1);
                } else if (input.length() == 2 && before == 1) {
                    // Remove any additional characters and set the cursor at the end
                    String sanitizedInput = input.substring(0, 1);
                    // Reached when one character is removed and two remain, such as deleting the
                    // slash from "12/". The text is cut to "1", so the second month digit goes
                    // with the slash.
                    expiryField.setText(sanitizedInput);
                    expiryField.setSelection(sanitizedInput.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Groups card digits in fours as they are typed.
        cardNumberField.addTextChangedListener(new CardNumberFormatter());

        closeCardButton=findViewById(R.id.close_card);
        upiLayout=findViewById(R.id.upipayment);
        database = FirebaseDatabase.getInstance().getReference();
        // Getting the Firebase Database Reference

        TextView tp=findViewById(R.id.amttopay);
        // Shows the stored total as text; an empty total leaves only the label and symbol.
        tp.setText("Amount to pay : ₹ "+totalAmount);

        // The phone number and name from "userInfoMobNo" are handed to every payment listener
        // below, and each is "" when not stored.
        final String mobNo= getSharedPreferences("userInfoMobNo", MODE_PRIVATE).getString("mobNo","");
        final String name= getSharedPreferences("userInfoMobNo", MODE_PRIVATE).getString("name","");

        // Several views share a listener class and differ only in the trailing int passed to it.
        backButton.setOnClickListener(new PaymentButtonListener(this, 0));
        cardOption.setOnClickListener(new CardPanelShowListener(this, 1));
        closeCardButton.setOnClickListener(new CardPanelHideListener(this, 1));
        submitCardButton.setOnClickListener(new CardPaymentClickListener(this, name, mobNo, 0));
        upiLayout.setOnClickListener(new PaymentStarter(this, name, mobNo, 2));
        amazonPayLayout.setOnClickListener(new WalletPaymentClickListener(this, name, mobNo, 0));
        mobikwikLayout.setOnClickListener(new WalletActionClickListener(this, name, mobNo, 1));
        freechargeLayout.setOnClickListener(new CardPaymentClickListener(this, name, mobNo, 1));
        airtelMoneyLayout.setOnClickListener(new PaymentStarter(this, name, mobNo, 3));
        jioMoneyLayout.setOnClickListener(new WalletPaymentClickListener(this, name, mobNo, 1));
        olaMoneyLayout.setOnClickListener(new PaymentStarter(this, name, mobNo, 0));
        netbankingOption.setOnClickListener(new CardPanelShowListener(this, 0));
        closeNetbankingButton.setOnClickListener(new CardPanelHideListener(this, 0));
        codButton.setOnClickListener(new PaymentButtonListener(this, 1));
        onlinePaymentOption.setOnClickListener(new PaymentStarter(this, name, mobNo, 1));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The stored phone number is the key under the Address node; it is "" when none was saved.
        String phoneNumber =getSharedPreferences("userInfoMobNo", MODE_PRIVATE).getString("mobNo","");

        // This is a one-time read of the user's addresses whose "default" child equals "default".
        // The listener fires once and is not kept attached.
        database.child("Address").child(phoneNumber).orderByChild("default").equalTo("default")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // With several matches, the last one iterated sets address and email. With
                        // none, both keep their earlier values.
                        Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
                        while (iterator.hasNext()) {
                            DataSnapshot currentSnapshot = iterator.next();
                            String defaultaddress=currentSnapshot.child("default").getValue().toString();
                            String addressf=currentSnapshot.child("address").getValue().toString();
                            String emailf=currentSnapshot.child("email").getValue().toString();
                            String latitude=currentSnapshot.child("latitude").getValue().toString();
                            String longitude=currentSnapshot.child("longitude").getValue().toString();
                            String zipcode=currentSnapshot.child("zipcode").getValue().toString();
                                    address=addressf;
                                    email=emailf;
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }

                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {

        // The card panel is checked first, so if both panels were visible, one press closes only
        // the card panel.
        if (cardLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_buttom);
            cardLayout.setAnimation(animation);
            cardLayout.setVisibility(View.GONE);
            // Each branch sets the other options enabled again but leaves the opener of the panel
            // it closed (cardOption or netbankingOption) as it is.
            codButton.setEnabled(true);
            amazonPayLayout.setEnabled(true);
            mobikwikLayout.setEnabled(true);
            freechargeLayout.setEnabled(true);
            airtelMoneyLayout.setEnabled(true);
            olaMoneyLayout.setEnabled(true);
            upiLayout.setEnabled(true);
            netbankingOption.setEnabled(true);
            jioMoneyLayout.setEnabled(true);
            netbankingOption.setEnabled(true);
        } else if (netbankingLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_buttom);
            netbankingLayout.setAnimation(animation);
            netbankingLayout.setVisibility(View.GONE);
            codButton.setEnabled(true);
            cardOption.setEnabled(true);
            amazonPayLayout.setEnabled(true);
            mobikwikLayout.setEnabled(true);
            freechargeLayout.setEnabled(true);
            airtelMoneyLayout.setEnabled(true);
            olaMoneyLayout.setEnabled(true);
            upiLayout.setEnabled(true);
            jioMoneyLayout.setEnabled(true);
        } else {
            // With neither panel open, the normal back behaviour leaves the screen.
            super.onBackPressed();
        }
    }

    public void submitRegularOrder(String orderNumber, String paymentMethod, String transactionId,
                                   String normalJar, String coolJar, String normalJarReturn, String coolJarReturn,
                                   String dispenserQuantity, String address, String orderType, String orderTime, String deliveryDate, String companyName, String totalAmount, String customerName) {
        // A blocking loading dialog is shown and handed to RegularOrderUpdater along with the
        // order fields.
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        final ProgressDialog progressDialog4;
        progressDialog4 = progressDialog;
        // Each call creates a new single-thread executor, so the updater runs off the main thread.
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(new RegularOrderUpdater(WaterPayment.this, orderNumber, paymentMethod, transactionId, progressDialog4, normalJar, coolJar, normalJarReturn, coolJarReturn, dispenserQuantity, address, orderType, orderTime, deliveryDate, companyName, totalAmount, customerName));
    }
    /**
     * Mirrors submitRegularOrder but carries the 250 ml, 500 ml and 1 litre quantities instead of
     * jar returns and dispenser, and runs OccasionalOrderUpdater.
     */
    public void submitOccasionalOrder(String orderNumber, String paymentMethod, String transactionId,
                                      String ml250Quantity, String ml500Quantity, String litre1Quantity, String normalJarQuantity, String coolJarQuantity, String address, String orderType, String orderTime, String deliveryDate, String companyName, String totalAmount, String customerName) {
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        final ProgressDialog progressDialog4;
        progressDialog4 = progressDialog;
        // A new single-thread executor is created for every submission.
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(new OccasionalOrderUpdater(WaterPayment.this, orderNumber, paymentMethod, transactionId, progressDialog4, ml250Quantity, ml500Quantity, litre1Quantity, normalJarQuantity, coolJarQuantity, address, orderType, orderTime, deliveryDate, companyName, totalAmount, customerName));
    }

    @Override
    public void onPaymentFailure(CFErrorResponse response, String orderId) {
    }

    /**
     * The gateway calls this with the order id after checkout. A non-cancelable dialog covers the
     * verification request, and every outcome of that request dismisses it.
     */
    @Override
    public void onPaymentVerify(String orderId) {
        ProgressDialog progressDialog=new ProgressDialog(WaterPayment.this,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Asks the gateway for the order's payment list; Retrofit delivers both callbacks below on
        // the main thread.
        CashfreeClientFactory.getClient().create(CashfreeApi.class).getPaymentDetails(orderId).enqueue(new Callback<List<PaymentDetails>>() {
            @Override
            public void onFailure(Call<List<PaymentDetails>> call, Throwable t) {
                Log.e("onFailure", "" + call + " " + t);
                progressDialog.dismiss();
                Toast.makeText(WaterPayment.this, "Unable to verify payment. Please try again.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<List<PaymentDetails>> call, Response<List<PaymentDetails>> response) {
                progressDialog.dismiss();
                // Only the first entry is examined, and its status must equal "SUCCESS" exactly. A
                // null body (for example, a non-2xx reply), an empty list or any other status
                // shows a toast, and no order is saved.
                if (response.body() ==null || response.body().isEmpty() || !"SUCCESS".equals(response.body().get(0).getPayment_status())){
                    Toast.makeText(WaterPayment.this, "Unable to verify payment. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                // The gateway's numeric payment id becomes the transaction id string passed to the
                // submitters.
                int cf_payment_id=response.body().get(0).getCf_payment_id();
                // orderType must match "Regular Order" exactly. Any other value, including "",
                // falls through both branches, leaving only the dismissed dialog.
                if(orderType.equals("Regular Order")) {
                    String mobno= getSharedPreferences("userInfoMobNo", MODE_PRIVATE).getString("mobNo","");
                    // The order time uses a day/month/four-digit-year date followed by 24-hour
                    // time with seconds.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String  orderTime=DateUtils.formatNow(sdf);
                    String    customername= getSharedPreferences("userInfoMobNo", MODE_PRIVATE).getString("name","");
                    String brand_name=getSharedPreferences("order_data",MODE_PRIVATE).getString("brand_name","");
                    // The regular path sends jar quantities, jar returns and the dispenser count,
                    // with "Cashfree" as the payment method.
                    submitRegularOrder(orderNumber, "Cashfree",String.valueOf(cf_payment_id),normalJarQuantity,coolJarQuantity,normalJarReturn,coolJarReturn,dispenserQuantity,address,orderType,orderTime,deliveryDate,brand_name,totalAmount,customername);
                }
                if(orderType.equals("Occasional Order")) {
                    String mobno= getSharedPreferences("userInfoMobNo", MODE_PRIVATE).getString("mobNo","");
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String  orderTime=DateUtils.formatNow(sdf);
                    String    customername= getSharedPreferences("userInfoMobNo", MODE_PRIVATE).getString("name","");
                    String brand_name=getSharedPreferences("order_data",MODE_PRIVATE).getString("brand_name","");
                    // The occasional path sends the bottle sizes and both jar quantities, with no
                    // returns or dispenser.
                    submitOccasionalOrder(orderNumber, "Cashfree",String.valueOf(cf_payment_id),ml250Quantity,ml500Quantity,litre1Quantity,normalJarQuantity,coolJarQuantity,address,orderType,orderTime,deliveryDate,brand_name,totalAmount,customername);
                }
            }

        });
    }
}
