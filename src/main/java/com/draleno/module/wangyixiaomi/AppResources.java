/*
 * Declares named int constants, sorted into fourteen nested holder classes, with no methods and no
 * run-time logic apart from one static initializer. A caller reads a value by naming both the
 * holder and the field. The holder matters because several names recur across holders with
 * different values. The plain int fields of each holder fall in their own numeric band, and no two
 * bands overlap, so any value declared here belongs to exactly one holder. StyleableResources is
 * the only holder with arrays: each array lists AttrResources values in ascending order, and its
 * int constants are positions inside those arrays, so the two must be edited together.
 */
package com.draleno.module.wangyixiaomi;

/**
 * Only nested holders live here, so a lookup reads like AppResources.IdResources.tvTitle. When a
 * name repeats, the qualifier decides the value: circle is 2131558432 in IdResources but
 * 2130837932 in DrawableResources, and menu_settings is 2131561602 in IdResources but 2131296449
 * in StringResources. Every plain int field has a constant initializer, so Java treats it as a
 * compile-time constant and copies its value into each class that reads it. A changed value here
 * reaches those classes only after they are recompiled.
 */
public final class AppResources {
  /**
   * Holds a single value, 2131820544. That is higher than anything in LayoutResources, whose
   * values stop at 2130969303, and higher than every value in every other holder. LayoutResources
   * has no field named activity_main, so this holder is the only place that name can be read from.
   */
  public static final class MainLayoutResources {
    public static final int activity_main = 2131820544;
  }

  /**
   * Values run from 2130968609 to 2130969303 and, unlike most holders here, rise in the same order
   * the names are listed, so declaration order is also value order. Names are ordered by character
   * code, so an underscore sorts before lowercase letters. That is why
   * activty_photosdocumentsgridview, spelled as it stands, comes after every activity_ name.
   */
  public static final class LayoutResources {
    public static final int activity_big_car = 2130968609;

    public static final int activity_capture = 2130968611;

    public static final int activity_huodi_little_secret = 2130968640;

    public static final int activity_photo_bigpic_layout = 2130968672;

    public static final int activity_push_sun_fen_navigation = 2130968674;

    public static final int activity_search = 2130968682;

    public static final int activity_title = 2130968695;

    public static final int activity_view_pager = 2130968702;

    /**
     * This is a separate field from the activity_ names despite the near spelling. Its value,
     * 2130968709, sits just after activity_view_pager's 2130968702. Code that types
     * activity_photosdocumentsgridview gets a compile error, not this value, because no field by
     * that spelling exists in this holder.
     */
    public static final int activty_photosdocumentsgridview = 2130968709;

    public static final int application_change = 2130968716;

    public static final int bound_city_pop = 2130968738;

    public static final int carhead = 2130968740;

    public static final int daohang = 2130968765;

    public static final int dialog_driver_license = 2130968785;

    public static final int dialog_front_card = 2130968793;

    public static final int dialog_general_dialog = 2130968794;

    public static final int dialog_get_albums_pictures = 2130968795;

    public static final int dialog_gps_message = 2130968796;

    public static final int dialog_head_portrait = 2130968797;

    /**
     * dialog_loading, dialog_loading_big_frame, dialog_loading_frame and dialog_loading_unloading
     * hold 2130968805, 2130968807, 2130968808 and 2130968809. Because 2130968806 is skipped,
     * adding an offset to dialog_loading does not reliably reach the others; each must be read by
     * name.
     */
    public static final int dialog_loading = 2130968805;

    public static final int dialog_loading_big_frame = 2130968807;

    public static final int dialog_loading_frame = 2130968808;

    public static final int dialog_loading_unloading = 2130968809;

    public static final int dialog_one_button_dialog = 2130968817;

    public static final int dialog_order_display = 2130968820;

    public static final int dialog_order_operation_display = 2130968821;

    public static final int dialog_public_audit_shells = 2130968826;

    public static final int dialog_public_audit_shells_img = 2130968827;

    public static final int dialog_public_layout = 2130968828;

    public static final int dialog_show_collecting = 2130968840;

    public static final int dialog_telephone = 2130968847;

    public static final int document_camera_item = 2130968860;

    public static final int frgament_message_center = 2130968886;

    public static final int gold_driver = 2130968889;

    public static final int item_loading_unloading = 2130968925;

    public static final int item_page_load = 2130968936;

    public static final int item_pager_image = 2130968937;

    public static final int item_search = 2130968944;

    /**
     * The three numbered layout_authentication_procedures fields hold the consecutive values
     * 2130968959, 2130968960 and 2130968961. With the shown values, step n equals the _1 value
     * plus n minus 1; for step 3 that is 2130968959 + 2 = 2130968961. Inserting a field between
     * them would break that sum.
     */
    public static final int layout_authentication_procedures_1 = 2130968959;

    public static final int layout_authentication_procedures_2 = 2130968960;

    public static final int layout_authentication_procedures_3 = 2130968961;

    public static final int layout_message_center = 2130968970;

    /**
     * list_album, list_album_gridview, list_album_gridview_item and list_album_item hold
     * 2130968983 to 2130968986 in listing order. The name order puts list_album_gridview_item
     * before list_album_item because an underscore sorts before lowercase letters.
     */
    public static final int list_album = 2130968983;

    public static final int list_album_gridview = 2130968984;

    public static final int list_album_gridview_item = 2130968985;

    public static final int list_album_item = 2130968986;

    public static final int login_esq_dialog = 2130968989;

    public static final int major_list_instruct = 2130968991;

    public static final int major_order_list_item = 2130968992;

    public static final int map_mark_view = 2130968994;

    public static final int message_center_item = 2130968995;

    public static final int order_display = 2130969047;

    public static final int party_certificatenumber_layout = 2130969051;

    public static final int party_image_captcha_dialog = 2130969052;

    public static final int seepicture = 2130969089;

    public static final int select_carrier_city = 2130969090;

    public static final int super_man_head_view = 2130969103;

    public static final int view_loading_more = 2130969119;

    public static final int view_navigation = 2130969120;

    public static final int view_top_title_bar = 2130969123;

    public static final int viewpicture = 2130969128;

    /**
     * xlistview_footer is the last name before the ysf_ block. IdResources has the related names
     * xlistview_footer_content, xlistview_footer_progressbar and xlistview_footer_hint_textview in
     * its own, unrelated band.
     */
    public static final int xlistview_footer = 2130969211;

    /**
     * From here to the end of this holder, ninety ysf_-prefixed names hold every value from
     * 2130969214 to 2130969303 without a gap, one per line in listing order. The first,
     * ysf_action_bar_right_picker_preview, holds 2130969214 and the last,
     * ysf_watch_picture_activity, holds 2130969303. Adding or removing a line in this run would
     * shift that one-to-one match for every later name.
     */
    public static final int ysf_action_bar_right_picker_preview = 2130969214;

    public static final int ysf_action_bar_right_text_menu = 2130969215;

    public static final int ysf_actions_item_layout = 2130969216;

    public static final int ysf_activity_card_popup = 2130969217;

    /**
     * StringResources also declares ysf_activity_file_download, holding 2131296616. The one here
     * holds 2130969218. Both are plain ints, so the type cannot catch a value taken from the wrong
     * holder.
     */
    public static final int ysf_activity_file_download = 2130969218;

    public static final int ysf_activity_url_image_preview_activity = 2130969219;

    public static final int ysf_dialog_base = 2130969220;

    public static final int ysf_dialog_content_double_btn = 2130969221;

    public static final int ysf_dialog_content_item_list_item = 2130969222;

    public static final int ysf_dialog_evaluation = 2130969223;

    public static final int ysf_emoji_item = 2130969224;

    public static final int ysf_emoji_layout = 2130969225;

    public static final int ysf_fragment_translate = 2130969226;

    public static final int ysf_include_divider = 2130969227;

    public static final int ysf_listview_refresh = 2130969228;

    public static final int ysf_message_activity = 2130969229;

    public static final int ysf_message_activity_actions_layout = 2130969230;

    public static final int ysf_message_activity_bottom_layout = 2130969231;

    public static final int ysf_message_activity_text_layout = 2130969232;

    public static final int ysf_message_fragment = 2130969233;

    /**
     * ysf_message_item holds 2130969234. The forty ysf_message_item_ names that follow run without
     * a gap from 2130969235 (action_list) to 2130969271 (unknown), in listing order, with
     * 2130969272 and 2130969273 going to the two quick_entry names.
     */
    public static final int ysf_message_item = 2130969234;

    public static final int ysf_message_item_action_list = 2130969235;

    public static final int ysf_message_item_activity = 2130969236;

    public static final int ysf_message_item_audio = 2130969237;

    public static final int ysf_message_item_bot_button = 2130969238;

    public static final int ysf_message_item_bot_footer = 2130969239;

    public static final int ysf_message_item_bot_image = 2130969240;

    public static final int ysf_message_item_bot_list = 2130969241;

    public static final int ysf_message_item_bot_text = 2130969242;

    public static final int ysf_message_item_card_detail = 2130969243;

    public static final int ysf_message_item_card_image = 2130969244;

    public static final int ysf_message_item_card_layout = 2130969245;

    public static final int ysf_message_item_card_text = 2130969246;

    public static final int ysf_message_item_clickable_item = 2130969247;

    public static final int ysf_message_item_clickable_list = 2130969248;

    public static final int ysf_message_item_evaluation = 2130969249;

    public static final int ysf_message_item_file = 2130969250;

    public static final int ysf_message_item_form_notify = 2130969251;

    public static final int ysf_message_item_form_notify_item_image = 2130969252;

    public static final int ysf_message_item_form_notify_item_input = 2130969253;

    public static final int ysf_message_item_form_notify_item_title = 2130969254;

    public static final int ysf_message_item_form_request = 2130969255;

    public static final int ysf_message_item_form_request_item_image = 2130969256;

    public static final int ysf_message_item_form_request_item_text = 2130969257;

    public static final int ysf_message_item_goods = 2130969258;

    public static final int ysf_message_item_goods_inner = 2130969259;

    public static final int ysf_message_item_logistic = 2130969260;

    public static final int ysf_message_item_logistic_item = 2130969261;

    public static final int ysf_message_item_mix = 2130969262;

    public static final int ysf_message_item_notification = 2130969263;

    public static final int ysf_message_item_order_detail = 2130969264;

    public static final int ysf_message_item_order_status = 2130969265;

    public static final int ysf_message_item_picture = 2130969266;

    public static final int ysf_message_item_product = 2130969267;

    public static final int ysf_message_item_refund = 2130969268;

    public static final int ysf_message_item_separator = 2130969269;

    public static final int ysf_message_item_text = 2130969270;

    public static final int ysf_message_item_unknown = 2130969271;

    public static final int ysf_message_quick_entry_item = 2130969272;

    public static final int ysf_message_quick_entry_layout = 2130969273;

    public static final int ysf_new_message_tip_layout = 2130969274;

    public static final int ysf_pick_image_activity = 2130969275;

    public static final int ysf_picker_album_activity = 2130969276;

    public static final int ysf_picker_image_folder_activity = 2130969277;

    public static final int ysf_picker_image_preview_activity = 2130969278;

    public static final int ysf_picker_images_fragment = 2130969279;

    public static final int ysf_picker_photo_grid_item = 2130969280;

    public static final int ysf_picker_photofolder_item = 2130969281;

    public static final int ysf_popup_window_bot_list = 2130969282;

    public static final int ysf_popup_window_bot_list_header = 2130969283;

    public static final int ysf_popup_window_card_detail = 2130969284;

    public static final int ysf_popup_window_card_detail_group = 2130969285;

    public static final int ysf_popup_window_card_detail_item = 2130969286;

    public static final int ysf_popup_window_form = 2130969287;

    public static final int ysf_preview_image_from_camera_activity = 2130969288;

    public static final int ysf_preview_image_layout_multi_touch = 2130969289;

    public static final int ysf_progress_dialog = 2130969290;

    /**
     * IdResources also has a ysf_ptr_footer, holding 2131561561. This one is 2130969291. Passing
     * one where the other is expected compiles fine, since both are int, yet names a different
     * entry.
     */
    public static final int ysf_ptr_footer = 2130969291;

    /**
     * IdResources also has a ysf_ptr_header, holding 2131561565. This one is 2130969292. Keep the
     * holder qualifier when reading it.
     */
    public static final int ysf_ptr_header = 2130969292;

    public static final int ysf_screen_lock_layout = 2130969293;

    public static final int ysf_service_action_menu_item = 2130969294;

    public static final int ysf_service_action_menu_item_folded = 2130969295;

    /**
     * IdResources also has a ysf_title_bar, holding 2131561573. This one is 2130969296, and
     * ysf_title_bar_center follows it at 2130969297.
     */
    public static final int ysf_title_bar = 2130969296;

    public static final int ysf_title_bar_center = 2130969297;

    public static final int ysf_url_image_preview_item = 2130969298;

    public static final int ysf_view_holder_card = 2130969299;

    public static final int ysf_view_holder_order_list_goods = 2130969300;

    public static final int ysf_view_holder_order_list_order_header = 2130969301;

    public static final int ysf_watch_media_download_progress_layout = 2130969302;

    public static final int ysf_watch_picture_activity = 2130969303;
  }

  /**
   * Holds 495 fields with values between 2131558400 and 2131561602. They are listed by the
   * character codes of their names, with capitals and underscores sorting before lowercase
   * letters, not by value. Neighbouring lines can therefore be far apart: auto_focus, at
   * 2131558400 the lowest here, sits between audioTextSwitchLayout at 2131561395 and baidu at
   * 2131559657. Finding a field from a value seen at run time needs a search of the whole holder.
   */
  public static final class IdResources {
    /**
     * about_version_code holds 2131558412. That closes the gap-free run that starts at auto_focus,
     * described further down this holder.
     */
    public static final int about_version_code = 2131558412;

    public static final int action_bar_right_clickable_text = 2131561350;

    public static final int action_list_trigger_button = 2131561399;

    public static final int actionsLayout = 2131561384;

    public static final int actions_page_indicator = 2131561386;

    public static final int albumSelection = 2131559802;

    public static final int album_gridview = 2131560544;

    public static final int applyForReasign = 2131560596;

    public static final int approach_image = 2131560173;

    public static final int approve_cancel = 2131560176;

    public static final int audioRecord = 2131561397;

    public static final int audioTextSwitchLayout = 2131561395;

