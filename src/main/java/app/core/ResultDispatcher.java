package app.core;

import android.os.Handler;
import android.os.Looper;

import database.sync.RunnableExecutor;

/**
 * Runs each task on the Android main thread, after the work already queued there.
 */
public final class ResultDispatcher implements RunnableExecutor {
    public final Handler handler;

    /**
     * The mode is kept for callers that pass one; every mode posts to the main looper.
     */
    public ResultDispatcher(int mode) {
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
