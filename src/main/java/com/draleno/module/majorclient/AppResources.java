/*
 * Declares only int constants and int arrays, grouped into final static nested classes by kind,
 * and has no methods, so nothing here computes anything at run time beyond building the arrays.
 * Callers read a value by qualified name, for example AppResources.LayoutResource.activity_main,
 * and the same simple name can appear in several nested classes with different values. The one
 * link inside the file runs between StyleableResource and AttrResource: each StyleableResource
 * array holds AttrResource values, and the StyleableResource index constants give each attribute's
 * position in its array. No call order is needed, and the only mutable shared state is the
 * contents of those arrays.
 */
package com.draleno.module.majorclient;

/**
 * The class is final and has only static members, so it acts as a namespace: no field holds
 * per-instance state, and code reaches each value through a nested class name or a static import.
 * Every int here is a static final field set from a literal, which makes it a compile-time
 * constant that javac copies into each class reading it. After changing a number here, every class
 * that uses it must be recompiled, or it keeps the old value.
 */
public final class AppResources {

    /**
     * Values rise in listing order from 2131296307 (amount_error) to 2131296613
     * (xlistview_header_last_time), but not by one each step. amount_error and app_name differ by
     * 2, and hello_world and img differ by 6, so no constant here can be computed from a neighbour
     * by adding an offset; each has to be read by its own name.
     */
    public static final class StringResource {
        /**
         * All values in StringResource are distinct, because they strictly increase down the
         * listing, so any of these constants can label a case in one switch. Two constants holding
         * the same value would make duplicate case labels a compile error.
         */
        public static final int amount_error = 2131296307;
        public static final int app_name = 2131296309;
        /**
         * The four au_check_ constants run from 2131296310 to 2131296313 in steps of one, in the
         * order shown. A range test such as value >= au_check_error && value <=
         * au_check_no_new_version picks out exactly these four today, but it would change silently
         * if any value were renumbered; comparing against each name does not have that problem.
         */
        public static final int au_check_error = 2131296310;
        public static final int au_check_error_network = 2131296311;
        public static final int au_check_new_version_title = 2131296312;
        public static final int au_check_no_new_version = 2131296313;
        /**
         * The au_download_ group spans 2131296314 to 2131296321. au_download_background and
         * au_download_browser come first, the five au_download_error_ constants follow at
         * 2131296316 through 2131296320, and the title sits at 2131296321, so a value-range test
         * meant to catch only the error constants would have to exclude both ends.
         */
        public static final int au_download_background = 2131296314;
        public static final int au_download_browser = 2131296315;
        public static final int au_download_error_bug = 2131296316;
        public static final int au_download_error_check = 2131296317;
        public static final int au_download_error_network = 2131296318;
        public static final int au_download_error_url = 2131296319;
        public static final int au_download_error_write = 2131296320;
        public static final int au_download_new_version_title = 2131296321;
        /**
         * au_ehuodi_appkey_debug and au_ehuodi_appkey_release are two separate ints, 2131296322
         * and 2131296323. Nothing in this class chooses between them, so the choice rests entirely
         * with whichever code reads one of them.
         */
        public static final int au_ehuodi_appkey_debug = 2131296322;
        public static final int au_ehuodi_appkey_release = 2131296323;
        /**
         * The au_retry_ trio holds 2131296324, 2131296325 and 2131296326. Listing order follows
         * name order (btn_cancel, btn_ok, title), and the values follow that same order.
         */
        public static final int au_retry_btn_cancel = 2131296324;
        public static final int au_retry_btn_ok = 2131296325;
        public static final int au_retry_title = 2131296326;
        /**
         * cancel jumps to 2131296348, which is 22 past au_retry_title and the largest step so far.
         * Code that walked from the first au_ constant to cancel by adding one would pass through
         * 21 ints that name no constant in this class.
         */
        public static final int cancel = 2131296348;
        /**
         * The cannotlogin_ group is not contiguous. become, become_alt and careful are 2131296353
         * to 2131296355, but gotit is 2131296357, so cannotlogin_become + 3 is 2131296356, which
         * no constant here holds, and gotit is cannotlogin_become + 4.
         */
        public static final int cannotlogin_become = 2131296353;
        public static final int cannotlogin_become_alt = 2131296354;
        public static final int cannotlogin_careful = 2131296355;
        public static final int cannotlogin_gotit = 2131296357;
        public static final int driver = 2131296376;
        public static final int hello_world = 2131296425;
        public static final int img = 2131296431;
        /**
         * major_cannotlogin_context sorts under m, so it sits at 2131296447, 90 above
         * cannotlogin_gotit, and is outside the cannotlogin_ run. A search for the cannotlogin_
         * prefix at the start of names does not find it.
         */
        public static final int major_cannotlogin_context = 2131296447;
        /**
         * Each identifier exists only in the exact spelling shown. A reference spelled any other
         * way fails to compile, so a mistyped name is caught at build time rather than at run
         * time.
         */
        public static final int major_clint_item_line_name_tag = 2131296448;
        /**
         * StringResource.menu_settings (2131296449) shares its simple name with
         * IdResource.menu_settings (2131561602), and the two ints are unrelated. If both nested
         * classes are imported with static on-demand imports, an unqualified menu_settings is
         * ambiguous and the compiler rejects it.
         */
        public static final int menu_settings = 2131296449;
        /**
         * no_conform_error is 2131296461, while no_pos_connected and no_pos_found are 2131296463
         * and 2131296464. The shared no_ prefix does not make the three consecutive.
         */
        public static final int no_conform_error = 2131296461;
        public static final int no_pos_connected = 2131296463;
        public static final int no_pos_found = 2131296464;
        /**
         * The four open_pos_ constants are consecutive, from 2131296472 (open_pos_error) to
         * 2131296475 (open_pos_sign_error). owner, params_error and pay_error continue the run up
         * to 2131296478, so a range test on 2131296472 to 2131296475 would break if any constant
         * were inserted between them.
         */
        public static final int open_pos_error = 2131296472;
        public static final int open_pos_init_error = 2131296473;
        public static final int open_pos_open_success = 2131296474;
        public static final int open_pos_sign_error = 2131296475;
        public static final int owner = 2131296476;
        public static final int params_error = 2131296477;
        /**
         * pay_error also names DrawableResource.pay_error (2130838413). Both are plain int, so
         * passing the drawable constant where a string constant is expected still compiles; only
         * the nested-class qualifier tells them apart.
         */
        public static final int pay_error = 2131296478;
        /**
         * photoTip uses camel case while most neighbours use underscores. Java names are
         * case-sensitive, so only this exact capitalisation refers to 2131296481.
         */
        public static final int photoTip = 2131296481;
        public static final int please_sign_name = 2131296483;
        public static final int register_name_digits = 2131296500;
        /**
         * roleDetermination (2131296511) and roleWarning (2131296512) are adjacent values, and
         * register_name_digits sits 11 below at 2131296500.
         */
        public static final int roleDetermination = 2131296511;
        public static final int roleWarning = 2131296512;
        /**
         * The rpc_error_ constants run from jsonparse at 2131296513 to server at 2131296516 in
         * steps of one. no_network (2131296515) and network (2131296514) are separate values, so
         * one cannot stand in for the other in a comparison.
         */
        public static final int rpc_error_jsonparse = 2131296513;
        public static final int rpc_error_network = 2131296514;
        public static final int rpc_error_no_network = 2131296515;
        public static final int rpc_error_server = 2131296516;
        public static final int scan_text = 2131296518;
        /**
         * tel_num_not_exist (2131296534) and tel_permission_lack (2131296535) are adjacent;
         * scan_text, just before them, is 16 lower at 2131296518.
         */
        public static final int tel_num_not_exist = 2131296534;
        public static final int tel_permission_lack = 2131296535;
        public static final int tuichu = 2131296546;
        /**
         * The upload_ run starts at upload_beging (2131296549) but skips 2131296550, so
         * upload_error is upload_beging + 2. The six constants after upload_error then rise by one
         * each, up to upload_token_error at 2131296557.
         */
        public static final int upload_beging = 2131296549;
        public static final int upload_error = 2131296551;
        public static final int upload_file_end = 2131296552;
        public static final int upload_file_nul = 2131296553;
        public static final int upload_proof_img_error = 2131296554;
        public static final int upload_proof_img_success = 2131296555;
        public static final int upload_time_error = 2131296556;
        public static final int upload_token_error = 2131296557;
        /**
         * The six xlistview_ constants are consecutive, 2131296608 to 2131296613, with the two
         * footer hints first and the four header entries after them. They also hold the largest
         * values in this class.
         */
        public static final int xlistview_footer_hint_normal = 2131296608;
        public static final int xlistview_footer_hint_ready = 2131296609;
        public static final int xlistview_header_hint_loading = 2131296610;
        public static final int xlistview_header_hint_normal = 2131296611;
        public static final int xlistview_header_hint_ready = 2131296612;
        public static final int xlistview_header_last_time = 2131296613;
    }

    /**
     * Pairs each int[] array with index constants named Array_attr. The index gives the position,
     * within that array, of the value that AttrResource stores under the attr name; for example
     * TopTitleView_titleName is 1, TopTitleView[1] is 2130772363, and that equals
     * AttrResource.titleName. Reading an index constant is inlined at compile time and does not
     * initialise this class; the arrays are built only when the class is first initialised.
     */
    public static final class StyleableResource {
        /**
         * baseheight is listed first but has index 1, and basewidth has index 0.
         * AutoLayout_Layout[0] is 2130772144 (AttrResource.layout_auto_basewidth) and [1] is
         * 2130772145 (AttrResource.layout_auto_baseheight), so the constants are listed by name
         * while their values follow array order.
         */
        public static final int AutoLayout_Layout_layout_auto_baseheight = 0x00000001;
        public static final int AutoLayout_Layout_layout_auto_basewidth = 0x00000000;
        /**
         * ImageViewPlus indexes 0 to 3 select 2130771968, 2130771969, 2130771977 and 2130771979,
         * the values of AttrResource borderColor, borderWidth, rectRoundRadius and type. The
         * entries are not consecutive, so an index cannot be worked out as value minus first
         * entry: 2130771977 − 2130771968 is 9, not 2.
         */
        public static final int ImageViewPlus_borderColor = 0x00000000;
        public static final int ImageViewPlus_borderWidth = 0x00000001;
        public static final int ImageViewPlus_rectRoundRadius = 0x00000002;
        public static final int ImageViewPlus_type = 0x00000003;
        /**
         * A one-element array has only index 0. LeftScrolling[0] is 2130772208, the value of
         * AttrResource.aFew, and reading LeftScrolling at any other index throws
         * ArrayIndexOutOfBoundsException.
         */
        public static final int LeftScrolling_aFew = 0x00000000;
        /**
         * MetroLayout_metro_divider is 0, just like LeftScrolling_aFew. Index constants from
         * different groups repeat values freely, so an index means something only with the array
         * named by its prefix: here MetroLayout[0] is 2130772218, which is
         * AttrResource.metro_divider.
         */
        public static final int MetroLayout_metro_divider = 0x00000000;
        /**
         * The thirteen ProgressDotView indexes each cover one of 0 to 12, matching the array's
         * length of 13. Because that array happens to be consecutive, index i selects 2130772246 +
         * i; for example lineHeight is 7, and 2130772246 + 7 = 2130772253 =
         * AttrResource.lineHeight. Index order follows the array, not the alphabetical listing
         * above it.
         */
        public static final int ProgressDotView_bigPointColor = 0x00000005;
        public static final int ProgressDotView_bigPointSize = 0x00000004;
        public static final int ProgressDotView_bigPointWaitingColor = 0x00000006;
        /**
         * 0x0000000b is 11 written in hex, so dotCount selects ProgressDotView[11], which is
         * 2130772257, the value of AttrResource.dotCount. Hex and decimal literals produce the
         * same int, so the notation has no effect on lookups.
         */
        public static final int ProgressDotView_dotCount = 0x0000000b;
        public static final int ProgressDotView_lineColor = 0x00000008;
        public static final int ProgressDotView_lineHeight = 0x00000007;
        public static final int ProgressDotView_lineHighlightColor = 0x00000009;
        public static final int ProgressDotView_lineWaitingColor = 0x0000000a;
        /**
         * smallHighlightColor is 2 while smallPointColor is 1 and smallPointSize is 0, so the
         * small-point entries occupy indexes 0 to 3 and the big-point entries occupy 4 to 6.
         * ProgressDotView[2] is 2130772248, equal to AttrResource.smallHighlightColor.
         */
        public static final int ProgressDotView_smallHighlightColor = 0x00000002;
        public static final int ProgressDotView_smallPointColor = 0x00000001;
        public static final int ProgressDotView_smallPointSize = 0x00000000;
        public static final int ProgressDotView_smallWaitingColor = 0x00000003;
        /**
         * 0x0000000c is 12, the last valid index of the 13-entry ProgressDotView array.
         * ProgressDotView[12] is 2130772258, equal to AttrResource.tipsViewId; an index of 13
         * would be out of bounds.
         */
        public static final int ProgressDotView_tipsViewId = 0x0000000c;
        /**
         * maxNum, startAngle and sweepAngle take indexes 0, 1 and 2 of the three-entry
         * RoundIndicatorView array. Its entries, 2130772272 to 2130772274, equal
         * AttrResource.maxNum, startAngle and sweepAngle in that order.
         */
        public static final int RoundIndicatorView_maxNum = 0x00000000;
        public static final int RoundIndicatorView_startAngle = 0x00000001;
        public static final int RoundIndicatorView_sweepAngle = 0x00000002;
        /**
         * The SmoothCheckBox indexes follow the array, not the names. duration is 0, stroke_width
         * 1, color_tick 2, color_checked 3, color_unchecked 4 and color_unchecked_stroke 5, so
         * SmoothCheckBox[SmoothCheckBox_color_checked] is 2130772296, which is
         * AttrResource.color_checked.
         */
        public static final int SmoothCheckBox_color_checked = 0x00000003;
        public static final int SmoothCheckBox_color_tick = 0x00000002;
        public static final int SmoothCheckBox_color_unchecked = 0x00000004;
        public static final int SmoothCheckBox_color_unchecked_stroke = 0x00000005;
        public static final int SmoothCheckBox_duration = 0x00000000;
        public static final int SmoothCheckBox_stroke_width = 0x00000001;
        /**
         * TopTitleView indexes run from 0 to 8 against a nine-entry array. titleTextColor at 0
         * selects 2130772348, and titleName at 1 selects 2130772363, a jump of 15; from there the
         * entries rise by one each, through isButtomLine at index 8, which selects 2130772370.
         */
        public static final int TopTitleView_enableBack = 0x00000002;
        public static final int TopTitleView_isButtomLine = 0x00000008;
        public static final int TopTitleView_layoutBackground = 0x00000007;
        /**
         * TopTitleView_major_rightTextColor (6) and TopTitleView_rightTextColor (4) are separate
         * indexes. They select 2130772368 and 2130772366, which AttrResource holds as
         * major_rightTextColor and rightTextColor respectively.
         */
        public static final int TopTitleView_major_rightTextColor = 0x00000006;
        public static final int TopTitleView_rightImg = 0x00000005;
        public static final int TopTitleView_rightText = 0x00000003;
        public static final int TopTitleView_rightTextColor = 0x00000004;
        public static final int TopTitleView_titleName = 0x00000001;
        public static final int TopTitleView_titleTextColor = 0x00000000;
        /**
         * final fixes only the array reference; the elements can still be assigned. Every reader
         * shares this one instance, so a write to an element is seen everywhere AutoLayout_Layout
         * is read, including lookups made through the index constants above.
         */
        public static final int[] AutoLayout_Layout = {
                2130772144, 2130772145
        };
        /**
         * The entries ascend but are not contiguous. Arrays.binarySearch on this array finds
         * 2130771977 (AttrResource.rectRoundRadius) at index 2, agreeing with
         * ImageViewPlus_rectRoundRadius, but only as long as the entries stay in sorted order.
         */
        public static final int[] ImageViewPlus = {
                2130771968, 2130771969, 2130771977, 2130771979
        };
        /**
         * Holds a single entry equal to AttrResource.aFew, so length is 1 and index 0 is the only
         * readable position.
         */
        public static final int[] LeftScrolling = {
                2130772208
        };
        /**
         * Holds a single entry equal to AttrResource.metro_divider; MetroLayout.length is 1,
         * matching the single MetroLayout_ index constant.
         */
        public static final int[] MetroLayout = {
                2130772218
        };
        /**
         * Thirteen consecutive values, 2130772246 to 2130772258. Each is the AttrResource constant
         * that its ProgressDotView_ index points at; for example entry 4 is 2130772250 =
         * AttrResource.bigPointSize, the target of ProgressDotView_bigPointSize = 4.
         */
        public static final int[] ProgressDotView = {
                2130772246, 2130772247, 2130772248, 2130772249, 2130772250, 2130772251,
                2130772252, 2130772253, 2130772254, 2130772255, 2130772256, 2130772257,
                2130772258
        };
        /**
         * Three consecutive entries, 2130772272 to 2130772274. Length 3 matches the three
         * RoundIndicatorView_ index constants, 0 to 2.
         */
        public static final int[] RoundIndicatorView = {
                2130772272, 2130772273, 2130772274
        };
        /**
         * Six consecutive entries, 2130772293 to 2130772298. Entry 0 equals AttrResource.duration
         * and entry 5 equals AttrResource.color_unchecked_stroke, matching SmoothCheckBox_duration
         * = 0 and SmoothCheckBox_color_unchecked_stroke = 5.
         */
        public static final int[] SmoothCheckBox = {
                2130772293, 2130772294, 2130772295, 2130772296, 2130772297, 2130772298
        };
        /**
         * Nine entries, of which the first, 2130772348 (AttrResource.titleTextColor), stands apart
         * from the run 2130772363 to 2130772370. TopTitleView.length is therefore 9, not last
         * entry minus first entry plus one, which would be 23.
         */
        public static final int[] TopTitleView = {
                2130772348, 2130772363, 2130772364, 2130772365, 2130772366, 2130772367,
                2130772368, 2130772369, 2130772370
        };
    }

