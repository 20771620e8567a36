/*
 * Two status constants, both zero, in a ColorResolver subclass.
 */
package remote;

import color.ColorResolver;

public final class StatusConstants extends ColorResolver {
  public static final int STATUS_NONE = 0;

  public static final int STATUS_DEFAULT = 0;
}
