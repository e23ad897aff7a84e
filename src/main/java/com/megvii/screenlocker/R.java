package com.megvii.screenlocker;

/** Automatically generated file. DO NOT MODIFY */
public final class R {

	public static final class anim {
		public static final int quick_fade_in = 0x7f040006;
		public static final int quick_fade_out = 0x7f040007;
	}

	public static final class drawable {
		public static final int a_back = 0x7f020000;
		public static final int a_setting = 0x7f020001;
		public static final int locker_circle = 0x7f020052;
		public static final int pic_loading = 0x7f020055;
	}

	public static final class id {
		public static final int activity_response_contact = 0x7f07001b;
		public static final int activity_response_restext = 0x7f07001a;
		public static final int background = 0x7f070024;
		public static final int backgroundBlur = 0x7f070025;
		public static final int btnNormal = 0x7f07003b;
		public static final int btnPeople = 0x7f07003a;
		public static final int btn_next = 0x7f07001f;
		public static final int cancelButton = 0x7f070018;
		public static final int circleView = 0x7f07002b;
		public static final int clocks = 0x7f070026;
		public static final int content = 0x7f070031;
		public static final int date = 0x7f070028;
		public static final int enableSwitch = 0x7f070041;
		public static final int facePreview = 0x7f07002a;
		public static final int flipper = 0x7f07002c;
		public static final int flipper_locker = 0x7f07002d;
		public static final int footerLeftButton = 0x7f070015;
		public static final int footerRightButton = 0x7f070016;
		public static final int footerText = 0x7f070014;
		public static final int frame = 0x7f07000c;
		public static final int glowPad = 0x7f07002e;
		public static final int grid = 0x7f070034;
		public static final int header = 0x7f070083;
		public static final int headerText = 0x7f070012;
		public static final int icon = 0x7f07000d;
		public static final int image = 0x7f070032;
		public static final int imageTouch = 0x7f070017;
		public static final int imageView = 0x7f07003c;
		public static final int leftAction = 0x7f07000e;
		public static final int listView = 0x7f070063;
		public static final int lockPattern = 0x7f070013;
		public static final int mainCheckable = 0x7f070033;
		public static final int network_failed_dialog = 0x7f070035;
		public static final int network_failed_icon = 0x7f070036;
		public static final int network_retry = 0x7f070038;
		public static final int network_settings = 0x7f070037;
		public static final int okButton = 0x7f070019;
		public static final int pager = 0x7f07003d;
		public static final int previewBack = 0x7f07003e;
		public static final int previewFrame = 0x7f070029;
		public static final int previewShare = 0x7f07003f;
		public static final int progressBar = 0x7f070039;
		public static final int progress_bar = 0x7f070048;
		public static final int progress_bar_parent = 0x7f070092;
		public static final int pull_to_refresh_image = 0x7f0700ab;
		public static final int pull_to_refresh_progress = 0x7f0700aa;
		public static final int pull_to_refresh_text = 0x7f0700ac;
		public static final int pull_to_refresh_updated_at = 0x7f0700ad;
		public static final int rightAction = 0x7f070010;
		public static final int search_text = 0x7f070062;
		public static final int section = 0x7f07005e;
		public static final int setLatter = 0x7f07001d;
		public static final int setNow = 0x7f07001c;
		public static final int settingRescanText = 0x7f070023;
		public static final int settingsEnabled = 0x7f070040;
		public static final int settingsFeedback = 0x7f070043;
		public static final int settingsGuide = 0x7f070044;
		public static final int settingsMethod = 0x7f070042;
		public static final int settingsRescan = 0x7f070022;
		public static final int settingsSwitch2 = 0x7f070020;
		public static final int settingsUpdate = 0x7f070045;
		public static final int slideBar = 0x7f070064;
		public static final int switch2 = 0x7f070021;
		public static final int tabBar = 0x7f07002f;
		public static final int tabHost = 0x7f070030;
		public static final int time = 0x7f070027;
		public static final int title = 0x7f07000f;
		public static final int topLayout = 0x7f070011;
		public static final int train_cancel = 0x7f070049;
		public static final int train_des = 0x7f070047;
		public static final int train_des_cancel = 0x7f07004b;
		public static final int train_des_ok = 0x7f07004c;
		public static final int train_face_preview = 0x7f070046;
		public static final int train_ok = 0x7f07004a;
		public static final int umeng_socialize_action_comment_im = 0x7f07004f;
		public static final int umeng_socialize_action_comment_tv = 0x7f070050;
		public static final int umeng_socialize_action_like_tv = 0x7f070054;
		public static final int umeng_socialize_action_pv_im = 0x7f07005c;
		public static final int umeng_socialize_action_pv_tv = 0x7f07005d;
		public static final int umeng_socialize_action_share_im = 0x7f070057;
		public static final int umeng_socialize_action_share_tv = 0x7f070058;
		public static final int umeng_socialize_action_user_center_im = 0x7f07005a;
		public static final int umeng_socialize_action_user_center_tv = 0x7f07005b;
		public static final int umeng_socialize_alert_body = 0x7f070067;
		public static final int umeng_socialize_alert_button = 0x7f070069;
		public static final int umeng_socialize_alert_footer = 0x7f070068;
		public static final int umeng_socialize_avatar_imv = 0x7f07005f;
		public static final int umeng_socialize_bind_cancel = 0x7f070070;
		public static final int umeng_socialize_bind_douban = 0x7f07006e;
		public static final int umeng_socialize_bind_no_tip = 0x7f07006f;
		public static final int umeng_socialize_bind_qzone = 0x7f07006a;
		public static final int umeng_socialize_bind_renren = 0x7f07006d;
		public static final int umeng_socialize_bind_sina = 0x7f07006c;
		public static final int umeng_socialize_bind_tel = 0x7f07006b;
		public static final int umeng_socialize_comment_avatar = 0x7f070073;
		public static final int umeng_socialize_comment_bt = 0x7f07004e;
		public static final int umeng_socialize_comment_item = 0x7f070071;
		public static final int umeng_socialize_comment_item_content = 0x7f070075;
		public static final int umeng_socialize_comment_item_has_location = 0x7f070077;
		public static final int umeng_socialize_comment_item_name = 0x7f070074;
		public static final int umeng_socialize_comment_item_profile_gp = 0x7f070072;
		public static final int umeng_socialize_comment_item_time = 0x7f070076;
		public static final int umeng_socialize_comment_list = 0x7f070081;
		public static final int umeng_socialize_comment_list_progress = 0x7f070082;
		public static final int umeng_socialize_comment_more_root = 0x7f07007b;
		public static final int umeng_socialize_comment_write = 0x7f070080;
		public static final int umeng_socialize_content = 0x7f07007c;
		public static final int umeng_socialize_divider = 0x7f0700c7;
		public static final int umeng_socialize_first_area = 0x7f070087;
		public static final int umeng_socialize_first_area_title = 0x7f070086;
		public static final int umeng_socialize_follow = 0x7f07008f;
		public static final int umeng_socialize_follow_check = 0x7f070090;
		public static final int umeng_socialize_follow_layout = 0x7f0700a2;
		public static final int umeng_socialize_full_alert_dialog_divider = 0x7f07008d;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f07008a;
		public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f07008c;
		public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f07008b;
		public static final int umeng_socialize_funcation_area = 0x7f07004d;
		public static final int umeng_socialize_ic = 0x7f0700bb;
		public static final int umeng_socialize_icon = 0x7f0700c4;
		public static final int umeng_socialize_info = 0x7f07007a;
		public static final int umeng_socialize_like_bt = 0x7f070051;
		public static final int umeng_socialize_like_bt_progress = 0x7f070055;
		public static final int umeng_socialize_like_bt_show = 0x7f070052;
		public static final int umeng_socialize_like_icon = 0x7f070053;
		public static final int umeng_socialize_line_edit = 0x7f07007f;
		public static final int umeng_socialize_line_serach = 0x7f070061;
		public static final int umeng_socialize_load_error = 0x7f0700b9;
		public static final int umeng_socialize_location_ic = 0x7f070098;
		public static final int umeng_socialize_location_progressbar = 0x7f070099;
		public static final int umeng_socialize_loginAddr = 0x7f0700c0;
		public static final int umeng_socialize_loginButton = 0x7f0700bf;
		public static final int umeng_socialize_loginNm = 0x7f0700bd;
		public static final int umeng_socialize_login_switch = 0x7f0700be;
		public static final int umeng_socialize_map = 0x7f070078;
		public static final int umeng_socialize_map_invisable = 0x7f070079;
		public static final int umeng_socialize_msg = 0x7f0700c5;
		public static final int umeng_socialize_pb = 0x7f07007e;
		public static final int umeng_socialize_post_comment_bottom_area = 0x7f070094;
		public static final int umeng_socialize_post_comment_edittext = 0x7f07009b;
		public static final int umeng_socialize_post_comment_fetch_img = 0x7f070095;
		public static final int umeng_socialize_post_comment_location = 0x7f070096;
		public static final int umeng_socialize_post_comment_previewImg = 0x7f070097;
		public static final int umeng_socialize_post_cws_ic = 0x7f07009c;
		public static final int umeng_socialize_post_cws_selected = 0x7f07009d;
		public static final int umeng_socialize_post_fetch_image = 0x7f0700a1;
		public static final int umeng_socialize_post_ws_area = 0x7f07009a;
		public static final int umeng_socialize_progress = 0x7f070065;
		public static final int umeng_socialize_second_area = 0x7f070089;
		public static final int umeng_socialize_second_area_title = 0x7f070088;
		public static final int umeng_socialize_share_area = 0x7f0700c1;
		public static final int umeng_socialize_share_at = 0x7f0700a4;
		public static final int umeng_socialize_share_bottom_area = 0x7f0700a0;
		public static final int umeng_socialize_share_bt = 0x7f070056;
		public static final int umeng_socialize_share_config_area = 0x7f0700c3;
		public static final int umeng_socialize_share_edittext = 0x7f0700a8;
		public static final int umeng_socialize_share_location = 0x7f0700a3;
		public static final int umeng_socialize_share_previewImg = 0x7f0700a5;
		public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0700a7;
		public static final int umeng_socialize_share_previewImg_remove = 0x7f0700a6;
		public static final int umeng_socialize_share_root = 0x7f07009e;
		public static final int umeng_socialize_share_tv = 0x7f0700c2;
		public static final int umeng_socialize_share_word_num = 0x7f0700a9;
		public static final int umeng_socialize_shareboard_image = 0x7f0700ae;
		public static final int umeng_socialize_shareboard_pltform_name = 0x7f0700af;
		public static final int umeng_socialize_spinner_img = 0x7f0700b0;
		public static final int umeng_socialize_spinner_txt = 0x7f0700b1;
		public static final int umeng_socialize_text = 0x7f07007d;
		public static final int umeng_socialize_text_view = 0x7f070060;
		public static final int umeng_socialize_tipinfo = 0x7f070066;
		public static final int umeng_socialize_title_bar_leftBt = 0x7f0700b2;
		public static final int umeng_socialize_title_bar_middleTv = 0x7f0700b3;
		public static final int umeng_socialize_title_bar_middle_tab = 0x7f0700b4;
		public static final int umeng_socialize_title_bar_rightBt = 0x7f0700b7;
		public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0700b8;
		public static final int umeng_socialize_title_middle_left = 0x7f0700b5;
		public static final int umeng_socialize_title_middle_right = 0x7f0700b6;
		public static final int umeng_socialize_title_tv = 0x7f0700bc;
		public static final int umeng_socialize_toggle = 0x7f0700c6;
		public static final int umeng_socialize_ucenter_info = 0x7f0700ba;
		public static final int umeng_socialize_user_center_bt = 0x7f070059;
		public static final int umeng_xp_ScrollView = 0x7f070085;
		public static final int viewPager = 0x7f07001e;
		public static final int webView = 0x7f070091;
	}

