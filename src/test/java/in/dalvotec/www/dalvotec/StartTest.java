/*
 * Checks the app's opening flow under Robolectric: the splash screen's delayed hand-off to the
 * intro, its branch to the no-network screen, the intro's last page leading to login and being
 * skipped on a second start, and two refusals by the login form. Each test builds an activity
 * directly and reads the intents it starts through its shadow, without building the screens those
 * intents name.
 */
package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: splash, intro and the login form's checks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserGoesFromSplashToIntro() throws Exception {
        DalvoTec splash = Robolectric.buildActivity(DalvoTec.class).setup().get();
        // Setup starts nothing, which shows that the later hand-off comes from a delay and not
        // from onCreate.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // peekNextStartedActivity leaves the intent queued for the assertion below; after 60
        // rounds of 50 ms, three seconds in all, the loop gives up, and the null then makes the
        // assertion line throw.
        for (int i = 0; i < 60 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50); // the splash's own two-second timer
        }
        assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkOpensNoInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash opens the no-network screen during setup itself, so
        // no waiting is needed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DalvoTec splash = Robolectric.buildActivity(DalvoTec.class).setup().get();
        assertEquals(NoInternet.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void getStartedOpensLoginAndTheNextStartSkipsTheIntro() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Two taps move to the intro's last page, and idling the looper lets the get-started
        // button appear.
        intro.nextButton.performClick();
        intro.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(intro.getStartedButton.isShown());
        intro.getStartedButton.performClick();
        assertEquals(CustomerLoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        // The second intro is built in the same application after the first one's click, and it
        // redirects to login and finishes during its own setup.
        IntroActivity again = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(CustomerLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void loginRefusesAnEmptyNameAndAShortNumber() {
        CustomerLoginActivity login = Robolectric.buildActivity(CustomerLoginActivity.class).setup().get();
        // The number is valid here, so the only error the form can report is the missing name.
        login.mobileNumberInput.setText("9876543210");
        login.otpButton.performClick();
        assertEquals("Name is required", login.nameInput.getError().toString());

        login.nameInput.setText("Asha");
        // With a name now present, a five-digit number is refused on the number field, and the
        // refusal starts no screen.
        login.mobileNumberInput.setText("98765");
        login.otpButton.performClick();
        assertEquals("Enter a valid phone number", ((EditText) login.findViewById(R.id.mobNumberText)).getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
