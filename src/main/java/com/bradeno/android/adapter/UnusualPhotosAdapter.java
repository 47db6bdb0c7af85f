/*
 * Shows a list of photo URLs as images loaded through Universal Image Loader, with stub, empty and
 * error placeholders and memory and disk caching. Each row's ImageView is found once by
 * UnusualPhotoHolder, which attaches itself as the row's tag. getView reads the holder back and
 * starts the load. FadeInDisplayListener fades an image in only the first time its URL completes
 * loading, tracked in a static list shared by every adapter instance.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class UnusualPhotosAdapter extends BaseAdapter {
    private Context context;
    private List<String> photoUrls;
    private DisplayImageOptions displayOptions;
    private ImageLoadingListener fadeInListener = new FadeInDisplayListener();
    // Fades an image in only the first time its URL is displayed.
    private static class FadeInDisplayListener extends SimpleImageLoadingListener {
        /**
         * Static, so the record spans all adapters for the life of the process, and it grows by
         * one entry per distinct URL.
         */
        final static List<String> displayedUrls = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUrl, View imageView,
                                 Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView displayImage = (ImageView) imageView;
                // The first completed load of a URL fades in over 500 ms; later loads of the same
                // URL, such as on scrolling back, appear without animation.
                boolean firstDisplay = !displayedUrls.contains(imageUrl);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(displayImage, 500);
                    displayedUrls.add(imageUrl);
                }
            }
        }
    }
    public UnusualPhotosAdapter(Context context,List<String> urls) {
        this.context = context;
        this.photoUrls = urls;

        // Placeholders cover the loading state, a null or empty URI and a failed load.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
    }
    public String getPhotoUrl(int position ) {
        return photoUrls.get(position);
    }
    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, since its size is read directly.
        return photoUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhotoUrl(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_processing_unusual_photos, null);
            // The holder's constructor calls setTag on the row, which is how the getTag lookup
            // below finds it.
            UnusualPhotoHolder viewHolder = new UnusualPhotoHolder(convertView);
        }
        // When the position is out of range or its URL is null, a recycled row is returned
        // unchanged and keeps whatever it last displayed.
        if(photoUrls.size() -1 >= position && photoUrls.get(position) != null){
            UnusualPhotoHolder viewHolder = (UnusualPhotoHolder)convertView.getTag();
            ImageLoader.getInstance().displayImage(photoUrls.get(position), viewHolder.photoView,displayOptions, fadeInListener);
        }
        return convertView;
    }
    private static class UnusualPhotoHolder {
        private ImageView photoView;


        public  UnusualPhotoHolder(View rootView){
            photoView = (ImageView) rootView .findViewById(R.id.imgAbnormalPhotos);
            rootView.setTag(this);
        }
    }
}
