package com.galdezo.fastm3;

public final class R {
	public static final class anim {
		/** 切换页面的动画 */
		public static final int enter_left_to_right = 0x7f040000;
		public static final int enter_right_to_left = 0x7f040001;
		public static final int exit_left_to_right = 0x7f040002;
		public static final int exit_right_to_left = 0x7f040003;
		public static final int interpolator_cycle = 0x7f040004;
		public static final int push_bottom_in = 0x7f040005;
		public static final int push_bottom_out = 0x7f040006;
		public static final int shake_x = 0x7f040007;
		public static final int wel_alpha = 0x7f040008;
		public static final int zoom_in = 0x7f040009;
		public static final int zoom_out = 0x7f04000a;
	}

	public static final class attr {
		/**
		 * 九宫格解锁控件 LockPatternView 的属性
		 */
		public static final int aspect = 0x7f010000;
		public static final int arrowGreenUp = 0x7f010007;
		public static final int arrowRedUp = 0x7f010008;
		public static final int line = 0x7f010001;
		public static final int btnNormal = 0x7f010002;
		public static final int btnTouched = 0x7f010003;
		public static final int circleGreen = 0x7f010005;
		public static final int circleNormal = 0x7f010004;
		public static final int circleRed = 0x7f010006;
	}

	public static final class color {
		public static final int Blue = 0x7f070011;
		public static final int Blue_2 = 0x7f070013;
		public static final int Green = 0x7f07000e;
		public static final int Orange = 0x7f07000f;
		public static final int Red = 0x7f070010;
		public static final int White = 0x7f07000d;
		public static final int Yellow = 0x7f070012;
		public static final int bg_body_gray = 0x7f070000;
		public static final int black = 0x7f070001;
		public static final int black_3 = 0x7f070009;
		public static final int black_6 = 0x7f07000a;
		public static final int black_9 = 0x7f07000b;
		public static final int gray = 0x7f070007;
		public static final int line10_border = 0x7f070003;
		public static final int line10_body = 0x7f070002;
		public static final int line_gray = 0x7f070008;
		public static final int pick_code = 0x7f070006;
		public static final int hint_gray = 0x7f07000c;
		public static final int mine_top_color = 0x7f070004;
		public static final int wallet_top_color = 0x7f070005;
		public static final int navpage = 0x7f070015;
		public static final int text_sure_color = 0x7f070016;
		public static final int transparent = 0x7f070014;

	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f080000;
		public static final int activity_vertical_margin = 0x7f080001;
	}

