/*
 * Feeds a ListView with exception-feedback history records and picks one of three row layouts for
 * each record from its numeric feedback type. getView logs every row exposure through an AspectJ
 * JoinPoint and inflates a layout only when no recycled view is passed in. It then binds through
 * the holder that each holder constructor stored in the view's tag. Each holder fills its texts,
 * hides the other-reason and photo sections when they are empty, and sets a photo grid whose taps
 * go to the matching item click listener. That listener reaches back to this adapter's Context
 * through getOuter. The record list is kept by reference.
 */
package com.bradeno.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.SelectFeedbackRecordEntry;
import com.bradeno.android.activity.myCenter.MenuGridView;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 异常反馈历史记录Adapter
 * 
 */
public class FeedbackRecordAdapter extends BaseAdapter {
    /** 上下文 **/
    Context context;
    /** 异常反馈历史记录列表 **/
    private List<SelectFeedbackRecordEntry> feedbackRecords;
    /** 接单异常 **/
    private final int viewTypeReceiving = 0;
    /** 装车异常 **/
    private final int viewTypeLoading = 1;
    /** 车辆异常 **/
    private final int viewTypeVehicle = 2;

    /**
     * Both arguments are stored as given. The list must be non-null before the ListView first
     * calls getCount.
     */
    public FeedbackRecordAdapter(Context context, List<SelectFeedbackRecordEntry> feedbackRecords) {
        this.context = context;
        this.feedbackRecords = feedbackRecords;
    }

    /**
     * 获取异常反馈历史记录
     * 
     * @param position
     *            position
     * @return 异常反馈历史记录
     */
    public SelectFeedbackRecordEntry getRecord(int position) {
        // Position must lie in 0..size-1, otherwise List.get throws IndexOutOfBoundsException.
        return feedbackRecords.get(position);
    }

    /**
     * 获异常反馈历史记录个数
     * 
     * @return record count
     */
    @Override
    public int getCount() {
        return feedbackRecords.size();
    }

