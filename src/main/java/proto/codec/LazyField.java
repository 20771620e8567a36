/*
 * Lets lazily parsed message fields sit in a map. LazyIterator wraps each entry whose value is a
 * LazyField in a LazyEntry, whose getValue hands out the parsed message and whose setValue swaps
 * in a new one. equals, hashCode and toString go by the message from ensureValue(null), not by the
 * bytes.
 */
package proto.codec;

import java.util.Iterator;
import java.util.Map;

public final class LazyField extends LazyFieldLite {
  @Override
  public final boolean equals(Object o) {
    return ensureValue(null).equals(o);
  }

  @Override
  public final int hashCode() {
    return ensureValue(null).hashCode();
  }

  @Override
  public final String toString() {
    return ensureValue(null).toString();
  }
  public static final class LazyEntry<K> implements Map.Entry<K, Object> {
    public Map.Entry<K, LazyField> entry;

    public LazyEntry(Map.Entry entry) {
      this.entry = entry;
    }

    public LazyEntry() {
      throw null;
    }

    @Override
    public final K getKey() {
      return entry.getKey();
    }

    @Override
    public final Object getValue() {
      // A missing field yields null; otherwise the message is parsed on first access and kept in
      // the field.
      LazyField field = entry.getValue();
      if (field == null) {
        return null;
      }
      return field.ensureValue(null);
    }


    @Override
    public final Object setValue(Object value) {
      if (!(value instanceof MessageLite)) {
        throw new IllegalArgumentException(
            "LazyField now only used for MessageSet, "
                + "and the value of MessageSet must be an instance of MessageLite");
      }
      LazyField field = entry.getValue();
      MessageLite newValue = (MessageLite) value;
      // Clearing bytes makes getByteString serialize the new value afresh. The returned old value
      // is null if the field was never parsed or set.
      MessageLite oldValue = field.value;
      field.bytes = null;
      field.value = newValue;
      return oldValue;
    }
  }

  /** Iterator that wraps entries holding a LazyField in a LazyEntry. */
  public static final class LazyIterator<K> implements Iterator {
    public Iterator<Map.Entry<K, Object>> iterator;

    public LazyIterator(Iterator<Map.Entry<K, Object>> iterator) {
      this.iterator = iterator;
    }

    @Override
    public final boolean hasNext() {
      return iterator.hasNext();
    }

    @Override
    public final Object next() {
      Map.Entry<K, Object> entry = iterator.next();
      // Entries holding any other kind of value pass through unwrapped.
      if (entry.getValue() instanceof LazyField) {
        return new LazyEntry<K>(entry);
      }
      return entry;
    }

    @Override
    public final void remove() {
      iterator.remove();
    }
  }
}