    /**
     * The listing follows names, not values: AppBaseTheme (2131361803) comes after AnimBottom
     * (2131361957) although it is smaller. A binary search over these values taken in listing
     * order would therefore not be reliable.
     */
    public static final class StyleResource {
        public static final int AnimBottom = 2131361957;
        public static final int AppBaseTheme = 2131361803;
        public static final int AppTheme = 2131361857;
        /**
         * NoTitleTheme, NotificationContent and NotificationTitle hold 2131362016 to 2131362018 in
         * steps of one, while AppTheme, listed just before them, is 2131361857.
         */
        public static final int NoTitleTheme = 2131362016;
        public static final int NotificationContent = 2131362017;
        public static final int NotificationTitle = 2131362018;
        /**
         * The listing puts every capitalised name before the lowercase ones, because uppercase
         * letters sort first by character. So activityAnimation (2131362177) follows
         * NotificationTitle (2131362018) rather than sitting near AnimBottom.
         */
        public static final int activityAnimation = 2131362177;
        public static final int dialogWindowAnim = 2131362185;
        public static final int elec_order = 2131362187;
        /**
         * majorClientNoTitleTheme (2131362189) and NoTitleTheme (2131362016) are distinct values.
         * Finding names by a shared NoTitleTheme suffix would match both, but they cannot stand in
         * for each other.
         */
        public static final int majorClientNoTitleTheme = 2131362189;
        public static final int matchErrorHint = 2131362190;
        public static final int my_dialog = 2131362191;
        public static final int redDialog = 2131362194;
        /**
         * verificationCodeButton holds 2131362208, the largest value in StyleResource, while
         * redDialog just above it is 2131362194.
         */
        public static final int verificationCodeButton = 2131362208;
    }

    /**
     * Two constants, beep at 2131165184 and realm_properties at 2131165189, five apart. Neither
     * name occurs in any other nested class here.
     */
    public static final class RawResource {
        public static final int beep = 2131165184;
        public static final int realm_properties = 2131165189;
    }

    /**
     * Holds one constant, activity_main, at 2131820544. LayoutResource also has an activity_main,
     * at 2130968647; both are plain int, so passing the wrong one still compiles, and only the
     * qualifier shows which is meant.
     */
    public static final class PluralsResource {
        public static final int activity_main = 2131820544;
    }

    /**
     * Values rise in listing order, with gaps, from acticity_find (2130968603) to
     * zoom_controls_layout (2130969305). Names that differ by a single letter, such as
     * acticity_find and activity_main, are separate constants with unrelated values.
     */
    public static final class LayoutResource {
        /**
         * acticity_find sorts ahead of the activity_ block because the listing is in character
         * order and c comes before v at the fifth letter. It also holds the smallest value in this
         * class.
         */
        public static final int acticity_find = 2130968603;
        public static final int activity_add_delete_unloading_list = 2130968605;
        public static final int activity_bang_ding_pos = 2130968608;
        public static final int activity_big_car = 2130968609;
        public static final int activity_bluetooth_manager = 2130968610;
        public static final int activity_capture = 2130968611;
        /**
         * activity_complete_discharge (2130968628) is 17 above activity_capture (2130968611), so
         * constants next to each other by name can be far apart by value.
         */
        public static final int activity_complete_discharge = 2130968628;
        public static final int activity_confirm_unloading = 2130968629;
        public static final int activity_document_camera = 2130968630;
        public static final int activity_image_list = 2130968641;
        public static final int activity_invite_driver = 2130968642;
        public static final int activity_large_customer_loading_operation = 2130968643;
        public static final int activity_large_customer_map = 2130968644;
        public static final int activity_large_customer_scanning_code = 2130968645;
        /**
         * LayoutResource.activity_main (2130968647) and PluralsResource.activity_main (2131820544)
         * share only a simple name. With both classes imported by static on-demand imports, an
         * unqualified activity_main is ambiguous and fails to compile.
         */
        public static final int activity_main = 2130968647;
        public static final int activity_major_order = 2130968648;
        public static final int activity_major_transport_tranj = 2130968649;
        public static final int activity_match_device = 2130968651;
        public static final int activity_message = 2130968652;
        public static final int activity_modify_login_password = 2130968663;
        public static final int activity_navigation_discharge = 2130968664;
        public static final int activity_pay_success = 2130968669;
        public static final int activity_personal_center = 2130968671;
        public static final int activity_photo_bigpic_layout = 2130968672;
        public static final int activity_pos_management = 2130968673;
        public static final int activity_push_sun_fen_navigation = 2130968674;
        public static final int activity_rovided_delivery_receipt = 2130968680;
        public static final int activity_scheme_layout = 2130968681;
        public static final int activity_settings = 2130968691;
        public static final int activity_show_order = 2130968692;
        public static final int activity_sign = 2130968693;
        public static final int activity_title = 2130968695;
        public static final int activity_unloading_list = 2130968696;
        public static final int activity_view_pager = 2130968702;
        public static final int activity_view_tack = 2130968703;
        /**
         * The activty_ run is six constants, 2130968705 to 2130968710 in steps of one. It sits
         * after activity_view_tack (2130968703) because activt sorts after activit.
         */
        public static final int activty_login = 2130968705;
        public static final int activty_messagecenter = 2130968706;
        public static final int activty_messagecenter_item = 2130968707;
        public static final int activty_neibu_details = 2130968708;
        public static final int activty_photosdocumentsgridview = 2130968709;
        public static final int activty_register = 2130968710;
        public static final int add_more_images_layout = 2130968711;
        public static final int application_change = 2130968716;
        /**
         * The three au_ layouts are 2130968722 to 2130968724. They share the au_ prefix with some
         * strings and drawables, but no member here ties those constants together; the prefix is
         * only part of the name.
         */
        public static final int au_dialog_update_check = 2130968722;
        public static final int au_dialog_upgrade = 2130968723;
        public static final int au_download_taskview = 2130968724;
        public static final int bound_city_pop = 2130968738;
        public static final int carhead = 2130968740;
        public static final int city_effect = 2130968752;
        public static final int connection_failure = 2130968759;
        public static final int contact_list_item = 2130968761;
        public static final int daohang = 2130968765;
        public static final int dial_popup_window = 2130968768;
        /**
         * The dialog_ constants run from dialog_add_point (2130968770) to
         * dialog_workload_supplement (2130968855). dial_popup_window, just above at 2130968768,
         * does not start with dialog_, so filtering field names by that prefix leaves it out.
         */
        public static final int dialog_add_point = 2130968770;
        public static final int dialog_bangding_city = 2130968772;
        public static final int dialog_confirm_goods = 2130968780;
        public static final int dialog_contact_list = 2130968781;
        public static final int dialog_driver_license = 2130968785;
        public static final int dialog_front_card = 2130968793;
        public static final int dialog_general_dialog = 2130968794;
        public static final int dialog_get_albums_pictures = 2130968795;
        public static final int dialog_gps_message = 2130968796;
        public static final int dialog_head_portrait = 2130968797;
        public static final int dialog_in_weighing = 2130968798;
        /**
         * dialog_loading (2130968805), dialog_loading_big_frame (2130968807), dialog_loading_frame
         * (2130968808) and dialog_loading_unloading (2130968809) skip 2130968806, so the four are
         * not one contiguous block.
         */
        public static final int dialog_loading = 2130968805;
        public static final int dialog_loading_big_frame = 2130968807;
        public static final int dialog_loading_frame = 2130968808;
        public static final int dialog_loading_unloading = 2130968809;
        public static final int dialog_one_button_dialog = 2130968817;
        public static final int dialog_order_display = 2130968820;
        public static final int dialog_order_operation_display = 2130968821;
        public static final int dialog_pay_error = 2130968823;
        public static final int dialog_public_audit_shells = 2130968826;
        public static final int dialog_public_audit_shells_img = 2130968827;
        public static final int dialog_public_layout = 2130968828;
        public static final int dialog_quantity_goods = 2130968829;
        public static final int dialog_remove_binding = 2130968832;
        public static final int dialog_seal_car_yards = 2130968833;
        public static final int dialog_send_car_item = 2130968837;
        public static final int dialog_show_collecting = 2130968840;
        public static final int dialog_telephone = 2130968847;
        public static final int dialog_unloading_address = 2130968849;
        public static final int dialog_upload_img = 2130968850;
        public static final int dialog_view_pos_machine = 2130968852;
        public static final int dialog_work_verify = 2130968854;
        public static final int dialog_workload_supplement = 2130968855;
        public static final int document_camera_item = 2130968860;
        public static final int fragment_order_total = 2130968875;
        public static final int frgament_message_center = 2130968886;
        public static final int gallery_item = 2130968888;
        public static final int gold_driver = 2130968889;
        public static final int gold_driver_car = 2130968890;
        public static final int item_add_unloading_list = 2130968907;
        public static final int item_confirm_goods = 2130968911;
        public static final int item_contact_list = 2130968912;
        public static final int item_invite_driver = 2130968920;
        public static final int item_loading_unloading = 2130968925;
        public static final int item_loading_unloading_confirm = 2130968926;
        public static final int item_navigation_discharge = 2130968929;
        public static final int item_neibu_client_item = 2130968930;
        public static final int item_order_navigation_bar_item = 2130968933;
        public static final int item_pager_image = 2130968937;
        public static final int item_provided_delivery = 2130968942;
        public static final int item_unloading_list = 2130968953;
        /**
         * The three numbered procedure layouts are consecutive, 2130968959 to 2130968961, so today
         * suffix n matches 2130968958 + n. That is a property of the current values, not a rule
         * the class enforces; the numbered drawables further down break the same pattern.
         */
        public static final int layout_authentication_procedures_1 = 2130968959;
        public static final int layout_authentication_procedures_2 = 2130968960;
        public static final int layout_authentication_procedures_3 = 2130968961;
        public static final int layout_message_center = 2130968970;
        /**
         * list_album, list_album_gridview, list_album_gridview_item and list_album_item are
         * consecutive, 2130968983 to 2130968986, in name order. list_album_item follows
         * list_album_gridview_item because i sorts after g.
         */
        public static final int list_album = 2130968983;
        public static final int list_album_gridview = 2130968984;
        public static final int list_album_gridview_item = 2130968985;
        public static final int list_album_item = 2130968986;
        public static final int load_goods_view = 2130968987;
        public static final int login_esq_dialog = 2130968989;
        public static final int lst_item_device = 2130968990;
        public static final int major_list_instruct = 2130968991;
        public static final int major_order_list_item = 2130968992;
        public static final int map_icon_view = 2130968993;
        public static final int map_mark_view = 2130968994;
        public static final int message_center_item = 2130968995;
        /**
         * order_detail_body, order_detail_bottom and order_detail_top are 2130969043 to
         * 2130969045, in alphabetical order. Their value order reflects how the names sort,
         * nothing more.
         */
        public static final int order_detail_body = 2130969043;
        public static final int order_detail_bottom = 2130969044;
        public static final int order_detail_top = 2130969045;
        public static final int order_display = 2130969047;
        public static final int party_certificatenumber_layout = 2130969051;
        public static final int party_image_captcha_dialog = 2130969052;
        public static final int seepicture = 2130969089;
        public static final int select_carrier_city = 2130969090;
        public static final int send_car = 2130969096;
        public static final int super_man_head_view = 2130969103;
        public static final int toast_image_show = 2130969109;
        public static final int transfer_info_guide = 2130969111;
        public static final int view_left_menu = 2130969118;
        public static final int view_loading_more = 2130969119;
        public static final int view_navigation = 2130969120;
        public static final int view_top_title_bar = 2130969123;
        public static final int view_utilised = 2130969124;
        public static final int view_vehicle_full_capacity = 2130969125;
        public static final int viewpicture = 2130969128;
        public static final int way_point_item = 2130969131;
        public static final int xlistview_footer = 2130969211;
        /**
         * zoom_controls_layout holds 2130969305, the largest value here and 94 above
         * xlistview_footer (2130969211), so stepping forward from the previous constant would not
         * reach it.
         */
        public static final int zoom_controls_layout = 2130969305;
    }

