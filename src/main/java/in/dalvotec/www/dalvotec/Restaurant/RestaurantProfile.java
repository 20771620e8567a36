/*
 * Shows one restaurant's menu, reading the restaurant's id, name, rating and other details from
 * the "Restaurant" shared preferences. It then fetches the restaurant's food items over HTTP by
 * category: "1" at start and when the switch is unchecked, "2" when it is checked. Each parsed
 * fetch is also written to the private file food_item.json, and the search dialog reads that file
 * instead of the network. Cart totals come from DatabaseHelper on every onStart. A Firebase
 * minimum-order setting, registered in onStart and removed in onStop, decides whether tapping the
 * cart opens FoodCart, and a non-cancelable dialog appears when the stored cart belongs to another
 * restaurant.
 */
package in.dalvotec.www.dalvotec.Restaurant;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.dalvotec.www.dalvotec.Database.DatabaseHelper;
import in.dalvotec.www.dalvotec.FoodCart;
import in.dalvotec.www.dalvotec.Model.FoodItemAdapter;
import in.dalvotec.www.dalvotec.Model.FoodItemList;
import in.dalvotec.www.dalvotec.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cart.ui.CartItem;
import app.cart.ui.FoodCartAdapter2;

public class RestaurantProfile extends AppCompatActivity {
    /**
     * Set in onStart and read in onStop; the listener field is null whenever no minimum-order
     * subscription is active.
     */
    private DatabaseReference maximumOrderRef;
    private ValueEventListener maximumOrderListener;
    /**
     * Raw list shared with foodAdapter: loadFoodItems only appends to it and the veg switch clears
     * it, so the adapter must be notified after each change.
     */
    public ArrayList foodItems;
    public FoodItemAdapter foodAdapter;
    public ProgressBar progressBar;
    public TextView restaurantNameView, specialityView, totalItems, totalAmount, ratingView, addressView, ratingCountView, foodCategory, quoteView, deliveryTimeView, ordersAboveText;
    public RecyclerView foodList;
    public LinearLayout ratingsButton, searchLayout, ordersAboveLayout;
    public ImageView backButton, searchImage, crossImage;
    public EditText searchField;
    public DatabaseReference quoteRef, database;
    public RelativeLayout cartLayout;
    public SwitchCompat vegSwitch;
    /**
     * orderAmount and orderVisible start empty and are filled from the "Maximum Food Order"
     * snapshot; until the first snapshot arrives, the cart click treats the limit as off because
     * "" is not "on".
     */
    public String restaurantName, restaurantSpeciality, restaurantRating, restaurantAddress, restaurantCount, restaurantId, orderAmount = "", orderVisible = "", restaurantDeliveryTime;
    public final DatabaseHelper dbHelper = new DatabaseHelper(this);
    public static final int DEFAULT_INDEX = 0;
    /**
     * Counts loadFoodItems calls; each request keeps its own number so that only the newest
     * response touches foodItems.
     */
    private int foodRequestSeq;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_profile);

        progressBar = findViewById(R.id.progressBar);
        ratingsButton = findViewById(R.id.go_to_ratings);
        searchImage = findViewById(R.id.search_Img);
        crossImage = findViewById(R.id.cross);
        foodItems = new ArrayList<>();
        cartLayout = findViewById(R.id.linearlayout);
        searchLayout = findViewById(R.id.search_ll);
        searchField = findViewById(R.id.search);
        ordersAboveLayout = findViewById(R.id.orders_above);
        ordersAboveText = findViewById(R.id.orders_above_text);
        deliveryTimeView = findViewById(R.id.delivery_time);

        FirebaseDatabase.getInstance().getReference().child("Food Cart");
        FirebaseDatabase.getInstance().getReference().child("Food Cart Flag");
        quoteRef = FirebaseDatabase.getInstance().getReference().child("Daily Food Quote");
        database = FirebaseDatabase.getInstance().getReference();

        // Every value defaults to an empty string, so a missing entry shows blank text and the
        // first fetch is sent with an empty id.
        SharedPreferences prefs = getSharedPreferences("Restaurant", Context.MODE_PRIVATE);
        restaurantId = prefs.getString("id","");
        restaurantName = prefs.getString("name","");
        restaurantSpeciality = prefs.getString("spe","");
        restaurantRating = prefs.getString("rating","");
        restaurantAddress = prefs.getString("address","");
        restaurantCount = prefs.getString("count","");
        restaurantDeliveryTime = prefs.getString("delivery_time","");
        vegSwitch = findViewById(R.id.switch_button);

        restaurantNameView = findViewById(R.id.res_name);
        specialityView = findViewById(R.id.spe);
        totalAmount = findViewById(R.id.total);
        totalItems = findViewById(R.id.item);
        ratingView = findViewById(R.id.rating);
        addressView = findViewById(R.id.address);
        ratingCountView = findViewById(R.id.text_count);
        backButton = findViewById(R.id.back);
        foodCategory = findViewById(R.id.food_category);

        restaurantNameView.setText(restaurantName);
        specialityView.setText(restaurantSpeciality);
        ratingView.setText(restaurantRating);
        addressView.setText(restaurantAddress);
        // For example a stored count of "12" shows as "12 Rating(s)".
        ratingCountView.setText(restaurantCount + " Rating(s)");
        deliveryTimeView.setText(restaurantDeliveryTime);

        // The adapter is given the same list object, so the later adds and clears are exactly what
        // it renders.
        foodAdapter = new FoodItemAdapter(foodItems, this);

        // Seeds the cache with an empty JSON array if it is absent, so the search dialog has
        // something to parse before any fetch has finished; an IOException here is ignored.
        String file= getFilesDir().getAbsolutePath() + "/food_item.json";

        File f = new File(file);
        if (!f.exists()){
            FileOutputStream outputStream;
            try {
                outputStream = openFileOutput("food_item.json", Context.MODE_PRIVATE);
                outputStream.write("[]".getBytes());
                outputStream.close();
            } catch (IOException e){
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        quoteView = findViewById(R.id.quote);

        // Updates the quote text each time the node changes, for as long as this listener stays
        // registered; nothing happens when the node does not exist.
        quoteRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()){
                    String quote = snapshot.child("quote").getValue().toString();
                    quoteView.setText(quote);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Category "1" is loaded first; the switch handler maps unchecked to "1" and checked to
        // "2".
        loadFoodItems("1", restaurantId);

        vegSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked switches to category "2". The list is emptied and the empty-state view
                // hidden before the new fetch, because loadFoodItems only appends and would
                // otherwise mix both categories.
                if (b){
                    if(foodItems.size() > 0) {
                        foodItems.clear();
                        foodAdapter.notifyDataSetChanged();

                        LinearLayout layout = findViewById(R.id.not_order);
                        if (layout.getVisibility() == View.VISIBLE){
                            layout.setVisibility(View.GONE);

                        }
                    } else {
                        LinearLayout layout = findViewById(R.id.not_order);
                        if (layout.getVisibility() == View.VISIBLE){
                            layout.setVisibility(View.GONE);

                            foodList.removeAllViewsInLayout();
                        }
                    }

                    loadFoodItems("2", restaurantId);

                    foodCategory.setText("Non Vegetarian Food");
                }else {
                    if (foodItems.size() > 0){
                        foodItems.clear();
                        foodAdapter.notifyDataSetChanged();

                        LinearLayout layout = findViewById(R.id.not_order);
                        if (layout.getVisibility() == View.VISIBLE){
                            layout.setVisibility(View.GONE);

                            foodList.removeAllViewsInLayout();
                        }
                    } else {
                        LinearLayout layout = findViewById(R.id.not_order);
                        if (layout.getVisibility() == View.VISIBLE){
                            layout.setVisibility(View.GONE);
                        }
                    }

                    loadFoodItems("1", restaurantId);

                    foodCategory.setText("Vegetarian Food");
                }
            }
        });

        // Example: with orderVisible "on", orderAmount "300" and a total of "250", a toast blocks
        // checkout. A total of "300" or more, or any total when the limit is not "on", opens
        // FoodCart with both values as extras.
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item count text is set by displayItemAndAmount, so "0" means the local cart
                // has no food items.
                if (totalItems.getText().toString().equals("0")){
                    Toast.makeText(RestaurantProfile.this, "Your cart is empty", Toast.LENGTH_SHORT).show();
                } else {
                    if (orderVisible.equals("on")){
                        // Both texts must be plain integers here; the total is read back from the
                        // view filled by displayItemAndAmount.
                        int amount = Integer.parseInt(totalAmount.getText().toString());
                        int maxAmount = Integer.parseInt(orderAmount);
                        if (amount < maxAmount){
                            Toast.makeText(RestaurantProfile.this, "Due to heavy order, we are only accepting orders above ₹" + orderAmount, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), FoodCart.class);
                            intent.putExtra("amount", orderAmount);
                            intent.putExtra("visible", orderVisible);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getApplicationContext(), FoodCart.class);
                        intent.putExtra("amount", orderAmount);
                        intent.putExtra("visible", orderVisible);
                        startActivity(intent);
                    }
                }
            }
        });

        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh dialog and list on every tap from the cached food_item.json
                // rather than the network, so it searches whichever category was loaded last.
                final Dialog dialog = new Dialog(RestaurantProfile.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.restaurant_search_layout);
                final ArrayList<CartItem> items = new ArrayList<>();
                final FoodCartAdapter2 cartAdapter = new FoodCartAdapter2(items, RestaurantProfile.this);

                RecyclerView cartList = dialog.findViewById(R.id.recyclerView);
                cartList.setHasFixedSize(true);
                cartList.setLayoutManager(new LinearLayoutManager(RestaurantProfile.this));

                final ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
                final ImageView cross = dialog.findViewById(R.id.cross);
                final EditText searchField = dialog.findViewById(R.id.search);

                cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchField.getText().clear();
                    }
                });

                if (items.size() > 0){
                    items.clear();
                }

                try {
                    // Parses the cache into CartItem objects with the same eight fields the server
                    // returns; a malformed entry stops parsing and only prints the stack trace.
                    JSONArray jsonArray = new JSONArray(loadArrayJSONFromFile(RestaurantProfile.this));
                    for (int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String food_id = jsonObject.getString("id");
                        String food_res_id = jsonObject.getString("res_id");
                        String food_cat = jsonObject.getString("cat");
                        String food_name = jsonObject.getString("name");
                        String food_type = jsonObject.getString("type");
                        String food_price = jsonObject.getString("price");
                        String food_status = jsonObject.getString("status");
                        String food_url = jsonObject.getString("url");

                        CartItem cartItem = new CartItem(food_id, food_res_id, food_cat, food_name, food_type, food_price, food_status, food_url);
                        items.add(cartItem);
                    }

                    // An empty cache shows the dialog's own empty-state view; otherwise the
                    // adapter is attached with the full list.
                    if (items.isEmpty()){
                        LinearLayout layout = dialog.findViewById(R.id.not_order);
                        layout.setVisibility(View.VISIBLE);
                        cartList.removeAllViewsInLayout();
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        cartList.setAdapter(cartAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                searchField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Builds a new list on each keystroke. An empty query restores every item;
                        // otherwise names are matched as a case-insensitive substring, so "pan"
                        // matches "Paneer Tikka". The adapter's list is replaced rather than
                        // changed, so items keeps the full set for the next keystroke.
                        final ArrayList<CartItem> filteredResult = new ArrayList<>();

                        filteredResult.clear();

                        if (charSequence.toString().isEmpty()){
                            filteredResult.addAll(items);
                        } else {
                            for (CartItem cartItem : items){
                                if (cartItem.name.toLowerCase().contains(charSequence.toString().toLowerCase())){
                                    filteredResult.add(cartItem);
                                }
                            }
                        }

                        cartAdapter.items = filteredResult;
                        cartAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // The window's size, background, animation style and gravity are set after show,
                // placing the dialog full width at the bottom of the screen.
                dialog.show();
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
        });

        // Hides the inline search bar with the right_to_left animation and empties its text.
        crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left);
                searchLayout.setAnimation(animation);
                searchLayout.setVisibility(View.GONE);

                searchField.getText().clear();
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Passes the restaurant id under "res_id", the key RestaurantRatings reads to build its
        // request.
        ratingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RestaurantProfile.this, RestaurantRatings.class);
                intent.putExtra("res_id", restaurantId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing and nulling the listener pairs with its registration in onStart, so each
        // visible period holds one minimum-order subscription.
        if (maximumOrderListener != null) {
            maximumOrderRef.removeEventListener(maximumOrderListener);
            maximumOrderListener = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Refreshes the totals each time the activity becomes visible, so cart changes made
        // elsewhere show when the user returns.
        displayItemAndAmount();

        // A result of "empty" leads to a new order number; any other value is treated as the
        // cart's restaurant id and compared with this one.
        if (dbHelper.checkResId().equals("empty")){
            // 14-digit order number whose first digit is non-zero
            Random random = new Random(); // create an object of Random class
            int upperbound = 9;
            // nextInt(9) yields 0 to 8, and adding 49 maps it to the characters '1' through '9';
            // each later digit adds 48 to 0..9 for '0' through '9'.
            int int_random = random.nextInt(upperbound);

            char[] otp = new char[14];
            otp[0] = (char)(int_random + 49);
            for (int i = 1; i < 14; i++){
                otp[i] = (char)(random.nextInt(10) + 48);
            }

            String random_id = new String(otp);

            // The parse and reformat leave the string unchanged, because the first digit is never
            // zero and 14 digits fit in a long; for example "40917732015548" is stored as is.
            String longValue = Long.toString(Long.parseLong(random_id));

            SharedPreferences.Editor editor = getSharedPreferences("food_order_number", MODE_PRIVATE).edit();
            editor.putString("value", longValue);
            // commit writes synchronously and replaces any earlier order number under the same
            // key.
            editor.commit();
        } else {
            if (!restaurantId.equals(dbHelper.checkResId())){
                // One CartDialogClickListener, constructed with this activity, handles all three
                // buttons; the dialog cannot be dismissed without pressing one.
                final CartDialogClickListener listener = new CartDialogClickListener(this);

                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                builder.setMessage("Your cart contains dishes from another restaurant. You need to remove those dishes from other restaurant to add item from this restaurant");
                builder.setPositiveButton("Cart", listener);
                builder.setNegativeButton("Home", listener);
                builder.setNeutralButton("Clear Cart", listener);
                builder.setCancelable(false);
                // The dialog is only shown while the activity is not finishing.
                if (!isFinishing()){
                    builder.show();
                }

            }
        }

        // This listener is registered again on each onStart and removed at onStop.
        maximumOrderRef = database.child("Maximum Food Order");
        // addValueEventListener returns the listener it was given, and that listener is kept for
        // removal in onStop. Values other than "on" or "off" still update orderVisible and
        // orderAmount but leave the banner unchanged.
        maximumOrderListener = maximumOrderRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()){

                    orderVisible = snapshot.child("visible").getValue().toString();
                    orderAmount = snapshot.child("amount").getValue().toString();

                    if (orderVisible.equals("on")){
                        ordersAboveLayout.setVisibility(View.VISIBLE);
                        ordersAboveText.setText("Due to heavy order, we are only accepting orders above ₹" + orderAmount);
                    }else if (orderVisible.equals("off")){
                        ordersAboveLayout.setVisibility(View.GONE);
                        ordersAboveText.setText("Due to heavy order, we are only accepting orders above ₹" + orderAmount);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Fetches the items of one category for a restaurant id, with both values appended unencoded
     * to the query string, and shows the progress bar while waiting. Each call creates a new
     * Volley request queue.
     */
    public final void loadFoodItems(String food_cat, String id) {

        String url = "https://food-service.example/restaurant/food_item_customer_app.php?id=" + id + "&type=" + food_cat;
        final int requestSeq = ++foodRequestSeq;

        progressBar.setVisibility(View.VISIBLE);

        StringRequest jsonArrayRequest = new StringRequest(url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // A response to a request that a newer category load has replaced is dropped.
                if (requestSeq != foodRequestSeq) {
                    return;
                }
                // Parsed items are appended to foodItems; callers clear the list first when they
                // switch categories.
                String json = (String) response;
                try {
                    JSONArray jsonArray = new JSONArray(json);

                    for (int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String food_id = jsonObject.getString("id");
                        String food_res_id = jsonObject.getString("res_id");
                        String food_cat = jsonObject.getString("cat");
                        String food_name = jsonObject.getString("name");
                        String food_type = jsonObject.getString("type");
                        String food_price = jsonObject.getString("price");
                        String food_status = jsonObject.getString("status");
                        String food_url = jsonObject.getString("url");

                        FoodItemList list = new FoodItemList(food_id, food_res_id, food_cat, food_name, food_type, food_price, food_status, food_url);

                        foodItems.add(list);
                    }

                    // An empty result shows the empty-state view and overwrites the cache with
                    // "[]", so the search dialog then finds nothing; a failed write is only
                    // logged.
                    if (foodItems.isEmpty()){
                        progressBar.setVisibility(View.GONE);

                        // The RecyclerView is looked up and configured on each handled response
                        // rather than once in onCreate.
                        foodList = findViewById(R.id.recyclerView);
                        foodList.setHasFixedSize(true);
                        foodList.setLayoutManager(new LinearLayoutManager(RestaurantProfile.this));

                        LinearLayout layout = findViewById(R.id.not_order);
                        layout.setVisibility(View.VISIBLE);

                        foodList.removeAllViewsInLayout();

                        try {
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("food_item.json", Context.MODE_PRIVATE));
                            outputStreamWriter.write("[]");
                            outputStreamWriter.close();
                        }catch (IOException e) {
                            Log.e("Exception", "File write failed: " + e.toString());
                        }
                    } else {
                        // Attaching foodAdapter after the appends lets the list render the new
                        // items, and the raw server array is cached for the search dialog.
                        progressBar.setVisibility(View.GONE);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(RestaurantProfile.this);
                        foodList = findViewById(R.id.recyclerView);
                        foodList.setHasFixedSize(true);
                        foodList.setLayoutManager(layoutManager);
                        foodList.setAdapter(foodAdapter);

                        try {
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("food_item.json", Context.MODE_PRIVATE));
                            outputStreamWriter.write(jsonArray.toString());
                            outputStreamWriter.close();
                        }catch (IOException e) {
                            Log.e("Exception", "File write failed: " + e.toString());
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP failure only shows a toast.
                Toast.makeText(RestaurantProfile.this, "Server Error", Toast.LENGTH_SHORT).show();
            }
        });

        Volley.newRequestQueue(RestaurantProfile.this).add(jsonArrayRequest);
    }

    /**
     * Copies the cart's item count and total from DatabaseHelper into the cart bar. The cart click
     * parses these texts, so the total is expected to be an integer string.
     */
    public final void displayItemAndAmount() {
        String item = dbHelper.getTotalItemFood();
        totalItems.setText(item);
        String amount = dbHelper.getTotalAmountFood();
        totalAmount.setText(amount);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads food_item.json line by line and joins the lines without separators, which leaves valid
     * JSON intact. Returns null if the file cannot be opened or read.
     */
    public String loadArrayJSONFromFile(Context context){
        String json = null;

        try {
            FileInputStream fileInputStream;
            fileInputStream = context.openFileInput("food_item.json");
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();

            String str;

            while ((str = bufferedReader.readLine()) != null){
                stringBuilder.append(str);
            }

            json = stringBuilder.toString();
        } catch (IOException e){
        }

        return json;
    }
}
