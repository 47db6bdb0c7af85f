/*
 * Shows a list of image paths in which the literal "default" entry is an add placeholder, and a
 * tap on it opens UpImgSelectOptionDialog. Real photos are decoded from their path with a rotation
 * correction and get a delete button. Delete calls the host fragment's PhotoCallback under
 * uploadKey, adds a "default" entry when the preceding one is not a placeholder, then refreshes
 * the list. Tapping a photo opens ViewPictureActivity with every non-placeholder path.
 */
package com.bradeno.android.adapter;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixlaria.goodstaxi.R;
import com.draleno.album.ImageUtils;
import com.draleno.pictureBrowsing.photoview.ViewPictureActivity;
import com.bradeno.android.dialog.UpImgSelectOptionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 装卸货凭证图像上传
 */
public class PhotoUploadAdapter extends BaseAdapter {

    /**
     * Each entry is either a file path or the "default" marker.
     */
    List<String> imagePaths;
    Fragment fragment;
    PhotoCallback callback;
    /**
     * Passed to every callback call to pick which image set the host changes.
     */
    String uploadKey;

    /**
     * Implemented by the host fragment; every call made here passes uploadKey.
     */
    public interface PhotoCallback {
        String getAt(int index, String key);

        void setAt(int index, String key);

        void insert(String path, String key);

        int indexOf(String key);
    }

    public class PhotoViewHolder {
        public FrameLayout frame;
        public ImageView photo;
        public ImageView deleteButton;

        public PhotoViewHolder(View v) {
            this.frame = (FrameLayout) v.findViewById(R.id.flPhoto);
            this.photo = (ImageView) v.findViewById(R.id.imgPhoto);
            this.deleteButton = (ImageView) v.findViewById(R.id.imgDelete);
            v.setTag(this);
        }
    }

    public PhotoUploadAdapter(Fragment fragment, List<String> imagePaths, String uploadKey) {
        this.fragment = fragment;
        this.uploadKey = uploadKey;
        // The callback is left null when the fragment doesn't implement it; only delete taps use
        // it.
        if (fragment instanceof PhotoCallback) {
            this.callback = (PhotoCallback) fragment;
        }
        this.imagePaths = imagePaths;
    }

    private void showImage(PhotoViewHolder holder, String path) {
        // Decodes the file at path, rotates the bitmap by the rotation read from the same path,
        // and wraps it with the fragment's resources; this runs on every bind of a photo row.
        holder.photo.setImageDrawable(new BitmapDrawable(fragment.getResources(), ImageUtils.rotateBitmap(ImageUtils.readRotation(path), ImageUtils.decodeBitmap(path))));
    }

    public String getPath(int index) {
        return imagePaths.get(index);
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getPath(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The holder constructor stores itself as the tag, so no variable is needed here.
        if (null == view) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_loading_unloading, null);
            // the holder attaches itself to the view as its tag
            new PhotoViewHolder(view);
        }
        // Only positions inside the list are bound; otherwise the view is returned as it is.
        if (imagePaths.size() > position) {
            PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
            String path = getPath(position);
            if ("default".equals(path)) {
                holder.photo.setImageResource(R.drawable.t_f_unloading_add_svg);
                holder.deleteButton.setVisibility(View.GONE);
                // The placeholder shows no delete button and opens the picker dialog on tap.
                holder.frame.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new UpImgSelectOptionDialog(fragment).show();
                    }
                });
            } else {
                showImage(holder, path);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setImageResource(R.drawable.t_f_unloading_delete_svg);
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // setAt runs first, then the entry just before indexOf(uploadKey) is read;
                        // e.g. if indexOf returns 3, the entry at index 2 is checked, and when it
                        // isn't "default" a placeholder is inserted.
                        callback.setAt(position, uploadKey);
                        String temp = callback.getAt(callback.indexOf(uploadKey) - 1, uploadKey);
                        if (!"default".equals(temp)) {
                            callback.insert("default", uploadKey);
                        }
                        // Rebinds every row, since positions and placeholders may have shifted.
                        PhotoUploadAdapter.this.notifyDataSetChanged();
                    }
                });
                holder.frame.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Placeholders are skipped so the viewer gets only real image paths.
                        ArrayList<String> urlList = new ArrayList<String>();
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if (!"default".equals(imagePaths.get(i))) {
                                urlList.add(imagePaths.get(i));
                            }
                        }
                        Intent intent = new Intent(fragment.getActivity(), ViewPictureActivity.class);
                        // Passes the row's position, an album flag and the filtered path list as
                        // extras.
                        intent.putExtra("imgpositon", position);
                        intent.putExtra("isAlbum", true);
                        intent.putExtra("pictureUrl", urlList);
                        fragment.startActivity(intent);
                    }
                });
            }
        }
        return view;
    }
}
