/*
 * Stores strings in a private SharedPreferences file with both key and value Base64-encoded and
 * then reordered. Lookups encode the key the same way, and reads undo the reordering before
 * decoding.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public final class ObfuscatedPrefs {
    public final SharedPreferences prefs;
    public final void putEncoded(String k, String v) {
        final SharedPreferences.Editor ed = prefs.edit();
        ed.putString(encodeText(k), encodeText(v));
        // apply updates the in-memory preferences at once and writes to disk in the background.
        ed.apply();
    }

    public ObfuscatedPrefs(Context c, String name) {
        this.prefs = c.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // URL-safe Base64 with the first two characters moved behind the reversed rest
    public static String encodeText(String s) {
        final String base64 = Base64.encodeToString(s.getBytes(), Base64.URL_SAFE);
        return base64.length() < 3 ? base64 :
                (new StringBuilder(base64.substring(2))).reverse().append(base64, 0, 2).toString();
    }

    public final String getDecoded(String key) {
        final String raw = prefs.getString(encodeText(key), null);
        // Returns null when the key is absent. Otherwise the last two characters go back to the
        // front and the rest is reversed, so FEDCAB yields ABCDEF before decoding.
        return raw == null ? null : raw.length() < 3 ? new String(Base64.decode(raw, Base64.URL_SAFE)) :
                new String(Base64.decode(raw.substring(raw.length() - 2) + (new StringBuilder(raw.substring(0, raw.length() - 2))).reverse().toString(), Base64.URL_SAFE));
    }
}
