/*
 * Shows the details of one water order, fetched by the order ID in the launching intent, and
 * offers a cancel or repeat action depending on the order's status. onCreate binds the views and
 * then starts a background thread. That thread reads a JSON array from the orders endpoint and
 * posts each element to the UI thread, which fills the views and wires both buttons. Cancel posts
 * the order ID to a cancellation endpoint and relaunches this screen. Repeat checks the brand's
 * status and prices in Firebase Realtime Database, rebuilds the cart in SharedPreferences and
 * opens Cart. The fields carry views and computed values between these nested callbacks.
 */
package in.dalvotec.www.dalvotec;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.DateUtils;

/**
 * An activity whose work happens in the asynchronous callbacks set up in onCreate; the public
 * fields are how those callbacks share views and intermediate values.
 */
public class Order extends AppCompatActivity {

    /**
     * Detail views filled from the fetched order. The quantity, return and dispenser views also
     * serve as the source that the repeat flow reads back, so whatever they show is what gets
     * copied into the cart.
     */
    public TextView Ordered_Date, Delivery_Date, Brand, Status, address, zipcode, latitude, longitude, normalJarQuantityText, coolJarQuantityText, normalJarReturnText, coolJarReturnText, total, payment;
    /**
     * The status check makes cancel visible for Confirmed orders and repeat for Delivered ones;
     * nothing in this class hides either button again.
     */
    public Button cancel, repeat;
    public Typeface typeface;
    /**
     * Root reference of the Realtime Database; the repeat flow reads the "Brand Status" and
     * "Brand" subtrees from it.
     */
    public DatabaseReference db;
    public ScrollView scrollView;
    /**
     * Shared by the cancel and repeat flows. Each flow creates a new dialog and stores it here
     * before showing it, so a later dismiss() closes whichever dialog was stored last.
     */
    public ProgressDialog progressDialog;
    /**
     * Read once from the "orderID" extra and used both in the GET query string and in the body of
     * the cancellation POST.
     */
    public String orderId;
    public ProgressBar progressBar;
    /**
     * Security deposits computed by the repeat flow: jars ordered minus jars returned, floored at
     * zero, times the per-jar security price. They are fields because they are set inside a
     * database callback and written to the cart in the same callback.
     */
    public int normal_jar_security=0, cool_jar_security=0;
    /**
     * Shows the dispenser count; an empty value from the server is displayed as "0" so that the
     * repeat flow can parse it.
     */
    public TextView dispenser;

    /**
     * Back opens the order history screen instead of the default behaviour; this activity is not
     * finished here, so it stays beneath the new screen.
     */
    @Override
    public final void onBackPressed() {
        Intent profile=new Intent(Order.this, WaterOrderHistory.class);
        startActivity(profile);
    }

