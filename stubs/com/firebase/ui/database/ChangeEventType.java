// Stand-in for FirebaseUI Database: kinds of change in a snapshot array.
package com.firebase.ui.database;

public enum ChangeEventType {
    ADDED, CHANGED, REMOVED, MOVED
}
