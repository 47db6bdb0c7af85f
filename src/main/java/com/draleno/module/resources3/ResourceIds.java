/*
 * Holds integer identifiers for a module's resources, sorted by kind into static nested classes:
 * identifiers, layouts, animations, colors, strings, raw files, drawables, styles, attributes, and
 * attribute arrays with their index constants. Callers read them as qualified names such as
 * ResourceIds.Ids.decode. No class here has methods or mutable fields. Every int field has a
 * literal value and so is a compile-time constant, which the Java compiler copies into each class
 * that reads it; a changed value reaches those classes only when they are recompiled. In each
 * nested class other than Styleable, the values share their upper 16 bits, and those bits differ
 * from class to class.
 */
package com.draleno.module.resources3;

/**
 * 模块资源 ID 常量，按资源类型分组
 */
public final class ResourceIds {

	/**
	 * Identifier constants that all share the upper bits 0x7f0d, written in no numeric order. All
	 * 41 values are distinct, so any set of them can serve as case labels in one switch statement
	 * without a duplicate-label compile error. Adding a constant whose value is already used here
	 * would break that for switches that include both.
	 */
	public final static class Ids
		{
		public static final int preview_view = 0x7f0d00e9;
		public static final int launch_product_query = 0x7f0d0006;
		public static final int decode = 0x7f0d0001;
		public static final int quit = 0x7f0d0007; 
		public static final int restart_preview = 0x7f0d0008;
		public static final int decode_failed = 0x7f0d0002;
		public static final int return_scan_result = 0x7f0d0009;
		/**
		 * auto_focus holds the lowest value in the group. With it, the constants named decode
		 * through about_version_code fill 0x7f0d0000 to 0x7f0d000c without a gap, and in that run
		 * ascending value follows alphabetical order of the names.
		 */
		public static final int auto_focus = 0x7f0d0000;
		public static final int encode_succeeded = 0x7f0d0005;
		public static final int decode_succeeded = 0x7f0d0003;
		/**
		 * id_tag_autolayout_size, id_tag_autolayout_padding and id_tag_autolayout_margin hold the
		 * consecutive values 0x7f0d0015, 0x7f0d0014 and 0x7f0d0013, even though they are listed
		 * apart from each other.
		 */
		public static final int id_tag_autolayout_size = 0x7f0d0015;
		public static final int encode_failed = 0x7f0d0004;
		public static final int viewfinder_view = 0x7f0d00ea;
		/**
		 * go_back opens a tight run of values, 0x7f0d036e to 0x7f0d0379, that also holds
		 * tvCodeScanTitle, tvTitleRightFn, rl_dialog_general_dialog, the title and no-title
		 * content pairs, btnLeft and btnRight. Only 0x7f0d0371 and 0x7f0d0372 inside that span
		 * have no constant here.
		 */
		public static final int go_back=0x7f0d036e;
		public static final int id_tag_autolayout_padding = 0x7f0d0014;
		public static final int imgFlashlight = 0x7f0d00ec;
		public static final int tvTitleRightFn = 0x7f0d0370;
		public static final int tvCodeScanInfo = 0x7f0d00eb;
		public static final int tvCodeScanTitle = 0x7f0d036f;
		public static final int webview = 0x7f0d001f;
		public static final int llNoTitleContent=0x7f0d0376;
		public static final int search_book_contents_failed = 0x7f0d000a;
		public static final int id_tag_autolayout_margin = 0x7f0d0013;
		public static final int btnLeft = 0x7f0d0378;
		public static final int tvTitleContent = 0x7f0d0375;
		public static final int btnContent = 0x7f0d0593;
		public static final int search_book_contents_succeeded = 0x7f0d000b;
		public static final int about_version_code = 0x7f0d000c;
		public static final int rl_one_button_dialog = 0x7f0d0592;
		public static final int rl_dialog_general_dialog = 0x7f0d0373;
		/**
		 * Strings has a constant with the same name, menu_settings, but a different value,
		 * 0x7f0900c1. The two stay separate only because each is qualified by its nested class. If
		 * both are imported statically by simple name, a bare use of menu_settings fails to
		 * compile as ambiguous.
		 */
		public static final int menu_settings = 0x7f0d0c82;
		public static final int tvLoadingInfo = 0x7f0d0576;
		public static final int gridview = 0x7f0d0011;
		public static final int tvNoTitleContent = 0x7f0d0377;
		public static final int split = 0x7f0d001c;
		public static final int btnRight = 0x7f0d0379;
		public static final int tvTitle = 0x7f0d0202;
		public static final int llTitleContent=0x7f0d0374;
		/**
		 * flContent, imgBigPicture and tvLoadingInfo take the consecutive values 0x7f0d0574,
		 * 0x7f0d0575 and 0x7f0d0576.
		 */
		public static final int flContent = 0x7f0d0574;

