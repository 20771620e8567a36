/*
 * Runs one of several unrelated deferred actions, chosen by kind, on three untyped slots that each
 * branch casts to the types it needs. Kind 0 looks up a cached image by URL, records the access
 * time and reports the bytes; kind 1 sizes a layout margin from a measured view; kind 2 reposts
 * work to a runner's executor; kinds 3 to 5 forward to static methods; any other kind reports an
 * error to an async callback.
 */
package imagecache;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.session.gauges.GaugeManager;

import app.analytics.EventDispatcher;
import async.AsyncCallback;
import async.AsyncInnerCallback;
import events.ResultListener;
import gauges.GaugeCallback;
import logging.AnalyticsLogger;
import perf.PerfCallback;
import tasks.TaskExecutor;
import tasks.TaskRunner;

public final class DispatchTask implements Runnable {
    public final Object target;
    public final Object arg;
    public final Object callback;
    /**
     * Selects the switch branch in run; the target, arg and callback must match the types that
     * branch casts to, or a ClassCastException is thrown when it runs.
     */
    public final int kind;

    public DispatchTask(Object target, Object arg, Object callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                CacheHolder cache = (CacheHolder) target;
                String image_url = (String) arg;
                ResultListener listener = (ResultListener) callback;
                SQLiteDatabase db = cache.helper.getWritableDatabase();

                Cursor cursor = db.query(
                        "IMAGES",
                        null,
                        "url = ?",
                        new String[] {image_url},
                        null,
                        null,
                        null
                );

                byte[] image_data = null;

                try {
                    // The url column has no unique constraint, so several rows can match; the loop
                    // keeps the blob of the last row.
                    while (cursor.moveToNext()) {
                        image_data = cursor.getBlob(cursor.getColumnIndexOrThrow("image"));
                    }
                } catch (IllegalArgumentException illegalArgumentException) {
                    // A missing image column is logged and treated as a miss, and the finally
                    // block still closes the cursor.
                    AnalyticsLogger.getInstance().warn("CFAnalyticsDatabase", "Handled Gracefully, message: " + illegalArgumentException.getMessage());
                } finally {
                    cursor.close();
                }

                if(image_data != null) {
                    // The access time is stored in seconds since the epoch, and only when a row
                    // was found.
                    long time_stamp = System.currentTimeMillis() / 1000L;
                    String[] whereArgs = new String[] {image_url};

                    ContentValues values = new ContentValues();
                    values.put("accessed_timestamp", time_stamp);

                    db.update("IMAGES", values, "url = ?", whereArgs);
                    db.close();
                }

                db.close();
                // The listener gets null on a miss, so it must handle null.
                listener.onResult(image_data);
                break;
            case 1:
                CoordinatorLayout layout = (CoordinatorLayout) target;
                View view = (View) arg;
                FrameLayout contentLayout = (FrameLayout) callback;

                // The coordinator's layout params must be MarginLayoutParams, or the cast fails.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                // Measuring with UNSPECIFIED in both directions gives the view's natural height,
                // which then becomes the layout's bottom margin.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                lp.bottomMargin = view.getMeasuredHeight();
                contentLayout.requestLayout();
                break;
            case 2:
                TaskRunner runner = (TaskRunner) target;
                Runnable runnable = (Runnable) arg;
                TaskExecutor.ExecutorCallback executorCallback = (TaskExecutor.ExecutorCallback) callback;
                // The runnable and callback are wrapped in an EventDispatcher of kind 7 and run on
                // the runner's executor rather than on this thread.
                runner.executor.execute(new EventDispatcher(7, runnable, executorCallback));
                break;
            case 3:
                EnhancedIntentService.b((EnhancedIntentService) target, (Intent) arg, (TaskCompletionSource) callback);
                break;
            case 4:
                SessionManager.c((SessionManager) target, (Context) arg, (PerfCallback) callback);
                break;
            case 5:
                GaugeManager.c((GaugeManager) target, (String) arg, (GaugeCallback) callback);
                break;
            // Any kind outside 0 to 5, including negative ones, lands here.
            default:
                AsyncInnerCallback asyncInnerCallback = (AsyncInnerCallback) target;
                AsyncCallback asyncCallback = (AsyncCallback) arg;
                Throwable throwable = (Throwable) callback;

                asyncCallback.onError(asyncInnerCallback.outer, throwable);
        }
    }
}
