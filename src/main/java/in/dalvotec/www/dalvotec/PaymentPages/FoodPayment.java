/*
 * Payment screen for a food order that takes the amount and order id from the launching intent and
 * pays online through Cashfree. onCreate registers the activity as checkout callback on the
 * CFPaymentGatewayService singleton, reads intent extras and saved preferences, shows the amount,
 * and hides cash on delivery when the "blocked" extra is "yes". Tapping the online section shows a
 * blocking progress dialog, posts an order through the CashfreeApi Retrofit service, and on a
 * non-null reply builds a production CFSession from the returned session id and order id and
 * starts drop checkout with card, UPI, net banking and wallet modes. Results are reported to
 * onPaymentVerify and onPaymentFailure.
 */
package in.dalvotec.www.dalvotec.PaymentPages;

import com.google.firebase.database.FirebaseDatabase;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import app.payment2.CashfreeApi;
import app.payment2.CashfreeClientFactory;

import in.dalvotec.www.dalvotec.Database.DatabaseHelper;
import in.dalvotec.www.dalvotec.PaytmentMigration.OrderDetails;
import in.dalvotec.www.dalvotec.R;

import java.util.UUID;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.cashfree.pg.api.CFPaymentGatewayService;


import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class FoodPayment extends AppCompatActivity implements CFCheckoutResponseCallback {
    public LinearLayout onlinePaymentLayout, codLayout;
    /**
     * Shown on screen and parsed to a double for the order request, so it must hold a number.
     */
    public String amount;
    /**
     * Kept as a field so the asynchronous order response can start the payment on it.
     */
    public CFPaymentGatewayService checkout;
    public String blocked, orderId;
    public String email;

    public FoodPayment() {
        new DatabaseHelper(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_payment);


        // Registered before any payment starts; a CFException is rethrown unchecked, so onCreate
        // fails instead of continuing without a callback.
        try {
            checkout = CFPaymentGatewayService.getInstance();
            checkout.setCheckoutCallback(this);
        } catch (CFException e) {
            throw new RuntimeException(e);
        }

        // Payment methods buttons
        onlinePaymentLayout = findViewById(R.id.online_payment);
        codLayout = findViewById(R.id.cod_ll);
        Button   cod = findViewById(R.id.cod);

        String ID = getIntent().getStringExtra("res_id");
        amount = getIntent().getStringExtra("amount");
        String totalAmount = getIntent().getStringExtra("total");
        // Must be present: calling equals on a missing extra throws a NullPointerException.
        blocked = getIntent().getStringExtra("blocked");
        orderId = getIntent().getStringExtra("id");

        // Only the exact string "yes" hides cash on delivery; any other value leaves it visible.
        if (blocked.equals("yes")) {
            codLayout.setVisibility(View.GONE);
        }

        SharedPreferences addressSP = getSharedPreferences("address", Context.MODE_PRIVATE);
        String address = addressSP.getString("address", "");
        String zipcode = addressSP.getString("zipcode", "");

         // Saved in the field so the click listener can send it as customer_email.
         email = addressSP.getString("email", "");
        String latitude = addressSP.getString("latitude", "");
        String longitude = addressSP.getString("longitude", "");

        FirebaseDatabase.getInstance().getReference();
        String amountToPay = "Amount to pay : ₹ " + amount;

        TextView   amttopay = findViewById(R.id.amttopay);
        amttopay.setText(amountToPay);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        onlinePaymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Neither touch nor back can dismiss it; onResponse and onFailure both dismiss it,
                // so every outcome of the call closes it.
                final ProgressDialog dialog = new ProgressDialog(FoodPayment.this,R.style.MyAlertDialogStyle);
                dialog.setMessage("Loading...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();

                // A new service instance is created on each tap from the factory's Retrofit
                // client.
                final CashfreeApi api = CashfreeClientFactory.getClient().create(CashfreeApi.class);

                SharedPreferences sharedPreferences = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
                String mobNo = sharedPreferences.getString("mobNo", "");

                // Name and mobile number come from the same preferences file; missing keys give
                // empty strings.
                SharedPreferences sharedPreferencesForName = getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE);
                String name = sharedPreferencesForName.getString("name", "");
                // A fresh random id per tap, so repeated attempts by the same user send different
                // customer ids.
                UUID randomUUID = UUID.randomUUID();

                JsonObject orderDetails = new JsonObject();
                try {
                    JsonObject customerDetail = new JsonObject();
                    customerDetail.addProperty("customer_id",randomUUID.toString());
                    customerDetail.addProperty("customer_name",name);
                    customerDetail.addProperty("customer_email",email);
                    customerDetail.addProperty("customer_phone",mobNo);
                    JsonObject orderMeta = new JsonObject();
                    orderMeta.addProperty("notify_url","");
                    // The intent amount must parse as a number: "199.50" is sent as 199.5.
                    orderDetails.addProperty("order_amount", Double.parseDouble(amount));

                    orderDetails.addProperty("order_id",orderId);
                    orderDetails.addProperty("order_currency","INR");
                    orderDetails.addProperty("order_note","Water Order");
                    orderDetails.add("customer_details",customerDetail);
                    orderDetails.add("order_meta",orderMeta);
                } catch (JsonParseException e) {
                    throw new RuntimeException(e);
                }

                // The call runs asynchronously and Retrofit delivers its callbacks on the Android
                // main thread, so the toasts and dialog calls below are made there.
                api.createOrder(orderDetails).enqueue(new Callback<OrderDetails>() {
                    @Override
                    public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
                        Log.e("root", response.body() + "");

                        dialog.dismiss();

                        OrderDetails orderDetails = response.body();
                        // Retrofit yields a null body for non-success responses, which end here
                        // with a toast.
                        if (orderDetails == null) {
                            Toast.makeText(FoodPayment.this, "Unable to create order", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        CFSession cfSession = null;
                        try {
                            // The session ties checkout to the order the server just created
                            // through its payment_session_id and order_id.
                            cfSession = new CFSession.CFSessionBuilder()
                                    .setEnvironment(CFSession.Environment.PRODUCTION)
                                    .setPaymentSessionID(orderDetails.payment_session_id)
                                    .setOrderId(orderDetails.order_id)
                                    .build();


                            // Only these four payment modes are offered in the drop checkout
                            // screen.
                            CFPaymentComponent cfPaymentComponent = new CFPaymentComponent.CFPaymentComponentBuilder()
                                    .add(CFPaymentComponent.CFPaymentModes.CARD)
                                    .add(CFPaymentComponent.CFPaymentModes.UPI)
                                    .add(CFPaymentComponent.CFPaymentModes.NB)
                                    .add(CFPaymentComponent.CFPaymentModes.WALLET)
                                    .build();
                            CFDropCheckoutPayment cfDropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                                    .setSession(cfSession)
                                    .setCFUIPaymentModes(cfPaymentComponent)
                                    .build();
                            // The outcome is reported to the callback registered in onCreate.
                            checkout.doPayment(FoodPayment.this, cfDropCheckoutPayment);

                        } catch (CFException e) {
                            // The dialog is already dismissed at this point, so a failure here is
                            // only logged.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<OrderDetails> call, Throwable t) {
                        // Reached on network or conversion failures; the dialog is closed and the
                        // user is told the order could not be created.
                        Log.e("onFailure", call + " " + t.getMessage() );
                        dialog.dismiss();
                        Toast.makeText(FoodPayment.this, "Unable to create order", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPaymentVerify(String s) {

    }

    @Override
    public void onPaymentFailure(CFErrorResponse cfErrorResponse, String s) {

    }
}
