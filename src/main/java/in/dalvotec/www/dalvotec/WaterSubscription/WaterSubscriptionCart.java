/*
 * Cart screen for a water-jar subscription: it shows quantities and price totals, then records the
 * subscription once payment succeeds. onCreate reads the address, brand, jars per delivery,
 * delivery count and jar price from shared preferences and fills the views. For one-jar plans it
 * also pulls a delivery charge from the Firebase database. The plus and minus buttons change the
 * total jar count in steps of one delivery's worth and recompute totals from the displayed text.
 * Payment results arrive through the checkout callback this activity registers, or through
 * onActivityResult. The success paths call storeSubscription, which rebuilds the order fields and
 * passes them to createOrder's background task.
 */
package in.dalvotec.www.dalvotec.WaterSubscription;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;

import in.dalvotec.www.dalvotec.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import com.cashfree.pg.api.CFPaymentGatewayService;

import tasks.SubscriptionOrderTask;

import com.squareup.picasso.Picasso;


public class WaterSubscriptionCart extends AppCompatActivity implements CFCheckoutResponseCallback{

    public static final int ZERO  =0;
    public RelativeLayout layout;
    public ProgressBar progressBar;
    /**
     * The address fields are loaded once in onCreate and read again by storeSubscription.
     * subscriptionId is drawn anew on each onCreate.
     */
    public String address, subscriptionId, latitude, longitude, zipcode, email;
    public Typeface typeface;
    public Button plusButton,minusButton;
    public TextView jarIntegerText, numberOfJars, totalDeliveryText, itemPrice, normalJarAmountText, grandTotal,
            normalJarRupee, brandText, brandSelected, deliveryCharges;
    public ImageView imageView;
    public Dialog dialog;
    public Button payButton;
    /**
     * Shared with PaymentCallback, which runs the checkout through it after the order request
     * returns.
     */
    public CFPaymentGatewayService paymentService;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_subscription_cart);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            paymentService = CFPaymentGatewayService.getInstance();

            //set the callback in order to receive the callback from payment service
            paymentService.setCheckoutCallback(this);
        } catch (CFException e) {
            // If fetching or wiring the service fails, the error is rethrown unchecked, so the
            // screen fails to open rather than running without payments.
            throw new RuntimeException(e);
        }

        layout = findViewById(R.id.relativeLayout);
        progressBar = findViewById(R.id.progressBar);

        // Missing keys come back as empty strings, so the stored address values may be blank.
        SharedPreferences sharedPreferences = getSharedPreferences("default_address", Context.MODE_PRIVATE);
        address = sharedPreferences.getString("address", "");
        latitude = sharedPreferences.getString("latitude", "");
        longitude = sharedPreferences.getString("longitude", "");
        zipcode = sharedPreferences.getString("zipcode", "");
        email = sharedPreferences.getString("email", "");

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        SharedPreferences deliveryChargesSharedPrefs = getSharedPreferences("order_data", Context.MODE_PRIVATE);
        String brandName = deliveryChargesSharedPrefs.getString("brand_name", "");

        SharedPreferences subscriptionDataSharedPref = getSharedPreferences("subscription", Context.MODE_PRIVATE);
        String can = subscriptionDataSharedPref.getString("can", "");
        String totalDeliveries = subscriptionDataSharedPref.getString("total_delivery", "");

        SharedPreferences normalPurchaseSharedPref = getSharedPreferences("jar_balance", Context.MODE_PRIVATE);
        String jarPrice = normalPurchaseSharedPref.getString("price", "");

        // can and total_delivery must be stored as integer text, because an empty default makes
        // parseInt throw. t is the whole-plan jar count: 2 jars per delivery over 4 deliveries
        // gives t = 8.
        int itemQuantity = Integer.parseInt(can);
        int m = Integer.parseInt(totalDeliveries);
        int t = m*itemQuantity;

        plusButton = findViewById(R.id.plus___);
        minusButton = findViewById(R.id.minus___);

        jarIntegerText = findViewById(R.id.jar_integer_number);
        numberOfJars = findViewById(R.id.number_of_jars);
        totalDeliveryText = findViewById(R.id.total_delivery);
        itemPrice = findViewById(R.id.item_price);
        normalJarAmountText = findViewById(R.id.normal_jar_amount_text);
        grandTotal = findViewById(R.id.grand_total);
        normalJarRupee = findViewById(R.id.normal_jar_rupee);
        brandText = findViewById(R.id.brand);
        brandSelected = findViewById(R.id.brand_selected);
        imageView = findViewById(R.id.imageView);//bottles image
        deliveryCharges = findViewById(R.id.delivery_charges);
        payButton = findViewById(R.id.pay);

        // Only one-jar plans fetch a delivery charge. The listener fires again on every change of
        // that database value. Each time, it redraws all totals and resets the jar count to t,
        // which discards earlier plus or minus taps.
        if (can.equals("1")){

            databaseReference.child("Brand").child(brandName).child("Price Regular Order")
                    .child("delivery charges").addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {

                            // The layout is revealed and the spinner hidden only here. If the node
                            // does not exist, nothing is drawn.
                            if (snapshot.exists()){

                                layout.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                // The stored value must print as an integer, or the parseInt just
                                // below throws.
                                String indexValue = snapshot.getValue().toString();

                                deliveryCharges.setText(indexValue);
                                // Delivery is charged per jar. With price 30, charge 10 and t = 4,
                                // the grand total is (30 + 10) × 4 = 160 and the jar amount is 30
                                // × 4 = 120.
                                int jarPrize = Integer.parseInt(jarPrice);
                                int delivery = Integer.parseInt(indexValue);
                                int deliveryCharge = jarPrize + delivery;

                                int rupee = Integer.parseInt(jarPrice)*t;

                                jarIntegerText.setText(String.valueOf(t));
                                numberOfJars.setText(can);
                                totalDeliveryText.setText(totalDeliveries);
                                itemPrice.setText(jarPrice);
                                normalJarAmountText.setText("Rs. " + jarPrice + ".00(Incl. All Taxes) Per Jar");
                                grandTotal.setText(String.valueOf(deliveryCharge*t));
                                normalJarRupee.setText(String.valueOf(rupee));

                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError error) {}

                    });

        } else {

            // Multi-jar plans do not load a delivery charge, so both figures are just price × t.
            // With price 30 and t = 8, both show 240.
            int totalSum = Integer.parseInt(jarPrice)*t;
            int rupee = Integer.parseInt(jarPrice)*t;

            jarIntegerText.setText(String.valueOf(t));

            numberOfJars.setText(can);
            totalDeliveryText.setText(totalDeliveries);
            itemPrice.setText(jarPrice);
            normalJarAmountText.setText("Rs. " + jarPrice + ".00(Incl. All Taxes) Per Jar");
            grandTotal.setText(String.valueOf(rupee));
            normalJarRupee.setText(String.valueOf(totalSum));

        }

        typeface = Typeface.createFromAsset(getAssets(), "fonts/sansa.ttf");

        Picasso.get().load("https://images.example/logo/bottles.png").into(imageView, null);

        brandSelected.setTypeface(typeface);
        brandText.setTypeface(typeface);

        SharedPreferences sharedPreferences1 = getSharedPreferences("order_data", Context.MODE_PRIVATE);
        sharedPreferences1.getString("brand_name", "");
        // The visible brand label comes from show_brand_name. The brand_name key is what
        // storeSubscription sends as the short form.
        String brand = sharedPreferences1.getString("show_brand_name", "");

        brandText.setText(brand);

        Random random = new Random();
        // A random 14-digit number, prefixed with SUB_, forms the subscription ID. It is drawn
        // again each time the activity is created.
        char[] digits = new char[14];

        // the first digit is never zero, so the number always has 14 digits
        digits[0] = (char) (random.nextInt(9) + '1');
        for (int x = 1; x < 14; x++) {
            digits[x] = (char) (random.nextInt(10) + '0');
        }

        // Fourteen digits fit within a long. Because there is no leading zero, the parsed value
        // prints back as the same digits.
        long idNumber = Long.parseLong(new String(digits));

        subscriptionId = "SUB_" + idNumber;

        // Each tap adds one delivery's worth of jars, since numberOfJars holds can, and recomputes
        // from the displayed text. With can 2, count 8, price 30 and delivery charge 10, the count
        // becomes 10, the grand total (30 + 10) × 10 = 400 and the jar amount 300. deliveryCharges
        // must hold integer text here, or parseInt throws.
        plusButton.setOnClickListener(v -> {

            int itemQuantity_ = Integer.parseInt(numberOfJars.getText().toString());
            int jarIntegerNumber = Integer.parseInt(jarIntegerText.getText().toString());
            int jarIntegerNumber1 = jarIntegerNumber + itemQuantity_;

            jarIntegerText.setText(String.valueOf(jarIntegerNumber1));

            int itemPrice_ = Integer.parseInt(itemPrice.getText().toString());

            int j = itemPrice_*jarIntegerNumber1;

            int k = (itemPrice_ + Integer.parseInt(deliveryCharges.getText().toString()))*jarIntegerNumber1;

            grandTotal.setText(String.valueOf(k));

            normalJarRupee.setText(String.valueOf(j));

        });

        minusButton.setOnClickListener(v -> {

            int itemQuantity_ = Integer.parseInt(numberOfJars.getText().toString());
            int jarIntegerNumber = Integer.parseInt(jarIntegerText.getText().toString());
            // The count may not fall below one delivery's worth. With can 2 and a count of 2, a
            // toast shows and nothing changes; from 4 it drops to 2, with totals recomputed as in
            // the plus handler.
            if (jarIntegerNumber == itemQuantity_ || jarIntegerNumber < itemQuantity_){
                Toast.makeText(WaterSubscriptionCart.this, "Quantity cannot be less than " + itemQuantity_,
                        Toast.LENGTH_SHORT).show();
            } else {

                int jarIntegerNumber1 = jarIntegerNumber - itemQuantity_;
                jarIntegerText.setText(String.valueOf(jarIntegerNumber1));

                int itemPrice_ = Integer.parseInt(itemPrice.getText().toString());

                int j = itemPrice_*jarIntegerNumber1;

                int k = (itemPrice_ + Integer.parseInt(deliveryCharges.getText().toString()))*jarIntegerNumber1;
                grandTotal.setText(String.valueOf(k));

                normalJarRupee.setText(String.valueOf(j));

            }

        });

        int number = Integer.parseInt(itemPrice.getText().toString());
        int number_ = Integer.parseInt(deliveryCharges.getText().toString());
        int number__ = Integer.parseInt(this.numberOfJars.getText().toString());

        int rupeeAmount = Integer.parseInt(itemPrice.getText().toString());
        int total = Integer.parseInt(this.numberOfJars.getText().toString());
        int deliveryAmount = Integer.parseInt(deliveryCharges.getText().toString());
        int jars = Integer.parseInt(this.numberOfJars.getText().toString());

        // Payment starts from a listener built with this activity.
        payButton.setOnClickListener(new SubscriptionPayClickListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shows a progress dialog that outside touches cannot dismiss, then runs SubscriptionOrderTask
     * on a fresh single-thread executor so the work stays off the main thread. The task receives
     * every order field, the dialog and the errorMessage array.
     */
    public void createOrder(String name, String username, String orderdate,
                             String deliveryaddress, String itemquantity, String status,
                             String zipcode, String latitude, String longitude,
                             String shortform, String pricetotal, String rupee_, String total_delivery_,
                             String order_days_, String start_day_, String n_per_delivery,
                             String subscriptionId, String showBrandName, String orderId) {

        ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        ExecutorService executorService = Executors.newSingleThreadExecutor();

        // A one-element array gives the task a slot it can write into, which a local String could
        // not offer.
        String[] errorMessage = new String[1];

        executorService.execute(new SubscriptionOrderTask(this, name, username, orderdate, deliveryaddress,
                itemquantity, status, zipcode, latitude, longitude, shortform,
                pricetotal, rupee_, total_delivery_, order_days_, start_day_, n_per_delivery, showBrandName, orderId,
                errorMessage, progressDialog, subscriptionId));

    }

    @Override
    public void onPaymentVerify(String orderID) {
        storeSubscription("Confirmed", orderID);
    }

    /** Stores the subscription from the cart's values with its payment status and payment reference txnRefID. */
    public void storeSubscription(String paymentStatus, String txnRefID) {
        Toast.makeText(this, "Success", Toast.LENGTH_LONG).show();

        SharedPreferences subscriptionDataSP = getSharedPreferences("subscription", Context.MODE_PRIVATE);
        String total_delivery_ = subscriptionDataSP.getString("total_delivery", "");
        String itemquantity = subscriptionDataSP.getString("can", "");
        String order_days_ = subscriptionDataSP.getString("order_days", "");
        String start_day_ = subscriptionDataSP.getString("start_day", "");

        // The order date uses the device's local time as day/month/year with 24-hour hours,
        // minutes and seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String orderdate = simpleDateFormat.format(new Date());

        SharedPreferences SP_ = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        // The username sent with the order is the saved mobile number.
        String username = SP_.getString("mobNo", "");

        SP_ = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        String name = SP_.getString("name", "");

        SP_ = getSharedPreferences("order_data", Context.MODE_PRIVATE);
        String shortform = SP_.getString("brand_name", "");
        String showBrandName = SP_.getString("show_brand_name", "");

        // pricetotal is the per-jar price plus the delivery charge, not the grand total: price 30
        // and charge 10 give 40.
        int number_ = Integer.parseInt(itemPrice.getText().toString());
        int number__ = Integer.parseInt(deliveryCharges.getText().toString());
        int totalNumber = (number_ + number__);

        String pricetotal = String.valueOf(totalNumber);

        int number_1 = Integer.parseInt(itemPrice.getText().toString());
        int number__1 = Integer.parseInt(numberOfJars.getText().toString());
        // rupee_ is the price times the jars per delivery, for example 30 × 2 = 60.
        int totalNumber1 = (number_1*number__1);

        String rupee_ = String.valueOf(totalNumber1);

        String n_per_delivery_ = deliveryCharges.getText().toString();

        String pricetotal_ = grandTotal.getText().toString();

        // The subscription ID fills createOrder's subscriptionId slot and txnRefID fills its
        // orderId slot. Every argument is a String, so swapping two of them would still compile.
        String orderId = subscriptionId;

        createOrder(name, username, orderdate, address, itemquantity, paymentStatus,zipcode,
                latitude, longitude, shortform, pricetotal, rupee_, total_delivery_, order_days_,
                start_day_, n_per_delivery_, orderId, showBrandName, txnRefID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MainActivity", "API Response : ");

        String orderStatus = "";

        // A null intent and a null extras bundle both end as a plain failure toast.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            for (String key : bundle.keySet()) {
                // getString returns null for extras that are not strings, so those keys are
                // skipped. Only the txStatus key acts.
                if (bundle.getString(key) != null) {

                    if (key.equals("txStatus")){
                        orderStatus = bundle.getString(key);

                        // SUCCESS stores the subscription as Confirmed, with referenceId as the
                        // payment reference. CANCELLED only informs the user.
                        if (orderStatus.equals("SUCCESS")){

                            storeSubscription("Confirmed", bundle.getString("referenceId"));

                        } else if (orderStatus.equals("CANCELLED")) {

                            Toast.makeText(this, "Payment cancelled by the user", Toast.LENGTH_LONG).show();

                        } else if (orderStatus.equals("FAILED")){

                            Toast.makeText(this, bundle.getString("txMsg"), Toast.LENGTH_LONG).show();

                            // FAILED shows a dialog that only its OK button can close, and return
                            // ends the method.
                            dialog.setContentView(R.layout.alert_not_confirm_order);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);

                            dialog.show();

                            Button okay = (Button) dialog.findViewById(R.id.ok);
                            okay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    dialog.dismiss();

                                }
                            });

                            return;

                        } else {

                            // any other status is saved as an order that is still waiting for payment
                            storeSubscription("Waiting", bundle.getString("referenceId"));

                        }

                    }

                }

            }

        } else {

            Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderID) {
        // No order is stored on this path; the user only sees a toast.
        Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
    }
}
