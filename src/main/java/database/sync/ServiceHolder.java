/*
 * Implements several unrelated callback interfaces over one untyped target field, casting it to
 * whatever type each method needs. Which methods may be called therefore depends on what the
 * chosen constructor stored. execute needs an ExecutorService, the connection callbacks need a
 * CouponResponseListener, and setResult and getResult need a ResultHolder. shouldLog needs a
 * LoggingConfig, onSuccess a DismissOnClickListener, get a Provider and onEvent an
 * AnalyticsLogger. Calling a method against the wrong kind of target fails with
 * ClassCastException.
 */
package database.sync;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.session.ContextProvider;
import app.session.DismissOnClickListener;
import app.session.SessionStore;

import app.cynenex.Provider;

import app.analytics.AnalyticsLogger;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tasks.OtpResponseListener;

import app.concurrent.ExecutorHolder;

import app.scheduling.Scheduler;

import com.google.android.gms.common.ConnectionResult;

import app.client.ConnectionListener;
import app.client.CouponResponseListener;
import app.client.ResultHolder;

import app.crash.AnalyticsCallback;

import app.logging.LoggingConfig;

public final class ServiceHolder implements RunnableExecutor, ConnectionListener, OtpResponseListener, Provider, AnalyticsCallback, Scheduler {
    public Object target;

    public ServiceHolder(int i) {
        // Mode 10 reuses the shared executor, any other mode gets its own thread
        if (i != 10) {
            // Each such instance owns a worker thread, so tasks passed to execute run one at a
            // time in submission order.
            this.target = Executors.newSingleThreadExecutor();
        } else {
            this.target = ExecutorHolder.mainExecutor;
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ((CouponResponseListener) this.target).stateLock.lock();
        try {
            // The failure result is stored and the listener refreshed while its stateLock is held,
            // so other lock holders see the new result and the refresh together.
            CouponResponseListener couponResponseListener = (CouponResponseListener) this.target;
            couponResponseListener.connectionResult = connectionResult;
            CouponResponseListener.refresh(couponResponseListener);
        } finally {
            ((CouponResponseListener) this.target).stateLock.unlock();
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        ((CouponResponseListener) this.target).stateLock.lock();
        try {
            CouponResponseListener couponResponseListener = (CouponResponseListener) this.target;
            // A successful connection is recorded as RESULT_SUCCESS and then refreshed in the same
            // way as a failure.
            couponResponseListener.connectionResult = ConnectionResult.RESULT_SUCCESS;
            CouponResponseListener.refresh(couponResponseListener);
        } finally {
            ((CouponResponseListener) this.target).stateLock.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int i, boolean z) {
        ((CouponResponseListener) this.target).stateLock.lock();
        try {
            CouponResponseListener couponResponseListener = (CouponResponseListener) this.target;
            // The first suspension is forwarded, the second one is handled here
            if (couponResponseListener.suspended) {
                couponResponseListener.suspended = false;
                CouponResponseListener.handleSuspension((CouponResponseListener) this.target, i, z);
                return;
            }
            // Setting the flag here sends the next suspension into the branch above, which clears
            // it again, so the two handlers alternate.
            couponResponseListener.suspended = true;
            ((CouponResponseListener) this.target).dispatcher.notifySuspended(i);
        } finally {
            ((CouponResponseListener) this.target).stateLock.unlock();
        }
    }

    @Override
    public final synchronized void setResult(ResultHolder resultHolder) {
        ResultHolder resultHolder2 = (ResultHolder) this.target;
        // A new holder releases the old one, but passing the holder already stored does nothing,
        // so it is not released while still in use.
        if (resultHolder2 != resultHolder) {
            resultHolder2.release();
            this.target = resultHolder;
        }
    }

    public ServiceHolder(Object obj) {
        this.target = obj;
    }

    /**
     * clear has no effect on this holder.
     */
    @Override
    public final void clear() {
    }

    public final boolean shouldLog() {
        // True only when prefix is null or empty and the configured tag is loggable at DEBUG
        // level.
        return TextUtils.isEmpty(((LoggingConfig) this.target).prefix) && Log.isLoggable(((LoggingConfig) this.target).getSettings().getTag(), Log.DEBUG);
    }

    @Override
    public final void onSuccess(Object obj) {
        DismissOnClickListener dismissOnClickListener = (DismissOnClickListener) this.target;
        List list = (List) obj;
        int version = dismissOnClickListener.versionProvider.getVersion();
        // Delete files that are not in the kept list and belong to another version
        for (File file : dismissOnClickListener.listFiles()) {
            // With a current version of 3, a file that is not in the list and whose stored version
            // reads 2 is deleted, while a file reading 3 or named in the list is kept.
            if (!list.contains(file.getName()) && DismissOnClickListener.readVersion(file, true) != version) {
                DismissOnClickListener.deleteFile(file);
            }
        }
    }

    public ServiceHolder(LoggingConfig loggingConfig) {
        this.target = loggingConfig;
    }

    /**
     * The int is ignored; it only selects this overload.
     */
    public ServiceHolder(Object obj, int i) {
        this.target = obj;
    }

    public ServiceHolder() {
    }

    @Override
    public final Object get() {
        // Each call builds a fresh SessionStore from the target's current context instead of
        // caching one.
        Context context = ((ContextProvider) ((Provider) this.target)).getContext();
        return new SessionStore(context);
    }

    @Override
    public final synchronized ResultHolder getResult() {
        // Synchronized like setResult, so a read sees the holder most recently stored by it.
        return (ResultHolder) this.target;
    }

    /**
     * submit wraps the task in a Future that is discarded, so an exception thrown by the task is
     * captured in that Future rather than reaching the worker thread.
     */
    @Override
    public final void execute(Runnable runnable) {
        ((ExecutorService) this.target).submit(runnable);
    }

    /**
     * Forwards the bundle to the analytics logger together with two fixed string arguments.
     */
    @Override
    public final void onEvent(Bundle bundle) {
        ((AnalyticsLogger) this.target).logEvent("clx", "_ae", bundle);
    }
}
