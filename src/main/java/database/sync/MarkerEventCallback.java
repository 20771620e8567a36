package database.sync;

/**
 * The owner MapMarkerListener reports marker events to; equal owners make equal listeners.
 */
public interface MarkerEventCallback {
}
