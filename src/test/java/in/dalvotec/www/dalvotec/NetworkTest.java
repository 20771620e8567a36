/*
 * Robolectric tests press Get OTP on CustomerLoginActivity and open RestaurantRatings against the
 * back end that AppHost.start brings up. Each test then waits with AppHost.await for the activity
 * start or toast that the network answer produces. The login tests check which screen a number
 * opens and what it leaves in the "show" preferences. The closed-server tests stop BackendServer
 * first and check the error path. tearDown calls BackendServer.ensureStarted, so a test that
 * stopped the server does not leave the next test without one.
 */
package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import in.dalvotec.www.dalvotec.Restaurant.RestaurantRatings;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login lookup through Volley to the back-end stand-in, and a closed server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @Before
    public void setUp() {
        AppHost.start();
    }

    @After
    public void tearDown() {
        BackendServer.ensureStarted();
    }

    /**
     * Builds a fresh login screen, fills in a name and the given number, and clicks Get OTP. The
     * click only starts the lookup, so callers must await its outcome before asserting.
     */
    private CustomerLoginActivity submit(String number) {
        CustomerLoginActivity login = Robolectric.buildActivity(CustomerLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.nameText)).setText("Asha");
        ((EditText) login.findViewById(R.id.mobNumberText)).setText(number);
        login.findViewById(R.id.getOtp).performClick();
        return login;
    }


    @Test
    public void knownNumberOpensCustomerDetails() throws Exception {
        CustomerLoginActivity login = submit("9876543210");
        // The answer arrives asynchronously, so the test polls until an activity start is
        // recorded. Peeking leaves that start queued for the get on the next line.
        AppHost.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CustomerDetails.class.getName(), next.getComponent().getClassName());
        // A known number leaves its customer id under "id" in the "show" preferences, "1" for this
        // number.
        assertEquals("1", login.getSharedPreferences("show", Context.MODE_PRIVATE).getString("id", ""));
    }

    @Test
    public void unknownNumberOpensCustomerRegister() throws Exception {
        CustomerLoginActivity login = submit("9000011111");
        AppHost.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(CustomerRegister.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // An unknown number is kept under "value" instead, as typed and without the +91 prefix.
        assertEquals("9000011111", login.getSharedPreferences("show", Context.MODE_PRIVATE).getString("value", ""));
    }

    @Test
    public void closedServerShowsConnectionTimeOut() throws Exception {
        // Stopping the server before the click makes the lookup fail. tearDown starts the server
        // again.
        BackendServer.stop();
        CustomerLoginActivity login = submit("9876543210");
        AppHost.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Connection time out", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedServerClosesTheRatingsLoadingDialog() throws Exception {
        BackendServer.stop();
        Intent intent = new Intent().putExtra("res_id", "1");
        RestaurantRatings ratings = Robolectric.buildActivity(RestaurantRatings.class, intent).setup().get();
        // RestaurantRatings starts its request during setup with res_id "1". Waiting for the
        // Server Error toast makes sure the error path has run before the dialog is checked.
        AppHost.await(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, ratings.loadingDialog.isShowing());
    }
}
