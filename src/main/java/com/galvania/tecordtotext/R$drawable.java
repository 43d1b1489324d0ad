/*
 * Holds the integer handles by which the app asks the Android resource system for its drawable
 * assets. Each public static final int names one drawable and carries a value of the form
 * 0x7f07NNNN, which callers pass to calls such as Resources.getDrawable, ContextCompat.getDrawable
 * or ImageView.setImageResource. The class keeps no mutable state and needs no call order, because
 * it is a table of constants read when callers are compiled. All 916 fields run in name order, and
 * their values rise with that order from 0x7f07006f to 0x7f070407. A private constructor keeps the
 * table from being instantiated.
 */
package com.galvania.tecordtotext;

/**
 * The class is final and has only static members, so nothing can extend it or add instance state.
 * Every field is a constant variable, a static final primitive with a literal initializer. That
 * means javac copies the number into each class that reads it, and a switch can use these names
 * directly as case labels. For example, case ic_add compiles because 0x7f0700e2 is already known
 * when the calling class is compiled. The same rule means that if a literal here changes, callers
 * keep the old number until they are recompiled too.
 */
public final class R$drawable {
  /**
   * An Android resource ID packs three parts into one int: the top byte is the package, the next
   * byte is the resource type, and the low 16 bits are the entry index. This first value,
   * 0x7f07006f, splits into 0x7f, 0x07 and 0x006f, which is entry 111. Every field in this class
   * shares the same 0x7f07 upper half, so only the low 16 bits tell two drawables apart. No field
   * here is zero, so 0 can stand for "no drawable" without colliding with any entry.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f07006f;

  /**
   * In most of the table each value is one more than the value before it, as here where 0x7f07006f
   * is followed by 0x7f070070. That pattern does not hold everywhere, because five values are
   * skipped further down. Code that needs a neighbouring drawable must therefore name that field,
   * not add 1 to another constant. Adding 1 to 0x7f07010c, for example, lands on a value that
   * belongs to no field in this class.
   */
  public static final int abc_action_bar_item_background_material = 0x7f070070;

  public static final int abc_btn_borderless_material = 0x7f070071;

  public static final int abc_btn_check_material = 0x7f070072;

  public static final int abc_btn_check_material_anim = 0x7f070073;

  /**
   * The digits at the end of these names play no part in the values. The _000 field is 0x7f070074
   * and the _015 field is 0x7f070075, so the values differ by 1, not by 15. Anything that needs
   * the second frame should name the _015 field rather than compute it from the suffix.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070074;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070075;

  public static final int abc_btn_colored_material = 0x7f070076;

  public static final int abc_btn_default_mtrl_shape = 0x7f070077;

  public static final int abc_btn_radio_material = 0x7f070078;

  public static final int abc_btn_radio_material_anim = 0x7f070079;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07007a;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07007b;

  /**
   * The same applies to these two names: the suffixes _00001 and _00012 are eleven apart, but
   * their values, 0x7f07007c and 0x7f07007d, differ by one. A value's place in this table comes
   * from where its full name sorts, never from digits inside the name.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07007c;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07007d;

  public static final int abc_cab_background_internal_bg = 0x7f07007e;

  public static final int abc_cab_background_top_material = 0x7f07007f;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070080;

  public static final int abc_control_background_material = 0x7f070081;

  public static final int abc_dialog_material_background = 0x7f070082;

  public static final int abc_edit_text_material = 0x7f070083;

  public static final int abc_ic_ab_back_material = 0x7f070084;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070085;

  public static final int abc_ic_clear_material = 0x7f070086;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070087;

  public static final int abc_ic_go_search_api_material = 0x7f070088;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070089;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07008a;

  public static final int abc_ic_menu_overflow_material = 0x7f07008b;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07008c;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07008d;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07008e;

  public static final int abc_ic_search_api_material = 0x7f07008f;

  public static final int abc_ic_voice_search_api_material = 0x7f070090;

  public static final int abc_item_background_holo_dark = 0x7f070091;

  public static final int abc_item_background_holo_light = 0x7f070092;

  public static final int abc_list_divider_material = 0x7f070093;

  public static final int abc_list_divider_mtrl_alpha = 0x7f070094;

  public static final int abc_list_focused_holo = 0x7f070095;

  public static final int abc_list_longpressed_holo = 0x7f070096;

  public static final int abc_list_pressed_holo_dark = 0x7f070097;

  public static final int abc_list_pressed_holo_light = 0x7f070098;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070099;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f07009a;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f07009b;

  public static final int abc_list_selector_disabled_holo_light = 0x7f07009c;

  public static final int abc_list_selector_holo_dark = 0x7f07009d;

  public static final int abc_list_selector_holo_light = 0x7f07009e;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07009f;

  public static final int abc_popup_background_mtrl_mult = 0x7f0700a0;

  public static final int abc_ratingbar_indicator_material = 0x7f0700a1;

  public static final int abc_ratingbar_material = 0x7f0700a2;

  public static final int abc_ratingbar_small_material = 0x7f0700a3;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0700a4;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0700a5;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0700a6;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0700a7;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f0700a8;

  public static final int abc_seekbar_thumb_material = 0x7f0700a9;

  public static final int abc_seekbar_tick_mark_material = 0x7f0700aa;

  public static final int abc_seekbar_track_material = 0x7f0700ab;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f0700ac;

  public static final int abc_spinner_textfield_background_material = 0x7f0700ad;

  public static final int abc_star_black_48dp = 0x7f0700ae;

  public static final int abc_star_half_black_48dp = 0x7f0700af;

  public static final int abc_switch_thumb_material = 0x7f0700b0;

  public static final int abc_switch_track_mtrl_alpha = 0x7f0700b1;

  public static final int abc_tab_indicator_material = 0x7f0700b2;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0700b3;

  public static final int abc_text_cursor_material = 0x7f0700b4;

  public static final int abc_text_select_handle_left_mtrl = 0x7f0700b5;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f0700b6;

  public static final int abc_text_select_handle_right_mtrl = 0x7f0700b7;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0700b8;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f0700b9;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0700ba;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0700bb;

  public static final int abc_textfield_search_material = 0x7f0700bc;

  /**
   * This is the last abc_ field, at entry 0x00bd, which is 189. The abc_ names therefore fill
   * entries 111 to 189 without a break, 79 values in all. The next field, anim_tts_play_theme,
   * continues straight on at 0x7f0700be.
   */
  public static final int abc_vector_test = 0x7f0700bd;

  /**
   * This field and the one after it, anim_tts_play_white, sit at 0x7f0700be and 0x7f0700bf. That
   * is far from tts_play_theme (0x7f0703ea) and tts_play_white (0x7f0703ee), because a value's
   * position follows the whole name, and "anim_" sorts near the top. Names that look related but
   * begin with different words are not numerically close. Code that swaps between an anim_
   * drawable and its tts_ counterpart has to hold both fields explicitly.
   */
  public static final int anim_tts_play_theme = 0x7f0700be;

  public static final int anim_tts_play_white = 0x7f0700bf;

  public static final int animation_speak = 0x7f0700c0;

  /**
   * The hide and show fields are adjacent in value, 0x7f0700c1 and 0x7f0700c2, only because their
   * names sort next to each other. Toggling between them has to name both fields. Flipping the
   * lowest bit happens to work for this pair, but it fails for any pair that straddles an odd
   * boundary elsewhere in the table.
   */
  public static final int avd_hide_password = 0x7f0700c1;

  public static final int avd_show_password = 0x7f0700c2;

  /**
   * background_circle (0x7f0700c3) and circle (0x7f0700d6) are separate entries with different
   * values, even though one name contains the other. Choosing by name alone is easy to get wrong
   * here. Passing one where the other is meant still compiles and loads a drawable, so the mistake
   * shows up only on screen.
   */
  public static final int background_circle = 0x7f0700c3;

  public static final int background_take_picture = 0x7f0700c4;

  public static final int bg_add_user_phonenum = 0x7f0700c5;

  public static final int bg_dialog_choose = 0x7f0700c6;

  public static final int bg_dialog_left = 0x7f0700c7;

  public static final int bg_dialog_right = 0x7f0700c8;

  public static final int bg_pay_list_1 = 0x7f0700c9;

  public static final int bg_pay_list_2 = 0x7f0700ca;

  public static final int bg_pay_vip = 0x7f0700cb;

  /**
   * The btn_checkbox_ fields mix two plain states with two transitions: checked 0x7f0700cc,
   * checked_to_unchecked 0x7f0700cd, unchecked 0x7f0700ce, and unchecked_to_checked 0x7f0700cf.
   * The btn_radio_ group below has the same shape at 0x7f0700d0 to 0x7f0700d3. Because name order
   * interleaves states and transitions, the order of values says nothing about which transition
   * follows which state.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0700cc;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700cd;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0700ce;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700cf;

  public static final int btn_radio_off_mtrl = 0x7f0700d0;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700d1;

  public static final int btn_radio_on_mtrl = 0x7f0700d2;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700d3;

  public static final int btn_selector = 0x7f0700d4;

  public static final int bubble = 0x7f0700d5;

  public static final int circle = 0x7f0700d6;

  public static final int corners_blue_shape = 0x7f0700d7;

  public static final int design_fab_background = 0x7f0700d8;

  /**
   * This field and design_ic_visibility_off, at 0x7f0700d9 and 0x7f0700da, form an on/off pair by
   * name. design_password_eye (0x7f0700db) is a third, distinct entry that comes straight after
   * them. Each of the three resolves to its own drawable.
   */
  public static final int design_ic_visibility = 0x7f0700d9;

