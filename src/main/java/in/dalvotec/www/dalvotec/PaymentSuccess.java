/*
 * Shows an order confirmation built entirely from string extras of the launching intent, plus a
 * customer name from the "userInfoMobNo" preferences. The order type decides which of two detail
 * layouts is made visible, and both the back key and the home button start Home instead of
 * returning to the previous screen.
 */
package in.dalvotec.www.dalvotec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentSuccess extends AppCompatActivity{

    public Button homeButton;
    public TextView orderIdText, addressText, brandText, normalJarText, coolJarText, ml250Text,ml500Text,litre1Text,totalText,paymentText
                     , normalJarValue, normalJarReturnValue, coolJarValue, coolJarReturnValue , dispenserText , statusText , orderedDateText , deliveryDateText;
    public LinearLayout regularLayout , occasionalLayout;

    @Override
    public void onBackPressed(){
        startActivity(new Intent(PaymentSuccess.this , Home.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);

        homeButton = findViewById(R.id.home);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/dejavu.ttf");

        orderIdText = findViewById(R.id.IDD);
        // Every value is read as a String extra; a missing one is null, which setText shows as
        // empty text.
        String orderId = getIntent().getStringExtra("orderID");
        String normal_jar = getIntent().getStringExtra("normaljar");
        String cool_jar = getIntent().getStringExtra("cooljar");
        String normal_jar_return = getIntent().getStringExtra("normaljarreturn");
        String cool_jar_return = getIntent().getStringExtra("cooljarreturn");
        String dispenser = getIntent().getStringExtra("dispenser");
        String address = getIntent().getStringExtra("address");
        String order_type = getIntent().getStringExtra("order_type");
        String currentTime = getIntent().getStringExtra("currentTime");
        String deliveryDate = getIntent().getStringExtra("delivery_date");

        String brand = getIntent().getStringExtra("brand");

        String status = getIntent().getStringExtra("status");
        String ml250 = getIntent().getStringExtra("ml250");
        String ml500 = getIntent().getStringExtra("ml500");
        String litre1 = getIntent().getStringExtra("litre1");

        String total = getIntent().getStringExtra("total");
        String payment = getIntent().getStringExtra("payment");

        orderIdText.setText(orderId);

        TextView customerName = findViewById(R.id.Customer_Name);
        // The name is read under key "name" from "userInfoMobNo" and falls back to "" when absent.
        SharedPreferences sp2 = this.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
        customerName.setText(sp2.getString("name",""));

        normalJarValue = findViewById(R.id.jar_normal_quantity);
        normalJarReturnValue = findViewById(R.id.jar_normal_quantity_return);
        coolJarValue = findViewById(R.id.jar_cool_quantity);
        coolJarReturnValue = findViewById(R.id.jar_cool_quantity_return);

        brandText = findViewById(R.id.Brand);
        addressText = findViewById(R.id.address);
        deliveryDateText = findViewById(R.id.Delivery_Date);
        orderedDateText = findViewById(R.id.Ordered_Date);
        statusText = findViewById(R.id.Status);
        dispenserText = findViewById(R.id.dispenser);

        normalJarText = findViewById(R.id.normaljar);
        coolJarText = findViewById(R.id.cooljar);
        ml250Text = findViewById(R.id.ml250);
        ml500Text = findViewById(R.id.ml500);
        litre1Text = findViewById(R.id.litre1);
        totalText = findViewById(R.id.total);
        paymentText = findViewById(R.id.payment);
        regularLayout = findViewById(R.id.regular);
        occasionalLayout = findViewById(R.id.occasional);

        // Only the exact string "Regular Order" shows the regular layout; any other value shows
        // the occasional one, and a missing extra makes equals throw.
        if(order_type.equals("Regular Order")){
            regularLayout.setVisibility(View.VISIBLE);
        }
        else{
            occasionalLayout.setVisibility(View.VISIBLE);
        }

        // The normal and cool jar counts each fill two views, the quantity fields here and the
        // summary fields further down.
        normalJarValue.setText(normal_jar);
        normalJarReturnValue.setText(normal_jar_return);
        coolJarValue.setText(cool_jar);
        coolJarReturnValue.setText(cool_jar_return);

        brandText.setText(brand);
        orderedDateText.setText(currentTime);
        addressText.setText(address);
        statusText.setText(status);
        deliveryDateText.setText(deliveryDate);
        dispenserText.setText(dispenser);

        ml250Text.setText(ml250);
        ml500Text.setText(ml500);
        litre1Text.setText(litre1);
        normalJarText.setText(normal_jar);
        coolJarText.setText(cool_jar);
        totalText.setText(total);
        paymentText.setText(payment);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home is started without finishing this screen, so each tap adds another Home
                // above it.
                Intent intent = new Intent(PaymentSuccess.this , Home.class);
                startActivity(intent);
            }
        });

    }
}
