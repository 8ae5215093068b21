package com.lannevio.sdbible;

public final class R {
/**
 * Table of view ids as int constants. The class holds 1324 fields, and their values form one run
 * with no gaps, from 2131230720 (0x7F080000) to 2131232043 (0x7F08052B). Every value is therefore
 * distinct, and all of them share the upper 16 bits 0x7F08. Each value equals 2131230720 plus an
 * index from 0 to 1323. Indexes are handed out in case-sensitive byte order of the field name, not
 * in the order the fields are declared and not by any number inside a name. All values are
 * positive and nonzero, so none can equal View.NO_ID (-1). They are compile-time constants, so
 * Java copies them into every class compiled against them. Changing a value here without
 * recompiling those classes leaves the old number in use there. Because the values are constant
 * and distinct, any set of them can serve as case labels in one switch without a duplicate-label
 * error.
 */
public static final class id {
  /**
   * Declared first but holds index 3 (2131230723 - 2131230720 = 3, hex 0x7F080003). The four
   * BaseQuickAdapter_ fields take 3 through 6, so declaration order and value order differ at the
   * top of the class. Code must not assume that fields listed earlier have smaller values.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131230723;
  
  public static final int BaseQuickAdapter_dragging_support = 2131230724;
  
  public static final int BaseQuickAdapter_swiping_support = 2131230725;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131230726;
  
  /**
   * ALT holds index 0 and the lowest value in the class. Upper-case letters sort before lower-case
   * ones, and 'O' (0x4F) comes before 'a' (0x61). That puts BOTTOM_END and BOTTOM_START at indexes
   * 1 and 2, ahead of the BaseQuickAdapter_ fields declared above.
   */
  public static final int ALT = 2131230720;
  
  public static final int BOTTOM_END = 2131230721;
  
  public static final int BOTTOM_START = 2131230722;
  
  /**
   * The run resumes here at index 7, straight after BaseQuickAdapter_viewholder_support at 6.
   */
  public static final int CTRL = 2131230727;
  
  public static final int FUNCTION = 2131230728;
  
  public static final int META = 2131230729;
  
  public static final int NO_DEBUG = 2131230730;
  
  public static final int SHIFT = 2131230731;
  
  public static final int SHOW_ALL = 2131230732;
  
  public static final int SHOW_PATH = 2131230733;
  
  public static final int SHOW_PROGRESS = 2131230734;
  
  public static final int SYM = 2131230735;
  
  public static final int TOP_END = 2131230736;
  
  /**
   * TOP_START is index 17 (2131230737), the last of the names that start with an upper-case
   * letter.
   */
  public static final int TOP_START = 2131230737;
  
  /**
   * First name starting with a lower-case letter: index 18, 2131230738 = 0x7F080012.
   */
  public static final int accelerate = 2131230738;
  
  public static final int accessibility_action_clickable_span = 2131230739;
  
  /**
   * The accessibility_custom_action_ suffixes are ordered as text, not as numbers: 0, 1, 10–19, 2,
   * 20–29, 3, 30, 31, 4–9. Adding n to action_0 does not give action_n. For example, 2131230740 +
   * 2 = 2131230742 is action_10, while action_2 is 2131230752 (action_0 + 12). Look each id up by
   * its field name.
   */
  public static final int accessibility_custom_action_0 = 2131230740;
  
  public static final int accessibility_custom_action_1 = 2131230741;
  
  /**
   * action_10 comes directly after action_1, at action_0 + 2.
   */
  public static final int accessibility_custom_action_10 = 2131230742;
  
  public static final int accessibility_custom_action_11 = 2131230743;
  
  public static final int accessibility_custom_action_12 = 2131230744;
  
  public static final int accessibility_custom_action_13 = 2131230745;
  
  public static final int accessibility_custom_action_14 = 2131230746;
  
  public static final int accessibility_custom_action_15 = 2131230747;
  
  public static final int accessibility_custom_action_16 = 2131230748;
  
  public static final int accessibility_custom_action_17 = 2131230749;
  
  public static final int accessibility_custom_action_18 = 2131230750;
  
  public static final int accessibility_custom_action_19 = 2131230751;
  
  /**
   * action_2 follows action_19 and sits 12 above action_0 (2131230752 - 2131230740 = 12).
   */
  public static final int accessibility_custom_action_2 = 2131230752;
  
  public static final int accessibility_custom_action_20 = 2131230753;
  
  public static final int accessibility_custom_action_21 = 2131230754;
  
  public static final int accessibility_custom_action_22 = 2131230755;
  
  public static final int accessibility_custom_action_23 = 2131230756;
  
  public static final int accessibility_custom_action_24 = 2131230757;
  
  public static final int accessibility_custom_action_25 = 2131230758;
  
  public static final int accessibility_custom_action_26 = 2131230759;
  
  public static final int accessibility_custom_action_27 = 2131230760;
  
  public static final int accessibility_custom_action_28 = 2131230761;
  
  public static final int accessibility_custom_action_29 = 2131230762;
  
  /**
   * action_3 follows action_29, at action_0 + 23.
   */
  public static final int accessibility_custom_action_3 = 2131230763;
  
  public static final int accessibility_custom_action_30 = 2131230764;
  
  /**
   * action_31 (2131230765) is the highest suffix but not the highest value. action_4 through
   * action_9 come after it.
   */
  public static final int accessibility_custom_action_31 = 2131230765;
  
  /**
   * From here, action_4 to action_9 are consecutive (2131230766–2131230771). No two-digit suffix
   * starts with those digits, so only in this stretch do the suffix and the value rise together.
   */
  public static final int accessibility_custom_action_4 = 2131230766;
  
  public static final int accessibility_custom_action_5 = 2131230767;
  
  public static final int accessibility_custom_action_6 = 2131230768;
  
  public static final int accessibility_custom_action_7 = 2131230769;
  
  public static final int accessibility_custom_action_8 = 2131230770;
  
  public static final int accessibility_custom_action_9 = 2131230771;
  
  /**
   * "action0" sorts after every "accessibility…" name because 'c' comes before 't' at the third
   * character. '0' (0x30) comes before 'D', so action0 precedes actionDown.
   */
  public static final int action0 = 2131230772;
  
  public static final int actionDown = 2131230773;
  
  public static final int actionDownUp = 2131230774;
  
  public static final int actionUp = 2131230775;
  
  /**
   * action_bar (index 56, 2131230776) comes after actionUp because 'U' (0x55) sorts before '_'
   * (0x5F). All camel-case "action…" names therefore come before the underscore ones.
   */
  public static final int action_bar = 2131230776;
  
  public static final int action_bar_activity_content = 2131230777;
  
  public static final int action_bar_container = 2131230778;
  
  public static final int action_bar_root = 2131230779;
  
  public static final int action_bar_spinner = 2131230780;
  
  public static final int action_bar_subtitle = 2131230781;
  
  public static final int action_bar_title = 2131230782;
  
  public static final int action_container = 2131230783;
  
  public static final int action_context_bar = 2131230784;
  
  public static final int action_divider = 2131230785;
  
  public static final int action_image = 2131230786;
  
  public static final int action_menu_divider = 2131230787;
  
  public static final int action_menu_presenter = 2131230788;
  
  public static final int action_mode_bar = 2131230789;
  
  public static final int action_mode_bar_stub = 2131230790;
  
  public static final int action_mode_close_button = 2131230791;
  
  public static final int action_text = 2131230792;
  
  public static final int actions = 2131230793;
  
  public static final int activity_chooser_view_content = 2131230794;
  
  public static final int ad_choices_container = 2131230795;
  
  public static final int ad_full_id = 2131230796;
  
  public static final int ad_notification_view = 2131230797;
  
  public static final int ad_small_id = 2131230798;
  
  public static final int ad_time = 2131230799;
  
  public static final int ad_unit = 2131230800;
  
  public static final int add = 2131230801;
  
  public static final int add_plan_date_length = 2131230802;
  
  public static final int add_plan_desc = 2131230803;
  
  public static final int add_plan_finish = 2131230804;
  
  public static final int add_plan_list = 2131230805;
  
  public static final int add_plan_stop_times = 2131230806;
  
  public static final int add_plan_title = 2131230807;
  
  public static final int alertTitle = 2131230808;
  
  public static final int aligned = 2131230809;
  
  public static final int all = 2131230810;
  
  public static final int allStates = 2131230811;
  
  public static final int always = 2131230812;
  
  public static final int animateToEnd = 2131230813;
  
  public static final int animateToStart = 2131230814;
  
  public static final int antiClockwise = 2131230815;
  
  public static final int anticipate = 2131230816;
  
  public static final int app_video_brightness = 2131230817;
  
  public static final int app_video_brightness_box = 2131230818;
  
  public static final int app_video_brightness_icon = 2131230819;
  
  public static final int appbar = 2131230820;
  
  public static final int arc = 2131230821;
  
  public static final int asConfigured = 2131230822;
  
  public static final int async = 2131230823;
  
  public static final int audio_menu_item_volume_title = 2131230824;
  
  public static final int audio_rl = 2131230825;
  
  public static final int audio_title = 2131230826;
  
  public static final int audio_top_bg = 2131230827;
  
  public static final int auto = 2131230828;
  
  public static final int autoComplete = 2131230829;
  
  public static final int autoCompleteToEnd = 2131230830;
  
  public static final int autoCompleteToStart = 2131230831;
  
  public static final int back = 2131230832;
  
  public static final int back_tiny = 2131230833;
  
  /**
   * background (2131230834) and bg_count (2131230848) are separate ids. Finding a view by one will
   * not find a view that was given the other.
   */
  public static final int background = 2131230834;
  
  public static final int barrier = 2131230835;
  
  public static final int base_chapter_grid = 2131230836;
  
  public static final int base_chapter_grid_item_linear = 2131230837;
  
  public static final int base_chapter_grid_text1 = 2131230838;
  
  public static final int base_chapter_grid_text2 = 2131230839;
  
  public static final int base_grid_item_linear = 2131230840;
  
