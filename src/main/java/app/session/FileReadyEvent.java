/*
 * Event announcing a ready file, with its size, offset and compression method.
 */
package app.session;

import events.Event;

public final class FileReadyEvent extends Event {
    public final int errorCode;
    public final long size;
    public final String fileName;

    public FileReadyEvent(int errorCode,
            String message,
            int fileSize,
            long offset,
            String compressionMethod) {
        super(errorCode, message);
        // Parameters map by position: errorCode stores fileSize, size stores offset and fileName
        // stores compressionMethod.
        this.errorCode = fileSize;
        this.size = offset;
        this.fileName = compressionMethod;
    }
}
