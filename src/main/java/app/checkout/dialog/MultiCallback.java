/*
 * Adapts one object to many callback interfaces (task listeners and continuations, list, inset,
 * accessibility and guard callbacks), so a call site can pass one small instance. Each method
 * casts the shared target to the type its caller paired it with, so a target of the wrong type
 * fails with ClassCastException when the callback fires. onComplete, onSuccess and then(Task)
 * switch on kind and send unmatched kinds to a default branch; the other methods ignore kind. Both
 * fields are final and set once, so an instance stays bound to one target.
 */
package app.checkout.dialog;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.razorpay.i2_2;

import accessibility.TouchExplorationListener;
import app.upi.picker.UpiAppAdapter;
import auth.phone.ProviderData;
import components.ProvidedComponent;
import concurrency.ExecutorHolder;
import config.ConfigFetchResult;
import events.ResultListener;
import guard.SyncGuard;
import pushsync.RegistrationRpc;
import pushsync.TopicSyncer;

import in.dalvotec.www.dalvotec.Home;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;

import insets.WindowInsetsHolder;
import provider.DeferredValue;
import provider.ValueSupplier;
import refs.LazyReference;
import session.SessionCallback;
import session.SessionManager;
import viewutil.DismissDialogListener;
import worker.EventWorker;

