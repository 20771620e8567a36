package app.internal.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ListResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Same layout as ListResult.writeToParcel: field 1 is the version, field 2 the entries.
        int end = s5.b_2.r(parcel);
        int version = 0;
        ArrayList entries = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            switch ((char)field) {
                case 1:
                    version = s5.b_2.m(parcel, field);
                    break;
                case 2:
                    entries = s5.b_2.f(parcel, field, n_2.CREATOR);
                    break;
                // Unknown fields are skipped. If field 2 is absent, entries stays null, which
                // ListResult allows.
                default:
                    s5.b_2.q(parcel, field);
                    break;
            }
        }
        s5.b_2.g(parcel, end);
        return new ListResult(version, entries);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ListResult[size];
    }
}
