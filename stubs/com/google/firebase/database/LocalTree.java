// Stand-in for Firebase Realtime Database: the in-memory server of this stand-in. One JSON-like tree
// (copy-on-write TreeMaps), the registered value and child listeners, and their events posted on
// the Android main looper after every change, as the real client raises them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class LocalTree {
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    static final class Registration {
        final Query query;
        final ValueEventListener value;
        final ChildEventListener child;
        final boolean once;
        Object last;

        Registration(Query query, ValueEventListener value, ChildEventListener child, boolean once) {
            this.query = query;
            this.value = value;
            this.child = child;
            this.once = once;
        }
    }

    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    synchronized Object get(List<String> path) {
        Object node = root;
        for (String k : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(k);
        }
        return node;
    }

    /** Writes a stored-form value (null removes) without raising events. */
    private Object setIn(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        TreeMap<String, Object> m = Values.newMap();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) m.put((String) e.getKey(), e.getValue());
        }
        String key = path.get(i);
        Object child = setIn(m.get(key), path, i + 1, value);
        if (child == null) m.remove(key);
        else m.put(key, child);
        return m.isEmpty() ? null : m;
    }

    void set(List<String> path, Object value) {
        synchronized (this) {
            root = setIn(root, path, 0, value);
        }
        raise();
    }

    void update(List<String> path, Map<String, Object> values) {
        synchronized (this) {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                List<String> p = new ArrayList<>(path);
                p.addAll(Paths.parse(e.getKey()));
                root = setIn(root, p, 0, Values.toTree(e.getValue()));
            }
        }
        raise();
    }

    void add(Registration r) {
        Object now;
        synchronized (this) {
            now = r.query.evaluate(get(r.query.path));
            if (!r.once) {
                r.last = now;
                registrations.add(r);
            }
        }
        final Object first = now;
        post(() -> {
            if (!r.once && !isRegistered(r)) return;
            deliver(r, null, first);
        });
    }

    synchronized boolean isRegistered(Registration r) {
        return registrations.contains(r);
    }

    synchronized void remove(Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.value == listener || r.child == listener) it.remove();
        }
    }

    synchronized void clear() {
        root = null;
        registrations.clear();
    }

    private void raise() {
        List<Object[]> changes = new ArrayList<>();
        synchronized (this) {
            for (Registration r : registrations) {
                Object now = r.query.evaluate(get(r.query.path));
                if (!Objects.equals(now, r.last)) {
                    changes.add(new Object[]{r, r.last, now});
                    r.last = now;
                }
            }
        }
        for (Object[] c : changes) {
            Registration r = (Registration) c[0];
            post(() -> {
                if (isRegistered(r)) deliver(r, c[1], c[2]);
            });
        }
    }

    private static void deliver(Registration r, Object before, Object now) {
        DatabaseReference ref = r.query.getRef();
        if (r.value != null) {
            r.value.onDataChange(new DataSnapshot(ref, now));
            return;
        }
        Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : new LinkedHashMap<>();
        Map<?, ?> cur = now instanceof Map ? (Map<?, ?>) now : new LinkedHashMap<>();
        // Removals come first, then each current child in turn gets its added, changed and moved
        // events, while the real client raises all removals, then all additions, then all moves,
        // then all changes.
        for (Map.Entry<?, ?> e : old.entrySet()) {
            if (!cur.containsKey(e.getKey())) {
                r.child.onChildRemoved(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
            }
        }
        // Children kept on both sides whose predecessor among them changed have moved.
        Map<Object, Object> oldPredecessor = new java.util.HashMap<>();
        Object last = null;
        for (Object key : old.keySet()) {
            if (cur.containsKey(key)) {
                oldPredecessor.put(key, last);
                last = key;
            }
        }
        String previous = null;
        last = null;
        for (Map.Entry<?, ?> e : cur.entrySet()) {
            String key = (String) e.getKey();
            DataSnapshot s = new DataSnapshot(ref.child(key), e.getValue());
            if (!old.containsKey(key)) {
                r.child.onChildAdded(s, previous);
            } else {
                if (!Objects.equals(old.get(key), e.getValue())) r.child.onChildChanged(s, previous);
                if (!Objects.equals(oldPredecessor.get(key), last)) r.child.onChildMoved(s, previous);
                last = key;
            }
            previous = key;
        }
    }
}
