/*
 * Confirmation screen shown after an order: it displays the order id from the "orderID" intent
 * extra and offers a button that opens the Orders list. Back does not call super, so instead of
 * returning to the previous screen it starts Welcome on top of this activity.
 */
package in.dalvotec.www.dalvotec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class OrderPlaced extends AppCompatActivity {
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(OrderPlaced.this, Welcome.class);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_placed);

        Intent orderID=getIntent();
        String orderId=orderID.getStringExtra("orderID");

        TextView oId=findViewById(R.id.orderNumber);
        // A missing extra leaves this view with empty text.
        oId.setText(orderId);

        Button your_orders=findViewById(R.id.your_orders);

        your_orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // redirecting to the Orders class
                Intent intent = new Intent(OrderPlaced.this,Orders.class);
                startActivity(intent);
            }
        });
    }
}
