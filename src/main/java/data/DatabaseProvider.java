package data;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The app's one way to the Realtime Database: hands out the root reference of the default database.
 */
public class DatabaseProvider {
    private static DatabaseProvider instance;
    private final FirebaseDatabase database;

    private DatabaseProvider(FirebaseDatabase database) {
        this.database = database;
    }

    public static synchronized DatabaseProvider getInstance() {
        if (instance == null) {
            instance = new DatabaseProvider(FirebaseDatabase.getInstance());
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return database.getReference();
    }

    public DatabaseReference getRoot() {
        return database.getReference().getRoot();
    }
}
