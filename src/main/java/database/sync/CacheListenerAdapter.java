package database.sync;

import com.google.firebase.database.DataSnapshot;

/**
 * The form in which a listener is kept by a query: passes every callback on to the listener it
 * wraps, and counts as equal to any adapter around an equal listener, so it can be removed again.
 */
public final class CacheListenerAdapter implements CacheListener {
    public final CacheListener listener;

    public CacheListenerAdapter(CacheListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDataChanged(DataSnapshot dataSnapshot) {
        listener.onDataChanged(dataSnapshot);
    }

    @Override
    public void onListenerCancelled() {
        listener.onListenerCancelled();
    }

    @Override
    public void onPending() {
        listener.onPending();
    }

    @Override
    public void onReady() {
        listener.onReady();
    }

    @Override
    public void onValueAdded(DataSnapshot dataSnapshot, GeoLocation geoLocation) {
        listener.onValueAdded(dataSnapshot, geoLocation);
    }

    @Override
    public void onValueRemoved(DataSnapshot dataSnapshot, GeoLocation geoLocation) {
        listener.onValueRemoved(dataSnapshot, geoLocation);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CacheListenerAdapter && listener.equals(((CacheListenerAdapter) obj).listener);
    }

    @Override
    public int hashCode() {
        return listener.hashCode();
    }
}
