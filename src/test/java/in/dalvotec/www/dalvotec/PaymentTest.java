package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.razorpay.Checkout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static PaymentMethod4 openFoodPayment() {
        // PlaceOrderTask opens PaymentMethod4 with these extras once the cart's order is placed
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentMethod4.class)
                .putExtra("res_id", "1").putExtra("amount", "250").putExtra("total", "250")
                .putExtra("blocked", "no").putExtra("id", "17");
        return Robolectric.buildActivity(PaymentMethod4.class, intent).setup().get();
    }

    @After
    public void unpaidAgain() {
        Checkout.setTestPaymentId(null);
    }

    @Test
    public void unpaidOnlinePaymentShowsOrderNotConfirmed() {
        PaymentMethod4 screen = openFoodPayment();
        assertEquals("Amount to pay : \u20B9 250", ((TextView) screen.findViewById(R.id.amttopay)).getText().toString());

        screen.findViewById(R.id.online_payment).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Payment not success", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.text2)).getText().toString().startsWith("If your money was deducted"));
    }

    @Test
    public void cardWithoutNumberIsRefused() {
        PaymentMethod4 screen = openFoodPayment();
        screen.findViewById(R.id.card).performClick();
        ((EditText) screen.findViewById(R.id.name)).setText("Asha");
        ((EditText) screen.findViewById(R.id.card_number)).setText("");

        screen.findViewById(R.id.submit_card).performClick();

        assertEquals("Card Number is required", ((EditText) screen.findViewById(R.id.card_number)).getError().toString());
    }

    @Test
    public void cardNumberIsGroupedInFours() {
        PaymentMethod4 screen = openFoodPayment();
        screen.findViewById(R.id.card).performClick();
        EditText number = screen.findViewById(R.id.card_number);
        number.setText("4111111111111111");
        assertEquals("4111 1111 1111 1111", number.getText().toString());
    }
}
