package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseSeed;
import com.razorpay.Checkout;
import com.squareup.picasso.PicassoProvider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private Application app;
    private BackendServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DatabaseSeed.clear();
        Robolectric.setupContentProvider(PicassoProvider.class, "in.dalvotec.www.dalvotec.com.squareup.picasso");
        server = BackendServer.ensureStarted();
    }

    @After
    public void unpaidAgain() {
        Checkout.setTestPaymentId(null);
    }

    /** A placed food order of the back end, as PlaceOrderTask leaves it before payment; PaymentMethod4 opened for it. */
    private PaymentMethod4 openFoodPayment(String orderId) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", orderId);
        order.put("status", "0");
        order.put("tot_amt", "250");
        server.store.get("food_orders").add(order);
        Intent intent = new Intent(app, PaymentMethod4.class)
                .putExtra("res_id", "1").putExtra("amount", "250").putExtra("total", "250")
                .putExtra("blocked", "no").putExtra("id", orderId);
        return Robolectric.buildActivity(PaymentMethod4.class, intent).setup().get();
    }

    private Map<String, Object> foodOrder(String orderId) {
        for (Map<String, Object> row : server.store.get("food_orders")) {
            if (orderId.equals(row.get("order_id"))) {
                return row;
            }
        }
        return null;
    }

    /** Idles the main looper until the condition holds (answers arrive on the app's worker threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void unpaidOnlinePaymentMarksTheOrderFailed() throws Exception {
        PaymentMethod4 screen = openFoodPayment("9101");
        assertEquals("Amount to pay : \u20B9 250", ((TextView) screen.findViewById(R.id.amttopay)).getText().toString());

        screen.findViewById(R.id.online_payment).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Payment not success", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.text2)).getText().toString().startsWith("If your money was deducted"));
        await(() -> "9".equals(foodOrder("9101").get("status")));
        assertEquals("failed", foodOrder("9101").get("payment_id"));
    }

    @Test
    public void paidOnlinePaymentConfirmsTheOrder() throws Exception {
        Checkout.setTestPaymentId("pay_T1");
        PaymentMethod4 screen = openFoodPayment("9102");

        screen.findViewById(R.id.online_payment).performClick();
        await(() -> "1".equals(foodOrder("9102").get("status")) && ShadowDialog.getLatestDialog().findViewById(R.id.text1) != null);

        assertEquals("pay_T1", foodOrder("9102").get("payment_id"));
        assertEquals("Razorpay", foodOrder("9102").get("pay_mode"));
        assertEquals("You may check your order status from MY ORDERS.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void netBankingListsTheBanksOfTheBackEnd() throws Exception {
        PaymentMethod4 screen = openFoodPayment("9103");
        screen.findViewById(R.id.netbanking).performClick();
        RecyclerView banks = screen.findViewById(R.id.recyclerView_netbanking);
        await(() -> banks.getAdapter() != null && banks.getAdapter().getItemCount() == 3);
    }

    @Test
    public void cardWithoutNumberIsRefused() {
        PaymentMethod4 screen = openFoodPayment("9104");
        screen.findViewById(R.id.card).performClick();
        ((EditText) screen.findViewById(R.id.name)).setText("Asha");
        EditText number = screen.findViewById(R.id.card_number);
        number.setText("4111111111111111");
        assertEquals("4111 1111 1111 1111", number.getText().toString());
        number.setText("");

        screen.findViewById(R.id.submit_card).performClick();

        assertEquals("Card Number is required", number.getError().toString());
    }
}
