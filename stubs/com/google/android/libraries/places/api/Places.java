// Stand-in for Google Places SDK (a search service, not served): keeps the key it is started with.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty");
        }
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
