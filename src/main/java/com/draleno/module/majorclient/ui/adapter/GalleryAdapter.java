/*
 * Feeds a grid of square image cells from a list of path strings, each loaded through Universal
 * Image Loader. The constructor measures the screen once and builds the shared load options:
 * memory caching only and RGB_565 bitmaps. Cell size is derived from that screen width on every
 * getView. setPaths and clear change the held list in place and then notify observers, so the grid
 * redraws. Views are recycled through a holder stored as each view's tag.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.majorclient.AppResources;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    private int screenWidth;
    private LayoutInflater inflater;
    private Context context;
    private DisplayImageOptions imageOptions;

    private int screenHeight;

    /**
     * The constructor replaces this with the caller's list, so clear and setPaths modify that same
     * list.
     */
    private ArrayList<String> paths = new ArrayList<String>();

    List<Integer> positions = new ArrayList<Integer>();

    List<View> views = new ArrayList<View>();

    public GalleryAdapter(Context context, ArrayList<String> paths) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.paths = paths;
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory. With the disk
        // cache off, an image evicted from memory is loaded from its path again.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    }


    public String getPath(int position) {
        return paths.get(position);
    }

    public void clear() {
        paths.clear();
        notifyDataSetChanged();
    }

    /**
     * When the argument is the held list itself, clearing first would empty both, so the copy is
     * skipped and only the notification runs. A null argument makes addAll throw after the clear;
     * the exception is printed, the list stays empty, and observers are still notified.
     */
    public void setPaths(List<String> paths) {
        try {
            if (paths != this.paths) {
                this.paths.clear();
                this.paths.addAll(paths);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder holder = null;
        // A recycled view without a tag is treated like a new one and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            holder = new GalleryViewHolder();
            convertView = inflater.inflate(AppResources.LayoutResource.gallery_item, null);
            holder.frame = (FrameLayout) convertView
                    .findViewById(AppResources.IdResource.gallery_frame);
            holder.imageView = (ImageView) convertView
                    .findViewById(AppResources.IdResource.imgQueue);
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }
        AbsListView.LayoutParams params;
        int padding = ScreenUtils.dip2px(context, 4.0F);
        // four square cells per row, separated by five paddings
        int width = (screenWidth - padding * 5) / 4;
        // Example: with a 1080 px screen and a 12 px padding, width = (1080 - 60) / 4 = 255, so
        // each frame is 255 x 255. Integer division drops any remainder.
        params = new AbsListView.LayoutParams(width, width);
        holder.frame.setLayoutParams(params);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The loader decodes off the UI thread and then shows the bitmap in the wrapped view,
        // using the options built in the constructor.
        ImageLoader.getInstance().displayImage(paths.get(position), new ImageViewAware(holder.imageView), imageOptions);
        return convertView;
    }

    public class GalleryViewHolder {
        ImageView imageView;
        FrameLayout frame;
    }

}
