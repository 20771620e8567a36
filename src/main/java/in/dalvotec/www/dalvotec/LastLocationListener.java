/*
 * Success callback of a last-known-location lookup for TrackFoodDriver: it stores the position in
 * currentLatLng and, if the map is already there, adds a marker titled "You" and keeps it as
 * originMarker.
 */
package in.dalvotec.www.dalvotec;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Keeps the customer's last known position in TrackFoodDriver and marks it on the map.
 */
public final class LastLocationListener implements OnSuccessListener<Location> {
    public final TrackFoodDriver activity;

    public LastLocationListener(TrackFoodDriver activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Location location) {
        // The lookup can succeed with no location; then currentLatLng and the map stay unchanged.
        if (location == null) {
            return;
        }
        activity.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (activity.googleMap != null) {
            activity.originMarker = activity.googleMap.addMarker(new MarkerOptions().position(activity.currentLatLng).title("You"));
        }
    }
}
