/*
 * Maps each image or icon name the app uses to a fixed int identifier in Android's mipmap resource
 * table, so code can refer to images by a constant instead of by a file name. Every field is a
 * static constant with no behaviour, and the only other member is a private constructor. The
 * values rise by exactly one per field, in the order the fields appear, which is plain string sort
 * order of the names: they run from 2131558400 at about_us to 2131558585 at zhinanzhen_ic.
 */
package com.galvania.tecordtotext;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated and serves only as a namespace for the identifiers.
 */
public final class R$mipmap {
  /**
   * Every field here is a constant variable under Java rules, so its value is copied into any
   * class that reads it at compile time. Changing a number here without recompiling those readers
   * leaves them holding the old value. about_us opens the range at 2131558400.
   */
  public static final int about_us = 2131558400;

  /**
   * Each field is the previous one plus one; for example, alipay is 2131558400 + 1 = 2131558401.
   * Inserting a new name in the middle of the sort order would shift every later value up by one.
   */
  public static final int alipay = 2131558401;

  public static final int bg_me_top = 2131558402;

  public static final int bg_vip_top = 2131558403;

  public static final int chizi_b = 2131558404;

  public static final int chizi_ic = 2131558405;

  public static final int dw_cd = 2131558406;

  public static final int feedback = 2131558407;

  public static final int fenbei_b = 2131558408;

  public static final int fenbei_ic = 2131558409;

  public static final int flashlight_b = 2131558410;

  public static final int flashlight_ic = 2131558411;

  public static final int fuwu = 2131558412;

  public static final int guahua_b = 2131558413;

  public static final int guahua_ic = 2131558414;

  /**
   * Names are sorted character by character, so ic_app_launcher (2131558415) comes before
   * ic_arrow_right (2131558416) because 'p' precedes 'r'.
   */
  public static final int ic_app_launcher = 2131558415;

  public static final int ic_arrow_right = 2131558416;

  public static final int ic_close = 2131558417;

  /**
   * The country icons are ordered as strings, not as numbers. ic_country_1 is 2131558418, but the
   * next value, 2131558419, belongs to ic_country_10, and ic_country_2 only appears at 2131558429,
   * after ic_country_19. Computing an identifier by adding an offset to ic_country_1 would
   * therefore land on a different icon than the number suggests, so each name must be looked up
   * directly.
   */
  public static final int ic_country_1 = 2131558418;

  public static final int ic_country_10 = 2131558419;

  public static final int ic_country_11 = 2131558420;

  public static final int ic_country_12 = 2131558421;

  public static final int ic_country_13 = 2131558422;

  public static final int ic_country_14 = 2131558423;

  public static final int ic_country_15 = 2131558424;

  public static final int ic_country_16 = 2131558425;

  public static final int ic_country_17 = 2131558426;

  public static final int ic_country_18 = 2131558427;

  public static final int ic_country_19 = 2131558428;

  /**
   * ic_country_2 sits between ic_country_19 and ic_country_20 for the same string-order reason, so
   * the series 1 to 25 is not a numerically ordered run.
   */
  public static final int ic_country_2 = 2131558429;

  public static final int ic_country_20 = 2131558430;

  public static final int ic_country_21 = 2131558431;

  public static final int ic_country_22 = 2131558432;

  public static final int ic_country_23 = 2131558433;

  public static final int ic_country_24 = 2131558434;

  public static final int ic_country_25 = 2131558435;

  public static final int ic_country_3 = 2131558436;

  public static final int ic_country_4 = 2131558437;

  public static final int ic_country_5 = 2131558438;

  public static final int ic_country_6 = 2131558439;

  public static final int ic_country_7 = 2131558440;

  public static final int ic_country_8 = 2131558441;

  public static final int ic_country_9 = 2131558442;

  public static final int ic_coupon_top = 2131558443;

  public static final int ic_delete = 2131558444;

  public static final int ic_down = 2131558445;

  public static final int ic_download = 2131558446;

  public static final int ic_float_dialog_teach = 2131558447;

  /**
   * ic_launcher (2131558448) and ic_launcher_round (2131558449) are adjacent only because
   * "ic_launcher" is a prefix of "ic_launcher_round". Any new name that sorts between them would
   * separate them.
   */
  public static final int ic_launcher = 2131558448;

  public static final int ic_launcher_round = 2131558449;