  public static final int design_ic_visibility_off = 0x7f0700da;

  public static final int design_password_eye = 0x7f0700db;

  public static final int design_snackbar_background = 0x7f0700dc;

  public static final int dialog_round_background = 0x7f0700dd;

  public static final int download_confirm_background_confirm = 0x7f0700de;

  public static final int download_confirm_background_landscape = 0x7f0700df;

  public static final int download_confirm_background_portrait = 0x7f0700e0;

  public static final int edit_text_cursor = 0x7f0700e1;

  /**
   * The ic_ block starts here at 0x7f0700e2 and ends at ic_zw, 0x7f0701e0. Those 251 fields cover
   * entries 226 to 480, which is 255 slots. The four slots left over, 0x7f07010d, 0x7f070173,
   * 0x7f070179 and 0x7f0701dd, hold no field. Any scan that walks the values between the two ends
   * will meet those four values without a matching name here.
   */
  public static final int ic_add = 0x7f0700e2;

  public static final int ic_agreen_bg = 0x7f0700e3;

  public static final int ic_agreen_cunchu = 0x7f0700e4;

  public static final int ic_agreen_location = 0x7f0700e5;

  public static final int ic_agreen_rili = 0x7f0700e6;

  public static final int ic_arrow_back_black_24dp = 0x7f0700e7;

  public static final int ic_arrow_back_white_24dp = 0x7f0700e8;

  public static final int ic_arrow_down_24dp = 0x7f0700e9;

  public static final int ic_arrow_left_black = 0x7f0700ea;

  public static final int ic_audio_tailoring_icon = 0x7f0700eb;

  /**
   * Many ic_ fields come in _n/_y pairs that share a stem. This one, for example, is paired with
   * ic_avatars_y at 0x7f0700ec and 0x7f0700ed. Code that picks one of a pair from a flag must name
   * both fields, as in flag ? ic_avatars_y : ic_avatars_n. Other pairs in this table are not
   * adjacent, so computing one from the other is not possible in general.
   */
  public static final int ic_avatars_n = 0x7f0700ec;

  public static final int ic_avatars_y = 0x7f0700ed;

  public static final int ic_bar_back = 0x7f0700ee;

  public static final int ic_bar_help = 0x7f0700ef;

  public static final int ic_bar_white_back = 0x7f0700f0;

  public static final int ic_batch_delete_n = 0x7f0700f1;

  public static final int ic_batch_delete_y = 0x7f0700f2;

  public static final int ic_batch_move_n = 0x7f0700f3;

  public static final int ic_batch_move_y = 0x7f0700f4;

  public static final int ic_befor = 0x7f0700f5;

  public static final int ic_black_arrow_bottom = 0x7f0700f6;

  public static final int ic_black_arrow_top = 0x7f0700f7;

  public static final int ic_build = 0x7f0700f8;

  public static final int ic_calibration = 0x7f0700f9;

  public static final int ic_calibration_bank = 0x7f0700fa;

  public static final int ic_calibration_coin = 0x7f0700fb;

  public static final int ic_calibration_ruler = 0x7f0700fc;

  public static final int ic_chizi_b = 0x7f0700fd;

  public static final int ic_chizi_ic = 0x7f0700fe;

  public static final int ic_chizi_tab = 0x7f0700ff;

  public static final int ic_chizi_tab_select = 0x7f070100;

  public static final int ic_circle_progress = 0x7f070101;

  public static final int ic_clock_black_24dp = 0x7f070102;

  public static final int ic_close_black = 0x7f070103;

  public static final int ic_close_green = 0x7f070104;

  public static final int ic_close_hui = 0x7f070105;

  public static final int ic_close_org = 0x7f070106;

  public static final int ic_dialog_tall_top = 0x7f070107;

  public static final int ic_download_confirm_close = 0x7f070108;

  public static final int ic_drop_down = 0x7f070109;

  public static final int ic_edit_cancel = 0x7f07010a;

  public static final int ic_edit_confirm = 0x7f07010b;

  /**
   * ic_email is 0x7f07010c and the next field, ic_feedback, is 0x7f07010e, so 0x7f07010d belongs
   * to no field in this class. This is the first of five such skipped values. A loop that runs
   * from the first constant to the last and expects a name for every step will find a hole here.
   */
  public static final int ic_email = 0x7f07010c;

  public static final int ic_feedback = 0x7f07010e;

  public static final int ic_feedback_image_add = 0x7f07010f;

  public static final int ic_fenbei_b = 0x7f070110;

  public static final int ic_fenbei_ic = 0x7f070111;

  public static final int ic_file_delete = 0x7f070112;

  public static final int ic_file_move = 0x7f070113;

  public static final int ic_file_rename = 0x7f070114;

  public static final int ic_file_tailor = 0x7f070115;

  public static final int ic_file_to_text = 0x7f070116;

  public static final int ic_file_to_yun = 0x7f070117;

  public static final int ic_files_addfile = 0x7f070118;

  public static final int ic_files_menu = 0x7f070119;

  public static final int ic_files_yun = 0x7f07011a;

  public static final int ic_find_n = 0x7f07011b;

  public static final int ic_find_s = 0x7f07011c;

  public static final int ic_flashlight_b = 0x7f07011d;

  public static final int ic_flashlight_ic = 0x7f07011e;

  public static final int ic_full_screen = 0x7f07011f;

  public static final int ic_full_screen_n = 0x7f070120;

  public static final int ic_guahua_b = 0x7f070121;

  public static final int ic_guahua_ic = 0x7f070122;

  public static final int ic_guide = 0x7f070123;

  public static final int ic_icon_voice_file = 0x7f070124;

  public static final int ic_icon_voice_folder = 0x7f070125;

  public static final int ic_icon_voice_play = 0x7f070126;

  public static final int ic_icon_voice_stop = 0x7f070127;

  public static final int ic_import_documant_good = 0x7f070128;

  public static final int ic_import_other = 0x7f070129;

  public static final int ic_import_other_n = 0x7f07012a;

  public static final int ic_import_page_all_file = 0x7f07012b;

  public static final int ic_import_qq = 0x7f07012c;

  public static final int ic_import_qq_n = 0x7f07012d;

  public static final int ic_import_system = 0x7f07012e;

  public static final int ic_import_system_n = 0x7f07012f;

  public static final int ic_import_wechat = 0x7f070130;

  public static final int ic_import_wechat_n = 0x7f070131;

  public static final int ic_juli_b = 0x7f070132;

  public static final int ic_juli_ic = 0x7f070133;

  public static final int ic_keyboard_black_24dp = 0x7f070134;

  public static final int ic_launcher_background = 0x7f070135;

  public static final int ic_launcher_foreground = 0x7f070136;

  public static final int ic_liangjiaoqi_b = 0x7f070137;

  public static final int ic_liangjiaoqi_ic = 0x7f070138;

  public static final int ic_login_qq = 0x7f070139;

  public static final int ic_login_wechat = 0x7f07013a;

  /**
   * The ic_m3_ names sort before ic_main_ because the character '3' (0x33) comes before 'a' (0x61)
   * in char order. That puts ic_m3_chip_check at 0x7f07013b, ahead of ic_main_tab_files_n at
   * 0x7f07013e. Sorting here is plain char-by-char comparison, with no human-friendly grouping.
   */
  public static final int ic_m3_chip_check = 0x7f07013b;

  public static final int ic_m3_chip_checked_circle = 0x7f07013c;

  public static final int ic_m3_chip_close = 0x7f07013d;

  public static final int ic_main_tab_files_n = 0x7f07013e;

  public static final int ic_main_tab_files_y = 0x7f07013f;

  public static final int ic_main_tab_home_n = 0x7f070140;

  public static final int ic_main_tab_home_y = 0x7f070141;

  public static final int ic_main_tab_tools_n = 0x7f070142;

  public static final int ic_main_tab_tools_y = 0x7f070143;

  public static final int ic_main_tab_user_n = 0x7f070144;

  public static final int ic_main_tab_user_y = 0x7f070145;

  public static final int ic_main_vip_arrow = 0x7f070146;

  public static final int ic_merge_page_item_sort = 0x7f070147;

  public static final int ic_merge_select_n = 0x7f070148;

  public static final int ic_merge_select_y = 0x7f070149;

  public static final int ic_more = 0x7f07014a;

  /**
   * ic_more_bg (0x7f07014b) and ic_more_bg_ (0x7f07014c) differ only by a trailing underscore, yet
   * they are separate entries. Mixing them up compiles and runs and simply shows the other
   * drawable. more_bg further down (0x7f0702c6) is a third distinct value with a similar name.
   */
  public static final int ic_more_bg = 0x7f07014b;

  public static final int ic_more_bg_ = 0x7f07014c;

  public static final int ic_mtrl_checked_circle = 0x7f07014d;

