/*
 * Runs one deferred action chosen by kind on a target and an argument, so that differing work can
 * be queued behind the single Runnable type. The constructor only stores the three values, and run
 * switches on kind and casts target and argument to the types that branch expects. Kinds 0 to 17
 * each have their own case, and every other value falls to the default, which treats the pair as a
 * Session and a SessionRecord. A target or argument of the wrong type for its kind passes the
 * constructor and fails only when run reaches the cast, with a ClassCastException.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.d1_2;

import com.cashfree.pg.core.api.ui.BaseCFWebView;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.payment.handler.CFPayLaterPaymentHandler;
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import events.EventSource;
import events.ResultListener;
import app.analytics.model.UserEvent;
import app.analytics.model.PaymentEvent;
import util.StreamUtils;
import app.analytics.AnalyticsDatabase;
import app.analytics.logging.AnalyticsLogger;
import verification.PaymentVerifier;
import verification.PaymentVerifier.VerifyEvent;
import app.checkout.dialog.QrPaymentDialog;
import app.checkout.dialog.VerificationPollingListener;
import app.checkout.dialog.PaymentAnimationEndListener;
import app.checkout.payment.UpiPaymentModeView;
import app.checkout.payment.ActionClickListener;
import app.ui.res.LayoutIds;
import app.ui.res.ViewIds;
import image.cache.ImageCacheManager;
import imagecache.StoreImageTask;
import imagecache.CacheHolder;
import components.TaskRegistry;
import providers.ValueSupplier;
import requests.StringRequest;
import metrics.EventStore;
import metrics.model.Event;
import logging.EventLogger;
import metrics.results.EventResult;
import sessions.Session;
import sessions.SessionRecord;
import payloads.Payload;
import payloads.PayloadConsumer;
import tasks.TaskExecutor.ErrorHandler;
import tasks.TaskExecutor.ExecutorCallback;

import java.util.List;

/**
 * Runs one of several deferred actions, selected by {@code kind}, on a target and an argument.
 */
public final class RunnableDispatcher implements Runnable {

    /**
     * Receiver of the action; its type depends on kind, for example a view group holder for kind
     * 11 or a plain String order id for kind 8.
     */
    public final Object target;
    /**
     * Second operand of the action, such as the View array for kind 0 or the ResultListener that
     * receives rows for kind 3.
     */
    public final Object argument;
    /**
     * Final and set once, so a given instance repeats the same action each time it is run.
     */
    public final int kind;

