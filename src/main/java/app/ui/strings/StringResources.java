/*
 * Gives each name a fixed int id as a public static final field, with no methods and no state
 * beyond those constants. Fields are sorted by name from abc_action_bar_home_description to
 * your_cards, and the ids rise strictly in that same order, so no two names share a value. Callers
 * only read a field and pass the number on; nothing in this class turns an id into text. Because
 * each field is set from an int literal, it is a compile-time constant, and javac copies the
 * literal into every class that reads it.
 */
package app.ui.strings;

/**
 * Changing a value here without recompiling the classes that read it leaves them holding the old
 * number, since the literal was copied into them when they were compiled. Because the fields are
 * constants, they can also serve as case labels in a switch over an int id, and their distinct
 * values mean such a switch compiles without duplicate-label errors.
 */
public final class StringResources {
    /**
     * This field and the 26 after it, down to abc_toolbar_collapse_description, hold the
     * consecutive ids 2131951637 through 2131951663. A name added inside that run would need an id
     * already taken unless the run is renumbered.
     */
    public static final int abc_action_bar_home_description = 2131951637;

    public static final int abc_action_bar_up_description = 2131951638;

    public static final int abc_action_menu_overflow_description = 2131951639;

    public static final int abc_action_mode_done = 2131951640;

    public static final int abc_activity_chooser_view_see_all = 2131951641;

    public static final int abc_activitychooserview_choose_application  = 2131951642;

    public static final int abc_capital_off =  2131951643;

    public static final int abc_capital_on = 2131951644;

    public static final int abc_menu_alt_shortcut_label = 2131951645;

    public static final int abc_menu_ctrl_shortcut_label  = 2131951646;

    public static final int abc_menu_delete_shortcut_label  = 2131951647;

    public static final int abc_menu_enter_shortcut_label  = 2131951648;

    public static final int abc_menu_function_shortcut_label  = 2131951649;

    public static final int abc_menu_meta_shortcut_label = 2131951650;

    public static final int abc_menu_shift_shortcut_label = 2131951651;

    public static final int abc_menu_space_shortcut_label = 2131951652;

    public static final int abc_menu_sym_shortcut_label = 2131951653;

    public static final int abc_prepend_shortcut_label = 2131951654;

    public static final int abc_search_hint = 2131951655;

    public static final int abc_searchview_description_clear  = 2131951656;

    public static final int abc_searchview_description_query  = 2131951657;

    public static final int abc_searchview_description_search  = 2131951658;

    public static final int abc_searchview_description_submit  = 2131951659;

    public static final int abc_searchview_description_voice  = 2131951660;

    public static final int abc_shareactionprovider_share_with  = 2131951661;

    public static final int abc_shareactionprovider_share_with_application  = 2131951662;

    public static final int abc_toolbar_collapse_description = 2131951663;

    /**
     * The ids jump here from 2131951663 to 2131951676, a gap of 13. The ids of this class
     * therefore do not form one dense range, and one id cannot be found from another by adding an
     * offset.
     */
    public static final int appbar_scrolling_view_behavior = 2131951676;

    public static final int bottom_sheet_behavior  = 2131951686;

    public static final int bottomsheet_action_expand_halfway = 2131951689;

    /**
     * From here down to cf_usd_pay_text_toolbar, 34 names starting with cf_ hold the 34
     * consecutive ids 2131951699 to 2131951732, with no gap between them.
     */
    public static final int cf_are_you_sure_you_want_to_exit_payment = 2131951699;

    public static final int cf_cta_no = 2131951700;

    public static final int cf_cta_yes = 2131951701;

    public static final int cf_enter_one_time_password = 2131951702;

    public static final int cf_exiting_payment = 2131951703;

    public static final int cf_otp_page_timeout = 2131951704;

    public static final int cf_otp_resend_exceeded = 2131951705;

    public static final int cf_otp_resend_successfully = 2131951706;

    public static final int cf_otp_verification_exceeded = 2131951707;

    public static final int cf_pay = 2131951708;

    public static final int cf_pay_merchant = 2131951709;

    /**
     * cf_pay_rupee_amount and cf_pay_usd_amount take the adjacent ids 2131951710 and 2131951711;
     * they are separate constants, and nothing here chooses between them.
     */
    public static final int cf_pay_rupee_amount = 2131951710;

    public static final int cf_pay_usd_amount = 2131951711;

    public static final int cf_phone_hint = 2131951712;

    public static final int cf_qr_des = 2131951713;

    public static final int cf_rupee_pay_text_toolbar = 2131951714;

