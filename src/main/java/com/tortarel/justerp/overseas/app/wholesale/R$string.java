package com.tortarel.justerp.overseas.app.wholesale;

/**
 * Integer IDs for the app's string resources, one static field per string name. Each value follows
 * the Android resource ID layout 0xPPTTEEEE: package byte 0x7f, type byte 0x10 for strings, and a
 * 16-bit entry index. The class is abstract and has only static members, so it is used only
 * through its fields. The fields are not final, so they are not compile-time constants: they
 * cannot be used as switch case labels, and every use reads the field at run time.
 */
public abstract class R$string {
  /**
   * The entry index starts at 0x0000 here, and fields are listed in name order with rising IDs.
   */
  public static int abc_action_bar_home_description=0x7f100000;
  public static int abc_action_bar_up_description=0x7f100001;
  public static int abc_action_menu_overflow_description=0x7f100002;
  public static int abc_action_mode_done=0x7f100003;
  public static int abc_activity_chooser_view_see_all=0x7f100004;
  public static int abc_activitychooserview_choose_application=0x7f100005;
  public static int abc_capital_off=0x7f100006;
  public static int abc_capital_on=0x7f100007;
  public static int abc_menu_alt_shortcut_label=0x7f100008;
  public static int abc_menu_ctrl_shortcut_label=0x7f100009;
  public static int abc_menu_delete_shortcut_label=0x7f10000a;
  public static int abc_menu_enter_shortcut_label=0x7f10000b;
  public static int abc_menu_function_shortcut_label=0x7f10000c;
  public static int abc_menu_meta_shortcut_label=0x7f10000d;
  public static int abc_menu_shift_shortcut_label=0x7f10000e;
  public static int abc_menu_space_shortcut_label=0x7f10000f;
  public static int abc_menu_sym_shortcut_label=0x7f100010;
  public static int abc_prepend_shortcut_label=0x7f100011;
  public static int abc_search_hint=0x7f100012;
  public static int abc_searchview_description_clear=0x7f100013;
  public static int abc_searchview_description_query=0x7f100014;
  public static int abc_searchview_description_search=0x7f100015;
  public static int abc_searchview_description_submit=0x7f100016;
  public static int abc_searchview_description_voice=0x7f100017;
  public static int abc_shareactionprovider_share_with=0x7f100018;
  public static int abc_shareactionprovider_share_with_application=0x7f100019;
  public static int abc_toolbar_collapse_description=0x7f10001a;
  /**
   * The IDs are not contiguous. 0x7f10001a is followed by 0x7f10001c, so code must never derive
   * one string's ID by adding an offset to another's. Always refer to the named field instead.
   */
  public static int androidx_startup=0x7f10001c;
  public static int app_name=0x7f10001d;
  public static int appbar_scrolling_view_behavior=0x7f10001e;
  public static int bottom_sheet_behavior=0x7f10001f;
  public static int bugly_debug_key=0x7f100020;
  public static int bugly_userdata_format=0x7f100021;
  public static int call_notification_answer_action=0x7f100022;
  public static int call_notification_answer_video_action=0x7f100023;
  public static int call_notification_decline_action=0x7f100024;
  public static int call_notification_hang_up_action=0x7f100025;
  public static int call_notification_incoming_text=0x7f100026;
  public static int call_notification_ongoing_text=0x7f100027;
  public static int call_notification_screening_text=0x7f100028;
  /**
   * Another gap: 0x7f100028 is followed by 0x7f10002a. Numeric order matches name order, but no
   * position in the list can be assumed to equal an entry index.
   */
  public static int character_counter_content_description=0x7f10002a;
  public static int character_counter_overflowed_content_description=0x7f10002b;
  public static int character_counter_pattern=0x7f10002c;
  public static int chip_text=0x7f10002d;
  public static int clear_text_end_icon_content_description=0x7f10002e;
  public static int common_google_play_services_unknown_issue=0x7f100030;
  /**
   * Names such as contentHosts, defaultDateFormat and tipConfigFile use camelCase, unlike the
   * snake_case entries around them. The field name is the resource name as declared, so renaming a
   * field without renaming the resource breaks the link between them.
   */
  public static int contentHosts=0x7f100036;
  public static int copyright=0x7f100037;
  public static int defaultDateFormat=0x7f100038;
  public static int error_icon_content_description=0x7f10003b;
  public static int exposed_dropdown_menu_content_description=0x7f10003c;
  public static int fab_transformation_scrim_behavior=0x7f10003d;
  public static int fab_transformation_sheet_behavior=0x7f10003e;
  public static int hide_bottom_view_on_scroll_behavior=0x7f100046;
  public static int icon_content_description=0x7f100047;
  public static int item_view_role_description=0x7f100049;
  public static int key=0x7f10004a;
  public static int logDateTimeFormat=0x7f10004d;
  public static int material_slider_range_end=0x7f10004e;
  public static int material_slider_range_start=0x7f10004f;
  public static int mtrl_badge_numberless_content_description=0x7f100050;
  public static int mtrl_chip_close_icon_content_description=0x7f100051;
  public static int mtrl_exceed_max_badge_number_content_description=0x7f100052;
  public static int mtrl_exceed_max_badge_number_suffix=0x7f100053;
  public static int mtrl_picker_a11y_next_month=0x7f100054;
  public static int mtrl_picker_a11y_prev_month=0x7f100055;
  public static int mtrl_picker_announce_current_selection=0x7f100056;
  public static int mtrl_picker_cancel=0x7f100057;
  public static int mtrl_picker_confirm=0x7f100058;
  public static int mtrl_picker_date_header_selected=0x7f100059;
  public static int mtrl_picker_date_header_title=0x7f10005a;
  public static int mtrl_picker_date_header_unselected=0x7f10005b;
  public static int mtrl_picker_day_of_week_column_header=0x7f10005c;
  public static int mtrl_picker_invalid_format=0x7f10005d;
  public static int mtrl_picker_invalid_format_example=0x7f10005e;
  public static int mtrl_picker_invalid_format_use=0x7f10005f;
  public static int mtrl_picker_invalid_range=0x7f100060;
  public static int mtrl_picker_navigate_to_year_description=0x7f100061;
  public static int mtrl_picker_out_of_range=0x7f100062;
  public static int mtrl_picker_range_header_only_end_selected=0x7f100063;
  public static int mtrl_picker_range_header_only_start_selected=0x7f100064;
  public static int mtrl_picker_range_header_selected=0x7f100065;
  public static int mtrl_picker_range_header_title=0x7f100066;
  public static int mtrl_picker_range_header_unselected=0x7f100067;
  public static int mtrl_picker_save=0x7f100068;
  public static int mtrl_picker_text_input_date_hint=0x7f100069;
  public static int mtrl_picker_text_input_date_range_end_hint=0x7f10006a;
  public static int mtrl_picker_text_input_date_range_start_hint=0x7f10006b;
  public static int mtrl_picker_text_input_day_abbr=0x7f10006c;
  public static int mtrl_picker_text_input_month_abbr=0x7f10006d;
  public static int mtrl_picker_text_input_year_abbr=0x7f10006e;
  public static int mtrl_picker_toggle_to_calendar_input_mode=0x7f10006f;
  public static int mtrl_picker_toggle_to_day_selection=0x7f100070;
  public static int mtrl_picker_toggle_to_text_input_mode=0x7f100071;
  public static int mtrl_picker_toggle_to_year_selection=0x7f100072;
  public static int password_toggle_content_description=0x7f100075;
  public static int path_password_eye=0x7f100076;
  public static int path_password_eye_mask_strike_through=0x7f100077;
  public static int path_password_eye_mask_visible=0x7f100078;
  public static int path_password_strike_through=0x7f100079;
  public static int permission_hint=0x7f10007a;
  /**
   * The IDs jump from 0x7f10007a to 0x7f100087 at the start of the ps_ entries. This means the ps_
   * block begins at entry index 0x87 (135), not directly after permission_hint.
   */
  public static int ps_all_audio=0x7f100087;
  public static int ps_audio=0x7f100088;
  public static int ps_audio_empty=0x7f100089;
  public static int ps_audio_error=0x7f10008a;
  public static int ps_camera=0x7f10008b;
  public static int ps_camera_roll=0x7f10008c;
  public static int ps_camera_roll_num=0x7f10008d;
  public static int ps_cancel=0x7f10008e;
  public static int ps_choose_limit_seconds=0x7f10008f;
  public static int ps_choose_max_seconds=0x7f100090;
  public static int ps_choose_min_seconds=0x7f100091;
  public static int ps_completed=0x7f100092;
  public static int ps_confirm=0x7f100093;
  public static int ps_current_month=0x7f100094;
  public static int ps_current_week=0x7f100095;
  public static int ps_data_exception=0x7f100096;
  public static int ps_data_null=0x7f100097;
  public static int ps_default_original_image=0x7f100098;
  public static int ps_done=0x7f100099;
  public static int ps_done_front_num=0x7f10009a;
  public static int ps_editor=0x7f10009b;
  public static int ps_empty=0x7f10009c;
  public static int ps_empty_audio_title=0x7f10009d;
  public static int ps_empty_title=0x7f10009e;
  public static int ps_error=0x7f10009f;
  public static int ps_gif_tag=0x7f1000a0;
  public static int ps_go_setting=0x7f1000a1;
  public static int ps_jurisdiction=0x7f1000a2;
  public static int ps_know=0x7f1000a3;
  public static int ps_long_chart=0x7f1000a4;
  public static int ps_message_audio_max_num=0x7f1000a5;
  public static int ps_message_max_num=0x7f1000a6;
  public static int ps_message_video_max_num=0x7f1000a7;
  public static int ps_min_audio_num=0x7f1000a8;
  public static int ps_min_img_num=0x7f1000a9;
  public static int ps_min_video_num=0x7f1000aa;
  public static int ps_not_crop_data=0x7f1000ab;
  public static int ps_original_image=0x7f1000ac;
  public static int ps_pause_audio=0x7f1000ad;
  public static int ps_photograph=0x7f1000ae;
  public static int ps_play_audio=0x7f1000af;
  public static int ps_please=0x7f1000b0;
  public static int ps_please_select=0x7f1000b1;
  public static int ps_preview=0x7f1000b2;
  public static int ps_preview_image_num=0x7f1000b3;
  public static int ps_preview_num=0x7f1000b4;
  public static int ps_prompt=0x7f1000b5;
  public static int ps_prompt_audio_content=0x7f1000b6;
  public static int ps_prompt_image_content=0x7f1000b7;
  public static int ps_prompt_video_content=0x7f1000b8;
  public static int ps_quit_audio=0x7f1000b9;
  public static int ps_record_video=0x7f1000ba;
  public static int ps_rule=0x7f1000bb;
  public static int ps_save_audio_error=0x7f1000bc;
  public static int ps_save_image_error=0x7f1000bd;
  public static int ps_save_success=0x7f1000be;
  public static int ps_save_video_error=0x7f1000bf;
  public static int ps_select=0x7f1000c0;
  public static int ps_select_audio_max_second=0x7f1000c1;
  public static int ps_select_audio_min_second=0x7f1000c2;
  public static int ps_select_max_size=0x7f1000c3;
  public static int ps_select_min_size=0x7f1000c4;
  public static int ps_select_no_support=0x7f1000c5;
  public static int ps_select_video_max_second=0x7f1000c6;
  public static int ps_select_video_min_second=0x7f1000c7;
  public static int ps_send=0x7f1000c8;
  public static int ps_send_num=0x7f1000c9;
  public static int ps_stop_audio=0x7f1000ca;
  public static int ps_take_picture=0x7f1000cb;
  public static int ps_tape=0x7f1000cc;
  public static int ps_use_camera=0x7f1000cd;
  public static int ps_use_sound=0x7f1000ce;
  public static int ps_video_error=0x7f1000cf;
  public static int ps_video_toast=0x7f1000d0;
  public static int ps_warning=0x7f1000d1;
  public static int ps_webp_tag=0x7f1000d2;
  public static int route_dir=0x7f1000d3;
  public static int search_menu_title=0x7f1000d6;
  public static int status_bar_notification_info_overflow=0x7f1000d8;
  /**
   * Highest ID here. For example, 0x7f1000d9 splits into package 0x7f, type 0x10 and entry 0x00d9,
   * which is index 217. Any value passed where one of these IDs is expected should lie between
   * 0x7f100000 and 0x7f1000d9 and match a field above.
   */
  public static int tipConfigFile=0x7f1000d9;
}