    /**
     * 获取异常反馈历史记录
     * 
     * @param position
     *            position
     * @return 异常反馈历史记录
     */
    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    /**
     * 获取position
     * 
     * @param position
     *            position
     * @return position
     */
    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id is not tied to a record once the list changes.
        return position;
    }

    /**
     * 获取异常反馈类型
     * 
     * @param position
     *            position
     * @return 异常反馈类型
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The type arrives as a String and is parsed here. A null or non-numeric value throws
        // NumberFormatException, which then surfaces out of getView.
        int feedbackType = Integer.parseInt(feedbackRecords.get(position).getFeedbackType());
        // Types 1, 2 and 3 map to 0, 1 and 2. For example, "3" gives viewTypeVehicle, which is 2.
        // The results must stay within 0..getViewTypeCount()-1 for ListView recycling to work.
        switch (feedbackType) {
        case 1:
            viewType = viewTypeReceiving;
            break;
        case 2:
            viewType = viewTypeLoading;
            break;
        case 3:
            viewType = viewTypeVehicle;
            break;
        // Any other number, such as 0 or 4, falls back to the receiving layout, so every record
        // still gets a row.
        default:
            viewType = viewTypeReceiving;
            break;
        }
        return viewType;
    }

    /**
     * Static signature of getView, prepared by initJoinPoints from the static initializer below
     * and read on each getView call.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        FeedbackRecordAdapter.initJoinPoints();
    }

    /**
     * 根据数据类型填充view
     * 
     * @param position
     *            position
     * @param convertView
     *            convertView
     * @param parent
     *            parent
     * @return convertView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // The JoinPoint carries position (boxed through Conversions), convertView and parent.
            // It is logged as an exposure on every call, including calls that reuse a recycled
            // view.
            JoinPoint thisJoinPoint = Factory.makeJP(joinPoint, this, this,
                    new Object[] { Conversions.intObject(position), convertView, parent });
            ViewEventAspect.newInstance().logListItemExposure(thisJoinPoint);
            int viewType = getItemViewType(position);
            // ListView only hands back a convertView that was inflated for the same view type. A
            // non-null one therefore already holds a holder of the matching class in its tag.
            if (null == convertView) {
                switch (viewType) {
                case viewTypeReceiving:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_abnormal_receiving, parent, false);
                    // The new holder is not kept in a variable. Its constructor stores it in the
                    // view's tag, and the bind step below reads it back from there.
                    new AbnormalReceivingHolder(convertView);
                    break;

                case viewTypeLoading:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_abnormal_loading, parent, false);
                    new AbnormalLoadingHolder(convertView);
                    break;

                case viewTypeVehicle:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_abnormal_vehicle, parent, false);
                    new AbnormalVehicleHolder(convertView);
                    break;

                // getItemViewType only returns 0, 1 or 2, so this branch is not reached.
                default:
                    break;
                }
            }

            // Guards against a position past the end of the list. In that case the view is
            // returned without being bound.
            if (position <= (feedbackRecords.size() - 1)) {
                // All three holder classes implement FeedbackHolder, so one cast serves every
                // layout.
                FeedbackHolder holder = (FeedbackHolder) convertView.getTag();
                holder.bind(getRecord(position));
            }

            return convertView;
        } catch (Throwable throwable) {
            // Any Throwable from logging, inflating or binding is rethrown unchanged without
            // declaring it.
            throw sneakyThrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FeedbackRecordAdapter.java", FeedbackRecordAdapter.class);
        // Describes getView so that logListItemExposure receives its signature. The three item
        // click listeners build their own signatures the same way.
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getView", "com.bradeno.android.baseAdapter.FeedbackRecordAdapter",
                        "int:android.view.View:android.view.ViewGroup", "position:view:parent", "",
                        "android.view.View"), 80);
    }

    /**
     * 异常反馈类型数
     * 
     * @return view type count
     */
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return (0, 1 and 2),
        // because ListView keeps a separate recycle pool for each type.
        return 3;
    }

    /**
     * 以未声明的方式重新抛出异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast throws the same Throwable; the return type only lets callers write
        // `throw`.
        throw (T) thrown;
    }

    /**
     * Holder 接口
     * 
     */
    private interface FeedbackHolder {
        /**
         * 绑定
         * 
         * @param entry
         *            SelectFeedbackRecordEntry
         */
        void bind(SelectFeedbackRecordEntry entry);
    }

    /**
     * 车辆异常Holder
     * 
     */
    class AbnormalVehicleHolder implements FeedbackHolder {
        /** 车辆异常 **/
        public TextView abnormalVehicleText;
        /** 异常详情 **/
        public TextView exceptionDetailsText;
        /** 上报地点 **/
        public TextView reportLocationText;
        /** 其他原因布局 **/
        public LinearLayout otherReasonsLayout;
        /** 其他原因 **/
        public TextView otherReasonsText;
        /** 异常照片 **/
        public TextView abnormalPhotosText;
        /** 异常照片列表 **/
        public MenuGridView photosGrid;

        /**
         * AbnormalVehicleHolder
         * 
         * @param view
         *            view
         */
        public AbnormalVehicleHolder(View view) {
            // Looks up each child view once, so later binds on a recycled row reuse these
            // references. Storing itself as the tag is what getView relies on to find the holder
            // again.
            otherReasonsText = (TextView) view.findViewById(R.id.tvOtherReasons);
            otherReasonsLayout = (LinearLayout) view.findViewById(R.id.layOtherReasons);
            abnormalVehicleText = (TextView) view.findViewById(R.id.tvAbnormalVehicle);
            exceptionDetailsText = (TextView) view.findViewById(R.id.tvExceptionDetails);
            reportLocationText = (TextView) view.findViewById(R.id.tvReportLocation);
            abnormalPhotosText = (TextView) view.findViewById(R.id.tvAbnormalPhotos);
            photosGrid = (MenuGridView) view.findViewById(R.id.mgPhotosDocuments);
            view.setTag(this);
        }

        /**
         * bind
         * 
         * @param entry
         *            SelectFeedbackRecordEntry
         */
        @Override
        public void bind(SelectFeedbackRecordEntry entry) {
            // Shows the feedback date, reason and address. Vehicle rows are the only ones that
            // bind an address.
            abnormalVehicleText.setText(entry.getFeedbackDate());
            exceptionDetailsText.setText(entry.getFeedbackReason());
            reportLocationText.setText(entry.getFeedbackAddress());
            // Both branches set visibility because a recycled row may come from a record in the
            // other state. A null or empty other reason hides the whole section.
            if (TextUtils.isEmpty(entry.getOtherReason())) {
                otherReasonsLayout.setVisibility(View.GONE);
            } else {
                otherReasonsLayout.setVisibility(View.VISIBLE);
                otherReasonsText.setText(entry.getOtherReason());
            }

            // Photos show only for a non-null, non-empty list. A fresh grid adapter and listener
            // are attached on every bind, so taps open this record's images and not those of the
            // record the row showed before.
            if (null != entry.getImages() && entry.getImages().size() > 0) {
                abnormalPhotosText.setVisibility(View.VISIBLE);
                photosGrid.setVisibility(View.VISIBLE);
                photosGrid.setAdapter(new UnusualPhotosAdapter(context, entry.getImages()));
                photosGrid.setOnItemClickListener(new AbnormalVehicleItemClickListener(this, entry));
            } else {
                abnormalPhotosText.setVisibility(View.GONE);
                photosGrid.setVisibility(View.GONE);
            }
        }

        /** 所属Adapter **/
        FeedbackRecordAdapter getOuter() {
            // Being an inner class, the holder can hand listeners the adapter and so its Context.
            return FeedbackRecordAdapter.this;
        }
    }

    /**
     * 接单异常Holder
     * 
     */
    class AbnormalReceivingHolder implements FeedbackHolder {
        /** 其他原因 **/
        public TextView otherReasonsText;
        /** 其他原因布局 **/
        public LinearLayout otherReasonsLayout;
        /** 接单异常 **/
        public TextView deliveryAbnormalText;
        /** 异常详情 **/
        public TextView exceptionDetailsText;
        /** 更改新收货时间 **/
        public TextView changeDateText;
        /** 异常照片 **/
        public TextView abnormalPhotosText;
        /** 异常照片列表 **/
        public MenuGridView photosGrid;

        /**
         * 为view设置属性值
         * 
         * @param view
         *            view
         */
        public AbnormalReceivingHolder(View view) {
            // Finds each child view once and stores the holder in the tag, which getView reads
            // back on every bind.
            otherReasonsText = (TextView) view.findViewById(R.id.tvOtherReasons);
            otherReasonsLayout = (LinearLayout) view.findViewById(R.id.layOtherReasons);
            deliveryAbnormalText = (TextView) view.findViewById(R.id.tvDeliveryAbnormal);
            exceptionDetailsText = (TextView) view.findViewById(R.id.tvExceptionDetails);
            changeDateText = (TextView) view.findViewById(R.id.tvChangeDate);
            abnormalPhotosText = (TextView) view.findViewById(R.id.tvAbnormalPhotos);
            photosGrid = (MenuGridView) view.findViewById(R.id.mgPhotosDocuments);
            view.setTag(this);
        }

        /**
         * 给view填充数据
         * 
         * @param entry
         *            SelectFeedbackRecordEntry
         */
        @Override
        public void bind(SelectFeedbackRecordEntry entry) {
            // Receiving rows show the date, the reason and a send date instead of an address.
            deliveryAbnormalText.setText(entry.getFeedbackDate());
            exceptionDetailsText.setText(entry.getFeedbackReason());
            // formatDate reduces the send date to year-month-day. An empty or unparsable value
            // shows as empty text.
            changeDateText.setText(formatDate(entry.getSendDate()));
            // Visibility is set in both branches so a recycled row never keeps the previous
            // record's section.
            if (TextUtils.isEmpty(entry.getOtherReason())) {
                otherReasonsLayout.setVisibility(View.GONE);
            } else {
                otherReasonsLayout.setVisibility(View.VISIBLE);
                otherReasonsText.setText(entry.getOtherReason());
            }

            // The grid and its label are shown only when images exist. Each bind attaches a new
            // adapter and listener tied to this entry.
            if (null != entry.getImages() && entry.getImages().size() > 0) {
                abnormalPhotosText.setVisibility(View.VISIBLE);
                photosGrid.setVisibility(View.VISIBLE);
                photosGrid.setAdapter(new UnusualPhotosAdapter(context, entry.getImages()));
                photosGrid.setOnItemClickListener(new AbnormalReceivingItemClickListener(this, entry));
            } else {
                abnormalPhotosText.setVisibility(View.GONE);
                photosGrid.setVisibility(View.GONE);
            }
        }

        /** 所属Adapter **/
        FeedbackRecordAdapter getOuter() {
            // Returns the enclosing adapter, whose Context the receiving listener uses to start
            // the viewer.
            return FeedbackRecordAdapter.this;
        }
    }

    /**
     * 装车异常Holder
     * 
     */
    class AbnormalLoadingHolder implements FeedbackHolder {
        /** 其他原因 **/
        public TextView otherReasonsText;
        /** 其他原因布局 **/
        public LinearLayout otherReasonsLayout;
        /** 装车异常 **/
        public TextView shipmentAbnormalText;
        /** 异常详情 **/
        public TextView exceptionDetailsText;
        /** 异常照片 **/
        public TextView abnormalPhotosText;
        /** 异常照片列表 **/
        public MenuGridView photosGrid;

        /**
         * AbnormalLoadingHolder
         * 
         * @param view
         *            view
         */
        public AbnormalLoadingHolder(View view) {
            // Caches the child views and sets the holder as the tag for later recycling. This
            // layout has no address or send-date view.
            otherReasonsText = (TextView) view.findViewById(R.id.tvOtherReasons);
            otherReasonsLayout = (LinearLayout) view.findViewById(R.id.layOtherReasons);
            shipmentAbnormalText = (TextView) view.findViewById(R.id.tvAbnormalDateShipment);
            exceptionDetailsText = (TextView) view.findViewById(R.id.tvExceptionDetails);
            abnormalPhotosText = (TextView) view.findViewById(R.id.tvAbnormalPhotos);
            photosGrid = (MenuGridView) view.findViewById(R.id.mgPhotosDocuments);
            view.setTag(this);
        }

        /**
         * bind
         * 
         * @param entry
         *            SelectFeedbackRecordEntry
         */
        @Override
        public void bind(SelectFeedbackRecordEntry entry) {
            // Only the date, reason, other reason and photos are bound for loading rows.
            shipmentAbnormalText.setText(entry.getFeedbackDate());
            exceptionDetailsText.setText(entry.getFeedbackReason());
            // A null or empty other reason hides the section. The else branch must show it again
            // for rows that were recycled from a hidden state.
            if (TextUtils.isEmpty(entry.getOtherReason())) {
                otherReasonsLayout.setVisibility(View.GONE);
            } else {
                otherReasonsLayout.setVisibility(View.VISIBLE);
                otherReasonsText.setText(entry.getOtherReason());
            }

            // Without images, the label and grid are hidden. Otherwise both are shown and given an
            // adapter and listener built from this entry.
            if (null != entry.getImages() && entry.getImages().size() > 0) {
                abnormalPhotosText.setVisibility(View.VISIBLE);
                photosGrid.setVisibility(View.VISIBLE);
                photosGrid.setAdapter(new UnusualPhotosAdapter(context, entry.getImages()));
                photosGrid.setOnItemClickListener(new AbnormalLoadingItemClickListener(this, entry));
            } else {
                abnormalPhotosText.setVisibility(View.GONE);
                photosGrid.setVisibility(View.GONE);
            }
        }

        /** 所属Adapter **/
        FeedbackRecordAdapter getOuter() {
            // Gives the loading listener the adapter, and so its Context.
            return FeedbackRecordAdapter.this;
        }
    }

    /**
     * One pattern per adapter for parsing send dates of the form yyyy-MM-dd HH:mm:ss, using the
     * default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /* 格式化时间 */
    private String formatDate(String dateString) {

        // Starting empty makes null, empty and unparsable input all yield an empty string.
        String formatDate = "";

        try {
            if (!TextUtils.isEmpty(dateString)) {
                // Input that does not match the pattern from its start throws ParseException,
                // which is caught below.
                Date date = dateFormat.parse(dateString);
                // %tF prints the parsed date as year-month-day and drops the time part that was
                // read from the input.
                formatDate = String.format("%tF", date);
            }
        } catch (Exception e) {
            return formatDate;
        }
        return formatDate;
    }
}
