/*
 * Uses a reCAPTCHA token to finish an email-link flow. With reauthenticate set it submits a
 * ReauthWithEmailLinkOperation for the stored user; otherwise it submits a
 * SignInWithEmailLinkOperation. Each operation carries the stored credential and the token, and
 * the method returns the task from the auth client's execute.
 */
package auth.phone;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import app.internal.api.Checks;

import appcore.CoreApp;
import authapi.AuthApiClient;
import authapi.AuthOperation;
import authapi.ReauthWithEmailLinkOperation;
import authapi.SignInWithEmailLinkOperation;
import authcore.RecaptchaCallback;

public final class RecaptchaTokenCallback extends RecaptchaCallback {
  public final FirebaseAuth auth;
  public final boolean reauthenticate;
  public final AuthUser user;
  public final SmsCredential credential;

  public RecaptchaTokenCallback(FirebaseAuth firebaseAuth, boolean reauthenticate, AuthUser user, SmsCredential credential) {
    this.auth = firebaseAuth;
    this.reauthenticate = reauthenticate;
    this.user = user;
    this.credential = credential;
  }

  @Override
  public final Task onRecaptchaToken(String token) {
    // An empty or null token only changes the log message, and the flow continues with it.
    Log.i("FirebaseAuth", TextUtils.isEmpty(token) ? "Email link login/reauth with empty reCAPTCHA token" : "Got reCAPTCHA token for login/reauth with email link");
    if (this.reauthenticate) {
      AuthApiClient client = this.auth.e;
      CoreApp app = this.auth.a;
      AuthUser user = this.user;
      // Reauthentication needs an existing user, so a null user is rejected before the operation
      // is built.
      Checks.requireNonNull(user);
      EmailLinkReauthCallback callback = new EmailLinkReauthCallback(this.auth);
      AuthOperation operation = new ReauthWithEmailLinkOperation(this.credential, token);
      operation.setApp(app);
      operation.user = user;
      operation.resultCallback = callback;
      // One EmailLinkReauthCallback serves as both the result and the failure callback, while the
      // sign-in branch below sets only a result callback.
      operation.failureCallback = callback;
      return client.execute(operation);
    }
    AuthApiClient client = this.auth.e;
    CoreApp app = this.auth.a;
    EmailLinkSignInCallback callback = new EmailLinkSignInCallback(this.auth);
    AuthOperation operation = new SignInWithEmailLinkOperation(this.credential, token);
    operation.setApp(app);
    operation.resultCallback = callback;
    return client.execute(operation);
  }
}