    /**
     * The listing is in character order, so the capitalised ZoomControlView (2131558864) comes
     * first, and values do not rise with position: about_version_code, right after it, is
     * 2131558412, which is smaller. Finding an id from a value means scanning every field or
     * building a separate map; a binary search over the listing order would not work.
     */
    public static final class IdResource {
        public static final int ZoomControlView = 2131558864;
        public static final int about_version_code = 2131558412;
        /**
         * addCount, addLayout and addMoreLayout are 2131559422, 2131559421 and 2131559420, so
         * their values fall as the names rise. addValueLayout, next by name, is far away at
         * 2131561131.
         */
        public static final int addCount = 2131559422;
        public static final int addLayout = 2131559421;
        public static final int addMoreLayout = 2131559420;
        public static final int addValueLayout = 2131561131;
        public static final int albumDocuments = 2131559911;
        public static final int albumSelection = 2131559802;
        public static final int album_gridview = 2131560544;
        public static final int applyForReasign = 2131560596;
        public static final int approach_image = 2131560173;
        public static final int approve_cancel = 2131560176;
        /**
         * auto_focus holds 2131558400, the smallest id in this class. decode, decode_failed,
         * decode_succeeded, encode_failed, encode_succeeded, launch_product_query, quit,
         * restart_preview, return_scan_result and the two search_book_contents_ ids follow at
         * 2131558401 to 2131558411, one apart each, although they are scattered through the
         * alphabetical listing.
         */
        public static final int auto_focus = 2131558400;
        /**
         * baidu and gaode are 2131559657 and 2131559658, while tvBaiDu and tvGaoDe are 2131559819
         * and 2131559820. Each lowercase and camel-case pair holds separate ids, so one cannot be
         * swapped for the other in a comparison.
         */
        public static final int baidu = 2131559657;
        public static final int bottomLineView = 2131560562;
        public static final int bottomView = 2131559670;
        public static final int btnAddPoint = 2131558564;
        public static final int btnBack = 2131559354;
        public static final int btnCheck = 2131559356;
        public static final int btnConfirmUnloading = 2131558794;
        public static final int btnContent = 2131559827;
        public static final int btnDetermine = 2131559024;
        public static final int btnFinish = 2131559357;
        public static final int btnGetVerificationCode = 2131558603;
        public static final int btnImmediatelyBind = 2131558610;
        public static final int btnJumpIndividualDriver = 2131559374;
        public static final int btnKnow = 2131559787;
        /**
         * btnLeft (2131559288) and btnRight (2131559289) are adjacent, just after llNoTitleContent
         * and tvNoTitleContent (2131559286 and 2131559287). btn_ok (2131559245) uses an underscore
         * and is an unrelated value.
         */
        public static final int btnLeft = 2131559288;
        public static final int btnNextStep = 2131559881;
        public static final int btnOperation = 2131558784;
        public static final int btnOrderOperation = 2131560307;
        public static final int btnReceivables = 2131560306;
        public static final int btnRemoveBinding = 2131559063;
        public static final int btnRight = 2131559289;
        public static final int btnSignIn = 2131559372;
        public static final int btnSubmit = 2131558740;
        public static final int btn_device_mang = 2131559243;
        public static final int btn_ok = 2131559245;
        public static final int buMapView = 2131558925;
        /**
         * cancelBtn (2131560543), cancelButton (2131559672) and cancelDocuments (2131559912) are
         * separate ids. So are the other names containing cancel or canl, such as tvCancel and
         * tvCancle, and a check against one of them never matches another.
         */
        public static final int cancelBtn = 2131560543;
        public static final int cancelButton = 2131559672;
        public static final int cancelDocuments = 2131559912;
        public static final int canl = 2131559803;
        /**
         * carNumberLayout, carNubmerLabel and carNubmer are 2131560770, 2131560771 and 2131560772.
         * Because the spellings differ, a text search for one spelling finds only part of this
         * consecutive trio.
         */
        public static final int carNubmer = 2131560772;
        public static final int carNubmerLabel = 2131560771;
        public static final int carNumberLayout = 2131560770;
        /**
         * IdResource.circle (2131558432) and DrawableResource.circle (2130837932) share a simple
         * name. Both are int, so passing one where the other is expected compiles without any
         * warning.
         */
        public static final int circle = 2131558432;
        public static final int circleGroy = 2131560818;
        public static final int city = 2131559597;
        public static final int clear = 2131559999;
        public static final int contactList = 2131559671;
        public static final int contactName = 2131559643;
        public static final int contexts = 2131559386;
        public static final int copyButton = 2131560775;
        public static final int danju = 2131559413;
        public static final int day = 2131559380;
        public static final int decode = 2131558401;
        public static final int decode_failed = 2131558402;
        public static final int decode_succeeded = 2131558403;
        public static final int determine = 2131558797;
        public static final int dialLayout = 2131559644;
        public static final int dialParent = 2131559669;
        public static final int dialPhoneNumber = 2131559645;
        public static final int dots = 2131559382;
        public static final int driverIncome = 2131560756;
        /**
         * Layout, Label and value triples such as driverNameLayout, driverNameLabel and driverName
         * hold consecutive values, 2131560764 to 2131560766, with the Layout id lowest even though
         * it sorts last by name. The same holds for flightNumberLayout, flightNumberLabel and
         * flightNumber (2131560585 to 2131560587) and for priceLayout, priceLabel and price
         * (2131560588 to 2131560590).
         */
        public static final int driverName = 2131560766;
        public static final int driverNameLabel = 2131560765;
        public static final int driverNameLayout = 2131560764;
        public static final int encode_failed = 2131558404;
        public static final int encode_succeeded = 2131558405;
        public static final int error_layout = 2131560161;
        /**
         * The sign-in ids interleave by value: etAccountNumber 2131559365, imgAccountNumber
         * 2131559366, etPassword 2131559367, imgPassword 2131559368, etEnterpriseCode 2131559369,
         * imgEnterpriseCode 2131559370. In each of these pairs the et id is one less than its img
         * partner, and layVerificationCode, btnSignIn, tvActivateAccount and
         * btnJumpIndividualDriver follow up to 2131559374.
         */
        public static final int etAccountNumber = 2131559365;
        public static final int etAmountCollection = 2131559880;
        /**
         * The password-change ids interleave in the same way: etEnterLoginPassword 2131559020,
         * imgEnterLoginPassword 2131559021, etEnterNewPassword 2131559022, imgEnterNewPassword
         * 2131559023, then btnDetermine at 2131559024.
         */
        public static final int etEnterLoginPassword = 2131559020;
        public static final int etEnterNewPassword = 2131559022;
        public static final int etEnterpriseCode = 2131559369;
        public static final int etExtraWork = 2131559938;
        public static final int etInputAmount = 2131559238;
        public static final int etPOSMachineCode = 2131558606;
        public static final int etPassword = 2131559367;
        public static final int etSealCarYards = 2131559856;
        public static final int etUnloadingPoints = 2131559675;
        /**
         * etVerificationCode (2131558604) and imgVerificationCode (2131558605) are followed
         * directly by etPOSMachineCode (2131558606) and imgPOSMachineCode (2131558607), so two
         * unrelated-looking pairs sit side by side in value.
         */
        public static final int etVerificationCode = 2131558604;
        public static final int fightLayout = 2131560776;
        public static final int fightNo = 2131560777;
        public static final int flCapture = 2131558632;
        public static final int flCodescan = 2131561096;
        public static final int flContent = 2131559796;
        public static final int flContext = 2131559774;
        public static final int flFind = 2131561094;
        public static final int flHeadHeight = 2131559526;
        /**
         * flInternalOrder (2131561089) and imgInternalOrder (2131561090) are adjacent, as are
         * flCodescan and imgCodescan (2131561096 and 2131561097). These fl and img ids share one
         * block with fl_banner at 2131561088 and left_menu_refresh at 2131561100, so ids far apart
         * in the listing can be neighbours in value.
         */
        public static final int flInternalOrder = 2131561089;
        public static final int flLeft = 2131559451;
        public static final int flNoData = 2131560076;
        public static final int flPhoto = 2131560280;
        public static final int flRatio = 2131561114;
        public static final int flRecruitmentHall = 2131561092;
        public static final int flRight = 2131559453;
        public static final int flUpdateProgressBar = 2131559456;
        public static final int flWallet = 2131561091;
        public static final int fl_banner = 2131561088;
        public static final int flightNumber = 2131560587;
        public static final int flightNumberLabel = 2131560586;
        public static final int flightNumberLayout = 2131560585;
        public static final int foot_layout = 2131559059;
        public static final int footer = 2131559058;
        public static final int gallery_frame = 2131560171;
        public static final int gaode = 2131559658;
        public static final int go_back = 2131559278;
        /**
         * goodsType, goodsCountLebel and goodsCount are 2131560553, 2131560554 and 2131560555.
         * loadAddressLabel (2131560551) and loadAddress (2131560552) sit just below them, in
         * label-then-value order.
         */
        public static final int goodsCount = 2131560555;
        public static final int goodsCountLebel = 2131560554;
        public static final int goodsOwner = 2131560584;
        public static final int goodsOwnerLabel = 2131560583;
        public static final int goodsType = 2131560553;
        /**
         * gps_stop is 2131559779 and gps_start is 2131559780. start is the higher of the two, even
         * though it is listed first.
         */
        public static final int gps_start = 2131559780;
        public static final int gps_stop = 2131559779;
        public static final int grall = 2131559998;
        public static final int gridview = 2131558417;
        public static final int gvDocumentsTakingPictures = 2131559409;
        public static final int gvGoodsType = 2131559706;
        public static final int gvListCities = 2131560979;
        public static final int gvPictures = 2131558787;
        public static final int head_root_layout = 2131561033;
        public static final int header = 2131559353;
        public static final int ic_tab_right_mask = 2131558920;
        public static final int ic_title = 2131558826;
        /**
         * The three id_tag_autolayout_ ids, margin, padding and size, are consecutive at
         * 2131558419 to 2131558421; the shared prefix gives no further link between them.
         */
        public static final int id_tag_autolayout_margin = 2131558419;
        public static final int id_tag_autolayout_padding = 2131558420;
        public static final int id_tag_autolayout_size = 2131558421;
        public static final int iknown = 2131560592;
        public static final int image = 2131558498;
        /**
         * image0, image1 and image2 are 2131559415 to 2131559417, but image3Layout takes
         * 2131559418 and image3 is 2131559419. So image0 + 3 lands on image3Layout, not on image3.
         */
        public static final int image0 = 2131559415;
        public static final int image1 = 2131559416;
        public static final int image2 = 2131559417;
        public static final int image3 = 2131559419;
        public static final int image3Layout = 2131559418;
        public static final int imageLayout = 2131559414;
        public static final int imageList = 2131558859;
        public static final int imageTelephoneBtn = 2131560580;
        /**
         * imgAboutUs, imgAboutUs1, imgAboutUs2 and imgAboutUs3 are 2131559044, 2131559046,
         * 2131559053 and 2131559056. The numeric suffix says nothing about the distance between
         * values.
         */
        public static final int imgAboutUs = 2131559044;
        public static final int imgAboutUs1 = 2131559046;
        public static final int imgAboutUs2 = 2131559053;
        public static final int imgAboutUs3 = 2131559056;
        public static final int imgAccountNumber = 2131559366;
        public static final int imgAddressesIcon = 2131558611;
        public static final int imgArrow = 2131559934;
        public static final int imgAutoInsuranceBenefits = 2131561095;
        public static final int imgBigPicture = 2131559797;
        public static final int imgCamera = 2131559855;
        public static final int imgCarAn = 2131559527;
        public static final int imgCheckMap = 2131559393;
        public static final int imgClose = 2131558745;
        public static final int imgCodescan = 2131561097;
        public static final int imgCurrentLocation = 2131558728;
        public static final int imgCurrentocation = 2131558863;
        public static final int imgDelete = 2131560282;
        public static final int imgDriverHeadPortrait = 2131560253;
        public static final int imgEnterLoginPassword = 2131559021;
        public static final int imgEnterNewPassword = 2131559023;
        public static final int imgEnterpriseCode = 2131559370;
        public static final int imgFirstUnloadInfo = 2131559282;
        public static final int imgFlashlight = 2131558636;
        public static final int imgGoodsWeightSF = 2131559721;
        public static final int imgHeadPortrait = 2131558939;
        public static final int imgIcon = 2131559933;
        public static final int imgIelephoneBtn = 2131560295;
        public static final int imgInternalOrder = 2131561090;
        public static final int imgLoading = 2131559800;
        public static final int imgNotFindPOS = 2131558609;
        public static final int imgOrderIsCompleted = 2131559388;
        public static final int imgPOSMachineCode = 2131558607;
        public static final int imgPOSManagement = 2131561093;
        public static final int imgPassword = 2131559368;
        public static final int imgPhoto = 2131560281;
        public static final int imgPicture = 2131559440;
        public static final int imgProvidedDelivery = 2131559392;
        public static final int imgQrCode = 2131558870;
        public static final int imgQueue = 2131560172;
        public static final int imgRight = 2131560361;
        public static final int imgRightGoodsWeigh = 2131559728;
        public static final int imgRightNumber = 2131559715;
        public static final int imgRightPackingCharge = 2131559733;
        public static final int imgRightPoints = 2131558792;
        public static final int imgRotationUpdate = 2131558874;
        public static final int imgSealCarYards = 2131559710;
        public static final int imgSelected = 2131559873;
        public static final int imgSettings = 2131561099;
        public static final int imgSfz = 2131559772;
        public static final int imgShipperName = 2131558778;
        public static final int imgShuttleBus = 2131560297;
        public static final int imgShuttleBusImg = 2131559391;
        public static final int imgSpinWait = 2131561101;
        public static final int imgTerminalCall = 2131558616;
        public static final int imgTerminalContact = 2131558614;
        public static final int imgTime = 2131558774;
        public static final int imgUnloading = 2131560293;
        public static final int imgVerificationCode = 2131558605;
        public static final int imgWallet = 2131560093;
        /**
         * imgXszF is listed before imgXszZ but is one higher, at 2131559763 against 2131559762;
         * tvPhotoTips follows at 2131559764.
         */
        public static final int imgXszF = 2131559763;
        public static final int imgXszZ = 2131559762;
        public static final int img_error_layout = 2131560162;
        public static final int immediateAuthentication = 2131560177;
        public static final int item_order_navigation_bar_item_title = 2131560317;
        public static final int iv_call = 2131559242;
        public static final int iv_label = 2131558834;
        public static final int iv_loading = 2131559247;
        public static final int iv_party_image = 2131560823;
        public static final int iv_select_city_lose = 2131560976;
        public static final int iv_sign_img = 2131559271;
        public static final int jobNotice = 2131560753;
        public static final int jobNoticeLayout = 2131560752;
        public static final int launch_product_query = 2131558406;
        public static final int layAddress = 2131559872;
        public static final int layAllDriver = 2131558860;
        public static final int layAuthenticationProcedures = 2131559843;
        /**
         * settings_title_bar (2131558543) and the ids layAutoInsuranceBenefits through
         * layMiniCarsTeam (2131558544 to 2131558552) are consecutive by value but scattered by
         * name; for example layPos is 2131558547 and layTheDriver is 2131558551.
         */
        public static final int layAutoInsuranceBenefits = 2131558544;
        public static final int layBigContext = 2131558618;
        public static final int layButtonAction = 2131558782;
        public static final int layCancel = 2131559777;
        public static final int layCargoInformation = 2131558621;
        public static final int layCharging = 2131558550;
        public static final int layCick = 2131559450;
        public static final int layCircleGroy = 2131560000;
        public static final int layDeliveryPoints = 2131560300;
        public static final int layDiscountRefueling = 2131558545;
        public static final int layDisplayAmount = 2131559236;
        public static final int layFreight = 2131559398;
        public static final int layGoodsType = 2131559705;
        public static final int layInfo = 2131558768;
        public static final int layInputAmount = 2131559237;
        public static final int layInviteRewards = 2131558549;
        public static final int layKuAng = 2131559383;
        public static final int layLineFreight = 2131559401;
        public static final int layMiniCarsTeam = 2131558552;
        public static final int layMoveFast = 2131561113;
        public static final int layName = 2131561081;
        public static final int layNavigation = 2131558772;
        public static final int layOnlineShipping = 2131559399;
        public static final int layPhone = 2131558780;
        public static final int layPhotosDocuments = 2131559309;
        public static final int layPictures = 2131558786;
        public static final int layPlaceLoadingUnloading = 2131559394;
        public static final int layPos = 2131558547;
        public static final int layPreferentialCarPurchase = 2131558546;
        public static final int layReceiptService = 2131558623;
        public static final int layRemarkInformation = 2131558625;
        public static final int layRotationUpdate = 2131558873;
        public static final int layService = 2131560302;
        public static final int laySocialInsurancePayment = 2131558548;
        public static final int laySunFen = 2131559723;
        public static final int layTerminal = 2131558613;
        public static final int layTermsPayment = 2131558871;
        public static final int layTheDriver = 2131558551;
        public static final int layTime = 2131558773;
        public static final int layTimeRequiredReach = 2131558619;
        public static final int layTotal = 2131559395;
        public static final int layTotalFreight = 2131559396;
        public static final int layTransportType = 2131560296;
        public static final int layUtilised = 2131561111;
        public static final int layValueAddedServices = 2131559406;
        public static final int layVehicleFullCapacity = 2131559735;
        public static final int layVerificationCode = 2131559371;
        public static final int layout_cancel = 2131559443;
        public static final int layout_upgrade = 2131559445;
        public static final int leftScrolling = 2131559277;
        public static final int left_menu_refresh = 2131561100;
        public static final int left_menu_settings = 2131561098;
        public static final int left_menu_user_company = 2131561087;
        public static final int left_menu_user_header = 2131561080;
        public static final int left_menu_username = 2131561082;
        public static final int lfvSideSlip = 2131558923;
        public static final int line = 2131558933;
        public static final int linearLayout = 2131558777;
        public static final int listDocuments = 2131558796;
        public static final int listview = 2131558938;
        public static final int llAgentLayout = 2131560778;
        public static final int llNoTitleContent = 2131559286;
        public static final int llTitleContent = 2131559284;
        public static final int ll_btn = 2131559249;
        public static final int ll_hint = 2131558934;
        public static final int ll_message = 2131560606;
        public static final int ln_location_error = 2131560974;
        public static final int ln_no_city_matching = 2131560971;
        public static final int loadAddress = 2131560552;
        public static final int loadAddressLabel = 2131560551;
        public static final int loadAndunLoadInfo = 2131560600;
        public static final int loadPointView = 2131560744;
        /**
         * loading_more, loading_more_drawable, loading_more_tips and loading_no_data are
         * consecutive at 2131561102 to 2131561105. loading (2131560349) and
         * loading_progress_drawable (2131561035) lie outside that run.
         */
        public static final int loading = 2131560349;
        public static final int loading_more = 2131561102;
        public static final int loading_more_drawable = 2131561103;
        public static final int loading_more_tips = 2131561104;
        public static final int loading_no_data = 2131561105;
        public static final int loading_progress_drawable = 2131561035;
        public static final int localFileGridItemImageBorder = 2131560548;
        public static final int lst_device = 2131558631;
        public static final int lvListView = 2131558735;
        public static final int mBaiDuMap = 2131558767;
        /**
         * main_drawer_layout, main_tab_bar and main_tab_left_menu are 2131558911 to 2131558913.
         * tvTitle takes 2131558914, between them and main_tab_message (2131558915) and
         * main_tab_bar_divider (2131558916), so the main_ ids are not one contiguous block.
         */
        public static final int main_drawer_layout = 2131558911;
        public static final int main_tab_bar = 2131558912;
        public static final int main_tab_bar_divider = 2131558916;
        public static final int main_tab_left_menu = 2131558913;
        public static final int main_tab_message = 2131558915;
        public static final int major_login_title_view = 2131558600;
        public static final int map = 2131558862;
        public static final int mark_img = 2131560602;
        public static final int menu = 2131560542;
        public static final int menu_settings = 2131561602;
        /**
         * The message ids form a run by value from message_line_dateday (2131560603) to
         * message_detail (2131560612), with ll_message (2131560606) and tv_message_line
         * (2131560610) mixed in. message_content (2131560609) therefore sits between message_type
         * and tv_message_line.
         */
        public static final int message_content = 2131560609;
        public static final int message_data = 2131559385;
        public static final int message_detail = 2131560612;
        public static final int message_detail_layout = 2131560611;
        public static final int message_line_dateday = 2131560603;
        public static final int message_line_datemonth = 2131560604;
        public static final int message_line_read = 2131560605;
        public static final int message_none = 2131560167;
        public static final int message_title = 2131560607;
        public static final int message_type = 2131560608;
        public static final int messagebody = 2131559778;
        public static final int month = 2131559381;
        public static final int myMessage = 2131559375;
        public static final int myMessage_txt = 2131559376;
        public static final int next_img = 2131559946;
        public static final int none = 2131558433;
        public static final int noteLayout = 2131561135;
        public static final int noted = 2131561136;
        public static final int oilLayout = 2131560758;
        public static final int onTimeAddValueLayout = 2131560784;
        public static final int onTimeNoteLayout = 2131560787;
        public static final int onTimeValueAddedLabel = 2131560785;
        /**
         * orderNo (2131558795) is far from orderNoLabel (2131560774). The Layout, Label and value
         * adjacency seen for driverName does not hold for every Label, so no id can be derived
         * from its label's id.
         */
        public static final int orderNo = 2131558795;
        public static final int orderNoLabel = 2131560774;
        public static final int orderOperationArea = 2131560593;
        public static final int orderStatus = 2131560578;
        public static final int orderTime = 2131560582;
        public static final int orderType = 2131560781;
        public static final int orderTypeLabel = 2131560780;
        public static final int order_canl = 2131559831;
        public static final int order_context = 2131559795;
        /**
         * order_navigation_layout, order_navigation_container and order_navigation_indicator are
         * 2131558917 to 2131558919. The next values, 2131558920 to 2131558925, go to
         * ic_tab_right_mask, viewLine, order_viewpager, lfvSideSlip, parrentView and buMapView.
         */
        public static final int order_navigation_container = 2131558918;
        public static final int order_navigation_indicator = 2131558919;
        public static final int order_navigation_layout = 2131558917;
        public static final int order_operation = 2131559830;
        public static final int order_sumit = 2131559832;
        public static final int order_viewpager = 2131558922;
        public static final int otherOperation = 2131560591;
        public static final int pager = 2131559057;
        public static final int parrentView = 2131558924;
        /**
         * party_cancel (2131560820) and party_submit (2131560821) are followed by text_party_image
         * (2131560822) and iv_party_image (2131560823); set_idcard (2131560819) and circleGroy
         * (2131560818) come just before.
         */
        public static final int party_cancel = 2131560820;
        public static final int party_submit = 2131560821;
        public static final int pb_see_picture = 2131560970;
        public static final int pendingOrderLayout = 2131560594;
        public static final int photoImg = 2131560969;
        public static final int photoUpload = 2131559801;
        public static final int photo_album_chooseNum = 2131559355;
        public static final int photo_gridview = 2131560545;
        public static final int photo_img_view = 2131560546;
        public static final int photo_select = 2131560547;
        public static final int photoalbum_item_image = 2131560549;
        public static final int photoalbum_item_name = 2131560550;
        public static final int photosDocuments = 2131559910;
        public static final int photoview = 2131560348;
        public static final int preview_view = 2131558633;
        public static final int price = 2131560590;
        public static final int priceLabel = 2131560589;
        public static final int priceLayout = 2131560588;
        public static final int pro_loading = 2131560577;
        /**
         * progress_dot_view, progress_tips_layout and progress_tips_view are consecutive at
         * 2131559738 to 2131559740. No code here connects these ids to the
         * ProgressDotView_tipsViewId index, which is a position in an array, not an id.
         */
        public static final int progress_dot_view = 2131559738;
        public static final int progress_tips_layout = 2131559739;
        public static final int progress_tips_view = 2131559740;
        public static final int ptr_container = 2131561034;
        public static final int pull_to_refresh_text = 2131561036;
        public static final int quit = 2131558407;
        /**
         * turnOrder (2131560595), applyForReasign (2131560596), reTurnOrder (2131560597) and
         * takeOrder (2131560598) are consecutive by value, whatever their spelling or position in
         * the listing.
         */
        public static final int reTurnOrder = 2131560597;
        public static final int redpager_none = 2131560164;
        public static final int redpager_none_text = 2131560166;
        public static final int redpaper_list = 2131560160;
        public static final int redpaper_none_iv = 2131560165;
        public static final int restart_preview = 2131558408;
        public static final int return_scan_result = 2131558409;
        public static final int reupload = 2131559947;
        public static final int rlBoundCity = 2131559051;
        public static final int rlCollectingAmount = 2131558788;
        public static final int rlContext = 2131558865;
        public static final int rlFirstUnloadInfo = 2131559281;
        public static final int rlGoodsWeigh = 2131559724;
        public static final int rlGoodsWeightSF = 2131559718;
        public static final int rlHeadPortrait = 2131559043;
        public static final int rlLoginPassword = 2131559055;
        public static final int rlMemberAuthentication = 2131559045;
        public static final int rlPackingCharge = 2131559730;
        public static final int rlQuantityGoods = 2131559712;
        public static final int rlSealCarYards = 2131559707;
        public static final int rlUnloadingPointsIcon = 2131559717;
        public static final int rlVehicleInformation = 2131559050;
        public static final int rlWorkloadSupplement = 2131559932;
        public static final int rl_dialog_general_dialog = 2131559283;
        public static final int rl_loading = 2131559246;
        public static final int rl_one_button_dialog = 2131559826;
        public static final int rl_order = 2131559251;
        public static final int rl_search = 2131558628;
        public static final int rollButton = 2131560757;
        public static final int rounded_rect = 2131558434;
        public static final int routeName = 2131560783;
        public static final int sLListView = 2131558563;
        public static final int scheme_webView = 2131559095;
        public static final int search_book_contents_failed = 2131558410;
        public static final int search_book_contents_succeeded = 2131558411;
        public static final int see_details = 2131559387;
        public static final int set_idcard = 2131560819;
        public static final int setting_about_us_layout = 2131559232;
        public static final int setting_cur_version_layout = 2131559233;
        public static final int setting_cur_version_tx = 2131559234;
        public static final int settings_title_bar = 2131558543;
        public static final int shang = 2131560174;
        public static final int sign_view = 2131559272;
        public static final int split = 2131558428;
        public static final int swipe_refresh = 2131558937;
        public static final int syMessage = 2131559377;
        public static final int syMessage_txt = 2131559378;
        public static final int takeOrder = 2131560598;
        public static final int tel_people = 2131559673;
        /**
         * textView2 is 2131559191 but textView4 is 2131558875, so the higher suffix holds the
         * lower value.
         */
        public static final int textView2 = 2131559191;
        public static final int textView4 = 2131558875;
        public static final int text_01 = 2131559444;
        public static final int text_party_image = 2131560822;
        public static final int time = 2131559379;
        public static final int timeLabel = 2131560581;
        public static final int title = 2131558502;
        public static final int title_message = 2131559384;
        public static final int titlename = 2131560601;
        public static final int tixing = 2131559659;
        public static final int touchNubmer = 2131560769;
        public static final int touchNubmerLayout = 2131560768;
        public static final int trPackageFee = 2131560559;
        public static final int tr_askToArrive = 2131561128;
        public static final int transferCountLayout = 2131560750;
        public static final int transferLayout = 2131560746;
        public static final int transferLine = 2131560754;
        public static final int transferTimeLayout = 2131560748;
        public static final int transitDistance = 2131560747;
        public static final int transitTime = 2131560749;
        public static final int travelPath = 2131560755;
        public static final int ttvTopTitleView = 2131559066;
        /**
         * turnOderStatus (2131560767) and turnOrderStatus (2131560579) are different ids whose
         * names differ by one letter. Each reference selects only the value of the spelling
         * written.
         */
        public static final int turnOderStatus = 2131560767;
        public static final int turnOrder = 2131560595;
        public static final int turnOrderStatus = 2131560579;
        public static final int turnOrderline = 2131560773;
        public static final int turnOrderlineStart = 2131560763;
        public static final int tvANonZeroSum = 2131559846;
        public static final int tvActivateAccount = 2131559373;
        public static final int tvAddress = 2131559424;
        public static final int tvAddressName = 2131558612;
        public static final int tvAgentNo = 2131560779;
        public static final int tvAlbumSelection = 2131559776;
        public static final int tvAmountMoney = 2131560360;
        public static final int tvApplicationChange = 2131560304;
        public static final int tvAutomaticReceipt = 2131559390;
        public static final int tvBack = 2131559908;
        public static final int tvBaiDu = 2131559819;
        public static final int tvBoundCity = 2131559052;
        public static final int tvCallBack = 2131559936;
        public static final int tvCallHim = 2131560255;
        public static final int tvCancel = 2131559060;
        public static final int tvCancle = 2131559428;
        public static final int tvCarTime = 2131559410;
        public static final int tvCargoInformation = 2131558622;
        public static final int tvCargoNumber = 2131559714;
        public static final int tvCargoNumberIdentification = 2131559713;
        public static final int tvCargoNumberInput = 2131559716;
        /**
         * tvCashLabel and tvCash (2131560759, 2131560760) and tvOilLabel and tvOil (2131560761,
         * 2131560762) each keep the label one below its value, unlike the orderNo and orderNoLabel
         * pair.
         */
        public static final int tvCash = 2131560760;
        public static final int tvCashLabel = 2131560759;
        public static final int tvCellPhoneNumber = 2131559054;
        public static final int tvCheckPoint = 2131560993;
        public static final int tvClickAuthentication = 2131561086;
        public static final int tvCodeScanInfo = 2131558635;
        public static final int tvCodeScanTitle = 2131559279;
        public static final int tvCollecting = 2131558781;
        public static final int tvCompleteDischarge = 2131558771;
        public static final int tvCompleteDischargeInfo = 2131558770;
        public static final int tvContacts = 2131559330;
        public static final int tvContext = 2131559521;
        public static final int tvCopyAddress = 2131560233;
        public static final int tvDeliveryPoints = 2131560301;
        public static final int tvDeliveryTime = 2131558776;
        public static final int tvDetermine = 2131559429;
        public static final int tvDirectNavigation = 2131559065;
        public static final int tvDistanceService = 2131559937;
        public static final int tvDocumentCamera = 2131560308;
        public static final int tvDownloadProgress = 2131559446;
        public static final int tvDriverName = 2131559040;
        public static final int tvDriving = 2131559048;
        public static final int tvEmpty = 2131559736;
        public static final int tvEndTransport = 2131558783;
        public static final int tvEquipmentCode = 2131559062;
        public static final int tvErrorPrompt = 2131559449;
        public static final int tvExitCurrentAccount = 2131559235;
        public static final int tvFillIn = 2131559935;
        public static final int tvGaoDe = 2131559820;
        /**
         * Rows are built from ids that are consecutive in the order rl, Identification, label,
         * img, Input; for example rlPackingCharge 2131559730 through tvPackingChargeInput
         * 2131559734. The goods-weigh row breaks the pattern, with tvWeighing at 2131559727 inside
         * it, so offsets taken from an rl id are not reliable.
         */
        public static final int tvGoodsWeigh = 2131559726;
        public static final int tvGoodsWeighInput = 2131559729;
        public static final int tvGoodsWeightIdentification = 2131559725;
        /**
         * rlGoodsWeightSF, tvGoodsWeightSFIcon, tvGoodsWeightSF, imgGoodsWeightSF and
         * tvGoodsWeightSFInput are 2131559718 to 2131559722. This row uses Icon where the others
         * use Identification, and laySunFen takes the next value, 2131559723.
         */
        public static final int tvGoodsWeightSF = 2131559720;
        public static final int tvGoodsWeightSFIcon = 2131559719;
        public static final int tvGoodsWeightSFInput = 2131559722;
        public static final int tvInfoContent = 2131561062;
        public static final int tvJ = 2131561084;
        public static final int tvLandingAddress = 2131559784;
        public static final int tvLandingAddressProject = 2131559786;
        /**
         * flLeft, tvLeft, flRight and tvRight alternate at 2131559451 to 2131559454. viewCarView
         * (2131559455), flUpdateProgressBar (2131559456) and tvUpdateProgressBar (2131559457)
         * continue the run.
         */
        public static final int tvLeft = 2131559452;
        public static final int tvLeftOneRound = 2131559781;
        public static final int tvLeftTwoRound = 2131559785;
        public static final int tvLineFreight = 2131559402;
        public static final int tvLineInformation = 2131560298;
        public static final int tvLoading = 2131559737;
        public static final int tvLoadingInfo = 2131559798;
        public static final int tvLocationCity = 2131560972;
        public static final int tvMessage = 2131559845;
        public static final int tvNameGoods = 2131559972;
        public static final int tvNameGoodsInfo = 2131560299;
        public static final int tvNoTitleContent = 2131559287;
        public static final int tvNotFindPOS = 2131558608;
        public static final int tvNotOpenCity = 2131560973;
        public static final int tvNumber = 2131559405;
        /**
         * tvNumber1, tvNumber2 and tvNumber3 are consecutive at 2131560422 to 2131560424, but
         * tvNumber without a suffix is 2131559405, so it is not tvNumber1 − 1.
         */
        public static final int tvNumber1 = 2131560422;
        public static final int tvNumber2 = 2131560423;
        public static final int tvNumber3 = 2131560424;
        public static final int tvOil = 2131560762;
        public static final int tvOilLabel = 2131560761;
        public static final int tvOnTimeLabel = 2131560788;
        public static final int tvOnTimeNoted = 2131560789;
        public static final int tvOnTimeValueAdded = 2131560786;
        public static final int tvOnlineShipping = 2131559400;
        public static final int tvOperation = 2131558769;
        public static final int tvOrderNo = 2131559389;
        public static final int tvOrderNumber = 2131558872;
        public static final int tvOrderStatus = 2131559296;
        public static final int tvOrderStatusInfo = 2131560303;
        public static final int tvOrders = 2131560305;
        public static final int tvPackageFee = 2131560561;
        public static final int tvPackageFeeLabel = 2131560560;
        public static final int tvPackingCharge = 2131559732;
        public static final int tvPackingChargeIdentification = 2131559731;
        public static final int tvPackingChargeInput = 2131559734;
        public static final int tvPaymentAmount = 2131558869;
        public static final int tvPercentage = 2131559448;
        public static final int tvPhoneNumber = 2131558601;
        public static final int tvPhotoTips = 2131559764;
        public static final int tvPhotograph = 2131559775;
        public static final int tvPleaseRemindOwnerPay = 2131559782;
        public static final int tvPrompt = 2131559773;
        public static final int tvPrompt2 = 2131559844;
        public static final int tvPurpose = 2131558861;
        public static final int tvRatio = 2131561115;
        public static final int tvRatioBall = 2131561116;
        public static final int tvRealName = 2131558957;
        public static final int tvReceiptService = 2131558624;
        public static final int tvRefresh = 2131560978;
        public static final int tvReleaseTime = 2131559332;
        public static final int tvRemarkInformation = 2131558626;
        public static final int tvRequiredLength = 2131559412;
        public static final int tvRequiredModels = 2131559411;
        public static final int tvReturn = 2131558866;
        public static final int tvRight = 2131559454;
        public static final int tvS = 2131561083;
        public static final int tvSealCarYards = 2131559709;
        public static final int tvSealCarYardsIdentification = 2131559708;
        public static final int tvSealCarYardsInput = 2131559711;
        public static final int tvSelect = 2131559061;
        public static final int tvSelectContact = 2131559741;
        public static final int tvSheng = 2131559049;
        public static final int tvShipperName = 2131558779;
        public static final int tvShowText = 2131561059;
        public static final int tvStartNavigation = 2131559660;
        public static final int tvTelephone = 2131559674;
        public static final int tvTerminalCall = 2131558617;
        public static final int tvTerminalContact = 2131558615;
        public static final int tvTime = 2131558775;
        public static final int tvTimeArrival = 2131560294;
        public static final int tvTimeInfo = 2131560599;
        public static final int tvTimeRequiredReach = 2131558620;
        public static final int tvTitle = 2131558914;
        public static final int tvTitleContent = 2131559285;
        public static final int tvTitleRightFn = 2131559280;
        public static final int tvTitleText = 2131559909;
        public static final int tvToAddress = 2131559064;
        public static final int tvTotalFreight = 2131559397;
        public static final int tvTransferredHim = 2131560254;
        public static final int tvTransportDistance = 2131559930;
        public static final int tvTransportationTime = 2131559931;
        public static final int tvTypeGoods = 2131559408;
        /**
         * tvUnloadingPointsIcon, tvUnloadingPoints, tvUnloadingPointsInput and imgRightPoints are
         * 2131558789 to 2131558792. Here the img id comes after Input, unlike rows that put img
         * before Input.
         */
        public static final int tvUnloadingPoints = 2131558790;
        public static final int tvUnloadingPointsIcon = 2131558789;
        public static final int tvUnloadingPointsInput = 2131558791;
        public static final int tvUpdateProgressBar = 2131559457;
        public static final int tvValueAddedLabel = 2131561132;
        public static final int tvValueAddedServices = 2131559407;
        public static final int tvVolume = 2131559404;
        public static final int tvWeighing = 2131559727;
        public static final int tvWeighingProject = 2131559783;
        public static final int tvWeight = 2131559403;
        public static final int tvWorkloadSupplement = 2131558793;
        public static final int tvX = 2131561085;
        public static final int tvXing = 2131559047;
        public static final int tvYanZhengMa = 2131558602;
        public static final int tv_ArriveLabel = 2131561129;
        public static final int tv_account = 2131559260;
        public static final int tv_account_value = 2131559261;
        public static final int tv_askToArrive = 2131561130;
        public static final int tv_ava = 2131558627;
        public static final int tv_bound_title = 2131559520;
        public static final int tv_connect = 2131560576;
        public static final int tv_connect_device = 2131559244;
        public static final int tv_device = 2131560575;
        public static final int tv_driver_account = 2131559264;
        public static final int tv_driver_account_value = 2131559265;
        public static final int tv_error_layout = 2131560163;
        public static final int tv_esq_dialog_cancel = 2131560573;
        public static final int tv_esq_dialog_confirm = 2131560574;
        public static final int tv_hint = 2131558630;
        public static final int tv_huodan_tab = 2131560458;
        public static final int tv_left = 2131559743;
        public static final int tv_line = 2131559522;
        public static final int tv_location_ing = 2131560975;
        public static final int tv_location_lose = 2131560977;
        public static final int tv_message_body = 2131559442;
        public static final int tv_message_line = 2131560610;
        public static final int tv_money = 2131559037;
        public static final int tv_money_value = 2131559269;
        public static final int tv_msg = 2131559742;
        public static final int tv_name = 2131559241;
        public static final int tv_ok = 2131559038;
        public static final int tv_order_id = 2131559239;
        public static final int tv_order_id_value = 2131559240;
        public static final int tv_order_message_count = 2131560460;
        public static final int tv_order_num = 2131559253;
        public static final int tv_order_num_value = 2131559254;
        public static final int tv_out_time = 2131559248;
        /**
         * Each tv_X and tv_X_value pair is consecutive with the label first; for example
         * tv_pay_num is 2131559255 and tv_pay_num_value is 2131559256. tv_money (2131559037) is
         * far from tv_money_value (2131559269), so the pairing is not a rule for every name.
         */
        public static final int tv_pay_num = 2131559255;
        public static final int tv_pay_num_value = 2131559256;
        public static final int tv_pay_time = 2131559257;
        public static final int tv_pay_time_value = 2131559258;
        public static final int tv_retry = 2131558935;
        public static final int tv_right = 2131559744;
        public static final int tv_rign = 2131559250;
        public static final int tv_search_device = 2131558629;
        /**
         * tv_huodan_tab, tv_system_tab, tv_order_message_count, tv_sys_message_count and
         * vp_message are consecutive at 2131560458 to 2131560462.
         */
        public static final int tv_sys_message_count = 2131560461;
        public static final int tv_system_tab = 2131560459;
        public static final int tv_tel = 2131559262;
        public static final int tv_tel2 = 2131559266;
        public static final int tv_tel2_value = 2131559267;
        public static final int tv_tel_value = 2131559263;
        public static final int tv_time = 2131558827;
        public static final int tv_title = 2131559252;
        public static final int tv_useage = 2131559270;
        public static final int tv_version = 2131559441;
        public static final int unLoadAddrLabel = 2131561126;
        public static final int unLoadCount = 2131560751;
        public static final int unLoadLine = 2131561137;
        public static final int unLoadingAddr = 2131561127;
        public static final int unloadNoteLayout = 2131561134;
        public static final int unloadPointView = 2131560745;
        public static final int useCarTime = 2131560782;
        public static final int valueAdded = 2131561133;
        public static final int viewCarView = 2131559455;
        public static final int viewDownloadTaskView = 2131559447;
        public static final int viewLine = 2131558921;
        public static final int viewVehicleFull = 2131561112;
        public static final int view_buttom_line = 2131561110;
        public static final int view_pager = 2131559352;
        public static final int view_right_img = 2131561109;
        public static final int view_right_text = 2131558868;
        public static final int view_title_back_text = 2131558785;
        public static final int view_title_text = 2131558867;
        public static final int viewfinder_view = 2131558634;
        public static final int vp_message = 2131560462;
        public static final int wayAddress = 2131559945;
        /**
         * webview (2131558431) and scheme_webView (2131559095) are separate ids, and the case
         * difference in View matters because identifiers are case-sensitive.
         */
        public static final int webview = 2131558431;
        public static final int weighed = 2131560558;
        public static final int weightAndVolum = 2131560557;
        public static final int weightAndVolumLabel = 2131560556;
        public static final int xia = 2131560175;
        /**
         * xlistview_footer_content is 2131560657, xlistview_footer_progressbar 2131560658 and
         * xlistview_footer_hint_textview 2131560659. Listing order and value order differ here,
         * because hint sorts before progressbar by name.
         */
        public static final int xlistview_footer_content = 2131560657;
        public static final int xlistview_footer_hint_textview = 2131560659;
        public static final int xlistview_footer_progressbar = 2131560658;
        public static final int xuxian1 = 2131559259;
        public static final int xuxian2 = 2131559268;
        /**
         * zoomin (2131561597) and zoomout (2131561598) are adjacent. menu_settings at 2131561602
         * holds the largest value in IdResource.
         */
        public static final int zoomin = 2131561597;
        public static final int zoomout = 2131561598;
    }