  public static final int base_volumn_grid = 2131230841;
  
  public static final int base_volumn_grid_text1 = 2131230842;
  
  public static final int base_volumn_grid_text2 = 2131230843;
  
  public static final int baseline = 2131230844;
  
  public static final int beginOnFirstDraw = 2131230845;
  
  public static final int beginning = 2131230846;
  
  public static final int bestChoice = 2131230847;
  
  public static final int bg_count = 2131230848;
  
  public static final int bible_aboutmy_finish = 2131230849;
  
  public static final int bible_aboutmy_version = 2131230850;
  
  public static final int bible_app_about_my_text = 2131230851;
  
  public static final int bible_app_about_privacy = 2131230852;
  
  public static final int bible_app_about_user = 2131230853;
  
  public static final int bible_app_version_text = 2131230854;
  
  public static final int bible_chapter_adview_fl = 2131230855;
  
  public static final int bible_collect_adview = 2131230856;
  
  public static final int bible_collect_collect_btn = 2131230857;
  
  public static final int bible_collect_finish = 2131230858;
  
  public static final int bible_collect_title = 2131230859;
  
  public static final int bible_collow_detail_adview = 2131230860;
  
  public static final int bible_detail_adview = 2131230861;
  
  public static final int bible_detail_collect_btn = 2131230862;
  
  public static final int bible_detail_finish = 2131230863;
  
  public static final int bible_detail_lift = 2131230864;
  
  public static final int bible_detail_right = 2131230865;
  
  public static final int bible_detail_text_size = 2131230866;
  
  public static final int bible_detail_title = 2131230867;
  
  public static final int bible_detail_title_name = 2131230868;
  
  public static final int bible_follow_adview = 2131230869;
  
  public static final int bible_language_btn = 2131230870;
  
  public static final int bible_language_finish = 2131230871;
  
  public static final int bible_language_german_btn = 2131230872;
  
  public static final int bible_language_german_img = 2131230873;
  
  public static final int bible_language_korea_btn = 2131230874;
  
  public static final int bible_language_korea_img = 2131230875;
  
  public static final int bible_language_save = 2131230876;
  
  public static final int bible_language_text = 2131230877;
  
  public static final int bible_language_tw_btn = 2131230878;
  
  public static final int bible_language_tw_img = 2131230879;
  
  public static final int bible_language_us_btn = 2131230880;
  
  public static final int bible_language_us_img = 2131230881;
  
  public static final int bible_language_zh_btn = 2131230882;
  
  public static final int bible_language_zh_img = 2131230883;
  
  public static final int bible_myplan_adview = 2131230884;
  
  public static final int bible_myplan_detail_adview = 2131230885;
  
  public static final int bible_note_adview = 2131230886;
  
  public static final int bible_plan_detail_collect_btn = 2131230887;
  
  public static final int bible_plan_detail_finish = 2131230888;
  
  public static final int bible_plan_detail_list = 2131230889;
  
  public static final int bible_plan_detail_text_size = 2131230890;
  
  public static final int bible_plan_detail_title = 2131230891;
  
  public static final int bible_plan_detail_title_name = 2131230892;
  
  public static final int bible_version_asv_btn = 2131230893;
  
  public static final int bible_version_asv_img = 2131230894;
  
  public static final int bible_version_btn = 2131230895;
  
  public static final int bible_version_cnen_btn = 2131230896;
  
  public static final int bible_version_cnen_img = 2131230897;
  
  public static final int bible_version_cntr_btn = 2131230898;
  
  public static final int bible_version_cntr_img = 2131230899;
  
  public static final int bible_version_delut_btn = 2131230900;
  
  public static final int bible_version_delut_img = 2131230901;
  
  public static final int bible_version_esv_btn = 2131230902;
  
  public static final int bible_version_esv_btn_line = 2131230903;
  
  public static final int bible_version_esv_img = 2131230904;
  
  public static final int bible_version_finish = 2131230905;
  
  public static final int bible_version_kjv_btn = 2131230906;
  
  public static final int bible_version_kjv_img = 2131230907;
  
  public static final int bible_version_ko_img = 2131230908;
  
  public static final int bible_version_krv_btn = 2131230909;
  
  public static final int bible_version_lx_btn = 2131230910;
  
  public static final int bible_version_lx_img = 2131230911;
  
  public static final int bible_version_mbtr_btn = 2131230912;
  
  public static final int bible_version_mbtr_img = 2131230913;
  
  public static final int bible_version_nasb_btn = 2131230914;
  
  public static final int bible_version_nasb_img = 2131230915;
  
  public static final int bible_version_niv_btn = 2131230916;
  
  public static final int bible_version_niv_img = 2131230917;
  
  public static final int bible_version_nkjv_btn = 2131230918;
  
  public static final int bible_version_nkjv_img = 2131230919;
  
  public static final int bible_version_nrsv_btn = 2131230920;
  
  public static final int bible_version_nrsv_img = 2131230921;
  
  public static final int bible_version_por_btn = 2131230922;
  
  public static final int bible_version_por_img = 2131230923;
  
  public static final int bible_version_save = 2131230924;
  
  public static final int bible_version_sp_btn = 2131230925;
  
  public static final int bible_version_sp_img = 2131230926;
  
  public static final int bible_version_text = 2131230927;
  
  public static final int bible_version_tw_btn = 2131230928;
  
  public static final int bible_version_tw_img = 2131230929;
  
  public static final int bible_version_web_btn = 2131230930;
  
  public static final int bible_version_web_img = 2131230931;
  
  public static final int bible_version_zh_btn = 2131230932;
  
  public static final int bible_version_zh_img = 2131230933;
  
  public static final int blocking = 2131230934;
  
  public static final int body = 2131230935;
  
  public static final int bottom = 2131230936;
  
  public static final int bottom_bg = 2131230937;
  
  public static final int bottom_play_bg = 2131230938;
  
  public static final int bottom_progressbar = 2131230939;
  
  public static final int bounce = 2131230940;
  
  public static final int bounceBoth = 2131230941;
  
  public static final int bounceEnd = 2131230942;
  
  public static final int bounceStart = 2131230943;
  
  public static final int browser_actions_header_text = 2131230944;
  
  public static final int browser_actions_menu_item_icon = 2131230945;
  
  public static final int browser_actions_menu_item_text = 2131230946;
  
  public static final int browser_actions_menu_items = 2131230947;
  
  public static final int browser_actions_menu_view = 2131230948;
  
  public static final int bt_left = 2131230949;
  
  public static final int bt_right = 2131230950;
  
  public static final int btn_checkin = 2131230951;
  
  /**
   * btn_collect and btn_collection (2131230953) differ by one value. A view found with one id will
   * not match the other.
   */
  public static final int btn_collect = 2131230952;
  
  public static final int btn_collection = 2131230953;
  
  public static final int btn_commit = 2131230954;
  
  public static final int btn_favorite = 2131230955;
  
  public static final int btn_feedback = 2131230956;
  
  public static final int btn_follow = 2131230957;
  
  public static final int btn_left = 2131230958;
  
  public static final int btn_level = 2131230959;
  
  public static final int btn_native_creative = 2131230960;
  
  public static final int btn_next = 2131230961;
  
  /**
   * btn_note and btn_notes (2131230963) are two ids. Code that finds a view must use the same one
   * that the view carries.
   */
  public static final int btn_note = 2131230962;
  
  public static final int btn_notes = 2131230963;
  
  public static final int btn_pay = 2131230964;
  
  public static final int btn_rate = 2131230965;
  
  public static final int btn_right = 2131230966;
  
  public static final int btn_set = 2131230967;
  
  public static final int btn_top = 2131230968;
  
  public static final int btn_update = 2131230969;
  
  public static final int btn_wx_login = 2131230970;
  
  public static final int buttonPanel = 2131230971;
  
  public static final int cache_measures = 2131230972;
  
  public static final int cancel_action = 2131230973;
  
  public static final int cancel_button = 2131230974;
  
  public static final int carryVelocity = 2131230975;
  
  public static final int center = 2131230976;
  
  public static final int center_horizontal = 2131230977;
  
  public static final int center_vertical = 2131230978;
  
  /**
   * chain (2131230979) and chains (2131230980) are adjacent but distinct values.
   */
  public static final int chain = 2131230979;
  
  public static final int chains = 2131230980;
  
  public static final int charter_clear_read = 2131230981;
  
  public static final int charter_finish = 2131230982;
  
  public static final int charter_title = 2131230983;
  
  public static final int checkbox = 2131230984;
  
  public static final int checked = 2131230985;
  
  /**
   * chip is 2131230986. chip1 to chip3 follow at 987–989, so here chip + n does equal chipn for n
   * from 1 to 3.
   */
  public static final int chip = 2131230986;
  
  public static final int chip1 = 2131230987;
  
  public static final int chip2 = 2131230988;
  
  public static final int chip3 = 2131230989;
  
  /**
   * chip_group (2131230990) sorts after chip3 because '_' (0x5F) is greater than any digit.
   */
  public static final int chip_group = 2131230990;
  
  public static final int chronometer = 2131230991;
  
  public static final int circle_center = 2131230992;
  
  public static final int cl_audio = 2131230993;
  
  public static final int cl_music = 2131230994;
  
  public static final int cl_root = 2131230995;
  
  public static final int clear_text = 2131230996;
  
  public static final int clip_horizontal = 2131230997;
  
  public static final int clip_vertical = 2131230998;
  
  public static final int clockwise = 2131230999;
  
  public static final int closest = 2131231000;
  
  public static final int collapseActionView = 2131231001;
  
  public static final int collect_drawer_btn = 2131231002;
  
  public static final int collect_list = 2131231003;
  
  public static final int collect_tishi = 2131231004;
  
  public static final int column = 2131231005;
  
  public static final int column_reverse = 2131231006;
  
  public static final int confirm_button = 2131231007;
  
  public static final int constraint = 2131231008;
  
  public static final int container = 2131231009;
  
  public static final int content = 2131231010;
  
  public static final int contentPanel = 2131231011;
  
