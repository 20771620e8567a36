/*
 * Shows the grocery cart held in the local database, keeps the delivery charge, default address
 * and shop-open state current from Firebase, and places the order. onCreate loads cart rows into
 * cartItems for the adapter, sets the item total, and wires the promo-code dialog and the pay
 * button. onStart attaches the delivery-charge listener and runs one-shot reads of the saved
 * addresses and of the shop's pincode entry, which sets shopClosed. Pay checks shopClosed, asks a
 * web service whether the user's number is listed, then calls placeOrder. placeOrder serializes
 * the cart rows to JSON and hands them to GroceryOrderUploader on a background executor, together
 * with the address preferences that the onStart address read writes.
 */
package in.dalvotec.www.dalvotec;

import androidx.core.content.res.ResourcesCompat;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import java.util.Iterator;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
import in.dalvotec.www.dalvotec.Model.GroceryCartAdapter;
import in.dalvotec.www.dalvotec.Model.GroceryCartList;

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

/**
 * Firebase listeners are attached at two points with matching removals: the shop listener in
 * onCreate is removed in onDestroy, and the delivery-charge listener in onStart is removed in
 * onStop.
 */
public class GroceryCart extends AppCompatActivity {

    /**
     * Built with this activity at field initialization. It is the source of the cart rows, the
     * item total and the shop id, and placeOrder reaches it through cart.databaseHelper.
     */
    public final DatabaseHelper databaseHelper = new DatabaseHelper(this);

