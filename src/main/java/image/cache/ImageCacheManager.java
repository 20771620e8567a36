/*
 * Loads an image by URL: a DispatchTask on the disk cache's executor looks it up, and an
 * ImageFetchTask carrying the memory cache, listener, disk cache, URL and network checks takes the
 * result, going to the network on a miss. The constructor builds the disk and memory caches and
 * works out a size value that is only logged.
 */
package image.cache;

import android.content.Context;
import android.util.Log;

import app.analytics.AnalyticsLogger;
import app.net.http.NetworkChecks;
import imagecache.CacheHolder;
import imagecache.DispatchTask;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

public final class ImageCacheManager {

    public static ImageCacheManager instance;
    public final CacheHolder diskCache;
    public final ImageMemoryCache memoryCache;
    public final NetworkChecks networkChecks;


    public ImageCacheManager(Context appContext, com.cashfree.pg.core.hidden.b_2 networkChecks,
                              ExecutorService executor) {

        this.diskCache = new CacheHolder(appContext, executor);
        this.memoryCache = new ImageMemoryCache();
        this.networkChecks = networkChecks;

        // Free heap in kilobytes divided by 16, with a floor of 2048: 64 MB free gives 65536 / 16
        // = 4096, while 16 MB free gives 1024 and is raised to 2048.
        int cacheSize = Math.max((int) (Runtime.getRuntime().freeMemory() / 1024L) / 16, 2048);
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        String cacheSizeText = String.valueOf(cacheSize);
        // The size is logged only when the analytics logger's level is below 3.
        if (logger.logLevel < 3) {
            Log.v("ImageCachingService", cacheSizeText);
        }
        if (cacheSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        new LinkedHashMap<>(0, 0.75F, true);
    }

    public final void loadImage(final String url, final ImageFetchListener listener){

        final ImageMemoryCache memoryCache = this.memoryCache;
        final NetworkChecks networkChecks = this.networkChecks;
        final CacheHolder cache = this.diskCache;

        // Look up the image on the cache's executor
        ImageFetchTask imageFetchTask = new ImageFetchTask(memoryCache, listener, cache, url, networkChecks);
        // The ImageFetchTask slots are filled in the order its onResult casts them: memory cache,
        // listener, disk cache, URL, network checks.
        cache.executor.execute(new DispatchTask(cache, url, imageFetchTask, 0));
    }

}
