/*
 * Base for a local Binder service. Incoming transactions are checked against the interface
 * descriptor and then handed to handleTransaction.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
  public BinderStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  public boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
    // Throws a NullPointerException unless a subclass overrides it.
    throw null;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Codes above the last user transaction go to Binder first
    if (code > 16777215) {
      if (super.onTransact(code, data, reply, flags))
        return true;
    } else {
      // Throws a SecurityException when the caller wrote a different interface token.
      data.enforceInterface(getInterfaceDescriptor());
    } 
    return handleTransaction(code, data, reply);
  }
}
