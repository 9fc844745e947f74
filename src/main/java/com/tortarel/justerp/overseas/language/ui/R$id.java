package com.tortarel.justerp.overseas.language.ui;

/**
 * Holds this package's view and tag IDs as plain int fields. The class is abstract and has no
 * instance members, so it is only read through its statics. The fields are not final, so they are
 * not compile-time constants: the compiler does not copy their numbers into callers, and each use
 * reads the field at run time. That also means none of them can be a switch case label, so code
 * that branches on a view ID has to use if/else chains. Nothing in the language stops a write to
 * these fields, so they must stay unchanged. A changed value would no longer match the ID that
 * layouts and tags were built with, and lookups by that field would miss.
 */
public abstract class R$id {
	/**
	 * Every value follows the Android resource ID layout 0xPPTTEEEE. For example, 0x7f0a0001
	 * splits into package byte 0x7f, type byte 0x0a and entry 0x0001. All fields here share the
	 * 0x7f0a prefix, so only the low 16 bits tell them apart. Each value appears once, and none is
	 * 0, the value Android keeps for "no resource". Two fields sharing a number would make view
	 * and tag lookups unable to tell them apart.
	 */
	public static int BOTTOM_END = 0x7f0a0001;
	public static int BOTTOM_START = 0x7f0a0002;
	/**
	 * Entry numbers are not contiguous: BOTTOM_START is 0x7f0a0002 and NO_DEBUG is 0x7f0a0006.
	 * Adding an offset to one field does not give the next one, so refer to each ID by its field
	 * name.
	 */
	public static int NO_DEBUG = 0x7f0a0006;
	public static int SHOW_ALL = 0x7f0a0008;
	public static int SHOW_PATH = 0x7f0a0009;
	public static int SHOW_PROGRESS = 0x7f0a000a;
	public static int TOP_END = 0x7f0a000c;
	public static int TOP_START = 0x7f0a000d;
	/**
	 * Fields are in ASCII order of their names, so the upper-case names above sort before every
	 * lower-case one, and the values rise in the same order. For example, TOP_START is 0x7f0a000d
	 * and accelerate follows at 0x7f0a000e.
	 */
	public static int accelerate = 0x7f0a000e;
	public static int accessibility_action_clickable_span = 0x7f0a000f;
	/**
	 * The numbered actions sort as text, not as numbers: _0, _1, _10 through _19, then _2, _20 and
	 * so on. So accessibility_custom_action_0 plus 2 gives 0x7f0a0012, which is _10, not _2
	 * (0x7f0a001c). Map an action number to its ID through a table of these fields, never by
	 * arithmetic on the number.
	 */
	public static int accessibility_custom_action_0 = 0x7f0a0010;
	public static int accessibility_custom_action_1 = 0x7f0a0011;
	public static int accessibility_custom_action_10 = 0x7f0a0012;
	public static int accessibility_custom_action_11 = 0x7f0a0013;
	public static int accessibility_custom_action_12 = 0x7f0a0014;
	public static int accessibility_custom_action_13 = 0x7f0a0015;
	public static int accessibility_custom_action_14 = 0x7f0a0016;
	public static int accessibility_custom_action_15 = 0x7f0a0017;
	public static int accessibility_custom_action_16 = 0x7f0a0018;
	public static int accessibility_custom_action_17 = 0x7f0a0019;
	public static int accessibility_custom_action_18 = 0x7f0a001a;
	public static int accessibility_custom_action_19 = 0x7f0a001b;
	/**
	 * Although its suffix is 2, this field sits after _19 (0x7f0a001b), because names are compared
	 * character by character.
	 */
	public static int accessibility_custom_action_2 = 0x7f0a001c;
	public static int accessibility_custom_action_20 = 0x7f0a001d;
	public static int accessibility_custom_action_21 = 0x7f0a001e;
	public static int accessibility_custom_action_22 = 0x7f0a001f;
	public static int accessibility_custom_action_23 = 0x7f0a0020;
	public static int accessibility_custom_action_24 = 0x7f0a0021;
	public static int accessibility_custom_action_25 = 0x7f0a0022;
	public static int accessibility_custom_action_26 = 0x7f0a0023;
	public static int accessibility_custom_action_27 = 0x7f0a0024;
	public static int accessibility_custom_action_28 = 0x7f0a0025;
	public static int accessibility_custom_action_29 = 0x7f0a0026;
	/**
	 * _3 likewise follows _29 and _30 follows it, so the gap from _2 to _3 is 0x7f0a0027 minus
	 * 0x7f0a001c, which is 11 entries, not 1.
	 */
	public static int accessibility_custom_action_3 = 0x7f0a0027;
	public static int accessibility_custom_action_30 = 0x7f0a0028;
	public static int accessibility_custom_action_31 = 0x7f0a0029;
	public static int accessibility_custom_action_4 = 0x7f0a002a;
	public static int accessibility_custom_action_5 = 0x7f0a002b;
	public static int accessibility_custom_action_6 = 0x7f0a002c;
	public static int accessibility_custom_action_7 = 0x7f0a002d;
	public static int accessibility_custom_action_8 = 0x7f0a002e;
	public static int accessibility_custom_action_9 = 0x7f0a002f;
	public static int actionDown = 0x7f0a0030;
	public static int actionDownUp = 0x7f0a0031;
	public static int actionUp = 0x7f0a0032;
	public static int action_bar = 0x7f0a0033;
	public static int action_bar_activity_content = 0x7f0a0034;
	public static int action_bar_container = 0x7f0a0035;
	public static int action_bar_root = 0x7f0a0036;
	public static int action_bar_spinner = 0x7f0a0037;
	public static int action_bar_subtitle = 0x7f0a0038;
	public static int action_bar_title = 0x7f0a0039;
	public static int action_container = 0x7f0a003a;
	public static int action_context_bar = 0x7f0a003b;
	public static int action_divider = 0x7f0a003c;
	public static int action_image = 0x7f0a003d;
	public static int action_menu_divider = 0x7f0a003e;
	public static int action_menu_presenter = 0x7f0a003f;
	public static int action_mode_bar = 0x7f0a0040;
	public static int action_mode_bar_stub = 0x7f0a0041;
	public static int action_mode_close_button = 0x7f0a0042;
	public static int action_text = 0x7f0a0043;
	public static int actions = 0x7f0a0044;
	public static int activity_chooser_view_content = 0x7f0a0045;
	public static int add = 0x7f0a0046;
	public static int adjacent = 0x7f0a0047;
	public static int alertTitle = 0x7f0a0048;
	public static int aligned = 0x7f0a0049;
	public static int all = 0x7f0a004a;
	public static int allStates = 0x7f0a004b;
	public static int always = 0x7f0a004c;
	public static int alwaysAllow = 0x7f0a004d;
	public static int alwaysDisallow = 0x7f0a004e;
	/**
	 * Between alwaysDisallow (0x7f0a004e) and this field three entry numbers go unused. Code that
	 * walks a range of IDs would hit values that belong to no field here.
	 */
	public static int androidx_window_activity_scope = 0x7f0a0052;
	public static int animateToEnd = 0x7f0a0053;
	public static int animateToStart = 0x7f0a0054;
	public static int antiClockwise = 0x7f0a0055;
	public static int anticipate = 0x7f0a0056;
	public static int asConfigured = 0x7f0a0057;
	public static int async = 0x7f0a0058;
	public static int auto = 0x7f0a0059;
	public static int autoComplete = 0x7f0a005a;
	public static int autoCompleteToEnd = 0x7f0a005b;
	public static int autoCompleteToStart = 0x7f0a005c;
	public static int baseline = 0x7f0a0061;
	public static int bestChoice = 0x7f0a0064;
	public static int blocking = 0x7f0a0065;
	public static int bottom = 0x7f0a0066;
	public static int bottomToTop = 0x7f0a0067;
	public static int bottom_line = 0x7f0a0068;
	public static int bottom_nar_bar = 0x7f0a0069;
	public static int bounce = 0x7f0a006a;
	public static int btnCheck = 0x7f0a006e;
	public static int btnOk = 0x7f0a006f;
	public static int btn_cancel = 0x7f0a0070;
	public static int btn_commit = 0x7f0a0071;
	public static int btn_no = 0x7f0a0072;
	public static int btn_yes = 0x7f0a0074;
	public static int buttonPanel = 0x7f0a0075;
	public static int callMeasure = 0x7f0a0077;
	public static int cancel_button = 0x7f0a0078;
	public static int carryVelocity = 0x7f0a0079;
	public static int cb_original = 0x7f0a007a;
	public static int center = 0x7f0a007b;
	public static int chain = 0x7f0a007e;
	public static int chain2 = 0x7f0a007f;
	public static int checkbox = 0x7f0a0083;
	public static int checked = 0x7f0a0084;
	public static int chip = 0x7f0a0085;
	public static int chip1 = 0x7f0a0086;
	public static int chip2 = 0x7f0a0087;
	public static int chip3 = 0x7f0a0088;
	public static int chip_group = 0x7f0a0089;
	public static int chronometer = 0x7f0a008a;
	public static int circle = 0x7f0a008b;
	public static int clear_text = 0x7f0a008d;
	public static int clockwise = 0x7f0a0090;
	public static int closest = 0x7f0a0091;
	public static int confirm_button = 0x7f0a0094;
	public static int constraint = 0x7f0a0095;
	public static int container = 0x7f0a0096;
	public static int content = 0x7f0a0097;
	public static int contentPanel = 0x7f0a0098;
	public static int continuousVelocity = 0x7f0a0099;
	public static int coordinator = 0x7f0a009a;
	public static int cos = 0x7f0a009c;
	public static int currentState = 0x7f0a009d;
	public static int custom = 0x7f0a009e;
	public static int customPanel = 0x7f0a009f;
	public static int cut = 0x7f0a00a3;
	public static int dateHourMinute = 0x7f0a00a4;
	public static int dateTime = 0x7f0a00a5;
	public static int date_picker_actions = 0x7f0a00a6;
	public static int decelerate = 0x7f0a00a7;
	public static int decelerateAndComplete = 0x7f0a00a8;
	public static int decor_content_parent = 0x7f0a00a9;
	public static int default_activity_button = 0x7f0a00aa;
	public static int deltaRelative = 0x7f0a00ab;
	public static int design_bottom_sheet = 0x7f0a00ad;
	public static int design_menu_item_action_area = 0x7f0a00ae;
	public static int design_menu_item_action_area_stub = 0x7f0a00af;
	public static int design_menu_item_text = 0x7f0a00b0;
	public static int design_navigation_view = 0x7f0a00b1;
	public static int dialog_button = 0x7f0a00b2;
	public static int dialog_view = 0x7f0a00b3;
	public static int dragAnticlockwise = 0x7f0a00ba;
	public static int dragClockwise = 0x7f0a00bb;
	public static int dragDown = 0x7f0a00bc;
	public static int dragEnd = 0x7f0a00bd;
	public static int dragLeft = 0x7f0a00be;
	public static int dragRight = 0x7f0a00bf;
	public static int dragStart = 0x7f0a00c0;
	public static int dragUp = 0x7f0a00c1;
	public static int dropdown_menu = 0x7f0a00c2;
	public static int easeIn = 0x7f0a00c3;
	public static int easeInOut = 0x7f0a00c4;
	public static int easeOut = 0x7f0a00c5;
	public static int east = 0x7f0a00c6;
	public static int edit_query = 0x7f0a00c7;
	public static int edit_server = 0x7f0a00c8;
	public static int edit_text_id = 0x7f0a00c9;
	public static int end = 0x7f0a00ca;
	public static int expand_activities_button = 0x7f0a00d5;
	public static int expanded_menu = 0x7f0a00d6;
	public static int fade = 0x7f0a00d7;
	public static int fifteen = 0x7f0a00d8;
	public static int fill = 0x7f0a00d9;
	public static int filled = 0x7f0a00df;
	public static int first_image = 0x7f0a00e0;
	public static int five = 0x7f0a00e5;
	public static int fixed = 0x7f0a00e6;
	public static int flip = 0x7f0a00e7;
	public static int floating = 0x7f0a00e8;
	public static int folder_list = 0x7f0a00e9;
	public static int forever = 0x7f0a00ea;
	public static int fragment_container = 0x7f0a00eb;
	public static int fragment_container_view_tag = 0x7f0a00ec;
	public static int fragment_stub = 0x7f0a00ed;
	public static int frost = 0x7f0a00f1;
	public static int ghost_view = 0x7f0a00f2;
	public static int ghost_view_holder = 0x7f0a00f3;
	public static int glide_custom_view_target_tag = 0x7f0a00f8;
	public static int gone = 0x7f0a00f9;
	public static int group_divider = 0x7f0a0101;
	public static int hide_ime_id = 0x7f0a0104;
	public static int home = 0x7f0a0106;
	public static int honorRequest = 0x7f0a0108;
	public static int horizontal_only = 0x7f0a0109;
	public static int icon = 0x7f0a010a;
	public static int icon_group = 0x7f0a010b;
	public static int ignore = 0x7f0a010d;
	public static int ignoreRequest = 0x7f0a010e;
	public static int image = 0x7f0a010f;
	public static int img = 0x7f0a0110;
	public static int immediateStop = 0x7f0a0112;
	public static int included = 0x7f0a0113;
	public static int info = 0x7f0a0114;
	public static int invisible = 0x7f0a0115;
	public static int italic = 0x7f0a0116;
	public static int itemLanguage = 0x7f0a0117;
	public static int item_touch_helper_previous_elevation = 0x7f0a0118;
	public static int ivEditor = 0x7f0a0119;
	public static int ivImage = 0x7f0a011b;
	public static int ivPicture = 0x7f0a011d;
	public static int ivPlay = 0x7f0a011e;
	public static int iv_play_back = 0x7f0a011f;
	public static int iv_play_fast = 0x7f0a0120;
	public static int iv_play_video = 0x7f0a0121;
	public static int jumpToEnd = 0x7f0a0122;
	public static int jumpToStart = 0x7f0a0123;
	public static int labeled = 0x7f0a0124;
	public static int largeLabel = 0x7f0a0126;
	public static int layout = 0x7f0a0127;
	public static int left = 0x7f0a0128;
	public static int line1 = 0x7f0a012b;
	public static int line3 = 0x7f0a012c;
	public static int linear = 0x7f0a012d;
	public static int list = 0x7f0a012e;
	public static int listMode = 0x7f0a012f;
	public static int list_item = 0x7f0a0130;
	public static int ll_play_menu = 0x7f0a0133;
	public static int loading = 0x7f0a0134;
	public static int locale = 0x7f0a0135;
	public static int loop_input = 0x7f0a013a;
	public static int ltr = 0x7f0a013b;
	public static int magical = 0x7f0a013c;
	public static int masked = 0x7f0a013d;
	public static int match_constraint = 0x7f0a013e;
	public static int match_parent = 0x7f0a013f;
	public static int message = 0x7f0a0140;
	public static int middle = 0x7f0a0142;
	public static int mini = 0x7f0a0143;
	public static int month_grid = 0x7f0a0144;
	public static int month_navigation_bar = 0x7f0a0145;
	public static int month_navigation_fragment_toggle = 0x7f0a0146;
	public static int month_navigation_next = 0x7f0a0147;
	public static int month_navigation_previous = 0x7f0a0148;
	public static int month_title = 0x7f0a0149;
	public static int motion_base = 0x7f0a014a;
	public static int mtrl_calendar_day_selector_frame = 0x7f0a014b;
	public static int mtrl_calendar_days_of_week = 0x7f0a014c;
	public static int mtrl_calendar_frame = 0x7f0a014d;
	public static int mtrl_calendar_main_pane = 0x7f0a014e;
	public static int mtrl_calendar_months = 0x7f0a014f;
	public static int mtrl_calendar_selection_frame = 0x7f0a0150;
	public static int mtrl_calendar_text_input_frame = 0x7f0a0151;
	public static int mtrl_calendar_year_selector_frame = 0x7f0a0152;
	public static int mtrl_card_checked_layer_id = 0x7f0a0153;
	public static int mtrl_child_content_container = 0x7f0a0154;
	public static int mtrl_internal_children_alpha_tag = 0x7f0a0155;
	public static int mtrl_motion_snapshot_view = 0x7f0a0156;
	public static int mtrl_picker_fullscreen = 0x7f0a0157;
	public static int mtrl_picker_header = 0x7f0a0158;
	public static int mtrl_picker_header_selection_text = 0x7f0a0159;
	public static int mtrl_picker_header_title_and_selection = 0x7f0a015a;
	public static int mtrl_picker_header_toggle = 0x7f0a015b;
	public static int mtrl_picker_text_input_date = 0x7f0a015c;
	public static int mtrl_picker_text_input_range_end = 0x7f0a015d;
	public static int mtrl_picker_text_input_range_start = 0x7f0a015e;
	public static int mtrl_picker_title_text = 0x7f0a015f;
	public static int multiply = 0x7f0a0160;
	public static int music_seek_bar = 0x7f0a0161;
	public static int navigation_header_container = 0x7f0a0162;
	public static int never = 0x7f0a0165;
	public static int neverCompleteToEnd = 0x7f0a0166;
	public static int neverCompleteToStart = 0x7f0a0167;
	public static int noState = 0x7f0a0169;
	public static int none = 0x7f0a016a;
	public static int normal = 0x7f0a016b;
	public static int north = 0x7f0a016c;
	public static int notification_background = 0x7f0a016d;
	public static int notification_main_column = 0x7f0a016e;
	public static int notification_main_column_container = 0x7f0a016f;
	public static int off = 0x7f0a0173;
	public static int on = 0x7f0a0177;
	public static int one = 0x7f0a0179;
	public static int outline = 0x7f0a0180;
	public static int overshoot = 0x7f0a0181;
	public static int packed = 0x7f0a0182;
	public static int parallax = 0x7f0a0183;
	public static int parent = 0x7f0a0184;
	public static int parentPanel = 0x7f0a0185;
	public static int parentRelative = 0x7f0a0186;
	public static int parent_matrix = 0x7f0a0187;
	public static int password_toggle = 0x7f0a0188;
	public static int path = 0x7f0a0189;
	public static int pathRelative = 0x7f0a018a;
	public static int percent = 0x7f0a018f;
	public static int pin = 0x7f0a0194;
	public static int position = 0x7f0a0198;
	public static int postLayout = 0x7f0a019b;
	public static int preview_image = 0x7f0a019d;
	public static int progress = 0x7f0a019e;
	public static int progress_circular = 0x7f0a019f;
	public static int progress_horizontal = 0x7f0a01a0;
	public static int provinceAndCity = 0x7f0a01a3;
	public static int ps_complete_select = 0x7f0a01a4;
	public static int ps_iv_arrow = 0x7f0a01a5;
	public static int ps_iv_delete = 0x7f0a01a6;
	public static int ps_iv_left_back = 0x7f0a01a7;
	public static int ps_rl_album_bg = 0x7f0a01a8;
	public static int ps_rl_album_click = 0x7f0a01a9;
	public static int ps_tv_cancel = 0x7f0a01aa;
	public static int ps_tv_complete = 0x7f0a01ab;
	public static int ps_tv_editor = 0x7f0a01ac;
	public static int ps_tv_photo = 0x7f0a01ad;
	public static int ps_tv_preview = 0x7f0a01ae;
	public static int ps_tv_select_num = 0x7f0a01af;
	public static int ps_tv_selected = 0x7f0a01b0;
	public static int ps_tv_selected_word = 0x7f0a01b1;
	public static int ps_tv_title = 0x7f0a01b2;
	public static int ps_tv_video = 0x7f0a01b3;
	public static int radio = 0x7f0a01b4;
	public static int rect = 0x7f0a01b6;
	public static int rectangles = 0x7f0a01b7;
	public static int recycler = 0x7f0a01b8;
	public static int report_drawn = 0x7f0a01bc;
	public static int reverseSawtooth = 0x7f0a01bd;
	public static int right = 0x7f0a01be;
	public static int right_icon = 0x7f0a01bf;
	public static int right_side = 0x7f0a01c0;
	public static int rl_title_bar = 0x7f0a01c1;
	public static int rootView = 0x7f0a01c2;
	public static int rootViewBg = 0x7f0a01c3;
	public static int round_group = 0x7f0a01c4;
	public static int rounded = 0x7f0a01c5;
	public static int row_index_key = 0x7f0a01c6;
	public static int rtl = 0x7f0a01c7;
	public static int save_non_transition_alpha = 0x7f0a01cc;
	public static int save_overlay_view = 0x7f0a01cd;
	public static int sawtooth = 0x7f0a01ce;
	public static int scale = 0x7f0a01cf;
	public static int screen = 0x7f0a01d0;
	public static int scrollIndicatorDown = 0x7f0a01d2;
	public static int scrollIndicatorUp = 0x7f0a01d3;
	public static int scrollView = 0x7f0a01d4;
	public static int scrollable = 0x7f0a01d5;
	public static int search_badge = 0x7f0a01d6;
	public static int search_bar = 0x7f0a01d7;
	public static int search_button = 0x7f0a01d8;
	public static int search_close_btn = 0x7f0a01d9;
	public static int search_edit_frame = 0x7f0a01da;
	public static int search_go_btn = 0x7f0a01db;
	public static int search_mag_icon = 0x7f0a01dc;
	public static int search_plate = 0x7f0a01dd;
	public static int search_src_text = 0x7f0a01de;
	public static int search_voice_btn = 0x7f0a01df;
	public static int select_click_area = 0x7f0a01e0;
	public static int select_dialog_listview = 0x7f0a01e1;
	public static int selected = 0x7f0a01e3;
	public static int sharedValueSet = 0x7f0a01e6;
	public static int sharedValueUnset = 0x7f0a01e7;
	public static int shortcut = 0x7f0a01e8;
	public static int sin = 0x7f0a01ec;
	public static int skipped = 0x7f0a01ee;
	public static int slide = 0x7f0a01f0;
	public static int smallLabel = 0x7f0a01f1;
	public static int snackbar_action = 0x7f0a01f2;
	public static int snackbar_text = 0x7f0a01f3;
	public static int south = 0x7f0a01f6;
	public static int spacer = 0x7f0a01f7;
	public static int special_effects_controller_view_tag = 0x7f0a01f8;
	public static int splash_image = 0x7f0a01f9;
	public static int splash_layout = 0x7f0a01fa;
	public static int spline = 0x7f0a01fb;
	public static int split_action_bar = 0x7f0a01fc;
	public static int spread = 0x7f0a01fd;
	public static int spread_inside = 0x7f0a01fe;
	public static int spring = 0x7f0a01ff;
	public static int square = 0x7f0a0200;
	public static int src_atop = 0x7f0a0201;
	public static int src_in = 0x7f0a0202;
	public static int src_over = 0x7f0a0203;
	public static int standard = 0x7f0a0204;
	public static int start = 0x7f0a0205;
	public static int startHorizontal = 0x7f0a0206;
	public static int startVertical = 0x7f0a0207;
	public static int staticLayout = 0x7f0a0208;
	public static int staticPostLayout = 0x7f0a0209;
	public static int statusbarutil_fake_status_bar_view = 0x7f0a020d;
	public static int statusbarutil_translucent_view = 0x7f0a020e;
	public static int stop = 0x7f0a020f;
	public static int stretch = 0x7f0a0210;
	public static int submenuarrow = 0x7f0a0212;
	public static int submit_area = 0x7f0a0213;
	public static int support_container = 0x7f0a0215;
	public static int tabMode = 0x7f0a0217;
	/**
	 * View.setTag(int, Object) rejects keys whose top byte is below 0x02. Here 0x7f0a0218 >>> 24
	 * is 0x7f, so any value in this class passes that check when used as a tag key.
	 */
	public static int tag_accessibility_actions = 0x7f0a0218;
	public static int tag_accessibility_clickable_spans = 0x7f0a0219;
	public static int tag_accessibility_heading = 0x7f0a021a;
	public static int tag_accessibility_pane_title = 0x7f0a021b;
	public static int tag_on_apply_window_listener = 0x7f0a021c;
	public static int tag_on_receive_content_listener = 0x7f0a021d;
	public static int tag_on_receive_content_mime_types = 0x7f0a021e;
	public static int tag_screen_reader_focusable = 0x7f0a021f;
	public static int tag_state_description = 0x7f0a0220;
	public static int tag_transition_group = 0x7f0a0221;
	public static int tag_unhandled_key_event_manager = 0x7f0a0222;
	public static int tag_unhandled_key_listeners = 0x7f0a0223;
	public static int tag_window_insets_animation_callback = 0x7f0a0224;
	public static int ten = 0x7f0a0228;
	public static int test_checkbox_android_button_tint = 0x7f0a0229;
	public static int test_checkbox_app_button_tint = 0x7f0a022a;
	public static int test_radiobutton_android_button_tint = 0x7f0a022b;
	public static int test_radiobutton_app_button_tint = 0x7f0a022c;
	/**
	 * text and text2 are separate IDs (0x7f0a022d and 0x7f0a022e) even though the names differ
	 * only by a suffix. A view looked up with one will not be found with the other.
	 */
	public static int text = 0x7f0a022d;
	public static int text2 = 0x7f0a022e;
	public static int textSpacerNoButtons = 0x7f0a0230;
	public static int textSpacerNoTitle = 0x7f0a0231;
	public static int text_input_end_icon = 0x7f0a0233;
	public static int text_input_start_icon = 0x7f0a0234;
	public static int textinput_counter = 0x7f0a0236;
	public static int textinput_error = 0x7f0a0237;
	public static int textinput_helper_text = 0x7f0a0238;
	public static int textinput_placeholder = 0x7f0a0239;
	public static int textinput_prefix_text = 0x7f0a023a;
	public static int textinput_suffix_text = 0x7f0a023b;
	public static int thirty = 0x7f0a023c;
	public static int time = 0x7f0a023d;
	public static int title = 0x7f0a023e;
	public static int titleDividerNoCustom = 0x7f0a023f;
	public static int title_bar = 0x7f0a0240;
	public static int title_bar_line = 0x7f0a0241;
	public static int title_layout = 0x7f0a0242;
	public static int title_template = 0x7f0a0243;
	public static int top = 0x7f0a0246;
	public static int topPanel = 0x7f0a0247;
	public static int topToBottom = 0x7f0a0248;
	public static int top_back = 0x7f0a0249;
	public static int top_line = 0x7f0a024a;
	public static int top_menu = 0x7f0a024b;
	public static int top_status_bar = 0x7f0a024c;
	public static int top_title = 0x7f0a024d;
	public static int touch_outside = 0x7f0a024f;
	public static int transition_current_scene = 0x7f0a0252;
	public static int transition_layout_save = 0x7f0a0253;
	public static int transition_position = 0x7f0a0254;
	public static int transition_scene_layoutid_cache = 0x7f0a0255;
	public static int transition_transform = 0x7f0a0256;
	public static int triangle = 0x7f0a0257;
	public static int tvCamera = 0x7f0a0258;
	public static int tvCheck = 0x7f0a0259;
	public static int tvTitle = 0x7f0a025a;
	public static int tv_audio_name = 0x7f0a025b;
	public static int tv_content = 0x7f0a025c;
	public static int tv_current_data_time = 0x7f0a025d;
	public static int tv_current_time = 0x7f0a025e;
	public static int tv_data_empty = 0x7f0a025f;
	public static int tv_duration = 0x7f0a0260;
	public static int tv_folder_name = 0x7f0a0261;
	public static int tv_media_tag = 0x7f0a0262;
	public static int tv_select_tag = 0x7f0a0264;
	public static int tv_toast = 0x7f0a0265;
	public static int tv_total_duration = 0x7f0a0266;
	public static int twenty = 0x7f0a0267;
	public static int unchecked = 0x7f0a0268;
	public static int uniform = 0x7f0a0269;
	public static int unlabeled = 0x7f0a026a;
	public static int up = 0x7f0a026b;
	public static int vertical_only = 0x7f0a026d;
	public static int video_line = 0x7f0a026e;
	public static int viewBorder = 0x7f0a026f;
	public static int view_empty = 0x7f0a0270;
	public static int view_offset_helper = 0x7f0a0271;
	public static int view_transition = 0x7f0a0272;
	public static int view_tree_lifecycle_owner = 0x7f0a0273;
	public static int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a0274;
	public static int view_tree_saved_state_registry_owner = 0x7f0a0275;
	public static int view_tree_view_model_store_owner = 0x7f0a0276;
	public static int visible = 0x7f0a0278;
	public static int visible_removing_fragment_view_tag = 0x7f0a0279;
	public static int web_view = 0x7f0a027a;
	public static int west = 0x7f0a027b;
	public static int withinBounds = 0x7f0a027d;
	public static int wrap = 0x7f0a027e;
	public static int wrap_content = 0x7f0a027f;
	public static int wrap_content_constrained = 0x7f0a0280;
	public static int wvBaseH5 = 0x7f0a0281;
	public static int x_left = 0x7f0a0282;
	public static int x_right = 0x7f0a0283;
	public static int yearMonthDay = 0x7f0a0284;
	public static int yearMonthDayHourMinute = 0x7f0a0285;
	public static int zero_corner_chip = 0x7f0a0286;
}
