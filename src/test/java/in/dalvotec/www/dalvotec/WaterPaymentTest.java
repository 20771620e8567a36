/*
 * Exercises WaterPayment, WaterSubscriptionPayment and PaymentMethod against the in-process back
 * end from AppHost. Before each screen is built, the cart's state is placed in shared preferences
 * or in the intent. Each payment test first runs with the payment SDK test hooks answering unpaid,
 * then turns a hook to paid with CFPaymentGatewayService.setTestPaid or Checkout.setTestPaymentId
 * and repeats with a new order id. It checks both the screen that is started and the rows in the
 * server's store. The helpers seed an order, build a screen and look up rows, and the @After
 * method resets both hooks so a paid answer does not carry into the next test.
 */
package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.api.CFPaymentGatewayService;
import com.google.firebase.database.DatabaseSeed;
import com.razorpay.Checkout;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;
import in.dalvotec.www.dalvotec.PaymentPages.WaterSubscriptionPayment;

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

/** The water payment screens nothing in the app opens, started with the intent and preferences their code reads. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class WaterPaymentTest {

    private Application app;
    /**
     * The back end whose in-memory store the tests read and write; each table is a list of rows
     * keyed by column name.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts from an empty database seed. The preferences below supply the
        // signed-in number and name and the brand that the payment screens read.
        DatabaseSeed.clear();
        server = AppHost.start();
        app.getSharedPreferences("userInfoMobNo", 0).edit().putString("mobNo", "+919876543210").putString("name", "Asha").commit();
        app.getSharedPreferences("order_data", 0).edit().putString("brand_name", "Aqua").commit();
    }

    @After
    public void unpaidAgain() {
        // This runs after every test, whether it passed or failed, so the next test begins with
        // both gateways answering unpaid again.
        CFPaymentGatewayService.setTestPaid(false);
        Checkout.setTestPaymentId(null);
    }

    /** An occasional order of the back end, as the cart leaves it in cart_data2. */
    private void occasionalOrder(String orderId) {
        // The back-end row has only its id and a Pending status, and the tests read its status and
        // payment_id afterwards to see how a payment ended.
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderID", orderId);
        order.put("status", "Pending");
        server.store.get("occasional_orders").add(order);
        // cart_data2 uses the same order number as the back-end row, which ties the screen's
        // payment to that row. Its total of 240 becomes the payment order's amount, checked as
        // 240.0 in the first test.
        app.getSharedPreferences("cart_data2", 0).edit().putString("ml250", "0").putString("ml500", "2").putString("litre1", "0")
                .putString("normaljar", "0").putString("cool_jar", "0").putString("order_type", "Occasional Order")
                .putString("total", "240").putString("delivery_date", "01/01/2030").putString("order_number", orderId).commit();
    }

    private WaterPayment openWaterPayment(String orderId) {
        occasionalOrder(orderId);
        return Robolectric.buildActivity(WaterPayment.class).setup().get();
    }

    /**
     * Returns the first row whose column, turned into a string, equals id. A missing table gives
     * an empty list and no match gives null, so the helper can be polled before the row exists.
     */
    private Map<String, Object> row(String table, String key, String id) {
        return server.store.getOrDefault(table, java.util.List.of()).stream().filter(r -> id.equals(String.valueOf(r.get(key)))).findFirst().orElse(null);
    }

    @Test
    public void waterPaymentWalletTileMakesThePaymentOrderAndPaidConfirmsTheOrder() throws Exception {
        WaterPayment unpaid = openWaterPayment("W701");
        // The wallet tile first creates a payment order on the back end for the cart total.
        unpaid.findViewById(R.id.amazonpay).performClick();
        AppHost.await(() -> row("payment_orders", "order_id", "W701") != null);
        // assertEquals with the double 240.0 requires the stored amount to be a Double, not the
        // string "240".
        assertEquals(240.0, row("payment_orders", "order_id", "W701").get("order_amount"));
        AppHost.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the order is made; the stand-in answers unpaid
        ShadowLooper.idleMainLooper(); // to the screen's own failure path, which is empty
        // No success screen is started, and the order row is still Pending.
        assertEquals(null, shadowOf(unpaid).getNextStartedActivity());
        assertEquals("Pending", row("occasional_orders", "orderID", "W701").get("status"));
        unpaid.onPaymentVerify("W701"); // a verify answer for an order that is not paid confirms nothing
        AppHost.await(() -> "Unable to verify payment. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Pending", row("occasional_orders", "orderID", "W701").get("status"));

        // From here on, the Cashfree hook answers paid. A fresh order W702 keeps these rows apart
        // from those of the unpaid half.
        CFPaymentGatewayService.setTestPaid(true);
        WaterPayment paid = openWaterPayment("W702");
        paid.findViewById(R.id.upipayment).performClick();
        AppHost.await(() -> shadowOf(paid).peekNextStartedActivity() != null);
        Intent success = shadowOf(paid).getNextStartedActivity();
        assertEquals(PaymentSuccess.class.getName(), success.getComponent().getClassName());
        // The success screen receives the order id and the name of the gateway that took the
        // payment.
        assertEquals("W702", success.getStringExtra("orderID"));
        assertEquals("Cashfree", success.getStringExtra("payment"));
        // A paid answer moves the order row from Pending to Confirmed.
        assertEquals("Confirmed", row("occasional_orders", "orderID", "W702").get("status"));
    }

    @Test
    public void waterPaymentCashOnDeliveryConfirmsTheOrder() throws Exception {
        WaterPayment screen = openWaterPayment("W705");
        // Cash on delivery asks for confirmation in an AlertDialog, and pressing its positive
        // button places the order with COD as its payment_id.
        screen.findViewById(R.id.cod).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("Cash On Delivery", shadowOf(screen).getNextStartedActivity().getStringExtra("payment"));
        assertEquals("COD", row("occasional_orders", "orderID", "W705").get("payment_id"));
    }

    @Test
    public void waterPaymentCardWithoutNumberIsRefused() {
        WaterPayment screen = openWaterPayment("W703");
        // The card form formats input as it is typed: sixteen digits come back grouped in fours,
        // and typing 1 then 2 in the expiry gives "12/".
        screen.findViewById(R.id.card).performClick();
        ((EditText) screen.findViewById(R.id.name)).setText("Asha");
        EditText number = screen.findViewById(R.id.card_number);
        number.setText("4111111111111111");
        assertEquals("4111 1111 1111 1111", number.getText().toString());
        EditText expiry = screen.findViewById(R.id.exp);
        expiry.setText("1");
        expiry.append("2");
        assertEquals("12/", expiry.getText().toString());
        // Emptying the number afterwards leaves it as the only missing field, so the submit error
        // has to appear on the number field.
        number.setText("");

        screen.findViewById(R.id.submit_card).performClick();

        assertEquals("Card Number is required", number.getError().toString());
    }

    @Test
    public void waterPaymentNetBankingListsTheBanksOfTheBackEnd() throws Exception {
        WaterPayment screen = openWaterPayment("W704");
        // The net-banking list is filled from the back end, which is expected to return three
        // banks.
        screen.findViewById(R.id.netbanking).performClick();
        RecyclerView banks = screen.findViewById(R.id.recyclerView_netbanking);
        AppHost.await(() -> banks.getAdapter() != null && banks.getAdapter().getItemCount() == 3);
    }

    private WaterSubscriptionPayment openSubscriptionPayment(String orderId) {
        // The subscription screen reads its schedule from the subscription preferences and its
        // amounts from the intent extras, all as strings.
        app.getSharedPreferences("subscription", 0).edit().putString("total_delivery", "4").putString("can", "2")
                .putString("order_days", "Mon,Thu").putString("start_day", "2030-01-01").commit();
        Intent intent = new Intent(app, WaterSubscriptionPayment.class).putExtra("amount", "480").putExtra("order_id", orderId)
                .putExtra("jar_amount", "60").putExtra("normal_jar_total_price", "480").putExtra("dc", "0");
        return Robolectric.buildActivity(WaterSubscriptionPayment.class, intent).setup().get();
    }

    @Test
    public void subscriptionPaymentUnpaidIsReportedAndPaidStoresTheSubscription() throws Exception {
        WaterSubscriptionPayment unpaid = openSubscriptionPayment("S801");
        // Unpaid: a payment order of 480 is still created, but no subscription row is written for
        // it.
        unpaid.findViewById(R.id.olamoney).performClick();
        AppHost.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Payment Failed"));
        assertEquals(480.0, row("payment_orders", "order_id", "S801").get("order_amount"));
        // Subscription rows are looked up by payment_id, which the paid half shows holds the order
        // id.
        assertEquals(null, row("subscription_orders", "payment_id", "S801"));

        CFPaymentGatewayService.setTestPaid(true);
        WaterSubscriptionPayment paid = openSubscriptionPayment("S802");
        // Paid: the success screen receives the id as orderNumber, and the stored row keeps the
        // order days from the preferences.
        paid.findViewById(R.id.mobikwik).performClick();
        AppHost.await(() -> shadowOf(paid).peekNextStartedActivity() != null);
        Intent success = shadowOf(paid).getNextStartedActivity();
        assertEquals(WaterSubscriptionPaymentSuccess.class.getName(), success.getComponent().getClassName());
        assertEquals("S802", success.getStringExtra("orderNumber"));
        assertEquals("Mon,Thu", row("subscription_orders", "payment_id", "S802").get("order_days"));
    }

    @Test
    public void subscriptionPaymentCardWithoutNumberIsRefused() {
        WaterSubscriptionPayment screen = openSubscriptionPayment("S803");
        screen.findViewById(R.id.card).performClick();
        ((EditText) screen.findViewById(R.id.name)).setText("Asha");
        EditText number = screen.findViewById(R.id.card_number);
        // An empty number is refused here just as on the one-time payment screen.
        number.setText("");

        screen.findViewById(R.id.submit_card).performClick();

        assertEquals("Card Number is required", number.getError().toString());
    }

    /** PaymentMethod for an occasional order of the back end, with the default address its card and wallet paths read the e-mail of. */
    private PaymentMethod openPaymentMethod(String orderId) {
        // The address is seeded after the order so both exist before PaymentMethod is built, and
        // idling the main looper then runs what the screen posted while loading.
        occasionalOrder(orderId);
        DatabaseSeed.loadJson("{\"Address\":{\"+919876543210\":{\"0\":{\"default\":\"default\",\"address\":\"12 Lake Road\","
                + "\"email\":\"asha@example.com\",\"latitude\":\"12.9\",\"longitude\":\"77.6\",\"zipcode\":\"560001\"}}}}");
        PaymentMethod screen = Robolectric.buildActivity(PaymentMethod.class).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private void fillCard(PaymentMethod screen, String expiry) {
        // Every field is filled with fixed values except the expiry, which the caller passes, and
        // the form is submitted at once, so a test varies only the expiry.
        screen.findViewById(R.id.card).performClick();
        ((EditText) screen.findViewById(R.id.name)).setText("Asha");
        ((EditText) screen.findViewById(R.id.card_number)).setText("4111111111111111");
        ((EditText) screen.findViewById(R.id.exp)).setText(expiry);
        ((EditText) screen.findViewById(R.id.cvv)).setText("123");
        screen.findViewById(R.id.submit_card).performClick();
    }

    @Test
    public void paymentMethodUnpaidCardIsReportedAndPaidWalletConfirmsTheOrder() throws Exception {
        PaymentMethod unpaid = openPaymentMethod("W901");
        fillCard(unpaid, "12/30");
        // With no hook set, the card path answers unpaid, a toast reports it, and the order stays
        // Pending.
        AppHost.await(() -> "Payment not success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Pending", row("occasional_orders", "orderID", "W901").get("status"));

        // The Razorpay hook now returns this payment id, which becomes the order's payment_id.
        Checkout.setTestPaymentId("pay_W9");
        PaymentMethod paid = openPaymentMethod("W902");
        paid.findViewById(R.id.wallet).performClick();
        RecyclerView wallets = paid.findViewById(R.id.recyclerView_wallet);
        AppHost.await(() -> wallets.getAdapter() != null && wallets.getAdapter().getItemCount() == 2);
        // The list has no parent to size it, so it is measured and laid out by hand; this creates
        // its child views before the first one is tapped.
        wallets.measure(0, 0);
        wallets.layout(0, 0, 360, 640);
        wallets.getChildAt(0).findViewById(R.id.card1).performClick();
        AppHost.await(() -> shadowOf(paid).peekNextStartedActivity() != null);
        assertEquals("Razorpay", shadowOf(paid).getNextStartedActivity().getStringExtra("payment"));
        assertEquals("pay_W9", row("occasional_orders", "orderID", "W902").get("payment_id"));
        assertEquals("Confirmed", row("occasional_orders", "orderID", "W902").get("status"));
    }

    @Test
    public void paymentMethodCardWithoutExpiryIsRefused() {
        PaymentMethod screen = openPaymentMethod("W903");
        fillCard(screen, "");
        // An empty expiry is refused as missing.
        assertEquals("Expiry date is required", ((EditText) screen.findViewById(R.id.exp)).getError().toString());
        fillCard(screen, "1230");
        // "1230" has no slash, so it is refused by format, which shows the form requires the MM/YY
        // separator.
        assertEquals("Expiry date must be MM/YY", ((EditText) screen.findViewById(R.id.exp)).getError().toString());
    }
}
