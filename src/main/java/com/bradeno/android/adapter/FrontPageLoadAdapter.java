/*
 * Shows the home page's menu entries in a RecyclerView, each as an icon loaded through Universal
 * Image Loader plus a title, and reports taps to a registered ItemSelectListener by position.
 * Binding stores the row's position in its holder. It shows a red tip only on the entry whose
 * title equals one fixed string, and only while the hasmessage preference is true. Each holder
 * listens for clicks on its own item view. A tap builds an AspectJ JoinPoint and goes through the
 * click filter shared via ViewEventAspect, and only taps that pass are logged and forwarded.
 */
package com.bradeno.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.rpc.response.ehuodiapi.HomeMenuItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradeno.android.activity.homePage.FirstPageFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

/**
 * 主页功能入口Adapter
 */
public class FrontPageLoadAdapter extends RecyclerView.Adapter {

    /**
     * Receives item taps. It may stay null, in which case taps are only logged.
     */
    private ItemSelectListener listener;

    /** 首页Fragment **/
    private FirstPageFragment homeFragment;

    /** 数据源 **/
    private List<HomeMenuItem> items;

    /** 图片加载的配置信息 **/
    private DisplayImageOptions imageOptions;

    /**
     * 构造函数:初始化Adapter
     * 
     * @param homeFragment
     *            FirstPageFragment
     * @param mDatas
     *            数据源
     */
    public FrontPageLoadAdapter(FirstPageFragment homeFragment, List<HomeMenuItem> mDatas) {
        this.homeFragment = homeFragment;
        this.items = mDatas;
        // A single options object serves all rows. It uses the same drawable while loading, for a
        // missing URL and on failure, caches in memory and on disk, and honours EXIF orientation.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_defahltr)
                .showImageForEmptyUri(R.drawable.ic_defahltr).showImageOnFail(R.drawable.ic_defahltr).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * 创建viewholder
     * 
     * @param parent
     *            ViewGroup
     * @param viewType
     *            int
     * @return ViewHolder
     */
    public MViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflates with the fragment's Activity and no parent view, so this must run while the
        // fragment is attached.
        View v = LayoutInflater.from(homeFragment.getActivity()).inflate(R.layout.front_page_load, null);
        return new MViewHolder(v);
    }

    /**
     * 绑定viewHolder
     * 
     * @param holder
     *            viewholder
     * @param position
     *            位置
     */
    public void bindItemHolder(MViewHolder holder, int position) {
        // The title goes through StringUtils.nullToEmpty before both the comparison and setText.
        String title = StringUtils.nullToEmpty(items.get(position).getTitle());
        // Only the entry with exactly this title can show the red tip, and only when the
        // hasmessage preference is true. The preference counts as false when unset.
        if ("\u6d88\u606f".equals(title)) {
            if (AppPreferences.getBoolean("hasmessage", false)) {
                holder.redTipView.setVisibility(View.VISIBLE);
            } else {
                holder.redTipView.setVisibility(View.GONE);
            }
        } else {
            // Other entries hide the tip explicitly, because a recycled holder may still show it
            // from the message entry.
            holder.redTipView.setVisibility(View.GONE);
        }
        holder.titleText.setText(title);
        // A later tap reports this bind-time position. If items move without a rebind, the tap
        // reports the old position.
        holder.position = position;
        // Every icon load reports to homeFragment.imageLoadListener.
        ImageLoader.getInstance().displayImage(items.get(position).getIconUrl(), holder.iconView, imageOptions,
                homeFragment.imageLoadListener);
    }

    /**
     * Replaces any earlier listener. Passing null stops forwarding.
     */
    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    // 适配器大小
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MViewHolder.
        bindItemHolder((MViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public class MViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Created by each holder's initializer (an inner class can hold no static members at source level 8).
         */
        private JoinPoint.StaticPart joinPointStaticPart = null;
        /**
         * Set on each bind and read by onClickBody to tell the listener which entry was tapped.
         */
        public int position;
        public ImageView iconView;
        public TextView titleText;
        public ImageView redTipView;

        {
            // The instance initializer runs before the constructor body, so the signature is ready
            // before the click listener is registered.
            initJoinPoints();
        }

        public MViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.imgfunctionIncon);
            titleText = (TextView) view.findViewById(R.id.tvfunctionText);
            redTipView = (ImageView) view.findViewById(R.id.img_msg_red_tip);
            // The holder itself handles clicks on the whole item view.
            view.setOnClickListener(this);
        }

        private void initJoinPoints() {
            Factory factory = new Factory("FrontPageLoadAdpter.java", MViewHolder.class);
            joinPointStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                            "com.bradeno.android.baseAdapter.FrontPageLoadAdpter$MViewHolder",
                            "android.view.View", "v", "", "void"), 90);
        }

        /**
         * Logging happens inside the filtered path here, so taps the filter drops are not logged.
         * The picture-grid listeners, by contrast, log before filtering.
         */
        private final void onClickBody(MViewHolder holder, View v, JoinPoint thisJoinPoint) throws Throwable {
            ViewEventAspect.newInstance().logViewClick(thisJoinPoint);
            // A null listener makes the tap a no-op after logging.
            if (holder.getOuter().listener != null) {
                holder.getOuter().listener.onPositionClick(holder.position);
            }
        }

        private final void aroundClick(MViewHolder holder, View v, JoinPoint thisJoinPoint,
                ViewEventAspect aspect, ProceedingJoinPoint joinPoint) {
            Log.e("LXL", "aroundViewClick");
            // The filter key is args[0], here the clicked item view. Different rows therefore
            // count as different targets.
            Object[] args = joinPoint.getArgs();
            Object target;
            if (args.length == 0) {
                target = null;
            } else {
                target = args[0];
            }
            // 同一目标的重复点击被过滤
            if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed()
                    || !ViewEventAspect.isDebounced()) {
                try {
                    onClickBody(holder, v, joinPoint);
                    // The click time is updated only when the body finishes without throwing.
                    // Errors are printed instead.
                    ViewEventAspect.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Clearing suppression after each passed tap limits it to one tap.
                ViewEventAspect.setSuppressed(false);
            }
            // The view is saved as the last target even for dropped taps.
            ViewEventAspect.setLastClickTarget(target);
        }

        @Override
        public void onClick(View v) {
            // The JoinPoint takes the clicked view as its only argument, which aroundClick then
            // uses as the filter key.
            JoinPoint thisJoinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            aroundClick(this, v, thisJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) thisJoinPoint);
        }

        private FrontPageLoadAdapter getOuter() {
            return FrontPageLoadAdapter.this;
        }
    }

    public interface ItemSelectListener {
        /**
         * Called with the position stored at the last bind of the tapped holder.
         */
        void onPositionClick(int position);
    }

}
