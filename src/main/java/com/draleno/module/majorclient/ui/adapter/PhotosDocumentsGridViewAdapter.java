/*
 * Grid adapter that shows a thumbnail for each image path through Universal Image Loader, caching
 * in memory and on disk with placeholder drawables for loading, empty URI and failure. getView
 * first reports an exposure event to ViewEventAspect, using a join point built once in the static
 * initializer, then reuses or inflates a cell whose ThumbnailHolder is stored as the view's tag. A
 * shared listener fades an image in only the first time its URI finishes loading, tracked in a
 * static synchronized list.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.AppResources;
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

public class PhotosDocumentsGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Paths in display order, held by reference; getCount and getPath read this list directly.
     */
    private List<String> imagePaths;
    private DisplayImageOptions displayOptions;
    private ImageLoadingListener fadeListener = new FadeInDisplayListener();
    
    public PhotosDocumentsGridViewAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
        // One options object for every cell: stub while loading, empty image for an empty URI,
        // error image on failure, and EXIF orientation applied when decoding.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(AppResources.DrawableResource.ic_stub).showImageForEmptyUri(AppResources.DrawableResource.ic_empty)
                .showImageOnFail(AppResources.DrawableResource.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    } 
    
    public String getPath(int position) {
        return imagePaths.get(position);
    }
    
    @Override
    public int getCount() {
        return imagePaths.size();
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
    	// Exposure is logged on every getView call, recycled cells included, with the arguments as
    	// passed in, so convertView may still be null in the logged join point.
    	ViewEventAspect.newInstance().logListItemExposure(Factory.makeJP(methodJoinPoint, this, this, new Object[]{Conversions.intObject(position),convertView,parent}));
    	
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(AppResources.LayoutResource.activty_photosdocumentsgridview, null);
            // The holder sets itself as the view's tag, which the getTag cast below relies on.
            new ThumbnailHolder(convertView);
        }
        // Binding is skipped for a position past the end or a null path, leaving whatever image a
        // recycled cell last showed; with 3 paths, position 3 gives 2 >= 3, false, so nothing
        // loads.
        if((imagePaths.size()-1)>=position && imagePaths.get(position) != null){
	        ThumbnailHolder holder = (ThumbnailHolder)convertView.getTag();
	        ImageLoader.getInstance().displayImage(imagePaths.get(position), holder.imageView, displayOptions, fadeListener);
        }
        
        return convertView;
    }
    
    //--convertView.ViewHolder--
    private static class ThumbnailHolder {
        private ImageView imageView;

        public ThumbnailHolder(View view) {
            imageView = (ImageView) view.findViewById(AppResources.IdResource.danju);
            view.setTag(this);
        }
    }
    
    //--Image FadeIn
    private static class FadeInDisplayListener extends SimpleImageLoadingListener {
        /**
         * Static, so it is shared by all adapters for the life of the process and gains one entry
         * per distinct URI first loaded.
         */
        static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A URI already in the list, such as one loaded again after scrolling back,
                // appears without the fade.
                boolean firstDisplay = !displayedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedUrls.add(imageUri);
                }
            }
        }
    }
    
    //--addTrackView
    
    private static JoinPoint.StaticPart methodJoinPoint = null;

	static {
		// Runs once at class load, so methodJoinPoint is set before any getView call.
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("PhotosDocumentsGridViewAdapter.java",
				PhotosDocumentsGridViewAdapter.class);

		// Static part describing public getView(int, View, ViewGroup) returning View;
		// Factory.makeJP joins it with each call's target and arguments.
		methodJoinPoint = factory
				.makeSJP("method-execution", factory.makeMethodSig("1", "getView",
				PhotosDocumentsGridViewAdapter.class.getName(), "int:android.view.View:android.view.ViewGroup",
								"position:view:parent", "", "android.view.View"), 63);
	}
}
