/*
 * Screen where the user registers as a blood donor. On creation it asks a web service, keyed by
 * the stored mobile number, whether a donor entry already exists, and then shows either an info
 * layout or the form. At the same time it loads the user's default address from Firebase into the
 * form and caches that address's details in shared preferences. Eight tappable tiles set the
 * bloodGroup field and keep at most one tile highlighted. Submit checks the fields in order, then
 * hands them, the cached coordinates and a blocking progress dialog to a background
 * DonorSubmitTask.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage;

import java.util.Iterator;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import in.dalvotec.www.dalvotec.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;


import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;


public class DonorFormPage extends AppCompatActivity {
    public EditText name, address, city;
    public TextView checkHint, abMinusText, abPlusText,
            aMinusText, aPlusText, bMinusText, bPlusText, oMinusText, oPlusText;
    /**
     * Although it sits beside the address, its checked state decides at submit whether the mobile
     * number is shown.
     */
    public CheckBox addressCheckBox;
    public NestedScrollView scrollView;
    public LinearLayout contentLayout,abPlusLayout, abMinusLayout, aPlusLayout, aMinusLayout, bPlusLayout, bMinusLayout, oPlusLayout, oMinusLayout;
    public ProgressBar progressBar;
    public CardView submit;
    public Button ok;
    /**
     * Holds the label text of the tapped blood group tile; the empty string means none has been
     * chosen yet, which submit rejects.
     */
    public String bloodGroup="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donor_form_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The progress bar, scroll view and content layout are looked up before the request is
        // queued because the response callbacks change their visibility.
        progressBar=findViewById(R.id.progressBar);
        scrollView=findViewById(R.id.scrollViewNested);
        checkHint=findViewById(R.id.textView);
        contentLayout=findViewById(R.id.ll);
        ok=findViewById(R.id.ok);
        // The stored mobile number, or an empty string if none was saved, keys both the donor
        // lookup and, through mobNo below, the Firebase address path.
        String mobile_number = getSharedPreferences("userInfoMobNo", MODE_PRIVATE).getString("mobNo","");
        // A literal plus in a query string is decoded as a space, so it is percent-encoded first;
        // for example "+12" becomes "%2B12".
        mobile_number = mobile_number.replace("+","%2B");
        String jsonURL="https://service.example/EmergencyServices/get_donor.php?mobile="+mobile_number;
        // A failed request hides the progress bar and shows a short message.
        StringRequest postRequest = new StringRequest(jsonURL,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // The listener is raw, so Volley passes the body as Object; a
                        // StringRequest always delivers a String, which makes the cast hold.
                        String response1 = (String) response;
                        try {
                            JSONArray jsonArray=new JSONArray(response1);
                            for (int i=0;i<jsonArray.length();i++){
                                // Reading each entry's name throws JSONException if any entry
                                // lacks it, and the catch below then leaves both views hidden
                                // while the progress bar keeps showing.
                                jsonArray.getJSONObject(i).getString("name");
                            }
                            // An existing donor entry shows the info layout, otherwise the form
                            if (jsonArray.length()>0){
                                progressBar.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);
                            }
                            else{
                                progressBar.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(DonorFormPage.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
        // A fresh request queue sends the GET; Volley delivers both callbacks later on the main
        // thread, so the rest of onCreate runs before either one.
        Volley.newRequestQueue(DonorFormPage.this).add(postRequest);
        SharedPreferences sharedPreferences=getSharedPreferences("userInfoMobNo",MODE_PRIVATE);
        String mobNo = sharedPreferences.getString("mobNo", "");
        String name_val = sharedPreferences.getString("name", "");
        name=findViewById(R.id.name);
        name.setText(name_val);
        address=findViewById(R.id.address);
        city=findViewById(R.id.city);
        addressCheckBox=findViewById(R.id.checkBox);
        // Checking the box slides the hint in from below; unchecking slides it out and removes it
        // from the layout.
        addressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Context context = getApplicationContext();
                Animation anim;
                if(isChecked){
                    anim = AnimationUtils.loadAnimation(context, R.anim.bottom_to_up);
                    checkHint.setAnimation(anim);
                    checkHint.setVisibility(View.VISIBLE);
                }else{
                    anim = AnimationUtils.loadAnimation(context, R.anim.top_to_buttom);
                    checkHint.setAnimation(anim);
                    checkHint.setVisibility(View.GONE);
                }
            }
        });
        // Fetches once the children under Address/<mobNo> whose "default" child equals "default",
        // meaning the user's default address entries.
        FirebaseDatabase.getInstance().getReference().child("Address").child(mobNo).orderByChild("default").equalTo("default").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Iterator<DataSnapshot> children = snapshot.getChildren().iterator();
                // If several entries match, each overwrites the address field and the cached
                // preferences, so the last one wins.
                while (children.hasNext()) {
                    DataSnapshot data = children.next();
                    // Every field is read with toString, so each of the five children must be
                    // present on a matching entry.
                    String address = data.child("address").getValue().toString();
                    String email = data.child("email").getValue().toString();
                    String latitude = data.child("latitude").getValue().toString();
                    String longitude = data.child("longitude").getValue().toString();
                    String zipcode = data.child("zipcode").getValue().toString();
                    DonorFormPage.this.address.setText(address);
                    // Caches the default address's details so submit can read the coordinates and
                    // zipcode without querying Firebase again.
                    SharedPreferences sharedPreferences = getSharedPreferences("default_address", MODE_PRIVATE);
                    SharedPreferences.Editor myEdit = sharedPreferences.edit();
                    myEdit.putString("address", address);
                    myEdit.putString("email", email);
                    myEdit.putString("latitude", latitude);
                    myEdit.putString("longitude", longitude);
                    myEdit.putString("zipcode", zipcode);
                    // commit writes synchronously, so the values are stored before the next
                    // matching entry is handled.
                    myEdit.commit();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        aPlusLayout = findViewById(R.id.aplus_ll);
        aMinusLayout = findViewById(R.id.aminus_ll);
        bPlusLayout = findViewById(R.id.bplus_ll);
        bMinusLayout = findViewById(R.id.bminus_ll);
        oPlusLayout = findViewById(R.id.oplus_ll);
        oMinusLayout = findViewById(R.id.ominus_ll);
        abPlusLayout = findViewById(R.id.abplus_ll);
        abMinusLayout = findViewById(R.id.abminus_ll);

        aPlusText = findViewById(R.id.aplus);
        aMinusText = findViewById(R.id.aminus);
        bPlusText = findViewById(R.id.bplus);
        bMinusText = findViewById(R.id.bminus);
        oPlusText = findViewById(R.id.oplus);
        oMinusText = findViewById(R.id.ominus);
        abPlusText = findViewById(R.id.abplus);
        abMinusText = findViewById(R.id.abminus);
        submit=findViewById(R.id.submit);
        // Every tile handler follows the same order: it paints its own tile red and the other
        // seven white, makes its own label white and the others black, and records its label as
        // bloodGroup; tapping B+ then O− leaves only O− highlighted and bloodGroup set to O−'s
        // text.
        aPlusLayout.setOnClickListener(v -> {
            highlightLayout(DonorFormPage.this, aPlusLayout);
            resetLayoutColors(DonorFormPage.this, aMinusLayout,bPlusLayout, bMinusLayout, oPlusLayout, oMinusLayout, abMinusLayout, abPlusLayout);
            selectGroup(DonorFormPage.this, aPlusText);
            resetTextColors(DonorFormPage.this, aMinusText, bPlusText, bMinusText, oPlusText, oMinusText, abMinusText, abPlusText);
        });

        aMinusLayout.setOnClickListener(v -> {
            highlightLayout(DonorFormPage.this, aMinusLayout);
            resetLayoutColors(DonorFormPage.this, aPlusLayout,bPlusLayout, bMinusLayout, oPlusLayout, oMinusLayout, abMinusLayout, abPlusLayout);
            selectGroup(DonorFormPage.this, aMinusText);
            resetTextColors(DonorFormPage.this, aPlusText, bPlusText, bMinusText, oPlusText, oMinusText, abMinusText, abPlusText);
        });

        bPlusLayout.setOnClickListener(v -> {
            highlightLayout(DonorFormPage.this, bPlusLayout);
            resetLayoutColors(DonorFormPage.this, aPlusLayout,aMinusLayout, bMinusLayout, oPlusLayout, oMinusLayout, abMinusLayout, abPlusLayout);
            selectGroup(DonorFormPage.this, bPlusText);
            resetTextColors(DonorFormPage.this, aPlusText, aMinusText, bMinusText, oPlusText, oMinusText, abMinusText, abPlusText);
        });

        bMinusLayout.setOnClickListener(v -> {
            highlightLayout(DonorFormPage.this, bMinusLayout);
            resetLayoutColors(DonorFormPage.this, aPlusLayout,aMinusLayout, bPlusLayout, oPlusLayout, oMinusLayout, abMinusLayout, abPlusLayout);
            selectGroup(DonorFormPage.this, bMinusText);
            resetTextColors(DonorFormPage.this, aPlusText, aMinusText, bPlusText, oPlusText, oMinusText, abMinusText, abPlusText);
        });

        oPlusLayout.setOnClickListener(v -> {
            highlightLayout(DonorFormPage.this, oPlusLayout);
            resetLayoutColors(DonorFormPage.this, aPlusLayout,aMinusLayout, bPlusLayout, bMinusLayout, oMinusLayout, abMinusLayout, abPlusLayout);
            selectGroup(DonorFormPage.this, oPlusText);
            resetTextColors(DonorFormPage.this, aPlusText, aMinusText, bPlusText, bMinusText, oMinusText, abMinusText, abPlusText);
        });

        oMinusLayout.setOnClickListener(v -> {
            highlightLayout(DonorFormPage.this, oMinusLayout);
            resetLayoutColors(DonorFormPage.this, aPlusLayout,aMinusLayout, bPlusLayout, bMinusLayout, oPlusLayout, abMinusLayout, abPlusLayout);
            selectGroup(DonorFormPage.this, oMinusText);
            resetTextColors(DonorFormPage.this, aPlusText, aMinusText, bPlusText, bMinusText, oPlusText, abMinusText, abPlusText);
        });

        abPlusLayout.setOnClickListener(v -> {
            highlightLayout(DonorFormPage.this, abPlusLayout);

            resetLayoutColors(DonorFormPage.this, aPlusLayout, aMinusLayout,bPlusLayout, bMinusLayout, oPlusLayout, abMinusLayout, oMinusLayout);
            selectGroup(DonorFormPage.this, abPlusText);
            resetTextColors(DonorFormPage.this, aPlusText, aMinusText, bPlusText, bMinusText, oPlusText, abMinusText, oMinusText);
        });

        abMinusLayout.setOnClickListener(v -> {
            highlightLayout(DonorFormPage.this, abMinusLayout);
            resetLayoutColors(DonorFormPage.this, aPlusLayout, aMinusLayout,bPlusLayout, bMinusLayout, oPlusLayout, abPlusLayout, oMinusLayout);
            selectGroup(DonorFormPage.this, abMinusText);
            resetTextColors(DonorFormPage.this, aPlusText, aMinusText, bPlusText, bMinusText, oPlusText, abPlusText, oMinusText);
        });

        // Fields are checked in the order name, address, city, blood group, and only the first
        // failing one is flagged; the task starts only when all four are filled.
        submit.setOnClickListener(v -> {
            String name_str = name.getText().toString();
            String address_str = address.getText().toString();
            if (name_str.equals("")) {
                name.setError("Please provide complete name");
                name.requestFocus();
            }
            else if (address_str.equals("")) {
                address.setError("Please provide complete address");
                address.requestFocus();
            }
            else if (city.getText().toString().equals("")){
                city.setError("Please provide city name");
                city.requestFocus();
            }
            else if (bloodGroup.equals("")){
                Toast.makeText(DonorFormPage.this, "Please choose any blood group", Toast.LENGTH_SHORT).show();
            }
            else {
                // Reads back what the Firebase listener last stored; each value is an empty string
                // if no default address was ever cached.
                SharedPreferences sp=getSharedPreferences("default_address",MODE_PRIVATE);
                String latitude = sp.getString("latitude", "");
                String longitude  = sp.getString("longitude", "");
                String zipcode = sp.getString("zipcode", "");
                String showNumber;
                // A checked box means the number is not shown
                boolean showLog = addressCheckBox.isChecked();
                if (showLog){
                    showNumber = "no";
                }
                else{
                    showNumber = "yes";
                }
                // The copy is effectively final, as the task constructor call below is not inside
                // a lambda but mirrors the captured-value pattern used elsewhere.
                String finalShowNumber = showNumber;
                // The dialog cannot be dismissed by back or an outside touch, and it is passed to
                // the task together with the page.
                ProgressDialog progress_dialog = new ProgressDialog(DonorFormPage.this, R.style.MyAlertDialogStyle);
                progress_dialog.setMessage("Loading... Please wait");
                progress_dialog.show();
                progress_dialog.setCancelable(false);
                progress_dialog.setCanceledOnTouchOutside(false);
                String[] errorMessage = new String[1];
                Executor executor = Executors.newSingleThreadExecutor();
                // The submission runs on its own single worker thread, off the main thread; city
                // is read again here from its field.
                executor.execute(new DonorSubmitTask(DonorFormPage.this ,
                        name_str, address_str, mobNo, latitude, longitude, bloodGroup,
                        finalShowNumber, zipcode, city.getText().toString(), errorMessage, progress_dialog));
            }
        });
        // The OK button on the existing-donor info layout simply leaves the screen.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DonorFormPage.this.onBackPressed();
            }
        });


    }

    /**
     * Marks a tile's label as selected by turning it white, and stores its displayed text as the
     * chosen group; the page is passed because the method is static.
     */
    public static void selectGroup(DonorFormPage page, TextView groupText) {
        groupText.setTextColor(page.getResources().getColor(R.color.white));
        page.bloodGroup = groupText.getText().toString();
    }

    /**
     * Turns exactly the seven given labels black; callers pass every label except the selected
     * one.
     */
    public static void resetTextColors(DonorFormPage page, TextView text1, TextView text2, TextView text3, TextView text4,
            TextView text5, TextView text6, TextView text7) {
        text1.setTextColor(page.getResources().getColor(R.color.black));
        text2.setTextColor(page.getResources().getColor(R.color.black));
        text3.setTextColor(page.getResources().getColor(R.color.black));
        text4.setTextColor(page.getResources().getColor(R.color.black));
        text5.setTextColor(page.getResources().getColor(R.color.black));
        text6.setTextColor(page.getResources().getColor(R.color.black));
        text7.setTextColor(page.getResources().getColor(R.color.black));
    }
    /**
     * Paints the tapped tile red; resetLayoutColors must be given the other seven tiles to clear
     * the previous choice.
     */
    public static void highlightLayout(DonorFormPage page, LinearLayout selectedLayout) {
        selectedLayout.setBackgroundColor(page.getResources().getColor(R.color.red));
    }

    /**
     * Turns exactly the seven given tiles white; each click handler lists all tiles but its own.
     */
    public static void resetLayoutColors(DonorFormPage page, LinearLayout layout1, LinearLayout layout2, LinearLayout layout3,
            LinearLayout layout4, LinearLayout layout5, LinearLayout layout6, LinearLayout layout7) {
        layout1.setBackgroundColor(page.getResources().getColor(R.color.white));
        layout2.setBackgroundColor(page.getResources().getColor(R.color.white));
        layout3.setBackgroundColor(page.getResources().getColor(R.color.white));
        layout4.setBackgroundColor(page.getResources().getColor(R.color.white));
        layout5.setBackgroundColor(page.getResources().getColor(R.color.white));
        layout6.setBackgroundColor(page.getResources().getColor(R.color.white));
        layout7.setBackgroundColor(page.getResources().getColor(R.color.white));
    }

    /**
     * The toolbar's up arrow, turned on in onCreate, behaves like the back button; other items go
     * to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if (id==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads a whole stream into one string using the platform default charset.
     */
    public static final class StreamUtils {
        public static String readStream(final InputStream is) {
            final StringBuilder sb = new StringBuilder();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(is));
                String line;
                // Line breaks are dropped when the lines are joined, so "a\nb" comes back as "ab".
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (final IOException e) {
                // On a read error the exception is printed and the text read so far is still
                // returned.
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        // Closing the reader also closes the wrapped stream, so the caller must
                        // not reuse it.
                        reader.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return sb.toString();
        }
    }
}
