/*
 * Gives each view or tag name a distinct int resource ID, held as a static final int field
 * initialised from a literal. Each field is a constant variable in the Java sense, so the compiler
 * copies its value into every class that reads it. A changed value here reaches those classes only
 * when they are recompiled. Being constant expressions, the fields can also serve as switch case
 * labels. Fields are declared in the ASCII order of their names, where capitals and digits sort
 * before the underscore and the underscore before lowercase, and each value is larger than the one
 * above it.
 */
package com.galvania.tecordtotext;

/** Flat resource ID constants. */
public final class R$id {

  /**
   * Names that begin with a capital letter come first, because capitals sort below every lowercase
   * letter. This entry, at 2131230721, holds the smallest value in the class.
   */
  public static final int BOTTOM_END = 2131230721;

  public static final int BOTTOM_START = 2131230722;

  public static final int FixedBehind = 2131230725;

  public static final int FixedFront = 2131230726;

  public static final int MatchLayout = 2131230728;

  public static final int NO_DEBUG = 2131230729;

  public static final int SHOW_ALL = 2131230731;

  public static final int SHOW_PATH = 2131230732;

  public static final int SHOW_PROGRESS = 2131230733;

  /**
   * Differs from the lowercase scale only in the case of its first letter, yet the two are
   * separate constants. This one is 2131230735 and scale is 2131232140, so a reference written
   * with the wrong case still compiles but names a different ID.
   */
  public static final int Scale = 2131230735;

  public static final int TOP_END = 2131230736;

  public static final int TOP_START = 2131230737;

  public static final int Translate = 2131230738;

  public static final int aaa = 2131230739;

  public static final int about_us = 2131230740;

  public static final int acc = 2131230741;

  public static final int accelerate = 2131230742;

  public static final int accessibility_action_clickable_span = 2131230743;

  /**
   * The custom action IDs run from _0 to _31, but their values follow the string order of the
   * names, not the numeric suffix. Index arithmetic on them therefore lands elsewhere:
   * accessibility_custom_action_0 + 2 gives 2131230746, which is accessibility_custom_action_10,
   * while accessibility_custom_action_2 is 2131230756.
   */
  public static final int accessibility_custom_action_0 = 2131230744;

  public static final int accessibility_custom_action_1 = 2131230745;

  /**
   * Sorts directly after _1 because _1 is a prefix of _10, and _10 through _19 all come before _2
   * in string order.
   */
  public static final int accessibility_custom_action_10 = 2131230746;

  public static final int accessibility_custom_action_11 = 2131230747;

  public static final int accessibility_custom_action_12 = 2131230748;

  public static final int accessibility_custom_action_13 = 2131230749;

  public static final int accessibility_custom_action_14 = 2131230750;

  public static final int accessibility_custom_action_15 = 2131230751;

  public static final int accessibility_custom_action_16 = 2131230752;

  public static final int accessibility_custom_action_17 = 2131230753;

  public static final int accessibility_custom_action_18 = 2131230754;

  public static final int accessibility_custom_action_19 = 2131230755;

  /**
   * At 2131230756 this sits between _19 (2131230755) and _20 (2131230757). It is the thirteenth
   * entry of the run, counting _0 as the first: 2131230756 - 2131230744 = 12.
   */
  public static final int accessibility_custom_action_2 = 2131230756;

  public static final int accessibility_custom_action_20 = 2131230757;

  public static final int accessibility_custom_action_21 = 2131230758;

  public static final int accessibility_custom_action_22 = 2131230759;

  public static final int accessibility_custom_action_23 = 2131230760;

  public static final int accessibility_custom_action_24 = 2131230761;

  public static final int accessibility_custom_action_25 = 2131230762;

  public static final int accessibility_custom_action_26 = 2131230763;

  public static final int accessibility_custom_action_27 = 2131230764;

  public static final int accessibility_custom_action_28 = 2131230765;

  public static final int accessibility_custom_action_29 = 2131230766;

  public static final int accessibility_custom_action_3 = 2131230767;

  public static final int accessibility_custom_action_30 = 2131230768;

  public static final int accessibility_custom_action_31 = 2131230769;

  public static final int accessibility_custom_action_4 = 2131230770;

  public static final int accessibility_custom_action_5 = 2131230771;

  public static final int accessibility_custom_action_6 = 2131230772;

  public static final int accessibility_custom_action_7 = 2131230773;

  public static final int accessibility_custom_action_8 = 2131230774;

  /**
   * Closes the run at 2131230775, so the 32 custom actions fill the consecutive values 2131230744
   * to 2131230775, in the order 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, 4 to 9.
   */
  public static final int accessibility_custom_action_9 = 2131230775;

  /**
   * The digit 0 sorts before capital letters, so action0 comes ahead of actionDown. Both come
   * ahead of action_bar, because the underscore sorts after every capital letter and digit.
   */
  public static final int action0 = 2131230776;

  public static final int actionDown = 2131230777;

  public static final int actionDownUp = 2131230778;

  public static final int actionUp = 2131230779;

  /**
   * action_bar (2131230780) and actionbar (2131230797) differ only by the underscore and are
   * separate IDs. The underscore form comes first because the underscore sorts before lowercase b.
   */
  public static final int action_bar = 2131230780;

  public static final int action_bar_activity_content = 2131230781;

  public static final int action_bar_container = 2131230782;

  public static final int action_bar_root = 2131230783;

  public static final int action_bar_spinner = 2131230784;

  public static final int action_bar_subtitle = 2131230785;

  public static final int action_bar_title = 2131230786;

  public static final int action_container = 2131230787;

  public static final int action_context_bar = 2131230788;

  public static final int action_divider = 2131230789;

  public static final int action_image = 2131230790;

  public static final int action_menu_divider = 2131230791;

  public static final int action_menu_presenter = 2131230792;

  public static final int action_mode_bar = 2131230793;

  public static final int action_mode_bar_stub = 2131230794;

  public static final int action_mode_close_button = 2131230795;

  public static final int action_text = 2131230796;

  public static final int actionbar = 2131230797;

  public static final int actions = 2131230798;

  public static final int activity_chooser_view_content = 2131230799;

  public static final int ad_actionBar_container = 2131230800;

  public static final int ad_desc = 2131230801;

  public static final int ad_dislike = 2131230802;

  public static final int ad_image = 2131230803;

  public static final int ad_image_left = 2131230804;

  public static final int ad_image_mid = 2131230805;

  public static final int ad_image_right = 2131230806;

  public static final int add = 2131230807;

  public static final int addFolder = 2131230808;

  public static final int again = 2131230809;

  public static final int agentweb_webview_id = 2131230810;

  public static final int agreementContent = 2131230811;

  public static final int alertTitle = 2131230812;

  public static final int ali_pay = 2131230813;

  public static final int ali_pay_icon = 2131230814;

  public static final int ali_pay_text = 2131230815;

  public static final int alignBounds = 2131230816;

  public static final int alignMargins = 2131230817;

  public static final int aligned = 2131230818;

  public static final int allFiles = 2131230820;

  public static final int allSelect = 2131230821;

  public static final int allStates = 2131230822;

  public static final int always = 2131230823;

  public static final int anchor = 2131230824;

  public static final int anim = 2131230826;

  public static final int animateToEnd = 2131230827;

  public static final int animateToStart = 2131230828;

  public static final int antiClockwise = 2131230829;

  public static final int anticipate = 2131230830;

  public static final int appName = 2131230831;

  public static final int app_desc = 2131230832;

  public static final int app_download_btn = 2131230833;

  public static final int app_icon = 2131230834;

  public static final int app_logo = 2131230835;

  public static final int app_title = 2131230836;

  public static final int arc = 2131230837;

  public static final int arrow = 2131230838;

  public static final int asConfigured = 2131230839;

  public static final int async = 2131230840;

  public static final int audioEditView = 2131230841;

  public static final int auto = 2131230842;

  public static final int autoComplete = 2131230843;

  public static final int autoCompleteToEnd = 2131230844;

  public static final int autoCompleteToStart = 2131230845;

  public static final int back = 2131230846;

  public static final int bankCardHeight = 2131230847;

  public static final int bankCardWidth = 2131230848;

  public static final int bankProofread = 2131230849;

  public static final int bank_card = 2131230850;

  public static final int banner_data_key = 2131230851;

  public static final int banner_pos_key = 2131230852;

  public static final int bar = 2131230853;

  public static final int barBack = 2131230854;

  public static final int barSetting = 2131230855;

  public static final int barTitle = 2131230856;

  public static final int barrier = 2131230857;

  public static final int baseline = 2131230858;

  public static final int bbb = 2131230859;

  public static final int before = 2131230860;

  public static final int beginning = 2131230862;

  public static final int bestChoice = 2131230863;

  public static final int bg = 2131230864;

  public static final int bigFile = 2131230865;

  public static final int big_file_icon = 2131230866;

  public static final int big_file_text = 2131230867;

  public static final int blocking = 2131230868;

  public static final int body = 2131230869;

  public static final int bold = 2131230870;

  public static final int border = 2131230871;

  public static final int bottom = 2131230872;

  public static final int bottomLine = 2131230873;

  public static final int bottomTip = 2131230874;

  public static final int bottomView = 2131230875;

  public static final int bottom_bg = 2131230876;

  public static final int bottom_layout = 2131230877;

  public static final int bottom_line = 2131230878;

  public static final int bounce = 2131230879;

  /**
   * btn, btn1 and btn2 take the consecutive values 2131230883 to 2131230885, so btn1 + 1 equals
   * btn2 here. The img run further down shows that this stops holding once a suffix reaches two
   * digits.
   */
  public static final int btn = 2131230883;

  public static final int btn1 = 2131230884;

  public static final int btn2 = 2131230885;

  public static final int btnCancel = 2131230886;

  public static final int btnCheck = 2131230887;

  public static final int btnOk = 2131230888;

  public static final int btnRoot = 2131230889;

  public static final int btnSubmit = 2131230890;

  /**
   * btn_cancel, btnCancel, cancel_btn, cancelBtn and cancel_button are five constants with five
   * different values, so an ID written under one of these names never equals one read under
   * another.
   */
  public static final int btn_cancel = 2131230891;

  public static final int btn_commit = 2131230892;

  public static final int btn_native_creative = 2131230893;

  public static final int buttonPanel = 2131230894;

  public static final int buyVipTip = 2131230895;

  public static final int calibration = 2131230897;

  public static final int callMeasure = 2131230898;

  public static final int cameraView = 2131230899;

  public static final int cancel = 2131230900;

  public static final int cancelBtn = 2131230901;

  public static final int cancel_action = 2131230902;

  public static final int cancel_btn = 2131230903;

  public static final int cancel_button = 2131230904;

  public static final int cancel_tv = 2131230905;

  public static final int capture_layout = 2131230906;

  public static final int carryVelocity = 2131230907;

  public static final int cb_original = 2131230908;

  public static final int center = 2131230909;

  public static final int centerView = 2131230910;

  /**
   * chain is 2131230913 and chain2 is 2131230914, so they are adjacent only because of sort order,
   * not because of a shared numbering scheme.
   */
  public static final int chain = 2131230913;

  public static final int chain2 = 2131230914;

  public static final int check = 2131230916;

  public static final int checkbox = 2131230917;

  public static final int checked = 2131230918;

  public static final int chineseLanguage = 2131230919;

  /**
   * chip1 to chip3 follow chip at 2131230920 and take 2131230921 to 2131230923, ahead of
   * chip_group, because digits sort before the underscore.
   */
  public static final int chip = 2131230920;

  public static final int chip1 = 2131230921;

  public static final int chip2 = 2131230922;

  public static final int chip3 = 2131230923;

  public static final int chip_group = 2131230924;

  public static final int chooseTips = 2131230925;

  public static final int chooseTitle = 2131230926;

  public static final int chooserClose = 2131230927;

  public static final int chronometer = 2131230928;

  public static final int circle_center = 2131230929;

  public static final int clean = 2131230930;

  public static final int cleanAll = 2131230931;

  public static final int clear_text = 2131230932;

  public static final int clockwise = 2131230935;

  public static final int close = 2131230936;

  public static final int close2 = 2131230937;

  public static final int closeVipTip = 2131230938;

  public static final int closest = 2131230939;

  public static final int code = 2131230940;

  public static final int codeBtn = 2131230941;

  public static final int coin = 2131230942;

  public static final int coinKind = 2131230943;

  public static final int coinProof = 2131230944;

  public static final int coinProofread = 2131230945;

  public static final int coinTips = 2131230946;

  public static final int coinType = 2131230947;

  public static final int collapseActionView = 2131230948;

  public static final int comment = 2131230949;

