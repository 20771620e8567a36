/*
 * Process-wide static flags; isReady is guarded by lock, refCount has no guard annotation.
 */
package app.internal.api;

import javax.annotation.concurrent.GuardedBy;

public final class SharedState {

    public static final Object lock = new Object();
    @GuardedBy("lock")
    public static boolean isReady;
    public static int refCount;
}
