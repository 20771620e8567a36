/*
 * Event holding a file size, offset and compression method besides the base code and message.
 */
package app.session;

import events.Event;

public final class ErrorEvent extends Event {
    public final int errorCode;
    public final long size;
    public final String fileName;

    public ErrorEvent(int errorCode, String message, int fileSize,
            long offset, String compressionMethod) {
        super(errorCode, message);
        // errorCode holds the fileSize argument and size holds offset.
        this.errorCode = fileSize;
        this.size = offset;
        this.fileName = compressionMethod;
    }
}
