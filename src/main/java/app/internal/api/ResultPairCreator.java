/*
 * Reads a c_2 from a parcel by looping over field headers up to the bound from s5.b_2.r: field 1
 * goes to version via m, field 2 to value via c, and other fields go to q. Absent fields leave 0
 * and null.
 */
package app.internal.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = s5.b_2.r(parcel);
        int version = 0;
        String value = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            // Only the low 16 bits select the field.
            switch ((char)field) {
                case 1:
                    version = s5.b_2.m(parcel, field);
                    break;
                case 2:
                    value = s5.b_2.c(parcel, field);
                    break;
                default:
                    s5.b_2.q(parcel, field);
                    break;
            }
        }
        s5.b_2.g(parcel, end);
        return new c_2(version, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new c_2[size];
    }
}
