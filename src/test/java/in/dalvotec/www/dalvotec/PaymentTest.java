/*
 * Robolectric tests run the payment screens end to end against the BackendServer that
 * AppHost.start returns: Cart for a water order, PaymentMethod4 for food orders and PaymentMethod5
 * for grocery orders. The tests read the server's store to check the order rows the screens
 * update. Payment outcomes are set through the test hooks of Razorpay's Checkout and Cashfree's
 * CFPaymentGatewayService, and unpaidAgain resets both after each test so that a paid setting does
 * not reach the next one. Helpers seed a placed order row and open the screen for it, payBy clicks
 * through one payment way, and payEachWay runs all four ways unpaid, then paid.
 */
package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.api.CFPaymentGatewayService;
import com.google.firebase.database.DatabaseSeed;
import com.razorpay.Checkout;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (retrofit2 named as instrumented), so Retrofit's platform is chosen in setUp below
@Config(instrumentedPackages = "retrofit2")
public class PaymentTest {

    private Application app;
    /**
     * The back end started in setUp. Its store maps a table name to a list of row maps, and the
     * tests both add rows to it and read rows from it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Empties the seeded database before each test, so JSON loaded by one test, such as the
        // Aqua brand or the Paytm flag, does not reach another.
        DatabaseSeed.clear();
        server = AppHost.start();
    }

    @After
    public void unpaidAgain() {
        // Clearing the payment id and the Cashfree paid flag restores the state the unpaid tests
        // rely on, since they set neither hook.
        Checkout.setTestPaymentId(null);
        CFPaymentGatewayService.setTestPaid(false);
    }

    /** The water cart of an occasional order of 2 bottles of 500 ml from a brand without cash on delivery, paid online. */
    private Cart placeOnlineWaterOrder() {
        // The brand has COD "false", so the order has to be paid online. A 500 ml bottle costs 120
        // here, so two bottles give the 240 checked later.
        DatabaseSeed.loadJson("{\"Brand\":{\"Aqua\":{\"COD\":\"false\",\"Price Occasional Order\":"
                + "{\"250 ml\":\"100\",\"500 ml\":\"120\",\"1 litre\":\"150\",\"normal jar\":\"40\",\"cool jar\":\"60\"}}}}");
        app.getSharedPreferences("userInfoMobNo", 0).edit().putString("mobNo", "+919876543210").putString("name", "Asha").commit();
        app.getSharedPreferences("order_data", 0).edit().putString("brand_name", "Aqua").putString("show_brand_name", "Aqua").commit();
        app.getSharedPreferences("default_address", 0).edit().putString("address", "12 Lake Road").putString("zipcode", "560001").commit();
        // Only ml500 is non-zero (2 bottles). The security and delivery charge are "0", so nothing
        // is added to 2 x 120.
        app.getSharedPreferences("cart_data", 0).edit().putString("ml250", "0").putString("ml500", "2").putString("litre1", "0")
                .putString("normaljar", "0").putString("cool_jar", "0").putString("dispenser", "0")
                .putString("normaljarreturn", "0").putString("cool_jarreturn", "0")
                .putString("order_type", "Occasional Order").putString("security", "0").putString("dc", "0").commit();
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        // Runs the work that setup posted to the main looper before the delivery date is chosen.
        ShadowLooper.idleMainLooper();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow's date is chosen by calling the listener directly, with no picker view, which
        // is why the view argument is null.
        cart.dateSetListener.onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        cart.findViewById(R.id.pay).performClick();
        ShadowLooper.idleMainLooper();
        // A notice dialog may or may not follow the Pay click. When one is showing, its positive
        // button is pressed so the flow continues.
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice instanceof AlertDialog && notice.isShowing()) {
            ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return cart;
    }

    @Test
    public void paidWaterOrderShowsPaymentSuccess() throws Exception {
        // Cashfree is told to succeed before the order is placed, because the payment starts from
        // the Pay click inside placeOnlineWaterOrder.
        CFPaymentGatewayService.setTestPaid(true);
        Cart cart = placeOnlineWaterOrder();

        AppHost.await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent success = shadowOf(cart).getNextStartedActivity();
        assertEquals(PaymentSuccess.class.getName(), success.getComponent().getClassName());
        assertEquals("Cashfree", success.getStringExtra("payment"));
        PaymentSuccess screen = Robolectric.buildActivity(PaymentSuccess.class, success).setup().get();
        assertEquals(cart.orderNumber, ((TextView) screen.findViewById(R.id.IDD)).getText().toString());
        // The total is 2 bottles x 120 = 240, shown with the rupee sign.
        assertEquals("\u20B9 240", ((TextView) screen.findViewById(R.id.total)).getText().toString());
        // the payment order was made by the back end from what the cart sent
        assertEquals(240.0, server.store.get("payment_orders").stream()
                .filter(o -> cart.orderNumber.equals(o.get("order_id"))).findFirst().get().get("order_amount"));
    }