  public static final int contiguous = 2131231012;
  
  public static final int continuousVelocity = 2131231013;
  
  public static final int coordinator = 2131231014;
  
  public static final int cos = 2131231015;
  
  public static final int counterclockwise = 2131231016;
  
  public static final int cta = 2131231017;
  
  public static final int current = 2131231018;
  
  public static final int currentState = 2131231019;
  
  public static final int custom = 2131231020;
  
  public static final int customPanel = 2131231021;
  
  public static final int cut = 2131231022;
  
  public static final int cv_load_ad = 2131231023;
  
  public static final int date_picker_actions = 2131231024;
  
  public static final int decelerate = 2131231025;
  
  public static final int decelerateAndComplete = 2131231026;
  
  public static final int decor_content_parent = 2131231027;
  
  public static final int default_activity_button = 2131231028;
  
  public static final int deltaRelative = 2131231029;
  
  public static final int dependency_ordering = 2131231030;
  
  public static final int design_bottom_sheet = 2131231031;
  
  public static final int design_menu_item_action_area = 2131231032;
  
  public static final int design_menu_item_action_area_stub = 2131231033;
  
  public static final int design_menu_item_text = 2131231034;
  
  public static final int design_navigation_view = 2131231035;
  
  public static final int detail_collect_list = 2131231036;
  
  public static final int detail_context_num = 2131231037;
  
  public static final int detail_context_text = 2131231038;
  
  public static final int detail_linesppring_bar = 2131231039;
  
  public static final int detail_linesppring_text = 2131231040;
  
  public static final int detail_list = 2131231041;
  
  public static final int detail_music_btn = 2131231042;
  
  public static final int detail_music_seekbar = 2131231043;
  
  public static final int detail_music_seekbar_linear = 2131231044;
  
  public static final int detail_music_start_time = 2131231045;
  
  public static final int detail_music_stop_time = 2131231046;
  
  public static final int detail_night_btn = 2131231047;
  
  public static final int detail_play_button_btn = 2131231048;
  
  /**
   * These four take consecutive values in alphabetical order: four (2131231049), one (1050), there
   * (1051), two (1052). Stepping up from _one reaches _there and then _two, and _four lies below
   * _one. Any mapping between these ids and a numeric setting has to list them one by one.
   */
  public static final int detail_setting_texttype_four = 2131231049;
  
  public static final int detail_setting_texttype_one = 2131231050;
  
  public static final int detail_setting_texttype_there = 2131231051;
  
  public static final int detail_setting_texttype_two = 2131231052;
  
  public static final int detail_status_bar = 2131231053;
  
  public static final int detail_status_copy = 2131231054;
  
  public static final int detail_status_follow = 2131231055;
  
  public static final int detail_status_full = 2131231056;
  
  public static final int detail_status_note = 2131231057;
  
  public static final int detail_status_share = 2131231058;
  
  public static final int detail_text_bgcolor_btn = 2131231059;
  
  public static final int detail_textcolor_btn = 2131231060;
  
  public static final int detail_textsize_bar = 2131231061;
  
  public static final int detail_textsize_text = 2131231062;
  
  public static final int detail_texttype_btn = 2131231063;
  
  public static final int detail_texttype_text = 2131231064;
  
  public static final int detail_viewgroup = 2131231065;
  
  public static final int dialog_button = 2131231066;
  
  public static final int dialog_cancal = 2131231067;
  
  public static final int dialog_confirm = 2131231068;
  
  public static final int dialog_layout = 2131231069;
  
  public static final int dialog_message = 2131231070;
  
  public static final int dialog_title = 2131231071;
  
  public static final int dimensions = 2131231072;
  
  public static final int direct = 2131231073;
  
  public static final int disableHome = 2131231074;
  
  public static final int disableIntraAutoTransition = 2131231075;
  
  public static final int disablePostScroll = 2131231076;
  
  public static final int disableScroll = 2131231077;
  
  public static final int disjoint = 2131231078;
  
  public static final int down_voice_all = 2131231079;
  
  public static final int down_voice_finish = 2131231080;
  
  public static final int down_voice_listView = 2131231081;
  
  public static final int down_voice_remove = 2131231082;
  
  public static final int down_voice_version = 2131231083;
  
  public static final int down_voice_version_text = 2131231084;
  
  public static final int down_voice_volume = 2131231085;
  
  public static final int down_voice_volume_text = 2131231086;
  
  public static final int dragAnticlockwise = 2131231087;
  
  public static final int dragClockwise = 2131231088;
  
  public static final int dragDown = 2131231089;
  
  public static final int dragEnd = 2131231090;
  
  public static final int dragLeft = 2131231091;
  
  public static final int dragRight = 2131231092;
  
  public static final int dragStart = 2131231093;
  
  public static final int dragUp = 2131231094;
  
  public static final int drawer_btn = 2131231095;
  
  public static final int dropdown_menu = 2131231096;
  
  public static final int duration_image_tip = 2131231097;
  
  public static final int duration_progressbar = 2131231098;
  
  public static final int easeIn = 2131231099;
  
  public static final int easeInOut = 2131231100;
  
  public static final int easeOut = 2131231101;
  
  public static final int east = 2131231102;
  
  public static final int edit_query = 2131231103;
  
  public static final int elastic = 2131231104;
  
  public static final int end = 2131231105;
  
  public static final int endToStart = 2131231106;
  
  public static final int end_padder = 2131231107;
  
  public static final int enterAlways = 2131231108;
  
  public static final int enterAlwaysCollapsed = 2131231109;
  
  public static final int et_content = 2131231110;
  
  public static final int et_num = 2131231111;
  
  public static final int et_username = 2131231112;
  
  public static final int exitUntilCollapsed = 2131231113;
  
  public static final int expand_activities_button = 2131231114;
  
  public static final int expanded_menu = 2131231115;
  
  public static final int express_ad_container = 2131231116;
  
  public static final int fade = 2131231117;
  
  public static final int fill = 2131231118;
  
  public static final int fill_horizontal = 2131231119;
  
  public static final int fill_vertical = 2131231120;
  
  public static final int filled = 2131231121;
  
  public static final int fitToContents = 2131231122;
  
  public static final int fixed = 2131231123;
  
  public static final int fl_ad_container = 2131231124;
  
  public static final int fl_close = 2131231125;
  
  public static final int fl_content_container = 2131231126;
  
  public static final int flex_end = 2131231127;
  
  public static final int flex_start = 2131231128;
  
  public static final int flip = 2131231129;
  
  public static final int floating = 2131231130;
  
  public static final int follow_drawer_btn = 2131231131;
  
  public static final int follow_list = 2131231132;
  
  public static final int follow_tishi = 2131231133;
  
  public static final int forever = 2131231134;
  
  public static final int fragment_container_view_tag = 2131231135;
  
  public static final int frost = 2131231136;
  
  public static final int full_id = 2131231137;
  
  public static final int fullscreen = 2131231138;
  
  public static final int ghost_view = 2131231139;
  
  public static final int ghost_view_holder = 2131231140;
  
  public static final int glide_custom_view_target_tag = 2131231141;
  
  public static final int gmts_action_button = 2131231142;
  
  public static final int gmts_ad_view_frame = 2131231143;
  
  public static final int gmts_caption_image = 2131231144;
  
  public static final int gmts_caption_label = 2131231145;
  
  public static final int gmts_captions_container = 2131231146;
  
  public static final int gmts_check_image = 2131231147;
  
  public static final int gmts_checkbox = 2131231148;
  
  public static final int gmts_confirmation_text = 2131231149;
  
  public static final int gmts_container = 2131231150;
  
  public static final int gmts_content = 2131231151;
  
  public static final int gmts_content_view = 2131231152;
  
  public static final int gmts_detail_text = 2131231153;
  
  public static final int gmts_details_layout = 2131231154;
  
  public static final int gmts_disclaimer_body = 2131231155;
  
  public static final int gmts_dismiss_button = 2131231156;
  
  public static final int gmts_header_title = 2131231157;
  
  public static final int gmts_image_view = 2131231158;
  
  public static final int gmts_load_ads = 2131231159;
  
  public static final int gmts_main_content = 2131231160;
  
  public static final int gmts_main_toolbar = 2131231161;
  
  public static final int gmts_native_assets = 2131231162;
  
  public static final int gmts_pager = 2131231163;
  
  public static final int gmts_recycler = 2131231164;
  
  public static final int gmts_register_button = 2131231165;
  
  public static final int gmts_register_image = 2131231166;
  
  public static final int gmts_search = 2131231167;
  
  public static final int gmts_search_view = 2131231168;
  
  public static final int gmts_secondary_toolbar = 2131231169;
  
  public static final int gmts_tab = 2131231170;
  
  public static final int gmts_title_text = 2131231171;
  
  public static final int gmts_toolbar = 2131231172;
  
  public static final int gone = 2131231173;
  
  public static final int graph = 2131231174;
  
  public static final int graph_wrap = 2131231175;
  
  public static final int group_divider = 2131231176;
  
  public static final int grouping = 2131231177;
  
  public static final int groups = 2131231178;
  
  public static final int guideline = 2131231179;
  
  public static final int guideline_bottom = 2131231180;
  
  public static final int header_title = 2131231181;
  
  public static final int headline = 2131231182;
  
  public static final int hideable = 2131231183;
  
  public static final int home = 2131231184;
  
  public static final int homeAsUp = 2131231185;
  
  public static final int honorRequest = 2131231186;
  
  public static final int horizontal_only = 2131231187;
  
  /**
   * ib_back (2131231188), iv_back (2131231219) and back (2131230832) are three distinct ids
   * despite the similar names.
   */
  public static final int ib_back = 2131231188;
  
  public static final int ib_delete = 2131231189;
  
  public static final int ib_download = 2131231190;
  
  public static final int ib_download_back = 2131231191;
  
  public static final int ib_next_chapter = 2131231192;
  
  public static final int ib_play_menu = 2131231193;
  
  public static final int ib_play_order = 2131231194;
  
  public static final int ib_play_pause = 2131231195;
  
