/*
 * Screen built from activity_failure_location with two actions: close just finishes it, and
 * notifyHomePage finds a live HomePage through ActivityTracker, brings it to its first page if
 * needed, and posts a ValueHolder on EventBus before finishing. onResume logs through
 * ViewEventAspect and starts Umeng page timing, which onPause ends.
 */
package com.bradeno.android.activity.homePage;

import android.app.Activity;
import android.os.Build;
import android.widget.FrameLayout;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.ActivityTracker;
import com.bradeno.android.activity.HomePage;
import com.bradeno.common.model.ValueHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.Set;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

@EActivity(value = R.layout.activity_failure_location)
public class SeekFailedActivity extends BaseActivity {
    @ViewById
    FrameLayout failedLayout;
    @ViewById
    FrameLayout failedHintLayout;

    /**
     * 查找HomePage实例
     * @return HomePage指针
     */
    private HomePage findHomePage() {
        // Returns the first HomePage the tracker's set yields, or null if there is none.
        Set<Activity> set = ActivityTracker.getInstance().getActivitiesByClass(HomePage.class);
        if (set.size() > 0) {
            for (Iterator<Activity> iter = set.iterator(); iter.hasNext(); ) {
                Activity a = iter.next();
                return (HomePage) a;
            }
        }

        return null;
    }

    @Click
    void close() {
        finish();
    }

    @Click
    void notifyHomePage() {
        HomePage h = findHomePage();
        // isDestroyed exists only from API 17, so it is checked only there; a finishing or
        // destroyed HomePage is left alone.
        if (h != null && !h.isFinishing() && !(17 <= Build.VERSION.SDK_INT && h.isDestroyed())) {
            // When another fragment is showing, the home page is shown first and the ValueHolder
            // is posted 1.5 s later on HomePage's messageHandler. When the first page is already
            // showing, it is posted at once. With a null fragment nothing is posted.
            if (h.currentFragment != null && !(h.currentFragment instanceof FirstPageFragment)) {
                h.showHomePage();
                h.messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new ValueHolder());
                    }
                }, 1500);
            } else if (h.currentFragment != null && h.currentFragment instanceof FirstPageFragment) {
                EventBus.getDefault().post(new ValueHolder());
            }
            // This screen closes only when a live HomePage was found; otherwise it stays open.
            finish();
        }
    }



    private static JoinPoint.StaticPart onResumeJoinPoint;
    static{
        // The static method named onCreate is not the lifecycle callback; it only builds the
        // onResume join point.
        onCreate();
    }

    private static void onCreate() {
        Factory factory = new Factory("SeekFailedActivity.java", SeekFailedActivity.class);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.homePage.SeekFailedActivity", "", "", "", "void"), 61);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page timing that onResume starts under the same page name.
        MobclickAgent.onPageEnd("SeekFailedActivity");
    }

    @Override
    public void onResume() {

        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        ViewEventAspect.newInstance().logFragmentOpenOnResume(joinPoint);

        super.onResume();
        /*
         * 友盟统计
		 */

        MobclickAgent.onPageStart("SeekFailedActivity");
    }
}
