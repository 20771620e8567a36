/*
 * Collects a name and a phone number, checks them, and looks the number up on a server through a
 * Volley request that returns a JSON array. An empty array opens CustomerRegister with only the
 * number saved. A non-empty array saves the number, the customer id and the typed name, opens
 * CustomerDetails and closes this screen. Both paths write into the "show" shared preferences
 * file, whose "value" the splash screen in DalvoTec resets to empty each time it is created. One
 * text watcher on both fields recolors the button as they fill in.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import network.PaymentVolleyRequest;
import network.RequestQueueHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerLoginActivity extends AppCompatActivity {
    /**
     * Bound in onCreate; the click handler and the text watcher read these, and the watcher is
     * only attached after both fields are bound.
     */
    public EditText mobileNumberInput, nameInput;
    public Button otpButton;

    // Sends the app to the home screen instead of returning to the previous screen.
    @Override
    public void onBackPressed() {
        Intent start = new Intent(Intent.ACTION_MAIN);
        start.addCategory(Intent.CATEGORY_HOME);
        start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(start);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_login);

        Window window = this.getWindow();

        // Clearing translucency and asking the window to draw the system bar backgrounds lets the
        // theme color the status bar itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Pan mode keeps the layout size and shifts the window so the focused field stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        nameInput = (EditText) findViewById(R.id.nameText);
        otpButton = (Button) findViewById(R.id.getOtp);

        ImageView goBack = (ImageView) findViewById(R.id.back);

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mobileNumberInput = (EditText) findViewById(R.id.mobNumberText);
        otpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String company_name = nameInput.getText().toString();
                String phoneNumber = mobileNumberInput.getText().toString().trim();
                if (company_name.isEmpty()) {
                    nameInput.setError("Name is required");
                    nameInput.requestFocus();

                } else if (phoneNumber.isEmpty()) {
                    mobileNumberInput.setError("Phone number is required");
                    mobileNumberInput.requestFocus();

                } else if (phoneNumber.length() < 10) {
                    mobileNumberInput.setError("Enter a valid phone number");
                    mobileNumberInput.requestFocus();
                } else {
                    final ProgressDialog loading = new ProgressDialog(CustomerLoginActivity.this, R.style.MyAlertDialogStyle);
                    loading.setMessage("Loading...");
                    loading.setCanceledOnTouchOutside(false);
                    // The dialog cannot be dismissed by the user, so it stays up until the success
                    // or error callback dismisses it.
                    loading.setCancelable(false);

                    loading.show();
                    // The trimmed number is appended as is to the query string.
                    String custom_url = ("https://emepartner.com/getCustomer.php?number=" + phoneNumber);

                    // A one-element array lets the anonymous listener write the id, because locals
                    // captured by an inner class must be effectively final.
                    final String[] id = {""};
                    PaymentVolleyRequest paymentVolleyRequest = new PaymentVolleyRequest(custom_url, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // An empty array means the server knows no customer with this number.
                            if (response.length() == 0) {
                                Intent register = new Intent(getApplicationContext(), CustomerRegister.class);
                                SharedPreferences.Editor editor = getSharedPreferences("show", Context.MODE_PRIVATE).edit();
                                editor.putString("value", phoneNumber);

                                editor.apply();
                                loading.dismiss();
                                // This branch does not call finish(), so going back from
                                // registration returns to this screen.
                                startActivity(register);
                            } else {

                                // Each pass overwrites id[0], so with three objects the id of the
                                // third is kept; optString gives an empty string when "id" is
                                // absent.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject currentOrder = null;
                                    try {

                                        currentOrder = response.getJSONObject(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {

                                        id[0] = currentOrder.optString("id");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                Intent register = new Intent(getApplicationContext(), CustomerDetails.class);
                                SharedPreferences.Editor editor = getSharedPreferences("show", Context.MODE_PRIVATE).edit();
                                editor.putString("value", phoneNumber);
                                editor.putString("id", id[0]);
                                // The stored name is the text the user typed, not a value from the
                                // server.
                                editor.putString("name", company_name);
                                editor.apply();

                                loading.dismiss();
                                startActivity(register);
                                // Finishing removes the login screen from the back stack, so back
                                // from CustomerDetails does not return here.
                                finish();
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            loading.dismiss();
                            // Timeouts and missing connections share one message; every other
                            // VolleyError gets the generic message.
                            if (error instanceof TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                                Toast.makeText(CustomerLoginActivity.this, "Connection time out", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CustomerLoginActivity.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    // The queue comes from a holder keyed on the application context, so the
                    // request is not tied to this activity instance.
                    RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(paymentVolleyRequest);
                }
            }
        });

        nameInput.addTextChangedListener(textWatcher);
        mobileNumberInput.addTextChangedListener(textWatcher);
    }

    // Highlights the button once both the name and the number are filled in.
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are read instead of s, because the same watcher is attached to the name
            // and the number fields.
            String number = mobileNumberInput.getText().toString().trim();
            String username = nameInput.getText().toString().trim();

            if (!number.isEmpty() && !username.isEmpty()) {
                // The dark background appears only when both trimmed values are non-empty;
                // clearing either one reverts to the grey color.
                otpButton.setBackgroundResource(R.drawable.rect_black);
            } else {
                otpButton.setBackgroundColor(Color.parseColor("#bdc0c6"));
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Only calls through to the superclass; no work happens here.
     */
    @Override
    public void onStart() {
        super.onStart();

    }
}
