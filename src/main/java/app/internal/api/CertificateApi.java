/*
 * Binder interface with three certificate calls; each throws RemoteException when the remote call
 * fails.
 */
package app.internal.api;

import android.os.IInterface;
import android.os.RemoteException;

public interface CertificateApi extends IInterface {
    boolean checkCertificate(o5.e0_2 certificate, z5.d_2 identity) throws RemoteException;
    o5.c0_2 queryCertificates(o5.a0_2 request) throws RemoteException;
    boolean hasValidCertificate() throws RemoteException;
}