		public static final int imgBigPicture = 0x7f0d0575;
		/**
		 * flCapture, 0x7f0d00e8, comes just before preview_view, 0x7f0d00e9, and viewfinder_view,
		 * 0x7f0d00ea. tvCodeScanInfo, 0x7f0d00eb, and imgFlashlight, 0x7f0d00ec, continue the run.
		 */
		public static final int flCapture = 0x7f0d00e8;
		}

	/**
	 * Layout constants, all with the upper bits 0x7f04. The dialog and title entries are mixed
	 * with activity_capture and dialog_loading in no value order.
	 */
	public static final class Layouts
	{
	public final static int dialog_general_dialog=0x7f0400da;
	public final static int dialog_one_button_dialog=0x7f0400f1;
	public final static int activity_title=0x7f040077;

	public static final int activity_capture= 0x7f040023;
	public static final int dialog_loading=0x7f0400e5;
	}

	/**
	 * A single layout constant kept in its own class. Its upper 16 bits, 0x7f11, differ from the
	 * 0x7f04 shared by every entry in Layouts, so code that groups values by those bits will not
	 * treat it as one of them.
	 */
	public static final class LayoutMain {
		public final static int activity_main = 0x7f110000;
	}

	/**
	 * Animation constants with the upper bits 0x7f05. The five activity_ entries run without a gap
	 * from 0x7f05000e to 0x7f050012. The two dialog_ entries are the adjacent pair 0x7f05001d and
	 * 0x7f05001e.
	 */
	public static final class Anims
	{
	public static final int activity_from_left = 0x7f05000e;
	public static final int activity_from_right = 0x7f05000f;
	public static final int activity_keep_still = 0x7f050010;
	public static final int activity_to_left = 0x7f050011;
	public static final int activity_to_right = 0x7f050012;
      public static final int dialog_lower=0x7f05001d;
      public static final int dialog_upper=0x7f05001e;
	}

	/**
	 * Color constants, all with the upper bits 0x7f0c. Two naming styles sit side by side:
	 * capitalized names take 0x7f0c0001 to 0x7f0c003b, and lowercase or mixed names start at
	 * 0x7f0c0040. Java names are case-sensitive, so Aqua at 0x7f0c0003 and aqua at 0x7f0c004c are
	 * two separate constants with different values. Callers must use the exact spelling of the one
	 * they mean.
	 */
	public static final class Colors
		{
		  /**
		   * result_view and possible_result_points are written ahead of the sorted lists. By
		   * value, result_view falls between result_text and reveal_color, and
		   * possible_result_points falls between plum and powderblue.
		   */
		  public final static int result_view = 0x7f0c01ba;
		  public final static int possible_result_points =0x7f0c01a4 ;
		  
