/*
 * Phone credential that is valid in one of two shapes, session info plus SMS code or temporary
 * proof plus phone number, and the constructor checks this. copy and clone both rebuild through
 * that constructor, so a duplicate passes the same check and holds the same strings.
 */
package auth.phone;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.internal.api.Checks;
import serialization.ParcelWriter;

public final class PhoneAuthCredential extends AuthCredential implements Cloneable {
  public static final Parcelable.Creator<PhoneAuthCredential> CREATOR = new PhoneAuthCredentialCreator();
  public final String phoneNumber;
  public final String sessionInfo;
  public final String smsCode;
  public final String temporaryProof;
  public boolean autoRetrieval;

  @Override
  public final AuthCredential copy() {
    return new PhoneAuthCredential(this.sessionInfo, this.smsCode, this.temporaryProof, this.phoneNumber, this.autoRetrieval);
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    return new PhoneAuthCredential(this.sessionInfo, this.smsCode, this.temporaryProof, this.phoneNumber, this.autoRetrieval);
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
    ParcelWriter.writeString(parcel, 1, this.sessionInfo);
    ParcelWriter.writeString(parcel, 2, this.smsCode);
    // Tag 3 is never written: the temporary proof goes under tag 4, and the phone number under tag
    // 6 after the boolean at tag 5.
    ParcelWriter.writeString(parcel, 4, this.temporaryProof);
    ParcelWriter.writeBoolean(parcel, 5, this.autoRetrieval);
    ParcelWriter.writeString(parcel, 6, this.phoneNumber);
    ParcelWriter.finishObjectHeader(parcel, headerStart);
  }

  public PhoneAuthCredential(String sessionInfo, String smsCode, String temporaryProof, String phoneNumber, boolean autoRetrieval) {
    // Both members of one pair must be non-empty. For example, sessionInfo and smsCode set with
    // the other two null passes, while sessionInfo alone with a null smsCode and no proof fails
    // the check.
    Checks.checkState("Cannot create PhoneAuthCredential without either sessionInfo + smsCode or temporary proof + phoneNumber.",
        !TextUtils.isEmpty(sessionInfo) && !TextUtils.isEmpty(smsCode) || !TextUtils.isEmpty(temporaryProof) && !TextUtils.isEmpty(phoneNumber));
    this.sessionInfo = sessionInfo;
    this.smsCode = smsCode;
    this.temporaryProof = temporaryProof;
    this.autoRetrieval = autoRetrieval;
    this.phoneNumber = phoneNumber;
  }
}
