/*
 * Plain mutable holder that pairs a provider id with a map of named attribute values.
 */
package auth.phone;

import java.util.Map;

public final class ProviderData {
  public Map<String, Object> attributes;
  public String providerId;

  public ProviderData(String providerId, Map<String, Object> attributes) {
    this.providerId = providerId;
    this.attributes = attributes;
  }
}