		  /**
		   * From AcFun to Yellow, each value is one more than the one before. The 59 names
		   * therefore fill 0x7f0c0001 to 0x7f0c003b exactly, in the order they are listed.
		   */
		  public static final int AcFun = 0x7f0c0001;
			    public static final int AcFun_Transparent = 0x7f0c0002;
			    public static final int Aqua = 0x7f0c0003;
			    public static final int Aquamarine = 0x7f0c0004;
			    public static final int Azure = 0x7f0c0005;
			    public static final int Beige = 0x7f0c0006;
			    public static final int Bisque = 0x7f0c0007;
			    public static final int Black = 0x7f0c0008;
			    public static final int Blue = 0x7f0c0009;
			    public static final int Brown = 0x7f0c000a;
			    public static final int Chartreuse = 0x7f0c000b;
			    public static final int Chocolate = 0x7f0c000c;
			    public static final int Coral = 0x7f0c000d;
			    public static final int Cornsilk = 0x7f0c000e;
			    public static final int Crimson = 0x7f0c000f;
			    public static final int Cyan = 0x7f0c0010;
			    public static final int Fuchsia = 0x7f0c0011;
			    public static final int Gainsboro = 0x7f0c0012;
			    public static final int Gold = 0x7f0c0013;
			    public static final int Goldenrod = 0x7f0c0014;
			    public static final int Gray = 0x7f0c0015;
			    public static final int Green = 0x7f0c0016;
			    public static final int Honeydew = 0x7f0c0017;
			    public static final int Indigo = 0x7f0c0018;
			    public static final int Ivory = 0x7f0c0019;
			    public static final int Khaki = 0x7f0c001a;
			    public static final int Lavender = 0x7f0c001b;
			    public static final int Lime = 0x7f0c001c;
			    public static final int Linen = 0x7f0c001d;
			    public static final int Magenta = 0x7f0c001e;
			    public static final int Maroon = 0x7f0c001f;
			    public static final int Moccasin = 0x7f0c0020;
			    public static final int Navy = 0x7f0c0021;
			    public static final int Olive = 0x7f0c0022;
			    public static final int Orange = 0x7f0c0023;
			    public static final int Orchid = 0x7f0c0024;
			    public static final int Peru = 0x7f0c0025;
			    public static final int Pink = 0x7f0c0026;
			    public static final int Plum = 0x7f0c0027;
			    public static final int Purple = 0x7f0c0028;
			    public static final int Red = 0x7f0c0029;
			    public static final int Salmon = 0x7f0c002a;
			    public static final int Seashell = 0x7f0c002b;
			    public static final int Sienna = 0x7f0c002c;
			    public static final int Silver = 0x7f0c002d;
			    public static final int Snow = 0x7f0c002e;
			    public static final int Tan = 0x7f0c002f;
			    public static final int Teal = 0x7f0c0030;
			    public static final int Thistle = 0x7f0c0031;
			    public static final int Tomato = 0x7f0c0032;
			    public static final int Transparent = 0x7f0c0033;
			    public static final int TransparentBlack = 0x7f0c0034;
			    public static final int TransparentGray = 0x7f0c0035;
			    public static final int TransparentWhite = 0x7f0c0036;
			    public static final int Turquoise = 0x7f0c0037;
			    public static final int Violet = 0x7f0c0038;
			    public static final int Wheat = 0x7f0c0039;
			    public static final int White = 0x7f0c003a;
			    public static final int Yellow = 0x7f0c003b;
			    /**
			     * From here the lowercase entries are listed by ascending value, with unused
			     * values between some neighbours. The abs__ names keep their double underscore as
			     * part of the identifier.
			     */
			    public static final int abs__background_holo_dark = 0x7f0c0040;
			    public static final int abs__background_holo_light = 0x7f0c0041;
			    public static final int abs__bright_foreground_disabled_holo_dark = 0x7f0c0042;
			    public static final int abs__bright_foreground_disabled_holo_light = 0x7f0c0043;
			    public static final int abs__bright_foreground_holo_dark = 0x7f0c0044;
			    public static final int abs__bright_foreground_holo_light = 0x7f0c0045;
			    public static final int action_bar_blue = 0x7f0c0048;
			    public static final int action_bar_dark_blue = 0x7f0c0049;
			    public static final int aliceblue = 0x7f0c004a;
			    public static final int antiquewhite = 0x7f0c004b;
			    public static final int aqua = 0x7f0c004c;
			    public static final int aquamarine = 0x7f0c004d;
			    /**
			     * Lowercase azure, 0x7f0c0053, differs from capitalized Azure, 0x7f0c0005. Several
			     * other color words appear in both styles in the same way, such as beige, bisque
			     * and black.
			     */
			    public static final int azure = 0x7f0c0053;
			    public static final int back_dark_blue = 0x7f0c0054;
			    public static final int background = 0x7f0c0055;
			    public static final int background_activity = 0x7f0c0056;
			    public static final int background_card = 0x7f0c0057;
			 
			    public static final int background_dim_overlay = 0x7f0c0059;
			    public static final int beige = 0x7f0c005f;
			    public static final int bg_check_map = 0x7f0c0060;
			    public static final int bg_check_map_pressed =0x7f0c0061;
			    public static final int bg_color = 0x7f0c0062;
			    public static final int bg_color_back = 0x7f0c0063;
			    public static final int bg_color_button = 0x7f0c0064;
		        /**
		         * bg_color_ceng and bg_rob_actual are indented differently from their neighbours,
		         * but they are ordinary members of Colors with values that fit the ascending
		         * order.
		         */
		        public static final int bg_color_ceng = 0x7f0c0065;
			    public static final int bg_color_danhui = 0x7f0c0066;
			    public static final int bg_color_fb = 0x7f0c0067;
			    public static final int bg_color_gray = 0x7f0c0068;
			    public static final int bg_color_hong = 0x7f0c0069;
			    public static final int bg_color_layout = 0x7f0c006b;
			    public static final int bg_color_tab = 0x7f0c006d;
			    public static final int bg_color_yelloy = 0x7f0c006e;
			    public static final int bg_dialog = 0x7f0c0071;
		        public static final int bg_rob_actual = 0x7f0c0079;
			    public static final int bg_rob_dispatch = 0x7f0c007a;
			    public static final int bg_rob_finish = 0x7f0c007b;
			    public static final int bg_rob_reserve = 0x7f0c007c;
			    
			    public static final int bisque = 0x7f0c007e;
			    public static final int black = 0x7f0c007f;
			    public static final int black_40 =0x7f0c0081;
			    public static final int black_60 = 0x7f0c0082;
			    public static final int blanchedalmond = 0x7f0c0085;
			    public static final int blue = 0x7f0c0086;
			    public static final int blueviolet = 0x7f0c008d;
			    public static final int brown = 0x7f0c0094;
			    public static final int btn_view_color = 0x7f0c0096;
			    public static final int btn_view_sel_color = 0x7f0c0097;
			    public static final int btn_view_sel_color_tr = 0x7f0c0098;
			    public static final int btnpressback = 0x7f0c0099;
			    
			    /**
			     * bul, 0x7f0c009a, and bule, 0x7f0c009b, are two separate constants with adjacent
			     * values. They must not be treated as one name spelled two ways.
			     */
			    public static final int bul = 0x7f0c009a;
			    