  public static final int ic_main_avatar_1 = 2131558450;

  public static final int ic_main_avatar_2 = 2131558451;

  public static final int ic_main_ceju = 2131558452;

  public static final int ic_main_chahua = 2131558453;

  public static final int ic_main_fenbei = 2131558454;

  public static final int ic_main_import = 2131558455;

  public static final int ic_main_jingzi = 2131558456;

  public static final int ic_main_laingjiao = 2131558457;

  public static final int ic_main_light = 2131558458;

  public static final int ic_main_more = 2131558459;

  public static final int ic_main_page_import_audio = 2131558460;

  public static final int ic_main_page_new_tip = 2131558461;

  public static final int ic_main_page_record = 2131558462;

  public static final int ic_main_page_segmentation = 2131558463;

  public static final int ic_main_page_text_to_audio = 2131558464;

  public static final int ic_main_page_to_text = 2131558465;

  public static final int ic_main_page_top_bg = 2131558466;

  public static final int ic_main_page_translation = 2131558467;

  public static final int ic_main_page_video_text = 2131558468;

  public static final int ic_main_page_vip = 2131558469;

  public static final int ic_main_page_wechat = 2131558470;

  public static final int ic_main_ruler = 2131558471;

  public static final int ic_main_shuiping = 2131558472;

  public static final int ic_main_top_banner = 2131558473;

  public static final int ic_main_vip_bg = 2131558474;

  public static final int ic_main_voice_to_text = 2131558475;

  public static final int ic_main_zhinan = 2131558476;

  public static final int ic_me_about_us = 2131558477;

  public static final int ic_me_feedback = 2131558478;

  public static final int ic_me_vip = 2131558479;

  public static final int ic_me_vision = 2131558480;

  public static final int ic_me_xieyi = 2131558481;

  public static final int ic_me_yinsi = 2131558482;

  public static final int ic_no_data = 2131558483;

  public static final int ic_pay_ad = 2131558484;

  public static final int ic_pay_unlock = 2131558485;

  public static final int ic_preview_page_icon_1 = 2131558486;

  public static final int ic_preview_page_icon_2 = 2131558487;

  public static final int ic_preview_page_icon_3 = 2131558488;

  public static final int ic_ranging_guide_1 = 2131558489;

  public static final int ic_ranging_guide_2 = 2131558490;

  public static final int ic_ranging_help_fragment_example_1 = 2131558491;

  public static final int ic_ranging_help_fragment_example_2 = 2131558492;

  public static final int ic_ruler_guide_1 = 2131558493;

  public static final int ic_ruler_guide_2 = 2131558494;

  public static final int ic_ruler_guide_3 = 2131558495;

  public static final int ic_ruler_tip_bg = 2131558496;

  public static final int ic_seek_thumb = 2131558497;

  public static final int ic_seevideo_noad = 2131558498;

  public static final int ic_speak_left = 2131558499;

  public static final int ic_speak_right = 2131558500;

  public static final int ic_swop = 2131558501;

  /**
   * The tab icons come in _1 and _2 pairs with consecutive values; for example, ic_tab_fenbei_1 is
   * 2131558502 and ic_tab_fenbei_2 is 2131558503. The pairing exists by name only, and nothing in
   * this class links the two.
   */
  public static final int ic_tab_fenbei_1 = 2131558502;

  public static final int ic_tab_fenbei_2 = 2131558503;

  public static final int ic_tab_me_1 = 2131558504;

  public static final int ic_tab_me_2 = 2131558505;

  public static final int ic_tab_tool_1 = 2131558506;

  public static final int ic_tab_tool_2 = 2131558507;

  public static final int ic_tab_zaoyin_1 = 2131558508;

  public static final int ic_tab_zaoyin_2 = 2131558509;

  public static final int ic_to_text_page_play_ready = 2131558510;

  public static final int ic_to_text_page_play_start = 2131558511;

  public static final int ic_to_text_page_play_stop = 2131558512;

  public static final int ic_tools_lyj = 2131558513;

  public static final int ic_tools_page_cycle_ruler = 2131558514;

  public static final int ic_tools_page_cycle_ruler_bg = 2131558515;

  public static final int ic_tools_page_ranging = 2131558516;

  public static final int ic_tools_page_ranging_bg = 2131558517;

  public static final int ic_tools_page_ruler = 2131558518;

  public static final int ic_tools_page_ruler_bg = 2131558519;