    /**
     * auto_focus holds 2131558400, the smallest value in this holder. Together with decode,
     * decode_failed, decode_succeeded, encode_failed, encode_succeeded, launch_product_query,
     * quit, restart_preview, return_scan_result, the two search_book_contents fields and
     * about_version_code, it fills every value from 2131558400 to 2131558412. That is thirteen
     * fields, scattered through the name listing but contiguous in value.
     */
    public static final int auto_focus = 2131558400;

    public static final int baidu = 2131559657;

    public static final int bottom_divider_line = 2131561376;

    /**
     * btnBack holds 2131559354 and lies in a run from 2131559352 to 2131559357: view_pager,
     * header, btnBack, photo_album_chooseNum, btnCheck and btnFinish, in that value order, which
     * differs from their listing order.
     */
    public static final int btnBack = 2131559354;

    public static final int btnCheck = 2131559356;

    public static final int btnContent = 2131559827;

    public static final int btnFinish = 2131559357;

    /**
     * btnLeft (2131559288) and btnRight (2131559289) end a run that starts at
     * rl_dialog_general_dialog (2131559283). Between them come llTitleContent, tvTitleContent,
     * llNoTitleContent and tvNoTitleContent, in that value order.
     */
    public static final int btnLeft = 2131559288;

    public static final int btnNextStep = 2131559881;

    public static final int btnRight = 2131559289;

    public static final int buttonAudioMessage = 2131561393;

    public static final int buttonSend = 2131561557;

    public static final int buttonTextMessage = 2131561394;

    public static final int cancelBtn = 2131560543;

    public static final int canl = 2131559803;

    /**
     * circle holds 2131558432, between webview at 2131558431 and none at 2131558433, with
     * rounded_rect next at 2131558434. DrawableResources also declares circle, holding 2130837932,
     * so the holder name decides which value a reader gets.
     */
    public static final int circle = 2131558432;

    public static final int circleGroy = 2131560818;

    public static final int danju = 2131559413;

    public static final int decode = 2131558401;

    public static final int decode_failed = 2131558402;

    public static final int decode_succeeded = 2131558403;

    public static final int download_btn = 2131561357;

    public static final int editTextMessage = 2131561392;

    public static final int emojiLayout = 2131561374;

    public static final int emoji_button = 2131561396;

    public static final int emoticon_picker_view = 2131561389;

    public static final int emotion_icon_pager = 2131561378;

    public static final int encode_failed = 2131558404;

    public static final int encode_succeeded = 2131558405;

    public static final int error_layout = 2131560161;

    public static final int etAmountCollection = 2131559880;

    public static final int etInputProblem = 2131559110;

    /**
     * flCable holds 2131558846. It belongs to a gap-free run from tvTypewriterEffect at 2131558845
     * through tvNotPro at 2131558858. Inside it, the ChangeLot trio (fl, tv, img) holds 2131558848
     * to 2131558850, and the lay fields from layClick to layTryChannel hold 2131558852 to
     * 2131558857.
     */
    public static final int flCable = 2131558846;

    public static final int flCapture = 2131558632;

    public static final int flChangeLot = 2131558848;

    public static final int flContent = 2131559796;

    public static final int flContext = 2131559774;

    public static final int flHeadHeight = 2131559526;

    public static final int flPhoto = 2131560280;

    public static final int flightNumber = 2131560587;

    public static final int flightNumberLabel = 2131560586;

    public static final int flightNumberLayout = 2131560585;

    public static final int foot_layout = 2131559059;

    /**
     * footer holds 2131559058. It sits right after pager at 2131559057 and before foot_layout at
     * 2131559059, tvCancel at 2131559060 and tvSelect at 2131559061. The listing scatters these
     * five names, but their values are consecutive.
     */
    public static final int footer = 2131559058;

    public static final int gaode = 2131559658;

    public static final int go_back = 2131559278;

    public static final int goodsOwner = 2131560584;

    public static final int goodsOwnerLabel = 2131560583;

    /**
     * gps_start is listed before gps_stop but holds the higher value, 2131559780 against
     * 2131559779. Code that compares or orders these two must not infer order from the listing.
     */
    public static final int gps_start = 2131559780;

    public static final int gps_stop = 2131559779;

    public static final int gridview = 2131558417;

    public static final int gvListCities = 2131560979;

    public static final int head_root_layout = 2131561033;

    public static final int header = 2131559353;

    /**
     * The three id_tag_autolayout_ fields hold 2131558419, 2131558420 and 2131558421, in the same
     * order as they are listed: margin, padding, size.
     */
    public static final int id_tag_autolayout_margin = 2131558419;

    public static final int id_tag_autolayout_padding = 2131558420;

    public static final int id_tag_autolayout_size = 2131558421;

    public static final int iknown = 2131560592;

    public static final int image = 2131558498;

    public static final int imageTelephoneBtn = 2131560580;

    public static final int imageView = 2131561351;

    public static final int imageViewPreview = 2131561556;

    /**
     * imgAddressesIcon opens a gap-free run from 2131558611 to 2131558626 of sixteen fields. The
     * run pairs a lay or img field with a tv field for the address, terminal contact, terminal
     * call, time, cargo, receipt and remark entries. Each pair has consecutive values, such as
     * layRemarkInformation 2131558625 and tvRemarkInformation 2131558626.
     */
    public static final int imgAddressesIcon = 2131558611;

    public static final int imgBigPicture = 2131559797;

    public static final int imgCarAn = 2131559527;

    public static final int imgChangeLot = 2131558850;

    public static final int imgDelete = 2131560282;

    public static final int imgEmoji = 2131561373;

    public static final int imgFlashlight = 2131558636;

    public static final int imgKeyword = 2131560366;

    public static final int imgLoading = 2131559800;

    public static final int imgPhoto = 2131560281;

    public static final int imgSfz = 2131559772;

    public static final int imgTerminalCall = 2131558616;

    public static final int imgTerminalContact = 2131558614;

    /**
     * imgXszF is listed before imgXszZ but holds the higher value, 2131559763 against 2131559762.
     */
    public static final int imgXszF = 2131559763;

    public static final int imgXszZ = 2131559762;

    public static final int img_error_layout = 2131560162;

    public static final int immediateAuthentication = 2131560177;

    public static final int iv_file_icon = 2131561354;

    public static final int iv_party_image = 2131560823;

    public static final int iv_select_city_lose = 2131560976;

    public static final int iv_stop_download = 2131561360;

    public static final int launch_product_query = 2131558406;

    public static final int layAuthenticationProcedures = 2131559843;

    public static final int layBigContext = 2131558618;

    public static final int layCancel = 2131559777;

    public static final int layCargoInformation = 2131558621;

    public static final int layClick = 2131558852;

    public static final int layComplaintsHotline = 2131558855;

    public static final int layFeedback = 2131558854;

    public static final int layIntegritySupervision = 2131558856;

    public static final int layOnlineService = 2131558853;

    public static final int layReceiptService = 2131558623;

    public static final int layRemarkInformation = 2131558625;

    public static final int layTerminal = 2131558613;

    public static final int layTimeRequiredReach = 2131558619;

    public static final int layTryChannel = 2131558857;

    public static final int layout_scr_bottom = 2131561377;

    public static final int llNoTitleContent = 2131559286;

    public static final int llTitleContent = 2131559284;

    /**
     * ll_content holds 2131560616, just after the run of message_ fields that ends at
     * message_detail (2131560612).
     */
    public static final int ll_content = 2131560616;

    public static final int ll_download_progress = 2131561358;

    public static final int ll_message = 2131560606;

    public static final int ln_location_error = 2131560974;

    public static final int ln_no_city_matching = 2131560971;

    /**
     * loadAddress (2131560552) follows loadAddressLabel (2131560551) in value, though the listing
     * puts loadAddress first.
     */
    public static final int loadAddress = 2131560552;

    public static final int loadAddressLabel = 2131560551;

    public static final int loading = 2131560349;

    public static final int loading_layout = 2131561588;

    /**
     * loading_more, loading_more_drawable, loading_more_tips and loading_no_data hold the
     * consecutive values 2131561102 to 2131561105, in listing order.
     */
    public static final int loading_more = 2131561102;

    public static final int loading_more_drawable = 2131561103;

    public static final int loading_more_tips = 2131561104;

    public static final int loading_no_data = 2131561105;

    public static final int loading_progress_drawable = 2131561035;

    public static final int localFileGridItemImageBorder = 2131560548;

    public static final int lvProblemListView = 2131559111;

    public static final int mail_view_content_layout = 2131561558;

    public static final int major_login_title_view = 2131558600;

    public static final int mark_img = 2131560602;

    public static final int menu = 2131560542;

    /**
     * menu_settings holds 2131561602, the highest value in this holder. StringResources has a
     * field of the same name holding 2131296449, and the two are unrelated numbers.
     */
    public static final int menu_settings = 2131561602;

    public static final int messageActivityBottomLayout = 2131561387;

    public static final int messageActivityLayout = 2131561401;

    public static final int messageListView = 2131561405;

    public static final int message_activity_background = 2131561404;

    public static final int message_activity_list_view_container = 2131561403;

    public static final int message_content = 2131560609;

    public static final int message_data = 2131559385;

    public static final int message_detail = 2131560612;

    public static final int message_detail_layout = 2131560611;

    public static final int message_fragment_container = 2131561383;

    /**
     * The first seven message_item_ fields by value are message_item_time (2131561419), nickname
     * (2131561420), portrait_left (2131561421), portrait_right (2131561422), body (2131561423),
     * alert (2131561424) and content (2131561425). Their listing order, which is alphabetical,
     * does not match that value order.
     */
    public static final int message_item_alert = 2131561424;

    public static final int message_item_audio_container = 2131561431;

    public static final int message_item_audio_duration = 2131561433;

    public static final int message_item_audio_playing_animation = 2131561432;

    public static final int message_item_audio_unread_indicator = 2131561434;

    public static final int message_item_body = 2131561423;

    public static final int message_item_content = 2131561425;

    public static final int message_item_file_icon_image = 2131561460;

    public static final int message_item_file_name_label = 2131561458;

    public static final int message_item_file_status_label = 2131561459;

    public static final int message_item_nickname = 2131561420;

    public static final int message_item_portrait_left = 2131561421;

    public static final int message_item_portrait_right = 2131561422;

    public static final int message_item_progress = 2131561379;

    public static final int message_item_thumb_cover = 2131561500;

    public static final int message_item_thumb_progress_text = 2131561501;

    public static final int message_item_thumb_thumbnail = 2131561499;

    public static final int message_item_time = 2131561419;

    public static final int message_item_unsupport_container = 2131561512;

    public static final int message_item_unsupport_desc = 2131561515;

    public static final int message_item_unsupport_image = 2131561513;

    public static final int message_item_unsupport_title = 2131561514;

    /**
     * message_line_dateday (2131560603), message_line_datemonth (2131560604) and message_line_read
     * (2131560605) sit in a run from titlename at 2131560601 to message_detail at 2131560612. That
     * run also includes mark_img, ll_message, message_title, message_type, message_content,
     * tv_message_line and message_detail_layout.
     */
    public static final int message_line_dateday = 2131560603;

    public static final int message_line_datemonth = 2131560604;

    public static final int message_line_read = 2131560605;

    public static final int message_none = 2131560167;

    public static final int message_tips_label = 2131561402;

    public static final int message_title = 2131560607;

    public static final int message_type = 2131560608;

    public static final int messagebody = 2131559778;

    public static final int mvGridView = 2131558851;

    public static final int new_message_tip_head_image_view = 2131561518;

    public static final int new_message_tip_layout = 2131561517;

    public static final int new_message_tip_text_view = 2131561519;

    public static final int next_img = 2131559946;

    public static final int nim_message_bottom_container = 2131561388;

    public static final int nim_message_item_text_body = 2131561435;

    public static final int none = 2131558433;

    public static final int orderOperationArea = 2131560593;

    /**
     * orderStatus holds 2131560578, the start of a gap-free run of twenty-one fields ending with
     * takeOrder at 2131560598. The run includes the timeLabel/orderTime pair, the goodsOwner,
     * flightNumber and price label/value pairs, and the turnOrder, applyForReasign and reTurnOrder
     * fields.
     */
    public static final int orderStatus = 2131560578;

    public static final int orderTime = 2131560582;

    public static final int order_canl = 2131559831;

    public static final int order_context = 2131559795;

    public static final int order_operation = 2131559830;

    public static final int order_sumit = 2131559832;

    public static final int otherOperation = 2131560591;

    /**
     * pager (2131559057), view_pager (2131559352), viewPager (2131561385) and vp_message
     * (2131560462) are four distinct fields with four different values. The similar names do not
     * make them interchangeable.
     */
    public static final int pager = 2131559057;

    public static final int party_cancel = 2131560820;

    public static final int party_submit = 2131560821;

    public static final int pb_download = 2131561359;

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

    public static final int photoview = 2131560348;

    /**
     * Every picker_ field here except picker_image_preview_photos_select falls in the gap-free run
     * from 2131561520 (picker_bottombar) to 2131561541 (picker_photofolder_num).
     * picker_image_preview_photos_select holds 2131561349, far below that run.
     */
    public static final int picker_album_fragment = 2131561523;

    public static final int picker_bottombar = 2131561520;

    public static final int picker_bottombar_preview = 2131561521;

    public static final int picker_bottombar_select = 2131561522;

    public static final int picker_image_folder_listView = 2131561528;

    public static final int picker_image_folder_loading = 2131561525;

    public static final int picker_image_folder_loading_empty = 2131561527;

    public static final int picker_image_folder_loading_tips = 2131561526;

    public static final int picker_image_preview_operator_bar = 2131561531;

    public static final int picker_image_preview_orignal_image = 2131561532;

    public static final int picker_image_preview_orignal_image_tip = 2131561533;

    public static final int picker_image_preview_photos_select = 2131561349;

    public static final int picker_image_preview_root = 2131561529;

    public static final int picker_image_preview_send = 2131561534;

    public static final int picker_image_preview_viewpager = 2131561530;

    public static final int picker_images_gridview = 2131561535;

    public static final int picker_photo_grid_item_img = 2131561536;

    public static final int picker_photo_grid_item_select = 2131561538;

    public static final int picker_photo_grid_item_select_hotpot = 2131561537;

    public static final int picker_photofolder_cover = 2131561539;

    public static final int picker_photofolder_info = 2131561540;

    public static final int picker_photofolder_num = 2131561541;

    public static final int picker_photos_fragment = 2131561524;

    /**
     * play_audio_mode_tips_bar, _indicator and _label hold 2131561416, 2131561417 and 2131561418,
     * in listing order.
     */
    public static final int play_audio_mode_tips_bar = 2131561416;

