/*
 * An EnumMap keyed by CacheKey constants with string values, starting empty.
 */
package app.keymap;

import cache.CacheKey;

import java.util.EnumMap;

public final class EnumStringMap extends EnumMap<CacheKey, String> {
    public EnumStringMap() {
        super(CacheKey.class);
    }
}