			    public static final int bule = 0x7f0c009b;
			    public static final int burlywood = 0x7f0c009c;
			    public static final int cadetblue = 0x7f0c00a1;
			    public static final int chartreuse = 0x7f0c00a8;
			    public static final int chocolate = 0x7f0c00a9;
			    public static final int colorAccent = 0x7f0c00aa;
			    public static final int colorPrimary = 0x7f0c00ac;
			    public static final int colorPrimaryDark = 0x7f0c00ad;
			    public static final int contents_text = 0x7f0c00af;
			    public static final int coral = 0x7f0c00b0;
			    public static final int cornflowerblue = 0x7f0c00b1;
			    public static final int cornsilk = 0x7f0c00b2;
			    public static final int crimson = 0x7f0c00b3;
			    public static final int cyan = 0x7f0c00b4;
			    public static final int dark_gray = 0x7f0c00b5;
			    public static final int darkblue = 0x7f0c00b7;
			    public static final int darkcyan = 0x7f0c00b8;
			    public static final int darkgoldenrod = 0x7f0c00b9;
			    /**
			     * Both spellings exist as separate constants: darkgray at 0x7f0c00ba and darkgrey
			     * at 0x7f0c00bc. The same holds for darkslategray and darkslategrey, dimgray and
			     * dimgrey, and the other gray and grey pairs below.
			     */
			    public static final int darkgray = 0x7f0c00ba;
			    public static final int darkgreen = 0x7f0c00bb;
			    public static final int darkgrey = 0x7f0c00bc;
			    public static final int darkkhaki = 0x7f0c00bd;
			    public static final int darkmagenta = 0x7f0c00be;
			    public static final int darkolivegreen = 0x7f0c00bf;
			    public static final int darkorange = 0x7f0c00c0;
			    public static final int darkorchid = 0x7f0c00c1;
			    public static final int darkred = 0x7f0c00c2;
			    public static final int darksalmon = 0x7f0c00c3;
			    public static final int darkseagreen = 0x7f0c00c4;
			    public static final int darkslateblue = 0x7f0c00c5;
			    public static final int darkslategray = 0x7f0c00c6;
			    public static final int darkslategrey = 0x7f0c00c7;
			    public static final int darkturquoise = 0x7f0c00c8;
			    public static final int darkviolet = 0x7f0c00c9;
			    public static final int deeppink = 0x7f0c00ca;
			    public static final int deepskyblue = 0x7f0c00cb;
			    public static final int default_edgeeffect_color = 0x7f0c00cc;
			    public static final int dimgray = 0x7f0c00d2;
			    public static final int dimgrey = 0x7f0c00d3;
			    public static final int divide_line = 0x7f0c00d4;
			    public static final int dodgerblue = 0x7f0c00d5;
			    public static final int dri = 0x7f0c00d6;
			    public static final int encode_view = 0x7f0c00d8;
			    public static final int firebrick = 0x7f0c00db;
			    public static final int floralwhite = 0x7f0c00dc;
			    public static final int font_actual = 0x7f0c00dd;
			    public static final int font_color_back = 0x7f0c00df;
			    public static final int font_color_bule = 0x7f0c00e1;
			    public static final int font_color_dabai = 0x7f0c00e2;
			    public static final int font_color_dahong = 0x7f0c00e3;
			    public static final int font_color_danhei = 0x7f0c00e4;
			    public static final int font_color_danhuang = 0x7f0c00e5;
			    public static final int font_color_e6 = 0x7f0c00e6;
			    public static final int font_color_gray = 0x7f0c00e7;
			    public static final int font_color_hong = 0x7f0c00e9;
			    public static final int font_color_hongc = 0x7f0c00ea;
			    public static final int font_color_huang = 0x7f0c00eb;
			    public static final int font_color_ju = 0x7f0c00ec;
			    public static final int font_color_juhoang = 0x7f0c00ed;
			    public static final int font_color_longhui = 0x7f0c00ee;
			    public static final int font_color_qianhui = 0x7f0c00ef;
			    public static final int font_color_qianjuhong = 0x7f0c00f0;
			    public static final int font_color_red = 0x7f0c00f1;
			    public static final int font_color_subtitle = 0x7f0c00f3;
			    public static final int font_defalut = 0x7f0c00f4;
			    public static final int font_dispatch = 0x7f0c00f5;
			    public static final int font_gray = 0x7f0c00f6;
			    public static final int font_reserve = 0x7f0c00fb;
			    public static final int font_service_color = 0x7f0c00fc;
			    public static final int forestgreen = 0x7f0c00ff;
			    public static final int frame_normal_bg = 0x7f0c0100;
			    public static final int fuchsia = 0x7f0c0101;
			    public static final int gainsboro = 0x7f0c0102;
			    public static final int ghostwhite = 0x7f0c0103;
			    public static final int goldenrod = 0x7f0c0105;
			    public static final int gray = 0x7f0c0106;
			    /**
			     * gree, gree1 and green hold the consecutive values 0x7f0c0107, 0x7f0c0108 and
			     * 0x7f0c0109, so each is its own entry.
			     */
			    public static final int gree = 0x7f0c0107;
			    public static final int gree1 = 0x7f0c0108;
			    public static final int green = 0x7f0c0109;
			    public static final int greenyellow = 0x7f0c010a;
			    public static final int grey = 0x7f0c010b;
			    public static final int hei = 0x7f0c0115;
			    public static final int help_button_view = 0x7f0c0116;
			    public static final int help_view = 0x7f0c0117;
			    public static final int holo_blue_bright = 0x7f0c011a;
			    public static final int holo_blue_dark = 0x7f0c011b;
			    public static final int holo_blue_light = 0x7f0c011c;
			    public static final int holo_green_dark = 0x7f0c011d;
			    public static final int holo_green_light = 0x7f0c011e;
			    public static final int holo_orange_dark = 0x7f0c011f;
			    public static final int holo_orange_light = 0x7f0c0120;
			    public static final int holo_purple = 0x7f0c0121;
			    public static final int holo_red_dark = 0x7f0c0122;
			    public static final int holo_red_light = 0x7f0c0123;
			    public static final int honeydew = 0x7f0c0124;
			    public static final int hotpink = 0x7f0c0125;
			    public static final int hui = 0x7f0c0126;
			    public static final int hui_1 = 0x7f0c0127;
			    public static final int index_bottom_bg = 0x7f0c0129;
			    public static final int index_bottom_selected_bg = 0x7f0c012a;
			    public static final int indianred = 0x7f0c012b;
			    public static final int indication_text_color = 0x7f0c012c;
			    public static final int indigo = 0x7f0c012d;
			    public static final int item_dividing_line = 0x7f0c012e;
			    public static final int ivory = 0x7f0c012f;
			    public static final int juju = 0x7f0c0130;
			    public static final int keyboark_bg = 0x7f0c0131;
			    public static final int khaki = 0x7f0c0132;
			    public static final int lan = 0x7f0c0133;
			    public static final int lan1 = 0x7f0c0134;
			    public static final int largeCircleColor = 0x7f0c0135;
			    public static final int lavender = 0x7f0c0136;
			    public static final int lavenderblush = 0x7f0c0137;
			    public static final int lawngreen = 0x7f0c0138;
			    public static final int lemonchiffon = 0x7f0c0139;
			    public static final int light_orange = 0x7f0c013b;
			    public static final int lightblue = 0x7f0c013c;
			    public static final int lightcoral = 0x7f0c013d;
			    public static final int lightcyan = 0x7f0c013e;
			    public static final int lightgoldenrodyellow = 0x7f0c013f;
			    public static final int lightgray = 0x7f0c0140;
			    public static final int lightgreen = 0x7f0c0141;
			    public static final int lightgrey = 0x7f0c0142;
			    public static final int lightpink = 0x7f0c0143;
			    public static final int lightsalmon = 0x7f0c0145;
			    public static final int lightseagreen = 0x7f0c0146;
			    public static final int lightskyblue = 0x7f0c0147;
			    public static final int lightslategray = 0x7f0c0148;
			    public static final int lightslategrey = 0x7f0c0149;
			    public static final int lightsteelblue = 0x7f0c014a;
			    public static final int lightyellow = 0x7f0c014b;
			    public static final int lime = 0x7f0c014c;
			    public static final int limegreen = 0x7f0c014d;
			    /**
			     * The line_color_ entries are in ascending value order but not consecutive; for
			     * example, 0x7f0c0150 and 0x7f0c0153 have no constant here.
			     */
			    public static final int line_color_danhui = 0x7f0c014f;
			    public static final int line_color_eaea = 0x7f0c0151;
			    public static final int line_color_eaeac = 0x7f0c0152;
			    public static final int line_color_gray = 0x7f0c0154;
			    public static final int line_color_hongse = 0x7f0c0156;
			    public static final int line_color_hui = 0x7f0c0158;
			    public static final int line_color_ju = 0x7f0c0159;
			    public static final int line_color_qianhui = 0x7f0c015a;
			    public static final int line_color_yelloey = 0x7f0c015c;
			    public static final int linen = 0x7f0c015e;
			    public static final int listview_divide = 0x7f0c0160;
			    public static final int login_blue = 0x7f0c0161;
			    public static final int login_thin_blue = 0x7f0c0162;
			    public static final int magenta = 0x7f0c0163;
			    public static final int main_bg_color = 0x7f0c0164;
			    public static final int main_bottom_line = 0x7f0c0165;
			    public static final int main_color = 0x7f0c0166;
			    public static final int maroon = 0x7f0c016a;
			    public static final int mediumaquamarine = 0x7f0c0177;
			    public static final int mediumblue = 0x7f0c0178;
			    public static final int mediumorchid = 0x7f0c0179;
			    public static final int mediumpurple = 0x7f0c017a;
			    public static final int mediumseagreen = 0x7f0c017b;
			    public static final int mediumslateblue = 0x7f0c017c;
			    public static final int mediumspringgreen = 0x7f0c017d;
			    public static final int mediumturquoise = 0x7f0c017e;
			    public static final int mediumvioletred = 0x7f0c017f;
			    public static final int mengban = 0x7f0c0180;
			    public static final int mibai = 0x7f0c0181;
			    public static final int midnightblue = 0x7f0c0182;
			    public static final int mintcream = 0x7f0c0183;
			    public static final int mistyrose = 0x7f0c0184;
			    public static final int moccasin = 0x7f0c0185;
			    public static final int nan = 0x7f0c018b;
			    public static final int navajowhite = 0x7f0c018c;
			    public static final int navy = 0x7f0c018d;
			    public static final int notify = 0x7f0c0190;
			    public static final int oldlace = 0x7f0c0191;
			    public static final int olive = 0x7f0c0192;
			    public static final int olivedrab = 0x7f0c0193;
			    public static final int orange = 0x7f0c0194;
			    public static final int orangered = 0x7f0c0197;
			    public static final int orchid = 0x7f0c0198;
			    public static final int orgn = 0x7f0c0199;
			    public static final int outerCircleColor = 0x7f0c019a;
			    public static final int palegoldenrod = 0x7f0c019b;
			    public static final int palegreen = 0x7f0c019c;
			    public static final int paleturquoise = 0x7f0c019d;
			    public static final int palevioletred = 0x7f0c019e;
			    public static final int papayawhip = 0x7f0c019f;
			    public static final int peachpuff = 0x7f0c01a0;
			    public static final int peru = 0x7f0c01a1;
			    public static final int pink = 0x7f0c01a2;
			    public static final int plum = 0x7f0c01a3;
			    public static final int powderblue = 0x7f0c01a5;
			    public static final int purple = 0x7f0c01ae;
			    /**
			     * qrcode_background and the result_ entries that follow lie close in value to
			     * result_view, which is written at the top of the class.
			     */
			    public static final int qrcode_background = 0x7f0c01af;
			    public static final int red = 0x7f0c01b0;
			    public static final int reddark = 0x7f0c01b4;
			    public static final int result_image_border = 0x7f0c01b6;
			    public static final int result_minor_text = 0x7f0c01b7;
			    public static final int result_points = 0x7f0c01b8;
			    public static final int result_text = 0x7f0c01b9;
			    public static final int reveal_color = 0x7f0c01bb;
			    public static final int rosybrown = 0x7f0c01be;
			    public static final int royalblue = 0x7f0c01bf;
			    public static final int saddlebrown = 0x7f0c01c0;
			    public static final int salmon = 0x7f0c01c1;
			    public static final int sandybrown = 0x7f0c01c2;
			    public static final int sbc_header_text = 0x7f0c01c4;
			    public static final int sbc_header_view = 0x7f0c01c5;
			    public static final int sbc_layout_view = 0x7f0c01c6;
			    public static final int sbc_list_item = 0x7f0c01c7;
			    public static final int sbc_page_number_text = 0x7f0c01c8;
			    public static final int sbc_snippet_text = 0x7f0c01c9;
			    public static final int seagreen = 0x7f0c01cb;
			    public static final int search_map_bg = 0x7f0c01cd;
			    public static final int seashell = 0x7f0c01ce;
			    public static final int secondary_color = 0x7f0c01cf;
			    /**
			     * The sgcp_ entries run from 0x7f0c01d4 to 0x7f0c01db without a gap.
			     */
			    public static final int sgcp_gray = 0x7f0c01d4;
			    public static final int sgcp_gray_hide = 0x7f0c01d5;
			    public static final int sgcp_issue_blue =0x7f0c01d6;
			    public static final int sgcp_issue_button_orange = 0x7f0c01d7;
			    public static final int sgcp_issue_button_red = 0x7f0c01d8;
			    public static final int sgcp_issue_content_gray = 0x7f0c01d9;
			    public static final int sgcp_issue_orange = 0x7f0c01da;
			    public static final int sgcp_issue_time_gray = 0x7f0c01db;
			    public static final int share_text = 0x7f0c01dc;
			    public static final int share_view = 0x7f0c01dd;
			    public static final int sienna = 0x7f0c01de;
			    public static final int silver = 0x7f0c01df;
			    public static final int skyblue = 0x7f0c01e0;
			    public static final int slateblue = 0x7f0c01e1;
			    public static final int slategray = 0x7f0c01e2;
			    public static final int slategrey = 0x7f0c01e3;
			    public static final int smallCircleColor = 0x7f0c01e4;
			    public static final int snow = 0x7f0c01e5;
			    public static final int springgreen = 0x7f0c01e6;
			    public static final int status_text = 0x7f0c01e7;
			    public static final int status_view = 0x7f0c01e8;
			    public static final int steelblue = 0x7f0c01e9;
			    public static final int tab = 0x7f0c01ee;
			    public static final int tan = 0x7f0c01ef;
			    public static final int teal = 0x7f0c01f0;
			    /**
			     * text_Checked, text_Dark and text_Unchecked keep an upper-case letter inside the
			     * name, so references must match that case exactly.
			     */
			    public static final int text_Checked = 0x7f0c01f3;
			    public static final int text_Dark = 0x7f0c01f4;
			    public static final int text_Unchecked = 0x7f0c01f5;
			    public static final int text_black_87 = 0x7f0c01f6;
			    public static final int theme_accent = 0x7f0c01fe;
			    public static final int theme_btn_color = 0x7f0c01ff;
			    public static final int theme_clicked_color = 0x7f0c0200;
			    public static final int theme_color = 0x7f0c0201;
			    public static final int theme_color_style2 = 0x7f0c0202;
			    public static final int theme_possible_result_points = 0x7f0c0203;
			    public static final int theme_primary_dark2 = 0x7f0c0204;
			    public static final int thistle = 0x7f0c0205;
			    public static final int title_line = 0x7f0c0206;
			    public static final int title_line2 = 0x7f0c0207;
			    public static final int titlebar_bg = 0x7f0c0208;
			    public static final int tomato = 0x7f0c0209;
			    public static final int transparent = 0x7f0c020b;
			    public static final int turquoise = 0x7f0c020c;
			    public static final int txt_select_green = 0x7f0c020d;
			    /**
			     * viewfinder_frame, viewfinder_laser and viewfinder_mask hold the consecutive
			     * values 0x7f0c020f to 0x7f0c0211.
			     */
			    public static final int viewfinder_frame = 0x7f0c020f;
			    public static final int viewfinder_laser = 0x7f0c0210;
			    public static final int viewfinder_mask = 0x7f0c0211;
			    public static final int violet = 0x7f0c0212;
			    public static final int wallet_remind = 0x7f0c0213;
			    public static final int wheat = 0x7f0c0217;
			    public static final int white = 0x7f0c0218;
			    public static final int whitesmoke = 0x7f0c0219;
			    public static final int xu = 0x7f0c0231;
			    /**
			     * yellow, 0x7f0c0232, is the highest color value in the class. A new entry placed
			     * after it in value order would extend the ascending list.
			     */
			    public static final int yellow = 0x7f0c0232;
		}
	/**
	 * String constants with the upper bits 0x7f09. menu_settings here is a different value from
	 * Ids.menu_settings, so callers must qualify it by class.
	 */
	public final static class Strings {
		public static final int app_name = 0x7f090035;
		public static final int menu_settings = 0x7f0900c1;
		public static final int hello_world = 0x7f0900a9;
		public static final int scan_text=0x7f090106;
		
	}

