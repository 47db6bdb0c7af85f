/*
 * Lists document photo entries, each row showing a way address and a thumbnail of the photo file
 * at the entry's image path. Thumbnails are decoded through setBigPic, which compresses and
 * rotates the file. They are kept in bitmapCache, keyed by path, so scrolling back over a row
 * reuses the drawable while memory allows. Tapping a thumbnail starts the SeePicture activity with
 * the path as the "photourl" extra. The DocumentCamera activity supplies the inflater, the
 * resources and the context for starting activities.
 */
package com.bradeno.android.baseAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.order.DocumentCamera;
import com.bradeno.android.activity.order.SeePicture;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.StringTools;
import com.bradeno.manager.device.PictureManageUtil;
import com.bradeno.manager.entry.DocumentCameraEntry;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class DocumentCameraAdapter extends BaseAdapter {
    private DocumentCamera camera;
    private List<DocumentCameraEntry> way;
    /**
     * Soft references let the garbage collector reclaim cached drawables under memory pressure.
     * The map keeps the key, so a later lookup finds a cleared reference and the photo is decoded
     * again.
     */
    private final HashMap<String, SoftReference<BitmapDrawable>> bitmapCache = new HashMap<String, SoftReference<BitmapDrawable>>();

    /**
     * 构造方法初始化参数
     **/
    public DocumentCameraAdapter(DocumentCamera documentCamera, List<DocumentCameraEntry> well) {
        this.camera = documentCamera;
        this.way = well;
    }


    @Override
    public int getCount() {
        return way.size();
    }

    @Override
    public DocumentCameraEntry getItem(int position) {
        return way.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HoldView holdView;
        if (convertView == null) {
            convertView = LayoutInflater.from(camera).inflate(
                    R.layout.document_camera_item, null);
            holdView = new HoldView(convertView);
        }

        // An out-of-range position or a null entry returns the row unbound, so a recycled row
        // keeps its earlier address and image.
        if (way.size() - 1 < position) {
            return convertView;
        }
        if (way.get(position) == null) {
            return convertView;
        }


        holdView = (HoldView) convertView.getTag();
        final DocumentCameraEntry endAdress = getItem(position);
        holdView.wayAddress.setText(endAdress.getWayAddress());
        // The image view is always shown; when the entry has no path its drawable and click
        // handler are cleared on a recycled row.
        holdView.reupload.setVisibility(View.VISIBLE);
        if (StringTools.isnotString(endAdress.getImgur())) {
            // Entries that share the same path also share one cached drawable.
            SoftReference<BitmapDrawable> cachedRef = bitmapCache.get(endAdress.getImgur());
            BitmapDrawable cached = cachedRef != null ? cachedRef.get() : null;
            if (cached != null) {
                // A bitmap that has been reclaimed is decoded again below.
                holdView.reupload.setImageDrawable(cached);
            } else {
                File file = new File(endAdress.getImgur());
                Uri uri = Uri.fromFile(file);
                Bitmap bitmap = setBigPic(uri);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(camera.getResources(), bitmap);
                bitmapCache.put(endAdress.getImgur(), new SoftReference<BitmapDrawable>(bitmapDrawable));
                holdView.reupload.setImageDrawable(bitmapDrawable);
            }
            // The listener captures this row's entry, so it is set again on every bind. The else
            // branch clears it for entries without a path.
            holdView.reupload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(camera, SeePicture.class);
                    intent.putExtra("photourl", endAdress.getImgur());
                    AppUtil.startNewAcitivity(camera, intent);
                }
            });
        } else {
            holdView.reupload.setImageDrawable(null);
            holdView.reupload.setOnClickListener(null);
        }

        return convertView;
    }


    /**
     * 获取压缩图片
     **/
    private Bitmap setBigPic(Uri tackUri) {
        // Compresses the file with the 500 and 500 arguments to getCompressBm, then rotates the
        // bitmap by the degree getCameraPhotoOrientation reads from the file's path.
        Bitmap bitmap = PictureManageUtil.getCompressBm(camera, tackUri, 500,
                500);
        if (tackUri != null) {
            int degree = PictureManageUtil.getCameraPhotoOrientation(tackUri
                    .getPath());
            bitmap = PictureManageUtil.rotateBitmap(bitmap, degree);
        }
        return bitmap;
    }

    /**
     * Looks up the two row views once and stores itself as the row's tag, which getView reads back
     * on every bind.
     */
    private static class HoldView {
        private TextView wayAddress;
        private ImageView reupload;


        public HoldView(View layout) {
            wayAddress = (TextView) layout.findViewById(R.id.wayAddress);
            reupload = (ImageView) layout.findViewById(R.id.reupload);
            layout.setTag(this);
        }

    }

}
