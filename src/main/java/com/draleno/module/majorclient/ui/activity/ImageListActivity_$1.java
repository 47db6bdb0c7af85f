/*
 * Handles taps on the picture grid: each tap is wrapped in an AspectJ join point, reported to
 * ViewEventAspect, then passed through a debounce check before the activity opens the tapped
 * picture. onItemClick builds the join point, aroundOnItemClick decides whether to run, and
 * callOnItemClick does the work; that decision reads and writes the last click target, suppression
 * flag and lastClickTime kept on the shared aspect instance.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ImageListActivity_$1 implements AdapterView.OnItemClickListener {
    /**
     * Static description of the onItemClick execution, built once when the class loads and reused
     * for every tap's join point.
     */
    private static JoinPoint.StaticPart onItemClickPointcut = null;

    static {
        initTracing();
    }

    ImageListActivity_$1(final ImageListActivity_ activity) {
        this.activity = activity;
    }

    private static void initTracing() {
        Factory factory = new Factory("ImageListActivity_.java", ImageListActivity_$1.class);
        onItemClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.draleno.module.majorclient.ui.activity.ImageListActivity_$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 95);
    }

    /**
     * Forwards only the position to openPicture; the other arguments are unused.
     */
    private static final void callOnItemClick(final ImageListActivity_$1 listener, final AdapterView adapterview, final View view, final int position, final long id, final JoinPoint joinpoint) {
        listener.activity.openPicture(position);
    }

    private static final void aroundOnItemClick(final ImageListActivity_$1 listener, final AdapterView adapterview, final View view, final int position, final long id, final JoinPoint joinpoint, final ViewEventAspect vieweventaspect, final ProceedingJoinPoint proceedingjoinpoint) {

        Log.e("XYZ", "aroundViewItemClick");
        final Object[] args = proceedingjoinpoint.getArgs();
        // The debounce target is the first join point argument, which onItemClick sets to the
        // AdapterView, so every tap on the same grid counts as the same target.
        final Object target = ((args).length == 0) ? null : args[0];
        // Skips a repeated click on the last target while the aspect is debouncing
        if (target != vieweventaspect.getLastClickTarget() || vieweventaspect.isSuppressed() || !vieweventaspect.isDebounced()) {
            try {
                callOnItemClick(listener, adapterview, view, position, id, proceedingjoinpoint);
                // Set only after openPicture returns normally; a thrown error skips this.
                vieweventaspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            vieweventaspect.setSuppressed(false);
        }
        // Runs whether or not the click went through, so a skipped tap still marks its grid as the
        // last target.
        vieweventaspect.setLastClickTarget(target);
    }

    final ImageListActivity_ activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        final JoinPoint joinpoint = Factory.makeJP(onItemClickPointcut, this, this, new Object[]{adapterview, view, Conversions.intObject(position), Conversions.longObject(id)});
        ViewEventAspect.aspectOf().logItemClick(joinpoint);
        final ViewEventAspect aspect = ViewEventAspect.aspectOf();
        final ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinpoint;

        aroundOnItemClick(this, adapterview, view, position, id, joinpoint, aspect, proceedingJoinPoint);
    }
}
