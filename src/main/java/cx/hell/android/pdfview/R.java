package cx.hell.android.pdfview;

public final class R {
    public static final class anim {
        public static final int page = 0x7f040000;
        public static final int page_almost_disappear = 0x7f040001;
        public static final int page_disappear = 0x7f040002;
        public static final int page_show_always = 0x7f040003;
        public static final int push_up_in = 0x7f040004;
        public static final int push_up_out = 0x7f040005;
        public static final int zoom = 0x7f040006;
        public static final int zoom_almost_disappear = 0x7f040007;
        public static final int zoom_disappear = 0x7f040008;
    }

    public static final class animator {
        public static final int fadein = 0x7f050000;
        public static final int fadeout = 0x7f050001;
    }

    public static final class array {
        
        public static final int ads_bottom_images = 0x7f090017;
        
        public static final int ads_bottom_links = 0x7f090019;
        
        public static final int ads_size_group_height = 0x7f090015;
        
        public static final int ads_size_group_width = 0x7f090014;
        
        public static final int ads_top_images = 0x7f090016;
        
        public static final int ads_top_links = 0x7f090018;
        public static final int corporate_toc_name = 0x7f09001a;
        public static final int corporate_toc_page = 0x7f09001b;
        public static final int finance_toc_name = 0x7f09001c;
        public static final int finance_toc_page = 0x7f09001d;

        public static final int zoom_animations = 0x7f090000;
        public static final int zoom_animation_labels = 0x7f090001;
        public static final int page_animation_labels = 0x7f090003;
        public static final int page_animations = 0x7f090002;
        public static final int fade_speed_labels = 0x7f090005;
        public static final int fade_speeds = 0x7f090004;
        public static final int orientation_labels = 0x7f090006;
        public static final int orientations = 0x7f090007;
        public static final int color_mode_labels = 0x7f090008;
        public static final int color_modes = 0x7f090009;
        public static final int box_labels = 0x7f09000a;
        public static final int boxes = 0x7f09000b;
        public static final int extra_cache_labels = 0x7f09000d;
        public static final int extra_caches = 0x7f09000c;
        public static final int margin_labels = 0x7f09000f;
        public static final int margins = 0x7f09000e;
        public static final int double_tap_action_labels = 0x7f090011;
        public static final int double_tap_actions = 0x7f090010;
        public static final int action_pair_labels = 0x7f090013;
        public static final int action_pairs = 0x7f090012;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int ab_bg_black = 0x7f0b0000;
        public static final int bg_blue_light = 0x7f0b0003;
        public static final int black = 0x7f0b0001;
        public static final int user_guid_bg_color = 0x7f0b0002;
    }

    public static final class drawable {
        public static final int abs__ab_bottom_solid_dark_holo = 0x7f020000;
        public static final int background = 0x7f020001;
        public static final int folder = 0x7f020011;
        public static final int home = 0x7f02001d;
        public static final int ic_action_back = 0x7f02001e;
        public static final int ic_action_bookmark = 0x7f02001f;
        public static final int ic_action_bookmark2 = 0x7f020020;
        public static final int ic_action_help = 0x7f020021;
        public static final int ic_action_help2 = 0x7f020022;
        public static final int ic_action_home = 0x7f020023;
        public static final int ic_action_home2 = 0x7f020024;
        public static final int ic_launcher = 0x7f020025;
        public static final int imagebutton = 0x7f020026;
        public static final int intro_page_play = 0x7f020027;
        public static final int intro_page_skip = 0x7f020028;
        public static final int intro_page_video = 0x7f020029;
        public static final int pdfviewer = 0x7f02002a;
        public static final int recent1 = 0x7f02002b;
        public static final int recent2 = 0x7f02002c;
        public static final int recent3 = 0x7f02002d;
        public static final int recent4 = 0x7f02002e;
        public static final int recent5 = 0x7f02002f;
        public static final int seek_thumb = 0x7f02003c;
        public static final int seek_thumb2 = 0x7f02003d;
        public static final int seek_thumb_backup = 0x7f02003e;
        public static final int selection_bottom = 0x7f02003f;
        public static final int selection_page_1 = 0x7f020040;
        public static final int selection_page_2 = 0x7f020041;
        public static final int selection_page_banner = 0x7f020042;
        public static final int selection_page_corporate = 0x7f020043;
        public static final int selection_page_finance = 0x7f020044;
        public static final int splash_top = 0x7f020045;
        public static final int upfolder = 0x7f020046;
        public static final int user_guide = 0x7f020047;
        public static final int btn_zoom_down = 0x7f020002;
        public static final int btn_zoom_down_disabled = 0x7f020003;
        public static final int btn_zoom_down_disabled_focused = 0x7f020004;
        public static final int btn_zoom_down_normal = 0x7f020005;
        public static final int btn_zoom_down_pressed = 0x7f020006;
        public static final int btn_zoom_down_selected = 0x7f020007;
        public static final int btn_zoom_up = 0x7f020008;
        public static final int btn_zoom_up_disabled = 0x7f020009;
        public static final int btn_zoom_up_disabled_focused = 0x7f02000a;
        public static final int btn_zoom_up_normal = 0x7f02000b;
        public static final int btn_zoom_up_pressed = 0x7f02000c;
        public static final int btn_zoom_up_selected = 0x7f02000d;
        public static final int btn_zoom_width = 0x7f02000e;
        public static final int btn_zoom_width_normal = 0x7f02000f;
        public static final int btn_zoom_width_pressed = 0x7f020010;
        public static final int green_btn_zoom_down = 0x7f020012;
        public static final int green_btn_zoom_down_disabled = 0x7f020013;
        public static final int green_btn_zoom_down_disabled_focused = 0x7f020014;
        public static final int green_btn_zoom_down_normal = 0x7f020015;
        public static final int green_btn_zoom_up = 0x7f020016;
        public static final int green_btn_zoom_up_disabled = 0x7f020017;
        public static final int green_btn_zoom_up_disabled_focused = 0x7f020018;
        public static final int green_btn_zoom_up_normal = 0x7f020019;
        public static final int green_btn_zoom_width = 0x7f02001a;
        public static final int green_btn_zoom_width_normal = 0x7f02001b;
        public static final int green_red_btn_zoom_up_selected = 0x7f02001c;
        public static final int red_btn_zoom_down = 0x7f020030;
        public static final int red_btn_zoom_down_disabled = 0x7f020031;
        public static final int red_btn_zoom_down_disabled_focused = 0x7f020032;
        public static final int red_btn_zoom_down_normal = 0x7f020033;
        public static final int red_btn_zoom_up = 0x7f020034;
        public static final int red_btn_zoom_up_disabled = 0x7f020035;
        public static final int red_btn_zoom_up_disabled_focused = 0x7f020036;
        public static final int red_btn_zoom_up_normal = 0x7f020037;
        public static final int red_btn_zoom_up_selected = 0x7f020038;
        public static final int red_btn_zoom_width = 0x7f020039;
        public static final int red_btn_zoom_width_normal = 0x7f02003a;
        public static final int red_red_btn_zoom_up_selected = 0x7f02003b;
    }

