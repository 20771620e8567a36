// Stand-in for play-services-location (a device; no counterpart in the real SDK): reads the
// location Android's LocationManager holds and passes it, and the manager's later fixes, to the
// app's listeners on the main looper.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

final class LocationDevice {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    interface Sink {
        void deliver(Location location);
    }

    private final LocationManager manager;
    private final Map<Object, android.location.LocationListener> registered = new IdentityHashMap<>();

    LocationDevice(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    Location lastLocation() {
        Location best = null;
        for (String provider : PROVIDERS) {
            Location l;
            try {
                l = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                l = null;
            }
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }

    @SuppressLint("MissingPermission")
    synchronized void request(Object key, LocationRequest request, final Sink sink, Looper looper) {
        remove(key);
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        final Location held = lastLocation();
        if (held != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sink.deliver(held);
                }
            });
        }
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                sink.deliver(location);
            }
        };
        try {
            // Only the GPS provider and the request's interval are used here. Priority, fastest
            // interval and update count are ignored, while the real fused provider honours them,
            // for example stopping after the set number of updates.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f, forward, handler.getLooper());
            registered.put(key, forward);
        } catch (SecurityException | IllegalArgumentException e) {
            // No permission or no provider: only the held location is given.
        }
    }

    synchronized void remove(Object key) {
        android.location.LocationListener forward = registered.remove(key);
        if (forward != null) {
            manager.removeUpdates(forward);
        }
    }

    static LocationResult result(Location location) {
        return LocationResult.create(Collections.singletonList(location));
    }
}
