// Stand-in for Google Maps SDK (a renderer, not served): keeps the markers, lines, camera and style
// the app sets. A camera change reports move-started and then idle on the main looper, as a
// renderer does once the camera settles.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private final UiSettings uiSettings = new UiSettings();
    private MapStyleOptions style;
    private boolean myLocationEnabled;
    private OnCameraIdleListener idleListener;
    private OnCameraMoveStartedListener moveStartedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public final void clear() {
        markers.clear();
        polylines.clear();
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        cameraMoved();
    }

    public final void animateCamera(CameraUpdate update) {
        // The camera jumps at once; the real map animates over a duration before it reports idle.
        moveCamera(update);
    }

    private void cameraMoved() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (moveStartedListener != null) {
                    moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
                }
                if (idleListener != null) {
                    idleListener.onCameraIdle();
                }
            }
        });
    }

    private static boolean isValid(MapStyleOptions style) {
        try {
            new org.json.JSONArray(style.getJson());
            return true;
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        return style == null || isValid(style);
    }

    public final void setMyLocationEnabled(boolean enabled) {
        // No permission check here; the real map throws SecurityException when location permission
        // has not been granted.
        myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    /** The markers now on the map (stand-in accessor). */
    public final List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The lines now on the map (stand-in accessor). */
    public final List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** The style last set (stand-in accessor). */
    public final MapStyleOptions getMapStyle() {
        return style;
    }
}
