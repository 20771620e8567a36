/*
 * Runs when the app verification task finishes, then starts phone number verification. A
 * successful task supplies an app identifier and token. An AppVerificationException is handed to
 * FirebaseAuth.j and processing stops there. Any other failure is logged, and verification
 * proceeds with both values null. The request's callbacks, activity, executor, timeout and phone
 * number are then packed into a PhoneVerificationOperation that the auth client executes.
 */
package auth.phone;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import app.internal.api.Checks;

import appcore.CoreApp;
import authapi.AuthApiClient;
import authapi.AuthOperation;
import authapi.PhoneVerificationOperation;
import authapi.PhoneVerificationRequest;
import authcore.AppVerificationResult;

import java.util.concurrent.Executor;

public final class PhoneVerificationListener implements OnCompleteListener {
  public final FirebaseAuth auth;
  public final CouponResponseListener request;
  public final String key;

  public PhoneVerificationListener(FirebaseAuth firebaseAuth, CouponResponseListener request, String key) {
    this.auth = firebaseAuth;
    this.request = request;
    this.key = key;
  }

  @Override
  public final void onComplete(Task task) {
    String appIdentifier = null;
    String appToken = null;
    if (task.isSuccessful()) {
      appIdentifier = ((AppVerificationResult) task.getResult()).identifier;
      appToken = ((AppVerificationResult) task.getResult()).token;
    } else if (task.getException() instanceof AppVerificationException) {
      FirebaseAuth.j((AppVerificationException) task.getException(), this.request, this.key);
      return;
    } else {
      // With no exception the message is empty and only the prefix is logged. A null message from
      // an exception becomes the text null through String.valueOf.
      String message = String.valueOf(task.getException() != null ? task.getException().getMessage() : "");
      Log.e("FirebaseAuth", message.length() != 0 ? "Error while validating application identity: ".concat(message) : new String("Error while validating application identity: "));
      Log.e("FirebaseAuth", "Proceeding without any application identifier.");
    }
    FirebaseAuth firebaseAuth = this.auth;
    CouponResponseListener request = this.request;
    PhoneAuthCallbacks phoneAuthCallbacks = request.callbacks;
    Activity activity = request.activity;
    Executor executor = request.executor;
    long timeoutSeconds = request.timeoutSeconds;
    // The timeout must lie between 0 and 120 seconds inclusive: 120 passes, while 121 or -1 throws
    // before any request is built.
    if (timeoutSeconds < 0L || timeoutSeconds > 120L) {
      throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
    }
    boolean fallbackDisabled = request.fallbackDisabled;
    String phoneNumber = request.phoneNumber;
    Checks.checkNotNull(phoneNumber);
    PhoneVerificationRequest verificationRequest = new PhoneVerificationRequest(phoneNumber, timeoutSeconds, false, firebaseAuth.j, appIdentifier, appToken, firebaseAuth.i());
    // No app identifier: wrap the callbacks unless the fallback is disabled.
    if (TextUtils.isEmpty(appIdentifier) && !fallbackDisabled) {
      phoneAuthCallbacks = new FallbackPhoneAuthCallbacks(firebaseAuth, request, phoneAuthCallbacks);
    }
    AuthApiClient client = firebaseAuth.e;
    CoreApp app = firebaseAuth.a;
    AuthOperation operation = new PhoneVerificationOperation(verificationRequest);
    operation.setApp(app);
    // Callbacks, activity, phone number and executor are set on the operation before
    // client.execute submits it, and the callbacks may be the fallback wrapper chosen above.
    operation.setVerificationCallbacks(activity, phoneAuthCallbacks, verificationRequest.phoneNumber, executor);
    client.execute(operation);
  }
}
