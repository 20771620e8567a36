/*
 * Holds one executor service for callers and declares an empty interface that NativeCheckoutTask
 * uses as the type of its activity.
 */
package app.checkout2;

import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    public interface CheckoutActivityListener {}
    public final ExecutorService executor;
    public ExecutorHolder(ExecutorService executor) { this.executor = executor; }
}
