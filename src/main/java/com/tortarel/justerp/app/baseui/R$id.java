package com.tortarel.justerp.app.baseui;

/**
 * Holder for Android view id constants, read as R$id.name. The class is abstract, so it cannot be
 * instantiated directly. Every value lies between 0x7F090001 and 0x7F090286, so all of them share
 * the same top 16 bits.
 */
public abstract class R$id {
    /**
     * The fields are static but not final, so they are not compile-time constants. Their values
     * are read at run time rather than inlined into callers. For the same reason, they cannot
     * appear as case labels in a switch; compare them with if/else instead. Code that writes to
     * any field changes the id every later reader sees.
     */
    public static int BOTTOM_END = 2131296257;
    public static int BOTTOM_START = 2131296258;
    /**
     * The values are not contiguous. BOTTOM_START is 2131296258 and NO_DEBUG is 2131296262. Never
     * derive one field's id from a neighbour's by adding or subtracting one.
     */
    public static int NO_DEBUG = 2131296262;
    public static int SHOW_ALL = 2131296264;
    public static int SHOW_PATH = 2131296265;
    public static int SHOW_PROGRESS = 2131296266;
    public static int TOP_END = 2131296268;
    public static int TOP_START = 2131296269;
    /**
     * Ids increase in the same order as the names sort by character code. Upper-case names such as
     * TOP_START (2131296269) therefore come before lower-case ones such as accelerate
     * (2131296270). Do not depend on this ordering when looking up or comparing ids.
     */
    public static int accelerate = 2131296270;
    public static int accessibility_action_clickable_span = 2131296271;
    /**
     * The 32 custom-action ids, suffixes 0 to 31, are numbered in text order, not numeric order.
     * accessibility_custom_action_0 is 2131296272, _1 is 2131296273 and _10 is 2131296274. Adding
     * 2 to the _0 value gives the _10 id, not the _2 id (2131296284). To map an index to one of
     * these ids, use an explicit table, not arithmetic.
     */
    public static int accessibility_custom_action_0 = 2131296272;
    public static int accessibility_custom_action_1 = 2131296273;
    public static int accessibility_custom_action_10 = 2131296274;
    public static int accessibility_custom_action_11 = 2131296275;
    public static int accessibility_custom_action_12 = 2131296276;
    public static int accessibility_custom_action_13 = 2131296277;
    public static int accessibility_custom_action_14 = 2131296278;
    public static int accessibility_custom_action_15 = 2131296279;
    public static int accessibility_custom_action_16 = 2131296280;
    public static int accessibility_custom_action_17 = 2131296281;
    public static int accessibility_custom_action_18 = 2131296282;
    public static int accessibility_custom_action_19 = 2131296283;
    public static int accessibility_custom_action_2 = 2131296284;
    public static int accessibility_custom_action_20 = 2131296285;
    public static int accessibility_custom_action_21 = 2131296286;
    public static int accessibility_custom_action_22 = 2131296287;
    public static int accessibility_custom_action_23 = 2131296288;
    public static int accessibility_custom_action_24 = 2131296289;
    public static int accessibility_custom_action_25 = 2131296290;
    public static int accessibility_custom_action_26 = 2131296291;
    public static int accessibility_custom_action_27 = 2131296292;
    public static int accessibility_custom_action_28 = 2131296293;
    public static int accessibility_custom_action_29 = 2131296294;
    public static int accessibility_custom_action_3 = 2131296295;
    public static int accessibility_custom_action_30 = 2131296296;
    public static int accessibility_custom_action_31 = 2131296297;
    public static int accessibility_custom_action_4 = 2131296298;
    public static int accessibility_custom_action_5 = 2131296299;
    public static int accessibility_custom_action_6 = 2131296300;
    public static int accessibility_custom_action_7 = 2131296301;
    public static int accessibility_custom_action_8 = 2131296302;
    public static int accessibility_custom_action_9 = 2131296303;
    public static int actionDown = 2131296304;
    public static int actionDownUp = 2131296305;
    public static int actionUp = 2131296306;
    public static int action_bar = 2131296307;
    public static int action_bar_activity_content = 2131296308;
    public static int action_bar_container = 2131296309;
    public static int action_bar_root = 2131296310;
    public static int action_bar_spinner = 2131296311;
    public static int action_bar_subtitle = 2131296312;
    public static int action_bar_title = 2131296313;
    public static int action_container = 2131296314;
    public static int action_context_bar = 2131296315;
    public static int action_divider = 2131296316;
    public static int action_image = 2131296317;
    public static int action_menu_divider = 2131296318;
    public static int action_menu_presenter = 2131296319;
    public static int action_mode_bar = 2131296320;
    public static int action_mode_bar_stub = 2131296321;
    public static int action_mode_close_button = 2131296322;
    public static int action_text = 2131296323;
    public static int actions = 2131296324;
    public static int activity_chooser_view_content = 2131296325;
    public static int add = 2131296326;
    public static int adjacent = 2131296327;
    public static int alertTitle = 2131296328;
    public static int aligned = 2131296329;
    public static int all = 2131296330;
    public static int allStates = 2131296331;
    public static int always = 2131296332;
    public static int alwaysAllow = 2131296333;
    public static int alwaysDisallow = 2131296334;
    public static int androidx_window_activity_scope = 2131296338;
    public static int animateToEnd = 2131296339;
    public static int animateToStart = 2131296340;
    public static int antiClockwise = 2131296341;
    public static int anticipate = 2131296342;
    public static int asConfigured = 2131296343;
    public static int async = 2131296344;
    public static int auto = 2131296345;
    public static int autoComplete = 2131296346;
    public static int autoCompleteToEnd = 2131296347;
    public static int autoCompleteToStart = 2131296348;
    public static int baseline = 2131296353;
    public static int bestChoice = 2131296356;
    public static int blocking = 2131296357;
    public static int bottom = 2131296358;
    public static int bottomToTop = 2131296359;
    public static int bottom_line = 2131296360;
    public static int bottom_nar_bar = 2131296361;
    public static int bounce = 2131296362;
    public static int btnCheck = 2131296366;
    public static int btnOk = 2131296367;
    public static int btn_cancel = 2131296368;
    public static int btn_commit = 2131296369;
    public static int btn_no = 2131296370;
    public static int btn_yes = 2131296372;
    public static int buttonPanel = 2131296373;
    public static int callMeasure = 2131296375;
    public static int cancel_button = 2131296376;
    public static int carryVelocity = 2131296377;
    public static int cb_original = 2131296378;
    public static int center = 2131296379;
    public static int chain = 2131296382;
    public static int chain2 = 2131296383;
    public static int checkbox = 2131296387;
    public static int checked = 2131296388;
    public static int chip = 2131296389;
    /**
     * chip1, chip2 and chip3 are consecutive (2131296390 to 2131296392). That holds only because
     * no other name sorts between them. Treat them as separate constants, not as a range.
     */
    public static int chip1 = 2131296390;
    public static int chip2 = 2131296391;
    public static int chip3 = 2131296392;
    public static int chip_group = 2131296393;
    public static int chronometer = 2131296394;
    public static int circle = 2131296395;
    public static int clear_text = 2131296397;
    public static int clockwise = 2131296400;
    public static int closest = 2131296401;
    public static int confirm_button = 2131296404;
    public static int constraint = 2131296405;
    public static int container = 2131296406;
    public static int content = 2131296407;
    public static int contentPanel = 2131296408;
    public static int continuousVelocity = 2131296409;
    public static int coordinator = 2131296410;
    public static int cos = 2131296412;
    public static int currentState = 2131296413;
    public static int custom = 2131296414;
    public static int customPanel = 2131296415;
    public static int cut = 2131296419;
    public static int dateHourMinute = 2131296420;
    public static int dateTime = 2131296421;
    public static int date_picker_actions = 2131296422;
    public static int decelerate = 2131296423;
    public static int decelerateAndComplete = 2131296424;
    public static int decor_content_parent = 2131296425;
    public static int default_activity_button = 2131296426;
    public static int deltaRelative = 2131296427;
    public static int design_bottom_sheet = 2131296429;
    public static int design_menu_item_action_area = 2131296430;
    public static int design_menu_item_action_area_stub = 2131296431;
    public static int design_menu_item_text = 2131296432;
    public static int design_navigation_view = 2131296433;
    public static int dialog_button = 2131296434;
    public static int dialog_view = 2131296435;
    public static int dragAnticlockwise = 2131296442;
    public static int dragClockwise = 2131296443;
    public static int dragDown = 2131296444;
    public static int dragEnd = 2131296445;
    public static int dragLeft = 2131296446;
    public static int dragRight = 2131296447;
    public static int dragStart = 2131296448;
    public static int dragUp = 2131296449;
    public static int dropdown_menu = 2131296450;
    public static int easeIn = 2131296451;
    public static int easeInOut = 2131296452;
    public static int easeOut = 2131296453;
    public static int east = 2131296454;
    public static int edit_query = 2131296455;
    public static int edit_server = 2131296456;
    public static int edit_text_id = 2131296457;
    public static int end = 2131296458;
    public static int expand_activities_button = 2131296469;
    public static int expanded_menu = 2131296470;
    public static int fade = 2131296471;
    public static int fifteen = 2131296472;
    public static int fill = 2131296473;
    public static int filled = 2131296479;
    public static int first_image = 2131296480;
    public static int five = 2131296485;
    public static int fixed = 2131296486;
    public static int flip = 2131296487;
    public static int floating = 2131296488;
    public static int folder_list = 2131296489;
    public static int forever = 2131296490;
    public static int fragment_container = 2131296491;
    public static int fragment_container_view_tag = 2131296492;
    public static int fragment_stub = 2131296493;
    public static int frost = 2131296497;
    public static int ghost_view = 2131296498;
    public static int ghost_view_holder = 2131296499;
    public static int glide_custom_view_target_tag = 2131296504;
    public static int gone = 2131296505;
    public static int group_divider = 2131296513;
    public static int hide_ime_id = 2131296516;
    public static int home = 2131296518;
    public static int honorRequest = 2131296520;
    public static int horizontal_only = 2131296521;
    public static int icon = 2131296522;
    public static int icon_group = 2131296523;
    public static int ignore = 2131296525;
    public static int ignoreRequest = 2131296526;
    public static int image = 2131296527;
    public static int img = 2131296528;
    public static int immediateStop = 2131296530;
    public static int included = 2131296531;
    public static int info = 2131296532;
    public static int invisible = 2131296533;
    public static int italic = 2131296534;
    public static int item_touch_helper_previous_elevation = 2131296536;
    public static int ivEditor = 2131296537;
    public static int ivImage = 2131296539;
    public static int ivPicture = 2131296541;
    public static int ivPlay = 2131296542;
    public static int iv_play_back = 2131296543;
    public static int iv_play_fast = 2131296544;
    public static int iv_play_video = 2131296545;
    public static int jumpToEnd = 2131296546;
    public static int jumpToStart = 2131296547;
    public static int labeled = 2131296548;
    public static int largeLabel = 2131296550;
    public static int layout = 2131296551;
    public static int left = 2131296552;
    /**
     * line1 is 2131296555 and line3 is 2131296556. The suffix digits do not predict the id, and
     * the two values are adjacent even though the suffixes skip a number.
     */
    public static int line1 = 2131296555;
    public static int line3 = 2131296556;
    public static int linear = 2131296557;
    public static int list = 2131296558;
    public static int listMode = 2131296559;
    public static int list_item = 2131296560;
    public static int ll_play_menu = 2131296563;
    public static int loading = 2131296564;
    public static int locale = 2131296565;
    public static int loop_input = 2131296570;
    public static int ltr = 2131296571;
    public static int magical = 2131296572;
    public static int masked = 2131296573;
    public static int match_constraint = 2131296574;
    public static int match_parent = 2131296575;
    public static int message = 2131296576;
    public static int middle = 2131296578;
    public static int mini = 2131296579;
    public static int month_grid = 2131296580;
    public static int month_navigation_bar = 2131296581;
    public static int month_navigation_fragment_toggle = 2131296582;
    public static int month_navigation_next = 2131296583;
    public static int month_navigation_previous = 2131296584;
    public static int month_title = 2131296585;
    public static int motion_base = 2131296586;
    public static int mtrl_calendar_day_selector_frame = 2131296587;
    public static int mtrl_calendar_days_of_week = 2131296588;
    public static int mtrl_calendar_frame = 2131296589;
    public static int mtrl_calendar_main_pane = 2131296590;
    public static int mtrl_calendar_months = 2131296591;
    public static int mtrl_calendar_selection_frame = 2131296592;
    public static int mtrl_calendar_text_input_frame = 2131296593;
    public static int mtrl_calendar_year_selector_frame = 2131296594;
    public static int mtrl_card_checked_layer_id = 2131296595;
    public static int mtrl_child_content_container = 2131296596;
    public static int mtrl_internal_children_alpha_tag = 2131296597;
    public static int mtrl_motion_snapshot_view = 2131296598;
    public static int mtrl_picker_fullscreen = 2131296599;
    public static int mtrl_picker_header = 2131296600;
    public static int mtrl_picker_header_selection_text = 2131296601;
    public static int mtrl_picker_header_title_and_selection = 2131296602;
    public static int mtrl_picker_header_toggle = 2131296603;
    public static int mtrl_picker_text_input_date = 2131296604;
    public static int mtrl_picker_text_input_range_end = 2131296605;
    public static int mtrl_picker_text_input_range_start = 2131296606;
    public static int mtrl_picker_title_text = 2131296607;
    public static int multiply = 2131296608;
    public static int music_seek_bar = 2131296609;
    public static int navigation_header_container = 2131296610;
    public static int never = 2131296613;
    public static int neverCompleteToEnd = 2131296614;
    public static int neverCompleteToStart = 2131296615;
    public static int noState = 2131296617;
    public static int none = 2131296618;
    public static int normal = 2131296619;
    public static int north = 2131296620;
    public static int notification_background = 2131296621;
    public static int notification_main_column = 2131296622;
    public static int notification_main_column_container = 2131296623;
    public static int off = 2131296627;
    public static int on = 2131296631;
    public static int one = 2131296633;
    public static int outline = 2131296640;
    public static int overshoot = 2131296641;
    public static int packed = 2131296642;
    public static int parallax = 2131296643;
    public static int parent = 2131296644;
    public static int parentPanel = 2131296645;
    public static int parentRelative = 2131296646;
    public static int parent_matrix = 2131296647;
    public static int password_toggle = 2131296648;
    public static int path = 2131296649;
    public static int pathRelative = 2131296650;
    public static int percent = 2131296655;
    public static int pin = 2131296660;
    public static int position = 2131296664;
    public static int postLayout = 2131296667;
    public static int preview_image = 2131296669;
    public static int progress = 2131296670;
    public static int progress_circular = 2131296671;
    public static int progress_horizontal = 2131296672;
    public static int provinceAndCity = 2131296675;
    public static int ps_complete_select = 2131296676;
    public static int ps_iv_arrow = 2131296677;
    public static int ps_iv_delete = 2131296678;
    public static int ps_iv_left_back = 2131296679;
    public static int ps_rl_album_bg = 2131296680;
    public static int ps_rl_album_click = 2131296681;
    public static int ps_tv_cancel = 2131296682;
    public static int ps_tv_complete = 2131296683;
    public static int ps_tv_editor = 2131296684;
    public static int ps_tv_photo = 2131296685;
    public static int ps_tv_preview = 2131296686;
    public static int ps_tv_select_num = 2131296687;
    public static int ps_tv_selected = 2131296688;
    public static int ps_tv_selected_word = 2131296689;
    public static int ps_tv_title = 2131296690;
    public static int ps_tv_video = 2131296691;
    public static int radio = 2131296692;
    public static int rect = 2131296694;
    public static int rectangles = 2131296695;
    public static int recycler = 2131296696;
    public static int report_drawn = 2131296700;
    public static int reverseSawtooth = 2131296701;
    public static int right = 2131296702;
    public static int right_icon = 2131296703;
    public static int right_side = 2131296704;
    public static int rl_title_bar = 2131296705;
    public static int rootView = 2131296706;
    public static int rootViewBg = 2131296707;
    public static int round_group = 2131296708;
    public static int rounded = 2131296709;
    public static int row_index_key = 2131296710;
    public static int rtl = 2131296711;
    public static int save_non_transition_alpha = 2131296716;
    public static int save_overlay_view = 2131296717;
    public static int sawtooth = 2131296718;
    public static int scale = 2131296719;
    public static int screen = 2131296720;
    public static int scrollIndicatorDown = 2131296722;
    public static int scrollIndicatorUp = 2131296723;
    public static int scrollView = 2131296724;
    public static int scrollable = 2131296725;
    public static int search_badge = 2131296726;
    public static int search_bar = 2131296727;
    public static int search_button = 2131296728;
    public static int search_close_btn = 2131296729;
    public static int search_edit_frame = 2131296730;
    public static int search_go_btn = 2131296731;
    public static int search_mag_icon = 2131296732;
    public static int search_plate = 2131296733;
    public static int search_src_text = 2131296734;
    public static int search_voice_btn = 2131296735;
    public static int select_click_area = 2131296736;
    public static int select_dialog_listview = 2131296737;
    public static int selected = 2131296739;
    public static int sharedValueSet = 2131296742;
    public static int sharedValueUnset = 2131296743;
    public static int shortcut = 2131296744;
    public static int sin = 2131296748;
    public static int skipped = 2131296750;
    public static int slide = 2131296752;
    public static int smallLabel = 2131296753;
    public static int snackbar_action = 2131296754;
    public static int snackbar_text = 2131296755;
    public static int south = 2131296758;
    public static int spacer = 2131296759;
    public static int special_effects_controller_view_tag = 2131296760;
    public static int splash_image = 2131296761;
    public static int splash_layout = 2131296762;
    public static int spline = 2131296763;
    public static int split_action_bar = 2131296764;
    public static int spread = 2131296765;
    public static int spread_inside = 2131296766;
    public static int spring = 2131296767;
    public static int square = 2131296768;
    public static int src_atop = 2131296769;
    public static int src_in = 2131296770;
    public static int src_over = 2131296771;
    public static int standard = 2131296772;
    public static int start = 2131296773;
    public static int startHorizontal = 2131296774;
    public static int startVertical = 2131296775;
    public static int staticLayout = 2131296776;
    public static int staticPostLayout = 2131296777;
    public static int statusbarutil_fake_status_bar_view = 2131296781;
    public static int statusbarutil_translucent_view = 2131296782;
    public static int stop = 2131296783;
    public static int stretch = 2131296784;
    public static int submenuarrow = 2131296786;
    public static int submit_area = 2131296787;
    public static int support_container = 2131296789;
    public static int tabMode = 2131296791;
    /**
     * Each of these ids has a top byte of 0x7F. Used as a key for View.setTag(int, Object), any of
     * them therefore passes the platform check that a tag key's top byte is at least 2. A plain
     * small integer such as 5 would fail that check with an IllegalArgumentException.
     */
    public static int tag_accessibility_actions = 2131296792;
    public static int tag_accessibility_clickable_spans = 2131296793;
    public static int tag_accessibility_heading = 2131296794;
    public static int tag_accessibility_pane_title = 2131296795;
    public static int tag_on_apply_window_listener = 2131296796;
    public static int tag_on_receive_content_listener = 2131296797;
    public static int tag_on_receive_content_mime_types = 2131296798;
    public static int tag_screen_reader_focusable = 2131296799;
    public static int tag_state_description = 2131296800;
    public static int tag_transition_group = 2131296801;
    public static int tag_unhandled_key_event_manager = 2131296802;
    public static int tag_unhandled_key_listeners = 2131296803;
    public static int tag_window_insets_animation_callback = 2131296804;
    /**
     * These number-named fields (five, ten, fifteen, twenty, thirty, zero_corner_chip and similar)
     * hold ids, not the quantities their names suggest. ten is 2131296808, not 10. Read a numeric
     * setting from the value the id refers to, never from the id itself.
     */
    public static int ten = 2131296808;
    public static int test_checkbox_android_button_tint = 2131296809;
    public static int test_checkbox_app_button_tint = 2131296810;
    public static int test_radiobutton_android_button_tint = 2131296811;
    public static int test_radiobutton_app_button_tint = 2131296812;
    public static int text = 2131296813;
    public static int text2 = 2131296814;
    public static int textSpacerNoButtons = 2131296816;
    public static int textSpacerNoTitle = 2131296817;
    public static int text_input_end_icon = 2131296819;
    public static int text_input_start_icon = 2131296820;
    public static int textinput_counter = 2131296822;
    public static int textinput_error = 2131296823;
    public static int textinput_helper_text = 2131296824;
    public static int textinput_placeholder = 2131296825;
    public static int textinput_prefix_text = 2131296826;
    public static int textinput_suffix_text = 2131296827;
    public static int thirty = 2131296828;
    public static int time = 2131296829;
    public static int title = 2131296830;
    public static int titleDividerNoCustom = 2131296831;
    public static int title_bar = 2131296832;
    public static int title_bar_line = 2131296833;
    public static int title_layout = 2131296834;
    public static int title_template = 2131296835;
    public static int top = 2131296838;
    public static int topPanel = 2131296839;
    public static int topToBottom = 2131296840;
    public static int top_back = 2131296841;
    public static int top_line = 2131296842;
    public static int top_menu = 2131296843;
    public static int top_status_bar = 2131296844;
    public static int top_title = 2131296845;
    public static int touch_outside = 2131296847;
    public static int transition_current_scene = 2131296850;
    public static int transition_layout_save = 2131296851;
    public static int transition_position = 2131296852;
    public static int transition_scene_layoutid_cache = 2131296853;
    public static int transition_transform = 2131296854;
    public static int triangle = 2131296855;
    public static int tvCamera = 2131296856;
    public static int tvCheck = 2131296857;
    public static int tvTitle = 2131296858;
    public static int tv_audio_name = 2131296859;
    public static int tv_content = 2131296860;
    public static int tv_current_data_time = 2131296861;
    public static int tv_current_time = 2131296862;
    public static int tv_data_empty = 2131296863;
    public static int tv_duration = 2131296864;
    public static int tv_folder_name = 2131296865;
    public static int tv_media_tag = 2131296866;
    public static int tv_select_tag = 2131296868;
    public static int tv_toast = 2131296869;
    public static int tv_total_duration = 2131296870;
    public static int twenty = 2131296871;
    public static int unchecked = 2131296872;
    public static int uniform = 2131296873;
    public static int unlabeled = 2131296874;
    public static int up = 2131296875;
    public static int vertical_only = 2131296877;
    public static int video_line = 2131296878;
    public static int viewBorder = 2131296879;
    public static int view_empty = 2131296880;
    public static int view_offset_helper = 2131296881;
    public static int view_transition = 2131296882;
    public static int view_tree_lifecycle_owner = 2131296883;
    public static int view_tree_on_back_pressed_dispatcher_owner = 2131296884;
    public static int view_tree_saved_state_registry_owner = 2131296885;
    public static int view_tree_view_model_store_owner = 2131296886;
    public static int visible = 2131296888;
    public static int visible_removing_fragment_view_tag = 2131296889;
    public static int web_view = 2131296890;
    public static int west = 2131296891;
    public static int withinBounds = 2131296893;
    public static int wrap = 2131296894;
    public static int wrap_content = 2131296895;
    public static int wrap_content_constrained = 2131296896;
    public static int wvBaseH5 = 2131296897;
    public static int x_left = 2131296898;
    public static int x_right = 2131296899;
    public static int yearMonthDay = 2131296900;
    public static int yearMonthDayHourMinute = 2131296901;
    public static int zero_corner_chip = 2131296902;

    /**
     * A public constructor exists, but the abstract modifier allows it to run only through a
     * subclass. All members are static, so no instance is needed to read them.
     */
    public R$id() {
    }
}
