/*
 * Callbacks that consumers of a query repository implement: data changes, cancellation, pending
 * and ready states, and entries added or removed with their location.
 */
package database.sync;

import com.google.firebase.database.DataSnapshot;

public interface CacheListener {
    void onDataChanged(DataSnapshot dataSnapshot);

    void onListenerCancelled();

    void onPending();

    void onReady();

    void onValueAdded(DataSnapshot dataSnapshot, GeoLocation geoLocation);

    void onValueRemoved(DataSnapshot dataSnapshot, GeoLocation geoLocation);
}