    /**
     * The listing is in character order. a_usrn_selected (2130837504) is followed by ac_bg at
     * 2130839144, near the top of the range, and option_click and option_unclick are also high
     * (2130839147 and 2130839148), so a drawable's position in the listing says nothing reliable
     * about its value.
     */
    public static final class DrawableResource {
        public static final int a_usrn_selected = 2130837504;
        public static final int ac_bg = 2130839144;
        public static final int albums_bg = 2130837616;
        public static final int anim_frame_super_man = 2130837618;
        public static final int app_bg_delivery_time = 2130837622;
        public static final int app_bg_extra_work = 2130837623;
        public static final int app_bg_extra_work_input = 2130837624;
        public static final int app_bg_hui = 2130837626;
        public static final int app_bg_jia = 2130837627;
        public static final int app_bg_shen = 2130837628;
        public static final int app_bg_supplement_gray = 2130837629;
        public static final int app_bg_supplement_red = 2130837630;
        public static final int app_bg_weighing_hui = 2130837631;
        public static final int app_bg_workload_supplement = 2130837632;
        public static final int app_bg_xing = 2130837633;
        public static final int au_bg_check = 2130837636;
        public static final int au_bg_gray = 2130837637;
        public static final int au_bg_red = 2130837638;
        public static final int au_list_bg = 2130837639;
        public static final int au_selector_bg_check_btn = 2130837640;
        public static final int au_update_icon = 2130837641;
        public static final int back_pay = 2130837647;
        public static final int baoxian = 2130837656;
        public static final int bcg = 2130837659;
        /**
         * The bg_albums family runs from 2130837663 to 2130837668 in name order: bg_albums,
         * _butom, _butom_d, bg_albums_d, _top, _top_d. bg_albums_d therefore sits between the
         * bottom and top entries, not next to bg_albums.
         */
        public static final int bg_albums = 2130837663;
        public static final int bg_albums_butom = 2130837664;
        public static final int bg_albums_butom_d = 2130837665;
        public static final int bg_albums_d = 2130837666;
        public static final int bg_albums_top = 2130837667;
        public static final int bg_albums_top_d = 2130837668;
        public static final int bg_btn_bor = 2130837675;
        public static final int bg_btn_flashlight = 2130837676;
        public static final int bg_btn_flashlight_clicked = 2130837677;
        public static final int bg_btn_flashlight_selector = 2130837678;
        public static final int bg_cancel_number = 2130837680;
        public static final int bg_circle_gray = 2130837682;
        public static final int bg_circle_red = 2130837683;
        public static final int bg_collecting = 2130837689;
        public static final int bg_collecting_d = 2130837690;
        public static final int bg_complaint_edit = 2130837691;
        /**
         * bg_daohang_c, bg_daohang_d and bg_daohang_h are consecutive at 2130837699 to 2130837701,
         * and the single-letter suffixes follow alphabetical order.
         */
        public static final int bg_daohang_c = 2130837699;
        public static final int bg_daohang_d = 2130837700;
        public static final int bg_daohang_h = 2130837701;
        public static final int bg_determine_number = 2130837702;
        public static final int bg_dialog_corners = 2130837703;
        public static final int bg_dialog_corners_white = 2130837704;
        public static final int bg_dialog_ffff = 2130837705;
        public static final int bg_dialog_location_ffff = 2130837706;
        public static final int bg_dianhua = 2130837707;
        public static final int bg_editext_bor = 2130837708;
        public static final int bg_end_transport = 2130837712;
        public static final int bg_ff = 2130837713;
        /**
         * The six bg_fillet_bottom_ constants are 2130837717 to 2130837722. Each _c value is one
         * below its _d partner; for example bg_fillet_bottom_left_c is 2130837719 and
         * bg_fillet_bottom_left_d is 2130837720.
         */
        public static final int bg_fillet_bottom_c = 2130837717;
        public static final int bg_fillet_bottom_d = 2130837718;
        public static final int bg_fillet_bottom_left_c = 2130837719;
        public static final int bg_fillet_bottom_left_d = 2130837720;
        public static final int bg_fillet_bottom_right_c = 2130837721;
        public static final int bg_fillet_bottom_right_d = 2130837722;
        public static final int bg_input_number = 2130837728;
        public static final int bg_input_number_no = 2130837729;
        public static final int bg_jia = 2130837730;
        public static final int bg_left_menu = 2130837732;
        public static final int bg_operation_c = 2130837760;
        public static final int bg_operation_d = 2130837761;
        public static final int bg_operation_hui = 2130837762;
        public static final int bg_order_operation = 2130837764;
        public static final int bg_order_operation_big = 2130837765;
        public static final int bg_ordermanager_action = 2130837766;
        public static final int bg_pay_code = 2130837767;
        public static final int bg_poopup = 2130837770;
        public static final int bg_ratio_ball = 2130837773;
        public static final int bg_search = 2130837780;
        public static final int bg_sheng = 2130837787;
        public static final int bg_status_gray = 2130837798;
        public static final int bg_tou_xiang_yuan = 2130837801;
        public static final int bg_type_goods_hui = 2130837803;
        public static final int bg_type_goods_red = 2130837804;
        public static final int bg_unloading_list = 2130837805;
        public static final int bg_user_header_svg = 2130837806;
        public static final int bg_utilised_hui = 2130837807;
        public static final int bg_utilised_red = 2130837808;
        public static final int bg_xing = 2130837809;
        public static final int bg_yuan = 2130837811;
        public static final int bg_zhuang = 2130837813;
        public static final int black_radius_border = 2130837818;
        public static final int btn_bg_conrn = 2130837823;
        public static final int btn_bg_juju = 2130837824;
        public static final int btn_bg_push = 2130837826;
        public static final int btn_bg_seal_unenable = 2130837828;
        public static final int btn_click_dai = 2130837831;
        public static final int btn_click_discharge = 2130837832;
        public static final int btn_click_early_end = 2130837833;
        public static final int btn_click_login = 2130837834;
        public static final int btn_click_select = 2130837835;
        public static final int btn_con_jump = 2130837839;
        public static final int btn_left = 2130837840;
        public static final int btn_logandregis_selector = 2130837841;
        public static final int btn_login_danjushe = 2130837843;
        public static final int btn_login_jushe = 2130837844;
        public static final int btn_order_operation_c = 2130837847;
        public static final int btn_order_operation_d = 2130837848;
        public static final int btn_pos_danjushe = 2130837849;
        public static final int btn_resign_selector = 2130837850;
        public static final int button_click_album = 2130837860;
        public static final int button_click_album_bottom = 2130837861;
        public static final int button_click_album_top = 2130837862;
        public static final int button_click_daohang = 2130837863;
        public static final int button_click_effect = 2130837864;
        public static final int button_click_fillet_bottom = 2130837867;
        public static final int button_click_fillet_bottom_left = 2130837868;
        public static final int button_click_fillet_bottom_right = 2130837869;
        public static final int button_click_find = 2130837870;
        public static final int button_click_info = 2130837871;
        public static final int button_click_information = 2130837872;
        public static final int button_click_operation = 2130837874;
        public static final int button_left = 2130837877;
        public static final int button_left_menu_selector = 2130837878;
        public static final int button_left_pressed = 2130837879;
        public static final int camera = 2130837882;
        public static final int camera_img = 2130837883;
        public static final int card_background = 2130837884;
        public static final int chahca = 2130837905;
        public static final int charging = 2130837913;
        public static final int charging_flashlight = 2130837914;
        public static final int checkbox_copy = 2130837922;
        public static final int checkbox_outline = 2130837923;
        /**
         * DrawableResource.circle (2130837932) is not IdResource.circle (2131558432). Mixing them
         * up compiles, because both are int.
         */
        public static final int circle = 2130837932;
        public static final int circleback = 2130837933;
        public static final int click_right = 2130837939;
        public static final int close_icon = 2130837942;
        public static final int color_cursor = 2130837948;
        public static final int consult_map_svg = 2130837961;
        public static final int copy = 2130837962;
        /**
         * currentlocation (2130837976) and currentocation (2130837977) are adjacent but separate
         * constants; each spelling selects its own value.
         */
        public static final int currentlocation = 2130837976;
        public static final int currentocation = 2130837977;
        public static final int d6 = 2130837979;
        public static final int dark_head = 2130837982;
        public static final int default_mj_banner = 2130837984;
        public static final int default_pic = 2130837985;
        public static final int default_state_svg = 2130837986;
        public static final int delete_login_edit_icon_svg = 2130837987;
        public static final int detail_charges = 2130837988;
        public static final int detailcharges = 2130837989;
        public static final int dial_normal = 2130837990;
        public static final int dial_push = 2130837991;
        public static final int discharge_c = 2130837999;
        public static final int discharge_d = 2130838000;
        public static final int discount_refueling = 2130838001;
        public static final int e_resize = 2130838013;
        public static final int early_end_c = 2130838014;
        public static final int early_end_d = 2130838015;
        public static final int elc_bg = 2130838016;
        public static final int enter_charging_without_borders = 2130838017;
        public static final int enter_the_box_without_borders = 2130838019;
        public static final int find = 2130838032;
        public static final int fl_bottom = 2130838033;
        public static final int fl_bottom_top = 2130838034;
        public static final int fl_top = 2130838035;
        public static final int frame_carhead_wait = 2130838037;
        public static final int full_name_major_svg = 2130838044;
        public static final int go_icon1 = 2130838049;
        public static final int gray_bg = 2130838061;
        public static final int graydots = 2130838062;
        public static final int guan_bi_svg = 2130838073;
        public static final int gules_bg = 2130838076;
        public static final int history_end_icon_major_svg = 2130838081;
        public static final int history_start_icon_major_svg = 2130838083;
        public static final int hui = 2130838087;
        public static final int hui_img = 2130838088;
        public static final int hui_j = 2130838089;
        public static final int huodan_tab_nomal_shape = 2130838091;
        public static final int huodan_tab_shape = 2130838092;
        public static final int huode_icon = 2130838093;
        public static final int ic_empty = 2130838111;
        public static final int ic_empty_c = 2130838112;
        public static final int ic_enterprise_cancel_state_svg = 2130838113;
        public static final int ic_error = 2130838114;
        public static final int ic_error_c = 2130838115;
        public static final int ic_global_back = 2130838116;
        public static final int ic_launcher = 2130838124;
        public static final int ic_menu_refresh_svg = 2130838127;
        public static final int ic_order_pedding_orders_svg = 2130838139;
        public static final int ic_order_status_complete_svg = 2130838141;
        public static final int ic_order_status_out_bus_svg = 2130838142;
        public static final int ic_order_status_unloaded_svg = 2130838143;
        public static final int ic_order_wait_for_confirm_svg = 2130838144;
        public static final int ic_order_wait_for_loaded_svg = 2130838145;
        public static final int ic_order_wait_for_pay_svg = 2130838146;
        public static final int ic_provided_delivery_svg = 2130838150;
        public static final int ic_pull_refresh = 2130838151;
        public static final int ic_right_arrow_svg = 2130838164;
        public static final int ic_select_city_location = 2130838175;
        public static final int ic_shuttle_bus_svg = 2130838183;
        public static final int ic_stub = 2130838186;
        public static final int ic_stub_c = 2130838187;
        /**
         * DrawableResource.ic_tab_right_mask (2130838196) and IdResource.ic_tab_right_mask
         * (2131558920) share a name but not a value.
         */
        public static final int ic_tab_right_mask = 2130838196;
        public static final int ic_wait_for_settlement_svg = 2130838200;
        public static final int icon_en = 2130838206;
        public static final int icon_st = 2130838207;
        public static final int image_default_progress = 2130838208;
        public static final int image_selected_icon = 2130838209;
        public static final int image_unselected_icon = 2130838210;
        public static final int img_telephone_major_svg = 2130838212;
        public static final int instruction_arrow = 2130838219;
        public static final int invalid_name = 2130838220;
        public static final int invite_rewards = 2130838222;
        public static final int jing = 2130838234;
        public static final int jsz_f = 2130838235;
        public static final int jsz_z = 2130838236;
        public static final int ju = 2130838237;
        public static final int kuang_svg = 2130838238;
        public static final int leopard_load = 2130838249;
        public static final int light_coloured_head = 2130838253;
        public static final int lightred_radius_background = 2130838255;
        public static final int list_bg = 2130838258;
        public static final int load_leopard = 2130838265;
        public static final int load_map_icon = 2130838266;
        public static final int loading_success = 2130838267;
        public static final int login_btn_bg = 2130838272;
        public static final int login_btn_bg_unenable = 2130838273;
        public static final int login_btn_shen = 2130838275;
        public static final int make_phone_call = 2130838279;
        public static final int map_center_press = 2130838280;
        public static final int map_indoor_loc_suc = 2130838281;
        public static final int map_info_window = 2130838282;
        public static final int match_error = 2130838288;
        public static final int message_title_shape = 2130838290;
        public static final int mm_title_back_btn = 2130838312;
        public static final int mm_title_back_focused = 2130838313;
        public static final int mm_title_back_normal = 2130838314;
        public static final int mm_title_back_pressed = 2130838315;
        public static final int mmtitle_bg_alpha = 2130838316;
        /**
         * my_audio_animation_list_left_1 to _3 are 2130838328 to 2130838330, and right_1 to
         * right_3 are 2130838332 to 2130838334. 2130838331 lies between them, so right_1 is left_1
         * + 4, not left_1 + 3.
         */
        public static final int my_audio_animation_list_left_1 = 2130838328;
        public static final int my_audio_animation_list_left_2 = 2130838329;
        public static final int my_audio_animation_list_left_3 = 2130838330;
        public static final int my_audio_animation_list_right_1 = 2130838332;
        public static final int my_audio_animation_list_right_2 = 2130838333;
        public static final int my_audio_animation_list_right_3 = 2130838334;
        public static final int my_avatar_staff = 2130838335;
        public static final int my_avatar_user = 2130838336;
        public static final int my_message_count_shape = 2130838338;
        public static final int my_message_left_bg = 2130838341;
        public static final int my_message_left_bg_pressed = 2130838342;
        public static final int my_message_right_bg = 2130838343;
        public static final int my_message_right_bg_pressed = 2130838344;
        public static final int no_order_icon = 2130838350;
        public static final int nomessage_none = 2130838351;
        public static final int option_click = 2130839147;
        public static final int option_unclick = 2130839148;
        public static final int order_action = 2130838373;
        public static final int order_icon = 2130838374;
        public static final int out_bus_track = 2130838385;
        /**
         * The outer_frame_ constants follow the string order of their suffixes (1, 10, 11 … 16, 2
         * … 9), and values rise in that order. So outer_frame_1 + 1 is 2130838389, which is
         * outer_frame_10, and outer_frame_2 is outer_frame_1 + 8; frame n has to be looked up by
         * name, not computed by offset.
         */
        public static final int outer_frame_1 = 2130838388;
        public static final int outer_frame_10 = 2130838389;
        public static final int outer_frame_11 = 2130838390;
        public static final int outer_frame_12 = 2130838391;
        public static final int outer_frame_13 = 2130838392;
        public static final int outer_frame_14 = 2130838393;
        public static final int outer_frame_15 = 2130838394;
        public static final int outer_frame_16 = 2130838395;
        public static final int outer_frame_2 = 2130838396;
        public static final int outer_frame_3 = 2130838397;
        public static final int outer_frame_4 = 2130838398;
        public static final int outer_frame_5 = 2130838399;
        public static final int outer_frame_6 = 2130838400;
        public static final int outer_frame_7 = 2130838401;
        public static final int outer_frame_8 = 2130838402;
        public static final int outer_frame_9 = 2130838403;
        public static final int page_icon_network = 2130838408;
        public static final int pagefailed_bg = 2130838409;
        public static final int pay_error = 2130838413;
        public static final int pay_success = 2130838414;
        public static final int paying_anim = 2130838418;
        public static final int photo_bg = 2130838423;
        /**
         * pos, pos1, pos10 … pos19, pos2, pos20 … pos22, pos3 … pos9 take 2130838431 to 2130838453
         * in that string order. So pos1 + 1 is 2130838433 = pos10, and pos2 is pos1 + 11.
         */
        public static final int pos = 2130838431;
        public static final int pos1 = 2130838432;
        public static final int pos10 = 2130838433;
        public static final int pos11 = 2130838434;
        public static final int pos12 = 2130838435;
        public static final int pos13 = 2130838436;
        public static final int pos14 = 2130838437;
        public static final int pos15 = 2130838438;
        public static final int pos16 = 2130838439;
        public static final int pos17 = 2130838440;
        public static final int pos18 = 2130838441;
        public static final int pos19 = 2130838442;
        public static final int pos2 = 2130838443;
        public static final int pos20 = 2130838444;
        public static final int pos21 = 2130838445;
        public static final int pos22 = 2130838446;
        public static final int pos3 = 2130838447;
        public static final int pos4 = 2130838448;
        public static final int pos5 = 2130838449;
        public static final int pos6 = 2130838450;
        public static final int pos7 = 2130838451;
        public static final int pos8 = 2130838452;
        public static final int pos9 = 2130838453;
        public static final int pos_code_question_svg = 2130838454;
        public static final int preferential_car_purchase = 2130838458;
        public static final int progress_car = 2130838460;
        public static final int progressbar = 2130838461;
        public static final int provide_checkbox_copy = 2130838463;
        public static final int provide_checkbox_outline = 2130838464;
        /**
         * The pull8fps_ names come in five- and six-digit forms that interleave by string order.
         * pull8fps_00000 + 1 is 2130838466, which is pull8fps_000001, while pull8fps_00001 is
         * 2130838475; names that differ only in zero padding hold different values.
         */
        public static final int pull8fps_00000 = 2130838465;
        public static final int pull8fps_000001 = 2130838466;
        public static final int pull8fps_000002 = 2130838467;
        public static final int pull8fps_000003 = 2130838468;
        public static final int pull8fps_000004 = 2130838469;
        public static final int pull8fps_000005 = 2130838470;
        public static final int pull8fps_000006 = 2130838471;
        public static final int pull8fps_000007 = 2130838472;
        public static final int pull8fps_000008 = 2130838473;
        public static final int pull8fps_000009 = 2130838474;
        /**
         * pull8fps_00001 (2130838475) falls between pull8fps_000009 (2130838474) and
         * pull8fps_000010 (2130838476), so a loop over five-digit names reaches six-digit ones if
         * it steps by value.
         */
        public static final int pull8fps_00001 = 2130838475;
        public static final int pull8fps_000010 = 2130838476;
        public static final int pull8fps_000011 = 2130838477;
        public static final int pull8fps_000012 = 2130838478;
        public static final int pull8fps_000013 = 2130838479;
        public static final int pull8fps_000014 = 2130838480;
        public static final int pull8fps_000015 = 2130838481;
        public static final int pull8fps_000016 = 2130838482;
        public static final int pull8fps_000017 = 2130838483;
        public static final int pull8fps_000018 = 2130838484;
        public static final int pull8fps_000019 = 2130838485;
        /**
         * pull8fps_00002 through pull8fps_00019 are consecutive at 2130838486 to 2130838503 and
         * close the family; the whole pull8fps_ set covers 2130838465 to 2130838503.
         */
        public static final int pull8fps_00002 = 2130838486;
        public static final int pull8fps_00003 = 2130838487;
        public static final int pull8fps_00004 = 2130838488;
        public static final int pull8fps_00005 = 2130838489;
        public static final int pull8fps_00006 = 2130838490;
        public static final int pull8fps_00007 = 2130838491;
        public static final int pull8fps_00008 = 2130838492;
        public static final int pull8fps_00009 = 2130838493;
        public static final int pull8fps_00010 = 2130838494;
        public static final int pull8fps_00011 = 2130838495;
        public static final int pull8fps_00012 = 2130838496;
        public static final int pull8fps_00013 = 2130838497;
        public static final int pull8fps_00014 = 2130838498;
        public static final int pull8fps_00015 = 2130838499;
        public static final int pull8fps_00016 = 2130838500;
        public static final int pull8fps_00017 = 2130838501;
        public static final int pull8fps_00018 = 2130838502;
        public static final int pull8fps_00019 = 2130838503;
        public static final int recruitment_hall = 2130838524;
        public static final int rectangle = 2130838525;
        public static final int red_radius_background = 2130838528;
        public static final int reddots = 2130838529;
        public static final int role_selection = 2130838541;
        public static final int select_click_effect = 2130838565;
        public static final int selector_btn_back_back = 2130838576;
        public static final int selector_btn_refresh_bg = 2130838577;
        public static final int selector_dilog_btn_left = 2130838584;
        public static final int selector_dilog_btn_right = 2130838585;
        public static final int selector_major_btn_back_back = 2130838587;
        public static final int selector_phtot_title_txt = 2130838591;
        public static final int setting_big = 2130838600;
        public static final int sfz_f = 2130838601;
        public static final int shape_button_left_back = 2130838607;
        public static final int shape_hui_circle_back = 2130838614;
        public static final int shape_runded_rectangle = 2130838622;
        public static final int she_fen_z = 2130838633;
        public static final int shujudan = 2130838634;
        public static final int sign_bg_svg = 2130838635;
        public static final int sign_normal = 2130838638;
        public static final int sign_pressed = 2130838639;
        public static final int social_insurance_payment = 2130838649;
        public static final int successed_kuang = 2130838663;
        public static final int successful_icon = 2130838664;
        public static final int switch_back = 2130838666;
        public static final int switch_btn_pressed = 2130838667;
        public static final int switch_frame = 2130838668;
        public static final int switch_in = 2130838669;
        public static final int switch_mask = 2130838670;
        public static final int switch_out = 2130838671;
        public static final int system_tab_normal_shape = 2130838672;
        /**
         * The four t_f_unloading_ constants, add, close, delete and more, are consecutive at
         * 2130838683 to 2130838686, in name order.
         */
        public static final int t_f_unloading_add_svg = 2130838683;
        public static final int t_f_unloading_close_svg = 2130838684;
        public static final int t_f_unloading_delete_svg = 2130838685;
        public static final int t_f_unloading_more_svg = 2130838686;
        public static final int tandefalut = 2130838687;
        public static final int tel_big = 2130838689;
        public static final int tel_btn = 2130838690;
        public static final int tel_normal = 2130838691;
        public static final int tel_push = 2130838692;
        public static final int telephone_btn = 2130838693;
        public static final int tf_button_close = 2130838697;
        public static final int tf_camera_icon = 2130838698;
        public static final int tf_chehua_neibudingdan = 2130838699;
        public static final int tf_common_more = 2130838700;
        public static final int tf_current_location_icon = 2130838701;
        /**
         * tf_default is 2130838702 and tf_faxian_shijixueyuan is 2130838713, so the tf_ drawables
         * are not contiguous even where the names are neighbours.
         */
        public static final int tf_default = 2130838702;
        public static final int tf_faxian_shijixueyuan = 2130838713;
        public static final int tf_faxian_weichedui = 2130838714;
        public static final int tf_fill_in_right = 2130838715;
        public static final int tf_form_navigation = 2130838716;
        public static final int tf_home_page_information = 2130838717;
        public static final int tf_home_page_mine = 2130838718;
        public static final int tf_leibiao_green = 2130838719;
        public static final int tf_list_icon = 2130838720;
        public static final int tf_list_icon_chuanhuaqianbao = 2130838721;
        public static final int tf_list_icon_weixin = 2130838722;
        public static final int tf_list_icon_zhifubao = 2130838723;
        public static final int tf_list_phone = 2130838724;
        public static final int tf_map_green_icon = 2130838727;
        public static final int tf_map_mark = 2130838728;
        public static final int tf_map_red_icon = 2130838729;
        public static final int tf_map_time_frame = 2130838730;
        public static final int tf_message_bg = 2130838731;
        public static final int tf_message_read = 2130838732;
        public static final int tf_message_read2 = 2130838733;
        public static final int tf_notification_none = 2130838735;
        public static final int tf_phone_manager = 2130838736;
        public static final int tf_photograph_close = 2130838737;
        public static final int tf_pos_machine_code = 2130838738;
        public static final int tf_querenhuowu_iconn = 2130838739;
        public static final int tf_time_icon = 2130838746;
        public static final int tf_xiehuo_gray_icon = 2130838763;
        /**
         * top_back_icon and top_back_icon_select are 2130838771 and 2130838772; the top_major_
         * pair is 2130838774 and 2130838775, so each select variant is its base + 1.
         */
        public static final int top_back_icon = 2130838771;
        public static final int top_back_icon_select = 2130838772;
        public static final int top_major_back_icon = 2130838774;
        public static final int top_major_back_icon_select = 2130838775;
        public static final int tou_xiang = 2130838779;
        public static final int trans_black_round_conner = 2130838780;
        public static final int unapprove = 2130838783;
        public static final int ungold = 2130838786;
        public static final int unload_map_icon = 2130838787;
        public static final int update_dialog_back2 = 2130838789;
        public static final int user_guide_info_bg = 2130838794;
        public static final int usrn_selected = 2130838795;
        public static final int wallet_big = 2130838817;
        public static final int weighed_lable_bg = 2130838832;
        public static final int xianshangzhifu = 2130838929;
        public static final int xiehuo_grey = 2130838933;
        public static final int xiehuo_red = 2130838934;
        public static final int xing_shi_zheng_f = 2130838935;
        public static final int xing_shi_zheng_z = 2130838936;
        public static final int xuxian = 2130838937;
        /**
         * zhuanghuo_green (2130839134) jumps from xuxian (2130838937); zhuanghuo_grey follows at
         * 2130839135.
         */
        public static final int zhuanghuo_green = 2130839134;
        public static final int zhuanghuo_grey = 2130839135;
        /**
         * zoomin_ and zoomout_ each have four states in the same order, four apart: for disable,
         * normal, press and seletor, zoomout_X is zoomin_X + 4 today, for example 2130839140
         * against 2130839136.
         */
        public static final int zoomin_disable = 2130839136;
        public static final int zoomin_normal = 2130839137;
        public static final int zoomin_press = 2130839138;
        public static final int zoomin_seletor = 2130839139;
        public static final int zoomout_disable = 2130839140;
        public static final int zoomout_normal = 2130839141;
        public static final int zoomout_press = 2130839142;
        public static final int zoomout_seletor = 2130839143;
    }