  public static final int ic_mtrl_chip_checked_black = 0x7f07014e;

  public static final int ic_mtrl_chip_checked_circle = 0x7f07014f;

  public static final int ic_mtrl_chip_close_circle = 0x7f070150;

  public static final int ic_my_about_arrow = 0x7f070151;

  public static final int ic_my_info_arrow = 0x7f070152;

  public static final int ic_my_vip_arrow = 0x7f070153;

  public static final int ic_pay_ali_n = 0x7f070154;

  public static final int ic_pay_ali_y = 0x7f070155;

  public static final int ic_pay_item_bg = 0x7f070156;

  public static final int ic_pay_wechat_n = 0x7f070157;

  public static final int ic_pay_wechat_y = 0x7f070158;

  public static final int ic_play_back = 0x7f070159;

  public static final int ic_play_forward = 0x7f07015a;

  public static final int ic_play_receiver = 0x7f07015b;

  public static final int ic_play_speaker = 0x7f07015c;

  public static final int ic_play_speed_up = 0x7f07015d;

  public static final int ic_play_start = 0x7f07015e;

  public static final int ic_play_stop = 0x7f07015f;

  public static final int ic_power_switch = 0x7f070160;

  public static final int ic_preview_page_info = 0x7f070161;

  public static final int ic_preview_page_play_start = 0x7f070162;

  public static final int ic_preview_page_play_stop = 0x7f070163;

  public static final int ic_preview_page_save = 0x7f070164;

  public static final int ic_ranging_bottom_arrow = 0x7f070165;

  public static final int ic_ranging_close = 0x7f070166;

  public static final int ic_ranging_dot = 0x7f070167;

  public static final int ic_ranging_guide_bg = 0x7f070168;

  public static final int ic_ranging_help = 0x7f070169;

  public static final int ic_ranging_help_fragment_right = 0x7f07016a;

  public static final int ic_ranging_result_distance = 0x7f07016b;

  public static final int ic_ranging_result_height = 0x7f07016c;

  public static final int ic_ranging_result_look_down = 0x7f07016d;

  public static final int ic_ranging_result_look_up = 0x7f07016e;

  public static final int ic_ranging_result_tall = 0x7f07016f;

  public static final int ic_ranging_take = 0x7f070170;

  public static final int ic_ranging_tall = 0x7f070171;

  /**
   * ic_ranging_tip is 0x7f070172 and the next field, ic_record_page_re_record, is 0x7f070174. The
   * value 0x7f070173 therefore has no field in this class. It is the second of the five skipped
   * values.
   */
  public static final int ic_ranging_tip = 0x7f070172;

  public static final int ic_record_page_re_record = 0x7f070174;

  public static final int ic_record_page_save = 0x7f070175;

  public static final int ic_red_arrow_bottom = 0x7f070176;

  public static final int ic_red_arrow_top = 0x7f070177;

  /**
   * ic_remove is 0x7f070178 and ic_ruler_go_back is 0x7f07017a, so 0x7f070179 is skipped, the
   * third of the five. Around this point, adding 2 to a value reaches the next field instead of
   * adding 1. This is why no offset between fields can be assumed.
   */
  public static final int ic_remove = 0x7f070178;

  public static final int ic_ruler_go_back = 0x7f07017a;

  public static final int ic_scan_anim = 0x7f07017b;

  public static final int ic_search = 0x7f07017c;

  /**
   * Name order splits this pair: ic_select_n is 0x7f07017d but ic_select_y is 0x7f070180. The
   * reason is that ic_select_video_n and ic_select_video_y (0x7f07017e, 0x7f07017f) sort between
   * them, since 'n' < 'v' < 'y'. The plain select pair is three apart while the video pair is one
   * apart, so each must be chosen by name.
   */
  public static final int ic_select_n = 0x7f07017d;

  public static final int ic_select_video_n = 0x7f07017e;

  public static final int ic_select_video_y = 0x7f07017f;

  public static final int ic_select_y = 0x7f070180;

  public static final int ic_share = 0x7f070181;

  public static final int ic_share_file = 0x7f070182;

  public static final int ic_share_link = 0x7f070183;

  public static final int ic_share_more = 0x7f070184;

  public static final int ic_share_qq = 0x7f070185;

  public static final int ic_share_text = 0x7f070186;

  public static final int ic_share_video = 0x7f070187;

  public static final int ic_share_wx = 0x7f070188;

  public static final int ic_shuipingyi_b = 0x7f070189;

  public static final int ic_shuipingyi_ic = 0x7f07018a;

  public static final int ic_slider = 0x7f07018b;

  public static final int ic_sort_select = 0x7f07018c;

  public static final int ic_splash_bg = 0x7f07018d;

  public static final int ic_start = 0x7f07018e;

  public static final int ic_stop = 0x7f07018f;

  public static final int ic_text_material = 0x7f070190;

  public static final int ic_text_to_audio_anchor = 0x7f070191;

  public static final int ic_text_to_audio_expot = 0x7f070192;

  public static final int ic_text_to_audio_music = 0x7f070193;

  public static final int ic_text_to_audio_start = 0x7f070194;

  public static final int ic_text_to_audio_stop = 0x7f070195;

  public static final int ic_text_to_audio_template = 0x7f070196;

  public static final int ic_text_to_audio_voice = 0x7f070197;

  public static final int ic_text_to_voice_page_clean = 0x7f070198;

  public static final int ic_text_translation_page_copy = 0x7f070199;

  public static final int ic_text_translation_page_translation = 0x7f07019a;

  public static final int ic_tick = 0x7f07019b;

  public static final int ic_title_rename = 0x7f07019c;

  public static final int ic_to_copy = 0x7f07019d;

  public static final int ic_to_copy_y = 0x7f07019e;

  public static final int ic_to_share = 0x7f07019f;

  public static final int ic_to_tailoring = 0x7f0701a0;

  public static final int ic_to_text_page_arrow = 0x7f0701a1;

  public static final int ic_to_text_page_notice = 0x7f0701a2;

  public static final int ic_to_translation = 0x7f0701a3;

  public static final int ic_to_translation_y = 0x7f0701a4;

  public static final int ic_tools_page_audio_format = 0x7f0701a5;

  public static final int ic_tools_page_audio_merge = 0x7f0701a6;

  public static final int ic_tools_page_audio_to_segmentation = 0x7f0701a7;

  public static final int ic_tools_page_audio_to_tailoring = 0x7f0701a8;

  public static final int ic_tools_page_audio_to_translation = 0x7f0701a9;

  public static final int ic_tools_page_text_to_translation = 0x7f0701aa;

  public static final int ic_tools_page_video_to_audio = 0x7f0701ab;

  public static final int ic_tools_page_video_to_text = 0x7f0701ac;

  public static final int ic_transfer_to_complete = 0x7f0701ad;

  /**
   * The four frames _1 to _4 take consecutive values, 0x7f0701ae to 0x7f0701b1. An array such as
   * {ic_tts_play_black_1, ic_tts_play_black_2, ic_tts_play_black_3, ic_tts_play_black_4} keeps
   * frame order however the numbers fall. Computing 0x7f0701ae + i works only while no other name
   * sorts between these four.
   */
  public static final int ic_tts_play_black_1 = 0x7f0701ae;

  public static final int ic_tts_play_black_2 = 0x7f0701af;

  public static final int ic_tts_play_black_3 = 0x7f0701b0;

  public static final int ic_tts_play_black_4 = 0x7f0701b1;

  public static final int ic_user_page_about_us = 0x7f0701b2;

  public static final int ic_user_page_delete_user = 0x7f0701b3;

  public static final int ic_user_page_feedback = 0x7f0701b4;

  public static final int ic_user_page_help = 0x7f0701b5;

  public static final int ic_user_page_kefu = 0x7f0701b6;

  public static final int ic_user_page_login_arrow = 0x7f0701b7;

  public static final int ic_user_page_login_arrow_white = 0x7f0701b8;

  public static final int ic_user_page_logout = 0x7f0701b9;

  public static final int ic_user_page_privacy_policy = 0x7f0701ba;

  public static final int ic_user_page_vip_icon = 0x7f0701bb;

  public static final int ic_user_page_xieyi = 0x7f0701bc;

  public static final int ic_vip_card_tip = 0x7f0701bd;

  public static final int ic_vip_page_banner = 0x7f0701be;

  public static final int ic_vip_page_bottom_title_bg = 0x7f0701bf;

  /**
   * The suffixes here run from 0 to 4, with values 0x7f0701c0 to 0x7f0701c4, so item i lines up
   * with 0x7f0701c0 + i in this listing. The ic_vip_top_ group below starts its suffixes at 1
   * instead, at 0x7f0701c6. A name built from an index, for example for Resources.getIdentifier,
   * must match each group's own first suffix.
   */
  public static final int ic_vip_page_power_item_0 = 0x7f0701c0;

  public static final int ic_vip_page_power_item_1 = 0x7f0701c1;

  public static final int ic_vip_page_power_item_2 = 0x7f0701c2;

  public static final int ic_vip_page_power_item_3 = 0x7f0701c3;

  public static final int ic_vip_page_power_item_4 = 0x7f0701c4;

  public static final int ic_vip_tip = 0x7f0701c5;

