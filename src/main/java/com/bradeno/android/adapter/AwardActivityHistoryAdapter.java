/*
 * Shows a list of ActivityInfo2 awards. Each row has an image loaded through Universal Image
 * Loader, a title from getName, a description from getSubDesc and a label that is always visible.
 * Rows are inflated from now_award_list_item, and their child views are cached in a ViewHolder
 * stored as the view's tag. Tapping a row's frame layout goes through HistoryItemClickListener,
 * which uses this adapter's fragment to open AwardActivityDetail for that award.
 */
package com.bradeno.android.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.rpc.response.ehuodiapi.ActivityInfo2;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.bradeno.android.activity.AwardActivity.HistoryAwardFragment;

import java.util.List;

public class AwardActivityHistoryAdapter extends BaseAdapter {

    public AwardActivityHistoryAdapter(HistoryAwardFragment activity, List<ActivityInfo2> awards) {
        this.activity = activity;
        this.awards = awards;
        this.mode = mode;
        // The same drawable is shown while loading, for an empty URI and on failure. Loaded
        // bitmaps are cached in memory and on disk, with EXIF orientation applied.
        this.imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_defahltr)
                .showImageForEmptyUri(R.drawable.ic_defahltr).showImageOnFail(R.drawable.ic_defahltr)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    public ActivityInfo2 getAward(int position) {
        return awards.get(position);
    }

    HistoryAwardFragment activity;
    List<ActivityInfo2> awards;
    String mode="now";
    public com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
    /**
     * Passed to every displayImage call made by getView.
     */
    public com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener = new DefaultImageLoadListener();

    @Override
    public int getCount() {
        return awards.size();
    }

    @Override
    public Object getItem(int i) {
        return getAward(i);

    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            try {
                convertView = LayoutInflater.from(activity.getActivity()).inflate(
                        R.layout.now_award_list_item, null);
                // the holder attaches itself to the view as its tag
                new ViewHolder(convertView);
            }catch (Exception e){
                e.printStackTrace();
                // If inflation or holder setup throws, the trace is printed and convertView is
                // returned without any data bound to it.
                return convertView;
            }

        }
        try {
            // Binds only when position is a valid index: with 3 awards, positions 0 to 2 pass and
            // any larger position leaves the view unbound.
            if(awards.size() > 0 && (awards.size()-1)>=position) {
                final ActivityInfo2 item = getAward(position);
                ViewHolder holder = (ViewHolder) convertView.getTag();
                // With an empty or null URL no load starts, so the image view keeps whatever image
                // it already holds.
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.pictureView, imageOptions, loadingListener);
                }
                // History rows always show the label.
                holder.labelView.setVisibility(View.VISIBLE);
                holder.titleView.setText(item.getName());
                holder.explainView.setText(item.getSubDesc());
                // A new listener tied to this item is set on each bind, so a recycled row opens
                // the award it now shows.
                holder.itemLayout.setOnClickListener(new HistoryItemClickListener(this, item));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches a row's child views so each inflated row does its findViewById lookups only once.
     */
    class ViewHolder {

        ImageView pictureView;//图片
        TextView explainView;//说明
        TextView titleView;//标题
        FrameLayout itemLayout;
        TextView labelView;//标签



        public ViewHolder(View view)
        {
            pictureView = (ImageView) view.findViewById(R.id.iv_award_list_pictrue);
            explainView = (TextView) view.findViewById(R.id.tv_award_list_explain);
            titleView = (TextView) view.findViewById(R.id.tv_award_list_title);
            itemLayout = (FrameLayout) view.findViewById(R.id.fl_award_activity_list_item);
            labelView = (TextView) view.findViewById(R.id.tv_award_list_lable);
            // Registering itself as the tag is what lets getView fetch the holder with getTag on
            // later binds.
            view.setTag(this);
        }





    }

}
