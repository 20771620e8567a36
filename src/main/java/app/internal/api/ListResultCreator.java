/*
 * Rebuilds a ListResult from a safe-parcel object: the header gives the end position, then field
 * headers are read until it is reached. Field 1 sets the version, field 2 reads a MethodInvocation
 * list, and unknown fields are skipped, so parcels with extra fields still parse. Fields never
 * seen keep 0 and null.
 */
package app.internal.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ListResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        ArrayList entries = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            // The low 16 bits of the header hold the field number, e.g. header 0x00040002 selects
            // field 2.
            switch ((char)field) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, field);
                    break;
                case 2:
                    entries = SafeParcelReader.createTypedList(parcel, field, MethodInvocation.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, field);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ListResult(version, entries);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ListResult[size];
    }
}