    public static final int play_audio_mode_tips_indicator = 2131561417;

    public static final int play_audio_mode_tips_label = 2131561418;

    public static final int preview_view = 2131558633;

    public static final int price = 2131560590;

    public static final int priceLabel = 2131560589;

    public static final int priceLayout = 2131560588;

    public static final int ptr_container = 2131561034;

    public static final int pull_to_refresh_text = 2131561036;

    public static final int quit = 2131558407;

    public static final int reTurnOrder = 2131560597;

    public static final int redpager_none = 2131560164;

    public static final int redpager_none_text = 2131560166;

    /**
     * redpaper_list holds 2131560160 and opens a run to 2131560167. The run covers error_layout,
     * img_error_layout, tv_error_layout, redpager_none, redpaper_none_iv, redpager_none_text and
     * message_none. Both redpager and redpaper spellings occur, each as its own field.
     */
    public static final int redpaper_list = 2131560160;

    public static final int redpaper_none_iv = 2131560165;

    public static final int refresh_loading_indicator = 2131561382;

    public static final int restart_preview = 2131558408;

    public static final int return_scan_result = 2131558409;

    public static final int reupload = 2131559947;

    public static final int rlContext = 2131558865;

    public static final int rl_dialog_general_dialog = 2131559283;

    public static final int rl_one_button_dialog = 2131559826;

    public static final int rounded_rect = 2131558434;

    public static final int screen_lock_layout = 2131561569;

    public static final int search_book_contents_failed = 2131558410;

    public static final int search_book_contents_succeeded = 2131558411;

    public static final int sendLayout = 2131561398;

    public static final int send_message_button = 2131561400;

    public static final int set_idcard = 2131560819;

    public static final int settings_title_bar = 2131558543;

    public static final int shang = 2131560174;

    public static final int split = 2131558428;

    public static final int switchLayout = 2131561391;

    public static final int takeOrder = 2131560598;

    public static final int tel_people = 2131559673;

    public static final int textMessageLayout = 2131561390;

    public static final int textView = 2131559806;

    public static final int text_party_image = 2131560822;

    public static final int timeLabel = 2131560581;

    public static final int titlename = 2131560601;

    public static final int tixing = 2131559659;

    public static final int top_divider_line = 2131561375;

    public static final int turnOrder = 2131560595;

    public static final int turnOrderStatus = 2131560579;

    public static final int tvAddressName = 2131558612;

    public static final int tvAlbumSelection = 2131559776;

    public static final int tvBaiDu = 2131559819;

    public static final int tvCableText = 2131558847;

    /**
     * tvCancel (2131559060) and tvCancle (2131559428) are separate fields with separate values.
     * Choosing one for the other compiles without complaint and reads a different entry.
     */
    public static final int tvCancel = 2131559060;

    public static final int tvCancle = 2131559428;

    public static final int tvCargoInformation = 2131558622;

    public static final int tvChangeLot = 2131558849;

    public static final int tvClearHistory = 2131559112;

    public static final int tvCodeScanInfo = 2131558635;

    public static final int tvCodeScanTitle = 2131559279;

    public static final int tvContext = 2131559521;

    public static final int tvDetermine = 2131559429;

    public static final int tvDirectNavigation = 2131559065;

    public static final int tvGaoDe = 2131559820;

    public static final int tvGoBack = 2131558984;

    public static final int tvKeyword = 2131560367;

    public static final int tvLeft = 2131559452;

    public static final int tvLoadingInfo = 2131559798;

    public static final int tvLocationCity = 2131560972;

    public static final int tvMessage = 2131559845;

    public static final int tvNoTitleContent = 2131559287;

    public static final int tvNotOpenCity = 2131560973;

    public static final int tvNotPro = 2131558858;

    /**
     * tvNumber1, tvNumber2 and tvNumber3 hold 2131560422 to 2131560424. With the shown values,
     * tvNumberN equals 2131560421 + N; for N = 2 that is 2131560423.
     */
    public static final int tvNumber1 = 2131560422;

    public static final int tvNumber2 = 2131560423;

    public static final int tvNumber3 = 2131560424;

    public static final int tvPhotoTips = 2131559764;

    public static final int tvPhotograph = 2131559775;

    public static final int tvPro = 2131560347;

    public static final int tvPrompt = 2131559773;

    public static final int tvPrompt2 = 2131559844;

    public static final int tvReceiptService = 2131558624;

    public static final int tvRefresh = 2131560978;

    public static final int tvRemarkInformation = 2131558626;

    public static final int tvRight = 2131559454;

    public static final int tvSearch = 2131559109;

    public static final int tvSelect = 2131559061;

    public static final int tvStartNavigation = 2131559660;

    public static final int tvTelephone = 2131559674;

    public static final int tvTerminalCall = 2131558617;

    public static final int tvTerminalContact = 2131558615;

    public static final int tvTimeRequiredReach = 2131558620;

    public static final int tvTitle = 2131558914;

    public static final int tvTitleContent = 2131559285;

    public static final int tvTitleRightFn = 2131559280;

    public static final int tvToAddress = 2131559064;

    public static final int tvTypewriterEffect = 2131558845;

    public static final int tv_bound_title = 2131559520;

    public static final int tv_error_layout = 2131560163;

    public static final int tv_esq_dialog_cancel = 2131560573;

    public static final int tv_esq_dialog_confirm = 2131560574;

    public static final int tv_file_name = 2131561355;

    public static final int tv_file_size = 2131561356;

    public static final int tv_huodan_tab = 2131560458;

    public static final int tv_line = 2131559522;

    public static final int tv_location_ing = 2131560975;

    public static final int tv_location_lose = 2131560977;

    public static final int tv_message_line = 2131560610;

    public static final int tv_order_message_count = 2131560460;

    public static final int tv_sys_message_count = 2131560461;

    public static final int tv_system_tab = 2131560459;

    public static final int tv_tips = 2131561361;

    /**
     * viewPager holds 2131561385, unrelated to view_pager (2131559352), whose name differs only by
     * an underscore and a capital.
     */
    public static final int viewPager = 2131561385;

    public static final int view_buttom_line = 2131561110;

    public static final int view_pager = 2131559352;

    public static final int view_right_img = 2131561109;

    public static final int view_right_text = 2131558868;

    public static final int view_title_back_text = 2131558785;

    public static final int view_title_text = 2131558867;

    public static final int viewfinder_view = 2131558634;

    public static final int vp_message = 2131560462;

    public static final int watch_picture_activity_layout = 2131561589;

    public static final int wayAddress = 2131559945;

    public static final int webview = 2131558431;

    public static final int xia = 2131560175;

    /**
     * xlistview_footer_content holds 2131560657, xlistview_footer_progressbar 2131560658 and
     * xlistview_footer_hint_textview 2131560659. The listing puts the hint field before the
     * progress bar, which is the opposite of their value order.
     */
    public static final int xlistview_footer_content = 2131560657;

    public static final int xlistview_footer_hint_textview = 2131560659;

    public static final int xlistview_footer_progressbar = 2131560658;

    /**
     * The ysf_ names from here to the end of this holder do not form one run. They range from
     * ysf_card_detail_container at 2131561352 to ysf_watch_picture_view_pager at 2131561590, and
     * non-ysf fields such as message_item_body (2131561423) and picker_bottombar (2131561520) hold
     * values inside that span.
     */
    public static final int ysf_action_menu_container = 2131561572;

    public static final int ysf_action_menu_icon = 2131561570;

    public static final int ysf_action_menu_title = 2131561571;

    public static final int ysf_amplitude_indicator = 2131561410;

    public static final int ysf_audio_amplitude_panel = 2131561408;

    public static final int ysf_audio_record_end_tip = 2131561412;

    public static final int ysf_audio_recording_animation_view = 2131561407;

    public static final int ysf_audio_recording_panel = 2131561406;

    public static final int ysf_bot_footer_layout = 2131561436;

    public static final int ysf_bot_footer_text = 2131561437;

    public static final int ysf_bot_list_close = 2131561545;

    public static final int ysf_bot_list_placeholder = 2131561542;

    public static final int ysf_bot_list_title = 2131561544;

    public static final int ysf_btn_activity_action = 2131561430;

    public static final int ysf_btn_commit = 2131561372;

    public static final int ysf_btn_message_item_evaluation = 2131561456;

    public static final int ysf_cancel_recording_text_view = 2131561414;

    public static final int ysf_card_detail_container = 2131561352;

    public static final int ysf_card_detail_divider = 2131561550;

    public static final int ysf_card_detail_group = 2131561547;

    public static final int ysf_card_detail_item = 2131561549;

    public static final int ysf_card_detail_placeholder = 2131561546;

    public static final int ysf_card_detail_space = 2131561548;

    public static final int ysf_card_image = 2131561440;

    public static final int ysf_card_popup_progress = 2131561353;

    public static final int ysf_clickable_item_divider = 2131561442;

    public static final int ysf_clickable_item_text = 2131561441;

    public static final int ysf_clickable_list_container = 2131561447;

    public static final int ysf_clickable_list_content = 2131561443;

    public static final int ysf_clickable_list_evaluate_layout = 2131561451;

    public static final int ysf_clickable_list_evaluate_useful = 2131561452;

    public static final int ysf_clickable_list_evaluate_useless = 2131561453;

    public static final int ysf_clickable_list_footer = 2131561448;

    public static final int ysf_clickable_list_footer_divider = 2131561449;

    public static final int ysf_clickable_list_footer_text = 2131561450;

    public static final int ysf_clickable_list_header = 2131561444;

    public static final int ysf_clickable_list_header_divider = 2131561446;

    public static final int ysf_clickable_list_header_text = 2131561445;

    public static final int ysf_dialog_btn_left = 2131561366;

    public static final int ysf_dialog_btn_right = 2131561367;

    public static final int ysf_dialog_content = 2131561365;

    public static final int ysf_evaluation_dialog = 2131561368;

    /**
     * DrawableResources also declares ysf_evaluation_dialog_close, holding 2130838981. This one
     * holds 2131561369.
     */
    public static final int ysf_evaluation_dialog_close = 2131561369;

    public static final int ysf_evaluation_dialog_et_remark = 2131561371;

    public static final int ysf_evaluation_dialog_radio_group = 2131561370;

    public static final int ysf_goods_content = 2131561474;

    public static final int ysf_holder_card_container = 2131561581;

    public static final int ysf_holder_card_divider = 2131561582;

    public static final int ysf_holder_card_layout = 2131561580;

    public static final int ysf_image_preview_image = 2131561578;

    public static final int ysf_image_preview_progress = 2131561579;

    public static final int ysf_image_preview_view_pager = 2131561362;

    public static final int ysf_iv_activity_img = 2131561428;

    public static final int ysf_iv_goods_img = 2131561475;

    public static final int ysf_iv_logistic_icon = 2131561485;

    public static final int ysf_iv_refund_state_icon = 2131561508;

    public static final int ysf_ll_action_list_action_container = 2131561427;

    public static final int ysf_ll_order_detail_order_container = 2131561494;

    public static final int ysf_ll_order_detail_order_item_container = 2131561496;

    public static final int ysf_ll_refund_item_container = 2131561510;

    public static final int ysf_logistic_line = 2131561484;

    public static final int ysf_lv_bot_list = 2131561439;

    public static final int ysf_lv_logistic_transport_info = 2131561483;

    public static final int ysf_message_form_expand = 2131561462;

    public static final int ysf_message_form_item_error = 2131561468;

    public static final int ysf_message_form_item_image_delete = 2131561467;

    public static final int ysf_message_form_item_image_layout = 2131561464;

    public static final int ysf_message_form_item_image_name = 2131561465;

    public static final int ysf_message_form_item_image_select = 2131561463;

    public static final int ysf_message_form_item_image_size = 2131561466;

    public static final int ysf_message_form_item_input_edit = 2131561469;

    public static final int ysf_message_form_item_label = 2131561470;

    public static final int ysf_message_form_item_required = 2131561471;

    public static final int ysf_message_form_item_text_value = 2131561473;

    public static final int ysf_message_form_request_container = 2131561472;

    public static final int ysf_message_form_title = 2131561461;

    public static final int ysf_message_form_window_close = 2131561553;

    public static final int ysf_message_form_window_commit = 2131561555;

    public static final int ysf_message_form_window_item_container = 2131561554;

    public static final int ysf_message_form_window_placeholder = 2131561551;

    public static final int ysf_message_form_window_title = 2131561552;

    public static final int ysf_message_item_evaluation_invitation = 2131561455;

    public static final int ysf_message_item_evaluation_invitation_layout = 2131561454;

    public static final int ysf_message_item_evaluation_thanks = 2131561457;

    public static final int ysf_message_item_notification_label = 2131561489;

    public static final int ysf_message_item_separator_text = 2131561511;

    public static final int ysf_message_mix_container = 2131561488;

    public static final int ysf_message_quick_entry_container = 2131561516;

    public static final int ysf_order_list_header_divider = 2131561585;

    public static final int ysf_order_list_order_header_content = 2131561584;

    public static final int ysf_order_status_action_container = 2131561498;

    public static final int ysf_product_content = 2131561502;

    public static final int ysf_product_description = 2131561505;

    public static final int ysf_product_image = 2131561503;

    public static final int ysf_product_note = 2131561506;

    public static final int ysf_product_title = 2131561504;

    public static final int ysf_progress_dialog_message = 2131561560;

    public static final int ysf_progress_dialog_progress = 2131561559;

    /**
     * ysf_ptr_footer here holds 2131561561. Its footer parts follow in the order pull_icon
     * (2131561562), state_hint (2131561563) and loading_icon (2131561564), which is not their
     * listing order. LayoutResources has its own ysf_ptr_footer at 2130969291.
     */
    public static final int ysf_ptr_footer = 2131561561;

    public static final int ysf_ptr_footer_loading_icon = 2131561564;

    public static final int ysf_ptr_footer_pull_icon = 2131561562;

    public static final int ysf_ptr_footer_state_hint = 2131561563;

    /**
     * ysf_ptr_header here holds 2131561565. Its parts follow as pull_icon (2131561566), state_hint
     * (2131561567) and refreshing_icon (2131561568). LayoutResources has its own ysf_ptr_header at
     * 2130969292.
     */
    public static final int ysf_ptr_header = 2131561565;

    public static final int ysf_ptr_header_pull_icon = 2131561566;

    public static final int ysf_ptr_header_refreshing_icon = 2131561568;

    public static final int ysf_ptr_header_state_hint = 2131561567;

