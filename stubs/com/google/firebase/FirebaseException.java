// Stand-in for Firebase common: the base checked-style error of Firebase services.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
