/*
 * Shows a grid or list of photo thumbnails for a loading/unloading confirmation screen, where each
 * entry is either a photo file path or the literal "default" that stands for the add-photo tile.
 * getView binds each row through a ViewHolder: the "default" entry shows a camera icon that opens
 * LoadingAndUnloadingDialog, while real paths are decoded, center-cropped to a 72dp square by
 * cropBitmap and given delete and preview handlers. Deleting edits the photo list held by the host
 * activity, which must be a ConfirmUnloadingActivity or LargeCustomerLoadingOperationActivity for
 * the delete to do anything, and keeps one "default" entry at the end of that list.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.draleno.album.ImageUtils;
import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclient.model.entity.EmptyModel;
import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclient.ui.activity.ConfirmUnloadingActivity;
import com.draleno.module.majorclient.ui.activity.LargeCustomerLoadingOperationActivity;
import com.draleno.module.majorclient.ui.dialog.LoadingAndUnloadingDialog;
import com.draleno.pictureBrowsing.photoview.ViewPictureActivity;

public class LoadingUnloadingConfirmAdapter extends BaseAdapter {

    Logger logger=LoggerFactory.getLogger("LoadingUnloadingConfirmAdapter");

    Activity activity;
    /**
     * Holds the caller's list by reference rather than a copy, so changes the caller makes to it
     * appear after notifyDataSetChanged.
     */
    List<String> photoUrls;

    public LoadingUnloadingConfirmAdapter(Activity activity, List<String> items) {
        this.activity = activity;
        photoUrls = items;
    }

    /**
     * Caches the three child views of one row so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public FrameLayout photoFrame;
        public ImageView photo;
        public ImageView deleteButton;

        public ViewHolder(View view) {
            photoFrame = (FrameLayout) view.findViewById(AppResources.IdResource.flPhoto);
            photo = (ImageView) view.findViewById(AppResources.IdResource.imgPhoto);
            deleteButton = (ImageView) view.findViewById(AppResources.IdResource.imgDelete);
            // The holder registers itself as the view's tag, which is why getView can construct it
            // without keeping the result and later read it back through getTag.
            view.setTag(this);
        }
    }

    /**
     * Decodes the file, passes it through ImageUtils.decodeSampled with a sample size computed
     * from the same path, then crops the result to a 72dp square and recycles the intermediate
     * bitmap.
     */
    private void bindPhoto(ViewHolder holder, String photoPath) {

        Bitmap bitmap = ImageUtils.decodeFile(photoPath);
        bitmap = ImageUtils.decodeSampled(bitmap, ImageUtils.sampleSize(photoPath));
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(),
                cropBitmap(bitmap,
                        ScreenUtils.dpToPx(activity, 72f),
                        ScreenUtils.dpToPx(activity, 72f),
                        true));
        holder.photo.setImageDrawable(drawable);
    }

    /**
     * Cuts the largest centered region of the aspect ratio w:h out of bitmap, with no scaling, and
     * returns null when bitmap is null; for example, a 400x200 source with w = h = 72 takes the
     * else branch below, giving nw = 200, nh = 200, retX = 100 and retY = 0.
     */
    public Bitmap cropBitmap(Bitmap bitmap, int w, int h, boolean needRecycle) {

        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int retX, retY;
        int nw, nh;

        if (width > height) {
            if (height > width * h / w) {
                nw = width;
                nh = width * h / w;
                retX = 0;
                retY = (height - nh) / 2;
            } else {
                nw = height * w / h;
                nh = height;
                retX = (width - nw) / 2;
                retY = 0;
            }
        } else {
            // For a 200x400 source with w = h = 72, the check is 200 > 400, which is false, so the
            // else branch takes nw = 200, nh = 200, retX = 0 and retY = 100.
            if (width > height * h / w) {
                nh = height;
                nw = height * h / w;
                retY = 0;
                retX = (width - nw) / 2;
            } else {
                nw = width;
                nh = width * w / h;
                retX = 0;
                retY = (height - nh) / 2;
            }
        }

        Bitmap newbitmap = Bitmap.createBitmap(bitmap, retX, retY, nw, nh, null, false);
        // Bitmap.createBitmap can hand back the source itself when the region covers the whole
        // image, so the equality check keeps the returned bitmap from being recycled.
        if (needRecycle && bitmap != null && !bitmap.equals(newbitmap) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newbitmap;
    }

    public String getPhotoUrl(int position) {
        return photoUrls.get(position);
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhotoUrl(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions and change when entries are
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Only freshly inflated rows get a ViewHolder; recycled rows already carry one in
            // their tag.
            view = LayoutInflater.from(activity).inflate(AppResources.LayoutResource.item_loading_unloading_confirm, null);
            new ViewHolder(view);
        }

        try {
            // Guards against a position beyond the list, which can happen while the list is being
            // changed; such rows are returned without rebinding.
            if (photoUrls.size() > position){
                ViewHolder holder = (ViewHolder) view.getTag();
                String url = getPhotoUrl(position);
                // The sentinel tile hides the delete button and replaces the frame's click
                // handler, because a recycled row may still hold the preview handler from an
                // earlier photo.
                if ("default".equals(url)) {
                    holder.photo.setImageResource(AppResources.DrawableResource.tf_camera_icon);
                    holder.deleteButton.setVisibility(View.GONE);
                    holder.photoFrame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                logger.info("activity={}",activity);
                                LoadingAndUnloadingDialog photoPickerDialog = new LoadingAndUnloadingDialog(activity);
                                photoPickerDialog.show();
                            }catch (Exception e){
                                logger.warn("点击拍照的异常={}",e.getMessage());
                            }
                        }
                    });
                } else {
                    bindPhoto(holder, url);
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logger.info("activity ={}", activity);
                            // The removal goes to the activity's own list, not to photoUrls, so
                            // the change shows here only if the activity handed that same list to
                            // this adapter.
                            if (activity instanceof ConfirmUnloadingActivity) {
                                ConfirmUnloadingActivity logisticsStart = (ConfirmUnloadingActivity) activity;
                                //删除时判断+号按钮显示隐藏。
                                logisticsStart.photoPaths.remove(position);
                                int size = logisticsStart.photoPaths.size();
                                // After removal, "default" is appended when the list is empty or
                                // its last entry is a photo; for example, removing index 1 from
                                // [a, b, c] leaves [a, c], so it becomes [a, c, default], while
                                // [a, b, default] with index 0 removed becomes [b, default] and
                                // nothing is added.
                                if (size != 0) {
                                    if (size > 0 && !TextUtils.equals("default", logisticsStart.photoPaths.get(size -1))) {
                                        logisticsStart.photoPaths.add("default");
                                    }
                                } else {
                                    logisticsStart.photoPaths.add("default");
                                }
                                notifyDataSetChanged();
                            }
                            if (activity instanceof LargeCustomerLoadingOperationActivity) {
                                LargeCustomerLoadingOperationActivity logisticsStart = (LargeCustomerLoadingOperationActivity) activity;
                                //删除时判断+号按钮显示隐藏。
                                logisticsStart.trajectoryPoints.remove(position);
                                int size = logisticsStart.trajectoryPoints.size();
                                if (size != 0) {
                                    if (size > 0 && !TextUtils.equals("default", logisticsStart.trajectoryPoints.get(size -1))) {
                                        logisticsStart.trajectoryPoints.add("default");
                                    }
                                } else {
                                    logisticsStart.trajectoryPoints.add("default");
                                }
                                // For this activity the adapter does not refresh itself; it posts
                                // an EmptyModel on the default EventBus and leaves the refresh to
                                // whichever subscriber handles that event.
                                EventBus.getDefault().post(new EmptyModel());
                            }

                        }
                    });
                    holder.photoFrame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer receives only the real photo paths, with every "default"
                            // entry filtered out.
                            ArrayList<String> photoPaths = new ArrayList<>();
                            for (int i = 0; i < photoUrls.size(); i++) {
                                if (!"default".equals(photoUrls.get(i)))
                                    photoPaths.add(photoUrls.get(i));
                            }
                            Intent intent = new Intent(activity, ViewPictureActivity.class);
                            intent.putExtra("isAlbum","1");
                            intent.putStringArrayListExtra("pictureUrl", photoPaths);
                            // The extra carries the tapped row's position in photoUrls, which
                            // includes any "default" entries.
                            intent.putExtra("imgpositon", position);
                            EnterpriseLoginNavigator.startWithAnimation(activity, intent);

                        }
                    });
                }
            }
        }catch (Exception e){
            // Any exception while binding is logged, and the row is still returned in whatever
            // state it reached.
            logger.warn(e.getMessage());
        }



        return view;
    }
}
