/*
 * Shows a water-delivery cart built from quantities saved in shared preferences, prices it from
 * the brand's node in the Firebase Realtime Database, and runs checkout through the Cashfree
 * drop-in payment UI. onCreate binds the views, restores the cart and address, and attaches
 * listeners that load unit prices and compute line and grand totals. The stepper buttons then
 * change quantities and call updateTotals. startPayment creates a gateway order through Retrofit
 * and opens checkout, and the gateway answers through onPaymentVerify or onPaymentFailure. onStart
 * draws a new order number and attaches the step-price listener that onStop removes, while the
 * dialog listeners in this package read the public fields directly.
 */
package in.dalvotec.www.dalvotec;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.api.CFPaymentGatewayService;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import app.coupon.ui.CouponListAdapter;
import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;
import util.DateUtils;

import in.dalvotec.www.dalvotec.PaytmentMigration.OrderDetails;
import in.dalvotec.www.dalvotec.PaytmentMigration.PaymentDetails;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

public class Cart extends AppCompatActivity implements CFCheckoutResponseCallback {
    /**
     * Brand node and listener registered in onStart, kept so that onStop can detach exactly that
     * listener.
     */
    private DatabaseReference brandRef;
    private ValueEventListener brandListener;

    /**
     * Colour int 0 has zero alpha, so a ColorDrawable built from it makes the date picker window
     * background see-through.
     */
    public static final int TRANSPARENT = 0;

    /**
     * Views for each product's quantity, line total and unit-price label, plus the order totals;
     * public because the confirm dialog listeners read their text when submitting.
     */
    public TextView itemTotalText, itemTotalText2, grandTotalText, securityText, brandText, deliveryChargesText, ml250RupeeText, ml250QuantityText, ml500RupeeText, ml500QuantityText, litre1RupeeText, litre1QuantityText, dispenserRupee, dispenserQuantityText, dispenserAmountText, discountText, normalJarRupee, normalJarQuantityText, normalJarAmountText, coolJarRupee, coolJarQuantityText, coolJarAmountText, deliveryDateText, brandSelectedText;
    public TextView ml250AmountText, ml500AmountText, litre1AmountText;
    public Button ml250Plus, ml250Minus, ml500Plus, ml500Minus, litre1Plus, litre1Minus, normalJarPlus, normalJarMinusButton, coolJarPlus, coolJarMinus, dispenserPlus, dispenserMinus, payButton;
    public RelativeLayout ml250Layout, ml500Layout, litre1Layout, normalJarLayout, coolJarLayout, dispenserLayout, contentLayout;
    public DatabaseReference database;
    public Dialog referralDialog;
    public CardView referralCodeCard, referralDiscountCard;
    public TextView applyReferralText, referralDiscountText;
    /**
     * The *Quantity fields count units and the *Total fields hold each line's amount in rupees.
     * grandTotalAmount adds security and delivery for regular orders. While the price snapshot is
     * being parsed, the *Total fields briefly hold unit prices before they are multiplied by
     * quantities.
     */
    public int quantityCounter = 0, ml250Quantity = 0, ml500Quantity = 0, litre1Quantity = 0, normalJarQuantity = 0, coolJarQuantity = 0, dispenserQuantity = 0, ml250Total = 0, ml500Total = 0, litre1Total = 0, normalJarTotal = 0, coolJarTotal = 0, dispenserTotal = 0, grandTotalAmount = 0, itemTotalAmount = 0, securityAmount = 0;
    /**
     * deliveryDateValue is the yyyy-MM-dd string built by the date picker listener; codOption is
     * the brand's COD value as text, forwarded unchanged to the order tasks.
     */
    public String deliveryDateValue, codOption;
    /**
     * Raw cart values loaded as strings from the cart_data preferences. The quantities and
     * security must be integer text because the price listener parses them; orderNumber is rebuilt
     * on each onStart.
     */
    public String ml250Qty, ml500Qty, litre1Qty, normalJarQty, coolJarQty, dispenserQty, orderType, address, latitude, zipcode, normalJarReturn, coolJarReturn, orderNumber, normalJarSecurity, coolJarSecurity, coolJarTotalPrice, dispenserPrice, securityValue, deliveryCharge;
    public String longitude;
    public String email;
    /**
     * Starts as "0" and becomes the stored delivery charge only for a regular order of exactly one
     * normal jar.
     */
    public String deliveryChargeText = "0";
    public ImageView brandImage;
    /**
     * Gateway singleton, obtained in onCreate with this activity registered as its checkout
     * callback.
     */
    public CFPaymentGatewayService paymentService;
    public Typeface typeface;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Per-unit prices filled by the onStart listener and used as the step size of every plus and
     * minus button. Until that snapshot arrives they are 0, so a step changes only the count and
     * leaves the line total as it is.
     */
    public int normalJarUnitPrice = 0, coolJarUnitPrice = 0, ml250UnitPrice = 0, ml500UnitPrice = 0, litre1UnitPrice = 0, dispenserUnitPrice = 0;
    public ProgressBar loadingBar;

    /**
     * Recomputes the grand total from the current line totals and refreshes every amount view.
     * Regular orders add the security deposit and the integer parsed from the delivery charge
     * view; other types add only the six line totals. Example for a regular order: lines of 120
     * and 50, security 150 and delivery 20 give 340.
     */
    public static void updateTotals(Cart cart) {
        int itemsTotal;
        int extraAmount;
        if (cart.orderType.equals("Regular Order")) {
            itemsTotal = cart.ml250Total + cart.ml500Total + cart.litre1Total + cart.normalJarTotal + cart.coolJarTotal + cart.dispenserTotal;
            // Throws NumberFormatException unless the delivery charge view holds plain integer
            // text.
            extraAmount = cart.securityAmount + Integer.parseInt(cart.deliveryChargesText.getText().toString());
        } else {
            itemsTotal = cart.ml250Total + cart.ml500Total + cart.litre1Total + cart.normalJarTotal + cart.coolJarTotal;
            // The dispenser line is left out of itemsTotal and added here instead, so the sum
            // still covers all six lines.
            extraAmount = cart.dispenserTotal;
        }
        cart.grandTotalAmount = itemsTotal + extraAmount;

        cart.ml250RupeeText.setText("" + cart.ml250Total);
        cart.ml500RupeeText.setText("" + cart.ml500Total);
        cart.litre1RupeeText.setText("" + cart.litre1Total);
        cart.normalJarRupee.setText("" + cart.normalJarTotal);
        cart.coolJarRupee.setText("" + cart.coolJarTotal);
        cart.dispenserRupee.setText("" + cart.dispenserTotal);
        // Both item total views show the grand total here, so for a regular order they include
        // security and delivery.
        cart.itemTotalText.setText("" + cart.grandTotalAmount);
        cart.itemTotalText2.setText("" + cart.grandTotalAmount);
        cart.grandTotalText.setText("" + cart.grandTotalAmount);

        // Once every line is stepped down to nothing the total is 0, and the cart screen is closed
        // through the back path.
        if (cart.grandTotalAmount == 0) {
            cart.onBackPressed();
        }
    }

