/*
 * Shows one freight offer inside a host activity. The factory stores a MergeTradeInfo as a
 * serializable argument, onCreate reads it back, onCreateView inflates the layout and looks up the
 * widgets, and onActivityCreated fills them through bindData. bindData formats the income, time
 * window, distance from the device's saved position, route length, weight, volume and extra
 * services, then appends one row per route point. Numbers share one one-decimal pattern, and key
 * figures are enlarged and coloured with spans. The close icon stops speech output, closes the
 * panel and posts a close event; the map link asks the host activity to switch page.
 */
package com.bradeno.android.activity.dispatch;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.midario.StatisticsUtil;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.locationAndMap.util.GeoMath;
import com.draleno.module.locationAndMap.util.GeoPoint;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.SupplyViewHelper;
import com.draleno.module.rpc.response.ehuodiapi.MergeTradeInfo;
import com.draleno.module.rpc.response.ehuodiapi.RouteDistance;
import com.bradeno.common.event.SupplyCloseEvent;
import com.bradeno.manager.speech.ManagerHelper;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 关联布局R.layout.zero_bear
 * <br/>
 */
public class ZeroBearFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the offer and onCreate reads it back; both must
     * use the same key.
     */
    private static final String ARG_DETAIL = "param2";
    /**
     * Keeps exactly one decimal and at least one integer digit, so 3 shows as 3.0 and 12.345 as
     * 12.3; every number shown here uses it.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("######0.0");
    private TextView incomeAmountView;
    private TextView releaseTimeView;
    private TextView distanceView;
    private TextView wholeCourseView;
    private TextView totalTonView;
    private TextView valueServicesView;
    private TextView checkMapView;
    private org.slf4j.Logger logger = LoggerFactory.getLogger("ZeroBearFragment");
    private LinearLayout addressLayout;
    private LinearLayout valueServicesLayout;
    /**
     * Null when the fragment was created without arguments; onActivityCreated then binds nothing.
     */
    private MergeTradeInfo detail;
    private ImageView   goodsImage;
    private ImageView   labelImage;
    private ImageView   closeButton;

    /**
     * 前缀灰色小字号
     */
    private SpannableString buildPrefixSpan(String content) {
        SpannableString spanString = new SpannableString(content);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(13, true);
        // Only the first character, from index 0 to 1, is set to 13 dip and greyed, so the method
        // suits one-character separators such as the bar placed between services.
        spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#dddddd")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 高亮部分
     */
    private SpannableString highlightPart(String content, String part) {
        SpannableString spanString = new SpannableString(content);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(17, true);
        // The span covers the first occurrence of part, with the size in dip because the second
        // constructor argument is true; for content 距您约 2.5 公里 and part 2.5 it covers characters 4
        // to 7.
        spanString.setSpan(span, content.indexOf(part), content.indexOf(part) + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), content.indexOf(part), content.indexOf(part) + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static ZeroBearFragment newInstance(MergeTradeInfo detail) {
        ZeroBearFragment fragment = new ZeroBearFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DETAIL, detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reading from the arguments also works after the fragment is recreated, because the
            // framework keeps the arguments bundle.
            detail = (MergeTradeInfo) getArguments().getSerializable(ARG_DETAIL);
        }
    }


    /**
     * Must run before bindData because it sets every view field that binding writes to;
     * onCreateView calls it before onActivityCreated binds.
     */
    private void initViews(View view) {
        labelImage = view.findViewById(R.id.imgLabel);
        labelImage.setBackgroundResource(R.drawable.zero_bear2);
        goodsImage = view.findViewById(R.id.imgGoods);
        goodsImage.setBackgroundResource(R.drawable.supply_picture_svg);
        closeButton = view.findViewById(R.id.imgClose);
        // Both clickable views share onClick, which tells them apart by id.
        closeButton.setOnClickListener(this);
        incomeAmountView = view.findViewById(R.id.tvIncomeAmount);
        releaseTimeView = view.findViewById(R.id.tvReleaseTime);
        distanceView = view.findViewById(R.id.tvApart);
        wholeCourseView = view.findViewById(R.id.tvWholeCourse);
        totalTonView = view.findViewById(R.id.tvTotalTon);
        valueServicesView = view.findViewById(R.id.tvValueServices);
        addressLayout = view.findViewById(R.id.layAddress);
        valueServicesLayout = view.findViewById(R.id.layValueServices);
        checkMapView = view.findViewById(R.id.tvCheckMap);
        checkMapView.setOnClickListener(this);
    }

    /**
     * Works like highlightPart but one size larger, at 18 dip; it is used for the whole-route
     * figure.
     */
    private SpannableString highlightTotal(String content, String part) {
        SpannableString spanString = new SpannableString(content);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(18, true);
        spanString.setSpan(span, content.indexOf(part), content.indexOf(part) + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), content.indexOf(part), content.indexOf(part) + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    /**
     * 动态添加地址栏
     */
    private void addAddressViews() {
        try {
            // Any exception, such as a null address type, ends the loop; rows added before it stay
            // in the layout, and the error is only logged.
            if (detail.getRouteInfo() != null && detail.getRouteInfo().getPointList() != null) {
                List<RouteDistance.CoordinateItem> coordinateArr = detail.getRouteInfo().getPointList();
                if (coordinateArr != null && coordinateArr.size() > 0) {
                    for (RouteDistance.CoordinateItem coordinate : coordinateArr) {
                        // Each point gets its own inflated row; with no parent passed, the row is
                        // not attached until addView below.
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.address_display_lin, null);
                        ImageView addressPictureView = view.findViewById(R.id.imgAddressPicture);
                        // Address type "0" gets the loading icon; every other value gets the
                        // unloading icon.
                        if (coordinate.getAddressType().equals("0")) {
                            addressPictureView.setBackgroundResource(R.drawable.place_loading_svg);
                        } else {
                            addressPictureView.setBackgroundResource(R.drawable.unloading_place_svg);
                        }
                        TextView addressView = view.findViewById(R.id.tvAddress);
                        // Area name and detail address are joined with no separator, and a null
                        // part becomes empty text.
                        addressView.setText(StringUtils.nullToEmpty(coordinate.getAreaName()) + StringUtils.nullToEmpty(coordinate.getDetailAddress()));
                        addressLayout.addView(view);
                    }
                }

            }
        } catch (Exception e) {
            logger.info("ZeroBearFragment e={}", e.getMessage());

        }

    }


    /**
     * 获取离始发地距离
     *
     * @return -1：未知  否则单位为m
     */
    private double getDistanceMeters() {
        // The first route point is the origin. An empty point list, an empty coordinate or
        // unparsable text all end in -1, either through the check or through the caught exception.
        try {
            if (detail.getRouteInfo() != null && detail.getRouteInfo().getPointList() != null) {
                if (!TextUtils.isEmpty(detail.getRouteInfo().getPointList().get(0).getLongitude()) && !TextUtils.isEmpty(detail.getRouteInfo().getPointList().get(0).getLatitude())
                        && !TextUtils.isEmpty(AppPreferences.getString("latitude", "")) && !TextUtils.isEmpty(AppPreferences.getString("longitude", ""))) {
                    GeoPoint geoPoint = new GeoPoint(Double.parseDouble(detail.getRouteInfo().getPointList().get(0).getLatitude()), Double.parseDouble(detail.getRouteInfo().getPointList().get(0).getLongitude()));                   //地址坐标
                    // The device position is read from preferences stored as text; both points are
                    // passed longitude first, then latitude.
                    return GeoMath.haversineDistance(geoPoint.getLongitude(), geoPoint.getLatitude(), Double.parseDouble(AppPreferences.getString("longitude", "")), Double.parseDouble(AppPreferences.getString("latitude", "")));
                }
            }
        } catch (Exception e) {
            logger.info("ZeroBearFragment e={}", e.getMessage());
        }
        return -1;
    }




    public void bindData() {
        // One try covers every step, so an exception stops all later fields, including the address
        // rows added last; a null route info, for instance, leaves weight, services and addresses
        // unset.
        try {
            // A missing income becomes "0" and shows as 0.0; 1234.56 shows as 1234.6.
            incomeAmountView.setText(decimalFormat.format(Double.parseDouble(StringUtils.nullToDefault(detail.getIncomeAmount(), "0"))));
            String releaseTime = DateUtils.formatStartTime(StringUtils.nullToEmpty(detail.getStartTime())) + "-" + DateUtils.formatEndTime(StringUtils.nullToEmpty(detail.getEndTime()));
            releaseTimeView.setText(StringUtils.nullToEmpty(releaseTime));
            // getDistanceMeters() runs three times here and again in the lines below; each call
            // rereads preferences and the route.
            String distance = getDistanceMeters() > 1000 ? decimalFormat.format(getDistanceMeters() / 1000) : String.valueOf((int) getDistanceMeters());
            String distanceString = getDistanceMeters() > 1000 ? ("距您约 " + distance + " 公里") : ("距您约 " + distance + " 米");
            // highlightPart finds the number by indexOf, so it relies on the number text appearing
            // inside the sentence; the first occurrence is the one enlarged and coloured. A -1
            // result (unknown) leaves the number blank, as the other offer pages show it.
            distanceView.setText(getDistanceMeters() < 0 ? "距您约    公里" : highlightPart(distanceString, distance));
            // Total distance is read as metres and shown in kilometres, so 12345 gives 全程约 12.3
            // 公里; the same formatted text is passed again as the part to highlight.
            wholeCourseView.setText(highlightTotal("全程约 " + decimalFormat.format(Double.parseDouble(StringUtils.nullToDefault(detail.getRouteInfo().getTotalDistance(), "0")) / 1000) + " 公里", decimalFormat.format(Double.parseDouble(StringUtils.nullToDefault(detail.getRouteInfo().getTotalDistance(), "0")) / 1000)));
            final String cubeString = (!TextUtils.isEmpty(detail.getVolume())) ? decimalFormat.format(Double.parseDouble(detail.getVolume())) + " 方" : "";
            // Weight comes first with a trailing separator, then volume; weight 10 and volume 20.5
            // give 10.0 吨 ， 20.5 方.
            final String tonString = (!TextUtils.isEmpty(detail.getWeight())) ? decimalFormat.format(Double.parseDouble(detail.getWeight())) + " 吨 ， " : "";
            totalTonView.setText(tonString + cubeString);
            if (!TextUtils.isEmpty(detail.getValueServices())) {
                valueServicesLayout.setVisibility(View.VISIBLE);
                // Service codes are matched as substrings anywhere in the text, so "3,5" with a
                // collection amount of 200 gives 回单服务 | 代收货款 200 元.
                if (detail.getValueServices().indexOf("5") != -1) {
                    valueServicesView.setText("回单服务 ");
                }
                if (detail.getValueServices().indexOf("3") != -1) {
                    // The grey bar is added only when both services are present, so that it sits
                    // between them.
                    if (detail.getValueServices().indexOf("5") != -1) {
                        valueServicesView.append(buildPrefixSpan("|"));
                    }
                    valueServicesView.append(" 代收货款 " + StringUtils.nullToEmpty(detail.getCollectionAmount()) + " 元");
                }
            }
            // Called last, so address rows are added only after the other fields bound without
            // error.
            addAddressViews();
        } catch (Exception e) {
            logger.info("ZeroBearFragment e={}", e.getMessage());
        }


    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Data is bound on a fresh start and after a state restore, since the newly inflated
        // views and address rows are not restored by the framework.
        if (savedInstanceState == null) {
            logger.info("onActivityCreated,savedInstanceState");
        }
        if (detail != null) {
            logger.info("onActivityCreated,mergeTradeDetail4DriverVO!=null");
            bindData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's own layout_ attributes are not applied.
        final View view = inflater.inflate(R.layout.zero_bear, null);
        initViews(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                // 停止语音播报
                ManagerHelper.getInstance(getActivity()).speaker.stopSpeaking();
                // Disabling the icon first stops further taps from repeating the close steps while
                // the panel closes.
                v.setEnabled(false);
                SupplyViewHelper.close(getActivity(), v);
                // Other listeners learn of the close through the default EventBus.
                EventBus.getDefault().post(new SupplyCloseEvent());
                break;
            case R.id.tvCheckMap:
                // The cast requires the host to be SupplyBombFrameActivity; the page switch and
                // the statistics event run only while the activity is alive.
                if (ActivityStateUtils.isActivityAlive(getActivity())) {
                    ((SupplyBombFrameActivity) getActivity()).jumpPage(new ValueHolder(3));
                    StatisticsUtil.onEvent(getActivity(), "A010601");
                }
                break;
            default:
                break;
        }
    }

}
