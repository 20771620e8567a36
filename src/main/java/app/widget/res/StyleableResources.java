/*
 * Pairs one int array of 11 attribute ids with 11 int constants, each giving the position of one
 * attribute within that array.
 */
package app.widget.res;

/**
 * Attribute ids of the materialAnimatedSwitch styleable and the indices of each
 * attribute within that array, for use with {@link android.content.res.TypedArray}.
 */
public final class StyleableResources {
    /**
     * The index constants below assume this element order, so reordering these ids without
     * renumbering the indices makes each lookup return a different attribute.
     */
    public static final int[] materialAnimatedSwitch =  new int[]{2130968683, 2130968684, 2130968685, 2130968691, 2130968692, 2130969180,
            2130969181, 2130969182, 2130969376, 2130969822, 2130969823};

    public static final int materialAnimatedSwitch_ball_press_color = 0;
    public static final int materialAnimatedSwitch_ball_radius =  1;
    public static final int materialAnimatedSwitch_ball_release_color =  2;
    public static final int materialAnimatedSwitch_base_press_color =  3;
    public static final int materialAnimatedSwitch_base_release_color =  4;
    public static final int materialAnimatedSwitch_icon_press =  5;
    public static final int materialAnimatedSwitch_icon_release=  6;
    public static final int materialAnimatedSwitch_icon_size =  7;
    /**
     * For example, index 8 selects element 2130969376, the ninth id in the array.
     */
    public static final int materialAnimatedSwitch_margin =  8;
    public static final int materialAnimatedSwitch_switch_height =  9;
    /**
     * Index 10 is the last valid position, because the array has length 11.
     */
    public static final int materialAnimatedSwitch_switch_width =  10;
}
