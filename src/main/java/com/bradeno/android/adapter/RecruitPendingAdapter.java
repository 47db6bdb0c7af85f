/*
 * Binds a list of tender items to a ListView using two row layouts: items whose route type is "班车"
 * get the application layout, and all others get the pending layout. getView inflates a row only
 * when it is given no recycled view, and attaches a typed holder to it as its tag. It then fills
 * the shared RecruitViewHolder fields and the type-specific fields from the item, passing "未填写" as
 * the default for missing text. Both branches use the same helpers for the winning badge, the
 * mileage format and the service names. Each row gets a click listener that opens
 * RecruitmentDetails for that item through the hosting RecruitmentHall, with request code 1.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.StringUtils;
import com.draleno.module.rpc.response.ehuodiapi.TenderListItem;
import com.bradeno.android.activity.homePage.RecruitmentDetails;
import com.bradeno.android.activity.homePage.RecruitmentHall;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：
 * 包括招募中与待报名显示适配器
 * <p/>
 */
public class RecruitPendingAdapter extends BaseAdapter {

    /**
     * 招募中的视图类型
     */
    private final int applicationType = 0;
    /**
     * 待报名的视图类型
     */
    private final int pendingType = 1;

    /**
     * Typed as RecruitmentHall rather than a plain Context because the click listener calls
     * startActivityForResult on it. It is also the context used by the inflater.
     */
    private RecruitmentHall context;

    /**
     * Held by reference as passed to the constructor. There is no method to replace it, so the
     * caller must change this list and notify the adapter for rows to update.
     */
    private List<TenderListItem> recruitments;

    public RecruitPendingAdapter(RecruitmentHall context, List<TenderListItem> recruitments) {
        this.context = context;
        this.recruitments = recruitments;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list. getItem delegates here.
     */
    public TenderListItem getRecruitment(int postion) {
        return recruitments.get(postion);
    }

    @Override
    public int getCount() {
        return recruitments.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.getRecruitment(arg0);
    }

    /**
     * Row ids are just positions, so an id does not stay with its item when the list changes.
     */
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Must match the number of values getItemViewType can return (0 and 1). ListView then keeps a
     * separate recycle pool per type, so a recycled view always carries the holder class its type
     * expects.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows whose route type is "班车" use the application layout and every other value falls to
        // the pending layout, including a null route type.
        if ("班车".equals(recruitments.get(position).getRouteType())) {
            return applicationType;
        }
        return pendingType;
    }

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        int viewType = this.getItemViewType(position);

        // A recycled view only arrives for the same view type and already has the matching holder
        // tag. Only new rows are inflated here.
        if (v == null)// 这部分是自写，也就是给视图添加属性
        {
            switch (viewType) {
                // The literals 0 and 1 must stay equal to applicationType and pendingType, which
                // the binding switch below matches on.
                case 0:

                    // Inflating with a null parent means the inflater does not apply the root
                    // layout params of the row layout.
                    v = LayoutInflater.from(context).inflate(
                            R.layout.recruit_application, null);
                    v.setTag(new ApplicationViewHolder(v));
                    break;
                case 1:

                    v = LayoutInflater.from(context).inflate(
                            R.layout.recruit_pending_registration, null);
                    v.setTag(new PendingViewHolder(v));
                    break;
            }
        }

