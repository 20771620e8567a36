/*
 * Shows one order's details: the order id comes from the launching intent, the order is fetched
 * from the backend on a background thread, and the text views are filled on the UI thread. A
 * non-cancelable progress dialog covers the load and is dismissed by the UI callbacks posted on
 * success or on a read failure. When the loaded status is Confirmed the cancel button appears;
 * confirming the dialog posts a cancellation, then the activity relaunches itself with the same
 * intent so the page reloads. Back and the toolbar home button both open the water order history
 * screen.
 */
package in.dalvotec.www.dalvotec;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order2 extends AppCompatActivity {
    /**
     * Read from the intent's "orderID" extra in onCreate and used both in the fetch URL and in the
     * cancellation form body, so it must be set before either background task starts.
     */
    public String orderId;
    /**
     * Filled from JSON keys of matching meaning, e.g. al250Text gets "ml250" and totalText gets
     * "amount"; statusText is also read back later to decide whether cancelling is offered.
     */
    public TextView orderedDateText, deliveryDateText, jarText, coolJarText, al250Text, ml500Text, litre1Text, brandText, totalText, addressText, statusText, paymentText;
    /**
     * Shared by the load and cancel flows; the cancel flow replaces it with a new instance, so
     * later callbacks dismiss whichever dialog was created last.
     */
    public ProgressDialog progressDialog;
    /**
     * Only the Confirmed status makes it visible here, while its click listener is attached on
     * every successful load.
     */
    public Button cancelButton;
    public ScrollView scrollView;

    @Override
    public final void onBackPressed() {
        // Does not call super, so this activity is not finished; the history screen is started on
        // top of it.
        Intent intent = new Intent(Order2.this, WaterOrderHistory.class);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order2);

        // Set the toolbar as the app bar for the activity
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Made non-cancelable so the user cannot dismiss it or interact with the screen before the
        // fetch finishes.
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...Please wait");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // getting intent
        Intent order = getIntent();
        // getting order id from intent
        orderId = order.getStringExtra("orderID");

        // getting views by their id
        TextView orderID = findViewById(R.id.OrderID);

        orderID.setText(orderId);

        scrollView = findViewById(R.id.scrollview1);

        // The same "userInfoMobNo" preferences file Orders reads the mobile number from; a missing
        // name falls back to an empty string.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);

        String name = sharedPreferences.getString("name", "");

        TextView customerName = findViewById(R.id.Customer_Name);

        customerName.setText(name);

        jarText = findViewById(R.id.normaljar);
        coolJarText = findViewById(R.id.cooljar);
        brandText = findViewById(R.id.Brand);
        addressText = findViewById(R.id.address);
        deliveryDateText = findViewById(R.id.Delivery_Date);
        orderedDateText = findViewById(R.id.Ordered_Date);
        statusText = findViewById(R.id.Status);
        cancelButton = findViewById(R.id.cancel);
        al250Text = findViewById(R.id.ml250);
        ml500Text = findViewById(R.id.ml500);
        litre1Text = findViewById(R.id.litre1);
        totalText = findViewById(R.id.total);
        paymentText = findViewById(R.id.payment);

        // creating a new thread to connect and parse JSON parameters
        Executor executor = Executors.newSingleThreadExecutor();
        // Network I/O must run off the main thread, where Android throws
        // NetworkOnMainThreadException; a new single-thread executor is created for each load.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // GET request that passes the order id as the orderID query parameter.
                String urlSrt = "https://shop-backend.example/Orders2.php?orderID=" + orderId;

                // connecting to the remote server

                URL url;
                // Stays null if opening the connection fails; the read below then fails too and
                // reports the error.
                InputStream inputStream = null;
                String result = "";
                URLConnection urlConnection;
                HttpsURLConnection httpsURLConnection;
                try {
                    url = new URL(urlSrt);
                    urlConnection = url.openConnection();
                    httpsURLConnection = (HttpsURLConnection) urlConnection;
                    // getInputStream sends the request and throws IOException on connection errors
                    // or HTTP error statuses, which leaves inputStream null.
                    inputStream = httpsURLConnection.getInputStream();
                } catch (IllegalStateException e) {
                    Log.e("IllegalStateException", e.toString());
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.e("IOException", e.toString());
                    e.printStackTrace();
                }
                // convert input stream to string
                try {
                    // A null stream makes the reader constructor throw NullPointerException,
                    // caught by the generic catch below, so a failed connection ends in the same
                    // toast as a failed read.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // Every line gets a newline appended, so the result ends with a trailing
                        // newline, which JSON parsing ignores as whitespace.
                        sb.append(line + "\n");
                    }
                    inputStream.close();
                    result = sb.toString();
                } catch (Exception e) {
                    Log.e("IOException", e.toString());
                    // Views may only be touched on the UI thread, hence runOnUiThread from this
                    // worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissing the blocking dialog makes the screen usable again after
                            // the failure.
                            progressDialog.dismiss();
                            Toast.makeText(Order2.this, "Unable to load the order. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Returning here skips parsing of the empty result.
                    return;
                }

                // parsing JSON parameters
                try {
                    // the JSON contains an array
                    JSONArray jsonArray = new JSONArray(result);
                    // running a loop for each element in the array
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getting the object of the json file
                        JSONObject JO = jsonArray.getJSONObject(i);

                        // getString throws JSONException when a key is absent, which ends the loop
                        // and jumps to the log line at the end; non-string values are returned in
                        // their string form.
                        final String ml250Value = JO.getString("ml250");
                        final String ml500Value = JO.getString("ml500");
                        final String litre1Value = JO.getString("litre1");
                        final String jarValue = JO.getString("jar");
                        final String coolJarValue = JO.getString("cool_jar");
                        final String brandValue = JO.getString("brand");
                        final String addressValue = JO.getString("address");
                        final String deliveryDateValue = JO.getString("delivery_date");
                        final String placedTimeValue = JO.getString("placed_time");
                        final String strStatus = JO.getString("status");
                        final String amountValue = JO.getString("amount");
                        String payment = JO.getString("payment_method");

                        // Maps backend payment method codes to display labels, e.g. "Razorpay"
                        // becomes "Online Payment"; any other value is shown unchanged.
                        if (payment.equals("Monthly")) {
                            payment = "Cash On Delivey/Monthly";
                        }
                        if (payment.equals("Razorpay")) {
                            payment = "Online Payment";
                        }

                        // Copied into a final local because the anonymous Runnable can only
                        // capture effectively final variables, and payment is reassigned above.
                        final String pay = payment;

                        // updating views on UI thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each array element posts its own update, so with several
                                // elements the views end up showing the last one.
                                progressDialog.dismiss();
                                // The details container is shown only after data has arrived.
                                scrollView.setVisibility(View.VISIBLE);

                                // setting the parameters into the respective views
                                al250Text.setText(ml250Value);
                                ml500Text.setText(ml500Value);
                                litre1Text.setText(litre1Value);
                                jarText.setText(jarValue);
                                coolJarText.setText(coolJarValue);
                                brandText.setText(brandValue);
                                orderedDateText.setText(placedTimeValue);
                                addressText.setText(addressValue);
                                statusText.setText(strStatus);
                                deliveryDateText.setText(deliveryDateValue);
                                // Prefixes the rupee sign, e.g. an amount of "120" shows as "₹
                                // 120".
                                totalText.setText("₹ " + amountValue);
                                paymentText.setText(pay);

                                // Reads back strStatus as just set. Matching is case-sensitive:
                                // lowercase "cancelled" is relabelled for display, "Delivered"
                                // changes nothing, and only "Confirmed" reveals the cancel button.
                                String st = statusText.getText().toString();
                                if (st.equals("cancelled")) {
                                    statusText.setText("Cancelled");
                                } else if (st.equals("Delivered")) {

                                } else if (st.equals("Confirmed")) {
                                    cancelButton.setVisibility(View.VISIBLE);
                                }

                                // on cancel button click
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // One listener serves both dialog buttons; only
                                        // BUTTON_POSITIVE has a case, so pressing No just lets
                                        // AlertDialog close itself.
                                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                                            @Override

                                            public void onClick(DialogInterface dialog, int which) {

                                                switch (which) {

                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        // if  yes button clicked
                                                        progressDialog = new ProgressDialog(Order2.this, R.style.MyAlertDialogStyle);
                                                        progressDialog.setMessage("Loading...Please wait");
                                                        progressDialog.setCanceledOnTouchOutside(false);
                                                        progressDialog.setCancelable(false);
                                                        // This new dialog replaces the shared field, so the
                                                        // callbacks below dismiss it rather than the earlier
                                                        // load dialog.
                                                        progressDialog.show();

                                                        // creating a new thread to send the cancellation request
                                                        Executor executor = Executors.newSingleThreadExecutor();
                                                        // The cancellation does network I/O, so it runs on
                                                        // its own new executor instead of the UI thread.
                                                        executor.execute(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    URL url = new URL("https://shop-backend.example/cancel_occasion_order.php");
                                                                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();

                                                                    // hit server
                                                                    httpsURLConnection.setRequestMethod("POST");
                                                                    // setDoOutput enables a request body, which is sent
                                                                    // as URL-encoded form data.
                                                                    httpsURLConnection.setDoOutput(true);

                                                                    OutputStream outputStream = httpsURLConnection.getOutputStream();
                                                                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));

                                                                    // Builds the form body, e.g. order id "A1" gives
                                                                    // "orderID=A1"; encoding keeps characters such as &
                                                                    // or = inside the value from breaking the pair.
                                                                    String data = URLEncoder.encode("orderID", "UTF-8") + "=" + URLEncoder.encode(orderId, "UTF-8");

                                                                    bufferedWriter.write(data);

                                                                    bufferedWriter.flush();
                                                                    bufferedWriter.close();
                                                                    outputStream.close();

                                                                    // Opening the response stream completes the exchange
                                                                    // and throws IOException for HTTP error statuses;
                                                                    // the body itself is not read.
                                                                    InputStream inputStream = httpsURLConnection.getInputStream();
                                                                    inputStream.close();

                                                                } catch (IOException e) {
                                                                    e.printStackTrace();
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // The page is left as it was, so the user can try
                                                                            // again.
                                                                            progressDialog.dismiss();
                                                                            Toast.makeText(Order2.this, "Unable to cancel the order. Please try again.", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    });
                                                                    return;
                                                                }

                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        progressDialog.dismiss();
                                                                        Toast.makeText(Order2.this, "This Order has been cancelled.", Toast.LENGTH_SHORT).show();
                                                                        // restarting the activity
                                                                        finish();
                                                                        // finish followed by starting the same intent
                                                                        // reloads the page with the same orderID extra, so
                                                                        // the updated status is fetched again.
                                                                        Intent intent = getIntent();
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                            }
                                                        });
                                                        break;
                                                }
                                            }
                                        };

                                        // Yes triggers the POST through dialogClickListener; No
                                        // only closes the dialog.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Order2.this, R.style.MyAlertDialogStyle);
                                        builder.setMessage("Order cancellation will be chargeable of 2% on transaction amount. To confirm the cancellation, press yes!")
                                                .setPositiveButton("Yes", dialogClickListener)
                                                .setNegativeButton("No", dialogClickListener)
                                                .show();
                                    }
                                });
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Parsing errors are logged here.
                    Log.e("JSONException", "Error: " + e.toString());
                }
            }
        });
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow arrives as android.R.id.home and behaves like Back; other items go
        // to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
