/*
 * Screen where the user picks a blood group and a city before searching for donors. On creation it
 * starts a one-shot database query for the user's default address, keyed by the mobile number
 * stored in preferences. Matching values are cached in the default_address preferences, and the
 * form is revealed only once the query answers. A city task is also started off the main thread.
 * Eight tile handlers keep exactly one group highlighted and record its label text. Submit checks
 * both choices, starts a search log task from the cached user and address data, and opens
 * SearchedDoner with the group and city as extras.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage;

import java.util.Iterator;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import in.dalvotec.www.dalvotec.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;



import java.util.Date;

public class FindDonor extends AppCompatActivity {
public LinearLayout aPlusLayout,aMinusLayout,bPlusLayout,bMinusLayout,oPlusLayout,oMinusLayout,abPlusLayout,abMinusLayout;
    public TextView aPlusLabel,aMinusLabel,bPlusLabel,bMinusLabel,oPlusLabel,oMinusLabel,abPlusLabel,abMinusLabel;
    /**
     * Text of the chosen blood-group label; the empty string means no tile has been tapped yet,
     * which the submit handler checks first.
     */
    public String selectedBloodGroup="";
    public Spinner citySpinner;
    public ArrayAdapter<String> cityAdapter;
    public String[] cityOptions;
    public CardView submitCard;
    public static final int NO_SELECTION = 0;

    /**
     * Root reference of the Firebase database; the address query below starts from its Address
     * child.
     */
    public DatabaseReference databaseRef;

    public ProgressBar progressBar;
    public LinearLayout contentLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_donor);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // onDataChange hides this progress bar and shows the content layout, so the form becomes
        // usable only after the default-address query has answered.
        progressBar = findViewById(R.id.progressBar);
        contentLayout = findViewById(R.id.ll);

        citySpinner=(Spinner) findViewById(R.id.spinner);
        ArrayList<String> cities = new ArrayList<>();
        aPlusLayout = (LinearLayout) findViewById(R.id.aplus_ll);
        aMinusLayout = (LinearLayout)findViewById(R.id.aminus_ll);
        bPlusLayout = (LinearLayout)findViewById(R.id.bplus_ll);
        bMinusLayout = (LinearLayout)findViewById(R.id.bminus_ll);
        oPlusLayout = (LinearLayout)findViewById(R.id.oplus_ll);
        oMinusLayout = (LinearLayout)findViewById(R.id.ominus_ll);
        abPlusLayout = (LinearLayout)findViewById(R.id.abplus_ll);
        abMinusLayout = (LinearLayout)findViewById(R.id.abminus_ll);
        aPlusLabel=(TextView)findViewById(R.id.aplus);
        aMinusLabel = (TextView)findViewById(R.id.aminus);
        bPlusLabel = (TextView)findViewById(R.id.bplus);
        bMinusLabel = (TextView)findViewById(R.id.bminus);
        oPlusLabel = (TextView)findViewById(R.id.oplus);
        oMinusLabel = (TextView)findViewById(R.id.ominus);
        abPlusLabel = (TextView)findViewById(R.id.abplus);
        abMinusLabel = (TextView)findViewById(R.id.abminus);
        submitCard=(CardView)findViewById(R.id.submit);



        databaseRef = FirebaseDatabase.getInstance().getReference();
        SharedPreferences preferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        // The stored mobile number picks the user's node under Address, where the saved addresses
        // are filtered to the one whose default field equals default.
        String mobno=preferences.getString("mobNo", "");

        //Set Default Address
        databaseRef.child("Address").child(mobno).orderByChild("default").equalTo("default").addListenerForSingleValueEvent(new ValueEventListener() {
            // Runs for every snapshot delivered. Each child overwrites the same default_address
            // keys, so with several children the last one wins. The form is shown after the
            // loop, also when there is no default address.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With no matching child the loop body never runs, so nothing is written to
                // default_address and earlier cached values, if any, stay as they were.
                Iterator<DataSnapshot> td = dataSnapshot.getChildren().iterator();
                while (td.hasNext()) {
                    DataSnapshot ds = td.next();

                    String address = ds.child("address").getValue().toString();
                    String email = ds.child("email").getValue().toString();
                    String latitude = ds.child("latitude").getValue().toString();
                    String longitude = ds.child("longitude").getValue().toString();
                    String zipcode = ds.child("zipcode").getValue().toString();

                    // These cached values are what the submit handler later reads for zipcode and
                    // coordinates, because it does not query the database itself.
                    SharedPreferences sp = getSharedPreferences("default_address", MODE_PRIVATE);

                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("address", address);
                    editor.putString("email", email);
                    editor.putString("latitude", latitude);
                    editor.putString("longitude", longitude);
                    editor.putString("zipcode", zipcode);
                    // commit writes synchronously, so the values are stored before the content is
                    // revealed below and before any submit tap can read them.
                    editor.commit();
                }
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // The city task receives this activity and runs on its own single-thread executor, off the
        // main thread; onCreate does not wait for it to finish.
        ExecutorService es = Executors.newSingleThreadExecutor();
        es.execute(new CityListTask(this));






        // Each tile handler does the same four steps: paint its own tile red, paint the other
        // seven white, make its label white and record its text, then make the other seven labels
        // black, so exactly one group appears selected.
        aPlusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLayout(FindDonor.this, aPlusLayout);
                resetLayoutBackgrounds(FindDonor.this, aMinusLayout, bPlusLayout, bMinusLayout, oPlusLayout, oMinusLayout, abMinusLayout, abPlusLayout);
                selectBloodGroup(FindDonor.this, aPlusLabel);
                resetLabelColors(FindDonor.this, aMinusLabel, bPlusLabel, bMinusLabel, oPlusLabel, oMinusLabel, abMinusLabel, abPlusLabel);
            }
        });

        aMinusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLayout(FindDonor.this, aMinusLayout);
                resetLayoutBackgrounds(FindDonor.this, aPlusLayout, bPlusLayout, bMinusLayout, oPlusLayout, oMinusLayout, abMinusLayout, abPlusLayout);
                selectBloodGroup(FindDonor.this, aMinusLabel);
                resetLabelColors(FindDonor.this, aPlusLabel, bPlusLabel, bMinusLabel, oPlusLabel, oMinusLabel, abPlusLabel, abMinusLabel);
            }
        });

        bPlusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLayout(FindDonor.this, bPlusLayout);
                resetLayoutBackgrounds(FindDonor.this, aMinusLayout, aPlusLayout, bMinusLayout, oPlusLayout, oMinusLayout, abMinusLayout, abPlusLayout);
                selectBloodGroup(FindDonor.this, bPlusLabel);
                resetLabelColors(FindDonor.this, aMinusLabel, aPlusLabel, bMinusLabel, oPlusLabel, oMinusLabel, abPlusLabel, abMinusLabel);
            }
        });

        bMinusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLayout(FindDonor.this, bMinusLayout);
                resetLayoutBackgrounds(FindDonor.this, aMinusLayout, bPlusLayout, aPlusLayout, oPlusLayout, oMinusLayout, abMinusLayout, abPlusLayout);
                selectBloodGroup(FindDonor.this, bMinusLabel);
                resetLabelColors(FindDonor.this, aMinusLabel, bPlusLabel, aPlusLabel, oPlusLabel, oMinusLabel, abPlusLabel, abMinusLabel);
            }
        });

        oPlusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLayout(FindDonor.this, oPlusLayout);
                resetLayoutBackgrounds(FindDonor.this, aMinusLayout, bPlusLayout, bMinusLayout, aPlusLayout, oMinusLayout, abMinusLayout, abPlusLayout);
                selectBloodGroup(FindDonor.this, oPlusLabel);
                resetLabelColors(FindDonor.this, aMinusLabel, bPlusLabel, bMinusLabel, aPlusLabel, oMinusLabel, abPlusLabel, abMinusLabel);
            }
        });

        oMinusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLayout(FindDonor.this, oMinusLayout);
                resetLayoutBackgrounds(FindDonor.this, aMinusLayout, bPlusLayout, bMinusLayout, oPlusLayout, aPlusLayout, abMinusLayout, abPlusLayout);
                selectBloodGroup(FindDonor.this, oMinusLabel);
                resetLabelColors(FindDonor.this, aMinusLabel, bPlusLabel, bMinusLabel, oPlusLabel, aPlusLabel, abPlusLabel, abMinusLabel);
            }
        });

        abPlusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLayout(FindDonor.this, abPlusLayout);
                resetLayoutBackgrounds(FindDonor.this, aMinusLayout, bPlusLayout, bMinusLayout, oPlusLayout, aPlusLayout, abMinusLayout, oMinusLayout);
                selectBloodGroup(FindDonor.this, abPlusLabel);
                resetLabelColors(FindDonor.this, aMinusLabel, bPlusLabel, bMinusLabel, oPlusLabel, aPlusLabel, abMinusLabel, oMinusLabel);
            }
        });

        abMinusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLayout(FindDonor.this, abMinusLayout);
                resetLayoutBackgrounds(FindDonor.this, aMinusLayout, bPlusLayout, bMinusLayout, oPlusLayout, aPlusLayout, abPlusLayout, oMinusLayout);
                selectBloodGroup(FindDonor.this, abMinusLabel);
                resetLabelColors(FindDonor.this, aMinusLabel, bPlusLabel, bMinusLabel, oPlusLabel, aPlusLabel, abPlusLabel, oMinusLabel);
            }
        });

        submitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a missing blood group is reported before the city, and only
                // when both pass is anything logged or started.
                if(selectedBloodGroup.equals("")){
                    Toast.makeText(FindDonor.this,"Please choose any blood group",Toast.LENGTH_SHORT).show();
                }else if(citySpinner.getSelectedItem().toString().equals("Select City")){
                    Toast.makeText(FindDonor.this,"Please select a city",Toast.LENGTH_SHORT).show();
                }else {
                    // SharedPreferences get default address
                    SharedPreferences defaultAddress = getSharedPreferences("default_address", Context.MODE_PRIVATE);
                    String zipcodeStr = defaultAddress.getString("zipcode", "");

                    // Local time in 24-hour form, year-month-day then hours:minutes:seconds, taken
                    // when submit is tapped.
                    final String Currentdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                    //User Details
                    String name = "", mobileNo = "";
                    SharedPreferences userInfoMobNo = getSharedPreferences("userInfoMobNo", MODE_PRIVATE);
                    name = userInfoMobNo.getString("name", "");
                    mobileNo = userInfoMobNo.getString("mobNo", "");

                    //Location Details
                    String latitude, longitude;
                    // Zipcode and coordinates come from the cache filled in onDataChange; when no
                    // default address was ever stored they fall back to empty strings.
                    SharedPreferences sp = getSharedPreferences("default_address", MODE_PRIVATE);
                    String zipcode = sp.getString("zipcode", "");
                    latitude = sp.getString("latitude", "");
                    longitude = sp.getString("longitude", "");


                    String finalName = name;
                    String finalMobileNo = mobileNo;
                    String finalZipcode = zipcode;
                    String finalLatitude = latitude;
                    String finalLongitude = longitude;
                    // A new single-thread executor per tap runs the search log task in the
                    // background; the next activity is started right away without waiting for it.
                    ExecutorService es = Executors.newSingleThreadExecutor();
                    es.execute(new SearchLogTask(FindDonor.this, Currentdate, finalName, finalMobileNo, finalZipcode, finalLatitude,finalLongitude));
                    // SearchedDoner reads the extras under the same keys blood_group and city, and
                    // the city is the spinner item's text.
                    Intent intent = new Intent(FindDonor.this, SearchedDoner.class);
                    intent.putExtra("blood_group",selectedBloodGroup);
                    intent.putExtra("city",citySpinner.getSelectedItem().toString());
                    startActivity(intent);
                }
            }
        });

        citySpinner.setOnItemSelectedListener(new EmptySpinnerListener());
    }

    /**
     * Static helper that takes the activity explicitly; the stored group is the label's own text,
     * so whatever the label shows is exactly what is sent onward.
     */
    public static void selectBloodGroup(FindDonor donor, TextView bloodGroupLabel) {
        bloodGroupLabel.setTextColor(donor.getResources().getColor(R.color.white));
        donor.selectedBloodGroup = bloodGroupLabel.getText().toString();
    }

    /**
     * Exactly seven labels are taken because eight groups exist and the selected one is coloured
     * separately by selectBloodGroup.
     */
    public static void resetLabelColors(FindDonor donor, TextView label1, TextView label2, TextView label3,
            TextView label4, TextView label5, TextView label6, TextView label7) {
        for (TextView label : new TextView[]{label1, label2, label3, label4, label5, label6, label7}) {
            label.setTextColor(donor.getResources().getColor(R.color.black));
        }
    }

    public static void highlightLayout(FindDonor donor, LinearLayout layout) {
        layout.setBackgroundColor(donor.getResources().getColor(R.color.red));
    }

    /**
     * Seven layouts for the same reason: the eighth, tapped tile is painted red by
     * highlightLayout.
     */
    public static void resetLayoutBackgrounds(FindDonor donor, LinearLayout layout1, LinearLayout layout2,
            LinearLayout layout3, LinearLayout layout4, LinearLayout layout5, LinearLayout layout6,
            LinearLayout layout7) {
        for (LinearLayout layout : new LinearLayout[]{layout1, layout2, layout3, layout4, layout5, layout6, layout7}) {
            layout.setBackgroundColor(donor.getResources().getColor(R.color.white));
        }
    }


    /**
     * The home item is the toolbar up arrow enabled in onCreate, handled here the same as the back
     * button; other items go to the default handling.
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
