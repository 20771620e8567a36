// Stand-in for Firebase Realtime Database: a sorted and filtered view of a location
// (orderByChild/Key/Value, startAt/endAt/equalTo, limitToFirst/Last) and its listeners.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    static final int BY_NONE = 0, BY_KEY = 1, BY_VALUE = 2, BY_CHILD = 3;

    final FirebaseDatabase database;
    final List<String> path;
    final int orderBy;
    final List<String> orderPath;
    final Object start, end;
    final String startKey, endKey;
    final boolean hasStart, hasEnd;
    final int limit;
    final boolean fromLast;

    Query(FirebaseDatabase database, List<String> path) {
        this(database, path, BY_NONE, null, null, null, false, null, null, false, 0, false);
    }

    private Query(FirebaseDatabase database, List<String> path, int orderBy, List<String> orderPath,
                  Object start, String startKey, boolean hasStart, Object end, String endKey, boolean hasEnd,
                  int limit, boolean fromLast) {
        this.database = database;
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
        this.orderBy = orderBy;
        this.orderPath = orderPath;
        this.start = start;
        this.startKey = startKey;
        this.hasStart = hasStart;
        this.end = end;
        this.endKey = endKey;
        this.hasEnd = hasEnd;
        this.limit = limit;
        this.fromLast = fromLast;
    }

    private Query order(int by, List<String> orderPath) {
        if (orderBy != BY_NONE) throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        return new Query(database, path, by, orderPath, start, startKey, hasStart, end, endKey, hasEnd, limit, fromLast);
    }

    /**
     * A second startAt, endAt or equalTo just replaces the earlier bound here, whereas the
     * Firebase SDK throws IllegalArgumentException when a start or end bound is set twice.
     */
    private Query range(boolean setStart, boolean setEnd, Object value, String key) {
        Object v = Values.toTree(value);
        return new Query(database, path, orderBy, orderPath,
                setStart ? v : start, setStart ? key : startKey, hasStart || setStart,
                setEnd ? v : end, setEnd ? key : endKey, hasEnd || setEnd, limit, fromLast);
    }

    private Query limit(int n, boolean last) {
        if (n <= 0) throw new IllegalArgumentException("Limit must be a positive integer!");
        if (limit != 0) throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        return new Query(database, path, orderBy, orderPath, start, startKey, hasStart, end, endKey, hasEnd, n, last);
    }

    public Query orderByChild(String childPath) {
        return order(BY_CHILD, Paths.parse(childPath));
    }

    public Query orderByKey() {
        return order(BY_KEY, null);
    }

    public Query orderByValue() {
        return order(BY_VALUE, null);
    }

    public Query startAt(String value) {
        return range(true, false, value, null);
    }

    public Query startAt(double value) {
        return range(true, false, value, null);
    }

    public Query startAt(boolean value) {
        return range(true, false, value, null);
    }

    public Query startAt(String value, String key) {
        return range(true, false, value, key);
    }

    public Query startAt(double value, String key) {
        return range(true, false, value, key);
    }

    public Query endAt(String value) {
        return range(false, true, value, null);
    }

    public Query endAt(double value) {
        return range(false, true, value, null);
    }

    public Query endAt(boolean value) {
        return range(false, true, value, null);
    }

    public Query endAt(String value, String key) {
        return range(false, true, value, key);
    }

    public Query endAt(double value, String key) {
        return range(false, true, value, key);
    }

    public Query equalTo(String value) {
        return range(true, true, value, null);
    }

    public Query equalTo(double value) {
        return range(true, true, value, null);
    }

    public Query equalTo(boolean value) {
        return range(true, true, value, null);
    }

    /**
     * Only the String form of equalTo takes a key in this stub; the Firebase SDK also offers
     * equalTo(double, String) and equalTo(boolean, String).
     */
    public Query equalTo(String value, String key) {
        return range(true, true, value, key);
    }

    public Query limitToFirst(int limit) {
        return limit(limit, false);
    }

    public Query limitToLast(int limit) {
        return limit(limit, true);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    /**
     * This is an empty body, so the call has no effect here; in the Firebase SDK, keepSynced(true)
     * keeps this location's data downloaded and fresh even with no listener attached.
     */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.tree.add(new LocalTree.Registration(this, listener, null, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.tree.add(new LocalTree.Registration(this, listener, null, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.tree.add(new LocalTree.Registration(this, null, listener, false));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.tree.remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.tree.remove(listener);
    }

    /** The query's result over the stored node: the node itself, or its children in query order. */
    Object evaluate(Object node) {
        boolean filtered = orderBy != BY_NONE || hasStart || hasEnd || limit != 0;
        if (!filtered || !(node instanceof Map)) return filtered && !(node instanceof Map) ? null : node;
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            entries.add(new java.util.AbstractMap.SimpleImmutableEntry<>((String) e.getKey(), e.getValue()));
        }
        entries.sort((a, b) -> compare(a.getKey(), sortValue(a), b.getKey(), sortValue(b)));
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> e : entries) {
            Object v = sortValue(e);
            if (hasStart && compare(e.getKey(), v, startKey == null ? null : startKey, start, startKey == null) < 0) continue;
            if (hasEnd && compare(e.getKey(), v, endKey == null ? null : endKey, end, endKey == null) > 0) continue;
            kept.add(e);
        }
        if (limit != 0 && kept.size() > limit) {
            kept = fromLast ? kept.subList(kept.size() - limit, kept.size()) : kept.subList(0, limit);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : kept) out.put(e.getKey(), e.getValue());
        return out.isEmpty() ? null : out;
    }

    private Object sortValue(Map.Entry<String, Object> e) {
        switch (orderBy) {
            case BY_KEY:
                return e.getKey();
            case BY_VALUE:
                return e.getValue();
            case BY_CHILD:
                Object v = e.getValue();
                for (String k : orderPath) v = v instanceof Map ? ((Map<?, ?>) v).get(k) : null;
                return v;
            default:
                return null;
        }
    }

    private int compare(String keyA, Object a, String keyB, Object b) {
        return compare(keyA, a, keyB, b, false);
    }

    /** Firebase ordering: null, false, true, numbers, strings, objects; ties by key. */
    private int compare(String keyA, Object a, String keyB, Object b, boolean ignoreKey) {
        if (orderBy == BY_KEY) {
            return Values.KEY_ORDER.compare(keyA, b == null ? "" : b.toString());
        }
        int ra = rank(a), rb = rank(b);
        int c = Integer.compare(ra, rb);
        if (c == 0) {
            if (ra == 3) c = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            else if (ra == 4) c = ((String) a).compareTo((String) b);
        }
        if (c != 0 || ignoreKey || keyB == null) return c;
        return Values.KEY_ORDER.compare(keyA, keyB);
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (Boolean.FALSE.equals(v)) return 1;
        if (Boolean.TRUE.equals(v)) return 2;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }
}
