/*
 * Builds the emergency services menu from two service tiles with remote pictures and a banner read
 * from the Firebase node "Emergency Services Banner". The O2 cylinder tile is made visible only
 * when the user's default address has a given zipcode. The user's mobile number, read from shared
 * preferences, picks that user's entries under "Address". A single read of those entries decides
 * the O2 tile, hides the progress bar and shows the main container. The banner listener stays
 * attached, so later changes to the banner URL reload the picture, and tapping a tile opens
 * O2CylinderStores or BloodDonationHome.
 */
package in.dalvotec.www.dalvotec.EmergencyServices;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage.BloodDonationHome;
import in.dalvotec.www.dalvotec.EmergencyServices.O2.O2CylinderStores;
import in.dalvotec.www.dalvotec.R;

public class EmergencyServices extends AppCompatActivity {
    public ImageView imageView_b;
    public ImageView imageView_blood;
    public ImageView imageView_o2;
    /**
     * Root reference of the database; both reads below start from it.
     */
    public DatabaseReference database;
    public LinearLayout o2CylinderBooking;
    public LinearLayout bloodBankBooking;
    /**
     * Shown by the address query callback once that read returns, at the same moment the progress
     * bar is hidden.
     */
    public LinearLayout mainContainer;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_services);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imageView_b = findViewById(R.id.imageView);
        imageView_blood = findViewById(R.id.imageView_blood);
        imageView_o2 = findViewById(R.id.imageView_o2);

        o2CylinderBooking = findViewById(R.id.o2_cylinder);
        bloodBankBooking = findViewById(R.id.blood_bank);
        mainContainer = findViewById(R.id.container);
        progressBar = findViewById(R.id.progressBar);

        Picasso.get()
                .load("https://cdn.example/logo/o2.jpg")
                .into(imageView_o2, null);

        Picasso.get()
                .load("https://cdn.example/logo/blood_bank.jpg")
                .into(imageView_blood, null);


        database = FirebaseDatabase.getInstance().getReference();

        // The number stored under "mobNo" in the "userInfoMobNo" preferences is the child key that
        // selects this user's addresses.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo", MODE_PRIVATE);
        String mobNo = sharedPreferences.getString("mobNo", "");
        // The field ordered on and the value matched are both "default", so only address entries
        // whose "default" child holds the string "default" come back.
        String map ="default";
        database.child("Address").child(mobNo).orderByChild(map)
                .equalTo("default")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {


                        // The progress bar and container are revealed after this loop, also when
                        // no default address matches.
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            // The zipcode is read as a plain Object and turned into text. This
                            // lets a zipcode stored as a number compare the same way as one stored
                            // as a string.
                            Object timestamp = snapshot.child("zipcode").getValue();
                            String str=timestamp.toString();

                            // The O2 cylinder service is only offered for this zipcode
                            if (str.equals("768028")) {
                                o2CylinderBooking.setVisibility(View.VISIBLE);
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                        mainContainer.setVisibility(View.VISIBLE);


                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


        // This listener stays registered. It fires once with the current value and again on every
        // change to the node, each time loading the URL into imageView_b.
        database.child("Emergency Services Banner").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When the banner node is absent, the banner load is skipped and imageView_b keeps
                // whatever it already shows.
                if (dataSnapshot.exists()) {
                    String url = dataSnapshot.child("url").getValue(String.class);
                    Picasso.get()
                            .load(url)
                            .into(imageView_b, null);

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // This tile can only be tapped once the address check has made it visible.
        o2CylinderBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EmergencyServices.this, O2CylinderStores.class);
                startActivity(i);

            }
        });

        // The blood bank tile is always available and opens the blood donation landing screen.
        bloodBankBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EmergencyServices.this, BloodDonationHome.class);
                startActivity(i);
            }
        });

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow is handled as a back press, the same way as on the blood donation
            // screen.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