  public static final int commentRecycler = 2131230950;

  public static final int compatible = 2131230951;

  public static final int compress = 2131230952;

  public static final int confirm = 2131230953;

  public static final int confirmBtn = 2131230954;

  public static final int confirm_button = 2131230955;

  public static final int confirm_tv = 2131230956;

  public static final int constraint = 2131230957;

  public static final int container = 2131230958;

  public static final int content = 2131230959;

  public static final int contentPanel = 2131230960;

  public static final int content_container = 2131230961;

  public static final int contiguous = 2131230962;

  public static final int continueBtn = 2131230963;

  public static final int continuousVelocity = 2131230964;

  public static final int controls_shadow = 2131230965;

  public static final int controls_wrapper = 2131230966;

  public static final int conversion = 2131230967;

  public static final int coordinator = 2131230968;

  /**
   * copy, copy1 and copy2 run from 2131230969 to 2131230971, and copyAll follows at 2131230972
   * because digits sort before the capital A.
   */
  public static final int copy = 2131230969;

  public static final int copy1 = 2131230970;

  public static final int copy2 = 2131230971;

  public static final int copyAll = 2131230972;

  public static final int copy_icon = 2131230973;

  public static final int cos = 2131230974;

  public static final int count = 2131230975;

  public static final int counterclockwise = 2131230976;

  public static final int countryList = 2131230977;

  public static final int current = 2131230978;

  public static final int currentCountry = 2131230979;

  public static final int currentCountryTitle = 2131230980;

  public static final int currentFromCountryIcon = 2131230981;

  public static final int currentFromCountryLabel = 2131230982;

  public static final int currentState = 2131230983;

  public static final int currentToCountryIcon = 2131230984;

  public static final int currentToCountryLabel = 2131230985;

  public static final int custom = 2131230986;

  public static final int customPanel = 2131230987;

  public static final int cut = 2131230988;

  public static final int cycle_ruler = 2131230989;

  public static final int dash_line = 2131230990;

  public static final int dataBinding = 2131230991;

  public static final int date_picker_actions = 2131230992;

  public static final int day = 2131230993;

  public static final int decelerate = 2131230994;

  public static final int decelerateAndComplete = 2131230995;

  public static final int decor_content_parent = 2131230996;

  public static final int defJiaodui = 2131230997;

  public static final int defaultConfig = 2131230998;

  public static final int default_activity_button = 2131230999;

  public static final int delete = 2131231000;

  public static final int deleteView = 2131231001;

  public static final int delete_icon = 2131231002;

  public static final int delete_text = 2131231003;

  public static final int delete_tv = 2131231004;

  public static final int delete_user = 2131231005;

  public static final int deltaRelative = 2131231006;

  public static final int design_bottom_sheet = 2131231008;

  public static final int design_menu_item_action_area = 2131231009;

  public static final int design_menu_item_action_area_stub = 2131231010;

  public static final int design_menu_item_text = 2131231011;

  public static final int design_navigation_view = 2131231012;

  public static final int dialog = 2131231013;

  public static final int dialogContent = 2131231014;

  public static final int dialog_bg = 2131231015;

  public static final int dialog_button = 2131231016;

  public static final int dialog_view = 2131231017;

  public static final int disFactor = 2131231020;

  public static final int disableHome = 2131231021;

  public static final int disjoint = 2131231025;

  public static final int distanceTake = 2131231026;

  public static final int dot = 2131231027;

  public static final int download = 2131231028;

  public static final int download_confirm_close = 2131231029;

  public static final int download_confirm_confirm = 2131231030;

  public static final int download_confirm_content = 2131231031;

  public static final int download_confirm_holder = 2131231032;

  public static final int download_confirm_progress_bar = 2131231033;

  public static final int download_confirm_reload_button = 2131231034;

  public static final int download_confirm_root = 2131231035;

  public static final int dragAnticlockwise = 2131231036;

  public static final int dragClockwise = 2131231037;

  public static final int dragDown = 2131231038;

  public static final int dragEnd = 2131231039;

  public static final int dragLeft = 2131231040;

  public static final int dragRight = 2131231041;

  public static final int dragStart = 2131231042;

  public static final int dragUp = 2131231043;

  public static final int dropdown_menu = 2131231044;

  public static final int duration = 2131231045;

  public static final int easeIn = 2131231046;

  public static final int easeInOut = 2131231047;

  public static final int easeOut = 2131231048;

  public static final int east = 2131231049;

  public static final int edit = 2131231050;

  public static final int editText = 2131231051;

  public static final int edit_query = 2131231052;

  public static final int edit_text = 2131231053;

  public static final int elastic = 2131231054;

  public static final int email = 2131231055;

  public static final int end = 2131231056;

  public static final int endTime = 2131231057;

  public static final int endToStart = 2131231058;

  public static final int end_padder = 2131231059;

  public static final int englishLanguage = 2131231060;

  public static final int errorBtn = 2131231063;

  public static final int etFolderName = 2131231064;

  public static final int etRootView = 2131231065;

  public static final int etUserCode = 2131231066;

  public static final int etUserName = 2131231067;

  public static final int etUserPwd = 2131231068;

  /**
   * et_num_1 through et_num_5 take the consecutive values 2131231069 to 2131231073, so et_num_1 +
   * (n - 1) gives et_num_n for n from 1 to 5. Adding an et_num_10 would break that, since it would
   * sort before et_num_2.
   */
  public static final int et_num_1 = 2131231069;

  public static final int et_num_2 = 2131231070;

  public static final int et_num_3 = 2131231071;

  public static final int et_num_4 = 2131231072;

  public static final int et_num_5 = 2131231073;

  public static final int et_register_code = 2131231074;

  public static final int et_register_phone = 2131231075;

  public static final int et_register_pwd = 2131231076;

  public static final int expand_activities_button = 2131231078;

  public static final int expanded_menu = 2131231079;

  public static final int fade = 2131231080;

  public static final int feed_container = 2131231081;

  public static final int feedback = 2131231082;

  public static final int fenbei = 2131231083;

  public static final int fileName = 2131231084;

  public static final int fileSort = 2131231085;

  public static final int fileYun = 2131231086;

  public static final int file_icon = 2131231087;

  public static final int file_name = 2131231088;

  public static final int file_title = 2131231089;

  public static final int fill = 2131231090;

  public static final int fillCenter = 2131231091;

  public static final int fillEnd = 2131231092;

  public static final int fillStart = 2131231093;

  public static final int filled = 2131231096;

  public static final int filter = 2131231097;

  public static final int filter_root = 2131231098;

  public static final int first_image = 2131231099;

  public static final int fitCenter = 2131231100;

  public static final int fitEnd = 2131231101;

  public static final int fitStart = 2131231102;

  public static final int fixed = 2131231104;

  public static final int fl_content = 2131231105;

  /**
   * flag_1 to flag_4 are consecutive, 2131231106 to 2131231109. With single-digit suffixes, string
   * order and numeric order agree.
   */
  public static final int flag_1 = 2131231106;

  public static final int flag_2 = 2131231107;

  public static final int flag_3 = 2131231108;

  public static final int flag_4 = 2131231109;

  public static final int flip = 2131231110;

  public static final int floating = 2131231111;

  public static final int folder = 2131231112;

  public static final int folderName = 2131231113;

  public static final int folder_icon = 2131231114;

  public static final int folder_list = 2131231115;

  public static final int folder_text = 2131231116;

  public static final int forever = 2131231117;

  public static final int forgetBtn = 2131231118;

  public static final int fragment_container_view_tag = 2131231119;

  public static final int frameAd = 2131231120;

  public static final int fromLanguage = 2131231121;

  public static final int front = 2131231122;

  public static final int frost = 2131231123;

  public static final int fullScreen = 2131231124;

  public static final int ghost_view = 2131231125;

  public static final int ghost_view_holder = 2131231126;

  public static final int glide_custom_view_target_tag = 2131231127;

  public static final int goBack = 2131231128;

  public static final int gone = 2131231129;

  public static final int group_divider = 2131231132;

  public static final int guideline = 2131231135;

  public static final int guidelineTitle = 2131231136;

  public static final int header_title = 2131231137;

  public static final int help = 2131231138;

  public static final int hide = 2131231139;

  public static final int home = 2131231141;

  public static final int homeAsUp = 2131231142;

  public static final int honorRequest = 2131231143;

  public static final int horizontal = 2131231144;

  public static final int horizontalView = 2131231145;

  public static final int horizontalX = 2131231146;

  public static final int horizontalY = 2131231147;

  public static final int horizontal_only = 2131231148;

  public static final int hour = 2131231149;

  public static final int ib_delete = 2131231150;

  public static final int icon = 2131231151;

  /**
   * icon_1 to icon_3 run from 2131231152 to 2131231154, between icon (2131231151) and icon_frame,
   * because the digits after icon_ sort before the letter f.
   */
  public static final int icon_1 = 2131231152;

  public static final int icon_2 = 2131231153;

  public static final int icon_3 = 2131231154;

  public static final int icon_frame = 2131231155;

  public static final int icon_group = 2131231156;

  public static final int id_recycler = 2131231157;

  public static final int ifRoom = 2131231158;

  public static final int ignore = 2131231159;

  public static final int ignoreRequest = 2131231160;

  public static final int image = 2131231161;

  public static final int image1 = 2131231162;

  public static final int image2 = 2131231163;

  public static final int image_flash = 2131231164;

  public static final int image_preview = 2131231165;

  public static final int image_switch = 2131231166;

  public static final int image_view_crop = 2131231167;

  public static final int image_view_logo = 2131231168;

  public static final int image_view_state_aspect_ratio = 2131231169;

  public static final int image_view_state_rotate = 2131231170;

  public static final int image_view_state_scale = 2131231171;

  /**
   * The numbered img constants show the string-order rule with two-digit suffixes. img1 is
   * 2131231173, and the next value, 2131231174, is img10, not img2, so img1 + 1 names img10.
   */
  public static final int img = 2131231172;

  public static final int img1 = 2131231173;

  public static final int img10 = 2131231174;

  public static final int img11 = 2131231175;

  public static final int img12 = 2131231176;

  public static final int img13 = 2131231177;

  public static final int img14 = 2131231178;

  public static final int img15 = 2131231179;

  public static final int img16 = 2131231180;

  public static final int img17 = 2131231181;

  public static final int img18 = 2131231182;

  public static final int img19 = 2131231183;

  /**
   * img2 is 2131231184, placed after img19 and img20, so img2 - img1 is 11, not 1.
   */
  public static final int img2 = 2131231184;

  public static final int img20 = 2131231185;

  public static final int img3 = 2131231186;

  public static final int img4 = 2131231187;

  public static final int img5 = 2131231188;

  public static final int img6 = 2131231189;

  public static final int img7 = 2131231190;

  public static final int img8 = 2131231191;

  /**
   * Closes the numbered run at 2131231192. The twenty numbered images fill twenty consecutive
   * values starting at img1, in the order 1, 10 to 19, 2, 20, 3 to 9.
   */
  public static final int img9 = 2131231192;

  public static final int img_native_dislike = 2131231193;

  public static final int immediateStop = 2131231194;

  public static final int immersion_fits_layout_overlap = 2131231195;

  public static final int immersion_navigation_bar_view = 2131231196;

  public static final int immersion_status_bar_view = 2131231197;

  public static final int importFile = 2131231198;

  public static final int import_audio = 2131231199;

  public static final int included = 2131231200;

  public static final int info = 2131231201;

  public static final int invisible = 2131231202;

  public static final int inward = 2131231203;

  public static final int italic = 2131231204;

  /**
   * item1 to item4 are consecutive, 2131231205 to 2131231208, and their single-digit suffixes keep
   * numeric and string order the same.
   */
  public static final int item1 = 2131231205;

  public static final int item2 = 2131231206;

  public static final int item3 = 2131231207;

  public static final int item4 = 2131231208;

  public static final int item_touch_helper_previous_elevation = 2131231209;

  /**
   * iv1, iv2 and iv3 (2131231210 to 2131231212) are separate from iv_1 and iv_2 (2131231217 and
   * 2131231218). ivArrow, ivImage, ivPicture and ivPlay sit between the two runs, because capital
   * letters sort before the underscore.
   */
  public static final int iv1 = 2131231210;

  public static final int iv2 = 2131231211;

  public static final int iv3 = 2131231212;

  public static final int ivArrow = 2131231213;

  public static final int ivImage = 2131231214;

  public static final int ivPicture = 2131231215;

  public static final int ivPlay = 2131231216;

  public static final int iv_1 = 2131231217;

  public static final int iv_2 = 2131231218;

  public static final int iv_agree = 2131231219;