  public static final int ib_pre_chapter = 2131231196;
  
  public static final int ib_set_time = 2131231197;
  
  public static final int ib_txt_read = 2131231198;
  
  public static final int icon = 2131231199;
  
  public static final int icon_group = 2131231200;
  
  public static final int ifRoom = 2131231201;
  
  public static final int ignore = 2131231202;
  
  public static final int ignoreRequest = 2131231203;
  
  public static final int image = 2131231204;
  
  public static final int image_audio_play = 2131231205;
  
  public static final int image_audio_play_last = 2131231206;
  
  public static final int image_audio_play_next = 2131231207;
  
  public static final int img_native_dislike = 2131231208;
  
  public static final int immediateStop = 2131231209;
  
  public static final int included = 2131231210;
  
  public static final int info = 2131231211;
  
  public static final int invisible = 2131231212;
  
  public static final int inward = 2131231213;
  
  public static final int italic = 2131231214;
  
  public static final int item_list = 2131231215;
  
  public static final int item_touch_helper_previous_elevation = 2131231216;
  
  public static final int iv_ad = 2131231217;
  
  public static final int iv_ad_placeholder = 2131231218;
  
  public static final int iv_back = 2131231219;
  
  public static final int iv_banner_ad = 2131231220;
  
  public static final int iv_banner_close = 2131231221;
  
  public static final int iv_bg_cover = 2131231222;
  
  public static final int iv_bible_language = 2131231223;
  
  public static final int iv_bible_version = 2131231224;
  
  public static final int iv_center_pic = 2131231225;
  
  public static final int iv_check_status = 2131231226;
  
  public static final int iv_close = 2131231227;
  
  public static final int iv_close_music = 2131231228;
  
  public static final int iv_code = 2131231229;
  
  public static final int iv_collections = 2131231230;
  
  public static final int iv_cover = 2131231231;
  
  public static final int iv_display_menu = 2131231232;
  
  public static final int iv_display_next = 2131231233;
  
  public static final int iv_display_pic = 2131231234;
  
  public static final int iv_display_play = 2131231235;
  
  public static final int iv_display_pre = 2131231236;
  
  public static final int iv_download = 2131231237;
  
  public static final int iv_favorite = 2131231238;
  
  public static final int iv_feedback = 2131231239;
  
  public static final int iv_full_screen = 2131231240;
  
  public static final int iv_head = 2131231241;
  
  public static final int iv_head_portrait = 2131231242;
  
  public static final int iv_last = 2131231243;
  
  public static final int iv_loop = 2131231244;
  
  public static final int iv_more = 2131231245;
  
  public static final int iv_music = 2131231246;
  
  public static final int iv_native_icon = 2131231247;
  
  public static final int iv_native_image = 2131231248;
  
  public static final int iv_next = 2131231249;
  
  public static final int iv_notes = 2131231250;
  
  public static final int iv_play = 2131231251;
  
  public static final int iv_player_detail_back = 2131231252;
  
  public static final int iv_rank_order = 2131231253;
  
  public static final int iv_ranking = 2131231254;
  
  public static final int iv_rate = 2131231255;
  
  public static final int iv_read = 2131231256;
  
  public static final int iv_return = 2131231257;
  
  public static final int iv_setting = 2131231258;
  
  public static final int iv_share = 2131231259;
  
  public static final int iv_start = 2131231260;
  
  public static final int iv_top = 2131231261;
  
  public static final int iv_wechat = 2131231262;
  
  public static final int jumpToEnd = 2131231263;
  
  public static final int jumpToStart = 2131231264;
  
  public static final int jump_ad = 2131231265;
  
  public static final int labeled = 2131231266;
  
  public static final int layout = 2131231267;
  
  public static final int layout_ad = 2131231268;
  
  public static final int layout_bottom = 2131231269;
  
  public static final int layout_contact = 2131231270;
  
  public static final int layout_content = 2131231271;
  
  public static final int layout_cover = 2131231272;
  
  public static final int layout_music_item = 2131231273;
  
  public static final int layout_question = 2131231274;
  
  public static final int layout_title = 2131231275;
  
  public static final int layout_top = 2131231276;
  
  public static final int left = 2131231277;
  
  public static final int leftToRight = 2131231278;
  
  public static final int legacy = 2131231279;
  
  /**
   * line1 (2131231280) and line3 (2131231281) are adjacent. line1 + 2 is 2131231282, which is
   * line_01, not line3.
   */
  public static final int line1 = 2131231280;
  
  public static final int line3 = 2131231281;
  
  /**
   * line_01 to line_04 run 2131231282–2131231285, so within this group the suffix and the value
   * rise together.
   */
  public static final int line_01 = 2131231282;
  
  public static final int line_02 = 2131231283;
  
  public static final int line_03 = 2131231284;
  
  public static final int line_04 = 2131231285;
  
  public static final int line_divider = 2131231286;
  
  public static final int linear = 2131231287;
  
  public static final int listMode = 2131231288;
  
  public static final int list_item = 2131231289;
  
  public static final int listen_read = 2131231290;
  
  public static final int ll_04 = 2131231291;
  
  public static final int ll_audio_control = 2131231292;
  
  public static final int ll_audio_list = 2131231293;
  
  public static final int ll_close_time = 2131231294;
  
  public static final int ll_content = 2131231295;
  
  public static final int ll_date = 2131231296;
  
  public static final int ll_down_loaded_bottom = 2131231297;
  
  public static final int ll_down_loading_bottom = 2131231298;
  
  public static final int ll_hidden_line = 2131231299;
  
  public static final int ll_item = 2131231300;
  
  public static final int ll_layout = 2131231301;
  
  public static final int ll_loading = 2131231302;
  
  public static final int ll_pager_controll = 2131231303;
  
  public static final int ll_save_pic = 2131231304;
  
  public static final int ll_share_friends = 2131231305;
  
  public static final int ll_share_wechat = 2131231306;
  
  public static final int ll_socre = 2131231307;
  
  public static final int ll_week = 2131231308;
  
  public static final int load_more_load_end_view = 2131231309;
  
  public static final int load_more_load_fail_view = 2131231310;
  
  public static final int load_more_loading_view = 2131231311;
  
  public static final int loading = 2131231312;
  
  public static final int loading_progress = 2131231313;
  
  public static final int loading_text = 2131231314;
  
  public static final int lock_screen = 2131231315;
  
  /**
   * The "m" names with an upper-case second letter sort before "main_…" because upper-case letters
   * come before 'a'. As a result, mYoutubeWebView (index 601, 2131231321) sits directly below
   * main_bookmark_btn (index 602, 2131231322).
   */
  public static final int mCountdownView = 2131231316;
  
  /**
   * mRecyclerView (2131231317) is one shared id. Two views inside the same parent that both carry
   * it make a search by this id return only one of them.
   */
  public static final int mRecyclerView = 2131231317;
  
  public static final int mSwipeRefreshLayout = 2131231318;
  
  public static final int mToolbar = 2131231319;
  
  public static final int mWebView = 2131231320;
  
  public static final int mYoutubeWebView = 2131231321;
  
  public static final int main_bookmark_btn = 2131231322;
  
  public static final int main_challenge_btn = 2131231323;
  
  public static final int main_daily_btn = 2131231324;
  
  public static final int main_favorite_btn = 2131231325;
  
  public static final int main_feedback = 2131231326;
  
  public static final int main_give_praise = 2131231327;
  
  public static final int main_music_btn = 2131231328;
  
  public static final int main_my_action = 2131231329;
  
  public static final int main_new_btn = 2131231330;
  
  public static final int main_note_btn = 2131231331;
  
  public static final int main_old_btn = 2131231332;
  
  public static final int main_plan_btn = 2131231333;
  
  public static final int main_remove_ad_btn = 2131231334;
  
  public static final int main_setting_btn = 2131231335;
  
  public static final int main_share_brother = 2131231336;
  
  public static final int main_video_btn = 2131231337;
  
  public static final int main_voice_btn = 2131231338;
  
  public static final int manyLyricsView = 2131231339;
  
  public static final int margin = 2131231340;
  
  public static final int masked = 2131231341;
  
  public static final int match_constraint = 2131231342;
  
  public static final int match_parent = 2131231343;
  
  public static final int material_clock_display = 2131231344;
  
  public static final int material_clock_face = 2131231345;
  
  public static final int material_clock_hand = 2131231346;
  
  public static final int material_clock_period_am_button = 2131231347;
  
  public static final int material_clock_period_pm_button = 2131231348;
  
  public static final int material_clock_period_toggle = 2131231349;
  
  public static final int material_hour_text_input = 2131231350;
  
  public static final int material_hour_tv = 2131231351;
  
  public static final int material_label = 2131231352;
  
  public static final int material_minute_text_input = 2131231353;
  
  public static final int material_minute_tv = 2131231354;
  
  public static final int material_textinput_timepicker = 2131231355;
  
  public static final int material_timepicker_cancel_button = 2131231356;
  
  public static final int material_timepicker_container = 2131231357;
  
  public static final int material_timepicker_edit_text = 2131231358;
  
  public static final int material_timepicker_mode_button = 2131231359;
  
  public static final int material_timepicker_ok_button = 2131231360;
  
  public static final int material_timepicker_view = 2131231361;
  
  public static final int material_value_index = 2131231362;
  
  public static final int media_actions = 2131231363;
  
  public static final int media_view = 2131231364;
  
  public static final int message = 2131231365;
  
  public static final int middle = 2131231366;
  
  public static final int mine_setting = 2131231367;
  
  public static final int mini = 2131231368;
  
  public static final int month_grid = 2131231369;
  
  public static final int month_navigation_bar = 2131231370;
  
  public static final int month_navigation_fragment_toggle = 2131231371;
  
  public static final int month_navigation_next = 2131231372;
  
  public static final int month_navigation_previous = 2131231373;
  
  public static final int month_title = 2131231374;
  
  public static final int motion_base = 2131231375;
  
  public static final int mtrl_anchor_parent = 2131231376;
  