  public static final int ic_vip_top_1 = 0x7f0701c6;

  public static final int ic_vip_top_2 = 0x7f0701c7;

  public static final int ic_vip_top_3 = 0x7f0701c8;

  public static final int ic_vip_top_4 = 0x7f0701c9;

  public static final int ic_voice_text_save = 0x7f0701ca;

  public static final int ic_voice_to_text_close = 0x7f0701cb;

  public static final int ic_wechat_float_dialog_close = 0x7f0701cc;

  public static final int ic_wechat_float_dialog_item_close = 0x7f0701cd;

  public static final int ic_wechat_zf_down_arrow = 0x7f0701ce;

  public static final int ic_wechat_zf_item_note = 0x7f0701cf;

  public static final int ic_wechat_zf_item_only = 0x7f0701d0;

  public static final int ic_wechat_zf_item_original = 0x7f0701d1;

  /**
   * The _play_0 to _play_3 run holds four consecutive values, 0x7f0701d2 to 0x7f0701d5, with
   * suffixes starting at 0. A frame array built from these names keeps that 0-based order
   * directly.
   */
  public static final int ic_wechat_zf_item_play_0 = 0x7f0701d2;

  public static final int ic_wechat_zf_item_play_1 = 0x7f0701d3;

  public static final int ic_wechat_zf_item_play_2 = 0x7f0701d4;

  public static final int ic_wechat_zf_item_play_3 = 0x7f0701d5;

  public static final int ic_wechat_zf_item_voice_bg = 0x7f0701d6;

  public static final int ic_wechat_zf_item_wechat_icon = 0x7f0701d7;

  public static final int ic_wechat_zf_reload = 0x7f0701d8;

  public static final int ic_yhxy = 0x7f0701d9;

  public static final int ic_yszc = 0x7f0701da;

  /**
   * ic_zhinanzhen_ic is 0x7f0701dc and the next field, ic_zixun_tab, is 0x7f0701de. The value
   * 0x7f0701dd is skipped, the fourth of the five. It is also the last gap inside the ic_ block.
   */
  public static final int ic_zhinanzhen_b = 0x7f0701db;

  public static final int ic_zhinanzhen_ic = 0x7f0701dc;

  public static final int ic_zixun_tab = 0x7f0701de;

  public static final int ic_zixun_tab_select = 0x7f0701df;

  public static final int ic_zw = 0x7f0701e0;

  /**
   * Every icon_ name comes after every ic_ name, because '_' (0x5f) sorts before 'o' (0x6f). That
   * is why icon_back sits at 0x7f0701e1, not next to ic_bar_back at 0x7f0700ee. Two fields with
   * near-identical meanings by name can be far apart in value.
   */
  public static final int icon_back = 0x7f0701e1;

  public static final int icon_cursor = 0x7f0701e2;

  public static final int icon_cursor_2 = 0x7f0701e3;

  /**
   * icon_thumb, icon_thumb_left and icon_thumb_right take 0x7f0701e4, 0x7f0701e5 and 0x7f0701e6.
   * The unsuffixed name comes first because a shorter prefix sorts before its extensions.
   */
  public static final int icon_thumb = 0x7f0701e4;

  public static final int icon_thumb_left = 0x7f0701e5;

  public static final int icon_thumb_right = 0x7f0701e6;

  public static final int jiaozhun = 0x7f0701e7;

  /**
   * The ksad_ block runs from here, 0x7f0701e8, to ksad_web_tip_bar_close_button at 0x7f0702b0.
   * That is 201 fields over 201 slots with no value skipped. These fields are ordinary constants
   * like the rest, so referring to one of them ties the caller to the matching entry in the
   * resource table built alongside this class.
   */
  public static final int ksad_ad_dislike_bottom = 0x7f0701e8;

  public static final int ksad_ad_dislike_gray = 0x7f0701e9;

  public static final int ksad_ad_dislike_white = 0x7f0701ea;

  public static final int ksad_ad_hand = 0x7f0701eb;

  public static final int ksad_api_default_app_icon = 0x7f0701ec;

  public static final int ksad_arrow_left = 0x7f0701ed;

  public static final int ksad_author_icon_bg = 0x7f0701ee;

  public static final int ksad_click_wave_bg = 0x7f0701ef;

  public static final int ksad_compliance_view_bg = 0x7f0701f0;

  public static final int ksad_compliance_white_bg = 0x7f0701f1;

  public static final int ksad_coupon_dialog_action_btn_bg = 0x7f0701f2;

  public static final int ksad_coupon_dialog_bg = 0x7f0701f3;

  public static final int ksad_default_app_icon = 0x7f0701f4;

  public static final int ksad_download_progress_mask_bg = 0x7f0701f5;

  public static final int ksad_draw_bottom_bg = 0x7f0701f6;

  public static final int ksad_draw_card_close = 0x7f0701f7;

  public static final int ksad_draw_card_white_bg = 0x7f0701f8;

  public static final int ksad_draw_concert_light_bg = 0x7f0701f9;

  public static final int ksad_draw_convert_light_press = 0x7f0701fa;

  public static final int ksad_draw_convert_light_unpress = 0x7f0701fb;

  public static final int ksad_draw_convert_normal_bg = 0x7f0701fc;

  public static final int ksad_draw_download_progress = 0x7f0701fd;

  public static final int ksad_feed_app_download_before_bg = 0x7f0701fe;

  public static final int ksad_feed_download_progress = 0x7f0701ff;

  public static final int ksad_feed_immerse_image_bg = 0x7f070200;

  public static final int ksad_feed_shake_bg = 0x7f070201;

  public static final int ksad_ic_arrow_right = 0x7f070202;

  public static final int ksad_ic_arrow_right_main_color = 0x7f070203;

  public static final int ksad_ic_clock = 0x7f070204;

  public static final int ksad_ic_clock_grey = 0x7f070205;

  public static final int ksad_ic_default_user_avatar = 0x7f070206;

  public static final int ksad_ic_fire = 0x7f070207;

  public static final int ksad_ic_reflux_recommend = 0x7f070208;

  public static final int ksad_ic_rotate_line = 0x7f070209;

  public static final int ksad_ic_rotate_phone = 0x7f07020a;

  public static final int ksad_ic_shake_hand = 0x7f07020b;

  public static final int ksad_ic_shake_phone = 0x7f07020c;

  public static final int ksad_icon_auto_close = 0x7f07020d;

  public static final int ksad_install_dialog_bg = 0x7f07020e;

  public static final int ksad_install_tips_bg = 0x7f07020f;

  public static final int ksad_install_tips_bottom_bg = 0x7f070210;

  public static final int ksad_install_tips_btn_install_bg = 0x7f070211;

  public static final int ksad_install_tips_btn_install_bottom_bg = 0x7f070212;

  public static final int ksad_install_tips_ic_close = 0x7f070213;

  public static final int ksad_interstitial_actionbar_app_progress = 0x7f070214;

  public static final int ksad_interstitial_btn_bg = 0x7f070215;

  public static final int ksad_interstitial_btn_voice = 0x7f070216;

  public static final int ksad_interstitial_btn_watch_continue_bg = 0x7f070217;

  public static final int ksad_interstitial_close = 0x7f070218;

  public static final int ksad_interstitial_intercept_dialog_bg = 0x7f070219;

  public static final int ksad_interstitial_left_arrow = 0x7f07021a;

  public static final int ksad_interstitial_left_slide_bg = 0x7f07021b;

  public static final int ksad_interstitial_mute = 0x7f07021c;

  public static final int ksad_interstitial_playable_timer_bg = 0x7f07021d;

  public static final int ksad_interstitial_right_arrow = 0x7f07021e;

  public static final int ksad_interstitial_right_slide_bg = 0x7f07021f;

  public static final int ksad_interstitial_toast_bg = 0x7f070220;

  public static final int ksad_interstitial_toast_logo = 0x7f070221;

  public static final int ksad_interstitial_unmute = 0x7f070222;

  public static final int ksad_interstitial_video_play = 0x7f070223;

  public static final int ksad_jinniu_light_sweep = 0x7f070224;

  /**
   * The ksad_ksad_ prefix is taken as it stands. It sorts under "ksad_k", after
   * ksad_jinniu_light_sweep, which places this field at 0x7f070225. The ksad_reward_ names start
   * much later, at 0x7f07024b, so this field is not among them despite the shared words.
   */
  public static final int ksad_ksad_reward_btn_blue_bg = 0x7f070225;

  public static final int ksad_ksad_reward_follow_btn_follow_bg = 0x7f070226;

  public static final int ksad_ksad_reward_follow_btn_follow_unchecked_bg = 0x7f070227;

  public static final int ksad_live_icon_corner_badge_bg = 0x7f070228;

  public static final int ksad_live_top_back = 0x7f070229;

  public static final int ksad_logo_bg_big_radius = 0x7f07022a;

  public static final int ksad_logo_gray = 0x7f07022b;

  public static final int ksad_logo_white = 0x7f07022c;

  public static final int ksad_main_color_card_bg = 0x7f07022d;

  public static final int ksad_message_toast_2_bg = 0x7f07022e;

  public static final int ksad_message_toast_bg = 0x7f07022f;

