package com.core.framework;

public final class R {
  public static final class anim {
    public static final int dialog_dismiss = 0x7f01000d;
    public static final int dialog_enter = 0x7f01000e;
    public static final int dialog_exit = 0x7f01000f;
    public static final int dialog_show = 0x7f010010;
    public static final int loading_large = 0x7f010012;
  }
  public static final class attr {
    public static final int font=0x7f040091;
    public static final int fontProviderAuthority=0x7f040093;
    public static final int fontProviderCerts=0x7f040094;
    public static final int fontProviderFetchStrategy=0x7f040095;
    public static final int fontProviderFetchTimeout=0x7f040096;
    public static final int fontProviderPackage=0x7f040097;
    public static final int fontProviderQuery=0x7f040098;
    public static final int fontStyle=0x7f040099;
    public static final int fontWeight=0x7f04009a;
  }
  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
  }
  public static final class color {
    public static final int main_color = 0x7f0600ee;
    public static final int black = 0x7f06002c;
    public static final int notification_action_color_filter = 0x7f060100;
    public static final int notification_icon_bg_color = 0x7f060101;
    public static final int ripple_material_light = 0x7f060114;
    public static final int secondary_text_default_material_light = 0x7f060116;
    public static final int secondary_text_default_material_dark = 0x7f060115;
    public static final int status_bar_white = 0x7f06011b;
    public static final int primary_text_default_material_dark = 0x7f060109;
    public static final int notification_material_background_media_default_color = 0x7f060102;
  }
  public static final class dimen {
    public static final int header_height = 0x7f0700a7;
    public static final int footer_padding = 0x7f0700a6;
    public static final int footer_height = 0x7f0700a5;
    public static final int notification_top_pad = 0x7f0700e5;
    public static final int notification_media_narrow_margin = 0x7f0700df;
    public static final int notification_action_icon_size = 0x7f0700d8;
    public static final int compat_button_inset_vertical_material = 0x7f070082;
    public static final int notification_right_side_padding_top = 0x7f0700e1;
    public static final int notification_top_pad_large_text = 0x7f0700e6;
    public static final int compat_button_inset_horizontal_material = 0x7f070081;
    public static final int notification_large_icon_width = 0x7f0700dd;
    public static final int notification_subtext_size = 0x7f0700e4;
    public static final int notification_big_circle_margin = 0x7f0700da;
    public static final int notification_main_column_padding_top = 0x7f0700de;
    public static final int notification_right_icon_size = 0x7f0700e0;
    public static final int compat_button_padding_vertical_material = 0x7f070084;
    public static final int compat_control_corner_material = 0x7f070085;
    public static final int compat_button_padding_horizontal_material = 0x7f070083;
    public static final int notification_large_icon_height = 0x7f0700dc;
    public static final int notification_action_text_size = 0x7f0700d9;
    public static final int notification_content_margin_start = 0x7f0700db;
    public static final int notification_small_icon_size_as_large = 0x7f0700e3;
    public static final int notification_small_icon_background_padding = 0x7f0700e2;
  }
  public static final class drawable {
    public static final int notification_template_icon_bg = 0x7f08014e;
    public static final int notification_bg_low_pressed = 0x7f08014a;
    public static final int ios_top_selector = 0x7f08012c;
    public static final int notification_bg = 0x7f080147;
    public static final int ios_bottom_selector = 0x7f080129;
    public static final int notification_icon_background = 0x7f08014d;
    public static final int ios_single_selector = 0x7f08012b;
    public static final int notification_template_icon_low_bg = 0x7f08014f;
    public static final int ic_downgrey = 0x7f0800e7;
    public static final int notification_bg_normal_pressed = 0x7f08014c;
    public static final int notification_bg_low = 0x7f080148;
    public static final int bg_rectangle_white_coner = 0x7f08009a;
    public static final int toast_ios_middle_normal = 0x7f080174;
    public static final int notification_action_background = 0x7f080146;
    public static final int notification_bg_normal = 0x7f08014b;
    public static final int toast_ios_single_pressed = 0x7f080177;
    public static final int toast_ios_bottom_normal = 0x7f080172;
    public static final int bg_dialog_show_upload_record = 0x7f080078;
    public static final int loading_large_01 = 0x7f08013a;
    public static final int img_defualt = 0x7f080121;
    public static final int img_list_default = 0x7f080122;
    public static final int progressbar_circle_grey = 0x7f080155;
    public static final int arrow_down = 0x7f08006c;
    public static final int arrow_up = 0x7f08006d;
    public static final int notification_tile_bg = 0x7f080150;
    public static final int loading_bg = 0x7f080139;
    public static final int toast_ios_top_pressed = 0x7f080179;
    public static final int toast_ios_middle_pressed = 0x7f080175;
    public static final int toast_ios_top_normal = 0x7f080178;
    public static final int notification_bg_low_normal = 0x7f080149;
    public static final int notify_panel_notification_icon_bg = 0x7f080151;
    public static final int toast_ios_single_normal = 0x7f080176;
    public static final int toast_ios_bottom_pressed = 0x7f080173;
    public static final int ios_middle_selector = 0x7f08012a;
  }
  public static final class id {
    public static final int title = 0x7f09036e;
    public static final int notification_main_column = 0x7f0902a4;
    public static final int immersion_status_bar_view = 0x7f09018a;
    public static final int action_container = 0x7f09003d;
    public static final int chronometer = 0x7f0900c7;
    public static final int icon_group = 0x7f090181;
    public static final int line3 = 0x7f09024d;
    public static final int action_text = 0x7f090046;
    public static final int notification_main_column_container = 0x7f0902a5;
    public static final int line1 = 0x7f09024c;
    public static final int media_actions = 0x7f090270;
    public static final int right_icon = 0x7f0902f5;
    public static final int icon = 0x7f09017c;
    public static final int immersion_fits_layout_overlap = 0x7f090188;
    public static final int right_side = 0x7f0902f6;
    public static final int cancel_action = 0x7f0900a7;
    public static final int blocking = 0x7f090065;
    public static final int actions = 0x7f090047;
    public static final int italic = 0x7f09019b;
    public static final int immersion_navigation_bar_view = 0x7f090189;
    public static final int info = 0x7f09018d;
    public static final int action_bar_container = 0x7f090038;
    public static final int end_padder = 0x7f090128;
    public static final int action_image = 0x7f090040;
    public static final int time = 0x7f09036c;
    public static final int text2 = 0x7f090354;
    public static final int action_divider = 0x7f09003f;
    public static final int status_bar_latest_event_content = 0x7f09033a;
    public static final int action0 = 0x7f090035;
    public static final int normal = 0x7f0902a2;
    public static final int text = 0x7f090353;
    public static final int forever = 0x7f090164;
    public static final int async = 0x7f090050;
    public static final int content_layout = 0x7f0900dc;
    public static final int content_list = 0x7f0900dd;
    public static final int dialogPermission_cancleTv = 0x7f0900ed;
    public static final int dialogPermission_msgTv = 0x7f0900ee;
    public static final int dialogPermission_okTv = 0x7f0900ef;
    public static final int footer_arrow = 0x7f090160;
    public static final int footer_hint_text = 0x7f090161;
    public static final int footer_layout = 0x7f090162;
    public static final int footer_progressbar = 0x7f090163;
    public static final int header_arrow = 0x7f090169;
    public static final int header_content = 0x7f09016a;
    public static final int header_hint_lastRefreshTv = 0x7f09016b;
    public static final int header_hint_text = 0x7f09016c;
    public static final int header_hint_time = 0x7f09016d;
    public static final int header_layout = 0x7f09016e;
    public static final int header_progressbar = 0x7f090170;
    public static final int header_text_layout = 0x7f090171;
    public static final int lLayout_content = 0x7f0901f7;
    public static final int list_item_text = 0x7f090254;
    public static final int login_doag_name = 0x7f090260;
    public static final int notification_background = 0x7f0902a3;
    public static final int progressBar1 = 0x7f0902c8;
    public static final int sLayout_content = 0x7f090303;
    public static final int txt_cancel = 0x7f0903ff;
    public static final int txt_title = 0x7f090400;
  }
  public static final class integer {
    public static final int cancel_button_image_alpha = 2131361794;
    public static final int status_bar_notification_info_maxnum = 2131361798;
  }
  public static final class layout {
    public static final int notification_action_tombstone = 2131427560;
    public static final int notification_template_part_time = 2131427573;
    public static final int notification_template_big_media_narrow = 2131427565;
    public static final int notification_media_action = 2131427561;
    public static final int notification_template_lines_media = 2131427569;
    public static final int notification_action = 2131427559;
    public static final int notification_template_part_chronometer = 2131427572;
    public static final int notification_template_media = 2131427570;
    public static final int dialog_permission = 2131427461;
    public static final int notification_template_big_media_custom = 2131427564;
    public static final int notification_media_cancel_action = 2131427562;
    public static final int load_doag = 2131427558;
    public static final int notification_template_big_media_narrow_custom = 2131427566;
    public static final int notification_template_big_media = 2131427563;
    public static final int notification_template_media_custom = 2131427571;
    public static final int notification_template_custom_big = 2131427567;
    public static final int notification_template_icon_group = 2131427568;
    public static final int toast_view_ios = 2131427584;
    public static final int vw_footer = 2131427593;
    public static final int vw_header = 2131427594;
    public static final int vw_list_item = 2131427595;
    public static final int vw_scroll_view_content = 2131427596;
    public static final int vw_xscrollview_layout = 2131427597;
  }
  public static final class string {
    public static final int status_bar_notification_info_overflow = 2131492950;
    public static final int app_name = 2131492895;
    public static final int footer_hint_load_normal = 2131492906;
    public static final int footer_hint_load_ready = 2131492907;
    public static final int header_hint_refresh_loading = 2131492908;
    public static final int header_hint_refresh_ready = 2131492909;
    public static final int listview_header_hint_normal = 2131492917;
    public static final int listview_header_last_time = 2131492918;
    public static final int listview_header_last_time_no = 2131492919;
  }
  public static final class style {
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131558681;
    public static final int DialogStyle = 2131558578;
    public static final int ActionSheetDialogAnimation = 2131558400;
    public static final int MenuDialogAnimation = 2131558579;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131558675;
    public static final int loading_large = 2131558813;
    public static final int ActionSheetDialogStyle = 2131558401;
    public static final int Widget_Compat_NotificationActionText = 2131558792;
    public static final int TextAppearance_Compat_Notification_Info = 2131558673;
    public static final int TextAppearance_Compat_Notification_Time = 2131558678;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131558674;
    public static final int AppTheme = 2131558409;
    public static final int TextAppearance_Compat_Notification_Title = 2131558680;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558676;
    public static final int Widget_Compat_NotificationActionContainer = 2131558791;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131558679;
    public static final int TextAppearance_Compat_Notification = 2131558672;
    public static final int TextAppearance_Compat_Notification_Media = 2131558677;
    public static final int AppBaseTheme = 2131558408;
    public static final int MenuDialogStyle = 2131558580;
    public static final int dialogAnim = 2131558801;
  }
  public static final class styleable {
    /**
     * Attributes that can be used with a FontFamily.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderAuthority fontProviderAuthority}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderCerts fontProviderCerts}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderFetchStrategy fontProviderFetchStrategy}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderFetchTimeout fontProviderFetchTimeout}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderPackage fontProviderPackage}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderQuery fontProviderQuery}</code></td><td></td></tr>
     * </table>
     * @see #FontFamily_fontProviderAuthority
     * @see #FontFamily_fontProviderCerts
     * @see #FontFamily_fontProviderFetchStrategy
     * @see #FontFamily_fontProviderFetchTimeout
     * @see #FontFamily_fontProviderPackage
     * @see #FontFamily_fontProviderQuery
     */
    public static final int[] FontFamily = {
      0x7f040093, 0x7f040094, 0x7f040095, 0x7f040096,
      0x7f040097, 0x7f040098
    };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    /**
     * Attributes that can be used with a FontFamilyFont.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #FontFamilyFont_font font}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamilyFont_fontStyle fontStyle}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamilyFont_fontWeight fontWeight}</code></td><td></td></tr>
     * </table>
     * @see #FontFamilyFont_font
     * @see #FontFamilyFont_fontStyle
     * @see #FontFamilyFont_fontWeight
     */
    public static final int[] FontFamilyFont = {
      0x7f040091, 0x7f040099, 0x7f04009a
    };
    public static final int FontFamilyFont_font = 0;
    public static final int FontFamilyFont_fontStyle = 1;
    public static final int FontFamilyFont_fontWeight = 2;
  }
}
