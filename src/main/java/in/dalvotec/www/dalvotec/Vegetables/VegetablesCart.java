/*
 * Shows the grocery cart held by the local database helper, the shop's name and delivery charge
 * from Firebase Realtime Database, and the user's default address, and then places the order.
 * onCreate wires the views, fills the list and starts the shop listener. onStart attaches a live
 * delivery-charge listener, copies the default address into preferences and decides isClosed from
 * the shop's hours for the saved zipcode. Pressing pay asks a server whether the mobile number is
 * listed, then insertCartAndOrder posts the cart on a background thread and, on Success, opens
 * PaymentMethod5. The grand total views are shared state that onStart and the plus/minus methods
 * keep rewriting.
 */
package in.dalvotec.www.dalvotec.Vegetables;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import in.dalvotec.www.dalvotec.Database.DatabaseHelper;
import in.dalvotec.www.dalvotec.Model.GroceryCartList;
import in.dalvotec.www.dalvotec.Model.VegetablesCartAdapter;
import in.dalvotec.www.dalvotec.PaymentMethod5;
import in.dalvotec.www.dalvotec.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.core.content.res.ResourcesCompat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;


public class VegetablesCart extends AppCompatActivity {
    /**
     * Paired with deliveryChargesListener: both are set in onStart, and onStop detaches the
     * listener and clears the field, so each start attaches one listener.
     */
    private DatabaseReference deliveryChargesRef;
    private ValueEventListener deliveryChargesListener;
    /**
     * Node watched by showRestaurant; onDestroy detaches shopListener from it, which relies on
     * showRestaurant having run in onCreate.
     */
    private DatabaseReference shopRef;
    private ValueEventListener shopListener;

    /**
     * grand_total and grand_total2 always receive the same text; grand_total's text is parsed as
     * an int by the plus/minus methods and sent as the order amount, so it has to hold a plain
     * integer.
     */
    public TextView item_total, tax, address, delivery_charges, grand_total, grand_total2,category;
    public TextView spe;
    public LinearLayout pay, apply;
    public RecyclerView recyclerView;
    public VegetablesCartAdapter adapter;
    public String flag;
    public ProgressBar progressBar;
    public NestedScrollView nestedScrollView;
    public String promocode;
    public String promocode_amount;
    public double promocode_int = 1;
    public ImageView back;
    /**
     * Created during field initialisation with the activity as context; supplies the shop id, the
     * cart rows and the cart total.
     */
    public final DatabaseHelper databaseHelper = new DatabaseHelper(this);
    public DatabaseReference reference,reference2,reference3;
    /**
     * Handed to the adapter in onCreate; loadCart only appends to it and nothing here clears it,
     * so each extra call would add another copy of every cart row.
     */
    public List<GroceryCartList> list = new ArrayList<>();
    public CollapsingToolbarLayout ctl;

