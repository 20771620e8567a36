/*
 * Reads a PhoneCredential back from a parcel. It walks the tagged fields up to the object's end,
 * keeps only tag 1 as the phone number and skips the rest, so phoneNumber stays null if tag 1 is
 * absent.
 */
package auth.phone;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelReader;

public final class PhoneCredentialCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readObjectEnd(parcel);
    String phoneNumber = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      char c = (char) header;
      if (c != 1) {
        ParcelReader.skipField(parcel, header);
      } else {
        phoneNumber = ParcelReader.readString(parcel, header);
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    return new PhoneCredential(phoneNumber);
  }

  @Override
  public final Object[] newArray(int size) {
    return new PhoneCredential[size];
  }
}
