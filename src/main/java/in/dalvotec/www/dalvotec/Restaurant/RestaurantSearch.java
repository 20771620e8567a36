/*
 * Activity that shows a search panel over the lower part of the screen and filters a locally
 * stored food list by name as the user types. onCreate sizes and dims the window, reads
 * food_item.json from app-private storage, parses it into foodItems and attaches the adapter. It
 * then wires the clear button and a text watcher that passes a filtered list to
 * FoodItemAdapter.filterList. foodItems always keeps the full list, and each keystroke builds a
 * new filtered list from it.
 */
package in.dalvotec.www.dalvotec.Restaurant;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Model.FoodItemAdapter;
import in.dalvotec.www.dalvotec.Model.FoodItemList;
import in.dalvotec.www.dalvotec.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantSearch extends AppCompatActivity {

    public EditText searchField;
    public ArrayList<FoodItemList> foodItems;
    public FoodItemAdapter adapter;
    public RecyclerView recyclerView;
    public ImageView clearButton;
    public static final int DEFAULT_INDEX = 0;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_search);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The window takes full width and 90% of the display height. On a 1080x2340 display it
        // becomes 1080x2106.
        getWindow().setLayout((int) (width * 1.0), (int) (height * 0.9));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Gravity.BOTTOM anchors the window to the bottom edge, and y of -20 offsets it 20 pixels
        // relative to that edge. FLAG_DIM_BEHIND with dimAmount 0.3 darkens what lies behind it.
        params.gravity = Gravity.BOTTOM;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        params.x = 0;
        params.y = -20;

        params.dimAmount = 0.3f;
        getWindow().setAttributes(params);

        progressBar = findViewById(R.id.progressBar);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        foodItems = new ArrayList<>();
        // The adapter is created over foodItems before the file is read, so items added below show
        // up through the same list object.
        adapter = new FoodItemAdapter(foodItems, this);
        clearButton = findViewById(R.id.cross);
        searchField = findViewById(R.id.search);
        getIntent().getStringExtra("res_id");
        // Stays an empty array if the file cannot be read, because the IOException below is swallowed.
        String json = "[]";
        try {
            // openFileInput reads from the app's private files directory, so the results depend
            // only on what food_item.json holds there.
            FileInputStream fis = openFileInput("food_item.json");
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, so the text is rebuilt with no separator between lines.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            json = sb.toString();
        } catch (IOException fileNotFound) {
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must have all eight keys. A missing key throws JSONException, which
                // ends parsing with the items read so far.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String res_idf = jsonObject.getString("res_id");
                String cat = jsonObject.getString("cat");
                String name = jsonObject.getString("name");
                String type = jsonObject.getString("type");
                String price = jsonObject.getString("price");
                String status = jsonObject.getString("status");
                String url = jsonObject.getString("url");
                FoodItemList item = new FoodItemList(id, res_idf, cat, name, type, price, status, url);
                foodItems.add(item);

            }
            // An empty list covers both a file with no items and an unreadable file, because the
            // fallback text [] parses to zero items.
            if (foodItems.isEmpty()) {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.not_order);
                linearLayout.setVisibility(View.VISIBLE);
                recyclerView.removeAllViewsInLayout();
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                recyclerView.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires the text watcher with empty text, which puts back the
                // full list.
                searchField.getText().clear();
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // creating a new array list to filter our data.
                ArrayList<FoodItemList> filteredlist = new ArrayList<>();

                filteredlist.clear();
                // Matching is a case-insensitive substring test on the name. For example, typing
                // pan matches Paneer Tikka, and an empty query restores every item.
                if (text.isEmpty()) {
                    // if the search text is empty add all foodItems to the filtered list
                    filteredlist.addAll(foodItems);
                } else {
                    for (FoodItemList item : foodItems) {
                        // checking if the entered string matched with any item of our recycler view.
                        if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                            // if the item is matched we are
                            // adding it to our filtered list.
                            filteredlist.add(item);
                        }
                    }
                }
                // filterList gets a new list on each change, so foodItems stays whole for the next
                // keystroke.
                adapter.filterList(filteredlist);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
