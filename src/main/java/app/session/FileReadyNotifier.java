/*
 * Runnable that forwards a FileReadyEvent to the owner's listener.
 */
package app.session;

public final class FileReadyNotifier implements Runnable {
    public final ServerErrorOkListener owner;
    public final FileReadyEvent event;

    public FileReadyNotifier(ServerErrorOkListener owner, FileReadyEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        // payload is cast to String, so a non-String payload throws ClassCastException; the stored
        // offset goes in as size and the file size as errorCode.
        owner.listener.report(
                (String) event.payload,
                event.size,
                event.errorCode);
    }
}
