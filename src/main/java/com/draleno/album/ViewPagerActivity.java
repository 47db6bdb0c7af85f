/*
 * Shows a swipeable full-screen preview of photos passed in through the intent and lets the user
 * mark each one selected. onCreate reads the list and starting index and counts the selections. It
 * then wires the back, check and finish listeners, sets the check icon for the opening page, and
 * installs the pager adapter and a page listener that keeps the icon in step with the page. The
 * listeners read and change photoItems, selectedCount, checkButton and selectedCountView directly.
 * Lifecycle calls and page selections are reported to the analytics aspect through join points
 * built from static parts.
 */
package com.draleno.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.ixlaria.device.HackyViewPager;
import com.draleno.module.resources.ResourceIds;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ViewPagerActivity extends Activity {
    private static JoinPoint.StaticPart ON_CREATE_JOIN_POINT = null;
    private static JoinPoint.StaticPart ON_DESTROY_JOIN_POINT = null;
    ViewPager viewPager;
    /**
     * Replaced in onCreate by the intent's list; this empty list only exists before that.
     */
    ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
    public static final String EXTRA_FILES = "files";
    public static final String EXTRA_CURRENT_INDEX = "currentIndex";
    public int currentIndex;
    Button checkButton;
    private final int RESULT_OK = 1122;
    /**
     * Counted up from the intent's list in onCreate, then kept in step by the check button
     * listener.
     */
    int selectedCount = 0;
    TextView selectedCountView;
    /**
     * Keyed by photo path. Entries are only added and never removed, so each decoded photo stays
     * held while the activity lives, even after its page is destroyed.
     */
    private Map<String, BitmapDrawable> drawableCache = new HashMap<String, BitmapDrawable>();

    static {
        initJoinPoints();
    }

    // Static join points used by the woven analytics advice.
    private static void initJoinPoints() {
        Factory factory = new Factory("ViewPagerActivity.java", ViewPagerActivity.class);
        ON_CREATE_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.draleno.album.ViewPagerActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 38);
        ON_DESTROY_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.draleno.album.ViewPagerActivity", "", "", "", "void"), 176);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ON_CREATE_JOIN_POINT, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logActivityCreate(joinPoint);
            super.onCreate(savedInstanceState);
            setContentView(ResourceIds.Layout.activity_view_pager);
            viewPager = (HackyViewPager) findViewById(ResourceIds.Id.view_pager);
            // A missing EXTRA_FILES extra yields null, and the counting loop then throws
            // NullPointerException; a missing index defaults to 0.
            photoItems = getIntent().getParcelableArrayListExtra(EXTRA_FILES);
            currentIndex = getIntent().getIntExtra(EXTRA_CURRENT_INDEX, 0);
            for (int i = 0; i < photoItems.size(); i++) {
                if (photoItems.get(i).isSelected()) selectedCount++;
            }
            selectedCountView = (TextView) findViewById(ResourceIds.Id.photo_album_chooseNum);
            selectedCountView.setText("选中" + selectedCount + "个");

            ((Button) findViewById(ResourceIds.Id.btnBack)).setOnClickListener(new ViewPagerActivity$1(this));
            checkButton = (Button) findViewById(ResourceIds.Id.btnCheck);
            checkButton.setOnClickListener(new ViewPagerActivity$2(this));
            // Runs before the adapter is set, so it reads the photo at currentIndex, the page
            // opened below; an empty list throws. The page listener set below is the one that
            // keeps the icon in sync after paging.
            if (photoItems.get(currentIndex).isSelected()) {
                checkButton.setBackgroundResource(ResourceIds.Drawable.image_selected_icon);
            } else {
                checkButton.setBackgroundResource(ResourceIds.Drawable.image_unselected_icon);
            }
            // setCurrentItem runs before the page listener is set, so the jump to currentIndex
            // does not reach onPageSelected; the icon for that page comes from the check above.
            viewPager.setAdapter(new PhotoPagerAdapter());
            viewPager.setCurrentItem(currentIndex);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Unlike the static parts of the outer classes, this one belongs to each listener
                // instance and is built by the instance initializer.
                private JoinPoint.StaticPart ON_PAGE_SELECTED_JOIN_POINT = null;

                {
                    initJoinPoints();
                }

                private void initJoinPoints() {
                    Factory factory = new Factory("ViewPagerActivity.java", getClass());
                    ON_PAGE_SELECTED_JOIN_POINT = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onPageSelected", "com.draleno.album.ViewPagerActivity$3", "int",
                            "position", "", "void"), 95);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        JoinPoint joinPoint = Factory.makeJP(ON_PAGE_SELECTED_JOIN_POINT, this, this,
                                Conversions.intObject(position));
                        ViewEventAspect.newInstance().logPageSelected(joinPoint);
                        // Only the icon is refreshed on paging; the count label changes only when
                        // the check button toggles a photo.
                        if (photoItems.get(position).isSelected()) {
                            checkButton.setBackgroundResource(ResourceIds.Drawable.image_selected_icon);
                        } else {
                            checkButton.setBackgroundResource(ResourceIds.Drawable.image_unselected_icon);
                        }
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                // Rethrows any throwable without declaring it.
                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            });
            ((Button) findViewById(ResourceIds.Id.btnFinish)).setOnClickListener(new ViewPagerActivity$4(this));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ON_DESTROY_JOIN_POINT, this, this);
            ViewEventAspect.newInstance().logActivityDestroy(joinPoint);
            super.onDestroy();
            System.gc();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builds each page on demand and uses the page view itself as the key object the pager tracks.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        public View createPageView(ViewGroup container, int position) {
            PhotoView2 category_pic = new PhotoView2(container.getContext());
            // On the first visit to a path, a bitmap is built with ImageUtils from the file's
            // image info and decoded data, and its drawable is cached. Later visits, such as
            // swiping back, reuse the drawable without decoding again.
            if (drawableCache.get(photoItems.get(position).getPath()) == null) {
                Bitmap bitmap = ImageUtils.createBitmap(ImageUtils.readImageInfo(photoItems.get(position).getPath()), ImageUtils.decodeFile(photoItems.get(position).getPath()));
                BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), bitmap);
                drawableCache.put(photoItems.get(position).getPath(), bmpDraw);
                category_pic.setImageDrawable(bmpDraw);
            } else {
                category_pic.setImageDrawable(drawableCache.get(photoItems.get(position).getPath()));
            }
            // Added at full size; the pager later takes it out through destroyItem.
            container.addView(category_pic, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return category_pic;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only the view; its drawable stays in drawableCache.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return photoItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return view == o;
        }
    }
}
