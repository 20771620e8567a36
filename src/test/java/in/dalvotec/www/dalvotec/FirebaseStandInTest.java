/*
 * Opens screens and a driver query over database contents each test seeds, then writes to the
 * database mid-test and checks that the list and the query listener react. openRestaurants loads
 * JSON, saves the pincode preference and builds AllRestaurant, so later writes under "781001" land
 * in the rows that screen shows. searchDrivers stores three drivers and logs each query callback
 * as a labelled string in events. The driver tests compare that whole log, so the order of events
 * and any extra event both count.
 */
package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseSeed;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import database.sync.CacheListener;
import database.sync.GeoFire;
import database.sync.GeoLocation;
import in.dalvotec.www.dalvotec.Restaurant.AllRestaurant;

/**
 * Screens and searches of the app over the Realtime Database stand-in: a list that follows the
 * database, the app's branch for a query with no data, and the driver-location search.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseStandInTest {
    private final List<String> events = new ArrayList<>();
    private GeoFire drivers;

    @Before
    public void setUp() {
        // Drops data seeded by earlier tests, so each test sees only what it loads itself.
        DatabaseSeed.clear();
        AppHost.start();
    }

    private AllRestaurant openRestaurants(String seed) {
        DatabaseSeed.loadJson(seed);
        Application app = RuntimeEnvironment.getApplication();
        // Every seed here keys its restaurants under "781001". commit writes synchronously, so the
        // value is in place before the activity is built.
        app.getSharedPreferences("Restaurant Pincode", 0).edit().putString("pincode", "781001").commit();
        AllRestaurant screen = Robolectric.buildActivity(AllRestaurant.class).setup().get();
        // Delivers the database reads the screen started during setup, so the adapter is filled
        // before the caller checks it.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Opening 00:00 and closing 23:59 cover every minute of a day. The LinkedHashMap keeps the
     * fields in insertion order.
     */
    private static Map<String, Object> restaurant(String id, String name, String category) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("name", name);
        r.put("category", category);
        r.put("opening", "00:00");
        r.put("closing", "23:59");
        return r;
    }

    @Test
    public void restaurantListFollowsTheDatabase() {
        AllRestaurant screen = openRestaurants("{\"Restaurant Category\":{\"781001\":{\"c1\":{\"name\":\"Biryani\"}}},"
                + "\"Restaurant Pincode\":{\"781001\":{\"r1\":{\"id\":\"7\",\"name\":\"Spice Hub\",\"category\":\"Biryani\","
                + "\"opening\":\"00:00\",\"closing\":\"23:59\"}}}}");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // One row: the seeded restaurant's category, Biryani, matches the only category under the
        // pincode.
        assertEquals(1, list.getAdapter().getItemCount());

        FirebaseDatabase.getInstance().getReference().child("Restaurant Pincode").child("781001").push()
                .setValue(restaurant("8", "Tandoor House", "Biryani"));
        ShadowLooper.idleMainLooper();
        // Measuring and laying out creates the view holders. Without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows follow key order, and a push key sorts before "r1".
        assertEquals("Tandoor House", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("Spice Hub", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void categoryWithoutRestaurantsShowsTheEmptyMessageUntilOneIsAdded() {
        // The only category is Pizza and the only restaurant is Biryani, so nothing matches.
        AllRestaurant screen = openRestaurants("{\"Restaurant Category\":{\"781001\":{\"c1\":{\"name\":\"Pizza\"}}},"
                + "\"Restaurant Pincode\":{\"781001\":{\"r1\":{\"id\":\"7\",\"name\":\"Spice Hub\",\"category\":\"Biryani\"}}}}");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, screen.emptyMessage.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        // The new row is written at the fixed key "r2" with category Pizza, so it matches and
        // replaces the empty message.
        FirebaseDatabase.getInstance().getReference().child("Restaurant Pincode").child("781001").child("r2")
                .setValue(restaurant("9", "Slice", "Pizza"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, screen.emptyMessage.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private void searchDrivers() {
        drivers = new GeoFire(FirebaseDatabase.getInstance().getReference().child("Driver Location"));
        // The query centre is (18.52, 73.85). d1 and d2 lie about a hundredth of a degree from it.
        // d3 is over half a degree north and almost a degree west, so only d1 and d2 should enter
        // the radius of 3.
        drivers.setLocation("d1", new GeoLocation(18.5204, 73.8567));
        drivers.setLocation("d2", new GeoLocation(18.5300, 73.8500));
        drivers.setLocation("d3", new GeoLocation(19.0760, 72.8777));
        // The labels record which callback fired: onValueAdded logs "near", onValueRemoved logs
        // "moved" and onDataChanged logs "left".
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
        searchDrivers();
        // Both matches arrive before ready, and d3 never appears.
        assertEquals("[near d1, near d2, ready]", events.toString());
        drivers.setLocation("d1", new GeoLocation(18.5210, 73.8560));
        // Idling after each write keeps the two events in write order.
        ShadowLooper.idleMainLooper();
        // The new point is far outside the radius, so d2 is logged as "left".
        drivers.setLocation("d2", new GeoLocation(19.0, 73.0));
        ShadowLooper.idleMainLooper();
        assertEquals("[near d1, near d2, ready, moved d1, left d2]", events.toString());
    }

    @Test
    public void aDriverWhoseEntryIsGoneLeaves() {
        searchDrivers();
        // Deleting the node is reported the same way as moving out of range.
        FirebaseDatabase.getInstance().getReference().child("Driver Location").child("d2").removeValue();
        ShadowLooper.idleMainLooper();
        assertEquals("[near d1, near d2, ready, left d2]", events.toString());
    }
}