	/**
	 * Raw-file constants with the upper bits 0x7f07. beep holds the lowest value in the class, and
	 * realm_properties holds 0x7f070005.
	 */
	public final static class Raw {
		public static final int beep = 0x7f070000;
        public final static int realm_properties = 0x7f070005;


			}

	/**
	 * Drawable constants with the upper bits 0x7f02, written in no numeric order. The
	 * mm_title_back_ entries and mmtitle_bg_alpha fill 0x7f020328 to 0x7f02032c. option_click and
	 * option_unclick are the adjacent pair 0x7f02066b and 0x7f02066c. The three bg_btn_flashlight
	 * entries run from 0x7f0200ac to 0x7f0200ae.
	 */
	public static final class Drawables
	    {
		public static final int bg_btn_flashlight_selector = 0x7f0200ae;
		public static final int bg_btn_flashlight_clicked = 0x7f0200ad;
		public static final int option_unclick = 0x7f02066c;
		public static final int shape_runded_rectangle = 0x7f02045e;
		public static final int ic_launcher = 0x7f02026c;
		public static final int top_back_icon= 0x7f0204f3;
		public static final int loading_success=0x7f0202fb;
		public static final int option_click = 0x7f02066b;
		public static final int mm_title_back_pressed=0x7f02032b;
		public static final int mm_title_back_btn=0x7f020328;
		public static final int bg_dialog_corners_white=0x7f0200c8;
		public static final int selector_dilog_btn_right=0x7f020439;
		public static final int mm_title_back_focused=0x7f020329;
		public static final int selector_dilog_btn_left=0x7f020438;
		public static final int ac_bg=0x7f020668;
		public static final int bg_btn_flashlight = 0x7f0200ac;
		public static final int charging_flashlight=0x7f02019a;
		public static final int mm_title_back_normal=0x7f02032a;
		public static final int mmtitle_bg_alpha=0x7f02032c;
	    }
	
	
		/**
		 * Style constants with the upper bits 0x7f0a. Any two of them have different values, so
		 * each can be told apart by value alone.
		 */
		public final static class Styles{
			

