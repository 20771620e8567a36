/*
 * Parcelable result with no fields: writeToParcel only opens and closes an object header, so the
 * written object has an empty body.
 */
package auth.phone;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.BaseParcelable;
import serialization.ParcelWriter;

public final class EmptyResult extends BaseParcelable {
  public static final Parcelable.Creator<EmptyResult> CREATOR = new EmptyResultCreator();

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
    ParcelWriter.finishObjectHeader(parcel, headerStart);
  }
}
