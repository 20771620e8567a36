package database.sync;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs GeoFire's callbacks one after another on a thread of its own, for hosts without an Android
 * main looper.
 */
public final class InlineRunner implements RunnableExecutor {
    public final ExecutorService executor;

    public InlineRunner(int mode) {
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
