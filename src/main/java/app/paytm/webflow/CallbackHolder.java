/*
 * Lazily creates a single shared holder for a PaymentCallback; synchronization stops concurrent
 * first calls from creating two instances.
 */
package app.paytm.webflow;

public final class CallbackHolder {
    public static CallbackHolder instance;
    public PaymentCallback callback;

    public static synchronized CallbackHolder getInstance() {
        if (instance == null) {
            instance = new CallbackHolder();
        }
        return instance;
    }
}
