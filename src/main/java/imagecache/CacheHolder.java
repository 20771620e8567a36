/*
 * Pairs the image cache's SQLite helper, created once per holder from the context, with an
 * executor supplied by the caller.
 */
package imagecache;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class CacheHolder {
    public final ImageDbHelper helper;
    public final ExecutorService executor;

    public CacheHolder(Context context, ExecutorService executor) {
        this.helper = new ImageDbHelper(context);
        this.executor = executor;
    }
}
