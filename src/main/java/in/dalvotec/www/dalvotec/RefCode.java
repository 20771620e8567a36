/*
 * Takes a referral code, checks only that it is non-empty and at least seven characters long, then
 * shows a progress dialog for five seconds. After that delay it passes the code to
 * CustomerLoginActivity as the "ref_code" extra.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class RefCode extends AppCompatActivity {
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ref_code);

        TextView word = findViewById(R.id.putthereferralcode);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Caviar_Dreams_Bold.ttf");
        word.setTypeface(tf);

        EditText referralCode = findViewById(R.id.referral_code_text);
        Button refSubmitButton = findViewById(R.id.ref_submit);
        refSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String code = referralCode.getText().toString();
                // An empty code puts an error on the field, focuses it and stops.
                if(code.isEmpty()){
                    referralCode.setError("Code is required");
                    referralCode.requestFocus();
                    return;
                }else if(code.length()<7)
                {
                    // Codes under seven characters only get a toast; "ABC12" (5) is refused, while
                    // codes of seven or more characters pass.
                    Toast.makeText(RefCode.this, "Referral code must be of 7 characters.", Toast.LENGTH_SHORT).show();
                }else
                {
                    // The dialog is kept in a field so the delayed runnable can dismiss it.
                    progressDialog = new ProgressDialog(RefCode.this, R.style.MyAlertDialogStyle);
                    progressDialog.setMessage("Verifying code...");
                    progressDialog.show();
                    progressDialog.setCanceledOnTouchOutside(false);
                    // The Handler binds to the looper of the click's thread, the main thread, so
                    // the runnable runs on the UI thread after 5000 ms.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                             progressDialog.dismiss();
                            Toast.makeText(RefCode.this, "Success", Toast.LENGTH_SHORT).show();
                            // This screen is not finished, so it stays beneath the login screen.
                            Intent intent = new Intent(RefCode.this, CustomerLoginActivity.class);
                            intent.putExtra("ref_code", code);
                            startActivity(intent);
                        }
                    }, 5000L);
                }

            }
        });

    }
}
