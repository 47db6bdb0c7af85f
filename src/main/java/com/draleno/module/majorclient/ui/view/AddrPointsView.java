/*
 * Fills this layout with one row per loading point or way/unloading point, then adds a strip of up
 * to four rounded photo thumbnails after the last row. setPoints is the entry call: it stores the
 * trade detail, picks an adapter by the isLoad flag, and passes it to bindAdapter. bindAdapter
 * rebuilds the children and then registers a DataObserver. On the last item, rebuildChildren calls
 * showImages with the detail's loading-point or point images. Tapping a thumbnail opens a picture
 * viewer at that index, or the full image list when there are more than four images.
 */
package com.draleno.module.majorclient.ui.view;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.majorclient.R;
import com.draleno.module.majorclient.ui.activity.ImageListActivity_;
import com.draleno.module.majorclient.ui.adapter.DataSetAdapter;
import com.draleno.module.majorclient.ui.adapter.LoadGoodsAdapter;
import com.draleno.module.majorclient.ui.adapter.WayPointAdapter;
import com.draleno.module.rpc.response.ehuodiapi.TradeDetail;
import com.draleno.module.rpc.response.ehuodiapi.TradeDetail3;
import com.draleno.pictureBrowsing.photoview.ViewPictureActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：添加几个装货 卸货点信息 和照片的View类
 */
public class AddrPointsView extends LinearLayout {
    List<TradeDetail3> points;
    /**
     * Set by bindAdapter; rebuildChildren reads its count, items and views.
     */
    DataSetAdapter adapter;
    private DataSetObserver observer;
    /**
     * The four thumbnail slots, filled by showImages each time images are shown.
     */
    ImageView[] imageViews;
    TextView countText;
    View addMoreLayout;
    /**
     * Trade detail passed to setPoints; rebuildChildren reads its image lists.
     */
    TradeDetail addrInfo;

    public AddrPointsView(Context context) {
        super(context);
    }

    public AddrPointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddrPointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindAdapter(DataSetAdapter adapter, boolean isLoad) {
        this.adapter = adapter;
        if (observer != null) {
            if (adapter != null) {
                adapter.unregisterObserver(observer);
            }
        }
        // Children are rebuilt before the observer is created, so the first layout does not depend
        // on observer callbacks.
        rebuildChildren(isLoad);
        observer = new DataObserver();
        adapter.registerObserver(observer);
    }

    /**
     * 显示货物或装卸货的图片
     */
    private void showImages(final ArrayList<String> list) {
        // A null or empty list adds no image strip at all, so the view shows only the point rows.
        if (null == list || list.size() == 0) {
            return;
        }
        // Passing this view as root attaches the inflated layout as a child and returns this view,
        // so the lookups below search this whole view.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.add_more_images_layout, this);
        imageViews = new ImageView[4];
        imageViews[0] = (ImageView) contentView.findViewById(R.id.image0);
        imageViews[1] = (ImageView) contentView.findViewById(R.id.image1);
        imageViews[2] = (ImageView) contentView.findViewById(R.id.image2);
        imageViews[3] = (ImageView) contentView.findViewById(R.id.image3);
        countText = (TextView) contentView.findViewById(R.id.addCount);
        addMoreLayout = contentView.findViewById(R.id.addMoreLayout);
        // For example, 7 URLs show "+3" over the fourth slot, meaning three images are not shown
        // as thumbnails.
        if (list.size() > 4) {
            countText.setText("+" + (list.size() - 4));
            addMoreLayout.setVisibility(View.VISIBLE);
        } else {
            addMoreLayout.setVisibility(View.GONE);
        }

        if (null != list && list.size() > 0) {
            for (int i = 0; i < 4; i++) {
                if (i < list.size()) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    String imgUrl = list.get(i);
                    // When there are more than four images, the fourth slot acts as a "show all"
                    // tile and opens the list screen with every URL instead of a single picture.
                    if (i == 3 && list.size() > 4) {
                        imageViews[i].setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ImageListActivity_.newIntentBuilder(getContext()).withImages(list).start();
                                    }
                                }
                        );
                    } else {
                        // Copied into a final local so the anonymous listener can capture this
                        // slot's index.
                        final int position = i;
                        imageViews[i].setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), ViewPictureActivity.class);
                                        // The extra keys must match what ViewPictureActivity
                                        // reads, spelling included.
                                        intent.putExtra("imgpositon", position);
                                        intent.putStringArrayListExtra("pictureUrl", list);
                                        getContext().startActivity(intent);
                                    }
                                }
                        );
                    }
                    //显示为正方形
                    if (i < 3) {
                        // The first three slots sit in a LinearLayout and the fourth in a
                        // FrameLayout, so each cast must match its parent's LayoutParams type.
                        // Height is set from the params width to keep each slot square.
                        LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) imageViews[i].getLayoutParams();
                        imgLp.height = imgLp.width;
                        imageViews[i].setLayoutParams(imgLp);
                    } else {
                        FrameLayout.LayoutParams imgLp = (FrameLayout.LayoutParams) imageViews[i].getLayoutParams();
                        imgLp.height = imgLp.width;
                        imageViews[i].setLayoutParams(imgLp);
                    }
                    //图片设置圆角
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .displayer(new RoundedBitmapDisplayer(20))
                            .build();
                    ImageLoader.getInstance().displayImage(imgUrl, imageViews[i], options);
                } else {
                    // Unused slots are cleared to a transparent color, but their visibility is
                    // left unchanged.
                    imageViews[i].setImageResource(R.color.transparent);
                }
            }
        }
    }

    private void rebuildChildren(boolean isLoad) {
        removeAllViews();
        // With zero items, the loop never reaches the last index, so no images are shown.
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, adapter.getItem(i)));
            if (i == adapter.getCount() - 1) {
                //判断是装货 还是卸货
                if (isLoad) {
                    //显示装货图片
                    showImages((ArrayList<String>) addrInfo.getLoadPointImages());
                } else {
                    //显示卸货图片
                    showImages((ArrayList<String>) addrInfo.getPointImages());
                }
            }
        }
        invalidate();
    }

    public void setPoints(List<TradeDetail3> points, TradeDetail deteil, boolean isLoad) {
        this.points = points;
        // addrInfo must be stored before bindAdapter runs, because rebuildChildren reads it on the
        // last item.
        this.addrInfo = deteil;
        if (isLoad) //装货点
        {
            bindAdapter(new LoadGoodsAdapter(getContext(), points, deteil), isLoad);
        } else //途经之和卸货点
        {
            bindAdapter(new WayPointAdapter(getContext(), points, deteil), isLoad);
        }
    }


    /**
     * Both callbacks only defer to DataSetObserver's own methods, so changes reported by the
     * adapter do not rebuild the children.
     */
    class DataObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }


    }
}
