/*
 * Runs the refer-and-earn screen, where a user who has ordered before creates a referral code for
 * a registered friend and sends it as a coupon. On create it reads the user's number from shared
 * preferences and asks the server whether that number has orders; only a non-empty reply reveals
 * the animation and scrolling content. The Generate button checks the friend's number with the
 * server. On a not ordered status it builds the code from both numbers and locks the input. The
 * Refer button is handled by ReferClickListener, which reads codeText, mobileInput and
 * receiverMobile from this activity.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferEarn extends AppCompatActivity {

    /**
     * Set by Generate once its local checks pass and read by CouponRequestTask as the receiver; it
     * stays empty until then.
     */
    public String receiverMobile = "";
    public EditText mobileInput;
    public Button referButton;
    /**
     * Shows the referral code; ReferClickListener treats the placeholder text as meaning no code
     * yet, and CouponRequestTask sends its text as the code.
     */
    public TextView codeText;
    public NestedScrollView nestedScrollView;
    public LottieAnimationView animationView;
    public Button generateButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Turns on the toolbar's up arrow, which onOptionsItemSelected maps to back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        animationView = findViewById(R.id.animation);
        nestedScrollView = findViewById(R.id.nested_scroll_view);

        SharedPreferences pref2;
        pref2 = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        // Empty string when nothing has been saved under this key.
        String mobileNumber = pref2.getString("mobNo", "");
        // A raw plus in a query string is read as a space, so it is percent-encoded: +91 followed
        // by ten digits becomes %2B91 followed by the same digits.
        String mobile = mobileNumber.replace("+","%2B");

        String phpWebAddr = "https://api.example/water_order/getOrderedCustomer.php?mobile=";
        String mainURl = phpWebAddr + mobile;

        // Blocks the screen until the order check answers; the success, malformed and error paths
        // below each dismiss it.
        final ProgressDialog dialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        dialog.setMessage("Loading... Please wait");
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        StringRequest serverRequest = new StringRequest(mainURl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseMessage) {
                        try {
                            JSONArray jsonArray = new JSONArray(responseMessage);
                            // Any non-empty array counts as having ordered before; the elements
                            // themselves are never read.
                            if (jsonArray.length() != 0) {
                                dialog.dismiss();
                                animationView.setVisibility(View.VISIBLE);
                                nestedScrollView.setVisibility(View.VISIBLE);
                            } else {
                                dialog.dismiss();
                                // On this path the animation and scroll view are never made
                                // visible, so the user only sees this dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(ReferEarn.this);
                                builder.setTitle("Oops!");
                                builder.setMessage("You first need to purchase some water to be able to refer to a friend!");
                                builder.setPositiveButton(android.R.string.ok, new NoOpOrderHistoryClickListener());
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.show();
                            }
                        } catch (JSONException e) {
                            // a malformed response is reported
                            dialog.dismiss();
                            Toast.makeText(ReferEarn.this, "Server error! please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this on network failures and error HTTP responses, so the spinner
                // is cleared on those too.
                dialog.dismiss();
                Toast.makeText(ReferEarn.this, "Server error! please try again", Toast.LENGTH_SHORT).show();
            }
        });

        Objects.requireNonNull(getApplicationContext());
        // Each request here gets its own new request queue built on the application context.
        Volley.newRequestQueue(getApplicationContext()).add(serverRequest);

        generateButton = findViewById(R.id.button);
        mobileInput = findViewById(R.id.mobile);
        referButton = findViewById(R.id.button2);
        codeText = findViewById(R.id.code);

        // Generate repeats the empty, length and own-number checks that Refer also makes, then
        // asks the server about the friend's number.
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobileInput.getText().toString().isEmpty()) {
                    mobileInput.setError("Please input correct mobile number");
                    mobileInput.requestFocus();
                } else if (mobileInput.getText().toString().length() < 10) {
                    mobileInput.setError("Please input correct mobile number");
                    mobileInput.requestFocus();
                } else {
                    // The user's own number without +91 is compared with the typed text, so a user
                    // cannot refer themselves.
                    String receiverNumber = mobileNumber.replace("+91","");

                    if (receiverNumber.equals(mobileInput.getText().toString())) {
                        mobileInput.setError("You can not give your own number");
                        mobileInput.requestFocus();
                    }
                    else {
                        // Saved before the server answers, so it holds the typed number even if
                        // the status later rules the friend out.
                        receiverMobile = mobileInput.getText().toString();
                        String url =  "https://api.example/water_order/getExistingCustomer.php?mobile=" + mobileInput.getText().toString();

                        // This local dialog shadows the outer one and covers only the friend
                        // lookup.
                        final ProgressDialog dialog = new ProgressDialog(ReferEarn.this, R.style.MyAlertDialogStyle);
                        dialog.setMessage("Loading... Please wait");
                        dialog.show();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);

                        StringRequest serverRequest = new StringRequest(url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String responseMessage) {
                                        try {
                                            JSONArray jsonArray = new JSONArray(responseMessage);
                                            // Dismissed as soon as the reply parses, so an empty
                                            // array closes the spinner and shows nothing else.
                                            dialog.dismiss();
                                            if (jsonArray.length() != 0) {
                                                // Each element is handled separately, so a reply
                                                // with several entries shows one dialog or toast per
                                                // entry.
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                    // getString throws JSONException when status is
                                                    // absent, which falls through to the toast in the
                                                    // catch block.
                                                    String status = jsonObject.getString("status");

                                                    // Status strings must match exactly; any other value
                                                    // reaches the final server-error dialog.
                                                    if (status.equals("ordered")) {
                                                        dialog.dismiss();
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(ReferEarn.this);
                                                        builder.setTitle("Oops!");
                                                        builder.setMessage("Sorry, your friend is not a new customer! you can't create referral code for this friend");
                                                        builder.setPositiveButton(android.R.string.ok, new NoOpItemDetailsClickListener());
                                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                                        builder.show();
                                                    } else if (status.equals("not ordered")) {
                                                        dialog.dismiss();
                                                        // referral code: last five digits of both numbers
                                                        String lastFivePersonFive = mobileNumber.substring(mobileNumber.length() - 5);
                                                        // The typed number is at least ten characters by
                                                        // this point, so taking its last five stays in
                                                        // range.
                                                        String secondPart = mobileInput.getText().toString().substring(mobileInput.getText().toString().length() - 5);

                                                        String referCode =  lastFivePersonFive + secondPart;
                                                        codeText.setText(referCode);
                                                        // Locking the input keeps the typed number matched
                                                        // to receiverMobile and to the code built from it.
                                                        mobileInput.setEnabled(false);
                                                        Toast.makeText(ReferEarn.this, "Congratulations! Your referral code has been generated", Toast.LENGTH_SHORT).show();
                                                    } else if (status.equals("not found")) {
                                                        dialog.dismiss();
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(ReferEarn.this);
                                                        builder.setTitle("Oops!");
                                                        builder.setMessage("Sorry, your friend have not registered with our platform yet! You can't create referral code");
                                                        builder.setPositiveButton(android.R.string.ok, new NoOpDialogClickListener2());
                                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                                        builder.show();
                                                    } else if (status.equals("coupon exist")) {
                                                        dialog.dismiss();
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(ReferEarn.this);
                                                        builder.setTitle("Oops!");
                                                        builder.setMessage("Sorry, your friend already has an existed coupon, you can not create another one");
                                                        builder.setPositiveButton(android.R.string.ok, new NoOpDialogClickListener());
                                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                                        builder.show();
                                                    } else {
                                                        // Any unrecognised status is shown as a server
                                                        // error.
                                                        dialog.dismiss();
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(ReferEarn.this);
                                                        builder.setTitle("Oops!");
                                                        builder.setMessage("Sorry, server error has occurred! please try again");
                                                        builder.setPositiveButton(android.R.string.ok, new NoOpDialogClickListener());
                                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                                        builder.show();
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            // a malformed response is reported
                                            dialog.dismiss();
                                            Toast.makeText(ReferEarn.this, "Server error! please try again", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The friend-lookup spinner is cleared here too, so a failed
                                // request does not leave the screen blocked.
                                dialog.dismiss();
                                Toast.makeText(ReferEarn.this, "Server error! please try again", Toast.LENGTH_SHORT).show();
                            }
                        });

                        Objects.requireNonNull(getApplicationContext());
                        Volley.newRequestQueue(getApplicationContext()).add(serverRequest);
                    }
                }
            }
        });

        // The full stored number, +91 included, is passed; ReferClickListener strips the prefix
        // itself.
        referButton.setOnClickListener(new ReferClickListener(this, mobileNumber));
    }

    //set up the back button in action bar
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow reports android.R.id.home and is made to behave like the back
            // key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                // Any other menu item is left to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

}
