/*
 * Lists the ratings of one restaurant, whose id arrives as the "res_id" extra, by requesting them
 * with Volley. A progress dialog is shown before the request. The response and any error are
 * handled by RatingsResponseCallback and RatingsErrorListener, both constructed with this
 * activity, and the list, adapter, empty-state layout and dialog are public fields those handlers
 * can reach. The toolbar's up arrow acts as back.
 */
package in.dalvotec.www.dalvotec.Restaurant;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dalvotec.www.dalvotec.Model.RestaurantRatingAdapter;
import in.dalvotec.www.dalvotec.R;

import java.util.ArrayList;

public class RestaurantRatings extends AppCompatActivity {
    public ArrayList ratings = new ArrayList();
    public RestaurantRatingAdapter ratingAdapter;
    public RecyclerView ratingsList;
    public String resId, ratingsUrl;
    public LinearLayout notOrderLayout;
    public ProgressDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_ratings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        resId = intent.getStringExtra("res_id");

        ratingsList = findViewById(R.id.recyclerView);
        ratingsList.setHasFixedSize(true);
        ratingsList.setLayoutManager(new LinearLayoutManager(this));

        notOrderLayout = findViewById(R.id.not_order);

        // The id is appended unencoded; if the extra is missing, string concatenation inserts the
        // text "null".
        ratingsUrl = "https://food-service.example/restaurant/get_restaurant_ratings.php?res_id=" + resId;

        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        loadingDialog.setMessage("Loading...Please wait");
        loadingDialog.setCanceledOnTouchOutside(false);
        // Touches outside do not dismiss the dialog, but only setCanceledOnTouchOutside is set, so
        // the back key can still cancel it.
        loadingDialog.show();

        RatingsResponseCallback responseCallback = new RatingsResponseCallback(this);
        RatingsErrorListener errorListener = new RatingsErrorListener(this);

        StringRequest jsonObjectRequest = new StringRequest(ratingsUrl, responseCallback, errorListener);

        Volley.newRequestQueue(this).add(jsonObjectRequest);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // android.R.id.home is the up arrow enabled in onCreate and behaves as back; every other
        // item goes to the superclass.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return (super.onOptionsItemSelected(item));
    }
}