    /**
     * Holds a single constant, file_paths, at 2131099648. Even a one-member nested class gives its
     * member its own namespace, so XmlResource.file_paths cannot clash with a constant of the same
     * name in another nested class.
     */
    public static final class XmlResource {
        public static final int file_paths = 2131099648;
    }

    /**
     * Numbers inside names such as text_size_12 or layout_marginTop_20 are part of the identifier,
     * not the stored int. text_size_12 holds 2131230878, and text_size_14 is one more, not two
     * more.
     */
    public static final class DimenResource {
        /**
         * activity_horizontal_margin (2131230753) and activity_vertical_margin (2131230813) are 60
         * apart, so the two margin constants are not a consecutive pair.
         */
        public static final int activity_horizontal_margin = 2131230753;
        public static final int activity_vertical_margin = 2131230813;
        public static final int btn_height_60 = 2131230814;
        public static final int fab_elevation = 2131230823;
        public static final int fab_margin = 2131230824;
        public static final int fab_sheet_elevation = 2131230825;
        public static final int fab_spacing = 2131230826;
        public static final int h_novice_packet_height = 2131230827;
        public static final int h_novice_packet_solid_height = 2131230828;
        public static final int h_novice_packet_solid_width = 2131230829;
        public static final int h_novice_packet_width = 2131230830;
        public static final int keyline_spacing = 2131230841;
        /**
         * The layout_margin constants run from layout_marginBottom_10 (2131230842) to
         * layout_marginTop_20 (2131230848), consecutive in name order, whatever the numbers in
         * their names.
         */
        public static final int layout_marginBottom_10 = 2131230842;
        public static final int layout_marginLeft_10 = 2131230843;
        public static final int layout_marginLeft_5 = 2131230844;
        public static final int layout_marginRight_1 = 2131230845;
        public static final int layout_marginRight_5 = 2131230846;
        public static final int layout_marginTop_10 = 2131230847;
        public static final int layout_marginTop_20 = 2131230848;
        public static final int line_height = 2131230849;
        public static final int order_indicator_left_margin = 2131230861;
        public static final int order_navigation_item_height = 2131230862;
        public static final int order_navigation_item_width = 2131230863;
        public static final int padding_5 = 2131230864;
        public static final int pullto_refresh_header_view_height = 2131230865;
        public static final int sheet_item_image_spacing = 2131230866;
        public static final int sheet_item_spacing = 2131230867;
        public static final int sheet_item_textsize = 2131230868;
        public static final int sheet_spacing = 2131230869;
        public static final int sheet_width = 2131230870;
        /**
         * The space_ constants follow name order: l, m, s, xl, xs, xxl, xxs hold 2131230871 to
         * 2131230877. space_xs (2131230875) is therefore greater than space_xl (2131230874), so
         * comparing values gives no size order.
         */
        public static final int space_l = 2131230871;
        public static final int space_m = 2131230872;
        public static final int space_s = 2131230873;
        public static final int space_xl = 2131230874;
        public static final int space_xs = 2131230875;
        public static final int space_xxl = 2131230876;
        public static final int space_xxs = 2131230877;
        /**
         * text_size_12 to text_size_28 are eight consecutive values, 2131230878 to 2131230885. The
         * step between constants is one however far apart the numbers in their names are;
         * text_size_20 to text_size_26 is still + 1.
         */
        public static final int text_size_12 = 2131230878;
        public static final int text_size_14 = 2131230879;
        public static final int text_size_15 = 2131230880;
        public static final int text_size_16 = 2131230881;
        public static final int text_size_18 = 2131230882;
        public static final int text_size_20 = 2131230883;
        public static final int text_size_26 = 2131230884;
        public static final int text_size_28 = 2131230885;
        /**
         * tf_item_high holds 2131230720, the smallest value in this class, even though it is
         * listed near the end.
         */
        public static final int tf_item_high = 2131230720;
        public static final int x4 = 2131230889;
        public static final int y100 = 2131230890;
    }

