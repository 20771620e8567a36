/*
 * Shows the food cart held in the local database, works out item total, tax, discount and delivery
 * charge into a grand total, and places the order. onCreate fills the list from DatabaseHelper and
 * wires up the coupon sheet and the pay button. onStart attaches a live delivery-charge listener,
 * loads the default address into the views and the "address" preferences, and decides whether the
 * restaurant is closed from its opening and closing times. The total fields are TextViews that
 * also hold state: the update methods parse their text back as numbers, so they must contain plain
 * integers. Paying first checks the mobile number against a blocked list, then submitOrder sends
 * the cart rows and saved address to PlaceOrderTask on a background thread.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.dalvotec.www.dalvotec.Database.DatabaseHelper;
import in.dalvotec.www.dalvotec.Model.FoodCartAdapter;
import in.dalvotec.www.dalvotec.Model.FoodCartList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.coupon.CouponListAdapter;

public class FoodCart extends AppCompatActivity {

    /**
     * Shared helper; submitOrder is static and reaches the database through this field of the
     * activity it is passed.
     */
    public final DatabaseHelper databaseHelper = new DatabaseHelper(FoodCart.this);

    public DatabaseReference databaseRef;

    /**
     * Raw list of FoodCartList rows, filled once in onCreate; the adapter wraps this same list, so
     * rows added before setAdapter are shown.
     */
    public ArrayList cartItems = new ArrayList();
    public RecyclerView recyclerView;
    public FoodCartAdapter cartAdapter;
    /**
     * These views store amounts as text; updateTax, updateTaxAfterDiscount and updateGrandTotals
     * read them back with parseInt or parseDouble, so a non-numeric value throws
     * NumberFormatException.
     */
    public TextView itemTotalText, grandTotalText, grandTotalText2, taxText, addressText, categoryText, ordersAboveText, specialText;
    public TextView discountText, deliveryChargesText;
    public LinearLayout payLayout, applyLayout;
    public LinearLayout ordersAboveLayout, lateNightLayout;
    public NestedScrollView scrollView;
    public ProgressBar progressBar;

    /**
     * Both come from the launching intent's "amount" and "visible" extras; minimumAmount is parsed
     * as an int at checkout when visibleFlag is "on".
     */
    public String minimumAmount, visibleFlag;

    /**
     * Blocks checkout when true. onStart's pincode query sets it when the restaurant has no entry
     * for the saved zipcode or the current time is outside its hours; within this class it is only
     * ever set to true.
     */
    public boolean restaurantClosed = false;

    public CollapsingToolbarLayout collapsingToolbar;

    /**
     * Built once in onCreate and reused on every tap of the apply layout, which reloads its coupon
     * list each time.
     */
    public Dialog couponDialog;

    /**
     * Kept so onStop can detach the same listener that onStart attached; a Firebase value listener
     * stays active until it is removed.
     */
    private DatabaseReference deliveryChargesRef;
    private ValueEventListener deliveryChargesListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        couponDialog = new Dialog(this);
        couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        couponDialog.setContentView(R.layout.alert_restaurant_coupon_list);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_cart);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        collapsingToolbar = findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor("#000000"));
        collapsingToolbar.setContentScrim(getDrawable(R.color.white));
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedAppBar);
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#000000"));
        collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor("#000000"));

        Typeface myfont= ResourcesCompat.getFont(FoodCart.this,R.font.roboto_medium);
        collapsingToolbar.setCollapsedTitleTypeface(myfont);
        collapsingToolbar.setExpandedTitleTypeface(myfont);

        specialText = findViewById(R.id.spe);
        progressBar = findViewById(R.id.progressBar);
        scrollView = findViewById(R.id.nested_scroll_view);
        FirebaseDatabase.getInstance().getReference().child("Food Cart");
        databaseRef = FirebaseDatabase.getInstance().getReference();
        FirebaseDatabase.getInstance().getReference().child("Food Cart Flag");

        ordersAboveLayout = findViewById(R.id.orders_above);
        ordersAboveText = findViewById(R.id.orders_above_text);
        minimumAmount = getIntent().getStringExtra("amount");
        visibleFlag = getIntent().getStringExtra("visible");
        discountText = findViewById(R.id.discount);

        // "on" shows the minimum-order banner and enforces the minimum at checkout, and "off"
        // hides it; any other value leaves the layout's own visibility.
        if (visibleFlag.equals("on")){
            ordersAboveLayout.setVisibility(View.VISIBLE);
            ordersAboveText.setText("Due to heavy order, we are only accepting orders above ₹"+minimumAmount);
        }else if (visibleFlag.equals("off")){
            ordersAboveLayout.setVisibility(View.GONE);
            ordersAboveText.setText("Due to heavy order, we are only accepting orders above ₹"+minimumAmount);
        }
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FoodCart.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter wraps cartItems while it is still empty; it is attached only after the
        // cursor loop below fills the list.
        cartAdapter = new FoodCartAdapter(cartItems, FoodCart.this);

        itemTotalText = findViewById(R.id.item_total);
        grandTotalText = findViewById(R.id.grand_total);
        grandTotalText2 = findViewById(R.id.grand_total2);
        taxText = findViewById(R.id.tax);
        addressText = findViewById(R.id.address);
        categoryText = findViewById(R.id.category);
        deliveryChargesText = findViewById(R.id.delivery_charges);
        payLayout = findViewById(R.id.pay);
        applyLayout = findViewById(R.id.apply);
        lateNightLayout = findViewById(R.id.late_night_delivery_charges_layout);

        // Formatting the current time to "HH:mm" and parsing it back puts it on the same base day
        // as the parsed "22:00", so only clock times are compared: 22:30 shows the late-night
        // charges row, while 22:00 itself and 09:00 do not.
        Date time = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String curTime = simpleDateFormat.format(time);
        Date nineteenThirty = null;
        try {
            Date date1 = simpleDateFormat.parse(curTime);
            nineteenThirty = simpleDateFormat.parse("22:00");

            if (date1.after(nineteenThirty)) {
                lateNightLayout.setVisibility(View.VISIBLE);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        ImageView backImage = findViewById(R.id.back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close handler is reattached on every tap, replacing the previous one on the
                // same view.
                ImageView crossImage = couponDialog.findViewById(R.id.cross);
                crossImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        couponDialog.dismiss();
                        couponDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    }
                });

                RecyclerView recyclerView = couponDialog.findViewById(R.id.recyclerView);
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager manager = new LinearLayoutManager(FoodCart.this);
                recyclerView.setLayoutManager(manager);

                LinearLayout notOrderLayout = couponDialog.findViewById(R.id.not_order);
                ProgressBar progressBar = couponDialog.findViewById(R.id.progressBar);

                // Coupons are requested per restaurant. Each tap builds a fresh list and adapter
                // and sends a new request, whose listener gets the list, progress bar, recycler
                // and empty-state layout to update.
                String resId = databaseHelper.checkResId();
                String url = "https://shop.example/restaurant/getCouponCode.php?res_id=" + resId;
                progressBar.setVisibility(View.VISIBLE);
                ArrayList couponItems = new ArrayList();
                CouponListAdapter couponListAdapter = new CouponListAdapter(FoodCart.this, couponItems);
                if (couponItems.size()>0){
                    couponItems.clear();
                    couponListAdapter.notifyDataSetChanged();
                }
                StringRequest request = new StringRequest(url, new CouponResponseListener(couponItems,progressBar,recyclerView,couponListAdapter,notOrderLayout), new CouponErrorListener(FoodCart.this));
                Volley.newRequestQueue(FoodCart.this).add(request);

                couponDialog.show();
                // Sizing and placement are applied to the shown window: full width, content
                // height, transparent background, anchored to the bottom.
                couponDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                couponDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                couponDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                couponDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
        });

        // Each row maps columns 0 to 9 into a FoodCartList in constructor order; the list is
        // complete before setAdapter attaches it.
        Cursor cursor = new DatabaseHelper(FoodCart.this).readAllDataFood();
        while (cursor.moveToNext()) {
            FoodCartList foodCartList = new FoodCartList(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7),
                    cursor.getString(8), cursor.getString(9));
            cartItems.add(foodCartList);
        }
        recyclerView.setAdapter(cartAdapter);

        String resId = databaseHelper.checkResId();

        // Restaurant nodes are keyed by "R" plus the local restaurant id, so id 12 reads
        // Restaurant/R12. This listener stays attached; onStop does not remove it.
        String mChild = "R" + resId;
        DatabaseReference ref = databaseRef.child("Restaurant").child(mChild);
        ref.addValueEventListener(new RestaurantDataListener(FoodCart.this));

        // The stored item total seeds itemTotalText, which updateTax then reads, so tax must be
        // computed after this text is set.
        String amount = databaseHelper.getTotalAmountFood();
        itemTotalText.setText(amount);
        updateTax();

        payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed status overrides every other check. It is set asynchronously in onStart,
                // so a tap before that query returns is not blocked by it.
                if (restaurantClosed) {
                    Toast.makeText(FoodCart.this, "Sorry! This Restaurant is closed now, you can order from here later", Toast.LENGTH_LONG).show();
                } else {
                    if (visibleFlag.equals("on")) {
                        // Integer comparison of the displayed item total: a total of 180 against a
                        // minimum of "200" shows the toast and stops, while 200 goes ahead.
                        if (Integer.parseInt(itemTotalText.getText().toString()) < Integer.parseInt(minimumAmount)) {
                            Toast.makeText(FoodCart.this, "Due to heavy order, we are only accepting orders above ₹" + minimumAmount, Toast.LENGTH_SHORT).show();
                        }else {
                            final ProgressDialog progress = new ProgressDialog(FoodCart.this, R.style.MyAlertDialogStyle);
                            progress.setMessage("Loading...Please wait");
                            progress.show();
                            progress.setCanceledOnTouchOutside(false);

                            // The stored number loses its "+91" prefix, and each entry's mob value
                            // is compared against these bare digits.
                            String mobNo = getSharedPreferences("userInfoMobNo", MODE_PRIVATE).getString("mobNo", "");
                            final String mobile = mobNo.replace("+91", "");
                            String url = "https://shop.example/blocked_number_food_grocery.php?mobile=" + mobile;

                            Response.Listener<String> responseListener = new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);

                                        // Counts entries whose mob equals this number; any match
                                        // sends the order with blocked "yes", and no match sends
                                        // "no".
                                        int count = 0;
                                        for (int i=0; i<jsonArray.length(); i++){
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            String mob = object.getString("mob");
                                            if (mobile.equals(mob)){
                                                count++;
                                            }
                                        }

                                        String blocked = "no";
                                        if (count == 0) {
                                            blocked = "no";
                                        } else {
                                           blocked = "yes";
                                        }
                                        submitOrder(FoodCart.this, progress, blocked);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        submitOrder(FoodCart.this, progress, "no");
                                    }
                                }
                            };
                            Response.ErrorListener errorListener = new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    submitOrder(FoodCart.this, progress, "no");
                                }
                            };
                            StringRequest request = new StringRequest(url, responseListener, errorListener);
                            Volley.newRequestQueue(FoodCart.this).add(request);
                        }
                    } else {
                        // Same blocked-number check as above, without the minimum-order gate.
                        final ProgressDialog progress = new ProgressDialog(FoodCart.this, R.style.MyAlertDialogStyle);
                        progress.setMessage("Loading...Please wait");
                        progress.show();
                        progress.setCanceledOnTouchOutside(false);

                        String mobNo = getSharedPreferences("userInfoMobNo", MODE_PRIVATE).getString("mobNo", "");
                        final String mobile = mobNo.replace("+91", "");
                        String url = "https://shop.example/blocked_number_food_grocery.php?mobile=" + mobile;

                        Response.Listener<String> responseListener = new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONArray jsonArray = new JSONArray(response);

                                    int count = 0;
                                    for (int i=0; i<jsonArray.length(); i++){
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String mob = object.getString("mob");
                                        if (mobile.equals(mob)){
                                            count++;
                                        }
                                    }

                                    String blocked = "no";
                                    if (count == 0) {
                                        blocked = "no";
                                    } else {
                                        blocked = "yes";
                                    }
                                    submitOrder(FoodCart.this, progress, blocked);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    submitOrder(FoodCart.this, progress, "no");
                                }
                            }
                        };
                        Response.ErrorListener errorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                submitOrder(FoodCart.this, progress, "no");
                            }
                        };
                        StringRequest request = new StringRequest(url, responseListener, errorListener);
                        Volley.newRequestQueue(FoodCart.this).add(request);
                    }
                }
            }
        });

    }

    /**
     * Gathers user, restaurant and saved-address values from preferences and the helper,
     * serialises every cart row into a JSON array, and hands it all to PlaceOrderTask on a new
     * single-thread executor so the upload runs off the main thread. An empty cart instead
     * dismisses the progress dialog here, since no task receives it, and shows a generic error.
     */
    public static void submitOrder(final FoodCart foodCart, final ProgressDialog progress, String blocked) {
        String mobNo = foodCart.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
        String name = foodCart.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("name", "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date());
        // Preferences that are missing fall back to empty strings, which are passed on unchanged.
        String prefOrderNum = foodCart.getSharedPreferences("food_order_number", Context.MODE_PRIVATE).getString("value", "");
        String refId = foodCart.databaseHelper.checkResId();
        // Latitude, longitude and address are the values onStart copied from the default Firebase
        // address.
        String prefAddress = foodCart.getSharedPreferences("address", Context.MODE_PRIVATE).getString("latitude", "");
        String prefAddress1 = foodCart.getSharedPreferences("address", Context.MODE_PRIVATE).getString("longitude", "");
        String prefAddress2 = foodCart.getSharedPreferences("address", Context.MODE_PRIVATE).getString("address", "");
        JSONArray jsonArray = new JSONArray();

        Cursor cursor = foodCart.databaseHelper.getAllDataCartToWebserverFood();
        cursor.moveToFirst();

        // Column 1 is skipped and the other columns map to the keys below. A row that fails to
        // serialise is still added, holding only the keys set before the failure.
        if (cursor.moveToFirst()) {
            do {
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("item_id", cursor.getInt(0));
                    jsonData.put("order_number", cursor.getString(2));
                    jsonData.put("name", cursor.getString(3));
                    jsonData.put("quantity", cursor.getInt(4));
                    jsonData.put("price", cursor.getInt(5));
                    jsonData.put("total", cursor.getInt(6));
                    jsonData.put("category", cursor.getString(7));
                    jsonData.put("mobile", cursor.getString(8));
                    jsonData.put("date_time", cursor.getString(9));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonData);
            } while (cursor.moveToNext());
            String sendJson = jsonArray.toString();

            ExecutorService executor = Executors.newSingleThreadExecutor();
            // blocked travels with the order rather than stopping it here.
            executor.execute(new PlaceOrderTask(foodCart, prefOrderNum, refId, name, mobNo, prefAddress2, date, prefAddress, prefAddress1, sendJson, progress, blocked));
        } else {
            progress.dismiss();
            AlertDialog alertDialog = new AlertDialog.Builder(foodCart).create();
            alertDialog.setTitle("Error!");
            alertDialog.setMessage("Some error has occurred, please try again!");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, which attaches a new listener on every start; removing it here stops
        // listeners from piling up across stop and start cycles.
        if (deliveryChargesRef != null && deliveryChargesListener != null) {
            deliveryChargesRef.removeEventListener(deliveryChargesListener);
            deliveryChargesListener = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each start resets the discount-applied flag to "no".
        SharedPreferences.Editor pref = getSharedPreferences("is_discount_applied", Context.MODE_PRIVATE).edit();
        pref.putString("is", "no");
        pref.commit();
        final String resId = databaseHelper.checkResId();

        deliveryChargesRef = databaseRef.child("Restaurant Delivery Charges").child(resId);
        deliveryChargesListener = deliveryChargesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The node holds a single delivery charge, and each change rewrites it and
                // recomputes the totals. A non-zero discount takes the discounted path; otherwise
                // a stored total of 250, a charge of 30 and tax 0 give 280 in both grand total
                // views.
                if (dataSnapshot.exists()) {
                    String deliveryCharges = dataSnapshot.getValue().toString();
                    deliveryChargesText.setText(deliveryCharges);

                    if (!discountText.getText().toString().equals("0")) {
                        updateTaxAfterDiscount();
                        updateGrandTotals();
                    } else {
                        updateTax();
                        // This branch sums the database total, not itemTotalText.
                        grandTotalText.setText(new StringBuilder("").append(Integer.parseInt(FoodCart.this.databaseHelper.getTotalAmountFood()) + Integer.parseInt(deliveryCharges) + Integer.parseInt(taxText.getText().toString())).toString());
                        grandTotalText2.setText(new StringBuilder("").append(Integer.parseInt(FoodCart.this.databaseHelper.getTotalAmountFood()) + Integer.parseInt(deliveryCharges) + Integer.parseInt(taxText.getText().toString())).toString());
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        String mobNo = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");

        // One-time read of the user's saved addresses; every child must have all seven fields. A
        // child whose default value is "default" fills the address views and the "address"
        // preferences that submitOrder later reads, and if several are marked default the last one
        // wins.
        databaseRef.child("Address").child(mobNo).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot shot : dataSnapshot.getChildren()) {
                    String isdefault = shot.child("default").getValue().toString();
                    String mAddress = shot.child("address").getValue().toString();
                    String mCat = shot.child("category").getValue().toString();
                    String mEmail = shot.child("email").getValue().toString();
                    String mLat = shot.child("latitude").getValue().toString();
                    String mLng = shot.child("longitude").getValue().toString();
                    String mZip = shot.child("zipcode").getValue().toString();
                    if (isdefault.equals("default")) {
                        categoryText.setText(mCat);
                        addressText.setText(mAddress);

                        SharedPreferences.Editor editor = getSharedPreferences("address", Context.MODE_PRIVATE).edit();
                        editor.putString("address", mAddress);
                        editor.putString("email", mEmail);
                        editor.putString("latitude", mLat);
                        editor.putString("longitude", mLng);
                        editor.putString("zipcode", mZip);
                        editor.commit();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // time is captured when onStart runs, not when the query below answers.
        Date time = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

        // The zipcode comes from "default_address", a different preferences file from the
        // "address" file written above.
        String mZip = getSharedPreferences("default_address", Context.MODE_PRIVATE).getString("zipcode", "");

        // Looks for this restaurant's entry under the zipcode. No match marks it closed and leaves
        // the progress bar showing.
        databaseRef.child("Restaurant Pincode").child(mZip).orderByChild("id").equalTo(resId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {

                    for (DataSnapshot shot : dataSnapshot.getChildren()) {
                        progressBar.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);

                        String opening = shot.child("opening").getValue().toString();
                        String closing = shot.child("closing").getValue().toString();

                        try {
                            // As in onCreate, both sides are parsed from "HH:mm", so only clock
                            // times are compared. With opening "10:00" and closing "23:00", 09:45
                            // and 23:15 count as closed, while 10:00 and 23:00 themselves stay
                            // open.
                            Date date1 = simpleDateFormat.parse(simpleDateFormat.format(time));
                            Date date2 = simpleDateFormat.parse(opening);

                            if (date1.before(date2)) {
                                restaurantClosed = true;
                            }

                            Date date3 = simpleDateFormat.parse(simpleDateFormat.format(time));
                            Date date4 = simpleDateFormat.parse(closing);

                            if (date3.after(date4)) {
                                restaurantClosed = true;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    restaurantClosed = true;
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Joins all lines of the stream with the line breaks dropped. On an IOException it returns
     * whatever was read so far, and the reader is closed in finally.
     */
    public static final class StreamReader {
        public static String readStream(InputStream in) {
            BufferedReader reader = null;
            StringBuilder data = new StringBuilder();
            try {
                reader = new BufferedReader(new InputStreamReader(in));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    data.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return data.toString();

        }
    }

    /**
     * Tax is the item total times a rate, rounded to the nearest whole number. The rate evaluates
     * to 0.0 (0 divided by 100), so a total of 250 writes "0".
     */
    public final void updateTax(){
        double itemTotalAmount = Double.parseDouble(itemTotalText.getText().toString());
        double taxPercent = (double) 0/100;
        double taxMultiplication = itemTotalAmount * taxPercent;
        double taxRoundOff = Math.round(taxMultiplication);
        int taxRoundOffToInt = ((Double) taxRoundOff).intValue();
        taxText.setText("" + taxRoundOffToInt);
    }

    /**
     * Same as updateTax but applied to the item total minus the discount, so 300 minus 50 taxes
     * 250 at the same zero rate.
     */
    public final void updateTaxAfterDiscount(){
        double itemTotalAmount = Double.parseDouble(itemTotalText.getText().toString());
        double discount = Double.parseDouble(discountText.getText().toString());
        double subTotal = itemTotalAmount - discount;
        double tax = (double) 0/100;
        double taxMultiplication = subTotal * tax;
        double taxRoundOff = Math.round(taxMultiplication);
        int taxRoundOffToInt = ((Double) taxRoundOff).intValue();

        taxText.setText("" + taxRoundOffToInt);
    }

    /**
     * Integer sum of item total minus discount, plus tax, plus delivery charge, written to both
     * grand total views: 300, 50, 0 and 20 give 270. Every input view must hold an integer string,
     * or parseInt throws.
     */
    public final void updateGrandTotals() {
        int item = Integer.parseInt(itemTotalText.getText().toString());
        int discount = Integer.parseInt(discountText.getText().toString());
        int subTotal = item - discount;
        int tax = Integer.parseInt(taxText.getText().toString());
        int someTotal = subTotal + tax;

        int deliveryCharges = Integer.parseInt(deliveryChargesText.getText().toString());
        int grandTotal = someTotal + deliveryCharges;

        grandTotalText.setText("" + grandTotal);
        grandTotalText2.setText("" + grandTotal);
    }

}
