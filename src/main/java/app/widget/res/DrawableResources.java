/*
 * Two int id constants with the adjacent values 2131231121 and 2131231122.
 */
package app.widget.res;

public final class DrawableResources {
    public static final int ic_pin_blue_36dp = 2131231121;

    public static final int ic_pin_white_36dp = 2131231122;
}
