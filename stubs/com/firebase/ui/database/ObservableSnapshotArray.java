// Stand-in for FirebaseUI Database: a live list of snapshots, parsed on read, that tells its
// listeners of each change; listens to the database while it has listeners.
package com.firebase.ui.database;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public abstract class ObservableSnapshotArray<T> extends AbstractList<T> {
    private final SnapshotParser<T> parser;
    private final List<ChangeEventListener> listeners = new ArrayList<>();
    private boolean hasDataChanged;

    protected ObservableSnapshotArray(SnapshotParser<T> parser) {
        this.parser = parser;
    }

    protected abstract List<DataSnapshot> getSnapshots();

    protected void onCreate() {
    }

    protected void onDestroy() {
        hasDataChanged = false;
    }

    public ChangeEventListener addChangeEventListener(ChangeEventListener listener) {
        boolean first = listeners.isEmpty();
        listeners.add(listener);
        // A listener that joins an array already holding items gets no ADDED events for those
        // items here, while FirebaseUI first replays each existing item to it as ADDED.
        if (first) onCreate();
        else if (hasDataChanged) listener.onDataChanged();
        return listener;
    }

    public void removeChangeEventListener(ChangeEventListener listener) {
        boolean had = !listeners.isEmpty();
        listeners.remove(listener);
        if (had && listeners.isEmpty()) onDestroy();
    }

    public void removeAllListeners() {
        for (ChangeEventListener l : new ArrayList<>(listeners)) removeChangeEventListener(l);
    }

    public boolean isListening() {
        return !listeners.isEmpty();
    }

    protected final void notifyOnChildChanged(ChangeEventType type, DataSnapshot snapshot, int newIndex, int oldIndex) {
        for (ChangeEventListener l : new ArrayList<>(listeners)) l.onChildChanged(type, snapshot, newIndex, oldIndex);
    }

    protected final void notifyOnDataChanged() {
        hasDataChanged = true;
        for (ChangeEventListener l : new ArrayList<>(listeners)) l.onDataChanged();
    }

    protected final void notifyOnError(DatabaseError error) {
        for (ChangeEventListener l : new ArrayList<>(listeners)) l.onError(error);
    }

    public DataSnapshot getSnapshot(int index) {
        return getSnapshots().get(index);
    }

    @Override
    public T get(int index) {
        return parser.parseSnapshot(getSnapshot(index));
    }

    @Override
    public int size() {
        return getSnapshots().size();
    }
}
