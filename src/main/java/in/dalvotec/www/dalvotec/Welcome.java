/*
 * Shows the saved default address on a styled Google map and keeps a GeoFire query of "Driver
 * Location" around it. onCreate requests the map asynchronously, and onMapReady stores it and
 * applies the raw style. If the "default_address" preferences hold both latitude and longitude,
 * onMapReady adds a "You" marker, zooms to level 15 and calls queryNearbyDrivers. Each call of
 * queryNearbyDrivers replaces the previous query and uses the state field as the radius, and
 * onDestroy removes the last query's listeners.
 */
package in.dalvotec.www.dalvotec;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

import database.sync.GeoFire;
import database.sync.GeoLocation;
import database.sync.MapMarkerListener;
import database.sync.MarkerEventCallback;
import database.sync.QueryRepository;

/**
 * Map of the delivery address with the delivery vehicles around it. The search radius starts at
 * 1 km and grows by 1 km each time a search completes, up to 6 km (MapMarkerListener.onReady).
 */
public class Welcome extends FragmentActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady runs.
     */
    public GoogleMap map;
    /** One marker per driver key. */
    public final HashMap<String, Object> values = new HashMap<>();
    /** The current search radius in km. */
    public int state = 1;
    /**
     * Stays null when the saved address has no coordinates, so queryNearbyDrivers then returns
     * without searching.
     */
    public LatLng location;
    /**
     * Kept so that the next search and onDestroy can detach this query's listeners.
     */
    public QueryRepository driverQuery;

    /** Owner of the driver markers: the marker listener reaches this screen through it. */
    public static final class WelcomeMarkerCallback implements MarkerEventCallback {
        public final Welcome welcome;

        public WelcomeMarkerCallback(Welcome welcome) {
            this.welcome = welcome;
        }

        /**
         * Two callbacks are equal when they wrap the same Welcome instance, compared by reference,
         * so callbacks made by separate queryNearbyDrivers calls on one screen count as one owner.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof WelcomeMarkerCallback && ((WelcomeMarkerCallback) obj).welcome == welcome;
        }

        /**
         * Depends only on the wrapped screen, matching equals.
         */
        @Override
        public int hashCode() {
            return welcome.hashCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        try {
            // setMapStyle returns false when the style JSON can't be parsed; the map then keeps
            // its default look and setup continues.
            if (!map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json))) {
                Log.e("Welcome", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("Welcome", "Can't find style. Error: ", e);
        }
        SharedPreferences address = getSharedPreferences("default_address", MODE_PRIVATE);
        String latitude = address.getString("latitude", "");
        String longitude = address.getString("longitude", "");
        // Without both coordinates nothing is marked or searched, and the camera stays where the
        // map put it.
        if (latitude.isEmpty() || longitude.isEmpty()) {
            return;
        }
        // parseDouble throws NumberFormatException on non-numeric text: "26.14" parses, but "abc"
        // ends onMapReady here.
        location = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        map.addMarker(new MarkerOptions().position(location).title("You"));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0f));
        queryNearbyDrivers();
    }

    /** Searches "Driver Location" within the current radius; markers follow the drivers. */
    public void queryNearbyDrivers() {
        if (location == null) {
            return;
        }
        GeoFire geoFire = new GeoFire(FirebaseDatabase.getInstance().getReference().child("Driver Location"));
        // The earlier query is detached first, so its listener stops getting events once the new
        // radius takes over.
        if (driverQuery != null) {
            driverQuery.removeAllListeners();
        }
        // The radius is state, in km, so the first search uses 1.
        driverQuery = geoFire.queryAtLocation(new GeoLocation(location.latitude, location.longitude), state);
        driverQuery.addListener(new MapMarkerListener(new WelcomeMarkerCallback(this)));
    }

    @Override
    protected void onDestroy() {
        if (driverQuery != null) {
            driverQuery.removeAllListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always opens Home and finishes this screen, instead of returning to the screen that
        // started it.
        startActivity(new Intent(this, Home.class));
        finish();
    }
}
