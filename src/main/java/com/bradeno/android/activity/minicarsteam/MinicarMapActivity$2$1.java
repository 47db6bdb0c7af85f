/*
 * Handles a tap on the call button in a driver's map info window. onClick wraps the tap in an
 * AspectJ join point built from the static part that the static initializer prepares once.
 * guardCallClick then uses ViewEventAspect's shared static state to decide whether the tap runs.
 * When it runs, showCallDialog logs the click and opens a call dialog for the driver at the stored
 * list index.
 */
package com.bradeno.android.activity.minicarsteam;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;
import com.bradeno.android.dialog.MakeCallDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MinicarMapActivity$2$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickPoint = null;
    /**
     * Position of the driver in the activity's drivers list. It is read only when the button is
     * tapped, so the list must still hold that entry at that time.
     */
    final int index;
    final MinicarMapActivity$2 markerListener;

    MinicarMapActivity$2$1(MinicarMapActivity$2 markerListener, int index) {
        this.markerListener = markerListener;
        this.index = index;
    }

    private static final void showCallDialog(MinicarMapActivity$2$1 listener, View view, JoinPoint joinPoint) throws Throwable {

        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // The number is looked up at tap time from the current list, not copied when the window
        // was built.
        String mobileNumber = ((DriverInfo) listener.markerListener.activity.drivers.get(listener.index)).getMobileNumber();
        (new MakeCallDialog(listener.markerListener.activity, mobileNumber, "")).show();
    }

    private static final void guardCallClick(MinicarMapActivity$2$1 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object viewArg = args.length == 0 ? null : args[0];
        // The tap is skipped only when it hits the same view as the previous tap, suppression is
        // off and isDebounced returns true. Every other case opens the dialog.
        if (viewArg != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                showCallDialog(listener, view, proceedingJoinPoint);
                // The click time is stored only when showCallDialog returns without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            ViewEventAspect.setSuppressed(false);
        }

        // Recorded whether or not the tap ran, so the next tap is compared against this view.
        ViewEventAspect.setLastClickTarget(viewArg);
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MinicarMapActivity.java", MinicarMapActivity$2$1.class);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarMapActivity$2$1", "android.view.View", "view", "", "void"), 337);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, view);
        guardCallClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoint();
    }
}