    public static final int ysf_ptr_layout_bot_list = 2131561543;

    public static final int ysf_recording_cancel_indicator = 2131561413;

    public static final int ysf_recording_count_down_label = 2131561411;

    public static final int ysf_recording_view_mic = 2131561409;

    public static final int ysf_session_list_entrance = 2131561415;

    /**
     * ysf_title_bar holds 2131561573, followed by actions_layout, back_area, back_view and title
     * at 2131561574 to 2131561577. LayoutResources has its own ysf_title_bar at 2130969296.
     */
    public static final int ysf_title_bar = 2131561573;

    public static final int ysf_title_bar_actions_layout = 2131561574;

    public static final int ysf_title_bar_back_area = 2131561575;

    public static final int ysf_title_bar_back_view = 2131561576;

    public static final int ysf_title_bar_title = 2131561577;

    public static final int ysf_translate_cancel_button = 2131561381;

    public static final int ysf_translated_text = 2131561380;

    public static final int ysf_tv_action_list_label = 2131561426;

    public static final int ysf_tv_activity_label = 2131561429;

    public static final int ysf_tv_bot_list_title = 2131561438;

    public static final int ysf_tv_dialog_message = 2131561364;

    public static final int ysf_tv_dialog_title = 2131561363;

    public static final int ysf_tv_goods_count = 2131561478;

    public static final int ysf_tv_goods_name = 2131561476;

    public static final int ysf_tv_goods_price = 2131561477;

    public static final int ysf_tv_goods_sku = 2131561479;

    public static final int ysf_tv_goods_state = 2131561480;

    public static final int ysf_tv_logistic_label = 2131561481;

    public static final int ysf_tv_logistic_title = 2131561482;

    public static final int ysf_tv_logistic_transport_message = 2131561486;

    public static final int ysf_tv_logistic_transport_time = 2131561487;

    public static final int ysf_tv_order_detail_address = 2131561493;

    public static final int ysf_tv_order_detail_label = 2131561490;

    public static final int ysf_tv_order_detail_order = 2131561495;

    public static final int ysf_tv_order_detail_person = 2131561492;

    public static final int ysf_tv_order_detail_status = 2131561491;

    public static final int ysf_tv_order_shop_name = 2131561586;

    public static final int ysf_tv_order_state = 2131561587;

    public static final int ysf_tv_order_status_label = 2131561497;

    public static final int ysf_tv_refund_label = 2131561507;

    public static final int ysf_tv_refund_state = 2131561509;

    public static final int ysf_v_order_list_goods_divider = 2131561583;

    /**
     * ysf_watch_picture_view_pager holds 2131561590, the highest ysf_ value here. It is one above
     * watch_picture_activity_layout at 2131561589.
     */
    public static final int ysf_watch_picture_view_pager = 2131561590;
  }

  /**
   * Values span 2130837616 to 2130839148. Apart from ac_bg, option_click and option_unclick, they
   * rise in listing order. ac_bg is listed first yet holds 2130839144, above zoomout_press's
   * 2130839142 at the end. option_click and option_unclick, at 2130839147 and 2130839148, are the
   * highest values though they sit mid-list.
   */
  public static final class DrawableResources {
    /**
     * ac_bg holds 2130839144, higher than every neighbour it is listed beside. It falls between
     * zoomout_press (2130839142) and option_click (2130839147) by value.
     */
    public static final int ac_bg = 2130839144;

    public static final int albums_bg = 2130837616;

    public static final int anim_frame_super_man = 2130837618;

    public static final int back_pay = 2130837647;

    public static final int baoxian = 2130837656;

    public static final int bcg = 2130837659;

    public static final int bg_albums = 2130837663;

    public static final int bg_albums_butom = 2130837664;

    public static final int bg_albums_butom_d = 2130837665;

    public static final int bg_albums_d = 2130837666;

    public static final int bg_albums_top = 2130837667;

    public static final int bg_albums_top_d = 2130837668;

    public static final int bg_banyuan = 2130837673;

    public static final int bg_btn_bor = 2130837675;

    public static final int bg_btn_flashlight = 2130837676;

    public static final int bg_btn_flashlight_clicked = 2130837677;

    public static final int bg_btn_flashlight_selector = 2130837678;

    public static final int bg_cancel_number = 2130837680;

    public static final int bg_circle_gray = 2130837682;

    public static final int bg_circle_red = 2130837683;

    public static final int bg_complaint_edit = 2130837691;

    public static final int bg_determine_number = 2130837702;

    public static final int bg_dialog_corners = 2130837703;

    public static final int bg_dialog_corners_white = 2130837704;

    public static final int bg_dialog_ffff = 2130837705;

    public static final int bg_dialog_location_ffff = 2130837706;

    public static final int bg_editext_bor = 2130837708;

    public static final int bg_ff = 2130837713;

    public static final int bg_fillet_bottom_c = 2130837717;

    public static final int bg_fillet_bottom_d = 2130837718;

    public static final int bg_fillet_bottom_left_c = 2130837719;

    public static final int bg_fillet_bottom_left_d = 2130837720;

    public static final int bg_fillet_bottom_right_c = 2130837721;

    public static final int bg_fillet_bottom_right_d = 2130837722;

    public static final int bg_hui = 2130837724;

    public static final int bg_hui_hei = 2130837725;

    public static final int bg_jia = 2130837730;

    public static final int bg_lianzheng = 2130837733;

    public static final int bg_order_operation = 2130837764;

    public static final int bg_ordermanager_action = 2130837766;

    public static final int bg_poopup = 2130837770;

    public static final int bg_pro = 2130837772;

    public static final int bg_search = 2130837780;

    public static final int bg_sheng = 2130837787;

    public static final int bg_status_gray = 2130837798;

    public static final int bg_tou_xiang_yuan = 2130837801;

    public static final int bg_tousudianhua = 2130837802;

    public static final int bg_xing = 2130837809;

    public static final int bg_yijianfankui = 2130837810;

    public static final int bg_zaixiankefu = 2130837812;

    public static final int bg_zhuanquan = 2130837814;

    public static final int black_radius_border = 2130837818;

    public static final int btn_bg_conrn = 2130837823;

    public static final int btn_bg_juju = 2130837824;

    public static final int btn_bg_push = 2130837826;

    public static final int btn_click_login = 2130837834;

    public static final int btn_click_select = 2130837835;

    public static final int btn_con_jump = 2130837839;

    public static final int btn_left = 2130837840;

    public static final int btn_logandregis_selector = 2130837841;

    public static final int btn_login_danjushe = 2130837843;

    public static final int btn_login_jushe = 2130837844;

    public static final int btn_order_operation_c = 2130837847;

    public static final int btn_order_operation_d = 2130837848;

    public static final int button_click_album = 2130837860;

    public static final int button_click_album_bottom = 2130837861;

    public static final int button_click_album_top = 2130837862;

    public static final int button_click_effect = 2130837864;

    public static final int button_click_effect_qiyu = 2130837865;

    public static final int button_click_effect_text_qiyu = 2130837866;

    public static final int button_click_fillet_bottom = 2130837867;

    public static final int button_click_fillet_bottom_left = 2130837868;

    public static final int button_click_fillet_bottom_right = 2130837869;

    public static final int button_click_find = 2130837870;

    public static final int button_click_info = 2130837871;

    public static final int button_click_information = 2130837872;

    public static final int button_left = 2130837877;

    public static final int button_left_menu_selector = 2130837878;

    public static final int button_left_pressed = 2130837879;

    public static final int camera = 2130837882;

    public static final int card_background = 2130837884;

    public static final int charging = 2130837913;

    public static final int charging_flashlight = 2130837914;

    public static final int checkbox_copy = 2130837922;

    public static final int checkbox_outline = 2130837923;

    /**
     * circle here holds 2130837932, with circleback next at 2130837933. IdResources has an
     * unrelated circle at 2131558432.
     */
    public static final int circle = 2130837932;

    public static final int circleback = 2130837933;

    public static final int color_cursor = 2130837948;

    public static final int consult_map_svg = 2130837961;

    public static final int currentlocation = 2130837976;

    public static final int cursor = 2130837978;

    public static final int dark_head = 2130837982;

    public static final int default_mj_banner = 2130837984;

    public static final int default_pic = 2130837985;

    public static final int default_state_svg = 2130837986;

    public static final int delete_login_edit_icon_svg = 2130837987;

    public static final int detail_charges = 2130837988;

    /**
     * detail_charges (2130837988) and detailcharges (2130837989) are two fields whose names differ
     * only by an underscore. They have adjacent but distinct values.
     */
    public static final int detailcharges = 2130837989;

    public static final int dial_normal = 2130837990;

    public static final int dial_push = 2130837991;

    public static final int discount_refueling = 2130838001;

    public static final int e_resize = 2130838013;

    public static final int enter_charging_without_borders = 2130838017;

    /**
     * enter_the_box_without_ (2130838018) and enter_the_box_without_borders (2130838019) are
     * distinct fields. The trailing underscore is part of the first name as it stands.
     */
    public static final int enter_the_box_without_ = 2130838018;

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

    public static final int gules_bg = 2130838076;

    public static final int history_end_icon_major_svg = 2130838081;

    public static final int history_start_icon_major_svg = 2130838083;

    public static final int hui_j = 2130838089;

    public static final int huodan_tab_shape = 2130838092;

    public static final int huode_icon = 2130838093;

    /**
     * ic_empty and ic_empty_c hold 2130838111 and 2130838112, and ic_error and ic_error_c hold
     * 2130838114 and 2130838115. Each _c name is one above its base name; ic_stub and ic_stub_c
     * (2130838186, 2130838187) follow the same pattern.
     */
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

    public static final int ic_tab_right_mask = 2130838196;

    public static final int ic_vector_jies_svg = 2130838199;

    public static final int ic_wait_for_settlement_svg = 2130838200;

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

    public static final int kuang_svg = 2130838238;

    public static final int layerlist_gray_bottom_top = 2130838240;

    public static final int leopard_load = 2130838249;

    public static final int light_coloured_head = 2130838253;

    public static final int lightred_radius_background = 2130838255;

    public static final int list_bg = 2130838258;

    public static final int load_leopard = 2130838265;

    public static final int loading_success = 2130838267;

    public static final int login_btn_bg = 2130838272;

    public static final int login_btn_bg_unenable = 2130838273;

    public static final int login_btn_shen = 2130838275;

    public static final int map_center_press = 2130838280;

    public static final int map_indoor_loc_suc = 2130838281;

    public static final int message_title_shape = 2130838290;

    /**
     * mm_title_back_btn, _focused, _normal and _pressed hold 2130838312 to 2130838315 in listing
     * order, with mmtitle_bg_alpha next at 2130838316.
     */
    public static final int mm_title_back_btn = 2130838312;

    public static final int mm_title_back_focused = 2130838313;

    public static final int mm_title_back_normal = 2130838314;

    public static final int mm_title_back_pressed = 2130838315;

    public static final int mmtitle_bg_alpha = 2130838316;

    /**
     * my_audio_animation_list_left holds 2130838327 and its _1 to _3 names follow at 2130838328 to
     * 2130838330. The right-hand set repeats this from 2130838331 to 2130838334, so with the shown
     * values my_audio_animation_list_right_N equals 2130838331 + N.
     */
    public static final int my_audio_animation_list_left = 2130838327;

    public static final int my_audio_animation_list_left_1 = 2130838328;

    public static final int my_audio_animation_list_left_2 = 2130838329;

    public static final int my_audio_animation_list_left_3 = 2130838330;

    public static final int my_audio_animation_list_right = 2130838331;

    public static final int my_audio_animation_list_right_1 = 2130838332;

    public static final int my_audio_animation_list_right_2 = 2130838333;

    public static final int my_audio_animation_list_right_3 = 2130838334;

    public static final int my_avatar_staff = 2130838335;

    public static final int my_avatar_user = 2130838336;

    public static final int my_button_color_state_list = 2130838337;

    public static final int my_message_count_shape = 2130838338;

    public static final int my_message_item_left_selector = 2130838339;

    public static final int my_message_item_right_selector = 2130838340;

    public static final int my_message_left_bg = 2130838341;

    public static final int my_message_left_bg_pressed = 2130838342;

    public static final int my_message_right_bg = 2130838343;

    public static final int my_message_right_bg_pressed = 2130838344;

    public static final int my_ysf_title_bar_bg = 2130838345;

    public static final int no_order_icon = 2130838350;

    public static final int nomessage_none = 2130838351;

    /**
     * option_click and option_unclick hold 2130839147 and 2130839148, the two highest values in
     * this holder, although they are listed between nomessage_none (2130838351) and order_action
     * (2130838373).
     */
    public static final int option_click = 2130839147;

    public static final int option_unclick = 2130839148;

    public static final int order_action = 2130838373;

    public static final int order_icon = 2130838374;

    /**
     * The outer_frame_ names are ordered as text, so _10 to _16 come between _1 and _2, and their
     * values follow that text order. _1 holds 2130838388, _10 to _16 hold 2130838389 to
     * 2130838395, and _2 to _9 hold 2130838396 to 2130838403. Stepping the value by one from _1
     * therefore reaches _10, not _2. For n from 2 to 9 the value is 2130838394 + n; for _9 that is
     * 2130838403.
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

    public static final int photo_bg = 2130838423;

    public static final int pos = 2130838431;

    public static final int preferential_car_purchase = 2130838458;

    public static final int progressbar = 2130838461;

    /**
     * The thirty-nine pull8fps_ names hold every value from 2130838465 to 2130838503, in their
     * text order. Five-digit and six-digit suffixes are mixed, so pull8fps_00001 (2130838475) and
     * pull8fps_000001 (2130838466) are different fields. Code walking these as animation frames
     * must use the names it wants rather than add an offset to the first.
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

    public static final int red_radius_background = 2130838528;

    public static final int reddots = 2130838529;

    public static final int role_selection = 2130838541;

    public static final int selector_btn_back_back = 2130838576;

    public static final int selector_btn_refresh_bg = 2130838577;

    public static final int selector_dilog_btn_left = 2130838584;

    public static final int selector_dilog_btn_right = 2130838585;

    public static final int selector_phtot_title_txt = 2130838591;

    public static final int setting_big = 2130838600;

    public static final int sfz_f = 2130838601;

    /**
     * shape_hui_circle_back (2130838614) and shape_runded_rectangle (2130838622) are read by their
     * names as spelled here.
     */
    public static final int shape_hui_circle_back = 2130838614;

    public static final int shape_runded_rectangle = 2130838622;

