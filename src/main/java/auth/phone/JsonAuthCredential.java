/*
 * Abstract parcelable credential whose subclasses supply a provider id and a JSON form.
 */
package auth.phone;

import org.json.JSONObject;

import parceling.BaseParcelable;

public abstract class JsonAuthCredential extends BaseParcelable {
  public abstract String getProviderId();

  public abstract JSONObject toJson();
}
