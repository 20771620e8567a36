/*
 * Receiver interface for a result Bundle, plus cancel, finish, back-press, dismiss and
 * text-message events.
 */
package app.paytm.webflow;

import android.os.Bundle;

public interface PaymentCallback {

    void onResult(Bundle result);

    void onCancel();

    void onFinish();

    void onBackPressed();

    void onDismiss();

    void onMessage(String message);
}
