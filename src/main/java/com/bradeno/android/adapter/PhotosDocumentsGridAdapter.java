/*
 * Shows one image per path string in a grid, loading each asynchronously through the Universal
 * Image Loader singleton. The display options are fixed at construction: stub, empty and error
 * images, memory and disk caching, and EXIF handling. getView reports a list-item exposure to
 * ViewEventAspect, reuses or inflates a cell whose holder sits in its tag, and starts the load. A
 * shared listener fades an image in only the first time its URI finishes loading in the process.
 */
package com.bradeno.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PhotosDocumentsGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> paths;
    private DisplayImageOptions displayOptions;
    private static JoinPoint.StaticPart tracePointcut = null;

    public PhotosDocumentsGridAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;

        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public String getPath(int position) {
        return paths.get(position);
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewEventAspect.newInstance().logListItemExposure(Factory.makeJP(tracePointcut, this, this, new Object[]{Conversions.intObject(position), view, parent}));
        // The holder stores itself in the view's tag, so the new object does not need to be kept
        // here.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activty_photosdocumentsgridview, null);
            new GridItemViewHolder(view);
        }

        // An out-of-range position or a null path skips loading, leaving a recycled cell with its
        // previous image.
        if (paths.size() - 1 >= position) {
            if (paths.get(position) != null) {
                GridItemViewHolder vh = (GridItemViewHolder) view.getTag();

                // The loader sets the image itself; displayListener only adds the fade-in once
                // loading completes.
                ImageLoader.getInstance().displayImage(paths.get(position), vh.thumbnail, displayOptions,
                        displayListener);
            }
        }
        return view;
    }

    private static class GridItemViewHolder {

        private ImageView thumbnail;

        public GridItemViewHolder(View view) {
            thumbnail = (ImageView) view.findViewById(R.id.danju);
            view.setTag(this);
        }
    }
    /**
     * Instance initializers run before the constructor body, so this is set before any getView
     * call.
     */
    private ImageLoadingListener displayListener = new FadeInDisplayListener();

    static {
        initTrace();
    }

    private static void initTrace() {
        Factory factory = new Factory("PhotosDocumentsGridViewBdapter.java", PhotosDocumentsGridAdapter.class);
        tracePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.bradeno.android.baseAdapter.PhotosDocumentsGridViewBdapter", "int:android.view.View:android.view.ViewGroup", "position:view:parent", "", "android.view.View"), 61);
    }

    private static class FadeInDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so one record of shown URIs is shared by every adapter instance
         * and loader thread; entries are only ever added.
         */
        static final List<String> displayedUrls = Collections
                .synchronizedList(new LinkedList<>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            // A null bitmap is ignored, so nothing is animated or recorded.
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedUrls.contains(imageUri);
                if (firstDisplay) {
                    // Fades in over 500 ms; later loads of the same URI appear without animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedUrls.add(imageUri);
                }
            }
        }
    }
}
