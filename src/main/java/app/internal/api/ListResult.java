/*
 * Parcelable result holding a version number and a nullable list, written in safe-parcel form and
 * read back by ListResultCreator.
 */
package app.internal.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import javax.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ListResult extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ListResult> CREATOR = new ListResultCreator();

    /**
     * Written as field 1; stays 0 when read from a parcel lacking it.
     */
    public final int version;
    @Nullable
    public List entries;

    public ListResult(int version, @Nullable List entries) {
        this.version = version;
        this.entries = entries;
    }

    /**
     * Field numbers 1 and 2 must match ListResultCreator. The position from beginObjectHeader is
     * handed to finishObjectHeader to close the object.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int startPos = SafeParcelWriter.beginObjectHeader(out);

        SafeParcelWriter.writeInt(out, 1, version);
        // With writeNull false a null list is left out of the parcel, so the reader keeps entries
        // null.
        SafeParcelWriter.writeTypedList(out, 2, entries, false);

        SafeParcelWriter.finishObjectHeader(out, startPos);
    }
}
