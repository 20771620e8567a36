/*
 * Reads and writes entry positions under one Firebase database reference, using a map with a
 * geohash under "g" and a [latitude, longitude] list under "l". setLocation writes that shape and
 * parseLocation reads it back, giving null instead of throwing when a snapshot doesn't match.
 * queryAtLocation hands this instance to a QueryRepository, and runTask sends work to the executor
 * picked in the constructor.
 */
package database.sync;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import app.core.ResultDispatcher;

import com.google.android.gms.tasks.Task;

import geohash.GeoHash;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public final class GeoFire {

    public final DatabaseReference databaseRef;
    public final RunnableExecutor executor;
    public static Logger logger = Logger.getLogger("GeoFire");


    public static GeoLocation parseLocation(DataSnapshot snapshot) {

        List<Object> geoLoc;

        try {
            // A snapshot with no value gives a null map, so the get below throws a
            // NullPointerException, which the catch turns into a null result.
            Map map = (Map) snapshot.getValue(new GenericTypeIndicator<Map<String, Object>>() {});
            geoLoc = (List) map.get("l");
            Number latNum = (Number) geoLoc.get(0);
            Number lngNum = (Number) geoLoc.get(1);
            double latitude = latNum.doubleValue();
            double longitude = lngNum.doubleValue();

            // The size check comes after both reads, so a one-element list fails by
            // IndexOutOfBoundsException while a three-number list is read and then rejected here.
            if(geoLoc.size() == 2 && GeoLocation.isValid(latitude, longitude)) {
                return new GeoLocation(latitude, longitude);
            }
        } catch (NullPointerException | ClassCastException | IndexOutOfBoundsException ignored) {}

        // Every malformed or out-of-range snapshot ends here, so callers must expect null.
        return null;
    }

    public GeoFire(DatabaseReference ref) {

        this.databaseRef = ref;

        RunnableExecutor executor;
        try {
            executor = new ResultDispatcher(2);
        } catch (Throwable cl) {
            executor = new InlineRunner(0);
        }

        this.executor = executor;
    }

    public final void runTask(Runnable task) {
        executor.execute(task);
    }

    /** A live search for the entries within radius km of the centre. */
    public QueryRepository queryAtLocation(GeoLocation center, double radius) {
        return new QueryRepository(this, center, radius);
    }

    /** Stores the place of an entry as GeoFire keeps it: its geohash "g" and [lat, lng] "l". */
    public Task<Void> setLocation(String key, GeoLocation location) {
        Map<String, Object> value = new HashMap<>();
        value.put("g", new GeoHash(location).hash);
        // Arrays.asList boxes the doubles, so parseLocation reads them back as Number.
        value.put("l", Arrays.asList(location.latitude, location.longitude));
        return databaseRef.child(key).setValue(value);
    }

}