	public static final class drawable {
		public static final int animdraw2 = 0x7f020000;
		public static final int banner3_noimg = 0x7f020001;
		public static final int bg_gray_circle_bg = 0x7f020002;
		public static final int bg_white_gray_selector = 0x7f020003;
		public static final int blue_circle_bg = 0x7f020004;
		public static final int book_express_logo = 0x7f020005;
		public static final int border_body_white_bg = 0x7f020006;
		public static final int border_gray_body_white_bg = 0x7f020007;
		public static final int border_white_20r_bg = 0x7f020008;
		public static final int border_white_circle_bg = 0x7f020009;
		public static final int btn_body_gray_bg = 0x7f02000a;
		public static final int btn_body_green_bg = 0x7f02000b;
		public static final int btn_body_orange_bg = 0x7f02000c;
		public static final int btn_border_green_bg = 0x7f02000d;
		public static final int btn_border_white_bg = 0x7f02000e;
		public static final int calendar_date_white_bg = 0x7f02000f;
		public static final int calendar_title_green_bg = 0x7f020010;
		public static final int checkbox_eye_selector = 0x7f020011;
		public static final int checkbox_right_selector = 0x7f020012;
		public static final int dash_line = 0x7f020013;
		public static final int dialog_white_bg = 0x7f020014;
		public static final int eight_discount_bg = 0x7f020015;
		public static final int enabled_normal_btn = 0x7f020016;
		public static final int five_discount_bg = 0x7f020017;
		public static final int free_discount_bg = 0x7f020018;
		public static final int gesture_pattern_item_bg = 0x7f020019;
		public static final int gesture_pattern_selected = 0x7f02001a;
		public static final int gesture_pattern_selected_wrong = 0x7f02001b;
		public static final int guide1 = 0x7f02001c;
		public static final int guide2 = 0x7f02001d;
		public static final int guide3 = 0x7f02001e;
		public static final int ic_launcher = 0x7f02001f;
		public static final int ic_richpush_actionbar_back = 0x7f020020;
		public static final int ic_richpush_actionbar_divider = 0x7f020021;
		public static final int icon_about_fastm3 = 0x7f020022;
		public static final int icon_arrow_right = 0x7f020023;
		public static final int icon_choose_school = 0x7f020024;
		public static final int icon_circom_normal = 0x7f020025;
		public static final int icon_circom_selected = 0x7f020026;
		public static final int icon_draw_orange = 0x7f020027;
		public static final int icon_express_mine = 0x7f020028;
		public static final int icon_express_normal = 0x7f020029;
		public static final int icon_express_selected = 0x7f02002a;
		public static final int icon_increase_success = 0x7f02002b;
		public static final int icon_mine_mine = 0x7f02002c;
		public static final int icon_mine_normal = 0x7f02002d;
		public static final int icon_mine_selected = 0x7f02002e;
		public static final int icon_password = 0x7f02002f;
		public static final int icon_phone = 0x7f020030;
		public static final int icon_phone_mine = 0x7f020031;
		public static final int icon_setting_mine = 0x7f020032;
		public static final int icon_username = 0x7f020033;
		public static final int icon_wallet_mine = 0x7f020034;
		public static final int img_add_new_express = 0x7f020035;
		public static final int img_alert = 0x7f020036;
		public static final int img_arrow_down_white = 0x7f020037;
		public static final int img_assign_locker_list = 0x7f020038;
		public static final int img_assign_locker_map = 0x7f020039;
		public static final int img_back = 0x7f02003a;
		public static final int img_back_gray = 0x7f02003b;
		public static final int img_book_edit_bg = 0x7f02003c;
		public static final int img_book_locker = 0x7f02003d;
		public static final int img_calendar = 0x7f02003e;
		public static final int img_camera = 0x7f02003f;
		public static final int img_cancel = 0x7f020040;
		public static final int img_circum_locker = 0x7f020041;
		public static final int img_eye_close = 0x7f020042;
		public static final int img_eye_open = 0x7f020043;
		public static final int img_gray_back = 0x7f020044;
		public static final int img_head_normal = 0x7f020045;
		public static final int img_launch = 0x7f020046;
		public static final int img_launch_1 = 0x7f020047;
		public static final int img_launch_arrow = 0x7f020048;
		public static final int img_layout_one = 0x7f020049;
		public static final int img_layout_three = 0x7f02004a;
		public static final int img_layout_two = 0x7f02004b;
		public static final int img_load_bg = 0x7f02004c;
		public static final int img_load_default = 0x7f02004d;
		public static final int img_loading = 0x7f02004e;
		public static final int img_location_self = 0x7f02004f;
		public static final int img_locker_info_bg = 0x7f020050;
		public static final int img_locker_list_choose = 0x7f020051;
		public static final int img_locker_map_choose = 0x7f020052;
		public static final int img_login_logo = 0x7f020053;
		public static final int img_logo_weixin = 0x7f020054;
		public static final int img_logo_zhi = 0x7f020055;
		public static final int img_message_center = 0x7f020056;
		public static final int img_mine_bg = 0x7f020057;
		public static final int img_mine_bg_2 = 0x7f020058;
		public static final int img_no_data = 0x7f020059;
		public static final int img_receive_info = 0x7f02005a;
		public static final int img_register_success = 0x7f02005b;
		public static final int img_right_checked = 0x7f02005c;
		public static final int img_right_normal = 0x7f02005d;
		public static final int img_search_express_no = 0x7f02005e;
		public static final int img_send_info = 0x7f02005f;
		public static final int img_setting = 0x7f020060;
		public static final int img_visible = 0x7f020061;
		public static final int item_coupon_bg = 0x7f020062;
		public static final int lighter_transparent_selector = 0x7f020063;
		public static final int load_gif_bg = 0x7f020064;
		public static final int load_img = 0x7f020065;
		public static final int loader_spinner2 = 0x7f020066;
		public static final int loading_bg = 0x7f020067;
		public static final int loading_express = 0x7f020068;
		public static final int login_gradient_bg = 0x7f020069;
		public static final int logo_shengtong = 0x7f02006a;
		public static final int logo_shunfeng = 0x7f02006b;
		public static final int logo_tiantian = 0x7f02006c;
		public static final int logo_yuantong = 0x7f02006d;
		public static final int mylocker_gradient_bg1 = 0x7f02006e;
		public static final int mylocker_gradient_bg2 = 0x7f02006f;
		public static final int mylocker_gradient_bg3 = 0x7f020070;
		public static final int nine_discount_bg = 0x7f020071;
		public static final int pic_01 = 0x7f020072;
		public static final int progressbar = 0x7f020073;
		public static final int radiobtn_circum_selector = 0x7f020074;
		public static final int radiobtn_express_selector = 0x7f020075;
		public static final int radiobtn_mine_selector = 0x7f020076;
		public static final int red_circle_bg = 0x7f020077;
		public static final int richpush_btn_selector = 0x7f020078;
		public static final int shadow_line = 0x7f020079;
		public static final int shape_shadow_down = 0x7f02007a;
		public static final int shape_shadow_up = 0x7f02007b;
		public static final int test_gif = 0x7f02007c;
		public static final int text_black_gray_selector = 0x7f02007d;
		public static final int text_date_bg = 0x7f02007e;
		public static final int text_green_20r_bg = 0x7f02007f;
		public static final int text_orange_20r_bg = 0x7f020080;
		public static final int text_white_green_selector = 0x7f020081;
		public static final int toast_body_orange_bg = 0x7f020082;
		public static final int viewpager_dot_normal = 0x7f020083;
		public static final int viewpager_dot_selected = 0x7f020084;
		public static final int viewpager_dots_selector = 0x7f020085;
		public static final int xlistview_arrow = 0x7f020086;
	}

