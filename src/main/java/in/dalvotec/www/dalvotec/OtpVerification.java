/*
 * Signs a user in by phone number with a six-digit SMS code through Firebase Auth. onCreate reads
 * the number and name from the launching intent, requests a code at once, and wires six
 * one-character boxes whose watchers and key listeners move focus forward on entry and back on
 * deletion. The id delivered to onCodeSent is kept in a shared field and later paired with the
 * joined box text to build the credential when the sign-in button is tapped. On success the name
 * is saved to the "userInfo" preferences and Home opens. A 60-second countdown holds the resend
 * button disabled, then lets it request a fresh code.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.TimeUnit;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

public class OtpVerification extends AppCompatActivity {
    /**
     * Index of the first box, used both to mark the first watcher and to stop backward focus moves
     * at box 0.
     */
    public static final int BASE_INDEX = 0;
    public EditText otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6 ;
    /**
     * Order must match the indexes given to the watchers and key listeners, since both look up
     * their own box as otpBoxes[boxIndex].
     */
    public EditText[] otpBoxes;
    public Button resendButton, signInButton;
    /**
     * verificationId stays null until onCodeSent stores the id of the most recent code request.
     */
    public String phoneNumber, verificationId, userName;
    public FirebaseAuth auth;
    /**
     * One callbacks object serves every sendVerificationCode call; only onCodeSent and
     * onVerificationFailed act, and automatic completion does nothing, so the user must always
     * type the code.
     */
    public final PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onCodeAutoRetrievalTimeOut(String verificationId) {
            super.onCodeAutoRetrievalTimeOut(verificationId);
        }

        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken response) {
            // Each send, including a resend, overwrites the id, so the credential always pairs the
            // typed code with the latest request.
            verificationId = s;

        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {

        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // Failure only shows a toast; button states and the stored id are left unchanged.
            Toast.makeText(OtpVerification.this,"Authentication failed!! Please check the number again!!",Toast.LENGTH_LONG).show();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);

        Window window = getWindow();
        // Clearing translucency and enabling bar backgrounds lets the window paint the status bar
        // itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        auth = FirebaseAuth.getInstance();
        phoneNumber = getIntent().getStringExtra("phonenumber");
        userName = getIntent().getStringExtra("name");

        // The request goes out before the views are bound; its callbacks touch only verificationId
        // and toasts, so they do not depend on those views.
        sendVerificationCode(phoneNumber);

        signInButton = findViewById(R.id.signIn);
        resendButton = findViewById(R.id.resend);

        // Sign-in is enabled later by the digit watcher once all six boxes hold text, and resend
        // only when the countdown finishes.
        resendButton.setEnabled(false);
        signInButton.setEnabled(false);

        otpDigit1 = findViewById(R.id.et1);
        otpDigit2 = findViewById(R.id.et2);
        otpDigit3 = findViewById(R.id.et3);
        otpDigit4 = findViewById(R.id.et4);
        otpDigit5 = findViewById(R.id.et5);
        otpDigit6= findViewById(R.id.et6);
        TextView otpToView= findViewById(R.id.otpsendto);
        // otpBoxes must be assigned before the watchers below are built, because the
        // OtpDigitWatcher constructor reads otpBoxes.length.
        otpBoxes = new EditText[]{otpDigit1,otpDigit2,otpDigit3,otpDigit4,otpDigit5,otpDigit6};
        otpToView.setText(" OTP sent to "+phoneNumber);

        otpDigit1.addTextChangedListener(new OtpDigitWatcher(0));
        otpDigit2.addTextChangedListener(new OtpDigitWatcher(1));
        otpDigit3.addTextChangedListener(new OtpDigitWatcher(2));
        otpDigit4.addTextChangedListener(new OtpDigitWatcher(3));
        otpDigit5.addTextChangedListener(new OtpDigitWatcher(4));
        otpDigit6.addTextChangedListener(new OtpDigitWatcher(5));

        // Key listeners cover backspace in an already empty box, which causes no text change and
        // so never reaches the watcher.
        otpDigit1.setOnKeyListener(new OtpKeyListener(0));
        otpDigit2.setOnKeyListener(new OtpKeyListener(1));
        otpDigit3.setOnKeyListener(new OtpKeyListener(2));
        otpDigit4.setOnKeyListener(new OtpKeyListener(3));
        otpDigit5.setOnKeyListener(new OtpKeyListener(4));
        otpDigit6.setOnKeyListener(new OtpKeyListener(5));


        otpDigit1.setFocusableInTouchMode(true);
        otpDigit1.requestFocus();

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 60000 ms in 1000 ms ticks; at 45000 ms left, minutes are 0 and seconds 45 - 0 = 45,
        // giving "RESEND IN 0:45", and seconds are not zero-padded, so 5000 ms shows "0:5".
        new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                resendButton.setText("RESEND IN " + String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                resendButton.setEnabled(true);
                resendButton.setBackgroundColor(Color.parseColor("#fa6c3c"));
                resendButton.setTextColor(Color.parseColor("#ffffff"));
                resendButton.setText("RESEND");
                // The resend listener is attached only after the first countdown ends, and
                // resending does not restart the timer, so the button stays enabled from then on.
                resendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendVerificationCode(phoneNumber);
                        Toast.makeText(OtpVerification.this,"Verification code sent",Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }.start();

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Boxes are joined in order; the watcher trims each box to at most one
                    // character, so a full entry gives a six-character code.
                    String otp = otpDigit1.getText().toString() + otpDigit2.getText().toString() + otpDigit3.getText().toString() +
                            otpDigit4.getText().toString() + otpDigit5.getText().toString() + otpDigit6.getText().toString();

                    // Exceptions thrown while building the credential or starting sign-in land in
                    // the catch below, while a rejected code comes back later through onComplete.
                    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId,otp);

                    auth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if(task.isSuccessful()){

                                SharedPreferences sp1 = getApplicationContext().getSharedPreferences("userInfo", MODE_PRIVATE);
                                // The stored phone is read back and written unchanged, defaulting
                                // to "" when absent, so username is the value this write actually
                                // updates.
                                String phone = sp1.getString("phone", "");
                                SharedPreferences.Editor Ed = getSharedPreferences("userInfo", MODE_PRIVATE).edit();
                                Ed.putString("phone", phone);
                                Ed.putString("username", userName);
                                Ed.apply();

                                Intent i = new Intent(OtpVerification.this, Home.class);
                                startActivity(i);
                                // Finishing removes this screen, so pressing back from Home does
                                // not return to code entry.
                                finish();
                            }
                            else{
                                // On failure the button turns red and stays enabled so the user
                                // can correct the digits and retry.
                                signInButton.setBackgroundResource(R.drawable.rect_red);
                                Toast.makeText(OtpVerification.this,"Error code: "+ task.getException(),Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }

                catch (Exception e){
                    Toast.makeText(getApplicationContext(),"Verification Code is wrong, try again",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Validates the phone auth options and starts verification of the given number
    public void sendVerificationCode(String phone){
        // Relies on auth having been set in onCreate before the first call; the result arrives
        // asynchronously through verificationCallbacks.
        FirebaseAuth firebaseAuth = auth;
        // 60 in SECONDS stays 60, which lies inside the 0–120 range the options builder checks.
        Long timeout = 60L;
        TimeUnit unit = TimeUnit.SECONDS;
        PhoneAuthOptions options = PhoneAuthOptions.newBuilder(firebaseAuth)
                .setPhoneNumber(phone)
                .setTimeout(timeout, unit)
                .setActivity(this)
                .setCallbacks(verificationCallbacks)
                .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    /**
     * Keeps its box to one character, moves focus by result, and updates the sign-in button's
     * look. Index 0 sets only isFirstBox because of the else-if, and with six boxes index 5 is the
     * last.
     */
    public class OtpDigitWatcher implements TextWatcher {

        public boolean isFirstBox = false;
        public boolean isLastBox = false;
        public int boxIndex;
        /**
         * Holds the characters inserted by the latest edit, captured in onTextChanged for use in
         * afterTextChanged.
         */
        public String currentText="";

        public OtpDigitWatcher(int boxIndex) {
            this.boxIndex = boxIndex;
            if (boxIndex == BASE_INDEX) {
                isFirstBox = true;
            } else if (boxIndex == otpBoxes.length - 1) {
                isLastBox = true;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The slice from start to start + count is only the newly inserted text; if a box
            // holds "3" and "7" is typed after it, start 1 and count 1 give "7", and a deletion
            // gives "".
            currentText = s.subSequence(start, start + count).toString().trim();
        }

         @Override
        public void afterTextChanged(Editable editable) {
            String text = currentText;

             // editable is the box content before the rewrite below, e.g. "37" in the example
             // above.
             if(!editable.toString().isEmpty()){
                 // Any empty box greys the button; when all six hold text it turns black and is
                 // enabled.
                 if ((otpDigit1.getText().toString().isEmpty()) || otpDigit2.getText().toString().isEmpty() || otpDigit3.getText().toString().isEmpty()
                         || otpDigit4.getText().toString().isEmpty()|| otpDigit5.getText().toString().isEmpty()|| otpDigit6.getText().toString().isEmpty())
                 {
                     signInButton.setBackgroundColor(Color.parseColor("#C7CACF"));
                 }
                 else{
                     signInButton.setBackgroundResource(R.drawable.rect_black);
                     signInButton.setEnabled(true);
                     otpDigit1.setCursorVisible(false);
                 }
             }
             else {
                 // An emptied box resets the button's background and label to the entry prompt.
                 signInButton.setBackgroundResource(R.drawable.ripple);
                 signInButton.setText("ENTER OTP");}

            // Only the first inserted character is kept, so pasting "1234" into a box leaves "1".
            if (text.length() > 1)
                text = String.valueOf(text.charAt(0));

            // The watcher is removed during setText so its own rewrite does not re-enter this
            // method; it is added back afterwards, and the cursor is placed at the end.
            otpBoxes[boxIndex].removeTextChangedListener(this);
            otpBoxes[boxIndex].setText(text);
            otpBoxes[boxIndex].setSelection(text.length());
            otpBoxes[boxIndex].addTextChangedListener(this);

            // One character entered: focus advances unless this is the last box.
            if (text.length() == 1) {
                if (!isLastBox) {
                    otpBoxes[boxIndex + 1].requestFocus();
                }

                // check whether every box is filled
                boolean flag = true;
                // A box counts as filled only if its trimmed text is non-empty; one blank box
                // keeps flag false.
                for(EditText otpBox : otpBoxes){
                    if (otpBox.getText().toString().trim().length()==0){
                        flag=false;
                        break;
                    }
                }

                if (flag){
                    signInButton.setBackgroundResource(R.drawable.rect_black);
                    signInButton.setText("VERIFY");
                    // Only when the last box completes the code does focus drop and the soft
                    // keyboard hide.
                    if (isLastBox) {
                        otpBoxes[boxIndex].clearFocus();

                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                }

            } else if (text.length() == 0) {
                // Deleting a box's character moves focus back one box, except in the first box.
                if (!isFirstBox) {
                    otpBoxes[boxIndex - 1].requestFocus();
                }
            }

        }
    }


    /**
     * Handles backspace in an already empty box, a case the text watcher never sees, by moving
     * focus to the previous box.
     */
    public class OtpKeyListener implements View.OnKeyListener {

        public int boxIndex;


        public OtpKeyListener(int boxIndex) {
            this.boxIndex = boxIndex;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // Acting on key down only means one press moves focus once rather than again on
                // key up.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (otpBoxes[boxIndex].getText().toString().isEmpty() && boxIndex != BASE_INDEX) {
                        otpBoxes[boxIndex - 1].requestFocus();
                    }
                }
            }
            // Returning false lets the delete key still reach the EditText for its normal
            // handling.
            return false;
        }
    }
}