    public static final int cf_save_mode = 2131951715;

    public static final int cf_save_upi_id  = 2131951716;

    public static final int cf_search_banks  = 2131951717;

    public static final int cf_select_used_payment_mode = 2131951718;

    public static final int cf_show_other_payment_modes = 2131951719;

    public static final int cf_title_card = 2131951720;

    public static final int cf_title_emi = 2131951721;

    public static final int cf_title_emi_cost = 2131951722;

    public static final int cf_title_emi_interest  = 2131951723;

    public static final int cf_title_emi_month =  2131951724;

    public static final int cf_title_emi_plan =  2131951725;

    public static final int cf_title_emi_screen_title  = 2131951726;

    public static final int cf_title_nb = 2131951727;

    public static final int cf_title_pay_later = 2131951728;

    public static final int cf_title_upi = 2131951729;

    public static final int cf_title_wallet = 2131951730;

    public static final int cf_upi_hint  = 2131951731;

    public static final int cf_usd_pay_text_toolbar = 2131951732;

    /**
     * After the cf_ run the next id is 2131951734, which skips 2131951733; gaps fall between
     * neighbours with different prefixes as well as inside one prefix.
     */
    public static final int character_counter_content_description = 2131951734;

    public static final int character_counter_overflowed_content_description = 2131951735;

    public static final int character_counter_pattern = 2131951736;

    public static final int checkout = 2131951737;

    public static final int clear_text_end_icon_content_description = 2131951741;

    public static final int common_google_play_services_unknown_issue = 2131951751;

    public static final int complete_transaction = 2131951761;

    public static final int error_icon_content_description = 2131951806;

    public static final int exposed_dropdown_menu_content_description = 2131951807;

    public static final int fab_transformation_scrim_behavior = 2131951808;

    public static final int fab_transformation_sheet_behavior = 2131951809;

    public static final int hide_bottom_view_on_scroll_behavior = 2131951838;

    /**
     * The four hint_card_ fields hold the consecutive ids 2131951839 to 2131951842, directly after
     * hide_bottom_view_on_scroll_behavior at 2131951838.
     */
    public static final int hint_card_cvv = 2131951839;

    public static final int hint_card_holder_name = 2131951840;

    public static final int hint_card_holder_number = 2131951841;

    public static final int hint_card_mm_yy = 2131951842;

    public static final int icon_content_description = 2131951852;

    public static final int item_view_role_description = 2131951857;

    public static final int m3_ref_typeface_brand_medium = 2131951877;

    public static final int m3_ref_typeface_brand_regular = 2131951878;

    public static final int m3_ref_typeface_plain_medium = 2131951879;

    public static final int m3_ref_typeface_plain_regular = 2131951880;

    public static final int m3_sys_motion_easing_emphasized = 2131951881;

    /**
     * Between m3_sys_motion_easing_emphasized at 2131951881 and this field, the ids skip six
     * values, 2131951882 to 2131951887, although the two names sit side by side.
     */
    public static final int m3_sys_motion_easing_linear = 2131951888;

    public static final int m3_sys_motion_easing_standard = 2131951889;

    public static final int material_clock_display_divider = 2131951894;

    public static final int material_clock_toggle_content_description = 2131951895;

    public static final int material_hour_selection = 2131951897;

    public static final int material_hour_suffix  = 2131951898;

    public static final int material_minute_selection = 2131951899;

    public static final int material_minute_suffix = 2131951900;

    /**
     * The five material_motion_easing_ fields and the two material_slider_range_ fields after them
     * take the unbroken ids 2131951901 to 2131951907.
     */
    public static final int material_motion_easing_accelerated =  2131951901;

    public static final int material_motion_easing_decelerated =  2131951902;

    public static final int material_motion_easing_emphasized =  2131951903;

    public static final int material_motion_easing_linear =  2131951904;

    public static final int material_motion_easing_standard =  2131951905;

    public static final int material_slider_range_end = 2131951906;

    public static final int material_slider_range_start = 2131951907;

    public static final int material_timepicker_am = 2131951909;

    public static final int material_timepicker_clock_mode_description  = 2131951910;

    public static final int material_timepicker_hour = 2131951911;

    public static final int material_timepicker_minute = 2131951912;

    public static final int material_timepicker_pm = 2131951913;

    public static final int material_timepicker_select_time =  2131951914;

    public static final int material_timepicker_text_input_mode_description =  2131951915;

    public static final int mtrl_badge_numberless_content_description =  2131951921;

