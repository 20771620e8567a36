/*
 * Runs the grocery shop flow: the shop's item list, cart totals kept across an activity restart, a
 * cash-on-delivery order read back in the order history, and item search. setUp saves the
 * signed-in number and the shop id G1 that the screens here read. The helpers lay lists out, read
 * row texts and add items through a pop-up. Every test first waits in shop() until the item list
 * has an adapter, because the list is filled asynchronously.
 */
package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseSeed;
import com.google.firebase.database.FirebaseDatabase;

import in.dalvotec.www.dalvotec.Grocery.GroceryProfile;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GroceryTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DatabaseSeed.clear();
        AppHost.start();
        // The same number keys the Address node that the order test seeds.
        app.getSharedPreferences("userInfoMobNo", 0).edit().putString("mobNo", "+919876543210").putString("name", "Asha Rao").commit();
        // the shop tile of Home stores the shop it opens
        app.getSharedPreferences("Grocery", 0).edit().putString("id", "G1").putString("name", "Green Basket").commit();
    }


    /**
     * Measuring and laying out creates the row holders. The list is returned so calls can be
     * chained.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * The list must already be laid out; otherwise the holder is null and this throws
     * NullPointerException.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static GroceryProfile shop(ActivityController<GroceryProfile> controller) throws InterruptedException {
        GroceryProfile profile = controller.get();
        // Both checks are needed: right after setup the list field itself may still be null.
        AppHost.await(() -> profile.itemRecyclerView != null && profile.itemRecyclerView.getAdapter() != null);
        return profile;
    }

    /**
     * The pop-up starts at zero: the totals below count exactly quantity units per call.
     */
    private static void addToCart(RecyclerView items, int position, int quantity) {
        items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.add).performClick();
        Dialog popUp = ShadowDialog.getLatestDialog();
        for (int i = 0; i < quantity; i++) {
            popUp.findViewById(R.id.plus).performClick();
        }
        popUp.findViewById(R.id.addtocart).performClick();
    }

    @Test
    public void shopItemsFillFromTheData() throws Exception {
        GroceryProfile profile = shop(Robolectric.buildActivity(GroceryProfile.class).setup());
        RecyclerView items = laidOut(profile.itemRecyclerView);
        // Three items, the first being Tomato at 32.
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals("Tomato", text(items, 0, R.id.item_name));
        assertEquals("32", text(items, 0, R.id.price));
        assertEquals("Green Basket", profile.restaurantNameText.getText().toString());
    }

    @Test
    public void twoItemsGiveTheCartTotalAndSurviveARestart() throws Exception {
        ActivityController<GroceryProfile> controller = Robolectric.buildActivity(GroceryProfile.class).setup();
        RecyclerView items = laidOut(shop(controller).itemRecyclerView);
        // Two Tomatoes cost 2 × 32 = 64, so the single unit of the second item costs 109 − 64 =
        // 45.
        addToCart(items, 0, 2);
        addToCart(items, 1, 1);
        assertEquals("2", controller.get().totalItemText.getText().toString());
        assertEquals("109", controller.get().totalAmountText.getText().toString());

        // recreate destroys the activity and builds a new instance. Getting 2 and 109 back shows
        // the cart outlives the instance.
        controller.recreate();
        GroceryProfile again = shop(controller);
        assertEquals("2", again.totalItemText.getText().toString());
        assertEquals("109", again.totalAmountText.getText().toString());

        again.cartLayout.performClick();
        Intent open = shadowOf(again).getNextStartedActivity();
        ActivityController<GroceryCart> cartScreen = Robolectric.buildActivity(GroceryCart.class, open).setup();
        GroceryCart cart = cartScreen.get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, cart.recyclerView.getAdapter().getItemCount());
        assertEquals("109", cart.itemTotal.getText().toString());

        // a closed cart no longer follows its shop's entry
        cartScreen.pause().stop().destroy();
        // The shop's database entry sits under "GG1" for shop id G1. After destroy, the write must
        // not reach the closed cart, so specialText stays empty.
        FirebaseDatabase.getInstance().getReference().child("Grocery").child("GG1")
                .setValue(java.util.Map.of("name", "Green Basket", "specialisation", "Daily needs"));
        ShadowLooper.idleMainLooper();
        assertEquals("", cart.specialText.getText().toString());
    }

    @Test
    public void placedOrderShowsInTheGroceryOrderHistory() throws Exception {
        // The seed sets a delivery charge of 20 for G1, full-day hours under pincode 560001, and a
        // default address in the same pincode.
        DatabaseSeed.loadJson("{\"Grocery\":{\"GG1\":{\"name\":\"Green Basket\",\"specialisation\":\"Daily needs\",\"mob\":\"9000000002\",\"url\":\"null\"}},"
                + "\"Grocery Delivery Charges\":{\"G1\":\"20\"},"
                + "\"Grocery Pincode\":{\"560001\":{\"g1\":{\"id\":\"G1\",\"opening\":\"00:00\",\"closing\":\"23:59\"}}},"
                + "\"Address\":{\"+919876543210\":{\"1\":{\"default\":\"default\",\"address\":\"12 Lake Road\",\"category\":\"Home\","
                + "\"email\":\"asha@example.com\",\"latitude\":\"12.97\",\"longitude\":\"77.59\",\"zipcode\":\"560001\"}}}}");
        // the default address HomeFragment stores, before the cart's first visit
        app.getSharedPreferences("default_address", 0).edit().putString("zipcode", "560001").commit();
        GroceryProfile profile = shop(Robolectric.buildActivity(GroceryProfile.class).setup());
        // One unit of the third item gives a grand total of 255. That is 235 for the item plus 20
        // delivery.
        addToCart(laidOut(profile.itemRecyclerView), 2, 1);
        profile.cartLayout.performClick();
        GroceryCart cart = Robolectric.buildActivity(GroceryCart.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("255", cart.grandTotal.getText().toString());
        // +1 then -1 on the row: the grand total keeps the delivery charge of 20
        laidOut(cart.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.plus).performClick();
        // With two units the total is 2 × 235 + 20 = 490.
        assertEquals("490", cart.grandTotal2.getText().toString());
        cart.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.minus).performClick();
        assertEquals("255", cart.grandTotal.getText().toString());
        assertEquals("255", cart.grandTotal2.getText().toString());

        cart.payButton.performClick();
        AppHost.await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent pay = shadowOf(cart).getNextStartedActivity();
        assertEquals(PaymentMethod5.class.getName(), pay.getComponent().getClassName());
        String orderId = pay.getStringExtra("id");

        PaymentMethod5 payment = Robolectric.buildActivity(PaymentMethod5.class, pay).setup().get();
        ShadowLooper.idleMainLooper();
        // Cash on delivery asks for confirmation. The positive button confirms, and confirmDialog
        // shows once the order is done.
        payment.codButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await(() -> payment.confirmDialog.isShowing());

        GroceryOrderHistory history = Robolectric.buildActivity(GroceryOrderHistory.class).setup().get();
        AppHost.await(() -> history.recyclerView.getAdapter() != null);
        RecyclerView orders = laidOut(history.recyclerView);
        // -1 means no row matched. The loop keeps the last matching row.
        int row = -1;
        for (int i = 0; i < orders.getAdapter().getItemCount(); i++) {
            if (text(orders, i, R.id.orderID).equals(orderId)) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        // The amount shown is the grand total, delivery included, followed by the payment mode.
        assertEquals("\u20B9 255 Cash On Delivery", text(orders, row, R.id.amount));

        orders.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll).performClick();
        ItemDetailsGrocery details = Robolectric.buildActivity(ItemDetailsGrocery.class, shadowOf(history).getNextStartedActivity()).setup().get();
        AppHost.await(() -> details.adapter != null);
        assertEquals(1, details.adapter.getItemCount());
        // The item total of 235 excludes the delivery charge of 20, which is shown on its own
        // line.
        assertEquals("\u20B9 235", details.totalText.getText().toString());
        assertEquals("\u20B9 20", details.deliveryCharges.getText().toString());
    }

    @Test
    public void searchWithNoMatchLeavesTheListEmpty() throws Exception {
        GroceryProfile profile = shop(Robolectric.buildActivity(GroceryProfile.class).setup());
        profile.searchImage.performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        assertEquals(3, found.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.search)).setText("saffron");
        assertEquals(0, found.getAdapter().getItemCount());
    }
}