    /**
     * Binds the toolbar and views synchronously. The order itself arrives later, through the
     * background fetch whose results are applied on the UI thread.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; a tap on it reaches onOptionsItemSelected as android.R.id.home and
        // is routed to onBackPressed.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progressBar);
        db = FirebaseDatabase.getInstance().getReference();

        // Typeface.createFromAsset throws if the font asset is missing, so this path must match a
        // file under assets.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/dejavu.ttf");
        Intent intent = getIntent();
        // Shown immediately as the order ID heading, before any network data arrives.
        orderId = intent.getStringExtra("orderID");
        TextView Order_ID = findViewById(R.id.OrderID);
        Order_ID.setText(orderId);

        scrollView = findViewById(R.id.scrollview1);
        TextView name = findViewById(R.id.Customer_Name);
        // The customer name comes from local preferences rather than from the fetched order; it is
        // empty if "name" was never stored.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo", MODE_PRIVATE);
        String userName = sharedPreferences.getString("name", "");
        name.setText(userName);

        normalJarQuantityText = findViewById(R.id.normal_jar_quantity);
        normalJarQuantityText.setTypeface(typeface);
        normalJarReturnText = findViewById(R.id.normal_jar_return);
        normalJarReturnText.setTypeface(typeface);
        coolJarQuantityText = findViewById(R.id.cool_jar_quantity);
        coolJarQuantityText.setTypeface(typeface);
        coolJarReturnText = findViewById(R.id.cool_jar_return);
        coolJarReturnText.setTypeface(typeface);
        Brand = findViewById(R.id.Brand);
        Brand.setTypeface(typeface);
        address = findViewById(R.id.address);
        address.setTypeface(typeface);
        Delivery_Date = findViewById(R.id.Delivery_Date);
        Delivery_Date.setTypeface(typeface);
        Ordered_Date = findViewById(R.id.Ordered_Date);
        Ordered_Date.setTypeface(typeface);
        Status = findViewById(R.id.Status);
        Status.setTypeface(typeface);
        cancel = findViewById(R.id.cancel);
        repeat = findViewById(R.id.repeat);
        dispenser = findViewById(R.id.dispenser);
        zipcode=findViewById(R.id.zipcode);
        latitude=findViewById(R.id.latitude);
        longitude=findViewById(R.id.longitude);
        total = findViewById(R.id.total);
        payment=findViewById(R.id.payment);

        // Android forbids network calls on the main thread, so the fetch runs on a single worker
        // thread, and every view update below is passed back through runOnUiThread.
        ExecutorService executor1 = Executors.newSingleThreadExecutor();
        executor1.execute(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                HttpsURLConnection urlConnection = null;
                try {
                    // A GET request whose response is expected to be a JSON array of order
                    // objects; the order ID is appended straight into the query string.
                    URL url = new URL("https://api.example/Orders.php?orderID="+orderId);
                    urlConnection = (HttpsURLConnection) url.openConnection();
                    // getInputStream sends the request. An IOException here, which
                    // HttpsURLConnection also raises for an HTTP error status, is only logged and
                    // leaves inputStream null.
                    inputStream = urlConnection.getInputStream();
                } catch (IllegalStateException e1) {
                    Log.e("IllegalStateException", e1.toString());
                    e1.printStackTrace();
                } catch (IOException e1) {
                    Log.e("IOException", e1.toString());
                    e1.printStackTrace();
                }
                // Stays empty only on the failure path, and that path returns before any parsing
                // happens.
                String context = "";
                // When the connection step failed, inputStream is null and constructing the
                // InputStreamReader throws. The catch-all below therefore handles connection
                // failures and read failures the same way.
                try {
                    //traverse reading input stream
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), 8);
                    StringBuilder stringBuilder = new StringBuilder();
                    String singleLine = null;
                    while ((singleLine = bufferedReader.readLine()) != null) {
                        // Lines are re-joined with "\n"; the line breaks make no difference to
                        // JSON parsing.
                        stringBuilder.append(singleLine + "\n");
                    }
                    inputStream.close();
                    context = stringBuilder.toString();
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                    // Views may only be touched on the UI thread, so the spinner is hidden and the
                    // toast shown from there. The return then skips the parsing step.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(Order.this, "Unable to load this order. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                try {
                    // Each element is one order record. getString throws JSONException when a key
                    // is absent, which ends the loop; that exception is only logged at the bottom.
                    JSONArray jsonArray = new JSONArray(context);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        String deliveryLocation = jo.getString("delivery_location");
                        String orderTime = jo.getString("order_time");
                        String orderQuantity = jo.getString("order_quantity");
                        String brand = jo.getString("brand");
                        String returnQuantity = jo.getString("return_quantity");
                        String coolJarQuantity = jo.getString("cooljar_quantity");
                        String returnCoolJarQuantity = jo.getString("return_cooljar_quantity");
                        String orderStatus = jo.getString("orderStatus");
                        String deliveryDate = jo.getString("delivery_date");
                        String dispenser_quantity=jo.getString("dispenser");
                        String zip=jo.getString("zipcode");
                        String lat=jo.getString("latitude");
                        String longi=jo.getString("longitude");
                        String amt=jo.getString("amount");
                        String payment_text=jo.getString("payment_method");
                        String show_brand_name=jo.getString("show_brand");

                        // Maps the stored payment method to display text. "Monthly" and "Razorpay"
                        // are renamed, and any other value is shown exactly as received.
                        if(payment_text.equals("Monthly"))
                            payment_text="Cash On Delivey/Monthly";
                        else if(payment_text.equals("Razorpay"))
                            payment_text="Online Payment";


                        //update UI elements
                        String finalDeliveryLocation = deliveryLocation;
                        // payment_text is reassigned above, so it needs this effectively final
                        // copy before the anonymous Runnable can capture it. The other locals are
                        // never reassigned and are captured directly.
                        String finalOrderTime = orderTime;
                        String finalPayment_text = payment_text;
                        // One runnable is posted per array element. Each one overwrites the same
                        // views and re-registers both button listeners, so with several elements
                        // the last one posted is what remains on screen.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The content stays hidden until real data is applied; the spinner
                                // is swapped for the scroll view at that point.
                                progressBar.setVisibility(View.GONE);

                                scrollView.setVisibility(View.VISIBLE);
                                normalJarQuantityText.setText(orderQuantity);
                                normalJarReturnText.setText(returnQuantity);
                                coolJarQuantityText.setText(coolJarQuantity);
                                coolJarReturnText.setText(returnCoolJarQuantity);
                                Brand.setText(brand);
                                Ordered_Date.setText(finalOrderTime);
                                address.setText(finalDeliveryLocation);
                                Status.setText(orderStatus);
                                Delivery_Date.setText(deliveryDate);
                                zipcode.setText(zip);
                                latitude.setText(lat);
                                longitude.setText(longi);
                                // The amount is prefixed with a currency symbol and a space, so an
                                // amount of "450" is shown as the symbol followed by " 450".
                                total.setText("\u20b9 "+amt);
                                payment.setText(finalPayment_text);
                                // An empty dispenser value becomes "0" here, and the repeat flow
                                // later parses the view text as an integer.
                                if(dispenser_quantity.equals(""))
                                    dispenser.setText("0");
                                else
                                    dispenser.setText(dispenser_quantity);

                                // The status is read back from the view and compared
                                // case-sensitively. Lowercase "cancelled" is only relabelled and
                                // shows neither button; statuses other than the three matched
                                // leave the buttons untouched.
                                String stats=Status.getText().toString();
                                if(stats.equals("cancelled")){
                                    Status.setText("Cancelled");
                                }
                                else if(stats.equals("Delivered")){
                                    repeat.setVisibility(View.VISIBLE);
                                }
                                else if(stats.equals("Confirmed")){
                                    cancel.setVisibility(View.VISIBLE);
                                }

                                // The listener is attached whatever the status, but the button can
                                // only be tapped once the Confirmed check has made it visible.
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Both the Yes and No buttons share this listener.
                                                // Only the positive button proceeds; No just closes
                                                // the dialog.
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    // A modal, non-cancellable dialog blocks further
                                                    // taps until the cancellation request finishes and
                                                    // one of the runnables below dismisses it.
                                                    progressDialog = new ProgressDialog(Order.this, R.style.MyAlertDialogStyle);
                                                    progressDialog.setMessage("Loading...Please wait");
                                                    progressDialog.setCanceledOnTouchOutside(false);
                                                    progressDialog.setCancelable(false);
                                                    progressDialog.show();

                                                    ExecutorService executor = Executors.newSingleThreadExecutor();
                                                    executor.execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                // A POST whose body is the single form field
                                                                // orderID; no other parameters are sent.
                                                                URL url = new URL("https://api.example/cancel_order.php");
                                                                HttpsURLConnection co = (HttpsURLConnection) url.openConnection();
                                                                co.setRequestMethod("POST");
                                                                co.setDoOutput(true);
                                                                OutputStream os = co.getOutputStream();
                                                                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                                                                // URLEncoder escapes the ID for form encoding,
                                                                // turning a space into "+" and a "&" into "%26", so
                                                                // the ID cannot split the field.
                                                                String post_data = URLEncoder.encode("orderID", "UTF-8") + "="
                                                                        + URLEncoder.encode(orderId, "UTF-8");
                                                                writer.write(post_data);
                                                                writer.flush();
                                                                writer.close();
                                                                os.close();
                                                                // Opening the response stream makes the request
                                                                // complete, and an HTTP error status then surfaces
                                                                // as an IOException. The body is closed without
                                                                // being read.
                                                                InputStream ins = co.getInputStream();
                                                                ins.close();
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                                // On failure the dialog is dismissed and a toast is
                                                                // shown on the UI thread, and the return skips the
                                                                // success runnable.
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        progressDialog.dismiss();
                                                                        Toast.makeText(Order.this, "Could not cancel this order. Please try again.", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                });
                                                                return;
                                                            }
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Success is assumed once the request completes
                                                                    // without an exception; the response content is not
                                                                    // checked.
                                                                    progressDialog.dismiss();
                                                                    Toast.makeText(Order.this, "This Order has been cancelled.", Toast.LENGTH_SHORT).show();
                                                                    // finish() followed by starting the same intent
                                                                    // reloads this screen with the same orderID extra,
                                                                    // so the refreshed status is fetched again.
                                                                    finish();
                                                                    Intent intent = getIntent();
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            }
                                        };
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Order.this, R.style.MyAlertDialogStyle);
                                        builder.setMessage("Order cancellation will be chargeable of 2% on transaction amount. To confirm the cancellation, press yes!").setPositiveButton("Yes", dialogClickListener)
                                                .setNegativeButton("No", dialogClickListener).show();
                                    }
                                });

                                // Repeat first checks whether the brand is accepting orders, then
                                // asks for confirmation, then prices the old quantities against
                                // the current prices and hands off to the cart.
                                repeat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Shown while the brand status is read; every branch below
                                        // dismisses it before showing its own dialog or toast.
                                        progressDialog = new ProgressDialog(Order.this, R.style.MyAlertDialogStyle);
                                        progressDialog.setMessage("Loading...Please wait");
                                        progressDialog.setCanceledOnTouchOutside(false);
                                        progressDialog.setCancelable(false);
                                        progressDialog.show();

                                        // A one-time read of "Brand Status/<brand>", keyed by the
                                        // brand text shown on screen. A value of "off" blocks the
                                        // repeat.
                                        db.child("Brand Status").child(Brand.getText().toString()).addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                // When the brand has no status entry, the dialog is
                                                // dismissed and nothing else happens.
                                                if (dataSnapshot.exists()){
                                                    String brandStatus = dataSnapshot.getValue().toString();
                                                    if (brandStatus.equals("off")){
                                                        // The message explaining why the brand is off is
                                                        // stored separately under "Brand
                                                        // Status/Message/<brand>".
                                                        db.child("Brand Status").child("Message").child(Brand.getText().toString()).addListenerForSingleValueEvent(new ValueEventListener() {
                                                            @Override
                                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                                Object brandStatusMessage = dataSnapshot.getValue();
                                                                progressDialog.dismiss();
                                                                // A missing message closes the dialog silently, with
                                                                // no toast.
                                                                if (brandStatusMessage != null)
                                                                    Toast.makeText(Order.this, brandStatusMessage.toString(), Toast.LENGTH_SHORT).show();
                                                            }

                                                            @Override
                                                            public void onCancelled(DatabaseError databaseError) {

                                                            }
                                                        });
                                                    } else {
                                                        // Any status other than the exact string "off"
                                                        // counts as available; the value is converted with
                                                        // toString, so non-string values also pass.
                                                        progressDialog.dismiss();
                                                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                if (which == DialogInterface.BUTTON_POSITIVE){
                                                                    progressDialog = new ProgressDialog(Order.this, R.style.MyAlertDialogStyle);
                                                                    progressDialog.setMessage("Loading...Please wait");
                                                                    progressDialog.setCanceledOnTouchOutside(false);
                                                                    progressDialog.setCancelable(false);
                                                                    progressDialog.show();
                                                                    // Prices are read from "Brand/<brand>", using the
                                                                    // brand value captured from the JSON record rather
                                                                    // than from the view.
                                                                    db.child("Brand").child(brand).addListenerForSingleValueEvent(new ValueEventListener() {
                                                                        @Override
                                                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                                                            // Only brands with a "Price Regular Order" child can
                                                                            // be repeated; otherwise the dialog closes and no
                                                                            // cart data is written.
                                                                            if (dataSnapshot.hasChild("Price Regular Order")) {
                                                                                // Each price is taken as a string from under "Price
                                                                                // Regular Order" and parsed as an int below, so a
                                                                                // non-integer price makes parseInt throw.
                                                                                String normal_jar_price= DateUtils.childValue(dataSnapshot,"Price Regular Order","normal jar");
                                                                                String cool_jar_price=DateUtils.childValue(dataSnapshot,"Price Regular Order","cool jar");
                                                                                String normal_jar_sec=DateUtils.childValue(dataSnapshot,"Price Regular Order","normal jar security");
                                                                                String cool_jar_sec=DateUtils.childValue(dataSnapshot,"Price Regular Order","cool jar security");
                                                                                String dispenser_price=DateUtils.childValue(dataSnapshot,"Price Regular Order","dispenser");
                                                                                String del_charges=DateUtils.childValue(dataSnapshot,"Price Regular Order","delivery charges");

                                                                                String quantity1, quantity2, quantity3, quantity4, quantity5;
                                                                                quantity1=normalJarQuantityText.getText().toString();
                                                                                quantity2=coolJarQuantityText.getText().toString();
                                                                                quantity3=dispenser.getText().toString();
                                                                                quantity4=normalJarReturnText.getText().toString();
                                                                                quantity5=coolJarReturnText.getText().toString();

                                                                                // An empty view text becomes "0" so that
                                                                                // Integer.parseInt does not throw
                                                                                // NumberFormatException on "".
                                                                                if(quantity1.equals(""))
                                                                                    quantity1="0";
                                                                                if(quantity2.equals(""))
                                                                                    quantity2="0";
                                                                                if(quantity3.equals(""))
                                                                                    quantity3="0";
                                                                                if(quantity4.equals(""))
                                                                                    quantity4="0";
                                                                                if(quantity5.equals(""))
                                                                                    quantity5="0";

                                                                                // Line totals are unit price times quantity. With a
                                                                                // normal jar price of 30 and 3 jars this gives 90; a
                                                                                // cool jar price of 50 and 2 jars gives 100; a
                                                                                // dispenser at 100 with 0 ordered gives 0.
                                                                                int normal_jar_total_price=Integer.parseInt(normal_jar_price)*Integer.parseInt(quantity1);
                                                                                int cool_jar_total_price=Integer.parseInt(cool_jar_price)*Integer.parseInt(quantity2);
                                                                                int dispenser_total=Integer.parseInt(dispenser_price)*Integer.parseInt(quantity3);

                                                                                // Jars kept are jars ordered minus jars returned. In
                                                                                // the example, 3 normal jars with 1 returned give 2,
                                                                                // and 2 cool jars with 3 returned give -1.
                                                                                normal_jar_security=Integer.parseInt(quantity1) - Integer.parseInt(quantity4);
                                                                                cool_jar_security=Integer.parseInt(quantity2) - Integer.parseInt(quantity5);

                                                                                // A negative count is floored at 0 and a positive
                                                                                // count is multiplied by the per-jar security. With
                                                                                // a security of 150, 2 becomes 300; zero stays 0
                                                                                // without parsing the price at all.
                                                                                if(normal_jar_security < 0)
                                                                                    normal_jar_security=0;
                                                                                else if(normal_jar_security > 0)
                                                                                    normal_jar_security=normal_jar_security*Integer.parseInt(normal_jar_sec);

                                                                                // Same rule for cool jars; the -1 from the example
                                                                                // becomes 0, so no deposit is charged.
                                                                                if(cool_jar_security < 0)
                                                                                    cool_jar_security=0;
                                                                                else if(cool_jar_security > 0)
                                                                                    cool_jar_security=cool_jar_security*Integer.parseInt(cool_jar_sec);

                                                                                // The example totals 90+100+0+300+0=490. Delivery
                                                                                // charges are not added here; they are stored
                                                                                // separately under "dc".
                                                                                int order_total=normal_jar_total_price+cool_jar_total_price+dispenser_total+normal_jar_security+cool_jar_security;

                                                                                // Overwrites the cart entries with this order's
                                                                                // quantities and prices and zeroes the three
                                                                                // bottle-size keys. The cart therefore holds only
                                                                                // this order's items.
                                                                                SharedPreferences sharedPreferences = getSharedPreferences("cart_data", MODE_PRIVATE);
                                                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                                                editor.putString("ml250", "0");
                                                                                editor.putString("ml500", "0");
                                                                                editor.putString("litre1","0");

                                                                                editor.putString("normaljar", quantity1);
                                                                                editor.putString("cool_jar", quantity2);
                                                                                editor.putString("normaljarreturn", quantity4);
                                                                                editor.putString("cool_jarreturn", quantity5);
                                                                                editor.putString("dispenser", quantity3);
                                                                                editor.putString("order_type","Regular Order");
                                                                                // The total is stored as a string, like every other
                                                                                // cart value, so the example becomes "490".
                                                                                editor.putString("total", order_total + "");
                                                                                // The combined deposit is the sum of both jar
                                                                                // deposits, which is 300+0=300 in the example.
                                                                                editor.putString("security", Integer.toString(normal_jar_security+cool_jar_security));
                                                                                editor.putString("normaljar_security", String.valueOf(normal_jar_security));
                                                                                editor.putString("cooljar_security", String.valueOf(cool_jar_security));
                                                                                editor.putString("normal_jar_total_price", String.valueOf(normal_jar_total_price));
                                                                                editor.putString("cool_jar_total_price", String.valueOf(cool_jar_total_price));
                                                                                editor.putString("dispenser_price", String.valueOf(dispenser_total));
                                                                                editor.putString("dc", del_charges);
                                                                                // commit() writes synchronously, so the cart is on
                                                                                // disk before Cart is opened below.
                                                                                editor.commit();

                                                                                // The brand and its display flag go into a separate
                                                                                // "order_data" store alongside the cart.
                                                                                SharedPreferences orderDataSharedPreferences = getSharedPreferences("order_data", MODE_PRIVATE);
                                                                                SharedPreferences.Editor orderDataEditor = orderDataSharedPreferences.edit();
                                                                                orderDataEditor.putString("brand_name", brand);
                                                                                orderDataEditor.putString("show_brand_name", show_brand_name);
                                                                                orderDataEditor.commit();

                                                                                // Firebase delivers these callbacks on the main
                                                                                // thread, so this Handler posts back to it. After a
                                                                                // 2000 ms delay the dialog is dismissed and Cart is
                                                                                // opened.
                                                                                new Handler().postDelayed(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        progressDialog.dismiss();
                                                                                        Intent intent = new Intent(Order.this, Cart.class);
                                                                                        startActivity(intent);
                                                                                    }
                                                                                }, 2000);
                                                                            } else {
                                                                                progressDialog.dismiss();
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onCancelled(DatabaseError databaseError) {

                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        };
                                                        // The confirmation appears only for an available
                                                        // brand. Only Yes starts the price lookup; No closes
                                                        // the dialog, and the progress dialog is already
                                                        // dismissed.
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(Order.this, R.style.MyAlertDialogStyle);
                                                        builder.setMessage("Do you want to repeat this order?").setPositiveButton("Yes", dialogClickListener)
                                                                .setNegativeButton("No", dialogClickListener).show();
                                                    }
                                                } else {
                                                    // No status entry for the brand: the progress dialog
                                                    // is closed and the repeat is not offered.
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError databaseError) {

                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                } catch (JSONException e) {
                    Log.e("JSONException", "Error: " + e.toString());
                }
            }
        });


    }

    /**
     * Handles the toolbar's up arrow by sending it through the same back behaviour, which opens
     * order history.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        // Any other menu item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
