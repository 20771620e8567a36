// Stand-in for Firebase Realtime Database: the entry point. One in-memory database per process
// (see LocalTree); DatabaseSeed loads a JSON tree into it.
package com.google.firebase.database;

import java.util.ArrayList;

public class FirebaseDatabase {
    static final String URL = "https://dalvotec-local.firebaseio.local";
    private static FirebaseDatabase instance;

    final LocalTree tree = new LocalTree();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public static FirebaseDatabase getInstance(String url) {
        return getInstance();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    public void setPersistenceEnabled(boolean enabled) {
    }

    public void goOnline() {
    }

    public void goOffline() {
    }
}
