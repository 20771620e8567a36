package app.internal.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import javax.annotation.Nullable;

public final class ListResult extends s5.a_2 {

    public static final Parcelable.Creator<ListResult> CREATOR = new ListResultCreator();

    public final int version;
    @Nullable
    public List entries;

    public ListResult(int version, @Nullable List entries) {
        this.version = version;
        this.entries = entries;
    }

    /**
     * Field numbers 1 and 2 must match ListResultCreator. The position from N is handed to P to
     * close the object.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int startPos = k8.d_2.N(out, 20293);

        k8.d_2.E(out, 1, version);
        k8.d_2.L(out, 2, entries);

        k8.d_2.P(out, startPos);
    }
}
