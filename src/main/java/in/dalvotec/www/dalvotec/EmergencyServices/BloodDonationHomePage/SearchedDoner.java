package in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.i_2;

import in.dalvotec.www.dalvotec.EmergencyServices.Model.BloodDonorAdapter;
import in.dalvotec.www.dalvotec.R;

import java.util.ArrayList;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class SearchedDoner extends AppCompatActivity {

    public RecyclerView donorList;
    public BloodDonorAdapter donorAdapter;
    public String requestUrl;
    public ArrayList donors = new ArrayList();
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searched_doner);
        Toolbar mToolbar = (Toolbar) findViewById(R.ViewIds.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().o();
        getSupportActionBar().n(true);

        // Both extras come from FindDonor. The blood group is always set there before this screen
        // starts.
        String bg = getIntent().getStringExtra("blood_group");
        String city = getIntent().getStringExtra("city");

        // Encode the sign of the blood group for the query string
        if (bg.contains("+")) {
            bg = bg.replace("+", "%2B");
        } else if (bg.contains("-")) {
            bg = bg.replace("-", "%2D");
        }

        progressBar = findViewById(R.ViewIds.progressBar);

        // The city is appended without encoding, so it reaches the server exactly as the spinner
        // shows it.
        requestUrl=("https://api.example/EmergencyServices/blood_donor_list2.php?blood_group="+bg+"&city="+city);

        donorList = (RecyclerView)findViewById(R.ViewIds.recyclerView);
        donorList.setHasFixedSize(true);
        donorList.setLayoutManager(new LinearLayoutManager(1));
        i_2 dividerItemDecoration = new i_2(getApplicationContext(), 0);
        donorList.g(dividerItemDecoration);

        // The request runs asynchronously. The list and progress bar are handled in its callbacks,
        // not here.
        StringRequest bookRequest = new StringRequest(requestUrl,new dd.c_2(this), new dd.d_2(this));
        Volley.newRequestQueue(SearchedDoner.this).add(bookRequest);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
