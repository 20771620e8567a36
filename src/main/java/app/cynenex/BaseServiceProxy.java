package app.cynenex;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A base class for proxies to bound services. */
public class BaseServiceProxy implements IInterface {
  public final IBinder binder;
  public final String descriptor;

  public BaseServiceProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  /** Helper method to start a request to a bound service. */
  public final Parcel obtainRequestParcel() {
    Parcel data = Parcel.obtain();
    // The token must come first, because stubs check it with enforceInterface before reading any
    // arguments.
    data.writeInterfaceToken(descriptor);
    return data;
  }

  /** Helper method to dispatch a request to a bound service. */
  public final void transactAndRecycle(Parcel data, int code) throws RemoteException {
    try {
      // Flag 1 is FLAG_ONEWAY, so the call gets no reply and returns without waiting. The parcel
      // is recycled even if transact throws.
      binder.transact(code, data, null, 1);
    } finally {
      data.recycle();
    }
  }
}
