/*
 * Static helpers for a wallet screen. They pick a "+", "-" or empty sign for a transaction row
 * from its type text, the buyer and user ids and its status, and map a bank name to an icon
 * drawable resource name. They also format and parse dates with one shared pattern, build styled
 * SpannableStrings for red-packet, balance and voucher labels, and size or scale bitmaps. The only
 * shared state is the static formatter and the two static maps; the getters hand out the map
 * objects themselves, so a caller that edits them changes every later lookup.
 * getUseableBalanceCountString depends on parseMoneyValue for its number text, and zoomDrawable
 * rasterises through drawableToBitmap before scaling.
 */
package tf56.wallet.api;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import tf56.wallet.R;

/**
 * 钱包相关通用方法
 */
public class WalletUtils {

    /**
     * Shared by getFormateDate and timeStampToDate, so text produced by one parses back with the
     * other, to minute precision.
     */
    private static final SimpleDateFormat dateformate = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    /**
     * Handed out unchanged by getBanks.
     */
    private static Map<String, Integer> bankIconMap = new HashMap<String, Integer>();
    /**
     * Keys are full bank names, values are drawable resource names; lookups match the whole key
     * exactly, so a name with other wording or extra spaces finds no entry. Filled once by an
     * instance initializer in an anonymous HashMap subclass.
     */
    private static Map<String, String> bankIconMapString = new HashMap<String, String>() {
        {
            put("招商银行","wt_bankicon_zsyh_zhaoshang");
            put("自贡市商业银行","wt_bankicon_zgssyyh");
            put("珠海华润银行","wt_bankicon_zhhryh");
            put("重庆银行","wt_bankicon_cqyh");
            put("重庆农村商业银行","wt_bankicon_cqncsyyh");
            put("中银富登村镇银行","wt_bankicon_zyfdczyh");
            put("中信银行","wt_bankicon_zxyh");
            put("中国邮储银行","wt_bankicon_zgycyh");
            put("中国银行","wt_bankicon_zgyh");
            put("中国农业银行","wt_bankicon_zgnyyh");
            put("中国光大银行","wt_bankicon_zggdyh");
            put("中国工商银行","wt_bankicon_zggsyh");
            put("郑州银行","wt_bankicon_zzyh_zhengzhou");
            put("浙商银行","wt_bankicon_zsyh_zheshang");
            put("浙江泰隆商业银行","wt_bankicon_zjtlsyyh");
            put("浙江省农村信用社联合社","wt_bankicon_zjsncxyslhs");
            put("浙江民泰商业银行","wt_bankicon_zjmtsyyh");
            put("浙江稠州商业银行","wt_bankicon_zjczsyyh");
            put("长沙银行","wt_bankicon_csyh");
            put("长安银行","wt_bankicon_cayh");
            put("烟台银行","wt_bankicon_ytyh");
            put("营口银行","wt_bankicon_ykyh");
            put("友利银行","wt_bankicon_ylyh");
            put("榆次融信村镇银行","wt_bankicon_ycrxczyh");
            put("云南省农村信用社","wt_bankicon_ynsncxys");
            put("枣庄银行","wt_bankicon_zzyh_zaozhuang");
            put("张家港农村商业银行","wt_bankicon_zjgncsyyh");
            put("张家口市商业银行","wt_bankicon_zjkssyyh");
            put("邓州银行","wt_bankicon_dzyh_deng");
            put("天津银行","wt_bankicon_tjyh");
            put("铁岭银行","wt_bankicon_tlyh");
            put("外换银行","wt_bankicon_whyh");
            put("威海市商业银行","wt_bankicon_whssyyh");
            put("潍坊银行","wt_bankicon_wfyh");
            put("温州银行","wt_bankicon_wzyh");
            put("乌鲁木齐商业银行","wt_bankicon_wlmqsyyh");
            put("吴江农村商业银行","wt_bankicon_wjncsyyh");
            put("新韩银行","wt_bankicon_xhyh");
            put("西安银行","wt_bankicon_xayh");
            put("邢台银行","wt_bankicon_xyyh");
            put("兴业银行","wt_bankicon_xyyh");
            put("商丘市商业银行","wt_bankicon_sqssyyh");
            put("上海农商银行","wt_bankicon_shnsyh");
            put("上海银行","wt_bankicon_shyh");
            put("上饶银行","wt_bankicon_sryh");
            put("绍兴银行","wt_bankicon_sxyh");
            put("深圳农村商业银行","wt_bankicon_szncsyyh");
            put("顺德农商银行","wt_bankicon_sdnsyh");
            put("苏州银行","wt_bankicon_szyh");
            put("山东省农村信用社联合社","wt_bankicon_sdsncxyslhs");
            put("台州银行","wt_bankicon_tzyh");
            put("泰安市商业银行","wt_bankicon_tassyyh");
            put("天津滨海农村商业银行","wt_bankicon_tjbhncsyyh");
            put("天津农商银行","wt_bankicon_tjnsyh");
            put("平安银行","wt_bankicon_payh");
            put("平顶山银行","wt_bankicon_pdsyh");
            put("浦发银行","wt_bankicon_pfyh");
            put("齐鲁银行","wt_bankicon_qlyh");
            put("齐商银行","wt_bankicon_qsyh");
            put("青岛银行","wt_bankicon_qdyh");
            put("青海银行","wt_bankicon_qhyh");
            put("泉州银行","wt_bankicon_qzyh");
            put("日照银行","wt_bankicon_rzyh");
            put("三门峡银行","wt_bankicon_smxyh");
            put("厦门银行","wt_bankicon_xmyh");
            put("南昌银行","wt_bankicon_ncyh");
            put("南充市商业银行","wt_bankicon_ncssyyh");
            put("南海农商银行","wt_bankicon_nhnsyh");
            put("南京银行","wt_bankicon_njyh");
            put("南阳市商业银行","wt_bankicon_nyssyyh");
            put("内蒙古银行","wt_bankicon_nmgyh");
            put("宁波东海银行","wt_bankicon_nbdhyh");
            put("宁波银行","wt_bankicon_nbyh");
            put("宁夏黄河农村商业银行","wt_bankicon_nxhhncsyyh");
            put("攀枝花市商业银行","wt_bankicon_pzhsyyh");
            put("宁夏银行","wt_bankicon_nxyh");
            put("昆山农村商业银行","wt_bankicon_ksncsyyh");
            put("莱商银行","wt_bankicon_lsyh_lai");
            put("兰州银行","wt_bankicon_lzyh_lan");
            put("廊坊银行","wt_bankicon_lfyh");
            put("乐山市商业银行","wt_bankicon_lsssyyh");
            put("临商银行","wt_bankicon_lsyh_lin");
            put("柳州银行","wt_bankicon_lzyh_liu");
            put("龙江银行","wt_bankicon_ljyh");
            put("民生银行","wt_bankicon_msyh");
            put("绵阳市商业银行","wt_bankicon_myssyyh");
            put("漯河银行","wt_bankicon_lhyh");
            put("洛阳银行","wt_bankicon_lyyh");
            put("吉林银行","wt_bankicon_jlyh");
            put("济宁银行","wt_bankicon_jnyh");
            put("嘉兴银行","wt_bankicon_jxyh");
            put("中国建设银行","wt_bankicon_jsyh_jian");
            put("江苏江阴农村商业银行","wt_bankicon_jsjyncsyyh");
            put("江苏省农村信用社联合社","wt_bankicon_jssncxyslhs");
            put("江苏太仓农村商业银行","wt_bankicon_jstcncsyyh");
            put("江苏银行","wt_bankicon_jsyh_jiang");
            put("交通银行","wt_bankicon_jtyh");
            put("锦州银行","wt_bankicon_gzyh_gan");
            put("昆仑银行","wt_bankicon_klyh");
            put("九江银行","wt_bankicon_jjyh");
            put("晋商银行","wt_bankicon_jsyh_jin");
            put("晋城银行","wt_bankicon_jcyh");
            put("杭州银行","wt_bankicon_hzyh_hang");
            put("河北省农村信用社联合社","wt_bankicon_hbsncxyhzlhs");
            put("河北银行","wt_bankicon_hbyh_he");
            put("恒丰银行","wt_bankicon_hfyh");
            put("葫芦岛银行","wt_bankicon_hldyh");
            put("湖北省农村信用合作联社","wt_bankicon_hbsncxyhzlhs");
            put("湖北银行","wt_bankicon_hbyh_hu");
            put("湖州银行","wt_bankicon_hzyh_hu");
            put("汉口银行","wt_bankicon_hkyh");
            put("华夏银行","wt_bankicon_hxyh");
            put("徽商银行","wt_bankicon_hsyh");
            put("吉林省农村信用社联合社","wt_bankicon_jlsncxyslhs");
            put("广东农村商业银行","wt_bankicon_gdncsyyh");
            put("广东省农村信用社联合社","wt_bankicon_gdsncxyslhs");
            put("广发银行","wt_bankicon_gfyh");
            put("广西北部湾银行","wt_bankicon_gxbbwyh");
            put("广西壮族自治区农村信用社联合社","wt_bankicon_gxzzzzqncxyslhs");
            put("广州银行","wt_bankicon_gzyh_guang");
            put("贵阳银行","wt_bankicon_gyyh");
            put("桂林银行","wt_bankicon_glyh");
            put("哈尔滨银行","wt_bankicon_hebyh");
            put("海南省农村信用社","wt_bankicon_hnsncxys");
            put("邯郸银行","wt_bankicon_hdyh");
            put("韩国企业银行","wt_bankicon_hgqyyh");
            put("韩亚银行","wt_bankicon_hyyh");
            put("德阳银行","wt_bankicon_dyyh_de");
            put("德州银行","wt_bankicon_dzyh_de");
            put("东莞农村商业银行","wt_bankicon_dgncsyyh");
            put("东莞银行","wt_bankicon_dgyh");
            put("东营银行","wt_bankicon_dyyh_dong");
            put("鄂尔多斯银行","wt_bankicon_eedsyh");
            put("福建海峡银行","wt_bankicon_fjhxyh");
            put("福建省农村信用社联合社","wt_bankicon_fjsncxyslhs");
            put("阜新银行","wt_bankicon_fxyh");
            put("富滇银行","wt_bankicon_fdyh");
            put("甘肃省农村信用社","wt_bankicon_gssncxys");
            put("赣州银行","wt_bankicon_gzyh_gan");
            put("广东华兴银行","wt_bankicon_gdhxyh");
            put("广东南粤银行","wt_bankicon_gdnyyh");
            put("安徽农金","wt_bankicon_ahnj");
            put("鞍山银行","wt_bankicon_asyh");
            put("包商银行","wt_bankicon_bsyh");
            put("北京农商银行","wt_bankicon_bjnsyh");
            put("北京银行","wt_bankicon_bjyh");
            put("沧州银行","wt_bankicon_czyh");
            put("常德农商银行","wt_bankicon_cdnsyh");
            put("成都银行","wt_bankicon_cdyh_chengdu");
            put("承德银行","wt_bankicon_cdyh");
            put("大连银行","wt_bankicon_dlyh");
            put("渤海银行","wt_bankicon_bhyh");
        }
    };