        switch (viewType) {
            case applicationType:
                // Guards against a position past the end of the list. In that case the view is
                // returned without being rebound.
                if (recruitments.size() - 1 >= position) {
                    try {
                        ApplicationViewHolder holder = (ApplicationViewHolder) v.getTag();
                        TenderListItem recrui = this.getRecruitment(position);
                        holder.lineName.setText(StringUtils.nullToDefault((recrui.getRouteName()), "未填写")); // 线路名称
                        holder.lineProperties.setText(StringUtils.nullToDefault(recrui.getRouteCharacter(), "未填写")); // 线路性质
                        // Load and unload addresses are joined with a dash. Only the load address
                        // gets the "未填写" default.
                        holder.lineInformation.setText(StringUtils.nullToDefault((recrui.getLoadAddress()), "未填写")
                                + "-" + StringUtils.nullToEmpty(recrui.getUnloadAddress())); // 线路信息
                        holder.recruitmentModels.setText(StringUtils.nullToDefault(recrui.getRequiredCarType(), "未填写")); // 招募车型
                        holder.goodsCategory.setText(StringUtils.nullToDefault(recrui.getGoodsType(), "未填写")); // 货物类别
                        holder.packingOfGoods.setText(StringUtils.nullToDefault(recrui.getGoodsPackage(), "未填写")); // 货物的包装
                        holder.carFrequency2.setText(StringUtils.nullToDefault(recrui.getServiceRegular(), "未填写")); // 车次频率

                        String useCarTimeFrom = StringUtils.nullToEmpty(recrui.getUseCarTimeFrom());

                        String useCarTimeTo = StringUtils.nullToEmpty(recrui.getUseCarTimeTo());
                        // The time range is built as "from-to", for example "08:00" and "18:00"
                        // give "08:00-18:00".
                        holder.carTime.setText(useCarTimeFrom + "-" + useCarTimeTo); // 用车时间
                        holder.estimatedPrice.setText(StringUtils.nullToDefault((recrui.getPrice() + "元"), "未填写")); // 预估总价
                        // Any count of zero or less shows "暂无人报名". A count of 3 shows "[已有3人报名]".
                        String numberApplicants = (recrui.getEnrollNumber()) <= 0 ?
                                "暂无人报名" : "[已有" + recrui.getEnrollNumber() + "人报名]";
                        holder.applicantCount.setText(numberApplicants); // 报名人数
                        // Starts from "未填写" so that an empty or null mileage still replaces text
                        // left on a recycled row.
                        SpannableString totalMileage = new SpannableString("未填写");
                        if (!TextUtils.isEmpty(recrui.getMileage())) {
                            // The mileage length is passed as the span start, so only the unit is
                            // styled. Mileage "120" becomes "120公里", with characters 3 to 5
                            // smaller and gray.
                            totalMileage = buildGraySpannable(recrui.getMileage().length(), recrui.getMileage() + "公里");
                        }
                        holder.totalMileage.setText(totalMileage); //总里程
                        // A null status is treated as not won and hides the badge.
                        applyWinningStatus(recrui, holder);

                        // joinNames turns the JSON service list into text such as "A/B". An empty
                        // result hides the services row; that happens for an empty array, or when
                        // parsing fails before any name was appended.
                        String addedService = joinNames(StringUtils.nullToEmpty(recrui.getAdditionService()));
                        if (!TextUtils.isEmpty(addedService)) {
                            holder.valueAddedServicesLayout.setVisibility(View.VISIBLE);
                            holder.valueAddedServices.setText(addedService);
                        } else {
                            holder.valueAddedServicesLayout.setVisibility(View.GONE);
                        }
                        // The listener is replaced on every bind, so a recycled row opens the item
                        // now at this position. "班车" tells the details screen which kind of tender
                        // this is; the tender id and the bidding status are passed with it.
                        v.setOnClickListener(new ItemClickListener("班车", String.valueOf(recrui.getKatenderId()), recrui.getStatus()));

                    } catch (Exception e) {
                    }
                }
                break;
            case pendingType:
                if (recruitments.size() - 1 >= position) {
                    try {
                        PendingViewHolder holder = (PendingViewHolder) v.getTag();
                        TenderListItem recru = this.getRecruitment(position);
                        holder.lineName.setText(StringUtils.nullToDefault((recru.getRouteName()), "未填写")); // 线路名称
                        // Uses nullToEmpty instead of the "未填写" default that the application row
                        // uses for the same field.
                        holder.lineProperties.setText(StringUtils.nullToEmpty(recru.getRouteCharacter())); // 线路性质
                        holder.recruitmentModels.setText(StringUtils.nullToDefault(recru.getRequiredCarType(), "未填写")); // 招募车型
                        holder.goodsCategory.setText(StringUtils.nullToDefault(recru.getGoodsType(), "未填写")); // 货物类别
                        holder.packingOfGoods.setText(StringUtils.nullToDefault(recru.getGoodsPackage(), "未填写")); // 货物的包装
                        holder.carFrequency.setText(StringUtils.nullToDefault(recru.getServiceRegular(), "未填写")); // 车次频率
                        holder.loadingPlace.setText(StringUtils.nullToDefault(recru.getLoadAddress(), "未填写")); // 装车地点
                        holder.distributionArea.setText(StringUtils.nullToDefault(recru.getUnloadAddress(), "未填写"));// 配送区域
                        // The delivery point count is shown with the unit "个", for example 5 gives
                        // "5个".
                        holder.distributionPoints.setText(StringUtils.nullToDefault((recru.getPoint() + "个"), "未填写"));// 配送点

                        String useCarTimeFrom = StringUtils.nullToEmpty(recru.getUseCarTimeFrom());
                        String useCarTimeTo = StringUtils.nullToEmpty(recru.getUseCarTimeTo());
                        holder.carTime.setText(useCarTimeFrom + "-" + useCarTimeTo);// 用车时间

                        holder.estimatedPrice.setText(StringUtils.nullToDefault((recru.getPrice() + "元"), "未填写")); // 预估总价
                        String numberApplicants = (recru.getEnrollNumber()) <= 0 ?
                                "暂无人报名" : "[已有" + recru.getEnrollNumber() + "人报名]";
                        holder.applicantCount.setText(numberApplicants); // 报名人数
                        SpannableString totalMileage = new SpannableString("未填写");
                        if (!TextUtils.isEmpty(recru.getMileage())) {
                            totalMileage = buildGraySpannable(recru.getMileage().length(), recru.getMileage() + "公里");
                        }
                        holder.totalMileage.setText(totalMileage); //总里程
                        applyWinningStatus(recru, holder);

                        String addedService = joinNames(StringUtils.nullToEmpty(recru.getAdditionService()));
                        if (!TextUtils.isEmpty(addedService)) {
                            holder.valueAddedServicesLayout.setVisibility(View.VISIBLE);
                            holder.valueAddedServices.setText(addedService);
                        } else {
                            holder.valueAddedServicesLayout.setVisibility(View.GONE);
                        }
                        // Same as the application row, but passes "提派送" as the kind, so the
                        // details screen receives a different status extra for pending rows.
                        v.setOnClickListener(new ItemClickListener("提派送", String.valueOf(recru.getKatenderId()), recru.getStatus()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
        return v;
    }

    /**
     * Holder for the application layout. It adds line type, line information and a frequency view
     * to the shared fields.
     */
    private static class ApplicationViewHolder extends RecruitViewHolder {
        public TextView lineType;
        public TextView lineInformation;
        /**
         * Looks up the same id, tvCarFrequency, as the inherited carFrequency, so both fields
         * refer to the same TextView. The application branch writes through this one.
         */
        public TextView carFrequency2;

        public ApplicationViewHolder(View v) {
            super(v);
            this.lineType = (TextView) v.findViewById(R.id.tvLineType);
            this.lineInformation = (TextView) v.findViewById(R.id.tvLineInformation);
            this.carFrequency2 = (TextView) v.findViewById(R.id.tvCarFrequency);
        }
    }

    /**
     * Holder for the pending layout. It adds the loading place, distribution area and delivery
     * point count views.
     */
    private static class PendingViewHolder extends RecruitViewHolder {
        public TextView loadingPlace;

        public TextView distributionArea;
        public TextView distributionPoints;

        public PendingViewHolder(View view) {
            super(view);
            loadingPlace = (TextView) view.findViewById(R.id.tvLoadingPlace);
            distributionArea = (TextView) view.findViewById(R.id.tvDistributionArea);
            distributionPoints = (TextView) view.findViewById(R.id.tvDistributionPoints);
        }
    }

    /**
     * Shows the badge only for status "已中标". It uses the primary-driver image when sortOrder is 0
     * and the secondary-driver image for any other value. Both branches set visibility explicitly
     * because holders are reused across rows.
     */
    private void applyWinningStatus(TenderListItem item, RecruitViewHolder holder) {

        if ("已中标".equals(item.getStatus())) {
            holder.winningStatus.setVisibility(View.VISIBLE);
            if (item.getSortOrder() == 0) {
                holder.winningStatus.setBackgroundResource(R.drawable.recruit_primary_driver);
            } else {
                holder.winningStatus.setBackgroundResource(R.drawable.recruit_secondary_driver);
            }
        } else {
            holder.winningStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a 10dip size and the color #999999 from start to the end of tail. The bounds are
     * exclusive, so text inserted at either edge is not styled.
     */
    private SpannableString buildGraySpannable(int start, String tail) {
        SpannableString ss = new SpannableString(tail);
        ss.setSpan(new AbsoluteSizeSpan(10, true), start, tail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, tail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Reads a JSON array of objects and joins each "name" with "/". For example,
     * [{"name":"A"},{"name":"B"}] yields "A/B".
     */
    private String joinNames(String json) {
        StringBuffer sb = new StringBuffer();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    sb.append(jsonObject.getString("name"));
                    // The separator is left out after the last element, so a single entry yields
                    // just its name.
                    if (i != jsonArray.length() - 1) {
                        sb.append("/");
                    }
                }
            } else {
                // Empty input yields "未填写", which keeps the services row visible with that text.
                sb.append("未填写");
            }
        } catch (Exception e) {
        }
        // If parsing, or a missing "name", throws, the names appended so far are returned.
        return sb.toString();
    }

    /**
     * Holds the views common to both layouts. Each layout must define every id looked up here;
     * otherwise findViewById returns null for that field.
     */
    public static class RecruitViewHolder {
        public TextView lineName;
        public TextView lineProperties;
        public TextView recruitmentModels;

        public TextView goodsCategory;
        public TextView packingOfGoods;
        public TextView carFrequency;
        public TextView carTime;
        public TextView valueAddedServices;
        public LinearLayout valueAddedServicesLayout;
        public TextView applicantCount;
        public TextView totalMileage;

        public ImageView winningStatus;//中标状态
        public TextView estimatedPrice;

        public RecruitViewHolder(View v) {
            lineName = (TextView) v.findViewById(R.id.tvLineName);
            lineProperties = (TextView) v.findViewById(R.id.tvLineProperties);
            recruitmentModels = (TextView) v.findViewById(R.id.tvRecruitmentModels);
            goodsCategory = (TextView) v.findViewById(R.id.tvGoodsCategory);
            packingOfGoods = (TextView) v.findViewById(R.id.tvPackingOfGoods);
            carFrequency = (TextView) v.findViewById(R.id.tvCarFrequency);
            carTime = (TextView) v.findViewById(R.id.tvCarTime);
            valueAddedServices = (TextView) v.findViewById(R.id.tvValueAddedServices);
            valueAddedServicesLayout = (LinearLayout) v.findViewById(R.id.layValueAddedServices);
            applicantCount = (TextView) v.findViewById(R.id.tvNumberApplicants);
            totalMileage = (TextView) v.findViewById(R.id.tvTotalMileage);
            winningStatus = (ImageView) v.findViewById(R.id.imgWinningStatus);
            estimatedPrice = (TextView) v.findViewById(R.id.tvEstimatedPrice);
        }
    }

    /**
     * Captures one row's values at bind time, so the click does not depend on the row's later
     * position.
     */
    private class ItemClickListener implements View.OnClickListener {

        private String status; //取派送或者班车类型
        private String katenderId; //id

        private String biddingStatus; // 竞标状态

        public ItemClickListener(String status, String katenderId, String biddingStatus) {
            this.status = status;
            this.katenderId = katenderId;
            this.biddingStatus = biddingStatus;
        }

        @Override
        public void onClick(View argO) {
            Intent intent = new Intent(context, RecruitmentDetails.class);
            intent.putExtra("status", status);
            intent.putExtra("katenderid", katenderId);
            intent.putExtra("biddingStatus", biddingStatus);
            // Request code 1 lets the hosting RecruitmentHall tell this result apart when the
            // details screen returns.
            context.startActivityForResult(intent, 1);
        }
    }

}