    public static final int mtrl_chip_close_icon_content_description = 2131951933;

    public static final int mtrl_exceed_max_badge_number_content_description =  2131951934;

    public static final int mtrl_exceed_max_badge_number_suffix =  2131951935;

    /**
     * Within the mtrl_picker_ names, from here down to mtrl_picker_toggle_to_year_selection, the
     * ids skip 2131951938, 2131951940, 2131951947, 2131951952, 2131951961 and 2131951968. A
     * field's place in this list is therefore not its offset from 2131951936.
     */
    public static final int mtrl_picker_a11y_next_month  = 2131951936;

    public static final int mtrl_picker_a11y_prev_month  = 2131951937;

    public static final int mtrl_picker_announce_current_selection  = 2131951939;

    public static final int mtrl_picker_cancel  = 2131951941;

    public static final int mtrl_picker_confirm  = 2131951942;

    public static final int mtrl_picker_date_header_selected  = 2131951943;

    public static final int mtrl_picker_date_header_title  = 2131951944;

    public static final int mtrl_picker_date_header_unselected  = 2131951945;

    public static final int mtrl_picker_day_of_week_column_header  = 2131951946;

    public static final int mtrl_picker_invalid_format  = 2131951948;

    public static final int mtrl_picker_invalid_format_example  = 2131951949;

    public static final int mtrl_picker_invalid_format_use  = 2131951950;

    public static final int mtrl_picker_invalid_range  = 2131951951;

    public static final int mtrl_picker_navigate_to_year_description  = 2131951953;

    public static final int mtrl_picker_out_of_range  = 2131951954;

    public static final int mtrl_picker_range_header_only_end_selected  = 2131951955;

    public static final int mtrl_picker_range_header_only_start_selected  = 2131951956;

    public static final int mtrl_picker_range_header_selected  = 2131951957;

    public static final int mtrl_picker_range_header_title  = 2131951958;

    public static final int mtrl_picker_range_header_unselected  = 2131951959;

    public static final int mtrl_picker_save  = 2131951960;

    public static final int mtrl_picker_text_input_date_hint  = 2131951962;

    public static final int mtrl_picker_text_input_date_range_end_hint  = 2131951963;

    public static final int mtrl_picker_text_input_date_range_start_hint  = 2131951964;

    public static final int mtrl_picker_text_input_day_abbr  = 2131951965;

    public static final int mtrl_picker_text_input_month_abbr  = 2131951966;

    public static final int mtrl_picker_text_input_year_abbr = 2131951967;

    public static final int mtrl_picker_toggle_to_calendar_input_mode  = 2131951969;

    public static final int mtrl_picker_toggle_to_day_selection  = 2131951970;

    public static final int mtrl_picker_toggle_to_text_input_mode  = 2131951971;

    public static final int mtrl_picker_toggle_to_year_selection  = 2131951972;

    public static final int mtrl_timepicker_confirm = 2131951982;

    /**
     * The capital C in no_delete_Card is part of the name, and Java names are case-sensitive, so a
     * reference spelled no_delete_card does not compile.
     */
    public static final int no_delete_Card = 2131951993;

    public static final int password_toggle_content_description = 2131952010;

    /**
     * These four path_password_ fields hold the consecutive ids 2131952011 to 2131952014, directly
     * after password_toggle_content_description at 2131952010.
     */
    public static final int path_password_eye = 2131952011;

    public static final int path_password_eye_mask_strike_through = 2131952012;

    public static final int path_password_eye_mask_visible = 2131952013;

    public static final int path_password_strike_through = 2131952014;

    public static final int pay_now = 2131952016;

    public static final int pay_with_upi_id = 2131952019;

    public static final int payments_secured_by = 2131952022;

    /**
     * saved_card_delete_confirmation follows payments_secured_by after a jump of 45, from
     * 2131952022 to 2131952067.
     */
    public static final int saved_card_delete_confirmation = 2131952067;

    public static final int saved_card_securely = 2131952068;

    public static final int search_menu_title = 2131952070;

    public static final int select_upi_application = 2131952080;

    /**
     * The ids jump from 2131952089 here to 2131952140 at yes_delete_card, a difference of 51 and
     * the widest gap in the class.
     */
    public static final int status_bar_notification_info_overflow = 2131952089;

    public static final int yes_delete_card = 2131952140;

    /**
     * 2131952141 is the largest id here and sits 15531506 below Integer.MAX_VALUE, so every value
     * fits an int literal without a long suffix.
     */
    public static final int your_cards = 2131952141;
}
