/*
 * Nine int id constants, each a compile-time literal that javac copies into every class that reads
 * it, listed by name with values rising in the same order.
 */
package app.widget.res;

/**
 * Dimension resource ids used by the animated switch.
 */
public final class DimenResources {
    /**
     * This is an id, not an index; the styleable index that shares this attribute name is
     * materialAnimatedSwitch_ball_radius, whose value is 1.
     */
    public static final int ball_radius = 2131165270;

    public static final int ball_start_position = 2131165271;

    public static final int enterAnimationStartValue  = 2131165399;

    public static final int enterYAnimationStart =  2131165400;

    public static final int exitAnimationExitValue =  2131165401;

    public static final int exitXAnimationStart =  2131165402;

    public static final int exitYAnimatorFinish =  2131165403;

    public static final int icon_size =  2131165427;

    public static final int margin =  2131165813;
}
