// Stand-in for FirebaseUI Database: turns a snapshot into the adapter's item type.
package com.firebase.ui.database;

import com.google.firebase.database.DataSnapshot;

public interface SnapshotParser<T> {
    T parseSnapshot(DataSnapshot snapshot);
}