  public static final int iv_anim = 2131231220;

  public static final int iv_app_icon = 2131231221;

  public static final int iv_avatar = 2131231222;

  public static final int iv_crop = 2131231223;

  public static final int iv_delete = 2131231224;

  public static final int iv_detail_back = 2131231225;

  public static final int iv_distance = 2131231226;

  public static final int iv_dot = 2131231227;

  public static final int iv_down = 2131231228;

  public static final int iv_guide = 2131231229;

  public static final int iv_height = 2131231230;

  public static final int iv_move = 2131231231;

  public static final int iv_native_icon = 2131231232;

  public static final int iv_native_image = 2131231233;

  public static final int iv_next = 2131231234;

  public static final int iv_notice = 2131231235;

  public static final int iv_photo = 2131231236;

  public static final int iv_play = 2131231237;

  public static final int iv_player = 2131231238;

  public static final int iv_privacy_back = 2131231239;

  public static final int iv_rename = 2131231240;

  public static final int iv_search = 2131231241;

  public static final int iv_select = 2131231242;

  public static final int iv_tailor = 2131231243;

  public static final int iv_tall = 2131231244;

  public static final int iv_text = 2131231245;

  public static final int iv_toast = 2131231246;

  public static final int iv_top = 2131231247;

  public static final int iv_up = 2131231248;

  public static final int iv_video = 2131231249;

  public static final int iv_yun = 2131231250;

  public static final int jumpToEnd = 2131231251;

  public static final int jumpToStart = 2131231252;

  public static final int kefu = 2131231253;

  public static final int know = 2131231254;

  /**
   * The ksad_ names fill 585 consecutive values, from 2131231255 for this entry through 2131231839
   * for ksad_web_video_seek_bar. kefu and know sit just below the block and
   * kwad_actionbar_des_text just above it, since ksad_ sorts after know and before kwad.
   */
  public static final int ksad_actionbar_black_style_h5 = 2131231255;

  public static final int ksad_activity_apk_info_area_native = 2131231256;

  public static final int ksad_ad_btn_sub_title = 2131231257;

  public static final int ksad_ad_btn_title = 2131231258;

  public static final int ksad_ad_cover = 2131231259;

  public static final int ksad_ad_desc = 2131231260;

  public static final int ksad_ad_desc_layout = 2131231261;

  public static final int ksad_ad_developer_text = 2131231262;

  public static final int ksad_ad_dislike = 2131231263;

  public static final int ksad_ad_dislike_logo = 2131231264;

  public static final int ksad_ad_download_container = 2131231265;

  public static final int ksad_ad_endcard_appdesc = 2131231266;

  public static final int ksad_ad_endcard_appname = 2131231267;

  public static final int ksad_ad_endcard_appversion = 2131231268;

  public static final int ksad_ad_endcard_close_root = 2131231269;

  public static final int ksad_ad_endcard_icon = 2131231270;

  public static final int ksad_ad_endcard_line = 2131231271;

  public static final int ksad_ad_endcard_logo = 2131231272;

  public static final int ksad_ad_endcard_second = 2131231273;

  public static final int ksad_ad_h5_container = 2131231274;

  public static final int ksad_ad_image = 2131231275;

  public static final int ksad_ad_image_left = 2131231276;

  public static final int ksad_ad_image_mid = 2131231277;

  public static final int ksad_ad_image_right = 2131231278;

  public static final int ksad_ad_info = 2131231279;

  public static final int ksad_ad_interstitial_logo = 2131231280;

  public static final int ksad_ad_label_play_bar = 2131231281;

  public static final int ksad_ad_land_page_native = 2131231282;

  public static final int ksad_ad_light_convert_btn = 2131231283;

  public static final int ksad_ad_normal_container = 2131231284;

  public static final int ksad_ad_normal_convert_btn = 2131231285;

  public static final int ksad_ad_normal_des = 2131231286;

  public static final int ksad_ad_normal_logo = 2131231287;

  public static final int ksad_ad_normal_title = 2131231288;

  public static final int ksad_ad_permission_text = 2131231289;

  public static final int ksad_ad_privacy_text = 2131231290;

  public static final int ksad_ad_title = 2131231291;

  public static final int ksad_app_ad_desc = 2131231292;

  public static final int ksad_app_container = 2131231293;

  public static final int ksad_app_desc = 2131231294;

  public static final int ksad_app_download = 2131231295;

  public static final int ksad_app_download_btn = 2131231296;

  public static final int ksad_app_download_count = 2131231297;

  public static final int ksad_app_icon = 2131231298;

  public static final int ksad_app_introduce = 2131231299;

  public static final int ksad_app_name = 2131231300;

  public static final int ksad_app_score = 2131231301;

  public static final int ksad_app_title = 2131231302;

  public static final int ksad_author_animator = 2131231303;

  public static final int ksad_author_animator2 = 2131231304;

  public static final int ksad_author_arrow_down = 2131231305;

  public static final int ksad_author_btn_follow = 2131231306;

  public static final int ksad_author_icon = 2131231307;

  public static final int ksad_author_icon_frame = 2131231308;

  public static final int ksad_author_icon_layout = 2131231309;

  public static final int ksad_author_icon_outer = 2131231310;

  public static final int ksad_author_name_txt = 2131231311;

  public static final int ksad_auto_close_btn = 2131231312;

  public static final int ksad_auto_close_text = 2131231313;

  public static final int ksad_back_icon = 2131231314;

  public static final int ksad_blur_end_cover = 2131231315;

  public static final int ksad_blur_video_cover = 2131231316;

  public static final int ksad_card_ad_desc = 2131231317;

  public static final int ksad_card_app_close = 2131231318;

  public static final int ksad_card_app_container = 2131231319;

  public static final int ksad_card_app_desc = 2131231320;

  public static final int ksad_card_app_download_btn = 2131231321;

  public static final int ksad_card_app_download_count = 2131231322;

  public static final int ksad_card_app_icon = 2131231323;

  public static final int ksad_card_app_name = 2131231324;

  public static final int ksad_card_app_score = 2131231325;

  public static final int ksad_card_app_score_container = 2131231326;

  public static final int ksad_card_close = 2131231327;

  public static final int ksad_card_h5_container = 2131231328;

  public static final int ksad_card_h5_open_btn = 2131231329;

  public static final int ksad_card_logo = 2131231330;

  public static final int ksad_card_tips_root = 2131231331;

  public static final int ksad_card_tips_title = 2131231332;

  public static final int ksad_card_tips_view = 2131231333;

  public static final int ksad_center = 2131231334;

  public static final int ksad_click_mask = 2131231335;

  public static final int ksad_close_btn = 2131231336;

  public static final int ksad_compliance_view = 2131231337;

  public static final int ksad_container = 2131231338;

  public static final int ksad_continue_btn = 2131231339;

  public static final int ksad_coupon_dialog_bg = 2131231340;

  public static final int ksad_coupon_dialog_btn_action = 2131231341;

  public static final int ksad_coupon_dialog_card = 2131231342;

  public static final int ksad_coupon_dialog_content = 2131231343;

  public static final int ksad_coupon_dialog_desc = 2131231344;

  public static final int ksad_coupon_dialog_title = 2131231345;

  public static final int ksad_data_flow_container = 2131231346;

  public static final int ksad_data_flow_play_btn = 2131231347;

  public static final int ksad_data_flow_play_tip = 2131231348;

  public static final int ksad_detail_call_btn = 2131231349;

  public static final int ksad_detail_close_btn = 2131231350;

  public static final int ksad_detail_reward_deep_task_view = 2131231351;

  public static final int ksad_detail_reward_deep_task_view_playend = 2131231352;

  public static final int ksad_detail_reward_icon = 2131231353;

  public static final int ksad_download_bar = 2131231354;

  public static final int ksad_download_bar_cover = 2131231355;

  public static final int ksad_download_container = 2131231356;

  public static final int ksad_download_control_bg_image = 2131231357;

  public static final int ksad_download_control_btn = 2131231358;

  public static final int ksad_download_control_view = 2131231359;

  public static final int ksad_download_icon = 2131231360;

  public static final int ksad_download_install = 2131231361;

  public static final int ksad_download_name = 2131231362;

  public static final int ksad_download_percent_num = 2131231363;

  public static final int ksad_download_progress = 2131231364;

  public static final int ksad_download_progress_cover = 2131231365;

  public static final int ksad_download_size = 2131231366;

  public static final int ksad_download_status = 2131231367;

  public static final int ksad_download_tips_web_card_webView = 2131231368;

  public static final int ksad_download_title_view = 2131231369;

  public static final int ksad_draw_h5_logo = 2131231370;

  public static final int ksad_draw_tailframe_logo = 2131231371;

  public static final int ksad_end_close_btn = 2131231372;

  public static final int ksad_end_left_call_btn = 2131231373;

  public static final int ksad_end_reward_icon = 2131231374;

  public static final int ksad_end_reward_icon_layout = 2131231375;

  public static final int ksad_end_right_call_btn = 2131231376;

  public static final int ksad_exit_intercept_content = 2131231377;

  public static final int ksad_exit_intercept_content_layout = 2131231378;

  public static final int ksad_exit_intercept_dialog_layout = 2131231379;

  public static final int ksad_fans_count = 2131231380;

  public static final int ksad_fans_hot_icon = 2131231381;

  public static final int ksad_feed_ad_label = 2131231382;

  public static final int ksad_feed_logo = 2131231383;

  public static final int ksad_feed_shake_bg = 2131231384;

  public static final int ksad_feed_shake_icon = 2131231385;

  public static final int ksad_feed_video_container = 2131231386;

  public static final int ksad_foreground_cover = 2131231387;

  public static final int ksad_h5_ad_desc = 2131231388;

  public static final int ksad_h5_container = 2131231389;

  public static final int ksad_h5_desc = 2131231390;

  public static final int ksad_h5_open = 2131231391;

  public static final int ksad_h5_open_btn = 2131231392;

  public static final int ksad_h5_open_cover = 2131231393;

  public static final int ksad_hand = 2131231394;

  public static final int ksad_image_container = 2131231395;

  public static final int ksad_info_container = 2131231396;

  public static final int ksad_inside_circle = 2131231397;

  public static final int ksad_install_cancel = 2131231398;

  public static final int ksad_install_tips_close = 2131231399;

  public static final int ksad_install_tips_content = 2131231400;

  public static final int ksad_install_tips_icon = 2131231401;

  public static final int ksad_install_tips_install = 2131231402;

  public static final int ksad_install_tv = 2131231403;

  public static final int ksad_interactive_landing_page_container = 2131231404;

  public static final int ksad_interstitial_aggregate_convert = 2131231405;

  public static final int ksad_interstitial_aggregate_cut = 2131231406;

  public static final int ksad_interstitial_aggregate_refresh = 2131231407;

  public static final int ksad_interstitial_auto_close = 2131231408;

  public static final int ksad_interstitial_close_outer = 2131231409;

  public static final int ksad_interstitial_count_down = 2131231410;

  public static final int ksad_interstitial_desc = 2131231411;

  public static final int ksad_interstitial_download_btn = 2131231412;

  public static final int ksad_interstitial_full_bg = 2131231413;

  public static final int ksad_interstitial_intercept_app_icon = 2131231414;

  public static final int ksad_interstitial_intercept_app_title = 2131231415;

  public static final int ksad_interstitial_intercept_dialog_btn_continue = 2131231416;

  public static final int ksad_interstitial_intercept_dialog_btn_deny = 2131231417;

  public static final int ksad_interstitial_intercept_dialog_desc = 2131231418;

  public static final int ksad_interstitial_intercept_dialog_detail = 2131231419;

  public static final int ksad_interstitial_logo = 2131231420;

  public static final int ksad_interstitial_mute = 2131231421;

  public static final int ksad_interstitial_name = 2131231422;

  public static final int ksad_interstitial_native = 2131231423;

  public static final int ksad_interstitial_native_container = 2131231424;

  public static final int ksad_interstitial_native_video_container = 2131231425;

  public static final int ksad_interstitial_play_end = 2131231426;

  public static final int ksad_interstitial_playable_timer = 2131231427;

  public static final int ksad_interstitial_playing = 2131231428;

  public static final int ksad_interstitial_tail_frame = 2131231429;

  public static final int ksad_interstitial_toast_container = 2131231430;

  public static final int ksad_interstitial_video_blur = 2131231431;

  public static final int ksad_js_bottom = 2131231432;

  public static final int ksad_js_full_card = 2131231433;

  public static final int ksad_js_interact = 2131231434;

  public static final int ksad_js_middle = 2131231435;

  public static final int ksad_js_slide_black = 2131231436;