    /**
     * Set true when the current time is outside the shop's hours or the shop is not listed for the
     * saved zipcode; pay stops while it is true. Nothing in this class sets it back to false.
     */
    public boolean isClosed=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vegetables_cart);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        ctl = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        ctl.setCollapsedTitleTextColor(Color.parseColor("#000000"));
        ctl.setContentScrim(getDrawable(R.color.white));
        ctl.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        ctl.setExpandedTitleTextAppearance(R.style.expandedAppBar);
        ctl.setExpandedTitleColor(Color.parseColor("#000000"));
        ctl.setCollapsedTitleTextColor(Color.parseColor("#000000"));



        Typeface typeface = ResourcesCompat.getFont(this, R.font.roboto_medium);
        ctl.setCollapsedTitleTypeface(typeface);
        ctl.setExpandedTitleTypeface(typeface);


        spe = findViewById(R.id.spe);
        progressBar = findViewById(R.id.progressBar);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        reference= FirebaseDatabase.getInstance().getReference().child("Grocery Cart");
        reference2= FirebaseDatabase.getInstance().getReference();
        reference3= FirebaseDatabase.getInstance().getReference().child("Grocery Cart Flag");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        recyclerView.setNestedScrollingEnabled(false);
        // The adapter gets the list before loadCart fills it; loadCart attaches the adapter to the
        // RecyclerView after the rows are added.
        adapter = new VegetablesCartAdapter(list, this);

        item_total = findViewById(R.id.item_total);
        grand_total = findViewById(R.id.grand_total);
        grand_total2 = findViewById(R.id.grand_total2);
        tax = findViewById(R.id.tax);
        address = findViewById(R.id.address);
        category = findViewById(R.id.category);


        delivery_charges = findViewById(R.id.delivery_charges);

        pay = findViewById(R.id.pay);
        apply = findViewById(R.id.apply);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getSharedPreferences("userInfoMobNo",Context.MODE_PRIVATE).getString("mobNo","");

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check promo code
                Dialog dialog = new Dialog(VegetablesCart.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_promo_code);
                dialog.show();
                EditText promo_code = dialog.findViewById(R.id.promo_code);
                Button ok = dialog.findViewById(R.id.ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatabaseReference rr = FirebaseDatabase.getInstance().getReference();
                        String shop_id = databaseHelper.checkShopId();
                        // Reads the shop's discount record once, using the shop id taken from the
                        // local helper at the moment OK is pressed.
                        rr.child("Grocery Discount").child(shop_id).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onCancelled(DatabaseError e) {

                            }

                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                // If the record exists and its coupon equals the typed text
                                // exactly (String.equals, so case matters), the handler returns
                                // without any message; a missing record or any other code falls
                                // through to the toast.
                                if (snapshot.exists()) {
                                    snapshot.child("discount").getValue().toString();
                                    String share_code = snapshot.child("coupon").getValue().toString();
                                    if (share_code.equals(promo_code.getText().toString())) {
                                        return;
                                    }
                                }
                                Toast.makeText(VegetablesCart.this, "Given coupon code not available.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });

        getSharedPreferences("userInfoMobNo",Context.MODE_PRIVATE).getString("mobNo","");

        // loadCart fills the list, displayAmount shows the helper's item total, and showRestaurant
        // starts the listener that onDestroy later removes.
        loadCart();
        displayAmount();
        showRestaurant();


        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClosed comes from the asynchronous hours query in onStart; until that query
                // answers, it keeps its previous value.
                if (isClosed)
                {
                    Toast.makeText(VegetablesCart.this,"Sorry! This Shop is closed now, you can order from here later",Toast.LENGTH_LONG).show();
                    return;
                }
                ProgressDialog progressDialog = new ProgressDialog(VegetablesCart.this,R.style.MyAlertDialogStyle);
                progressDialog.setMessage("Loading...Please wait");
                progressDialog.show();
                // Touching outside does not close the dialog; insertCartAndOrder dismisses it on
                // each of its paths.
                progressDialog.setCanceledOnTouchOutside(false);

                String mob = getSharedPreferences("userInfoMobNo",Context.MODE_PRIVATE).getString("mobNo","");
                // Every "+91" occurrence is removed, so both the query and the comparison below
                // use the number without it.
                String newMob = mob.replace("+91","");

                // the order is placed either way; the server list only decides the "blocked" flag
                String url = "https://shop-api.example/blocked_number_food_grocery.php?mobile="+newMob;

                Response.Listener<String> listener= new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            // Counts the array entries whose "mob" equals the stripped number; one
                            // match or more makes blocked "yes", zero matches leaves it "no".
                            int yes=0;
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String m=jsonObject1.getString("mob");
                                if (newMob.equals(m))
                                {
                                    yes=yes+1;
                                }
                            }
                            String mm="no";
                            if (yes==0)
                            {
                                mm="no";
                            }
                            else
                            {
                                mm="yes";
                            }
                            insertCartAndOrder("waiting","waiting",progressDialog,mm);

                        }  catch (JSONException e) {
                            e.printStackTrace();
                            insertCartAndOrder("waiting","waiting",progressDialog,"no");

                        }


                    }
                };

                Response.ErrorListener errorListener=new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure also goes on with blocked "no", so the
                        // progress dialog still reaches insertCartAndOrder for dismissal.
                        insertCartAndOrder("waiting","waiting",progressDialog,"no");
                    }
                };

                // The two-argument StringRequest sends a GET; a new request queue is built on each
                // press.
                StringRequest stringRequest=new StringRequest(url, listener, errorListener);
                Volley.newRequestQueue(VegetablesCart.this).add(stringRequest);

            }
        });


    }

    public void showRestaurant() {
        // The Firebase key is the shop id with a "G" prefix, e.g. shop id "12" reads the node
        // Grocery/G12.
        String res_code = "G" + databaseHelper.checkShopId();

        shopRef = reference2.child("Grocery").child(res_code);
        // A persistent listener, so the title and specialisation update whenever the node changes;
        // it expects the name, specialisation and url children to exist whenever the node does.
        shopListener = shopRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    String mrt_name = dataSnapshot.child("name").getValue().toString();
                    String specialisation = dataSnapshot.child("specialisation").getValue().toString();
                    dataSnapshot.child("url").getValue().toString();
                    ctl.setTitle(mrt_name);
                    spe.setText(specialisation);
                }
            }

            @Override
            public void onCancelled(DatabaseError e) {

            }
        });

    }

    public void displayAmount() {
        // Shows the helper's total string unchanged; onStart parses the same string with
        // Integer.parseInt, so it has to be a whole number.
        item_total.setText(databaseHelper.getTotalAmountMart());
    }

    //Loading cart
    public void loadCart() {

        // This local helper shadows the field; both are built from this activity.
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        Cursor cursor = databaseHelper.readAllDataMart();

        while (cursor.moveToNext()) {

            // Columns 0 to 11 map in order onto the GroceryCartList constructor, so any change to
            // the table's column order must be matched here and in insertCartAndOrder.
            GroceryCartList groceryCartListList = new GroceryCartList(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7), cursor.getString(8),
                    cursor.getString(9), cursor.getInt(10), cursor.getString(11));
           list.add(groceryCartListList);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds amount to the integer currently shown and writes the result into both views, e.g. 280
     * shown plus 40 becomes 320. A non-integer text makes parseInt throw NumberFormatException.
     */
    public void displayGrandTotalPlus(int amount) {
        int gt = Integer.parseInt(grand_total.getText().toString());
        gt = gt + amount;
        grand_total.setText("" + gt);
        grand_total2.setText("" + gt);
    }

    /**
     * Inverse of displayGrandTotalPlus, e.g. 320 shown minus 40 becomes 280; there is no lower
     * bound, so a negative result is shown as it is.
     */
    public void displayGrandTotalMinus(int amount) {
        int gt = Integer.parseInt(grand_total.getText().toString());
        gt = gt - amount;
        grand_total.setText("" + gt);
        grand_total2.setText("" + gt);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shopRef.removeEventListener(shopListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check skips removal when no listener is attached; clearing the field lets the
        // next onStart attach a fresh one.
        if (deliveryChargesListener != null) {
            deliveryChargesRef.removeEventListener(deliveryChargesListener);
            deliveryChargesListener = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();





            String shop_id = databaseHelper.checkShopId();
            // Watches the shop's delivery charge node live, so each change recomputes the grand
            // total.
            deliveryChargesRef = reference2.child("Grocery Delivery Charges").child(shop_id);
            deliveryChargesListener = deliveryChargesRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    if (snapshot.exists()) {
                        String charges = snapshot.getValue().toString();
                        delivery_charges.setText(charges);
                        // The grand total is the charge plus the helper's cart total, both parsed
                        // as ints, e.g. charge "30" and cart "250" give 280; this overwrites any
                        // change made earlier by the plus/minus methods.
                        grand_total.setText("" + (Integer.parseInt(charges) + Integer.parseInt(databaseHelper.getTotalAmountMart())));
                        grand_total2.setText("" + (Integer.parseInt(charges) + Integer.parseInt(databaseHelper.getTotalAmountMart())));
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            });

        String mobno = getSharedPreferences("userInfoMobNo",Context.MODE_PRIVATE).getString("mobNo","");
        // A single read of the user's saved addresses, keyed by the stored mobile number.
        reference2.child("Address").child(mobno).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                for(DataSnapshot data:snapshot.getChildren()) {
                    String def = data.child("default").getValue().toString();
                    String add = data.child("address").getValue().toString();
                    String cat = data.child("category").getValue().toString();

                    String email = data.child("email").getValue().toString();
                    String latitude = data.child("latitude").getValue().toString();
                    String longitude = data.child("longitude").getValue().toString();
                    String zipcode = data.child("zipcode").getValue().toString();
                    // Only a child whose default field is "default" fills the views and the
                    // "address" preferences that insertCartAndOrder reads later; if several
                    // children match, the last one wins.
                    if (def.equals("default")) {
                        category.setText("" + cat);
                        address.setText("" + add);
                        SharedPreferences.Editor editor = getSharedPreferences("address", Context.MODE_PRIVATE).edit();
                        editor.putString("address", add);
                        editor.putString("email", email);
                        editor.putString("latitude", latitude);
                        editor.putString("longitude", longitude);
                        editor.putString("zipcode", zipcode);
                        editor.commit();

                    }
                }

            }
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });


        Date c = new Date();
        // Opening and closing times are compared only by hour and minute.
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");

        // The zipcode comes from the "default_address" preferences file, not the "address" file
        // written above, and it is read now rather than after the address query answers.
        String zip = getSharedPreferences("default_address", Context.MODE_PRIVATE).getString("zipcode", "");
        // Selects the pincode entries whose id child equals this shop's id; shop_id is the value
        // read at the top of onStart.
        reference2.child("Grocery Pincode").child(zip).orderByChild("id").equalTo(shop_id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                if (snapshot.exists()) {

                    for (DataSnapshot dataSnapshot:snapshot.getChildren()) {

                        String open = dataSnapshot.child("opening").getValue().toString();
                        String close = dataSnapshot.child("closing").getValue().toString();

                        // The content replaces the progress bar as soon as the hours query
                        // answers, whichever branch runs.
                        progressBar.setVisibility(View.GONE);
                        nestedScrollView.setVisibility(View.VISIBLE);

                        try {
                            // Formatting now as HH:mm and parsing it back drops the date, so it
                            // lands on the same day as the parsed opening and closing times; e.g.
                            // opening "09:00", closing "21:00" and now 22:15 is after closing,
                            // which marks the shop closed.
                            Date start = df2.parse(df2.format(c));
                            Date end = df2.parse(open);
                            if (start.before(end)) {
                               isClosed=true;
                            }

                            start = df2.parse(df2.format(c));
                            end = df2.parse(close);

                            if (start.after(end)) {
                                isClosed=true;
                            }
                        } catch (ParseException e) {
                            // An opening or closing value that is not HH:mm leaves isClosed
                            // unchanged.
                            e.printStackTrace();
                        }
                    }
                } else {

                    progressBar.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.VISIBLE);
                    // A shop with no entry for this zipcode is treated as closed.
                    isClosed=true;
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });


    }
    /**
     * Holds the static reader that turns the HTTP response body into a String for
     * insertCartAndOrder; main only prints a fixed sample.
     */
    public static class InputStreamToStringExample {
        public InputStreamToStringExample() {

        }

        public static void main(String[] args) throws IOException {

            InputStream is = new ByteArrayInputStream("file content..blah blah".getBytes());
            String text = getStringFromInputStream(is);
            System.out.println(text);
            System.out.println("Done");
        }

        // convert InputStream to String
        private static String getStringFromInputStream(InputStream is) {
            // Joins lines with no separator because readLine strips line endings, e.g. "a\nb"
            // gives "ab"; on IOException it prints the trace and returns what was read so far, and
            // the finally block closes the reader.
            BufferedReader br = null;
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                br = new BufferedReader(new InputStreamReader(is));
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return sb.toString();
        }
    }

    /**
     * Posts the whole cart plus an order header and moves on to payment on success; payment_method
     * and payment_id go into the header unchanged, while blocked is only forwarded to
     * PaymentMethod5.
     */
    private void insertCartAndOrder(String payment_method, String payment_id, ProgressDialog progressDialog,String blocked)
    {
        String mob = getSharedPreferences("userInfoMobNo",Context.MODE_PRIVATE).getString("mobNo","");
        String name = getSharedPreferences("userInfoMobNo",Context.MODE_PRIVATE).getString("name","");
        String current_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The order id sent is whatever the "grocery_order_number" preferences hold, or empty if
        // unset; the orderID returned by the server is what gets stored and forwarded.
        String order_id = getSharedPreferences("grocery_order_number", Context.MODE_PRIVATE).getString("value", "");
        String shop_id = databaseHelper.checkShopId();
        SharedPreferences sharedPreferences = getSharedPreferences("address", Context.MODE_PRIVATE);
        String latitude = sharedPreferences.getString("latitude", "");
        String longitude = sharedPreferences.getString("longitude", "");
        String address = sharedPreferences.getString("address", "");
        JSONArray buyArr = new JSONArray();
        Cursor cursor = databaseHelper.getAllDataCartToWebserverMart();
        cursor.moveToFirst();

        // An empty cart skips the request and goes to the else branch, which dismisses the dialog
        // and shows an error alert.
        if (cursor.moveToFirst()) {

            do {
                // one JSON object per cart row
                JSONObject colObj = new JSONObject();
                try {

                    // Column 1 is not sent; columns 0 and 2 to 11 become the item fields, with mrp
                    // and item_weight sent as strings.
                    colObj.put("item_id", cursor.getInt(0));
                    colObj.put("order_number", cursor.getString(2));
                    colObj.put("name", cursor.getString(3));
                    colObj.put("quantity", cursor.getInt(4));
                    colObj.put("price", cursor.getInt(5));
                    colObj.put("total", cursor.getInt(6));
                    colObj.put("brand", cursor.getString(7));
                    colObj.put("mobile", cursor.getString(8));
                    colObj.put("date_time", cursor.getString(9));
                    colObj.put("mrp", cursor.getString(10));
                    colObj.put("item_weight", cursor.getString(11));


                } catch (JSONException e) {

                    e.printStackTrace();

                }
                // If a put throws, the partly filled object is still appended to the array.
                buyArr.put(colObj);

            } while (cursor.moveToNext());
            final String bb = buyArr.toString();

            // A new single-thread executor for each order keeps the blocking HTTP call off the
            // main thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost("https://shop-api.example/grocery/insert_cart_and_order2.php");

                    String responseServer = "";
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("order_id", order_id);
                        jsonObject.put("shop_id", shop_id);
                        jsonObject.put("name", name);
                        jsonObject.put("mobile", mob);
                        jsonObject.put("address", address);
                        // amount and total are the texts shown in the grand total and item total
                        // views at the moment this runs.
                        jsonObject.put("amount", grand_total.getText().toString());
                        jsonObject.put("payment_method", payment_method);
                        jsonObject.put("current_date", current_date);
                        jsonObject.put("latitude", latitude);
                        jsonObject.put("longitude", longitude);
                        jsonObject.put("total", item_total.getText().toString());
                        jsonObject.put("payment_id", payment_id);

                        List<NameValuePair> params = new ArrayList<NameValuePair>();
                        // The server gets two form fields, URL-encoded as UTF-8: req holds the
                        // item array and req2 holds the header object.
                        params.add(new BasicNameValuePair("req", bb));
                        params.add(new BasicNameValuePair("req2", jsonObject.toString()));

                        Log.e("mainToPost", "mainToPost" + params.toString());
                        httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

                        HttpResponse response = httpclient.execute(httppost);
                        HttpEntity entity = response.getEntity();
                        InputStream instream = entity.getContent();

                        InputStreamToStringExample obj = new InputStreamToStringExample();
                        responseServer = obj.getStringFromInputStream(instream);


                    } catch (Exception e) {
                        // Any failure while building, sending or reading leaves responseServer
                        // empty.
                        e.printStackTrace();
                    }

                    final String finalResponseServer = responseServer;

                    // Switches back to the UI thread for the dialog, toast and startActivity; an
                    // empty or non-array response throws JSONException here and ends in the toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            try {
                                JSONArray jsonArray3 = new JSONArray(finalResponseServer);

                                String a = "";
                                String b = "";
                                // Only the last element's orderID and Status are kept; an empty
                                // array leaves b empty and leads to the error alert.
                                for (int i = 0; i < jsonArray3.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray3.getJSONObject(i);
                                    String id1 = jsonObject1.getString("orderID");
                                    String status = jsonObject1.getString("Status");
                                    a = id1;
                                    b = status;

                                }

                                // Status has to be exactly "Success"; the order id is saved to
                                // "mart_order_data" before PaymentMethod5 starts, and the "grand
                                // total" and "amount" extras carry the same value.
                                if (b.equals("Success")) {

                                    SharedPreferences.Editor editor = getSharedPreferences("mart_order_data", Context.MODE_PRIVATE).edit();
                                    editor.putString("id", a);
                                    editor.commit();

                                    Intent intent = new Intent(VegetablesCart.this,PaymentMethod5.class);
                                    intent.putExtra("grand total",grand_total.getText().toString());
                                    intent.putExtra("res_id",databaseHelper.checkShopId());
                                    intent.putExtra("amount",grand_total.getText().toString());
                                    intent.putExtra("total",item_total.getText().toString());
                                    intent.putExtra("blocked",blocked);
                                    intent.putExtra("id", a);
                                    startActivity(intent);

                                } else {
                                    AlertDialog alertDialog = new AlertDialog.Builder(VegetablesCart.this).create();
                                    alertDialog.setTitle("Error!");
                                    alertDialog.setMessage("Some error has occurred, please try again!");

                                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    alertDialog.show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(VegetablesCart.this, "Some error has occurred, please try again!", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                }
            });

        }
        else
        {
            // Reached when the cart cursor has no rows, so no request is sent.
            progressDialog.dismiss();
            AlertDialog alertDialog = new AlertDialog.Builder(VegetablesCart.this).create();
            alertDialog.setTitle("Error!");
            alertDialog.setMessage("Some error has occurred, please try again!");

            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }
}
