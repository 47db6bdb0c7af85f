/*
 * Backs a list of albums for an AdapterView, giving one row per album that shows the album's first
 * photo and its name with the photo count. The photo is loaded through the ImageLoader passed to
 * the constructor. getView reuses recycled rows through a ViewHolder stored as the row's tag.
 * Before building a row it reports the call to the analytics aspect through a join point built
 * from a static part made once when the class loads. Any throwable from a call is rethrown
 * unchanged without being declared.
 */
package com.draleno.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.resources.ResourceIds;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumAdapter extends BaseAdapter {
    private static JoinPoint.StaticPart GET_VIEW_JOIN_POINT = null;

    /**
     * Held by reference, as passed to the constructor; count, items and rows all read it directly,
     * so changes to the list show up on the next adapter call.
     */
    private List<Album> albums;
    private Context context;
    private ImageLoader imageLoader;
    private Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    static {
        initJoinPoints();
    }

    public AlbumAdapter(List<Album> items2s, Context context, ImageLoader imageLoader) {
        super();
        this.albums = items2s;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    // Static join point used by the woven analytics advice.
    private static void initJoinPoints() {
        Factory factory = new Factory("AlbumAdapter.java", AlbumAdapter.class);
        GET_VIEW_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getView", "com.draleno.album.AlbumAdapter", "int:android.view.View:android.view.ViewGroup",
                "position:convertView:parent", "", "android.view.View"), 47);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift whenever items are inserted or removed before a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_VIEW_JOIN_POINT, this, this,
                    new Object[]{Conversions.intObject(position), convertView, parent});
            ViewEventAspect.newInstance().logAdapterGetView(joinPoint);
            ViewHolder viewHolder;
            // A null convertView means there is no row to recycle, so one is inflated and its two
            // child views are kept in a holder tag, letting later reuse skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(ResourceIds.Layout.list_album_item, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(ResourceIds.Id.photoalbum_item_image);
                viewHolder.nameView = (TextView) convertView.findViewById(ResourceIds.Id.photoalbum_item_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Each row uses its album's first photo, so an album with no photos throws
            // IndexOutOfBoundsException. The tag is replaced on every call, so a recycled row
            // carries the id of the photo most recently requested for it.
            viewHolder.imageView.setTag(albums.get(position).getPhotos().get(0).getPhotoId());
            imageLoader.loadImage(albums.get(position).getPhotos().get(0).getPhotoId(), viewHolder.imageView, albums.get(position).getPhotos().get(0).getPath());
            // Example: an album named Trip with 12 photos is labelled "Trip ( 12 )".
            viewHolder.nameView.setText(albums.get(position).getName() + " ( " + albums.get(position).getPhotoCount() + " )");
            return convertView;
        } catch (Throwable throwable) {
            // The leading throw tells the compiler control ends here; rethrow itself always throws
            // and never returns.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView nameView;
    }
}
