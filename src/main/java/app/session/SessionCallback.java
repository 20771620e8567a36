/*
 * Callbacks a session uses to fetch module and slice details and to report ready chunks, slice
 * sets, failure, cancellation and errors.
 */
package app.session;

import java.util.HashMap;
import java.util.List;

import tasks.SessionInfo;

public interface SessionCallback {

    SessionInfo getModuleDetails(HashMap chunks);

    SessionInfo getSliceDescriptor(String moduleName, int size, int sequence, String t);

    void onSessionFailed(int size);

    void onChunkReady(String moduleName, int sequence, int streamType, String t);

    void onSliceSet(List set);

    void onCancel();

    void onError(int size, String message);
}
