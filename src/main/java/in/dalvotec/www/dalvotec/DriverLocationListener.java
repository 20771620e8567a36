/*
 * Firebase value listener that moves one marker on TrackFoodDriver's map to each driver position
 * GeoFire parses from the snapshot. It creates the marker on the first usable update and recentres
 * the camera at zoom 15 on each one. It reads and writes the activity's googleMap and
 * destinationMarker fields directly.
 */
package in.dalvotec.www.dalvotec;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import database.sync.GeoFire;
import database.sync.GeoLocation;

/**
 * Follows the driver's position under "Driver Location/<driver mobile>" (GeoFire's "l" entry) with
 * a marker on TrackFoodDriver's map.
 */
public final class DriverLocationListener implements ValueEventListener {
    public final TrackFoodDriver activity;

    public DriverLocationListener(TrackFoodDriver activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        GeoLocation location = GeoFire.parseLocation(snapshot);
        // Snapshots with no parsable location, or arriving before the map is set, are dropped. The
        // next data change tries again.
        if (location == null || activity.googleMap == null) {
            return;
        }
        LatLng driver = new LatLng(location.latitude, location.longitude);
        // The marker is kept in the activity's destinationMarker, so later updates move the same
        // marker instead of adding another.
        if (activity.destinationMarker == null) {
            activity.destinationMarker = activity.googleMap.addMarker(new MarkerOptions().position(driver).title("Driver"));
        } else {
            activity.destinationMarker.setPosition(driver);
        }
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(driver, 15));
    }

    /**
     * Cancellation is ignored. Firebase sends no further updates to this listener, so the marker
     * stays where it last was.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
