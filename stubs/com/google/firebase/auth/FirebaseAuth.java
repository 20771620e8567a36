// Stand-in for Firebase Auth: the sign-in service of this process. Signs in only with a phone
// credential whose code is the one PhoneAuthProvider sent for that verification, keeps the current
// user until signOut.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Only phone credentials sign in here, while the real FirebaseAuth also accepts the other
        // providers enabled for the project.
        if (!(credential instanceof PhoneAuthCredential)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_OPERATION_NOT_ALLOWED", "Only phone sign-in is enabled."));
        }
        PhoneAuthCredential phone = (PhoneAuthCredential) credential;
        String number = PhoneAuthProvider.checkCode(phone.verificationId, phone.smsCode);
        if (number == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid. "
                            + "Please resend the verification code sms and be sure to use the verification code provided by the user."));
        }
        // The uid here comes from the phone number alone, not from the service as in the real SDK.
        final FirebaseUser user = new FirebaseUser(
                UUID.nameUUIDFromBytes(number.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""), number);
        synchronized (this) {
            currentUser = user;
        }
        return Tasks.forResult(() -> user);
    }
}