	public static final class id {
		public static final int action_increase_btn = 0x7f060008;
		public static final int action_increase_money = 0x7f060007;
		public static final int action_increase_no = 0x7f060006;
		public static final int action_settings = 0x7f060112;
		public static final int actionbarLayoutId = 0x7f0600f5;
		public static final int add_express_to_address = 0x7f0600a6;
		public static final int add_express_to_locker = 0x7f0600a7;
		public static final int address_detail = 0x7f0600bc;
		public static final int address_pcd = 0x7f0600bb;
		public static final int alert_phone_btn = 0x7f060013;
		public static final int alert_phone_verify_user_btn = 0x7f06000e;
		public static final int alert_pwd_btn = 0x7f06001a;
		public static final int alert_pwd_input_password_layout = 0x7f060016;
		public static final int alert_pwd_new = 0x7f060018;
		public static final int alert_pwd_old = 0x7f060017;
		public static final int alert_pwd_renew = 0x7f060019;
		public static final int anew_login_btn = 0x7f06004f;
		public static final int assign_address_default_send_type = 0x7f060021;
		public static final int assign_locker_default_send_type = 0x7f060026;
		public static final int assign_locker_layout = 0x7f060025;
		public static final int assign_locker_map = 0x7f06002a;
		public static final int assogn_locker_listview = 0x7f060028;
		public static final int auth_code = 0x7f06000c;
		public static final int binding_phone = 0x7f06008f;
		public static final int book_locker_layout = 0x7f0600f1;
		public static final int book_locker_listview = 0x7f060037;
		public static final int bottom_layout = 0x7f060075;
		public static final int calendarLayout = 0x7f0600d2;
		public static final int campus_text = 0x7f060014;
		public static final int cancelBtn = 0x7f060100;
		public static final int choose_send_company = 0x7f0600b7;
		public static final int coupon_number_tx = 0x7f0600ca;
		public static final int datePicker = 0x7f0600d3;
		public static final int delete_assign_address = 0x7f060022;
		public static final int delete_assign_locker = 0x7f060027;
		public static final int dialog_cancel = 0x7f0600cf;
		public static final int dialog_content = 0x7f0600cd;
		public static final int dialog_do_layout = 0x7f0600ce;
		public static final int dialog_sure = 0x7f0600d1;
		public static final int dialog_vertical_line = 0x7f0600d0;
		public static final int dialog_view = 0x7f0600fb;
		public static final int discount_coupon_listview = 0x7f06003b;
		public static final int draw_pattern_create_lockview = 0x7f060044;
		public static final int draw_pattern_create_text = 0x7f060043;
		public static final int draw_pattern_reset_btn = 0x7f060045;
		public static final int draw_pattern_save_btn = 0x7f060046;
		public static final int edit_address_info = 0x7f06001e;
		public static final int edit_express_no = 0x7f0600a5;
		public static final int edit_floor_info = 0x7f06001d;
		public static final int edit_info = 0x7f060015;
		public static final int end_date = 0x7f0600d6;
		public static final int express_no = 0x7f06001c;
		public static final int express_no_layout = 0x7f06001b;
		public static final int express_webview = 0x7f060047;
		public static final int express_xlistview = 0x7f0600d7;
		public static final int fast_register_btn = 0x7f060074;
		public static final int fastm3_about = 0x7f060005;
		public static final int fastm3_service_phone = 0x7f060004;
		public static final int fastm3_version = 0x7f060003;
		public static final int feedback_content = 0x7f06004a;
		public static final int forget_password_btn = 0x7f060073;
		public static final int forget_pwd_auth_code = 0x7f06005a;
		public static final int forget_pwd_btn = 0x7f060055;
		public static final int forget_pwd_input_password_layout = 0x7f060050;
		public static final int forget_pwd_input_phone_layout = 0x7f060056;
		public static final int forget_pwd_layout = 0x7f06004c;
		public static final int forget_pwd_password = 0x7f060051;
		public static final int forget_pwd_password_visible = 0x7f060052;
		public static final int forget_pwd_phone = 0x7f060059;
		public static final int forget_pwd_repassword = 0x7f060053;
		public static final int forget_pwd_repassword_visible = 0x7f060054;
		public static final int forget_pwd_school = 0x7f060058;
		public static final int forget_pwd_school_layout = 0x7f060057;
		public static final int forget_pwd_set_success = 0x7f06004e;
		public static final int forget_pwd_set_success_layout = 0x7f06004d;
		public static final int forget_pwd_verify_btn = 0x7f06005b;
		public static final int freeze_amount_tx = 0x7f0600c8;
		public static final int fullWebView = 0x7f0600fa;
		public static final int gesturepwd_unlock_jump = 0x7f0600c2;
		public static final int gesturepwd_unlock_lockview = 0x7f0600c1;
		public static final int gesturepwd_unlock_text = 0x7f0600c0;
		public static final int get_auth_code = 0x7f06000d;
		public static final int get_new_auth_code = 0x7f060012;
		public static final int guide_bar_group = 0x7f060076;
		public static final int guide_dots_group = 0x7f06005d;
		public static final int guide_jump_btn = 0x7f06005e;
		public static final int guide_viewpager = 0x7f06005c;
		public static final int imgRichpushBtnBack = 0x7f0600f7;
		public static final int imgView = 0x7f0600f8;
		public static final int img_back = 0x7f060048;
		public static final int increase_btn = 0x7f060064;
		public static final int increase_count = 0x7f060063;
		public static final int increase_success_deal_no = 0x7f060069;
		public static final int increase_success_money = 0x7f060065;
		public static final int increase_success_no = 0x7f060066;
		public static final int increase_success_time = 0x7f060068;
		public static final int increase_success_type = 0x7f060067;
		public static final int increase_weixin_checkbox = 0x7f060060;
		public static final int increase_weixin_layout = 0x7f06005f;
		public static final int increase_zhifubao_checkbox = 0x7f060062;
		public static final int increase_zhifubao_layout = 0x7f060061;
		public static final int item_assign_address_btn = 0x7f0600d9;
		public static final int item_assign_btn = 0x7f060033;
		public static final int item_assign_layout = 0x7f06002f;
		public static final int item_assign_locker_btn = 0x7f0600da;
		public static final int item_book_alert = 0x7f060035;
		public static final int item_book_cancel = 0x7f060036;
		public static final int item_book_locker_handle_layout = 0x7f060034;
		public static final int item_checkbox = 0x7f0600aa;
		public static final int item_content = 0x7f06007e;
		public static final int item_coupon_fund = 0x7f06003e;
		public static final int item_coupon_fund_unit = 0x7f06003f;
		public static final int item_date = 0x7f06007f;
		public static final int item_description = 0x7f060040;
		public static final int item_express_date = 0x7f060032;
		public static final int item_express_description = 0x7f0600d8;
		public static final int item_express_name = 0x7f060031;
		public static final int item_image = 0x7f060030;
		public static final int item_layout = 0x7f06003c;
		public static final int item_locker_adress = 0x7f06002e;
		public static final int item_locker_name = 0x7f06002d;
		public static final int item_point = 0x7f06007c;
		public static final int item_school_address = 0x7f06003a;
		public static final int item_school_name = 0x7f060039;
		public static final int item_title = 0x7f06007d;
		public static final int item_valide_end_time = 0x7f060042;
		public static final int item_valide_start_time = 0x7f060041;
		public static final int jump_to_discout_coupon = 0x7f0600c9;
		public static final int jump_to_increase_btn = 0x7f0600cb;
		public static final int jump_to_login = 0x7f060091;
		public static final int launch_progress = 0x7f06006b;
		public static final int left_layout = 0x7f06003d;
		public static final int lockHeight = 0x7f060002;
		public static final int lockWidth = 0x7f060001;
		public static final int locker_list_to_map = 0x7f060024;
		public static final int locker_map_to_list = 0x7f06002c;
		public static final int login_btn = 0x7f060071;
		public static final int login_password = 0x7f06006d;
		public static final int login_password_visible = 0x7f06006e;
		public static final int login_school = 0x7f060070;
		public static final int login_school_line = 0x7f06006f;
		public static final int login_username = 0x7f06006c;
		public static final int mainLayout = 0x7f0600db;
		public static final int main_fragment = 0x7f06007a;
		public static final int mine_about_fastm3_line = 0x7f0600ec;
		public static final int mine_alert_password_line = 0x7f06008d;
		public static final int mine_avail_sum = 0x7f0600e9;
		public static final int mine_binding_phone_line = 0x7f06008e;
		public static final int mine_default_address = 0x7f0600e8;
		public static final int mine_default_address_line = 0x7f0600e6;
		public static final int mine_default_address_name = 0x7f0600e7;
		public static final int mine_default_locker = 0x7f0600e5;
		public static final int mine_default_locker_line = 0x7f0600e3;
		public static final int mine_default_locker_name = 0x7f0600e4;
		public static final int mine_draw_pattern_line = 0x7f060090;
		public static final int mine_feedback_line = 0x7f0600eb;
		public static final int mine_head_img = 0x7f0600e0;
		public static final int mine_head_img_layout = 0x7f0600df;
		public static final int mine_message_center = 0x7f0600dd;
		public static final int mine_message_count = 0x7f0600de;
		public static final int mine_new_version = 0x7f0600ed;
		public static final int mine_nickname_line = 0x7f06008b;
		public static final int mine_personal_info_line = 0x7f0600e2;
		public static final int mine_setting = 0x7f0600dc;
		public static final int mine_share_line = 0x7f0600ea;
		public static final int mine_username = 0x7f0600e1;
		public static final int mine_wallet_line = 0x7f060089;
		public static final int msg_center_xlistview = 0x7f06007b;
		public static final int msg_content_tx = 0x7f060082;
		public static final int msg_date_tx = 0x7f060081;
		public static final int msg_title_tx = 0x7f060080;
		public static final int my_express_layout = 0x7f0600ee;
		public static final int my_locker_radio_line = 0x7f060087;
		public static final int my_locker_radio_one = 0x7f060084;
		public static final int my_locker_radio_three = 0x7f060086;
		public static final int my_locker_radio_two = 0x7f060085;
		public static final int my_locker_radiogroup = 0x7f060083;
		public static final int my_locker_viewPager = 0x7f060088;
		public static final int new_auth_code = 0x7f060011;
		public static final int new_phone = 0x7f060010;
		public static final int new_phone_layout = 0x7f06000f;
		public static final int no_data_view_layout = 0x7f06001f;
		public static final int not_assign_express = 0x7f0600ef;
		public static final int password = 0x7f06000b;
		public static final int personal_nickname = 0x7f06008c;
		public static final int personal_username = 0x7f06008a;
		public static final int phone = 0x7f06000a;
		public static final int phone_layout = 0x7f060009;
		public static final int pickPhotoBtn = 0x7f0600ff;
		public static final int popLayoutId = 0x7f0600f3;
		public static final int pop_layout = 0x7f0600fd;
		public static final int query_date_layout = 0x7f0600d4;
		public static final int radiobtn_circum = 0x7f060078;
		public static final int radiobtn_express = 0x7f060077;
		public static final int radiobtn_mine = 0x7f060079;
		public static final int receive_address_detail_tx = 0x7f0600b6;
		public static final int receive_address_pcd_tx = 0x7f0600b5;
		public static final int receive_edit = 0x7f0600b2;
		public static final int receive_info_layout = 0x7f0600b3;
		public static final int receive_name_phone_tx = 0x7f0600b4;
		public static final int register_auth_code = 0x7f06009b;
		public static final int register_get_auth_code = 0x7f06009c;
		public static final int register_info_btn = 0x7f0600a1;
		public static final int register_info_two_layout = 0x7f060099;
		public static final int register_launch_one = 0x7f060092;
		public static final int register_launch_three = 0x7f060094;
		public static final int register_launch_two = 0x7f060093;
		public static final int register_password = 0x7f06009e;
		public static final int register_password_visible = 0x7f06009f;
		public static final int register_phone = 0x7f06009a;
		public static final int register_repassword = 0x7f0600a0;
		public static final int register_school = 0x7f060097;
		public static final int register_school_btn = 0x7f060098;
		public static final int register_school_line = 0x7f060096;
		public static final int register_school_one_layout = 0x7f060095;
		public static final int register_success_btn = 0x7f0600a3;
		public static final int register_success_three_layout = 0x7f0600a2;
		public static final int register_username = 0x7f06009d;
		public static final int rlRichpushTitleBar = 0x7f0600f6;
		public static final int root = 0x7f060106;
		public static final int school_listview = 0x7f060038;
		public static final int search_express_no_btn = 0x7f0600a8;
		public static final int search_express_no_layout = 0x7f0600a4;
		public static final int send_address_detail_tx = 0x7f0600b0;
		public static final int send_address_pcd_tx = 0x7f0600af;
		public static final int send_company_listview = 0x7f0600a9;
		public static final int send_company_text = 0x7f0600b8;
		public static final int send_edit = 0x7f0600ac;
		public static final int send_express_btn = 0x7f0600b9;
		public static final int send_express_layout = 0x7f0600f2;
		public static final int send_express_receive_info_layout = 0x7f0600b1;
		public static final int send_express_send_info_layout = 0x7f0600ab;
		public static final int send_info_layout = 0x7f0600ad;
		public static final int send_name_phone_tx = 0x7f0600ae;
		public static final int send_time_listview = 0x7f060020;
		public static final int sign_login_back = 0x7f0600bd;
		public static final int sign_login_btn = 0x7f060072;
		public static final int sign_login_head_img = 0x7f0600be;
		public static final int sign_login_phone = 0x7f0600bf;
		public static final int square = 0x7f060000;
		public static final int start_date = 0x7f0600d5;
		public static final int submit_feedback = 0x7f06004b;
		public static final int takePhotoBtn = 0x7f0600fe;
		public static final int tipTextView = 0x7f0600fc;
		public static final int tips_layout = 0x7f060023;
		public static final int tips_text = 0x7f06002b;
		public static final int title = 0x7f060102;
		public static final int title_layout = 0x7f060029;
		public static final int title_left_img = 0x7f060101;
		public static final int title_right_img = 0x7f060103;
		public static final int title_right_text = 0x7f060104;
		public static final int toast_content = 0x7f060105;
		public static final int toast_lang = 0x7f0600cc;
		public static final int top_layout = 0x7f060049;
		public static final int total_amount_tx = 0x7f0600c6;
		public static final int tvRichpushTitle = 0x7f0600f9;
		public static final int useable_amount_tx = 0x7f0600c7;
		public static final int username = 0x7f0600ba;
		public static final int wait_pickup_express = 0x7f0600f0;
		public static final int wallet_back = 0x7f0600c3;
		public static final int wallet_head_img = 0x7f0600c4;
		public static final int wallet_username = 0x7f0600c5;
		public static final int wel_view = 0x7f06006a;
		public static final int wvPopwin = 0x7f0600f4;
		public static final int xlistview_footer_content = 0x7f06010e;
		public static final int xlistview_footer_hint_textview = 0x7f060111;
		public static final int xlistview_footer_progressbar = 0x7f06010f;
		public static final int xlistview_footer_refresh_textview = 0x7f060110;
		public static final int xlistview_header_arrow = 0x7f06010b;
		public static final int xlistview_header_content = 0x7f060107;
		public static final int xlistview_header_hint_textview = 0x7f060109;
		public static final int xlistview_header_load = 0x7f06010c;
		public static final int xlistview_header_progressbar = 0x7f06010d;
		public static final int xlistview_header_text = 0x7f060108;
		public static final int xlistview_header_time = 0x7f06010a;
	}