  public static final int ksad_native_video_duration_bg = 0x7f070230;

  public static final int ksad_navi_back_selector = 0x7f070231;

  public static final int ksad_navi_close_selector = 0x7f070232;

  public static final int ksad_navigation_back = 0x7f070233;

  public static final int ksad_navigation_back_pressed = 0x7f070234;

  public static final int ksad_navigation_close = 0x7f070235;

  public static final int ksad_navigation_close_pressed = 0x7f070236;

  public static final int ksad_notification_control_btn_bg_checked = 0x7f070237;

  public static final int ksad_notification_control_btn_bg_unchecked = 0x7f070238;

  public static final int ksad_notification_default_icon = 0x7f070239;

  public static final int ksad_notification_install_bg = 0x7f07023a;

  public static final int ksad_notification_progress = 0x7f07023b;

  public static final int ksad_notification_small_icon = 0x7f07023c;

  public static final int ksad_page_close = 0x7f07023d;

  public static final int ksad_photo_video_play_icon_2 = 0x7f07023e;

  public static final int ksad_play_again_dialog_img = 0x7f07023f;

  public static final int ksad_play_again_dialog_img_bg = 0x7f070240;

  public static final int ksad_playable_pre_tips_bg = 0x7f070241;

  public static final int ksad_reflux_card_cover = 0x7f070242;

  public static final int ksad_reflux_card_divider = 0x7f070243;

  public static final int ksad_reflux_left_app_download_before_bg = 0x7f070244;

  public static final int ksad_reflux_left_download_progress = 0x7f070245;

  public static final int ksad_reflux_title_bg = 0x7f070246;

  public static final int ksad_reflux_top_app_download_before_bg = 0x7f070247;

  public static final int ksad_reflux_top_download_progress = 0x7f070248;

  public static final int ksad_reward_apk_stars_divider = 0x7f070249;

  public static final int ksad_reward_apk_tags_divider = 0x7f07024a;

  public static final int ksad_reward_call_bg = 0x7f07024b;

  public static final int ksad_reward_card_bg = 0x7f07024c;

  public static final int ksad_reward_card_close = 0x7f07024d;

  public static final int ksad_reward_card_tag_bg = 0x7f07024e;

  public static final int ksad_reward_card_tag_white_bg = 0x7f07024f;

  public static final int ksad_reward_deep_task_icon_bg = 0x7f070250;

  public static final int ksad_reward_deep_task_view_bg = 0x7f070251;

  public static final int ksad_reward_follow_add = 0x7f070252;

  public static final int ksad_reward_follow_arrow_down = 0x7f070253;

  public static final int ksad_reward_gift = 0x7f070254;

  public static final int ksad_reward_install_btn_bg = 0x7f070255;

  public static final int ksad_reward_jinniu_close = 0x7f070256;

  public static final int ksad_reward_live_action_bottom_bg = 0x7f070257;

  public static final int ksad_reward_live_app_download_bg = 0x7f070258;

  public static final int ksad_reward_live_download_progress = 0x7f070259;

  public static final int ksad_reward_live_end_bottom_action_btn_bg = 0x7f07025a;

  public static final int ksad_reward_live_end_bottom_bg = 0x7f07025b;

  public static final int ksad_reward_live_end_bottom_des_btn_bg = 0x7f07025c;

  public static final int ksad_reward_open_land_page_time_bg = 0x7f07025d;

  public static final int ksad_reward_order_card_coupon_divider = 0x7f07025e;

  public static final int ksad_reward_origrin_live_actionbar_bg = 0x7f07025f;

  public static final int ksad_reward_origrin_live_button_bg = 0x7f070260;

  public static final int ksad_reward_preload = 0x7f070261;

  public static final int ksad_reward_preview_skip_div = 0x7f070262;

  public static final int ksad_reward_preview_skip_image = 0x7f070263;

  public static final int ksad_reward_red_right_arrow = 0x7f070264;

  public static final int ksad_reward_reflux_recommand = 0x7f070265;

  public static final int ksad_reward_reflux_title_close = 0x7f070266;

  public static final int ksad_reward_step_big_icon_forground = 0x7f070267;

  public static final int ksad_reward_step_icon_bg_unchecked = 0x7f070268;

  public static final int ksad_reward_step_icon_checked = 0x7f070269;

  public static final int ksad_reward_task_dialog_bg = 0x7f07026a;

  public static final int ksad_sdk_logo = 0x7f07026b;

  public static final int ksad_seekbar_btn_slider = 0x7f07026c;

  public static final int ksad_seekbar_btn_slider_gray = 0x7f07026d;

  public static final int ksad_shake_center_bg = 0x7f07026e;

  public static final int ksad_shake_layout_bg = 0x7f07026f;

  public static final int ksad_shake_tips_bg = 0x7f070270;

  public static final int ksad_shake_tips_icon_bg = 0x7f070271;

  public static final int ksad_skip_view_bg = 0x7f070272;

  public static final int ksad_splash_actionbar_bg = 0x7f070273;

  public static final int ksad_splash_bg_slide = 0x7f070274;

  public static final int ksad_splash_endcard_btn_bg = 0x7f070275;

  public static final int ksad_splash_endcard_close = 0x7f070276;

  public static final int ksad_splash_endcard_close_bg = 0x7f070277;

  public static final int ksad_splash_endcard_giftbox = 0x7f070278;

  public static final int ksad_splash_endcard_title = 0x7f070279;

  public static final int ksad_splash_float_white_bg = 0x7f07027a;

  public static final int ksad_splash_hand = 0x7f07027b;

  public static final int ksad_splash_hand_lb = 0x7f07027c;

  public static final int ksad_splash_hand_lt = 0x7f07027d;

  public static final int ksad_splash_hand_rb = 0x7f07027e;

  public static final int ksad_splash_hand_rt = 0x7f07027f;

  public static final int ksad_splash_logo = 0x7f070280;

  public static final int ksad_splash_logo_bg = 0x7f070281;

  public static final int ksad_splash_mute = 0x7f070282;

  public static final int ksad_splash_mute_pressed = 0x7f070283;

  public static final int ksad_splash_side_bg = 0x7f070284;

  public static final int ksad_splash_sound_selector = 0x7f070285;

  public static final int ksad_splash_unmute = 0x7f070286;

  public static final int ksad_splash_unmute_pressed = 0x7f070287;

  public static final int ksad_splash_vplus_close = 0x7f070288;

  public static final int ksad_split_mini_video_close_btn = 0x7f070289;

  /**
   * ksad_star_checked, ksad_star_half and ksad_star_unchecked take 0x7f07028a, 0x7f07028b and
   * 0x7f07028c. Name order puts "half" between the two end states, so stepping through the values
   * does not give a checked-to-unchecked sequence.
   */
  public static final int ksad_star_checked = 0x7f07028a;

  public static final int ksad_star_half = 0x7f07028b;

  public static final int ksad_star_unchecked = 0x7f07028c;

  public static final int ksad_tips_card_bg = 0x7f07028d;

  public static final int ksad_toast_corner_bg = 0x7f07028e;

  public static final int ksad_toast_text = 0x7f07028f;

  public static final int ksad_video_actionbar_app_progress = 0x7f070290;

  public static final int ksad_video_actionbar_cover_bg = 0x7f070291;

  public static final int ksad_video_actionbar_cover_normal = 0x7f070292;

  public static final int ksad_video_actionbar_cover_pressed = 0x7f070293;

  public static final int ksad_video_actionbar_h5_bg = 0x7f070294;

  public static final int ksad_video_app_12_bg = 0x7f070295;

  public static final int ksad_video_app_16_bg = 0x7f070296;

  public static final int ksad_video_app_20_bg = 0x7f070297;

  public static final int ksad_video_btn_bg = 0x7f070298;

  public static final int ksad_video_closedialog_bg = 0x7f070299;

  public static final int ksad_video_install_bg = 0x7f07029a;

  /**
   * The trailing numbers 165 and 176 are part of the names only. The two values are 0x7f07029b and
   * 0x7f07029c, just one apart.
   */
  public static final int ksad_video_play_165 = 0x7f07029b;

  public static final int ksad_video_play_176 = 0x7f07029c;

  public static final int ksad_video_player_back_btn = 0x7f07029d;

  public static final int ksad_video_player_exit_fullscreen_btn = 0x7f07029e;

  public static final int ksad_video_player_fullscreen_btn = 0x7f07029f;

  public static final int ksad_video_player_pause_btn = 0x7f0702a0;

  public static final int ksad_video_player_pause_center = 0x7f0702a1;

  public static final int ksad_video_player_play_btn = 0x7f0702a2;

  public static final int ksad_video_progress = 0x7f0702a3;

  public static final int ksad_video_progress_normal = 0x7f0702a4;

  public static final int ksad_video_reward_deep_task_icon = 0x7f0702a5;

  public static final int ksad_video_reward_icon = 0x7f0702a6;

  public static final int ksad_video_skip_icon = 0x7f0702a7;

  public static final int ksad_video_sound_close = 0x7f0702a8;

  public static final int ksad_video_sound_open = 0x7f0702a9;

  public static final int ksad_video_sound_selector = 0x7f0702aa;

