/*
 * Maps names to fixed int values, one public static final constant per name, with no methods or
 * state. The names are declared in alphabetical order, and the values rise strictly in that same
 * order, so no two names share a value. Each field is a compile-time constant, so Java copies its
 * value into any class that reads it when that class is compiled. A changed value therefore
 * reaches such a class only after it is recompiled.
 */
package app.resources3;

public final class DrawableIds {
  /**
   * The 63 fields from here through abc_spinner_textfield_background_material take the consecutive
   * values 2131230770 to 2131230832 with no gap, since 2131230832 minus 2131230770 plus 1 equals
   * 63. A field inserted inside this run without renumbering would take a neighbour's value.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230770;

  public static final int abc_action_bar_item_background_material = 2131230771;

  public static final int abc_btn_borderless_material = 2131230772;

  public static final int abc_btn_check_material = 2131230773;

  public static final int abc_btn_check_material_anim = 2131230774;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230775;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230776;

  public static final int abc_btn_colored_material = 2131230777;

  public static final int abc_btn_default_mtrl_shape = 2131230778;

  public static final int abc_btn_radio_material = 2131230779;

  public static final int abc_btn_radio_material_anim = 2131230780;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230781;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230782;

  /**
   * The suffixes 00001 and 00012 are only part of the names and bear no relation to the values,
   * which still step by one from 2131230783 to 2131230784.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230783;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230784;

  public static final int abc_cab_background_internal_bg = 2131230785;

  public static final int abc_cab_background_top_material = 2131230786;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230787;

  public static final int abc_control_background_material = 2131230788;

  public static final int abc_dialog_material_background = 2131230789;

  public static final int abc_edit_text_material = 2131230790;

  public static final int abc_ic_ab_back_material = 2131230791;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230792;

  public static final int abc_ic_clear_material = 2131230793;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230794;

  public static final int abc_ic_go_search_api_material = 2131230795;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230796;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230797;

  public static final int abc_ic_menu_overflow_material = 2131230798;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230799;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230800;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230801;

  public static final int abc_ic_search_api_material = 2131230802;

  public static final int abc_ic_voice_search_api_material = 2131230803;

  public static final int abc_item_background_holo_dark = 2131230804;

  public static final int abc_item_background_holo_light = 2131230805;

  public static final int abc_list_divider_material = 2131230806;

  public static final int abc_list_divider_mtrl_alpha = 2131230807;

  public static final int abc_list_focused_holo = 2131230808;

  public static final int abc_list_longpressed_holo = 2131230809;

  public static final int abc_list_pressed_holo_dark = 2131230810;

  public static final int abc_list_pressed_holo_light = 2131230811;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230812;

  public static final int abc_list_selector_background_transition_holo_light = 2131230813;

  public static final int abc_list_selector_disabled_holo_dark = 2131230814;

  public static final int abc_list_selector_disabled_holo_light = 2131230815;

  public static final int abc_list_selector_holo_dark = 2131230816;

  public static final int abc_list_selector_holo_light = 2131230817;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230818;

  public static final int abc_popup_background_mtrl_mult = 2131230819;

  public static final int abc_ratingbar_indicator_material = 2131230820;

  public static final int abc_ratingbar_material = 2131230821;

  public static final int abc_ratingbar_small_material = 2131230822;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230823;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230824;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230825;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230826;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230827;

  public static final int abc_seekbar_thumb_material = 2131230828;

  public static final int abc_seekbar_tick_mark_material = 2131230829;

  public static final int abc_seekbar_track_material = 2131230830;

  public static final int abc_spinner_mtrl_am_alpha = 2131230831;

  public static final int abc_spinner_textfield_background_material = 2131230832;

  /**
   * Here the run breaks: the values jump from 2131230832 to 2131230835, so 2131230833 and
   * 2131230834 belong to no field in this class. The next five fields then run from 2131230835 to
   * 2131230839.
   */
  public static final int abc_switch_thumb_material = 2131230835;

  public static final int abc_switch_track_mtrl_alpha = 2131230836;

  public static final int abc_tab_indicator_material = 2131230837;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230838;

  public static final int abc_text_cursor_material = 2131230839;

  /**
   * Another break, from 2131230839 to 2131230843, leaves 2131230840 through 2131230842 unused
   * here. The eight fields from this one to action_gray_button then run consecutively up to
   * 2131230850.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 2131230843;

  public static final int abc_textfield_default_mtrl_alpha = 2131230844;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230845;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230846;

  public static final int abc_textfield_search_material = 2131230847;

  public static final int abc_vector_test = 2131230848;

  public static final int action_button_bg = 2131230849;

  public static final int action_gray_button = 2131230850;

  /**
   * From this field on the values spread out: the step from 2131230850 to 2131230860 skips nine
   * values, and later steps are uneven. So the difference between two values says nothing about
   * how many fields lie between them.
   */
  public static final int assist_background = 2131230860;

  public static final int baseline_remove_red_eye_black_18dp = 2131230868;

  public static final int bg_btn_saved_id = 2131230872;

  /**
   * The four btn_checkbox fields hold 2131230887 to 2131230890. The value 2131230891 is skipped
   * before the btn_radio fields and btn_submit_otp, which run from 2131230892 to 2131230896.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230887;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230888;

  public static final int btn_checkbox_unchecked_mtrl = 2131230889;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230890;

  public static final int btn_radio_off_mtrl = 2131230892;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230893;

  public static final int btn_radio_on_mtrl = 2131230894;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230895;

  public static final int btn_submit_otp = 2131230896;

  /**
   * The three button fields take 2131230899 to 2131230901, after a skip of two values from
   * 2131230896.
   */
  public static final int button_brown = 2131230899;

