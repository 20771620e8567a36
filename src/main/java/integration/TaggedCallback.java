/*
 * Bundles many unrelated callback interfaces into one class driven by a kind number and a target
 * object. Each interface method casts the target to the type that method expects. Methods that
 * switch on the kind take their branch from that number. The rest ignore it. A caller must pair
 * each kind with a target of the matching type, or the cast fails with a ClassCastException.
 */
package integration;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import analytics.Connector;
import analytics.ConnectorHandle;

import app.core.CardDeleteUiTask;

import app.net.http.NetworkChecks;

import breadcrumbs.BlockingEventLogger;
import breadcrumbs.BreadcrumbSource;

import callbacks.ExecutorCallback;
import callbacks.Requests;

import com.cashfree.pg.core.hidden.payment.handler.GooglePlayIntegrityHandler;
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.config.RemoteConfigManager;

import crash.AnalyticsProxy;
import crash.OriginListener;

import crashutil.TaskUtils;

import database.sync.ServiceHolder;

import deferred.DeferredValue;
import deferred.ValueSupplier;

import events.Channel;

import handlers.BreadcrumbHandler;

import app.checkout.dialog.QrPaymentDialog;

import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;

import installations.InstallationToken;

import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import logging.CrashLogger;

import network.StreamUtils;

import store.EventStore;
import store.StoreOperation;

import sync.SyncGuard;

import transport.Encoding;

import volley.Response2;
import volley.VolleyError;

public final class TaggedCallback implements OnFailureListener, NetworkChecks, SyncGuard.CriticalSection,
        EventStore.Function, DeferredValue.Handler, Continuation,
        SuccessContinuation,
        Response2.ErrorListener {
    /**
     * Picks the branch inside the methods that switch on it: 1 in the network check, 0 and 9 in
     * the failure handler, 7 in the task continuation.
     */
    public final int kind;
    /**
     * Shared by every method; its expected type depends on which interface method is called and on
     * the kind.
     */
    public final Object target;

    public TaggedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object object) {
        // Expects the target to be a map from event id to a set of metadata, which this call fills
        // in place.
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) object;
        Encoding encoding = EventStore.defaultEncoding;
        // Groups metadata rows by their event id
        while (cursor.moveToNext()) {
            // Column 0 holds the event id, and columns 1 and 2 hold the metadata name and value.
            long l = cursor.getLong(0);
            Set set = (Set) map.get(l);
            // The first row for an id creates its set, so ids with no rows never appear in the
            // map.
            if (set == null) {
                set = new HashSet<>();
                map.put(l, set);
            }
            set.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        // Returns nothing because the result is left in the target map.
        return null;
    }

    @Override
    public final Object execute() {
        // Runs the wrapped store operation and passes its result straight back.
        return ((StoreOperation) this.target).perform();
    }

    @Override
    public final boolean isNetworkConnected() {
        // Kind 1 takes any Context. Every other kind needs a CFDropSeamlessActivity. Both check
        // connectivity through the application context.
        switch (this.kind) {
            case 1: {
                Context context = (Context) this.target;
                int defaultValue = QrPaymentDialog.DEFAULT_VALUE;
                return StreamUtils.isNetworkAvailable(context.getApplicationContext());
            }
            default: {
                Context context = (CFDropSeamlessActivity) this.target;
                int defaultValue = CFDropSeamlessActivity.B;
                return StreamUtils.isNetworkAvailable(context.getApplicationContext());
            }
        }
    }

    @Override
    public final void handle(ValueSupplier supplier) {
        // Wires breadcrumb and event logging into the proxy once the analytics connector is ready.
        AnalyticsProxy proxy = (AnalyticsProxy) this.target;
        CrashLogger logger = CrashLogger.instance;
        logger.debug("AnalyticsConnector now available.");
        Connector connector = (Connector) supplier.get();
        ServiceHolder holder = new ServiceHolder(connector);
        OriginListener listener = new OriginListener();
        // Tries the "clx" origin first and falls back to "crash" only when that registration
        // returns null.
        ConnectorHandle handle = connector.register("clx", listener);
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = connector.register("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle != null) {
            logger.debug("Registered Firebase Analytics listener.");
            BreadcrumbSource breadcrumbSource = new BreadcrumbSource();
            BlockingEventLogger eventLogger = new BlockingEventLogger(holder, TimeUnit.MILLISECONDS);
            // Locking the proxy moves the queued handlers and sets the new receivers as one step,
            // so no handler queued meanwhile is missed.
            synchronized (proxy) {
                // Hand the handlers queued so far to the new source
                for (BreadcrumbHandler pending : (ArrayList<BreadcrumbHandler>) proxy.pendingHandlers) {
                    breadcrumbSource.register(pending);
                }
                listener.breadcrumbReceiver = breadcrumbSource;
                listener.eventReceiver = eventLogger;
                proxy.breadcrumbSource = breadcrumbSource;
                proxy.eventLogger = eventLogger;
            }
        } else {
            logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Passes the error on to a new server-error listener built around the payment screen held
        // as target.
        new in.dalvotec.www.dalvotec.PaymentPages.ServerErrorToastListener((WaterPayment) this.target).onErrorResponse(error);
    }

    @Override
    public final void onFailure(Exception e) {
        // Kind 0 goes to the integrity handler, kind 9 to the card callback, and any other kind to
        // the remote config manager.
        switch (this.kind) {
            case 0:
                GooglePlayIntegrityHandler.a((GooglePlayIntegrityHandler) this.target, e);
                return;
            case 9: {
                Requests.Callback callback = (Requests.Callback) this.target;
                String message = e.getMessage();
                ExecutorCallback executorCallback = (ExecutorCallback) callback;
                Executor executor = executorCallback.executor;
                Channel.Listener listener = executorCallback.listener;
                // Posts the failure message to the callback's own executor instead of running it
                // on the calling thread.
                executor.execute(new CardDeleteUiTask(11, listener, message));
                return;
            }
            default:
                RemoteConfigManager.b((RemoteConfigManager) this.target, e);
                return;
        }
    }

    @Override
    public final Object then(Task task) {
        // Kind 7 only releases the latch, whether the task succeeded or failed. Other kinds copy
        // the outcome into a completion source.
        switch (this.kind) {
            case 7: {
                CountDownLatch latch = (CountDownLatch) this.target;
                ExecutorService executor = TaskUtils.executor;
                latch.countDown();
                return null;
            }
            default: {
                TaskCompletionSource source = (TaskCompletionSource) this.target;
                ExecutorService executor = TaskUtils.executor;
                // The try-set calls do not throw if the source is already complete. A failed task
                // whose exception is null, as with a cancelled task, leaves the source untouched.
                if (task.isSuccessful()) {
                    source.trySetResult(task.getResult());
                } else if (task.getException() != null) {
                    source.trySetException(task.getException());
                }
                return null;
            }
        }
    }

    @Override
    public final Task then(Object object) {
        // Sets the installation auth header on the pending HTTP connection, then returns a task
        // already completed with null.
        URLConnection connection = (HttpURLConnection) this.target;
        InstallationToken token = (InstallationToken) object;
        int[] codes = com.google.firebase.remoteconfig.internal.d_2.p;
        connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", token.getToken());
        return Tasks.forResult(null);
    }
}
