package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseSeed;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import database.sync.CacheListener;
import database.sync.GeoFire;
import database.sync.GeoLocation;

/** The app's driver-location search (database/sync, geohash) over the Realtime Database stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseStandInTest {
    private final List<String> events = new ArrayList<>();
    private GeoFire drivers;

    @Before
    public void seed() {
        DatabaseSeed.clear();
        DatabaseSeed.loadJson("{\"Driver Location\":{"
                + "\"d1\":{\"g\":\"tek5xxxxxx\",\"l\":[18.5204,73.8567]},"
                + "\"d2\":{\"g\":\"tek5xxxxxx\",\"l\":[18.5300,73.8500]},"
                + "\"d3\":{\"g\":\"te7uxxxxxx\",\"l\":[19.0760,72.8777]}}}");
        drivers = new GeoFire(FirebaseDatabase.getInstance().getReference().child("Driver Location"));
        // The seed's hashes are placeholders: store each place again so "g" is its real geohash.
        drivers.setLocation("d1", new GeoLocation(18.5204, 73.8567));
        drivers.setLocation("d2", new GeoLocation(18.5300, 73.8500));
        drivers.setLocation("d3", new GeoLocation(19.0760, 72.8777));
        drivers.queryAtLocation(new GeoLocation(18.52, 73.85), 3).addListener(new CacheListener() {
            public void onDataChanged(DataSnapshot s) { events.add("left " + s.getKey()); }
            public void onListenerCancelled() { events.add("error"); }
            public void onPending() { events.add("changed"); }
            public void onReady() { events.add("ready"); }
            public void onValueAdded(DataSnapshot s, GeoLocation l) { events.add("near " + s.getKey()); }
            public void onValueRemoved(DataSnapshot s, GeoLocation l) { events.add("moved " + s.getKey()); }
        });
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void driversWithinTheRadiusAreFoundAndFollowed() {
        assertEquals("[near d1, near d2, ready]", events.toString());
        drivers.setLocation("d1", new GeoLocation(18.5210, 73.8560));
        ShadowLooper.idleMainLooper();
        drivers.setLocation("d2", new GeoLocation(19.0, 73.0));
        ShadowLooper.idleMainLooper();
        assertEquals("[near d1, near d2, ready, moved d1, left d2]", events.toString());
    }

    @Test
    public void aDriverWhoseEntryIsGoneLeaves() {
        FirebaseDatabase.getInstance().getReference().child("Driver Location").child("d2").removeValue();
        ShadowLooper.idleMainLooper();
        assertEquals("[near d1, near d2, ready, left d2]", events.toString());
    }
}
