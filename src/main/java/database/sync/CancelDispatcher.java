/*
 * Firebase value listener bound to one GeoHashRange of a QueryRepository. A cancellation is passed
 * on as one CancelRunnable per registered listener, each run through the repository's geoFire. A
 * data event removes that range from the repository's queries and then flushes. Both paths run
 * while holding the repository's monitor.
 */
package database.sync;

import geohash.GeoHashRange;
import java.util.Iterator;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;

public final class CancelDispatcher implements ValueEventListener {
    public final QueryRepository owner;
    public final GeoHashRange key;

    public CancelDispatcher(QueryRepository queryRepository, GeoHashRange geoHashRange) {
        this.owner = queryRepository;
        this.key = geoHashRange;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
        // Holding the owner's monitor, as ValueChangeListener also does, serialises this iteration
        // with other callbacks that lock the same repository.
        synchronized (this.owner) {
            Iterator<CacheListener> it = this.owner.listeners.iterator();
            while (it.hasNext()) {
                this.owner.geoFire.runTask(new CancelRunnable(it.next(), databaseError));
            }
        }
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        synchronized (this.owner) {
            this.owner.queries.remove(this.key);
            this.owner.flush();
        }
    }
}