  public static final int mtrl_calendar_day_selector_frame = 2131231377;
  
  public static final int mtrl_calendar_days_of_week = 2131231378;
  
  public static final int mtrl_calendar_frame = 2131231379;
  
  public static final int mtrl_calendar_main_pane = 2131231380;
  
  public static final int mtrl_calendar_months = 2131231381;
  
  public static final int mtrl_calendar_selection_frame = 2131231382;
  
  public static final int mtrl_calendar_text_input_frame = 2131231383;
  
  public static final int mtrl_calendar_year_selector_frame = 2131231384;
  
  public static final int mtrl_card_checked_layer_id = 2131231385;
  
  public static final int mtrl_child_content_container = 2131231386;
  
  public static final int mtrl_internal_children_alpha_tag = 2131231387;
  
  public static final int mtrl_motion_snapshot_view = 2131231388;
  
  public static final int mtrl_picker_fullscreen = 2131231389;
  
  public static final int mtrl_picker_header = 2131231390;
  
  public static final int mtrl_picker_header_selection_text = 2131231391;
  
  public static final int mtrl_picker_header_title_and_selection = 2131231392;
  
  public static final int mtrl_picker_header_toggle = 2131231393;
  
  public static final int mtrl_picker_text_input_date = 2131231394;
  
  public static final int mtrl_picker_text_input_range_end = 2131231395;
  
  public static final int mtrl_picker_text_input_range_start = 2131231396;
  
  public static final int mtrl_picker_title_text = 2131231397;
  
  public static final int mtrl_view_tag_bottom_padding = 2131231398;
  
  public static final int multiply = 2131231399;
  
  public static final int music_dowm_msg_content = 2131231400;
  
  public static final int music_dowm_msg_scale = 2131231401;
  
  public static final int music_dowm_progressbar = 2131231402;
  
  public static final int music_select_content = 2131231403;
  
  public static final int music_select_down = 2131231404;
  
  public static final int music_select_message = 2131231405;
  
  public static final int music_select_play = 2131231406;
  
  public static final int music_select_title = 2131231407;
  
  public static final int my_plan = 2131231408;
  
  public static final int my_plan_date_baifenbi = 2131231409;
  
  public static final int my_plan_date_length = 2131231410;
  
  public static final int my_plan_detail_isread = 2131231411;
  
  public static final int my_plan_detail_title = 2131231412;
  
  public static final int my_plan_list_detail = 2131231413;
  
  public static final int my_plan_setting_del = 2131231414;
  
  public static final int my_plan_setting_tiao = 2131231415;
  
  public static final int my_plan_tishi = 2131231416;
  
  public static final int my_plan_title = 2131231417;
  
  public static final int myplan_adjustment_finish = 2131231418;
  
  public static final int myplan_adjustment_grid = 2131231419;
  
  public static final int myplan_adjustment_jia = 2131231420;
  
  public static final int myplan_adjustment_jian = 2131231421;
  
  public static final int myplan_adjustment_name = 2131231422;
  
  public static final int myplan_adjustment_save = 2131231423;
  
  public static final int myplan_adjustment_start_text = 2131231424;
  
  public static final int myplan_detail_dialog_list = 2131231425;
  
  public static final int myplan_detail_dialog_title = 2131231426;
  
  public static final int myplan_dialog_list = 2131231427;
  
  public static final int myplan_dialog_title = 2131231428;
  
  public static final int myplan_drawer_btn = 2131231429;
  
  public static final int myplan_seekbar = 2131231430;
  
  public static final int myplan_title_item_dui = 2131231431;
  
  public static final int myplan_title_item_linear = 2131231432;
  
  public static final int myplan_title_item_name = 2131231433;
  
  public static final int myplan_title_item_time = 2131231434;
  
  public static final int myplan_title_linear = 2131231435;
  
  public static final int myplan_title_recycler = 2131231436;
  
  public static final int native_ad_body = 2131231437;
  
  public static final int native_ad_call_to_action = 2131231438;
  
  public static final int native_ad_icon = 2131231439;
  
  public static final int native_ad_media = 2131231440;
  
  public static final int native_ad_social_context = 2131231441;
  
  public static final int native_ad_sponsored_label = 2131231442;
  
  public static final int native_ad_title = 2131231443;
  
  public static final int native_ad_view = 2131231444;
  
  public static final int native_banner_ad_container = 2131231445;
  
  public static final int native_icon_view = 2131231446;
  
  public static final int nav_view = 2131231447;
  
  public static final int navigation_bar_item_icon_view = 2131231448;
  
  public static final int navigation_bar_item_labels_group = 2131231449;
  
  public static final int navigation_bar_item_large_label_view = 2131231450;
  
  public static final int navigation_bar_item_small_label_view = 2131231451;
  
  public static final int navigation_header_container = 2131231452;
  
  /**
   * never (2131231453) and neverCompleteToEnd (2131231454) are distinct despite the shared prefix.
   * The shorter name always sorts first.
   */
  public static final int never = 2131231453;
  
  public static final int neverCompleteToEnd = 2131231454;
  
  public static final int neverCompleteToStart = 2131231455;
  
  public static final int noScroll = 2131231456;
  
  public static final int noState = 2131231457;
  
  public static final int node_content_text = 2131231458;
  
  public static final int node_data_time = 2131231459;
  
  public static final int node_delect_add = 2131231460;
  
  public static final int node_detail_content = 2131231461;
  
  public static final int node_detail_delete = 2131231462;
  
  public static final int node_detail_finish = 2131231463;
  
  public static final int node_detail_node = 2131231464;
  
  public static final int node_detail_title = 2131231465;
  
  public static final int node_listview = 2131231466;
  
  public static final int node_select_update = 2131231467;
  
  public static final int node_tishi = 2131231468;
  
  public static final int node_title_name = 2131231469;
  
  public static final int none = 2131231470;
  
  public static final int normal = 2131231471;
  
  public static final int north = 2131231472;
  
  public static final int note_creat = 2131231473;
  
  public static final int note_detail_clear = 2131231474;
  
  public static final int note_detail_ok = 2131231475;
  
  public static final int note_drawer_btn = 2131231476;
  
  public static final int note_list_return = 2131231477;
  
  public static final int note_list_tishi = 2131231478;
  
  public static final int note_list_view = 2131231479;
  
  public static final int notification_background = 2131231480;
  
  public static final int notification_main_column = 2131231481;
  
  public static final int notification_main_column_container = 2131231482;
  
  /**
   * nowrap, off and on take 2131231483–2131231485. Like every field here, they are view ids and
   * not boolean or state values.
   */
  public static final int nowrap = 2131231483;
  
  public static final int off = 2131231484;
  
  public static final int on = 2131231485;
  
  public static final int outline = 2131231486;
  
  public static final int outward = 2131231487;
  
  public static final int overshoot = 2131231488;
  
  public static final int packed = 2131231489;
  
  public static final int pangle_banner_root_view = 2131231490;
  
  public static final int parallax = 2131231491;
  
  public static final int parent = 2131231492;
  
  public static final int parentPanel = 2131231493;
  
  public static final int parentRelative = 2131231494;
  
  public static final int parent_matrix = 2131231495;
  
  public static final int password_toggle = 2131231496;
  
  public static final int path = 2131231497;
  
  public static final int pathRelative = 2131231498;
  
  /**
   * pb (2131231499) and pb_play_progress (2131231500) are adjacent but distinct.
   */
  public static final int pb = 2131231499;
  
  public static final int pb_play_progress = 2131231500;
  
  public static final int peekHeight = 2131231501;
  
  public static final int percent = 2131231502;
  
  public static final int pin = 2131231503;
  
  public static final int plan_add_btn = 2131231504;
  
  public static final int plan_detail_list = 2131231505;
  
  public static final int plan_detail_music_btn = 2131231506;
  
  public static final int plan_detail_music_seekbar = 2131231507;
  
  public static final int plan_detail_music_seekbar_linear = 2131231508;
  
  public static final int plan_detail_music_start_time = 2131231509;
  
  public static final int plan_detail_music_stop_time = 2131231510;
  
  public static final int plan_detail_status_bar = 2131231511;
  
  public static final int plan_detail_status_copy = 2131231512;
  
  public static final int plan_detail_status_follow = 2131231513;
  
  public static final int plan_detail_status_full = 2131231514;
  
  public static final int plan_detail_status_note = 2131231515;
  
  public static final int plan_detail_viewgroup = 2131231516;
  
  public static final int plan_down_setring = 2131231517;
  
  public static final int position = 2131231518;
  
  public static final int postLayout = 2131231519;
  
  public static final int preview_layout = 2131231520;
  
  public static final int primary = 2131231521;
  
  public static final int progress = 2131231522;
  
  public static final int progress_circular = 2131231523;
  
  public static final int progress_horizontal = 2131231524;
  
  public static final int radio = 2131231525;
  
  public static final int rating_bar = 2131231526;
  
  public static final int ratio = 2131231527;
  
  public static final int ratio_frame_layout = 2131231528;
  
  public static final int ratio_image_view = 2131231529;
  
  public static final int re_layout = 2131231530;
  
  public static final int read_bible = 2131231531;
  
  public static final int rectangles = 2131231532;
  
  public static final int remove_ad_drawer_btn = 2131231533;
  
  public static final int remove_ad_type_text = 2131231534;
  
  public static final int reverseSawtooth = 2131231535;
  
  public static final int right = 2131231536;
  
  public static final int rightToLeft = 2131231537;
  
  public static final int right_icon = 2131231538;
  
  public static final int right_side = 2131231539;
  
  public static final int rl_content = 2131231540;
  
  public static final int rl_cover = 2131231541;
  
  public static final int rl_left_chapter = 2131231542;
  
  public static final int rl_left_volume = 2131231543;
  
  public static final int rounded = 2131231544;
  
  public static final int row = 2131231545;
  
  public static final int row_index_key = 2131231546;
  
  public static final int row_reverse = 2131231547;
  
  public static final int row_two = 2131231548;
  
