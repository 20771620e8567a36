/*
 * Returning-customer screen. It reads the phone number, id and name saved under the "show"
 * preferences and greets the customer with them. On Continue it copies them into the
 * "userInfoMobNo" preferences and opens OtpVerification with the number and name as extras. The
 * back icon acts as the system back.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by CustomerLoginActivity for a number the back end knows (prefs "show": value, id, name).
 * Greets the customer, stores the number and name for the later screens and goes on to the OTP
 * check of the number.
 */
public class CustomerDetails extends AppCompatActivity {
    public String phoneNumber, customerId, customerName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_details);

        // Missing keys fall back to "". A missing name greets with "Welcome back, " and nothing
        // after it, and a missing id is passed on as an empty string.
        SharedPreferences show = getSharedPreferences("show", Context.MODE_PRIVATE);
        phoneNumber = show.getString("value", "");
        customerId = show.getString("id", "");
        customerName = show.getString("name", "");

        ((TextView) findViewById(R.id.detailsName)).setText("Welcome back, " + customerName);
        ((TextView) findViewById(R.id.detailsNumber)).setText("+91 " + phoneNumber);

        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((Button) findViewById(R.id.detailsContinue)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number stored and sent carries "+91" with no space, unlike the "+91 "
                // display text. For example, value "12345" becomes "+9112345".
                String mobNo = "+91" + phoneNumber;
                SharedPreferences.Editor editor = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).edit();
                editor.putString("mobNo", mobNo);
                editor.putString("name", customerName);
                editor.putString("id", customerId);
                // apply() writes to disk in the background but updates the in-memory preferences
                // at once, so the OTP screen opened next in this process reads the new values.
                editor.apply();

                Intent otp = new Intent(CustomerDetails.this, OtpVerification.class);
                otp.putExtra("phonenumber", mobNo);
                otp.putExtra("name", customerName);
                startActivity(otp);
            }
        });
    }
}