  public static final int ksad_js_task = 2131231437;

  public static final int ksad_js_tk_back_dialog = 2131231438;

  public static final int ksad_js_top = 2131231439;

  public static final int ksad_js_topfloor = 2131231440;

  public static final int ksad_kwad_titlebar = 2131231441;

  public static final int ksad_kwad_titlebar_title = 2131231442;

  public static final int ksad_kwad_web_navi_back = 2131231443;

  public static final int ksad_kwad_web_navi_close = 2131231444;

  public static final int ksad_kwad_web_title_bar = 2131231445;

  public static final int ksad_land_page_logo = 2131231446;

  public static final int ksad_landing_page_container = 2131231447;

  public static final int ksad_landing_page_root = 2131231448;

  public static final int ksad_landing_page_webview = 2131231449;

  public static final int ksad_left_slide = 2131231450;

  public static final int ksad_live_actionbar_btn = 2131231451;

  public static final int ksad_live_author_icon = 2131231452;

  public static final int ksad_live_end_bottom_action_btn = 2131231453;

  public static final int ksad_live_end_bottom_des_btn = 2131231454;

  public static final int ksad_live_end_bottom_divider = 2131231455;

  public static final int ksad_live_end_bottom_title = 2131231456;

  public static final int ksad_live_end_detail_layout = 2131231457;

  public static final int ksad_live_end_detail_like_person_count = 2131231458;

  public static final int ksad_live_end_detail_watch_person_count = 2131231459;

  public static final int ksad_live_end_detail_watch_time = 2131231460;

  public static final int ksad_live_end_page_author_icon = 2131231461;

  public static final int ksad_live_end_page_bg = 2131231462;

  public static final int ksad_live_end_page_close_btn = 2131231463;

  public static final int ksad_live_end_page_layout_root = 2131231464;

  public static final int ksad_live_end_top_divider = 2131231465;

  public static final int ksad_live_end_txt = 2131231466;

  public static final int ksad_live_subscribe_dialog_btn_close = 2131231467;

  public static final int ksad_live_subscribe_dialog_btn_continue = 2131231468;

  public static final int ksad_live_subscribe_dialog_btn_deny = 2131231469;

  public static final int ksad_live_subscribe_dialog_content = 2131231470;

  public static final int ksad_live_subscribe_dialog_content_txt = 2131231471;

  public static final int ksad_live_subscribe_dialog_icon = 2131231472;

  public static final int ksad_live_subscribe_dialog_title = 2131231473;

  public static final int ksad_live_subscribe_dialog_vide_detail = 2131231474;

  public static final int ksad_live_subscribe_end_btn_close = 2131231475;

  public static final int ksad_live_subscribe_end_btn_subscribe = 2131231476;

  public static final int ksad_live_subscribe_end_icon = 2131231477;

  public static final int ksad_live_subscribe_end_root = 2131231478;

  public static final int ksad_live_subscribe_end_start_time = 2131231479;

  public static final int ksad_live_subscribe_end_subscribe_count = 2131231480;

  public static final int ksad_live_subscribe_end_title = 2131231481;

  public static final int ksad_logo_container = 2131231482;

  public static final int ksad_logo_icon = 2131231483;

  public static final int ksad_logo_text = 2131231484;

  public static final int ksad_manual_tips_view = 2131231485;

  public static final int ksad_message_toast_txt = 2131231486;

  public static final int ksad_middle_end_card = 2131231487;

  public static final int ksad_middle_end_card_webview_container = 2131231488;

  public static final int ksad_multi_ad_container = 2131231489;

  public static final int ksad_multi_ad_indicator = 2131231490;

  public static final int ksad_no_title_common_content_layout = 2131231491;

  public static final int ksad_no_title_common_content_text = 2131231492;

  public static final int ksad_no_title_common_dialog_layout = 2131231493;

  public static final int ksad_no_title_common_negative_btn = 2131231494;

  public static final int ksad_no_title_common_positive_btn = 2131231495;

  public static final int ksad_normal_text = 2131231496;

  public static final int ksad_origin_live_bottom_layout = 2131231497;

  public static final int ksad_origin_live_bottom_text = 2131231498;

  public static final int ksad_outside_circle = 2131231499;

  public static final int ksad_play_again_btn_action = 2131231500;

  public static final int ksad_play_again_btn_exit = 2131231501;

  public static final int ksad_play_again_card = 2131231502;

  public static final int ksad_play_again_content = 2131231503;

  public static final int ksad_play_again_end_btn_action = 2131231504;

  public static final int ksad_play_again_end_btn_download = 2131231505;

  public static final int ksad_play_again_end_card = 2131231506;

  public static final int ksad_play_again_end_count = 2131231507;

  public static final int ksad_play_again_end_desc = 2131231508;

  public static final int ksad_play_again_end_icon = 2131231509;

  public static final int ksad_play_again_end_logo = 2131231510;

  public static final int ksad_play_again_end_root = 2131231511;

  public static final int ksad_play_again_end_score = 2131231512;

  public static final int ksad_play_again_end_title = 2131231513;

  public static final int ksad_play_again_web_card_container = 2131231514;

  public static final int ksad_play_detail_top_toolbar = 2131231515;

  public static final int ksad_play_end_top_toolbar = 2131231516;

  public static final int ksad_play_end_web_card_container = 2131231517;

  public static final int ksad_play_right_area = 2131231518;

  public static final int ksad_play_right_area_bg_img = 2131231519;

  public static final int ksad_play_right_area_container = 2131231520;

  public static final int ksad_play_web_card_webView = 2131231521;

  public static final int ksad_playabale_end_blur_img = 2131231522;

  public static final int ksad_playabale_end_btn_action = 2131231523;

  public static final int ksad_playabale_end_btn_container = 2131231524;

  public static final int ksad_playabale_end_card = 2131231525;

  public static final int ksad_playabale_end_content = 2131231526;

  public static final int ksad_playabale_end_desc = 2131231527;

  public static final int ksad_playabale_end_icon = 2131231528;

  public static final int ksad_playabale_end_title = 2131231529;

  public static final int ksad_playabale_logo = 2131231530;

  public static final int ksad_playabale_middle_divider = 2131231531;

  public static final int ksad_playabale_try = 2131231532;

  public static final int ksad_playabel_pre_tips_icon = 2131231533;

  public static final int ksad_playabel_pre_tips_text = 2131231534;

  public static final int ksad_playable_activity_root = 2131231535;

  public static final int ksad_playable_end_stub = 2131231536;

  public static final int ksad_playable_end_tags = 2131231537;

  public static final int ksad_playable_pre_tips_root = 2131231538;

  public static final int ksad_playable_pre_tips_stub = 2131231539;

  public static final int ksad_playable_webview = 2131231540;

  public static final int ksad_playend_native_container = 2131231541;

  public static final int ksad_playend_native_jinniu = 2131231542;

  public static final int ksad_playend_native_play_again = 2131231543;

  public static final int ksad_preload_container = 2131231544;

  public static final int ksad_product_price = 2131231545;

  public static final int ksad_progress_bar = 2131231546;

  public static final int ksad_progress_bg = 2131231547;

  public static final int ksad_recycler_container = 2131231548;

  public static final int ksad_recycler_view = 2131231549;

  public static final int ksad_reflux_app_desc = 2131231550;

  public static final int ksad_reflux_app_download_btn = 2131231551;

  public static final int ksad_reflux_app_icon = 2131231552;

  public static final int ksad_reflux_app_name = 2131231553;

  public static final int ksad_reflux_back = 2131231554;

  public static final int ksad_reflux_card_blur = 2131231555;

  public static final int ksad_reflux_card_divider = 2131231556;

  public static final int ksad_reflux_card_img = 2131231557;

  public static final int ksad_reflux_card_logo = 2131231558;

  public static final int ksad_reflux_card_title = 2131231559;

  public static final int ksad_reflux_card_title_compliance = 2131231560;

  public static final int ksad_reflux_close = 2131231561;

  public static final int ksad_reflux_content = 2131231562;

  public static final int ksad_reflux_native = 2131231563;

  public static final int ksad_reflux_native_list = 2131231564;

  public static final int ksad_reflux_recommend = 2131231565;

  public static final int ksad_reflux_title = 2131231566;

  public static final int ksad_reflux_title_bar = 2131231567;

  public static final int ksad_reflux_webview = 2131231568;

  public static final int ksad_reward_apk_info_card_h5 = 2131231569;

  public static final int ksad_reward_apk_info_card_native_container = 2131231570;

  public static final int ksad_reward_apk_info_card_root = 2131231571;

  public static final int ksad_reward_apk_info_desc = 2131231572;

  public static final int ksad_reward_apk_info_desc_2 = 2131231573;

  public static final int ksad_reward_apk_info_icon = 2131231574;

  public static final int ksad_reward_apk_info_install_action = 2131231575;

  public static final int ksad_reward_apk_info_install_container = 2131231576;

  public static final int ksad_reward_apk_info_install_start = 2131231577;

  public static final int ksad_reward_apk_info_name = 2131231578;

  public static final int ksad_reward_apk_info_score = 2131231579;

  public static final int ksad_reward_apk_info_stub = 2131231580;

  public static final int ksad_reward_apk_info_tags = 2131231581;

  public static final int ksad_reward_app_download_btn = 2131231582;

  public static final int ksad_reward_btn_for_live_cover = 2131231583;

  public static final int ksad_reward_close_extend_dialog_btn_continue = 2131231584;

  public static final int ksad_reward_close_extend_dialog_btn_deny = 2131231585;

  public static final int ksad_reward_close_extend_dialog_gift = 2131231586;

  public static final int ksad_reward_close_extend_dialog_play_time_tips = 2131231587;

  public static final int ksad_reward_deep_task_count_down = 2131231588;

  public static final int ksad_reward_deep_task_count_down_playend = 2131231589;

  public static final int ksad_reward_deep_task_sound_switch = 2131231590;

  public static final int ksad_reward_jinniu_btn_buy = 2131231591;

  public static final int ksad_reward_jinniu_card = 2131231592;

  public static final int ksad_reward_jinniu_coupon = 2131231593;

  public static final int ksad_reward_jinniu_coupon_layout = 2131231594;

  public static final int ksad_reward_jinniu_coupon_prefix = 2131231595;

  public static final int ksad_reward_jinniu_desc = 2131231596;

  public static final int ksad_reward_jinniu_dialog_btn_close = 2131231597;

  public static final int ksad_reward_jinniu_dialog_btn_continue = 2131231598;

  public static final int ksad_reward_jinniu_dialog_btn_deny = 2131231599;

  public static final int ksad_reward_jinniu_dialog_desc = 2131231600;

  public static final int ksad_reward_jinniu_dialog_detail = 2131231601;

  public static final int ksad_reward_jinniu_dialog_icon = 2131231602;

  public static final int ksad_reward_jinniu_dialog_play_time_tips = 2131231603;

  public static final int ksad_reward_jinniu_dialog_title = 2131231604;

  public static final int ksad_reward_jinniu_end_btn_buy = 2131231605;

  public static final int ksad_reward_jinniu_end_btn_vide_detail = 2131231606;

  public static final int ksad_reward_jinniu_end_card = 2131231607;

  public static final int ksad_reward_jinniu_end_card_root = 2131231608;

  public static final int ksad_reward_jinniu_end_desc = 2131231609;

  public static final int ksad_reward_jinniu_end_icon = 2131231610;

  public static final int ksad_reward_jinniu_end_price = 2131231611;

  public static final int ksad_reward_jinniu_end_title = 2131231612;

  public static final int ksad_reward_jinniu_icon = 2131231613;

  public static final int ksad_reward_jinniu_light_sweep = 2131231614;

  public static final int ksad_reward_jinniu_price = 2131231615;

  public static final int ksad_reward_jinniu_price_layout = 2131231616;

  public static final int ksad_reward_jinniu_right_label = 2131231617;

  public static final int ksad_reward_jinniu_root = 2131231618;

  public static final int ksad_reward_jinniu_text_area = 2131231619;

  public static final int ksad_reward_jinniu_title = 2131231620;

  public static final int ksad_reward_land_page_open_colon = 2131231621;

  public static final int ksad_reward_land_page_open_desc = 2131231622;

  public static final int ksad_reward_land_page_open_minute = 2131231623;

  public static final int ksad_reward_land_page_open_second = 2131231624;

  public static final int ksad_reward_land_page_open_tip = 2131231625;

  public static final int ksad_reward_live_kwai_logo = 2131231626;

  public static final int ksad_reward_live_subscribe_badge = 2131231627;

  public static final int ksad_reward_live_subscribe_btn_follow = 2131231628;

  public static final int ksad_reward_live_subscribe_count = 2131231629;