  public static final int rv_display_view = 2131231549;
  
  public static final int save_non_transition_alpha = 2131231550;
  
  public static final int save_overlay_view = 2131231551;
  
  public static final int sawtooth = 2131231552;
  
  public static final int scale = 2131231553;
  
  public static final int screen = 2131231554;
  
  public static final int scroll = 2131231555;
  
  public static final int scrollIndicatorDown = 2131231556;
  
  public static final int scrollIndicatorUp = 2131231557;
  
  public static final int scrollView = 2131231558;
  
  public static final int scrollable = 2131231559;
  
  public static final int search_badge = 2131231560;
  
  public static final int search_bar = 2131231561;
  
  public static final int search_button = 2131231562;
  
  public static final int search_close_btn = 2131231563;
  
  public static final int search_edit_frame = 2131231564;
  
  public static final int search_edit_text = 2131231565;
  
  public static final int search_finish = 2131231566;
  
  public static final int search_go_btn = 2131231567;
  
  public static final int search_list_data = 2131231568;
  
  public static final int search_list_tishi = 2131231569;
  
  public static final int search_mag_icon = 2131231570;
  
  public static final int search_new_btn = 2131231571;
  
  public static final int search_old_btn = 2131231572;
  
  public static final int search_plate = 2131231573;
  
  public static final int search_src_text = 2131231574;
  
  public static final int search_title_content = 2131231575;
  
  public static final int search_title_text = 2131231576;
  
  public static final int search_voice_btn = 2131231577;
  
  public static final int secondary = 2131231578;
  
  public static final int seek_audio_play = 2131231579;
  
  public static final int select_dialog_listview = 2131231580;
  
  public static final int select_line = 2131231581;
  
  public static final int selected = 2131231582;
  
  public static final int selected_view = 2131231583;
  
  public static final int selection_type = 2131231584;
  
  public static final int setting_drawer_btn = 2131231585;
  
  public static final int sharedValueSet = 2131231586;
  
  public static final int sharedValueUnset = 2131231587;
  
  public static final int shortcut = 2131231588;
  
  public static final int showCustom = 2131231589;
  
  public static final int showHome = 2131231590;
  
  public static final int showTitle = 2131231591;
  
  public static final int sin = 2131231592;
  
  public static final int skipCollapsed = 2131231593;
  
  public static final int skipped = 2131231594;
  
  public static final int slide = 2131231595;
  
  public static final int slidingmenumain = 2131231596;
  
  public static final int small_close = 2131231597;
  
  public static final int small_id = 2131231598;
  
  public static final int snackbar_action = 2131231599;
  
  public static final int snackbar_text = 2131231600;
  
  public static final int snap = 2131231601;
  
  public static final int snapMargins = 2131231602;
  
  public static final int south = 2131231603;
  
  public static final int space_around = 2131231604;
  
  public static final int space_between = 2131231605;
  
  public static final int space_evenly = 2131231606;
  
  public static final int spacer = 2131231607;
  
  public static final int special_effects_controller_view_tag = 2131231608;
  
  public static final int splash_container = 2131231609;
  
  public static final int splash_holder = 2131231610;
  
  public static final int spline = 2131231611;
  
  public static final int split_action_bar = 2131231612;
  
  public static final int spread = 2131231613;
  
  public static final int spread_inside = 2131231614;
  
  public static final int spring = 2131231615;
  
  public static final int square = 2131231616;
  
  public static final int src_atop = 2131231617;
  
  public static final int src_in = 2131231618;
  
  public static final int src_over = 2131231619;
  
  public static final int standard = 2131231620;
  
  public static final int start = 2131231621;
  
  public static final int startHorizontal = 2131231622;
  
  public static final int startToEnd = 2131231623;
  
  public static final int startVertical = 2131231624;
  
  public static final int staticLayout = 2131231625;
  
  public static final int staticPostLayout = 2131231626;
  
  public static final int status_bar_latest_event_content = 2131231627;
  
  public static final int sticky_nav_view = 2131231628;
  
  public static final int stop = 2131231629;
  
  public static final int stretch = 2131231630;
  
  public static final int submenuarrow = 2131231631;
  
  public static final int submit_area = 2131231632;
  
  public static final int supportScrollUp = 2131231633;
  
  public static final int surface_container = 2131231634;
  
  public static final int tabMode = 2131231635;
  
  public static final int tab_container = 2131231636;
  
  public static final int tab_indicator_left = 2131231637;
  
  public static final int tab_indicator_right = 2131231638;
  
  public static final int tab_layout = 2131231639;
  
  public static final int tab_view_pager = 2131231640;
  
  public static final int tag_accessibility_actions = 2131231641;
  
  public static final int tag_accessibility_clickable_spans = 2131231642;
  
  public static final int tag_accessibility_heading = 2131231643;
  
  public static final int tag_accessibility_pane_title = 2131231644;
  
  public static final int tag_on_apply_window_listener = 2131231645;
  
  public static final int tag_on_receive_content_listener = 2131231646;
  
  public static final int tag_on_receive_content_mime_types = 2131231647;
  
  public static final int tag_screen_reader_focusable = 2131231648;
  
  public static final int tag_state_description = 2131231649;
  
  public static final int tag_transition_group = 2131231650;
  
  public static final int tag_unhandled_key_event_manager = 2131231651;
  
  public static final int tag_unhandled_key_listeners = 2131231652;
  
  public static final int tag_window_insets_animation_callback = 2131231653;
  
  public static final int test_checkbox_android_button_tint = 2131231654;
  
  public static final int test_checkbox_app_button_tint = 2131231655;
  
  public static final int test_radiobutton_android_button_tint = 2131231656;
  
  public static final int test_radiobutton_app_button_tint = 2131231657;
  
  /**
   * text (2131231658) comes before text2 (1659), which comes before textEnd (1660). A shorter name
   * sorts first, and digits sort before upper-case letters. text_audio_play_now (1665) comes after
   * all the camel-case "text…" names because '_' is greater than any letter used in them.
   */
  public static final int text = 2131231658;
  
  public static final int text2 = 2131231659;
  
  public static final int textEnd = 2131231660;
  
  public static final int textSpacerNoButtons = 2131231661;
  
  public static final int textSpacerNoTitle = 2131231662;
  
  public static final int textStart = 2131231663;
  
  public static final int textTop = 2131231664;
  
  public static final int text_audio_play_now = 2131231665;
  
  public static final int text_audio_play_total = 2131231666;
  
  public static final int text_input_end_icon = 2131231667;
  
  public static final int text_input_error_icon = 2131231668;
  
  public static final int text_input_start_icon = 2131231669;
  
  public static final int textinput_counter = 2131231670;
  
  public static final int textinput_error = 2131231671;
  
  public static final int textinput_helper_text = 2131231672;
  
  public static final int textinput_placeholder = 2131231673;
  
  public static final int textinput_prefix_text = 2131231674;
  
  public static final int textinput_suffix_text = 2131231675;
  
  public static final int thumb = 2131231676;
  
  public static final int time = 2131231677;
  
  public static final int title = 2131231678;
  
  public static final int titleDividerNoCustom = 2131231679;
  
  public static final int title_template = 2131231680;
  
  public static final int toggle = 2131231681;
  
  public static final int top = 2131231682;
  
  public static final int topPanel = 2131231683;
  
  public static final int total = 2131231684;
  
  public static final int touch_outside = 2131231685;
  
  public static final int transitionToEnd = 2131231686;
  
  public static final int transitionToStart = 2131231687;
  
  public static final int transition_current_scene = 2131231688;
  
  public static final int transition_layout_save = 2131231689;
  
  public static final int transition_position = 2131231690;
  
  public static final int transition_scene_layoutid_cache = 2131231691;
  
  public static final int transition_transform = 2131231692;
  
  public static final int triangle = 2131231693;
  
  public static final int tt_ad_close = 2131231694;
  
  public static final int tt_ad_closed_page_logo = 2131231695;
  
  public static final int tt_ad_closed_text = 2131231696;
  
  public static final int tt_ad_container = 2131231697;
  
  public static final int tt_ad_logo = 2131231698;
  
  public static final int tt_ad_logo_layout = 2131231699;
  
  public static final int tt_ad_website = 2131231700;
  
  public static final int tt_backup_draw_bg = 2131231701;
  
  public static final int tt_backup_logoLayout = 2131231702;
  
  public static final int tt_battery_time_layout = 2131231703;
  
  public static final int tt_browser_download_btn = 2131231704;
  
  public static final int tt_browser_download_btn_stub = 2131231705;
  
  public static final int tt_browser_progress = 2131231706;
  
  public static final int tt_browser_titlebar_dark_view_stub = 2131231707;
  
  public static final int tt_browser_titlebar_view_stub = 2131231708;
  
  public static final int tt_browser_webview = 2131231709;
  
  public static final int tt_browser_webview_loading = 2131231710;
  
  public static final int tt_bu_close = 2131231711;
  
  public static final int tt_bu_desc = 2131231712;
  
  public static final int tt_bu_dislike = 2131231713;
  
  public static final int tt_bu_download = 2131231714;
  
  public static final int tt_bu_icon = 2131231715;
  
  public static final int tt_bu_img = 2131231716;
  
  /**
   * tt_bu_img is 2131231716. tt_bu_img_1 to tt_bu_img_3 follow at 1717–1719, and
   * tt_bu_img_container comes after them at 1720.
   */
  public static final int tt_bu_img_1 = 2131231717;
  
  public static final int tt_bu_img_2 = 2131231718;
  
  public static final int tt_bu_img_3 = 2131231719;
  
  public static final int tt_bu_img_container = 2131231720;
  
  public static final int tt_bu_img_content = 2131231721;
  
  public static final int tt_bu_name = 2131231722;
  
  public static final int tt_bu_score = 2131231723;
  
  public static final int tt_bu_score_bar = 2131231724;
  
  public static final int tt_bu_title = 2131231725;
  
  public static final int tt_bu_total_title = 2131231726;
  
  public static final int tt_bu_video_container = 2131231727;
  
