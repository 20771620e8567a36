package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The login lookup through Volley to the back-end stand-in, and a closed server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @Before
    public void setUp() {
        BackendServer.ensureStarted();
    }

    @After
    public void tearDown() {
        BackendServer.ensureStarted();
    }

    private CustomerLoginActivity submit(String number) {
        CustomerLoginActivity login = Robolectric.buildActivity(CustomerLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.nameText)).setText("Asha");
        ((EditText) login.findViewById(R.id.mobNumberText)).setText(number);
        login.findViewById(R.id.getOtp).performClick();
        return login;
    }

    /** Idles the main looper until the condition holds (the answer arrives on Volley's threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void knownNumberOpensCustomerDetails() throws Exception {
        CustomerLoginActivity login = submit("9876543210");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CustomerDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("1", login.getSharedPreferences("show", Context.MODE_PRIVATE).getString("id", ""));
    }

    @Test
    public void unknownNumberOpensCustomerRegister() throws Exception {
        CustomerLoginActivity login = submit("9000011111");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(CustomerRegister.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("9000011111", login.getSharedPreferences("show", Context.MODE_PRIVATE).getString("value", ""));
    }

    @Test
    public void closedServerShowsConnectionTimeOut() throws Exception {
        BackendServer.stop();
        CustomerLoginActivity login = submit("9876543210");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Connection time out", ShadowToast.getTextOfLatestToast());
    }
}