			    	    public final static int my_dialog =0x7f0a018f;
			    	    public final static int AppTheme = 0x7f0a0041;

			    	    public final static int dialogWindowAnim = 0x7f0a0189;

			    	    public final static int AppBaseTheme = 0x7f0a000b;

		}
		
	
		
		/**
		 * Attribute constants with the upper bits 0x7f01. Their values are repeated as literals
		 * inside the Styleable arrays rather than referenced by name, so a changed value here
		 * leaves the matching array entry unchanged.
		 */
		public final static class Attrs
		{
		    /**
		     * maxNum, startAngle and sweepAngle are 0x7f010130 to 0x7f010132. These are the three
		     * entries of Styleable.RoundIndicatorView, in the same order.
		     */
		    public final static int maxNum = 0x7f010130;
		    public final static int startAngle = 0x7f010131;
		    public final static int sweepAngle = 0x7f010132;
		    /**
		     * duration through color_unchecked_stroke are 0x7f010145 to 0x7f01014a, one apart
		     * each. These six values make up Styleable.SmoothCheckBox in the same order.
		     */
		    public static final int duration = 0x7f010145;
            public static final int stroke_width = 0x7f010146;
            public static final int color_tick = 0x7f010147;
            public static final int color_checked = 0x7f010148;
            public static final int color_unchecked = 0x7f010149;
            public static final int color_unchecked_stroke = 0x7f01014a;
	 		/**
	 		 * layout_auto_baseheight is listed before layout_auto_basewidth but has the higher
	 		 * value. Styleable.AutoLayout_Layout holds basewidth first, matching value order
	 		 * rather than the order written here.
	 		 */
	 		public static final int layout_auto_baseheight=0x7f0100b1;
	        public static final int layout_auto_basewidth=0x7f0100b0;
	        /**
	         * metro_divider, 0x7f0100fa, is the only entry of Styleable.MetroLayout.
	         */
	        public final static int metro_divider=0x7f0100fa;
	        
		}
	
