package in.dalvotec.www.dalvotec;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Leaves PaymentMethod5 or PaymentMethod for Home with the integer extra frgToLoad set to 2.
 */
public final class OpenHomeClickListener implements View.OnClickListener{
    public final AppCompatActivity paymentMethod5;

        public OpenHomeClickListener(AppCompatActivity paymentMethod5) {
        this.paymentMethod5 = paymentMethod5;
    }
        @Override
    public final void onClick(View v) {
        Intent intent = new Intent(paymentMethod5, Home.class);
        intent.putExtra("frgToLoad", 2);
        paymentMethod5.startActivity(intent);
    }
}
