/*
 * Backs the list of abnormal driver-state attributes shown by DriverStateDetectionActivity. Each
 * row shows one AttributeItem's name and state, and gets a click listener chosen by matching the
 * name against fixed labels. getView first reports a list-item exposure through ViewEventAspect,
 * then binds the row, reusing recycled views through a ViewHolder kept as the view's tag. The
 * listeners in this package reach the public activity field and the source field through the
 * adapter, so the adapter is the state they share.
 */
package com.bradeno.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.myCenter.DriverStateDetectionActivity;
import com.bradeno.android.activity.myCenter.attribute.AttributeItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

public class DriverStateAbnormalAdapter extends BaseAdapter {

    /**
     * Built once by initPointcuts and reused for every getView join point. It is declared above
     * the static block because static initializers run in text order; the block's assignment must
     * come after this null initializer to survive.
     */
    private static JoinPoint.StaticPart getViewPoint = null;

    /**
     * Listeners in this package use this to start activities, show dialogs and call finish, so it
     * must be the activity hosting the list.
     */
    public DriverStateDetectionActivity activity;
    /**
     * The constructor replaces this with the caller's list reference, so the caller's later edits
     * to that list are what getCount and getView read.
     */
    private List<AttributeItem> items = new ArrayList<AttributeItem>();
    /**
     * Only VersionClickListener reads this; the exact string false makes it open the settings
     * screen before finishing.
     */
    String source;

    static {
        initPointcuts();
    }

    public DriverStateAbnormalAdapter(DriverStateDetectionActivity activity,
                                      List<AttributeItem> attributeItems, String source) {
        this.activity = activity;
        this.items = attributeItems;
        this.source = source;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("DriverStateDectionAbnormalAdapter.java", DriverStateAbnormalAdapter.class);
        getViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getView", "com.bradeno.android.baseAdapter.DriverStateDectionAbnormalAdapter",
                        "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"),
                67);
    }

    @Override
    public int getCount() {
        // A null list given to the constructor makes this throw.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // The join point carries the boxed position, convertView and parent. Exposure is logged on
        // every call, so a row re-bound while scrolling is reported again.
        JoinPoint joinPoint = Factory.makeJP(getViewPoint, this, this,
                new Object[]{Conversions.intObject(position), convertView, parent});
        ViewEventAspect.newInstance().logListItemExposure(joinPoint);

        ViewHolder holder;
        // Inflation only happens when there is no recycled row; otherwise the holder stored as the
        // tag spares the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_driver_state_detection_abnormal, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.icon.setImageResource(R.drawable.driver_state_detection_state4_icon);
        holder.stateText.setText(items.get(position).getAttributeState());
        holder.nameText.setText(items.get(position).getAttributeName());
        // Exact, case-sensitive matches pick one of seven listeners, each with the same action
        // text. Any other name falls through to the hotline listener with a dial label. A null
        // name also falls through, because equals is called on the literal.
        if ("司机网络异常".equals(items.get(position).getAttributeName())) {
            holder.actionText.setText("查看");
            // A fresh listener replaces whatever a recycled row held, so a view reused for another
            // item never keeps the old action.
            holder.itemLayout.setOnClickListener(new NetworkSettingsClickListener(this));
        } else if ("司机定位异常".equals(items.get(position).getAttributeName())) {
            holder.actionText.setText("查看");
            holder.itemLayout.setOnClickListener(new LocationSettingsClickListener(this));
        } else if ("电话权限关闭".equals(items.get(position).getAttributeName())) {
            holder.actionText.setText("查看");
            holder.itemLayout.setOnClickListener(new PhonePermissionClickListener(this));
        } else if ("增值服务没有打开".equals(items.get(position).getAttributeName())) {
            holder.actionText.setText("查看");
            holder.itemLayout.setOnClickListener(new ValueAddedServiceClickListener(this));
        } else if ("司机当前状态为下班状态".equals(items.get(position).getAttributeName())) {
            holder.actionText.setText("查看");
            holder.itemLayout.setOnClickListener(new OffDutyClickListener(this));
        } else if ("司机当前版本不是最新版本".equals(items.get(position).getAttributeName())) {
            holder.actionText.setText("查看");
            holder.itemLayout.setOnClickListener(new VersionClickListener(this));
        } else if ("手机时间有误".equals(items.get(position).getAttributeName())) {
            holder.actionText.setText("查看");
            holder.itemLayout.setOnClickListener(new PhoneTimeClickListener(this));
        } else {
            holder.actionText.setText("拨打电话");
            holder.itemLayout.setOnClickListener(new HotlineClickListener(this));
        }
        return convertView;
    }

    class ViewHolder {
        FrameLayout itemLayout;
        ImageView icon;
        TextView nameText, stateText, actionText;
        ImageView spareIcon;

        public ViewHolder(View view) {
            itemLayout = (FrameLayout) view.findViewById(R.id.fl_item_driver_state_detection_abnormal);
            icon = (ImageView) view.findViewById(R.id.iv_item_driver_state_abnormal_detection);
            nameText = (TextView) view.findViewById(R.id.tv_item_driver_state_abnormal_detection_name);
            stateText = (TextView) view.findViewById(R.id.tv_item_driver_state_abnormal_detection_state);
            actionText = (TextView) view.findViewById(R.id.tv_item_driver_state_go);
            // Storing the holder as the tag is what lets the recycle branch in getView cast getTag
            // back to a ViewHolder.
            view.setTag(this);
        }
    }
}
