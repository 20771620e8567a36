/*
 * Shows one grocery order's details from the values in the launching Intent, then fetches its
 * items with a Volley GET whose reply and errors go to GroceryItemDetailsResponseListener and
 * GroceryErrorListener. For orders still Waiting or Confirmed the bottom bar is made visible, and
 * the cancel button starts the CancelClickListener confirm flow. The rating form posts order id,
 * name, res_id, stars, review and date through the nested RatingTask, which reads the server reply
 * with StreamReader and hides the form on success. The Volley queue is kept in a field so
 * onDestroy can cancel and stop it.
 */
package in.dalvotec.www.dalvotec;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Model.ItemAdapterGrocery;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ItemDetailsGrocery extends AppCompatActivity {

    public ArrayList items= new ArrayList();
    public int position=0;
    public RecyclerView recyclerView;
    public ItemAdapterGrocery adapter;

    public TextView addressText, resNameText, speText, statusText, totalText, amount,
                orderId, payModeText, orderDateText, mobText, deliveryCharges;
    /**
     * status and amount2 keep the raw Intent values. url holds the item-details request address
     * built in onCreate, not the image address.
     */
    public String status, amount2, resId, url ;
    public ImageView orderImage;
    public NestedScrollView detailsScroll;
    public LinearLayout bottomBar;
    public Button cancelButton, submitButton;

    public ProgressBar progressBar;
    public LinearLayout ratingLayout;
    public RatingBar ratingBar;
    public EditText reviewInput;
    /**
     * Kept so onDestroy can cancel pending requests and stop the queue's threads.
     */
    private RequestQueue requestQueue;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details_grocery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progressBar);

        ratingLayout = findViewById(R.id.rating);
        ratingBar = findViewById(R.id.rating_bar);
        reviewInput = findViewById(R.id.review);
        submitButton = findViewById(R.id.submit);

        detailsScroll = findViewById(R.id.itemdetails);
        addressText = findViewById(R.id.address);
        resNameText = findViewById(R.id.res_name);
        speText = findViewById(R.id.spe);
        statusText = findViewById(R.id.status);
        totalText = findViewById(R.id.total);
        amount = findViewById(R.id.amount);
        orderId = findViewById(R.id.orderID);
        payModeText = findViewById(R.id.pay_mode);
        orderDateText = findViewById(R.id.orderDate);
        mobText = findViewById(R.id.mob);
        deliveryCharges = findViewById(R.id.delivery_charges);

        orderImage = findViewById(R.id.imageView);
        bottomBar = findViewById(R.id.lowbar);
        cancelButton = findViewById(R.id.cancel);


        Intent i = getIntent();
        String id = i.getStringExtra("order_id");
        status = i.getStringExtra("status");
        String address = i.getStringExtra("address");
        String res_name = i.getStringExtra("res_name");
        String spe = i.getStringExtra("spe");
        amount2 = i.getStringExtra("amount");
        String pay_mode = i.getStringExtra("pay_mode");
        String date = i.getStringExtra("orderDate");
        // This local url is the order image address and shadows the field. The field is set
        // further down to the item-details request address.
        String url = i.getStringExtra("url");
        resId = i.getStringExtra("res_id");

        addressText.setText(address);
        resNameText.setText(res_name);
        speText.setText(spe);
        // The amount is shown with a rupee prefix, so "250" appears as "₹ 250".
        amount.setText("₹ "+amount2);
        payModeText.setText(pay_mode);
        orderDateText.setText(date);
        statusText.setText(status);
        orderId.setText(id);
        Picasso.get().load(url).into(orderImage, null);
        SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        // Defaults to an empty string when no number has been saved.
        String savedMob = sharedPreferences.getString("mobNo", "");
        mobText.setText(savedMob);

        // Only these two states show the bar. Any other status leaves the bar as the layout
        // declares it.
        if(status.equals("Waiting")||status.equals("Confirmed")){
            bottomBar.setVisibility(View.VISIBLE);
        }

        // The order id is appended as the order_id query parameter. This field is the address the
        // StringRequest below fetches.
        this.url =  "https://backend.example/grocery/item_details.php?order_id="+id;


        recyclerView=  findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list moves with the surrounding NestedScrollView instead
        // of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);


        // A StringRequest built from only a URL issues a GET. Both listeners are given this
        // activity.
        StringRequest stringRequest =
                new StringRequest(this.url, new GroceryItemDetailsResponseListener(this),new GroceryErrorListener(this));
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

        cancelButton.setOnClickListener(new CancelClickListener(this,id));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View view) {
                SharedPreferences preferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
                String name = preferences.getString("name", "");
                String rev = reviewInput.getText().toString();

                // An empty review becomes a single space, so the request always carries a
                // non-empty review.
                if (rev.equals("")) {
                    rev = " ";
                }
                // A rating of zero means no star was chosen. The request is sent only for a
                // non-zero rating.
                if (ratingBar.getRating() == 0) {
                    Toast.makeText(ItemDetailsGrocery.this, "Please provide some rating", Toast.LENGTH_SHORT).show();
                } else {
                    // Today's date, formatted yyyy-MM-dd in the device's default time zone, is
                    // sent as date_time.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String formattedDate = df.format(new Date());

                    // The arguments must stay in this order, because doInBackground reads them by
                    // index 0 to 5.
                    new RatingTask().execute(id, name, resId, Float.toString(ratingBar.getRating()), rev, formattedDate);
                }


            }
        });


    }

    @Override public final void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // The filter accepts every request, so all queued and running requests are cancelled
            // and Volley delivers none of their responses to this destroyed activity.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(com.android.volley.Request<?> request) {
                    return true;
                }
            });
            // stop() ends the queue's dispatcher threads once the requests are cancelled.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This click will be handled by our activity
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);


    }
    /**
     * Posts a rating in the background while a progress dialog blocks the screen. The server reply
     * is kept in the result field rather than returned.
     */
    public final class RatingTask extends AsyncTask<String, String, String>{

        public ProgressDialog progressDialog;
        public String orderId = null, userName = null, resId = null;
        public String rating = null, review = null, dateTime = null;
        public String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ItemDetailsGrocery.this, R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Please wait... ");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected String doInBackground(String... params) {

            // A new HTTP client is created for every rating submission.
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost("https://backend.example/grocery/insert_ratings.php");

            orderId = params[0];
            userName = params[1];
            resId = params[2];
            rating = params[3];
            review = params[4];
            dateTime = params[5];

            try{
                JSONObject json = new JSONObject();
                // All six values are packed into one JSON object and sent as the single form field
                // req, URL-encoded as UTF-8.
                json.put("order_id", orderId);
                json.put("name", userName);
                json.put("res_id", resId);
                json.put("rating", rating);
                json.put("review", review);
                json.put("date_time", dateTime);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));

                Log.e("mainToPost","mainToPost"+nameValuePairs.toString());

                post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse httpResponse = client.execute(post);
                HttpEntity httpEntity = httpResponse.getEntity();

                // Body lines are joined without separators, so a reply of Success followed by a
                // newline still compares equal to "Success".
                result = StreamReader.readStream(httpEntity.getContent());

            } catch (Exception e){
                // Any failure here, including a JSON, network or null-entity error, is only
                // logged. result then stays null and onPostExecute shows the failure toast.
                e.printStackTrace();
            }

            // The return value is unused, since onPostExecute reads this.result instead of its
            // always-null parameter.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is closed first so it goes away whatever the reply is.
            progressDialog.dismiss();

            // Only an exact, case-sensitive "Success" counts. Anything else, including a null
            // result, shows "Not Success" without throwing.
            if("Success".equals(this.result)){
                Toast.makeText(ItemDetailsGrocery.this, "Successfully Rated", Toast.LENGTH_SHORT).show();
                // Hiding the rating layout stops the same order from being rated again on this
                // screen.
                ratingLayout.setVisibility(View.GONE);
            } else {
                Toast.makeText(ItemDetailsGrocery.this, "Not Success", Toast.LENGTH_SHORT).show();
            }



        }
    }

    /**
     * Reads a whole stream into one string, dropping the line breaks.
     */
    public static final class StreamReader {
        public static String readStream(InputStream is) {
            StringBuilder sb = new StringBuilder();
            BufferedReader br = null;
            String line;
            try {
                br = new BufferedReader(new InputStreamReader(is));
                // For example, a body of "Suc" and "cess" on two lines gives "Success".
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

            } catch (IOException e) {
                // On a read error, the text read so far is still returned.
                e.printStackTrace();
            } finally {
                // br is null only when the reader could not be created, so there is nothing to
                // close in that case.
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
}