    public static final int she_fen_z = 2130838633;

    public static final int shujudan = 2130838634;

    public static final int social_insurance_payment = 2130838649;

    public static final int switch_back = 2130838666;

    public static final int switch_btn_pressed = 2130838667;

    public static final int switch_frame = 2130838668;

    public static final int switch_in = 2130838669;

    public static final int switch_mask = 2130838670;

    public static final int switch_out = 2130838671;

    public static final int system_tab_normal_shape = 2130838672;

    public static final int t_f_unloading_add_svg = 2130838683;

    public static final int t_f_unloading_close_svg = 2130838684;

    public static final int t_f_unloading_delete_svg = 2130838685;

    public static final int t_f_unloading_more_svg = 2130838686;

    public static final int tandefalut = 2130838687;

    public static final int telephone_btn = 2130838693;

    public static final int tf_common_more = 2130838700;

    public static final int tf_default = 2130838702;

    public static final int tf_list_phone = 2130838724;

    public static final int tf_message_bg = 2130838731;

    public static final int tf_message_read = 2130838732;

    public static final int tf_message_read2 = 2130838733;

    public static final int tf_notification_none = 2130838735;

    public static final int tf_xiaomi = 2130838747;

    public static final int tf_xiaomi_change_pressed_svg = 2130838748;

    public static final int tf_xiaomi_change_svg = 2130838749;

    public static final int tf_xiaomi_customer_service = 2130838750;

    public static final int tf_xiaomi_customer_service_pressed = 2130838751;

    public static final int tf_xiaomi_history_svg = 2130838752;

    public static final int tf_xiaomi_jiandu = 2130838753;

    public static final int tf_xiaomi_jiandu_push = 2130838754;

    public static final int tf_xiaomi_leopard = 2130838755;

    public static final int tf_xiaomi_no_result = 2130838756;

    public static final int tf_xiaomi_opinion = 2130838757;

    public static final int tf_xiaomi_opinion_pressed = 2130838758;

    public static final int tf_xiaomi_phone = 2130838759;

    public static final int tf_xiaomi_phone_pressed = 2130838760;

    public static final int tf_xiaomi_search_icon = 2130838761;

    public static final int tf_xiaomi_working = 2130838762;

    public static final int top_back_icon = 2130838771;

    public static final int top_back_icon_select = 2130838772;

    public static final int tou_xiang = 2130838779;

    public static final int unapprove = 2130838783;

    public static final int ungold = 2130838786;

    public static final int usrn_selected = 2130838795;

    public static final int wallet_big = 2130838817;

    public static final int wangyi_title_bar_bg = 2130838819;

    public static final int xianshangzhifu = 2130838929;

    public static final int xing_shi_zheng_f = 2130838935;

    public static final int xing_shi_zheng_z = 2130838936;

    /**
     * From here to the ysf_view_pager_indicator_selector line, 184 ysf_ names fill every value
     * from 2130838942 to 2130839125 without a gap. The zoomin_ and zoomout_ fields after them
     * continue at 2130839136, leaving 2130839126 to 2130839135 unused in this holder.
     */
    public static final int ysf_action_bar_icon_transparent = 2130838942;

    /**
     * ysf_amplitude_1 to ysf_amplitude_6 hold 2130838943 to 2130838948, so with the shown values
     * ysf_amplitude_N equals 2130838942 + N; for N = 6 that is 2130838948. ysf_amplitude_list
     * follows at 2130838949.
     */
    public static final int ysf_amplitude_1 = 2130838943;

    public static final int ysf_amplitude_2 = 2130838944;

    public static final int ysf_amplitude_3 = 2130838945;

    public static final int ysf_amplitude_4 = 2130838946;

    public static final int ysf_amplitude_5 = 2130838947;

    public static final int ysf_amplitude_6 = 2130838948;

    public static final int ysf_amplitude_list = 2130838949;

    public static final int ysf_audio_animation_list_left = 2130838950;

    public static final int ysf_audio_animation_list_left_1 = 2130838951;

    public static final int ysf_audio_animation_list_left_2 = 2130838952;

    public static final int ysf_audio_animation_list_left_3 = 2130838953;

    public static final int ysf_audio_animation_list_right = 2130838954;

    public static final int ysf_audio_animation_list_right_1 = 2130838955;

    public static final int ysf_audio_animation_list_right_2 = 2130838956;

    public static final int ysf_audio_animation_list_right_3 = 2130838957;

    public static final int ysf_audio_cancel_record_red_bg = 2130838958;

    public static final int ysf_audio_record_end = 2130838959;

    public static final int ysf_btn_blue_bg_selector = 2130838960;

    public static final int ysf_btn_white_blue_bg_selector = 2130838961;

    public static final int ysf_btn_white_round_bg = 2130838962;

    public static final int ysf_circle_shape_bg = 2130838963;

    public static final int ysf_def_avatar_staff = 2130838964;

    public static final int ysf_def_avatar_user = 2130838965;

    public static final int ysf_default_shop_logo_dark = 2130838966;

    public static final int ysf_default_shop_logo_light = 2130838967;

    public static final int ysf_dialog_bg = 2130838968;

    public static final int ysf_dialog_double_btn_left_bg_selector = 2130838969;

    public static final int ysf_dialog_double_btn_right_bg_selector = 2130838970;

    public static final int ysf_dialog_item_bottom_selector = 2130838971;

    public static final int ysf_dialog_item_middle_selector = 2130838972;

    public static final int ysf_dialog_item_single_selector = 2130838973;

    public static final int ysf_dialog_item_top_selector = 2130838974;

    public static final int ysf_emoji_ck_bg = 2130838975;

    public static final int ysf_emoji_del = 2130838976;

    public static final int ysf_emoji_item_selector = 2130838977;

    public static final int ysf_evaluation_button_bg = 2130838978;

    /**
     * StringResources also declares ysf_evaluation_common, holding 2131296656. This one is
     * 2130838979.
     */
    public static final int ysf_evaluation_common = 2130838979;

    public static final int ysf_evaluation_dialog_btn_submit_bg_selector = 2130838980;

    /**
     * IdResources also declares ysf_evaluation_dialog_close, holding 2131561369. This one is
     * 2130838981.
     */
    public static final int ysf_evaluation_dialog_close = 2130838981;

    public static final int ysf_evaluation_dialog_select_text_bg = 2130838982;

    public static final int ysf_evaluation_dialog_select_text_bg_selector = 2130838983;

    public static final int ysf_evaluation_dissatisfied = 2130838984;

    public static final int ysf_evaluation_remark_border = 2130838985;

    public static final int ysf_evaluation_satisfied = 2130838986;

    public static final int ysf_evaluation_star_complete_dark = 2130838987;

    public static final int ysf_evaluation_star_complete_light = 2130838988;

    public static final int ysf_evaluation_star_disabled_dark = 2130838989;

    public static final int ysf_evaluation_star_disabled_light = 2130838990;

    public static final int ysf_evaluation_star_enabled_dark = 2130838991;

    public static final int ysf_evaluation_star_enabled_light = 2130838992;

    public static final int ysf_evaluation_star_level_list_dark = 2130838993;

    public static final int ysf_evaluation_star_level_list_light = 2130838994;

    public static final int ysf_evaluation_very_dissatisfied = 2130838995;

    public static final int ysf_evaluation_very_satisfied = 2130838996;

    public static final int ysf_file_download_progress_bar = 2130838997;

    public static final int ysf_human_service_dark = 2130838998;

    public static final int ysf_human_service_light = 2130838999;

    public static final int ysf_ic_bot_address = 2130839000;

    public static final int ysf_ic_bot_close = 2130839001;

    public static final int ysf_ic_bot_logistic = 2130839002;

    public static final int ysf_ic_bot_logistic_selector = 2130839003;

    public static final int ysf_ic_bot_order = 2130839004;

    public static final int ysf_ic_bot_shop = 2130839005;

    public static final int ysf_ic_bot_status = 2130839006;

    public static final int ysf_ic_bot_status_fail = 2130839007;

    public static final int ysf_ic_bot_status_success = 2130839008;

    public static final int ysf_ic_delete = 2130839009;

    public static final int ysf_ic_failed = 2130839010;

    public static final int ysf_ic_file_download_stop = 2130839011;

    public static final int ysf_ic_menu_close_dark = 2130839012;

    public static final int ysf_ic_menu_close_dark_disabled = 2130839013;

    public static final int ysf_ic_menu_close_dark_selector = 2130839014;

    public static final int ysf_ic_menu_close_light = 2130839015;

    public static final int ysf_ic_menu_close_light_disabled = 2130839016;

    public static final int ysf_ic_menu_close_light_selector = 2130839017;

    public static final int ysf_ic_menu_more_dark = 2130839018;

    public static final int ysf_ic_menu_more_light = 2130839019;

    public static final int ysf_ic_progress_grey = 2130839020;

    public static final int ysf_ic_progress_white = 2130839021;

    public static final int ysf_ic_robot_useful = 2130839022;

    public static final int ysf_ic_robot_useful_selected = 2130839023;

    public static final int ysf_ic_robot_useful_selector = 2130839024;

    public static final int ysf_ic_robot_useless = 2130839025;

    public static final int ysf_ic_robot_useless_selected = 2130839026;

    public static final int ysf_ic_robot_useless_selector = 2130839027;

    public static final int ysf_ic_selected = 2130839028;

    public static final int ysf_image_placeholder_fail = 2130839029;

    public static final int ysf_image_placeholder_grey = 2130839030;

    public static final int ysf_image_placeholder_loading = 2130839031;

    public static final int ysf_input_bg = 2130839032;

    public static final int ysf_list_selector = 2130839033;

    public static final int ysf_menu_panel_background = 2130839034;

    public static final int ysf_message_button_bottom_add_selector = 2130839035;

    public static final int ysf_message_button_bottom_audio_selector = 2130839036;

    public static final int ysf_message_button_bottom_emoji_selector = 2130839037;

    public static final int ysf_message_button_bottom_text_selector = 2130839038;

    public static final int ysf_message_file_icon_doc = 2130839039;

    public static final int ysf_message_file_icon_jpg = 2130839040;

    public static final int ysf_message_file_icon_key = 2130839041;

    public static final int ysf_message_file_icon_mp3 = 2130839042;

    public static final int ysf_message_file_icon_mp4 = 2130839043;

    public static final int ysf_message_file_icon_pdf = 2130839044;

    public static final int ysf_message_file_icon_ppt = 2130839045;

    public static final int ysf_message_file_icon_txt = 2130839046;

    public static final int ysf_message_file_icon_unknown = 2130839047;

    public static final int ysf_message_file_icon_unknown_preview = 2130839048;

    public static final int ysf_message_file_icon_xls = 2130839049;

    public static final int ysf_message_file_icon_zip = 2130839050;

    public static final int ysf_message_image_cover_left = 2130839051;

    public static final int ysf_message_image_cover_left_pressed = 2130839052;

    public static final int ysf_message_image_cover_left_selector = 2130839053;

    public static final int ysf_message_image_cover_right = 2130839054;

    public static final int ysf_message_image_cover_right_pressed = 2130839055;

    public static final int ysf_message_image_cover_right_selector = 2130839056;

    public static final int ysf_message_input_edit_text = 2130839057;

    public static final int ysf_message_input_edit_text_default = 2130839058;

    public static final int ysf_message_input_edit_text_disabled = 2130839059;

    public static final int ysf_message_input_edit_text_focused = 2130839060;

    public static final int ysf_message_input_emotion = 2130839061;

    public static final int ysf_message_input_emotion_pressed = 2130839062;

    public static final int ysf_message_input_keyboard = 2130839063;

    public static final int ysf_message_input_keyboard_pressed = 2130839064;

    public static final int ysf_message_input_plus = 2130839065;

    public static final int ysf_message_input_plus_pressed = 2130839066;

    public static final int ysf_message_input_record_selector = 2130839067;

    public static final int ysf_message_input_voice_normal = 2130839068;

    public static final int ysf_message_input_voice_pressed = 2130839069;

    public static final int ysf_message_item_clickable_item_indicator = 2130839070;

    public static final int ysf_message_item_round_bg = 2130839071;

    public static final int ysf_message_left_bg = 2130839072;

    public static final int ysf_message_left_bg_no_padding = 2130839073;

    public static final int ysf_message_left_bg_no_padding_pressed = 2130839074;

    public static final int ysf_message_left_bg_no_padding_selector = 2130839075;

    public static final int ysf_message_left_bg_pressed = 2130839076;

    public static final int ysf_message_left_bg_product = 2130839077;

    public static final int ysf_message_left_bg_product_pressed = 2130839078;

    public static final int ysf_message_left_bg_product_selector = 2130839079;

    public static final int ysf_message_left_bg_selector = 2130839080;

    public static final int ysf_message_notification_bg = 2130839081;

    public static final int ysf_message_plus_photo_normal = 2130839082;

    public static final int ysf_message_plus_photo_pressed = 2130839083;

    public static final int ysf_message_plus_photo_selector = 2130839084;

    public static final int ysf_message_quick_entry_item_bg = 2130839085;

    public static final int ysf_message_right_bg = 2130839086;

    public static final int ysf_message_right_bg_no_padding = 2130839087;

    public static final int ysf_message_right_bg_no_padding_pressed = 2130839088;

    public static final int ysf_message_right_bg_no_padding_selector = 2130839089;

    public static final int ysf_message_right_bg_pressed = 2130839090;

    public static final int ysf_message_right_bg_product = 2130839091;

    public static final int ysf_message_right_bg_product_pressed = 2130839092;

    public static final int ysf_message_right_bg_product_selector = 2130839093;

    public static final int ysf_message_right_bg_selector = 2130839094;

    public static final int ysf_message_separator_left = 2130839095;

    public static final int ysf_message_separator_right = 2130839096;

    public static final int ysf_message_unread_news_icon_normal = 2130839097;

    public static final int ysf_message_unread_news_icon_pressed = 2130839098;

    public static final int ysf_message_unread_news_icon_selector = 2130839099;

    public static final int ysf_message_view_bottom = 2130839100;

    public static final int ysf_moon_page_selected = 2130839101;

    public static final int ysf_moon_page_unselected = 2130839102;

    public static final int ysf_new_message_notify = 2130839103;

    public static final int ysf_play_audio_mode_earphone = 2130839104;

    public static final int ysf_play_audio_mode_speaker = 2130839105;

    public static final int ysf_progress_bar_grey = 2130839106;

    public static final int ysf_progress_bar_white = 2130839107;

