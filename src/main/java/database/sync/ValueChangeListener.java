/*
 * Firebase value listener for one keyed entry of a QueryRepository. On each data event it parses
 * the entry's location, under the repository's monitor. If the location is missing or lies outside
 * the active ranges, it removes the pending change for that key. When that change has its notify
 * flag set, it queues a NotifyRunnable for each listener through geoFire. Cancellation is ignored.
 */
package database.sync;

import geohash.GeoHash;
import java.util.Iterator;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;

public final class ValueChangeListener implements ValueEventListener {
    public final String key;
    public final QueryRepository owner;

    public final void onCancelled(DatabaseError databaseError) {
    }

    public ValueChangeListener(QueryRepository queryRepository, String str) {
        this.owner = queryRepository;
        this.key = str;
    }

    public final void onDataChange(DataSnapshot dataSnapshot) {
        synchronized (this.owner) {
            GeoLocation parseLocation = GeoFire.parseLocation(dataSnapshot);
            // A snapshot without a parsable location yields a null hash and is treated like an
            // entry outside every range.
            GeoHash geoHash = parseLocation != null ? new GeoHash(parseLocation) : null;
            // Only notify when the entry is no longer inside an active range
            if (geoHash == null || !this.owner.isInActiveRange(geoHash)) {
                QueryRepository.ChangeEntry changeEntry = this.owner.pendingChanges.remove(this.key);
                if (changeEntry != null && changeEntry.notify) {
                    Iterator<CacheListener> it = this.owner.listeners.iterator();
                    while (it.hasNext()) {
                        this.owner.geoFire.runTask(new NotifyRunnable(it.next(), changeEntry));
                    }
                }
            }
        }
    }
}
