/*
 * Opens NeiBuDetailsActivity's pictures full screen in ViewPictureActivity. onItemClick packs the
 * four item-click arguments into a join point, boxing position and id through Conversions, and
 * passes it to onItemClickAround. onItemClickAround compares the AdapterView with
 * ViewEventAspect's shared last target and decides whether onItemClickBody starts the viewer.
 * Unlike the view listeners, this one uses the force-click and double-click checks and gets its
 * aspect through newInstance. sneakyThrow passes on any throwable from that path without changing
 * its type.
 */
package com.draleno.module.majorclient.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.pictureBrowsing.photoview.ViewPictureActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the picture list: it records an AspectJ join point for analytics, then opens
 * the picture viewer unless the click repeats the previous target too quickly.
 */
class DocumentPhotoItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Built once in the static initializer and shared by every instance, since the method
     * signature it describes never changes.
     */
    private static JoinPoint.StaticPart itemClickStaticPart = null;
    /**
     * Its photoUrls list is read at tap time, so the viewer gets the list as it stands then.
     */
    final NeiBuDetailsActivity activity;

    static {
        // The null initializer on itemClickStaticPart comes before this block, so the part built
        // here is not overwritten; the two must keep that order.
        initStaticParts();
    }

    DocumentPhotoItemClickListener(NeiBuDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The name strings and the trailing number only label analytics events; nothing here branches
     * on them.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("NeiBuDetailsActivity.java", DocumentPhotoItemClickListener.class);
        itemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.draleno.module.majorclient.ui.activity.NeiBuDetailsActivity$1",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 159);
    }

    /**
     * Opens the picture viewer with the full URL list and the tapped index, so the viewer starts
     * on the picture that was tapped.
     */
    private static final void onItemClickBody(DocumentPhotoItemClickListener listener, AdapterView parent, View view,
            int position, long id, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.activity, ViewPictureActivity.class);
        intent.putStringArrayListExtra("pictureUrl", listener.activity.photoUrls);
        // The extra key is spelled as the viewer reads it; renaming it here alone would always
        // open the viewer at its default position.
        intent.putExtra("imgpositon", position);
        // A new viewer activity is started on each tap, with the list screen below it in the back
        // stack.
        listener.activity.startActivity(intent);
    }

    // Runs the click unless it repeats the last target within the aspect's double-click window.
    private static final void onItemClickAround(DocumentPhotoItemClickListener listener, AdapterView parent, View view,
            int position, long id, JoinPoint joinPoint, ViewEventAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Written on every item tap, including dropped repeats.
        Log.e("XYZ", "aroundViewItemClick");
        // The first join point argument is the AdapterView, so repeat clicks are detected per list
        // rather than per row.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        // Example: tapping row 3 and then row 5 of the same list within the window gives the same
        // target both times, so the second tap is dropped unless a forced click is pending.
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // The body runs if the target differs from the last one, a forced click is pending, or the
        // double-click window has passed.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isForceClick()
                || !ViewEventAspect.isDoubleClick()) {
            try {
                onItemClickBody(listener, parent, view, position, id, proceedingJoinPoint);
                // The click time is stamped only after the body returns normally, so a body that
                // throws does not start a new double-click window.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // A forced click applies to one run only and is cleared even when the body failed.
            ViewEventAspect.setForceClick(false);
        }
        // The last target is updated even when the click is dropped, so the next comparison uses
        // this click.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // this fills both the this and target slots; position and id are boxed because the
            // join point holds its arguments as Objects.
            JoinPoint joinPoint = Factory.makeJP(itemClickStaticPart, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            // The click is logged before the double-click check, so dropped repeat clicks are
            // still recorded.
            ViewEventAspect.newInstance().logItemClick(joinPoint);
            onItemClickAround(this, parent, view, position, id, joinPoint, ViewEventAspect.newInstance(),
                    (ProceedingJoinPoint) joinPoint);
        } catch (Throwable throwable) {
            // Rethrows checked throwables without wrapping them, so callers see the original
            // exception type.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked cast to T is erased at run time, so the original throwable is thrown
     * unchanged; the RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
