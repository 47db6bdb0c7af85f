/*
 * Shows one goods order offered to a driver. newInstance stores a tab index and a serialized order
 * in the fragment arguments, and onCreate reads them back and builds the image options.
 * onCreateView inflates the layout and caches its views in fields, and onActivityCreated fills
 * those views from the order and attaches the click handlers. Filling is split into helpers for
 * the tab label icon, distance from the stored position, the goods picture, the address route,
 * weight and volume, price and bonus text, and value-added tags. Clicks, onCreate and onResume
 * build AspectJ join points by hand so ViewEventAspect can log them, and each click passes a
 * repeat-click filter before its handler runs.
 */
package com.bradeno.android.activity.dispatch;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.locationAndMap.util.GeoMath;
import com.draleno.module.locationAndMap.util.GeoPoint;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.response.ehuodiapi.WayPointInfo;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSourceDetail;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.draleno.pictureBrowsing.photoview.SeePictureActivity_;
import com.midario.LogManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bradeno.common.display.BackgroundBitmapDisplayer;
import com.bradeno.common.model.TextHolder;
import com.bradeno.manager.speech.ManagerHelper;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fragment that shows the details of a goods order offered to the driver.
 */
public class RobOrderFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back, so both sides must change together.
     */
    private static final String TITLE_KEY = "title";
    private static final String PARAM2_KEY = "param2";

    public DisplayImageOptions imageOptions;
    public ImageLoadingListener imageLoadListener = new DefaultImageLoadListener();
    /**
     * Stays -1 when no arguments were given, and onActivityCreated then skips the label icon; only
     * the value 1 makes the release time visible.
     */
    private int mTitle = -1;//这个参数表示进入的是哪个title中的fragment
    /**
     * Set once in onCreate from the arguments; bindOrderData reads it both through its parameter
     * and directly, and both refer to this same object.
     */
    private GoodsSourceDetail orderData;

    private TextView checkMapText,costTypeText,paymentTypeText,insuranceText;
    private TextView wholeCourseText,distanceText,remarksText,goodNameText;
    private TextView moneyChineseText,valueAddedText,bonusTipText,releaseTimeText,dunText,fangText;
    private TextView requiredVehicleText;
    private ImageView labelImage,closeImage, ruChengIcon;
    private ImageView goodsPicture,dunPicture,fangPicture;
    private TextView costText;
    private LinearLayout addressLayout,layRemarks,dunFangParent,valueAddedLayout;
    private FrameLayout pictureParent;
    /**
     * The pattern gives at least one integer digit and exactly one decimal, so 2.3456 formats as
     * "2.3" and 12 as "12.0".
     */
    private DecimalFormat distanceFormat = new DecimalFormat("######0.0");
    public String selectedStatus = "0";
    /**
     * Full-size URL of the first goods image, set by bindPicture and passed to the picture viewer
     * on click; it stays null when the order has no images.
     */
    private String pictureUrl;

    private static final Logger LOG;

    static {
        // initJoinPoints runs first during class initialisation, so the three static join-point
        // parts exist before any onCreate, onResume or onClick builds a join point from them.
        initJoinPoints();
        LOG = LoggerFactory.getLogger("RobOrderFragment");
    }

    /**
     * Subtracts through BigDecimal values built from each double's decimal string, so 0.3 minus
     * 0.1 returns 0.2 rather than the plain double result 0.19999999999999998.
     */
    public static double subtract2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Creates a fragment for the given title tab and order.
     *
     * @param param1 index of the title tab
     * @param data   order to show
     * @return a new RobOrderFragment
     */
    public static RobOrderFragment newInstance(int param1, GoodsSourceDetail data) {
        // putSerializable requires the order type to be Serializable; the arguments bundle stays
        // with the fragment, so onCreate can read the same tab and order after the fragment is
        // recreated.
        RobOrderFragment fragment = new RobOrderFragment();
        Bundle args = new Bundle();
        args.putInt(TITLE_KEY, param1);
        args.putSerializable(PARAM2_KEY, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding happens on every creation, because onCreateView inflates new views each time,
        // even when a saved state exists.
        // The value -1 means no title argument was given, and in that case the label icon
        // stays unchanged.
        if (mTitle != -1) {
            // Runs after onCreateView has bound labelImage, and reads orderData, which onCreate
            // set from the same arguments as mTitle.
            setTypeIcon(mTitle);
        }
        if (orderData != null) {
            bindOrderData(orderData);
        }
        // Listeners are attached after binding; all three route to onClick, which dispatches on
        // the view id.
        bindClickListeners();
    }

    private void bindClickListeners() {
        checkMapText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        pictureParent.setOnClickListener(this);
    }

    /**
     * 根据title和送货类型选择标签图标
     */
    private void setTypeIcon(int title) {
        // Picks the label from a table of tab and driver type: on tab 0 the types "0", "1", "2"
        // use orderTypes 5, 4, 3; on tab 1 they use 2, 1, 0; on tab 2 they use 8, 7, 6. Any other
        // combination, or a lookup result of -1, leaves the label background unchanged.
        String deliveryType = orderData.getDriverType();

        if (title == 0 && deliveryType.equals("0")) {
            int labelIconRes = RobResourceMapper.getOrderTypeIcon(RobResourceMapper.orderTypes[5]);
            if (labelIconRes != -1) {
                labelImage.setBackgroundResource(labelIconRes);
            }
        } else if (title == 0 && deliveryType.equals("1")) {
            int labelIconRes = RobResourceMapper.getOrderTypeIcon(RobResourceMapper.orderTypes[4]);

            if (labelIconRes != -1) {
                labelImage.setBackgroundResource(labelIconRes);
            }
        } else if (title == 0 && deliveryType.equals("2")) {
            int labelIconRes = RobResourceMapper.getOrderTypeIcon(RobResourceMapper.orderTypes[3]);
            if (labelIconRes != -1) {
                labelImage.setBackgroundResource(labelIconRes);
            }

        } else if (title == 1 && deliveryType.equals("0")) {
            int labelIconRes = RobResourceMapper.getOrderTypeIcon(RobResourceMapper.orderTypes[2]);
            if (labelIconRes != -1) {
                labelImage.setBackgroundResource(labelIconRes);
            }
        } else if (title == 1 && deliveryType.equals("1")) {
            int labelIconRes = RobResourceMapper.getOrderTypeIcon(RobResourceMapper.orderTypes[1]);
            if (labelIconRes != -1) {
                labelImage.setBackgroundResource(labelIconRes);
            }
        } else if (title == 1 && deliveryType.equals("2")) {
            int labelIconRes = RobResourceMapper.getOrderTypeIcon(RobResourceMapper.orderTypes[0]);
            if (labelIconRes != -1) {
                labelImage.setBackgroundResource(labelIconRes);
            }
        } else if (title == 2 && deliveryType.equals("0")) {
            int labelIconRes = RobResourceMapper.getOrderTypeIcon(RobResourceMapper.orderTypes[8]);
            if (labelIconRes != -1) {
                labelImage.setBackgroundResource(labelIconRes);
            }
        } else if (title == 2 && deliveryType.equals("1")) {
            int labelIconRes = RobResourceMapper.getOrderTypeIcon(RobResourceMapper.orderTypes[7]);
            if (labelIconRes != -1) {
                labelImage.setBackgroundResource(labelIconRes);
            }
        } else if (title == 2 && deliveryType.equals("2")) {
            int labelIconRes = RobResourceMapper.getOrderTypeIcon(RobResourceMapper.orderTypes[6]);
            if (labelIconRes != -1) {
                labelImage.setBackgroundResource(labelIconRes);
            }
        }
    }


    /**
     * 初始化view
     */
    private void bindViews(View v) {
        // Must run inside onCreateView, before onActivityCreated, because every bind method and
        // bindClickListeners dereference these fields.
        pictureParent = (FrameLayout) v.findViewById(R.id.fl_rob_new_order_picture_parent);
        moneyChineseText = (TextView) v.findViewById(R.id.tvMoneyChineseCharacters);
        checkMapText = (TextView) v.findViewById(R.id.tvCheckMap);
        labelImage = (ImageView) v.findViewById(R.id.imgLabel);
        closeImage = (ImageView) v.findViewById(R.id.imgClose);
        goodNameText = (TextView) v.findViewById(R.id.tvGoodName);
        dunFangParent = (LinearLayout) v.findViewById(R.id.lv_dun_fang_parent);
        requiredVehicleText = (TextView) v.findViewById(R.id.tvRequiredVehicle);
        valueAddedText = (TextView) v.findViewById(R.id.tvValueAddedServices);
        remarksText = (TextView) v.findViewById(R.id.tvRemarksInformation);
        addressLayout = (LinearLayout) v.findViewById(R.id.layAddress);
        layRemarks = (LinearLayout) v.findViewById(R.id.layRemarksInformation);
        valueAddedLayout = (LinearLayout) v.findViewById(R.id.layValueAddedServices);
        paymentTypeText = (TextView) v.findViewById(R.id.tvPaymentType);
        insuranceText = (TextView) v.findViewById(R.id.tvBaoXian);
        costText = (TextView) v.findViewById(R.id.tvCost);
        ruChengIcon = (ImageView) v.findViewById(R.id.iv_rob_order_rucheng);
        // ruChengIcon here, and dunPicture and fangPicture below, get their drawables once;
        // bindOrderData and bindWeightAndVolume then only toggle their visibility.
        ruChengIcon.setBackgroundResource(R.drawable.ic_rob_rucheng_icon);
        costTypeText = (TextView)v.findViewById(R.id.tvCostType);
        distanceText = (TextView) v.findViewById(R.id.tvApart);
        goodsPicture = (ImageView) v.findViewById(R.id.iv_rob_new_order_picture);
        wholeCourseText = (TextView) v.findViewById(R.id.tvWholeCourse);
        bonusTipText = (TextView) v.findViewById(R.id.tvBonusAndTip);
        releaseTimeText = (TextView) v.findViewById(R.id.tvReleaseTime);
        dunText = (TextView) v.findViewById(R.id.tv_rob_order_dun);
        fangText = (TextView) v.findViewById(R.id.tv_rob_order_fang);
        dunPicture = (ImageView) v.findViewById(R.id.iv_rob_order_dun_picture);
        dunPicture.setImageResource(R.drawable.ic_rob_order_dunfang_more1);
        fangPicture = (ImageView) v.findViewById(R.id.iv_rob_order_fang_picture);
        fangPicture.setImageResource(R.drawable.ic_rob_order_dunfang_more1);
    }

    /**
     * 根据数据填充UI部分，如果数据为空则不显示相关UI,该方法调用的时候，树结构已经加载完成。
     */
    private void bindOrderData(GoodsSourceDetail data) {
        // ruChengIcon shows only when isLimitArea is exactly "1"; null or any other value hides
        // it.
        if ("1".equals(data.getIsLimitArea())) {
            ruChengIcon.setVisibility(View.VISIBLE);
        } else {
            ruChengIcon.setVisibility(View.GONE);
        }
        //距离
        String apart="";
        // calculateDistance returns metres, or -1 when no distance can be computed. Above 1000 the
        // value is shown in kilometres with one decimal, so 2345.6 becomes "2.3". Otherwise it is
        // truncated to whole metres, so 845.9 becomes "845"; the failure value leaves the number
        // blank below.
        if(calculateDistance()>1000){
            apart=distanceFormat.format(calculateDistance()/1000);
        }else {
            apart= (int) calculateDistance()+"";
        }
        //获取用户当前实时位置，与当前订单装货位置的间距
        if (TextUtils.isEmpty(AppPreferences.getString("latitude", ""))||"0".equals(AppPreferences.getString("latitude", ""))||calculateDistance()<0){
            // Reached when no position is stored, when the stored latitude is "0", or when the
            // distance failed; with latitude "0" but a computed distance of 500, the row still
            // reads "距您约 500 米", only without highlighting.
            String distance;
            if (calculateDistance() > 1000 || calculateDistance() < 0) {
                distance = "距您约    公里";
            } else {
                distance = "距您约 " + apart + " 米";
            }
            distanceText.setText(distance);
        }else {
            // Otherwise the number is coloured with the theme colour; for apart "2.3" in "距您约 2.3
            // 公里" the span covers characters 4 to 7.
            if (calculateDistance()>1000){
                distanceText.setText(highlightSubstring("距您约 " + apart + " 公里", apart));
            }else {
                distanceText.setText(highlightSubstring("距您约 " + apart + " 米", apart));
            }
        }
        //整个行程的距离
        wholeCourseText.setText(highlightKeyword(
                "全程约 " + distanceFormat.format(Double.parseDouble(StringUtils.nullToDefault(orderData.getDistance(), "0")) / 1000) + " 公里", distanceFormat.format(Double.parseDouble(
                        StringUtils.nullToDefault(orderData.getDistance(), "0")) / 1000)));

        String releaseDate = DateUtils.formatChineseDateTime(StringUtils.nullToEmpty(orderData.getReleaseDate()));
        // Only tab 1 shows the release time; on other tabs the view keeps its visibility from the
        // layout.
        if (mTitle == 1) {
            releaseTimeText.setVisibility(View.VISIBLE);
            releaseTimeText.setText(StringUtils.nullToEmpty(releaseDate));
        }
        bindPicture(data);
        // bindAddresses appends rows to addressLayout instead of replacing them; each onCreateView
        // supplies a freshly inflated layout for it.
        bindAddresses(data);
        bindWeightAndVolume(data);
        goodNameText.setText(getCargoName(data));
        requiredVehicleText.setText(buildCargoDescription(data));
        if (!TextUtils.isEmpty(data.getDescription())) {
            layRemarks.setVisibility(View.VISIBLE);
            if (data.getDescription().length() > 60) {
                remarksText.setText(data.getDescription());
            } else {
                remarksText.setText(StringUtils.nullToEmpty(data.getDescription()));
            }
        } else {
            layRemarks.setVisibility(View.GONE);
        }
        // Tags are matched by substring, so any tagsId containing the character 5 adds "回单服务 ".
        // For tagsId "3,5" and a delegate amount of "80", the text becomes "回单服务 ", a styled "|"
        // and " 代收货款 80 元". A non-empty tagsId matching neither tag shows the layout with its
        // default text.
        if (!TextUtils.isEmpty(orderData.getTagsId())){
            valueAddedLayout.setVisibility(View.VISIBLE);
            if (orderData.getTagsId().indexOf("5") != -1) {
                valueAddedText.setText("回单服务 ");
            }
            if (orderData.getTagsId().indexOf("3") != -1){
                if (orderData.getTagsId().indexOf("5") != -1){
                    valueAddedText.append(styleLeadingText("|"));
                }
                valueAddedText.append(" 代收货款 "+StringUtils.nullToEmpty(orderData.getDelegateAmount())+" 元");
            }
        }

        // Price text and the insurance marker are bound last; bindPriceInfo chooses between the
        // fixed price, the driver-income fallback and the reference price.
        bindPriceInfo(data);
        showInsuranceIcon(data);
    }

    /**
     * Styles only the first character, at 13 dp (the true flag makes the size density-independent)
     * and in a fixed colour; used for the "|" separator between tags.
     */
    private SpannableString styleLeadingText(String inStr) {
        SpannableString spannableString = new SpannableString(inStr);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        spannableString.setSpan(ass, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(Color.parseColor("#dddddd"));
        spannableString.setSpan(fcsBlue, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Colours only the first occurrence of priceValue with the theme colour; the rest keeps the
     * TextView's own colour. Used for the whole-course distance.
     */
    private SpannableString highlightKeyword(String inStr, String priceValue) {
        SpannableString spannableString = new SpannableString(inStr);
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
        spannableString.setSpan(fcsBlue, inStr.indexOf(priceValue), inStr.indexOf(priceValue) + priceValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Colours from the first occurrence of priceValue to the end of the string, so "ab12cd" with
     * "12" colours "12cd"; an empty or null priceValue returns the text without a span.
     */
    private SpannableString colorSuffix(String inStr, String priceValue) {
        SpannableString spannableString = new SpannableString(inStr);
        if (!TextUtils.isEmpty(priceValue)) {
            int startIndex = inStr.indexOf(priceValue);
            ForegroundColorSpan fcsBlue = new ForegroundColorSpan(Color.parseColor("#999999"));
            spannableString.setSpan(fcsBlue, startIndex, inStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Needs the order's origin coordinates and both the stored "latitude" and "longitude"
     * preferences to be non-empty, otherwise it returns -1. Any exception from parsing or GeoMath
     * is caught and also returns -1, so callers treat a negative result as an unknown distance.
     */
    private double calculateDistance(){
        try{
            //If the current order has latitude and longitude, and current latitude and longitude is valid , the distance between the two points can be shown
            if(!TextUtils.isEmpty(orderData.getFromLongitude()) && !TextUtils.isEmpty(orderData.getFromLatitude())
                    && !TextUtils.isEmpty(AppPreferences.getString("latitude",""))&&!TextUtils.isEmpty(AppPreferences.getString("longitude",""))){
                GeoPoint geo1=new GeoPoint(Double.parseDouble(orderData.getFromLatitude()),Double.parseDouble(orderData.getFromLongitude()));
                // Passes longitude before latitude for each point, with the order's loading point
                // first and the stored current position second.
                double distance = GeoMath.haversineDistance(geo1.getLongitude(), geo1.getLatitude(), Double.parseDouble(AppPreferences.getString("longitude","")), Double.parseDouble(AppPreferences.getString("latitude","")));
                return distance;
            }
        }catch (Exception e){
            return -1;
        }
        return -1;
    }

    /**显示高亮距离**/
    private SpannableString highlightSubstring(String inStr, String priceValue) {
        // Same span rule as highlightKeyword: in "距您约 845 米" with "845", characters 4 to 7 take
        // the theme colour.
        SpannableString spannableString = new SpannableString(inStr);

            ForegroundColorSpan fcsBlue = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
            spannableString.setSpan(fcsBlue, inStr.indexOf(priceValue), inStr.indexOf(priceValue) + priceValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    private static void initJoinPoints(){
        // Builds the static join-point descriptors for onCreate, onResume and onClick, each giving
        // the method name, declaring class, parameter types and names, and return type; those
        // methods pass them to Factory.makeJP on every call.
        Factory factory = new Factory("RobOrderFragment.java",RobOrderFragment.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onCreate","com.bradeno.android.activity.dispatch.RobOrderFragment","android.os.Bundle","savedInstanceState","","void"),106);
        onResumeJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onResume","com.bradeno.android.activity.dispatch.RobOrderFragment","","","","void"),288);
        onClickJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.bradeno.android.activity.dispatch.RobOrderFragment","android.view.View","v","","void"),614);
    }

    /**
     * These fields have no initializer, so their position after the static block does not reset
     * the values that initJoinPoints assigns.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;


    /**
     * 价格信息填充
     */
    private void bindPriceInfo(GoodsSourceDetail data) {
        // A non-empty fixed price wins over every other price source. Fixed "300" with budget
        // "280" shows "比平台参考价高20.0元" and fixed "250" shows "比平台参考价低30.0元"; equal values or an
        // empty budget hide the line.
        String fixedPrice = StringUtils.nullToEmpty(data.getFixedPrice());
        if (!TextUtils.isEmpty(fixedPrice)) {
            //一口价固定赏金
            String budgetCost = StringUtils.nullToEmpty(data.getBudgetCost());
            if (TextUtils.isEmpty(budgetCost)){
                bonusTipText.setVisibility(View.GONE);
            }else {
                Double ksRvalue  = Double.parseDouble(fixedPrice) - Double.parseDouble(budgetCost);
                if (ksRvalue > 0 ){
                    bonusTipText.setText("比平台参考价高" + ksRvalue +"元");
                }else if (ksRvalue < 0 ){
                    bonusTipText.setText("比平台参考价低" + String.valueOf(Math.abs(ksRvalue)) + "元");
                }else {
                    bonusTipText.setVisibility(View.GONE);
                }
            }
            costText.setText(fixedPrice);
            costTypeText.setText("一口价");
            paymentTypeText.setBackgroundResource(R.drawable.item_out_of_order_xianxiazhifu_icon);
        } else {
            //非固定赏金
            String payType = StringUtils.nullToEmpty(data.getPayType());
            // Only payType "0" uses the driver-income fallback. Any other value, including null
            // mapped to "", shows budgetCost as a reference price, or "自行议价" when there is none.
            if (payType.equals("0")) {
                bindFallbackPrice(data);
            } else {
                bonusTipText.setVisibility(View.GONE);
                String budgetCost = data.getBudgetCost();
                if (!TextUtils.isEmpty(budgetCost)) {
                    costText.setText(budgetCost);
                    costTypeText.setText("参考价格:");
                    moneyChineseText.setVisibility(View.VISIBLE);
                } else {
                    costText.setText("自行议价");
                    costTypeText.setText("预计收入");
                    moneyChineseText.setVisibility(View.GONE);
                }
                paymentTypeText.setBackgroundResource(R.drawable.item_out_of_order_xianxiazhifu_icon);

            }
        }
    }

    /**
     * 保险是否显示
     */
    private void showInsuranceIcon(GoodsSourceDetail data) {
        // Only status "1" shows the insurance text; any other value, including null, leaves its
        // visibility as inflated.
        String insuranceStatus = StringUtils.nullToEmpty(data.getInsuranceStatus());
        if (insuranceStatus.equals("1")) {
            insuranceText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充价格(降级处理)
     */
    private void bindFallbackPrice(GoodsSourceDetail data) {
        // With income "500", newBonus "20" and ownerTip "10.8", the cost reads 500 and the bonus
        // line reads "(含小费 10 元, 另加奖励 20 元)". A null or "0" bonus and an empty or "0" tip are each
        // left out, and with neither present the line is hidden.
        if (!TextUtils.isEmpty(data.getDriverIncome())) {
            costTypeText.setText("预计收入");
            costText.setText(data.getDriverIncome());
            String realReward = "";
            if (!StringUtils.nullToDefault(data.getNewBonus(), "0").equals("0")) {
                realReward = " 另加奖励 " + data.getNewBonus() + " 元";
            }
            String tipReward = "";
            if (!TextUtils.isEmpty(data.getOwnerTip()) && !data.getOwnerTip().equals("0")) {
                // The int cast truncates the tip, so "10.8" shows as 10, not 11.
                tipReward = "含小费 " + (int) Double.parseDouble(data.getOwnerTip()) + " 元";
            }
            if (TextUtils.isEmpty(realReward) && TextUtils.isEmpty(tipReward)) {
                bonusTipText.setVisibility(View.GONE);
            } else {
                bonusTipText.setText("(");
                bonusTipText.append(tipReward);
                if (!TextUtils.isEmpty(realReward) && !TextUtils.isEmpty(tipReward)) {
                    bonusTipText.append(",");
                }
                bonusTipText.append("" + realReward);
                bonusTipText.append(")");
            }
        } else {
            // Without a driver income only the cost text changes; the cost type and the bonus line
            // keep their text from the layout.
            costText.setText("自行议价");
        }
    }

    /**
     * 填充图片
     */
    private void bindPicture(GoodsSourceDetail data) {

        // A null or empty image list hides the picture area; otherwise only the first image is
        // used.
        if (data.getGoodsSourceImages() != null) {
            if (data.getGoodsSourceImages().size() != 0) {
                pictureParent.setVisibility(View.VISIBLE);
                pictureUrl = data.getGoodsSourceImages().get(0);
                //截取字符串裁剪图片
                StringBuffer buffer = new StringBuffer(data.getGoodsSourceImages().get(0));
                // Builds a thumbnail URL by inserting "_100x100" before the last dot, so
                // ".../a.jpg" becomes ".../a_100x100.jpg"; pictureUrl keeps the unchanged URL for
                // the full-size view.
                String url = buffer.insert(buffer.lastIndexOf("."), "_" + 100 + "x" + 100).toString();
                LOG.info("goodsPicture的url为" + url);
                // Uses imageOptions from onCreate, which always runs before onActivityCreated
                // calls this.
                ImageLoader.getInstance().displayImage(url, goodsPicture, imageOptions, imageLoadListener);

            } else {
                pictureParent.setVisibility(View.GONE);
            }
        } else {
            pictureParent.setVisibility(View.GONE);
        }
    }

    /**
     * 填充地址
     */
    private void bindAddresses(GoodsSourceDetail data) {
        // The route always starts with the origin row and ends with the destination row, with one
        // row per waypoint in list order between them. Null region or town parts become empty, so
        // a missing town leaves only the region.
        String fromRegion = StringUtils.nullToEmpty(data.getFromRegion());
        String fromTown = StringUtils.nullToEmpty(data.getFromTown());
        String fromAddress = fromRegion + fromTown;

        String toRegion = StringUtils.nullToEmpty(data.getToRegion());
        String toTown = StringUtils.nullToEmpty(data.getToTown());
        String toAddress = toRegion + toTown;

        // Each row is inflated without a parent, so the XML root's layout params are not applied
        // and addView assigns default LinearLayout params.
        View view = getActivity().getLayoutInflater().inflate(R.layout.address_display_lin, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgAddressPicture);
        imageView.setBackgroundResource(R.drawable.ic_rob_zhuanghuo_icon);
        TextView addressTxt = (TextView) view.findViewById(R.id.tvAddress);
        addressTxt.setText(fromAddress);
        addressLayout.addView(view);

        if (data.getGoodsSeaWayPointList() != null
                && data.getGoodsSeaWayPointList().size() > 0) {
            for (int i = 0; i < data.getGoodsSeaWayPointList().size(); i++) {
                WayPointInfo wayPoint = data.getGoodsSeaWayPointList().get(i);
                View wayPointView = getActivity().getLayoutInflater().inflate(R.layout.address_display_lin, null);
                ImageView imageViewWay = (ImageView) wayPointView.findViewById(R.id.imgAddressPicture);
                String loadType = StringUtils.nullToEmpty(wayPoint.getLoadTypeAlias());
                // loadTypeAlias "0" gets the loading icon and "1" the unloading icon as a
                // background; any other value, including null, sets the pass icon as image content
                // instead.
                if (loadType.equals("0")) {
                    imageViewWay.setBackgroundResource(R.drawable.ic_rob_zhuanghuo_icon);
                } else if (loadType.equals("1")) {
                    imageViewWay.setBackgroundResource(R.drawable.ic_rob_xiehuo_icon);
                } else {
                    imageViewWay.setImageResource(R.drawable.pass_icon);
                }
                TextView addressTxtWay = (TextView) wayPointView.findViewById(R.id.tvAddress);
                addressTxtWay.setText(wayPoint.getPointAddress());
                addressLayout.addView(wayPointView);
            }
        }
        View view2 = getActivity().getLayoutInflater().inflate(R.layout.address_display_lin, null);
        ImageView imageView2 = (ImageView) view2.findViewById(R.id.imgAddressPicture);
        imageView2.setBackgroundResource(R.drawable.ic_rob_xiehuo_icon);
        TextView addressTxt2 = (TextView) view2.findViewById(R.id.tvAddress);
        addressTxt2.setText(toAddress);
        addressLayout.addView(view2);
    }


    /**
     * 构造规格信息
     */
    private String buildCargoDescription(GoodsSourceDetail data) {

        // carLengthMax is divided by 1000 and labelled 米, so "1700" becomes "1.7米" and "2000"
        // becomes "2.0米"; an empty value gives no length.
        String carLength = "";
        if (!TextUtils.isEmpty(data.getCarLengthMax())) {
            carLength = (Double.parseDouble(data.getCarLengthMax()) / 1000) + "米";
        }
        String carStruct = StringUtils.nullToEmpty(data.getCarStruct());
        StringBuffer sb = new StringBuffer();
        // Only "面包车" is rewritten by length: "1.7米" gives "1.7米小面" and "2.7米" gives "2.7米中面".
        // Every other case joins length and structure, such as "4.2米" followed by the structure
        // text.
        if (carStruct.equals("中面") || carStruct.equals("小面")) {
            sb.append(carLength + carStruct);
        } else if (carStruct.equals("面包车")) {
            if (carLength.equals("1.7米")) {
                sb.append("1.7米小面");
            } else if (carLength.equals("2.7米")) {
                sb.append("2.7米中面");
            } else {
                sb.append(carLength + carStruct);
            }
        }else {
            sb.append(carLength + carStruct);
        }
        return sb.toString();
    }

    /**
     * 得到货物名称
     */
    private String getCargoName(GoodsSourceDetail data) {
        // Returns null for null data, otherwise the goods name, or "" when the name is null.
        if (data == null)
            return null;
        StringBuffer sb = new StringBuffer();
        sb.append(StringUtils.nullToEmpty(data.getGoodsName()));
        return sb.toString();
    }


    public void bindWeightAndVolume(GoodsSourceDetail data) {
        // Colours the dun and fang text and toggles their pictures from the two Boolean flags,
        // with null counting as false. It then picks a layout from which of weight and volume are
        // non-empty.
        if (data != null) {
            //是否设置吨车
            Boolean isCarDragMass = false;
            //是否设置方车
            Boolean isCarCapacity = false;
            if (data.getIsCarDragMass() != null) {
                isCarDragMass = data.getIsCarDragMass();
            }
            if (data.getIsCarCapacity() != null) {
                isCarCapacity = data.getIsCarCapacity();
            }
            //如果是吨车
            if (isCarDragMass) {
                dunText.setTextColor(Color.rgb(254, 56, 36));
                dunPicture.setVisibility(View.VISIBLE);
            } else {
                dunText.setTextColor(Color.rgb(51, 51, 51));
                dunPicture.setVisibility(View.GONE);
            }

            //如果是方车
            if (isCarCapacity) {
                fangText.setTextColor(Color.rgb(254, 56, 36));
                fangPicture.setVisibility(View.VISIBLE);
            } else {
                fangText.setTextColor(Color.rgb(51, 51, 51));
                fangPicture.setVisibility(View.GONE);
            }

            // Formats with the default locale and at most two fraction digits, so "3.1234" becomes
            // "3.12" and "2.5" stays "2.5"; grouping separators also follow the default locale.
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(2);
            if (!TextUtils.isEmpty(data.getGoodsWeight()) && !TextUtils.isEmpty(data.getGoodsVolume())) {
                dunFangParent.setVisibility(View.VISIBLE);

                dunText.setVisibility(View.VISIBLE);
                fangText.setVisibility(View.VISIBLE);

                String goodsDeadWeight = TextUtils.isEmpty(data.getGoodsWeight()) ? "0.0" : data.getGoodsWeight();
                // Only the exact string "0.0" produces empty text; "0" still parses and shows as
                // "0吨".
                goodsDeadWeight = goodsDeadWeight.equals("0.0") ? "" : nf.format(Double.parseDouble(goodsDeadWeight)) + "吨";
                dunText.setText(goodsDeadWeight);

                String goodsVolume = TextUtils.isEmpty(data.getGoodsVolume()) ? "0.0" : data.getGoodsVolume();
                goodsVolume = goodsVolume.equals("0.0") ? "" : nf.format(Double.parseDouble(goodsVolume)) + "方";
                fangText.setText(goodsVolume);
            } else if (!TextUtils.isEmpty(data.getGoodsWeight()) && TextUtils.isEmpty(data.getGoodsVolume())) {
                dunFangParent.setVisibility(View.VISIBLE);

                dunText.setVisibility(View.VISIBLE);
                fangText.setVisibility(View.GONE);

                String goodsDeadWeight = TextUtils.isEmpty(data.getGoodsWeight()) ? "0.0" : data.getGoodsWeight();
                goodsDeadWeight = goodsDeadWeight.equals("0.0") ? "" : nf.format(Double.parseDouble(goodsDeadWeight)) + "吨";
                dunText.setText(goodsDeadWeight);
            } else if (TextUtils.isEmpty(data.getGoodsWeight()) && !TextUtils.isEmpty(data.getGoodsVolume())) {
                // With volume only, the volume is written into dunText and fangText is hidden, so
                // dunText's colour is reset from isCarCapacity rather than from isCarDragMass.
                dunFangParent.setVisibility(View.VISIBLE);

                dunText.setVisibility(View.VISIBLE);
                fangText.setVisibility(View.GONE);

                String goodsVolume = TextUtils.isEmpty(data.getGoodsVolume()) ? "0.0" : data.getGoodsVolume();
                goodsVolume = goodsVolume.equals("0.0") ? "" : nf.format(Double.parseDouble(goodsVolume)) + "方";
                if (isCarCapacity) {
                    dunText.setTextColor(Color.rgb(254, 56, 36));
                } else {
                    dunText.setTextColor(Color.rgb(51, 51, 51));
                }
                dunText.setText(goodsVolume);
            } else {
                // With neither weight nor volume, the whole dun/fang row is hidden.
                dunFangParent.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // The join point carries this as both this and target, and v as its only argument, which
        // aroundViewClick reads back as args[0].
        JoinPoint jp = Factory.makeJP(onClickJoinPoint,this,this,v);
        aroundViewClick(this,v,jp, ViewEventAspect.newInstance(),(ProceedingJoinPoint)jp);
    }

    private static final void handleViewClick(RobOrderFragment fragment, View view, JoinPoint joinPoint) throws Throwable {
        // Logging comes before the switch, so every click that gets through the filter is logged,
        // even for ids with no case.
        ViewEventAspect.newInstance().logViewClick(joinPoint);

        switch (view.getId()){
            case R.id.tvCheckMap:
                // Requires a live host activity that is a SupplyBombFrameActivity; a failed cast
                // throws, and aroundViewClick catches and prints it.
                if (ActivityStateUtils.isActivityAlive(fragment.getActivity())) {
                    SupplyBombFrameActivity activity = (SupplyBombFrameActivity) fragment.getActivity();
                    activity.jumpPage(new ValueHolder(3));
                    //埋点统计
                    LogManager.reportEvent(fragment.getActivity(), "A010601");
                }
                break;
            case R.id.imgClose:

                // Stops speech, disables the tapped view so it cannot fire again, shows a loading
                // dialog tied to that view, and posts a TextHolder on the default EventBus for its
                // subscribers.
                ManagerHelper.getInstance(fragment.getActivity()).speaker.stopSpeaking();
                view.setEnabled(false);
                LoadingBoxDialog.showAndDisableView(fragment.getActivity(), view);
                EventBus.getDefault().post(new TextHolder());
                break;
            case R.id.fl_rob_new_order_picture_parent:
                LogManager.reportEvent(fragment.getActivity(), "A010603");
                // Opens the viewer on the full-size pictureUrl with delete hidden; the tap is only
                // possible after bindPicture has made the picture area visible.
                SeePictureActivity_.intent(fragment.getActivity())
                        .imageUrl(fragment.pictureUrl)
                        .showDelete(false)
                        .start();

                break;

        }
    }

    private static final void aroundViewClick(final RobOrderFragment object, View v, JoinPoint pjp, ViewEventAspect aspectOf, ProceedingJoinPoint joinPoint){
        Log.e("LXL","aroundViewClick");
        // The target is the clicked View from the join point's arguments, or null when it has
        // none; identity comparison against the last target decides whether this is a repeat.
        Object target = joinPoint.getArgs().length == 0 ? null : joinPoint.getArgs()[0];

        // Skip repeated clicks on the same target unless the debounce allows them
        if (target != ViewEventAspect.getLastClickTarget()
                || ViewEventAspect.isSuppressed()
                || !ViewEventAspect.isDebounced()
                ){
            // The handler runs when the view differs from the last one, when the suppress flag is
            // set, or when isDebounced returns false. A repeat on the same view under debounce is
            // dropped, but the target is still recorded below.
            try {
                handleViewClick(object,v,joinPoint);
                // lastClickTime is updated only after the handler returns normally. Any Throwable
                // is printed and swallowed, so a failing click never propagates into the view
                // system.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // The suppress flag is cleared after every click that passes, so setting it lets
            // through only the next repeat.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The open event is logged through ViewEventAspect before super.onCreate and before
            // the arguments are read.
            JoinPoint jp = Factory.makeJP(onCreateJoinPoint,this,this,savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(jp);
            super.onCreate(savedInstanceState);
            LOG.info("进入RobOrderFragment");
            // Without arguments, mTitle stays -1 and orderData stays null, so onActivityCreated
            // skips both the icon and the data binding.
            if (getArguments() != null) {
                mTitle = getArguments().getInt(TITLE_KEY);
                orderData = (GoodsSourceDetail) getArguments().getSerializable(PARAM2_KEY);
                LOG.info("RobOrderFragment,mTitle={}", mTitle);
                LOG.info("RobOrderFragment,mParam2={}", orderData);
            }

            // Built here so it exists before bindPicture runs from onActivityCreated; images are
            // cached in memory and on disk, and EXIF orientation is taken into account.
            imageOptions = new DisplayImageOptions.Builder()
                    .displayer(new BackgroundBitmapDisplayer(8, 0)).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true).build();
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the original Throwable unchanged, so checked exceptions from
            // the join-point code escape without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_rob_new_order, container, false);
        // Views are cached before returning, so onActivityCreated, which runs after this, can bind
        // data into them.
        bindViews(v);
        return v;
    }

    @Override
    public void onPause() {
        // Uses the same page name as onPageStart in onResume, so the two calls bracket a single
        // page visit in the analytics.
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd("RobMapFragment");
    }

    @Override
    public void onResume() {
        try {
            JoinPoint jp = Factory.makeJP(onResumeJoinPoint,this,this);
            // The join point is logged through ViewEventAspect before super.onResume and before
            // the page start is recorded.
            ViewEventAspect.newInstance().logFragmentHiddenOnStop(jp);
            super.onResume();
            //友盟
            MobclickAgent.onPageStart("RobMapFragment");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows the given throwable unchanged, without wrapping checked exceptions.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked or not, is thrown as is.
        // The RuntimeException return type lets callers write throw, so the compiler sees that the
        // catch block ends there.
        throw (T) thrown;
    }
}
