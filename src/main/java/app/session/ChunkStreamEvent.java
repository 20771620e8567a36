/*
 * Immutable event that carries chunk details and an input stream, along with the base event's code
 * and message.
 */
package app.session;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

import events.Event;

public final class ChunkStreamEvent extends Event {
    public final int errorCode;
    public final long size;
    public final String fileName;
    public final String sliceId;
    public final int offset;
    public final int chunkNumber;
    public final int sessionId;
    public final long totalSize;
    public final int flags;
    public final InputStream stream;

    public ChunkStreamEvent(int errorCode,
            String message,
            int fileSize,
            long offset,
            String compressionMethod,
            String sliceId,
            int fileOffset,
            int chunkNumber,
            int chunkOffset,
            long compressionFlags,
            int resultCode,
            ParcelFileDescriptor.AutoCloseInputStream stream) {
        super(errorCode, message);
        // Fields are filled from the parameters by position, not by matching names: errorCode gets
        // fileSize, size gets offset, fileName gets compressionMethod, offset gets fileOffset,
        // sessionId gets chunkOffset, totalSize gets compressionFlags and flags gets resultCode.
        this.errorCode = fileSize;
        this.size = offset;
        this.fileName = compressionMethod;
        this.sliceId = sliceId;
        this.offset = fileOffset;
        this.chunkNumber = chunkNumber;
        this.sessionId = chunkOffset;
        this.totalSize = compressionFlags;
        this.flags = resultCode;
        this.stream = stream;
    }
}
