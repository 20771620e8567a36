package remote;

import features.Feature;

public final class GmsFeatures {
  public static final Feature clientTelemetryFeature = new Feature(1L, "CLIENT_TELEMETRY");

  /**
   * clientTelemetryFeature is the only entry in this array.
   */
  public static final Feature[] features = new Feature[] { clientTelemetryFeature };
}