    /**
     * The adapter is given this same list instance, and the rows are added before setAdapter runs,
     * so the first layout already shows them.
     */
    public ArrayList cartItems =  new ArrayList<>();
    public TextView itemTotal,grandTotal,grandTotal2,address,category,deliveryCharges,specialText;
    public LinearLayout payButton,apply;
    public RecyclerView recyclerView;
    public GroceryCartAdapter cartAdapter;
    public DatabaseReference databaseReference;
    public ProgressBar progressBar;
    public NestedScrollView scrollView;
    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * Read by the pay button. Only the pincode listener in onStart sets it to true, and no shown
     * code sets it back to false.
     */
    public boolean shopClosed = false;
    /**
     * The reference and listener are stored together so onStop can detach exactly the listener
     * onStart attached.
     */
    private DatabaseReference deliveryChargesRef;
    private ValueEventListener deliveryChargesListener;
    /**
     * Attached in onCreate and detached in onDestroy, so this listener lives for the whole
     * activity rather than for each start/stop cycle.
     */
    private DatabaseReference shopRef;
    private ValueEventListener shopListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grocery_cart);

        Toolbar toolbar =  (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The collapsed and expanded titles are both black in Roboto Medium, and a white scrim
        // covers the header once it collapses.
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor("#000000"));
        collapsingToolbar.setContentScrim(getDrawable(R.color.white));

        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedAppBar);
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#000000"));
        collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor("#000000"));

        Typeface typeface = ResourcesCompat.getFont(this, R.font.roboto_medium);
        collapsingToolbar.setCollapsedTitleTypeface(typeface);
        collapsingToolbar.setExpandedTitleTypeface(typeface);

        specialText = findViewById(R.id.spe);

        progressBar = findViewById(R.id.progressBar);
        scrollView = findViewById(R.id.nested_scroll_view);

        FirebaseDatabase.getInstance().getReference().child("Grocery Cart");
        databaseReference  = FirebaseDatabase.getInstance().getReference();

        //Grocery Cart flag
        FirebaseDatabase.getInstance().getReference().child("Grocery Cart Flag");

        recyclerView =  findViewById(R.id.recyclerView);
        // Nested scrolling is off, so the list scrolls as part of the enclosing NestedScrollView
        // instead of scrolling on its own.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        cartAdapter = new GroceryCartAdapter(cartItems, this);
        itemTotal = findViewById(R.id.item_total);
        grandTotal = findViewById(R.id.grand_total);
        grandTotal2 = findViewById(R.id.grand_total2);
        TextView tax = findViewById(R.id.tax);
        address = findViewById(R.id.address);
        category = findViewById(R.id.category);
        deliveryCharges = findViewById(R.id.delivery_charges);
        payButton =  findViewById(R.id.pay);
        apply =  findViewById(R.id.apply);
        ImageView back =  findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final String mobNo = getSharedPreferences("userInfoMobNo", MODE_PRIVATE).getString("mobNo","");

        // Opens a dialog for a promo code. OK looks the code up under the current shop's discount
        // node.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog  = new Dialog(GroceryCart.this);
                final EditText couponCode;
                Button ok;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_promo_code);
                dialog.show();
                couponCode = dialog.findViewById(R.id.promo_code);
                ok = dialog.findViewById(R.id.ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatabaseReference databaseReference =  FirebaseDatabase.getInstance().getReference();
                        // The shop id from the local database scopes the lookup, giving the path
                        // Grocery Discount/<shopKey>/<typed code>.
                        String shopKey = databaseHelper.checkShopId();

                        final DatabaseReference couponRef;
                        // Firebase child() throws DatabaseException for keys with characters it
                        // forbids in paths, such as '.', '#', '$', '[' or ']'. That case shows the
                        // same toast as an unknown code.
                        try {
                            couponRef = databaseReference.child("Grocery Discount").child(shopKey).child(couponCode.getText().toString());
                        } catch (DatabaseException e) {
                            Toast.makeText(GroceryCart.this, "Given coupon code not available.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        couponRef.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // When the node exists, its discount and coupon children are read
                                // with getValue().toString(), so both must be present.
                                if(dataSnapshot.exists()){
                                    String discount, coupon;
                                    discount = dataSnapshot.child("discount").getValue().toString();
                                    coupon = dataSnapshot.child("coupon").getValue().toString();

                                    // A stored coupon field equal to the typed text returns
                                    // without a toast. A missing node or a mismatch falls through
                                    // to the "not available" toast.
                                    if(coupon.equals(couponCode.getText().toString())){
                                        return;
                                    }

                                }
                                Toast.makeText(GroceryCart.this, "Given coupon code not available.", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }
                });


            }
        });

        final String mob = getSharedPreferences("userInfoMobNo", MODE_PRIVATE).getString("mobNo","");
        DatabaseHelper db = new DatabaseHelper(this);
        // The constructor arguments follow the column order readAllDataMart returns: int 0,
        // strings 1–3, ints 4–6, strings 7–9, int 10, string 11.
        Cursor cursor = db.readAllDataMart();
        while (cursor.moveToNext()) {


            GroceryCartList m = new GroceryCartList(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getInt(4),cursor.getInt(5),cursor.getInt(6),cursor.getString(7),cursor.getString(8),cursor.getString(9),cursor.getInt(10),cursor.getString(11));
            cartItems.add(m);

        }

        recyclerView.setAdapter(cartAdapter);

        String shopKey = databaseHelper.checkShopId();
        String shopType = "G";
        // The shop node key is "G" plus the local shop id, so shop id "12" reads Grocery/G12.
        String distributorRef =  shopType+shopKey;

        itemTotal.setText(databaseHelper.getTotalAmountMart());

        shopRef = databaseReference.child("Grocery").child(distributorRef);
        // The listener gets this activity and fires on every change of the shop node until
        // onDestroy removes it through shopListener.
        shopListener = shopRef.addValueEventListener(new CartDataListener(this));

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // shopClosed comes from the pincode check in onStart. A closed shop stops here,
                // before any dialog or network call.
                if (shopClosed) {
                    Toast.makeText(GroceryCart.this, "Sorry! This Shop is closed now, you can order from here later", Toast.LENGTH_LONG).show();
                    return;
                }

                // This progress dialog is passed to placeOrder, which dismisses it itself on the
                // empty-cart path and otherwise hands it to the uploader.
                final ProgressDialog dialog = new ProgressDialog(GroceryCart.this, R.style.MyAlertDialogStyle);
                dialog.setMessage("Loading...Please wait");
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);


                String mobNo = getSharedPreferences("userInfoMobNo", MODE_PRIVATE).getString("mobNo", "");
                // Removes the "+91" prefix so the number can be compared with the "mob" values in
                // the service's response.
                final String mobile = mobNo.replace("+91", "");

                String url = "https://shop.example/blocked_number_food_grocery.php?mobile=" + mobile;

                // The raw Response.Listener delivers an Object, which is cast back to the String
                // body.
                final StringRequest stringRequest = new StringRequest(url,
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object result) {
                                String response = (String) result;

                                JSONArray jsonarray = null;
                                try {
                                    jsonarray = new JSONArray(response);

                                    int count = 0;
                                    // Counts the entries whose "mob" equals the stripped number.
                                    // For a response [{"mob":"123"},{"mob":"456"}] and mobile
                                    // "456", count is 1 and blocked becomes "yes". With no match
                                    // it stays at 0 and blocked becomes "no".
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                                        String number = jsonobject.getString("mob");

                                        if (mobile.equals(number)) {
                                            count = count + 1;
                                        }
                                    }

                                    String blocked = "";
                                    if (count == 0) {
                                        blocked = "no";
                                    } else {
                                        blocked = "yes";
                                    }

                                    placeOrder(GroceryCart.this, dialog, blocked);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    placeOrder(GroceryCart.this, dialog, "no");
                                }

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network or HTTP error also proceeds as "no", so the order step
                                // runs whatever the lookup's outcome.
                                placeOrder(GroceryCart.this, dialog, "no");
                            }
                        });

                // A new Volley request queue is created on each tap.
                Volley.newRequestQueue(GroceryCart.this).add(stringRequest);


            }
        });

    }

    /**
     * Static and given the activity explicitly. It gathers the user's name and mobile, the saved
     * address and coordinates, a local timestamp and the previous order number, then uploads the
     * cart rows or shows an error when there are none.
     */
    public static void placeOrder(final GroceryCart cart, final ProgressDialog dialog, final String blocked) {

        String shopKey = cart.databaseHelper.checkShopId();

        SharedPreferences sp = cart.getSharedPreferences("userInfoMobNo", MODE_PRIVATE);
        final String mobNo = sp.getString("mobNo", "");
        final String name = sp.getString("name", "");
        final String address;
        SharedPreferences sp_address = cart.getSharedPreferences("address", MODE_PRIVATE);
        final String lat = sp_address.getString("latitude", "");
        final String lng = sp_address.getString("longitude", "");
        // These "address" preferences are the ones the Address read in onStart writes when it
        // finds the default entry. Each value is empty until then.
        address = sp_address.getString("address", "");

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Local device time, e.g. "2024-03-05 18:07:42" in the yyyy-MM-dd HH:mm:ss pattern.
        String dates = df.format(new Date());

        SharedPreferences order_number = cart.getSharedPreferences("grocery_order_number", MODE_PRIVATE);
        // The previously stored order number, or "" when none was saved. It goes to the uploader
        // unchanged.
        final String old_number = order_number.getString("value", "");

        final JSONArray jsonArray;
        jsonArray = new JSONArray();
        Cursor cursor = cart.databaseHelper.getAllDataCartToWebserverMart();
        cursor.moveToFirst();

        // moveToFirst returns false on an empty cursor, which routes an empty cart to the error
        // alert in the else branch.
        if (cursor.moveToFirst()){
            do{
                JSONObject jsonObject = new JSONObject();
                try {
                    // Maps columns 0 and 2–11 to the JSON keys the upload sends. Column 1 is not
                    // included.
                    jsonObject.put("item_id",cursor.getInt(0));
                    jsonObject.put("order_number",cursor.getString(2));
                    jsonObject.put("name",cursor.getString(3));
                    jsonObject.put("quantity",cursor.getInt(4));
                    jsonObject.put("price",cursor.getInt(5));
                    jsonObject.put("total",cursor.getInt(6));
                    jsonObject.put("brand",cursor.getString(7));
                    jsonObject.put("mobile",cursor.getString(8));
                    jsonObject.put("date_time",cursor.getString(9));
                    jsonObject.put("mrp",cursor.getString(10));
                    jsonObject.put("item_weight",cursor.getString(11));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The object is appended even when a put threw, so a row can go out with fewer
                // keys.
                jsonArray.put(jsonObject);
            }while (cursor.moveToNext());

            String jsonArrayStr = jsonArray.toString();

            // A single-thread executor runs the upload off the main thread. Everything the
            // uploader needs, including the dialog and the blocked flag, goes in through its
            // constructor.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new GroceryOrderUploader(cart,old_number,shopKey,name,mobNo,address,dates,lat,lng,jsonArrayStr,dialog,blocked));

        }else {
            // The empty-cart path dismisses the progress dialog itself. The OK button has no
            // action of its own; clicking an AlertDialog button dismisses the dialog.
            dialog.dismiss();
            AlertDialog alert;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(cart);
            alert = alertDialog.create();
            alert.setTitle("Error!");
            alert.setMessage("Some error has occurred, please try again!");
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alert.show();
        }

    }

    /**
     * Collects an InputStream into one String using the platform default charset.
     */
    public static final class StreamReader {

        // Returns a String from InputStream
        public static String readStream(InputStream is) {


            // readLine drops line terminators and the lines are appended with nothing between
            // them, so "a\nb" comes back as "ab".
            StringBuilder sb = new StringBuilder();
            BufferedReader br = null;

            try {

                String read;
                br = new BufferedReader(new InputStreamReader(is));

                while ((read=br.readLine()) != null) {
                    sb.append(read);
                }
            }
            catch(IOException e){
                // On an IOException the text read so far is returned, not an error.
                e.printStackTrace();
            }
            finally {
                if(br!=null) {
                    try {
                        // Closing the BufferedReader also closes the InputStreamReader and the
                        // stream it wraps.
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
     * Only delegates to the default back behavior.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the shop listener attached in onCreate, so it stops calling back into a
        // destroyed activity.
        shopRef.removeEventListener(shopListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The listener is set to null after removal, so a later onStop with no onStart in between
        // removes nothing.
        if (deliveryChargesListener != null) {
            deliveryChargesRef.removeEventListener(deliveryChargesListener);
            deliveryChargesListener = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The delivery-charge listener is attached on each start and removed on each stop, so
        // charges refresh only while the activity is visible.
        final String shopKey = databaseHelper.checkShopId();
        //Getting the value of the delivery charges
        deliveryChargesRef = databaseReference.child("Grocery Delivery Charges").child(shopKey);
        deliveryChargesListener = deliveryChargesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    String charges =  dataSnapshot.getValue().toString();
                    deliveryCharges.setText(charges);

                    // Both the database total and the Firebase charge must parse as whole numbers.
                    // A total of "250" and a charge of "30" give "280" in both grand-total views.
                    grandTotal.setText(""+(Integer.parseInt(databaseHelper.getTotalAmountMart())+Integer.parseInt(charges)));
                    grandTotal2.setText(""+(Integer.parseInt(databaseHelper.getTotalAmountMart())+Integer.parseInt(charges)));
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        final String mob = getSharedPreferences("userInfoMobNo", MODE_PRIVATE).getString("mobNo","");
        // A one-shot read of every saved address under Address/<mobile>. All seven fields of each
        // child are read before the default check, so each child needs all of them.
        databaseReference.child("Address").child(mob).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Iterator<DataSnapshot> children = dataSnapshot.getChildren().iterator();
                while (children.hasNext()) {
                    DataSnapshot snapshot = children.next();

                    String mDefault = snapshot.child("default").getValue().toString();
                    String mAddress = snapshot.child("address").getValue().toString();
                    String mCategory = snapshot.child("category").getValue().toString();
                    String mEmail = snapshot.child("email").getValue().toString();
                    String mLat = snapshot.child("latitude").getValue().toString();
                    String mLng = snapshot.child("longitude").getValue().toString();
                    String mZipcode = snapshot.child("zipcode").getValue().toString();

                    // Only a child whose default field equals "default" fills the address views
                    // and the preferences. If several match, the last one iterated wins.
                    if(mDefault.equals("default")){
                        category.setText(mCategory);
                        address.setText(mAddress);

                        SharedPreferences sp = getSharedPreferences("address", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();

                        editor.putString("address",mAddress);
                        editor.putString("email",mEmail);
                        editor.putString("latitude",mLat);
                        editor.putString("longitude",mLng);
                        editor.putString("zipcode",mZipcode);
                        // commit writes synchronously, so the values are stored before placeOrder
                        // reads them.
                        editor.commit();

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        final Date currentTime = new Date();
        final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        // The pincode comes from the "default_address" preferences, a different file from the
        // "address" one written above.
        SharedPreferences sp = getSharedPreferences("default_address", MODE_PRIVATE);
        String pincode = sp.getString("zipcode", "");

        // Lists the shops under Grocery Pincode/<pincode> whose id child equals the current shop
        // id. An empty result means the shop does not serve this pincode.
        databaseReference.child("Grocery Pincode").child(pincode).orderByChild("id").equalTo(shopKey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {

                    Iterator<DataSnapshot> children = dataSnapshot.getChildren().iterator();
                    while (children.hasNext()) {
                        DataSnapshot snapshot = children.next();

                        String openTime;
                        String closeTime;
                        openTime = snapshot.child("opening").getValue().toString();
                        closeTime = snapshot.child("closing").getValue().toString();
                        // The spinner gives way to the content once a result arrives, whether or
                        // not a match was found.
                        progressBar.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);

                        try {
                            Date opening = timeFormat.parse(openTime);
                            // Formatting the current time to HH:mm and parsing it back puts it on
                            // the same base day as the parsed opening and closing times, so only
                            // hours and minutes are compared.
                            Date currenttime = timeFormat.parse(timeFormat.format(currentTime));


                            // With opening "09:00" and closing "21:00", 08:59 is before opening
                            // and 21:01 is after closing, so both mark the shop closed. Exactly
                            // 21:00 is neither before nor after, so the shop stays open.
                            if (currenttime.before(opening)) {
                                shopClosed = true;
                            }
                            currenttime = timeFormat.parse(timeFormat.format(currentTime));
                            Date closing = timeFormat.parse(closeTime);
                            if (currenttime.after(closing)) {
                                shopClosed = true;
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    }
                }else {
                    // Shop is not available in this pincode
                    shopClosed =  true;
                    progressBar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
