package com.calsalio;

public final class R {
    public static final class anim {
        public static final int button_delete = 0x7f040000;
        public static final int button_left = 0x7f040001;
        public static final int button_right = 0x7f040002;
        public static final int dialog_down = 0x7f040003;
        public static final int dialog_up = 0x7f040004;
        public static final int elv_popup_hide = 0x7f040005;
        public static final int elv_popup_show = 0x7f040006;
        public static final int list_move = 0x7f040007;
    }
    public static final class attr {
        public static final int multi_select = 0x7f010000;
        public static final int confirm_logout = 0x7f010001;
        public static final int fetch_user_info = 0x7f010002;
        public static final int login_text = 0x7f010003;
        public static final int logout_text = 0x7f010004;
        public static final int show_pictures = 0x7f010005;
        public static final int extra_fields = 0x7f010006;
        public static final int show_title_bar = 0x7f010007;
        public static final int title_text = 0x7f010008;
        public static final int done_button_text = 0x7f010009;
        public static final int title_bar_background = 0x7f01000a;
        public static final int done_button_background = 0x7f01000b;
        public static final int radius_in_meters = 0x7f01000c;
        public static final int results_limit = 0x7f01000d;
        public static final int search_text = 0x7f01000e;
        public static final int show_search_box = 0x7f01000f;
        public static final int preset_size = 0x7f010010;
        public static final int is_cropped = 0x7f010011;
    }
    public static final class bool {
        public static final int isTablet = 0x7f080000;
    }
    public static final class color {
        public static final int btn_pressed_light = 0x7f090000;
        public static final int button_text = 0x7f090019;
        public static final int com_facebook_blue = 0x7f090001;
        public static final int com_facebook_loginview_text_color = 0x7f090002;
        public static final int com_facebook_picker_search_bar_background = 0x7f090003;
        public static final int com_facebook_picker_search_bar_text = 0x7f090004;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f090005;
        public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f090006;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f090007;
        public static final int elv_btn_focused = 0x7f090008;
        public static final int elv_btn_normal = 0x7f090009;
        public static final int elv_btn_pressed = 0x7f09000a;
        public static final int elv_popup_bg_color = 0x7f09000b;
        public static final int elv_popup_text_color = 0x7f09000c;
        public static final int elv_separator_color = 0x7f09000d;
        public static final int epg_item_bg_blue = 0x7f09000e;
        public static final int epg_item_border = 0x7f09000f;
        public static final int epg_item_current_gray = 0x7f090010;
        public static final int gray = 0x7f090011;
        public static final int gray_transparent = 0x7f090012;
        public static final int light_red = 0x7f090013;
        public static final int login_light_blue = 0x7f090014;
        public static final int red = 0x7f090015;
        public static final int tab_bar_transparent = 0x7f090016;
        public static final int white = 0x7f090017;
        public static final int white_transparent = 0x7f090018;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070001;
        public static final int activity_vertical_margin = 0x7f070002;
        public static final int com_facebook_loginview_compound_drawable_padding = 0x7f070003;
        public static final int com_facebook_loginview_padding_bottom = 0x7f070004;
        public static final int com_facebook_loginview_padding_left = 0x7f070005;
        public static final int com_facebook_loginview_padding_right = 0x7f070006;
        public static final int com_facebook_loginview_padding_top = 0x7f070007;
        public static final int com_facebook_loginview_text_size = 0x7f070008;
        public static final int com_facebook_picker_divider_width = 0x7f070000;
        public static final int com_facebook_picker_place_image_size = 0x7f070009;
        public static final int com_facebook_profilepictureview_preset_size_large = 0x7f07000a;
        public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f07000b;
        public static final int com_facebook_profilepictureview_preset_size_small = 0x7f07000c;
        public static final int com_facebook_tooltip_horizontal_padding = 0x7f07000d;
        public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f07000e;
        public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f07000f;
        public static final int elv_touch_slop = 0x7f070010;
        public static final int elv_undo_bottom_offset = 0x7f070011;
        public static final int navigation_drawer_width = 0x7f070012;
    }
    public static final class drawable {
        public static final int account_blue = 0x7f020000;
        public static final int account_white = 0x7f020001;
        public static final int actionbar_bg = 0x7f020002;
        public static final int add_reminder_button = 0x7f020003;
        public static final int add_reminder_button_pressed = 0x7f020004;
        public static final int arrow_down = 0x7f020005;
        public static final int arrow_right = 0x7f020006;
        public static final int back_button3 = 0x7f020007;
        public static final int background = 0x7f020008;
        public static final int border = 0x7f020009;
        public static final int button_cancel = 0x7f02000a;
        public static final int button_cancel_pressed = 0x7f02000b;
        public static final int button_cancel_unpressed = 0x7f02000c;
        public static final int button_inactive = 0x7f02000d;
        public static final int channel_epg_days_bg = 0x7f02000e;
        public static final int channel_epg_last_day_bg = 0x7f02000f;
        public static final int channel_epg_today_bg = 0x7f020010;
        public static final int channel_logo = 0x7f020011;
        public static final int com_facebook_button_blue = 0x7f020012;
        public static final int com_facebook_button_blue_focused = 0x7f020013;
        public static final int com_facebook_button_blue_normal = 0x7f020014;
        public static final int com_facebook_button_blue_pressed = 0x7f020015;
        public static final int com_facebook_button_check = 0x7f020016;
        public static final int com_facebook_button_check_off = 0x7f020017;
        public static final int com_facebook_button_check_on = 0x7f020018;
        public static final int com_facebook_button_grey_focused = 0x7f020019;
        public static final int com_facebook_button_grey_normal = 0x7f02001a;
        public static final int com_facebook_button_grey_pressed = 0x7f02001b;
        public static final int com_facebook_close = 0x7f02001c;
        public static final int com_facebook_inverse_icon = 0x7f02001d;
        public static final int com_facebook_list_divider = 0x7f02001e;
        public static final int com_facebook_list_section_header_background = 0x7f02001f;
        public static final int com_facebook_loginbutton_silver = 0x7f020020;
        public static final int com_facebook_logo = 0x7f020021;
        public static final int com_facebook_picker_default_separator_color = 0x7f02007c;
        public static final int com_facebook_picker_item_background = 0x7f020022;
        public static final int com_facebook_picker_list_focused = 0x7f020023;
        public static final int com_facebook_picker_list_longpressed = 0x7f020024;
        public static final int com_facebook_picker_list_pressed = 0x7f020025;
        public static final int com_facebook_picker_list_selector = 0x7f020026;
        public static final int com_facebook_picker_list_selector_background_transition = 0x7f020027;
        public static final int com_facebook_picker_list_selector_disabled = 0x7f020028;
        public static final int com_facebook_picker_magnifier = 0x7f020029;
        public static final int com_facebook_picker_top_button = 0x7f02002a;
        public static final int com_facebook_place_default_icon = 0x7f02002b;
        public static final int com_facebook_profile_default_icon = 0x7f02002c;
        public static final int com_facebook_profile_picture_blank_portrait = 0x7f02002d;
        public static final int com_facebook_profile_picture_blank_square = 0x7f02002e;
        public static final int com_facebook_tooltip_black_background = 0x7f02002f;
        public static final int com_facebook_tooltip_black_bottomnub = 0x7f020030;
        public static final int com_facebook_tooltip_black_topnub = 0x7f020031;
        public static final int com_facebook_tooltip_black_xout = 0x7f020032;
        public static final int com_facebook_tooltip_blue_background = 0x7f020033;
        public static final int com_facebook_tooltip_blue_bottomnub = 0x7f020034;
        public static final int com_facebook_tooltip_blue_topnub = 0x7f020035;
        public static final int com_facebook_tooltip_blue_xout = 0x7f020036;
        public static final int com_facebook_top_background = 0x7f020037;
        public static final int com_facebook_top_button = 0x7f020038;
        public static final int com_facebook_usersettingsfragment_background_gradient = 0x7f020039;
        public static final int drawer_shadow = 0x7f02003a;
        public static final int elv_ic_action_undo = 0x7f02003b;
        public static final int elv_popup_bg = 0x7f02003c;
        public static final int elv_toast_frame = 0x7f02003d;
        public static final int elv_undo_btn_bg = 0x7f02003e;
        public static final int elv_undo_btn_bg_focused = 0x7f02003f;
        public static final int elv_undo_btn_bg_pressed = 0x7f020040;
        public static final int epg_background = 0x7f020041;
        public static final int epg_blue = 0x7f020042;
        public static final int epg_inactive_background = 0x7f020043;
        public static final int epg_item_bg = 0x7f020044;
        public static final int epg_item_current_bg = 0x7f020045;
        public static final int epg_time_indicator_bg = 0x7f020046;
        public static final int epg_white = 0x7f020047;
        public static final int list_item_normal = 0x7f020048;
        public static final int list_item_pressed = 0x7f020049;
        public static final int list_selector = 0x7f02004a;
        public static final int live_channels_blue = 0x7f02004b;
        public static final int live_channels_img = 0x7f02004c;
        public static final int live_channels_item_arrow = 0x7f02004d;
        public static final int live_channels_white = 0x7f02004e;
        public static final int lock = 0x7f02004f;
        public static final int login_background = 0x7f020050;
        public static final int login_button = 0x7f020051;
        public static final int login_textview = 0x7f020052;
        public static final int logo = 0x7f020053;
        public static final int logout_buttonn = 0x7f020054;
        public static final int main_menu_background_right_side = 0x7f020055;
        public static final int media_pause = 0x7f020056;
        public static final int media_play = 0x7f020057;
        public static final int movie_img_ = 0x7f020058;
        public static final int movie_item = 0x7f020059;
        public static final int movie_play_rent_button = 0x7f02005a;
        public static final int movie_play_rent_button_pressed = 0x7f02005b;
        public static final int movie_play_rent_button_unpressed = 0x7f02005c;
        public static final int movie_preview = 0x7f02005d;
        public static final int movie_previewtab = 0x7f02005e;
        public static final int movies_blue = 0x7f02005f;
        public static final int movies_white = 0x7f020060;
        public static final int nav_documentary = 0x7f020061;
        public static final int nav_drawer_icon = 0x7f020062;
        public static final int nav_favorite_channels = 0x7f020063;
        public static final int nav_movie = 0x7f020064;
        public static final int nav_news = 0x7f020065;
        public static final int nav_porn = 0x7f020066;
        public static final int navi_arrow = 0x7f020067;
        public static final int navi_down_arrow = 0x7f020068;
        public static final int notification = 0x7f020069;
        public static final int notification_tablet = 0x7f02006a;
        public static final int reminder_first_time_message = 0x7f02006b;
        public static final int reminders_blue = 0x7f02006c;
        public static final int reminders_edit_icon = 0x7f02006d;
        public static final int reminders_white = 0x7f02006e;
        public static final int right_drawer_icon = 0x7f02006f;
        public static final int right_drawer_item_bg = 0x7f020070;
        public static final int right_quick_links = 0x7f020071;
        public static final int save_button2 = 0x7f020072;
        public static final int search = 0x7f020073;
        public static final int search_ic = 0x7f020074;
        public static final int star2 = 0x7f020075;
        public static final int star_gold = 0x7f020076;
        public static final int switch_full_screen = 0x7f020077;
        public static final int tv_logo = 0x7f020078;
        public static final int upload_icon = 0x7f020079;
        public static final int x_icon = 0x7f02007a;
        public static final int zebra_app_icon = 0x7f02007b;
    }
    public static final class id {
        public static final int LinearLayout1 = 0x7f0c0035;
        public static final int RelativeLayout = 0x7f0c0060;
        public static final int RelativeLayout1 = 0x7f0c001c;
        public static final int account_lblAddress = 0x7f0c000d;
        public static final int account_lblCity = 0x7f0c0011;
        public static final int account_lblCountry = 0x7f0c000f;
        public static final int account_lblEmail = 0x7f0c000b;
        public static final int account_lblFirstName = 0x7f0c0007;
        public static final int account_lblLastName = 0x7f0c0009;
        public static final int account_lblSubscribedChannels = 0x7f0c001a;
        public static final int account_lblSubscribedPackages = 0x7f0c0018;
        public static final int account_linear = 0x7f0c0006;
        public static final int account_scroll = 0x7f0c0004;
        public static final int account_separator = 0x7f0c0013;
        public static final int account_separator2 = 0x7f0c0014;
        public static final int account_separator3 = 0x7f0c0015;
        public static final int account_separator4 = 0x7f0c0016;
        public static final int account_separator5 = 0x7f0c0017;
        public static final int account_tabBar = 0x7f0c0005;
        public static final int account_txtAddress = 0x7f0c000e;
        public static final int account_txtCity = 0x7f0c0012;
        public static final int account_txtCountry = 0x7f0c0010;
        public static final int account_txtEmail = 0x7f0c000c;
        public static final int account_txtFirstName = 0x7f0c0008;
        public static final int account_txtLastName = 0x7f0c000a;
        public static final int actionBar_title = 0x7f0c001d;
        public static final int action_search = 0x7f0c00df;
        public static final int action_settings = 0x7f0c00db;
        public static final int activity_frame = 0x7f0c00a9;
        public static final int arrow = 0x7f0c0065;
        public static final int btnTest = 0x7f0c00c8;
        public static final int cc = 0x7f0c0003;
        public static final int change_pass_container = 0x7f0c0020;
        public static final int change_password_lblConfirmPassword = 0x7f0c0025;
        public static final int change_password_lblNewPassword = 0x7f0c0023;
        public static final int change_password_lblOldPassword = 0x7f0c0021;
        public static final int change_password_rl = 0x7f0c001f;
        public static final int change_password_scroll = 0x7f0c001e;
        public static final int change_password_txtConfirmPassword = 0x7f0c0026;
        public static final int change_password_txtNewPassword = 0x7f0c0024;
        public static final int change_password_txtOldPassword = 0x7f0c0022;
        public static final int channel_epg_arrow = 0x7f0c0039;
        public static final int channel_epg_item_lblChannelName = 0x7f0c0036;
        public static final int channel_epg_item_lblChannelTime = 0x7f0c0037;
        public static final int channel_epg_ll = 0x7f0c0032;
        public static final int channel_epg_separator = 0x7f0c0038;
        public static final int channel_imgChannelLogo = 0x7f0c002c;
        public static final int channel_imgFavorite = 0x7f0c002e;
        public static final int channel_imgUpload = 0x7f0c002f;
        public static final int channel_lblChannelName = 0x7f0c002d;
        public static final int channel_lblEpg = 0x7f0c0031;
        public static final int channel_lblReminders = 0x7f0c0033;
        public static final int channel_llDetails = 0x7f0c002b;
        public static final int channel_llRoot = 0x7f0c0028;
        public static final int channel_reminder_item_lblChannelName = 0x7f0c003b;
        public static final int channel_reminder_item_lblChannelTime = 0x7f0c003c;
        public static final int channel_reminder_ll = 0x7f0c0034;
        public static final int channel_reminder_separator = 0x7f0c003d;
        public static final int channel_rlVideo = 0x7f0c0029;
        public static final int child_icon = 0x7f0c0061;
        public static final int child_title = 0x7f0c0062;
        public static final int com_facebook_body_frame = 0x7f0c0050;
        public static final int com_facebook_button_xout = 0x7f0c0052;
        public static final int com_facebook_login_activity_progress_bar = 0x7f0c0040;
        public static final int com_facebook_picker_activity_circle = 0x7f0c003f;
        public static final int com_facebook_picker_checkbox = 0x7f0c0042;
        public static final int com_facebook_picker_checkbox_stub = 0x7f0c0046;
        public static final int com_facebook_picker_divider = 0x7f0c004a;
        public static final int com_facebook_picker_done_button = 0x7f0c0049;
        public static final int com_facebook_picker_image = 0x7f0c0043;
        public static final int com_facebook_picker_list_section_header = 0x7f0c0047;
        public static final int com_facebook_picker_list_view = 0x7f0c003e;
        public static final int com_facebook_picker_profile_pic_stub = 0x7f0c0044;
        public static final int com_facebook_picker_row_activity_circle = 0x7f0c0041;
        public static final int com_facebook_picker_search_text = 0x7f0c004f;
        public static final int com_facebook_picker_title = 0x7f0c0045;
        public static final int com_facebook_picker_title_bar = 0x7f0c004c;
        public static final int com_facebook_picker_title_bar_stub = 0x7f0c004b;
        public static final int com_facebook_picker_top_bar = 0x7f0c0048;
        public static final int com_facebook_search_bar_view = 0x7f0c004e;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0c0054;
        public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0c0053;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0c0051;
        public static final int com_facebook_usersettingsfragment_login_button = 0x7f0c0057;
        public static final int com_facebook_usersettingsfragment_logo_image = 0x7f0c0055;
        public static final int com_facebook_usersettingsfragment_profile_name = 0x7f0c0056;
        public static final int content = 0x7f0c00c4;
        public static final int daily_channel_epg_lblFifthDay = 0x7f0c005e;
        public static final int daily_channel_epg_lblFourthDay = 0x7f0c005d;
        public static final int daily_channel_epg_lblThirdDay = 0x7f0c005c;
        public static final int daily_channel_epg_lblToday = 0x7f0c005a;
        public static final int daily_channel_epg_lblTommorow = 0x7f0c005b;
        public static final int daily_channel_epg_llAll = 0x7f0c0058;
        public static final int daily_channel_epg_llDays = 0x7f0c0059;
        public static final int daily_channel_epg_lvEpg = 0x7f0c005f;
        public static final int drawer_layout = 0x7f0c00a8;
        public static final int drawer_layout_right = 0x7f0c00ab;
        public static final int epg_channel_item_lblChannelNumber = 0x7f0c0074;
        public static final int epg_channel_item_lblChannelTitle = 0x7f0c0075;
        public static final int epg_edit = 0x7f0c00de;
        public static final int epg_horizontal_scroll = 0x7f0c0071;
        public static final int epg_horizontal_scroll_TimeLine = 0x7f0c006a;
        public static final int epg_lblDateNow = 0x7f0c0069;
        public static final int epg_llProgramms = 0x7f0c0073;
        public static final int epg_llTables = 0x7f0c006f;
        public static final int epg_llTimeLine = 0x7f0c006c;
        public static final int epg_rlProgramms = 0x7f0c0072;
        public static final int epg_rlTimeline = 0x7f0c006b;
        public static final int epg_rl_All = 0x7f0c0068;
        public static final int epg_scrollTables = 0x7f0c006d;
        public static final int epg_tabBar = 0x7f0c006e;
        public static final int epg_table_Logos = 0x7f0c0070;
        public static final int forgot_password_btnConfirm = 0x7f0c0078;
        public static final int forgot_password_lblEnterEmail = 0x7f0c0076;
        public static final int forgot_password_txtEmail = 0x7f0c0077;
        public static final int handle = 0x7f0c00c5;
        public static final int icon = 0x7f0c0063;
        public static final int large = 0x7f0c0000;
        public static final int left_drawer = 0x7f0c00aa;
        public static final int live_channels_item_imgArrow = 0x7f0c0084;
        public static final int live_channels_item_imgChannel = 0x7f0c007c;
        public static final int live_channels_item_lblChannelName = 0x7f0c007d;
        public static final int live_channels_item_lblLaterTitle = 0x7f0c0083;
        public static final int live_channels_item_lblNextTitle = 0x7f0c0081;
        public static final int live_channels_item_lblRightNow = 0x7f0c007e;
        public static final int live_channels_item_lblRightNowTitle = 0x7f0c007f;
        public static final int live_channels_item_lblTimeLaterStart = 0x7f0c0082;
        public static final int live_channels_item_lblTimeNextStart = 0x7f0c0080;
        public static final int live_channels_item_lblTimeNextStop = 0x7f0c00c6;
        public static final int live_channels_lvLiveChannels = 0x7f0c007b;
        public static final int live_channels_tabBar = 0x7f0c007a;
        public static final int lock = 0x7f0c00d9;
        public static final int login_btnLogIn = 0x7f0c0089;
        public static final int login_imgLogo = 0x7f0c008b;
        public static final int login_lblForgotPassword = 0x7f0c008a;
        public static final int login_lblSignIn = 0x7f0c0086;
        public static final int login_ll = 0x7f0c0085;
        public static final int login_txtPassword = 0x7f0c0088;
        public static final int login_txtUsername = 0x7f0c0087;
        public static final int movie_btnPlayMovie = 0x7f0c00a0;
        public static final int movie_btnRentMovie = 0x7f0c009f;
        public static final int movie_imgMovie = 0x7f0c0093;
        public static final int movie_item_imgArrow = 0x7f0c00a5;
        public static final int movie_item_imgMovie = 0x7f0c00a1;
        public static final int movie_item_lblMovieDescription = 0x7f0c00a4;
        public static final int movie_item_lblMovieName = 0x7f0c00a2;
        public static final int movie_item_lblMoviePrice = 0x7f0c00a3;
        public static final int movie_item_relativeLayout = 0x7f0c003a;
        public static final int movie_lblDescription = 0x7f0c009d;
        public static final int movie_lblDirector = 0x7f0c0096;
        public static final int movie_lblDirectorName = 0x7f0c0097;
        public static final int movie_lblDur = 0x7f0c009b;
        public static final int movie_lblDuration = 0x7f0c0098;
        public static final int movie_lblGenre = 0x7f0c0099;
        public static final int movie_lblGenreName = 0x7f0c009a;
        public static final int movie_lblMovieName = 0x7f0c0094;
        public static final int movie_lblPrice = 0x7f0c009c;
        public static final int movie_lblYear = 0x7f0c0095;
        public static final int movie_relative2 = 0x7f0c0092;
        public static final int movie_scroll = 0x7f0c0091;
        public static final int movie_separator = 0x7f0c009e;
        public static final int movies_lvMovies = 0x7f0c00a6;
        public static final int movies_tabBar = 0x7f0c00a7;
        public static final int normal = 0x7f0c0001;
        public static final int notification_rl = 0x7f0c00d1;
        public static final int picker_subtitle = 0x7f0c004d;
        public static final int reminder_activity_btnAddReminder = 0x7f0c00b5;
        public static final int reminder_activity_btnCancel = 0x7f0c00af;
        public static final int reminder_activity_imgChannel = 0x7f0c00b0;
        public static final int reminder_activity_lblChannel = 0x7f0c00b3;
        public static final int reminder_activity_lblChannelEpgName = 0x7f0c00b1;
        public static final int reminder_activity_lblDescription = 0x7f0c00b7;
        public static final int reminder_activity_lblTime = 0x7f0c00b2;
        public static final int reminder_desc_ll = 0x7f0c00b6;
        public static final int reminder_description_scroll = 0x7f0c00b4;
        public static final int reminder_frame = 0x7f0c00bb;
        public static final int reminder_item_imgChannel = 0x7f0c00be;
        public static final int reminder_item_lblChannel = 0x7f0c00c1;
        public static final int reminder_item_lblChannelName = 0x7f0c00bf;
        public static final int reminder_item_lblTime = 0x7f0c00c0;
        public static final int reminders_lblFirstTime = 0x7f0c00ba;
        public static final int reminders_lvReminders = 0x7f0c00b8;
        public static final int reminders_tabBar = 0x7f0c00b9;
        public static final int right_drawer_icon = 0x7f0c00dc;
        public static final int right_drawer_list_item_imgQuickLink = 0x7f0c00c2;
        public static final int right_drawer_lvQuickLinks = 0x7f0c00ac;
        public static final int rl = 0x7f0c00ae;
        public static final int root = 0x7f0c00ad;
        public static final int save = 0x7f0c00da;
        public static final int scrollView1 = 0x7f0c0030;
        public static final int shutter = 0x7f0c008e;
        public static final int slidingDrawer1 = 0x7f0c00c3;
        public static final int small = 0x7f0c0002;
        public static final int subscribed_channels_LinearLayout = 0x7f0c001b;
        public static final int subscribed_channels_item_imgChannelLogo = 0x7f0c00c9;
        public static final int subscribed_channels_item_lblChannelName = 0x7f0c00ca;
        public static final int subscribed_packages_item_imgPackageLogo = 0x7f0c0027;
        public static final int subscribed_packages_item_lblPackageName = 0x7f0c00cb;
        public static final int subscribed_packages_linearLayout = 0x7f0c0019;
        public static final int subtitles = 0x7f0c008f;
        public static final int surface_view = 0x7f0c008d;
        public static final int swipe_container = 0x7f0c0079;
        public static final int swipelist_backview = 0x7f0c00bc;
        public static final int swipelist_frontview = 0x7f0c00bd;
        public static final int switch_full_screen = 0x7f0c00dd;
        public static final int tab_bar_btnAccount = 0x7f0c00d5;
        public static final int tab_bar_btnEpg = 0x7f0c00ce;
        public static final int tab_bar_btnLiveChannels = 0x7f0c00cd;
        public static final int tab_bar_btnMovies = 0x7f0c00d4;
        public static final int tab_bar_btnReminders = 0x7f0c00d0;
        public static final int tab_bar_imgNotification = 0x7f0c00d2;
        public static final int tab_bar_reminderRelativeLayout = 0x7f0c00cf;
        public static final int tab_bar_rl = 0x7f0c00cc;
        public static final int tab_bar_txtNotification = 0x7f0c00d3;
        public static final int text = 0x7f0c0066;
        public static final int textView2 = 0x7f0c00c7;
        public static final int textView3 = 0x7f0c00d6;
        public static final int title = 0x7f0c0064;
        public static final int undo = 0x7f0c0067;
        public static final int videoFragment = 0x7f0c002a;
        public static final int video_fragment_imgPlayPause = 0x7f0c00d8;
        public static final int video_fragment_rlRoot = 0x7f0c00d7;
        public static final int video_fragmet_progress_bar = 0x7f0c0090;
        public static final int video_frame = 0x7f0c008c;
    }
    public static final class layout {
        public static final int account_activity = 0x7f030000;
        public static final int actionbar = 0x7f030001;
        public static final int change_password_activity = 0x7f030002;
        public static final int channel_activity = 0x7f030003;
        public static final int channel_epg_item = 0x7f030004;
        public static final int channel_reminder_item = 0x7f030005;
        public static final int com_facebook_friendpickerfragment = 0x7f030006;
        public static final int com_facebook_login_activity_layout = 0x7f030007;
        public static final int com_facebook_picker_activity_circle_row = 0x7f030008;
        public static final int com_facebook_picker_checkbox = 0x7f030009;
        public static final int com_facebook_picker_image = 0x7f03000a;
        public static final int com_facebook_picker_list_row = 0x7f03000b;
        public static final int com_facebook_picker_list_section_header = 0x7f03000c;
        public static final int com_facebook_picker_search_box = 0x7f03000d;
        public static final int com_facebook_picker_title_bar = 0x7f03000e;
        public static final int com_facebook_picker_title_bar_stub = 0x7f03000f;
        public static final int com_facebook_placepickerfragment = 0x7f030010;
        public static final int com_facebook_placepickerfragment_list_row = 0x7f030011;
        public static final int com_facebook_search_bar_layout = 0x7f030012;
        public static final int com_facebook_tooltip_bubble = 0x7f030013;
        public static final int com_facebook_usersettingsfragment = 0x7f030014;
        public static final int daily_channel_epg_activity = 0x7f030015;
        public static final int drawer_list_child_item = 0x7f030016;
        public static final int drawer_list_item = 0x7f030017;
        public static final int elv_undo_popup = 0x7f030018;
        public static final int epg = 0x7f030019;
        public static final int epg_channel_item = 0x7f03001a;
        public static final int forgot_password_activity = 0x7f03001b;
        public static final int live_channels_activity = 0x7f03001c;
        public static final int live_channels_item = 0x7f03001d;
        public static final int login_activity = 0x7f03001e;
        public static final int movie_activity = 0x7f03001f;
        public static final int movie_item = 0x7f030020;
        public static final int movies_list_activity = 0x7f030021;
        public static final int navigation_drawer_left = 0x7f030022;
        public static final int navigation_drawer_right = 0x7f030023;
        public static final int player_activity = 0x7f030024;
        public static final int reminder_activity = 0x7f030025;
        public static final int reminders_activity = 0x7f030026;
        public static final int reminders_item = 0x7f030027;
        public static final int right_drawer_list_item = 0x7f030028;
        public static final int search = 0x7f030029;
        public static final int slide = 0x7f03002a;
        public static final int subscribed_channels_item = 0x7f03002b;
        public static final int subscribed_packages_item = 0x7f03002c;
        public static final int tab_bar = 0x7f03002d;
        public static final int test = 0x7f03002e;
        public static final int video_fragment = 0x7f03002f;
    }
    public static final class menu {
        public static final int account = 0x7f0b0000;
        public static final int actionbar_actions = 0x7f0b0001;
        public static final int base = 0x7f0b0002;
        public static final int channel = 0x7f0b0003;
        public static final int channel_epg = 0x7f0b0004;
        public static final int channel_exo = 0x7f0b0005;
        public static final int epg = 0x7f0b0006;
        public static final int exp = 0x7f0b0007;
        public static final int forgot_password = 0x7f0b0008;
        public static final int global = 0x7f0b0009;
        public static final int live_channels = 0x7f0b000a;
        public static final int movie = 0x7f0b000b;
        public static final int movies = 0x7f0b000c;
        public static final int reminders = 0x7f0b000d;
        public static final int slider = 0x7f0b000e;
    }
    public static final class string {
        public static final int account_address = 0x7f060019;
        public static final int account_city = 0x7f06001a;
        public static final int account_country = 0x7f06001b;
        public static final int account_email = 0x7f06001c;
        public static final int account_first_name = 0x7f06001d;
        public static final int account_last_name = 0x7f06001e;
        public static final int account_subscribed_channels = 0x7f06001f;
        public static final int account_subscribed_packages = 0x7f060020;
        public static final int account_title = 0x7f060021;
        public static final int action_example = 0x7f060022;
        public static final int action_settings = 0x7f060023;
        public static final int all_channels = 0x7f060024;
        public static final int app_name = 0x7f060025;
        public static final int at = 0x7f060026;
        public static final int audio = 0x7f060027;
        public static final int cancel = 0x7f060028;
        public static final int change_password_confirm = 0x7f060029;
        public static final int change_password_dont_match = 0x7f06002a;
        public static final int change_password_empty_fields = 0x7f06002b;
        public static final int change_password_new = 0x7f06002c;
        public static final int change_password_old = 0x7f06002d;
        public static final int change_password_save = 0x7f06002e;
        public static final int change_password_success = 0x7f06002f;
        public static final int change_password_title = 0x7f060030;
        public static final int channel = 0x7f060031;
        public static final int com_facebook_choose_friends = 0x7f060000;
        public static final int com_facebook_dialogloginactivity_ok_button = 0x7f060001;
        public static final int com_facebook_internet_permission_error_message = 0x7f060002;
        public static final int com_facebook_internet_permission_error_title = 0x7f060003;
        public static final int com_facebook_loading = 0x7f060004;
        public static final int com_facebook_loginview_cancel_action = 0x7f060005;
        public static final int com_facebook_loginview_log_in_button = 0x7f060006;
        public static final int com_facebook_loginview_log_out_action = 0x7f060007;
        public static final int com_facebook_loginview_log_out_button = 0x7f060008;
        public static final int com_facebook_loginview_logged_in_as = 0x7f060009;
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f06000a;
        public static final int com_facebook_logo_content_description = 0x7f06000b;
        public static final int com_facebook_nearby = 0x7f06000c;
        public static final int com_facebook_picker_done_button_text = 0x7f06000d;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f06000e;
        public static final int com_facebook_placepicker_subtitle_format = 0x7f06000f;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f060010;
        public static final int com_facebook_requesterror_password_changed = 0x7f060011;
        public static final int com_facebook_requesterror_permissions = 0x7f060012;
        public static final int com_facebook_requesterror_reconnect = 0x7f060013;
        public static final int com_facebook_requesterror_relogin = 0x7f060014;
        public static final int com_facebook_requesterror_web_login = 0x7f060015;
        public static final int com_facebook_tooltip_default = 0x7f060032;
        public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f060016;
        public static final int com_facebook_usersettingsfragment_logged_in = 0x7f060017;
        public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f060018;
        public static final int currently_watching = 0x7f060033;
        public static final int desc_list_item_icon = 0x7f060034;
        public static final int drm_error_not_supported = 0x7f060035;
        public static final int drm_error_unknown = 0x7f060036;
        public static final int drm_error_unsupported_scheme = 0x7f060037;
        public static final int elv_item_deleted = 0x7f060038;
        public static final int elv_n_items_deleted = 0x7f060039;
        public static final int elv_undo = 0x7f06003a;
        public static final int elv_undo_all = 0x7f06003b;
        public static final int enable_background_audio = 0x7f06003c;
        public static final int epg = 0x7f06003d;
        public static final int epg_reminder_add = 0x7f06003e;
        public static final int epg_reminder_cancel = 0x7f06003f;
        public static final int epg_title = 0x7f060040;
        public static final int error_occured = 0x7f060041;
        public static final int error_report = 0x7f060042;
        public static final int facebook_app_id = 0x7f060043;
        public static final int facebook_not_installed = 0x7f060044;
        public static final int favorites = 0x7f060045;
        public static final int favorites_delete = 0x7f060046;
        public static final int forgot_password_confirm = 0x7f060047;
        public static final int forgot_password_enter_email = 0x7f060048;
        public static final int forgot_password_success_message = 0x7f060049;
        public static final int forgot_password_title = 0x7f06004a;
        public static final int hello_world = 0x7f06004b;
        public static final int live_channels = 0x7f06004c;
        public static final int live_channels_right_now = 0x7f06004d;
        public static final int live_channels_search = 0x7f06004e;
        public static final int loading = 0x7f06004f;
        public static final int log_out_message = 0x7f060050;
        public static final int log_out_title = 0x7f060051;
        public static final int logging = 0x7f060052;
        public static final int logging_normal = 0x7f060053;
        public static final int logging_verbose = 0x7f060054;
        public static final int login_button = 0x7f060055;
        public static final int login_forgot_password = 0x7f060056;
        public static final int login_password = 0x7f060057;
        public static final int login_sign_in = 0x7f060058;
        public static final int login_username = 0x7f060059;
        public static final int login_wrong_login_details = 0x7f06005a;
        public static final int movies = 0x7f06005b;
        public static final int movies_director = 0x7f06005c;
        public static final int movies_duration = 0x7f06005d;
        public static final int movies_genre = 0x7f06005e;
        public static final int movies_play_movie = 0x7f06005f;
        public static final int movies_rent_movie = 0x7f060060;
        public static final int movies_title = 0x7f060061;
        public static final int navigation_drawer_close = 0x7f060062;
        public static final int navigation_drawer_open = 0x7f060063;
        public static final int no_channels = 0x7f060064;
        public static final int no_data = 0x7f060065;
        public static final int no_epg_channel_data = 0x7f060066;
        public static final int no_internet_connection = 0x7f060067;
        public static final int off = 0x7f060068;
        public static final int over = 0x7f060069;
        public static final int please_wait = 0x7f06006a;
        public static final int reminder_deleted = 0x7f06006b;
        public static final int reminder_saved = 0x7f06006c;
        public static final int reminders = 0x7f06006d;
        public static final int rented_vods_title = 0x7f06006e;
        public static final int retry = 0x7f06006f;
        public static final int search = 0x7f060070;
        public static final int send_error_report = 0x7f060071;
        public static final int sending_mail = 0x7f060072;
        public static final int server_error = 0x7f060073;
        public static final int swipe_to_delete = 0x7f060074;
        public static final int text = 0x7f060075;
        public static final int title_activity_live_channels = 0x7f060076;
        public static final int title_activity_maihgf = 0x7f060077;
        public static final int title_activity_main = 0x7f060078;
        public static final int title_activity_mjhg = 0x7f060079;
        public static final int title_activity_movie = 0x7f06007a;
        public static final int title_activity_reminder = 0x7f06007b;
        public static final int title_activity_reminders = 0x7f06007c;
        public static final int title_section1 = 0x7f06007d;
        public static final int title_section2 = 0x7f06007e;
        public static final int title_section3 = 0x7f06007f;
        public static final int today = 0x7f060080;
        public static final int tommorow = 0x7f060081;
        public static final int username_password_empty = 0x7f060082;
        public static final int video = 0x7f060083;
        public static final int yes = 0x7f060084;
        public static final int zebra_android_app = 0x7f060085;
        public static final int zebra_lin = 0x7f060086;
    }
    public static final class style {
        public static final int AccountTheme = 0x7f0a0000;
        public static final int AppBaseTheme = 0x7f0a0001;
        public static final int AppTheme = 0x7f0a0002;
        public static final int CustomNoTitleBar = 0x7f0a0003;
        public static final int DialogAnimation = 0x7f0a0004;
        public static final int MyActionBar = 0x7f0a0005;
        public static final int MyActionBarTitleText = 0x7f0a0006;
        public static final int com_facebook_loginview_default_style = 0x7f0a0007;
        public static final int com_facebook_loginview_silver_style = 0x7f0a0008;
        public static final int elv_fade_animation = 0x7f0a0009;
        public static final int tooltip_bubble_text = 0x7f0a000a;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_facebook_friend_picker_fragment.
           @see #com_facebook_friend_picker_fragment_multi_select
         */
        public static final int[] com_facebook_friend_picker_fragment = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#multi_select}
          attribute's value can be found in the {@link #com_facebook_friend_picker_fragment} array.
          @attr name com.calsalio:multi_select
        */
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        /** Attributes that can be used with a com_facebook_login_view.
           @see #com_facebook_login_view_confirm_logout
           @see #com_facebook_login_view_fetch_user_info
           @see #com_facebook_login_view_login_text
           @see #com_facebook_login_view_logout_text
         */
        public static final int[] com_facebook_login_view = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#confirm_logout}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.calsalio:confirm_logout
        */
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#fetch_user_info}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.calsalio:fetch_user_info
        */
        public static final int com_facebook_login_view_fetch_user_info = 1;
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#login_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.calsalio:login_text
        */
        public static final int com_facebook_login_view_login_text = 2;
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#logout_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.calsalio:logout_text
        */
        public static final int com_facebook_login_view_logout_text = 3;
        /** Attributes that can be used with a com_facebook_picker_fragment.
           @see #com_facebook_picker_fragment_done_button_background
           @see #com_facebook_picker_fragment_done_button_text
           @see #com_facebook_picker_fragment_extra_fields
           @see #com_facebook_picker_fragment_show_pictures
           @see #com_facebook_picker_fragment_show_title_bar
           @see #com_facebook_picker_fragment_title_bar_background
           @see #com_facebook_picker_fragment_title_text
         */
        public static final int[] com_facebook_picker_fragment = {
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b
        };
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#done_button_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.calsalio:done_button_background
        */
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#done_button_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.calsalio:done_button_text
        */
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#extra_fields}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.calsalio:extra_fields
        */
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#show_pictures}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.calsalio:show_pictures
        */
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#show_title_bar}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.calsalio:show_title_bar
        */
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#title_bar_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.calsalio:title_bar_background
        */
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#title_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.calsalio:title_text
        */
        public static final int com_facebook_picker_fragment_title_text = 3;
        /** Attributes that can be used with a com_facebook_place_picker_fragment.
           @see #com_facebook_place_picker_fragment_radius_in_meters
           @see #com_facebook_place_picker_fragment_results_limit
           @see #com_facebook_place_picker_fragment_search_text
           @see #com_facebook_place_picker_fragment_show_search_box
         */
        public static final int[] com_facebook_place_picker_fragment = {
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#radius_in_meters}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name com.calsalio:radius_in_meters
        */
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#results_limit}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name com.calsalio:results_limit
        */
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#search_text}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name com.calsalio:search_text
        */
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#show_search_box}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name com.calsalio:show_search_box
        */
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        /** Attributes that can be used with a com_facebook_profile_picture_view.
           @see #com_facebook_profile_picture_view_is_cropped
           @see #com_facebook_profile_picture_view_preset_size
         */
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010010, 0x7f010011
        };
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
          @attr name com.calsalio:is_cropped
        */
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        /**
          <p>This symbol is the offset where the {@link com.calsalio.R.attr#preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
          @attr name com.calsalio:preset_size
        */
        public static final int com_facebook_profile_picture_view_preset_size = 0;
    }
    public static final class xml {
        public static final int searchable = 0x7f050000;
    }
}
