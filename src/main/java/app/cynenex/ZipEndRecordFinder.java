package app.cynenex;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Locates the End of Central Directory record (EOCD) in a Zip file. */
public final class ZipEndRecordFinder {

  /** Returns the ByteBuffer containing the EOCD and its offset within the file (or null if not found). */
  public static Pair findEndOfCentralDirectory(RandomAccessFile file, int maxCommentLength) throws IOException {
    long fileSize = file.length();
    // The EOCD requires a minimum of 22 bytes, so even an empty Zip is longer than that.
    if (fileSize < 22) {
      // Not a zip file.
      return null;
    }

    // Reads at most the 22-byte record plus the largest allowed comment. For example, a 100-byte
    // file with maxCommentLength 65535 reads all 100 bytes.
    ByteBuffer buf = ByteBuffer.allocate((int) Math.min(maxCommentLength, fileSize - 22L) + 22);
    buf.order(ByteOrder.LITTLE_ENDIAN);

    long pos = fileSize - buf.capacity();
    file.seek(pos);
    file.readFully(buf.array(), buf.arrayOffset(), buf.capacity());

    checkLittleEndian(buf);

    int bufLen = buf.capacity();
    int eocdOff = -1;
    if (bufLen >= 22) {
      int minEOCDOff = bufLen - 22;
      // The comment length is a 16-bit field, so no record can start more than 65535 bytes before
      // the comment-free position.
      int maxEOCDOff = Math.min(minEOCDOff, 65535);
      // Scans backwards; off is the comment length a record at that spot would need.
      for (int off = 0; off <= maxEOCDOff; off++) {
        int absOff = minEOCDOff - off;
        // Look for "End of Central Directory" record signature at specified
        // offset; the comment length that follows is an unsigned 16-bit value.
        if ((buf.getInt(absOff) == 0x06054b50)
            && ((char) buf.getShort(absOff + 20) == off)) {
          eocdOff = absOff;
          break;
        }
      }
    }
    if (eocdOff == -1) {
      // Probably not a zip file.
      return null;
    }
    buf.position(eocdOff);
    ByteBuffer eocdBuf = buf.slice();
    eocdBuf.order(ByteOrder.LITTLE_ENDIAN);
    // The byte order is set again because slice() always returns a big-endian buffer.
    return Pair.create(eocdBuf, pos + eocdOff);
  }

  /** Checks that the given buffer uses little-endian byte order. */
  public static void checkLittleEndian(ByteBuffer b) {
    if (b.order() != ByteOrder.LITTLE_ENDIAN) {
      throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
    }
  }
}
