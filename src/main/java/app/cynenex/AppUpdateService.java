/*
 * Declares the two app-update requests; AppUpdateServiceProxy implements them as one-way binder
 * transactions, and results come back only through the given callbacks.
 */
package app.cynenex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import appupdate.UpdateDialogCallback;
import appupdate.UpdateInfoCallback;

/** An interface describing the methods available by the IAppUpdateService API. */
public interface AppUpdateService extends IInterface {

  void requestUpdateInfo(String packageName, Bundle request, UpdateInfoCallback callback) throws RemoteException;

  void requestUpdateDialog(String packageName, Bundle request, UpdateDialogCallback callback) throws RemoteException;
}
