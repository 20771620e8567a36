/*
 * Client-side wrapper that sends parcels to a remote binder under a fixed interface descriptor.
 */
package remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxy implements IInterface {
  public final IBinder binder;

  public final String descriptor;

  public ServiceProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return this.binder;
  }

  // Sends the call and recycles both parcels afterwards
  public final void sendTransaction(Parcel data, int code) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      // A flags value of 0 makes the call synchronous, so it waits for the reply.
      this.binder.transact(code, data, reply, 0);
      // Rethrows on this side any exception the remote side wrote into the reply.
      reply.readException();
      return;
    } finally {
      data.recycle();
      reply.recycle();
    }
  }
}