	public static final class layout {
		public static final int a_multi_select_icon_listitem = 0x7f030000;
		public static final int actionbar = 0x7f030002;
		public static final int choose_lock_pattern = 0x7f030003;
		public static final int crop_activity = 0x7f030005;
		public static final int intro_1 = 0x7f030007;
		public static final int intro_2 = 0x7f030008;
		public static final int intro_activity = 0x7f030009;
		public static final int intro_finish_activity = 0x7f03000a;
		public static final int lock_method = 0x7f03000b;
		public static final int locker1_activity = 0x7f03000c;
		public static final int locker2_activity = 0x7f03000d;
		public static final int main_activity = 0x7f03000e;
		public static final int main_checkable_item = 0x7f03000f;
		public static final int main_page = 0x7f030010;
		public static final int main_page_remote = 0x7f030011;
		public static final int main_remote = 0x7f030012;
		public static final int main_select_item = 0x7f030013;
		public static final int main_simple_item = 0x7f030014;
		public static final int main_tab1 = 0x7f030015;
		public static final int main_tab2 = 0x7f030016;
		public static final int preview = 0x7f030018;
		public static final int preview_activity = 0x7f030019;
		public static final int settings = 0x7f03001a;
		public static final int splash_activity = 0x7f03001b;
	}

	public static final class string {
		public static final int bg_download = 0x7f0b0025;
		public static final int bg_downloading = 0x7f0b0024;
		public static final int bg_set = 0x7f0b0020;
		public static final int bg_set_bg = 0x7f0b0022;
		public static final int lockpattern_need_to_unlock2 = 0x7f0b0034;
	}

	public static final class styleable {
		public static final int AspectRatioImageView_ratio = 0;
		public static final int[] AspectRatioImageView = { 0x7f01000a };
		public static final int[] CircleProgressBar = { 0x7f010005,
				0x7f010006, 0x7f010007, 0x7f010008 };
		public static final int[] FacePreviewView = { 0x7f01001c };
		public static final int[] LinearLayout = { 0x7f01001b };
		public static final int[] LockPatternView = { 0x7f010002, 0x7f010003,
				0x7f010004 };
		public static final int[] MultiWaveView = { 0x7f01000b, 0x7f01000c,
				0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
				0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
				0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a };
		public static final int[] PaddingScrollView = { 0x7f010000, 0x7f010001 };
		public static final int[] TextClock = { 0x7f010009 };
	}
}
