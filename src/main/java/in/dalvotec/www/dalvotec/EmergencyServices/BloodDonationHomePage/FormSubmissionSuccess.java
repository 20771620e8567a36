/*
 * Confirmation screen shown after a donor registration succeeds. Both its home button and the back
 * key start the Home activity.
 */
package in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import in.dalvotec.www.dalvotec.Home;
import in.dalvotec.www.dalvotec.R;

public class FormSubmissionSuccess extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_submission_success);
        Button homeBtn = (Button) findViewById(R.id.home);
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FormSubmissionSuccess.this,Home.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Back does not call the default behaviour, so this screen is not finished by the back key;
     * Home is started on top instead.
     */
    @Override
    public final void onBackPressed(){
        Intent intent = new Intent(FormSubmissionSuccess.this,Home.class);
        startActivity(intent);
    }
}
