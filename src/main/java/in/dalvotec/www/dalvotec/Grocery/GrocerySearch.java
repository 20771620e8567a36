/*
 * Shows a search panel over the grocery items saved in the app's private file grocery_item.json.
 * onCreate sizes the window as a dimmed panel at the bottom of the screen and parses the file into
 * GroceryItemList objects held in items. It then shows either the list or an empty notice. Each
 * edit of the search box calls filter, which hands the adapter a new list of matches and leaves
 * items itself unchanged.
 */
package in.dalvotec.www.dalvotec.Grocery;

import android.content.Intent;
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

import in.dalvotec.www.dalvotec.Model.GroceryItemAdapter;
import in.dalvotec.www.dalvotec.Model.GroceryItemList;
import in.dalvotec.www.dalvotec.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrocerySearch extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public EditText searchBox;
    public GroceryItemAdapter adapter;
    public ArrayList items;
    public ImageView clearButton;
    public static final int defaultMode = 0;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grocery_search);

        // The window spans the full display width and 90% of its height, pinned to the bottom,
        // with the content behind dimmed to 30%; a 1080 by 2000 pixel display gives a 1080 by 1800
        // panel.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        getWindow().setLayout((int)(width*1.0), (int)(height*0.9));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.x = 0;
        // With bottom gravity, y is an offset upward from the bottom edge, so -20 moves the panel
        // 20 pixels down.
        params.y = -20;
        params.dimAmount=0.30f;
        getWindow().setAttributes((WindowManager.LayoutParams)params);

        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView );
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(  new LinearLayoutManager(this));
        items = new ArrayList<>();
        // The adapter wraps the same items list but is attached to the RecyclerView below only
        // once at least one item has loaded.
        adapter = new GroceryItemAdapter(items,this);
        clearButton = (ImageView) findViewById(R.id.cross);
        searchBox =(EditText) findViewById(R.id.search) ;
        Intent intent = getIntent();
        String shopId = intent.getStringExtra("res_id");


        // Stays null when the file cannot be opened or read; the parse then treats it as an empty
        // array, so a missing file shows the empty notice rather than failing.
        String Json = null;
        try {
            FileInputStream is = this.openFileInput( "grocery_item.json" );
            InputStreamReader isReader = new InputStreamReader( is );
            BufferedReader br = new BufferedReader( isReader );
            StringBuilder sb = new StringBuilder( );
            String line;
            while ( (line=br.readLine( ))!=null ) {
                sb.append( line );
            }
            Json = sb.toString( );
        } catch (IOException ignored) {}
        try {
            JSONArray jsonArray = new JSONArray(Json == null ? "[]" : Json);
            // Any element missing one of the ten keys throws JSONException, which skips the
            // visibility updates below and leaves the progress bar showing.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                final String item_id=jsonObj.getString("id");
                final String shop_id=jsonObj.getString("shop_id");
                final String category=jsonObj.getString("cat");
                final String item_name=jsonObj.getString("name");
                final String brand_name=jsonObj.getString("brand");
                final String price=jsonObj.getString("price");
                final String status=jsonObj.getString("status");
                final String quant=jsonObj.getString("qty");
                final String item_mrp=jsonObj.getString("mrp");
                final String url=jsonObj.getString("url");
                GroceryItemList map=new GroceryItemList(item_id,shop_id,category,item_name,brand_name,price,status,quant,item_mrp,url);
                items.add(map);
            }

            if(items.isEmpty()) {
                final LinearLayout not_order = (LinearLayout) findViewById(R.id.not_order);
                not_order.setVisibility(View.VISIBLE);
                // Drops any row views still laid out so nothing stale remains under the notice.
                recyclerView.removeAllViewsInLayout();
            }
            else {
                recyclerView.setAdapter(adapter);
            }
            progressBar.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box fires onTextChanged with empty text, which restores the full
                // list.
                searchBox.getText().clear();
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke filters against the full items list, so deleting characters
                // brings earlier matches back.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Builds a fresh list on each call: every item when text is empty, otherwise the items whose
     * name contains text, ignoring case. For example, "sug" matches "Brown Sugar". The result goes
     * to the adapter through filterList.
     */
    private void filter(String text) {
        ArrayList filteredList = new ArrayList();
        filteredList.clear();

        if(text.isEmpty()) {
            filteredList.addAll(items);
        }
        else {
            for (GroceryItemList item : (ArrayList<GroceryItemList>) items) {
                if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(item);
                }
            }
        }
        adapter.filterList(filteredList);
    }
}
