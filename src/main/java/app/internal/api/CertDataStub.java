/*
 * Binder stub for the ICertData descriptor that answers two transaction codes for an o5.v_2
 * subclass: code 1 writes the z5.b_2 from zzd, code 2 writes the int b, and any other code returns
 * false so it is not handled here.
 */
package app.internal.api;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class CertDataStub extends i6.b_2 implements t0_2 {
    public static final int DEFAULT_CODE = 0;

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final boolean g(int code, Parcel dataIn, Parcel dataOut) throws RemoteException {
        int resultHash = 0;
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            // The cast means only an o5.v_2 subclass can serve this stub.
            resultHash = ((o5.v_2)this).b;
            dataOut.writeNoException();
            dataOut.writeInt(resultHash);
        } else {
            z5.b_2 wrapper = ((o5.v_2)this).zzd();
            dataOut.writeNoException();
            i6.c_2.c(dataOut, wrapper);
        }
        return true;
    }
}