    /**
     * Creates a gateway order for the displayed grand total and, if that succeeds, opens the
     * drop-in checkout. The blocking progress dialog is dismissed in both the failure and the
     * response callbacks of the Retrofit call. The payment result does not come back to this
     * method but arrives through onPaymentVerify or onPaymentFailure, because onCreate registered
     * this activity as the checkout callback.
     */
    public final void startPayment() {
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        CashfreeApi api = CashfreeClientFactory.getClient().create(CashfreeApi.class);
        // Name and phone come from the userInfoMobNo preferences and default to empty strings;
        // email was read from default_address in onCreate.
        String mobNo = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
        String name = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("name", "");
        Log.e("amount", "" + grandTotalText.getText().toString());
        // Each call sends a newly generated random customer id.
        UUID customerId = UUID.randomUUID();
        JsonObject orderRequest = new JsonObject();
        try {
            JsonObject customerDetails = new JsonObject();
            customerDetails.addProperty("customer_id", customerId.toString());
            customerDetails.addProperty("customer_name", name);
            customerDetails.addProperty("customer_email", email);
            customerDetails.addProperty("customer_phone", mobNo);
            // The amount is parsed from the displayed text, not from grandTotalAmount, so the view
            // must hold a number. The order id is the current ten-digit orderNumber.
            orderRequest.addProperty("order_amount", Double.parseDouble(grandTotalText.getText().toString()));
            orderRequest.addProperty("order_id", orderNumber);
            orderRequest.addProperty("order_currency", "INR");
            orderRequest.addProperty("order_note", "Water Order");
            orderRequest.add("customer_details", customerDetails);
            Log.e("request json", "" + orderRequest);
        } catch (JsonIOException exception) {
            // The JSON error is rethrown unchecked, so this method declares no checked exception.
            throw new RuntimeException(exception);
        }

        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread, so
        // the dialog can be dismissed directly.
        api.createOrder(orderRequest).enqueue(new retrofit2.Callback<OrderDetails>() {
            @Override
            public final void onFailure(retrofit2.Call<OrderDetails> call, Throwable t) {
                progressDialog.dismiss();
                // A transport failure is only logged; the user sees no message.
                Log.e("onFailure", new StringBuilder("").append(call).append(" ").append(t).toString());
            }

            @Override
            public final void onResponse(retrofit2.Call<OrderDetails> call, retrofit2.Response<OrderDetails> response) {
                progressDialog.dismiss();
                String message;
                String tag;
                if (response.isSuccessful()) {
                    Log.e("response code", "" + response.code());
                    OrderDetails orderDetails = response.body();
                    Log.e("root", "" + response);
                    if (orderDetails != null) {
                        Log.e("order_id", "" + orderDetails.getOrder_id());
                        try {
                            // The session uses the production environment with the payment session
                            // id and order id returned by the order endpoint.
                            CFSession session = new CFSession.CFSessionBuilder()
                                    .setEnvironment(CFSession.Environment.PRODUCTION)
                                    .setPaymentSessionID(orderDetails.getPayment_session_id())
                                    .setOrderId(orderDetails.getOrder_id())
                                    .build();
                            // Checkout is limited to wallet, card, UPI and net banking.
                            CFPaymentComponent component = new CFPaymentComponent.CFPaymentComponentBuilder()
                                    .add(CFPaymentComponent.CFPaymentModes.WALLET)
                                    .add(CFPaymentComponent.CFPaymentModes.CARD)
                                    .add(CFPaymentComponent.CFPaymentModes.UPI)
                                    .add(CFPaymentComponent.CFPaymentModes.NB)
                                    .build();
                            CFDropCheckoutPayment payment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                                    .setSession(session)
                                    .setCFUIPaymentModes(component)
                                    .build();
                            // Hands control to the gateway UI. The return skips the log below,
                            // which is reached only on the three failure paths: a CFException, a
                            // null body or an unsuccessful response.
                            paymentService.doPayment(Cart.this, payment);
                            return;
                        } catch (CFException exception) {
                            message = "" + exception.getLocalizedMessage();
                            tag = "cfSession";
                        }
                    } else {
                        // The body is null here, so string concatenation makes the message the
                        // text null.
                        message = "" + orderDetails;
                        tag = "root null value";
                    }
                } else {
                    // Failure responses log the HTTP code and message before the shared log line
                    // below.
                    Log.e("response failure code", "" + response.code());
                    Log.e("response message", "" + response.message());
                    message = "" + response.errorBody();
                    tag = "response failure";
                }
                Log.e(tag, message);
            }
        });
    }