    public static final int ysf_progress_dialog_bg = 2130839108;

    public static final int ysf_ptr_arrow_down = 2130839109;

    public static final int ysf_ptr_arrow_up = 2130839110;

    public static final int ysf_recording_alert = 2130839111;

    public static final int ysf_recording_background = 2130839112;

    public static final int ysf_recording_cancel = 2130839113;

    public static final int ysf_recording_mic = 2130839114;

    public static final int ysf_scrollbar_handle_holo_dark = 2130839115;

    public static final int ysf_session_list_entrance_left = 2130839116;

    public static final int ysf_session_list_entrance_right = 2130839117;

    public static final int ysf_theme_button_shape = 2130839118;

    public static final int ysf_title_bar_back_icon = 2130839119;

    public static final int ysf_title_bar_back_icon_white = 2130839120;

    public static final int ysf_title_bar_back_selector = 2130839121;

    public static final int ysf_title_bar_bg = 2130839122;

    public static final int ysf_title_bar_bg_black = 2130839123;

    public static final int ysf_unsupport_mime_type = 2130839124;

    public static final int ysf_view_pager_indicator_selector = 2130839125;

    /**
     * The zoomin_ names hold 2130839136 to 2130839139 (disable, normal, press, seletor) and the
     * zoomout_ names hold 2130839140 to 2130839142 (disable, normal, press). Each set rises in
     * listing order.
     */
    public static final int zoomin_disable = 2130839136;

    public static final int zoomin_normal = 2130839137;

    public static final int zoomin_press = 2130839138;

    public static final int zoomin_seletor = 2130839139;

    public static final int zoomout_disable = 2130839140;

    public static final int zoomout_normal = 2130839141;

    public static final int zoomout_press = 2130839142;
  }

  /**
   * Values span 2131230720 to 2131230934 and rise in listing order except for tf_item_high. That
   * field holds 2131230720, the lowest value here, though it is listed near the end among the t
   * names. The numbers inside names such as text_size_12 are not the values: text_size_12 holds
   * 2131230878.
   */
  public static final class DimenResources {
    public static final int activity_horizontal_margin = 2131230753;

    public static final int activity_vertical_margin = 2131230813;

    /**
     * btn_height_60 holds 2131230814. The 60 is part of the name only and is not the value.
     */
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

    public static final int space_l = 2131230871;

    public static final int space_m = 2131230872;

    public static final int space_s = 2131230873;

    public static final int space_xl = 2131230874;

    public static final int space_xs = 2131230875;

    public static final int space_xxl = 2131230876;

    public static final int space_xxs = 2131230877;

    /**
     * text_size_12 to text_size_28 hold the consecutive values 2131230878 to 2131230885. The name
     * numbers skip 13, 17 and others, so the value step does not track the number in the name.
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
     * tf_item_high holds 2131230720, the only value in this holder below
     * activity_horizontal_margin's 2131230753, despite its place in the listing.
     */
    public static final int tf_item_high = 2131230720;

    public static final int x4 = 2131230889;

    public static final int y100 = 2131230890;

    /**
     * From here on, forty-four ysf_ names fill 2131230891 to 2131230934 without a gap, in listing
     * order.
     */
    public static final int ysf_action_bar_height = 2131230891;

    public static final int ysf_avatar_size = 2131230892;

    public static final int ysf_bottom_component_margin_horizontal = 2131230893;

    public static final int ysf_bottom_component_margin_vertical = 2131230894;

    public static final int ysf_bubble_content_max_width = 2131230895;

    public static final int ysf_bubble_head_margin_horizontal = 2131230896;

    public static final int ysf_bubble_layout_margin_side = 2131230897;

    public static final int ysf_bubble_margin_top = 2131230898;

    public static final int ysf_bubble_max_width = 2131230899;

    public static final int ysf_bubble_name_layout_margin_bottom = 2131230900;

    public static final int ysf_bubble_time_layout_margin_bottom = 2131230901;

    public static final int ysf_bubble_time_layout_margin_top = 2131230902;

    public static final int ysf_bubble_unread_tip_layout_margin_top = 2131230903;

    public static final int ysf_button_height = 2131230904;

    public static final int ysf_button_small_height = 2131230905;

    public static final int ysf_dialog_radius = 2131230906;

    public static final int ysf_divider_height = 2131230907;

    public static final int ysf_input_panel_image_margin_bottom = 2131230908;

    public static final int ysf_input_panel_image_margin_top = 2131230909;

    public static final int ysf_input_send_button_corner = 2131230910;

    public static final int ysf_input_send_button_padding_hor = 2131230911;

    public static final int ysf_input_send_button_padding_ver = 2131230912;

    public static final int ysf_message_action_list_height = 2131230913;

    public static final int ysf_message_input_height = 2131230914;

    public static final int ysf_message_thumb_corner = 2131230915;

    /**
     * ysf_text_size_10 to ysf_text_size_24 hold 2131230916 to 2131230930, so ysf_text_size_N
     * equals 2131230906 + N for those names; for N = 15 that is 2131230921. ysf_text_size_9 sorts
     * after _24 as text and so holds 2131230931, which breaks the formula.
     */
    public static final int ysf_text_size_10 = 2131230916;

    public static final int ysf_text_size_11 = 2131230917;

    public static final int ysf_text_size_12 = 2131230918;

    public static final int ysf_text_size_13 = 2131230919;

    public static final int ysf_text_size_14 = 2131230920;

    public static final int ysf_text_size_15 = 2131230921;

    public static final int ysf_text_size_16 = 2131230922;

    public static final int ysf_text_size_17 = 2131230923;

    public static final int ysf_text_size_18 = 2131230924;

    public static final int ysf_text_size_19 = 2131230925;

    public static final int ysf_text_size_20 = 2131230926;

    public static final int ysf_text_size_21 = 2131230927;

    public static final int ysf_text_size_22 = 2131230928;

    public static final int ysf_text_size_23 = 2131230929;

    public static final int ysf_text_size_24 = 2131230930;

    public static final int ysf_text_size_9 = 2131230931;

    public static final int ysf_title_bar_height = 2131230932;

    public static final int ysf_title_bar_icon_size = 2131230933;

    public static final int ysf_title_bar_text_size = 2131230934;
  }

  /**
   * Values span 2131492865 to 2131493516. The capitalised names come first because capitals sort
   * before lowercase letters, and they form their own run. Many lowercase names repeat a
   * capitalised one with a different value, such as Aqua 2131492867 against aqua 2131492940. Java
   * names are case-sensitive, so each spelling is a separate field.
   */
  public static final class ColorResources {
    /**
     * AcFun holds 2131492865. It starts a gap-free run of fifty-nine capitalised names ending with
     * Yellow at 2131492923, in listing order.
     */
    public static final int AcFun = 2131492865;

    public static final int AcFun_Transparent = 2131492866;

    public static final int Aqua = 2131492867;

    public static final int Aquamarine = 2131492868;

    public static final int Azure = 2131492869;

    public static final int Beige = 2131492870;

    public static final int Bisque = 2131492871;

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

    /**
     * Tomato (2131492914) is the last capitalised colour name before the four Transparent names,
     * which hold 2131492915 to 2131492918.
     */
    public static final int Tomato = 2131492914;

    public static final int Transparent = 2131492915;

    public static final int TransparentBlack = 2131492916;

    public static final int TransparentGray = 2131492917;

    public static final int TransparentWhite = 2131492918;

    public static final int Turquoise = 2131492919;

    public static final int Violet = 2131492920;

    public static final int Wheat = 2131492921;

    public static final int White = 2131492922;

    public static final int Yellow = 2131492923;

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

    /**
     * aqua holds 2131492940, unrelated to Aqua at 2131492867. The lowercase names reuse none of
     * the capitalised values.
     */
    public static final int aqua = 2131492940;

    public static final int aquamarine = 2131492941;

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

    public static final int bg_dialog = 2131492977;

    public static final int bg_left_menu_normal = 2131492981;

    public static final int bg_left_menu_selected = 2131492982;

    public static final int bg_rob_actual = 2131492985;

    public static final int bg_rob_dispatch = 2131492986;

    public static final int bg_rob_finish = 2131492987;

    public static final int bg_rob_reserve = 2131492988;

    public static final int bisque = 2131492990;

    /**
     * black holds 2131492991, while Black holds 2131492872. black_40 and black_60 follow at
     * 2131492993 and 2131492994.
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

    public static final int dark_gray = 2131493045;

    public static final int darkblue = 2131493047;

    public static final int darkcyan = 2131493048;

    public static final int darkgoldenrod = 2131493049;

    /**
     * darkgray (2131493050) and darkgrey (2131493052) are distinct fields, as are dimgray and
     * dimgrey, grey and gray, and the lightgray/lightgrey and slategray/slategrey pairs. Each
     * spelling has its own value.
     */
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

    public static final int gree = 2131493127;

    public static final int gree1 = 2131493128;

    public static final int green = 2131493129;

    public static final int greenyellow = 2131493130;

    public static final int grey = 2131493131;

    public static final int grey_background = 2131493133;

    public static final int hei = 2131493141;

    public static final int help_button_view = 2131493142;

    public static final int help_view = 2131493143;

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

    public static final int viewfinder_frame = 2131493391;

    public static final int viewfinder_laser = 2131493392;

    public static final int viewfinder_mask = 2131493393;

    public static final int violet = 2131493394;

    public static final int wallet_remind = 2131493395;

    public static final int wheat = 2131493399;

    /**
     * white holds 2131493400, while White holds 2131492922 and ysf_white holds 2131493477.
     */
    public static final int white = 2131493400;

    public static final int whitesmoke = 2131493401;

    public static final int xu = 2131493425;

    public static final int yellow = 2131493426;

    /**
     * The forty-eight plain ysf_ names fill 2131493432 to 2131493479 without a gap. The eight
     * names ending in selector or state_list hold 2131493509 to 2131493516 instead, even though
     * they are listed among the others. For example, ysf_bot_logistic_text_color_selector at
     * 2131493509 is listed before ysf_edit_text_border_default at 2131493443.
     */
    public static final int ysf_black = 2131493432;

    public static final int ysf_black_222222 = 2131493433;

    public static final int ysf_black_2b2b2b = 2131493434;

    public static final int ysf_black_30000000 = 2131493435;

    public static final int ysf_black_333333 = 2131493436;

    public static final int ysf_black_80000000 = 2131493437;

    public static final int ysf_black_b3000000 = 2131493438;

    public static final int ysf_blue_5092e1 = 2131493439;

    public static final int ysf_blue_5e94e2 = 2131493440;

    public static final int ysf_blue_61a7ea = 2131493441;

    public static final int ysf_blue_bbd6f5 = 2131493442;

    /**
     * ysf_bot_logistic_text_color_selector holds 2131493509, the first of the eight higher ysf_
     * values. It sits above ysf_window_background's 2131493479 even though it is listed far
     * earlier.
     */
    public static final int ysf_bot_logistic_text_color_selector = 2131493509;

    public static final int ysf_bot_logistic_time_color_selector = 2131493510;

    public static final int ysf_btn_common_text_color_selector = 2131493511;

    public static final int ysf_button_color_state_list = 2131493512;

    public static final int ysf_edit_text_border_default = 2131493443;

    public static final int ysf_evaluation_dialog_select_text_selector = 2131493513;

    public static final int ysf_grey_555555 = 2131493444;

    public static final int ysf_grey_666666 = 2131493445;

    public static final int ysf_grey_76838F = 2131493446;

    public static final int ysf_grey_9976838F = 2131493447;

    public static final int ysf_grey_999999 = 2131493448;

    public static final int ysf_grey_b3b3b3 = 2131493449;

    public static final int ysf_grey_c5c4c4 = 2131493450;

    public static final int ysf_grey_cccccc = 2131493451;

    public static final int ysf_grey_d9d9d9 = 2131493452;

    public static final int ysf_grey_dbdbdb = 2131493453;

    public static final int ysf_grey_e0e0e0 = 2131493454;

    public static final int ysf_grey_e4e4e4 = 2131493455;

    public static final int ysf_grey_e6e6e6 = 2131493456;

    public static final int ysf_grey_eaeaea = 2131493457;

    public static final int ysf_grey_f1f1f1 = 2131493458;

    public static final int ysf_grey_f3f3f3 = 2131493459;

    public static final int ysf_grey_fafafa = 2131493460;

    public static final int ysf_grey_pressed = 2131493461;

    public static final int ysf_input_panel_text_757572 = 2131493462;

    public static final int ysf_notification_bg = 2131493463;

    public static final int ysf_notification_text = 2131493464;

    public static final int ysf_picker_unselected_color = 2131493465;

    public static final int ysf_play_audio_mode_background = 2131493466;

    public static final int ysf_recording_background_color = 2131493467;

    public static final int ysf_red_9d3b39 = 2131493468;

    public static final int ysf_red_e64340 = 2131493469;

    public static final int ysf_robot_evaluate_text_selector = 2131493514;

    public static final int ysf_text_link_color_blue = 2131493470;

    public static final int ysf_theme_color_disabled = 2131493471;

    public static final int ysf_theme_color_normal = 2131493472;

    public static final int ysf_theme_color_pressed = 2131493473;

    public static final int ysf_tips_background_fff9e2 = 2131493474;

    public static final int ysf_tips_text_c08722 = 2131493475;

    public static final int ysf_title_bar_text_color_dark_selector = 2131493515;

    public static final int ysf_title_bar_text_color_light_selector = 2131493516;

    public static final int ysf_title_bar_title_color = 2131493476;

    public static final int ysf_white = 2131493477;

    public static final int ysf_white_99FFFFFF = 2131493478;

    public static final int ysf_window_background = 2131493479;
  }

  /**
   * Thirty-five fields with values from 2130771968 to 2130772370. Each value appears exactly once
   * among the StyleableResources arrays, written there as a literal number rather than as a
   * reference to this field. An edit here must therefore be repeated in the array, or the array
   * and its index constants will no longer line up with these names.
   */
  public static final class AttrResources {
    public static final int aFew = 2130772208;

    /**
     * borderColor holds 2130771968, the lowest value in this holder, and is element 0 of
     * ImageViewPlus.
     */
    public static final int borderColor = 2130771968;

    public static final int borderWidth = 2130771969;

    public static final int color_checked = 2130772296;

    public static final int color_tick = 2130772295;

    public static final int color_unchecked = 2130772297;

    public static final int color_unchecked_stroke = 2130772298;

    public static final int duration = 2130772293;

    public static final int enableBack = 2130772364;