    public static final class id {
        public static final int PDFPagesView = 0x7f0d0026;
        public static final int PDFVideoButtonView = 0x7f0d0027;
        public static final int backItem = 0x7f0d000e;
        public static final int bookmarkItem = 0x7f0d001b;
        public static final int btnBack = 0x7f0d0025;
        public static final int btnNext = 0x7f0d0011;
        public static final int files = 0x7f0d0003;
        public static final int folder = 0x7f0d0005;
        public static final int helpItem = 0x7f0d001c;
        public static final int home = 0x7f0d0006;
        public static final int homeItem = 0x7f0d001a;
        public static final int imageThumbnailView = 0x7f0d0013;
        public static final int menubar = 0x7f0d000d;
        public static final int myvideoview = 0x7f0d0020;
        public static final int path = 0x7f0d0002;
        public static final int recent1 = 0x7f0d0007;
        public static final int recent2 = 0x7f0d0008;
        public static final int text = 0x7f0d000c;
        public static final int thumbnailbar = 0x7f0d001d;
        public static final int thumbnailList = 0x7f0d001f;
        public static final int thumbnailText = 0x7f0d001e;
        public static final int upfolder = 0x7f0d0004;
        public static final int webview_about = 0x7f0d0000;
    	public static final int button_close = 0x7f0d0001;
    	public static final int imageView1 = 0x7f0d0022;
    	public static final int main_fragment = 0x7f0d0016;
    	public static final int textTitleView = 0x7f0d0014;
    	public static final int adsTopFlipper = 0x7f0d0017;
    	public static final int textPageView = 0x7f0d0015;
    	public static final int adsBottomFlipper = 0x7f0d0018;
    	public static final int viewPDFViewer = 0x7f0d0019;
    	public static final int bookmarkListView = 0x7f0d000f;
    	public static final int btnPlay = 0x7f0d0010;
    	public static final int thumbnailLayout = 0x7f0d0012;
    	public static final int selection_banner =0x7f0d0021;
    	public static final int btnSelection1 =0x7f0d0023;
    	public static final int btnSelection2 =0x7f0d0024;
    	public static final int recent3 = 0x7f0d0009;
    	public static final int recent4 = 0x7f0d000a;
    	public static final int recent5 = 0x7f0d000b;
    }

    public static final class integer {
    	public static final int ads_original_height = 0x7f0a0000;
    }

    public static final class layout {
    	public static final int splashscreen = 0x7f030003;
        public static final int about = 0x7f030000;
        public static final int filechooser = 0x7f030001;
        public static final int onelinewithicon = 0x7f030002;
        public static final int ui_bookmark_dialog = 0x7f030004;
        public static final int ui_intro_page = 0x7f030005;
        public static final int ui_item_listview_row = 0x7f030006;
        public static final int ui_layout_pdf_reader = 0x7f030007;
        public static final int ui_pdf_reader_page = 0x7f030008;
        public static final int ui_pdf_video = 0x7f030009;
        public static final int ui_selection_page = 0x7f03000a;
        public static final int ui_user_manual = 0x7f03000b;
        public static final int ui_view_page = 0x7f03000c;
    }

