// Stand-in for FirebaseUI Database: what a FirebaseRecyclerAdapter shows (a snapshot array).
package com.firebase.ui.database;

import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.database.Query;

public final class FirebaseRecyclerOptions<T> {
    private final ObservableSnapshotArray<T> snapshots;
    private final LifecycleOwner owner;

    private FirebaseRecyclerOptions(ObservableSnapshotArray<T> snapshots, LifecycleOwner owner) {
        this.snapshots = snapshots;
        this.owner = owner;
    }

    public ObservableSnapshotArray<T> getSnapshots() {
        return snapshots;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    public static final class Builder<T> {
        private ObservableSnapshotArray<T> snapshots;
        private LifecycleOwner owner;

        public Builder<T> setSnapshotArray(ObservableSnapshotArray<T> snapshots) {
            this.snapshots = snapshots;
            return this;
        }

        public Builder<T> setQuery(Query query, SnapshotParser<T> parser) {
            return setSnapshotArray(new FirebaseArray<>(query, parser));
        }

        public Builder<T> setQuery(Query query, Class<T> modelClass) {
            return setQuery(query, new ClassSnapshotParser<>(modelClass));
        }

        public Builder<T> setLifecycleOwner(LifecycleOwner owner) {
            this.owner = owner;
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            if (snapshots == null) throw new IllegalStateException("Snapshot array cannot be null. Call setQuery or setSnapshotArray.");
            return new FirebaseRecyclerOptions<>(snapshots, owner);
        }
    }
}