    /**
     * 计算收支金额的正负
     */
    public static String caculateMoneyIO(String tradeTypeValue,
                                         String buyerId, String userId, String status) {

        String money = "";

        // These tests use contains, so they also match longer type texts such as a suffixed "运费"
        // entry, and they run before any dash splitting. The sign depends on who paid: "-" when
        // the buyer is the current user, "+" otherwise.
        if (tradeTypeValue.contains("信息费")
                || tradeTypeValue.contains("内部转账")
                || tradeTypeValue.contains("商户消费")
                || tradeTypeValue.contains("红包发放")
                || tradeTypeValue.contains("运费")
                || tradeTypeValue.contains("配货信息费")
                || tradeTypeValue.contains("预授权")
                || tradeTypeValue.contains("担保支付")
                || tradeTypeValue.contains("电子小票预授权")) {
            // buyerId must be non-null or this throws NullPointerException; a null userId simply
            // yields "+". Example: buyer "A", user "A" gives "-".
            money = buyerId.equals(userId) ? "-" : "+";
            return money;
        } else if (tradeTypeValue.contains("停车费")
                || tradeTypeValue.contains("卡消费")
                || tradeTypeValue.contains("提现")
                || tradeTypeValue.contains("易配货保险费")
                || tradeTypeValue.contains("物业费")
                || tradeTypeValue.equals("现金红包发放")
                || tradeTypeValue.equals("门禁消费")
                || tradeTypeValue.equals("门禁费")
                || tradeTypeValue.equals("旅馆费")) {
            // These types are always outflows, whoever the buyer is.
            money = "-";
            return money;
        } else if (tradeTypeValue.indexOf("-") >= 0) {
            // Keeps only the text before the first dash, so "消费撤销-X" is then matched as "消费撤销". A
            // value made only of dashes makes split return an empty array, and indexing [0] then
            // throws.
            tradeTypeValue = tradeTypeValue.split("-")[0];
        }
        // Freeze and unfreeze rows get the empty sign, so no direction is shown.
        if (tradeTypeValue.equals("冻结") || tradeTypeValue.equals("解冻")) {
            return money;
        } else if (tradeTypeValue.equals("消费撤销")) {
            // A cancelled purchase reverses the sign used for "消费": the buyer gets money back
            // ("+").
            money = buyerId.equals(userId) ? "+" : "-";
        } else if (tradeTypeValue.equals("消费")) {
            money = buyerId.equals(userId) ? "-" : "+";
        } else if (tradeTypeValue.equals("充值") || tradeTypeValue.equals("网银充值")) {
            // status must be non-null here; a pending recharge shows no sign until it completes.
            money = status.equals("处理中") ? "" : "+";
        } else if (tradeTypeValue.equals("转账") || tradeTypeValue.equals("内部转账")) {
            money = buyerId.equals(userId) ? "-" : "+";
        } else if (tradeTypeValue.equals("提现")
                || tradeTypeValue.equals("现金提现")
                || tradeTypeValue.equals("网银提现")) {
            money = "-";
        } else if (tradeTypeValue.equals("充值撤消")) {
            money = "-";
        } else if (tradeTypeValue.equals("冻结")) {
            money = "-";
        } else if (tradeTypeValue.equals("解冻")) {
            money = "-";
        } else if (tradeTypeValue.equals("充值撤销")) {
            money = "-";
        } else if (tradeTypeValue.equals("退票")) {
            money = "+";
        } else {
            // Any type not matched above is shown as an outflow.
            money = "-";
        }
        return money;
    }

