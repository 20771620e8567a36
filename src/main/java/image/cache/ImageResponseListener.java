/*
 * Handles the outcome of a network image request. A success queues two tasks on the disk cache's
 * executor, one storing the bytes under the URL with a timestamp in seconds, then reports the
 * bytes. Every failure callback reports failure with no detail. The listener may be null, and each
 * report checks for that.
 */
package image.cache;

import androidx.activity.g_2;

import app.net.http.ResponseListener;
import imagecache.CacheHolder;
import imagecache.StoreImageTask;

import java.util.concurrent.TimeUnit;

public final class ImageResponseListener implements ResponseListener {

    public final ImageMemoryCache manager;
    public final ImageFetchListener listener;
    public final CacheHolder diskCache;
    public final String url;

    public ImageResponseListener(ImageMemoryCache manager, CacheHolder diskCache,
                          String url, ImageFetchListener listener){

        this.manager = manager;
        this.diskCache = diskCache;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onResponse(byte[] bytes) {

        long timeNow = System.currentTimeMillis();
        // Despite the variable name, this is whole seconds: 5,250 ms becomes 5.
        long millis = TimeUnit.MILLISECONDS.toSeconds(timeNow);
        // Both tasks are handed to the executor in this order: the store task first, then the g_2
        // task.
        this.diskCache.executor.execute(new StoreImageTask(diskCache, url, bytes, millis));
        this.diskCache.executor.execute(new g_2(diskCache, 5));

        if (listener != null) {
            // Success is reported as soon as the tasks are handed over, without waiting for them
            // to run.
            listener.onImageFetchSuccess(bytes);
        }
    }

    @Override
    public final void onError(byte[] bytes) {

        // Any error body is dropped; the listener only learns that the fetch failed.
        if (listener != null) {
            listener.onImageFetchFailure();
        }
    }

    @Override
    public final void onNetworkNotConnected() {

        if (listener != null) {
            listener.onImageFetchFailure();
        }
    }

    @Override
    public final void onRequestCancelled() {

        if (listener != null) {
            listener.onImageFetchFailure();
        }
    }

    @Override
    public final void onErrorAfterRetry() {

        if (listener != null) {
            listener.onImageFetchFailure();
        }
    }

    @Override
    public final void onFinish() {

    }
}
