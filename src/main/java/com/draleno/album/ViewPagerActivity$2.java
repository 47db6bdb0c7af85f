/*
 * Handles the check button in the photo pager. On an accepted click it flips the selected flag of
 * the photo on the current page and keeps the activity's selectedCount, the button icon and the
 * count label in step. It uses the same repeat-click gate as the back and finish listeners:
 * onClick builds the join point and aroundOnClick decides whether toggleSelection runs.
 */
package com.draleno.album;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.resources.ResourceIds;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ViewPagerActivity$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT = null;
    final ViewPagerActivity activity;

    static {
        initJoinPoints();
    }

    ViewPagerActivity$2(ViewPagerActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ViewPagerActivity.java", ViewPagerActivity$2.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.draleno.album.ViewPagerActivity$2", "android.view.View", "v", "", "void"),
                68);
    }

    private static final void toggleSelection(ViewPagerActivity$2 listener, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // The current pager item indexes photoItems directly, so pages and list entries must stay
        // in the same order.
        int position = listener.activity.viewPager.getCurrentItem();
        // The old state is read before it is flipped. Example: with selectedCount 3 and the
        // current photo selected, the photo becomes unselected, the count drops to 2, the icon
        // switches to unselected and the label shows 2.
        boolean selected = listener.activity.photoItems.get(position).isSelected();
        listener.activity.photoItems.get(position).setSelected(!selected);
        if (selected) {
            listener.activity.selectedCount--;
            listener.activity.checkButton.setBackgroundResource(ResourceIds.Drawable.image_unselected_icon);
        } else {
            listener.activity.selectedCount++;
            listener.activity.checkButton.setBackgroundResource(ResourceIds.Drawable.image_selected_icon);
        }
        listener.activity.selectedCountView.setText("选中" + listener.activity.selectedCount + "个");
    }

    // Around advice: skips repeated clicks on the same target unless the aspect allows them.
    private static final void aroundOnClick(ViewPagerActivity$2 listener, View v, JoinPoint joinPoint, ViewEventAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ZQW", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = args.length == 0 ? null : args[0];
        // A dropped repeat click leaves the flag, the count and the icon unchanged.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                toggleSelection(listener, v, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Exceptions, such as an out-of-range page index, are printed and swallowed, so
                // lastClickTime only advances on success.
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded even for dropped clicks, so the next click compares against this one.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
        aroundOnClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
