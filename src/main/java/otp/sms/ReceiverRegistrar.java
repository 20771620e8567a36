/*
 * Keeps one SmsReceiver registered on the application context while keepRegistered is set or at
 * least one listener exists, and unregisters it when neither holds. Each broadcast the receiver
 * gets is passed to the subclass's onSmsReceived. Callers change the flag or the listener set,
 * then call updateRegistration to apply it. notifyListeners calls onStateUpdate on every listener.
 */
package otp.sms;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.cynenex.SmsCallback;

import java.util.HashSet;

public abstract class ReceiverRegistrar {
    /**
     * Every element must be a StateListener, because notifyListeners casts each one and any other
     * type throws ClassCastException there.
     */
    public final HashSet<Object> listeners = new HashSet<>();
    public SmsReceiver receiver = null;
    /**
     * Changing this flag does nothing until updateRegistration runs.
     */
    public volatile boolean keepRegistered = false;
    public final SmsCallback callback;
    public final IntentFilter intentFilter;
    public final Context context;

    public ReceiverRegistrar(SmsCallback sender, IntentFilter intentFilter, Context context) {
        this.callback = sender;
        this.intentFilter = intentFilter;
        Context applicationContext = context.getApplicationContext();
        // The application context is used when it exists, so the registration is not tied to the
        // component that was passed in. The given context is used only when getApplicationContext
        // returns null.
        this.context = applicationContext != null ? applicationContext : context;
    }

    public abstract void onSmsReceived(Context context, Intent intent);

    // Registers the receiver while it is needed and unregisters it once nothing needs it.
    public final void updateRegistration() {
        // The null check stops a second receiver from being registered while one is already
        // active.
        if ((this.keepRegistered || !this.listeners.isEmpty()) && this.receiver == null) {
            SmsReceiver smsReceiver = this.receiver = new SmsReceiver(this);
            this.context.registerReceiver(smsReceiver, this.intentFilter);
        }
        if (!this.keepRegistered && this.listeners.isEmpty()) {
            SmsReceiver smsReceiver = this.receiver;
            if (smsReceiver != null) {
                this.context.unregisterReceiver(smsReceiver);
                this.receiver = null;
            }
        }
    }

    public final synchronized void notifyListeners(Object state) {
        // A copy is iterated, so a listener that adds or removes listeners during onStateUpdate
        // does not cause a ConcurrentModificationException.
        for (Object listener : new HashSet<>(this.listeners)) {
            ((StateListener) listener).onStateUpdate();
        }
    }
}