    /**
     * Builds the whole screen. Views must be found before any listener uses them. The two Firebase
     * listeners fire asynchronously, so the content and totals appear only after the brand
     * snapshot arrives.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Dialog progressDialog = new Dialog(Cart.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The referral dialog is built once and reused; each tap on apply sets up its list again
        // and shows it.
        referralDialog = new Dialog(Cart.this);
        referralDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        referralDialog.setContentView(R.layout.alert_referral_code_list);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        (Cart.this).getSupportActionBar().setDisplayShowHomeEnabled(true);
        Cart.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        database = FirebaseDatabase.getInstance().getReference();

        // getInstance throws a checked CFException; it is rethrown unchecked, which aborts
        // onCreate.
        try {
            paymentService = CFPaymentGatewayService.getInstance();
            paymentService.setCheckoutCallback(this);
        } catch (CFException exception) {
            throw new RuntimeException(exception);
        }

        // Delivery address, coordinates, zipcode and email come from default_address, default to
        // empty strings, and are passed through to the order tasks unparsed.
        SharedPreferences sharedPreferencesDefaultAddress = Cart.this.getSharedPreferences("default_address", Context.MODE_PRIVATE);
        address = sharedPreferencesDefaultAddress.getString("address", "");
        latitude = sharedPreferencesDefaultAddress.getString("latitude", "");
        longitude = sharedPreferencesDefaultAddress.getString("longitude", "");
        zipcode = sharedPreferencesDefaultAddress.getString("zipcode", "");
        email = sharedPreferencesDefaultAddress.getString("email", "");

        contentLayout = findViewById(R.id.relativeLayout);
        loadingBar = findViewById(R.id.progressBar);

        SharedPreferences sharedPreferences3 = Cart.this.getSharedPreferences("order_data", Context.MODE_PRIVATE);
        String order_brand_name = sharedPreferences3.getString("brand_name", "");
        // The content layout and the loading bar switch visibility only when the brand node has a
        // COD child, so without it the cart stays hidden behind the loading bar.
        database.child("Brand").child(order_brand_name).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if (snapshot.hasChild("COD")) {
                    // Stored as text; the confirm listeners pass it on to the order tasks.
                    codOption = String.valueOf(snapshot.child("COD").getValue());
                    contentLayout.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        referralCodeCard = findViewById(R.id.referral_code);
        applyReferralText = findViewById(R.id.apply);
        referralDiscountCard = findViewById(R.id.total_referral_code_discount);
        referralDiscountText = findViewById(R.id.referral_code_discount);

        typeface = Typeface.createFromAsset(Cart.this.getAssets(), "fonts/sansa.ttf");

        brandSelectedText = findViewById(R.id.brand_selected);
        brandText = findViewById(R.id.brand);
        brandImage = findViewById(R.id.imageView);
        // A fixed logo image; the null callback means load results are not reported.
        com.squareup.picasso.Picasso.get().load("https://shop.example/logo/bottles.png").into(brandImage, null);
        brandText.setTypeface(typeface);
        brandSelectedText.setTypeface(typeface);

        // brand_name keys the Firebase lookups and is compared with the brand that is excluded
        // from the same-day cutoff; show_brand_name is only displayed.
        SharedPreferences sharedPreferences1 = Cart.this.getSharedPreferences("order_data", Context.MODE_PRIVATE);
        String brand_name = sharedPreferences1.getString("brand_name", "");
        String show_brand_name = sharedPreferences1.getString("show_brand_name", "");
        brandText.setText(show_brand_name);

        ml250QuantityText = findViewById(R.id.bottle250_integer_number);
        ml500QuantityText = findViewById(R.id.bottle500_integer_number);
        litre1QuantityText = findViewById(R.id.bottle1litre_integer_number);
        normalJarQuantityText = findViewById(R.id.jar_integer_number);
        coolJarQuantityText = findViewById(R.id.cool_jar_integer_number);
        dispenserQuantityText = findViewById(R.id.dispenser_integer_number);
        securityText = findViewById(R.id.security);
        deliveryChargesText = findViewById(R.id.delivery_charges);
        normalJarAmountText = findViewById(R.id.normal_jar_amount_text);
        dispenserAmountText = findViewById(R.id.dispenser_amount_text);
        ml250AmountText = findViewById(R.id.ml250_amount_text);
        ml500AmountText = findViewById(R.id.ml500_amount_text);
        litre1AmountText = findViewById(R.id.litre1_amount_text);
        coolJarAmountText = findViewById(R.id.cool_jar_amount_text);
        dispenserAmountText = findViewById(R.id.dispenser_amount_text);
        discountText = findViewById(R.id.discount);
        ml250Layout = findViewById(R.id.ml250_layout);
        ml500Layout = findViewById(R.id.ml500_layout);
        litre1Layout = findViewById(R.id.litre1_layout);
        normalJarLayout = findViewById(R.id.normal_jar_layout);
        coolJarLayout = findViewById(R.id.cool_jar_layout);
        dispenserLayout = findViewById(R.id.dispenser_layout);
        ml250RupeeText = findViewById(R.id.ml250_rupee);
        ml500RupeeText = findViewById(R.id.ml500_rupee);
        litre1RupeeText = findViewById(R.id.litre1_rupee);
        normalJarRupee = findViewById(R.id.normal_jar_rupee);
        coolJarRupee = findViewById(R.id.cool_jar_rupee);
        dispenserRupee = findViewById(R.id.dispenser_rupee);
        itemTotalText = findViewById(R.id.item_total_text);
        itemTotalText2 = findViewById(R.id.item_total_text2);
        grandTotalText = findViewById(R.id.grand_total);
        // Minus and plus ids differ only by trailing underscores: none for 250 ml, then one more
        // per product in order through 500 ml, 1 litre, normal jar, cool jar and dispenser.
        ml250Minus = findViewById(R.id.minus);
        ml500Minus = findViewById(R.id.minus_);
        litre1Minus = findViewById(R.id.minus__);
        normalJarMinusButton = findViewById(R.id.minus___);
        coolJarMinus = findViewById(R.id.minus____);
        dispenserMinus = findViewById(R.id.minus_____);
        ml250Plus = findViewById(R.id.plus);
        ml500Plus = findViewById(R.id.plus_);
        litre1Plus = findViewById(R.id.plus__);
        normalJarPlus = findViewById(R.id.plus___);
        coolJarPlus = findViewById(R.id.plus____);
        dispenserPlus = findViewById(R.id.plus_____);
        deliveryDateText = findViewById(R.id.date_deliver_now);
        deliveryDateText.setTypeface(typeface);
        payButton = findViewById(R.id.pay);

        // Opens a date picker at today. The dateSetListener field is read at click time, so the
        // assignment further down is already in place when this runs.
        deliveryDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(calendar.MONTH);
                int day = calendar.get(calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(in.dalvotec.www.dalvotec.Cart.this, android.R.style.Theme_Holo_Dialog_MinWidth, dateSetListener, year, month, day);
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(TRANSPARENT));
                // setMinDate takes the current instant in milliseconds, so today stays selectable
                // and earlier days are disabled.
                datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        // Formats the picked date as yyyy-MM-dd and applies a 13:00 cutoff. If the pick is today,
        // the brand is not the excluded one and the time is after 13:00, delivery moves to the
        // next day. dayString starts as 01, so a month-end rollover lands on the first of the next
        // month.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so the month is shifted to 1 to 12 before zero
                // padding.
                month = month + 1;

                // Default day used when only the month or year rolls over.
                String dayString = "01";
                String monthString = String.valueOf(month);
                if (monthString.length() == 1) {
                    monthString = "0" + monthString;
                }

                String daysString = String.valueOf(dayOfMonth);
                if (daysString.length() == 1) {
                    daysString = "0" + daysString;
                }

                // Only hours and minutes are compared. Formatting now as HH:mm and parsing it back
                // gives a time on the same base day as the parsed 13:00, so the date part cancels
                // out. Exactly 13:00 is not after 13:00 and keeps today.
                Date c = new Date();
                DateFormat df = new SimpleDateFormat("HH:mm");
                String selectedDate = (year + "-" + monthString + "-" + daysString);
                String todayDate = DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd"));
                // Always false for the excluded brand, so its same-day orders are never moved.
                boolean orderForToday = !brand_name.equals("Clear Spring") && selectedDate.equals(todayDate);

                // An order for today placed after 13:00 moves to the next day
                try {
                    // Months are grouped by length to find the last day: 31-day months, 30-day
                    // months, February by the leap rule, and December, whose last day also rolls
                    // the year.
                    switch (monthString) {
                        case "01":
                        case "03":
                        case "05":
                        case "07":
                        case "08":
                        case "10":
                            // Last day after the cutoff: the month goes up by one and the day
                            // stays at the default 01, so month 07 day 31 at 14:05 becomes 08-01.
                            if (orderForToday && daysString.equals("31") && df.parse(df.format(c)).after(df.parse("13:00"))) {
                                monthString = String.valueOf(month + 1);
                                if (monthString.length() == 1) {
                                    monthString = "0" + monthString;
                                }
                            } else if (orderForToday && df.parse(df.format(c)).after(df.parse("13:00"))) {
                                // Any other day after the cutoff: the day goes up by one and is
                                // padded, so 09 becomes 10 and 4 becomes 05.
                                dayString = String.valueOf(dayOfMonth + 1);
                                if (dayString.length() == 1) {
                                    dayString = "0" + dayString;
                                }
                            } else {
                                // No cutoff applies, so the picked day is kept.
                                dayString = daysString;
                            }
                            break;

                        case "04":
                        case "06":
                        case "09":
                        case "11":
                            // 30-day months roll over on day 30, so month 06 day 30 after 13:00
                            // becomes 07-01.
                            if (orderForToday && daysString.equals("30") && df.parse(df.format(c)).after(df.parse("13:00"))) {
                                monthString = String.valueOf(month + 1);
                                if (monthString.length() == 1) {
                                    monthString = "0" + monthString;
                                }
                            } else if (orderForToday && df.parse(df.format(c)).after(df.parse("13:00"))) {
                                dayString = String.valueOf(dayOfMonth + 1);
                                if (dayString.length() == 1) {
                                    dayString = "0" + dayString;
                                }
                            } else {
                                dayString = daysString;
                            }
                            break;

                        case "02":
                            // Gregorian leap rule: divisible by 4 but not by 100, or divisible by
                            // 400.
                            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                                // Leap February ends on day 29, which rolls over to 03-01.
                                if (orderForToday && daysString.equals("29") && df.parse(df.format(c)).after(df.parse("13:00"))) {
                                    monthString = String.valueOf(month + 1);
                                    if (monthString.length() == 1) {
                                        monthString = "0" + monthString;
                                    }
                                } else if (orderForToday && df.parse(df.format(c)).after(df.parse("13:00"))) {
                                    dayString = String.valueOf(dayOfMonth + 1);
                                    if (dayString.length() == 1) {
                                        dayString = "0" + dayString;
                                    }
                                } else {
                                    dayString = daysString;
                                }
                            } else {
                                // Common February ends on day 28, which likewise rolls over to
                                // 03-01.
                                if (orderForToday && daysString.equals("28") && df.parse(df.format(c)).after(df.parse("13:00"))) {
                                    monthString = String.valueOf(month + 1);
                                    if (monthString.length() == 1) {
                                        monthString = "0" + monthString;
                                    }
                                } else if (orderForToday && df.parse(df.format(c)).after(df.parse("13:00"))) {
                                    dayString = String.valueOf(dayOfMonth + 1);
                                    if (dayString.length() == 1) {
                                        dayString = "0" + dayString;
                                    }
                                } else {
                                    dayString = daysString;
                                }
                            }
                            break;

                        case "12":
                            // The last day of December rolls over to month 01, day 01 of the next
                            // year.
                            if (orderForToday && daysString.equals("31") && df.parse(df.format(c)).after(df.parse("13:00"))) {
                                year = year + 1;
                                monthString = "01";
                            } else if (orderForToday && df.parse(df.format(c)).after(df.parse("13:00"))) {
                                dayString = String.valueOf(dayOfMonth + 1);
                                if (dayString.length() == 1) {
                                    dayString = "0" + dayString;
                                }
                            } else {
                                dayString = daysString;
                            }
                            break;
                        default:
                            dayString = daysString;
                            break;
                    }
                } catch (ParseException e) {
                    dayString = daysString;
                    e.printStackTrace();
                }

                // Shown in the date view, which the confirm and payment-verify paths read back as
                // the delivery date.
                deliveryDateValue = year + "-" + monthString + "-" + dayString;
                deliveryDateText.setText(deliveryDateValue);
            }
        };

        // Getting data from cart data
        SharedPreferences sharedPreferences = Cart.this.getSharedPreferences("cart_data", Context.MODE_PRIVATE);
        // Missing keys default to empty text. An empty quantity leaves its row visible and makes
        // the integer parse in the price listener throw.
        ml250Qty = sharedPreferences.getString("ml250", "");
        ml500Qty = sharedPreferences.getString("ml500", "");
        litre1Qty = sharedPreferences.getString("litre1", "");
        normalJarQty = sharedPreferences.getString("normaljar", "");
        coolJarQty = sharedPreferences.getString("cool_jar", "");
        dispenserQty = sharedPreferences.getString("dispenser", "");
        orderType = sharedPreferences.getString("order_type", "");
        normalJarReturn = sharedPreferences.getString("normaljarreturn", "");
        coolJarReturn = sharedPreferences.getString("cool_jarreturn", "");
        normalJarSecurity = sharedPreferences.getString("normaljar_security", "");
        coolJarSecurity = sharedPreferences.getString("cooljar_security", "");
        sharedPreferences.getString("normal_jar_total_price", "");
        coolJarTotalPrice = sharedPreferences.getString("cool_jar_total_price", "");
        dispenserPrice = sharedPreferences.getString("dispenser_price", "");
        securityValue = sharedPreferences.getString("security", "");
        deliveryCharge = sharedPreferences.getString("dc", "");

        // A product row is hidden only when its saved quantity is exactly the text 0.
        if (ml250Qty.equals("0")) {
            ml250Layout.setVisibility(View.GONE);
        }

        if (ml500Qty.equals("0")) {
            ml500Layout.setVisibility(View.GONE);
        }

        if (litre1Qty.equals("0")) {
            litre1Layout.setVisibility(View.GONE);
        }

        if (normalJarQty.equals("0")) {
            normalJarLayout.setVisibility(View.GONE);
        }

        if (coolJarQty.equals("0")) {
            coolJarLayout.setVisibility(View.GONE);
        }

        if (dispenserQty.equals("0")) {
            dispenserLayout.setVisibility(View.GONE);
        }

        ml250QuantityText.setText(ml250Qty);
        ml500QuantityText.setText(ml500Qty);
        litre1QuantityText.setText(litre1Qty);
        normalJarQuantityText.setText(normalJarQty);
        coolJarQuantityText.setText(coolJarQty);
        dispenserQuantityText.setText(dispenserQty);


        // Only regular orders show the security deposit and the referral card. Other types show 0
        // security, and INVISIBLE keeps the card's space in the layout.
        if (orderType.equals("Regular Order")) {
            securityText.setText(securityValue);
            referralCodeCard.setVisibility(View.VISIBLE);
        } else {
            securityText.setText("0");
            referralCodeCard.setVisibility(View.INVISIBLE);
        }

        // Loads unit prices and builds the first line totals. Each *Total field first receives a
        // unit price and is then multiplied by the saved quantity. Regular prices supply the jars
        // and the dispenser; occasional prices supply the bottles and, for non-regular orders,
        // replace the jar prices. Example: a normal jar price of 40 with saved quantity 3 gives
        // normalJarTotal 120. The listener stays attached, so every change to the brand node runs
        // this again.
        database.child("Brand").child(brand_name).addValueEventListener(new ValueEventListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.hasChild("Price Regular Order")) {
                    // Each price read here is parsed as an integer just below, so it must be
                    // integer text.
                    String normalJarUnitPrice = DateUtils.childValue(dataSnapshot, "Price Regular Order", "normal jar");
                    String coolJarUnitPrice = DateUtils.childValue(dataSnapshot, "Price Regular Order", "cool jar");
                    String dispenserUnitPrice = DateUtils.childValue(dataSnapshot, "Price Regular Order", "dispenser");

                    Cart.this.normalJarTotal = Integer.parseInt(normalJarUnitPrice);
                    Cart.this.coolJarTotal = Integer.parseInt(coolJarUnitPrice);
                    Cart.this.dispenserTotal = Integer.parseInt(dispenserUnitPrice);

                    normalJarAmountText.setText("Rs. " + normalJarUnitPrice + ".00(Incl. All Taxes) Per Jar");
                    coolJarAmountText.setText("Rs. " + coolJarUnitPrice + ".00(Incl. All Taxes) Per Jar");
                    dispenserAmountText.setText("Rs. " + dispenserUnitPrice + ".00(Incl. All Taxes) Per Dispenser");
                }

                if (dataSnapshot.hasChild("Price Occasional Order")) {
                    String ml250UnitPrice = DateUtils.childValue(dataSnapshot, "Price Occasional Order", "250 ml");
                    String ml500UnitPrice = DateUtils.childValue(dataSnapshot, "Price Occasional Order", "500 ml");
                    String litre1UnitPrice = DateUtils.childValue(dataSnapshot, "Price Occasional Order", "1 litre");

                    Cart.this.ml250Total = Integer.parseInt(ml250UnitPrice);
                    Cart.this.ml500Total = Integer.parseInt(ml500UnitPrice);
                    Cart.this.litre1Total = Integer.parseInt(litre1UnitPrice);
                    // Occasional jar prices replace the regular ones for every non-regular order
                    // type.
                    if (!orderType.equals("Regular Order")) {
                        String normalJarUnitPrice = DateUtils.childValue(dataSnapshot, "Price Occasional Order", "normal jar");
                        String coolJarUnitPrice = DateUtils.childValue(dataSnapshot, "Price Occasional Order", "cool jar");
                        Cart.this.normalJarTotal = Integer.parseInt(normalJarUnitPrice);
                        Cart.this.coolJarTotal = Integer.parseInt(coolJarUnitPrice);
                        normalJarAmountText.setText("Rs. " + normalJarUnitPrice + ".00(Incl. All Taxes) Per Jar");
                        coolJarAmountText.setText("Rs. " + coolJarUnitPrice + ".00(Incl. All Taxes) Per Jar");
                    }

                    ml250AmountText.setText("Rs. " + ml250UnitPrice + ".00(Incl. All Taxes) Per Case");
                    ml500AmountText.setText("Rs. " + ml500UnitPrice + ".00(Incl. All Taxes) Per Case");
                    litre1AmountText.setText("Rs. " + litre1UnitPrice + ".00(Incl. All Taxes) Per Case");
                }

                // Quantities are parsed from the saved strings, not from the views. The security
                // value must parse even for non-regular orders.
                ml250Quantity = Integer.parseInt(ml250Qty);
                ml500Quantity = Integer.parseInt(ml500Qty);
                litre1Quantity = Integer.parseInt(litre1Qty);
                normalJarQuantity = Integer.parseInt(normalJarQty);
                coolJarQuantity = Integer.parseInt(coolJarQty);
                dispenserQuantity = Integer.parseInt(dispenserQty);
                securityAmount = Integer.parseInt(securityValue);
                Integer.parseInt(deliveryChargeText);

                // Turns each unit price into a line total, so a price of 60 for 2 cases gives 120.
                ml250Total = ml250Total * ml250Quantity;
                ml500Total = ml500Total * ml500Quantity;
                litre1Total = litre1Total * litre1Quantity;
                normalJarTotal = normalJarTotal * normalJarQuantity;
                coolJarTotal = coolJarTotal * coolJarQuantity;
                dispenserTotal = dispenserTotal * dispenserQuantity;

                ml250RupeeText.setText("" + ml250Total);
                ml500RupeeText.setText("" + ml500Total);
                litre1RupeeText.setText("" + litre1Total);
                normalJarRupee.setText("" + normalJarTotal);
                coolJarRupee.setText("" + coolJarTotal);
                dispenserRupee.setText("" + dispenserTotal);

                // The stored delivery charge applies only to a regular order of exactly one normal
                // jar; in every other case the delivery view keeps its current text.
                if (orderType.equals("Regular Order") && normalJarQty.equals("1")) {
                    deliveryChargeText = deliveryCharge;
                    deliveryChargesText.setText(deliveryChargeText);
                }


                // The regular grand total adds security and the delivery view's integer; the
                // trailing + 0 changes nothing.
                if (orderType.equals("Regular Order")) {
                    grandTotalAmount = ml250Total + ml500Total + litre1Total + normalJarTotal + coolJarTotal + dispenserTotal + securityAmount + Integer.parseInt(deliveryChargesText.getText().toString()) + 0;
                } else {
                    grandTotalAmount = ml250Total + ml500Total + litre1Total + normalJarTotal + coolJarTotal + dispenserTotal;
                }

                // Unlike updateTotals, the item total views here show only the six line totals,
                // without security or delivery.
                itemTotalAmount = ml250Total + ml500Total + litre1Total + normalJarTotal + coolJarTotal + dispenserTotal;
                itemTotalText.setText("" + itemTotalAmount);
                itemTotalText2.setText("" + itemTotalAmount);
                grandTotalText.setText("" + grandTotalAmount);

            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        // Minus for 250 ml. The count never drops below 0, and the line total is reduced by one
        // unit price only when it is at least that price. With price 60, a total of 120 becomes
        // 60, and a total of 30 is left unchanged.
        ml250Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ml250Quantity > 0) {
                    ml250Quantity--;
                }
                ml250QuantityText.setText(ml250Quantity + "");
                if (ml250Total >= ml250UnitPrice) {
                    ml250Total = ml250Total - ml250UnitPrice;
                }
                updateTotals(Cart.this);
            }
        });

        // Opens the referral-code sheet. It wires the close icon, prepares the list, and requests
        // the codes for the user's mobile number with Volley. The response listener receives the
        // list, progress bar, recycler, adapter and empty-state layout, and the error listener
        // receives this activity.
        applyReferralText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView cross = referralDialog.findViewById(R.id.cross);
                cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        referralDialog.dismiss();
                        referralDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    }
                });

                RecyclerView recyclerView = (RecyclerView) referralDialog.findViewById(R.id.recyclerView);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(Cart.this, RecyclerView.VERTICAL, false));
                LinearLayout not_order_layout = (LinearLayout) referralDialog.findViewById(R.id.not_order);

                ProgressBar progressBar = referralDialog.findViewById(R.id.progressBar);

                SharedPreferences getShared = Cart.this.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
                // The +91 country prefix is stripped so the query carries the bare number.
                String mob = getShared.getString("mobNo", "").replace("+91", "");

                String referral_code_url = "https://shop.example/water_order/referral_code_list.php?mobile=" + mob;

                progressBar.setVisibility(View.VISIBLE);

                // A new empty list and adapter are made on every tap, so results from an earlier
                // tap are not reused.
                ArrayList pendingOrderList = new ArrayList<>();
                CouponListAdapter listAdapter = new CouponListAdapter(Cart.this, pendingOrderList);

                if (pendingOrderList.size() > 0) {
                    pendingOrderList.clear();
                    listAdapter.notifyDataSetChanged();
                }
                StringRequest request = new StringRequest(referral_code_url,
                        new ReferralCodeResponseListener(pendingOrderList, progressBar, recyclerView, listAdapter, not_order_layout),
                        new ReferralCodeErrorListener(Cart.this));

                // A new Volley request queue is created on each tap.
                Volley.newRequestQueue(Cart.this).add(request);

                // Size, background, animation and gravity are set after show, making the sheet
                // full width with a transparent background and anchored to the bottom.
                referralDialog.show();
                referralDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                referralDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                referralDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                referralDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
        });


        // Plus for 250 ml: one more case adds one unit price to the line total, then every total
        // view is refreshed.
        ml250Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ml250Quantity++;
                ml250QuantityText.setText(ml250Quantity + "");
                ml250Total = ml250Total + ml250UnitPrice;
                updateTotals(Cart.this);

            }
        });

        // Minus for 500 ml, with the same floor at 0 and the same guard on the line total as the
        // 250 ml minus.
        ml500Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ml500Quantity > 0) {
                    ml500Quantity--;
                }
                ml500QuantityText.setText(ml500Quantity + "");
                if (ml500Total >= ml500UnitPrice) {
                    ml500Total = ml500Total - ml500UnitPrice;
                }
                updateTotals(Cart.this);
            }
        });

        // Plus for 500 ml: the count and line total grow by one case and one unit price.
        ml500Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ml500Quantity++;
                ml500QuantityText.setText(ml500Quantity + "");
                ml500Total = ml500Total + ml500UnitPrice;
                updateTotals(Cart.this);

            }
        });

        // Minus for 1 litre: the count stays at 0 or above, and the total is reduced only while at
        // least one unit price remains.
        litre1Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (litre1Quantity > 0) {
                    litre1Quantity--;
                }
                litre1QuantityText.setText(litre1Quantity + "");
                if (litre1Total >= litre1UnitPrice) {
                    litre1Total = litre1Total - litre1UnitPrice;
                }
                updateTotals(Cart.this);
            }
        });

        // Plus for 1 litre, adding one unit price per tap before the totals are refreshed.
        litre1Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                litre1Quantity++;
                litre1QuantityText.setText(litre1Quantity + "");
                litre1Total = litre1Total + litre1UnitPrice;
                updateTotals(Cart.this);

            }
        });

        // Jar and dispenser steppers are locked for regular orders and only show a toast. Other
        // orders follow the same floor and guard rules as the bottle steppers.
        normalJarMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType.equals("Regular Order")) {
                    Toast.makeText(Cart.this, "Regular orders can't be changed once added to the cart", Toast.LENGTH_SHORT).show();
                } else {
                    if (normalJarQuantity > 0) {
                        normalJarQuantity--;
                    }
                    normalJarQuantityText.setText(normalJarQuantity + "");
                    if (normalJarTotal >= normalJarUnitPrice) {
                        normalJarTotal = normalJarTotal - normalJarUnitPrice;
                    }
                    updateTotals(Cart.this);
                }
            }
        });


        // Plus for normal jars, blocked for regular orders; otherwise one jar and one unit price
        // are added.
        normalJarPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType.equals("Regular Order")) {
                    Toast.makeText(Cart.this, "Regular orders can't be changed once added to the cart", Toast.LENGTH_SHORT).show();
                } else {
                    normalJarQuantity++;
                    normalJarQuantityText.setText(normalJarQuantity + "");
                    normalJarTotal = normalJarTotal + normalJarUnitPrice;
                    updateTotals(Cart.this);
                }

            }
        });

        // Minus for cool jars, blocked for regular orders, keeping the count at 0 or above.
        coolJarMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType.equals("Regular Order")) {
                    Toast.makeText(Cart.this, "Regular orders can't be changed once added to the cart", Toast.LENGTH_SHORT).show();
                } else {
                    if (coolJarQuantity > 0) {
                        coolJarQuantity--;
                    }
                    coolJarQuantityText.setText(coolJarQuantity + "");
                    if (coolJarTotal >= coolJarUnitPrice) {
                        coolJarTotal = coolJarTotal - coolJarUnitPrice;
                    }
                    updateTotals(Cart.this);
                }
            }
        });

        // Plus for cool jars, blocked for regular orders.
        coolJarPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType.equals("Regular Order")) {
                    Toast.makeText(Cart.this, "Regular orders can't be changed once added to the cart", Toast.LENGTH_SHORT).show();
                } else {
                    coolJarQuantity++;
                    coolJarQuantityText.setText(coolJarQuantity + "");
                    coolJarTotal = coolJarTotal + coolJarUnitPrice;
                    updateTotals(Cart.this);
                }

            }
        });

        // Minus for dispensers, blocked for regular orders. Its step comes from the regular price
        // group loaded in onStart.
        dispenserMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType.equals("Regular Order")) {
                    Toast.makeText(Cart.this, "Regular orders can't be changed once added to the cart", Toast.LENGTH_SHORT).show();
                } else {
                    if (dispenserQuantity > 0) {
                        dispenserQuantity--;
                    }
                    dispenserQuantityText.setText(dispenserQuantity + "");
                    if (dispenserTotal >= dispenserUnitPrice) {
                        dispenserTotal = dispenserTotal - dispenserUnitPrice;
                    }
                    updateTotals(Cart.this);

                }

            }
        });

        // Plus for dispensers, blocked for regular orders; each tap adds one dispenser unit price.
        dispenserPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderType.equals("Regular Order")) {
                    Toast.makeText(Cart.this, "Regular orders can't be changed once added to the cart", Toast.LENGTH_SHORT).show();
                } else {
                    dispenserQuantity++;
                    dispenserQuantityText.setText(dispenserQuantity + "");
                    dispenserTotal = dispenserTotal + dispenserUnitPrice;
                    updateTotals(Cart.this);
                }

            }
        });

        // Pay taps go to CartPayClickListener with this activity; onStart and the cancel and retry
        // dialog listeners turn the button back on.
        payButton.setOnClickListener(new CartPayClickListener(Cart.this));

    }

    /**
     * Called by the gateway after checkout with the order id. Payment details are fetched again
     * from the server, and the payment counts only when the first entry's status is exactly
     * SUCCESS. A null, empty or other result shows a retry toast and stops. On success a
     * background task chosen by order type writes the order, using the delivery date and total as
     * currently shown.
     */
    @Override
    public final void onPaymentVerify(String orderId) {
        Log.e("order_type", "123 " + orderType);
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        CashfreeClientFactory.getClient().create(CashfreeApi.class).getPaymentDetails(orderId).enqueue(new retrofit2.Callback<List<PaymentDetails>>() {
            @Override
            public final void onFailure(retrofit2.Call<List<PaymentDetails>> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("onFailure", new StringBuilder("").append(call).append(" ").append(t).toString());
            }

            @Override
            public final void onResponse(retrofit2.Call<List<PaymentDetails>> call, retrofit2.Response<List<PaymentDetails>> response) {
                progressDialog.dismiss();
                // body() is null for an unsuccessful HTTP response, which falls into the failure
                // toast below.
                List<PaymentDetails> paymentDetails = response.body();
                int cfPaymentId;
                if (paymentDetails != null && !paymentDetails.isEmpty() && "SUCCESS".equals(paymentDetails.get(0).getPayment_status())) {
                    cfPaymentId = paymentDetails.get(0).getCf_payment_id();
                    Toast.makeText(Cart.this, "Payment Success", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Cart.this, "Unable to verify payment. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }

                // Regular orders send jar, return and dispenser quantities. An order type other
                // than these two strings writes nothing after the success toast.
                if (orderType.equals("Regular Order")) {
                    Cart.this.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
                    String currentDateTime = DateUtils.formatNow(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"));
                    String name = Cart.this.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("name", "");
                    String brand = Cart.this.getSharedPreferences("order_data", Context.MODE_PRIVATE).getString("brand_name", "");
                    // The gateway's numeric payment id is sent as text.
                    String paymentId = String.valueOf(cfPaymentId);
                    String deliveryDate = deliveryDateText.getText().toString();
                    String totalAmount = grandTotalText.getText().toString();

                    // This dialog is not closed by outside touches and is handed to the task;
                    // nothing in this method dismisses it.
                    ProgressDialog dialog = new ProgressDialog(Cart.this, R.style.MyAlertDialogStyle);
                    dialog.setMessage("Loading...Please wait");
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    // Each order write runs on its own new single-thread executor, off the main
                    // thread.
                    Executors.newSingleThreadExecutor().execute(new RegularOrderUpdateTask(Cart.this, orderId, paymentId, dialog,
                            normalJarQty, coolJarQty, normalJarReturn, coolJarReturn, dispenserQty, address, orderType,
                            currentDateTime, deliveryDate, brand, totalAmount, name));
                }
                // Occasional orders send bottle and jar quantities instead of returns and the
                // dispenser.
                if (orderType.equals("Occasional Order")) {
                    Cart.this.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
                    String currentDateTime = DateUtils.formatNow(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"));
                    String name = Cart.this.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("name", "");
                    String brand = Cart.this.getSharedPreferences("order_data", Context.MODE_PRIVATE).getString("brand_name", "");
                    String paymentId = String.valueOf(cfPaymentId);
                    String deliveryDate = deliveryDateText.getText().toString();
                    String totalAmount = grandTotalText.getText().toString();

                    ProgressDialog dialog = new ProgressDialog(Cart.this, R.style.MyAlertDialogStyle);
                    dialog.setMessage("Loading...Please wait");
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    Executors.newSingleThreadExecutor().execute(new OccasionalOrderUpdateTask(Cart.this, orderId, paymentId, dialog,
                            ml250Qty, ml500Qty, litre1Qty, normalJarQty, coolJarQty, address, orderType,
                            currentDateTime, deliveryDate, brand, totalAmount, name));
                }
            }
        });
    }

    /**
     * Shows a blocking dialog and starts RegularOrderWithPaymentTask on a new single-thread
     * executor with every order field, the dialog and the COD value; this method never dismisses
     * the dialog. The task receives the two security values before the three prices, which is not
     * the order of this method's parameters, so callers must match the parameter names here.
     */
    public final void submitRegularOrderWithPayment(String orderNumber, String name, String mobNo, String currentDateTime,
            String address, String normalJarQty, String zipcode, String deliveryDate, String latitude, String longitude,
            String brand, String normalJarReturn, String coolJarQty, String coolJarReturn, String dispenserQty,
            String totalAmount, String normalJarPrice, String coolJarTotalPrice, String dispenserPrice,
            String normalJarSecurity, String coolJarSecurity, String deliveryCharge, String showBrand, String codOption) {
        ProgressDialog dialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        dialog.setMessage("Loading...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Executors.newSingleThreadExecutor().execute(new RegularOrderWithPaymentTask(this, orderNumber, name, mobNo,
                currentDateTime, address, normalJarQty, zipcode, deliveryDate, latitude, longitude, brand,
                normalJarReturn, coolJarQty, coolJarReturn, dispenserQty, totalAmount, normalJarSecurity,
                coolJarSecurity, normalJarPrice, coolJarTotalPrice, dispenserPrice, deliveryCharge, showBrand, dialog,
                codOption));
    }

    /**
     * Same as the payment variant, without the COD value, but starts RegularOrderTask. The confirm
     * listeners choose it when the displayed total is exactly 0.
     */
    public final void submitRegularOrder(String orderNumber, String name, String mobNo, String currentDateTime,
            String address, String normalJarQty, String zipcode, String deliveryDate, String latitude, String longitude,
            String brand, String normalJarReturn, String coolJarQty, String coolJarReturn, String dispenserQty,
            String totalAmount, String normalJarPrice, String coolJarTotalPrice, String dispenserPrice,
            String normalJarSecurity, String coolJarSecurity, String deliveryCharge, String showBrand) {
        ProgressDialog dialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        dialog.setMessage("Loading...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Executors.newSingleThreadExecutor().execute(new RegularOrderTask(this, orderNumber, name, mobNo,
                currentDateTime, address, normalJarQty, zipcode, deliveryDate, latitude, longitude, brand,
                normalJarReturn, coolJarQty, coolJarReturn, dispenserQty, totalAmount, normalJarSecurity,
                coolJarSecurity, normalJarPrice, coolJarTotalPrice, dispenserPrice, deliveryCharge, showBrand, dialog));
    }

    /**
     * Only delegates; no request code is handled here.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only delegates; updateTotals and the toolbar up arrow both close the screen through this
     * method.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The toolbar up arrow acts like the back button; other items get the default handling.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * Logs the gateway's description and code and shows the description in a toast; no retry is
     * started here.
     */
    @Override
    public final void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderId) {
        Log.e("cfErrorResponse", cfErrorResponse.getDescription() + cfErrorResponse.getCode());
        Toast.makeText(this, "Payment Failed" + cfErrorResponse.getDescription(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Detaches the listener added in onStart and clears the field, so a later onStart leaves
     * exactly one listener attached.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (brandListener != null) {
            brandRef.removeEventListener(brandListener);
            brandListener = null;
        }
    }

    /**
     * Runs on every start. It draws a new order number, turns pay back on, and attaches the
     * listener that sets the stepper unit prices.
     */
    @Override
    public final void onStart() {
        super.onStart();

        // Ten-digit order number whose first digit is never zero
        Random random = new Random();
        // Ten random digits; the first is drawn from 1 to 9, and each of the rest from 0 to 9.
        char[] digits = new char[10];
        digits[0] = (char) (random.nextInt(9) + '1');
        for (int i = 1; i < 10; i++) {
            digits[i] = (char) (random.nextInt(10) + '0');
        }
        // Ten digits can exceed the int range, hence the long. Since the first digit is not zero,
        // the round trip returns the same ten-character string.
        orderNumber = Long.toString(Long.parseLong(new String(digits)));
        payButton.setEnabled(true);

        String brand_name = getSharedPreferences("order_data", Context.MODE_PRIVATE).getString("brand_name", "");
        brandRef = database.child("Brand").child(brand_name);
        brandListener = brandRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Occasional prices set the steps for the bottles and both jar types, even for
                // regular orders.
                if (dataSnapshot.exists() && dataSnapshot.hasChild("Price Occasional Order")) {
                    String normalJarPrice = DateUtils.childValue(dataSnapshot, "Price Occasional Order", "normal jar");
                    String coolJarPrice = DateUtils.childValue(dataSnapshot, "Price Occasional Order", "cool jar");
                    String ml250Price = DateUtils.childValue(dataSnapshot, "Price Occasional Order", "250 ml");
                    String ml500Price = DateUtils.childValue(dataSnapshot, "Price Occasional Order", "500 ml");
                    String litre1Price = DateUtils.childValue(dataSnapshot, "Price Occasional Order", "1 litre");
                    normalJarUnitPrice = Integer.parseInt(normalJarPrice);
                    coolJarUnitPrice = Integer.parseInt(coolJarPrice);
                    ml250UnitPrice = Integer.parseInt(ml250Price);
                    ml500UnitPrice = Integer.parseInt(ml500Price);
                    litre1UnitPrice = Integer.parseInt(litre1Price);
                }
                if (dataSnapshot.hasChild("Minimum Order Quantity")) {
                    String minimumQuantity = DateUtils.childValue(dataSnapshot, "Minimum Order Quantity", "qty");
                    Integer.parseInt(minimumQuantity);
                }
                // The dispenser step always comes from the regular price group.
                if (dataSnapshot.hasChild("Price Regular Order")) {
                    String dispenserPrice = DateUtils.childValue(dataSnapshot, "Price Regular Order", "dispenser");
                    dispenserUnitPrice = Integer.parseInt(dispenserPrice);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Shows a blocking dialog and starts OccasionalOrderTask with the bottle and jar quantities,
     * the COD value and the dialog on a new single-thread executor; the dialog is not dismissed
     * here.
     */
    public final void submitOccasionalOrder(String orderNumber, String name, String mobNo, String currentDateTime,
            String address, String zipcode, String deliveryDate, String latitude, String longitude, String brand,
            String ml250Qty, String ml500Qty, String litre1Qty, String normalJarQty, String coolJarQty,
            String totalAmount, String showBrand, String codOption) {
        ProgressDialog dialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        dialog.setMessage("Loading...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Executors.newSingleThreadExecutor().execute(new OccasionalOrderTask(this, orderNumber, name, mobNo,
                currentDateTime, address, zipcode, deliveryDate, latitude, longitude, brand, ml250Qty, ml500Qty,
                litre1Qty, normalJarQty, coolJarQty, totalAmount, showBrand, codOption, dialog));
    }
}
