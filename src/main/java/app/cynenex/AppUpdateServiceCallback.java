package app.cynenex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * An interface describing the methods required for the methods to accept callbacks from consumers.
 */
public interface AppUpdateServiceCallback extends IInterface {

  /**
   * AppUpdateServiceCallbackStub calls this for code 2, and onRequestUpdateDialog for code 3.
   */
  void onRequestUpdateInfo(Bundle reply) throws RemoteException;

  void onRequestUpdateDialog(Bundle reply) throws RemoteException;

}
