/*
 * Task that calls onReady on one listener; its constructor takes only a CacheListenerAdapter.
 */
package database.sync;

public final class ReadyRunnable implements Runnable {
    public final CacheListener listener;

    public ReadyRunnable(CacheListenerAdapter cacheListener) {
        this.listener = cacheListener;
    }

    public final void run() {
        this.listener.onReady();
    }
}
