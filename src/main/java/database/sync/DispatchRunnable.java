/*
 * Task that hands a ChangeEntry's snapshot and location to a listener's onValueAdded; the
 * constructor accepts only a CacheListenerAdapter, stored as a CacheListener.
 */
package database.sync;

public final class DispatchRunnable implements Runnable {
    public final QueryRepository.ChangeEntry change;
    public final CacheListener listener;

    public DispatchRunnable(CacheListenerAdapter cacheListener, QueryRepository.ChangeEntry changeEntry) {
        this.listener = cacheListener;
        this.change = changeEntry;
    }

    public final void run() {
        this.listener.onValueAdded(this.change.snapshot, this.change.location);
    }
}
