/*
 * Base callback set for phone verification. Subclasses must handle completion and failure,
 * code-sent does nothing by default, and the auto-retrieval timeout only logs an info message
 * through the shared logger.
 */
package auth.phone;

import android.util.Log;

import appcore.CoreException;
import logging.Logger;

public abstract class PhoneAuthCallbacks {
  public static final Logger
      LOGGER = new Logger("PhoneAuthProvider");

  public abstract void onVerificationCompleted(PhoneAuthCredential credential);

  public abstract void onVerificationFailed(CoreException exception);

  public void onCodeSent(String verificationId, EmptyResult result) {
  }

  public void onCodeAutoRetrievalTimeOut(String verificationId) {
    Logger logger = LOGGER;
    Object[] args = new Object[0];
    Log.i(logger.tag, logger.format("Sms auto retrieval timed-out.", args));
  }
}
