/*
 * Lists donors that match a blood group and city passed in by FindDonor. The group's sign is
 * percent-encoded, both values are appended to a query URL, and a Volley GET string request is
 * queued. The request's success and error callbacks are separate listener objects that receive
 * this activity. The list view is set up with a linear layout and dividers before the request is
 * sent.
 */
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
import androidx.recyclerview.widget.DividerItemDecoration;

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
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String bg = getIntent().getStringExtra("blood_group");
        String city = getIntent().getStringExtra("city");

        // Encode the sign of the blood group for the query string
        if (bg.contains("+")) {
            bg = bg.replace("+", "%2B");
        } else if (bg.contains("-")) {
            bg = bg.replace("-", "%2D");
        }

        progressBar = findViewById(R.id.progressBar);

        // The encoded group and the city text are appended as the blood_group and city query
        // parameters.
        requestUrl=("https://api.example/EmergencyServices/blood_donor_list2.php?blood_group="+bg+"&city="+city);

        donorList = (RecyclerView)findViewById(R.id.recyclerView);
        donorList.setHasFixedSize(true);
        donorList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(), 0);
        donorList.addItemDecoration(dividerItemDecoration);

        // The three-argument StringRequest issues a GET; the response and error callbacks are
        // handled by the two listener objects given this activity.
        StringRequest bookRequest = new StringRequest(requestUrl,new DonorListListener(this), new DonorListErrorListener(this));
        Volley.newRequestQueue(SearchedDoner.this).add(bookRequest);
    }

    /**
     * The home item is the toolbar up arrow enabled in onCreate, treated as a back press.
     */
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
