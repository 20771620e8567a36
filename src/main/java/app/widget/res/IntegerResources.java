/*
 * Six int id constants, with values rising in name order; 2131427330 to 2131427332 are
 * consecutive, and the ids then skip to 2131427339.
 */
package app.widget.res;

public final class IntegerResources {
    public static final int alpha_animation_duration = 2131427330;

    public static final int animation_curvature_compensation = 2131427331;

    public static final int animation_duration = 2131427332;

    public static final int default_switch_height = 2131427339;

    public static final int default_switch_width = 2131427340;

    public static final int exitAnimator = 2131427343;
}