  public static final int ksad_reward_live_subscribe_desc = 2131231630;

  public static final int ksad_reward_live_subscribe_follower_area = 2131231631;

  /**
   * The three follower icon IDs are consecutive, 2131231632 to 2131231634, so their order matches
   * their suffixes.
   */
  public static final int ksad_reward_live_subscribe_follower_icon1 = 2131231632;

  public static final int ksad_reward_live_subscribe_follower_icon2 = 2131231633;

  public static final int ksad_reward_live_subscribe_follower_icon3 = 2131231634;

  public static final int ksad_reward_live_subscribe_icon = 2131231635;

  public static final int ksad_reward_live_subscribe_kwai_logo = 2131231636;

  public static final int ksad_reward_live_subscribe_name = 2131231637;

  public static final int ksad_reward_live_subscribe_right = 2131231638;

  public static final int ksad_reward_live_subscribe_root = 2131231639;

  public static final int ksad_reward_live_subscribe_stub = 2131231640;

  public static final int ksad_reward_mini_card_close = 2131231641;

  public static final int ksad_reward_order_btn_buy = 2131231642;

  public static final int ksad_reward_order_card = 2131231643;

  public static final int ksad_reward_order_coupon = 2131231644;

  public static final int ksad_reward_order_coupon_list = 2131231645;

  public static final int ksad_reward_order_dialog_btn_close = 2131231646;

  public static final int ksad_reward_order_dialog_btn_deny = 2131231647;

  public static final int ksad_reward_order_dialog_btn_view_detail = 2131231648;

  public static final int ksad_reward_order_dialog_desc = 2131231649;

  public static final int ksad_reward_order_dialog_icon = 2131231650;

  public static final int ksad_reward_order_end_btn_buy = 2131231651;

  public static final int ksad_reward_order_end_btn_close = 2131231652;

  public static final int ksad_reward_order_end_card = 2131231653;

  public static final int ksad_reward_order_end_card_root = 2131231654;

  public static final int ksad_reward_order_end_desc = 2131231655;

  public static final int ksad_reward_order_end_icon = 2131231656;

  public static final int ksad_reward_order_end_price = 2131231657;

  public static final int ksad_reward_order_end_title = 2131231658;

  public static final int ksad_reward_order_icon = 2131231659;

  public static final int ksad_reward_order_kwai_logo = 2131231660;

  public static final int ksad_reward_order_price = 2131231661;

  public static final int ksad_reward_order_root = 2131231662;

  public static final int ksad_reward_order_text_area = 2131231663;

  public static final int ksad_reward_order_title = 2131231664;

  public static final int ksad_reward_origin_live_base_stub = 2131231665;

  public static final int ksad_reward_origin_live_end_page_stub = 2131231666;

  public static final int ksad_reward_origin_live_root = 2131231667;

  public static final int ksad_reward_origin_live_shop_stub = 2131231668;

  public static final int ksad_reward_play_layout = 2131231669;

  public static final int ksad_reward_playable_action = 2131231670;

  public static final int ksad_reward_playable_card_root = 2131231671;

  public static final int ksad_reward_playable_card_stub = 2131231672;

  public static final int ksad_reward_playable_desc = 2131231673;

  public static final int ksad_reward_playable_desc2 = 2131231674;

  public static final int ksad_reward_playable_icon = 2131231675;

  public static final int ksad_reward_playable_install_container = 2131231676;

  public static final int ksad_reward_playable_install_try = 2131231677;

  public static final int ksad_reward_playable_logo = 2131231678;

  public static final int ksad_reward_playable_middle_divider = 2131231679;

  public static final int ksad_reward_playable_name = 2131231680;

  public static final int ksad_reward_playable_tags = 2131231681;

  public static final int ksad_reward_preview_logo = 2131231682;

  public static final int ksad_reward_preview_skip_btn = 2131231683;

  public static final int ksad_reward_preview_skip_div = 2131231684;

  public static final int ksad_reward_preview_skip_layout = 2131231685;

  public static final int ksad_reward_preview_skip_time = 2131231686;

  public static final int ksad_reward_reflux = 2131231687;

  public static final int ksad_reward_right_arrow = 2131231688;

  public static final int ksad_reward_task_dialog_abandon = 2131231689;

  public static final int ksad_reward_task_dialog_continue = 2131231690;

  public static final int ksad_reward_task_dialog_icon = 2131231691;

  public static final int ksad_reward_task_dialog_steps = 2131231692;

  public static final int ksad_reward_task_dialog_title = 2131231693;

  public static final int ksad_reward_task_step_item_icon = 2131231694;

  public static final int ksad_reward_task_step_item_icon_text = 2131231695;

  public static final int ksad_reward_task_step_item_text = 2131231696;

  public static final int ksad_reward_text_aera = 2131231697;

  public static final int ksad_reward_time_close_dialog_btn_continue = 2131231698;

  public static final int ksad_reward_time_close_dialog_btn_deny = 2131231699;

  public static final int ksad_reward_time_close_dialog_desc = 2131231700;

  public static final int ksad_reward_time_close_dialog_detail = 2131231701;

  public static final int ksad_reward_time_close_dialog_icon = 2131231702;

  public static final int ksad_reward_time_close_dialog_play_time_tips = 2131231703;

  public static final int ksad_reward_time_close_dialog_title = 2131231704;

  public static final int ksad_right_area_webview = 2131231705;

  public static final int ksad_right_area_webview_container = 2131231706;

  public static final int ksad_right_close = 2131231707;

  public static final int ksad_right_slide = 2131231708;

  public static final int ksad_root_container = 2131231709;

  public static final int ksad_rotate_action = 2131231710;

  public static final int ksad_rotate_layout = 2131231711;

  public static final int ksad_rotate_text = 2131231712;

  public static final int ksad_rotate_view = 2131231713;

  public static final int ksad_score_fifth = 2131231714;

  public static final int ksad_score_fourth = 2131231715;

  public static final int ksad_shake_action = 2131231716;

  public static final int ksad_shake_center_circle_area = 2131231717;

  public static final int ksad_shake_center_circle_area_bg = 2131231718;

  public static final int ksad_shake_center_icon = 2131231719;

  public static final int ksad_shake_center_root = 2131231720;

  public static final int ksad_shake_center_sub_title = 2131231721;

  public static final int ksad_shake_center_title = 2131231722;

  public static final int ksad_shake_layout = 2131231723;

  public static final int ksad_shake_root = 2131231724;

  public static final int ksad_shake_text = 2131231725;

  public static final int ksad_shake_tips_label = 2131231726;

  public static final int ksad_shake_view = 2131231727;

  public static final int ksad_skip_icon = 2131231728;

  public static final int ksad_skip_view_area = 2131231729;

  public static final int ksad_skip_view_divider = 2131231730;

  public static final int ksad_skip_view_skip = 2131231731;

  public static final int ksad_skip_view_timer = 2131231732;

  public static final int ksad_slide_layout = 2131231733;

  public static final int ksad_space = 2131231734;

  public static final int ksad_splash_actionbar_full_screen = 2131231735;

  public static final int ksad_splash_actionbar_native = 2131231736;

  public static final int ksad_splash_actionbar_native_root = 2131231737;

  public static final int ksad_splash_actionbar_native_stub = 2131231738;

  public static final int ksad_splash_actionbar_text = 2131231739;

  public static final int ksad_splash_background = 2131231740;

  public static final int ksad_splash_circle_skip_view = 2131231741;

  public static final int ksad_splash_close_btn = 2131231742;

  public static final int ksad_splash_end_card_giftbox_view = 2131231743;

  public static final int ksad_splash_end_card_native_bg = 2131231744;

  public static final int ksad_splash_end_card_native_dialog_root = 2131231745;

  public static final int ksad_splash_end_card_native_root = 2131231746;

  public static final int ksad_splash_end_card_native_view = 2131231747;

  public static final int ksad_splash_endcard_actionbar = 2131231748;

  public static final int ksad_splash_endcard_close_img = 2131231749;

  public static final int ksad_splash_endcard_view_stub = 2131231750;

  public static final int ksad_splash_foreground = 2131231751;

  public static final int ksad_splash_frame = 2131231752;

  public static final int ksad_splash_logo_container = 2131231753;

  public static final int ksad_splash_preload_tips = 2131231754;

  public static final int ksad_splash_root_container = 2131231755;

  public static final int ksad_splash_skip_view = 2131231756;

  public static final int ksad_splash_slideTouchView = 2131231757;

  public static final int ksad_splash_slideView = 2131231758;

  public static final int ksad_splash_slide_actiontext = 2131231759;

  public static final int ksad_splash_slide_title = 2131231760;

  public static final int ksad_splash_sound = 2131231761;

  public static final int ksad_splash_texture = 2131231762;

  public static final int ksad_splash_v_plus = 2131231763;

  public static final int ksad_splash_video_player = 2131231764;

  public static final int ksad_splash_web_card_webView = 2131231765;

  public static final int ksad_split_land_ad_feed_video = 2131231766;

  public static final int ksad_split_mini_close_btn = 2131231767;

  public static final int ksad_split_texture = 2131231768;

  public static final int ksad_status_tv = 2131231769;

  public static final int ksad_tf_h5_ad_desc = 2131231770;

  public static final int ksad_tf_h5_open_btn = 2131231771;

  public static final int ksad_title = 2131231772;

  public static final int ksad_tk_bg_view = 2131231773;

  public static final int ksad_tk_dialog_container = 2131231774;

  public static final int ksad_tk_view = 2131231775;

  public static final int ksad_toast_view = 2131231776;

  public static final int ksad_top_flag_layout = 2131231777;

  public static final int ksad_top_layout = 2131231778;

  public static final int ksad_top_left = 2131231779;

  public static final int ksad_top_toolbar_close_tip = 2131231780;

  public static final int ksad_total_count_down_text = 2131231781;

  public static final int ksad_video_app_tail_frame = 2131231782;

  public static final int ksad_video_blur_bg = 2131231783;

  public static final int ksad_video_complete_app_container = 2131231784;

  public static final int ksad_video_complete_app_icon = 2131231785;

  public static final int ksad_video_complete_h5_container = 2131231786;

  public static final int ksad_video_container = 2131231787;

  public static final int ksad_video_control_button = 2131231788;

  public static final int ksad_video_control_container = 2131231789;

  public static final int ksad_video_control_fullscreen = 2131231790;

  public static final int ksad_video_control_fullscreen_container = 2131231791;

  public static final int ksad_video_control_fullscreen_title = 2131231792;

  public static final int ksad_video_control_play_button = 2131231793;

  public static final int ksad_video_control_play_duration = 2131231794;

  public static final int ksad_video_control_play_status = 2131231795;

  public static final int ksad_video_control_play_total = 2131231796;

  public static final int ksad_video_count_down = 2131231797;

  public static final int ksad_video_cover = 2131231798;

  public static final int ksad_video_cover_image = 2131231799;

  public static final int ksad_video_error_container = 2131231800;

  public static final int ksad_video_fail_tip = 2131231801;

  public static final int ksad_video_first_frame = 2131231802;

  public static final int ksad_video_first_frame_container = 2131231803;

  public static final int ksad_video_h5_tail_frame = 2131231804;

  public static final int ksad_video_network_unavailable = 2131231805;

  public static final int ksad_video_play_bar_app_landscape = 2131231806;

  public static final int ksad_video_play_bar_app_portrait = 2131231807;

  public static final int ksad_video_play_bar_app_portrait_for_live = 2131231808;

  public static final int ksad_video_play_bar_h5 = 2131231809;

  public static final int ksad_video_player = 2131231810;

  public static final int ksad_video_progress = 2131231811;

  public static final int ksad_video_root_container = 2131231812;

  public static final int ksad_video_sound_switch = 2131231813;

  public static final int ksad_video_tail_frame = 2131231814;

  public static final int ksad_video_tail_frame_container = 2131231815;

  public static final int ksad_video_text_below = 2131231816;

  public static final int ksad_video_tf_logo = 2131231817;

  public static final int ksad_video_thumb_container = 2131231818;

  public static final int ksad_video_thumb_image = 2131231819;

  public static final int ksad_video_thumb_img = 2131231820;

  public static final int ksad_video_thumb_left = 2131231821;

  public static final int ksad_video_thumb_mid = 2131231822;

  public static final int ksad_video_thumb_right = 2131231823;

  /**
   * ksad_video_webView (2131231824) and the next entry, ksad_video_webview (2131231825), differ
   * only in the case of one letter. The capital V sorts first, and the two are separate IDs, not
   * one.
   */
  public static final int ksad_video_webView = 2131231824;

