/*
 * Binds a list of OrderBrief records to list rows, each showing use type, payment and income
 * details, route, waypoints, insurance, use time and distance from the stored current position.
 * getView reuses a recycled row or inflates a new one, whose OutOfOrderViewHolder caches the child
 * views in the row's tag. It then fills every field from the order at that position and attaches a
 * fresh OutOfOrderItemClickListener. Each getView call first reports a list-item exposure to
 * ViewEventAspect through a join point built from a static descriptor at class load. The host
 * fragment supplies the activity for inflation, and the click listener also uses it to start the
 * detail screen.
 */
package com.bradeno.android.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.locationAndMap.util.GeoMath;
import com.draleno.module.locationAndMap.util.GeoPoint;
import com.draleno.module.rpc.response.ehuodiapi.OrderBrief;
import com.draleno.module.rpc.response.ehuodiapi.WayPointInfo;
import com.bradeno.android.activity.outofservicetrain.OutOfOrderFullListFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OutOfOrderListAdapter extends BaseAdapter {
    private static Logger logger = LoggerFactory.getLogger(OutOfOrderListAdapter.class.getSimpleName());
    //使用的装载列表
    private ArrayList<OrderBrief> orders = new ArrayList<OrderBrief>();
    /**
     * Public because OutOfOrderItemClickListener reaches the activity and starts the detail screen
     * through it.
     */
    public OutOfOrderFullListFragment host;
    /**
     * Always one fraction digit and at least one integer digit, so 12.345 prints as 12.3 and 0.04
     * as 0.0.
     */
    private DecimalFormat distanceFormat = new DecimalFormat("######0.0");

    /**
     * Keeps the given list itself rather than a copy, so it must be non-null for getCount, and
     * changes made to it are what getView later reads.
     */
    public OutOfOrderListAdapter(OutOfOrderFullListFragment host, ArrayList<OrderBrief> orderBrief) {
        this.host = host;
        this.orders = orderBrief;
    }

    /**
     * 经过点,装卸地点ItemView
     */
    private void bindAddresses(Activity activity, OrderBrief datas, OutOfOrderViewHolder orderViewHolder) {

        // The container is shown only for a non-null, non-empty waypoint list; otherwise it is
        // hidden, and any old children stay in it but are not visible.
        if (datas.getGoodsSeaWayPointList() != null && datas.getGoodsSeaWayPointList().size() > 0) {
            int j = 0;
            // A recycled row may still hold another order's waypoint entries, hence the
            // removeAllViews below before one freshly inflated entry is added per waypoint in list
            // order.
            orderViewHolder.addressContainer.setVisibility(View.VISIBLE);
            //避免重复加载
            orderViewHolder.addressContainer.removeAllViews();
            while (j < datas.getGoodsSeaWayPointList().size()) {
                WayPointInfo wayPointInfo = datas.getGoodsSeaWayPointList().get(j);
                //经过点地址条目
                View fromPointLayout = View.inflate(activity, R.layout.layout_out_of_order_jingguo_address, null);
                TextView addressTextview = (TextView) fromPointLayout.findViewById(R.id.tv_starting);
                TextView iconTextView = (TextView) fromPointLayout.findViewById(R.id.tv_addressesIcon);
                addressTextview.setText(wayPointInfo.getPointAddress());
                //装卸货状态
                String loadType = StringUtils.nullToEmpty(wayPointInfo.getLoadTypeAlias());
                // A null alias becomes empty and, like any value other than "0" or "1", falls to
                // the last branch; since each entry is newly inflated, the 途 text set there never
                // carries over to a load or unload entry.
                if (loadType.equals("0")) {
                    //装货
                    iconTextView.setBackgroundResource(R.drawable.item_out_of_order_zhuanghuo_icon);
                } else if (loadType.equals("1")) {
                    //卸货
                    iconTextView.setBackgroundResource(R.drawable.item_out_of_order_xiehuo_icon);
                } else {
                    iconTextView.setText("途");
                    iconTextView.setBackgroundResource(R.drawable.bg_img_zhuang_qian);
                }
                orderViewHolder.addressContainer.addView(fromPointLayout);
                j++;
            }
        } else {
            orderViewHolder.addressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 保价状态
     */
    private void bindInsureIcon(OrderBrief datas, OutOfOrderViewHolder orderViewHolder) {
        // Only the exact value "1" shows the icon; null, empty or any other value hides it, which
        // also resets a recycled row.
        String insureStatus = StringUtils.nullToEmpty(datas.getInsuranceStatus());
        if (insureStatus.equals("1")) orderViewHolder.insureIcon.setVisibility(View.VISIBLE);
        else orderViewHolder.insureIcon.setVisibility(View.GONE);
    }

    /**
     * 获取当前位置坐标之间距离距离
     */
    private double calculateDistance(String fromLatitude, String fromLongitude) {
        // -1 is the result whenever either order coordinate or either stored preference coordinate
        // is empty, or when parsing or the distance call throws, since the exception is swallowed.
        double distance = -1;
        try {
            if (!TextUtils.isEmpty(fromLatitude) && !TextUtils.isEmpty(fromLongitude)
                    && !TextUtils.isEmpty(AppPreferences.getString("latitude","")) && !TextUtils.isEmpty(AppPreferences.getString("longitude",""))){
                GeoPoint startGeoPoint = new GeoPoint(Double.parseDouble(fromLatitude),Double.parseDouble(fromLongitude));
                // Passes longitude before latitude for both points: first the order's start point,
                // then the current position read from the latitude and longitude preferences.
                return GeoMath.haversineDistance(startGeoPoint.getLongitude(),startGeoPoint.getLatitude(),
                        Double.parseDouble(AppPreferences.getString("longitude","")),
                        Double.parseDouble(AppPreferences.getString("latitude","")));
            }
        }catch (Exception e){
        }
        return distance;
    }

    public OrderBrief getOrder(int position) {
        // Throws for a position outside the list; getView checks the bound before calling it.
        return orders.get(position);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position itself serves as the id.
        return position;
    }
    /**
     * Set when a new row is inflated; binding reads the holder back from the row's tag instead of
     * this field.
     */
    OutOfOrderViewHolder holder;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reports the exposure before any binding, with the position boxed alongside the row and
        // parent, so it fires on every call even if binding later fails.
        ViewEventAspect.newInstance().logListItemExposure(Factory.makeJP(tracePointcut, this,
                this, new Object[]{Conversions.intObject(position), view, parent}));
        // Any exception while binding, such as a null pay type or a price that does not parse, is
        // printed, and the row is returned with only the fields set before the failure.
        try {
            //没有可复用的视图时新建
            if (view == null) {
                // Inflated without a parent; the holder constructor stores itself as the row's
                // tag, which the lookup below relies on for new and recycled rows alike.
                view = LayoutInflater.from(host.getActivity()).inflate(R.layout.item_out_of_order_list, null);
                holder = new OutOfOrderViewHolder(view);
            }

            // A position past the end or a null order leaves the row unbound, so a recycled row
            // keeps whatever it showed before.
            if (orders.size() - 1 >= position && orders.get(position) != null) {
                OutOfOrderViewHolder holder = (OutOfOrderViewHolder) view.getTag();
                OrderBrief datas = getOrder(position);
                //货源编号
                if (!TextUtils.isEmpty(datas.getGoodsSourceNumber())) {
                    //使用类型
                    if ("立即".equals(datas.getLevel())) {
                        // Same 立即 test the click listener uses for isyuyue, so the icon and the
                        // reservation flag match.
                        holder.useTypeIcon.setImageResource(R.drawable.item_out_of_order_shishi_icon);
                    } else {
                        holder.useTypeIcon.setImageResource(R.drawable.item_out_of_order_yuyue_icon);
                    }
                    //支付方式
                    String paytype = datas.getPayType();
                    //收入
                    boolean isHasLiXian = paytype.equals("0");
                    // Pay type "0" is the online-payment branch and any other value takes the
                    // offline branch; a null pay type throws on equals before either runs.
                    if (isHasLiXian) {
                        holder.incomeText.setText("¥" + StringUtils.nullToEmpty(datas.getDriverIncome()));
                        //线上支付
                        holder.payTypeIcon.setBackgroundResource(R.drawable.item_out_of_order_xianshangzhifu_icon);
                        holder.compareText.setVisibility(View.GONE);
                        // The reward and tip container stays visible if either the bonus or the
                        // tip is non-empty and not "0".
                        if ((TextUtils.isEmpty(datas.getNewBonus()) || "0".equals(datas.getNewBonus())) && (TextUtils.isEmpty(datas.getOwnerTip()) || "0".equals(datas.getOwnerTip()))) {
                            holder.rewardFeeContainer.setVisibility(View.GONE);
                        } else {
                            holder.rewardFeeContainer.setVisibility(View.VISIBLE);
                        }
                        //线上支付 奖励设置
                        if (TextUtils.isEmpty(datas.getNewBonus()) || "0".equals(datas.getNewBonus())) {
                            holder.rewardInfoText.setVisibility(View.GONE);
                            holder.rewardText.setVisibility(View.GONE);
                        } else {
                            holder.rewardInfoText.setVisibility(View.VISIBLE);
                            holder.rewardText.setVisibility(View.VISIBLE);
                            holder.rewardText.setText("¥" + datas.getNewBonus());
                        }
                        //收入copy
                        holder.revenueCopyText.setText("收入:");
                        //线上支付 小费设置
                        if (TextUtils.isEmpty(datas.getOwnerTip()) || "0".equals(datas.getOwnerTip())) {
                            holder.feeText.setVisibility(View.GONE);
                            holder.feeInfoText.setVisibility(View.GONE);
                        } else {
                            holder.feeText.setVisibility(View.VISIBLE);
                            holder.feeInfoText.setVisibility(View.VISIBLE);
                            // When a bonus is also shown, the tip label reads +小费 to mark it as an
                            // addition; without one it is plain 小费.
                            if (TextUtils.isEmpty(datas.getNewBonus()) || "0".equals(datas.getNewBonus())) {
                                holder.feeInfoText.setText("小费");
                            } else {
                                holder.feeInfoText.setText("+小费");
                            }
                            holder.feeText.setText("¥" + datas.getOwnerTip());
                        }
                    } else {
                        //线下支付
                        holder.payTypeIcon.setBackgroundResource(R.drawable.item_out_of_order_xianxiazhifu_icon);
                        // A non-empty fixed price is shown labelled 一口价, and this branch never
                        // shows a bonus.
                        if (!TextUtils.isEmpty(datas.getFixedPrice())) {
                            //一口价,无奖励设置
                            holder.incomeText.setText("¥" + datas.getFixedPrice());
                            //收入copy 设置
                            holder.revenueCopyText.setText("一口价:");
                            // Without a budget cost there is nothing to compare, so the whole
                            // reward and tip container is hidden.
                            if (TextUtils.isEmpty(datas.getBudgetCost())) {
                                holder.rewardFeeContainer.setVisibility(View.GONE);
                            } else {
                                holder.rewardFeeContainer.setVisibility(View.VISIBLE);
                                holder.compareText.setVisibility(View.VISIBLE);
                                holder.rewardInfoText.setVisibility(View.GONE);
                                holder.rewardText.setVisibility(View.GONE);
                                //参考价格比较
                                Double chazhi = Double.parseDouble(datas.getFixedPrice()) - Double.parseDouble(datas.getBudgetCost());
                                if (chazhi > 0) {
                                    String comparestr = "比平台参考价高" + chazhi + "元";
                                    SpannableStringBuilder builder = new SpannableStringBuilder(comparestr);
                                    ForegroundColorSpan prefixSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
                                    builder.setSpan(prefixSpan, 0, "比平台参考价高".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    ForegroundColorSpan unitSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
                                    // For 20.0 the text 比平台参考价高20.0元 has 12 characters and the
                                    // prefix plus number has 11, so this span covers only the
                                    // trailing 元.
                                    builder.setSpan(unitSpan, ("比平台参考价高" + chazhi).length(), comparestr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    holder.compareText.setText(builder);
                                } else if (chazhi < 0) {
                                    // The number is shown without its sign; e.g. fixed price 90
                                    // against budget 100 gives -10.0 and the text 比平台参考价低10.0元.
                                    String comparestr = "比平台参考价低" + String.valueOf(Math.abs(chazhi)) + "元";
                                    SpannableStringBuilder builder = new SpannableStringBuilder(comparestr);
                                    ForegroundColorSpan prefixSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
                                    builder.setSpan(prefixSpan, 0, "比平台参考价低".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    ForegroundColorSpan unitSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
                                    builder.setSpan(unitSpan, ("比平台参考价低" + chazhi).length(), comparestr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    holder.compareText.setText(builder);
                                } else {
                                    // Equal prices hide the comparison line.
                                    holder.compareText.setVisibility(View.GONE);
                                }
                                //线下支付 小费设置
                                if (TextUtils.isEmpty(datas.getOwnerTip()) || "0".equals(datas.getOwnerTip())) {
                                    holder.feeText.setVisibility(View.GONE);
                                    holder.feeInfoText.setVisibility(View.GONE);
                                } else {
                                    holder.feeText.setVisibility(View.VISIBLE);
                                    holder.feeInfoText.setVisibility(View.VISIBLE);
                                    if (TextUtils.isEmpty(datas.getNewBonus()) || "0".equals(datas.getNewBonus())) {
                                        holder.feeInfoText.setText("小费");
                                    } else {
                                        holder.feeInfoText.setText("+小费");
                                    }
                                    holder.feeText.setText("¥" + datas.getOwnerTip());
                                }
                            }
                        } else {
                            // With no fixed price, a budget cost is shown as the reference price;
                            // otherwise the row shows 自行议价 under the 收入 label. The container is
                            // hidden in both cases.
                            String budgetCost = datas.getBudgetCost();
                            if (!TextUtils.isEmpty(budgetCost)) {
                                holder.incomeText.setText("¥" + budgetCost);
                                holder.revenueCopyText.setText("参考价格:");
                            } else {
                                holder.incomeText.setText("自行议价");
                                holder.revenueCopyText.setText("收入:");
                            }
                            holder.rewardFeeContainer.setVisibility(View.GONE);
                        }
                    }

                    // Region and town are joined with no separator, null parts counting as empty.
                    String startStr = StringUtils.nullToEmpty(datas.getFromRegion()) + StringUtils.nullToEmpty(datas.getFromTown());
                    String endStr = StringUtils.nullToEmpty(datas.getToRegion()) + StringUtils.nullToEmpty(datas.getToTown());
                    holder.startingText.setText(startStr);
                    holder.finishText.setText(endStr);
                    //途经点地址
                    bindAddresses(host.getActivity(), datas, holder);
                    //保价状态
                    bindInsureIcon(datas, holder);
                    //用车时间
                    String startTime = "";
                    // A null or empty use time leaves the text empty, clearing any time from a
                    // recycled row.
                    if (!TextUtils.isEmpty(datas.getUseCarTime())) {
                        // Keeps characters 5 to 15 of the trimmed time. Text shorter than 16
                        // characters is shown whole.
                        startTime = datas.getUseCarTime().trim();
                        startTime = startTime.length() >= 16 ? startTime.substring(5, 16) : startTime;
                    }
                    holder.timeText.setText(startTime);
                    //距离
                    double distanceStart = calculateDistance(datas.getFromLatitude(), datas.getFromLongitude());
                    // The distance is divided by 1000 for the 公里 label; e.g. 12345 gives 12.345,
                    // printed as 12.3. The -1 marker for an unknown distance is divided too.
                    double distanceEnd = distanceStart / 1000;
                    holder.distanceText.setText(distanceFormat.format(distanceEnd) + "公里");

                    // A new listener on each bind replaces the one a recycled row had, so a tap
                    // opens the order the row now shows; rows skipped above keep their old
                    // listener.
                    view.setOnClickListener(new OutOfOrderItemClickListener(this,datas));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned even after a caught exception.
        return view;
    }


    /**
     * Caches the row's child views so binding avoids repeated findViewById calls; the constructor
     * stores the holder as the view's tag.
     */
    class OutOfOrderViewHolder {
        private LinearLayout addressContainer; //途径地址
        //收入,预付款Layout
        private LinearLayout rewardFeeContainer;

        public TextView distanceText; //距离

        private TextView finishText; //终点
        private TextView startingText; //起始点

        public ImageView payTypeIcon; //付款类型
        public ImageView useTypeIcon; //使用类型
        private TextView timeText; //时间
        private TextView incomeText; //收入
        private TextView rewardText; //奖励
        private TextView feeText; //小费
        public TextView compareText; //比较
        private TextView rewardInfoText; //奖励文字
        private TextView feeInfoText; //小费文字
        public ImageView insureIcon; //保险
        public TextView loadText; //装货
        public TextView unloadText; //卸货
        private TextView revenueCopyText; //收入copy

        /**
         * The ids are looked up in the row layout that getView inflates.
         */
        public OutOfOrderViewHolder(View view) {
            payTypeIcon = (ImageView) view.findViewById(R.id.iv_item_out_of_PayType);
            finishText = (TextView) view.findViewById(R.id.tv_item_out_of_finish);
            startingText = (TextView) view.findViewById(R.id.tv_item_out_of_starting);
            timeText = (TextView) view.findViewById(R.id.tv_item_out_of_tvusecar);
            incomeText = (TextView) view.findViewById(R.id.tv_item_out_of_Income);
            rewardInfoText = (TextView) view.findViewById(R.id.tv_item_out_of_RewardInfo);
            rewardText = (TextView) view.findViewById(R.id.tv_item_out_of_Reward);
            feeInfoText = (TextView) view.findViewById(R.id.tv_item_out_of_xiaofeiInfo);
            feeText = (TextView) view.findViewById(R.id.tv_item_out_of_xiaofei);
            compareText = (TextView) view.findViewById(R.id.tv_item_out_of_compare);
            useTypeIcon = (ImageView) view.findViewById(R.id.iv_item_out_of_order_use_type);
            addressContainer = (LinearLayout) view.findViewById(R.id.tv_item_out_of_approach);
            revenueCopyText = (TextView) view.findViewById(R.id.tv_item_out_of_RevenueCopy);
            insureIcon = (ImageView) view.findViewById(R.id.iv_item_out_of_Insure);
            loadText = (TextView) view.findViewById(R.id.tv_item_out_of_load);
            unloadText = (TextView) view.findViewById(R.id.tv_item_out_of_unload);
            distanceText = (TextView) view.findViewById(R.id.tv_item_out_of_order_distance);
            rewardFeeContainer = (LinearLayout) view.findViewById(R.id.lv_item_out_of_order_list_jiangli_xiaofei);
            view.setTag(this);
        }
    }
    /**
     * Describes getView's execution for the exposure join points; the static initializer sets it
     * once when the class loads, before any instance exists.
     */
    private static JoinPoint.StaticPart tracePointcut = null;

    static {
        initTrace();
    }

    private static void initTrace() {
        Factory factory = new Factory("OutOfOrderListAdapter.java", OutOfOrderListAdapter.class);
        tracePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.bradeno.android.baseAdapter.OutOfOrderListAdapter", "int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 73);

    }
}
