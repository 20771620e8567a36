/*
 * Loads the user's grocery order history from a web service for this screen's list. onCreate
 * builds the request URL from the stored mobile number and sends one Volley request.
 * OrderHistoryResponseListener and OrderHistoryErrorListener receive this activity to handle the
 * outcome. Back, from either the system button or the toolbar, clears the "show" preference and
 * starts Home.
 */
package in.dalvotec.www.dalvotec;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import androidx.recyclerview.widget.DividerItemDecoration;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dalvotec.www.dalvotec.Model.GroceryAdapter;

import java.util.ArrayList;

public class GroceryOrderHistory extends AppCompatActivity {

    public ProgressBar progressBar;
    public ArrayList m = new ArrayList();
    public RecyclerView recyclerView;
    public String upload_url ;
    public GroceryAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grocery_order_history);

        Toolbar toolbar =  (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progressBar);

        SharedPreferences sp = getSharedPreferences("userInfoMobNo", MODE_PRIVATE);
        final String mobNo = sp.getString("mobNo", "");

        // Any "+91" prefix is removed first so that the fixed prefix in the query string is not
        // doubled. Numbers stored with or without it produce the same URL.
        String mob_no = mobNo.replace("+91", "");

        upload_url = "https://shop.example/grocery/groceryorderhistory.php?mobile=%2B91"+mob_no;

        recyclerView =  findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(
                new DividerItemDecoration(this, 0)
        );

        StringRequest jsonArrayRequest = new StringRequest(upload_url,
                new OrderHistoryResponseListener(this),
                new OrderHistoryErrorListener(this));

        Volley.newRequestQueue(this).add(jsonArrayRequest);
    }

    /**
     * Does not call super. Instead it resets the "show" value to an empty string, committed
     * synchronously, and opens Home.
     */
    public void onBackPressed() {
        SharedPreferences sp = getSharedPreferences("show", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("value","");
        editor.commit();
        startActivity(new Intent(GroceryOrderHistory.this,Home.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow (android.R.id.home) goes through the same back logic, and
        // returning true consumes the event. Any other item falls to the default handling.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
