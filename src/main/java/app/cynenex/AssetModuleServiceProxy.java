/*
 * Sends asset-pack requests to a remote service over binder. Each method writes the interface
 * token, the package name, then each Bundle preceded by the flag 1, and lastly the callback
 * binder. It then fires a one-way transaction whose code selects the remote method, so results
 * come back only through the callback. The write order must match the order the receiving side
 * reads.
 */
package app.cynenex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import assetpacks.AssetFileCallback;
import assetpacks.AssetPackCallback;
import assetpacks.CancelDownloadCallback;
import assetpacks.DownloadCallback;
import assetpacks.PackStateCallback;
import assetpacks.RemovePackCallback;

import java.util.ArrayList;

public final class AssetModuleServiceProxy extends BaseServiceProxy implements AssetModuleService {

  public AssetModuleServiceProxy(IBinder binder) {
    super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
  }

  @Override
  public final void startDownload(String packageName, Bundle packNames, Bundle requestParams, DownloadCallback callback) throws RemoteException {
    Parcel data = obtainRequestParcel();
    data.writeString(packageName);
    int marker = ParcelHelper.INIT_MARKER;
    // The 1 before each Bundle flags it as present; a null Bundle throws, since writeToParcel is
    // called on it directly.
    data.writeInt(1);
    packNames.writeToParcel(data, 0);
    data.writeInt(1);
    requestParams.writeToParcel(data, 0);
    data.writeStrongBinder(callback);
    // Code 7 selects the download call; each method here uses its own code, and no two share one.
    transactAndRecycle(data, 7);
  }

  @Override
  public final void cancelDownload(String packageName, Bundle bundle, CancelDownloadCallback callback) throws RemoteException {
    Parcel data = obtainRequestParcel();
    data.writeString(packageName);
    int marker = ParcelHelper.INIT_MARKER;
    data.writeInt(1);
    bundle.writeToParcel(data, 0);
    data.writeStrongBinder(callback);
    // Cancellation carries only one Bundle, so a single presence flag precedes the callback.
    transactAndRecycle(data, 5);
  }

  @Override
  public final void requestAssetSlice(String packageName, Bundle bundle, Bundle requestParams, AssetPackCallback callback) throws RemoteException {
    Parcel data = obtainRequestParcel();
    data.writeString(packageName);
    int marker = ParcelHelper.INIT_MARKER;
    data.writeInt(1);
    bundle.writeToParcel(data, 0);
    data.writeInt(1);
    requestParams.writeToParcel(data, 0);
    data.writeStrongBinder(callback);
    // Same layout as startDownload, but sent with code 6.
    transactAndRecycle(data, 6);
  }

  @Override
  public final void sendAssetFile(String packageName, Bundle bundle, Bundle requestParams, AssetFileCallback callback) throws RemoteException {
    Parcel data = obtainRequestParcel();
    data.writeString(packageName);
    int marker = ParcelHelper.INIT_MARKER;
    data.writeInt(1);
    bundle.writeToParcel(data, 0);
    data.writeInt(1);
    requestParams.writeToParcel(data, 0);
    data.writeStrongBinder(callback);
    // Code 9; the parcel layout matches requestAssetSlice.
    transactAndRecycle(data, 9);
  }

  @Override
  public final void requestPackStates(String packageName, ArrayList bundleList, Bundle requestParams, AssetPackCallback callback) throws RemoteException {
    Parcel data = obtainRequestParcel();
    data.writeString(packageName);
    // writeTypedList writes its own element count, so the list needs no extra flag before it.
    data.writeTypedList(bundleList);
    int marker = ParcelHelper.INIT_MARKER;
    data.writeInt(1);
    requestParams.writeToParcel(data, 0);
    data.writeStrongBinder(callback);
    transactAndRecycle(data, 14);
  }

  @Override
  public final void removePack(String packageName, Bundle bundle, RemovePackCallback callback) throws RemoteException {
    Parcel data = obtainRequestParcel();
    data.writeString(packageName);
    int marker = ParcelHelper.INIT_MARKER;
    data.writeInt(1);
    bundle.writeToParcel(data, 0);
    data.writeStrongBinder(callback);
    // Code 10; like cancelDownload, one Bundle and then the callback.
    transactAndRecycle(data, 10);
  }

  @Override
  public final void getPackStates(String packageName, Bundle bundle, Bundle requestParams, PackStateCallback callback) throws RemoteException {
    Parcel data = obtainRequestParcel();
    data.writeString(packageName);
    int marker = ParcelHelper.INIT_MARKER;
    data.writeInt(1);
    bundle.writeToParcel(data, 0);
    data.writeInt(1);
    requestParams.writeToParcel(data, 0);
    data.writeStrongBinder(callback);
    // Code 11; two Bundles, each after its flag, then the callback.
    transactAndRecycle(data, 11);
  }
}
