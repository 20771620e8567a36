/*
 * Shows a confirmation screen whose single button starts Home; this activity never calls finish.
 */
package in.dalvotec.www.dalvotec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class CanReturnRequestSuccess extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_return_request_success);

        ((Button)findViewById(R.id.home)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no flags or extras.
                Intent intent = new Intent(CanReturnRequestSuccess.this, Home.class);
                startActivity(intent);
            }
        });
    }
}