    @Test
    public void unpaidWaterOrderReportsTheFailure() throws Exception {
        Cart cart = placeOnlineWaterOrder();

        // String.valueOf turns a missing toast into "null", which fails startsWith, so the poll
        // keeps waiting instead of throwing.
        AppHost.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Payment Failed"));
        // A failed payment starts no activity at all.
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
    }

    /** A placed food order of the back end, as PlaceOrderTask leaves it before payment; PaymentMethod4 opened for it. */
    private PaymentMethod4 openFoodPayment(String orderId) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", orderId);
        // Status "0" is the placed state. The tests later wait for "9" after a failed payment and
        // "1" after a paid one.
        order.put("status", "0");
        order.put("tot_amt", "250");
        server.store.get("food_orders").add(order);
        // The amount, total and id extras match the seeded row, so the screen shows 250 and
        // updates order 9101 and the other ids passed in.
        Intent intent = new Intent(app, PaymentMethod4.class)
                .putExtra("res_id", "1").putExtra("amount", "250").putExtra("total", "250")
                .putExtra("blocked", "no").putExtra("id", orderId);
        return Robolectric.buildActivity(PaymentMethod4.class, intent).setup().get();
    }

    private Map<String, Object> foodOrder(String orderId) {
        return order("food_orders", orderId);
    }

    /**
     * Returns the first row of the table whose order_id equals orderId, or null if none matches.
     */
    private Map<String, Object> order(String table, String orderId) {
        for (Map<String, Object> row : server.store.get(table)) {
            if (orderId.equals(row.get("order_id"))) {
                return row;
            }
        }
        return null;
    }


    @Test
    public void unpaidOnlinePaymentMarksTheOrderFailed() throws Exception {
        PaymentMethod4 screen = openFoodPayment("9101");
        assertEquals("Amount to pay : \u20B9 250", ((TextView) screen.findViewById(R.id.amttopay)).getText().toString());

        screen.findViewById(R.id.online_payment).performClick();
        // Idling the main looper lets the failed checkout's toast and dialog appear before they
        // are asserted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Payment not success", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.text2)).getText().toString().startsWith("If your money was deducted"));
        // The failure reaches the back end asynchronously, so the test polls for status "9". The
        // payment_id is then "failed".
        AppHost.await(() -> "9".equals(foodOrder("9101").get("status")));
        assertEquals("failed", foodOrder("9101").get("payment_id"));
    }

    @Test
    public void paidOnlinePaymentConfirmsTheOrder() throws Exception {
        Checkout.setTestPaymentId("pay_T1");
        PaymentMethod4 screen = openFoodPayment("9102");

        screen.findViewById(R.id.online_payment).performClick();
        // Both conditions are awaited: the row update and the confirmation dialog that holds text1
        // each arrive on their own.
        AppHost.await(() -> "1".equals(foodOrder("9102").get("status")) && ShadowDialog.getLatestDialog().findViewById(R.id.text1) != null);

        assertEquals("pay_T1", foodOrder("9102").get("payment_id"));
        assertEquals("Razorpay", foodOrder("9102").get("pay_mode"));
        assertEquals("You may check your order status from MY ORDERS.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void paytmTokenFromTheBackEndThenUnpaidAnswerIsReported() throws Exception {
        // The availability flag "yes" is what makes the Paytm button visible, as the next
        // assertion checks.
        DatabaseSeed.loadJson("{\"Paytm Available\":{\"IsAvailable\":\"yes\"}}");
        PaymentMethod4 screen = openFoodPayment("9105");
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.paytm).getVisibility());

        screen.findViewById(R.id.paytm).performClick();

        AppHost.await(() -> "Payment unsuccessful".equals(ShadowToast.getTextOfLatestToast()));
        // The transaction token starts with "token-", the prefix of the token the back end hands
        // out.
        assertEquals("token-", screen.txnToken.substring(0, 6));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A placed grocery order of the back end; PaymentMethod5 opened for it as VegetablesCart opens it once the order is placed. */
    private PaymentMethod5 openGroceryPayment(String orderId) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", orderId);
        order.put("status", "0");
        server.store.get("grocery_orders").add(order);
        // The grocery screen gets the same extras as the food screen, with res_id "G1" and an
        // amount of 267.
        Intent intent = new Intent(app, PaymentMethod5.class).putExtra("res_id", "G1").putExtra("amount", "267")
                .putExtra("total", "267").putExtra("blocked", "no").putExtra("id", orderId);
        return Robolectric.buildActivity(PaymentMethod5.class, intent).setup().get();
    }

    /** Pays on PaymentMethod4 or PaymentMethod5 by one way that builds Razorpay options: card, upi, wallet or bank. */
    private static void payBy(AppCompatActivity screen, String way) throws Exception {
        if (way.equals("card")) {
            // Opens the card form. The number, expiry and CVV are filled in and the checkbox is
            // ticked before submit.
            screen.findViewById(R.id.card).performClick();
            ((EditText) screen.findViewById(R.id.name)).setText("Asha");
            ((EditText) screen.findViewById(R.id.card_number)).setText("4111111111111111");
            ((EditText) screen.findViewById(R.id.exp)).setText("12/30");
            ((EditText) screen.findViewById(R.id.cvv)).setText("123");
            ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
            screen.findViewById(R.id.submit_card).performClick();
        } else if (way.equals("upi")) {
            screen.findViewById(R.id.upipayment).performClick();
        } else if (way.equals("wallet")) {
            screen.findViewById(R.id.amazonpay).performClick();
        } else {
            screen.findViewById(R.id.netbanking).performClick();
            // Net banking loads its bank list from the back end. The test waits for all 3 banks
            // before clicking.
            RecyclerView banks = screen.findViewById(R.id.recyclerView_netbanking);
            AppHost.await(() -> banks.getAdapter() != null && banks.getAdapter().getItemCount() == 3);
            // Idling lets the RecyclerView lay out its rows. Without this,
            // findViewHolderForAdapterPosition can return null.
            ShadowLooper.idleMainLooper();
            // Picks the first bank in the list.
            banks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card1).performClick();
        }
    }

    @Test
    public void foodCardUpiWalletAndBankReachTheCheckout() throws Exception {
        // A card submit with every field empty marks the name field with an error and shows no
        // toast.
        PaymentMethod4 noName = openFoodPayment("9110");
        noName.findViewById(R.id.card).performClick();
        noName.findViewById(R.id.submit_card).performClick();
        assertEquals("Name is required", ((EditText) noName.findViewById(R.id.name)).getError().toString());
        ShadowLooper.idleMainLooper();
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // The prefix "91" gives food order ids 9111 to 9114 for the unpaid run and 9121 to 9124
        // for the paid run.
        payEachWay(this::openFoodPayment, "food_orders", "91");
    }

    @Test
    public void groceryCardUpiWalletAndBankReachTheCheckout() throws Exception {
        payEachWay(this::openGroceryPayment, "grocery_orders", "92");
    }

    /** Card, UPI, wallet and bank on the screen open(id) gives: unpaid mark the order failed, paid store it with the payment id. */
    private void payEachWay(Function<String, AppCompatActivity> open, String table, String ids) throws Exception {
        String[] ways = {"card", "upi", "wallet", "bank"};
        for (int i = 0; i < ways.length; i++) {
            // Builds the order id from the prefix, "1" for unpaid and the way's position. For
            // example, ids "92" and i = 0 give "9211".
            String unpaid = ids + "1" + (i + 1);
            payBy(open.apply(unpaid), ways[i]);
            AppHost.await(() -> "9".equals(order(table, unpaid).get("status")));
        }
        // Set once between the loops, so every payment in the second loop succeeds with the id
        // "pay_" plus the prefix.
        Checkout.setTestPaymentId("pay_" + ids);
        for (int i = 0; i < ways.length; i++) {
            String paid = ids + "2" + (i + 1);
            payBy(open.apply(paid), ways[i]);
            AppHost.await(() -> "1".equals(order(table, paid).get("status")));
            // The way's name is the assertion message, so a failure says which of the four ways
            // stored the wrong payment id.
            assertEquals(ways[i], "pay_" + ids, order(table, paid).get("payment_id"));
        }
        // the saved card keeps no plain card number (here, without a keystore, nothing)
        assertTrue(app.getSharedPreferences("Card", 0).getAll().values().stream().noneMatch(v -> String.valueOf(v).contains("1111")));
    }

    @Test
    public void unpaidGroceryPaymentMarksTheOrderFailed() throws Exception {
        PaymentMethod5 screen = openGroceryPayment("9201");

        screen.findViewById(R.id.online_payment).performClick();

        // Without a test payment id the Razorpay checkout fails, and the row reaches status "9"
        // with pay_mode "Razorpay".
        AppHost.await(() -> "9".equals(order("grocery_orders", "9201").get("status")));
        assertEquals("Razorpay", order("grocery_orders", "9201").get("pay_mode"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void netBankingListsTheBanksOfTheBackEnd() throws Exception {
        PaymentMethod4 screen = openFoodPayment("9103");
        screen.findViewById(R.id.netbanking).performClick();
        RecyclerView banks = screen.findViewById(R.id.recyclerView_netbanking);
        // Passes once the adapter built from the back end's answer holds the 3 banks.
        AppHost.await(() -> banks.getAdapter() != null && banks.getAdapter().getItemCount() == 3);
    }

    @Test
    public void cardWithoutNumberIsRefused() {
        PaymentMethod4 screen = openFoodPayment("9104");
        screen.findViewById(R.id.card).performClick();
        ((EditText) screen.findViewById(R.id.name)).setText("Asha");
        EditText number = screen.findViewById(R.id.card_number);
        number.setText("4111111111111111");
        // The field regroups the typed digits in fours as they are entered.
        assertEquals("4111 1111 1111 1111", number.getText().toString());
        // The number is cleared again after the formatting check, so the field is empty when the
        // form is submitted.
        number.setText("");

        screen.findViewById(R.id.submit_card).performClick();

        assertEquals("Card Number is required", number.getError().toString());
    }
}