  public static final int ksad_video_webview = 2131231825;

  public static final int ksad_web_card_container = 2131231826;

  public static final int ksad_web_card_frame = 2131231827;

  public static final int ksad_web_card_webView = 2131231828;

  public static final int ksad_web_close_btn = 2131231829;

  public static final int ksad_web_download_container = 2131231830;

  public static final int ksad_web_download_progress = 2131231831;

  public static final int ksad_web_exit_intercept_negative_btn = 2131231832;

  public static final int ksad_web_exit_intercept_positive_btn = 2131231833;

  public static final int ksad_web_reward_task_layout = 2131231834;

  public static final int ksad_web_reward_task_text = 2131231835;

  public static final int ksad_web_tip_bar = 2131231836;

  public static final int ksad_web_tip_bar_textview = 2131231837;

  public static final int ksad_web_tip_close_btn = 2131231838;

  public static final int ksad_web_video_seek_bar = 2131231839;

  public static final int kwad_actionbar_des_text = 2131231840;

  public static final int kwad_actionbar_title = 2131231841;

  public static final int labeled = 2131231842;

  public static final int language1 = 2131231843;

  public static final int language2 = 2131231844;

  public static final int languageType = 2131231845;

  public static final int layout = 2131231846;

  public static final int layout_aspect_ratio = 2131231847;

  public static final int layout_normal = 2131231848;

  public static final int layout_pull = 2131231849;

  public static final int layout_rotate_wheel = 2131231850;

  public static final int layout_scale_wheel = 2131231851;

  public static final int left = 2131231852;

  public static final int leftCenterV = 2131231853;

  public static final int leftToRight = 2131231854;

  public static final int leftVoice = 2131231855;

  public static final int leftVoiceText = 2131231856;

  public static final int left_back = 2131231857;

  public static final int less = 2131231859;

  public static final int line = 2131231860;

  public static final int line1 = 2131231861;

  public static final int line3 = 2131231862;

  public static final int lineBottom = 2131231863;

  public static final int lineBottomBtn = 2131231864;

  public static final int lineCenterV = 2131231865;

  public static final int lineTop = 2131231866;

  public static final int lineVerticalCentre = 2131231867;

  public static final int linear = 2131231868;

  public static final int link_icon = 2131231869;

  public static final int link_tip = 2131231870;

  public static final int link_title = 2131231871;

  public static final int listMode = 2131231872;

  public static final int list_item = 2131231873;

  /**
   * ll and ll1 are 2131231874 and 2131231875, and the ll_ names follow. The digit sorts before the
   * underscore, which keeps ll1 next to ll.
   */
  public static final int ll = 2131231874;

  public static final int ll1 = 2131231875;

  public static final int ll_actionbar = 2131231876;

  public static final int ll_actionbar_centre = 2131231877;

  public static final int ll_actionbar_left = 2131231878;

  public static final int ll_actionbar_right = 2131231879;

  public static final int ll_download = 2131231880;

  public static final int ll_loading = 2131231881;

  public static final int ll_tall = 2131231882;

  public static final int ll_top = 2131231883;

  public static final int ll_vip_view = 2131231884;

  public static final int loading = 2131231885;

  public static final int loading_dismiss = 2131231886;

  public static final int loading_text = 2131231887;

  public static final int loginBtn = 2131231889;

  public static final int login_arrow = 2131231890;

  public static final int logout = 2131231891;

  public static final int longImg = 2131231892;

  public static final int lvcr_loading = 2131231894;

  public static final int mainframe_error_container_id = 2131231895;

  public static final int mainframe_error_viewsub_id = 2131231896;

  public static final int manage = 2131231897;

  public static final int masked = 2131231898;

  public static final int match_constraint = 2131231899;

  public static final int match_parent = 2131231900;

  public static final int material = 2131231901;

  public static final int material_clock_display = 2131231902;

  public static final int material_clock_face = 2131231903;

  public static final int material_clock_hand = 2131231904;

  public static final int material_clock_period_am_button = 2131231905;

  public static final int material_clock_period_pm_button = 2131231906;

  public static final int material_clock_period_toggle = 2131231907;

  public static final int material_hour_text_input = 2131231908;

  public static final int material_hour_tv = 2131231909;

  public static final int material_label = 2131231910;

  public static final int material_minute_text_input = 2131231911;

  public static final int material_minute_tv = 2131231912;

  public static final int material_textinput_timepicker = 2131231913;

  public static final int material_timepicker_cancel_button = 2131231914;

  public static final int material_timepicker_container = 2131231915;

  public static final int material_timepicker_edit_text = 2131231916;

  public static final int material_timepicker_mode_button = 2131231917;

  public static final int material_timepicker_ok_button = 2131231918;

  public static final int material_timepicker_view = 2131231919;

  public static final int material_value_index = 2131231920;

  public static final int maxTextNum = 2131231921;

  public static final int me = 2131231922;

  public static final int media_actions = 2131231923;

  public static final int menu = 2131231924;

  public static final int menu_crop = 2131231925;

  public static final int menu_loader = 2131231926;

  public static final int merge = 2131231927;

  public static final int mergeBtn = 2131231928;

  public static final int message = 2131231929;

  public static final int message_tv = 2131231930;

  public static final int middle = 2131231931;

  public static final int min = 2131231932;

  public static final int mini = 2131231933;

  public static final int mixed = 2131231934;

  public static final int monospace = 2131231935;

  public static final int month = 2131231936;

  public static final int month_grid = 2131231937;

  public static final int month_navigation_bar = 2131231938;

  public static final int month_navigation_fragment_toggle = 2131231939;

  public static final int month_navigation_next = 2131231940;

  public static final int month_navigation_previous = 2131231941;

  public static final int month_title = 2131231942;

  /**
   * more and more_ are 2131231943 and 2131231944. The trailing underscore alone makes a separate
   * constant one value higher.
   */
  public static final int more = 2131231943;

  public static final int more_ = 2131231944;

  public static final int motion_base = 2131231945;

  public static final int move = 2131231946;

  public static final int move_icon = 2131231947;

  public static final int move_text = 2131231948;

  public static final int mp3 = 2131231949;

  public static final int mtrl_anchor_parent = 2131231950;

  public static final int mtrl_calendar_day_selector_frame = 2131231951;

  public static final int mtrl_calendar_days_of_week = 2131231952;

  public static final int mtrl_calendar_frame = 2131231953;

  public static final int mtrl_calendar_main_pane = 2131231954;

  public static final int mtrl_calendar_months = 2131231955;

  public static final int mtrl_calendar_selection_frame = 2131231956;

  public static final int mtrl_calendar_text_input_frame = 2131231957;

  public static final int mtrl_calendar_year_selector_frame = 2131231958;

  public static final int mtrl_card_checked_layer_id = 2131231959;

  public static final int mtrl_child_content_container = 2131231960;

  public static final int mtrl_internal_children_alpha_tag = 2131231961;

  public static final int mtrl_motion_snapshot_view = 2131231962;

  public static final int mtrl_picker_fullscreen = 2131231963;

  public static final int mtrl_picker_header = 2131231964;

  public static final int mtrl_picker_header_selection_text = 2131231965;

  public static final int mtrl_picker_header_title_and_selection = 2131231966;

  public static final int mtrl_picker_header_toggle = 2131231967;

  public static final int mtrl_picker_text_input_date = 2131231968;

  public static final int mtrl_picker_text_input_range_end = 2131231969;

  public static final int mtrl_picker_text_input_range_start = 2131231970;

  public static final int mtrl_picker_title_text = 2131231971;

  public static final int mtrl_view_tag_bottom_padding = 2131231972;

  public static final int multiply = 2131231973;

  public static final int musicSeekBar = 2131231974;

  public static final int name = 2131231975;

  public static final int nameRootView = 2131231976;

  public static final int navigation_bar_item_active_indicator_view = 2131231977;

  public static final int navigation_bar_item_icon_container = 2131231978;

  public static final int navigation_bar_item_icon_view = 2131231979;

  public static final int navigation_bar_item_labels_group = 2131231980;

  public static final int navigation_bar_item_large_label_view = 2131231981;

  public static final int navigation_bar_item_small_label_view = 2131231982;

  public static final int navigation_header_container = 2131231983;

  public static final int never = 2131231984;

  public static final int neverCompleteToEnd = 2131231985;

  public static final int neverCompleteToStart = 2131231986;

  public static final int newFile = 2131231987;

  public static final int new_file_icon = 2131231988;

  public static final int new_file_text = 2131231989;

  public static final int no = 2131231990;

  public static final int noData = 2131231991;

  public static final int noState = 2131231993;

  public static final int noTip = 2131231994;

  public static final int none = 2131231995;

  public static final int normal = 2131231996;

  public static final int north = 2131231997;

  public static final int note = 2131231998;

  public static final int notification_background = 2131231999;

  public static final int notification_main_column = 2131232000;

  public static final int notification_main_column_container = 2131232001;

  public static final int nowPrice = 2131232002;

  public static final int num = 2131232003;

  public static final int numTipRootView = 2131232004;

  public static final int off = 2131232005;

  public static final int ok = 2131232006;

  public static final int ok_btn = 2131232007;

  public static final int oldFile = 2131232008;

  public static final int oldPrice = 2131232009;

  public static final int old_file_icon = 2131232010;

  public static final int old_file_text = 2131232011;

  public static final int on = 2131232012;

  public static final int onAttachStateChangeListener = 2131232013;

  public static final int onDateChanged = 2131232014;

  public static final int only = 2131232016;

  public static final int open = 2131232017;

  /**
   * options1 to options3 take 2131232018 to 2131232020, followed directly by optionspicker,
   * because digits sort before lowercase letters.
   */
  public static final int options1 = 2131232018;

  public static final int options2 = 2131232019;

  public static final int options3 = 2131232020;

  public static final int optionspicker = 2131232021;

  public static final int original = 2131232022;

  public static final int original_body = 2131232023;

  public static final int other = 2131232024;

  public static final int otherLogin = 2131232025;

  public static final int other_icon = 2131232026;

  public static final int other_text = 2131232027;

  public static final int outline = 2131232028;

  public static final int outmost_container = 2131232029;

  public static final int outputWay = 2131232030;

  public static final int outward = 2131232031;

  public static final int overshoot = 2131232032;

  public static final int packed = 2131232033;

  public static final int parallax = 2131232034;

  public static final int parent = 2131232035;

  public static final int parentPanel = 2131232036;

  public static final int parentRelative = 2131232037;

  public static final int parent_matrix = 2131232038;

  public static final int password_toggle = 2131232039;

  public static final int path = 2131232040;

  public static final int pathRelative = 2131232041;

  public static final int payBtn = 2131232042;

  public static final int percent = 2131232044;

  public static final int performance = 2131232045;

  public static final int permission_list = 2131232046;

  public static final int pictureLeftBack = 2131232047;

  public static final int picture_id_preview = 2131232048;

  public static final int picture_recycler = 2131232049;

  public static final int picture_right = 2131232050;

  public static final int picture_title = 2131232051;

  public static final int picture_tv_cancel = 2131232052;

  public static final int picture_tv_ok = 2131232053;

  public static final int picture_tv_photo = 2131232054;

  public static final int picture_tv_video = 2131232055;

  public static final int pin = 2131232056;

  public static final int pitch_seekBar = 2131232057;

  public static final int play = 2131232058;

  public static final int playBack = 2131232059;

  public static final int playForward = 2131232060;

  public static final int playRootView = 2131232061;

  public static final int playSpeed = 2131232062;

  public static final int playTime = 2131232063;

  public static final int policy = 2131232064;

  public static final int position = 2131232065;

  public static final int postLayout = 2131232066;

  public static final int power = 2131232067;

  public static final int preferences_detail = 2131232068;

  public static final int preferences_header = 2131232069;

  public static final int preferences_sliding_pane_layout = 2131232070;

  public static final int preview_image = 2131232071;

  public static final int preview_pager = 2131232072;

  public static final int privacy_webview = 2131232073;

  public static final int progress_circular = 2131232074;

  public static final int progress_horizontal = 2131232075;

  public static final int proofread = 2131232076;

  public static final int proofreadTitle = 2131232077;

  public static final int qq = 2131232078;

  public static final int qqLoginBtn = 2131232079;

  public static final int qq_icon = 2131232080;

  public static final int qq_text = 2131232081;

  public static final int radio = 2131232082;

  public static final int ranging = 2131232083;

  public static final int record = 2131232085;

  public static final int recordBtn = 2131232086;

  public static final int record_to_text = 2131232087;

  public static final int rectangles = 2131232088;

  public static final int recycler = 2131232089;

