/*
 * Shows the orderNumber string extra and leads only to Home: both the home button and the back key
 * start Home.
 */
package in.dalvotec.www.dalvotec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WaterSubscriptionPaymentSuccess extends AppCompatActivity {

    public TextView orderNumberText;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_subscription_payment_success);

        orderNumberText = (TextView) findViewById(R.id.orderNumber);
        Intent intent1 = getIntent();
        // A missing extra gives null, and setText(null) leaves the text view empty.
        String orderNumber =intent1.getStringExtra("orderNumber");

        orderNumberText.setText(orderNumber);

        Button button = (Button)findViewById(R.id.home);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(WaterSubscriptionPaymentSuccess.this, Home.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public final void onBackPressed() {
        // Back starts Home instead of calling super.onBackPressed, so this screen is not finished
        // and stays below Home.
        Intent intent = new Intent(WaterSubscriptionPaymentSuccess.this, Home.class);
        startActivity(intent);
    }
}
