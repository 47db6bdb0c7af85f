/*
 * Pages through a list of pictures in a ViewPager, creating one PhotoView per page when the pager
 * asks for it and loading it through the shared ImageLoader with the fade listener. A counter
 * TextView sits over the pager at the bottom centre. It is refreshed from onPageSelected and also
 * once directly at start, which covers the first page when no page change is reported.
 */
package com.draleno.pictureBrowsing.photoview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradeno.manager.ui.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pages through the pictures in "pictureUrl" (web addresses, or file paths when "isAlbum" is
 * "1"), starting at "imgpositon", with a "n/total" counter; a tap on a picture closes the viewer.
 */
public class ViewPictureActivity extends Activity {

    private ArrayList<String> pictureUrls;
    private TextView counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pictureUrls = getIntent().getStringArrayListExtra("pictureUrl");
        // A missing extra becomes an empty list, so the adapter and the counter work with zero
        // pages.
        if (pictureUrls == null) {
            pictureUrls = new ArrayList<String>();
        }
        // Null-safe: any value other than "1", or none at all, means web addresses.
        final boolean local = "1".equals(getIntent().getStringExtra("isAlbum"));
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictureUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is built on demand and removed again in destroyItem, so pages are not
                // all kept in memory at once.
                PhotoView page = new PhotoView(container.getContext());
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                String url = pictureUrls.get(position);
                ImageLoader.getInstance().displayImage(local && !url.contains("://") ? "file://" + url : url, page,
                        new DefaultImageLoadListener());
                container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The page view itself is the key object, which isViewFromObject compares by
                // identity.
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCounter(position);
            }
        });
        // Clamps the start into range: with 5 pictures and imgpositon 9, min(9, 4) gives 4; with
        // an empty list min gives -1 and max lifts it to 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("imgpositon", 0), pictureUrls.size() - 1));
        pager.setCurrentItem(position);
        showCounter(position);
    }

    private void showCounter(int position) {
        // Shows 1-based numbers, e.g. position 2 of 5 as 3/5, and empty text when there are no
        // pictures.
        counter.setText(pictureUrls.isEmpty() ? "" : (position + 1) + "/" + pictureUrls.size());
    }
}
