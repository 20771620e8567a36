package app.session;

import java.util.Arrays;

import util.ByteUtils;

/**
 * Incremental parser for one local file header at a time, fed by successive fragments. State
 * carries across readEntry calls until buildEntry hands over a complete header.
 */
public final class ZipEntryReader {
    private static final int BUFFER_LENGTH = 4096;

    private static final int SIG_ENTRY = 0x4034b50;

    // Entry data currently being parsed
    //
    public byte[] buffer = new byte[BUFFER_LENGTH];
    public int filled = 0;
    public int nameLength = -1;

    // Root fields of entry header
    //
    public long signature = -1;
    public boolean invalidHeader = false;

    // Derived fields from entry header
    //
    public int dataOffset = 30; // default offset if never computed
    public long compressedSize = -1;
    public int compressionMethod = -1;
    public String name = null;

    /**
     * Returns -1 until bytes 0..dataOffset are buffered, and in that case every byte of toRead was
     * taken. Otherwise it returns the count taken in this call. For example, a 100-byte fragment
     * with dataOffset 44, starting empty, returns 44.
     */
    public final int readEntry(final int offset,
            final byte[] zipFragment, final int toRead) {

        // Fill buffer to end of fixed length header portion of entry
        //
        final var prefix = fillBuffer(30, zipFragment, offset, toRead);
        // All of toRead is now in buffer. The next call continues from filled.
        if (prefix == -1)
            // Haven't read prefix yet
            return -1;

        // First four bytes of local file header is signature. The fixed
        // header is parsed only once per entry.
        //
        if (signature == -1) {
            // Signature -1 means the header is not parsed yet. The mask keeps the value in
            // 0..2^32-1, so a parsed signature is never -1 and this block runs once per entry.
            signature = (ByteUtils.readShort(0, buffer)
                    | ByteUtils.readShort(2, buffer) << 16) & 0xFFFFFFFFL;

            if (signature == SIG_ENTRY) {
                invalidHeader = false;

                // Extract fields from header we are interested in
                //
                compressedSize = (ByteUtils.readShort(18, buffer)
                        | ByteUtils.readShort(20, buffer) << 16) & 0xFFFFFFFFL;
                compressionMethod = ByteUtils.readShort(8, buffer);

                // Data offset bytes 30 + file name length + extra field length
                //
                nameLength = ByteUtils.readShort(26, buffer);
                final var extra = ByteUtils.readShort(28, buffer);
                // For example, nameLength 10 and extra 4 give dataOffset 44, so entry data starts
                // 44 bytes in.
                dataOffset = 30 + nameLength + extra;

                // Expand buffer once dataOffset is known
                //
                if (buffer.length < dataOffset) {
                    var len = buffer.length;
                    do {
                        len += len;
                    } while (len < dataOffset);
                    buffer = Arrays.copyOf(buffer, len);
                }
            } else {
                // dataOffset is still 30 here, so the suffix fill adds nothing and name stays
                // null.
                invalidHeader = true;
            }
        }

        // Fill the rest of the header (name and extra field) before the
        // name is parsed.
        //
        final var suffix = fillBuffer(dataOffset,
                zipFragment,
                offset + prefix,
                toRead - prefix);
        if (suffix == -1)
            // Haven't read suffix yet
            return -1;

        if (!invalidHeader && name == null)
            name = new String(buffer, 30, nameLength);

        return prefix + suffix;
    }

    /**
     * When the header is complete, this returns bytes 0..dataOffset and resets for the next entry.
     * When it is not, it returns the bytes buffered so far and keeps the state.
     */
    public final ZipEntryData buildEntry() {
        // The header may not be complete yet; in that case the parse state
        // is kept so reading can go on.
        //
        final var incomplete = filled < dataOffset;

        if (incomplete) {
            return new ZipEntryData(name,
                    compressedSize,
                    compressionMethod,
                    true,
                    invalidHeader,
                    Arrays.copyOf(buffer, filled));
        }

        final var result = new ZipEntryData(name,
                compressedSize,
                compressionMethod,
                false,
                invalidHeader,
                Arrays.copyOf(buffer, dataOffset));

        // Reset the parse state for the next entry
        //
        signature = -1;
        invalidHeader = false;
        dataOffset = 30;
        compressedSize = -1;
        compressionMethod = -1;
        name = null;
        filled = 0;
        nameLength = -1;

        return result;
    }

    /**
     * Copies until filled reaches toFill. Returns -1 if still short, after using all of available.
     * Returns the count copied if toFill was reached, and 0 if it was already reached.
     */
    public final int fillBuffer(final int toFill, final byte[] array,
            final int offsetNow, final int available) {
        if (filled < toFill) {
            final var want = Math.min(available, toFill - filled);
            System.arraycopy(array,
                    offsetNow,
                    buffer,
                    filled,
                    want);
            filled += want;

            return filled < toFill ? -1 : want;
        } else {
            return 0;
        }
    }
}