  /**
   * recyclerView (2131232090), recyclerView2 (2131232091) and recycler_view (2131232099) are three
   * distinct IDs. The recycler_ names with digit and letter suffixes fall between them, because
   * capital V sorts before the underscore.
   */
  public static final int recyclerView = 2131232090;

  public static final int recyclerView2 = 2131232091;

  /**
   * recycler_1 to recycler_3 take 2131232092 to 2131232094. recycler_bit, recycler_channel,
   * recycler_format and recycler_sampling follow in letter order before recycler_view.
   */
  public static final int recycler_1 = 2131232092;

  public static final int recycler_2 = 2131232093;

  public static final int recycler_3 = 2131232094;

  public static final int recycler_bit = 2131232095;

  public static final int recycler_channel = 2131232096;

  public static final int recycler_format = 2131232097;

  public static final int recycler_sampling = 2131232098;

  public static final int recycler_view = 2131232099;

  public static final int registerBtn = 2131232100;

  public static final int registeredBtn = 2131232101;

  public static final int reload = 2131232102;

  public static final int rename = 2131232103;

  public static final int reset = 2131232104;

  public static final int resetBtn = 2131232105;

  public static final int resultBtn = 2131232106;

  public static final int resultTv = 2131232107;

  public static final int result_distance = 2131232108;

  public static final int result_down = 2131232109;

  public static final int result_height = 2131232110;

  public static final int result_tall = 2131232111;

  public static final int result_up = 2131232112;

  public static final int reverseSawtooth = 2131232113;

  public static final int right = 2131232114;

  public static final int rightToLeft = 2131232115;

  public static final int rightVoice = 2131232116;

  public static final int rightVoiceText = 2131232117;

  public static final int right_icon = 2131232118;

  public static final int right_side = 2131232119;

  public static final int rlAlbum = 2131232120;

  public static final int rlSeekBar = 2131232121;

  public static final int rl_et = 2131232122;

  public static final int root = 2131232123;

  public static final int rootView = 2131232124;

  public static final int rootViewBg = 2131232125;

  public static final int rotate_scroll_wheel = 2131232126;

  public static final int rounded = 2131232127;

  public static final int row_index_key = 2131232128;

  public static final int ruler = 2131232130;

  public static final int rulerProofread = 2131232131;

  public static final int rulerView2 = 2131232132;

  public static final int rv_gallery = 2131232133;

  public static final int rv_topbar = 2131232134;

  public static final int sans = 2131232135;

  public static final int save = 2131232136;

  public static final int save_non_transition_alpha = 2131232137;

  public static final int save_overlay_view = 2131232138;

  public static final int sawtooth = 2131232139;

  /**
   * At 2131232140 this is 1405 above Scale (2131230735): 2131232140 - 2131230735 = 1405. The case
   * of the first letter alone moves a name from the capital-letter block at the top into the
   * lowercase part of the ordering.
   */
  public static final int scale = 2131232140;

  public static final int scale_scroll_wheel = 2131232141;

  public static final int scanProgressBar = 2131232142;

  public static final int screen = 2131232143;

  public static final int scrollIndicatorDown = 2131232145;

  public static final int scrollIndicatorUp = 2131232146;

  public static final int scrollView = 2131232147;

  public static final int scroll_dividing_rule_view = 2131232148;

  public static final int scrollable = 2131232149;

  public static final int search_badge = 2131232150;

  public static final int search_bar = 2131232151;

  public static final int search_button = 2131232152;

  public static final int search_close_btn = 2131232153;

  public static final int search_edit_frame = 2131232154;

  public static final int search_go_btn = 2131232155;

  public static final int search_mag_icon = 2131232156;

  public static final int search_plate = 2131232157;

  public static final int search_src_text = 2131232158;

  public static final int search_voice_btn = 2131232159;

  public static final int second = 2131232160;

  /**
   * seekBar (2131232161) and seekbar (2131232162) differ only in letter case. They are separate
   * IDs, and so are pitch_seekBar, speed_seekBar, volume_seekBar and musicSeekBar.
   */
  public static final int seekBar = 2131232161;

  public static final int seekbar = 2131232162;

  public static final int seekbar_value = 2131232163;

  public static final int segmentation = 2131232164;

  public static final int selectIcon = 2131232165;

  public static final int selectLanguage = 2131232166;

  public static final int selectLanguageArrow = 2131232167;

  public static final int selectNum = 2131232168;

  public static final int selectView = 2131232169;

  public static final int select_1 = 2131232170;

  public static final int select_2 = 2131232171;

  public static final int select_bar_layout = 2131232172;

  public static final int select_dialog_listview = 2131232173;

  public static final int select_text_size = 2131232174;

  public static final int selected = 2131232175;

  public static final int selection_type = 2131232176;

  public static final int serif = 2131232177;

  /**
   * share is 2131232178 and share_ is 2131232186, eight values apart. shareFile, shareLink,
   * shareMore, shareQQ, shareText, shareVideo and shareWeChat take the seven values between them,
   * because capitals sort before the underscore.
   */
  public static final int share = 2131232178;

  public static final int shareFile = 2131232179;

  public static final int shareLink = 2131232180;

  public static final int shareMore = 2131232181;

  public static final int shareQQ = 2131232182;

  public static final int shareText = 2131232183;

  public static final int shareVideo = 2131232184;

  public static final int shareWeChat = 2131232185;

  public static final int share_ = 2131232186;

  public static final int sharedValueSet = 2131232187;

  public static final int sharedValueUnset = 2131232188;

  public static final int shortcut = 2131232189;

  public static final int showCustom = 2131232190;

  public static final int showHome = 2131232191;

  public static final int showTitle = 2131232192;

  public static final int sin = 2131232193;

  public static final int skip = 2131232194;

  public static final int skip_view = 2131232196;

  public static final int skipped = 2131232197;

  public static final int slide = 2131232198;

  public static final int smallFile = 2131232199;

  public static final int small_file_icon = 2131232200;

  public static final int small_file_text = 2131232201;

  public static final int smart = 2131232202;

  public static final int snackbar_action = 2131232203;

  public static final int snackbar_text = 2131232204;

  public static final int south = 2131232207;

  public static final int spacer = 2131232208;

  public static final int speakAnimation = 2131232209;

  public static final int speakLine = 2131232210;

  public static final int speakVoice = 2131232211;

  public static final int special_effects_controller_view_tag = 2131232212;

  public static final int speed_seekBar = 2131232213;

  public static final int spinner = 2131232214;

  public static final int splash_container = 2131232215;

  public static final int splash_end_card_view = 2131232216;

  public static final int splash_holder = 2131232217;

  public static final int splash_play_card_view = 2131232218;

  public static final int splash_tk_play_card_view = 2131232219;

  public static final int spline = 2131232220;

  public static final int split_action_bar = 2131232221;

  public static final int spread = 2131232222;

  public static final int spread_inside = 2131232223;

  public static final int spring = 2131232224;

  public static final int square = 2131232225;

  public static final int src_atop = 2131232226;

  public static final int src_in = 2131232227;

  public static final int src_over = 2131232228;

  public static final int srl_classics_arrow = 2131232229;

  public static final int srl_classics_center = 2131232230;

  public static final int srl_classics_progress = 2131232231;

  public static final int srl_classics_title = 2131232232;

  public static final int srl_classics_update = 2131232233;

  public static final int srl_tag = 2131232234;

  public static final int standard = 2131232235;

  public static final int start = 2131232236;

  public static final int startBtn = 2131232237;

  public static final int startHorizontal = 2131232238;

  public static final int startTime = 2131232239;

  public static final int startToEnd = 2131232240;

  public static final int startVertical = 2131232241;

  public static final int state_aspect_ratio = 2131232242;

  public static final int state_rotate = 2131232243;

  public static final int state_scale = 2131232244;

  public static final int staticLayout = 2131232245;

  public static final int staticPostLayout = 2131232246;

  public static final int status_bar_latest_event_content = 2131232247;

  public static final int stop = 2131232248;

  public static final int stopBtn = 2131232249;

  public static final int stopRecognize = 2131232250;

  public static final int stretch = 2131232251;

  public static final int submenuarrow = 2131232252;

  public static final int submit_area = 2131232253;

  public static final int switchWidget = 2131232255;

  public static final int swopLanguage = 2131232256;

  public static final int system = 2131232257;

  public static final int system_icon = 2131232258;

  public static final int system_text = 2131232259;

  public static final int tabLayout = 2131232260;

  public static final int tabMode = 2131232261;

  public static final int tab_icon = 2131232262;

  public static final int tab_text = 2131232263;

  public static final int tag = 2131232264;

  public static final int tag_accessibility_actions = 2131232265;

  public static final int tag_accessibility_clickable_spans = 2131232266;

  public static final int tag_accessibility_heading = 2131232267;

  public static final int tag_accessibility_pane_title = 2131232268;

  public static final int tag_on_apply_window_listener = 2131232269;

  public static final int tag_on_receive_content_listener = 2131232270;

  public static final int tag_on_receive_content_mime_types = 2131232271;

  public static final int tag_screen_reader_focusable = 2131232272;

  public static final int tag_state_description = 2131232273;

  public static final int tag_transition_group = 2131232274;

  public static final int tag_unhandled_key_event_manager = 2131232275;

  public static final int tag_unhandled_key_listeners = 2131232276;

  public static final int tag_window_insets_animation_callback = 2131232277;

  public static final int tailor = 2131232278;

  public static final int tailorRootView = 2131232279;

  public static final int tailoring = 2131232280;

  public static final int take = 2131232281;

  public static final int teach = 2131232282;

  public static final int test_checkbox_android_button_tint = 2131232283;

  public static final int test_checkbox_app_button_tint = 2131232284;

  public static final int test_radiobutton_android_button_tint = 2131232285;

  public static final int test_radiobutton_app_button_tint = 2131232286;

  public static final int text = 2131232287;

  public static final int text1 = 2131232288;

  public static final int text2 = 2131232289;

  public static final int textCount = 2131232290;

  public static final int textNum = 2131232292;

  public static final int textRootView = 2131232293;

  public static final int textSpacerNoButtons = 2131232294;

  public static final int textSpacerNoTitle = 2131232295;

  public static final int textToTranslation = 2131232297;

  public static final int textView = 2131232299;

  public static final int textVipTip = 2131232300;

  public static final int textWatcher = 2131232301;

  public static final int text_icon = 2131232302;

  public static final int text_input_end_icon = 2131232303;

  public static final int text_input_error_icon = 2131232304;

  public static final int text_input_start_icon = 2131232305;

  public static final int text_num_tip = 2131232306;

  public static final int text_tip = 2131232307;

  public static final int text_title = 2131232308;

  public static final int text_to_audio = 2131232309;

  public static final int text_view_crop = 2131232310;

  public static final int text_view_rotate = 2131232311;

  public static final int text_view_scale = 2131232312;

  public static final int textinput_counter = 2131232313;

  public static final int textinput_error = 2131232314;

  public static final int textinput_helper_text = 2131232315;

  public static final int textinput_placeholder = 2131232316;

  public static final int textinput_prefix_text = 2131232317;

  public static final int textinput_suffix_text = 2131232318;

  public static final int textureView = 2131232319;

  public static final int time = 2131232320;

  public static final int timeTipRootView = 2131232321;

  public static final int timepicker = 2131232322;

  public static final int tip = 2131232323;

  public static final int tipFail = 2131232324;

  public static final int tipView = 2131232325;

  /**
   * title (2131232326), titleBar (2131232327) and title_bar (2131232329) are three distinct IDs,
   * with titleDividerNoCustom between the last two.
   */
  public static final int title = 2131232326;

  public static final int titleBar = 2131232327;

  public static final int titleDividerNoCustom = 2131232328;

  public static final int title_bar = 2131232329;

  public static final int title_template = 2131232330;

  public static final int title_text = 2131232331;

  public static final int toLanguage = 2131232332;

  public static final int toText = 2131232333;

  public static final int toYun = 2131232334;

  public static final int to_ch = 2131232335;

  public static final int to_en = 2131232336;

  public static final int toggle_anchor = 2131232338;

  public static final int toggle_voice = 2131232339;

  public static final int toolbar = 2131232340;

  public static final int toolbar_title = 2131232341;

  public static final int tools = 2131232342;

  public static final int top = 2131232343;

  public static final int topIcon = 2131232344;

  public static final int topPanel = 2131232345;

  public static final int topView = 2131232346;

  public static final int top_line = 2131232347;

  public static final int top_tip = 2131232348;

  public static final int touch_outside = 2131232349;

  public static final int transferBtn = 2131232350;

  public static final int transferRootView = 2131232351;

  public static final int transferTip = 2131232352;

