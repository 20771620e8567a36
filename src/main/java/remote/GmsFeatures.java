/*
 * Declares the client telemetry feature at version 1, alone in a feature array.
 */
package remote;

import com.google.android.gms.common.Feature;

public final class GmsFeatures {
  public static final Feature clientTelemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);

  public static final Feature[] features = new Feature[] { clientTelemetryFeature };
}
