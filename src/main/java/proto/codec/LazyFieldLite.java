package proto.codec;

/**
 * Holds a message as serialized bytes, a loaded value, or both. The fields are volatile so the
 * double-checked locking below publishes them to other threads.
 */
public class LazyFieldLite {
  static {
    // Runs once when the class is loaded, before any instance exists.
    Internal.init();
  }

  public volatile ByteString bytes;

  // The message to be lazily loaded
  public volatile MessageLite value;

  /**
   * Returns the message, first setting it to {@code defaultInstance} if none is set yet.
   *
   * @return {@link MessageLite} instance backed by this {@link LazyFieldLite}.
   */
  public final MessageLite ensureValue(MessageLite defaultInstance) {
    // The value is checked outside the lock and again inside, so only one thread assigns it.
    if (value == null) {
      synchronized (this) {
        if (value == null) {
          try {
            // Held bytes are parsed into the value and kept. With none, the value is
            // defaultInstance and the bytes are EMPTY.
            if (bytes != null) {
              value = defaultInstance.getParserForType().parseFrom(bytes);
            } else {
              value = defaultInstance;
              bytes = ByteString.EMPTY;
            }
          } catch (InvalidProtocolException e) {
            value = defaultInstance;
            bytes = ByteString.EMPTY;
          }
        }
      }
    }
    return value;
  }


  /**
   * Used to get the serialized {@link ByteString} which represents the {@link MessageLite} backing
   * this {@link LazyFieldLite}.
   *
   * @return {@link ByteString} containing serialized bytes of the {@link MessageLite}.
   */
  public final ByteString getByteString() {
    // Lock-free fast path. Bytes stay cached until setValue clears them.
    if (bytes != null) {
      return bytes;
    }
    synchronized (this) {
      if (bytes != null) {
        return bytes;
      }
      // With no value loaded, the encoding is empty bytes.
      if (value == null) {
        bytes = ByteString.EMPTY;
      } else {
        bytes = value.toByteString();
      }
      return bytes;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LazyFieldLite)) {
      return false;
    }

    LazyFieldLite other = (LazyFieldLite) obj;
    MessageLite ourValue = value;
    MessageLite theirValue = other.value;
    // Two unloaded fields compare by bytes and two loaded ones by message. In a mixed pair, the
    // unloaded side is loaded using the other side's default type.
    if (ourValue == null && theirValue == null) {
      return getByteString().equals(other.getByteString());
    } else if (ourValue != null && theirValue != null) {
      return ourValue.equals(theirValue);
    } else if (ourValue != null) {
      return ourValue.equals(other.ensureValue(ourValue.getDefaultInstanceForType()));
    } else {
      return ensureValue(theirValue.getDefaultInstanceForType()).equals(theirValue);
    }
  }

  @Override
  public int hashCode() {
    // A constant hash stays consistent with equals, which can match a bytes-only field against a
    // loaded one.
    return 1;
  }
}