  public static final int ic_tools_pic_to_text = 2131558520;

  public static final int ic_tools_text_voice = 2131558521;

  public static final int ic_tools_video_text = 2131558522;

  public static final int ic_tools_video_voice = 2131558523;

  public static final int ic_tools_yyfy = 2131558524;

  public static final int ic_tts_play_black = 2131558525;

  public static final int ic_tts_play_black_1 = 2131558526;

  public static final int ic_tts_play_black_2 = 2131558527;

  public static final int ic_user_page_top_bg = 2131558528;

  public static final int ic_vip_avatar_1 = 2131558529;

  public static final int ic_vip_avatar_2 = 2131558530;

  public static final int ic_vip_avatar_3 = 2131558531;

  public static final int ic_vip_avatar_4 = 2131558532;

  public static final int ic_vip_avatar_5 = 2131558533;

  /**
   * ic_voice_1 through ic_voice_9 form one contiguous run, from 2131558534 to 2131558542, because
   * with single digits string order matches numeric order. Unlike the country icons, a tenth entry
   * named ic_voice_10 would sort right after ic_voice_1 and push ic_voice_2 onward up by one.
   */
  public static final int ic_voice_1 = 2131558534;

  public static final int ic_voice_2 = 2131558535;

  public static final int ic_voice_3 = 2131558536;

  public static final int ic_voice_4 = 2131558537;

  public static final int ic_voice_5 = 2131558538;

  public static final int ic_voice_6 = 2131558539;

  public static final int ic_voice_7 = 2131558540;

  public static final int ic_voice_8 = 2131558541;

  public static final int ic_voice_9 = 2131558542;

  public static final int ic_voice_text_before = 2131558543;

  public static final int ic_voice_text_start = 2131558544;

  public static final int ic_voice_text_stop = 2131558545;

  public static final int ic_voice_tip = 2131558546;

  public static final int ic_zh_yue = 2131558547;

  public static final int ic_zidong = 2131558548;

  /**
   * Names with the icon_ prefix sort after every ic_ name, because '_' precedes 'o' in character
   * order. As a result, icon_add_user_next takes 2131558549, right after ic_zidong at 2131558548.
   */
  public static final int icon_add_user_next = 2131558549;

  public static final int icon_dialog_launch_tip_top = 2131558550;

  public static final int icon_locate = 2131558551;

  public static final int icon_login_logo_qq = 2131558552;

  public static final int icon_login_logo_wx = 2131558553;

  public static final int icon_main_vip = 2131558554;

  public static final int icon_more = 2131558555;

  public static final int icon_register_back = 2131558556;

  public static final int icon_register_code = 2131558557;

  public static final int icon_register_phone = 2131558558;

  public static final int icon_register_pwd = 2131558559;

  public static final int icon_setting_noselect = 2131558560;

  public static final int icon_setting_select = 2131558561;

  public static final int icon_user_avatar_1 = 2131558562;

  public static final int icon_user_avatar_2 = 2131558563;

  public static final int icon_vip_back = 2131558564;

  public static final int icon_vip_noselect = 2131558565;

  public static final int icon_vip_select = 2131558566;

  public static final int icon_wrong = 2131558567;

  public static final int jdms_cd = 2131558568;

  public static final int juli_b = 2131558569;

  public static final int juli_ic = 2131558570;

  public static final int liangjiaoqi_b = 2131558571;

  public static final int liangjiaoqi_ic = 2131558572;

  public static final int login_logo = 2131558573;

  public static final int login_pwd = 2131558574;

  public static final int login_user = 2131558575;

  public static final int proofread_fx = 2131558576;

  public static final int shuipingyi_b = 2131558577;

  public static final int shuipingyi_ic = 2131558578;

  public static final int sign = 2131558579;

  public static final int spalsh_icon = 2131558580;

  public static final int version_update = 2131558581;

  public static final int wxpay = 2131558582;

  public static final int yinsi = 2131558583;

  public static final int zhinanzhen_b = 2131558584;

  /**
   * zhinanzhen_ic closes the range at 2131558585, giving 2131558585 - 2131558400 + 1 = 186
   * identifiers, one for each field in the class.
   */
  public static final int zhinanzhen_ic = 2131558585;

  /**
   * Blocks instance creation, so every use goes through the static fields.
   */
  private R$mipmap() {
  }
}
