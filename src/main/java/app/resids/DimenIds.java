/*
 * Holds integer dimension resource identifiers, mostly for compat buttons and notification
 * layouts, as static constants.
 */
package app.resids;

public final class DimenIds {
    /**
     * Values must match the generated resource table. The five compat entries run consecutively
     * from 2131165300 to 2131165304, and the two large-icon limits continue at 2131165305 and
     * 2131165306.
     */
    public static final int compat_button_inset_horizontal_material = 2131165300;
    public static final int compat_button_inset_vertical_material = 2131165301;
    public static final int compat_button_padding_horizontal_material = 2131165302;
    public static final int compat_button_padding_vertical_material = 2131165303;
    public static final int compat_control_corner_material = 2131165304;
    /**
     * The notification entries take consecutive values from 2131166051 through 2131166065 in
     * declaration order.
     */
    public static final int notification_action_icon_size = 2131166051;
    public static final int notification_action_text_size = 2131166052;
    public static final int notification_big_circle_margin = 2131166053;
    public static final int notification_content_margin_start = 2131166054;
    public static final int notification_large_icon_height = 2131166055;
    public static final int notification_large_icon_width = 2131166056;
    /**
     * Declared blank and assigned in the static block, so unlike the initialized fields these are
     * not compile-time constants and are not copied into referring classes at compile time.
     */
    public static final int compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width;
    public static final int notification_main_column_padding_top = 2131166057;
    public static final int notification_media_narrow_margin = 2131166058;
    public static final int notification_right_icon_size = 2131166059;
    public static final int notification_right_side_padding_top = 2131166060;
    public static final int notification_small_icon_background_padding = 2131166061;
    public static final int notification_small_icon_size_as_large = 2131166062;
    public static final int notification_subtext_size = 2131166063;
    public static final int notification_top_pad = 2131166064;
    public static final int notification_top_pad_large_text = 2131166065;

    static {
        compat_notification_large_icon_max_height = 2131165305;
        compat_notification_large_icon_max_width = 2131165306;
    }
}
