/*
 * Loads the user's food order history from the server with a Volley request and lists it in a
 * RecyclerView; the response and error listeners receive this activity so they can fill the list.
 * Back, from either the key or the toolbar home button, clears the "show" preference and starts
 * Home.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dalvotec.www.dalvotec.Model.FoodsAdapter;

import java.util.ArrayList;

public class FoodOrderHistory extends AppCompatActivity {

    public ArrayList orders = new ArrayList();
    public RecyclerView recyclerView;
    public FoodsAdapter ordersAdapter;
    public ProgressBar progressBar;
    public String orderHistoryUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_order_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progressBar);
        String mobNo = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
        // Any "+91" is removed and then added back as "%2B91", the URL-encoded plus, so stored
        // numbers with or without the prefix give the same query.
        orderHistoryUrl = "https://shop.example/restaurant/foodorderhistory.php?mobile=%2B91"+mobNo.replace("+91", "");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Orientation 0 is DividerItemDecoration.HORIZONTAL.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));

        StringRequest request = new StringRequest(orderHistoryUrl, new FoodOrderResponseListener(this), new FoodOrderErrorListener(this));
        Volley.newRequestQueue(FoodOrderHistory.this).add(request);
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished here; Home is
        // started on top of it.
        SharedPreferences.Editor preferences = getSharedPreferences("show", Context.MODE_PRIVATE).edit();
        preferences.putString("value", "");
        preferences.commit();
        Intent intent = new Intent(FoodOrderHistory.this, Home.class);
        startActivity(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id  = item.getItemId();

        switch (id) {
            // The toolbar up button takes the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
