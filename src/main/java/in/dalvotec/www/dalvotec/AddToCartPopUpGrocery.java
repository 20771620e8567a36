/*
 * Shows a short bottom window for a grocery item described by intent extras, with a plus and minus
 * count, and saves the choice through the server and then Firebase. Confirming with a nonzero
 * count starts InsertCartTask, which posts the item as a JSON form field on a background thread
 * and keeps the response body text. Back on the main thread, only an exact "Success" body leads on
 * to two chained Firebase writes: the item under the user's grocery cart, then the order's main
 * flag. The activity finishes only after both writes succeed. Any other body hides the loader,
 * re-enables the button and shows a dialog.
 */
package in.dalvotec.www.dalvotec;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import android.content.Context;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Date;
import com.github.ybq.android.spinkit.style.DoubleBounce;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AddToCartPopUpGrocery extends AppCompatActivity {
    /**
     * Read from the launching intent in onCreate; weight comes from the "qty" extra and mrp from
     * "mrp", and both are only forwarded in the server request.
     */
    public String itemName, category, price, brand, itemId,weight,mrp, restaurantId,orderNumber;
    public ProgressBar spinner;
    public LinearLayout loader;
    public TextView itemNameView, categoryView, totalView, quantityView, idView, plusButton, minusButton;
    public Button addToCartButton;

    public int quantity = 0;

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_cart_pop_up_grocery);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Full width and 35% of the screen height, docked at the bottom with a 30% dim behind it.
        getWindow().setLayout((int)(width*1.0), (int)(height*.35));

        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.gravity = Gravity.BOTTOM;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.x = 0;
        params.y = -20;
        params.dimAmount=0.3f;
        getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);

        itemName = getIntent().getStringExtra("name");
        category = getIntent().getStringExtra("category");
        price = getIntent().getStringExtra("price");
        brand = getIntent().getStringExtra("brand");
        itemId = getIntent().getStringExtra("id");
        restaurantId = getIntent().getStringExtra("res_id");
        orderNumber = getIntent().getStringExtra("order_number");
        weight = getIntent().getStringExtra("qty");
        mrp = getIntent().getStringExtra("mrp");

        loader = findViewById(R.id.preloder);
        spinner = (ProgressBar) findViewById(R.id.spin_kit);
        DoubleBounce doubleBounce3 = new DoubleBounce();
        spinner.setIndeterminateDrawable(doubleBounce3);





        itemNameView = findViewById(R.id.item_name2);
        categoryView = findViewById(R.id.category2);
        totalView = findViewById(R.id.total2);
        quantityView = findViewById(R.id.items);
        idView = findViewById(R.id.ID2);

        addToCartButton = findViewById(R.id.addtocart);
        plusButton = findViewById(R.id.plus);
        minusButton = findViewById(R.id.minus);



        itemNameView.setText(itemName);
        categoryView.setText(category);
        // The unit price text shown here is parsed as a whole number twice later, once for the
        // request and once for the Firebase entry.
        totalView.setText(price);
        idView.setText(itemId);


        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The count rises with no upper limit; the minus handler stops it at zero.
                    quantity++;

                quantityView.setText(quantity +"");

            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(quantity>0){
                    quantity--;
                }
                quantityView.setText(quantity +"");

            }
        });

        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {


                // The check is on the shown text, so the request only starts once the count text
                // differs from "0".
                if (quantityView.getText().toString().equals("0")) {
                    Toast.makeText(AddToCartPopUpGrocery.this, "Quantity must not be 0", Toast.LENGTH_SHORT).show();
                } else {
                    // The button stays disabled while the request runs, so repeated taps can't
                    // start a second task.
                    loader.setVisibility(View.VISIBLE);
                    addToCartButton.setEnabled(false);

                    // Runs doInBackground off the main thread, then onPostExecute on it.
                    new InsertCartTask().execute();

                }
            }
        });
    }

    // Sends the cart item to the server and, on success, saves it in the user's grocery cart.
    @SuppressLint("StaticFieldLeak")
    public final class InsertCartTask extends AsyncTask<Void, Void, Void> {

        /** The activity that owns this task, for listeners outside it. */
        public final AddToCartPopUpGrocery activity = AddToCartPopUpGrocery.this;

        /**
         * Server body text; it stays null when the request throws, which sends onPostExecute to
         * its failure branch.
         */
        public String response;

        @Override
        public final Void doInBackground(Void... voids) {

            HttpClient httpClient = new DefaultHttpClient();

            HttpPost httppost = new HttpPost("https://shop-backend.example/grocery/insert_cart.php");



            // Reads the views from the background thread; for a price of 45 and a count of 2,
            // total is 90 and is sent as "90".
            int price = Integer.parseInt(totalView.getText().toString());
            int quantity = Integer.parseInt(quantityView.getText().toString());
            int total = quantity * price;


            String mobNo = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo",
                    "");
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateTime = simpleDateFormat1.format(new Date());

            try {

                // Count, total and the text extras go in as strings while price goes in as a
                // number; a null extra leaves its key out, since JSONObject.put with a null value
                // removes the mapping.
                JSONObject object = new JSONObject();
                object.put("order_number", orderNumber);
                object.put("name", itemName);
                object.put("quantity", quantityView.getText().toString());
                object.put("price", price);
                object.put("total", total + "");
                object.put("item_weight", weight);
                object.put("item_id", itemId);
                object.put("brand", brand);
                object.put("mobile", mobNo);
                object.put("date_time", dateTime);
                object.put("mrp", mrp);

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The whole JSON object travels as the value of one URL-encoded form field named
                // "req".
                params.add(new BasicNameValuePair("req", object.toString()));
                // Logs the full payload, mobile number included, at error level.
                Log.e("mainToPost", "mainToPost" + params.toString());

                httppost.setEntity(new UrlEncodedFormEntity(params));

                org.apache.http.HttpResponse resp;

                HttpEntity httpEntity;

                // A blocking call; it is allowed here because doInBackground runs off the main
                // thread.
                resp = httpClient.execute(httppost);
                httpEntity = resp.getEntity();

                // readLine drops line breaks, so a body of "Success" followed by a newline still
                // compares equal below.
                response = StreamText.readStream(httpEntity.getContent());


            } catch (Exception e) {
                // Any failure, from parsing the views to the network call, ends here and leaves
                // response null.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The literal comes first, so a null response simply fails the test.
            if ("Success".equals(response)) {
                final String mobNo = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo",
                        "");

                final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();

                // Recomputed from the views as they read now, not taken from the request.
                int price = Integer.parseInt(totalView.getText().toString());
                int quantity = Integer.parseInt(quantityView.getText().toString());
                int total = quantity * price;
                Map<String, Object> map = new HashMap<>();
                // The entry is written under the item id; the key "type" holds the brand and
                // "price" holds the line total, for example 90 for two items at 45.
                map.put("id", idView.getText().toString());
                map.put("name", itemNameView.getText().toString());
                map.put("category", categoryView.getText().toString());
                map.put("type", brand);
                map.put("price", total + "");
                map.put("quantity", quantityView.getText().toString());
                map.put("order_number", orderNumber);
                
                final Map <String, Object> mainMap = new HashMap <>();
                // Only "flag" is written into the order's main node, set to the restaurant id
                // extra.
                mainMap.put("flag", restaurantId);

                
                loader.setVisibility(View.VISIBLE);
                // Writes to "Grocery Cart/<mobile>/<item id>"; updateChildren merges these keys
                // with any children already there.
                databaseReference.child("Grocery Cart").child(mobNo).child(itemId).updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        loader.setVisibility(View.GONE);
                        if (task.isSuccessful()) {

                            // The second write starts only after the first succeeds, so a failed
                            // cart write never touches the order node.
                            databaseReference.child("Grocery Order").child(mobNo).child(orderNumber).child("main").updateChildren(mainMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    loader.setVisibility(View.GONE);
                                    if (task.isSuccessful()) {
                                        Toast.makeText(AddToCartPopUpGrocery.this, "Added to cart", Toast.LENGTH_SHORT).show();
                                        // Both writes are done, so the popup closes.
                                        finish();

                                    } else {
                                        // Failure toasts leave the popup open.
                                        Toast.makeText(AddToCartPopUpGrocery.this, "Can't add to cart, please try again", Toast.LENGTH_SHORT).show();


                                    }
                                }
                            });

                        } else {


                            Toast.makeText(AddToCartPopUpGrocery.this, "Can't add to cart, please try again", Toast.LENGTH_SHORT).show();


                        }
                    }


                });
            } else {
                // The server did not answer "Success": hide the loader, let the user retry, and
                // explain in a dialog that only its button can close.
                loader.setVisibility(View.GONE);
                addToCartButton.setEnabled(true);
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing to do; the dialog just closes.
                    }
                };
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(AddToCartPopUpGrocery.this, R.style.MyAlertDialogStyle);
                builderSingle.setMessage("Can't add to cart because some error has occurred. Please try once again.")
                        .setPositiveButton("Ok", dialogClickListener)
                        .setCancelable(false)
                        .show();
            }

        }
    }

    // This class is to convert the stream into String form
    public static final class StreamText {
        /**
         * Reads the stream line by line and joins the lines with no separator, decoding with the
         * platform default charset. An IOException is printed and whatever was read so far is
         * returned. Once the reader exists it is closed in the finally block, and closing it
         * closes the stream too.
         */
        public static String readStream(InputStream contentStream) {
            StringBuilder builderSingle = new StringBuilder();
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(contentStream));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    builderSingle.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return builderSingle.toString();
        }
    }


}