    /**
     * Capitalised names come before lowercase ones because the listing is in character order. The
     * capitalised block, AcFun through Yellow, takes 59 consecutive values from 2131492865 to
     * 2131492923.
     */
    public static final class ColorResource {
        public static final int AcFun = 2131492865;
        public static final int AcFun_Transparent = 2131492866;
        public static final int Aqua = 2131492867;
        public static final int Aquamarine = 2131492868;
        public static final int Azure = 2131492869;
        public static final int Beige = 2131492870;
        public static final int Bisque = 2131492871;
        /**
         * Many capitalised names have a lowercase twin with a different value; for example Black
         * is 2131492872 and black is 2131492991, and Red is 2131492905 while red is 2131493296.
         * Identifiers are case-sensitive, so each reference picks exactly the spelling written.
         */
        public static final int Black = 2131492872;
        public static final int Blue = 2131492873;
        public static final int Brown = 2131492874;
        public static final int Chartreuse = 2131492875;
        public static final int Chocolate = 2131492876;
        public static final int Coral = 2131492877;
        public static final int Cornsilk = 2131492878;
        public static final int Crimson = 2131492879;
        public static final int Cyan = 2131492880;
        public static final int Fuchsia = 2131492881;
        public static final int Gainsboro = 2131492882;
        public static final int Gold = 2131492883;
        public static final int Goldenrod = 2131492884;
        public static final int Gray = 2131492885;
        public static final int Green = 2131492886;
        public static final int Honeydew = 2131492887;
        public static final int Indigo = 2131492888;
        public static final int Ivory = 2131492889;
        public static final int Khaki = 2131492890;
        public static final int Lavender = 2131492891;
        public static final int Lime = 2131492892;
        public static final int Linen = 2131492893;
        public static final int Magenta = 2131492894;
        public static final int Maroon = 2131492895;
        public static final int Moccasin = 2131492896;
        public static final int Navy = 2131492897;
        public static final int Olive = 2131492898;
        public static final int Orange = 2131492899;
        public static final int Orchid = 2131492900;
        public static final int Peru = 2131492901;
        public static final int Pink = 2131492902;
        public static final int Plum = 2131492903;
        public static final int Purple = 2131492904;
        public static final int Red = 2131492905;
        public static final int Salmon = 2131492906;
        public static final int Seashell = 2131492907;
        public static final int Sienna = 2131492908;
        public static final int Silver = 2131492909;
        public static final int Snow = 2131492910;
        public static final int Tan = 2131492911;
        public static final int Teal = 2131492912;
        public static final int Thistle = 2131492913;
        public static final int Tomato = 2131492914;
        /**
         * Transparent (2131492915), transparent (2131493387), TransparentBlack (2131492916) and
         * trans_black (2131493386) are four distinct values, so any comparison has to use the
         * exact one meant.
         */
        public static final int Transparent = 2131492915;
        public static final int TransparentBlack = 2131492916;
        public static final int TransparentGray = 2131492917;
        public static final int TransparentWhite = 2131492918;
        public static final int Turquoise = 2131492919;
        public static final int Violet = 2131492920;
        public static final int Wheat = 2131492921;
        public static final int White = 2131492922;
        public static final int Yellow = 2131492923;
        /**
         * The abs__ names use a double underscore. The six abs__ constants are consecutive at
         * 2131492928 to 2131492933.
         */
        public static final int abs__background_holo_dark = 2131492928;
        public static final int abs__background_holo_light = 2131492929;
        public static final int abs__bright_foreground_disabled_holo_dark = 2131492930;
        public static final int abs__bright_foreground_disabled_holo_light = 2131492931;
        public static final int abs__bright_foreground_holo_dark = 2131492932;
        public static final int abs__bright_foreground_holo_light = 2131492933;
        public static final int action_bar_blue = 2131492936;
        public static final int action_bar_dark_blue = 2131492937;
        public static final int aliceblue = 2131492938;
        public static final int antiquewhite = 2131492939;
        public static final int aqua = 2131492940;
        public static final int aquamarine = 2131492941;
        /**
         * au_font_color_juhoang (2131492942) and font_color_juhoang (2131493101) are different
         * values despite the shared suffix, as are au_line_color_eaea (2131492944) and
         * line_color_eaea (2131493201).
         */
        public static final int au_font_color_juhoang = 2131492942;
        public static final int au_font_color_longhui = 2131492943;
        public static final int au_line_color_eaea = 2131492944;
        public static final int au_line_color_gray = 2131492945;
        public static final int au_line_color_hongse = 2131492946;
        public static final int azure = 2131492947;
        public static final int back_dark_blue = 2131492948;
        public static final int background = 2131492949;
        public static final int background_activity = 2131492950;
        public static final int background_card = 2131492951;
        public static final int background_dim_overlay = 2131492953;
        public static final int beige = 2131492959;
        public static final int bg_check_map = 2131492960;
        public static final int bg_check_map_pressed = 2131492961;
        public static final int bg_color = 2131492962;
        public static final int bg_color_back = 2131492963;
        public static final int bg_color_button = 2131492964;
        public static final int bg_color_ceng = 2131492965;
        public static final int bg_color_danhui = 2131492966;
        public static final int bg_color_fb = 2131492967;
        public static final int bg_color_gray = 2131492968;
        public static final int bg_color_hong = 2131492969;
        public static final int bg_color_layout = 2131492971;
        public static final int bg_color_tab = 2131492973;
        public static final int bg_color_yelloy = 2131492974;
        public static final int bg_delete = 2131492976;
        public static final int bg_dialog = 2131492977;
        public static final int bg_left_menu_normal = 2131492981;
        public static final int bg_left_menu_selected = 2131492982;
        public static final int bg_rob_actual = 2131492985;
        public static final int bg_rob_dispatch = 2131492986;
        public static final int bg_rob_finish = 2131492987;
        public static final int bg_rob_reserve = 2131492988;
        public static final int bisque = 2131492990;
        /**
         * black (2131492991), black_40 (2131492993) and black_60 (2131492994) are separate
         * constants; the numbers in the names are not the stored values.
         */
        public static final int black = 2131492991;
        public static final int black_40 = 2131492993;
        public static final int black_60 = 2131492994;
        public static final int blackfont = 2131492996;
        public static final int blanchedalmond = 2131492997;
        public static final int blue = 2131492998;
        public static final int blueviolet = 2131493005;
        public static final int brown = 2131493012;
        public static final int btn_view_color = 2131493014;
        public static final int btn_view_sel_color = 2131493015;
        public static final int btn_view_sel_color_tr = 2131493016;
        public static final int btnpressback = 2131493017;
        /**
         * bul (2131493018) and bule (2131493019) are adjacent but distinct; font_color_bule is a
         * third, separate value at 2131493089.
         */
        public static final int bul = 2131493018;
        public static final int bule = 2131493019;
        public static final int burlywood = 2131493020;
        public static final int cadetblue = 2131493025;
        public static final int chartreuse = 2131493032;
        public static final int chocolate = 2131493033;
        public static final int colorAccent = 2131493034;
        public static final int colorActivty = 2131493035;
        public static final int colorPrimary = 2131493036;
        public static final int colorPrimaryDark = 2131493037;
        public static final int contents_text = 2131493039;
        public static final int coral = 2131493040;
        public static final int cornflowerblue = 2131493041;
        public static final int cornsilk = 2131493042;
        public static final int crimson = 2131493043;
        public static final int cyan = 2131493044;
        /**
         * dark_gray (2131493045), darkgray (2131493050) and darkgrey (2131493052) are three
         * distinct values, and the same holds for gray (2131493126) and grey (2131493131).
         */
        public static final int dark_gray = 2131493045;
        public static final int darkblue = 2131493047;
        public static final int darkcyan = 2131493048;
        public static final int darkgoldenrod = 2131493049;
        public static final int darkgray = 2131493050;
        public static final int darkgreen = 2131493051;
        public static final int darkgrey = 2131493052;
        public static final int darkkhaki = 2131493053;
        public static final int darkmagenta = 2131493054;
        public static final int darkolivegreen = 2131493055;
        public static final int darkorange = 2131493056;
        public static final int darkorchid = 2131493057;
        public static final int darkred = 2131493058;
        public static final int darksalmon = 2131493059;
        public static final int darkseagreen = 2131493060;
        public static final int darkslateblue = 2131493061;
        public static final int darkslategray = 2131493062;
        public static final int darkslategrey = 2131493063;
        public static final int darkturquoise = 2131493064;
        public static final int darkviolet = 2131493065;
        public static final int deeppink = 2131493066;
        public static final int deepskyblue = 2131493067;
        public static final int default_edgeeffect_color = 2131493068;
        public static final int dimgray = 2131493074;
        public static final int dimgrey = 2131493075;
        public static final int divide_line = 2131493076;
        public static final int dodgerblue = 2131493077;
        public static final int dri = 2131493078;
        public static final int encode_view = 2131493080;
        public static final int firebrick = 2131493083;
        public static final int floralwhite = 2131493084;
        public static final int font_actual = 2131493085;
        public static final int font_color_back = 2131493087;
        public static final int font_color_bule = 2131493089;
        public static final int font_color_dabai = 2131493090;
        public static final int font_color_dahong = 2131493091;
        public static final int font_color_danhei = 2131493092;
        public static final int font_color_danhuang = 2131493093;
        public static final int font_color_e6 = 2131493094;
        public static final int font_color_gray = 2131493095;
        public static final int font_color_hong = 2131493097;
        public static final int font_color_hongc = 2131493098;
        public static final int font_color_huang = 2131493099;
        public static final int font_color_ju = 2131493100;
        public static final int font_color_juhoang = 2131493101;
        public static final int font_color_longhui = 2131493102;
        public static final int font_color_qianhui = 2131493103;
        public static final int font_color_qianjuhong = 2131493104;
        public static final int font_color_red = 2131493105;
        public static final int font_color_sheng = 2131493106;
        public static final int font_color_subtitle = 2131493107;
        public static final int font_defalut = 2131493108;
        public static final int font_dispatch = 2131493109;
        public static final int font_gray = 2131493110;
        public static final int font_hei_hui = 2131493112;
        public static final int font_hui = 2131493113;
        public static final int font_reserve = 2131493115;
        public static final int font_service_color = 2131493116;
        public static final int forestgreen = 2131493119;
        public static final int frame_normal_bg = 2131493120;
        public static final int fuchsia = 2131493121;
        public static final int gainsboro = 2131493122;
        public static final int ghostwhite = 2131493123;
        public static final int goldenrod = 2131493125;
        public static final int gray = 2131493126;
        /**
         * gree, gree1 and green are consecutive at 2131493127 to 2131493129; each is its own
         * constant.
         */
        public static final int gree = 2131493127;
        public static final int gree1 = 2131493128;
        public static final int green = 2131493129;
        public static final int greenyellow = 2131493130;
        public static final int grey = 2131493131;
        public static final int grey_background = 2131493133;
        public static final int hei = 2131493141;
        public static final int help_button_view = 2131493142;
        public static final int help_view = 2131493143;
        /**
         * The ten holo_ constants are consecutive, from holo_blue_bright (2131493146) to
         * holo_red_light (2131493155), in name order.
         */
        public static final int holo_blue_bright = 2131493146;
        public static final int holo_blue_dark = 2131493147;
        public static final int holo_blue_light = 2131493148;
        public static final int holo_green_dark = 2131493149;
        public static final int holo_green_light = 2131493150;
        public static final int holo_orange_dark = 2131493151;
        public static final int holo_orange_light = 2131493152;
        public static final int holo_purple = 2131493153;
        public static final int holo_red_dark = 2131493154;
        public static final int holo_red_light = 2131493155;
        public static final int honeydew = 2131493156;
        public static final int hotpink = 2131493157;
        public static final int hui = 2131493158;
        public static final int hui_1 = 2131493159;
        public static final int hui_find = 2131493160;
        public static final int index_bottom_bg = 2131493161;
        public static final int index_bottom_selected_bg = 2131493162;
        public static final int indianred = 2131493163;
        public static final int indication_text_color = 2131493164;
        public static final int indigo = 2131493165;
        public static final int item_dividing_line = 2131493166;
        public static final int ivory = 2131493167;
        public static final int juju = 2131493168;
        public static final int keyboark_bg = 2131493169;
        public static final int khaki = 2131493170;
        public static final int lan = 2131493171;
        public static final int lan1 = 2131493172;
        public static final int largeCircleColor = 2131493173;
        public static final int lavender = 2131493174;
        public static final int lavenderblush = 2131493175;
        public static final int lawngreen = 2131493176;
        public static final int lemonchiffon = 2131493177;
        public static final int lightBlackfont = 2131493178;
        public static final int light_orange = 2131493179;
        public static final int lightblue = 2131493180;
        public static final int lightcoral = 2131493181;
        public static final int lightcyan = 2131493182;
        public static final int lightgoldenrodyellow = 2131493183;
        public static final int lightgray = 2131493184;
        public static final int lightgreen = 2131493185;
        public static final int lightgrey = 2131493186;
        public static final int lightpink = 2131493187;
        public static final int lightredbackground = 2131493188;
        public static final int lightsalmon = 2131493189;
        public static final int lightseagreen = 2131493190;
        public static final int lightskyblue = 2131493191;
        public static final int lightslategray = 2131493192;
        public static final int lightslategrey = 2131493193;
        public static final int lightsteelblue = 2131493194;
        public static final int lightyellow = 2131493195;
        public static final int lime = 2131493196;
        public static final int limegreen = 2131493197;
        /**
         * The line_color_ constants skip values between them: line_color_eaea is 2131493201 and
         * line_color_eaeac 2131493202, but line_color_gray is 2131493204, so the group is not
         * contiguous.
         */
        public static final int line_color_danhui = 2131493199;
        public static final int line_color_eaea = 2131493201;
        public static final int line_color_eaeac = 2131493202;
        public static final int line_color_gray = 2131493204;
        public static final int line_color_hongse = 2131493206;
        public static final int line_color_hui = 2131493208;
        public static final int line_color_ju = 2131493209;
        public static final int line_color_qianhui = 2131493210;
        public static final int line_color_yelloey = 2131493212;
        public static final int linecolor = 2131493213;
        public static final int linen = 2131493214;
        public static final int list_view = 2131493215;
        public static final int listview_divide = 2131493216;
        public static final int login_blue = 2131493217;
        public static final int login_thin_blue = 2131493218;
        public static final int magenta = 2131493219;
        public static final int main_bg_color = 2131493220;
        public static final int main_bottom_line = 2131493221;
        public static final int main_color = 2131493222;
        public static final int main_tabbar_highlight_color = 2131493223;
        public static final int main_tabbar_indicator_color = 2131493224;
        public static final int main_tabbar_lowlight_color = 2131493225;
        public static final int maroon = 2131493226;
        /**
         * The nine medium-prefixed colours are consecutive, from mediumaquamarine (2131493239) to
         * mediumvioletred (2131493247), in name order.
         */
        public static final int mediumaquamarine = 2131493239;
        public static final int mediumblue = 2131493240;
        public static final int mediumorchid = 2131493241;
        public static final int mediumpurple = 2131493242;
        public static final int mediumseagreen = 2131493243;
        public static final int mediumslateblue = 2131493244;
        public static final int mediumspringgreen = 2131493245;
        public static final int mediumturquoise = 2131493246;
        public static final int mediumvioletred = 2131493247;
        public static final int mengban = 2131493248;
        public static final int mibai = 2131493249;
        public static final int midnightblue = 2131493250;
        public static final int mintcream = 2131493251;
        public static final int mistyrose = 2131493252;
        public static final int moccasin = 2131493253;
        public static final int nan = 2131493259;
        public static final int navajowhite = 2131493260;
        public static final int navy = 2131493261;
        public static final int notify = 2131493264;
        public static final int oldlace = 2131493265;
        public static final int olive = 2131493266;
        public static final int olivedrab = 2131493267;
        public static final int orange = 2131493268;
        public static final int orangered = 2131493271;
        public static final int orchid = 2131493272;
        public static final int orgn = 2131493273;
        public static final int outerCircleColor = 2131493274;
        public static final int palegoldenrod = 2131493275;
        public static final int palegreen = 2131493276;
        public static final int paleturquoise = 2131493277;
        public static final int palevioletred = 2131493278;
        public static final int papayawhip = 2131493279;
        public static final int peachpuff = 2131493280;
        public static final int peru = 2131493281;
        public static final int pink = 2131493282;
        public static final int plum = 2131493283;
        public static final int possible_result_points = 2131493284;
        public static final int powderblue = 2131493285;
        public static final int purple = 2131493294;
        public static final int qrcode_background = 2131493295;
        public static final int red = 2131493296;
        public static final int reddark = 2131493300;
        public static final int redfont = 2131493301;
        public static final int result_image_border = 2131493302;
        public static final int result_minor_text = 2131493303;
        public static final int result_points = 2131493304;
        public static final int result_text = 2131493305;
        public static final int result_view = 2131493306;
        public static final int reveal_color = 2131493307;
        public static final int rosybrown = 2131493310;
        public static final int royalblue = 2131493311;
        public static final int saddlebrown = 2131493312;
        public static final int salmon = 2131493313;
        public static final int sandybrown = 2131493314;
        /**
         * The six sbc_ constants are consecutive at 2131493316 to 2131493321, and the eight sgcp_
         * constants that follow a few entries later take 2131493332 to 2131493339.
         */
        public static final int sbc_header_text = 2131493316;
        public static final int sbc_header_view = 2131493317;
        public static final int sbc_layout_view = 2131493318;
        public static final int sbc_list_item = 2131493319;
        public static final int sbc_page_number_text = 2131493320;
        public static final int sbc_snippet_text = 2131493321;
        public static final int seagreen = 2131493323;
        public static final int search_map_bg = 2131493325;
        public static final int seashell = 2131493326;
        public static final int secondary_color = 2131493327;
        public static final int sgcp_gray = 2131493332;
        public static final int sgcp_gray_hide = 2131493333;
        public static final int sgcp_issue_blue = 2131493334;
        public static final int sgcp_issue_button_orange = 2131493335;
        public static final int sgcp_issue_button_red = 2131493336;
        public static final int sgcp_issue_content_gray = 2131493337;
        public static final int sgcp_issue_orange = 2131493338;
        public static final int sgcp_issue_time_gray = 2131493339;
        public static final int share_text = 2131493340;
        public static final int share_view = 2131493341;
        public static final int sienna = 2131493342;
        public static final int silver = 2131493343;
        public static final int skyblue = 2131493344;
        public static final int slateblue = 2131493345;
        public static final int slategray = 2131493346;
        public static final int slategrey = 2131493347;
        public static final int smallCircleColor = 2131493348;
        public static final int snow = 2131493349;
        public static final int springgreen = 2131493350;
        public static final int status_text = 2131493351;
        public static final int status_view = 2131493352;
        public static final int steelblue = 2131493353;
        public static final int tab = 2131493358;
        public static final int tan = 2131493359;
        public static final int teal = 2131493360;
        public static final int text_Checked = 2131493363;
        public static final int text_Dark = 2131493364;
        public static final int text_Unchecked = 2131493365;
        public static final int text_black_87 = 2131493366;
        /**
         * The seven theme_ constants are consecutive, from theme_accent (2131493374) to
         * theme_primary_dark2 (2131493380), in name order.
         */
        public static final int theme_accent = 2131493374;
        public static final int theme_btn_color = 2131493375;
        public static final int theme_clicked_color = 2131493376;
        public static final int theme_color = 2131493377;
        public static final int theme_color_style2 = 2131493378;
        public static final int theme_possible_result_points = 2131493379;
        public static final int theme_primary_dark2 = 2131493380;
        public static final int thistle = 2131493381;
        public static final int title_line = 2131493382;
        public static final int title_line2 = 2131493383;
        public static final int titlebar_bg = 2131493384;
        public static final int tomato = 2131493385;
        public static final int trans_black = 2131493386;
        public static final int transparent = 2131493387;
        public static final int turquoise = 2131493388;
        public static final int txt_select_green = 2131493389;
        public static final int unloading_red = 2131493390;
        /**
         * viewfinder_frame, viewfinder_laser and viewfinder_mask are consecutive at 2131493391 to
         * 2131493393.
         */
        public static final int viewfinder_frame = 2131493391;
        public static final int viewfinder_laser = 2131493392;
        public static final int viewfinder_mask = 2131493393;
        public static final int violet = 2131493394;
        public static final int wallet_remind = 2131493395;
        public static final int weighed_light_dark = 2131493397;
        public static final int weighed_light_orange = 2131493398;
        public static final int wheat = 2131493399;
        public static final int white = 2131493400;
        public static final int whitesmoke = 2131493401;
        public static final int xu = 2131493425;
        public static final int yellow = 2131493426;
    }