	public static final class layout {
		public static final int activity_about_fastm3 = 0x7f030000;
		public static final int activity_action_increase = 0x7f030001;
		public static final int activity_alert_bind_phone = 0x7f030002;
		public static final int activity_alert_info = 0x7f030003;
		public static final int activity_alert_pwd = 0x7f030004;
		public static final int activity_assign_address = 0x7f030005;
		public static final int activity_assign_locker = 0x7f030006;
		public static final int activity_assign_locker_map = 0x7f030007;
		public static final int activity_assign_locker_xlistview_item = 0x7f030008;
		public static final int activity_book_express_xlistview_item = 0x7f030009;
		public static final int activity_book_locker = 0x7f03000a;
		public static final int activity_choose_school = 0x7f03000b;
		public static final int activity_choose_school_item = 0x7f03000c;
		public static final int activity_discount_coupon = 0x7f03000d;
		public static final int activity_discount_coupon_item = 0x7f03000e;
		public static final int activity_draw_pattern = 0x7f03000f;
		public static final int activity_express_100 = 0x7f030010;
		public static final int activity_feed_back = 0x7f030011;
		public static final int activity_forget_pwd = 0x7f030012;
		public static final int activity_guide = 0x7f030013;
		public static final int activity_increase_money = 0x7f030014;
		public static final int activity_increase_success = 0x7f030015;
		public static final int activity_launch = 0x7f030016;
		public static final int activity_login = 0x7f030017;
		public static final int activity_main = 0x7f030018;
		public static final int activity_msg_center = 0x7f030019;
		public static final int activity_msg_center_xlistview_item = 0x7f03001a;
		public static final int activity_msg_detail = 0x7f03001b;
		public static final int activity_my_locker = 0x7f03001c;
		public static final int activity_personal_info = 0x7f03001d;
		public static final int activity_register = 0x7f03001e;
		public static final int activity_search_express = 0x7f03001f;
		public static final int activity_send_company = 0x7f030020;
		public static final int activity_send_company_item = 0x7f030021;
		public static final int activity_send_express = 0x7f030022;
		public static final int activity_send_express_address = 0x7f030023;
		public static final int activity_sign_login = 0x7f030024;
		public static final int activity_wallet = 0x7f030025;
		public static final int common_toast = 0x7f030026;
		public static final int dialog_assign_locker = 0x7f030027;
		public static final int dialog_book_cancel = 0x7f030028;
		public static final int dialog_calendar = 0x7f030029;
		public static final int dialog_input_pwd = 0x7f03002a;
		public static final int fragment_child_express = 0x7f03002b;
		public static final int fragment_child_express_xlistview_item = 0x7f03002c;
		public static final int fragment_mine = 0x7f03002d;
		public static final int fragment_my_locker = 0x7f03002e;
		public static final int jpush_popwin_layout = 0x7f03002f;
		public static final int jpush_webview_layout = 0x7f030030;
		public static final int loading_dialog = 0x7f030031;
		public static final int pay_result = 0x7f030032;
		public static final int popupwindow_select_photo = 0x7f030033;
		public static final int title_green = 0x7f030034;
		public static final int toast_layout = 0x7f030035;
		public static final int xlisiview_header = 0x7f030036;
		public static final int xlistview_footer = 0x7f030037;
	}

