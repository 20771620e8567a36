/*
 * Shows one food order whose details arrive as Intent extras, then adds live data on top. A
 * Firebase listener on the "Contact Number" node fills in a support number. A Volley request for
 * the order's items goes to the response listeners, and onStart fetches any existing rating. The
 * order status picks which controls appear: "Waiting" shows lowBar, "Confirmed" shows the contact
 * number, and "Delivered" with no rating shows the rating form. Cancelling and rating are posted
 * by two AsyncTasks as a form field "req" holding JSON; each task's onPreExecute creates the
 * progress dialog that its onPostExecute later dismisses.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Model.ItemAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import java.util.Date;

/**
 * Keeps order identifiers from the Intent in fields, because the lifecycle callbacks and
 * background tasks run after onCreate returns and need them.
 */
public class ItemDetails extends AppCompatActivity {

    /**
     * Root database reference; onDestroy uses it to reach the same "Contact Number" child and
     * detach contactListener.
     */
    public DatabaseReference mRef;
    /**
     * Kept so the exact listener instance added in onCreate can be removed later, since removal
     * needs the same object.
     */
    private ValueEventListener contactListener;
    public String url;
    public int id = 0;
    public TextView user_name;
    public String order_id;
    public String status;
    public RecyclerView re;

    public ArrayList item = new ArrayList<>();

    public ItemAdapter adapter;

    public TextView res_name;
    public TextView spe;
    public TextView status1;
    public TextView total;
    public TextView amount;
    public TextView orderID;
    public TextView mode;
    public TextView orderDate;
    public TextView mob;
    public ImageView imageURL;
    public NestedScrollView sv;
    /**
     * Raw amount extra, without the currency prefix that the amount TextView shows.
     */
    public String amoun;
    public TextView delivery_charges;
    public TextView discount;
    public TextView tax;
    public TextView mob_text, can_mobtext;

    /**
     * Tax amount string; becomes "0" when the extra is empty.
     */
    public String GST;
    public String dcharges;
    public String disfee;
    public String res_id;
    /**
     * Order date text from the Intent; the submit handler checks whether it contains today's
     * yyyy-MM-dd string.
     */
    public String orderDate1;
    /**
     * lowBar is shown for Waiting orders, rate is the rating form, and current_rating shows a
     * rating already given.
     */
    public LinearLayout lowBar, rate,current_rating;
    public Button cancel;
    public RatingBar ratingBar;
    public EditText editText;
    public Button submit;
    public TextView rating;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_item_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar is non-null here only because the toolbar was just installed as the
        // action bar.
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        mRef = FirebaseDatabase.getInstance().getReference();

        mob_text =findViewById(R.id.mob_cancel);
        can_mobtext=findViewById(R.id.cancel_mob);

        progressBar= findViewById(R.id.progressBar);
        rate= findViewById(R.id.rating);
        ratingBar= findViewById(R.id.rating_bar);
        editText= findViewById(R.id.review);
        submit= findViewById(R.id.submit);
        current_rating= findViewById(R.id.current_rating);
        rating= findViewById(R.id.ratings);


        sv= findViewById(R.id.itemdetails);
        res_name= findViewById(R.id.address);
        user_name = findViewById(R.id.res_name);
        spe = findViewById(R.id.spe);
        status1 = findViewById(R.id.status);
        total = findViewById(R.id.total);
        amount= findViewById(R.id.amount);
        orderID = findViewById(R.id.orderID);
        mode= findViewById(R.id.pay_mode);
        orderDate = findViewById(R.id.orderDate);
        mob= findViewById(R.id.mob);
        delivery_charges=findViewById(R.id.delivery_charges);
        discount=findViewById(R.id.discount);
        tax=findViewById(R.id.tax);
        imageURL= findViewById(R.id.imageView);
        lowBar= findViewById(R.id.lowbar);
        cancel= findViewById(R.id.cancel);

        // Every order detail arrives as a String extra, so the launching screen must supply each
        // of these keys.
        order_id = getIntent().getStringExtra("order_id");
        status = getIntent().getStringExtra("status");
        String address = getIntent().getStringExtra("address");
        String res_name = getIntent().getStringExtra("res_name");
        String spe = getIntent().getStringExtra("spe");
        amoun = getIntent().getStringExtra("amount");
        String mode= getIntent().getStringExtra("pay_mode");
        orderDate1 =getIntent().getStringExtra("orderDate");
        String imagURL= getIntent().getStringExtra("url");
        res_id= getIntent().getStringExtra("res_id");
        disfee= getIntent().getStringExtra("dis_delfee_amt");
        GST= getIntent().getStringExtra("gst");
        dcharges= getIntent().getStringExtra("charges");


        // A missing delivery charge extra becomes "0".
        if(dcharges==null){
            dcharges="0";
        }
        // An empty GST extra becomes "0", so the tax line reads "₹ 0" instead of "₹ ".
        if(GST.equals("")){
            GST="0";
        }


