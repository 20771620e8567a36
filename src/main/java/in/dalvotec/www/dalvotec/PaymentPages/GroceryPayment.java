/*
 * Payment screen for a grocery order that registers itself as the Cashfree checkout callback and
 * hides the cash-on-delivery section when the launching intent's "blocked" extra is "yes". It
 * reads the same intent extras as the food payment screen but attaches no click listeners.
 */
package in.dalvotec.www.dalvotec.PaymentPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;

import in.dalvotec.www.dalvotec.Database.DatabaseHelper;
import in.dalvotec.www.dalvotec.R;

import com.cashfree.pg.api.CFPaymentGatewayService;

public class GroceryPayment extends AppCompatActivity implements CFCheckoutResponseCallback {
    public LinearLayout  codLayout;
    public String blocked;

    public GroceryPayment() {
        new DatabaseHelper(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grocery_payment);

        // Registered on the gateway singleton before any payment; a CFException is rethrown
        // unchecked and stops onCreate.
        try {
            CFPaymentGatewayService paymentGateway = CFPaymentGatewayService.getInstance();
            paymentGateway.setCheckoutCallback(this);
        } catch (CFException e) {
            throw new RuntimeException(e);
        }

        LinearLayout onlinePaymentLayout = findViewById(R.id.online_payment);
        codLayout = findViewById(R.id.cod_ll);
        Button cod = findViewById(R.id.cod);

        Intent intent = getIntent();
        String ID = intent.getStringExtra("res_id");
        String amount = intent.getStringExtra("amount");
        String totalAmount = intent.getStringExtra("total");
        blocked = intent.getStringExtra("blocked");
        String orderId = intent.getStringExtra("id");
        // The "blocked" extra must be present, since equals on a missing value throws; only "yes"
        // hides the section.
        if (blocked.equals("yes")) {
            codLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaymentVerify(String s) {

    }

    @Override
    public void onPaymentFailure(CFErrorResponse cfErrorResponse, String s) {

    }
}
