/*
 * Tells the asset module service that a module has finished for a session. execute sends
 * session_id and module_name in a Bundle through notifyModuleCompleted. The reply goes to a
 * SliderResponseListener built with the session, callback, session id, module name and resultCode.
 */
package app.session;

import android.os.Bundle;
import android.os.RemoteException;

import app.cynenex.AssetModuleService;
import app.cynenex.ServiceTask;
import tasks.CompletionSource;

public final class ModuleCompletedTask extends ServiceTask {
    public final OtpResponseListener session;
    public final int sessionId;
    public final String moduleName;
    public final CompletionSource callback;
    public final int resultCode;

    public ModuleCompletedTask(OtpResponseListener session,
            CompletionSource result,
            int sessionId, String moduleName, CompletionSource callback,
            int resultCode) {
        super(result);

        this.session = session;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    public final void execute() {
        try {
            AssetModuleService service = (AssetModuleService) session.connection.service;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            bundle.putString("module_name", moduleName);
            // resultCode is not put in the Bundle; it reaches only the reply listener.
            service.notifyModuleCompleted(session.packageName,
                    bundle,
                    OtpResponseListener.options(),
                    new SliderResponseListener(session, callback, sessionId,
                            moduleName, resultCode));
        } catch (RemoteException e) {
            // A RemoteException is only logged, and callback is not completed from here.
            OtpResponseListener.logger.logException("notifyModuleCompleted", e);
        }
    }
}