        // The local String variables shadow the view fields of the same name, so "this." selects
        // the TextView. The res_name view gets the address and the user_name view gets the
        // restaurant name.
        this.res_name.setText(address);
        user_name.setText(res_name);
        this.spe.setText(spe);
        amount.setText("₹ "+amoun);
        this.mode.setText(mode);
        orderDate.setText(orderDate1);
        status1.setText(status);
        orderID.setText(order_id);
        tax.setText("₹ "+GST);
        // Picasso loads the image asynchronously; the null callback means there is no notice of
        // success or failure.
        Picasso.get().load(imagURL).into(imageURL, null);

        // The phone number, and later the reviewer name, come from the "userInfoMobNo"
        // preferences; either is "" if never stored.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        String mobtText = sharedPreferences.getString("mobNo", "");

        mob.setText(mobtText);

        // Only exact, case-sensitive status strings match; any other status leaves these views as
        // the layout declares them.
        if (status.equals("Waiting")) {
            lowBar.setVisibility(View.VISIBLE);
        }
        if (status.equals("Confirmed")){
            can_mobtext.setVisibility(View.VISIBLE);
            mob_text.setVisibility(View.VISIBLE);
        }

        // The listener stays attached and fires again on each change to the node, updating
        // mob_text live until onDestroy removes it.
        contactListener = mRef.child("Contact Number").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // When the node does not exist, mob_text keeps its current text.
                if(dataSnapshot.exists()) {

                    String number = (String) dataSnapshot.child("food grocery number").getValue();
                    mob_text.setText(number);

                }
            }
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });

        // The order id is appended to the query string without encoding.
        url = "https://backend.example/restaurant/item_details.php?order_id=" +order_id;
        re = findViewById(R.id.recyclerView);
        re.setHasFixedSize(true);
        re.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list scrolls with the enclosing NestedScrollView
        // rather than on its own.
        re.setNestedScrollingEnabled(false);

        // A GET request, the default for this constructor; the reply and any error are passed to
        // listeners that receive this activity.
        StringRequest request = new StringRequest(url,
                new ItemDetailsResponseListener(this),
                new ItemDetailsErrorListener(this));

        // A new request queue is built on each call; onStart does the same for its own request.
        Volley.newRequestQueue(this).add(request);




        // Cancel asks for confirmation first. Only the positive button starts CancelOrderTask; the
        // negative button has a null listener and just closes the dialog.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder=new AlertDialog.Builder(ItemDetails.this,R.style.MyAlertDialogStyle);
                builder.setMessage("Do you want to cancel this order? press yes");
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        new CancelOrderTask().execute(order_id);
                    }
                });
                builder.setNegativeButton(android.R.string.no, null);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                // The dialog cannot be cancelled, so back or outside taps cannot dismiss it
                // without a choice.
                builder.setCancelable(false);
                builder.show();

            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Today's date in yyyy-MM-dd form serves both as the rating-window check and as
                // the date_time value sent with the rating.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dt = sdf.format(new Date());

                // Rating is allowed only on the order day: orderDate1 must contain today's date
                // string. A stored timestamp that starts with today's yyyy-MM-dd passes, and any
                // other day fails.
                if (!orderDate1.contains(dt)) {

                    AlertDialog.Builder b= new AlertDialog.Builder(ItemDetails.this,R.style.MyAlertDialogStyle);
                    b.setTitle("Oops");
                    b.setMessage("You can't rate this order as the ordered date is old and late rating leads to biased rating");

                    // The Yes button only closes the dialog.
                    b.setPositiveButton(android.R.string.yes, new NoOpDismissListener());
                    b.setIcon(android.R.drawable.ic_dialog_alert);
                    b.setCancelable(false);
                    b.show();
                }

                else{

                    SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
                    String user_name= sharedPreferences.getString("name", "");

                    // An empty review is sent as a single space.
                    String review= editText.getText().toString();
                    if(review.equals("")){
                        review= " ";
                    }
                    // A RatingBar left untouched reports 0.0, which is treated as no rating given.
                    if (ratingBar.getRating()==0.0){
                        Toast.makeText(ItemDetails.this, "Please provide some rating", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The argument order must match the params indices read in doInBackground:
                        // order id, name, restaurant id, rating, review, date. For example, a
                        // 3.5-star rating is sent as "3.5".
                        new SubmitRatingTask().execute(order_id, user_name, res_id, Float.toString(ratingBar.getRating()), review, dt);

                    }
                }

            }
        });
    }

    @Override
    public final void onStart() {
        // Runs on every start, including a return from another screen, so the rating state is
        // fetched again each time.
        super.onStart();

        String url="https://backend.example/restaurant/get_rating_order_id.php?order_id="+order_id;

        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray jsonArray= new JSONArray(response);
                            String rating="";
                            // Only the last element's rating survives the loop. With two entries
                            // rated "4" then "5", "5" is shown.
                            for (int i=0; i<jsonArray.length();i++){
                                JSONObject userDetail = jsonArray.getJSONObject(i);
                                String order= userDetail.getString("order_id");
                                rating= userDetail.getString("rating");


                            }if(jsonArray.length()>0){
                                current_rating.setVisibility(View.VISIBLE);
                                ItemDetails.this.rating.setText(rating);

                            }
                            else if(status.equals("Delivered")){
                                // The rating form appears only for Delivered orders with no rating
                                // yet; an existing rating takes precedence.
                                rate.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON leaves both rating views hidden.
                            e.printStackTrace();
                        }


                    }
                },
                new NoOpErrorListener());


        Volley.newRequestQueue(ItemDetails.this).add(request);
    }

    @Override
    protected void onDestroy() {
        // Detaching through the same child path and listener instance stops Firebase callbacks
        // into this activity's views after it is destroyed.
        if (contactListener != null) {
            mRef.child("Contact Number").removeEventListener(contactListener);
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves exactly like the back key.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts a rating and, on success, swaps the rating form for the rated value. Success is read
     * from the result field, not from the value passed to onPostExecute.
     */
    public final class SubmitRatingTask extends AsyncTask<String, String, String> {

        public String orderId;
        public String name;
        public String restaurantId;
        public String rating;
        public String review;
        public String dateTime;
        public ProgressDialog dialog;

        public String result;

        /**
         * Always returns null; the server reply is kept in the result field for onPostExecute.
         */
        public final String doInBackground(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("https://backend.example/restaurant/insert_ratings.php");
            orderId = params[0];
            name = params[1];
            restaurantId = params[2];
            rating = params[3];
            review = params[4];
            dateTime = params[5];

            try {

                JSONObject json = new JSONObject();

                json.put("order_id", orderId);
                json.put("name", name);
                json.put("res_id", restaurantId);
                json.put("rating", rating);
                json.put("review", review);
                json.put("date_time", dateTime);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));
                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());
                // The JSON is sent as one UTF-8 form field named req.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                HttpResponse response = httpClient.execute(httpPost);
                // Stores the whole reply body with its lines joined; any exception skips this and
                // leaves result null.
                result = StreamReader.readStream(response.getEntity().getContent());

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * The parameter is always null here, coming from doInBackground; only the result field
         * decides success.
         */
        public final void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // result stays null when the request failed
            if ("Success".equals(this.result)) {
                Toast.makeText(ItemDetails.this, "Successfully Rated", Toast.LENGTH_SHORT).show();
                rate.setVisibility(View.GONE);
                current_rating.setVisibility(View.VISIBLE);

                // Shows the rating string just submitted, e.g. "3.5".
                ItemDetails.this.rating.setText(rating);

            } else {
                Toast.makeText(ItemDetails.this, "Not Success", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            // The dialog is created here, before doInBackground runs, so onPostExecute can dismiss
            // it.
            dialog = new ProgressDialog(ItemDetails.this,R.style.MyAlertDialogStyle);
            dialog.setMessage("Please wait... ");
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }



    public static final class StreamReader {
        public static String readStream(InputStream is) {
            StringBuilder sb = new StringBuilder();
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(is));
                String read;

                // readLine strips line terminators and the loop joins lines with nothing between
                // them. So a body "Success\n" returns "Success", and "a\nb" returns "ab".
                while ((read = br.readLine()) != null) {
                    sb.append(read);
                }

            } catch (IOException e) {
                // On a read error, the text read so far is returned.
                e.printStackTrace();
            } finally {
                // The reader, and the stream beneath it, is closed whether or not reading failed.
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
     * Asks the server to cancel an order and, on success, opens the order history screen.
     */
    public final class CancelOrderTask extends AsyncTask<String, String, String> {

        public String orderId;
        public ProgressDialog progressDialog;

        public final String doInBackground(String... params) {

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("https://backend.example/restaurant/cancel_food_order.php");
            orderId = params[0];

            try {

                JSONObject json = new JSONObject();

                json.put("order_id", orderId);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));
                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                response.getEntity().getContent();
                // Success depends only on an HTTP 200 status; the reply body is never read. Any
                // other status, or an exception, returns null.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    return "Success";
                }



            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        public final void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // A null result covers both a non-200 reply and a failed request.
            if (result == null) {
                Toast.makeText(ItemDetails.this, "Not Success", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(ItemDetails.this, "The order has been cancelled", Toast.LENGTH_SHORT).show();

            // Opens the order history; this activity is not finished here, so it stays in the back
            // stack.
            Intent intent = new Intent(ItemDetails.this, FoodOrderHistory.class);
            startActivity(intent);

        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            // Created before doInBackground runs so that onPostExecute always has a dialog to
            // dismiss.
            progressDialog = new ProgressDialog(ItemDetails.this, R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Loading... Please wait");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

    }
    }