  public static final int ksad_web_exit_intercept_dialog_bg = 0x7f0702ab;

  public static final int ksad_web_exit_intercept_negative_btn_bg = 0x7f0702ac;

  public static final int ksad_web_exit_intercept_positive_btn_bg = 0x7f0702ad;

  public static final int ksad_web_reward_task_img = 0x7f0702ae;

  public static final int ksad_web_reward_task_text_bg = 0x7f0702af;

  public static final int ksad_web_tip_bar_close_button = 0x7f0702b0;

  /**
   * logout_cancel and logout_confirm are 0x7f0702b1 and 0x7f0702b2. They follow straight on from
   * the last ksad_ value with no gap.
   */
  public static final int logout_cancel = 0x7f0702b1;

  public static final int logout_confirm = 0x7f0702b2;

  /**
   * The m3_ fields, 0x7f0702b3 to 0x7f0702ba, come just before material_ because '3' sorts before
   * 'a'. Eight values are in this group.
   */
  public static final int m3_appbar_background = 0x7f0702b3;

  public static final int m3_popupmenu_background_overlay = 0x7f0702b4;

  public static final int m3_radiobutton_ripple = 0x7f0702b5;

  public static final int m3_selection_control_ripple = 0x7f0702b6;

  public static final int m3_tabs_background = 0x7f0702b7;

  public static final int m3_tabs_line_indicator = 0x7f0702b8;

  public static final int m3_tabs_rounded_line_indicator = 0x7f0702b9;

  public static final int m3_tabs_transparent_background = 0x7f0702ba;

  /**
   * The material_ group runs from 0x7f0702bb to 0x7f0702c4, ten consecutive entries. The mtrl_
   * names below start at 0x7f0702c7, after menu and more_bg, because 'e' and 'o' sort before 't'.
   */
  public static final int material_cursor_drawable = 0x7f0702bb;

  public static final int material_ic_calendar_black_24dp = 0x7f0702bc;

  public static final int material_ic_clear_black_24dp = 0x7f0702bd;

  public static final int material_ic_edit_black_24dp = 0x7f0702be;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0702bf;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0702c0;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0702c1;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0702c2;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0702c3;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0702c4;

  /**
   * menu (0x7f0702c5) is a one-word name, and it is still a drawable-type ID, with type byte 0x07.
   * It has to go to drawable-taking calls like any other field here, whatever the name might
   * suggest.
   */
  public static final int menu = 0x7f0702c5;

  public static final int more_bg = 0x7f0702c6;

  public static final int mtrl_dialog_background = 0x7f0702c7;

  public static final int mtrl_dropdown_arrow = 0x7f0702c8;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0702c9;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0702ca;

  public static final int mtrl_ic_cancel = 0x7f0702cb;

  public static final int mtrl_ic_error = 0x7f0702cc;

  public static final int mtrl_navigation_bar_item_background = 0x7f0702cd;

  public static final int mtrl_popupmenu_background = 0x7f0702ce;

  public static final int mtrl_popupmenu_background_overlay = 0x7f0702cf;

  public static final int mtrl_tabs_default_indicator = 0x7f0702d0;

  public static final int native_item_btn_bg = 0x7f0702d1;

  public static final int navigation_empty_icon = 0x7f0702d2;

  /**
   * noise_disc (0x7f0702d3) and noise_disc_e (0x7f0702d4) are distinct entries that differ by a
   * two-character suffix. noise_index (0x7f0702d5) follows them.
   */
  public static final int noise_disc = 0x7f0702d3;

  public static final int noise_disc_e = 0x7f0702d4;

  public static final int noise_index = 0x7f0702d5;

  /**
   * The notification_ group runs from 0x7f0702d6 to 0x7f0702e0. notify_panel_notification_icon_bg
   * (0x7f0702e1) sorts after it because "notify" > "notification" at the sixth character ('y' >
   * 'i').
   */
  public static final int notification_action_background = 0x7f0702d6;

  public static final int notification_bg = 0x7f0702d7;

  public static final int notification_bg_low = 0x7f0702d8;

  public static final int notification_bg_low_normal = 0x7f0702d9;

  public static final int notification_bg_low_pressed = 0x7f0702da;

  public static final int notification_bg_normal = 0x7f0702db;

  public static final int notification_bg_normal_pressed = 0x7f0702dc;

  public static final int notification_icon_background = 0x7f0702dd;

  public static final int notification_template_icon_bg = 0x7f0702de;

  public static final int notification_template_icon_low_bg = 0x7f0702df;

  public static final int notification_tile_bg = 0x7f0702e0;

  public static final int notify_panel_notification_icon_bg = 0x7f0702e1;

  /**
   * The picture_ block spans 0x7f0702e2 to picture_wechat_select_cb at 0x7f070331. That is 80
   * fields over 80 slots with no value skipped.
   */
  public static final int picture_album_bg = 0x7f0702e2;

  public static final int picture_anim_progress = 0x7f0702e3;

  public static final int picture_audio_placeholder = 0x7f0702e4;

  public static final int picture_btn_bottom_selector = 0x7f0702e5;

  public static final int picture_btn_left_bottom_selector = 0x7f0702e6;

  public static final int picture_btn_left_false = 0x7f0702e7;

  public static final int picture_btn_left_true = 0x7f0702e8;

  public static final int picture_btn_music_shape = 0x7f0702e9;

  public static final int picture_btn_right_bottom_selector = 0x7f0702ea;

  public static final int picture_btn_right_false = 0x7f0702eb;

  public static final int picture_btn_right_true = 0x7f0702ec;

  public static final int picture_check_green = 0x7f0702ed;

  public static final int picture_checkbox_num_selector = 0x7f0702ee;

  public static final int picture_checkbox_selector = 0x7f0702ef;

  public static final int picture_dialog_custom_bg = 0x7f0702f0;

  public static final int picture_dialog_shadow = 0x7f0702f1;

  public static final int picture_gif_tag = 0x7f0702f2;

  /**
   * picture_ic_ names sort before picture_icon_ names by the same underscore rule as ic_ and
   * icon_. So picture_ic_camera (0x7f0702f3) and picture_icon_camera (0x7f0702ff) are separate
   * entries, twelve values apart.
   */
  public static final int picture_ic_camera = 0x7f0702f3;

  public static final int picture_ic_flash_auto = 0x7f0702f4;

  public static final int picture_ic_flash_off = 0x7f0702f5;

  public static final int picture_ic_flash_on = 0x7f0702f6;

  public static final int picture_icon_arrow_down = 0x7f0702f7;

  public static final int picture_icon_arrow_up = 0x7f0702f8;

  public static final int picture_icon_audio = 0x7f0702f9;

  public static final int picture_icon_audio_bg = 0x7f0702fa;

  public static final int picture_icon_back = 0x7f0702fb;

  public static final int picture_icon_back_arrow = 0x7f0702fc;

  public static final int picture_icon_black_delete = 0x7f0702fd;

  public static final int picture_icon_blue_org_normal = 0x7f0702fe;

  public static final int picture_icon_camera = 0x7f0702ff;

  public static final int picture_icon_check = 0x7f070300;

  public static final int picture_icon_checked = 0x7f070301;

  public static final int picture_icon_close = 0x7f070302;

  public static final int picture_icon_data_error = 0x7f070303;

  public static final int picture_icon_def = 0x7f070304;

  public static final int picture_icon_def_qq = 0x7f070305;

  public static final int picture_icon_delete = 0x7f070306;

  public static final int picture_icon_delete_photo = 0x7f070307;

  public static final int picture_icon_grey_org_normal = 0x7f070308;

  public static final int picture_icon_more = 0x7f070309;

  public static final int picture_icon_no_data = 0x7f07030a;

  public static final int picture_icon_orange_arrow_down = 0x7f07030b;

  public static final int picture_icon_orange_arrow_up = 0x7f07030c;

  public static final int picture_icon_org_normal = 0x7f07030d;

  public static final int picture_icon_org_selected = 0x7f07030e;

  public static final int picture_icon_placeholder = 0x7f07030f;

  public static final int picture_icon_progress = 0x7f070310;

  public static final int picture_icon_sel = 0x7f070311;

  public static final int picture_icon_sel_qq = 0x7f070312;

  public static final int picture_icon_shadow_bg = 0x7f070313;

  public static final int picture_icon_video = 0x7f070314;

  public static final int picture_icon_video_play = 0x7f070315;

  public static final int picture_icon_warning = 0x7f070316;

  public static final int picture_icon_wechat_check = 0x7f070317;

  public static final int picture_icon_wechat_down = 0x7f070318;

  public static final int picture_icon_wechat_up = 0x7f070319;

  public static final int picture_image_placeholder = 0x7f07031a;

  public static final int picture_item_select_bg = 0x7f07031b;

  public static final int picture_layer_progress = 0x7f07031c;

  public static final int picture_num_oval = 0x7f07031d;

  public static final int picture_num_oval_blue = 0x7f07031e;

  public static final int picture_num_oval_blue_def = 0x7f07031f;

  public static final int picture_orange_oval = 0x7f070320;

  public static final int picture_original_blue_checkbox = 0x7f070321;

  public static final int picture_original_checkbox = 0x7f070322;

