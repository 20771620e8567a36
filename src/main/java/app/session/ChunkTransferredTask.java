/*
 * Tells the asset module service that one chunk has been transferred. execute builds the same
 * four-key Bundle as the file descriptor request (session_id, module_name, slice_id and
 * chunk_number). It then calls notifyChunkTransferred and sends the reply through an InlineRunner
 * that holds the session and callback.
 */
package app.session;

import android.os.Bundle;
import android.os.RemoteException;

import app.cynenex.AssetModuleService;
import app.cynenex.ServiceTask;
import tasks.CompletionSource;

public final class ChunkTransferredTask extends ServiceTask {
    public final OtpResponseListener session;
    public final int sessionId;
    public final String moduleName;
    public final String sliceId;
    public final int chunkNumber;
    public final CompletionSource callback;

    public ChunkTransferredTask(OtpResponseListener session, CompletionSource result,
            int sessionId, String moduleName, String sliceId,
            int chunkNumber, CompletionSource callback) {
        super(result);

        this.session = session;
        this.moduleName = moduleName;
        this.sessionId = sessionId;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        try {
            // The cast throws ClassCastException if the connection holds another service type, and
            // that exception is not caught here.
            AssetModuleService service = (AssetModuleService) session.connection.service;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            bundle.putString("module_name", moduleName);
            bundle.putString("slice_id", sliceId);
            bundle.putInt("chunk_number", chunkNumber);
            service.notifyChunkTransferred(session.packageName,
                    bundle,
                    OtpResponseListener.options(),
                    new InlineRunner(session, callback));
        } catch (RemoteException e) {
            // A RemoteException is only logged, and callback is not completed on this path.
            OtpResponseListener.logger.logException("notifyChunkTransferred", e);
        }
    }
}
