/*
 * Lists TagRecord2 records as rows of title, time and amount. getView inflates a row once, stores
 * a ServiceDetailViewHolder in its tag, and bindItem fills it. Records of type "1" show a
 * minus-prefixed amount in one color with a prefixed title. All other records show the plain
 * amount in another color with a suffixed title.
 */
package com.bradeno.android.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.TagRecord2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class ServiceDetailAdapter extends BaseAdapter {
    List<TagRecord2> items;
    Activity activity;

    public ServiceDetailAdapter(Activity activity, List<TagRecord2> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Created once per inflated row and kept in the view's tag for reuse.
     */
    protected class ServiceDetailViewHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView moneyView;

        public ServiceDetailViewHolder(View view) {
            titleView = view.findViewById(R.id.tv_item_detail_name);
            timeView = view.findViewById(R.id.tv_item_service_detail_time);
            moneyView = view.findViewById(R.id.tv_item_detail_money);
        }
    }

    /**
     * The type is compared with "1".equals, so a null type takes the second branch in both checks.
     */
    private void bindItem(TagRecord2 item, ServiceDetailViewHolder holder) {
        if ("1".equals(item.getType())) {
            holder.moneyView.setTextColor(Color.rgb(0xfe, 0x38, 0x24));
            holder.moneyView.setText("-" + item.getAmount());

        } else {
            holder.moneyView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            holder.moneyView.setText(item.getAmount());
        }
        // Keeps the text before the last colon, so "12:30:45" becomes "12:30". createDate must be
        // non-null and contain a colon, because lastIndexOf returning -1 makes substring throw.
        holder.timeView.setText(item.getCreateDate().substring(0, item.getCreateDate().lastIndexOf(":")));
        if ("1".equals(item.getType())) {
            holder.titleView.setText("订购" + item.getTagName());
        } else {
            holder.titleView.setText(item.getTagName() + "提取");
        }

    }

    public TagRecord2 getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Logs an exposure on every call, recycled rows included.
        ViewEventAspect.newInstance().logListItemExposure(Factory.makeJP(getViewPoint, this, this, new Object[]{Conversions.intObject(position), convertView, parent}));
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_service_market_detail, null);
            convertView.setTag(new ServiceDetailViewHolder(convertView));
        }
        // Binds every position without a range check, so position must be below getCount.
        bindItem(getItemAt(position), (ServiceDetailViewHolder) convertView.getTag());

        return convertView;
    }

    private static final JoinPoint.StaticPart getViewPoint;
    // AspectJ static join point for getView
    static{
        Factory factory = new Factory("ServiceDetailAdapter.java", ServiceDetailAdapter.class);
        // Built once at class load and reused by every exposure log in getView.
        getViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.bradeno.android.baseAdapter.ServiceDetailAdapter", "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"), 49);
    }
}