    public static final class raw {
        public static final int about = 0x7f070000;
        public static final int airasia = 0x7f070001;
        public static final int pace = 0x7f070002;
        public static final int soleil = 0x7f070003;
    }

    public static final class string {
        public static final int about = 0x7f080001;
        public static final int app_name = 0x7f080000;
        public static final int cancel = 0x7f080011;
        public static final int clear_find_text = 0x7f08000b;
        public static final int find_dialog_title = 0x7f080008;
        public static final int find_go_button = 0x7f080009;
        public static final int page_of = 0x7f080013;
        public static final int goto_page = 0x7f080002;
        public static final int goto_page_dialog_title = 0x7f080003;
        public static final int goto_page_go_button = 0x7f080004;
        public static final int rotate_page_left = 0x7f080005;
        public static final int go_home = 0x7f080010;
        public static final int choose_file = 0x7f08000c;
        public static final int find_cancel_button = 0x7f08000a;
        public static final int rotate_page_right = 0x7f080006;
        public static final int searching_for = 0x7f080012;
        public static final int page = 0x7f080027;
        public static final int zoom_animation = 0x7f080015;
        public static final int default_zoom_animation = 0x7f080016;
        public static final int page_animation = 0x7f080017;
        public static final int default_page_animation = 0x7f080018;
        public static final int fade_speed = 0x7f080019;
        public static final int default_fade_speed = 0x7f08001a;
        public static final int options = 0x7f080014;
        public static final int dirs_first = 0x7f08001c;
        public static final int orientation = 0x7f08001e;
        public static final int show_extension = 0x7f08001d;
        public static final int viewer = 0x7f080020;
        public static final int selector = 0x7f080021;
        public static final int fullscreen = 0x7f080022;
        public static final int default_orientation = 0x7f08001f;
        public static final int color_mode = 0x7f080028;
        public static final int default_color_mode = 0x7f080029;
        public static final int omit_images = 0x7f08002a;
        public static final int vertical_scroll_lock = 0x7f08002b;
        public static final int vertical_scroll_lock_sub = 0x7f08002c;
        public static final int gray = 0x7f080025;
        public static final int gray_sub = 0x7f080026;
        public static final int box = 0x7f08002d;
        public static final int default_box = 0x7f08002e;
        public static final int extra_cache = 0x7f08002f;
        public static final int extra_cache_sub = 0x7f080030;
        public static final int default_extra_cache = 0x7f080031;
        public static final int side_margin = 0x7f080032;
        public static final int default_side_margin = 0x7f080033;
        public static final int top_margin = 0x7f080034;
        public static final int default_top_margin = 0x7f080035;
        public static final int delete = 0x7f080037;
        public static final int double_tap_action = 0x7f080039;
        public static final int default_double_tap_action = 0x7f080038;
        public static final int up_down_pair = 0x7f08003b;
        public static final int default_up_down_pair = 0x7f080042;
        public static final int volume_pair = 0x7f08003a;
        public static final int default_volume_pair = 0x7f080041;
        public static final int left_right_pair = 0x7f08003c;
        public static final int default_left_right_pair = 0x7f080043;
        public static final int zoom_pair = 0x7f08003d;
        public static final int default_zoom_pair = 0x7f080044;
        public static final int long_zoom_pair = 0x7f08003e;
        public static final int default_long_zoom_pair = 0x7f080045;
        public static final int right_up_down_pair = 0x7f08003f;
        public static final int default_right_up_down_pair = 0x7f080046;
        public static final int top_bottom_tap_pair = 0x7f080040;
        public static final int default_top_bottom_tap_pair = 0x7f080047;
        public static final int hw = 0x7f080048;
        public static final int eink = 0x7f080049;
        public static final int nook2 = 0x7f08004a;
        public static final int disabled = 0x7f08004b;
        public static final int keep_on = 0x7f08004c;
        public static final int show_zoom_on_scroll = 0x7f08004d;
        public static final int history = 0x7f08004e;
        public static final int ads_top_path = 0x7f08004f;
        public static final int ads_bottom_path = 0x7f080050;
        public static final int finance_thumbnail_prefix = 0x7f080051;
        public static final int corporate_thumbnail_prefix = 0x7f080052;
        public static final int finance_filename = 0x7f080053;
        public static final int corporate_filename = 0x7f080054;
        public static final int invert = 0x7f08001b;
    	public static final int render_ahead = 0x7f080023;
    	public static final int render_ahead_sub = 0x7f080024;
    	public static final int find_text = 0x7f080007;
    	public static final int toggle_invert = 0x7f08000d;
    	public static final int toggle_fine_zoom = 0x7f08000e;
        public static final int set_as_home = 0x7f08000f;
        public static final int remove_from_recent = 0x7f080036;
    }

    public static final class style {
        public static final int BookmarkScreen = 0x7f0c0001;
    	public static final int SplashScreen = 0x7f0c0000;
    }

    public static final class styleable {
        public static final int Gallery1_android_galleryItemBackground = 0;
        public static final int[] Gallery1 = {0x0101004c};
    }

    public static final class xml {
        public static final int options = 0x7f060000;
    }
}