public final class MultiCallback implements NetBankingDialog.BankAdapter4.Listener, ResultListener, UpiAppAdapter.AppListHandler, SyncGuard.GuardedWork, TouchExplorationListener, DismissDialogListener.InsetsListener, Continuation, DeferredValue.ValueHandler, OnSuccessListener, OnCompleteListener, SuccessContinuation {
    // Selects which branch of a shared callback method runs.
    public final int kind;
    /**
     * Its runtime type must match the branch the kind selects: for example, kind 7 needs a
     * TaskCompletionSource and kind 10 a FirebaseMessaging.
     */
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // viewutil.DismissDialogListener.InsetsListener
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets, DismissDialogListener.Padding padding) {
        SearchView searchView = (SearchView) this.target;
        boolean isRtl = DismissDialogListener.isRtl(searchView.t);
        // Under RTL layout, start and end swap sides. With start 16 and end 8, RTL gives left 8
        // and right 16, and each then grows by the system inset on its side, while top and bottom
        // keep the saved padding.
        int leftPadding = isRtl ? padding.end : padding.start;
        int rightPadding = isRtl ? padding.start : padding.end;
        searchView.t.setPadding(insets.leftInset() + leftPadding, padding.top, insets.rightInset() + rightPadding, padding.bottom);
        // The insets are returned unchanged, so they are not consumed here.
        return insets;
    }

    @Override // events.ResultListener
    public final void onResult(Serializable serializable) {
        UpiAppAdapter upiAppAdapter = (UpiAppAdapter) this.target;
        Boolean value = (Boolean) serializable;
        // The delivered Boolean is not read, and each call flips expanded, so two calls restore
        // the original state.
        upiAppAdapter.expanded = !upiAppAdapter.expanded;
        // Rows are rebuilt before the notify, so the adapter reports the new row set.
        upiAppAdapter.buildRows();
        upiAppAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the supplied component in the reference, replacing any value already held.
     */
    @Override // provider.DeferredValue.ValueHandler
    public final void onResultReady(ValueSupplier valueSupplier) {
        ((LazyReference) this.target).reference.set((ProvidedComponent) valueSupplier.get());
    }

    @Override // guard.SyncGuard.GuardedWork
    public final Object execute() {
        ((EventWorker) this.target).store.process();
        // Returns null because the guarded work yields no value; the guard only needs it run.
        return null;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 12:
                com.google.firebase.messaging.c_2.a_2 pending = (com.google.firebase.messaging.c_2.a_2) this.target;
                int messagingMarker = com.google.firebase.messaging.b_2.b;
                // Completes the pending source with null whatever the task's outcome; trySetResult
                // returns false rather than throwing if the source was already completed.
                pending.b.trySetResult(null);
                break;
            default:
                // Any other kind hands the finished task to Home, which must be the target.
                Home.handleTaskComplete((Home) this.target, task);
                break;
        }
    }

    @Override // accessibility.TouchExplorationListener
    public final void onTouchExplorationStateChanged(boolean z) {
        SearchBar searchBar = (SearchBar) this.target;
        int searchBarState = SearchBar.z0;
        // The bar is focusable in touch mode only while touch exploration is on.
        searchBar.setFocusableInTouchMode(z);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 9:
                SessionManager.Callback callback = (SessionManager.Callback) this.target;
                // Kind 9 forwards only the provider id; the target must also implement
                // SessionCallback or the cast fails.
                String providerId = ((ProviderData) obj).providerId;
                ((SessionCallback) callback).onProviderId(providerId);
                break;
            case 10:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                TopicSyncer topicSyncer = (TopicSyncer) obj;
                com.google.firebase.messaging.a_2 messagingStore = FirebaseMessaging.m;
                FirebaseMessaging.a_2 settings = firebaseMessaging.g;
                boolean enabled;
                // The enabled flag is read under the settings lock. a() runs first, and when no
                // explicit value is set, the owner's k() result is used.
                synchronized (settings) {
                    settings.a();
                    Boolean bool = settings.c;
                    enabled = bool != null ? bool.booleanValue() : settings.this$0.a.k();
                }
                if (enabled && topicSyncer.store.nextOperation() != null) {
                    boolean running;
                    synchronized (topicSyncer) {
                        running = topicSyncer.syncRunning;
                    }
                    // A sync is started with zero delay only when messaging is enabled, the store
                    // has a next operation and no sync is running; otherwise nothing happens.
                    if (!running) {
                        topicSyncer.scheduleSync(0L);
                        break;
                    }
                }
                break;
            default:
                i2_2 smsHost = (i2_2) this.target;
                Void result = (Void) obj;
                smsHost.getClass();
                // Any other kind registers the SMS receiver with a broadcast permission, so only
                // senders holding it can deliver. The null handler means it runs on the main
                // thread.
                IntentFilter intentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
                smsHost.a.registerReceiver(smsHost.z, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null);
                break;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws Exception {
        switch (this.kind) {
            case 7:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
                ExecutorService executorService = ExecutorHolder.EXECUTOR;
                // Kind 7 mirrors the task into the source: the result on success, the exception on
                // failure, and nothing when the task ended without one, such as a cancelled task.
                if (task.isSuccessful()) {
                    taskCompletionSource.trySetResult(task.getResult());
                    return null;
                }
                if (task.getException() != null) {
                    taskCompletionSource.trySetException(task.getException());
                }
                return null;
            default:
                RegistrationRpc registrationRpc = (RegistrationRpc) this.target;
                registrationRpc.getClass();
                // getResult(IOException.class) rethrows an IOException the task failed with as is.
                Bundle bundle = (Bundle) task.getResult(IOException.class);
                if (bundle == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                // Keys are checked in this order: registration_id, then unregistered, then error.
                // So a bundle that holds both an id and an error returns the id.
                String string = bundle.getString("registration_id");
                if (string != null) {
                    return string;
                }
                String string2 = bundle.getString("unregistered");
                if (string2 != null) {
                    return string2;
                }
                String string3 = bundle.getString("error");
                // An error of "RST" maps to INSTANCE_ID_RESET, and any other error text becomes
                // the message. A bundle with none of these keys is logged and reported as
                // SERVICE_NOT_AVAILABLE.
                if ("RST".equals(string3)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (string3 != null) {
                    throw new IOException(string3);
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        com.google.firebase.remoteconfig.internal.b_2.a_2 response = (com.google.firebase.remoteconfig.internal.b_2.a_2) this.target;
        ConfigFetchResult fetchResult = (ConfigFetchResult) obj;
        int[] values = com.google.firebase.remoteconfig.internal.b_2.j;
        // The fetch result is not used; the returned task is already complete with the target
        // response.
        return Tasks.forResult(response);
    }
}
