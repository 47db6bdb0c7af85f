/*
 * Builds list rows for a document-camera screen from StringPair entries, where the first value is
 * the row title and the second is a local image file path. getView inflates or recycles a row and
 * sets the title. For a non-empty path it shows a rotated thumbnail from loadThumbnail, keeps it
 * in a soft-reference cache keyed by path, and opens a picture viewer on tap. A row with an empty
 * path shows a camera drawable and cannot be clicked. The list is used as passed in, so changes
 * the caller makes to it appear on the next getView.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.album.ImageUtils;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclient.model.entity.StringPair;
import com.draleno.module.majorclient.ui.activity.DocumentCameraActivity;
import com.draleno.pictureBrowsing.photoview.SeePictureActivity_;
import com.draleno.module.majorclientSupport.ToastUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class DocumentCameraAdapter extends BaseAdapter {
    DocumentCameraActivity activity;
    private List<StringPair> items;
    /**
     * Maps a file path to its drawable through soft references, so the runtime may reclaim a
     * bitmap under memory pressure. Entries are only added or replaced here, never removed.
     */
    private final HashMap<String, SoftReference<BitmapDrawable>> bitmapCache = new HashMap<>();

    public DocumentCameraAdapter(DocumentCameraActivity activity, List<StringPair> items) {
        this.activity = activity;
        this.items = items;
    }

    public StringPair getEntity(int index) {
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Decodes the file with a 500 x 500 bound, then rotates the result by the angle
     * ImageUtils.readPictureDegree reports for the same path. getView always passes a Uri built
     * from a File, so the rotation step runs there.
     */
    private Bitmap loadThumbnail(Uri uri) {
        Bitmap bitmapThumb = ImageUtils.loadBitmap(activity, uri, 500, 500);
        if (uri != null) {
            int angle = ImageUtils.readPictureDegree(uri.getPath());
            bitmapThumb = ImageUtils.rotateBitmap(bitmapThumb, angle);
        }
        return bitmapThumb;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    AppResources.LayoutResource.document_camera_item, null);
            // The holder constructor stores itself as the view's tag, so nothing needs to keep
            // this reference.
            new DocumentCameraViewHolder(convertView);
        }
        // Skips binding when the position is past the end of the list or the entry is null, in
        // which case the view is returned as inflated or recycled.
        if (items.size() - 1 >= position && items.get(position) != null) {

            DocumentCameraViewHolder holder = (DocumentCameraViewHolder) convertView
                    .getTag();
            final StringPair entity = getEntity(position);
            holder.title.setText(entity.getFirst());
            holder.thumbnail.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(entity.getSecond())) {
                // A hit needs both a key and a live referent. A path whose drawable was reclaimed
                // still has a key but get() returns null, so it falls to the else branch and is
                // decoded again.
                if (bitmapCache.containsKey(entity.getSecond()) && bitmapCache.get(entity.getSecond()).get() != null) {
                    holder.thumbnail.setImageDrawable(bitmapCache.get(entity.getSecond()).get());
                } else {
                    // Decoding runs synchronously inside getView, on the thread that lays out the
                    // list.
                    Bitmap bitmapThumb = loadThumbnail(Uri.fromFile(new File(entity.getSecond())));
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmapThumb);
                    // Replaces any stale entry for the same path with a reference to the fresh
                    // drawable.
                    bitmapCache.put(entity.getSecond(), new SoftReference<>(bitmapDrawable));
                    holder.thumbnail.setImageDrawable(bitmapDrawable);
                }

                // The listener is set only for rows with a path; an empty row has it cleared.
                holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(entity.getSecond())) {
                            // Opens the viewer as a local image with this row's path; entity is
                            // captured final, so the path belongs to the row bound at this call.
                            SeePictureActivity_.intent(activity).localImage(true).imagePath(entity.getSecond()).start();
                        } else {
                            ToastUtils.showToast("没有获取图片的地址");
                        }
                    }
                });
            } else {
                holder.thumbnail.setImageResource(AppResources.DrawableResource.camera);
                // Clearing both the listener and clickability matters because a recycled view may
                // still carry a listener set for an earlier row that had a path.
                holder.thumbnail.setOnClickListener(null);
                holder.thumbnail.setClickable(false);
            }
        }

        return convertView;
    }

    /**
     * Looks up the title and thumbnail views once per inflated row and tags the row with itself,
     * which getView reads back when the view is recycled.
     */
    private static class DocumentCameraViewHolder {


        private TextView title;

        private ImageView thumbnail;

        public DocumentCameraViewHolder(View v) {
            this.title = (TextView) v.findViewById(AppResources.IdResource.wayAddress);
            this.thumbnail = (ImageView) v.findViewById(AppResources.IdResource.reupload);
            v.setTag(this);
        }

    }

}
