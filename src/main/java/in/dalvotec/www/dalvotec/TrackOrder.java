/*
 * Shows the live status of one order whose id and price were saved earlier in the TrackOrder
 * preferences. onCreate hides every status layout and animation, labels the screen and starts an
 * OrderStatusTask. Later fetches come only from pull-to-refresh, each started after a 30 s delay.
 * OrderStatusTask fetches order_track.php for that id on a background thread, then on the main
 * thread parses the JSON array and, for each row, turns on the layouts and animation that match
 * its status string. It also stores the driver's number in driverMobile, which the track button
 * and the floating dial button read when tapped, so both use the latest fetched value.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackOrder extends AppCompatActivity {

    /**
     * driverText, driverText2 and driverText3 hold the driver line for statuses 6, 5 and 7
     * respectively.
     */
    public TextView orderIdText, priceText, help, driverText,driverText2, driverText3;
    public RelativeLayout trackOrderLayout;
    /**
     * Every status layout is hidden in onCreate and again at the start of every non-empty fetch,
     * and onPostExecute then shows only the ones matching the rows.
     */
    public LinearLayout allottedLayout, ll_waiting, ll_cooking, ll_ontheway, ll_cancelled, ll_delivered, reachedLayout;
    /**
     * Each animation starts hidden; cooking is shared by statuses 2, 6 and 7.
     */
    public LottieAnimationView ontheway, cooking, cancelled, delivered, waiting;
    /**
     * orderId and price come from preferences in onCreate and default to empty strings;
     * driverMobile stays null until a fetch parses a row.
     */
    public String orderId, price,driverMobile;
    public ImageView back;
    public TextView track;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Created on the thread that constructs the activity, so the delayed refresh runnables run on
     * the main thread; its queue is emptied in onDestroy.
     */
    public Handler refreshHandler = new Handler();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);

        trackOrderLayout = (RelativeLayout) findViewById(R.id.trackorder);
        // The whole tracking layout stays hidden until a row with status 1 to 7 arrives; any other
        // status string leaves it hidden.
        trackOrderLayout.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.back);
        orderIdText = (TextView) findViewById(R.id.orderID);
        priceText = (TextView) findViewById(R.id.price);
        help = (TextView) findViewById(R.id.help);
        driverText = (TextView)findViewById(R.id.driver);
        driverText2 = (TextView)findViewById(R.id.driver2);
        driverText3 = (TextView)findViewById(R.id.driver3);
        track = (TextView)findViewById(R.id.track);

        ll_waiting = (LinearLayout)findViewById(R.id.ll_waiting);
        ll_waiting.setVisibility(View.GONE);

        ll_cooking = (LinearLayout)findViewById(R.id.ll_cooking);
        ll_cooking.setVisibility(View.GONE);

        allottedLayout = (LinearLayout)findViewById(R.id.ll_allotted);
        allottedLayout.setVisibility(View.GONE);

        reachedLayout = (LinearLayout)findViewById(R.id.ll_reached);
        reachedLayout.setVisibility(View.GONE);

        ll_ontheway = (LinearLayout)findViewById(R.id.ll_ontheway);
        ll_ontheway.setVisibility(View.GONE);

        ll_cancelled = (LinearLayout)findViewById(R.id.ll_cancelled);
        ll_cancelled.setVisibility(View.GONE);

        ll_delivered = (LinearLayout)findViewById(R.id.ll_delivered);
        ll_delivered.setVisibility(View.GONE);

        waiting = (LottieAnimationView)findViewById(R.id.animation_waiting);
        waiting.setVisibility(View.GONE);

        cooking = (LottieAnimationView)findViewById(R.id.animation_cooking);
        cooking.setVisibility(View.GONE);

        ontheway = (LottieAnimationView)findViewById(R.id.animation_ontheway);
        ontheway.setVisibility(View.GONE);

        cancelled = (LottieAnimationView)findViewById(R.id.animation_cancelled);
        cancelled.setVisibility(View.GONE);

       delivered = (LottieAnimationView)findViewById(R.id.animation_delivered);
       delivered.setVisibility(View.GONE);

        // A missing key yields empty strings, which gives the title "ORDER # " and a request URL
        // ending in id=.
        SharedPreferences sp1 = this.getSharedPreferences("TrackOrder", Context.MODE_PRIVATE);
        orderId = sp1.getString("orderID", "");
        price = sp1.getString("price", "");

        String aition = "ORDER # "+orderId;
        orderIdText.setText(aition);
        priceText.setText(price);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(TrackOrder.this, help);
                //inflating menu from xml resource
                popup.inflate(R.menu.help);
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    // Returning false for every item means no menu item has an action here.
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return false;
                    }
                });
                //displaying the popup
                popup.show();
            }
        });

        // orderId must already be set at this point, because the task's url field is built when
        // the task object is constructed.
        new OrderStatusTask().execute();

        // swipeRefresh is assigned after the first task starts. This works because onPostExecute,
        // which calls setRefreshing on it, runs on the main thread only after onCreate has
        // returned.
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimaryDark);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull waits 30000 ms (30 s) before fetching, and every pull queues its own
                // task; onDestroy drops the ones still waiting.
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new OrderStatusTask().execute();

                    }
                }, 30000);
            }
        });

        track.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                Intent intent = new Intent(TrackOrder.this,TrackFoodDriver.class);
                // driverMobile is read at tap time and is null if no row has been parsed yet.
                intent.putExtra("mobile",driverMobile);
                startActivity(intent);
            }
        });

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler; a task that is
        // already executing is not cancelled and still reaches onPostExecute.
        refreshHandler.removeCallbacksAndMessages(null);
    }




    /**
     * One fetch of the order status. onPreExecute shows a progress dialog, doInBackground reads
     * the whole HTTP body into response, and onPostExecute updates the views. A new instance is
     * needed for each fetch, since an AsyncTask can execute only once.
     */
    public final class OrderStatusTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        /**
         * Built from orderId at construction time; for example, an order id of 42 gives
         * ...order_track.php?id=42.
         */
        public String url = "https://api.example/restaurant/order_track.php?id=" + orderId;
        public InputStream is = null;
        /**
         * Stays empty when the request or read fails. onPostExecute's JSONArray parse then throws,
         * and the status views are left unchanged.
         */
        public String response = "";

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TrackOrder.this , R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            // Outside taps cannot close the dialog, but the back key can still cancel it, which
            // hides it without stopping the task.
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            try {

                URL url1 = new URL(url);
                // A plain GET. The cast holds because the URL uses https, whereas an http URL
                // would throw ClassCastException, which neither catch block handles.
                HttpsURLConnection urlConnection1 = (HttpsURLConnection) url1.openConnection();
                is = urlConnection1.getInputStream();
            } catch (IllegalStateException e) {
                Log.e("IllegalStateException", e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                Log.e("IOException", e.toString());
                e.printStackTrace();
            }
            // This runs even when the connection failed. In that case is is still null, the reader
            // throws, the empty catch swallows it, and response stays empty.
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "utf-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Each line gets a trailing newline, so a body [{...}] becomes [{...}]
                    // followed by a newline, and the JSON parser ignores that trailing whitespace.
                    sb.append(line + "\n");
                }
                is.close();
                response = sb.toString();

            } catch (Exception e) {
            }



            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            // The dialog and the refresh spinner are stopped before parsing, so both end even when
            // the body fails to parse.
            progressDialog.dismiss();
            swipeRefresh.setRefreshing(false);
            try {
                JSONArray jArray = new JSONArray(response);

                // An empty array changes nothing, and the views from the previous fetch stay as
                // they were.
                if (jArray.length() != 0) {
                    // The status views of an earlier fetch are hidden first.
                    ll_waiting.setVisibility(View.GONE);
                    ll_cooking.setVisibility(View.GONE);
                    allottedLayout.setVisibility(View.GONE);
                    reachedLayout.setVisibility(View.GONE);
                    ll_ontheway.setVisibility(View.GONE);
                    ll_cancelled.setVisibility(View.GONE);
                    ll_delivered.setVisibility(View.GONE);
                    // Rows are applied in order. If several come back, each can turn on its own
                    // views, and driverMobile keeps the last row's number.
                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject json = jArray.getJSONObject(i);
                        // getString throws JSONException when any of these three keys is missing,
                        // which ends the loop; views already turned on for earlier rows stay
                        // visible.
                        String status = json.getString("status");
                        String driver = json.getString("driver");
                         driverMobile = json.getString("driver_mobile");

                        // These branches only switch views on; those of an earlier fetch were
                        // hidden above.
                        if (status.equals("1")) {

                            trackOrderLayout.setVisibility(View.VISIBLE);
                            waiting.setVisibility(View.VISIBLE);
                            ll_waiting.setVisibility(View.VISIBLE);

                            // Statuses 1 to 4 hide the dial button; only statuses 5, 6 and 7 show
                            // it and wire it to dial driverMobile.
                            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
                            if(fab.getVisibility()==View.VISIBLE){
                                fab.setVisibility(View.GONE);
                            }
                        }

                        if (status.equals("2")) {
                            trackOrderLayout.setVisibility(View.VISIBLE);
                            cooking.setVisibility(View.VISIBLE);
                            ll_cooking.setVisibility(View.VISIBLE);

                            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
                            if(fab.getVisibility()==View.VISIBLE){
                                fab.setVisibility(View.GONE);
                            }
                        }

                        if (status.equals("3")) {
                            trackOrderLayout.setVisibility(View.VISIBLE);
                            cancelled.setVisibility(View.VISIBLE);
                            ll_cancelled.setVisibility(View.VISIBLE);


                            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
                            if(fab.getVisibility()==View.VISIBLE){
                                fab.setVisibility(View.GONE);
                            }
                        }

                        if (status.equals("4")) {
                            trackOrderLayout.setVisibility(View.VISIBLE);
                            delivered.setVisibility(View.VISIBLE);
                            ll_delivered.setVisibility(View.VISIBLE);

                            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
                            if(fab.getVisibility()==View.VISIBLE){
                                fab.setVisibility(View.GONE);
                            }
                        }

                        if (status.equals("5")) {
                            trackOrderLayout.setVisibility(View.VISIBLE);
                            ontheway.setVisibility(View.VISIBLE);
                            ll_ontheway.setVisibility(View.VISIBLE);

                            // For a driver value X this gives "(X)", a newline, then the picked-up
                            // message.
                            String text = "("+driver+")"+"\n"+"Delivery Boy has picked-up the order";
                            driverText2.setText(text);

                            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
                            fab.setVisibility(View.VISIBLE);
                            // A fresh listener replaces the previous one on each fetch.
                            // ACTION_DIAL only opens the dialer with the number filled in, which
                            // needs no call permission.
                            fab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + driverMobile));
                                    startActivity(intent);
                                }
                            });

                        }

                        // Status 6 reuses the cooking animation with the reached layout, and
                        // status 7 reuses it with the allotted layout.
                        if (status.equals("6")) {
                            trackOrderLayout.setVisibility(View.VISIBLE);
                            cooking.setVisibility(View.VISIBLE);
                            reachedLayout.setVisibility(View.VISIBLE);

                            String text = "("+driver+")"+"\n"+"Delivery boy has reached the restaurant";
                            driverText.setText(text);

                            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
                            fab.setVisibility(View.VISIBLE);
                            fab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + driverMobile));
                                    startActivity(intent);
                                }
                            });

                        }

                        if (status.equals("7")) {
                            trackOrderLayout.setVisibility(View.VISIBLE);
                            cooking.setVisibility(View.VISIBLE);
                            allottedLayout.setVisibility(View.VISIBLE);

                            String text = "("+driver+")"+"\n"+" Driver has been allotted";
                            driverText3.setText(text);

                            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
                            fab.setVisibility(View.VISIBLE);
                            fab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + driverMobile));
                                    startActivity(intent);
                                }
                            });

                        }




                    }

                }

            } catch (JSONException e) {
                Log.e("JSONException", "Error: " + e.toString());
            }
        }

    }
}
