/*
 * Moves a map marker toward a target latitude and longitude over DURATION_MS: each run measures
 * the progress since start, maps it through the interpolator and places the marker at that blend
 * of startLatLng and the target, then reposts itself on the handler every 16 ms until progress
 * reaches 1.
 */
package in.dalvotec.www.dalvotec;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Slides a map marker from where it was to a new place over one second, one frame (16 ms) at a
 * time, along the interpolator's curve.
 */
public final class MarkerAnimator implements Runnable {
    public static final long DURATION_MS = 1000L;

    public final long start;
    public final Interpolator interpolator;
    public final double latitude;
    public final LatLng startLatLng;
    public final double longitude;
    public final Marker marker;
    public final Handler handler;

    public MarkerAnimator(long start, Interpolator interpolator, double latitude, LatLng startLatLng,
                          double longitude, Marker marker, Handler handler) {
        this.start = start;
        this.interpolator = interpolator;
        this.latitude = latitude;
        this.startLatLng = startLatLng;
        this.longitude = longitude;
        this.marker = marker;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Progress is clamped to 1; for example, 500 ms after start gives 0.5, and 1200 ms gives
        // 1.
        float elapsed = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) DURATION_MS);
        float t = interpolator.getInterpolation(elapsed);
        // Linear blend: t=0 keeps startLatLng, and t=1 lands on the target.
        double lat = t * latitude + (1 - t) * startLatLng.latitude;
        double lng = t * longitude + (1 - t) * startLatLng.longitude;
        marker.setPosition(new LatLng(lat, lng));
        // The run with elapsed equal to 1 does not repost, which ends the loop.
        if (elapsed < 1f) {
            handler.postDelayed(this, 16);
        }
    }
}