  public static final int transition_current_scene = 2131232355;

  public static final int transition_layout_save = 2131232356;

  public static final int transition_position = 2131232357;

  public static final int transition_scene_layoutid_cache = 2131232358;

  public static final int transition_transform = 2131232359;

  public static final int translation = 2131232360;

  public static final int translationRootView = 2131232361;

  public static final int translationText = 2131232362;

  public static final int translation_body = 2131232363;

  public static final int translation_icon = 2131232364;

  public static final int triangle = 2131232365;

  public static final int tt_appdownloader_action = 2131232366;

  public static final int tt_appdownloader_desc = 2131232367;

  public static final int tt_appdownloader_download_progress = 2131232368;

  public static final int tt_appdownloader_download_progress_new = 2131232369;

  public static final int tt_appdownloader_download_size = 2131232370;

  public static final int tt_appdownloader_download_status = 2131232371;

  public static final int tt_appdownloader_download_success = 2131232372;

  public static final int tt_appdownloader_download_success_size = 2131232373;

  public static final int tt_appdownloader_download_success_status = 2131232374;

  public static final int tt_appdownloader_download_text = 2131232375;

  public static final int tt_appdownloader_icon = 2131232376;

  public static final int tt_appdownloader_root = 2131232377;

  public static final int tv = 2131232378;

  /**
   * tv1 is 2131232379, followed by tv10 and tv11, with tv2 at 2131232382, so tv1 + 1 names tv10
   * and tv2 - tv1 is 3.
   */
  public static final int tv1 = 2131232379;

  public static final int tv10 = 2131232380;

  public static final int tv11 = 2131232381;

  public static final int tv2 = 2131232382;

  public static final int tv3 = 2131232383;

  public static final int tv4 = 2131232384;

  public static final int tv5 = 2131232385;

  public static final int tv6 = 2131232386;

  public static final int tv7 = 2131232387;

  public static final int tv8 = 2131232388;

  public static final int tv9 = 2131232389;

  public static final int tvCamera = 2131232390;

  public static final int tvCheck = 2131232391;

  public static final int tvTitle = 2131232392;

  /**
   * The speed-label names sort as text, so their values run 0_5X, 0_75X, then tv_1, then 1X,
   * 1_25X, 1_5X, tv_2, 2X. tv_1X precedes tv_1_25X because X sorts before the underscore. Stepping
   * by one from tv_0_75X (2131232394) lands on tv_1 (2131232395), not tv_1X.
   */
  public static final int tv_0_5X = 2131232393;

  public static final int tv_0_75X = 2131232394;

  public static final int tv_1 = 2131232395;

  public static final int tv_1X = 2131232396;

  public static final int tv_1_25X = 2131232397;

  public static final int tv_1_5X = 2131232398;

  public static final int tv_2 = 2131232399;

  public static final int tv_2X = 2131232400;

  /**
   * tv_PlayPause, tv_Quit and tv_Stop come after tv_2X and before tv_app_detail, because capitals
   * sort after digits but before lowercase letters.
   */
  public static final int tv_PlayPause = 2131232401;

  public static final int tv_Quit = 2131232402;

  public static final int tv_Stop = 2131232403;

  public static final int tv_app_detail = 2131232404;

  public static final int tv_app_developer = 2131232405;

  public static final int tv_app_name = 2131232406;

  public static final int tv_app_privacy = 2131232407;

  public static final int tv_app_version = 2131232408;

  public static final int tv_body = 2131232409;

  public static final int tv_bottomTip = 2131232410;

  public static final int tv_confirm = 2131232411;

  public static final int tv_content = 2131232412;

  public static final int tv_copy = 2131232413;

  public static final int tv_delete = 2131232414;

  public static final int tv_dialog_delete_user_no = 2131232415;

  public static final int tv_dialog_delete_user_yes = 2131232416;

  public static final int tv_dialog_exit_login_no = 2131232417;

  public static final int tv_dialog_exit_login_yes = 2131232418;

  public static final int tv_dialog_launch_body = 2131232419;

  public static final int tv_dialog_launch_no = 2131232420;

  public static final int tv_dialog_launch_title = 2131232421;

  public static final int tv_dialog_launch_yes = 2131232422;

  public static final int tv_distance = 2131232423;

  public static final int tv_down = 2131232424;

  public static final int tv_duration = 2131232425;

  public static final int tv_empty = 2131232426;

  public static final int tv_end_time = 2131232427;

  public static final int tv_folder_name = 2131232428;

  public static final int tv_getcode_1 = 2131232429;

  public static final int tv_getcode_2 = 2131232430;

  public static final int tv_gif = 2131232431;

  public static final int tv_give_up = 2131232432;

  public static final int tv_height = 2131232433;

  public static final int tv_isGif = 2131232434;

  public static final int tv_large = 2131232435;

  public static final int tv_long_chart = 2131232436;

  public static final int tv_me_tip = 2131232437;

  public static final int tv_media_num = 2131232438;

  public static final int tv_medium = 2131232439;

  public static final int tv_move = 2131232440;

  public static final int tv_msg = 2131232441;

  public static final int tv_musicStatus = 2131232442;

  public static final int tv_musicTime = 2131232443;

  public static final int tv_musicTotal = 2131232444;

  public static final int tv_name = 2131232445;

  public static final int tv_native_ad_desc = 2131232446;

  public static final int tv_native_ad_title = 2131232447;

  public static final int tv_outputWay = 2131232448;

  public static final int tv_permission_description = 2131232449;

  public static final int tv_permission_title = 2131232450;

  public static final int tv_photo_num = 2131232451;

  public static final int tv_pitch = 2131232452;

  public static final int tv_play = 2131232453;

  public static final int tv_playBack = 2131232454;

  public static final int tv_playForward = 2131232455;

  public static final int tv_playSpeed = 2131232456;

  public static final int tv_reget_code = 2131232457;

  public static final int tv_register_btn_1 = 2131232458;

  public static final int tv_register_btn_2 = 2131232459;

  public static final int tv_register_title = 2131232460;

  public static final int tv_rename = 2131232461;

  public static final int tv_selectLanguage = 2131232462;

  public static final int tv_selected = 2131232463;

  public static final int tv_sign = 2131232464;

  public static final int tv_small = 2131232465;

  public static final int tv_source_desc_layout = 2131232466;

  public static final int tv_speed = 2131232467;

  public static final int tv_start_time = 2131232468;

  public static final int tv_tailor = 2131232469;

  public static final int tv_tall = 2131232470;

  public static final int tv_text = 2131232471;

  public static final int tv_time = 2131232472;

  public static final int tv_time_tip = 2131232473;

  public static final int tv_tip = 2131232474;

  /**
   * tv_tip_1 to tv_tip_3 take 2131232475 to 2131232477, directly after tv_tip, so the suffix
   * matches the offset from tv_tip.
   */
  public static final int tv_tip_1 = 2131232475;

  public static final int tv_tip_2 = 2131232476;

  public static final int tv_tip_3 = 2131232477;

  public static final int tv_title = 2131232478;

  /**
   * tv_title_1 to tv_title_3 take 2131232479 to 2131232481, one above tv_title at 2131232478, so
   * each equals tv_title plus its suffix.
   */
  public static final int tv_title_1 = 2131232479;

  public static final int tv_title_2 = 2131232480;

  public static final int tv_title_3 = 2131232481;

  public static final int tv_toast = 2131232482;

  public static final int tv_translation = 2131232483;

  public static final int tv_up = 2131232484;

  public static final int tv_user_name = 2131232485;

  public static final int tv_volume = 2131232486;

  public static final int tv_yun = 2131232487;

  public static final int type = 2131232488;

  public static final int type1 = 2131232489;

  public static final int type2 = 2131232490;

  public static final int ucrop = 2131232491;

  public static final int ucrop_frame = 2131232492;

  public static final int ucrop_photobox = 2131232493;

  public static final int unchecked = 2131232494;

  public static final int uniform = 2131232495;

  public static final int unit = 2131232496;

  /**
   * unitCM, unitIN, unitIN_P, unitMM and unitSelect run from 2131232497 to 2131232501. Their order
   * comes from the letters of their names, not from any size of unit.
   */
  public static final int unitCM = 2131232497;

  public static final int unitIN = 2131232498;

  public static final int unitIN_P = 2131232499;

  public static final int unitMM = 2131232500;

  public static final int unitSelect = 2131232501;

  public static final int unlabeled = 2131232502;

  public static final int up = 2131232503;

  public static final int useLogo = 2131232504;

  public static final int userInfo = 2131232505;

  public static final int userTips = 2131232506;

  public static final int version = 2131232507;

  public static final int vertical = 2131232508;

  public static final int vertical_only = 2131232509;

  public static final int video = 2131232510;

  public static final int videoToAudio = 2131232511;

  public static final int videoToText = 2131232512;

  public static final int videoView = 2131232513;

  public static final int video_container = 2131232514;

  public static final int video_cover = 2131232515;

  public static final int video_icon = 2131232516;

  public static final int video_line = 2131232517;

  public static final int video_play_preview = 2131232518;

  public static final int video_text = 2131232519;

  public static final int video_title = 2131232520;

  public static final int video_view = 2131232521;

  public static final int view = 2131232522;

  public static final int viewBorder = 2131232523;

  public static final int viewClickMask = 2131232524;

  /**
   * viewPage (2131232525), viewPager (2131232526) and viewpager (2131232539) are three distinct
   * IDs. The lowercase p form lands thirteen values later because it sorts after the view_ names.
   */
  public static final int viewPage = 2131232525;

  public static final int viewPager = 2131232526;

  public static final int view_count_tag = 2131232527;

  public static final int view_index_tag = 2131232528;

  public static final int view_offset_helper = 2131232529;

  public static final int view_overlay = 2131232530;

  public static final int view_stub_action_bar = 2131232531;

  public static final int view_stub_action_bar_for_live = 2131232532;

  public static final int view_stub_action_bar_landscape = 2131232533;

  public static final int view_tag = 2131232534;

  public static final int view_transition = 2131232535;

  public static final int view_tree_lifecycle_owner = 2131232536;

  public static final int view_tree_saved_state_registry_owner = 2131232537;

  public static final int view_tree_view_model_store_owner = 2131232538;

  public static final int viewpager = 2131232539;

  public static final int vipBtn = 2131232540;

  public static final int vipRootView = 2131232541;

  public static final int vip_btn = 2131232542;

  public static final int vip_icon = 2131232543;

  public static final int vip_info = 2131232544;

  public static final int visible = 2131232545;

  public static final int visible_removing_fragment_view_tag = 2131232546;

  public static final int voiceRecyclerView = 2131232547;

  public static final int voiceTranslation = 2131232548;

  public static final int volume_seekBar = 2131232549;

  public static final int wav = 2131232550;

  public static final int weChatLoginBtn = 2131232551;

  public static final int web = 2131232552;

  /**
   * webView is 2131232553, one above web. It is a separate constant from ksad_video_webView and
   * the other names that end in webView.
   */
  public static final int webView = 2131232553;

  public static final int web_parent_layout_id = 2131232554;

  public static final int wechat = 2131232555;

  public static final int wechat_icon = 2131232556;

  public static final int wechat_text = 2131232557;

  public static final int west = 2131232558;

  public static final int withText = 2131232559;

  public static final int withinBounds = 2131232560;

  public static final int wrap = 2131232561;

  public static final int wrap_content = 2131232562;

  public static final int wrap_content_constrained = 2131232563;

  public static final int wrapper_controls = 2131232564;

  public static final int wrapper_reset_rotate = 2131232565;

  public static final int wrapper_rotate_by_angle = 2131232566;

  public static final int wrapper_states = 2131232567;

  public static final int wx_pay = 2131232568;

  public static final int wx_pay_icon = 2131232569;

  public static final int wx_pay_text = 2131232570;

  public static final int x_left = 2131232571;

  public static final int x_right = 2131232572;

  public static final int xieyi = 2131232573;

  public static final int year = 2131232574;

  public static final int yes = 2131232575;

  public static final int yinsi = 2131232576;

  public static final int yueLanguage = 2131232577;

  public static final int yunVipTip = 2131232578;

  public static final int yyfy = 2131232579;

  public static final int zaoyin = 2131232580;

  /**
   * Holds the largest value, 2131232581. Every constant therefore lies between 2131230721 and
   * 2131232581, which is below Integer.MAX_VALUE (2147483647), so every value is a positive int.
   */
  public static final int zero_corner_chip = 2131232581;

  /**
   * As the only constructor, and a private one, it stops code outside the class from creating an
   * instance. With the class final, there are no subclasses either, and the static constants are
   * read without any instance.
   */
  private R$id() {
  }
}
