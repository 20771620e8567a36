/*
 * Rebuilds a PhoneSignInRequest from a parcel by reading tagged fields until the object's end
 * position, then passes all seven values to the constructor in tag order.
 */
package auth.phone;

import android.os.Parcel;
import android.os.Parcelable;

import authapi.ClientIdentifier;
import parceling.ParcelReader;

public final class PhoneSignInRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readObjectEnd(parcel);
    String phoneNumber = null;
    String uid = null;
    String password = null;
    ClientIdentifier clientIdentifier = null;
    String autoRetrievedSmsCode = null;
    String tokenProof = null;
    String oauthToken = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The cast keeps the low 16 bits of the header as the field tag. Tags 1 to 3 and 5 to 7 are
      // strings and tag 4 is a nested ClientIdentifier. Any other tag is skipped by its header so
      // the loop keeps its place.
      switch ((char) header) {
        case 1:
          phoneNumber = ParcelReader.readString(parcel, header);
          break;
        case 2:
          uid = ParcelReader.readString(parcel, header);
          break;
        case 3:
          password = ParcelReader.readString(parcel, header);
          break;
        case 4:
          clientIdentifier = ParcelReader.readParcelable(parcel, header, ClientIdentifier.CREATOR);
          break;
        case 5:
          autoRetrievedSmsCode = ParcelReader.readString(parcel, header);
          break;
        case 6:
          tokenProof = ParcelReader.readString(parcel, header);
          break;
        case 7:
          oauthToken = ParcelReader.readString(parcel, header);
          break;
        default:
          ParcelReader.skipField(parcel, header);
          break;
      }
    }
    // A field that is not present keeps its null default, and ensureAtEnd checks the read position
    // against the end read at the start.
    ParcelReader.ensureAtEnd(parcel, end);
    return new PhoneSignInRequest(phoneNumber, uid, password, clientIdentifier, autoRetrievedSmsCode, tokenProof, oauthToken);
  }

  @Override
  public final Object[] newArray(int size) {
    return new PhoneSignInRequest[size];
  }
}
