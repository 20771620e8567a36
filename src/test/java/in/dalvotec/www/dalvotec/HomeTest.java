/*
 * Runs sign-in and the Home screen: the OTP path into Home, the city and brand lists, the default
 * address bar, editing saved addresses, opening a brand's Choice page, the contact tab and adding
 * an address from a location fix. setUp signs out and reseeds the database with two cities, two
 * brands under 411001 and one default address keyed by MOB. signIn walks the register and code
 * screens and returns the intent they start. texts lays a list out and returns the text shown in
 * each row, and most checks compare those lists whole and in order.
 */
package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.SmsOutbox;
import com.google.firebase.database.DatabaseSeed;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import in.dalvotec.www.dalvotec.BottomNavigationFragments.ContactFragment;
import in.dalvotec.www.dalvotec.BottomNavigationFragments.HomeFragment;
import in.dalvotec.www.dalvotec.Model.RegularOrderFragment;
import in.dalvotec.www.dalvotec.Services.Constants;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String NUMBER = "9876501234";
    /**
     * The database and the SMS code lookup use MOB. The "show" preference holds the bare NUMBER.
     */
    private static final String MOB = "+91" + NUMBER;

    @Before
    public void setUp() {
        AppHost.start();
        // Signs out so that every signIn starts from a signed-out session.
        FirebaseAuth.getInstance().signOut();
        DatabaseSeed.clear();
        DatabaseSeed.loadJson("{\"Contact Number\":{\"number\":\"+919800000001\",\"food grocery number\":\"+919800000002\"},"
                + "\"Serving Cities\":{\"1\":{\"name\":\"Pune\",\"image\":\"https://media.example/city/pune.jpg\"},"
                + "\"2\":{\"name\":\"Mumbai\",\"image\":\"https://media.example/city/mumbai.jpg\"}},"
                + "\"Pincode\":{\"411001\":2},"
                + "\"Brand List\":{\"411001\":{"
                + "\"b1\":{\"name\":\"Aqua Pure\",\"show_name\":\"Aqua Pure 20 L\",\"title\":\"Mineral water\",\"rating\":\"4.5\",\"address\":\"Pune\",\"image\":\"https://media.example/brand/aqua.jpg\",\"open_close\":\"open\",\"time\":\"\",\"position_brand\":1},"
                + "\"b2\":{\"name\":\"Blue Drop\",\"show_name\":\"Blue Drop 20 L\",\"title\":\"Mineral water\",\"rating\":\"4.0\",\"address\":\"Pune\",\"image\":\"https://media.example/brand/blue.jpg\",\"open_close\":\"close\",\"time\":\"Opens at 09:00\",\"position_brand\":2}}},"
                + "\"Address\":{\"" + MOB + "\":{\"1\":{\"id\":\"1\",\"address\":\"FC Road, Pune\",\"email\":\"asha@mail.example\",\"category\":\"Home\","
                + "\"latitude\":\"18.52\",\"longitude\":\"73.84\",\"zipcode\":\"411001\",\"default\":\"default\"}}}}");
    }

    /**
     * Polls up to 200 rounds, idling the main looper and sleeping 10 ms each round so other
     * threads can progress. It returns without failing when done never holds, and the caller's
     * assertions catch that. The last idle runs anything posted in the final round.
     */
    private static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static List<String> texts(RecyclerView list, int id) {
        // Exact width 1080 and up to 4000 in height, so every seeded row is laid out as a child.
        // Rows past that height would not be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        List<String> shown = new ArrayList<>();
        // Reads only the laid-out children, in the order they appear on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return shown;
    }

    /** Signs in through the app's register and code screens, which open Home. */
    private Intent signIn() {
        Context app = RuntimeEnvironment.getApplication();
        // The number is saved before the register screen is built, since only the name is typed
        // into it.
        app.getSharedPreferences("show", Context.MODE_PRIVATE).edit().putString("value", NUMBER).commit();
        CustomerRegister register = Robolectric.buildActivity(CustomerRegister.class).setup().get();
        ((EditText) register.findViewById(R.id.registerName)).setText("Asha");
        register.findViewById(R.id.registerButton).performClick();
        OtpVerification otp = Robolectric.buildActivity(OtpVerification.class, shadowOf(register).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // Reads the code sent to MOB. It needs at least six characters, one per box.
        String code = SmsOutbox.lastCode(MOB);
        for (int i = 0; i < 6; i++) {
            otp.otpBoxes[i].setText(String.valueOf(code.charAt(i)));
        }
        otp.signInButton.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(otp).getNextStartedActivity();
    }

    @Test
    public void signedInStartShowsCitiesBrandsAndDefaultAddress() {
        Intent homeIntent = signIn();
        assertEquals(Home.class.getName(), homeIntent.getComponent().getClassName());
        Home home = Robolectric.buildActivity(Home.class, homeIntent).setup().visible().get();
        ShadowLooper.idleMainLooper();

        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
        assertEquals(List.of("Pune", "Mumbai"), texts(fragment.cityRecyclerView, R.id.name));
        assertEquals(List.of("Aqua Pure 20 L", "Blue Drop 20 L"), texts(fragment.brandRecyclerView, R.id.brand_name));
        // Blue Drop's open_close is "close", so its card shows the closed badge.
        assertEquals(View.VISIBLE, fragment.brandRecyclerView.getChildAt(1).findViewById(R.id.brand_closed).getVisibility());
        RecyclerView.ViewHolder closedCard = fragment.brandRecyclerView.findViewHolderForAdapterPosition(1);
        // Rebinding the closed card with the open brand checks that binding hides the badge again
        // instead of keeping it from the earlier bind.
        fragment.brandRecyclerView.getAdapter().bindViewHolder(closedCard, 0); // the card reused for the open brand
        assertEquals(View.GONE, closedCard.itemView.findViewById(R.id.brand_closed).getVisibility());
        // Home has saved the default address's zipcode under default_address.
        assertEquals("411001", home.getSharedPreferences("default_address", Context.MODE_PRIVATE).getString("zipcode", ""));
        assertEquals("FC Road, Pune", home.addressView.getText().toString());
    }

    /** Opens the saved addresses from Home's address bar, with the list laid out. */
    private static SavedAddressesActivity savedAddresses(Home home) {
        home.addressView.performClick();
        SavedAddressesActivity saved = Robolectric.buildActivity(SavedAddressesActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // The result is thrown away: the call only lays the list out so getChildAt finds rows.
        texts(saved.recyclerView, R.id.address);
        return saved;
    }

    @Test
    public void afterTheContactTabANewDefaultAddressReachesHomesBar() {
        Home home = Robolectric.buildActivity(Home.class, signIn()).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // Going to the contact tab and back changes Home's fragment. The address bar must still
        // follow later changes.
        home.bottomNavigation.setSelectedItemId(R.id.navigation_contact);
        home.bottomNavigation.setSelectedItemId(R.id.navigation_home);
        ShadowLooper.idleMainLooper();
        FirebaseDatabase.getInstance().getReference().child("Address").child(MOB).child("2").setValue(Map.of("id", "2", "address", "MG Road, Pune",
                "email", "asha@mail.example", "category", "Work", "latitude", "18.51", "longitude", "73.87", "zipcode", "411001", "default", "not default"));
        ShadowLooper.idleMainLooper();

        SavedAddressesActivity saved = savedAddresses(home);
        // Row 1 is the new address, which comes after key "1". Making it default must update
        // Home's bar.
        saved.recyclerView.getChildAt(1).findViewById(R.id.make_default).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("MG Road, Pune", home.addressView.getText().toString());
    }

    @Test
    public void deletingTheDefaultAddressLeavesHomeWithoutOne() {
        Home home = Robolectric.buildActivity(Home.class, signIn()).setup().visible().get();
        ShadowLooper.idleMainLooper();
        SavedAddressesActivity saved = savedAddresses(home);
        // Row 0 is the only address, the default one.
        saved.recyclerView.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();

        saved.onBackPressed();
        Home again = Robolectric.buildActivity(Home.class, shadowOf(saved).getNextStartedActivity()).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Add a delivery address", again.addressView.getText().toString());
    }

    @Test
    public void everyBrandOfTheStartDataOpensChoiceWithItsPrices() throws Exception {
        DatabaseSeed.clear();
        // Brand data comes from the resource file instead of setUp's JSON. clear removed the
        // address, so it is written again.
        DatabaseSeed.loadResource("/firebase/seed.json");
        FirebaseDatabase.getInstance().getReference().child("Address").child(MOB).child("1").setValue(Map.of("id", "1", "address", "FC Road, Pune",
                "email", "asha@mail.example", "category", "Home", "latitude", "18.52", "longitude", "73.84", "zipcode", "411001", "default", "default"));
        Home home = Robolectric.buildActivity(Home.class, signIn()).setup().visible().get();
        ShadowLooper.idleMainLooper();
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
        assertEquals(List.of("Aqua Pure 20 L", "Blue Drop 20 L"), texts(fragment.brandRecyclerView, R.id.brand_name));
        // Blue Drop is "off" in the start data: its tap shows the brand's message; Aqua Pure's opens Choice
        fragment.brandRecyclerView.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Blue Drop is not delivering today.", ShadowToast.getTextOfLatestToast());
        fragment.brandRecyclerView.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent choiceIntent = shadowOf(home).getNextStartedActivity();

        // Choice takes the brand from order_data, so the same intent opens each brand in turn.
        // Each entry pairs a brand with its expected price text.
        for (String[] brand : new String[][] {{"Aqua Pure", "Rs. 40.00"}, {"Blue Drop", "Rs. 35.00"}}) {
            home.getSharedPreferences("order_data", Context.MODE_PRIVATE).edit().putString("brand_name", brand[0]).commit();
            Choice choice = Robolectric.buildActivity(Choice.class, choiceIntent).setup().visible().get();
            AppHost.await(() -> choice.viewPager.getAdapter() != null);
            ShadowLooper.idleMainLooper();
            // The first fragment is the regular order page that shows the per-jar price.
            RegularOrderFragment regular = (RegularOrderFragment) choice.getSupportFragmentManager().getFragments().get(0);
            assertEquals(brand[1] + "(Incl. All Taxes) Per Jar", regular.item1text2.getText().toString());
        }
    }

    @Test
    public void contactLinkOpensContactWithNumbersThatDial() {
        // frgToLoad 2 opens the contact fragment directly, with no sign-in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home.class).putExtra("frgToLoad", 2);
        Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ContactFragment contact = (ContactFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
        assertEquals("+919800000001", contact.contactNumber.getText().toString());

        contact.callFoodGroceryLayout.performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The food and grocery line dials the second number through ACTION_DIAL.
        assertEquals("tel:+919800000002", dial.getData().toString());
    }

    @Test
    public void addressWithEmptyFieldIsRefusedAndFullOneIsSavedAsDefault() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).edit().putString("mobNo", MOB).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.53);
        here.setLongitude(73.85);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        AddDeliveryLocation screen = Robolectric.buildActivity(AddDeliveryLocation.class).setup().get();
        // Waits until the screen has taken the location and enabled its add button.
        idleUntil(() -> screen.currentLocation != null && screen.addButton.isEnabled());
        // The address lookup is started as a service that is not run here. The test answers
        // through the screen's receiver.
        Intent lookup = shadowOf(app).getNextStartedService();
        assertEquals("in.dalvotec.www.dalvotec.Services.FetchAddressIntentServices", lookup.getComponent().getClassName());

        // The geocoder service's answer for the map centre.
        Bundle found = new Bundle();
        // The three keys carry the address line, the city and the pincode.
        found.putString(Constants.RESULT_DATA_KEY, "Shivaji Nagar, Pune");
        found.putString(Constants.RESULT_DATA_KEY2, "Pune");
        found.putString(Constants.RESULT_DATA_KEY3, "411005");
        screen.resultReceiver.send(Constants.SUCCESS_RESULT, found);
        ShadowLooper.idleMainLooper();
        assertEquals("411005", screen.pincodeView.getText().toString());

        screen.addButton.performClick();
        ((EditText) screen.emailView).setText("asha@mail.example");
        // With the address line empty, saving sets an error and starts nothing.
        screen.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please input complete address", screen.properAddressView.getError().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((EditText) screen.properAddressView).setText("Flat 3, Lotus Court");
        screen.saveButton.performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        SavedAddressesActivity saved = Robolectric.buildActivity(SavedAddressesActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // The new address follows the existing one. It joins the typed line and the geocoded line
        // with a comma and no space.
        assertEquals(List.of("FC Road, Pune", "Flat 3, Lotus Court,Shivaji Nagar, Pune"), texts(saved.recyclerView, R.id.address));
        // Only the new address shows the Default marker: it was saved as default and the old one
        // lost its marker.
        assertEquals(View.GONE, saved.recyclerView.getChildAt(0).findViewById(R.id.Default).getVisibility());
        assertEquals(View.VISIBLE, saved.recyclerView.getChildAt(1).findViewById(R.id.Default).getVisibility());
    }
}
