/*
 * Opens the CF_IMAGES database at version 1 and defines its IMAGES table: an autoincrement id, a
 * non-null url, non-null created and accessed timestamps, and the image blob. Upgrades and
 * downgrades drop the table and recreate it, so any version change clears every cached image.
 */
package imagecache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ImageDbHelper extends SQLiteOpenHelper {

    public ImageDbHelper(Context context) {
        // A null cursor factory uses the default cursors.
        super(context, "CF_IMAGES", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table IMAGES("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, created_timestamp INTEGER NOT NULL, "
                + "accessed_timestamp INTEGER NOT NULL, image BLOB );");
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table before recreating it, so the create statement does not fail on an
        // existing table.
        db.execSQL("DROP TABLE IF EXISTS IMAGES;");
        db.execSQL("create table IMAGES("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, created_timestamp INTEGER NOT NULL, "
                + "accessed_timestamp INTEGER NOT NULL, image BLOB );");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS IMAGES;");
        db.execSQL("create table IMAGES("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, created_timestamp INTEGER NOT NULL, "
                + "accessed_timestamp INTEGER NOT NULL, image BLOB );");
    }
}
