/*
 * Shows one shop's grocery catalogue and keeps it in step with the local cart. The shop is
 * identified by the id and header details saved under the "Grocery" preferences. onCreate wires
 * the views and then starts three independent fetches, using Volley or a background thread: the
 * full item list, the brand strip and the category list that fills the spinner. Every item load
 * appends into the single ordersLists that the grid adapter was built around, and loadOrders also
 * mirrors the full list into grocery_item.json, which the search dialog reads instead of the
 * network. onStart compares the cart's shop with this shop, then either offers to clear the cart
 * or, when the cart reports no shop, stores a fresh order number.
 */
package in.dalvotec.www.dalvotec.Vegetables;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Database.DatabaseHelper;
import in.dalvotec.www.dalvotec.Grocery.Model.GroceryBrandAdapter;
import in.dalvotec.www.dalvotec.Grocery.Model.GroceryBrandList;
import in.dalvotec.www.dalvotec.Home;
import in.dalvotec.www.dalvotec.Model.GroceryItemAdapter;
import in.dalvotec.www.dalvotec.Model.GroceryItemList;
import in.dalvotec.www.dalvotec.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class VegetablesProfile extends AppCompatActivity {
    public RecyclerView recyclerView,recyclerView2;
    public RelativeLayout linearLayout;
    public Dialog slideDialog;
    public EditText search;
    /**
     * selectedItem holds the current spinner choice. It is URL-encoded while a category request is
     * built and decoded again for the heading text.
     */
    public String res_id, name, spe, rating, address,dt, selectedItem = "";
    public ImageView cross, back, search_Img;
    public TextView rating_text, address_bar, delivery_time,res_name ,spec,total_price,quote,food_catogory,item,shopbybrand;
    /**
     * Backing list for the main grid. The adapter wraps this same list object, so each load adds
     * into it and then attaches or notifies the adapter rather than building a new one.
     */
    public List<GroceryItemList> ordersLists;
    /**
     * Filled by Brand_image. It starts empty, and the brand adapter wraps it from onCreate
     * onwards.
     */
    public List<GroceryBrandList> ordersLists2 = new ArrayList<>();
    /**
     * Built during field initialisation with this activity as its context. It supplies the cart's
     * item count, total and shop id.
     */
    public final DatabaseHelper databaseHelper = new DatabaseHelper(this);
    public GroceryItemAdapter adapter;
    public GroceryBrandAdapter adapter2;
    public ProgressBar progressBar;
    public LinearLayout rating_ll, search_ll;
    public DatabaseReference cartRef;
    public DatabaseReference reference;
    public DatabaseReference reference2;
    public Spinner spinner;
    public List<String> categoryList;
    /**
     * Category names for the spinner. getCategory rebuilds this array from the server and puts the
     * two fixed entries in front.
     */
    public String[] arraySpinner;
    public ArrayAdapter<String> array_adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vegetables_profile);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        search_Img = (ImageView) findViewById(R.id.search_Img);
        cross = (ImageView) findViewById(R.id.cross);
        ordersLists = new ArrayList<>();
        linearLayout = (RelativeLayout) findViewById(R.id.linearlayout);
        search_ll = (LinearLayout) findViewById(R.id.search_ll);
        search = (EditText) findViewById(R.id.search);
        rating_ll = (LinearLayout) findViewById(R.id.rating_ll);
        quote = (TextView) findViewById(R.id.quote);
        cartRef = FirebaseDatabase.getInstance().getReference().child("Grocery Cart");
        reference = FirebaseDatabase.getInstance().getReference().child("Grocery Cart Flag");
        delivery_time = (TextView) findViewById(R.id.delivery_time);

        SharedPreferences sharedPreferences = getSharedPreferences("Grocery", MODE_PRIVATE);
        // Each value falls back to an empty string when its key is absent. res_id goes into every
        // request URL in this class, so these reads must run before getCategory, loadOrders and
        // Brand_image are called further down.
        res_id = sharedPreferences.getString("id", "");
        name = sharedPreferences.getString("name", "");
        spe = sharedPreferences.getString("spe", "");
        rating = sharedPreferences.getString("rating", "");
        address = sharedPreferences.getString("address", "");
        dt = sharedPreferences.getString("delivery_time", "");

        res_name = (TextView) findViewById(R.id.res_name);
        spec = (TextView) findViewById(R.id.spe);
        total_price = (TextView) findViewById(R.id.total);
        item = (TextView) findViewById(R.id.item);
        rating_text = (TextView) findViewById(R.id.rating);
        address_bar = (TextView) findViewById(R.id.address);
        shopbybrand = (TextView) findViewById(R.id.shopbybrand);
        back = (ImageView) findViewById(R.id.back);
        food_catogory = (TextView) findViewById(R.id.food_category);

        res_name.setText(name);
        spec.setText(spe);
        rating_text.setText(rating);
        address_bar.setText(address);
        delivery_time.setText(dt);

        // Both adapters wrap their lists by reference before any data arrives. The network
        // callbacks fill the lists later and then attach the adapters.
        adapter = new GroceryItemAdapter(ordersLists, VegetablesProfile.this);
        adapter2 = new GroceryBrandAdapter(ordersLists2, VegetablesProfile.this);


        // The search dialog parses this file as soon as it opens. Seeding it with an empty JSON
        // array guarantees that the file exists and holds a valid array before the first load has
        // written anything.
        boolean bln_1 = isFilePresent(this, "grocery_item.json");
        if (!bln_1) {
            create(this, "grocery_item.json", "[]");
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        spinner = (Spinner) findViewById(R.id.spinner);
        categoryList = new ArrayList<String>();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // The chosen name is URL-encoded so it can go into a query string. Spaces are
                // replaced first and ampersands second; for example, "Fruits & Veg" becomes
                // "Fruits%20&%20Veg" and then "Fruits%20%26%20Veg".
                selectedItem = adapterView.getItemAtPosition(pos).toString();
                selectedItem = selectedItem.replace(" ", "%20");
                selectedItem = selectedItem.replace("&", "%26");

                // "All Category" clears the grid and hides the empty-state panel before reloading
                // the whole catalogue. The clear matters because loadOrders only appends, so
                // without it every item would appear twice.
                if (selectedItem.equals("All%20Category")) {
                    if (ordersLists.size() > 0) {
                        ordersLists.clear();
                        adapter.notifyDataSetChanged();
                        LinearLayout linearLayout_empty = (LinearLayout) findViewById(R.id.not_order);
                        if (linearLayout_empty.getVisibility() == View.VISIBLE) {
                            linearLayout_empty.setVisibility(View.GONE);
                        }
                    } else {
                        LinearLayout linearLayout_empty = (LinearLayout) findViewById(R.id.not_order);
                        if (linearLayout_empty.getVisibility() == View.VISIBLE) {
                            linearLayout_empty.setVisibility(View.GONE);
                            // The list is already empty here, but the empty panel may still show
                            // from an earlier load that returned nothing. Hiding the panel and
                            // dropping the old rows gives the new load a blank grid.
                            recyclerView.removeAllViewsInLayout();
                        }
                    }

                    loadOrders(res_id);
                    food_catogory.setText("All Grocery");
                } else if (selectedItem.equals("Select%20Category")) {

                } else {
                    // Any real category is cleared and reset in the same way as the "All Category"
                    // case, because loadOrders2 also only appends.
                    if (ordersLists.size() > 0) {
                        ordersLists.clear();
                        adapter.notifyDataSetChanged();
                        LinearLayout linearLayout_empty = (LinearLayout) findViewById(R.id.not_order);
                        if (linearLayout_empty.getVisibility() == View.VISIBLE) {
                            linearLayout_empty.setVisibility(View.GONE);
                        }
                    } else {
                        LinearLayout linearLayout_empty = (LinearLayout) findViewById(R.id.not_order);
                        if (linearLayout_empty.getVisibility() == View.VISIBLE) {
                            linearLayout_empty.setVisibility(View.GONE);
                            recyclerView.removeAllViewsInLayout();
                        }
                    }

                    // The encoded name goes into the request, then is decoded for the heading.
                    // Decoding runs %20 first and %26 second, so "Fruits%20%26%20Veg" becomes
                    // "Fruits %26 Veg" and then "Fruits & Veg".
                    loadOrders2(res_id, selectedItem);
                    selectedItem = selectedItem.replace("%20", " ");
                    selectedItem = selectedItem.replace("%26", "&");
                    food_catogory.setText(selectedItem);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Runs on a background thread. The spinner receives its adapter only when the response has
        // been parsed, so until then it shows no entries.
        getCategory();

        SharedPreferences sharedPreferences2 = getSharedPreferences("userInfoMobNo", MODE_PRIVATE);
        sharedPreferences2.getString("mobNo", "");

        // The cart bar is gated on the item count text that displayItemAndAmount writes from the
        // database. A count of "0" shows a toast instead of opening the cart.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getText().toString().equals("0")) {
                    Toast.makeText(VegetablesProfile.this, "Your cart is empty", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), VegetablesCart.class);
                    startActivity(intent);
                }

            }
        });

        search_Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a bottom sheet that searches the cached catalogue. It is built afresh on
                // every tap of the search icon.
                final Dialog dialog = new Dialog(VegetablesProfile.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.vegetables_search_layout);
                // These locals shadow the activity fields of the same names. The dialog therefore
                // filters its own copy of the items and never changes the main grid.
                ArrayList<GroceryItemList> ordersLists;
                GroceryItemAdapter adapter;
                ordersLists = new ArrayList<>();
                adapter = new GroceryItemAdapter(ordersLists, VegetablesProfile.this);

                RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new GridLayoutManager(VegetablesProfile.this, 2));

                ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                ImageView cross = (ImageView) dialog.findViewById(R.id.cross);
                final EditText search = dialog.findViewById(R.id.search);
                cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        search.getText().clear();
                    }
                });

                if (ordersLists.size() > 0) {
                    ordersLists.clear();
                }

                try {
                    // Items come from the cache file written by loadOrders, not from the network.
                    // The dialog therefore searches the catalogue from the last full load, even
                    // while the main grid shows a single category or brand.
                    JSONArray jsonArray = new JSONArray(read(VegetablesProfile.this, "grocery_item.json"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = object.getString("id");
                        String shop_id = object.getString("shop_id");
                        String cat = object.getString("cat");
                        String name = object.getString("name");
                        String brand = object.getString("brand");
                        String price = object.getString("price");
                        String status = object.getString("status");
                        String qty = object.getString("qty");
                        String mrp = object.getString("mrp");
                        String url = object.getString("url");
                        GroceryItemList order = new GroceryItemList(id, shop_id, cat, name,brand, price, status,qty,mrp, url);
                        ordersLists.add(order);
                    }

                    if (ordersLists.isEmpty()) {
                        LinearLayout linearLayout_empty = (LinearLayout) findViewById(R.id.not_order);
                        linearLayout_empty.setVisibility(View.VISIBLE);
                        recyclerView.removeAllViewsInLayout();

                    } else {
                        recyclerView.setAdapter(adapter);
                    }
                    // If the cache is malformed or an entry lacks a field, control jumps to the
                    // catch below, which leaves the progress bar showing.
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Same matching rule as filter, applied to the dialog's own list: a
                        // case-insensitive substring match on the item name.
                        List<GroceryItemList> filteredList = new ArrayList<>();
                        filteredList.clear();
                        // An empty query, such as after the clear icon wipes the text, restores
                        // the full cached list.
                        if (charSequence.toString().isEmpty()) {
                            filteredList.addAll(ordersLists);
                        } else {
                            for (GroceryItemList list : ordersLists) {
                                if (list.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                    filteredList.add(list);
                                }
                            }
                        }
                        // The cast holds because filteredList is created as an ArrayList just
                        // above.
                        adapter.filterList((ArrayList<GroceryItemList>) filteredList);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                dialog.show();
                Window window = dialog.getWindow();
                // Sizes the dialog to full width and content height and pins it to the bottom of
                // the screen. ColorDrawable(0) is fully transparent, so only the layout's own
                // background shows.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.getAttributes().windowAnimations = R.style.DialogAnimation;
                window.setGravity(Gravity.BOTTOM);

            }
        });

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the inline search bar with an animation. Clearing the text fires the
                // watcher below with an empty string, which restores the full grid through filter.
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left);
                search_ll.setAnimation(animation);
                search_ll.setVisibility(View.GONE);
                search.getText().clear();
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit refilters the main grid from ordersLists.
                filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // First load of the whole catalogue, which appends into the list created empty above.
        loadOrders(res_id);

        Brand_image(res_id);

    }

    /**
     * Fetches the shop's brands and shows the horizontal brand strip and its heading only when at
     * least one brand arrives. With no brands, a parse error or a network error, both keep
     * whatever visibility the layout gives them. Brands are appended to ordersLists2, and onCreate
     * makes the only call shown.
     */
    public void Brand_image(String res_id) {
        String url =  "https://grocery-api.example/grocery/brand_list.php?shop_id="+ res_id;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    //Creating the json array from the response
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        String brandName = object.getString("brand_name");
                        String url = object.getString("url");
                        String shopId = object.getString("shop_id");
                        //Creating a brand object and adding to brand list
                        GroceryBrandList order = new GroceryBrandList(brandName, url, shopId);
                        ordersLists2.add(order);
                    }

                    if (!ordersLists2.isEmpty()) {
                        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
                        recyclerView2.setVisibility(View.VISIBLE);
                        shopbybrand.setVisibility(View.VISIBLE);
                        recyclerView2.setHasFixedSize(false);
                        LinearLayoutManager layoutManager2 = new LinearLayoutManager(VegetablesProfile.this, LinearLayoutManager.HORIZONTAL, false);
                        recyclerView2.setLayoutManager(layoutManager2);
                        DividerItemDecoration itemDecorator = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL);
                        // A divider decoration is added each time a response with brands is
                        // handled.
                        recyclerView2.addItemDecoration(itemDecorator);
                        recyclerView2.setAdapter(adapter2);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);

    }

    /**
     * Loads the shop's full catalogue into ordersLists and refreshes the local cache. It does not
     * clear the list itself; the spinner handler clears it first, and the first call from onCreate
     * runs on an empty list. An empty result shows the empty-state panel and writes an empty array
     * to the cache. Otherwise it shows a two-column grid and caches the response array.
     */
    public void loadOrders(String res_id) {

        String url = "https://grocery-api.example/grocery/grocery_item.php?id=" + res_id;
        // The progress bar is hidden only inside the success paths. After a network error only a
        // toast appears, so the bar stays visible.
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    //Creating the json array from the response
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = object.getString("id");
                        String shop_id = object.getString("shop_id");
                        String cat = object.getString("cat");
                        String name = object.getString("name");
                        String brand = object.getString("brand");
                        String price = object.getString("price");
                        String status = object.getString("status");
                        String qty = object.getString("qty");
                        String mrp = object.getString("mrp");
                        String url = object.getString("url");
                        //Creating a product object and adding to product list
                        GroceryItemList order = new GroceryItemList(id, shop_id, cat, name,brand, price, status,qty,mrp, url);
                        ordersLists.add(order);
                    }
                    // The adapter is attached only after parsing, once ordersLists already holds
                    // every item.
                    if (ordersLists.isEmpty()) {
                        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(VegetablesProfile.this));
                        LinearLayout linearLayout_empty = (LinearLayout) findViewById(R.id.not_order);
                        linearLayout_empty.setVisibility(View.VISIBLE);
                        recyclerView.removeAllViewsInLayout();
                        progressBar.setVisibility(View.GONE);


                        // reset the local item cache
                        try {
                            // MODE_PRIVATE replaces the whole file. A shop with no items therefore
                            // leaves the search dialog with nothing to search.
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("grocery_item.json", Context.MODE_PRIVATE));
                            outputStreamWriter.write("[]");
                            outputStreamWriter.close();
                        } catch (IOException e) {
                            Log.e("Exception", "File write failed: " + e.toString());
                        }

                    } else {
                        progressBar.setVisibility(View.GONE);
                        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new GridLayoutManager(VegetablesProfile.this, 2));
                        recyclerView.setAdapter(adapter);


                        // store the items in the local cache
                        try {
                            // jsonArray.toString() writes the parsed array back as compact JSON.
                            // read joins lines without separators, so this reads back unchanged.
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("grocery_item.json", Context.MODE_PRIVATE));
                            outputStreamWriter.write(jsonArray.toString());
                            outputStreamWriter.close();
                        } catch (IOException e) {
                            Log.e("Exception", "File write failed: " + e.toString());
                        }

                    }


                } catch (JSONException e) {
                    // A malformed response or a missing field jumps here. The progress bar stays
                    // showing, and any items parsed before the bad entry remain in ordersLists.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(VegetablesProfile.this, "Server Error" , Toast.LENGTH_SHORT).show();
            }
        });


        Volley.newRequestQueue(this).add(stringRequest);

    }

    /**
     * Same flow as loadOrders, but limited to one category. selectedItem arrives already
     * URL-encoded from the spinner handler. This method does not write the cache file, so search
     * still covers the last full catalogue. The caller must clear ordersLists beforehand.
     */
    public void loadOrders2(String res_id, String selectedItem) {
        String url = "https://grocery-api.example/grocery/grocery_item2.php?id=" + res_id +"&cat="+ selectedItem;
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    //Creating the json array from the response
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = object.getString("id");
                        String shop_id = object.getString("shop_id");
                        String cat = object.getString("cat");
                        String name = object.getString("name");
                        String brand = object.getString("brand");
                        String price = object.getString("price");
                        String status = object.getString("status");
                        String qty = object.getString("qty");
                        String mrp = object.getString("mrp");
                        String url = object.getString("url");
                        //Creating a product object and adding to product list
                        GroceryItemList order = new GroceryItemList(id, shop_id, cat, name,brand, price, status,qty,mrp, url);
                        ordersLists.add(order);

                    }
                    // An empty category shows the empty-state panel with a single-column layout
                    // instead of the grid.
                    if (ordersLists.isEmpty()) {
                        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(VegetablesProfile.this));
                        LinearLayout linearLayout_empty = (LinearLayout) findViewById(R.id.not_order);
                        linearLayout_empty.setVisibility(View.VISIBLE);
                        recyclerView.removeAllViewsInLayout();
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new GridLayoutManager(VegetablesProfile.this, 2));
                        recyclerView.setAdapter(adapter);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(VegetablesProfile.this, "Server Error" , Toast.LENGTH_SHORT).show();
            }
        });


        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Loads the items of one brand. Unlike the other loads, it clears the grid itself first: with
     * items present it clears them, notifies the adapter and hides the empty panel; with none it
     * hides the panel and drops the grid's old rows. Both branches then build the same request,
     * differing only in the layout used for an empty result. selectedItem goes into the URL as
     * given, so any spaces or ampersands must already be encoded by the caller.
     */
    public void loadOrders3(String selectedItem) {
        StringRequest stringRequest;
        if (ordersLists.size() > 0) {
            ordersLists.clear();
            adapter.notifyDataSetChanged();
            LinearLayout linearLayout_empty = (LinearLayout) findViewById(R.id.not_order);
            if (linearLayout_empty.getVisibility() == View.VISIBLE) {
                linearLayout_empty.setVisibility(View.GONE);
            }
            // The heading shows the brand text exactly as passed in.
            food_catogory.setText(selectedItem);
            String url = "https://grocery-api.example/grocery/grocery_item4.php?id=" + res_id +"&brand="+ selectedItem;
            progressBar.setVisibility(View.VISIBLE);
            stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        //Creating the json array from the response
                        JSONArray jsonArray = new JSONArray(response);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String id = object.getString("id");
                            String shop_id = object.getString("shop_id");
                            String cat = object.getString("cat");
                            String name = object.getString("name");
                            String brand = object.getString("brand");
                            String price = object.getString("price");
                            String status = object.getString("status");
                            String qty = object.getString("qty");
                            String mrp = object.getString("mrp");
                            String url = object.getString("url");
                            //Creating a product object and adding to product list
                            GroceryItemList order = new GroceryItemList(id, shop_id, cat, name, brand, price, status, qty,mrp, url);
                            ordersLists.add(order);

                        }
                        if (ordersLists.isEmpty()) {
                            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(VegetablesProfile.this));
                            LinearLayout linearLayout_empty = (LinearLayout) findViewById(R.id.not_order);
                            linearLayout_empty.setVisibility(View.VISIBLE);
                            recyclerView.removeAllViewsInLayout();
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new GridLayoutManager(VegetablesProfile.this, 2));
                            recyclerView.setAdapter(adapter);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(VegetablesProfile.this, "Server Error" , Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            LinearLayout linearLayout_empty = (LinearLayout) findViewById(R.id.not_order);
            if (linearLayout_empty.getVisibility() == View.VISIBLE) {
                linearLayout_empty.setVisibility(View.GONE);
                recyclerView.removeAllViewsInLayout();
            }
            food_catogory.setText(selectedItem);
            String url = "https://grocery-api.example/grocery/grocery_item4.php?id=" + res_id +"&brand="+ selectedItem;
            progressBar.setVisibility(View.VISIBLE);
            stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        //Creating the json array from the response
                        JSONArray jsonArray = new JSONArray(response);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String id = object.getString("id");
                            String shop_id = object.getString("shop_id");
                            String cat = object.getString("cat");
                            String name = object.getString("name");
                            String brand = object.getString("brand");
                            String price = object.getString("price");
                            String status = object.getString("status");
                            String qty = object.getString("qty");
                            String mrp = object.getString("mrp");
                            String url = object.getString("url");
                            //Creating a product object and adding to product list
                            GroceryItemList order = new GroceryItemList(id, shop_id, cat, name, brand, price, status, qty,mrp, url);
                            ordersLists.add(order);

                        }
                        if (ordersLists.isEmpty()) {
                            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new GridLayoutManager(VegetablesProfile.this, 2));
                            LinearLayout linearLayout_empty = (LinearLayout) findViewById(R.id.not_order);
                            linearLayout_empty.setVisibility(View.VISIBLE);
                            recyclerView.removeAllViewsInLayout();
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new GridLayoutManager(VegetablesProfile.this, 2));
                            recyclerView.setAdapter(adapter);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(VegetablesProfile.this, "Server Error" , Toast.LENGTH_SHORT).show();
                }
            });
        }

        // stringRequest is assigned in both branches above, so it is always set by this point.
        Volley.newRequestQueue(this).add(stringRequest);

    }

    /**
     * Asks the user to resolve a cart that holds another shop's items. The choices are to open the
     * cart, go home, or clear the cart. The dialog cannot be dismissed without choosing.
     */
    public void showDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which identifies the pressed button using DialogInterface's button constants,
                // and each of the three buttons set below maps to one case.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //Cart button clicked
                        Intent intent = new Intent(VegetablesProfile.this, VegetablesCart.class);
                        startActivity(intent);

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //Home button clicked
                        Intent intent2 = new Intent(VegetablesProfile.this, Home.class);
                        startActivity(intent2);

                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        //Clear Cart button clicked
                        if (databaseHelper.deleteAllRecordsMart()) {
                            Toast.makeText(VegetablesProfile.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VegetablesProfile.this, "Your cart has been cleared", Toast.LENGTH_SHORT).show();
                            // Refreshing the count and total lets the cart bar's "0" check see the
                            // cleared cart.
                            displayItemAndAmount();
                        }

                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setMessage("Your cart contains items from another shop. You need to remove those items to add items from this shop");
        builder.setPositiveButton("Cart", dialogClickListener);
        builder.setNegativeButton("Home", dialogClickListener);
        builder.setNeutralButton("Clear Cart", dialogClickListener);
        builder.setCancelable(false);
        // The dialog is shown only while the activity is not finishing, so no window is attached
        // to a screen that is closing.
        if (!isFinishing()) {
            builder.show();
        }

    }

    private void Spiner_fn() {
        // Binds arraySpinner to the spinner, so it must run after getCategory has filled the
        // array. The spinner then starts on its first entry, "Select Category", which the
        // selection listener ignores.
        array_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arraySpinner);
        array_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(array_adapter);

    }

    // Returns a new array with the element placed in front of the existing ones
    public static <T> T[] append(T[] arr, T element) {
        // For arr = {"Leafy", "Roots"}, N is 2. copyOf gives {"Leafy", "Roots", null}, slot 0
        // becomes the new element, and arraycopy shifts the old two into slots 1 and 2, giving
        // {"All Category", "Leafy", "Roots"}. An empty arr gives a one-element array.
        final int N = arr.length;
        T[] result = Arrays.copyOf(arr, N + 1);
        result[0] = element;
        System.arraycopy(arr, 0, result, 1, N);
        return result;
    }

    /**
     * Writes json into the app's private file and replaces any earlier content; a null json leaves
     * an empty file. The text is encoded with the platform default charset. Returns false if
     * opening or writing throws and true otherwise.
     */
    private boolean create(Context context, String file, String json) {
        try {
            FileOutputStream fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            if (json != null) {
                fos.write(json.getBytes());

            }
            fos.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Case-insensitive substring match on the item name over ordersLists, handing the matches to
     * the adapter. For example, "tom" matches "Cherry Tomato", and an empty query passes every
     * item through.
     */
    private void filter(String toString) {
        ArrayList<GroceryItemList> filteredList = new ArrayList<>();
        filteredList.clear();
        if (toString.isEmpty()) {
            filteredList.addAll(ordersLists);
        } else {
            for (GroceryItemList list : ordersLists) {
                if (list.getName().toLowerCase().contains(toString.toLowerCase())) {
                    filteredList.add(list);
                }
            }
        }
        adapter.filterList(filteredList);
    }

    /**
     * Returns the file's text with its line breaks removed, or null if the file cannot be opened
     * or read.
     */
    private String read(Context context, String file) {
        String json = null;
        try {
            InputStream inputStream = context.openFileInput(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader r = new BufferedReader(inputStreamReader);
            StringBuilder dat = new StringBuilder();
            String inputString;
            while ((inputString = r.readLine()) != null) {
                dat.append(inputString);
            }
            json = dat.toString();
        } catch (IOException ioe) {
        }

        return json;
    }

    public boolean isFilePresent(Context context, String fileName) {
        // Checks the same private files directory that openFileOutput writes to, so it finds files
        // created by create and loadOrders.
        String path = context.getFilesDir().getAbsolutePath() + "/" + fileName;
        File file = new File(path);
        return file.exists();
    }


    /**
     * Shows the database's item count and total. The cart bar compares this item text with "0", so
     * this value decides whether tapping the bar opens the cart.
     */
    public void displayItemAndAmount() {
        item.setText(databaseHelper.getTotalItemMart());
        total_price.setText(databaseHelper.getTotalAmountMart());

    }

    public void getCategory() {
        // A single background thread does the network read, because Android forbids network access
        // on the main thread. Only the parsed result is handed back to the UI thread.
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Retrieve data in the background using a separate thread
                InputStream inputStream;
                String result = "";
                String Url = "https://grocery-api.example/grocery/categories2.php?res_id=" + res_id;

                try {
                    URL url = new URL(Url);
                    HttpsURLConnection httpsURLConnection =
                            (HttpsURLConnection) url.openConnection();


                    // getInputStream sends the request. If it throws, inputStream is set to null,
                    // and the read below then fails inside its own try.
                    inputStream = httpsURLConnection.getInputStream();
                } catch (IllegalStateException e) {
                    Log.e("IllegalStateException", e.toString());
                    e.printStackTrace();
                    inputStream = null;
                } catch (IOException e1) {
                    Log.e("IOException", e1.toString());
                    e1.printStackTrace();
                    inputStream = null;
                }
                try {
                    // Reads through an 8-character buffer and rejoins the lines with newlines. Any
                    // failure, including a null stream, is swallowed here, and result keeps its
                    // initial value.
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(inputStream, "utf-8"), 8);
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line + "\n");
                    }
                    inputStream.close();
                    result = stringBuilder.toString();
                } catch (Exception e2) {
                }
                // Copied into an effectively final local so that the runnable below can capture
                // it.
                String finalResult = result;

                // Update the UI thread with the retrieved data
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parse the JSON response and update the drop-down list
                        try {
                            // Parsing and Spiner_fn run on the UI thread because views may only be
                            // changed there. A response that is not a JSON array throws and is
                            // logged, and the spinner then receives no adapter.
                            JSONArray jsonArray = new JSONArray(finalResult);

                            // Sized from the response, after which the two fixed entries are
                            // prepended. Each append puts its element in front, so categories
                            // Leafy and Roots end up as Select Category, All Category, Leafy,
                            // Roots.
                            arraySpinner = new String[jsonArray.length()];

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String cat = object.getString("name");

                                arraySpinner[i] = cat;

                            }

                            arraySpinner =  append(arraySpinner,"All Category");
                            arraySpinner =  append(arraySpinner,"Select Category");

                            // Update the drop-down list with the new data
                            Spiner_fn();
                        } catch (JSONException e) {
                            // Handle the error
                            Log.e("JSONException", "Error: " + e.toString());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to this screen, so the totals and the shop check refresh
        // after visiting the cart.
        displayItemAndAmount();
        // checkShopId is compared as the cart's shop id, with "empty" meaning the cart holds no
        // shop. A different shop opens showDialog, and a matching shop needs nothing.
        if (!databaseHelper.checkShopId().equals("empty")) {
            if (!res_id.equals(databaseHelper.checkShopId())) {
                showDialog();
            }

        } else {
            // With no shop in the cart, a fresh order number replaces the stored one every time
            // this screen starts.
            Random random = new Random();

            // 14-digit order number whose first digit is never zero
            char[] arrrr = {'1', '2', '3', '4', '5', '6', '7', '8', '9'};
            char[] mob_arrr = new char[14];
            String mob_numm = "";
            // The first digit is drawn from 1 to 9 and the other thirteen from 0 to 9. For
            // example, 7 followed by 4102938475610 gives 74102938475610.
            mob_arrr[0] = arrrr[random.nextInt(9)];
            char[] remaining_charr = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
            for (int j = 1; j < mob_arrr.length; j++) {
                mob_arrr[j] = remaining_charr[random.nextInt(10)];
            }
            // Because the first digit is never zero, parsing to long and printing back returns the
            // same 14 characters. Fourteen digits is far below the long limit of about 9.2 ×
            // 10^18, so parseLong cannot overflow.
            mob_numm = Long.toString(Long.parseLong(new String(mob_arrr)));

            SharedPreferences sharedPreferences2 = getSharedPreferences("grocery_order_number", MODE_PRIVATE);
            SharedPreferences.Editor myEdit = sharedPreferences2.edit();
            myEdit.putString("value", mob_numm);
            // commit writes synchronously, so the number is stored before onStart returns.
            myEdit.commit();

        }
    }


}
