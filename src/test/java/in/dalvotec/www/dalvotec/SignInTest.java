package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.SmsOutbox;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String NUMBER = "9876501234";

    @Before
    public void setUp() {
        FirebaseAuth.getInstance().signOut();
    }

    /** Register a new number as the login screen leaves it, then open the OTP screen it starts. */
    private OtpVerification registerAndOpenOtp() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("show", Context.MODE_PRIVATE).edit().putString("value", NUMBER).commit();
        CustomerRegister register = Robolectric.buildActivity(CustomerRegister.class).setup().get();
        ((EditText) register.findViewById(R.id.registerName)).setText("Asha");
        register.findViewById(R.id.registerButton).performClick();
        Intent otpIntent = shadowOf(register).getNextStartedActivity();
        assertEquals(OtpVerification.class.getName(), otpIntent.getComponent().getClassName());
        OtpVerification otp = Robolectric.buildActivity(OtpVerification.class, otpIntent).setup().get();
        ShadowLooper.idleMainLooper();
        return otp;
    }

    private void type(OtpVerification otp, String code) {
        for (int i = 0; i < 6; i++) {
            otp.otpBoxes[i].setText(String.valueOf(code.charAt(i)));
        }
    }

    @Test
    public void newNumberRegistersVerifiesCodeAndOpensHome() {
        OtpVerification otp = registerAndOpenOtp();
        assertEquals(" OTP sent to +91" + NUMBER, ((android.widget.TextView) otp.findViewById(R.id.otpsendto)).getText().toString());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("+91" + NUMBER, app.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", ""));
        assertEquals("Asha", app.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("name", ""));

        type(otp, SmsOutbox.lastCode("+91" + NUMBER));
        otp.signInButton.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Home.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("+91" + NUMBER, FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
    }

    @Test
    public void wrongCodeIsRefused() {
        OtpVerification otp = registerAndOpenOtp();
        String code = SmsOutbox.lastCode("+91" + NUMBER);
        type(otp, code.equals("000000") ? "111111" : "000000");
        otp.signInButton.performClick();
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(otp).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("Error code: "));
    }

    @Test
    public void resendAfterCountdownSendsACodeThatSignsIn() {
        OtpVerification otp = registerAndOpenOtp();
        assertEquals(false, otp.resendButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("RESEND", otp.resendButton.getText().toString());

        otp.resendButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Verification code sent", ShadowToast.getTextOfLatestToast());
        type(otp, SmsOutbox.lastCode("+91" + NUMBER));
        otp.signInButton.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Home.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyCodeIsRefused() {
        OtpVerification otp = registerAndOpenOtp();
        type(otp, "123456");
        for (int i = 5; i >= 0; i--) {
            otp.otpBoxes[i].setText("");
        }
        otp.signInButton.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Verification Code is wrong, try again", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
