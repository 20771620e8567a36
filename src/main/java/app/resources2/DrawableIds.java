/*
 * Holds a fixed table of named int constants that other code reads by name, with no methods, no
 * mutable state and no required call order. Each field is a compile-time constant, so the Java
 * compiler copies its value into every class that references it, and a changed number here takes
 * effect elsewhere only after those classes are recompiled. Names run in alphabetical order and
 * values rise strictly with them, from 2131230770 to 2131231326, so no two fields share a value.
 * The numbers are not one unbroken run: several stretches are consecutive, but gaps of unnamed
 * values separate the groups.
 */
package app.resources2;

/**
 * Declared final so no subclass can add or shadow entries; with no explicit constructor Java
 * supplies a public no-argument one, yet an instance carries nothing, since every member is
 * static.
 */
public final class DrawableIds {
  /**
   * First of 79 consecutive values: each following field through abc_vector_test adds exactly one,
   * so 2131230770 + 78 = 2131230848. Being constant expressions, these fields can also serve as
   * switch case labels.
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

  public static final int abc_star_black_48dp = 2131230833;

  public static final int abc_star_half_black_48dp = 2131230834;

  public static final int abc_switch_thumb_material = 2131230835;

  public static final int abc_switch_track_mtrl_alpha = 2131230836;

  public static final int abc_tab_indicator_material = 2131230837;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230838;

  public static final int abc_text_cursor_material = 2131230839;

  public static final int abc_text_select_handle_left_mtrl = 2131230840;

  public static final int abc_text_select_handle_middle_mtrl = 2131230841;

  public static final int abc_text_select_handle_right_mtrl = 2131230842;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230843;

  public static final int abc_textfield_default_mtrl_alpha = 2131230844;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230845;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230846;

  public static final int abc_textfield_search_material = 2131230847;

  /**
   * Ends the first consecutive run; the next field jumps from 2131230848 to 2131230861, leaving
   * twelve numbers between them that no field here names.
   */
  public static final int abc_vector_test = 2131230848;

  /**
   * Adjacent pair at 2131230861 and 2131230862; a lookup keyed by these ints must use the exact
   * constant, since the neighbouring numbers belong to no field in this class.
   */
  public static final int avd_hide_password = 2131230861;

  public static final int avd_show_password = 2131230862;

  /**
   * Four consecutive values, 2131230887 to 2131230890, come before a single skipped number,
   * 2131230891, where the next run begins.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230887;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230888;

  public static final int btn_checkbox_unchecked_mtrl = 2131230889;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230890;

  /**
   * Resumes at 2131230892 and runs four values to 2131230895; stepping from a field to its
   * neighbour by adding one would land on the unnamed 2131230891 if it crossed the boundary above.
   */
  public static final int btn_radio_off_mtrl = 2131230892;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230893;

  public static final int btn_radio_on_mtrl = 2131230894;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230895;

  /**
   * Five consecutive values, 2131230978 to 2131230982, after a jump of 83 from the previous field.
   */
  public static final int design_fab_background = 2131230978;

  public static final int design_ic_visibility = 2131230979;

  public static final int design_ic_visibility_off = 2131230980;

  public static final int design_password_eye = 2131230981;

  public static final int design_snackbar_background = 2131230982;

  /**
   * Values here are sparse: 2131231014, then 2131231042 and 2131231043, then 2131231078, with gaps
   * of 28 and 35, so ordering by value still matches ordering by name but the spacing carries no
   * meaning.
   */
  public static final int ic_arrow_back_black_24 = 2131231014;

  public static final int ic_clear_black_24 = 2131231042;

  public static final int ic_clock_black_24dp = 2131231043;

  public static final int ic_keyboard_black_24dp = 2131231078;

  /**
   * Three adjacent values, 2131231088 to 2131231090, followed by a gap of 14 to the next group at
   * 2131231104.
   */
  public static final int ic_m3_chip_check = 2131231088;

  public static final int ic_m3_chip_checked_circle = 2131231089;

  public static final int ic_m3_chip_close = 2131231090;

  public static final int ic_mtrl_checked_circle = 2131231104;

  public static final int ic_mtrl_chip_checked_black = 2131231105;

  public static final int ic_mtrl_chip_checked_circle = 2131231106;

  public static final int ic_mtrl_chip_close_circle = 2131231107;

