/*
 * Inserts one image into the IMAGES table as a Runnable, so a caller can run the database write on
 * an executor.
 */
package imagecache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class StoreImageTask implements Runnable {

    public final CacheHolder cache;
    public final String image_url;
    public final byte[] image_data;
    public final long time_stamp;

    public StoreImageTask(CacheHolder cache, String image_url, byte[] image_data, long time_stamp) {
        this.cache = cache;
        this.image_url = image_url;
        this.image_data = image_data;
        this.time_stamp = time_stamp;
    }

    @Override
    public final void run() {
        final CacheHolder cache = this.cache;
        final String image_url = this.image_url;
        final byte[] image_data = this.image_data;
        final long time_stamp = this.time_stamp;

        // A writable handle is opened for each run and closed after the single insert.
        final SQLiteDatabase db = cache.helper.getWritableDatabase();

        final ContentValues values = new ContentValues();

        values.put("url", image_url);
        values.put("image", image_data);
        values.put("created_timestamp", time_stamp);
        // A new row gets the same time as both created and accessed time; the read path later
        // overwrites the accessed time in seconds.
        values.put("accessed_timestamp", time_stamp);

        // url is not unique, so storing the same URL again adds another row instead of replacing
        // the old one.
        db.insert("IMAGES", null, values);
        db.close();
    }
}
