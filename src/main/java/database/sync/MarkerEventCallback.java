package database.sync;

/**
 * The screen side of a MapMarkerListener: the host that owns the map and its markers.
 */
public interface MarkerEventCallback {
}
