/*
 * Activity that shows one grocery shop's header and catalogue, reading the shop's details from the
 * "Grocery" preferences and loading its items over HTTP with Volley into the shared `items` list
 * shown by `itemAdapter`. The category spinner clears that list and reloads it, either for the
 * whole shop through `loadOrders` or for one category through `loadOrders2`. A `loadGeneration`
 * counter makes sure only the most recent load can add to the list. Whole-shop responses are also
 * written to the private file grocery_item.json, which the search dialog parses into `MartItem`s
 * and filters with `SearchResultFilterWatcher`. On every start the cart totals are refreshed from
 * `dbHelper`, and then either a warning about a cart from another shop is shown or a fresh order
 * number is stored.
 */
package in.dalvotec.www.dalvotec.Grocery;

import com.google.firebase.database.FirebaseDatabase;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Database.DatabaseHelper;
import in.dalvotec.www.dalvotec.Grocery.Model.GroceryBrandAdapter;
import in.dalvotec.www.dalvotec.GroceryCart;
import in.dalvotec.www.dalvotec.Model.GroceryItemAdapter;
import in.dalvotec.www.dalvotec.Model.GroceryItemList;
import in.dalvotec.www.dalvotec.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cart.ui.MartCartAdapter;
import app.cart.ui.MartItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class GroceryProfile extends AppCompatActivity{
    public ImageView backButton;
    public TextView restaurantNameText,specialtyText,ratingText,addressText,deliveryTimeText, totalItemText, totalAmountText
            ,categoryText,shopByBrandText;
    public String shopId,shopName,specialty,rating,address,deliveryTime, selectedCategory="";
    public RecyclerView itemRecyclerView,brandRecyclerView;
    /**
     * Raw lists: `items` holds `GroceryItemList` entries, as the casts in the search watcher and
     * the response handlers show. `brands` is handed to `brandAdapter`.
     */
    public ArrayList items,brands;
    public GroceryItemAdapter itemAdapter;
    public GroceryBrandAdapter brandAdapter;
    public ProgressBar progressBar;
    public ImageView searchImage,crossImage;
    public RelativeLayout cartLayout;
    public LinearLayout searchLayout,ratingLayout;
    public EditText searchField;
    /**
     * Not read anywhere in this class.
     */
    public static final int DEFAULT_INDEX = 0;
    public final DatabaseHelper dbHelper;
    public Spinner categorySpinner;
    public String [] categories;
    public ArrayAdapter<String> categoryAdapter;
    /**
     * Bumped before each item request. Each response compares the value it captured with the
     * current one, so a slower, older response never appends to a list that a newer selection has
     * already cleared.
     */
    private int loadGeneration;

    /**
     * `brands` is created here, before `onCreate` runs. That same list object is later given to
     * `brandAdapter` and to the brand request listener through `this`.
     */
    public GroceryProfile() {
        brands = new ArrayList<>();
        dbHelper = new DatabaseHelper(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grocery_profile);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        searchImage = (ImageView) findViewById(R.id.search_Img);
        crossImage = (ImageView) findViewById(R.id.cross);
        items = new ArrayList();
        cartLayout = (RelativeLayout) findViewById(R.id.linearlayout);
        searchLayout = (LinearLayout) findViewById(R.id.search_ll);
        searchField = (EditText) findViewById(R.id.search);
        ratingLayout = (LinearLayout) findViewById(R.id.rating_ll);
        FirebaseDatabase.getInstance().getReference().child("Grocery Cart");
        FirebaseDatabase.getInstance().getReference().child("Grocery Cart Flag");
        deliveryTimeText = (TextView) findViewById(R.id.delivery_time);

        // Mode 0 is `MODE_PRIVATE`. Any missing key falls back to an empty string, so the header
        // shows blanks and every request is sent with an empty shop id.
        SharedPreferences sharedPreferences = getSharedPreferences("Grocery",0 );
        shopId = sharedPreferences.getString("id","");
        shopName = sharedPreferences.getString("name", "");
        specialty = sharedPreferences.getString("spe", "");
        rating = sharedPreferences.getString("rating", "");
        address = sharedPreferences.getString("address", "");
        deliveryTime = sharedPreferences.getString("delivery_time","");

        restaurantNameText = (TextView) findViewById(R.id.res_name);
        specialtyText = (TextView) findViewById(R.id.spe);
        totalAmountText = (TextView) findViewById(R.id.total);
        totalItemText = (TextView) findViewById(R.id.item);
        ratingText = (TextView) findViewById(R.id.rating);
        addressText = (TextView) findViewById(R.id.address);
        shopByBrandText = (TextView) findViewById(R.id.shopbybrand);
        backButton = (ImageView) findViewById(R.id.back);
        categoryText = (TextView) findViewById(R.id.food_category);

        restaurantNameText.setText(shopName);
        specialtyText.setText(specialty);
        ratingText.setText(rating);
        addressText.setText(address);
        deliveryTimeText.setText(deliveryTime);

        // The adapters get the activity's own list objects. Later code clears and refills `items`
        // in place and notifies `itemAdapter`, rather than building a new list.
        itemAdapter = new GroceryItemAdapter(items, this);
        brandAdapter = new GroceryBrandAdapter(brands, this);

        // Make sure the cached item list exists for the search dialog
        String pathname = getFilesDir().getAbsolutePath() + "/grocery_item.json";
        // Writing "[]" means a first search before any load parses to zero items instead of
        // failing. The file is only created here when absent, never overwritten. A failed write is
        // silently ignored.
        File file = new File(pathname);
        if (!file.exists()){
            FileOutputStream fos = null;
            try {
                fos = openFileOutput("grocery_item.json", Context.MODE_PRIVATE);
                fos.write("[]".getBytes());
                fos.close();
            } catch (IOException e) {
            }
        }


        // The back arrow behaves exactly like the system back button.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        categorySpinner = findViewById(R.id.spinner);
        // Not used by the listener below. The spinner's entries come from elsewhere.
        final List<String> categoryList = new ArrayList<>();
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is URL-encoded by hand for the query string: spaces become %20 and &
                // becomes %26. For example, "Fruits & Vegetables" becomes
                // "Fruits%20%26%20Vegetables". That is why the comparisons below use the encoded
                // forms.
                selectedCategory = parent.getItemAtPosition(position).toString();
                selectedCategory = selectedCategory.replace(" ", "%20");
                selectedCategory = selectedCategory.replace("&", "%26");
                // "All Category" reloads the whole shop. "Select Category" is treated as a
                // placeholder and triggers nothing. Every other label loads just that category.
                if(selectedCategory.equals("All%20Category")){
                    // Clearing is required because both load methods only append to `items`.
                    // Without it, the new results would be added after the previous category's
                    // items.
                    if(items.size()>0){
                        items.clear();
                        itemAdapter.notifyDataSetChanged();
                        LinearLayout notICategory = (LinearLayout) findViewById(R.id.not_order);
                        if (notICategory.getVisibility()==View.VISIBLE){
                            notICategory.setVisibility(View.GONE);
                        }
                    } else {
                        LinearLayout notICategory = (LinearLayout) findViewById(R.id.not_order);
                        if (notICategory.getVisibility()==View.VISIBLE){
                            notICategory.setVisibility(View.GONE);
                            // The item list view may not be looked up yet, so it is found here
                            // before clearing. This runs only when the empty-state panel is visible.
                            itemRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                            itemRecyclerView.removeAllViewsInLayout();
                        }
                    }
                    // A whole-shop load also refreshes the search cache file, unlike a category
                    // load.
                    loadOrders(shopId);
                    categoryText.setText("All Grocery");
                }
                else if (!selectedCategory.equals("Select%20Category")){
                    if(items.size()>0){
                        items.clear();
                        itemAdapter.notifyDataSetChanged();
                        LinearLayout notICategory = (LinearLayout) findViewById(R.id.not_order);
                        if (notICategory.getVisibility()==View.VISIBLE){
                            notICategory.setVisibility(View.GONE);
                        }
                    }else {
                        LinearLayout notICategory = (LinearLayout) findViewById(R.id.not_order);
                        if (notICategory.getVisibility()==View.VISIBLE){
                            notICategory.setVisibility(View.GONE);
                            itemRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                            itemRecyclerView.removeAllViewsInLayout();
                        }
                    }
                    // The encoded label is passed on as the `cat` parameter, then decoded back for
                    // the header. "Fruits%20%26%20Vegetables" turns back into "Fruits &
                    // Vegetables".
                    loadOrders2(shopId, selectedCategory);
                    selectedCategory = selectedCategory.replace("%20", " ");
                    selectedCategory = selectedCategory.replace("%26", "&");
                    categoryText.setText(selectedCategory);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // `CategoryFetchTask` runs on its own single background thread and receives the activity,
        // so any UI work it does must be posted back to the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new CategoryFetchTask(this));

        SharedPreferences userInfo = getSharedPreferences("userInfoMobNo",Context.MODE_PRIVATE);
        // `mobNo` is read here but not used later in this method.
        String mobNo = userInfo.getString("mobNo","");
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The total is compared as display text. `displayItemAndAmount` fills it from
                // `dbHelper` on every start, so "0" here means the stored cart is empty.
                if(totalItemText.getText().toString().equals("0")){
                    Toast.makeText(GroceryProfile.this, "Your cart is empty", Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent i = new Intent(getApplicationContext(), GroceryCart.class);
                    startActivity(i);
                }

            }
        });

        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog, item list and adapter are built on every tap. Each search
                // therefore re-reads the cache file and reflects the latest whole-shop load.
                Dialog dialog = new Dialog(GroceryProfile.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.grocery_search_layout);
                final ArrayList<MartItem> mItems = new ArrayList<>();
                MartCartAdapter martCartAdapter = new MartCartAdapter(mItems, GroceryProfile.this);
                RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GroceryProfile.this);
                recyclerView.setLayoutManager(linearLayoutManager);
                ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                ImageView clearText = (ImageView) dialog.findViewById(R.id.cross);
                EditText searchItems = (EditText) dialog.findViewById(R.id.search);
                clearText.setOnClickListener(new ClearSearchClickListener(searchItems));
                if (mItems.size()>0){
                    mItems.clear();
                }
                try {

                    // If the file cannot be read, the IOException is swallowed and `json` stays
                    // null when it reaches the parser below.
                    String json = null;
                    try {
                        FileInputStream is = openFileInput("grocery_item.json");
                        InputStreamReader isr = new InputStreamReader(is);
                        BufferedReader reader = new BufferedReader(isr);
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        json = sb.toString();
                    } catch (IOException e) {
                    }

                    // Every object must have all ten keys. A missing one makes `getString` throw
                    // JSONException, which abandons the whole parse, leaving the spinner showing
                    // and no adapter attached.
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String id = obj.getString("id");
                        String shopId = obj.getString("shop_id");
                        String cat = obj.getString("cat");
                        String name = obj.getString("name");
                        String brand = obj.getString("brand");
                        String price = obj.getString("price");
                        String status = obj.getString("status");
                        String qty = obj.getString("qty");
                        String mrp = obj.getString("mrp");
                        String url = obj.getString("url");
                        MartItem item = new MartItem(id,shopId,cat,name,brand,price, status, qty, mrp, url);
                        mItems.add(item);


                    }
                    // When the cache has no items, the empty-state panel shown is the activity's
                    // own, looked up on the activity rather than the dialog, and no adapter is set
                    // on the dialog list.
                    if (mItems.isEmpty()){
                        LinearLayout notOrderLinearLayout = (LinearLayout) findViewById(R.id.not_order);
                        notOrderLinearLayout.setVisibility(View.VISIBLE);
                        recyclerView.removeAllViewsInLayout();
                    } else
                        recyclerView.setAdapter(martCartAdapter);

                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // `mItems` stays the complete parsed list. The watcher only replaces the adapter's
                // list on each keystroke, so deleting characters brings back earlier matches.
                searchItems.addTextChangedListener(new SearchResultFilterWatcher(mItems, martCartAdapter));
                dialog.show();
                // The window is stretched to full width, given a transparent background and the
                // slide style, and pinned to the bottom, which makes the search appear as a bottom
                // sheet.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
        });
        // Clearing the field fires the watcher below with empty text, which hands the full `items`
        // list back to the adapter.
        crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation slide_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left);
                searchLayout.setAnimation(slide_out);
                searchLayout.setVisibility(View.GONE);
                searchField.getText().clear();
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-insensitive substring test on the item name: "rice" matches
                // "Basmati Rice". `items` itself is never changed. Only the adapter receives the
                // filtered copy through `filterList`.
                String text = s.toString();
                ArrayList<GroceryItemList> filteredList = new ArrayList<>();
                filteredList.clear();
                if (text.isEmpty()) {
                    filteredList.addAll(items);
                } else {
                    for (GroceryItemList item : (ArrayList<GroceryItemList>) items) {
                        if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }
                }
                itemAdapter.filterList(filteredList);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        // The first whole-shop load runs regardless of the spinner. A later "All Category"
        // selection clears the list and loads it again.
        loadOrders(shopId);

        String wallet = "https://grocery-api.example/grocery/brand_list.php?shop_id="+shopId;

        // The brand list is fetched independently of the items. Its result goes to
        // `BrandResponseListener` and its failure to `ProfileErrorIgnoreListener`.
        StringRequest request = new StringRequest(wallet, new BrandResponseListener(this), new ProfileErrorIgnoreListener());
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Fetches every item of shop `id` and appends it to `items`. The caller must clear the list
     * first. Each request is queued on a new Volley queue.
     */
    public void loadOrders(String id){
        String url = "https://grocery-api.example/grocery/grocery_item.php?id="+id;
        progressBar.setVisibility(View.VISIBLE);
        // The pre-increment claims a new generation before the request is queued, so any response
        // still pending from earlier is recognised as stale.
        final int generation = ++loadGeneration;
        StringRequest r = new StringRequest(url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The cache keeps the raw response text here, not a re-serialized array, and the
                // list is left untouched.
                if (generation != loadGeneration) {
                    // A newer load owns the list, but this whole-shop answer still refreshes the
                    // search cache.
                    try {
                        FileOutputStream fos = openFileOutput("grocery_item.json", Context.MODE_PRIVATE);
                        fos.write(((String) response).getBytes());
                        fos.close();
                    } catch (IOException e) {
                        Log.e("Exception", "File write failed: " + e.toString());
                    }
                    return;
                }
                String response2 = (String) response;
                try {
                    // Parsing appends in server order. A JSONException partway through leaves the
                    // items already added in the list without attaching the adapter.
                    JSONArray jsonArray = new JSONArray(response2);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String id = obj.getString("id");
                        String shopId = obj.getString("shop_id");
                        String cat = obj.getString("cat");
                        String name = obj.getString("name");
                        String brand = obj.getString("brand");
                        String price = obj.getString("price");
                        String status = obj.getString("status");
                        String qty = obj.getString("qty");
                        String mrp = obj.getString("mrp");
                        String url = obj.getString("url");
                        GroceryItemList product = new GroceryItemList(id, shopId, cat,name,brand,price, status, qty, mrp, url);
                        items.add(product);
                    }
                    // An empty result shows the empty-state panel and writes "[]" to the cache, so
                    // the search dialog cannot offer items from an earlier shop.
                    if (items.isEmpty()) {
                        itemRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                        itemRecyclerView.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GroceryProfile.this);
                        itemRecyclerView.setLayoutManager(linearLayoutManager);
                        LinearLayout notCategory = (LinearLayout) findViewById(R.id.not_order);
                        notCategory.setVisibility(View.VISIBLE);
                        itemRecyclerView.removeAllViewsInLayout();
                        progressBar.setVisibility(View.GONE);
                        try {
                            FileOutputStream fos = null;
                            fos = openFileOutput("grocery_item.json", Context.MODE_PRIVATE);
                            fos.write("[]"
                                    .getBytes());
                            fos.close();
                        } catch (IOException e) {
                            Log.e("Exception", "File write failed: " + e.toString());
                        }
                    } else {
                        // The layout manager and adapter are attached again on every successful
                        // load. The cache then receives the parsed array serialized back to text.
                        progressBar.setVisibility(View.GONE);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GroceryProfile.this);
                        itemRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                        itemRecyclerView.setHasFixedSize(true);
                        itemRecyclerView.setLayoutManager(linearLayoutManager);
                        itemRecyclerView.setAdapter(itemAdapter);
                        try {
                            FileOutputStream fos = null;
                            fos = openFileOutput("grocery_item.json", Context.MODE_PRIVATE);
                            fos.write(jsonArray
                                    .toString().getBytes());
                            fos.close();
                        } catch (IOException e) {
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
                // On a network or server failure only a toast appears. The progress bar and the
                // list stay as they were.
                Toast.makeText(GroceryProfile.this,"Server Error",Toast.LENGTH_SHORT).show();
            }
        });
        Volley.newRequestQueue(this).add(r);
    }
    /**
     * Same flow as `loadOrders`, but filtered by `cat`, which must already be URL-encoded by the
     * caller. The cache file is never written here, so search still covers the whole shop.
     */
    public void loadOrders2(String id, String cat){
        String url = "https://grocery-api.example/grocery/grocery_item2.php?id="+id+"&cat="+cat;
        progressBar.setVisibility(View.VISIBLE);
        final int generation = ++loadGeneration;
        StringRequest r = new StringRequest(url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // A stale category response is dropped entirely, with no cache write.
                if (generation != loadGeneration) return;
                String response2 = (String) response;
                try {
                    JSONArray jsonArray = new JSONArray(response2);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String id = obj.getString("id");
                        String shopId = obj.getString("shop_id");
                        String cat = obj.getString("cat");
                        String name = obj.getString("name");
                        String brand = obj.getString("brand");
                        String price = obj.getString("price");
                        String status = obj.getString("status");
                        String qty = obj.getString("qty");
                        String mrp = obj.getString("mrp");
                        String url = obj.getString("url");
                        GroceryItemList product = new GroceryItemList(id, shopId, cat,name,brand,price, status, qty, mrp, url);
                        items.add(product);
                    }
                    if (items.isEmpty()) {
                        itemRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                        itemRecyclerView.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GroceryProfile.this);
                        itemRecyclerView.setLayoutManager(linearLayoutManager);
                        LinearLayout notCategory = (LinearLayout) findViewById(R.id.not_order);
                        notCategory.setVisibility(View.VISIBLE);
                        itemRecyclerView.removeAllViewsInLayout();
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GroceryProfile.this);
                        itemRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                        itemRecyclerView.setHasFixedSize(true);
                        itemRecyclerView.setLayoutManager(linearLayoutManager);
                        itemRecyclerView.setAdapter(itemAdapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(GroceryProfile.this,"Server Error",Toast.LENGTH_SHORT).show();
            }
        });
        Volley.newRequestQueue(this).add(r);
    }

    @Override
    public void onStart() {
        super.onStart();
        displayItemAndAmount();
        // `checkShopId` is called twice. The string "empty" is treated as meaning that no shop is
        // recorded for the cart.
        if (!dbHelper.checkShopId().equals("empty")){
            // The shop ids are compared as exact strings, so an id stored with different
            // formatting counts as another shop.
            if (!shopId.equals(dbHelper.checkShopId())){

                // Cart holds items from another shop: offer Cart, Home or Clear Cart
                CartDialogClickListener dialogClickListener = new CartDialogClickListener(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(GroceryProfile.this, R.style.MyAlertDialogStyle);
                builder.setMessage("Your cart contains items from another shop. You need to remove those items to add items from this shop");
                builder.setPositiveButton("Cart", dialogClickListener);
                builder.setNegativeButton("Home", dialogClickListener);
                builder.setNeutralButton("Clear Cart", dialogClickListener);
                // The dialog cannot be dismissed by back or by an outside tap, so the user has to
                // pick one of the three buttons handled by `CartDialogClickListener`.
                builder.setCancelable(false);
                // Showing a dialog on an activity that is already finishing would fail to attach a
                // window, so it is skipped.
                if (!isFinishing()){
                    builder.show();
                }

            }
        }else {

            // With no cart, a new 14-digit order number is built. The first digit is 1–9, from
            // nextInt(9)+'1', and the next 13 are 0–9. The maximum, 99999999999999, fits easily in
            // a long.
            Random r = new Random();
            int NUMBER_LENGTH = 14;
            char[] otp = new char[NUMBER_LENGTH];
            //Generate a first non-zero digit
            otp[0] = (char) (r.nextInt(9) + '1');

            //Generate other digits
            for (int i = 0; i < otp.length - 1; i++) {
                // The loop index runs from 0 to 12 and writes into positions 1 to 13, filling
                // every slot after the leading digit.
                otp[i + 1] = (char) (r.nextInt(10) + '0'); //0-9 numbers
            }
            String otp1 = new String(otp);
            // Because the first digit is never zero, the parse and toString round trip returns the
            // same 14 characters. For example, "40912837465019" stays "40912837465019".
            long longValue = Long.parseLong(otp1);
            otp1 = Long.toString(longValue);
            SharedPreferences.Editor editor = getSharedPreferences("grocery_order_number", Context.MODE_PRIVATE).edit();
            editor.putString("value", otp1);
            // `commit` writes synchronously, so the number is stored before `onStart` returns.
            editor.commit();

        }


    }

    /**
     * Runs on every start, so the totals refresh when the user comes back from the cart screen.
     */
    public void displayItemAndAmount() {
        totalItemText.setText(dbHelper.getTotalItemMart());
        totalAmountText.setText(dbHelper.getTotalAmountMart());
    }
}
