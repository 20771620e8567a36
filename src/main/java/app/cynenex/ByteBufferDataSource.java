/*
 * Feeds byte ranges of a buffer into message digests; offsets count from the outer buffer's
 * position at construction, and getSize returns the bytes remaining then.
 */
package app.cynenex;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ByteBufferDataSource implements DigestSource {
  public final ByteBuffer buf;

  public ByteBufferDataSource(ByteBuffer outer) {
    buf = outer.slice();
  }

  @Override
  public final void updateDigests(MessageDigest[] digests, long offset, int size)
      throws IOException {
    ByteBuffer region;
    synchronized (buf) {
      // The limit goes first, so an offset past the previous call's limit is still accepted.
      buf.limit((int) offset + size);
      buf.position((int) offset);
      region = buf.slice();
    }
    // Resetting to 0 gives every digest the same bytes, since update consumes region; offset 10
    // with size 5 feeds bytes 10 to 14.
    for (MessageDigest digest : digests) {
      region.position(0);
      digest.update(region);
    }
  }

  @Override
  public final long getSize() {
    return buf.capacity();
  }
}