    /**
     * Nothing is checked here, so a mismatched kind, target or argument is only found later, when
     * run casts them.
     */
    public RunnableDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Case labels are not in numeric order; Java matches by value, so where a case appears has
        // no effect on which one runs.
        switch (kind) {
            case 0: {
                androidx.constraintlayout.motion.widget.c_2 m = (androidx.constraintlayout.motion.widget.c_2) target;
                View[] views = (View[]) argument;
                int i;
                // Stamps the views with the current time and/or clears the second tag.
                if (m.p != -1) {
                    for (View view : views) {
                        view.setTag(m.p, Long.valueOf(System.nanoTime()));
                    }
                }
                // Likewise -1 in q skips the clearing pass; both passes can run on the same views,
                // with p written before q is cleared.
                if (m.q != -1) {
                    int length = views.length;
                    i = 0;
                    while (i < length) {
                        int n = m.q;
                        // Setting the keyed tag to null drops whatever value was stored under key
                        // q on that view.
                        views[i].setTag(n, null);
                        i = i + 1;
                    }
                }
                return;
            }
            case 1:
                {
                    EventSource.deliver((EventSource) target, argument);
                    return;
                }
            case 10: {
                VerificationPollingListener listener =
                        (VerificationPollingListener) target;
                CFDropCheckoutPayment payment = (CFDropCheckoutPayment) argument;
                QrPaymentDialog dialog = listener.dialog;
                
                // When the dialog is no longer showing, nothing happens and the payment is never
                // handed to the animation listener.
                if (dialog.isShowing()) {
                     // Centre is the midpoint of the layout's edges; for left 0 and right 400 the
                     // x value is 200.
                     int w = (dialog.successLayout.getLeft() + dialog.successLayout.getRight()) / 2;
                     int h = (dialog.successLayout.getTop() + dialog.successLayout.getBottom()) / 2;
                     // Final radius is the larger side, so a 400 by 300 layout ends at 400, more
                     // than its half-diagonal of 250, letting the circle grow past the layout's
                     // corners.
                     int r = Math.max(dialog.successLayout.getWidth(), dialog.successLayout.getHeight());
                     android.animation.Animator anim = android.view.ViewAnimationUtils.createCircularReveal(dialog.successLayout, w, h, 0, r);
                     anim.setDuration(500);
                     anim.addListener(new PaymentAnimationEndListener(dialog, payment));
                     // Made visible before the animation starts so the reveal is drawn from the
                     // first frame.
                     dialog.successLayout.setVisibility(View.VISIBLE);
                     anim.start();
                }
                return;
            }
            case 11: {
                UpiPaymentModeView upi = (UpiPaymentModeView) target;
                // The argument must really be an ArrayList; a list of another class fails this
                // cast.
                java.util.List<CFUPIApp> apps = (java.util.ArrayList<CFUPIApp>) argument;
                // Cards are rebuilt from scratch, so running this twice does not keep the first
                // run's cards in the list.
                upi.cards.clear();
                // At most six apps are shown: nine apps give six cards, four give four, and an
                // empty list gives none.
                List<CFUPIApp> upiApps = apps.subList(0, Math.min(apps.size(), 6));
                for (CFUPIApp app : upiApps) {
                    // Inflated with attachToRoot false, so the item is added to the grid only by
                    // the addView call at the end of the loop.
                    android.view.View itemView = upi.inflater.inflate(LayoutIds.cf_item_upi_option, (ViewGroup) upi.root, false);
                    com.google.android.material.card.MaterialCardView card = itemView.findViewById(ViewIds.cv_app);
                    card.setTag(app.getAppId());
                    // The click listener also receives the full app list, not just the six shown.
                    card.setOnClickListener(new ActionClickListener(upi, app, apps, 0));
                    android.widget.ImageView iconView = itemView.findViewById(ViewIds.iv_cf_upi_app);
                    // Malformed Base64 makes decode throw IllegalArgumentException, which ends the
                    // loop and leaves the remaining apps without cards.
                    byte[] decoded = android.util.Base64.decode(app.getBase64Icon(), android.util.Base64.NO_WRAP);
                    android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                    // decodeByteArray returns null for bytes that are not an image; then nothing
                    // is cached and the inflated icon is left as it was.
                    if (bitmap != null) {
                        // Stores the icon bytes under the app id, stamped in seconds.
                        ImageCacheManager cacheManager = ImageCacheManager.instance;
                        // Key is the prefix upi:/ followed by the app id, so each app id maps to
                        // one cache entry.
                        String cacheKey = android.support.v4.media.a_2.m("upi:/").append(app.getAppId()).toString();
                        CacheHolder holder = cacheManager.cache;
                        // Whole seconds are kept by integer division, so 5,999 milliseconds become
                        // 5.
                        long seconds = System.currentTimeMillis() / 1000L;
                        // The write runs on the holder's executor, so the icon is set without
                        // waiting for the cache to store it.
                        holder.executor.execute(new StoreImageTask(holder, cacheKey, decoded, seconds));
                        iconView.setImageBitmap(bitmap);
                    }
                    ((android.widget.TextView) itemView.findViewById(ViewIds.tv_name)).setText(app.getDisplayName());
                    // The card is kept even when its icon failed to decode.
                    upi.cards.add(card);
                    androidx.gridlayout.widget.GridLayout.LayoutParams lp = new androidx.gridlayout.widget.GridLayout.LayoutParams();
                    lp.height = androidx.gridlayout.widget.GridLayout.LayoutParams.WRAP_CONTENT;
                    lp.width = androidx.gridlayout.widget.GridLayout.LayoutParams.WRAP_CONTENT;
                    // Layout param margins are in pixels, so this is 8 px on every screen density.
                    lp.topMargin = 8;
                    lp.a();
                    lp.b = androidx.gridlayout.widget.GridLayout.l(Integer.MIN_VALUE, 1, androidx.gridlayout.widget.GridLayout.N, 1.0f);
                    itemView.setLayoutParams(lp);
                    upi.appsGrid.addView(itemView);
                }
                return;
            }
            case 12: {
                android.app.job.JobService service = (com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService) target;
                android.app.job.JobParameters params = (android.app.job.JobParameters) argument;
                
                int id = com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService.a;
                
                // Passing false as needsReschedule tells the job scheduler not to retry this job.
                service.jobFinished(params, false);
                return;
            }
            case 2: {
                AnalyticsDatabase analyticsRepo = (AnalyticsDatabase) target;
                UserEvent event = (UserEvent) argument;
                
                // A row is inserted only when StreamUtils.isEmpty reports the id as non-empty;
                // other events are skipped.
                if (!StreamUtils.isEmpty(event.id)) {
                    android.database.sqlite.SQLiteDatabase db = analyticsRepo.database.getWritableDatabase();
                    android.content.ContentValues values = new android.content.ContentValues();
                    values.put("_id", event.id);
                    values.put("name", event.name);
                    values.put("network_type", event.networkType);
                    values.put("free_ram", event.freeRam);
                    values.put("extra_params", event.extraParams);
                    values.put("timestamp", event.timestamp);
                    // SQLiteDatabase.insert reports failure by returning -1 rather than throwing,
                    // and the result is not read here.
                    db.insert("USER_EVENT", null, values);
                }
                return;
            }
            case 3: {
                AnalyticsDatabase analyticsRepo = (AnalyticsDatabase) target;
                ResultListener callback = (ResultListener) argument;
                
                android.database.sqlite.SQLiteDatabase db = analyticsRepo.database.getReadableDatabase();
                // Reads at most the 20 oldest payment events, sorted by ascending timestamp.
                android.database.Cursor cursor = db.query("PAYMENT_EVENT", null, null, null, null, null, "timestamp ASC", " 20");
                java.util.List<PaymentEvent> events = new java.util.ArrayList<>();
                
                try {
                    // Each row costs two more lookups by its id, up to 40 extra queries for a full
                    // batch.
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                        PaymentEvent event = new PaymentEvent(
                            id,
                            cursor.getString(cursor.getColumnIndexOrThrow("environment")),
                            cursor.getString(cursor.getColumnIndexOrThrow("sdk_version")),
                            cursor.getString(cursor.getColumnIndexOrThrow("source")),
                            cursor.getString(cursor.getColumnIndexOrThrow("request_id")),
                            cursor.getString(cursor.getColumnIndexOrThrow("release_version")),
                            cursor.getString(cursor.getColumnIndexOrThrow("contexts")),
                            cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")), 
                            null
                        );
                        event.userEvents = analyticsRepo.loadUserEvents(id);
                        event.userExceptions = analyticsRepo.loadUserExceptions(id);
                        events.add(event);
                    }
                } catch (IllegalArgumentException e) {
                    AnalyticsLogger.getInstance().log("CFAnalyticsDatabase", "Handled Gracefully, message: " + e.getMessage());
                } finally {
                    // Closing in finally frees the cursor both after a normal end and after the
                    // handled exception.
                    cursor.close();
                }
                // The callback runs on the current thread and gets an empty list when the table
                // has no rows.
                callback.onResult(events);
                return;
            }
            case 4: {
                // Kinds 4, 5 and 6 only unpack target and argument and pass both to a static
                // method of the target's class.
                com.cashfree.pg.core.api.channel.CFCallbackEventBus bus = (com.cashfree.pg.core.api.channel.CFCallbackEventBus) target;
                com.cashfree.pg.core.api.channel.CFCallbackEventBus.CFPaymentCallbackEvent paymentCallback = (com.cashfree.pg.core.api.channel.CFCallbackEventBus.CFPaymentCallbackEvent) argument;
                com.cashfree.pg.core.api.channel.CFCallbackEventBus.d(bus, paymentCallback);
                return;
            }
            case 5: {
                BaseCFWebView cfWebView = (BaseCFWebView) target;
                String data = (String) argument;
                
                BaseCFWebView.a(cfWebView, data);
                return;
            }
            case 6: {
                CFPayLaterPaymentHandler handler = (CFPayLaterPaymentHandler) target;
                PaymentResponse response = (PaymentResponse) argument;
                
                CFPayLaterPaymentHandler.a(handler, response);
                return;
            }
            case 7: {
                PaymentVerifier verifier = (PaymentVerifier) target;
                VerifyEvent event = (VerifyEvent) argument;
                
                // The provider is queried on every run, so whatever listener it holds at that
                // moment gets only the event's order id.
                verifier.listenerProvider.get().onPaymentVerify(event.orderId);
                return;
            }
            case 8: {
                String orderId = (String) target;
                CFErrorResponse errorResponse = (CFErrorResponse) argument;
                
                int checkoutValue = CashfreeNativeCheckoutActivity.M;
                // Publishes a VerifyEvent with code 2 that carries both the order id and the error
                // response.
                PaymentVerifier.eventBus.publishEvent(new VerifyEvent(2, orderId, errorResponse));
                return;
            }
            case 9: {
                CashfreeNativeCheckoutActivity.f callback = (CashfreeNativeCheckoutActivity.f) target;
                String base64 = (String) argument;
                // this$0 is the enclosing activity instance that the inner class f refers to.
                CashfreeNativeCheckoutActivity activity = callback.this$0;
                activity.runOnUiThread(new d1_2(activity, 6));

                // An earlier QR dialog that is still showing is dismissed first, so two never
                // stack.
                if (activity.F != null && activity.F.isShowing()) {
                    activity.F.dismiss();
                }
                activity.F = new QrPaymentDialog(activity, base64, activity.z, activity);
                // Showing a dialog for a finishing or destroyed activity would fail with a window
                // token error; the new dialog is still stored in F either way.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.F.show();
                }
                return;
            }
            case 13: {
                TaskRegistry registry = (TaskRegistry) target;
                ValueSupplier supplier = (ValueSupplier) argument;
                Object item = supplier;
                
                // Locking the registry makes choosing the set and adding to it one step with
                // respect to other code that locks the same object.
                synchronized (registry) {
                    // Once the deferred set exists, the supplied value goes there instead of the supplier.
                    java.util.Set items;
                    if (registry.deferredItems == null) {
                        items = registry.items;
                    } else {
                        items = registry.deferredItems;
                        // get is called inside the lock, and its value goes into the deferred set
                        // in place of the supplier.
                        item = supplier.get();
                    }
                    // Both targets are sets, so adding an equal item a second time leaves only one
                    // entry.
                    items.add(item);
                }
                return;
            }
            case 14: {
                java.util.Map.Entry entry = (java.util.Map.Entry) target;
                // Only the entry's key is used; its value is ignored.
                PayloadConsumer consumer = (PayloadConsumer) entry.getKey();
                Payload payload = (Payload) argument;
                
                consumer.consume(payload);
                return;
            }
            case 15: {
                Runnable task = (Runnable) target;
                ExecutorCallback callback = (ExecutorCallback) argument;
                
                // An Exception is passed to the handler and then rethrown, so the calling thread
                // still sees it; an Error skips the handler, and the argument must also be an
                // ErrorHandler for the cast in the catch to succeed.
                try {
                    task.run();
                } catch (Exception e) {
                    ((ErrorHandler) callback).onError(e);
                    throw e;
                }
                return;
            }
            case 16: {
                StringRequest.SuccessCallback callback = (StringRequest.SuccessCallback) target;
                String token = (String) argument;
                // The token string is handed to the callback unchanged.
                callback.onSuccess(token);
                return;
            }
            case 17: {
                EventStore store = (EventStore) target;
                Event event = (Event) argument;
                
                EventLogger logger = EventStore.logger;
                EventResult result = store.toResult(event);
                // Events that toResult turns into null are dropped, so results holds only non-null
                // entries.
                if (result != null) {
                    store.results.add(result);
                }
                return;
            }
            default: {
                // Reached for any kind not listed above, including negative values and values
                // above 17.
                Session session = (Session) target;
                SessionRecord sessionRecord = (SessionRecord) argument;
                
                EventLogger logger = Session.logger;
                // The record's payload and metadata are passed as separate arguments.
                session.dispatch(sessionRecord.payload, sessionRecord.metadata);
                return;
            }
        }
    }
}