    public static final int isButtomLine = 2130772370;

    public static final int layoutBackground = 2130772369;

    /**
     * layout_auto_baseheight (2130772145) is one above layout_auto_basewidth (2130772144), which
     * is why basewidth sits at index 0 and baseheight at index 1 in AutoLayout_Layout.
     */
    public static final int layout_auto_baseheight = 2130772145;

    public static final int layout_auto_basewidth = 2130772144;

    public static final int major_rightTextColor = 2130772368;

    public static final int maxNum = 2130772272;

    public static final int metro_divider = 2130772218;

    public static final int rectRoundRadius = 2130771977;

    public static final int rightImg = 2130772367;

    public static final int rightText = 2130772365;

    public static final int rightTextColor = 2130772366;

    public static final int startAngle = 2130772273;

    public static final int stroke_width = 2130772294;

    public static final int sweepAngle = 2130772274;

    public static final int titleName = 2130772363;

    public static final int titleTextColor = 2130772348;

    /**
     * type holds 2130771979 and is element 3 of ImageViewPlus, the last of its four elements.
     */
    public static final int type = 2130771979;

    public static final int ysf_fntMaxLines = 2130772189;

    public static final int ysf_fntText = 2130772186;

    public static final int ysf_fntTextColor = 2130772187;

    public static final int ysf_fntTextSize = 2130772188;

    public static final int ysf_siv_border_color = 2130772289;

    public static final int ysf_siv_border_overlay = 2130772290;

    public static final int ysf_siv_border_width = 2130772288;

    public static final int ysf_siv_fill_color = 2130772291;

    public static final int ysf_siv_shape = 2130772292;
  }

  /**
   * Three values, 2131689506, 2131689511 and 2131689514, in listing order.
   */
  public static final class ArrayResources {
    public static final int feet = 2131689506;

    public static final int personal = 2131689511;

    public static final int ysf_dialog_items_queue = 2131689514;
  }

  /**
   * Values span 2131034122 to 2131034175 and rise in listing order. The nine activity_ names fill
   * 2131034122 to 2131034130 without a gap, so activity_to_right, the ninth, is 2131034122 + 8.
   */
  public static final class AnimResources {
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
     * big_in_from_down and big_out_to_up hold 2131034135 and 2131034136. The new_, push_ and
     * dialog_ pairs below are also adjacent in value: 2131034154/2131034155, 2131034161/2131034162
     * and 2131034141/2131034142.
     */
    public static final int big_in_from_down = 2131034135;

    public static final int big_out_to_up = 2131034136;

    public static final int dialog_lower = 2131034141;

    public static final int dialog_upper = 2131034142;

    public static final int new_in_from_down = 2131034154;

    public static final int new_out_to_up = 2131034155;

    public static final int push_bottom_in = 2131034161;

    public static final int push_bottom_out = 2131034162;

    public static final int push_right_in = 2131034163;

    public static final int ysf_dialog_enter_animation = 2131034174;

    public static final int ysf_dialog_exit_animation = 2131034175;
  }

  /**
   * Values span 2131296309 to 2131296756 and rise in listing order. From
   * ysf_activity_file_download on, 141 ysf_ names fill 2131296616 to 2131296756 without a gap.
   */
  public static final class StringResources {
    public static final int app_name = 2131296309;

    /**
     * cancel holds 2131296348. It is unrelated to ysf_cancel (2131296641) further down.
     */
    public static final int cancel = 2131296348;

    public static final int cannotlogin_become = 2131296353;

    public static final int cannotlogin_become_alt = 2131296354;

    public static final int cannotlogin_careful = 2131296355;

    public static final int cannotlogin_gotit = 2131296357;

    public static final int driver = 2131296376;

    public static final int hello_world = 2131296425;

    public static final int img = 2131296431;

    public static final int major_cannotlogin_context = 2131296447;

    public static final int major_clint_item_line_name_tag = 2131296448;

    /**
     * menu_settings holds 2131296449. IdResources has a menu_settings of its own holding
     * 2131561602, so the holder qualifier decides which value a reader gets.
     */
    public static final int menu_settings = 2131296449;

    public static final int owner = 2131296476;

    public static final int photoTip = 2131296481;

    public static final int register_name_digits = 2131296500;

    public static final int roleDetermination = 2131296511;

    public static final int roleWarning = 2131296512;

    /**
     * The four rpc_error_ names hold 2131296513 to 2131296516 in listing order: jsonparse,
     * network, no_network, server.
     */
    public static final int rpc_error_jsonparse = 2131296513;

    public static final int rpc_error_network = 2131296514;

    public static final int rpc_error_no_network = 2131296515;

    public static final int rpc_error_server = 2131296516;

    public static final int scan_text = 2131296518;

    public static final int tuichu = 2131296546;

    /**
     * The upload_ names are not contiguous: beging 2131296549, error 2131296551, file_end
     * 2131296552, file_nul 2131296553, time_error 2131296556 and token_error 2131296557.
     */
    public static final int upload_beging = 2131296549;

    public static final int upload_error = 2131296551;

    public static final int upload_file_end = 2131296552;

    public static final int upload_file_nul = 2131296553;

    public static final int upload_time_error = 2131296556;

    public static final int upload_token_error = 2131296557;

    /**
     * The two xlistview_footer names hold 2131296608 and 2131296609, and the four xlistview_header
     * names follow at 2131296610 to 2131296613.
     */
    public static final int xlistview_footer_hint_normal = 2131296608;

    public static final int xlistview_footer_hint_ready = 2131296609;

    public static final int xlistview_header_hint_loading = 2131296610;

    public static final int xlistview_header_hint_normal = 2131296611;

    public static final int xlistview_header_hint_ready = 2131296612;

    public static final int xlistview_header_last_time = 2131296613;

    /**
     * ysf_activity_file_download holds 2131296616, the start of the gap-free ysf_ run.
     * LayoutResources has its own ysf_activity_file_download holding 2130969218.
     */
    public static final int ysf_activity_file_download = 2131296616;

    public static final int ysf_audio_current_mode_is_earphone = 2131296617;

    public static final int ysf_audio_current_mode_is_speaker = 2131296618;

    public static final int ysf_audio_is_playing_by_earphone = 2131296619;

    public static final int ysf_audio_play_by_earphone = 2131296620;

    public static final int ysf_audio_play_by_speaker = 2131296621;

    public static final int ysf_audio_record_alert = 2131296622;

    public static final int ysf_audio_record_cancel_tip = 2131296623;

    public static final int ysf_audio_record_error = 2131296624;

    public static final int ysf_audio_record_init_failed = 2131296625;

    public static final int ysf_audio_record_move_up_to_cancel = 2131296626;

    public static final int ysf_audio_record_reach_max_duration = 2131296627;

    public static final int ysf_audio_record_sdcard_not_exist_error = 2131296628;

    public static final int ysf_audio_record_time_is_up_tips = 2131296629;

    public static final int ysf_audio_record_timer_default = 2131296630;

    public static final int ysf_audio_record_touch_to_record = 2131296631;

    public static final int ysf_audio_record_up_to_complete = 2131296632;

    public static final int ysf_audio_switch_to_earphone = 2131296633;

    public static final int ysf_audio_switch_to_speaker = 2131296634;

    public static final int ysf_audio_translate = 2131296635;

    public static final int ysf_audio_translate_failed = 2131296636;

    public static final int ysf_audio_translate_to_text_failed = 2131296637;

    public static final int ysf_audio_under_translating = 2131296638;

    public static final int ysf_bot_load_more_disabled = 2131296639;

    public static final int ysf_bot_order_list_title = 2131296640;

    public static final int ysf_cancel = 2131296641;

    public static final int ysf_compatible_image_format_tips = 2131296642;

    public static final int ysf_copy_has_blank = 2131296643;

    public static final int ysf_custom_attachment = 2131296644;

    public static final int ysf_delete_has_blank = 2131296645;

    public static final int ysf_dialog_close_session = 2131296646;

    public static final int ysf_dialog_message_queue = 2131296647;

    public static final int ysf_dialog_quit_queue = 2131296648;

    public static final int ysf_download_network_not_available = 2131296649;

    public static final int ysf_download_tips_message = 2131296650;

    public static final int ysf_download_tips_sure = 2131296651;

    public static final int ysf_download_tips_title = 2131296652;

    public static final int ysf_empty = 2131296653;

    public static final int ysf_evaluation = 2131296654;

    public static final int ysf_evaluation_btn_submit = 2131296655;

    public static final int ysf_evaluation_common = 2131296656;

    public static final int ysf_evaluation_complete = 2131296657;

    public static final int ysf_evaluation_dialog_et_hint_remark = 2131296658;

    public static final int ysf_evaluation_dialog_message = 2131296659;

    public static final int ysf_evaluation_dissatisfied = 2131296660;

    public static final int ysf_evaluation_message_item_btn = 2131296661;

    public static final int ysf_evaluation_message_item_text = 2131296662;

    public static final int ysf_evaluation_much_dissatisfied = 2131296663;

    public static final int ysf_evaluation_much_satisfied = 2131296664;

    public static final int ysf_evaluation_result = 2131296665;

    public static final int ysf_evaluation_result_default_prefix = 2131296666;

    public static final int ysf_evaluation_satisfied = 2131296667;

    public static final int ysf_evaluation_submit_net_error_text = 2131296668;

    public static final int ysf_evaluation_tips = 2131296669;

    public static final int ysf_file_download = 2131296670;

    public static final int ysf_file_download_fail = 2131296671;

    public static final int ysf_file_download_file_size = 2131296672;

    public static final int ysf_file_download_progress = 2131296673;

    public static final int ysf_file_invalid = 2131296674;

    public static final int ysf_file_open = 2131296675;

    public static final int ysf_file_open_fail = 2131296676;

    public static final int ysf_file_open_tips = 2131296677;

    public static final int ysf_file_out_of_date = 2131296678;

    public static final int ysf_i_know = 2131296679;

    public static final int ysf_image_compressed_size = 2131296680;

    public static final int ysf_image_download_failed = 2131296681;

    public static final int ysf_image_out_of_memory = 2131296682;

    public static final int ysf_image_retake = 2131296683;

    public static final int ysf_image_send_bundle_confirm = 2131296684;

    public static final int ysf_image_send_confirm = 2131296685;

    public static final int ysf_image_show_error = 2131296686;

    public static final int ysf_image_total_compressed_size = 2131296687;

    public static final int ysf_image_unknown_size = 2131296688;

    public static final int ysf_input_panel_location = 2131296689;

    public static final int ysf_input_panel_photo = 2131296690;

    public static final int ysf_input_panel_take = 2131296691;

    public static final int ysf_input_panel_video = 2131296692;

    public static final int ysf_menu_close_session = 2131296693;

    public static final int ysf_menu_request_staff = 2131296694;

    public static final int ysf_menu_shop_name = 2131296695;

    public static final int ysf_msg_quit_queue_failed = 2131296696;

    public static final int ysf_msg_quit_session_failed = 2131296697;

    public static final int ysf_msg_quit_session_tips = 2131296698;

    public static final int ysf_no_permission_audio_error = 2131296699;

    public static final int ysf_no_permission_camera = 2131296700;

    public static final int ysf_no_permission_photo = 2131296701;

    public static final int ysf_no_permission_save_image = 2131296702;

    public static final int ysf_no_permission_send_audio = 2131296703;

    public static final int ysf_no_staff = 2131296704;

    public static final int ysf_no_staff_disabled = 2131296705;

    public static final int ysf_notifier_new_message = 2131296706;

    public static final int ysf_ok = 2131296707;

    public static final int ysf_picker_image_album_empty = 2131296708;

    public static final int ysf_picker_image_album_loading = 2131296709;

    public static final int ysf_picker_image_choose_from_photo_album = 2131296710;

    public static final int ysf_picker_image_error = 2131296711;

    public static final int ysf_picker_image_exceed_max_image_select = 2131296712;

    public static final int ysf_picker_image_folder = 2131296713;

    public static final int ysf_picker_image_folder_info = 2131296714;

    public static final int ysf_picker_image_preview = 2131296715;

    public static final int ysf_picker_image_preview_original = 2131296716;

    public static final int ysf_picker_image_preview_original_select = 2131296717;

    public static final int ysf_picker_image_sdcard_not_enough_error = 2131296718;

    public static final int ysf_picker_image_send = 2131296719;

    public static final int ysf_picker_image_send_select = 2131296720;

    public static final int ysf_picture_save_fail = 2131296721;

    public static final int ysf_picture_save_to = 2131296722;

    public static final int ysf_ptr_load_completed = 2131296723;

    public static final int ysf_ptr_load_failed = 2131296724;

    public static final int ysf_ptr_load_succeed = 2131296725;

    public static final int ysf_ptr_loading = 2131296726;

    public static final int ysf_ptr_pull_to_load = 2131296727;

    public static final int ysf_ptr_pull_to_refresh = 2131296728;

    public static final int ysf_ptr_refresh_failed = 2131296729;

    public static final int ysf_ptr_refresh_succeed = 2131296730;

    public static final int ysf_ptr_refreshing = 2131296731;

    public static final int ysf_ptr_release_to_load = 2131296732;

    public static final int ysf_ptr_release_to_refresh = 2131296733;

    public static final int ysf_re_download_message = 2131296734;

    public static final int ysf_re_send_has_blank = 2131296735;

    public static final int ysf_re_send_message = 2131296736;

    public static final int ysf_request_timeout = 2131296737;

    public static final int ysf_requesting_staff = 2131296738;

    public static final int ysf_retry_connect = 2131296739;

    public static final int ysf_robot_answer_useful = 2131296740;

    public static final int ysf_robot_answer_useless = 2131296741;

    public static final int ysf_robot_evaluate_disable = 2131296742;

    public static final int ysf_save = 2131296743;

    public static final int ysf_save_to_device = 2131296744;

    public static final int ysf_send = 2131296745;

    public static final int ysf_send_message_disallow_as_requesting = 2131296746;

    public static final int ysf_service_in_queue = 2131296747;

    public static final int ysf_service_in_queue_hide_length = 2131296748;

    public static final int ysf_service_product_invalid = 2131296749;

    public static final int ysf_service_source_title_notification = 2131296750;

    public static final int ysf_service_title_default = 2131296751;

    public static final int ysf_some_error_happened = 2131296752;

    public static final int ysf_staff_assigned = 2131296753;

    public static final int ysf_staff_assigned_with_group = 2131296754;

    public static final int ysf_unknown_desc = 2131296755;

    public static final int ysf_unknown_title = 2131296756;
  }

