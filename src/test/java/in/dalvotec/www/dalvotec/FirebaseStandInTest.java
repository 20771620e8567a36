package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseSeed;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseStandInTest {
    @Before
    public void seed() {
        DatabaseSeed.clear();
        DatabaseSeed.loadJson("{\"Address\":{\"9876543210\":{"
                + "\"1\":{\"id\":\"1\",\"default\":\"not default\",\"zipcode\":\"411001\"},"
                + "\"2\":{\"id\":\"2\",\"default\":\"default\",\"zipcode\":\"411002\"}}}}");
    }

    @Test
    public void geo() {
        database.sync.GeoFire geoFire = new database.sync.GeoFire(FirebaseDatabase.getInstance().getReference().child("Driver Location"));
        geoFire.setLocation("d1", new database.sync.GeoLocation(18.5204, 73.8567));
        geoFire.setLocation("d2", new database.sync.GeoLocation(18.5300, 73.8500));
        geoFire.setLocation("d3", new database.sync.GeoLocation(19.0760, 72.8777));
        final List<String> events = new ArrayList<>();
        database.sync.QueryRepository q = geoFire.queryAtLocation(new database.sync.GeoLocation(18.52, 73.85), 3);
        q.addListener(new database.sync.CacheListener() {
            public void onDataChanged(DataSnapshot s) { events.add("exit " + s.getKey()); }
            public void onListenerCancelled() { events.add("error"); }
            public void onPending() { events.add("changed"); }
            public void onReady() { events.add("ready"); }
            public void onValueAdded(DataSnapshot s, database.sync.GeoLocation l) { events.add("enter " + s.getKey()); }
            public void onValueRemoved(DataSnapshot s, database.sync.GeoLocation l) { events.add("move " + s.getKey()); }
        });
        ShadowLooper.idleMainLooper();
        assertEquals("[enter d1, enter d2, ready]", events.toString());
        geoFire.setLocation("d1", new database.sync.GeoLocation(18.5210, 73.8560));
        ShadowLooper.idleMainLooper();
        geoFire.setLocation("d2", new database.sync.GeoLocation(19.0, 73.0));
        ShadowLooper.idleMainLooper();
        assertEquals("[enter d1, enter d2, ready, move d1, exit d2]", events.toString());
    }

    @Test
    public void scratch() {
        final List<String> seen = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("Address").child("9876543210")
                .orderByChild("default").equalTo("default").addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot s : snapshot.getChildren()) seen.add(s.child("zipcode").getValue().toString());
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        ShadowLooper.idleMainLooper();
        assertEquals("[411002]", seen.toString());
        FirebaseDatabase.getInstance().getReference().child("Address").child("9876543210").child("1").child("default").setValue("default");
        ShadowLooper.idleMainLooper();
        assertEquals("[411002, 411001, 411002]", seen.toString());
        final boolean[] exists = {true};
        FirebaseDatabase.getInstance().getReference().child("Pincode").child("000000").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                exists[0] = snapshot.exists();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        ShadowLooper.idleMainLooper();
        assertFalse(exists[0]);
    }
}
