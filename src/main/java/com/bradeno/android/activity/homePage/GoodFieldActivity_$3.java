/*
 * Routes item taps on the activity's photo grid to onPhotoItemClick, passing only the tapped
 * position. onItemClick boxes the four listener arguments into an AspectJ join point and logs the
 * tap with ViewEventAspect. It then hands off to onItemClickAround, which applies the shared
 * repeat-click filter before onItemClickBody calls the activity. Any throwable escaping that path
 * is rethrown unchecked.
 */
package com.bradeno.android.activity.homePage;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class GoodFieldActivity_$3 implements AdapterView.OnItemClickListener {
    private static JoinPoint.StaticPart onItemClickJoinPoint = null;
    final GoodFieldActivity_ activity;

    static {
        initJoinPoint();
    }

    GoodFieldActivity_$3(GoodFieldActivity_ goodfieldactivity_)
    {
        activity = goodfieldactivity_;
    }

    private static void initJoinPoint() {
        Factory jointpointfactory = new Factory("GoodFieldActivity_.java", GoodFieldActivity_$3.class);
        onItemClickJoinPoint = jointpointfactory.makeSJP("method-execution", jointpointfactory.makeMethodSig("1", "onItemClick", "com.bradeno.android.activity.homePage.GoodFieldActivity_$3", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 113);
    }

    /**
     * Only the position is forwarded. Unlike the plain click listeners, this body does not call
     * beforeViewClick, because logging happened earlier in onItemClick.
     */
    private static final void onItemClickBody(GoodFieldActivity_$3 listener, AdapterView adapterview, View view, int i, long l, JoinPoint joinpoint) {
       listener.activity.onPhotoItemClick(i);
    }

    private static final void onItemClickAround(GoodFieldActivity_$3 listener, AdapterView adapterview, View view, int i, long l, JoinPoint joinpoint, ViewEventAspect vieweventaspect, ProceedingJoinPoint proceedingjoinpoint) {
        Log.e("ClickTrace", "aroundViewItemClick");
        // args[0] is the AdapterView, not the tapped cell, so taps on two different photos in the
        // same grid count as the same target.
        Object[] args = proceedingjoinpoint.getArgs();
        Object target;
        if(args.length == 0)
            target = null;
        else
            target = args[0];
        // So after a tap on photo 2, a tap on photo 5 is filtered just like a second tap on photo
        // 2. It runs only if the flag is set or isDebounced() is false.
        if(target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try
            {
                onItemClickBody(listener, adapterview, view, i, l, proceedingjoinpoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }
            catch(Throwable throwable)
            {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        try {
            JoinPoint joinpoint;
            // Conversions boxes the int position and long id so they fit in the Object[] of join
            // point arguments, in the listener's parameter order.
            joinpoint = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{
                adapterview, view, Conversions.intObject(i), Conversions.longObject(l)
            });
            // The item click is logged before the filter runs, so even taps that are dropped below
            // are still reported.
            ViewEventAspect.newInstance().logItemClick(joinpoint);
            onItemClickAround(this, adapterview, view, i, l, joinpoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinpoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, which lets a checked Throwable
        // escape onItemClick even though that method declares none.
        throw (T) thrown;
    }
}