  public static final int tt_bu_video_container_inner = 2131231728;
  
  public static final int tt_bu_video_icon = 2131231729;
  
  public static final int tt_bu_video_name1 = 2131231730;
  
  public static final int tt_bu_video_name2 = 2131231731;
  
  public static final int tt_bu_video_score = 2131231732;
  
  public static final int tt_bu_video_score_bar = 2131231733;
  
  public static final int tt_click_lower_non_content_layout = 2131231734;
  
  public static final int tt_click_upper_non_content_layout = 2131231735;
  
  public static final int tt_column_line = 2131231736;
  
  public static final int tt_comment_backup = 2131231737;
  
  public static final int tt_comment_vertical = 2131231738;
  
  public static final int tt_dislike_header_back = 2131231739;
  
  public static final int tt_dislike_header_tv = 2131231740;
  
  public static final int tt_dislike_line1 = 2131231741;
  
  public static final int tt_dislike_title_content = 2131231742;
  
  public static final int tt_filer_words_lv = 2131231743;
  
  public static final int tt_filer_words_lv_second = 2131231744;
  
  /**
   * tt_full_ad_app_name (2131231745) and tt_full_ad_appname (2131231746) are separate ids one
   * apart. A lookup with either name does not find a view tagged with the other.
   */
  public static final int tt_full_ad_app_name = 2131231745;
  
  public static final int tt_full_ad_appname = 2131231746;
  
  public static final int tt_full_ad_desc = 2131231747;
  
  public static final int tt_full_ad_download = 2131231748;
  
  public static final int tt_full_ad_icon = 2131231749;
  
  public static final int tt_full_comment = 2131231750;
  
  public static final int tt_full_desc = 2131231751;
  
  public static final int tt_full_image_full_bar = 2131231752;
  
  public static final int tt_full_image_reward_bar = 2131231753;
  
  public static final int tt_full_img = 2131231754;
  
  public static final int tt_full_rb_score = 2131231755;
  
  public static final int tt_full_root = 2131231756;
  
  /**
   * tt_group_image1 to tt_group_image3 are consecutive (2131231757–2131231759), so the suffix and
   * the value rise together here.
   */
  public static final int tt_group_image1 = 2131231757;
  
  public static final int tt_group_image2 = 2131231758;
  
  public static final int tt_group_image3 = 2131231759;
  
  public static final int tt_id_click_area_type = 2131231760;
  
  public static final int tt_id_click_tag = 2131231761;
  
  public static final int tt_id_root_web_view = 2131231762;
  
  public static final int tt_image = 2131231763;
  
  public static final int tt_image_full_bar = 2131231764;
  
  public static final int tt_image_layout = 2131231765;
  
  public static final int tt_info_layout = 2131231766;
  
  public static final int tt_insert_ad_img = 2131231767;
  
  public static final int tt_insert_ad_logo = 2131231768;
  
  public static final int tt_insert_ad_text = 2131231769;
  
  public static final int tt_insert_dislike_icon_img = 2131231770;
  
  public static final int tt_insert_express_ad_fl = 2131231771;
  
  public static final int tt_install_btn_no = 2131231772;
  
  public static final int tt_install_btn_yes = 2131231773;
  
  public static final int tt_install_content = 2131231774;
  
  public static final int tt_install_title = 2131231775;
  
  public static final int tt_item_arrow = 2131231776;
  
  public static final int tt_item_tv = 2131231777;
  
  public static final int tt_layout_image_group = 2131231778;
  
  public static final int tt_main_image = 2131231779;
  
  public static final int tt_message = 2131231780;
  
  public static final int tt_native_video_container = 2131231781;
  
  public static final int tt_native_video_frame = 2131231782;
  
  public static final int tt_native_video_img_cover = 2131231783;
  
  public static final int tt_native_video_img_cover_viewStub = 2131231784;
  
  public static final int tt_native_video_img_id = 2131231785;
  
  public static final int tt_native_video_layout = 2131231786;
  
  public static final int tt_native_video_play = 2131231787;
  
  public static final int tt_native_video_titlebar = 2131231788;
  
  public static final int tt_negtive = 2131231789;
  
  public static final int tt_pangle_ad_btn = 2131231790;
  
  public static final int tt_pangle_ad_close_layout = 2131231791;
  
  public static final int tt_pangle_ad_content = 2131231792;
  
  public static final int tt_pangle_ad_content_layout = 2131231793;
  
  public static final int tt_pangle_ad_icon = 2131231794;
  
  public static final int tt_pangle_ad_icon_adapter = 2131231795;
  
  public static final int tt_pangle_ad_image_layout = 2131231796;
  
  public static final int tt_pangle_ad_logo = 2131231797;
  
  public static final int tt_pangle_ad_main_img = 2131231798;
  
  public static final int tt_pangle_ad_root = 2131231799;
  
  public static final int tt_pangle_ad_score = 2131231800;
  
  public static final int tt_pangle_ad_score_num = 2131231801;
  
  public static final int tt_pangle_ad_title = 2131231802;
  
  public static final int tt_playable_ad_close = 2131231803;
  
  public static final int tt_playable_ad_close_layout = 2131231804;
  
  public static final int tt_playable_ad_dislike = 2131231805;
  
  public static final int tt_playable_ad_mute = 2131231806;
  
  public static final int tt_playable_loading = 2131231807;
  
  public static final int tt_playable_pb_view = 2131231808;
  
  public static final int tt_playable_play = 2131231809;
  
  public static final int tt_playable_progress_tip = 2131231810;
  
  public static final int tt_positive = 2131231811;
  
  public static final int tt_privacy_accept_btn = 2131231812;
  
  public static final int tt_privacy_back = 2131231813;
  
  public static final int tt_privacy_back_layout = 2131231814;
  
  public static final int tt_privacy_introduce_msg = 2131231815;
  
  public static final int tt_privacy_reject_btn = 2131231816;
  
  public static final int tt_privacy_webview = 2131231817;
  
  public static final int tt_ratio_image_view = 2131231818;
  
  public static final int tt_rb_score = 2131231819;
  
  public static final int tt_rb_score_backup = 2131231820;
  
  public static final int tt_reward_ad_appname = 2131231821;
  
  public static final int tt_reward_ad_appname_backup = 2131231822;
  
  public static final int tt_reward_ad_download = 2131231823;
  
  public static final int tt_reward_ad_download_backup = 2131231824;
  
  public static final int tt_reward_ad_download_layout = 2131231825;
  
  public static final int tt_reward_ad_icon = 2131231826;
  
  public static final int tt_reward_ad_icon_backup = 2131231827;
  
  public static final int tt_reward_browser_webview = 2131231828;
  
  public static final int tt_reward_full_endcard_backup = 2131231829;
  
  public static final int tt_reward_playable_loading = 2131231830;
  
  public static final int tt_reward_root = 2131231831;
  
  public static final int tt_rl_download = 2131231832;
  
  public static final int tt_root_view = 2131231833;
  
  public static final int tt_score_val = 2131231834;
  
  public static final int tt_splash_ad_gif = 2131231835;
  
  public static final int tt_splash_express_container = 2131231836;
  
  public static final int tt_splash_skip_btn = 2131231837;
  
  public static final int tt_splash_video_ad_mute = 2131231838;
  
  public static final int tt_splash_video_container = 2131231839;
  
  public static final int tt_title = 2131231840;
  
  public static final int tt_titlebar_back = 2131231841;
  
  public static final int tt_titlebar_close = 2131231842;
  
  public static final int tt_titlebar_title = 2131231843;
  
  public static final int tt_top_countdown = 2131231844;
  
  public static final int tt_top_dislike = 2131231845;
  
  public static final int tt_top_layout_proxy = 2131231846;
  
  public static final int tt_top_mute = 2131231847;
  
  public static final int tt_top_skip = 2131231848;
  
  public static final int tt_video_ad_bottom_layout = 2131231849;
  
  public static final int tt_video_ad_button = 2131231850;
  
  public static final int tt_video_ad_button_draw = 2131231851;
  
  public static final int tt_video_ad_close = 2131231852;
  
  public static final int tt_video_ad_close_layout = 2131231853;
  
  public static final int tt_video_ad_cover = 2131231854;
  
  public static final int tt_video_ad_cover_center_layout = 2131231855;
  
  public static final int tt_video_ad_cover_center_layout_draw = 2131231856;
  
  public static final int tt_video_ad_covers = 2131231857;
  
  public static final int tt_video_ad_finish_cover_image = 2131231858;
  
  public static final int tt_video_ad_full_screen = 2131231859;
  
  public static final int tt_video_ad_logo_image = 2131231860;
  
  public static final int tt_video_ad_name = 2131231861;
  
  public static final int tt_video_ad_replay = 2131231862;
  
  public static final int tt_video_back = 2131231863;
  
  public static final int tt_video_btn_ad_image_tv = 2131231864;
  
  public static final int tt_video_close = 2131231865;
  
  public static final int tt_video_container_back = 2131231866;
  
  public static final int tt_video_current_time = 2131231867;
  
  public static final int tt_video_draw_layout_viewStub = 2131231868;
  
  public static final int tt_video_fullscreen_back = 2131231869;
  
  public static final int tt_video_loading_cover_image = 2131231870;
  
  public static final int tt_video_loading_progress = 2131231871;
  
  public static final int tt_video_loading_retry = 2131231872;
  
  public static final int tt_video_loading_retry_layout = 2131231873;
  
  public static final int tt_video_play = 2131231874;
  
  public static final int tt_video_progress = 2131231875;
  
  public static final int tt_video_retry = 2131231876;
  
  public static final int tt_video_retry_des = 2131231877;
  
  public static final int tt_video_reward_bar = 2131231878;
  
  public static final int tt_video_reward_container = 2131231879;
  
  public static final int tt_video_seekbar = 2131231880;
  
  public static final int tt_video_time_left_time = 2131231881;
  
  public static final int tt_video_time_play = 2131231882;
  
  public static final int tt_video_title = 2131231883;
  
  public static final int tt_video_top_layout = 2131231884;
  
