/*
 * Shows the blood donation landing screen with two pictures loaded over the network by Picasso,
 * each acting as a button. One opens DonorFormPage and the other opens FindDonor, and the
 * toolbar's up arrow goes back.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import in.dalvotec.www.dalvotec.R;

public class BloodDonationHome extends AppCompatActivity {
    public ImageView donor;
    public ImageView search;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_donation_home);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Turns on the up arrow, whose press reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        donor = findViewById(R.id.doner);
        search = findViewById(R.id.search);

        // Picasso loads asynchronously, so the view stays blank until the picture arrives. Passing
        // null means nothing is told whether the load worked or failed.
        Picasso.get()
                .load("https://cdn.example/logo/doner.jpg")
                .into(donor, null);

        Picasso.get()
                .load("https://cdn.example/logo/search.jpg")
                .into(search, null);

        // Each tap starts a new activity on top of this one, so pressing back there returns here.
        donor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BloodDonationHome.this,DonorFormPage.class);
                startActivity(i);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BloodDonationHome.this,FindDonor.class);
                startActivity(i);

            }
        });

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                // Any other menu item falls through to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
