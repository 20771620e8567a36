/*
 * Task that passes a ChangeEntry's snapshot to a listener's onDataChanged; ValueChangeListener
 * queues one per listener when an entry leaves the active ranges.
 */
package database.sync;

public final class NotifyRunnable implements Runnable {
    public final QueryRepository.ChangeEntry change;
    public final CacheListener listener;

    public NotifyRunnable(CacheListener cacheListener, QueryRepository.ChangeEntry changeEntry) {
        this.listener = cacheListener;
        this.change = changeEntry;
    }

    public final void run() {
        this.listener.onDataChanged(this.change.snapshot);
    }
}
