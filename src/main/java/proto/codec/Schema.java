package proto.codec;

import java.io.IOException;

/**
 * Abstraction for message operations such as serialization, merging, and equality testing.
 *
 * @param <T> the message type
 */
public interface Schema<T> {
  /** Serializes the contents of a message into the writer. */
  void writeTo(Object message, ByteWriter writer) throws IOException;

  /** Merges all fields from the {@code other} message into the {@code message}. */
  void mergeFrom(T message, T other);

  /** Gets the serialized size of the message. */
  int getSerializedSize(T message);

  /** Used to check initialization. */
  boolean isInitialized(T message);

  /**
   * Called on a message to stop further changes to it.
   */
  void makeImmutable(T message);


  /** Whether the provided messages have the same fields. */
  boolean isEqual(T message, T other);

  /** Calculate a hashcode for the given message. */
  int computeHashCode(T message);

  /**
   * Returns a fresh message of type T for this schema to fill.
   */
  T newInstance();
}
