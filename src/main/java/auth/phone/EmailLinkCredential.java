/*
 * Carries an email address and an email sign-in link as a parcelable credential. The constructor
 * rejects null for either value, and copy builds a new instance from the same two strings.
 */
package auth.phone;

import android.os.Parcel;
import android.os.Parcelable;

import app.internal.api.Checks;
import serialization.ParcelWriter;

public final class EmailLinkCredential extends AuthCredential {
  public static final Parcelable.Creator<EmailLinkCredential> CREATOR = new EmailLinkCredentialCreator();
  public final String email;
  public final String emailLink;

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The start position returned here is handed to finishObjectHeader once fields 1 and 2 are
    // written, which closes the object.
    int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
    ParcelWriter.writeString(parcel, 1, this.email);
    ParcelWriter.writeString(parcel, 2, this.emailLink);
    ParcelWriter.finishObjectHeader(parcel, headerStart);
  }

  public EmailLinkCredential(String email, String emailLink) {
    Checks.checkNotNull(email);
    this.email = email;
    Checks.checkNotNull(emailLink);
    this.emailLink = emailLink;
  }

  @Override
  public final AuthCredential copy() {
    return new EmailLinkCredential(this.email, this.emailLink);
  }
}