  public static final int button_brown_disabled = 2131230900;

  public static final int button_grey = 2131230901;

  /**
   * checked and checkmark_selected sit next to each other at 2131230951 and 2131230952, while
   * unchecked is at 2131231329. Values follow the alphabetical order of the names, not any pairing
   * of meaning.
   */
  public static final int checked = 2131230951;

  public static final int checkmark_selected = 2131230952;

  /**
   * common_full_open_on_phone at 2131230954 and the 18 common_google_signin fields after it form
   * one unbroken run that ends at 2131230972, 19 values in all.
   */
  public static final int common_full_open_on_phone = 2131230954;

  public static final int common_google_signin_btn_icon_dark = 2131230955;

  public static final int common_google_signin_btn_icon_dark_focused = 2131230956;

  public static final int common_google_signin_btn_icon_dark_normal = 2131230957;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230958;

  public static final int common_google_signin_btn_icon_disabled = 2131230959;

  public static final int common_google_signin_btn_icon_light = 2131230960;

  public static final int common_google_signin_btn_icon_light_focused = 2131230961;

  public static final int common_google_signin_btn_icon_light_normal = 2131230962;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131230963;

  public static final int common_google_signin_btn_text_dark = 2131230964;

  public static final int common_google_signin_btn_text_dark_focused = 2131230965;

  public static final int common_google_signin_btn_text_dark_normal = 2131230966;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131230967;

  public static final int common_google_signin_btn_text_disabled = 2131230968;

  public static final int common_google_signin_btn_text_light = 2131230969;

  public static final int common_google_signin_btn_text_light_focused = 2131230970;

  public static final int common_google_signin_btn_text_light_normal = 2131230971;

  public static final int common_google_signin_btn_text_light_normal_background = 2131230972;

  public static final int custom_checkbox = 2131230976;

  public static final int down_arrow_hide = 2131230989;

  public static final int drop_shadow = 2131230991;

  /**
   * The two googleg fields differ by one, at 2131231002 and 2131231003. The first sits 30 above
   * the last common_google_signin value, and the next field sits 16 above the second.
   */
  public static final int googleg_disabled_color_18 = 2131231002;

  public static final int googleg_standard_color_18 = 2131231003;

  /**
   * The ic_ fields are sparse: ic_arrow_down_24px at 2131231019 and ic_arrow_up_24px at 2131231023
   * differ by four, and the gap grows to 46 between ic_hide_passcode at 2131231068 and
   * ic_pause_black_24dp at 2131231114.
   */
  public static final int ic_arrow_down_24px = 2131231019;

  public static final int ic_arrow_up_24px = 2131231023;

  public static final int ic_assist_banner = 2131231025;

  public static final int ic_checkbox_selected = 2131231039;

  public static final int ic_checkbox_unselected = 2131231040;

  public static final int ic_close_otp = 2131231047;

  public static final int ic_collapse_copy_2 = 2131231048;

  public static final int ic_collapse_copy_3 = 2131231049;

  public static final int ic_hide_passcode = 2131231068;

  public static final int ic_pause_black_24dp = 2131231114;

  public static final int ic_paytm_assist_revamp = 2131231116;

  public static final int ic_paytm_logo = 2131231117;

  public static final int ic_show_passcode = 2131231137;

  public static final int ic_slide_down_copy = 2131231138;

  public static final int ic_slide_up_copy = 2131231139;

  /**
   * layout_progress_bg and layout_shadow take 2131231157 and 2131231158, which is 18 above
   * ic_slide_up_copy. The values then leap by 75 to the notification fields.
   */
  public static final int layout_progress_bg = 2131231157;

  public static final int layout_shadow = 2131231158;

  /**
   * The twelve notification and notify fields run without gaps from 2131231233 to 2131231244.
   * notify_panel_notification_icon_bg ends the run because notify sorts after notification, as y
   * comes after i.
   */
  public static final int notification_action_background = 2131231233;

  public static final int notification_bg = 2131231234;

  public static final int notification_bg_low = 2131231235;

  public static final int notification_bg_low_normal = 2131231236;

  public static final int notification_bg_low_pressed = 2131231237;

  public static final int notification_bg_normal = 2131231238;

  public static final int notification_bg_normal_pressed = 2131231239;

  public static final int notification_icon_background = 2131231240;

  public static final int notification_template_icon_bg = 2131231241;

  public static final int notification_template_icon_low_bg = 2131231242;

  public static final int notification_tile_bg = 2131231243;

  public static final int notify_panel_notification_icon_bg = 2131231244;

  /**
   * passcode_background at 2131231248 is followed by a skip of 2131231249, and the three
   * paytm_assist fields then take 2131231250 to 2131231252.
   */
  public static final int passcode_background = 2131231248;

  public static final int paytm_assist = 2131231250;

  public static final int paytm_assist_icon = 2131231251;

  public static final int paytm_assist_logo = 2131231252;

  /**
   * progress_bar_states at 2131231262 is the last value before the final group of fields, which
   * starts 63 higher at tooltip_frame_dark.
   */
  public static final int progress_bar_states = 2131231262;

  public static final int tooltip_frame_dark = 2131231325;

  public static final int tooltip_frame_light = 2131231326;

  /**
   * top_round_corner at 2131231327 and unchecked at 2131231329 skip 2131231328. unchecked and
   * up_arrow_show then close the class with 2131231329 and 2131231330, the largest value here.
   */
  public static final int top_round_corner = 2131231327;

  public static final int unchecked = 2131231329;

  public static final int up_arrow_show = 2131231330;
}
