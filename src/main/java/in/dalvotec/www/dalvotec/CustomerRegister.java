/*
 * New-customer screen. It shows the phone number saved under the "show" preferences and asks for a
 * name. On Register it stores the "+91"-prefixed number and the trimmed name in the
 * "userInfoMobNo" preferences and opens OtpVerification with both as extras. An empty name stops
 * the flow with an error on the field.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by CustomerLoginActivity for a number the back end does not know (prefs "show": value).
 * Takes the customer's name, stores the number and name for the later screens and goes on to the
 * OTP check of the number.
 */
public class CustomerRegister extends AppCompatActivity {
    public EditText nameInput;
    public String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_register);

        // A missing "value" entry gives "", so the screen shows just "+91 " and later stores "+91"
        // as the number.
        phoneNumber = getSharedPreferences("show", Context.MODE_PRIVATE).getString("value", "");
        ((TextView) findViewById(R.id.registerNumber)).setText("+91 " + phoneNumber);
        nameInput = findViewById(R.id.registerName);

        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((Button) findViewById(R.id.registerButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a name of only spaces count as empty. The early return below then
                // skips both saving and navigation.
                String name = nameInput.getText().toString().trim();
                if (name.isEmpty()) {
                    nameInput.setError("Name is required");
                    nameInput.requestFocus();
                    return;
                }
                String mobNo = "+91" + phoneNumber;
                // Only mobNo and name are written here. An "id" key already in "userInfoMobNo"
                // from an earlier session stays as it was, because the editor does not clear the
                // file.
                SharedPreferences.Editor editor = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).edit();
                editor.putString("mobNo", mobNo);
                editor.putString("name", name);
                editor.apply();

                // The OTP screen gets the same prefixed number and trimmed name that were just
                // stored.
                Intent otp = new Intent(CustomerRegister.this, OtpVerification.class);
                otp.putExtra("phonenumber", mobNo);
                otp.putExtra("name", name);
                startActivity(otp);
            }
        });
    }
}
