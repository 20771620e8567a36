/*
 * Keeps Google Map markers in step with geo query events for the Welcome screen. Markers live in
 * welcome.values, keyed by snapshot key, and every callback reads and updates that shared map.
 * onValueAdded replaces any marker for the key with a scaled truck icon, onValueRemoved animates
 * an existing marker to the given location, and onDataChanged takes the marker off the map.
 * onReady triggers a limited number of further nearby-driver queries. Every callback casts host to
 * WelcomeMarkerCallback, so the host must be of that type.
 */
package database.sync;

import com.google.firebase.database.DataSnapshot;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import in.dalvotec.www.dalvotec.MarkerAnimator;
import in.dalvotec.www.dalvotec.Welcome;
import in.dalvotec.www.dalvotec.Welcome.WelcomeMarkerCallback;

public final class MapMarkerListener implements CacheListener {
    public final MarkerEventCallback host;

    /**
     * hashCode and equals both go through host, so two listeners that wrap the same callback count
     * as one, for example in a set of listeners.
     */
    @Override
    public final int hashCode() {
        return this.host.hashCode();
    }

    @Override
    public final void onDataChanged(DataSnapshot snapshot) {
        WelcomeMarkerCallback markerCallback = (WelcomeMarkerCallback) host;
        String s = snapshot.getKey();
        Marker marker = (Marker) markerCallback.welcome.values.get(s);
        // A missing marker means nothing to do; otherwise it is removed from both the map and
        // welcome.values, so the two stay consistent.
        if (marker != null) {
            marker.remove();
            markerCallback.welcome.values.remove(s);
        }
    }

    @Override
    public final void onValueAdded(DataSnapshot snapshot, GeoLocation geoLocation) {
        WelcomeMarkerCallback markerCallback = (WelcomeMarkerCallback) host;
        String s = snapshot.getKey();
        Marker marker = (Marker) markerCallback.welcome.values.get(s);
        // Removing any marker already held for this key first keeps a repeated add from leaving a
        // duplicate marker on the map.
        if (marker != null) {
            marker.remove();
            markerCallback.welcome.values.remove(s);
        }
        GoogleMap map = markerCallback.welcome.map;
        MarkerOptions markerOptions = new MarkerOptions();
        double latitude = geoLocation.latitude;
        double longitude = geoLocation.longitude;
        markerOptions.position(new LatLng(latitude, longitude));
        Welcome welcome = markerCallback.welcome;
        // The icon is looked up by the resource name "truck" in the drawable folder at runtime,
        // not through a compiled resource ID.
        Bitmap imageIcon = BitmapFactory.decodeResource(welcome.getResources(),
                welcome.getResources().getIdentifier("truck",
                        "drawable", welcome.getPackageName()));
        final int i = 110;
        // Scaled to 110 by 110 pixels without filtering.
        Bitmap bitmap = Bitmap.createScaledBitmap(imageIcon, i, i, false);
        if (bitmap == null) {
            throw new NullPointerException("image must not be null");
        }
        BitmapDescriptor fromBitmap = BitmapDescriptorFactory.fromBitmap(bitmap);
        markerOptions.icon(fromBitmap);
        Marker marker2 = map.addMarker(markerOptions);
        // Storing the new marker under the snapshot key lets later events find it.
        markerCallback.welcome.values.put(s, marker2);
    }

    @Override
    public final void onValueRemoved(DataSnapshot snapshot, GeoLocation location) {

        WelcomeMarkerCallback markerCallback = (WelcomeMarkerCallback) this.host;
        String s = snapshot.getKey();
        // Nothing is removed here: with a marker for the key it is animated toward the given
        // location, and without one the event is ignored.
        Marker marker = (Marker) markerCallback.welcome.values.get(s);
        if(marker != null) {
            double latitude = location.latitude;
            double longitude = location.longitude;

            // new Handler() binds to the calling thread's Looper, so this callback must run on a
            // thread that has one.
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            LatLng startLatLng;
            startLatLng = marker.getPosition();

            // Animate the marker from its current position to the new location
            handler.post(
                    new MarkerAnimator(start, interpolator, latitude,
                            startLatLng, longitude, marker, handler)
            );
        }
    }

    /**
     * Cancellation and pending events change no markers.
     */
    @Override
    public final void onListenerCancelled() {
    }

    @Override
    public final void onPending() {
    }

    @Override
    public final void onReady() {

        WelcomeMarkerCallback markerCallback = (WelcomeMarkerCallback) host;
        // welcome.state caps the requeries: starting from 0, ready events at states 0 through 5
        // each bump the count and query again, six in all, and after it reaches 6 further ready
        // events do nothing.
        if (markerCallback.welcome.state <= 5) {
            ++markerCallback.welcome.state;
            markerCallback.welcome.queryNearbyDrivers();
        }
    }

    public MapMarkerListener(WelcomeMarkerCallback markerCallback) {
        this.host = markerCallback;
    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj != null) {
            Class objClass = obj.getClass();
            Class classToMatch = MapMarkerListener.class;

            if(classToMatch == objClass) {
                MapMarkerListener markerCallback = (MapMarkerListener) obj;
                return this.host.equals(markerCallback.host);
            }
        }
        return false;
    }
}