	public static final class menu {
		public static final int launch = 0x7f0b0000;
	}

	public static final class raw {
		public static final int keep = 0x7f050000;
		public static final int newdatatoast = 0x7f050001;
	}

	public static final class string {
		public static final int action_settings = 0x7f0a0002;
		public static final int app_name = 0x7f0a0000;
		public static final int gesture_password_guide_creat_btn = 0x7f0a0018;
		public static final int hello_world = 0x7f0a0001;
		public static final int input_letter_and_number = 0x7f0a001a;
		public static final int lockpattern_confirm_button_text = 0x7f0a000f;
		public static final int lockpattern_continue_button_text = 0x7f0a000e;
		public static final int lockpattern_need_to_confirm = 0x7f0a0014;
		public static final int lockpattern_need_to_unlock_wrong = 0x7f0a0015;

		public static final int lockpattern_pattern_entered_header = 0x7f0a0013;
		public static final int lockpattern_pattern_confirmed_header = 0x7f0a0016;
		public static final int lockpattern_recording_inprogress = 0x7f0a0017;
		public static final int lockpattern_recording_incorrect_too_short = 0x7f0a0012;
		public static final int lockpattern_retry_button_text = 0x7f0a000d;
		public static final int lockpattern_recording_intro_header = 0x7f0a0010;
		public static final int lockpattern_settings_help_how_to_record = 0x7f0a0011;
		public static final int lockscreen_access_pattern_cleared = 0x7f0a000a;
		public static final int lockscreen_access_pattern_start = 0x7f0a0009;
		public static final int lockscreen_access_pattern_cell_added = 0x7f0a000b;
		public static final int lockscreen_access_pattern_detected = 0x7f0a000c;

