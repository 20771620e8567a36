/*
 * Asks the bound asset module service for the file descriptor of one chunk. execute packs the
 * session id, module name, slice id and chunk number into a Bundle and calls
 * getChunkFileDescriptor with the session's package name and the shared options. The reply goes to
 * a ChunkFileDescriptorCallback that holds callback. A RemoteException is logged and turned into a
 * failure of callback.
 */
package app.session;

import android.os.Bundle;
import android.os.RemoteException;

import app.cynenex.AssetModuleService;
import app.cynenex.ServiceTask;
import tasks.CompletionSource;

public final class ChunkFileDescriptorTask extends ServiceTask {
    public final OtpResponseListener session;
    public final int sessionId;
    public final String moduleName;
    public final String sliceId;
    public final int chunkNumber;
    public final CompletionSource callback;

    public ChunkFileDescriptorTask(OtpResponseListener session, CompletionSource result,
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
            // The cast expects the session's connection to hold an AssetModuleService; any other
            // type throws ClassCastException, which escapes because only RemoteException is
            // caught.
            AssetModuleService service = (AssetModuleService) session.connection.service;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            bundle.putString("module_name", moduleName);
            bundle.putString("slice_id", sliceId);
            bundle.putInt("chunk_number", chunkNumber);
            service.getChunkFileDescriptor(session.packageName,
                    bundle,
                    OtpResponseListener.options(),
                    new ChunkFileDescriptorCallback(session, callback));
        } catch (RemoteException e) {
            OtpResponseListener.logger.logError(
                    "getChunkFileDescriptor(%s, %s, %d, session=%d)",
                    moduleName, sliceId, chunkNumber, sessionId);
            callback.setException(new RuntimeException(e));
        }
    }
}
