/*
 * Shows one folder's pictures as swipeable, zoomable pages. setupViews fills the pager once
 * albums, photoFrameId, position and viewPager are set. onSelect and onCancel end the screen with
 * or without a result.
 */
package com.draleno.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages through the pictures of one album (photoFrameId is its bucket id) full size, starting at
 * position; "select" hands the shown picture's path back as "filePath". PhotoBicPicActivity_ reads
 * the extras and binds the views.
 */
public class PhotoBicPicActivity extends Activity {

    /**
     * Paths of the pages, in order; if this is already filled before setupViews, the MediaStore
     * query is skipped.
     */
    ArrayList<String> albums;
    String photoFrameId;
    int position;
    ViewPager viewPager;

    void setupViews() {
        if (albums == null) {
            albums = loadAlbum(photoFrameId);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return albums.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                // Each page is built when the pager asks for it and removed again in destroyItem.
                PhotoView2 page = new PhotoView2(container.getContext());
                String path = albums.get(index);
                page.setImageDrawable(new BitmapDrawable(getResources(),
                        ImageUtils.createBitmap(ImageUtils.readImageInfo(path), ImageUtils.decodeFile(path))));
                container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key that instantiateItem returns, so matching is by
                // identity.
                return view == object;
            }
        });
        // Must follow setAdapter, because without an adapter the pager has no item to move to.
        viewPager.setCurrentItem(position);
    }

    void onCancel() {
        finish();
    }

    void onSelect() {
        // With no pictures, getCurrentItem is 0 and get(0) would throw, so nothing is returned.
        if (albums.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("filePath", albums.get(viewPager.getCurrentItem()));
        setResult(RESULT_OK, data);
        finish();
    }

    /** The paths of the album's pictures, newest first. */
    private ArrayList<String> loadAlbum(String bucketId) {
        ArrayList<String> paths = new ArrayList<String>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{String.valueOf(bucketId)},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }
}
