/*
 * Rebuilds an SmsCredential from a parcel. Tags 1 to 4 hold the provider id, SMS code,
 * verification id and phone number, tag 5 holds the auto-retrieval flag, and other tags are
 * skipped. Strings absent from the parcel stay null and the flag stays false.
 */
package auth.phone;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelReader;

public final class SmsCredentialCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readObjectEnd(parcel);
    String providerId = null;
    String smsCode = null;
    String verificationId = null;
    String phoneNumber = null;
    boolean isAutoRetrieved = false;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      char c = (char) header;
      if (c == 1) {
        providerId = ParcelReader.readString(parcel, header);
      } else if (c == 2) {
        smsCode = ParcelReader.readString(parcel, header);
      } else if (c == 3) {
        verificationId = ParcelReader.readString(parcel, header);
      } else if (c == 4) {
        phoneNumber = ParcelReader.readString(parcel, header);
      } else if (c != 5) {
        ParcelReader.skipField(parcel, header);
      } else {
        isAutoRetrieved = ParcelReader.readBoolean(parcel, header);
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    return new SmsCredential(providerId, smsCode, verificationId, phoneNumber, isAutoRetrieved);
  }

  @Override
  public final Object[] newArray(int size) {
    return new SmsCredential[size];
  }
}
