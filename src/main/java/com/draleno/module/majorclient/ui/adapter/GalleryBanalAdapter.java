/*
 * Supplies image views for a banner carousel from a list of BannerImage entries. Each image URL is
 * loaded through Universal Image Loader with memory and disk caching, EXIF handling, and a
 * placeholder drawable while loading. getView maps its position onto the list with a modulo and
 * reuses a holder kept in the view's tag. One listener per adapter fades an image in only the
 * first time its URL completes anywhere in the process. Later loads of that URL appear without
 * animation. The mode value only picks the scale type of new views.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.draleno.module.majorclientSupport.R;
import com.draleno.module.rpc.response.ehuodiapi.BannerResponse.Banner.BannerImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GalleryBanalAdapter extends BaseAdapter {
    private Context context;
    private List<BannerImage> items = null;
    private DisplayImageOptions displayOptions;
    private ImageLoadingListener loadListener = new FadeInImageListener();
    private int mode;

    public GalleryBanalAdapter(Context context, List<BannerImage> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.tf_default).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    static class BannerViewHolder {
        ImageView imageView;
    }

    @SuppressLint("InlinedApi")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BannerViewHolder holder = null;
        if (null == view) {
            holder = new BannerViewHolder();
            view = new ImageView(context);
            view.setBackgroundColor(Color.rgb(255, 255, 255));
            ((ImageView) view).setAdjustViewBounds(true);
            // Only mode 0 is checked: it stretches the image to fill the view, and any other value
            // keeps the ImageView's default scale type.
            if (mode == 0)
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.imageView = (ImageView) view;
            view.setTag(holder);
        } else
            holder = (BannerViewHolder) view.getTag();
        // Example: with 3 banners, position 7 would show index 7 % 3 = 1. Since getCount returns
        // the list size, positions passed in normally stay below it.
        ImageLoader.getInstance().displayImage(items.get(position % items.size()).getImg(), holder.imageView,
                displayOptions, loadListener);
        return view;
    }


    /**
     * 此处对图片加载完成监听器派生了一个子类，主要是重写完成显示图片的方法，加入显示图片时的淡入效果。
     */
    private static class FadeInImageListener extends SimpleImageLoadingListener {

        /**
         * Static, so it is shared by every adapter instance and kept for the life of the process.
         * It grows by one entry per distinct URL, and contains scans it linearly.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only the first completion for a URL fades in; a later one, such as a cache hit
                // after scrolling back, shows the image directly.
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    // Runs a 500 ms fade-in on the view that has just received the bitmap.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a banner, so callers of getItem get an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
