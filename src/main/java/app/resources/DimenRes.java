/*
 * Holds integer dimension resource identifiers for compat buttons, notifications and drawer
 * elevation as static final fields that callers read directly. No methods or shared state connect
 * them. All but one are constant expressions given at declaration.
 */
package app.resources;

/**
 * Dimension resource IDs.
 */
public final class DimenRes {

    /**
     * Values rise by one for each related entry, so neighbouring IDs in the list are consecutive
     * resources of the same type.
     */
    public static final int compat_button_inset_horizontal_material = 0x7F070074;

    public static final int compat_button_inset_vertical_material = 0x7F070075;

    public static final int compat_button_padding_horizontal_material = 0x7F070076;

    public static final int compat_button_padding_vertical_material = 0x7F070077;

    public static final int compat_control_corner_material = 0x7F070078;

    public static final int compat_notification_large_icon_max_height = 0x7F070079;

    public static final int compat_notification_large_icon_max_width = 0x7F07007A;

    /**
     * Declared blank and assigned in the static initializer, so unlike its neighbours this field
     * is not a compile-time constant: it cannot appear as a switch case label, and other classes
     * read it at run time instead of inlining it.
     */
    public static final int def_drawer_elevation;

    public static final int notification_action_icon_size = 0x7F070363;

    public static final int notification_action_text_size = 0x7F070364;

    public static final int notification_big_circle_margin = 0x7F070365;

    public static final int notification_content_margin_start = 0x7F070366;

    public static final int notification_large_icon_height = 0x7F070367;

    public static final int notification_large_icon_width = 0x7F070368;

    public static final int notification_main_column_padding_top = 0x7F070369;

    public static final int notification_media_narrow_margin = 0x7F07036A;

    public static final int notification_right_icon_size = 0x7F07036B;

    public static final int notification_right_side_padding_top = 0x7F07036C;

    public static final int notification_small_icon_background_padding = 0x7F07036D;

    public static final int notification_small_icon_size_as_large = 0x7F07036E;

    public static final int notification_subtext_size = 0x7F07036F;

    public static final int notification_top_pad = 0x7F070370;

    public static final int notification_top_pad_large_text = 0x7F070371;

    static {
        def_drawer_elevation = 0x7F07007D;
    }
}