    /**
     * Each value here appears in exactly one StyleableResource array, at the index named
     * Array_attr; for example duration is 2130772293, which is SmoothCheckBox[0], and
     * SmoothCheckBox_duration is 0. The arrays hold their own copies of these numbers rather than
     * referring to these fields, so renumbering a constant here leaves the matching array entry
     * unchanged unless it is edited too.
     */
    public static final class AttrResource {
        public static final int aFew = 2130772208;
        public static final int bigPointColor = 2130772251;
        public static final int bigPointSize = 2130772250;
        public static final int bigPointWaitingColor = 2130772252;
        /**
         * borderColor (2130771968) and borderWidth (2130771969) are entries 0 and 1 of
         * ImageViewPlus; the 39 constants in this class match the 39 entries across all the
         * StyleableResource arrays, one to one.
         */
        public static final int borderColor = 2130771968;
        public static final int borderWidth = 2130771969;
        public static final int color_checked = 2130772296;
        public static final int color_tick = 2130772295;
        public static final int color_unchecked = 2130772297;
        public static final int color_unchecked_stroke = 2130772298;
        public static final int dotCount = 2130772257;
        public static final int duration = 2130772293;
        public static final int enableBack = 2130772364;
        public static final int isButtomLine = 2130772370;
        public static final int layoutBackground = 2130772369;
        /**
         * layout_auto_baseheight (2130772145) is listed before layout_auto_basewidth (2130772144)
         * by name, yet it holds the larger value and sits at index 1 of AutoLayout_Layout.
         */
        public static final int layout_auto_baseheight = 2130772145;
        public static final int layout_auto_basewidth = 2130772144;
        public static final int lineColor = 2130772254;
        public static final int lineHeight = 2130772253;
        public static final int lineHighlightColor = 2130772255;
        public static final int lineWaitingColor = 2130772256;
        /**
         * major_rightTextColor (2130772368) and rightTextColor (2130772366) are separate
         * attributes, at TopTitleView indexes 6 and 4.
         */
        public static final int major_rightTextColor = 2130772368;
        public static final int maxNum = 2130772272;
        public static final int metro_divider = 2130772218;
        public static final int rectRoundRadius = 2130771977;
        public static final int rightImg = 2130772367;
        public static final int rightText = 2130772365;
        public static final int rightTextColor = 2130772366;
        public static final int smallHighlightColor = 2130772248;
        public static final int smallPointColor = 2130772247;
        public static final int smallPointSize = 2130772246;
        public static final int smallWaitingColor = 2130772249;
        public static final int startAngle = 2130772273;
        public static final int stroke_width = 2130772294;
        public static final int sweepAngle = 2130772274;
        public static final int tipsViewId = 2130772258;
        public static final int titleName = 2130772363;
        /**
         * titleTextColor holds 2130772348, TopTitleView[0], which is 15 below titleName
         * (2130772363), the next entry in that array.
         */
        public static final int titleTextColor = 2130772348;
        /**
         * type is an ordinary identifier here; its value, 2130771979, is ImageViewPlus[3], reached
         * through ImageViewPlus_type = 3.
         */
        public static final int type = 2130771979;
    }