		public static final int lunch_draw_pattern = 0x7f0a0019;
		public static final int pay_result_callback_msg = 0x7f0a001b;
		public static final int xlistview_footer_hint_normal = 0x7f0a0004;
		public static final int xlistview_footer_hint_ready = 0x7f0a0007;
		public static final int xlistview_footer_hint_loading = 0x7f0a0008;
		public static final int xlistview_header_hint_normal = 0x7f0a0003;
		public static final int xlistview_header_hint_loading = 0x7f0a0006;
		public static final int xlistview_header_hint_ready = 0x7f0a0005;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f090001;
		public static final int AppTheme = 0x7f090002;
		public static final int MyDialogStyle = 0x7f090000;
		/** cut line style */
		public static final int cut_line_style = 0x7f090004;
		public static final int edittext_normal_style = 0x7f090005;
		public static final int edittext_small_style = 0x7f090006;
		public static final int loading_dialog = 0x7f090003;
		/** radiobutton style */
		public static final int radiobtn_guide_bar_style = 0x7f090007;
		public static final int textview_normal_style = 0x7f090008;
		public static final int textview_with_100_style = 0x7f090009;

		public static final int textview_right_style = 0x7f09000a;
		public static final int button_border_green_style = 0x7f09000b;
		public static final int button_body_green_style = 0x7f09000c;
		public static final int release_radio_button_style = 0x7f09000d;
		public static final int Theme_Option = 0x7f09000e;
		public static final int PopupAnimation = 0x7f09000f;
	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a LockPatternView.
		 @see #LockPatternView_aspect
		 */
		public static final int[] LockPatternView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
				0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008 };
		/**
		 * <p>This symbol is the offset where the <code>{@link com.galdezo.fastm3.R.attr#arrowGreenUp}</code>
		 attribute's value can be found in the {@link #LockPatternView} array.
		 <p>com.galdezo.fastm3:arrowGreenUp</p>
		 */
		public static final int LockPatternView_arrowGreenUp = 7;
		/**
		 * <p>This symbol is the offset where the <code>{@link com.galdezo.fastm3.R.attr#arrowRedUp}</code>
		 attribute's value can be found in the {@link #LockPatternView} array.
		 <p>com.galdezo.fastm3:arrowRedUp</p>
		 */
		public static final int LockPatternView_arrowRedUp = 8;
		/**
		 * <p>This symbol is the offset where the <code>{@link com.galdezo.fastm3.R.attr#aspect}</code>
		 attribute's value can be found in the {@link #LockPatternView} array.
		 <p>com.galdezo.fastm3:aspect</p>
		 */
		public static final int LockPatternView_aspect = 0;
		/**
		 * <p>This symbol is the offset where the <code>{@link com.galdezo.fastm3.R.attr#btnNormal}</code>
		 attribute's value can be found in the {@link #LockPatternView} array.
		 <p>com.galdezo.fastm3:btnNormal</p>
		 */
		public static final int LockPatternView_btnNormal = 2;
		/**
		 * <p>This symbol is the offset where the <code>{@link com.galdezo.fastm3.R.attr#btnTouched}</code>
		 attribute's value can be found in the {@link #LockPatternView} array.
		 <p>com.galdezo.fastm3:btnTouched</p>
		 */
		public static final int LockPatternView_btnTouched = 3;
		/**
		 * <p>This symbol is the offset where the <code>{@link com.galdezo.fastm3.R.attr#circleGreen}</code>
		 attribute's value can be found in the {@link #LockPatternView} array.
		 <p>com.galdezo.fastm3:circleGreen</p>
		 */
		public static final int LockPatternView_circleGreen = 5;
		/**
		 * <p>This symbol is the offset where the <code>{@link com.galdezo.fastm3.R.attr#circleNormal}</code>
		 attribute's value can be found in the {@link #LockPatternView} array.
		 <p>com.galdezo.fastm3:circleNormal</p>
		 */
		public static final int LockPatternView_circleNormal = 4;
		/**
		 * <p>This symbol is the offset where the <code>{@link com.galdezo.fastm3.R.attr#circleRed}</code>
		 attribute's value can be found in the {@link #LockPatternView} array.
		 <p>com.galdezo.fastm3:circleRed</p>
		 */
		public static final int LockPatternView_circleRed = 6;
		/**
		 * <p>This symbol is the offset where the <code>{@link com.galdezo.fastm3.R.attr#line}</code>
		 attribute's value can be found in the {@link #LockPatternView} array.
		 <p>com.galdezo.fastm3:line</p>
		 */
		public static final int LockPatternView_line = 1;
	}
}
