/*
 * Click listener that RealNameAuthenticationActivity_.onViewChanged attaches to nameLayout.
 * onClick builds a join point with the clicked view as its one argument, and aroundOnClick uses
 * the click state held statically in ViewEventAspect, which the sibling listener classes share, to
 * filter rapid repeats. A click that passes calls beforeViewClick and then the activity's
 * goToOnClick.
 */
package com.bradeno.android.activity.myCenter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.runtime.reflect.Factory;

class RealNameAuthenticationActivity_$6
    implements android.view.View.OnClickListener
{

    /**
     * Created when the class loads and reused for every click.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
    final RealNameAuthenticationActivity_ activity;

    static 
    {
        initJoinPoints();
    }

    RealNameAuthenticationActivity_$6( RealNameAuthenticationActivity_ activity)
    {
        this.activity = activity;
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("RealNameAuthenticationActivity_.java", RealNameAuthenticationActivity_$6.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.myCenter.RealNameAuthenticationActivity_$6", "android.view.View", "view", "", "void"), 160);
    }

    private static final void onClickBody(RealNameAuthenticationActivity_$6 listener, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable
    {
        ViewEventAspect.aspectOf().beforeViewClick(joinPoint);
        listener.activity.goToOnClick(view);
    }

    // Runs the click unless it is a fast repeat on the last clicked view.
    private static final void aroundOnClick(RealNameAuthenticationActivity_$6 listener, View view, org.aspectj.lang.JoinPoint joinPoint,
            ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint)
    {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0)
        {
            clickedView = null;
        } else
        {
            clickedView = args[0];
        }
        // Example: two quick taps on this layout with no force flag set run only the first tap, as
        // long as isFastClick() reports true for the second.
        if (clickedView != ViewEventAspect.getLastClickView() || ViewEventAspect.isForceClick() || !ViewEventAspect.isFastClick())
        {
            try
            {
                onClickBody(listener, view, proceedingJoinPoint);
                // A throwing handler leaves the previous click time.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }
            // Reset after each run, even a failed one.
            ViewEventAspect.setForceClick(false);
        }
        // Recorded for dropped clicks too.
        ViewEventAspect.setLastClickView(clickedView);
    }

    @Override
    public void onClick(View view)
    {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aroundOnClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint)joinPoint);
    }

}