  public static final int picture_original_wechat_checkbox = 0x7f070323;

  public static final int picture_original_wechat_normal = 0x7f070324;

  public static final int picture_original_wechat_selected = 0x7f070325;

  public static final int picture_preview_gallery_border_bg = 0x7f070326;

  public static final int picture_sb_thumb = 0x7f070327;

  public static final int picture_seek_bar_thumb_normal = 0x7f070328;

  public static final int picture_seek_bar_thumb_pressed = 0x7f070329;

  public static final int picture_send_button_bg = 0x7f07032a;

  public static final int picture_send_button_default_bg = 0x7f07032b;

  public static final int picture_view_normal = 0x7f07032c;

  public static final int picture_view_press = 0x7f07032d;

  public static final int picture_wechat_num_oval_normal = 0x7f07032e;

  public static final int picture_wechat_num_oval_selected = 0x7f07032f;

  public static final int picture_wechat_num_selector = 0x7f070330;

  public static final int picture_wechat_select_cb = 0x7f070331;

  public static final int preference_list_divider_material = 0x7f070332;

  /**
   * seek_bar_bg, seek_thumb, seekbar_bg_b and seekbar_thumb_b take 0x7f070333 to 0x7f070336. Their
   * names differ by one underscore or a trailing _b, but they are four separate entries.
   */
  public static final int seek_bar_bg = 0x7f070333;

  public static final int seek_thumb = 0x7f070334;

  public static final int seekbar_bg_b = 0x7f070335;

  public static final int seekbar_thumb_b = 0x7f070336;

  /**
   * select_agreement (0x7f070337) sorts before every selector_ name, because "select_" < "selecto"
   * ('_' < 'o'). So it is not part of the selector_ run that starts at 0x7f070338.
   */
  public static final int select_agreement = 0x7f070337;

  public static final int selector_around = 0x7f070338;

  public static final int selector_bank_card_proofread = 0x7f070339;

  /**
   * Despite the text_color in its name, this is a drawable-type ID like every field here: type
   * byte 0x07, value 0x7f07033a. The same holds for the other selector_..._text_color fields in
   * this run.
   */
  public static final int selector_home_tab_text_color = 0x7f07033a;

  public static final int selector_ic_tab_find = 0x7f07033b;

  public static final int selector_ic_tab_ruler = 0x7f07033c;

  public static final int selector_ic_tab_zixun = 0x7f07033d;

  public static final int selector_import_other = 0x7f07033e;

  public static final int selector_import_other_text_color = 0x7f07033f;

  public static final int selector_import_qq = 0x7f070340;

  public static final int selector_import_qq_text_color = 0x7f070341;

  public static final int selector_import_system = 0x7f070342;

  public static final int selector_import_system_text_color = 0x7f070343;

  public static final int selector_import_wechat = 0x7f070344;

  public static final int selector_import_wechat_text_color = 0x7f070345;

  public static final int selector_item_play = 0x7f070346;

  public static final int selector_main_tab_files = 0x7f070347;

  public static final int selector_main_tab_home = 0x7f070348;

  public static final int selector_main_tab_tools = 0x7f070349;

  public static final int selector_main_tab_user = 0x7f07034a;

  public static final int selector_pickerview_btn = 0x7f07034b;

  public static final int selector_tab_fenbei = 0x7f07034c;

  public static final int selector_tab_me = 0x7f07034d;

  public static final int selector_tab_tools = 0x7f07034e;

  public static final int selector_text_template_tab_bottom_line_color = 0x7f07034f;

  public static final int selector_text_template_tab_text_color = 0x7f070350;

  public static final int selector_video_checkbox = 0x7f070351;

  /**
   * The shape_ block runs from here, 0x7f070352, to shape_yindao_top_bg at 0x7f0703ca. That is 120
   * fields over 121 slots, with 0x7f0703b0 as the one skipped value.
   */
  public static final int shape_agreen_btn = 0x7f070352;

  public static final int shape_audio_info_dialog_btn_bg = 0x7f070353;

  public static final int shape_audio_to_text_bottom_bg = 0x7f070354;

  public static final int shape_audio_to_text_btn_bg = 0x7f070355;

  public static final int shape_audio_to_text_page_write_bg = 0x7f070356;

  public static final int shape_audio_to_text_text_num_bg = 0x7f070357;

  public static final int shape_btn_border = 0x7f070358;

  public static final int shape_btn_gray = 0x7f070359;

  public static final int shape_btn_green = 0x7f07035a;

  public static final int shape_btn_white = 0x7f07035b;

  public static final int shape_calibration_bank_bg = 0x7f07035c;

  public static final int shape_calibration_coin_bg = 0x7f07035d;

  public static final int shape_calibration_reset_border = 0x7f07035e;

  public static final int shape_calibration_ruler_bg = 0x7f07035f;

  public static final int shape_ceju_et = 0x7f070360;

  public static final int shape_coin_choose = 0x7f070361;

  public static final int shape_coupon_bottom_bg = 0x7f070362;

  public static final int shape_coupon_btn_bg = 0x7f070363;

  public static final int shape_coupon_center_bg = 0x7f070364;

  public static final int shape_coupon_item_bg = 0x7f070365;

  public static final int shape_coupon_item_line = 0x7f070366;

  public static final int shape_dialog_bg = 0x7f070367;

  public static final int shape_dialog_btn_bg = 0x7f070368;

  public static final int shape_dialog_voice_bg = 0x7f070369;

  public static final int shape_dot_green_big = 0x7f07036a;

  public static final int shape_dot_green_small = 0x7f07036b;

  public static final int shape_dot_hui = 0x7f07036c;

  public static final int shape_dot_red_big = 0x7f07036d;

  public static final int shape_dot_red_small = 0x7f07036e;

  public static final int shape_edtext_bg = 0x7f07036f;

  public static final int shape_et_add_folder_bg = 0x7f070370;

  public static final int shape_exit_n = 0x7f070371;

  public static final int shape_exit_y = 0x7f070372;

  public static final int shape_feedback_bg = 0x7f070373;

  public static final int shape_feedback_et_bg = 0x7f070374;

  public static final int shape_filter_btn_bg_n = 0x7f070375;

  public static final int shape_filter_btn_bg_y = 0x7f070376;

  public static final int shape_filter_item_bg_n = 0x7f070377;

  public static final int shape_filter_item_bg_y = 0x7f070378;

  public static final int shape_first_guide_btn_bg = 0x7f070379;

  public static final int shape_first_guide_skip_bg = 0x7f07037a;

  public static final int shape_float_dialog_bg = 0x7f07037b;

  public static final int shape_float_dialog_item_bg_n = 0x7f07037c;

  public static final int shape_float_dialog_item_bg_y = 0x7f07037d;

  public static final int shape_float_dialog_num_bg = 0x7f07037e;

  public static final int shape_getcode_btn1 = 0x7f07037f;

  public static final int shape_getcode_btn2 = 0x7f070380;

  public static final int shape_import_document_text_bg = 0x7f070381;

  public static final int shape_item_conversion_n = 0x7f070382;

  public static final int shape_item_conversion_y = 0x7f070383;

  public static final int shape_item_file_bg = 0x7f070384;

  public static final int shape_item_merge_move_item_view_bg = 0x7f070385;

  public static final int shape_jiaodui_cancel = 0x7f070386;

  public static final int shape_jiaodui_ok = 0x7f070387;

  public static final int shape_login_btn = 0x7f070388;

  public static final int shape_login_btn_1 = 0x7f070389;

  public static final int shape_login_btn_2 = 0x7f07038a;

  public static final int shape_login_editview_bg = 0x7f07038b;

  public static final int shape_login_page_btn_bg = 0x7f07038c;

  public static final int shape_login_page_btn_bg_n = 0x7f07038d;

  public static final int shape_login_page_et_bg = 0x7f07038e;

  public static final int shape_main_page_import_audio = 0x7f07038f;

  public static final int shape_main_page_record_to_text_bg = 0x7f070390;

  public static final int shape_main_page_text_to_audio = 0x7f070391;

  public static final int shape_main_page_vip_btn_bg = 0x7f070392;

  public static final int shape_no_btn_bg = 0x7f070393;

  public static final int shape_note_dialog_bg = 0x7f070394;

  public static final int shape_pay_bg = 0x7f070395;

  public static final int shape_pay_btn_bg = 0x7f070396;

  public static final int shape_ranging_bottom_tip_bg = 0x7f070397;

  /**
   * Name order gives shape_ranging_error_bg, _bg2, _btn_bg1 and _btn_bg2 the values 0x7f070398 to
   * 0x7f07039b. "bg2" sorts before "btn_" because 'g' < 't'. The numbered suffixes therefore do
   * not pair up in value order.
   */
  public static final int shape_ranging_error_bg = 0x7f070398;

  public static final int shape_ranging_error_bg2 = 0x7f070399;

  public static final int shape_ranging_error_btn_bg1 = 0x7f07039a;

  public static final int shape_ranging_error_btn_bg2 = 0x7f07039b;

  public static final int shape_ranging_floor_bg = 0x7f07039c;

  public static final int shape_ranging_floor_n = 0x7f07039d;

  public static final int shape_ranging_floor_y = 0x7f07039e;

