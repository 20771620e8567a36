package in.dalvotec.www.dalvotec;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Slides a marker from its start position to a new one over one second, a frame at a time.
 */
public final class MarkerAnimator implements Runnable {
    public static final long DURATION = 1000L;
    public final long start;
    public final Interpolator interpolator;
    public final double latitude, longitude;
    public final LatLng startLatLng;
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
        float elapsed = (SystemClock.uptimeMillis() - start) / (float) DURATION;
        float t = interpolator.getInterpolation(Math.min(1f, elapsed));
        double lat = t * latitude + (1 - t) * startLatLng.latitude;
        double lng = t * longitude + (1 - t) * startLatLng.longitude;
        marker.setPosition(new LatLng(lat, lng));
        if (elapsed < 1f) {
            handler.postDelayed(this, 16);
        }
    }
}
