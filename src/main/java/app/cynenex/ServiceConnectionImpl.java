/*
 * Relays service bind and unbind events to a ServiceHandlerHost: each event is logged, then posted
 * as a task to the host's handler, so the work runs there rather than inside the framework
 * callback.
 */
package app.cynenex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Basic implementation of {@link ServiceConnection}, which relays events to a {@link ServiceHandlerHost}. */
public final class ServiceConnectionImpl implements ServiceConnection {

  public final ServiceHandlerHost host;

  public ServiceConnectionImpl(ServiceHandlerHost host) {
    this.host = host;
  }

  @Override
  public final void onServiceConnected(ComponentName componentName, IBinder boundService) {
    host.logger.d("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
    // Posting through the one handler keeps connect and disconnect tasks in the order they arrive.
    host.getHandler().post(new ServiceConnectedTask(this, boundService));
  }

  @Override
  public final void onServiceDisconnected(ComponentName componentName) {
    host.logger.d("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
    host.getHandler().post(new ServiceDisconnectedTask(this));
  }
}
