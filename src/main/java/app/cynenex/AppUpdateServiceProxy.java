/*
 * Sends app-update requests to a remote service over binder: each method fills a parcel in a fixed
 * order and fires it as a one-way transaction, so replies arrive only through the passed callback.
 */
package app.cynenex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import appupdate.UpdateDialogCallback;
import appupdate.UpdateInfoCallback;

public final class AppUpdateServiceProxy extends BaseServiceProxy implements AppUpdateService {

  public AppUpdateServiceProxy(IBinder binder) {
    super(binder, "com.google.android.play.core.appupdate.protocol.IAppUpdateService");
  }

  @Override
  public final void requestUpdateInfo(String packageName, Bundle requestParams, UpdateInfoCallback callback) throws RemoteException {
    Parcel data = obtainRequestParcel();
    data.writeString(packageName);
    int marker = ParcelHelper.INIT_MARKER;
    // The 1 flags that a Bundle follows; requestParams must be non-null, as writeToParcel is
    // called on it directly.
    data.writeInt(1);
    requestParams.writeToParcel(data, 0);
    data.writeStrongBinder(callback);
    // Code 2 here and code 3 in requestUpdateDialog select the remote method.
    transactAndRecycle(data, 2);
  }

  @Override
  public final void requestUpdateDialog(String packageName, Bundle requestParams, UpdateDialogCallback callback) throws RemoteException {
    Parcel data = obtainRequestParcel();
    data.writeString(packageName);
    int marker = ParcelHelper.INIT_MARKER;
    data.writeInt(1);
    requestParams.writeToParcel(data, 0);
    data.writeStrongBinder(callback);
    transactAndRecycle(data, 3);
  }
}
