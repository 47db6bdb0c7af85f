/*
 * Opens the scheme web screen with a fixed web view type when a message center item is clicked,
 * after a repeat-click filter shared through ViewEventAspect. onClick builds the join point, and
 * aroundViewClick screens the click against the shared last target and flags. performOnClick logs
 * the click and launches the screen.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.utils.H5Url;
import com.bradeno.android.activity.exploration.SchemeWebManager;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SchemeWebClickListener implements View.OnClickListener {

    /**
     * Supplies the launching context and the intent field that each click overwrites.
     */
    final MessageCenterAdapter2 adapter;

    SchemeWebClickListener(MessageCenterAdapter2 adapter) {
        this.adapter = adapter;
    }
    static {
        initJoinPoint();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoint() {
        Factory factory = new Factory("MessageCenterBaseApter.java", SchemeWebClickListener.class);
        joinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MessageCenterBaseApter$9", "android.view.View", "v", "", "void"), 451);
    }

    private static final void performOnClick(SchemeWebClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.adapter.intent = new Intent(listener.adapter.context, SchemeWebManager.class);
        // The extra is read from H5Url.carinsurcWel when the click runs and is stored under
        // "webViewType".
        listener.adapter.intent.putExtra("webViewType", H5Url.carinsurcWel);
        listener.adapter.context.startActivity(listener.adapter.intent);
    }

    // Runs the click unless it repeats the last target while click filtering is active.
    private static final void aroundViewClick(SchemeWebClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect staticPart, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ","aroundViewClick");
        Object instance = (proceedingJoinPoint.getArgs()).length == 0 ? null : (proceedingJoinPoint.getArgs())[0];
        // Any one of the three conditions is enough to run the click; a repeat on the same view is
        // dropped only when it is not suppressed and isDebounced() is true.
        if ((instance != ViewEventAspect.getLastClickTarget()) || ViewEventAspect.isSuppressed() || (!ViewEventAspect.isDebounced())) {
            try {
                performOnClick(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(instance);
    }

    @Override
    public void onClick(View view) {
        // The static part built at class load is combined here with this click's view.
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), ((ProceedingJoinPoint)joinPoint));
    }
}
