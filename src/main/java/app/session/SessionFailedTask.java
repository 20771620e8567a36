/*
 * Reports a failed session to the asset module service. execute sends a Bundle holding only
 * session_id through notifySessionFailed, with a SliderErrorListener that carries the session and
 * callback and takes the reply.
 */
package app.session;

import android.os.Bundle;
import android.os.RemoteException;

import app.cynenex.AssetModuleService;
import app.cynenex.ServiceTask;
import tasks.CompletionSource;

public final class SessionFailedTask extends ServiceTask {
    public final OtpResponseListener session;
    public final int sessionId;
    public final CompletionSource callback;

    public SessionFailedTask(OtpResponseListener session, CompletionSource result,
            int sessionId, CompletionSource callback) {
        super(result);

        this.session = session;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        try {
            // The cast fails with ClassCastException if the connection holds another service type.
            AssetModuleService service = (AssetModuleService) session.connection.service;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            service.notifySessionFailed(session.packageName,
                    bundle,
                    OtpResponseListener.options(),
                    new SliderErrorListener(session, callback));
        } catch (RemoteException e) {
            // A RemoteException is only logged, and callback is left as it was.
            OtpResponseListener.logger.logException("notifySessionFailed", e);
        }
    }
}
