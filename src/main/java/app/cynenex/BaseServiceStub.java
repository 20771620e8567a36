package app.cynenex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A base class for stubs of bound services. */
public class BaseServiceStub extends Binder implements IInterface {
  public BaseServiceStub(String descriptor) {
    // Registers this object under the descriptor, so queryLocalInterface returns it to
    // same-process callers.
    attachInterface(this, descriptor);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  /**
   * Validates the expected interface for regular calls, lets the default implementation try system calls first, and then
   * hands the call to {@link #handleTransaction(int, Parcel)}.
   */
  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // System codes carry no interface token, so the default implementation gets the first try.
    if (code > Binder.LAST_CALL_TRANSACTION) {
      // Delegate to default implementation.
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      // Validates interface.
      data.enforceInterface(getInterfaceDescriptor());
    }
    // System codes the default rejects also reach here without an interface check.
    return handleTransaction(code, data);
  }

  public boolean handleTransaction(int code, Parcel data) throws RemoteException {
    throw null;
  }
}
