/*
 * Client-side proxy for IGoogleCertificatesApi: each method takes a parcel from j, writes its
 * arguments, sends transaction code 5, 6 or 7 through g, reads the reply and recycles it. The
 * three codes must match those the remote side handles.
 */
package app.internal.api;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertificateApiProxy extends i6.a_2 implements CertificateApi {
    public CertificateApiProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }

    @Override
    public final boolean checkCertificate(o5.e0_2 certificate, z5.d_2 identity) throws RemoteException {
        Parcel data = j();
        int result = i6.c_2.a;
        // The 1 written before the object flags it as present, so the receiver reads it before
        // unparceling.
        data.writeInt(1);
        certificate.writeToParcel(data, 0);
        i6.c_2.c(data, identity);
        Parcel reply = g(data, 5);
        // Any nonzero int in the reply counts as true.
        boolean bool = (reply.readInt() != 0);
        reply.recycle();
        return bool;
    }

    @Override
    public final o5.c0_2 queryCertificates(o5.a0_2 request) throws RemoteException {
        Parcel data = j();
        int result = i6.c_2.a;
        data.writeInt(1);
        request.writeToParcel(data, 0);
        Parcel reply = g(data, 6);
        o5.c0_2 cert = (o5.c0_2)i6.c_2.a(reply, o5.c0_2.CREATOR);
        reply.recycle();
        return cert;
    }

    @Override
    public final boolean hasValidCertificate() throws RemoteException {
        // Sends no arguments, only the parcel from j.
        Parcel reply = g(j(), 7);
        int result = i6.c_2.a;
        boolean bool = (reply.readInt() != 0);
        reply.recycle();
        return bool;
    }
}
