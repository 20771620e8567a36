/*
 * Task that tells one CacheListener its listener was cancelled; CancelDispatcher queues it, and
 * the DatabaseError argument is not kept.
 */
package database.sync;

import com.google.firebase.database.DatabaseError;

public final class CancelRunnable implements Runnable {
    public final CacheListener listener;

    public final void run() {
        this.listener.onListenerCancelled();
    }

    public CancelRunnable(CacheListener cacheListener, DatabaseError databaseError) {
        this.listener = cacheListener;
    }
}
