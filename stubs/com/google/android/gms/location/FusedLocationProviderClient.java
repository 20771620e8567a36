// Stand-in for play-services-location (a device): last location and updates from the location
// Android's LocationManager holds.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final LocationDevice device;

    public FusedLocationProviderClient(Context context) {
        device = new LocationDevice(context);
    }

    public Task<Location> getLastLocation() {
        // The returned task is already complete, holding whatever the location manager has cached;
        // the real client's task completes later, after a lookup.
        return Tasks.forResult(device.lastLocation());
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        device.request(callback, request, new LocationDevice.Sink() {
            @Override
            public void deliver(Location location) {
                callback.onLocationResult(LocationDevice.result(location));
            }
        }, looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        device.remove(callback);
        return Tasks.forResult(null);
    }
}
