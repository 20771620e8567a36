/*
 * Checks the water ordering flow end to end. Order fragments are hosted in a bare
 * AppCompatActivity and compute totals from the brand prices seeded through DatabaseSeed. The Cart
 * screen reads cart_data and either places or refuses the order, and later screens read that order
 * back from the back end started by AppHost. Each test first sets the signed-in number, brand and
 * default address in preferences. brandData builds the seed with a chosen COD flag, cartData
 * writes a cart directly, and placeOrder drives the date and pay steps. The subscription tests go
 * from the regular-order fragment's dialog into WaterSubscriptionCart and its payment.
 */
package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.ProgressDialog;
import android.app.NotificationManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.api.CFPaymentGatewayService;
import com.google.firebase.database.DatabaseSeed;

import backend.BackendServer;
import in.dalvotec.www.dalvotec.FirebaseMessageService.FirebaseMessagingEvent;
import in.dalvotec.www.dalvotec.Model.OccasionalOrderFragment;
import in.dalvotec.www.dalvotec.Model.RegularOrderFragment;
import in.dalvotec.www.dalvotec.WaterSubscription.WaterSubscriptionCart;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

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

/** Water cart totals, placing an order into the history, the cart's quantity check, cancelling. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2") // the subscription cart's payment order goes through Retrofit
public class WaterTest {
    /**
     * The signed-in number, used both in preferences and in the rows the tests add.
     */
    private static final String MOBILE = "+919876543210";
    private Application app;
    private BackendServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = AppHost.start();
        DatabaseSeed.clear();
        // The default seed allows cash on delivery for the brand; one test reseeds it with the
        // flag off.
        DatabaseSeed.loadJson(brandData("true"));
        app.getSharedPreferences("userInfoMobNo", 0).edit().putString("mobNo", MOBILE).putString("name", "Asha").commit();
        // The brand is stored both as brand_name and show_brand_name; one test changes only
        // show_brand_name to apply another brand's rules.
        app.getSharedPreferences("order_data", 0).edit().putString("brand_name", "Aqua").putString("show_brand_name", "Aqua").commit();
        app.getSharedPreferences("default_address", 0).edit().putString("address", "12 Lake Road").putString("zipcode", "560001").commit();
    }

    /**
     * Everything is a string, as the screens read it. Occasional prices: 250 ml 100, 500 ml 120, 1
     * litre 150, normal jar 40, cool jar 60. Regular prices: normal jar 35 plus 150 security,
     * delivery 10. The minimum quantity is 10, and cod fills the COD flag.
     */
    private static String brandData(String cod) {
        return "{\"Brand\":{\"Aqua\":{\"COD\":\"" + cod + "\","
                + "\"Availability Occasional Order\":{\"250 ml\":\"true\",\"500 ml\":\"true\",\"1 litre\":\"true\",\"normal jar\":\"true\",\"cool jar\":\"true\"},"
                + "\"Minimum Order Quantity\":{\"qty\":\"10\"},"
                + "\"Price Occasional Order\":{\"250 ml\":\"100\",\"500 ml\":\"120\",\"1 litre\":\"150\",\"normal jar\":\"40\",\"cool jar\":\"60\"},"
                + "\"Price Regular Order\":{\"normal jar\":\"35\",\"cool jar\":\"55\",\"dispenser\":\"300\","
                + "\"normal jar security\":\"150\",\"cool jar security\":\"200\",\"delivery charges\":\"10\"}}}}";
    }


    /**
     * Writes a cart as the order fragments leave it, with cool jars, dispensers and returns at
     * zero and a delivery charge of 10. commit makes the cart visible before Cart is built.
     */
    private void cartData(String orderType, String ml250, String ml500, String litre1, String normalJar, String security) {
        app.getSharedPreferences("cart_data", 0).edit()
                .putString("ml250", ml250).putString("ml500", ml500).putString("litre1", litre1)
                .putString("normaljar", normalJar).putString("cool_jar", "0").putString("dispenser", "0")
                .putString("normaljarreturn", "0").putString("cool_jarreturn", "0")
                .putString("order_type", orderType).putString("security", security).putString("dc", "10").commit();
    }

    private static String text(AppCompatActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks tomorrow as the delivery date, taps pay and proceeds past the Sunday or after-1-PM notice. */
    private static void placeOrder(Cart cart) {
        // The date the picker hands to the cart's listener (the platform picker itself is not driven here)
        Calendar tomorrow = Calendar.getInstance();
        // A date one day ahead, split into the year, the zero-based month and the day that a
        // DatePickerDialog listener receives.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        cart.dateSetListener.onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        cart.findViewById(R.id.pay).performClick();
        // Idling lets the notice dialog appear if the chosen day or hour calls for one.
        ShadowLooper.idleMainLooper();
        Dialog notice = ShadowDialog.getLatestDialog();
        // ProgressDialog extends AlertDialog, so a loading dialog has to be excluded or it would
        // be taken for the notice and its missing positive button would be tapped.
        if (notice instanceof AlertDialog && !(notice instanceof ProgressDialog) && notice.isShowing()) {
            ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void occasionalOrderOfTwoSizesTotalsAndShowsInTheHistory() throws Exception {
        // The cart is emptied so the fragment starts from zero quantities.
        app.getSharedPreferences("cart_data", 0).edit().clear().commit();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OccasionalOrderFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        // Each tap of plus_ adds one 500 ml case and each tap of plus__ one 1 litre case.
        for (int i = 0; i < 12; i++) {
            host.findViewById(R.id.plus_).performClick();
        }
        for (int i = 0; i < 6; i++) {
            host.findViewById(R.id.plus__).performClick();
        }
        assertEquals("2340", text(host, R.id.total)); // 12 x 120 + 6 x 150
        // The bottom bar starts Cart; that Cart is then built separately and reads the cart the
        // fragment saved.
        host.findViewById(R.id.linearlayout).performClick();
        assertEquals(Cart.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("2340", text(cart, R.id.grand_total));

        placeOrder(cart);
        // Placing the order writes it on the back end, and only then is OrderPlaced2 started with
        // the order id.
        AppHost.await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent placed = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderPlaced2.class.getName(), placed.getComponent().getClassName());
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing()); // its "Loading..." dialog
        String orderId = placed.getStringExtra("orderID");
        // The id passed on is the cart's own orderNumber field.
        assertEquals(cart.orderNumber, orderId);

        OrderPlaced2 done = Robolectric.buildActivity(OrderPlaced2.class, placed).setup().get();
        done.findViewById(R.id.your_orders2).performClick();
        Intent history = shadowOf(done).getNextStartedActivity();
        Orders2 orders = Robolectric.buildActivity(Orders2.class, history).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView2);
        // The adapter appears once the history arrives from the back end. The large layout makes
        // the list create enough rows to include the new order.
        AppHost.await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        boolean found = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            // |= keeps the flag true once any row shows the id.
            found |= orderId.equals(((TextView) list.getChildAt(i).findViewById(R.id.orderID)).getText().toString());
        }
        assertTrue(found);
    }

    @Test
    public void regularOrderAddsTheSecurityDeposit() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RegularOrderFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        // Each tap adds one normal jar, and each jar also carries its security deposit.
        host.findViewById(R.id.plus).performClick();
        host.findViewById(R.id.plus).performClick();
        assertEquals("370", text(host, R.id.total)); // 2 jars x 35 + 2 x 150 security
        host.findViewById(R.id.linearlayout).performClick();
        assertEquals(Cart.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Cart shows the 2 × 150 deposit on its own line and keeps it inside the grand total.
        assertEquals("300", text(cart, R.id.security));
        assertEquals("370", text(cart, R.id.grand_total));
    }

    @Test
    public void clearSpringOccasionalOrderBelowTenItemsIsRefused() {
        app.getSharedPreferences("order_data", 0).edit().putString("show_brand_name", "Clear Spring").commit();
        // The cart holds 3 + 2 = 5 bottled cases, below the minimum of 10. The refusal comes as a
        // toast, and the pay button stays enabled for another try.
        cartData("Occasional Order", "0", "3", "2", "0", "0");
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        ShadowLooper.idleMainLooper();
        cart.findViewById(R.id.pay).performClick();
        assertEquals("Order quantity must not be less than 10", ShadowToast.getTextOfLatestToast());
        assertTrue(cart.payButton.isEnabled());
    }

    @Test
    public void cancelledOrderShowsAsCancelled() throws Exception {
        // A Confirmed order row is added straight to water_orders under this id. The quantity
        // columns are set to 1 and the text columns to one fixed string.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", "70");
        row.put("orderID", "7001");
        row.put("mobile", MOBILE);
        for (String column : new String[]{"order_quantity", "return_quantity", "cooljar_quantity", "return_cooljar_quantity", "dispenser"}) {
            row.put(column, "1");
        }
        for (String column : new String[]{"brand", "show_brand", "delivery_location", "order_time", "delivery_date", "zipcode", "latitude", "longitude", "amount"}) {
            row.put(column, "Aqua");
        }
        row.put("orderStatus", "Confirmed");
        row.put("payment_method", "Monthly");
        BackendServer.ensureStarted().store.get("water_orders").add(row);

        Intent intent = new Intent(app, Order.class).putExtra("orderID", "7001");
        Order order = Robolectric.buildActivity(Order.class, intent).setup().get();
        // The test waits until the status loaded from the back end is shown before tapping cancel.
        AppHost.await(() -> "Confirmed".equals(text(order, R.id.Status)));
        order.findViewById(R.id.cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await(() -> "This Order has been cancelled.".equals(ShadowToast.getTextOfLatestToast()));

        // After cancelling, the screen starts Order again, and building that intent shows the
        // status as it is now stored.
        Intent again = shadowOf(order).getNextStartedActivity();
        assertNotNull(again);
        Order reopened = Robolectric.buildActivity(Order.class, again).setup().get();
        AppHost.await(() -> !text(reopened, R.id.Status).isEmpty());
        assertEquals("Cancelled", text(reopened, R.id.Status));
    }


    /** Choice's regular-order tab: SUBSCRIBE, then 1 can, 3 deliveries, from tomorrow, into the subscription cart. */
    private WaterSubscriptionCart subscriptionCart() throws Exception {
        // the seed's balance of +919876543210 is 2 empty jars, so SUBSCRIBE shows
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RegularOrderFragment()).commitNow();
        // The subscribe button becomes visible only after the jar balance has loaded, hence the
        // wait.
        AppHost.await(() -> host.findViewById(R.id.subscribe_normal).getVisibility() == View.VISIBLE);
        host.findViewById(R.id.subscribe_normal_jar).performClick();
        ShadowLooper.idleMainLooper();
        // The sheet is a DialogFragment found by its tag. Its controls are tapped in the order of
        // its steps: quantity, three deliveries, frequency, tomorrow, and add to cart.
        View sheet = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("SubscriptionDialog")).getView();
        for (int id : new int[]{R.id.quantity_next, R.id.deliveries_3, R.id.total_delivery_next, R.id.delivery_frequency_next,
                R.id.tomorrow, R.id.add_cart}) {
            sheet.findViewById(id).performClick();
        }
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WaterSubscriptionCart.class.getName(), next.getComponent().getClassName());

        WaterSubscriptionCart cart = Robolectric.buildActivity(WaterSubscriptionCart.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return cart;
    }

    @Test
    public void subscriptionFromTheJarBalanceReachesItsCartTotal() throws Exception {
        WaterSubscriptionCart cart = subscriptionCart();
        assertEquals("135", text(cart, R.id.grand_total)); // 1 can x 3 deliveries x (35 + 10 delivery)
        cart.findViewById(R.id.plus___).performClick();
        assertEquals("180", text(cart, R.id.grand_total)); // the delivery charge stays in each delivery's price
    }

    @Test
    public void occasionalJarsArePricedAtTheOccasionalPriceAlsoWhenAddedBeforeThePricesLoad() {
        app.getSharedPreferences("cart_data", 0).edit().clear().commit();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OccasionalOrderFragment()).commitNow();
        // The tap happens before the looper has run, so the prices may not have loaded yet; the
        // total must still come out at the occasional price.
        host.findViewById(R.id.plus_).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("120", text(host, R.id.total)); // one case of 500 ml

        cartData("Occasional Order", "0", "0", "0", "2", "0");
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("80", text(cart, R.id.grand_total)); // 2 jars x 40, not the regular 35
    }

    @Test
    public void subscriptionCartPaymentUnpaidFailsAndPaidStoresTheSubscription() throws Exception {
        // Unpaid: a failure toast appears and no subscription row is stored.
        WaterSubscriptionCart unpaid = subscriptionCart();
        unpaid.findViewById(R.id.pay).performClick();
        AppHost.await(() -> "Payment Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.getOrDefault("subscription_orders", java.util.List.of()).isEmpty());

        CFPaymentGatewayService.setTestPaid(true);
        // This class has no @After, so the hook is reset in finally to keep a failure here from
        // leaving it paid.
        try {
            WaterSubscriptionCart paid = subscriptionCart();
            paid.findViewById(R.id.pay).performClick();
            AppHost.await(() -> !server.store.getOrDefault("subscription_orders", java.util.List.of()).isEmpty());
        } finally {
            CFPaymentGatewayService.setTestPaid(false);
        }
        Map<String, Object> row = server.store.getOrDefault("subscription_orders", java.util.List.of()).get(0);
        assertEquals("1", row.get("order_quantity"));
        assertEquals("3", row.get("deliveries"));
        assertEquals("Confirmed", row.get("order_status"));
        // The stored payment id is the order id itself.
        assertEquals(row.get("orderID"), row.get("payment_id"));
    }

    @Test
    public void onlinePaymentOfABrandWithoutCashOnDeliveryAnswersUnpaid() throws Exception {
        // The brand is seeded again with COD off, and twelve 500 ml cases meet the minimum of 10.
        DatabaseSeed.loadJson(brandData("false"));
        cartData("Occasional Order", "0", "12", "0", "0", "0");
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        ShadowLooper.idleMainLooper();
        placeOrder(cart);
        AppHost.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Payment Failed"));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Payment Failed"));
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
        // onPaymentVerify is called directly for the unpaid order; it must not confirm the order
        // and should show the retry toast.
        cart.onPaymentVerify(cart.orderNumber); // a verify answer for the unpaid order
        AppHost.await(() -> "Unable to verify payment. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }
    @Test
    public void driverNotificationReachesTheMessagingServiceAsANotification() {
        // drivers_tokens.php lists a driver of Clear Spring; the push goes through the FCM stand-in
        new DriverNotificationTask("Clear Spring", "Asha", "4242").run();
        // The task's push shows up as a started-service intent aimed at the messaging service.
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(FirebaseMessagingEvent.class.getName(), push.getComponent().getClassName());

        // Creating the service and starting it with that intent delivers the message. The
        // notification is expected under id 1, with the buyer's name in the title and the order id
        // in the text.
        Robolectric.buildService(FirebaseMessagingEvent.class, push).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("New Regular Order from Asha", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Order ID 4242", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
