/*
 * Lists PersonalCenterFragment's privilege marks as rows with an icon, name, description and
 * action label. getView compares each mark name with three fixed labels to choose both the action
 * text and the click listener. Any other name falls back to the dialing listener. Every listener
 * holds this adapter so it can reach owner's activity, and icons load with the fragment's shared
 * display options and loading listener.
 */
package com.bradeno.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.StringUtils;
import com.draleno.module.rpc.response.ehuodiapi.MarkInfo;
import com.bradeno.android.activity.myCenter.PersonalCenterFragment;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopupPrivilegeLabelAdapter extends BaseAdapter {

    private Logger logger = LoggerFactory.getLogger("PopupPrivilegeLabelAdapter");
    private List<MarkInfo> items;
    PopupPrivilegeLabelViewHolder viewHolder = null;
    /**
     * Package-visible so the four click listeners in this package can reach the host activity and
     * its image-loading settings.
     */
    PersonalCenterFragment owner;

    public PopupPrivilegeLabelAdapter(PersonalCenterFragment owner,
                                      List<MarkInfo> items) {
        this.items = items;
        this.owner = owner;
    }

    public MarkInfo getItemAt(int position) {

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
        if (convertView == null) {
            // A newly inflated row builds its holder, and the holder's constructor stores itself
            // as the view tag, which the getTag call below reads back for both new and recycled
            // rows.
            convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.item_popupw_privilege_label, null);
            viewHolder = new PopupPrivilegeLabelViewHolder(convertView);
        }

        // A position past the end returns the view unbound; for example, position 5 with 5 items
        // gives 4 < 5.
        if ((items.size() - 1) < position) {
            return convertView;
        }

        MarkInfo markInfo = null;

        // A null entry also returns the row unbound, so a recycled row keeps its earlier text,
        // icon and listener.
        if ((markInfo = items.get(position)) == null) {
            return convertView;
        }


        PopupPrivilegeLabelViewHolder holder = (PopupPrivilegeLabelViewHolder) convertView.getTag();
        markInfo = items.get(position);

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(markInfo.getImageUrl(), holder.iconView, owner.defaultOptions, owner.imageLoadingListener);

        holder.descView.setText(StringUtils.nullToEmpty(markInfo.getDescription()));
        holder.nameView.setText(StringUtils.nullToEmpty(markInfo.getMarkName()));
        // Calling equals on the literal keeps a null name safe; a null name, like any name that
        // differs from the literal by even a space, goes to the dialing branch.
        if ("保证金".equals(markInfo.getMarkName())) {
            holder.actionView.setText("点击缴纳");
            // A new listener is set on every bind, replacing the one left from the row's previous
            // position.
            holder.parentLayout.setOnClickListener(new DepositClickListener(this));
        } else if ("车贴".equals(markInfo.getMarkName())) {
            holder.actionView.setText("车贴活动");
            holder.parentLayout.setOnClickListener(new CarStickerClickListener(this));
        } else if ("金豆特权".equals(markInfo.getMarkName())) {
            holder.actionView.setText("查看金豆");
            holder.parentLayout.setOnClickListener(new GoldenBeanClickListener(this));
        } else {
            holder.actionView.setText("点击咨询");
            holder.parentLayout.setOnClickListener(new CallServiceClickListener(this));
        }
        return convertView;
    }

    /**
     * Caches the five child views of one inflated row; it is created only when getView receives no
     * recycled view.
     */
    protected class PopupPrivilegeLabelViewHolder {

        private TextView nameView;
        private TextView descView;
        private ImageView iconView;
        private TextView actionView;
        private RelativeLayout parentLayout;

        public PopupPrivilegeLabelViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_item_popupw_privilege_label_name);
            descView = (TextView) view.findViewById(R.id.tv_item_popupw_privilege_label_desc);
            iconView = (ImageView) view.findViewById(R.id.iv_item_popupw_privilege_label);
            actionView = (TextView) view.findViewById(R.id.tv_item_popup_privilege_go);
            parentLayout = (RelativeLayout) view.findViewById(R.id.rl_popupw_label_parent);
            view.setTag(this);
        }
    }

}
