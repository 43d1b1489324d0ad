/*
 * Holds a flat table of named int constants, one per drawable name, and no behavior: other code
 * reads a field by name and passes the number along wherever a drawable identifier is expected.
 * Each field is a static final int set from a literal, so it is a compile-time constant that the
 * Java compiler copies into every class that uses it. Changing a number here therefore has no
 * effect on a caller until that caller is recompiled too. Down the listing the values rise
 * strictly with no repeats, but they come in runs separated by gaps, so neighbouring names are not
 * reliably one apart.
 */
package com.galvania.wechat;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor instantiated
 * from outside, and every member is reached statically, as in R$drawable.icon_back. It declares
 * 425 int fields and nothing else. The dollar sign is a legal Java identifier character, so the
 * class name must be written exactly as it stands in imports and references. Because the values
 * are constant expressions and pairwise distinct, any set of them can serve as case labels in one
 * switch without a duplicate-label error.
 */
public final class R$drawable {
    /**
     * First and smallest value. It opens an unbroken run that ends at abc_vector_test: the 79
     * fields from here down each exceed the one above by exactly 1, and 2131165373 minus
     * 2131165295 gives 78, one step per row after this one. Every value in the class is positive,
     * the largest being 2131166184, which sits 16317463 below Integer.MAX_VALUE, so a caller that
     * uses 0 or -1 to mean no drawable can never confuse that marker with a real entry here.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165295;
    public static final int abc_action_bar_item_background_material = 2131165296;
    public static final int abc_btn_borderless_material = 2131165297;
    public static final int abc_btn_check_material = 2131165298;
    public static final int abc_btn_check_material_anim = 2131165299;
    /**
     * This entry and the one below share a stem and differ only in the numeric suffix. Their
     * values, 2131165300 and 2131165301, are adjacent only because of their place in the run, and
     * nothing in the class derives one from the other.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165300;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165301;
    public static final int abc_btn_colored_material = 2131165302;
    public static final int abc_btn_default_mtrl_shape = 2131165303;
    public static final int abc_btn_radio_material = 2131165304;
    public static final int abc_btn_radio_material_anim = 2131165305;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165306;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165307;
    /**
     * The suffixes 00001 and 00012 are part of the names and have no numeric link to the values:
     * the two constants are 2131165308 and 2131165309, one apart like their neighbours.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165308;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165309;
    public static final int abc_cab_background_internal_bg = 2131165310;
    public static final int abc_cab_background_top_material = 2131165311;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165312;
    public static final int abc_control_background_material = 2131165313;
    public static final int abc_dialog_material_background = 2131165314;
    public static final int abc_edit_text_material = 2131165315;
    public static final int abc_ic_ab_back_material = 2131165316;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165317;
    public static final int abc_ic_clear_material = 2131165318;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165319;
    public static final int abc_ic_go_search_api_material = 2131165320;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165321;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165322;
    public static final int abc_ic_menu_overflow_material = 2131165323;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165324;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165325;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165326;
    public static final int abc_ic_search_api_material = 2131165327;
    public static final int abc_ic_voice_search_api_material = 2131165328;
    public static final int abc_item_background_holo_dark = 2131165329;
    public static final int abc_item_background_holo_light = 2131165330;
    public static final int abc_list_divider_material = 2131165331;
    public static final int abc_list_divider_mtrl_alpha = 2131165332;
    public static final int abc_list_focused_holo = 2131165333;
    public static final int abc_list_longpressed_holo = 2131165334;
    public static final int abc_list_pressed_holo_dark = 2131165335;
    public static final int abc_list_pressed_holo_light = 2131165336;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165337;
    public static final int abc_list_selector_background_transition_holo_light = 2131165338;
    public static final int abc_list_selector_disabled_holo_dark = 2131165339;
    public static final int abc_list_selector_disabled_holo_light = 2131165340;
    public static final int abc_list_selector_holo_dark = 2131165341;
    public static final int abc_list_selector_holo_light = 2131165342;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165343;
    public static final int abc_popup_background_mtrl_mult = 2131165344;
    public static final int abc_ratingbar_indicator_material = 2131165345;
    public static final int abc_ratingbar_material = 2131165346;
    public static final int abc_ratingbar_small_material = 2131165347;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165348;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165349;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165350;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165351;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165352;
    public static final int abc_seekbar_thumb_material = 2131165353;
    public static final int abc_seekbar_tick_mark_material = 2131165354;
    public static final int abc_seekbar_track_material = 2131165355;
    public static final int abc_spinner_mtrl_am_alpha = 2131165356;
    public static final int abc_spinner_textfield_background_material = 2131165357;
    public static final int abc_star_black_48dp = 2131165358;
    public static final int abc_star_half_black_48dp = 2131165359;
    public static final int abc_switch_thumb_material = 2131165360;
    public static final int abc_switch_track_mtrl_alpha = 2131165361;
    public static final int abc_tab_indicator_material = 2131165362;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165363;
    public static final int abc_text_cursor_material = 2131165364;
    public static final int abc_text_select_handle_left_mtrl = 2131165365;
    public static final int abc_text_select_handle_middle_mtrl = 2131165366;
    public static final int abc_text_select_handle_right_mtrl = 2131165367;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165368;
    public static final int abc_textfield_default_mtrl_alpha = 2131165369;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165370;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165371;
    public static final int abc_textfield_search_material = 2131165372;
    public static final int abc_vector_test = 2131165373;
    /**
     * A gap starts here: the entry above holds 2131165373 and this one 2131165377, a step of 4, so
     * no field in the class takes the three values in between. Code that walks from one name to
     * the next by adding 1 would land on a number that matches none of these constants.
     */
    public static final int avd_hide_password = 2131165377;
    public static final int avd_show_password = 2131165378;
    public static final int background_circle = 2131165379;
    /**
     * Step of 9 from background_circle, 2131165379 to 2131165388. From here the nine btn_ fields
     * down to btn_selector run one apart, ending at 2131165396.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165388;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165389;
    public static final int btn_checkbox_unchecked_mtrl = 2131165390;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165391;
    public static final int btn_radio_off_mtrl = 2131165392;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165393;
    public static final int btn_radio_on_mtrl = 2131165394;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165395;
    public static final int btn_selector = 2131165396;
    /**
     * Step of 3 after btn_selector. This value, 2131165399, begins a run of six that ends with
     * design_snackbar_background at 2131165404.
     */
    public static final int corners_blue_shape = 2131165399;
    public static final int design_fab_background = 2131165400;
    public static final int design_ic_visibility = 2131165401;
    public static final int design_ic_visibility_off = 2131165402;
    public static final int design_password_eye = 2131165403;
    public static final int design_snackbar_background = 2131165404;
    /**
     * Skips a single value: design_snackbar_background is 2131165404 and this is 2131165406. The
     * three download_confirm_ backgrounds then run one apart to 2131165408, and edit_text_cursor
     * follows at 2131165409.
     */
    public static final int download_confirm_background_confirm = 2131165406;
    public static final int download_confirm_background_landscape = 2131165407;
    public static final int download_confirm_background_portrait = 2131165408;
    public static final int edit_text_cursor = 2131165409;
    /**
     * Another single skipped value, since 2131165410 is not used. The four ic_agreen_ fields and
     * the arrow icon below form a run of five, 2131165411 through 2131165415.
     */
    public static final int ic_agreen_bg = 2131165411;
    public static final int ic_agreen_cunchu = 2131165412;
    public static final int ic_agreen_location = 2131165413;
    public static final int ic_agreen_rili = 2131165414;
    public static final int ic_arrow_back_black_24dp = 2131165415;
    /**
     * From here the ic_ entries are widely spaced. The step from 2131165415 to 2131165422 is 7,
     * then 20 to the clock icon and 6 to the close icon, so within the ic_ prefix, alphabetical
     * neighbours are rarely numeric neighbours.
     */
    public static final int ic_bar_back = 2131165422;
    public static final int ic_clock_black_24dp = 2131165442;
    public static final int ic_download_confirm_close = 2131165448;
    /**
     * Step of 44 from the entry above, 2131165448 to 2131165492, the widest in this stretch. This
     * field and the two launcher entries below run one apart to 2131165494.
     */
    public static final int ic_keyboard_black_24dp = 2131165492;
    public static final int ic_launcher_background = 2131165493;
    public static final int ic_launcher_foreground = 2131165494;
    /**
     * A step of 5 opens the three ic_m3_chip_ fields, 2131165499 to 2131165501. The four ic_mtrl_
     * fields below resume at 2131165517, 16 further on.
     */
    public static final int ic_m3_chip_check = 2131165499;
    public static final int ic_m3_chip_checked_circle = 2131165500;
    public static final int ic_m3_chip_close = 2131165501;
    public static final int ic_mtrl_checked_circle = 2131165517;
    public static final int ic_mtrl_chip_checked_black = 2131165518;
    public static final int ic_mtrl_chip_checked_circle = 2131165519;
    public static final int ic_mtrl_chip_close_circle = 2131165520;
    /**
     * ic_select_n and ic_select_y, read as a pair by name, hold 2131165565 and 2131165568, three
     * apart, unlike the _n and _y shape fields further down, which sit one apart. Code that
     * chooses between a pair should therefore name both fields rather than add an offset to one.
     */
    public static final int ic_select_n = 2131165565;
    public static final int ic_select_y = 2131165568;
    public static final int ic_splash_bg = 2131165581;
    /**
     * Steps of 32 and then 31 separate the splash background, this field and the entry below:
     * 2131165581, 2131165613, 2131165644.
     */
    public static final int ic_transfer_to_complete = 2131165613;
    /**
     * Opens a run of 13 fields, 2131165644 through 2131165656, each one above the last, that ends
     * with the reload icon.
     */
    public static final int ic_wechat_float_dialog_close = 2131165644;
    public static final int ic_wechat_float_dialog_item_close = 2131165645;
    public static final int ic_wechat_zf_down_arrow = 2131165646;
    public static final int ic_wechat_zf_item_note = 2131165647;
    public static final int ic_wechat_zf_item_only = 2131165648;
    public static final int ic_wechat_zf_item_original = 2131165649;
    /**
     * The four numbered play fields hold 2131165650 to 2131165653. Their adjacency comes only from
     * their position in this listing. A caller that needs frame n should pick among the four
     * names, since nothing here guarantees that the first value plus n names the matching
     * drawable.
     */
    public static final int ic_wechat_zf_item_play_0 = 2131165650;
    public static final int ic_wechat_zf_item_play_1 = 2131165651;
    public static final int ic_wechat_zf_item_play_2 = 2131165652;
    public static final int ic_wechat_zf_item_play_3 = 2131165653;
    public static final int ic_wechat_zf_item_voice_bg = 2131165654;
    public static final int ic_wechat_zf_item_wechat_icon = 2131165655;
    public static final int ic_wechat_zf_reload = 2131165656;
    /**
     * Step of 8 after the reload icon. This field and icon_back, at 2131165664 and 2131165665, are
     * one apart.
     */
    public static final int ic_zw = 2131165664;
    public static final int icon_back = 2131165665;
    /**
     * Opens the longest run in the class: the 201 fields from here through
     * ksad_web_tip_bar_close_button rise one at a time from 2131165672 to 2131165872, and
     * 2131165872 minus 2131165672 equals 200. The step into the run, from icon_back at 2131165665,
     * is 7.
     */
    public static final int ksad_ad_dislike_bottom = 2131165672;
    public static final int ksad_ad_dislike_gray = 2131165673;
    public static final int ksad_ad_dislike_white = 2131165674;
    public static final int ksad_ad_hand = 2131165675;
    public static final int ksad_api_default_app_icon = 2131165676;
    public static final int ksad_arrow_left = 2131165677;
    public static final int ksad_author_icon_bg = 2131165678;
    public static final int ksad_click_wave_bg = 2131165679;
    public static final int ksad_compliance_view_bg = 2131165680;
    public static final int ksad_compliance_white_bg = 2131165681;
    public static final int ksad_coupon_dialog_action_btn_bg = 2131165682;
    public static final int ksad_coupon_dialog_bg = 2131165683;
    public static final int ksad_default_app_icon = 2131165684;
    public static final int ksad_download_progress_mask_bg = 2131165685;
    public static final int ksad_draw_bottom_bg = 2131165686;
    public static final int ksad_draw_card_close = 2131165687;
    public static final int ksad_draw_card_white_bg = 2131165688;
    public static final int ksad_draw_concert_light_bg = 2131165689;
    public static final int ksad_draw_convert_light_press = 2131165690;
    public static final int ksad_draw_convert_light_unpress = 2131165691;
    public static final int ksad_draw_convert_normal_bg = 2131165692;
    public static final int ksad_draw_download_progress = 2131165693;
    public static final int ksad_feed_app_download_before_bg = 2131165694;
    public static final int ksad_feed_download_progress = 2131165695;
    public static final int ksad_feed_immerse_image_bg = 2131165696;
    public static final int ksad_feed_shake_bg = 2131165697;
    public static final int ksad_ic_arrow_right = 2131165698;
    public static final int ksad_ic_arrow_right_main_color = 2131165699;
    public static final int ksad_ic_clock = 2131165700;
    public static final int ksad_ic_clock_grey = 2131165701;
    public static final int ksad_ic_default_user_avatar = 2131165702;
    public static final int ksad_ic_fire = 2131165703;
    public static final int ksad_ic_reflux_recommend = 2131165704;
    public static final int ksad_ic_rotate_line = 2131165705;
    public static final int ksad_ic_rotate_phone = 2131165706;
    public static final int ksad_ic_shake_hand = 2131165707;
    public static final int ksad_ic_shake_phone = 2131165708;
    public static final int ksad_icon_auto_close = 2131165709;
    public static final int ksad_install_dialog_bg = 2131165710;
    public static final int ksad_install_tips_bg = 2131165711;
    public static final int ksad_install_tips_bottom_bg = 2131165712;
    public static final int ksad_install_tips_btn_install_bg = 2131165713;
    public static final int ksad_install_tips_btn_install_bottom_bg = 2131165714;
    public static final int ksad_install_tips_ic_close = 2131165715;
    public static final int ksad_interstitial_actionbar_app_progress = 2131165716;
    public static final int ksad_interstitial_btn_bg = 2131165717;
    public static final int ksad_interstitial_btn_voice = 2131165718;
    public static final int ksad_interstitial_btn_watch_continue_bg = 2131165719;
    public static final int ksad_interstitial_close = 2131165720;
    public static final int ksad_interstitial_intercept_dialog_bg = 2131165721;
    public static final int ksad_interstitial_left_arrow = 2131165722;
    public static final int ksad_interstitial_left_slide_bg = 2131165723;
    public static final int ksad_interstitial_mute = 2131165724;
    public static final int ksad_interstitial_playable_timer_bg = 2131165725;
    public static final int ksad_interstitial_right_arrow = 2131165726;
    public static final int ksad_interstitial_right_slide_bg = 2131165727;
    public static final int ksad_interstitial_toast_bg = 2131165728;
    public static final int ksad_interstitial_toast_logo = 2131165729;
    public static final int ksad_interstitial_unmute = 2131165730;
    public static final int ksad_interstitial_video_play = 2131165731;
    public static final int ksad_jinniu_light_sweep = 2131165732;
    /**
     * The doubled ksad_ prefix is part of the identifier. This field and the two below must be
     * written with both prefixes, or the reference names no field and fails to compile.
     */
    public static final int ksad_ksad_reward_btn_blue_bg = 2131165733;
    public static final int ksad_ksad_reward_follow_btn_follow_bg = 2131165734;
    public static final int ksad_ksad_reward_follow_btn_follow_unchecked_bg = 2131165735;
    public static final int ksad_live_icon_corner_badge_bg = 2131165736;
    public static final int ksad_live_top_back = 2131165737;
    public static final int ksad_logo_bg_big_radius = 2131165738;
    public static final int ksad_logo_gray = 2131165739;
    public static final int ksad_logo_white = 2131165740;
    public static final int ksad_main_color_card_bg = 2131165741;
    public static final int ksad_message_toast_2_bg = 2131165742;
    public static final int ksad_message_toast_bg = 2131165743;
    public static final int ksad_native_video_duration_bg = 2131165744;
    public static final int ksad_navi_back_selector = 2131165745;
    public static final int ksad_navi_close_selector = 2131165746;
    public static final int ksad_navigation_back = 2131165747;
    public static final int ksad_navigation_back_pressed = 2131165748;
    public static final int ksad_navigation_close = 2131165749;
    public static final int ksad_navigation_close_pressed = 2131165750;
    public static final int ksad_notification_control_btn_bg_checked = 2131165751;
    public static final int ksad_notification_control_btn_bg_unchecked = 2131165752;
    public static final int ksad_notification_default_icon = 2131165753;
    public static final int ksad_notification_install_bg = 2131165754;
    public static final int ksad_notification_progress = 2131165755;
    public static final int ksad_notification_small_icon = 2131165756;
    public static final int ksad_page_close = 2131165757;
    public static final int ksad_photo_video_play_icon_2 = 2131165758;
    public static final int ksad_play_again_dialog_img = 2131165759;
    public static final int ksad_play_again_dialog_img_bg = 2131165760;
    public static final int ksad_playable_pre_tips_bg = 2131165761;
    public static final int ksad_reflux_card_cover = 2131165762;
    public static final int ksad_reflux_card_divider = 2131165763;
    public static final int ksad_reflux_left_app_download_before_bg = 2131165764;
    public static final int ksad_reflux_left_download_progress = 2131165765;
    public static final int ksad_reflux_title_bg = 2131165766;
    public static final int ksad_reflux_top_app_download_before_bg = 2131165767;
    public static final int ksad_reflux_top_download_progress = 2131165768;
    public static final int ksad_reward_apk_stars_divider = 2131165769;
    public static final int ksad_reward_apk_tags_divider = 2131165770;
    public static final int ksad_reward_call_bg = 2131165771;
    public static final int ksad_reward_card_bg = 2131165772;
    public static final int ksad_reward_card_close = 2131165773;
    public static final int ksad_reward_card_tag_bg = 2131165774;
    public static final int ksad_reward_card_tag_white_bg = 2131165775;
    public static final int ksad_reward_deep_task_icon_bg = 2131165776;
    public static final int ksad_reward_deep_task_view_bg = 2131165777;
    public static final int ksad_reward_follow_add = 2131165778;
    public static final int ksad_reward_follow_arrow_down = 2131165779;
    public static final int ksad_reward_gift = 2131165780;
    public static final int ksad_reward_install_btn_bg = 2131165781;
    public static final int ksad_reward_jinniu_close = 2131165782;
    public static final int ksad_reward_live_action_bottom_bg = 2131165783;
    public static final int ksad_reward_live_app_download_bg = 2131165784;
    public static final int ksad_reward_live_download_progress = 2131165785;
    public static final int ksad_reward_live_end_bottom_action_btn_bg = 2131165786;
    public static final int ksad_reward_live_end_bottom_bg = 2131165787;
    public static final int ksad_reward_live_end_bottom_des_btn_bg = 2131165788;
    public static final int ksad_reward_open_land_page_time_bg = 2131165789;
    public static final int ksad_reward_order_card_coupon_divider = 2131165790;
    /**
     * The spelling origrin in this name and the next is part of the identifier. Callers must use
     * it exactly, since any other spelling names no field and fails to compile.
     */
    public static final int ksad_reward_origrin_live_actionbar_bg = 2131165791;
    public static final int ksad_reward_origrin_live_button_bg = 2131165792;
    public static final int ksad_reward_preload = 2131165793;
    public static final int ksad_reward_preview_skip_div = 2131165794;
    public static final int ksad_reward_preview_skip_image = 2131165795;
    public static final int ksad_reward_red_right_arrow = 2131165796;
    /**
     * recommand is spelled this way in the identifier, and so is forground two entries below.
     * References must match these spellings exactly.
     */
    public static final int ksad_reward_reflux_recommand = 2131165797;
    public static final int ksad_reward_reflux_title_close = 2131165798;
    public static final int ksad_reward_step_big_icon_forground = 2131165799;
    public static final int ksad_reward_step_icon_bg_unchecked = 2131165800;
    public static final int ksad_reward_step_icon_checked = 2131165801;
    public static final int ksad_reward_task_dialog_bg = 2131165802;
    public static final int ksad_sdk_logo = 2131165803;
    public static final int ksad_seekbar_btn_slider = 2131165804;
    public static final int ksad_seekbar_btn_slider_gray = 2131165805;
    public static final int ksad_shake_center_bg = 2131165806;
    public static final int ksad_shake_layout_bg = 2131165807;
    public static final int ksad_shake_tips_bg = 2131165808;
    public static final int ksad_shake_tips_icon_bg = 2131165809;
    public static final int ksad_skip_view_bg = 2131165810;
    public static final int ksad_splash_actionbar_bg = 2131165811;
    public static final int ksad_splash_bg_slide = 2131165812;
    public static final int ksad_splash_endcard_btn_bg = 2131165813;
    public static final int ksad_splash_endcard_close = 2131165814;
    public static final int ksad_splash_endcard_close_bg = 2131165815;
    public static final int ksad_splash_endcard_giftbox = 2131165816;
    public static final int ksad_splash_endcard_title = 2131165817;
    public static final int ksad_splash_float_white_bg = 2131165818;
    public static final int ksad_splash_hand = 2131165819;
    public static final int ksad_splash_hand_lb = 2131165820;
    public static final int ksad_splash_hand_lt = 2131165821;
    public static final int ksad_splash_hand_rb = 2131165822;
    public static final int ksad_splash_hand_rt = 2131165823;
    public static final int ksad_splash_logo = 2131165824;
    public static final int ksad_splash_logo_bg = 2131165825;
    public static final int ksad_splash_mute = 2131165826;
    public static final int ksad_splash_mute_pressed = 2131165827;
    public static final int ksad_splash_side_bg = 2131165828;
    public static final int ksad_splash_sound_selector = 2131165829;
    public static final int ksad_splash_unmute = 2131165830;
    public static final int ksad_splash_unmute_pressed = 2131165831;
    public static final int ksad_splash_vplus_close = 2131165832;
    public static final int ksad_split_mini_video_close_btn = 2131165833;
    public static final int ksad_star_checked = 2131165834;
    public static final int ksad_star_half = 2131165835;
    public static final int ksad_star_unchecked = 2131165836;
    public static final int ksad_tips_card_bg = 2131165837;
    public static final int ksad_toast_corner_bg = 2131165838;
    public static final int ksad_toast_text = 2131165839;
    public static final int ksad_video_actionbar_app_progress = 2131165840;
    public static final int ksad_video_actionbar_cover_bg = 2131165841;
    public static final int ksad_video_actionbar_cover_normal = 2131165842;
    public static final int ksad_video_actionbar_cover_pressed = 2131165843;
    public static final int ksad_video_actionbar_h5_bg = 2131165844;
    public static final int ksad_video_app_12_bg = 2131165845;
    public static final int ksad_video_app_16_bg = 2131165846;
    public static final int ksad_video_app_20_bg = 2131165847;
    public static final int ksad_video_btn_bg = 2131165848;
    public static final int ksad_video_closedialog_bg = 2131165849;
    public static final int ksad_video_install_bg = 2131165850;
    /**
     * The numbers 165 and 176 in these two names are only name text. The constants are 2131165851
     * and 2131165852, consecutive within the long run.
     */
    public static final int ksad_video_play_165 = 2131165851;
    public static final int ksad_video_play_176 = 2131165852;
    public static final int ksad_video_player_back_btn = 2131165853;
    public static final int ksad_video_player_exit_fullscreen_btn = 2131165854;
    public static final int ksad_video_player_fullscreen_btn = 2131165855;
    public static final int ksad_video_player_pause_btn = 2131165856;
    public static final int ksad_video_player_pause_center = 2131165857;
    public static final int ksad_video_player_play_btn = 2131165858;
    public static final int ksad_video_progress = 2131165859;
    public static final int ksad_video_progress_normal = 2131165860;
    public static final int ksad_video_reward_deep_task_icon = 2131165861;
    public static final int ksad_video_reward_icon = 2131165862;
    public static final int ksad_video_skip_icon = 2131165863;
    public static final int ksad_video_sound_close = 2131165864;
    public static final int ksad_video_sound_open = 2131165865;
    public static final int ksad_video_sound_selector = 2131165866;
    public static final int ksad_web_exit_intercept_dialog_bg = 2131165867;
    public static final int ksad_web_exit_intercept_negative_btn_bg = 2131165868;
    public static final int ksad_web_exit_intercept_positive_btn_bg = 2131165869;
    public static final int ksad_web_reward_task_img = 2131165870;
    public static final int ksad_web_reward_task_text_bg = 2131165871;
    public static final int ksad_web_tip_bar_close_button = 2131165872;
    /**
     * The long run ends above at 2131165872, and this value, 2131165875, is 3 higher. The m3_ and
     * material_ fields that follow run one apart for 18 entries, up to 2131165892.
     */
    public static final int m3_appbar_background = 2131165875;
    public static final int m3_popupmenu_background_overlay = 2131165876;
    public static final int m3_radiobutton_ripple = 2131165877;
    public static final int m3_selection_control_ripple = 2131165878;
    public static final int m3_tabs_background = 2131165879;
    public static final int m3_tabs_line_indicator = 2131165880;
    public static final int m3_tabs_rounded_line_indicator = 2131165881;
    public static final int m3_tabs_transparent_background = 2131165882;
    public static final int material_cursor_drawable = 2131165883;
    public static final int material_ic_calendar_black_24dp = 2131165884;
    public static final int material_ic_clear_black_24dp = 2131165885;
    public static final int material_ic_edit_black_24dp = 2131165886;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165887;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165888;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165889;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165890;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165891;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165892;
    /**
     * Another step of 3, from 2131165892 to 2131165895, begins a run of 12 that closes with
     * navigation_empty_icon at 2131165906.
     */
    public static final int mtrl_dialog_background = 2131165895;
    public static final int mtrl_dropdown_arrow = 2131165896;
    public static final int mtrl_ic_arrow_drop_down = 2131165897;
    public static final int mtrl_ic_arrow_drop_up = 2131165898;
    public static final int mtrl_ic_cancel = 2131165899;
    public static final int mtrl_ic_error = 2131165900;
    public static final int mtrl_navigation_bar_item_background = 2131165901;
    public static final int mtrl_popupmenu_background = 2131165902;
    public static final int mtrl_popupmenu_background_overlay = 2131165903;
    public static final int mtrl_tabs_default_indicator = 2131165904;
    public static final int native_item_btn_bg = 2131165905;
    public static final int navigation_empty_icon = 2131165906;
    /**
     * Step of 4 from navigation_empty_icon. The 12 notification fields then run one apart,
     * 2131165910 through 2131165921.
     */
    public static final int notification_action_background = 2131165910;
    public static final int notification_bg = 2131165911;
    public static final int notification_bg_low = 2131165912;
    public static final int notification_bg_low_normal = 2131165913;
    public static final int notification_bg_low_pressed = 2131165914;
    public static final int notification_bg_normal = 2131165915;
    public static final int notification_bg_normal_pressed = 2131165916;
    public static final int notification_icon_background = 2131165917;
    public static final int notification_template_icon_bg = 2131165918;
    public static final int notification_template_icon_low_bg = 2131165919;
    public static final int notification_tile_bg = 2131165920;
    public static final int notify_panel_notification_icon_bg = 2131165921;
    /**
     * Largest gap in the class: 2131166007 minus 2131165921 is 86, so 85 values are skipped here.
     * From this entry down to the float dialog shapes, steps of 15, 5, 7 and 31 alternate with
     * short runs.
     */
    public static final int select_agreement = 2131166007;
    public static final int selector_item_play = 2131166022;
    public static final int selector_pickerview_btn = 2131166027;
    public static final int shape_agreen_btn = 2131166034;
    /**
     * shape_exit_n and shape_exit_y sit one apart, at 2131166065 and 2131166066, as do the two
     * filter pairs below. Each should still be read by its own name rather than derived from its
     * partner.
     */
    public static final int shape_exit_n = 2131166065;
    public static final int shape_exit_y = 2131166066;
    public static final int shape_filter_btn_bg_n = 2131166069;
    public static final int shape_filter_btn_bg_y = 2131166070;
    public static final int shape_filter_item_bg_n = 2131166071;
    public static final int shape_filter_item_bg_y = 2131166072;
    /**
     * Step of 3 from the filter items. The four float dialog shapes run from 2131166075 to
     * 2131166078.
     */
    public static final int shape_float_dialog_bg = 2131166075;
    public static final int shape_float_dialog_item_bg_n = 2131166076;
    public static final int shape_float_dialog_item_bg_y = 2131166077;
    public static final int shape_float_dialog_num_bg = 2131166078;
    /**
     * Steps of 22 and then 37 lead to the toast shapes: 2131166078, 2131166100, 2131166137.
     */
    public static final int shape_note_dialog_bg = 2131166100;
    public static final int shape_toast_bg = 2131166137;
    /**
     * Differs from the field above only by its trailing underscore, and the values differ only by
     * one: 2131166137 against 2131166138. Mixing up the two names still compiles and yields the
     * other constant, so neither the compiler nor a range check would flag it.
     */
    public static final int shape_toast_bg_ = 2131166138;
    /**
     * Step of 12 from the toast shapes, then a step of 9 into the final run.
     */
    public static final int shape_wechat_zf_btn_bg = 2131166150;
    /**
     * Opens the final run of 26 fields, 2131166159 through 2131166184, each one above the last.
     * 2131166184 minus 2131166159 gives 25, one step per row.
     */
    public static final int test_app_default_icon = 2131166159;
    public static final int test_custom_background = 2131166160;
    public static final int test_dislike_gray = 2131166161;
    public static final int test_level_drawable = 2131166162;
    public static final int test_logo_gray = 2131166163;
    public static final int tooltip_frame_dark = 2131166164;
    public static final int tooltip_frame_light = 2131166165;
    public static final int touch_bg = 2131166166;
    public static final int tt_appdownloader_action_bg = 2131166167;
    public static final int tt_appdownloader_action_new_bg = 2131166168;
    public static final int tt_appdownloader_ad_detail_download_progress = 2131166169;
    public static final int tt_appdownloader_detail_download_success_bg = 2131166170;
    public static final int tt_appdownloader_download_progress_bar_horizontal = 2131166171;
    public static final int tt_appdownloader_download_progress_bar_horizontal_new = 2131166172;
    public static final int tt_appdownloader_download_progress_bar_horizontal_night = 2131166173;
    /**
     * The prefix changes from tt_appdownloader_ to ttdownloader_ without a break in the numbers:
     * the entry above is 2131166173 and this one is 2131166174. A change of prefix does not mark a
     * numeric boundary either.
     */
    public static final int ttdownloader_bg_appinfo_btn = 2131166174;
    public static final int ttdownloader_bg_appinfo_dialog = 2131166175;
    public static final int ttdownloader_bg_button_blue_corner = 2131166176;
    public static final int ttdownloader_bg_kllk_btn1 = 2131166177;
    public static final int ttdownloader_bg_kllk_btn2 = 2131166178;
    public static final int ttdownloader_bg_transparent = 2131166179;
    public static final int ttdownloader_bg_white_corner = 2131166180;
    public static final int ttdownloader_dash_line = 2131166181;
    public static final int ttdownloader_icon_back_arrow = 2131166182;
    public static final int ttdownloader_icon_download = 2131166183;
    /**
     * Last and largest value in the class. A check that an int lies between the first and last
     * fields, 2131165295 and 2131166184, accepts every constant here but also the skipped values
     * inside the gaps. Such a range test therefore cannot prove that an int names a real entry.
     */
    public static final int ttdownloader_icon_yes = 2131166184;

    /**
     * Private and empty, so nothing outside the class can create an instance. Together with final
     * on the class, this leaves the static fields as the only usable members.
     */
    private R$drawable() {
    }
}
