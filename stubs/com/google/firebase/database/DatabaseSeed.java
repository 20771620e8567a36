// Stand-in for Firebase Realtime Database (no counterpart in the real SDK): loads a JSON tree into
// the in-memory database, or clears it, for tests and the start command.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DatabaseSeed {
    private DatabaseSeed() {
    }

    /** Replaces the whole tree with the given JSON object text. */
    public static void loadJson(String json) {
        try {
            FirebaseDatabase.getInstance().getReference().setValue(fromJson(new JSONObject(json)));
        } catch (JSONException e) {
            throw new DatabaseException("Bad JSON tree: " + e.getMessage(), e);
        }
    }

    public static void loadFile(String file) throws IOException {
        loadJson(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file)), StandardCharsets.UTF_8));
    }

    /** Loads a JSON tree from the class path (e.g. "/firebase/seed.json"). */
    public static void loadResource(String name) throws IOException {
        try (java.io.InputStream in = DatabaseSeed.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("No resource " + name);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            loadJson(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    /** Empties the database and drops every listener. */
    public static void clear() {
        FirebaseDatabase.getInstance().tree.clear();
    }

    static Object fromJson(Object v) throws JSONException {
        if (v == JSONObject.NULL) return null;
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map<String, Object> m = new LinkedHashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, fromJson(o.get(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(fromJson(a.get(i)));
            return l;
        }
        return v;
    }
}