    /**
     * Two constants, feet (2131689506) and personal (2131689511), five apart; neither name is used
     * by any other nested class in this file.
     */
    public static final class MipmapResource {
        public static final int feet = 2131689506;
        public static final int personal = 2131689511;
    }

    /**
     * Values rise in listing order, with gaps, from 2131034122 to 2131034163. Pairs such as
     * bottom_in and bottom_out (2131034137, 2131034138) and push_bottom_in and push_bottom_out
     * (2131034161, 2131034162) are adjacent.
     */
    public static final class AnimResource {
        /**
         * activity_animation_left_in to activity_animation_right_out take 2131034122 to
         * 2131034125, and the five constants from activity_from_left to activity_to_right continue
         * the run without a gap, up to 2131034130.
         */
        public static final int activity_animation_left_in = 2131034122;
        public static final int activity_animation_left_out = 2131034123;
        public static final int activity_animation_right_in = 2131034124;
        public static final int activity_animation_right_out = 2131034125;
        public static final int activity_from_left = 2131034126;
        public static final int activity_from_right = 2131034127;
        public static final int activity_keep_still = 2131034128;
        public static final int activity_to_left = 2131034129;
        public static final int activity_to_right = 2131034130;
        /**
         * big_in_from_down and big_out_to_up (2131034135, 2131034136) start five above
         * activity_to_right; new_in_from_down and new_out_to_up (2131034154, 2131034155) are a
         * separate adjacent pair.
         */
        public static final int big_in_from_down = 2131034135;
        public static final int big_out_to_up = 2131034136;
        public static final int bottom_in = 2131034137;
        public static final int bottom_out = 2131034138;
        /**
         * dialog_lower (2131034141) and dialog_upper (2131034142) are adjacent, in name order;
         * neither is related in value to the style dialogWindowAnim.
         */
        public static final int dialog_lower = 2131034141;
        public static final int dialog_upper = 2131034142;
        public static final int new_in_from_down = 2131034154;
        public static final int new_out_to_up = 2131034155;
        public static final int push_bottom_in = 2131034161;
        public static final int push_bottom_out = 2131034162;
        public static final int push_right_in = 2131034163;
    }

}