  public static final int tt_video_top_title = 2131231885;
  
  public static final int tt_video_traffic_continue_play_btn = 2131231886;
  
  public static final int tt_video_traffic_continue_play_tv = 2131231887;
  
  public static final int tt_video_traffic_tip_layout = 2131231888;
  
  public static final int tt_video_traffic_tip_layout_viewStub = 2131231889;
  
  public static final int tt_video_traffic_tip_tv = 2131231890;
  
  /**
   * tv_01 (2131231891) is the lowest of the tv_ values because '0' sorts before every letter.
   */
  public static final int tv_01 = 2131231891;
  
  public static final int tv_ad_loading = 2131231892;
  
  public static final int tv_agree = 2131231893;
  
  public static final int tv_answer = 2131231894;
  
  public static final int tv_audio_title = 2131231895;
  
  public static final int tv_bible_version = 2131231896;
  
  public static final int tv_cancel = 2131231897;
  
  public static final int tv_change_language = 2131231898;
  
  public static final int tv_chapter_item_info = 2131231899;
  
  public static final int tv_clear = 2131231900;
  
  public static final int tv_close = 2131231901;
  
  public static final int tv_commit = 2131231902;
  
  public static final int tv_contact_wechat = 2131231903;
  
  public static final int tv_content = 2131231904;
  
  public static final int tv_continue_day = 2131231905;
  
  public static final int tv_copy = 2131231906;
  
  public static final int tv_count = 2131231907;
  
  public static final int tv_current = 2131231908;
  
  public static final int tv_current_play_position = 2131231909;
  
  public static final int tv_current_question = 2131231910;
  
  public static final int tv_current_question_score = 2131231911;
  
  public static final int tv_cut = 2131231912;
  
  public static final int tv_date = 2131231913;
  
  public static final int tv_delete = 2131231914;
  
  public static final int tv_desc = 2131231915;
  
  public static final int tv_display_bible_version = 2131231916;
  
  public static final int tv_down_load_right = 2131231917;
  
  public static final int tv_down_load_title = 2131231918;
  
  public static final int tv_duration = 2131231919;
  
  public static final int tv_encourage = 2131231920;
  
  public static final int tv_feedback = 2131231921;
  
  public static final int tv_grade_name = 2131231922;
  
  public static final int tv_grade_score = 2131231923;
  
  public static final int tv_info = 2131231924;
  
  public static final int tv_item_title = 2131231925;
  
  public static final int tv_language = 2131231926;
  
  public static final int tv_last_time = 2131231927;
  
  public static final int tv_left = 2131231928;
  
  public static final int tv_length = 2131231929;
  
  /**
   * tv_list1 to tv_list3 are consecutive (2131231930–2131231932).
   */
  public static final int tv_list1 = 2131231930;
  
  public static final int tv_list2 = 2131231931;
  
  public static final int tv_list3 = 2131231932;
  
  public static final int tv_loading = 2131231933;
  
  public static final int tv_lx_version = 2131231934;
  
  public static final int tv_market = 2131231935;
  
  public static final int tv_music_title = 2131231936;
  
  public static final int tv_my_music = 2131231937;
  
  public static final int tv_name = 2131231938;
  
  public static final int tv_native_ad_desc = 2131231939;
  
  public static final int tv_native_ad_title = 2131231940;
  
  public static final int tv_new = 2131231941;
  
  public static final int tv_next = 2131231942;
  
  public static final int tv_num = 2131231943;
  
  public static final int tv_ok = 2131231944;
  
  public static final int tv_old = 2131231945;
  
  public static final int tv_percent = 2131231946;
  
  public static final int tv_price = 2131231947;
  
  public static final int tv_prompt = 2131231948;
  
  public static final int tv_provacy = 2131231949;
  
  public static final int tv_question = 2131231950;
  
  public static final int tv_ranking = 2131231951;
  
  public static final int tv_result = 2131231952;
  
  public static final int tv_right = 2131231953;
  
  public static final int tv_rule = 2131231954;
  
  public static final int tv_score = 2131231955;
  
  public static final int tv_search = 2131231956;
  
  public static final int tv_select_all = 2131231957;
  
  public static final int tv_source_desc_layout = 2131231958;
  
  public static final int tv_speed = 2131231959;
  
  public static final int tv_tab_left = 2131231960;
  
  public static final int tv_tab_right = 2131231961;
  
  public static final int tv_time = 2131231962;
  
  public static final int tv_title = 2131231963;
  
  /**
   * tv_title1 and tv_title2 (2131231964, 2131231965) come straight after tv_title (2131231963).
   */
  public static final int tv_title1 = 2131231964;
  
  public static final int tv_title2 = 2131231965;
  
  public static final int tv_total_day = 2131231966;
  
  public static final int tv_total_play_position = 2131231967;
  
  public static final int tv_version = 2131231968;
  
  public static final int tv_video_title = 2131231969;
  
  public static final int tv_volume_chapter = 2131231970;
  
  public static final int unchecked = 2131231971;
  
  public static final int uniform = 2131231972;
  
  public static final int unlabeled = 2131231973;
  
  public static final int up = 2131231974;
  
  public static final int useLogo = 2131231975;
  
  public static final int vertical_only = 2131231976;
  
  /**
   * view01 and view02 (2131231977, 2131231978) come before viewPager because digits sort before
   * 'P'.
   */
  public static final int view01 = 2131231977;
  
  public static final int view02 = 2131231978;
  
  /**
   * viewPager (index 1259, 2131231979) and view_pager (index 1267, 2131231987) are two different
   * ids. A view carrying one is not found with the other.
   */
  public static final int viewPager = 2131231979;
  
  public static final int view_divider_left = 2131231980;
  
  public static final int view_divider_right = 2131231981;
  
  public static final int view_go_play_detail = 2131231982;
  
  public static final int view_line_challenge = 2131231983;
  
  public static final int view_line_music = 2131231984;
  
  public static final int view_line_video = 2131231985;
  
  public static final int view_offset_helper = 2131231986;
  
  /**
   * view_pager sorts after view_offset_helper and before view_transition because 'p' falls between
   * 'o' and 't'. It has no link to viewPager above.
   */
  public static final int view_pager = 2131231987;
  
  public static final int view_transition = 2131231988;
  
  public static final int view_tree_lifecycle_owner = 2131231989;
  
  public static final int view_tree_saved_state_registry_owner = 2131231990;
  
  public static final int view_tree_view_model_store_owner = 2131231991;
  
  public static final int visible = 2131231992;
  
  public static final int visible_removing_fragment_view_tag = 2131231993;
  
  public static final int voice_bible_version_all = 2131231994;
  
  public static final int voice_bible_version_text = 2131231995;
  
  public static final int voice_down_listview = 2131231996;
  
  public static final int voice_down_video_check = 2131231997;
  
  public static final int voice_down_video_size = 2131231998;
  
  public static final int voice_down_video_title = 2131231999;
  
  public static final int voice_down_video_version = 2131232000;
  
  public static final int voice_downloaded_btn = 2131232001;
  
  public static final int voice_drawer_btn = 2131232002;
  
  public static final int voice_play_operating = 2131232003;
  
  public static final int voice_play_seekbar = 2131232004;
  
  public static final int voice_play_shang_btn = 2131232005;
  
  public static final int voice_play_starttime = 2131232006;
  
  public static final int voice_play_stoptime = 2131232007;
  
  public static final int voice_play_title = 2131232008;
  
  public static final int voice_play_xia_btn = 2131232009;
  
  public static final int voice_playback_settings = 2131232010;
  
  public static final int voice_select_downall = 2131232011;
  
  public static final int voice_select_version = 2131232012;
  
  public static final int voice_select_version_text = 2131232013;
  
  public static final int voice_select_volume = 2131232014;
  
  public static final int voice_select_volume_text = 2131232015;
  
  public static final int voice_version_listview = 2131232016;
  
  public static final int voice_video_down_progress = 2131232017;
  
  public static final int voice_video_file_switch = 2131232018;
  
  public static final int voice_video_files_size = 2131232019;
  
  public static final int voice_video_files_status = 2131232020;
  
  public static final int voice_video_files_title = 2131232021;
  
  public static final int voice_volume_listview = 2131232022;
  
  public static final int voice_volume_newtype = 2131232023;
  
  public static final int voice_volume_oldtype = 2131232024;
  
  public static final int volume_is_read = 2131232025;
  
  public static final int volume_name_text = 2131232026;
  
  public static final int volume_progressbar = 2131232027;
  
  public static final int watch_video = 2131232028;
  
  public static final int west = 2131232029;
  
  public static final int widget_container = 2131232030;
  
  public static final int withText = 2131232031;
  
  public static final int withinBounds = 2131232032;
  
  public static final int wrap = 2131232033;
  
  public static final int wrap_content = 2131232034;
  
  public static final int wrap_content_constrained = 2131232035;
  
  public static final int wrap_reverse = 2131232036;
  
  public static final int x_left = 2131232037;
  
  public static final int x_right = 2131232038;
  
  public static final int zero_corner_chip = 2131232039;
  
  public static final int zhou_cancel_btn = 2131232040;
  
  public static final int zhou_colorpalette = 2131232041;
  
  public static final int zhou_confirm_btn = 2131232042;
  
  /**
   * Last field: index 1323, 2131232043 = 0x7F08052B. Any value above it or below 2131230720 is not
   * one of these ids.
   */
  public static final int zhou_fragment_color = 2131232043;
  
  /**
   * The private constructor blocks instances. Every field is static, so it is read through the
   * class name.
   */
  private id() {}
}
/**
 * Styleables, taken from the app's generated R: CountdownView reads T by index (0 background
 * colour, 1 progress colour, 2 ring colour, 3 stroke width, 4 label, 5 text colour, 6 text size,
 * 7 total time, 8 interval), in the order res/values/attrs.xml declares them.
 */
public static final class styleable {
  public static final int[] T = com.cylevex.perusalbible.kt.R.styleable.T;

  private styleable() {}
}
}
