/*
 * Receives replies to app-update requests as binder calls and routes each one to one of the
 * abstract callback methods.
 */
package app.cynenex;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/** A stub for replying to IAppUpdateService requests. */
public abstract class AppUpdateServiceCallbackStub extends BaseServiceStub implements AppUpdateServiceCallback {

  public AppUpdateServiceCallbackStub() {
    super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
  }

  @Override
  public final boolean handleTransaction(int code, Parcel data) throws RemoteException {
    // BaseServiceStub.onTransact has already checked the interface token; codes 2 and 3 match the
    // codes AppUpdateServiceProxy sends, and false marks any other code as unhandled.
    switch (code) {
      case 2:
        this.onRequestUpdateInfo((Bundle) ParcelHelper.readTyped(data, Bundle.CREATOR));
        break;
      case 3:
        this.onRequestUpdateDialog((Bundle) ParcelHelper.readTyped(data, Bundle.CREATOR));
        break;
      default:
        return false;
    }
    return true;
  }
}
