/*
 * Runs the food flow end to end: restaurants by pincode, the menu and cart totals, coupons,
 * placing an order and finding it in the history, rating an order, following a driver on the map,
 * and refreshing an order's status. Each test seeds two sources before building a screen. Database
 * JSON goes through DatabaseSeed, and rows go into the BackendServer store, whose tables are lists
 * of string maps. seedRestaurant and cartWithTwoDishes build a cart worth 580, which three tests
 * start from. Database deliveries are run with idle(), and results from the back end are waited
 * for with AppHost.await.
 */
package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DatabaseSeed;
import com.google.firebase.database.FirebaseDatabase;

import in.dalvotec.www.dalvotec.Restaurant.AllRestaurant;
import in.dalvotec.www.dalvotec.Restaurant.RestaurantProfile;

import backend.BackendServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FoodTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DatabaseSeed.clear();
        AppHost.start();
    }

    private static void idle() {
        // Runs every task queued on the main looper. The tests call it after each build or
        // database write, so posted work reaches the screen before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void driverPositionFromTheDatabaseFollowsOnTheMap() {
        DatabaseSeed.loadJson("{\"Driver Location\":{\"9876543210\":{\"g\":\"tuk\",\"l\":[26.14,91.73]}}}");
        // Permissions and the GPS provider are set before the screen is built, because its set-up
        // runs inside setup().
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // TrackOrder opens the driver's map with the driver's mobile number
        Intent intent = new Intent(app, TrackFoodDriver.class).putExtra("mobile", "9876543210");
        TrackFoodDriver screen = Robolectric.buildActivity(TrackFoodDriver.class, intent).setup().get();
        idle();
        // The marker starts at the seeded "l" pair, read as latitude then longitude.
        assertEquals(new LatLng(26.14, 91.73), screen.destinationMarker.getPosition());

        // Only the "l" list of the same driver node is overwritten. The marker moving shows the
        // screen keeps listening after its first read.
        FirebaseDatabase.getInstance().getReference().child("Driver Location").child("9876543210").child("l")
                .setValue(Arrays.asList(26.15, 91.74));
        idle();
        assertEquals(new LatLng(26.15, 91.74), screen.destinationMarker.getPosition());
    }

    @Test
    public void restaurantsOfTheUsersPincodeAreListedAndOpenTheirProfile() {
        // Two pincodes are seeded, but the preference selects 781001, so the row under 781002 must
        // stay out of the list.
        DatabaseSeed.loadJson("{\"Restaurant Category\":{\"781001\":{\"c1\":{\"name\":\"Biryani\"}}},"
                + "\"Restaurant Pincode\":{\"781001\":{\"r1\":{\"id\":\"7\",\"name\":\"Spice Hub\",\"category\":\"Biryani\","
                + "\"specialisation\":\"Mughlai\",\"opening\":\"00:00\",\"closing\":\"23:59\",\"address\":\"GS Road\","
                + "\"delivery_time\":\"30 min\",\"url\":\"null\"}},"
                + "\"781002\":{\"r2\":{\"id\":\"8\",\"name\":\"Elsewhere\",\"category\":\"Biryani\"}}}}");
        app.getSharedPreferences("Restaurant Pincode", 0).edit().putString("pincode", "781001").commit();

        AllRestaurant screen = Robolectric.buildActivity(AllRestaurant.class).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // Laying out the list creates the holder that findViewHolderForAdapterPosition returns.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Spice Hub", ((TextView) row.itemView.findViewById(R.id.name)).getText().toString());

        // One click both starts RestaurantProfile and stores the restaurant's "id" field. That is
        // 7, not the key "r1".
        row.itemView.performClick();
        assertEquals(RestaurantProfile.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("7", app.getSharedPreferences("Restaurant", 0).getString("id", null));
    }


    /**
     * Builds a row from alternating key and value arguments, keeping their order. An odd count
     * throws ArrayIndexOutOfBoundsException when pairs[i + 1] is read past the end.
     */
    private static Map<String, Object> row(String... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        return row;
    }

    /** Restaurant 5 with two veg dishes, a coupon list, its delivery charge, and the user's default address. */
    private void seedRestaurant() {
        BackendServer server = BackendServer.ensureStarted();
        // The store may still hold rows from an earlier call. Removing restaurant 5's rows first
        // keeps the menu and the coupon list at two entries each.
        server.store.computeIfAbsent("food_items", k -> new ArrayList<>()).removeIf(r -> "5".equals(r.get("res_id")));
        server.store.computeIfAbsent("food_coupons", k -> new ArrayList<>()).removeIf(r -> "5".equals(r.get("res_id")));
        // Paneer Tikka at 180 and Veg Biryani at 220 are the prices the cart totals below are
        // built from.
        server.store.computeIfAbsent("food_items", k -> new ArrayList<>()).addAll(Arrays.asList(
                row("id", "51", "res_id", "5", "cat", "Starters", "name", "Paneer Tikka", "type", "1", "price", "180", "status", "1", "url", "null"),
                row("id", "52", "res_id", "5", "cat", "Main Course", "name", "Veg Biryani", "type", "1", "price", "220", "status", "1", "url", "null")));
        // Order matters: the coupon test taps by position. BIG50 needs 1000 and comes first;
        // FOOD10 needs 200 and comes second.
        server.store.computeIfAbsent("food_coupons", k -> new ArrayList<>()).addAll(Arrays.asList(
                row("res_id", "5", "code", "BIG50", "percent", "50", "min_amount", "1000", "description", "50% off above 1000"),
                row("res_id", "5", "code", "FOOD10", "percent", "10", "min_amount", "200", "description", "10% off above 200")));
        // The delivery charge of 30 is keyed by the id "5". The profile node sits under "R5", and
        // the address is keyed by the same number saved in userInfoMobNo.
        DatabaseSeed.loadJson("{\"Maximum Food Order\":{\"visible\":\"off\",\"amount\":\"0\"},"
                + "\"Restaurant\":{\"R5\":{\"name\":\"Spice Hub\",\"specialisation\":\"North Indian\",\"mob\":\"9000000005\",\"url\":\"null\"}},"
                + "\"Restaurant Delivery Charges\":{\"5\":\"30\"},"
                + "\"Restaurant Pincode\":{\"781001\":{\"r5\":{\"id\":\"5\",\"name\":\"Spice Hub\",\"opening\":\"00:00\",\"closing\":\"23:59\"}}},"
                + "\"Address\":{\"+919876543210\":{\"1\":{\"default\":\"default\",\"address\":\"12 Lake Road\",\"category\":\"Home\","
                + "\"email\":\"asha@example.com\",\"latitude\":\"26.14\",\"longitude\":\"91.73\",\"zipcode\":\"781001\"}}}}");
        app.getSharedPreferences("userInfoMobNo", 0).edit().putString("mobNo", "+919876543210").putString("name", "Asha Rao").commit();
        app.getSharedPreferences("Restaurant", 0).edit().putString("id", "5").putString("name", "Spice Hub").commit();
        // the default address HomeFragment stores; FoodCart's own copy under "address" is not written yet
        app.getSharedPreferences("default_address", 0).edit().putString("zipcode", "781001").commit();
    }

    /**
     * Taps the row's add button, presses plus in the pop-up quantity times, then confirms. The
     * totals below assume the pop-up starts at zero. For example, two presses on Paneer Tikka give
     * 2 × 180 = 360.
     */
    private static void addToCart(RecyclerView menu, int position, int quantity) {
        menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.add).performClick();
        // The click opens the pop-up at once, so the latest dialog is the one for this row.
        Dialog popUp = ShadowDialog.getLatestDialog();
        for (int i = 0; i < quantity; i++) {
            popUp.findViewById(R.id.plus).performClick();
        }
        popUp.findViewById(R.id.addtocart).performClick();
    }

    /** Menu from the back end, two dishes added with the pop-up, then the cart screen the cart bar opens. */
    private FoodCart cartWithTwoDishes() throws InterruptedException {
        seedRestaurant();
        RestaurantProfile profile = Robolectric.buildActivity(RestaurantProfile.class).setup().get();
        // The menu comes from the back end, so the test waits for the adapter rather than idling
        // once.
        AppHost.await(() -> profile.foodList != null && profile.foodList.getAdapter() != null);
        RecyclerView menu = profile.foodList;
        assertEquals(2, menu.getAdapter().getItemCount());
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        assertEquals("Paneer Tikka", ((TextView) menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_name)).getText().toString());

        addToCart(menu, 0, 2);
        addToCart(menu, 1, 1);
        // "2" counts distinct dishes, not the three units added. The amount is 2 × 180 + 220 =
        // 580.
        assertEquals("2", profile.totalItems.getText().toString());
        assertEquals("580", profile.totalAmount.getText().toString());

        profile.cartLayout.performClick();
        // Robolectric records the intent but starts nothing. FoodCart is built from that recorded
        // intent, so it receives the extras the profile put in it.
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(FoodCart.class.getName(), open.getComponent().getClassName());
        FoodCart cart = Robolectric.buildActivity(FoodCart.class, open).setup().get();
        idle();
        return cart;
    }

    @Test
    public void menuFillsFromTheBackEndAndTwoDishesGiveTheCartTotal() throws Exception {
        FoodCart cart = cartWithTwoDishes();
        assertEquals(View.VISIBLE, cart.scrollView.getVisibility()); // the open restaurant, on the cart's first visit
        assertEquals("580", cart.itemTotalText.getText().toString());
        assertEquals("30", cart.deliveryChargesText.getText().toString());
        // The grand total is the item total plus delivery: 580 + 30 = 610.
        assertEquals("610", cart.grandTotalText.getText().toString());
    }

    @Test
    public void couponAboveItsLeastAmountIsRefusedAndAValidOneDiscounts() throws Exception {
        FoodCart cart = cartWithTwoDishes();
        cart.applyLayout.performClick();
        // The coupon rows are fetched, so the test waits for the adapter before laying the list
        // out.
        RecyclerView coupons = cart.couponDialog.findViewById(R.id.recyclerView);
        AppHost.await(() -> coupons.getAdapter() != null);
        coupons.measure(0, 0);
        coupons.layout(0, 0, 1080, 1920);

        // The first row is BIG50, which needs 1000. The cart's 580 is lower, so an alert shows and
        // no discount is taken.
        coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.apply).performClick();
        assertEquals("Your order amount is too low to apply this coupon!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("0", cart.discountText.getText().toString());

        // FOOD10 takes 10% of 580, which is 58. The grand total becomes 610 − 58 = 552.
        coupons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.apply).performClick();
        assertEquals("58", cart.discountText.getText().toString());
        assertEquals("552", cart.grandTotalText.getText().toString());
    }

    @Test
    public void placedOrderShowsInTheFoodOrderHistory() throws Exception {
        FoodCart cart = cartWithTwoDishes();
        cart.payLayout.performClick();
        // The payment screen starts only after an asynchronous step. peek leaves the intent in
        // place for the getNextStartedActivity call that follows.
        AppHost.await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent payment = shadowOf(cart).getNextStartedActivity();
        assertEquals(PaymentMethod4.class.getName(), payment.getComponent().getClassName());
        assertEquals("610", payment.getStringExtra("amount"));
        // The order id is the one the history row must show.
        String orderId = payment.getStringExtra("id");

        FoodOrderHistory history = Robolectric.buildActivity(FoodOrderHistory.class).setup().get();
        AppHost.await(() -> history.recyclerView.getAdapter() != null);
        RecyclerView orders = history.recyclerView;
        orders.measure(0, 0);
        orders.layout(0, 0, 1080, 1920);
        boolean shown = false;
        // The order's position in the history is not fixed, so every row is checked. shown fails
        // the test if no row matches.
        for (int i = 0; i < orders.getAdapter().getItemCount(); i++) {
            View row = orders.findViewHolderForAdapterPosition(i).itemView;
            if (orderId.equals(((TextView) row.findViewById(R.id.orderID)).getText().toString())) {
                shown = true;
                assertEquals("Waiting", ((TextView) row.findViewById(R.id.status)).getText().toString());
            }
        }
        assertTrue(shown);
    }

    @Test
    public void deliveredOrderOpensItsItemsAndTakesARating() throws Exception {
        // date_time is built from today's date plus a fixed time of day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        BackendServer server = BackendServer.ensureStarted();
        // The order row and its two item rows share order_id 9901. Their subtotals, 180 + 220,
        // equal tot_amt of 400.
        server.store.computeIfAbsent("food_orders", k -> new ArrayList<>()).add(row("order_id", "9901", "res_id", "1",
                "mobile", "+919876543210", "status", "4", "pay_mode", "COD", "tot_amt", "400", "date_time", today + " 12:00:00",
                "address", "12 Lake Road", "dis_delfee_amt", "400", "gst", "0", "charges", "0"));
        server.store.computeIfAbsent("food_order_items", k -> new ArrayList<>()).addAll(Arrays.asList(
                row("order_id", "9901", "item", "Paneer Tikka", "quantity", "1", "price", "180", "subtotal", "180"),
                row("order_id", "9901", "item", "Veg Biryani", "quantity", "1", "price", "220", "subtotal", "220")));
        app.getSharedPreferences("userInfoMobNo", 0).edit().putString("mobNo", "+919876543210").putString("name", "Asha Rao").commit();

        FoodOrderHistory history = Robolectric.buildActivity(FoodOrderHistory.class).setup().get();
        AppHost.await(() -> history.recyclerView.getAdapter() != null);
        RecyclerView orders = history.recyclerView;
        orders.measure(0, 0);
        orders.layout(0, 0, 1080, 1920);
        for (int i = 0; i < orders.getAdapter().getItemCount(); i++) {
            View row = orders.findViewHolderForAdapterPosition(i).itemView;
            if ("9901".equals(((TextView) row.findViewById(R.id.orderID)).getText().toString())) {
                // The click on ll records the intent that opens the order's items, which the next
                // step reads.
                row.findViewById(R.id.ll).performClick();
            }
        }
        Intent open = shadowOf(history).getNextStartedActivity();
        ItemDetails details = Robolectric.buildActivity(ItemDetails.class, open).setup().get();
        AppHost.await(() -> details.adapter != null);
        assertEquals(2, details.item.size());
        assertEquals("\u20B9 400", details.total.getText().toString());

        details.ratingBar.setRating(4);
        details.submit.performClick();
        AppHost.await(() -> "Successfully Rated".equals(ShadowToast.getTextOfLatestToast()));
        // Once the success toast appears, the rating field shows the float 4 as "4.0".
        assertEquals("4.0", details.rating.getText().toString());
    }

    @Test
    public void trackedOrderShowsOnlyItsNewStatusAfterARefreshAndStopsRefreshingOnceClosed() throws Exception {
        // This same map object goes into the store, so changing it later changes the row that the
        // next fetch reads.
        Map<String, Object> order = row("order_id", "9902", "status", "1", "driver", "Ravi", "driver_mobile", "9876543210");
        BackendServer.ensureStarted().store.computeIfAbsent("food_orders", k -> new ArrayList<>()).add(order);
        app.getSharedPreferences("TrackOrder", 0).edit().putString("orderID", "9902").commit();
        ActivityController<TrackOrder> controller = Robolectric.buildActivity(TrackOrder.class).setup();
        TrackOrder screen = controller.get();
        // The first fetch returns status "1", which shows the waiting panel.
        AppHost.await(() -> screen.ll_waiting.getVisibility() == View.VISIBLE);

        order.put("status", "3");
        // SwipeRefreshLayout has no public getter for its listener. The registered one is read by
        // reflection and called the way a pull would call it.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(screen.swipeRefresh, "mListener");
        // Setting refreshing first matches the state a real pull leaves, so the test can check
        // that the screen turns the spinner off.
        screen.swipeRefresh.setRefreshing(true);
        pull.onRefresh();
        // Moves the clock 30 seconds ahead so any delayed task the refresh posted runs.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        AppHost.await(() -> screen.ll_cancelled.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.ll_waiting.getVisibility());
        // After status "3" is fetched, only the cancelled panel shows and the spinner has stopped.
        assertEquals(false, screen.swipeRefresh.isRefreshing());

        // a pull whose fetch is still waiting when the screen closes fetches nothing
        pull.onRefresh();
        controller.pause().stop().destroy();
        // Counts the dialogs shown so far. A dialog from the pending fetch would raise the count
        // after the clock moves.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
