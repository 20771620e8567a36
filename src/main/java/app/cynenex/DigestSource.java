/*
 * Byte source of known size that can feed a given range into message digests.
 */
package app.cynenex;

import java.io.IOException;
import java.security.MessageDigest;

public interface DigestSource {
  void updateDigests(MessageDigest[] digests, long offset, int size) throws IOException;

  long getSize();
}