		/**
		 * Pairs each attribute array with int constants that give a position in that array. A
		 * position constant named Array_attr equals the index in Array where the Attrs value for
		 * attr appears. Every array here lists its values in ascending order. Adding or reordering
		 * an entry means updating every position constant of that array, or lookups by index will
		 * read the wrong attribute.
		 */
		public final static class Styleable {
	        /**
	         * The six entries equal Attrs.duration to Attrs.color_unchecked_stroke, in ascending
	         * order. Index 0 holds 0x7f010145, which is duration, and index 5 holds 0x7f01014a,
	         * which is color_unchecked_stroke.
	         */
	        public static final int[] SmoothCheckBox = { 0x7f010145,
                0x7f010146, 0x7f010147, 0x7f010148, 0x7f010149, 0x7f01014a };
        /**
         * This position is declared before its array, MetroLayout. Index 0 of MetroLayout is
         * 0x7f0100fa, which is Attrs.metro_divider.
         */
        public final static int MetroLayout_metro_divider = 0;

        /**
         * The hex literals 0x00000000, 0x00000001 and 0x00000002 are the plain positions 0, 1 and
         * 2. RoundIndicatorView[0] is 0x7f010130, which is Attrs.maxNum. Positions 1 and 2 give
         * startAngle and sweepAngle.
         */
        public static final int RoundIndicatorView_maxNum = 0x00000000;
        public static final int RoundIndicatorView_startAngle = 0x00000001;
        public static final int RoundIndicatorView_sweepAngle = 0x00000002;

		    
		    /**
		     * Array fields are not compile-time constants, so these values are read at run time
		     * rather than copied into callers. Their single and triple entries match the position
		     * constants declared above them.
		     */
		    public final static int[] MetroLayout ={0x7f0100fa};
		    public static final int[] RoundIndicatorView={0x7f010130,0x7f010131,0x7f010132};
		    /**
		     * These positions follow the SmoothCheckBox array. For example,
		     * SmoothCheckBox_color_checked is 3, and SmoothCheckBox[3] is 0x7f010148, which is
		     * Attrs.color_checked.
		     */
		    public static final int SmoothCheckBox_duration = 0;
            public static final int SmoothCheckBox_stroke_width = 1;
            public static final int SmoothCheckBox_color_tick = 2;
            public static final int SmoothCheckBox_color_checked = 3;
            public static final int SmoothCheckBox_color_unchecked = 4;
            public static final int SmoothCheckBox_color_unchecked_stroke = 5;

			/**
			 * Index 0 holds 0x7f0100b0, which is Attrs.layout_auto_basewidth, and index 1 holds
			 * 0x7f0100b1, which is layout_auto_baseheight. The two position constants below follow
			 * that order.
			 */
			public final static int[] AutoLayout_Layout ={0x7f0100b0,0x7f0100b1}; 
			public static final int AutoLayout_Layout_layout_auto_basewidth = 0;
			public static final int AutoLayout_Layout_layout_auto_baseheight = 1;
	    
		}
	
}