    /**
     * Renders any Drawable at its intrinsic size. The alpha-capable ARGB_8888 format is used
     * unless the drawable reports itself opaque, in which case RGB_565 halves memory. A drawable
     * with no intrinsic size reports -1, and createBitmap then rejects the dimensions.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the live static map, not a copy.
     */
    public static Map<String, Integer> getBanks() {
        return bankIconMap;
    }

    /**
     * Returns the live static map, so changes made by callers affect getDrawableForBankiconString.
     */
    public static Map<String, String> getBanksStr() {
        return bankIconMapString;
    }

    /**
     * Yields "" rather than null when the bank is unknown; a null name also gives "", because the
     * map holds no null key.
     */
    public static String getDrawableForBankiconString(String bankname){
        if (bankIconMapString.containsKey(bankname)){
            return bankIconMapString.get(bankname);
        }else{
            return "";
        }
    }

    public static String getFormateDate(Date date) {
        // Output has the form "yyyy-MM-dd HH:mm", so seconds are dropped.
        return dateformate.format(date);
    }

    public static String getLimitString(String str) {

        // intValue truncates toward zero: "12.99" gives "12" and "-3.7" gives "-3". Non-numeric
        // text throws NumberFormatException, and values outside the int range keep only their low
        // 32 bits.
        return String.valueOf(new BigDecimal(str).intValue());

    }