  /**
   * Stands alone at 2131231129, 22 above the field before it and 33 below the field after it.
   */
  public static final int ic_search_black_24 = 2131231129;

  /**
   * Starts a run of twelve consecutive values ending at 2131231173 with material_cursor_drawable.
   */
  public static final int m3_appbar_background = 2131231162;

  public static final int m3_avd_hide_password = 2131231163;

  public static final int m3_avd_show_password = 2131231164;

  public static final int m3_password_eye = 2131231165;

  public static final int m3_popupmenu_background_overlay = 2131231166;

  public static final int m3_radiobutton_ripple = 2131231167;

  public static final int m3_selection_control_ripple = 2131231168;

  public static final int m3_tabs_background = 2131231169;

  public static final int m3_tabs_line_indicator = 2131231170;

  public static final int m3_tabs_rounded_line_indicator = 2131231171;

  public static final int m3_tabs_transparent_background = 2131231172;

  public static final int material_cursor_drawable = 2131231173;

  /**
   * Skips 2131231174, then runs nine consecutive values to 2131231183.
   */
  public static final int material_ic_calendar_black_24dp = 2131231175;

  public static final int material_ic_clear_black_24dp = 2131231176;

  public static final int material_ic_edit_black_24dp = 2131231177;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231178;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231179;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231180;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231181;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231182;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231183;

  /**
   * Opens the longest run after the first: 37 consecutive values, so 2131231191 + 36 = 2131231227
   * for mtrl_tabs_default_indicator.
   */
  public static final int mtrl_bottomsheet_drag_handle = 2131231191;

  public static final int mtrl_checkbox_button = 2131231192;

  public static final int mtrl_checkbox_button_checked_unchecked = 2131231193;

  public static final int mtrl_checkbox_button_icon = 2131231194;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231195;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231196;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231197;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231198;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231199;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231200;

  public static final int mtrl_checkbox_button_unchecked_checked = 2131231201;

  public static final int mtrl_dialog_background = 2131231202;

  public static final int mtrl_dropdown_arrow = 2131231203;

  public static final int mtrl_ic_arrow_drop_down = 2131231204;

  public static final int mtrl_ic_arrow_drop_up = 2131231205;

  public static final int mtrl_ic_cancel = 2131231206;

  public static final int mtrl_ic_check_mark = 2131231207;

  public static final int mtrl_ic_checkbox_checked = 2131231208;

  public static final int mtrl_ic_checkbox_unchecked = 2131231209;

  public static final int mtrl_ic_error = 2131231210;

  public static final int mtrl_ic_indeterminate = 2131231211;

  public static final int mtrl_navigation_bar_item_background = 2131231212;

  public static final int mtrl_popupmenu_background = 2131231213;

  public static final int mtrl_popupmenu_background_overlay = 2131231214;

  public static final int mtrl_switch_thumb = 2131231215;

  public static final int mtrl_switch_thumb_checked = 2131231216;

  public static final int mtrl_switch_thumb_checked_pressed = 2131231217;

  public static final int mtrl_switch_thumb_checked_unchecked = 2131231218;

  public static final int mtrl_switch_thumb_pressed = 2131231219;

  public static final int mtrl_switch_thumb_pressed_checked = 2131231220;

  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231221;

  public static final int mtrl_switch_thumb_unchecked = 2131231222;

  public static final int mtrl_switch_thumb_unchecked_checked = 2131231223;

  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231224;

  public static final int mtrl_switch_track = 2131231225;

  public static final int mtrl_switch_track_decoration = 2131231226;

  public static final int mtrl_tabs_default_indicator = 2131231227;

  /**
   * Sits at 2131231229, one past the unnamed 2131231228, with three unnamed numbers between it and
   * the next field.
   */
  public static final int navigation_empty_icon = 2131231229;

  /**
   * Twelve consecutive values, 2131231233 to 2131231244, close the last dense stretch of the
   * table.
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
   * Jumps by 78 from 2131231244 to 2131231322, the widest gap between neighbouring fields here.
   */
  public static final int test_level_drawable = 2131231322;

  /**
   * This field and the next, 2131231325 and 2131231326, are adjacent; 2131231326 is the largest
   * value declared here, just as 2131230770 at the top is the smallest.
   */
  public static final int tooltip_frame_dark = 2131231325;

  public static final int tooltip_frame_light = 2131231326;
}
