/*
 * Robolectric tests that walk the emergency-services screens using an in-memory database seed and
 * a user held in the "userInfoMobNo" preferences. setUp clears the seed, starts AppHost, stores
 * the user's number and name, and seeds one default address under that number. Each test builds
 * the next activity by hand from the intent the previous screen started. Where data arrives on
 * other threads, a test waits with AppHost.await before asserting on views.
 */
package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseSeed;

import in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage.BloodDonationHome;
import in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage.DonorFormPage;
import in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage.FindDonor;
import in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage.FormSubmissionSuccess;
import in.dalvotec.www.dalvotec.EmergencyServices.BloodDonationHomePage.SearchedDoner;
import in.dalvotec.www.dalvotec.EmergencyServices.EmergencyServices;
import in.dalvotec.www.dalvotec.EmergencyServices.O2.O2CylinderStores;


import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EmergencyTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared on every setUp so that entries written by an earlier test, such as a registered
        // donor, are gone.
        DatabaseSeed.clear();
        AppHost.start();
        app.getSharedPreferences("userInfoMobNo", 0).edit().putString("mobNo", "+919811122233").putString("name", "Meera Das").commit();
        // The address node is keyed by the same number that is stored in preferences, and its
        // entry marked "default" is the one the donor form is expected to prefill.
        DatabaseSeed.loadJson("{\"Address\":{\"+919811122233\":{\"1\":{\"default\":\"default\",\"address\":\"5 Tea Garden Road\","
                + "\"email\":\"meera@example.com\",\"latitude\":\"26.14\",\"longitude\":\"91.73\",\"zipcode\":\"768028\"}}}}");
    }


    /**
     * Takes the next started intent and fails unless it targets expected. getNextStartedActivity
     * removes the intent, so two calls check two different starts.
     */
    private Intent next(android.app.Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void registeredDonorIsFoundByTheirBloodGroup() throws Exception {
        EmergencyServices services = Robolectric.buildActivity(EmergencyServices.class).setup().get();
        // Runs callbacks posted to the main looper during setup before the button is clicked.
        ShadowLooper.idleMainLooper();
        services.bloodBankBooking.performClick();
        BloodDonationHome home = Robolectric.buildActivity(BloodDonationHome.class, next(services, BloodDonationHome.class)).setup().get();

        home.donor.performClick();
        DonorFormPage form = Robolectric.buildActivity(DonorFormPage.class, next(home, DonorFormPage.class)).setup().get();
        // Waits for the form's content to become visible before the prefilled address is read.
        AppHost.await(() -> form.scrollView.getVisibility() == View.VISIBLE);
        assertEquals("5 Tea Garden Road", form.address.getText().toString());
        form.city.setText("Guwahati");
        // Picks B- as the donor's group, the same group searched for below.
        form.bMinusLayout.performClick();
        form.submit.performClick();
        // Submitting is asynchronous, so this waits until a start is queued. peek leaves the
        // intent in place for next to check.
        AppHost.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        next(form, FormSubmissionSuccess.class);

        // home is still the same activity, so its next started intent is the FindDonor launch.
        home.search.performClick();
        FindDonor find = Robolectric.buildActivity(FindDonor.class, next(home, FindDonor.class)).setup().get();
        AppHost.await(() -> find.cityAdapter != null && find.contentLayout.getVisibility() == View.VISIBLE);
        find.bMinusLayout.performClick();
        // Selects the city the donor just registered with.
        find.citySpinner.setSelection(Arrays.asList(find.cityOptions).indexOf("Guwahati"));
        find.submitCard.performClick();
        Intent search = next(find, SearchedDoner.class);
        assertEquals("B-", search.getStringExtra("blood_group"));

        SearchedDoner found = Robolectric.buildActivity(SearchedDoner.class, search).setup().get();
        AppHost.await(() -> found.donorList.getAdapter() != null);
        RecyclerView list = found.donorList;
        // Exactly one match is expected: the donor registered above.
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView creates view holders only after measure and layout. Without them,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Meera Das", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The call button starts a dial intent for the number stored in setUp.
        row.findViewById(R.id.call).performClick();
        assertEquals("tel:+919811122233", shadowOf(found).getNextStartedActivity().getData().toString());
    }

    @Test
    public void screensOpenAlsoForAUserWithoutADefaultAddress() throws Exception {
        // Switches to a number with no seeded address. The name from setUp stays.
        app.getSharedPreferences("userInfoMobNo", 0).edit().putString("mobNo", "+919800000001").commit();
        EmergencyServices services = Robolectric.buildActivity(EmergencyServices.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, services.mainContainer.getVisibility());
        // Without a default address the O2 entry stays hidden, but the screen itself still shows.
        assertEquals(View.GONE, services.o2CylinderBooking.getVisibility());
        FindDonor find = Robolectric.buildActivity(FindDonor.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The donor search shows its content without an address.
        assertEquals(View.VISIBLE, find.contentLayout.getVisibility());
    }

    @Test
    public void donorFormRefusesAnEmptyField() throws Exception {
        // Built with no intent, as when the form is opened directly.
        DonorFormPage form = Robolectric.buildActivity(DonorFormPage.class).setup().get();
        ShadowLooper.idleMainLooper();
        form.name.setText("");
        form.submit.performClick();
        // An empty name sets this error on the field, and no screen is started.
        assertEquals("Please provide complete name", form.name.getError().toString());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void o2StoresListFillsFromTheData() throws Exception {
        EmergencyServices services = Robolectric.buildActivity(EmergencyServices.class).setup().get();
        ShadowLooper.idleMainLooper();
        // With the seeded address the O2 entry is shown, unlike in the no-address test.
        assertEquals(View.VISIBLE, services.o2CylinderBooking.getVisibility());
        services.o2CylinderBooking.performClick();
        O2CylinderStores stores = Robolectric.buildActivity(O2CylinderStores.class, next(services, O2CylinderStores.class)).setup().get();
        AppHost.await(() -> stores.recyclerView.getAdapter() != null);
        RecyclerView list = stores.recyclerView;
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("City O2 Supplies", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The row shows both the store's name and its cylinder count as text.
        assertEquals("14", ((TextView) row.findViewById(R.id.no_of_cylinders)).getText().toString());
    }
}