  /**
   * Pairs each int[] with int constants named ArrayName_attribute, whose values are positions in
   * that array. Each array lists AttrResources values in ascending order, and the element at a
   * constant's position is the AttrResources field named by the part after the array name. For
   * example, TopTitleView_rightImg is 5, and TopTitleView[5] is 2130772367, the value of
   * AttrResources.rightImg. The int constants are compile-time constants, so reading only them
   * does not initialise this class; the arrays are filled by the static block the first time the
   * class is initialised.
   */
  public static final class StyleableResources {
    /**
     * Two elements, filled in the static block: layout_auto_basewidth's value first, then
     * layout_auto_baseheight's. final fixes which array this field names, not its elements, and
     * every reader shares the same array object.
     */
    public static final int[] AutoLayout_Layout;

    /**
     * Four elements, the values of AttrResources.ysf_fntText, ysf_fntTextColor, ysf_fntTextSize
     * and ysf_fntMaxLines, in that ascending order.
     */
    public static final int[] FileNameTextView;

    /**
     * Four elements, the values of AttrResources.borderColor, borderWidth, rectRoundRadius and
     * type. Their values, 2130771968, 2130771969, 2130771977 and 2130771979, are ascending but not
     * consecutive.
     */
    public static final int[] ImageViewPlus;

    /**
     * One element, the value of AttrResources.aFew (2130772208), so the only valid index is 0.
     */
    public static final int[] LeftScrolling;

    /**
     * One element, the value of AttrResources.metro_divider (2130772218), so the only valid index
     * is 0.
     */
    public static final int[] MetroLayout;

    /**
     * Three elements, the values of AttrResources.maxNum, startAngle and sweepAngle, which are
     * 2130772272 to 2130772274.
     */
    public static final int[] RoundIndicatorView;

    /**
     * Five elements, the values of AttrResources.ysf_siv_border_width, ysf_siv_border_color,
     * ysf_siv_border_overlay, ysf_siv_fill_color and ysf_siv_shape, which run from 2130772288 to
     * 2130772292.
     */
    public static final int[] ShapedImageView;

    /**
     * Six elements, the values of AttrResources.duration, stroke_width, color_tick, color_checked,
     * color_unchecked and color_unchecked_stroke, which run from 2130772293 to 2130772298.
     */
    public static final int[] SmoothCheckBox;

    /**
     * Nine elements. The first is titleTextColor at 2130772348, followed by titleName through
     * isButtomLine at 2130772363 to 2130772370, so the gap of fifteen between elements 0 and 1 is
     * real and not a missing entry.
     */
    public static final int[] TopTitleView;

    /**
     * Index 1 of AutoLayout_Layout, whose element there is 2130772145, the value of
     * AttrResources.layout_auto_baseheight.
     */
    public static final int AutoLayout_Layout_layout_auto_baseheight = 1;

    /**
     * Index 0 of AutoLayout_Layout, whose element there is 2130772144, the value of
     * AttrResources.layout_auto_basewidth. It is 0 because basewidth has the lower value, even
     * though the constants are listed with baseheight first.
     */
    public static final int AutoLayout_Layout_layout_auto_basewidth = 0;

    /**
     * Index 3 of FileNameTextView, the last of its four elements, which is 2130772189, the value
     * of AttrResources.ysf_fntMaxLines.
     */
    public static final int FileNameTextView_ysf_fntMaxLines = 3;

    /**
     * Index 0 of FileNameTextView, whose element there is 2130772186, the value of
     * AttrResources.ysf_fntText.
     */
    public static final int FileNameTextView_ysf_fntText = 0;

    /**
     * Index 1 of FileNameTextView, whose element there is 2130772187, the value of
     * AttrResources.ysf_fntTextColor.
     */
    public static final int FileNameTextView_ysf_fntTextColor = 1;

    /**
     * Index 2 of FileNameTextView, whose element there is 2130772188, the value of
     * AttrResources.ysf_fntTextSize.
     */
    public static final int FileNameTextView_ysf_fntTextSize = 2;

    /**
     * Index 0 of ImageViewPlus, whose element there is 2130771968, the value of
     * AttrResources.borderColor.
     */
    public static final int ImageViewPlus_borderColor = 0;

    /**
     * Index 1 of ImageViewPlus, whose element there is 2130771969, the value of
     * AttrResources.borderWidth.
     */
    public static final int ImageViewPlus_borderWidth = 1;

    /**
     * Index 2 of ImageViewPlus, whose element there is 2130771977, the value of
     * AttrResources.rectRoundRadius.
     */
    public static final int ImageViewPlus_rectRoundRadius = 2;

    /**
     * Index 3 of ImageViewPlus, whose element there is 2130771979, the value of
     * AttrResources.type.
     */
    public static final int ImageViewPlus_type = 3;

    /**
     * Index 0 of the one-element LeftScrolling array, which holds 2130772208, the value of
     * AttrResources.aFew.
     */
    public static final int LeftScrolling_aFew = 0;

    /**
     * Index 0 of the one-element MetroLayout array, which holds 2130772218, the value of
     * AttrResources.metro_divider.
     */
    public static final int MetroLayout_metro_divider = 0;

    /**
     * Index 0 of RoundIndicatorView, whose element there is 2130772272, the value of
     * AttrResources.maxNum.
     */
    public static final int RoundIndicatorView_maxNum = 0;

    /**
     * Index 1 of RoundIndicatorView, whose element there is 2130772273, the value of
     * AttrResources.startAngle.
     */
    public static final int RoundIndicatorView_startAngle = 1;

    /**
     * Index 2 of RoundIndicatorView, whose element there is 2130772274, the value of
     * AttrResources.sweepAngle.
     */
    public static final int RoundIndicatorView_sweepAngle = 2;

    /**
     * Index 1 of ShapedImageView, whose element there is 2130772289, the value of
     * AttrResources.ysf_siv_border_color. It is 1, not 0, because border_width has the lower value
     * 2130772288.
     */
    public static final int ShapedImageView_ysf_siv_border_color = 1;

    /**
     * Index 2 of ShapedImageView, whose element there is 2130772290, the value of
     * AttrResources.ysf_siv_border_overlay.
     */
    public static final int ShapedImageView_ysf_siv_border_overlay = 2;

    /**
     * Index 0 of ShapedImageView, whose element there is 2130772288, the value of
     * AttrResources.ysf_siv_border_width.
     */
    public static final int ShapedImageView_ysf_siv_border_width = 0;

    /**
     * Index 3 of ShapedImageView, whose element there is 2130772291, the value of
     * AttrResources.ysf_siv_fill_color.
     */
    public static final int ShapedImageView_ysf_siv_fill_color = 3;

    /**
     * Index 4 of ShapedImageView, the last of its five elements, which is 2130772292, the value of
     * AttrResources.ysf_siv_shape.
     */
    public static final int ShapedImageView_ysf_siv_shape = 4;

    /**
     * Index 3 of SmoothCheckBox, whose element there is 2130772296, the value of
     * AttrResources.color_checked.
     */
    public static final int SmoothCheckBox_color_checked = 3;

    /**
     * Index 2 of SmoothCheckBox, whose element there is 2130772295, the value of
     * AttrResources.color_tick.
     */
    public static final int SmoothCheckBox_color_tick = 2;

    /**
     * Index 4 of SmoothCheckBox, whose element there is 2130772297, the value of
     * AttrResources.color_unchecked.
     */
    public static final int SmoothCheckBox_color_unchecked = 4;

    /**
     * Index 5 of SmoothCheckBox, the last of its six elements, which is 2130772298, the value of
     * AttrResources.color_unchecked_stroke.
     */
    public static final int SmoothCheckBox_color_unchecked_stroke = 5;

    /**
     * Index 0 of SmoothCheckBox, whose element there is 2130772293, the value of
     * AttrResources.duration, the lowest of the six.
     */
    public static final int SmoothCheckBox_duration = 0;

    /**
     * Index 1 of SmoothCheckBox, whose element there is 2130772294, the value of
     * AttrResources.stroke_width.
     */
    public static final int SmoothCheckBox_stroke_width = 1;

    /**
     * Index 2 of TopTitleView, whose element there is 2130772364, the value of
     * AttrResources.enableBack.
     */
    public static final int TopTitleView_enableBack = 2;

    /**
     * Index 8 of TopTitleView, the last of its nine elements, which is 2130772370, the value of
     * AttrResources.isButtomLine.
     */
    public static final int TopTitleView_isButtomLine = 8;

    /**
     * Index 7 of TopTitleView, whose element there is 2130772369, the value of
     * AttrResources.layoutBackground.
     */
    public static final int TopTitleView_layoutBackground = 7;

    /**
     * Index 6 of TopTitleView, whose element there is 2130772368, the value of
     * AttrResources.major_rightTextColor. This is a different entry from rightTextColor at index
     * 4.
     */
    public static final int TopTitleView_major_rightTextColor = 6;

    /**
     * Index 5 of TopTitleView, whose element there is 2130772367, the value of
     * AttrResources.rightImg.
     */
    public static final int TopTitleView_rightImg = 5;

    /**
     * Index 3 of TopTitleView, whose element there is 2130772365, the value of
     * AttrResources.rightText.
     */
    public static final int TopTitleView_rightText = 3;

    /**
     * Index 4 of TopTitleView, whose element there is 2130772366, the value of
     * AttrResources.rightTextColor.
     */
    public static final int TopTitleView_rightTextColor = 4;

    /**
     * Index 1 of TopTitleView, whose element there is 2130772363, the value of
     * AttrResources.titleName.
     */
    public static final int TopTitleView_titleName = 1;

    /**
     * Index 0 of TopTitleView, whose element there is 2130772348, the value of
     * AttrResources.titleTextColor, the lowest of the nine.
     */
    public static final int TopTitleView_titleTextColor = 0;

    static {
      // Each blank final array field above must be assigned exactly once in this block, or the
      // class does not compile. The block runs once, when the class is initialised. The two
      // elements are the AttrResources values for layout_auto_basewidth and
      // layout_auto_baseheight, in ascending order to match indices 0 and 1.
      AutoLayout_Layout = new int[] {

      2130772144, 2130772145

      };

      // Four literals matching AttrResources.ysf_fntText, ysf_fntTextColor, ysf_fntTextSize and
      // ysf_fntMaxLines. Reordering them would silently change what FileNameTextView_ysf_fntText
      // and its sibling constants point at.
      FileNameTextView = new int[] {

      2130772186, 2130772187, 2130772188, 2130772189

      };

      // Four literals matching AttrResources.borderColor, borderWidth, rectRoundRadius and type at
      // indices 0 to 3. ImageViewPlus_type = 3 reads 2130771979 from here.
      ImageViewPlus = new int[] {

      2130771968, 2130771969, 2130771977, 2130771979

      };

      // A single literal equal to AttrResources.aFew, so LeftScrolling has length 1 and
      // LeftScrolling_aFew must stay 0.
      LeftScrolling = new int[] {

      2130772208

      };

      // A single literal equal to AttrResources.metro_divider, so MetroLayout has length 1 and
      // MetroLayout_metro_divider must stay 0.
      MetroLayout = new int[] {

      2130772218

      };

      // Three literals equal to AttrResources.maxNum, startAngle and sweepAngle. Indices 0, 1 and
      // 2 match the RoundIndicatorView_ constants.
      RoundIndicatorView = new int[] {

      2130772272, 2130772273, 2130772274

      };

      // Five literals, 2130772288 to 2130772292, equal to the five AttrResources.ysf_siv_ values.
      // Index 0 is border_width, so ShapedImageView_ysf_siv_border_width is 0 while its sibling
      // border_color is 1.
      ShapedImageView = new int[] {

      2130772288, 2130772289, 2130772290, 2130772291, 2130772292

      };

      // Six literals, 2130772293 to 2130772298, in the order duration, stroke_width, color_tick,
      // color_checked, color_unchecked and color_unchecked_stroke. That order is why
      // SmoothCheckBox_color_checked is 3.
      SmoothCheckBox = new int[] {

      2130772293, 2130772294, 2130772295, 2130772296, 2130772297, 2130772298

      };

      // Nine literals in ascending order, from titleTextColor's 2130772348 to isButtomLine's
      // 2130772370. Every TopTitleView_ constant from 0 to 8 indexes one of them, so the array
      // length must stay 9 for TopTitleView_isButtomLine = 8 to be a valid index.
      TopTitleView = new int[] {

      2130772348, 2130772363, 2130772364, 2130772365, 2130772366, 2130772367, 2130772368, 2130772369, 2130772370

      };
    }
  }

  /**
   * Values span 2131361803 to 2131362219, but the listing does not follow them. AnimBottom, listed
   * first, holds 2131361957, while AppBaseTheme, listed second, holds the lowest value,
   * 2131361803. The seven ysf_ names at the end fill 2131362213 to 2131362219 without a gap.
   */
  public static final class StyleResources {
    public static final int AnimBottom = 2131361957;

    /**
     * AppBaseTheme holds 2131361803, the lowest value in this holder, and AppTheme follows it in
     * value at 2131361857.
     */
    public static final int AppBaseTheme = 2131361803;

    public static final int AppTheme = 2131361857;

    public static final int NoTitleTheme = 2131362016;

    public static final int NotificationContent = 2131362017;

    public static final int NotificationTitle = 2131362018;

    public static final int activityAnimation = 2131362177;

    public static final int dialogWindowAnim = 2131362185;

    public static final int majorClientNoTitleTheme = 2131362189;

    public static final int my_dialog = 2131362191;

    public static final int redDialog = 2131362194;

    public static final int verificationCodeButton = 2131362208;

    public static final int ysf_dialog_default_style = 2131362213;

    public static final int ysf_dialog_window_animation_style = 2131362214;

    public static final int ysf_form_dialog_style = 2131362215;

    public static final int ysf_horizontal_light_thin_divider = 2131362216;

    public static final int ysf_list_view = 2131362217;

    public static final int ysf_popup_dialog_style = 2131362218;

    public static final int ysf_window_theme = 2131362219;
  }

  /**
   * Three values, 2131165184, 2131165189 and 2131165197, in listing order.
   */
  public static final class RawResources {
    public static final int beep = 2131165184;

    public static final int realm_properties = 2131165189;

    public static final int ysf_audio_end_tip = 2131165197;
  }

  /**
   * A single value, 2131099650, which lies below RawResources' lowest value, 2131165184, and above
   * AnimResources' highest value, 2131034175.
   */
  public static final class XmlResources {
    public static final int ysf_provider = 2131099650;
  }
}
