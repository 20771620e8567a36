/*
 * Robolectric tests follow a new customer from the login lookup through CustomerRegister to the
 * OTP screen and on to Home, reading each sent code from SmsOutbox. They also check the ReferEarn,
 * MyCard and Choice screens against the back end and the seeded database. setUp starts the back
 * end and signs out of FirebaseAuth, so no signed-in user is left over from an earlier test.
 * registerAndOpenOtp is the shared path for every OTP test, and type fills the six code boxes.
 */
package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseSeed;
import com.google.firebase.auth.SmsOutbox;

import backend.BackendServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Ten digits with no country code. The screens store and send it with +91 in front, as the
     * assertions show.
     */
    private static final String NUMBER = "9876501234";

    @Before
    public void setUp() {
        AppHost.start();
        FirebaseAuth.getInstance().signOut();
    }


    /** A new number goes through the login lookup to CustomerRegister, which opens the OTP screen. */
    private OtpVerification registerAndOpenOtp() throws InterruptedException {
        CustomerLoginActivity login = Robolectric.buildActivity(CustomerLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.nameText)).setText("Asha");
        ((EditText) login.findViewById(R.id.mobNumberText)).setText(NUMBER);
        login.findViewById(R.id.getOtp).performClick();
        // The login lookup answers asynchronously, so the test waits for the start of
        // CustomerRegister.
        AppHost.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent registerIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(CustomerRegister.class.getName(), registerIntent.getComponent().getClassName());

        CustomerRegister register = Robolectric.buildActivity(CustomerRegister.class, registerIntent).setup().get();
        ((EditText) register.findViewById(R.id.registerName)).setText("Asha");
        register.findViewById(R.id.registerButton).performClick();
        // The register click starts OtpVerification at once, so no await is needed here.
        Intent otpIntent = shadowOf(register).getNextStartedActivity();
        assertEquals(OtpVerification.class.getName(), otpIntent.getComponent().getClassName());
        OtpVerification otp = Robolectric.buildActivity(OtpVerification.class, otpIntent).setup().get();
        // Runs the work posted while the OTP screen was set up, so that SmsOutbox holds a code for
        // the number before any test reads it.
        ShadowLooper.idleMainLooper();
        return otp;
    }

    /**
     * Puts one character of the code into each of the six boxes. The code must have at least 6
     * characters, or charAt throws.
     */
    private void type(OtpVerification otp, String code) {
        for (int i = 0; i < 6; i++) {
            otp.otpBoxes[i].setText(String.valueOf(code.charAt(i)));
        }
    }

    @Test
    public void newNumberGoesFromLoginThroughRegisterAndOtpToHome() throws Exception {
        OtpVerification otp = registerAndOpenOtp();
        assertEquals(" OTP sent to +91" + NUMBER, ((android.widget.TextView) otp.findViewById(R.id.otpsendto)).getText().toString());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("+91" + NUMBER, app.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", ""));
        assertEquals("Asha", app.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("name", ""));

        // The code that was sent to +91 plus NUMBER is typed in, then sign-in is pressed and the
        // looper idled, so the result is ready for the assertions.
        type(otp, SmsOutbox.lastCode("+91" + NUMBER));
        otp.signInButton.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Home.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("+91" + NUMBER, FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        OtpVerification otp = registerAndOpenOtp();
        String code = SmsOutbox.lastCode("+91" + NUMBER);
        // Picks a six-digit code that surely differs from the sent one: "111111" if the sent code
        // is "000000", otherwise "000000".
        type(otp, code.equals("000000") ? "111111" : "000000");
        otp.signInButton.performClick();
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(otp).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // A wrong code leaves no user signed in and shows a toast that starts with "Error code: ".
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("Error code: "));
    }

    @Test
    public void resendAfterCountdownSendsACodeThatSignsIn() throws Exception {
        OtpVerification otp = registerAndOpenOtp();
        // The resend button is disabled while the countdown runs after the first send.
        assertEquals(false, otp.resendButton.isEnabled());
        // Moves the main looper clock forward 61 seconds, long enough for the countdown to end and
        // the button to read RESEND.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("RESEND", otp.resendButton.getText().toString());

        otp.resendButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Verification code sent", ShadowToast.getTextOfLatestToast());
        // Types the newest code from SmsOutbox, the one the resend produced, so this test fails if
        // the resend sent no new code.
        type(otp, SmsOutbox.lastCode("+91" + NUMBER));
        otp.signInButton.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Home.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyCodeIsRefused() throws Exception {
        OtpVerification otp = registerAndOpenOtp();
        type(otp, "123456");
        // Every box is filled and then emptied, so all six are blank when sign-in is pressed.
        for (int i = 5; i >= 0; i--) {
            otp.otpBoxes[i].setText("");
        }
        otp.signInButton.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Verification Code is wrong, try again", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void referralScreenShowsTheCodeForAFriendTheBackEndHoldsAsNew() throws Exception {
        // ReferEarn reads the user's number and name from these preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).edit()
                .putString("mobNo", "+919876543210").putString("name", "Asha Rao").commit();
        ReferEarn refer = Robolectric.buildActivity(ReferEarn.class).setup().get();
        // The content only becomes visible once the screen's first load is done.
        AppHost.await(() -> refer.nestedScrollView.getVisibility() == View.VISIBLE);

        refer.mobileInput.setText("9123456780");
        refer.generateButton.performClick();
        // Waits until the placeholder of ten x's is replaced by the code for the friend's number.
        AppHost.await(() -> !refer.codeText.getText().toString().equals("xxxxxxxxxx"));
        assertEquals("4321056780", refer.codeText.getText().toString());
    }

    @Test
    public void myCardShowsTheMonthsBalanceFromTheBackEnd() throws Exception {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        List<Map<String, Object>> entries = BackendServer.ensureStarted().store.get("card_entries");
        // Two rows for this customer in the current month. Sold sums to 3 + 1 = 4 and empty to 1 +
        // 1 = 2, and the balance shown is 2.
        entries.add(new HashMap<>(Map.of("mobile", "9000022222", "month", month, "date", "02", "sold", "3", "empty", "1", "balance", "2", "url", "")));
        entries.add(new HashMap<>(Map.of("mobile", "9000022222", "month", month, "date", "09", "sold", "1", "empty", "1", "balance", "0", "url", "")));
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).edit()
                .putString("mobNo", "+919000022222").commit();
        MyCard card = Robolectric.buildActivity(MyCard.class).setup().get();
        AppHost.await(() -> card.progressBar.getVisibility() == View.GONE);
        assertEquals("4", card.soldText.getText().toString());
        assertEquals("2", card.emptyText.getText().toString());
        assertEquals("2", card.balanceText.getText().toString());

        // another month of this year, picked in the month dialog, shows only its own rows and totals
        Calendar now = Calendar.getInstance();
        // Picks another month of the same year: February (index 1) if it is January now, otherwise
        // January (index 0). For example, in June other is 0 and otherMonth is the year followed
        // by "-01".
        int other = now.get(Calendar.MONTH) == 0 ? 1 : 0;
        String otherMonth = String.format("%d-%02d", now.get(Calendar.YEAR), other + 1);
        // This row is added after the first load, so only the reload for the picked month can show
        // it.
        entries.add(new HashMap<>(Map.of("mobile", "9000022222", "month", otherMonth, "date", "05", "sold", "5", "empty", "0", "balance", "5", "url", "")));
        card.calendarText.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects the list item at the chosen month's index, which is also its id, before
        // confirming with the positive button.
        picker.getListView().performItemClick(null, other, other);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AppHost.await(() -> card.progressBar.getVisibility() == View.GONE);
        assertEquals(otherMonth, card.calendarText.getText().toString());
        // Only the single row for otherMonth is listed, and its values become the totals shown: 5,
        // 0 and 5.
        assertEquals(1, card.adapter.getItemCount());
        assertEquals("5", card.soldText.getText().toString());
        assertEquals("0", card.emptyText.getText().toString());
        assertEquals("5", card.balanceText.getText().toString());
    }

    @Test
    public void choiceShowsRegularAndOccasionalOrderTabsForTheChosenBrand() throws Exception {
        // The brand gets both an occasional and a regular price list.
        DatabaseSeed.loadJson("{\"Brand\":{\"Aqua Pure\":{"
                + "\"Price Occasional Order\":{\"250 ml\":\"100\",\"500 ml\":\"120\",\"1 litre\":\"150\",\"normal jar\":\"40\",\"cool jar\":\"60\"},"
                + "\"Price Regular Order\":{\"normal jar\":\"35\",\"cool jar\":\"55\",\"dispenser\":\"300\","
                + "\"normal jar security\":\"150\",\"cool jar security\":\"200\",\"delivery charges\":\"10\"}}}}");
        RuntimeEnvironment.getApplication().getSharedPreferences("order_data", Context.MODE_PRIVATE).edit()
                .putString("brand_name", "Aqua Pure").commit();
        Choice choice = Robolectric.buildActivity(Choice.class).setup().get();
        // The view pager's adapter is set only after the brand's prices have loaded, so the tabs
        // can be checked once it exists.
        AppHost.await(() -> choice.viewPager.getAdapter() != null);

        TabLayout tabs = choice.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("REGULAR ORDER", tabs.getTabAt(0).getText().toString());
        assertEquals("OCCASIONAL ORDER", tabs.getTabAt(1).getText().toString());
        // The loader is hidden once the tabs are built.
        assertEquals(View.GONE, choice.loader.getVisibility());
    }
}
