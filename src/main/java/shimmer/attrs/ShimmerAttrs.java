/*
 * Index constants for the ShimmerFrameLayout styleable array. Each index constant gives the
 * position of one attribute inside that array. After attributes are obtained with the array, each
 * value is read at the index named for it, from angle at 0 to tilt at 14.
 */
package shimmer.attrs;

public final class ShimmerAttrs {
  public static final int ShimmerFrameLayout_angle = 0;

  public static final int ShimmerFrameLayout_auto_start = 1;

  public static final int ShimmerFrameLayout_base_alpha = 2;

  public static final int ShimmerFrameLayout_dropoff = 3;

  public static final int ShimmerFrameLayout_duration = 4;

  public static final int ShimmerFrameLayout_fixed_height = 5;

  public static final int ShimmerFrameLayout_fixed_width = 6;

  public static final int ShimmerFrameLayout_intensity = 7;

  public static final int ShimmerFrameLayout_relative_height = 8;

  public static final int ShimmerFrameLayout_relative_width = 9;

  public static final int ShimmerFrameLayout_repeat_count = 10;

  public static final int ShimmerFrameLayout_repeat_delay = 11;

  public static final int ShimmerFrameLayout_repeat_mode = 12;

  public static final int ShimmerFrameLayout_shape = 13;

  public static final int ShimmerFrameLayout_tilt = 14;

  /**
   * Entry order must match the index constants above. The first entry belongs to angle and the
   * last to tilt, fifteen entries in all.
   */
  public static final int[] ShimmerFrameLayout = { 2130968634, 2130968656, 2130968690, 2130969022, 2130969023, 2130969091, 2130969092, 2130969204, 2130969674, 2130969675, 2130969677, 2130969678, 2130969679, 2130969727, 2130969944 };
}
