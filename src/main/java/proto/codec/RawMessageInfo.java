/*
 * Holds a message's default instance with its info string and objects array. The constructor
 * decodes a flags integer from the start of info, which getSyntax (bit 0) and
 * isMessageSetWireFormat (bit 1) read.
 */
package proto.codec;

public final class RawMessageInfo implements MessageInfo {
  public final MessageLite defaultInstance;
  public final String info;
  public final Object[] objects;
  public final int flags;

  public RawMessageInfo(BaseMessage defaultInstance, String info, Object[] objects) {
    this.defaultInstance = defaultInstance;
    this.info = info;
    this.objects = objects;

    // The flags are packed into the leading chars of info, 13 bits per char.
    int position = 0;
    int next = info.charAt(position++);
    // A first char below 0xD800 is the whole value. Otherwise each char from 0xD800 up adds its
    // low 13 bits, and the first smaller char supplies the top bits; for example, 0xE001 then
    // 0x0002 gives 1 | 2 << 13 = 16385.
    if (next < 0xD800) {
      flags = next;
    } else {
      int result = next & 0x1FFF;
      int shift = 13;
      while ((next = info.charAt(position++)) >= 0xD800) {
        result |= (next & 0x1FFF) << shift;
        shift += 13;
      }
      flags = result | (next << shift);
    }
  }

  @Override
  public final int getSyntax() {
    return (flags & 1) == 1 ? 1 : 2;
  }

  @Override
  public final boolean isMessageSetWireFormat() {
    return (flags & 2) == 2;
  }

  @Override
  public final MessageLite getDefaultInstance() {
    return defaultInstance;
  }

  public final String getInfo() {
    return info;
  }

  public final Object[] getObjects() {
    return objects;
  }
}