  public static final int shape_ranging_help_dot_n = 0x7f07039f;

  public static final int shape_ranging_help_dot_y = 0x7f0703a0;

  public static final int shape_ranging_result_btn_bg = 0x7f0703a1;

  public static final int shape_ranging_result_help_bg = 0x7f0703a2;

  public static final int shape_ranging_result_item_border = 0x7f0703a3;

  public static final int shape_ranging_tall_dialog_bg = 0x7f0703a4;

  public static final int shape_ranging_top_tip_bg = 0x7f0703a5;

  public static final int shape_red_dot = 0x7f0703a6;

  public static final int shape_ruler_continue_bg = 0x7f0703a7;

  public static final int shape_ruler_reset_bg = 0x7f0703a8;

  public static final int shape_ruler_result_bg = 0x7f0703a9;

  public static final int shape_save_bg = 0x7f0703aa;

  public static final int shape_select_language_bg_left = 0x7f0703ab;

  public static final int shape_select_language_bg_right = 0x7f0703ac;

  public static final int shape_select_language_btn_bg = 0x7f0703ad;

  public static final int shape_select_text_size_n = 0x7f0703ae;

  /**
   * shape_select_text_size_y is 0x7f0703af and the next field, shape_text_num_bg, is 0x7f0703b1.
   * The value 0x7f0703b0 is the fifth and last skipped value in this class.
   */
  public static final int shape_select_text_size_y = 0x7f0703af;

  public static final int shape_text_num_bg = 0x7f0703b1;

  public static final int shape_text_translation_page_copy_btn_bg = 0x7f0703b2;

  public static final int shape_text_translation_page_translation_btn_bg = 0x7f0703b3;

  public static final int shape_theme_btn_bg = 0x7f0703b4;

  public static final int shape_theme_btn_bg_n = 0x7f0703b5;

  public static final int shape_to_text_bottom_bg = 0x7f0703b6;

  public static final int shape_to_text_notice_bg = 0x7f0703b7;

  public static final int shape_to_text_set_option_anim_bg = 0x7f0703b8;

  /**
   * shape_toast_bg (0x7f0703b9) and shape_toast_bg_ (0x7f0703ba) differ only by a trailing
   * underscore but are distinct entries. Swapping them compiles and loads the wrong drawable.
   */
  public static final int shape_toast_bg = 0x7f0703b9;

  public static final int shape_toast_bg_ = 0x7f0703ba;

  public static final int shape_user_page_top_bg = 0x7f0703bb;

  public static final int shape_user_page_vip_bg = 0x7f0703bc;

  public static final int shape_user_page_vip_btn_bg = 0x7f0703bd;

  public static final int shape_vip_banner_bg = 0x7f0703be;

  public static final int shape_vip_item_bg_n = 0x7f0703bf;

  public static final int shape_vip_item_bg_y = 0x7f0703c0;

  public static final int shape_vip_item_top_bg = 0x7f0703c1;

  public static final int shape_vip_page_bottom = 0x7f0703c2;

  public static final int shape_vip_page_bottom_title = 0x7f0703c3;

  public static final int shape_vip_tip_bg = 0x7f0703c4;

  public static final int shape_vip_top_bg = 0x7f0703c5;

  public static final int shape_wechat_zf_btn_bg = 0x7f0703c6;

  public static final int shape_white_btn_bg = 0x7f0703c7;

  public static final int shape_yes_btn_bg = 0x7f0703c8;

  public static final int shape_yindao_bottom_btn_bg = 0x7f0703c9;

  public static final int shape_yindao_top_bg = 0x7f0703ca;

  public static final int side = 0x7f0703cb;

  public static final int stripe_green = 0x7f0703cc;

  public static final int stripe_red = 0x7f0703cd;

  public static final int target = 0x7f0703ce;

  /**
   * The test_ fields, 0x7f0703cf to 0x7f0703d3, are constants like every other field here. Nothing
   * in this class sets them apart or leaves them out of a reflective scan of its fields.
   */
  public static final int test_app_default_icon = 0x7f0703cf;

  public static final int test_custom_background = 0x7f0703d0;

  public static final int test_dislike_gray = 0x7f0703d1;

  public static final int test_level_drawable = 0x7f0703d2;

  public static final int test_logo_gray = 0x7f0703d3;

  public static final int tooltip_frame_dark = 0x7f0703d4;

  public static final int tooltip_frame_light = 0x7f0703d5;

  public static final int touch_bg = 0x7f0703d6;

  /**
   * tt_ names sort before ttdownloader_ names, and both sort before tts_, because '_' < 'd' < 's'.
   * So tt_appdownloader_action_bg is 0x7f0703d7, ttdownloader_bg_appinfo_btn is 0x7f0703de, and
   * tts_play_black is 0x7f0703e9.
   */
  public static final int tt_appdownloader_action_bg = 0x7f0703d7;

  public static final int tt_appdownloader_action_new_bg = 0x7f0703d8;

  public static final int tt_appdownloader_ad_detail_download_progress = 0x7f0703d9;

  public static final int tt_appdownloader_detail_download_success_bg = 0x7f0703da;

  public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f0703db;

  public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f0703dc;

  public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f0703dd;

  public static final int ttdownloader_bg_appinfo_btn = 0x7f0703de;

  public static final int ttdownloader_bg_appinfo_dialog = 0x7f0703df;

  public static final int ttdownloader_bg_button_blue_corner = 0x7f0703e0;

  public static final int ttdownloader_bg_kllk_btn1 = 0x7f0703e1;

  public static final int ttdownloader_bg_kllk_btn2 = 0x7f0703e2;

  public static final int ttdownloader_bg_transparent = 0x7f0703e3;

  public static final int ttdownloader_bg_white_corner = 0x7f0703e4;

  public static final int ttdownloader_dash_line = 0x7f0703e5;

  public static final int ttdownloader_icon_back_arrow = 0x7f0703e6;

  public static final int ttdownloader_icon_download = 0x7f0703e7;

  public static final int ttdownloader_icon_yes = 0x7f0703e8;

  public static final int tts_play_black = 0x7f0703e9;

  /**
   * Each unsuffixed tts_ name comes just before its numbered frames. tts_play_theme is 0x7f0703ea
   * and tts_play_theme_0 to _2 are 0x7f0703eb to 0x7f0703ed. tts_play_white follows the same
   * layout from 0x7f0703ee to 0x7f0703f1.
   */
  public static final int tts_play_theme = 0x7f0703ea;

  public static final int tts_play_theme_0 = 0x7f0703eb;

  public static final int tts_play_theme_1 = 0x7f0703ec;

  public static final int tts_play_theme_2 = 0x7f0703ed;

  public static final int tts_play_white = 0x7f0703ee;

  public static final int tts_play_white_0 = 0x7f0703ef;

  public static final int tts_play_white_1 = 0x7f0703f0;

  public static final int tts_play_white_2 = 0x7f0703f1;

  /**
   * The ucrop_ block fills the last 22 values, 0x7f0703f2 to 0x7f070407. ucrop_ic_crop_unselected
   * (0x7f0703f6) sits between ucrop_ic_crop and ucrop_ic_cross because "crop_" < "cros" ('p' <
   * 's').
   */
  public static final int ucrop_crop = 0x7f0703f2;

  public static final int ucrop_gif_bg = 0x7f0703f3;

  public static final int ucrop_ic_angle = 0x7f0703f4;

  public static final int ucrop_ic_crop = 0x7f0703f5;

  public static final int ucrop_ic_crop_unselected = 0x7f0703f6;

  public static final int ucrop_ic_cross = 0x7f0703f7;

  public static final int ucrop_ic_default_video = 0x7f0703f8;

  public static final int ucrop_ic_done = 0x7f0703f9;

  public static final int ucrop_ic_next = 0x7f0703fa;

  public static final int ucrop_ic_reset = 0x7f0703fb;

  public static final int ucrop_ic_rotate = 0x7f0703fc;

  public static final int ucrop_ic_rotate_unselected = 0x7f0703fd;

  public static final int ucrop_ic_scale = 0x7f0703fe;

  public static final int ucrop_ic_scale_unselected = 0x7f0703ff;

  public static final int ucrop_oval_true = 0x7f070400;

  public static final int ucrop_rotate = 0x7f070401;

  public static final int ucrop_scale = 0x7f070402;

  public static final int ucrop_shadow_upside = 0x7f070403;

  public static final int ucrop_vector_ic_crop = 0x7f070404;

  public static final int ucrop_vector_loader = 0x7f070405;

  public static final int ucrop_vector_loader_animated = 0x7f070406;

  /**
   * This is the highest value in the class, 0x7f070407, entry 1031. Together with the lowest,
   * 0x7f07006f (entry 111), it bounds all 916 fields. Any value outside 0x7f07006f to 0x7f070407
   * matches no field here.
   */
  public static final int ucrop_wrapper_controls_shape = 0x7f070407;

  /**
   * The constructor is private and empty, so no instance can be made from outside. Every member is
   * static, so an instance would carry nothing anyway. Reflection through
   * Class.getField(name).getInt(null) can still read any constant by name, which is how a
   * name-to-value lookup would work without hard-coding the literal.
   */
  private R$drawable() {
  }
}
