package database.sync;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import geohash.GeoHash;
import geohash.GeoHashRange;

/**
 * A live search for the entries of a GeoFire location whose place lies within a radius (in km) of a
 * centre. It listens to the geohash ranges that cover the circle and tells its listeners when an
 * entry comes inside (onValueAdded), moves inside (onValueRemoved with the new place), changes
 * without moving (onPending), leaves (onDataChanged), when all ranges have loaded (onReady) and when
 * the database refuses a read (onListenerCancelled).
 */
public final class QueryRepository {

    /** What the query last knew of an entry: its snapshot, its place, and whether it is inside. */
    public static final class ChangeEntry {
        public final DataSnapshot snapshot;
        public final GeoLocation location;
        public final boolean notify;

        public ChangeEntry(DataSnapshot snapshot, GeoLocation location, boolean notify) {
            this.snapshot = snapshot;
            this.location = location;
            this.notify = notify;
        }
    }

    public final GeoFire geoFire;
    public final GeoLocation center;
    public final double radius;
    public final Set<CacheListener> listeners = new LinkedHashSet<>();
    /** Ranges whose first load has not arrived yet. */
    public final Set<GeoHashRange> queries = new HashSet<>();
    /** Every entry seen in the listened ranges, by key. */
    public final Map<String, ChangeEntry> pendingChanges = new HashMap<>();
    private final Map<GeoHashRange, Query> active = new HashMap<>();
    private final Map<GeoHashRange, ChildEventListener> rangeListeners = new HashMap<>();

    public QueryRepository(GeoFire geoFire, GeoLocation center, double radius) {
        this.geoFire = geoFire;
        this.center = center;
        this.radius = radius;
    }

    public synchronized void addListener(CacheListener listener) {
        CacheListenerAdapter adapter = new CacheListenerAdapter(listener);
        if (listeners.contains(adapter)) {
            throw new IllegalArgumentException("Added the same listener twice to a GeoQuery!");
        }
        listeners.add(adapter);
        if (active.isEmpty()) {
            start();
            return;
        }
        for (ChangeEntry entry : pendingChanges.values()) {
            if (entry.notify) {
                geoFire.runTask(new DispatchRunnable(adapter, entry));
            }
        }
        if (queries.isEmpty()) {
            geoFire.runTask(new ReadyRunnable(adapter));
        }
    }

    public synchronized void removeListener(CacheListener listener) {
        listeners.remove(new CacheListenerAdapter(listener));
        if (listeners.isEmpty()) {
            stop();
        }
    }

    public synchronized void removeAllListeners() {
        listeners.clear();
        stop();
    }

    /** Tells every listener that the query is ready, once no range is still loading. */
    public synchronized void flush() {
        if (!queries.isEmpty()) {
            return;
        }
        for (CacheListener listener : listeners) {
            geoFire.runTask(new ReadyRunnable((CacheListenerAdapter) listener));
        }
    }

    public synchronized boolean isInActiveRange(GeoHash geoHash) {
        for (GeoHashRange range : active.keySet()) {
            if (geoHash.isIn(range)) {
                return true;
            }
        }
        return false;
    }

    private void start() {
        for (GeoHashRange range : rangesFor(center, radius)) {
            Query query = geoFire.databaseRef.orderByChild("g").startAt(range.start).endAt(range.end);
            ChildEventListener listener = new RangeListener();
            query.addChildEventListener(listener);
            active.put(range, query);
            rangeListeners.put(range, listener);
            queries.add(range);
            query.addListenerForSingleValueEvent(new CancelDispatcher(this, range));
        }
    }

    private void stop() {
        for (Map.Entry<GeoHashRange, Query> e : active.entrySet()) {
            e.getValue().removeEventListener(rangeListeners.get(e.getKey()));
        }
        active.clear();
        rangeListeners.clear();
        queries.clear();
        pendingChanges.clear();
    }

    private synchronized void update(DataSnapshot snapshot, GeoLocation location) {
        String key = snapshot.getKey();
        ChangeEntry old = pendingChanges.get(key);
        final boolean inside = distanceKm(center, location) <= radius;
        final ChangeEntry entry = new ChangeEntry(snapshot, location, inside);
        pendingChanges.put(key, entry);
        boolean wasInside = old != null && old.notify;
        for (final CacheListener listener : listeners) {
            if (inside && !wasInside) {
                geoFire.runTask(new DispatchRunnable((CacheListenerAdapter) listener, entry));
            } else if (inside && !old.location.equals(location)) {
                geoFire.runTask(new Runnable() {
                    @Override
                    public void run() {
                        listener.onValueRemoved(entry.snapshot, entry.location);
                    }
                });
            } else if (inside) {
                geoFire.runTask(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPending();
                    }
                });
            } else if (wasInside) {
                geoFire.runTask(new NotifyRunnable(listener, entry));
            }
        }
    }

    private synchronized void removed(DataSnapshot snapshot) {
        String key = snapshot.getKey();
        if (pendingChanges.containsKey(key)) {
            // The entry may only have moved to another range: read it again before calling it gone.
            geoFire.databaseRef.child(key).addListenerForSingleValueEvent(new ValueChangeListener(this, key));
        }
    }

    /** Listens to one geohash range of the GeoFire location. */
    private final class RangeListener implements ChildEventListener {
        @Override
        public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
            GeoLocation location = GeoFire.parseLocation(snapshot);
            if (location != null) {
                update(snapshot, location);
            }
        }

        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            onChildAdded(snapshot, previousChildName);
        }

        @Override
        public void onChildRemoved(DataSnapshot snapshot) {
            removed(snapshot);
        }

        @Override
        public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
        }

        @Override
        public void onCancelled(DatabaseError error) {
            synchronized (QueryRepository.this) {
                for (CacheListener listener : listeners) {
                    geoFire.runTask(new CancelRunnable(listener, error));
                }
            }
        }
    }

    /** The geohash ranges that together cover the circle (at most four cells and the centre's). */
    public static Set<GeoHashRange> rangesFor(GeoLocation center, double radiusKm) {
        double metres = radiusKm * 1000.0;
        double latDegrees = Math.toDegrees(metres / 6356752.0);
        double lngDegrees = GeoHashRange.GeoHashUtil.longitudeDegrees(center.latitude, metres);
        // One cell must be at least as wide and as high as the circle's box; of b bits, longitude
        // gets the odd one.
        int lngBits = (int) Math.floor(Math.log(360.0 / Math.max(2 * lngDegrees, 1e-9)) / Math.log(2.0));
        int latBits = (int) Math.floor(Math.log(180.0 / Math.max(2 * latDegrees, 1e-9)) / Math.log(2.0));
        int bits = Math.max(1, Math.min(50, Math.min(2 * lngBits, 2 * latBits + 1)));
        Set<GeoHashRange> ranges = new LinkedHashSet<>();
        ranges.add(GeoHashRange.fromHashAndRadius(new GeoHash(center), bits));
        for (int dLat = -1; dLat <= 1; dLat += 2) {
            for (int dLng = -1; dLng <= 1; dLng += 2) {
                double lat = Math.max(-90.0, Math.min(90.0, center.latitude + dLat * latDegrees));
                double lng = center.longitude + dLng * lngDegrees;
                lng = lng > 180.0 ? lng - 360.0 : lng < -180.0 ? lng + 360.0 : lng;
                ranges.add(GeoHashRange.fromHashAndRadius(new GeoHash(new GeoLocation(lat, lng)), bits));
            }
        }
        return ranges;
    }

    /** Great-circle distance in km. */
    public static double distanceKm(GeoLocation a, GeoLocation b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0088 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