    /**
     * 红包领取成功 显示的样式
     */
    public static SpannableString getRedPacketSpannableString(String receviedNum,
                                                              String money) {

        // Builds the text "收到N个红包，共计\nM元". Example with N="3" and M="5.00": the count spans chars
        // 2–3, the amount starts at 10 (2 + 1 + 7, the newline included) and ends at 14, and "元"
        // ends at 15.
        SpannableString protext = new SpannableString("收到" + receviedNum
                + "个红包，共计\n" + money + "元");
        // Colours only the count digits, from just after the two-character prefix.
        protext.setSpan(new ForegroundColorSpan(Color
                .parseColor("#ff6230")), "收到".length(), "收到".length()
                + receviedNum.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Colours the amount together with the trailing "元", in the same colour as the count.
        protext.setSpan(new ForegroundColorSpan(Color
                        .parseColor("#ff6230")),
                ("收到" + receviedNum + "个红包，共计\n").length(),
                ("收到" + receviedNum + "个红包，共计\n").length()
                        + money.length() + "元".length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Enlarges only the amount, not "元". The size is 30 in density-independent pixels because
        // the second argument is true.
        protext.setSpan(new AbsoluteSizeSpan(30, true), "收到".length()
                + receviedNum.length() + "个红包，共计\n".length(), "收到".length()
                + receviedNum.length() + "个红包，共计\n".length() + money.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return protext;

    }

    public static String getTimeString(Date dateStr) {

        // calendar holds the current moment; the boundaries below are all derived from it.
        Calendar calendar = Calendar.getInstance();

        Calendar nowTime = Calendar.getInstance();
        // Despite its name, nowTime holds the date being formatted, not the current time.
        nowTime.setTime(dateStr);
        Calendar today = Calendar.getInstance();

        // Start of today: the current year, month and day with hours, minutes and seconds set to
        // zero.
        today.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        Calendar yesterday = Calendar.getInstance();
        // Start of yesterday, taken as exactly 24 hours before today's start.
        yesterday.setTime(
                new Date(today.getTimeInMillis() - 1000 * 60 * 60 * 24));
        Calendar thismonth = Calendar.getInstance();

        thismonth.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), 1, 0, 0, 0);
        Calendar thisyear = Calendar.getInstance();
        thisyear.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        // The after tests are strict, so a time exactly on a boundary falls to the next, older
        // branch. Future times also land in the "今天" branch.
        if (nowTime.after(today)) {
            // Example: a time earlier today at 09:05 gives "今天\t09:05", with a tab between word
            // and time.
            return "今天\t" + new SimpleDateFormat("HH:mm").format(dateStr);
        } else if (nowTime.after(yesterday)) {
            return "昨天\t" + new SimpleDateFormat("HH:mm").format(dateStr);
        } else if (nowTime.after(thismonth) || nowTime.after(thisyear)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(dateStr);
        }

        // Times before this year show only the full date, with no time of day.
        return new SimpleDateFormat("yyyy-MM-dd").format(dateStr);
    }

    /**
     * 可用余额
     */
    public static SpannableString getUseableBalanceCountString(
            String balStr) {

        // A null input gives an empty string instead of a label with no number.
        if (balStr == null) {
            return new SpannableString("");
        }
        // Two-decimal text: "1234.5" becomes "1234.50", so the coloured span covers chars 4 to 11.
        // Unparseable input gives "", and the label becomes "可用余额元" with an empty span.
        String str = parseMoneyValue(balStr);
        SpannableString protext = new SpannableString("可用余额" + str + "元");

        protext.setSpan(new ForegroundColorSpan(Color
                        .parseColor("#FA632F")), "可用余额".length(),
                "可用余额".length() + str.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return protext;
    }

    /**
     * 优惠券
     */
    public static SpannableString getVoucherPacketBalance(
            String balStr, int textsize) {

            // balStr is used without a null check; null gives the text "可用面额:null元", and
            // balStr.length() then throws. The number is resized to textsize in
            // density-independent pixels, and "元" keeps its normal size.
            SpannableString protext = new SpannableString("可用面额:" + balStr + "元");
            protext.setSpan(new AbsoluteSizeSpan(textsize,true), "可用面额:".length(),
                    "可用面额:".length() + balStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return protext;
    }

    /**
     * Reads only the image header to choose a power-free downsampling factor for a square target
     * whose side is the bank card icon dimension. The returned options still have
     * inJustDecodeBounds set, and the stream has already been read, so a caller needs a fresh
     * stream and must clear that flag before the real decode.
     */
    public static BitmapFactory.Options loadBitmapFromInputStream(Resources res, InputStream inputStream) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int newViewWidth = res.getDimensionPixelOffset(R.dimen.wt_bankcardicon_size);
        int newViewHeight = newViewWidth;
        // With inJustDecodeBounds set, this fills outWidth and outHeight without allocating
        // pixels; if decoding fails they stay -1, and the factor below remains 1.
        BitmapFactory.decodeStream(inputStream, null, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (width > newViewWidth || height > newViewHeight) {
            float wh = (float) width * 1.0f;
            float hh = (float) height * 1.0f;
            float widthScale = (float) newViewWidth  * 1.0f;
            float heightScale = (float) newViewHeight * 1.0f;
            // Each ratio is rounded, not floored. Example: a 400x300 image with a 96-pixel target
            // gives 4.17 → 4 and 3.13 → 3, so the larger value, 4, is used. A ratio below 1.5
            // rounds to 1 and leaves the image unsampled.
            int widthSampleSize = Math.round(wh / widthScale);
            int heightSampleSize = Math.round(hh / heightScale);
            inSampleSize = Math.max(widthSampleSize, heightSampleSize);
        }
        options.inSampleSize = inSampleSize;
        return options;
    }

    // 过滤特殊字符串
    public static String numberFilter(String str) throws PatternSyntaxException {
        // 只允数字：
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Strips every non-digit, so "a1-2 3" becomes "123".
        return m.replaceAll("").trim();
    }

    public static String parseMoneyValue(String str) {

        if (str == null) {
            return "";
        }

        String money = "";
        try {
            // Rounds to two decimals: "3.14159" gives "3.14". Any parse failure is logged, and
            // money keeps its initial "".
            money = String.format("%.2f", Double.parseDouble(str));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return money;
    }

    // 过滤特殊字符串
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 只允许字母和数字
        String regEx = "[^a-zA-Z0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Keeps only ASCII letters and digits, so "ab-1 中" becomes "ab1".
        return m.replaceAll("").trim();
    }

    public static Date timeStampToDate(String today) {
        Date date = new Date();
        try {
            // Parsing can stop before the end, so text after the minutes is ignored. On any
            // exception, including a null input, the Date created above is returned, which holds
            // the current time.
            date = dateformate.parse(today);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /***
     * 放大缩小图片
     */
    public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
        // Scale factors are target size over intrinsic size. Example: a 48x48 drawable zoomed to
        // 96x72 gets 2.0 and 1.5, and the result is 96x72.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        // The last argument, true, turns on bilinear filtering while the matrix is applied.
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
                matrix, true);
        // Wraps the scaled bitmap without a Resources object, so no display density is applied to
        // it.
        return new BitmapDrawable(newbmp);
    }

}
