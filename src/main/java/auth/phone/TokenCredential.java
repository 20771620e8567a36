/*
 * Holds one non-null token string as a parcelable credential written under field tag 1 inside an
 * object header. copy builds a fresh instance with the same token.
 */
package auth.phone;

import android.os.Parcel;
import android.os.Parcelable;

import app.internal.api.Checks;
import serialization.ParcelWriter;

public final class TokenCredential extends AuthCredential {
  public static final Parcelable.Creator<TokenCredential> CREATOR = new TokenCredentialCreator();
  public final String token;

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
    ParcelWriter.writeString(parcel, 1, this.token);
    ParcelWriter.finishObjectHeader(parcel, headerStart);
  }

  public TokenCredential(String token) {
    // Null is rejected before assignment, and copy reuses this constructor so it passes the same
    // check.
    Checks.checkNotNull(token);
    this.token = token;
  }

  @Override
  public final AuthCredential copy() {
    return new TokenCredential(this.token);
  }
}
