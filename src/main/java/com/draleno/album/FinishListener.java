/*
 * Finishes the given activity from any of three triggers: a dialog cancel, a dialog button click,
 * or being run as a Runnable. All three funnel into run(). Only the click path first reports to
 * the analytics aspect, through a join point built on the static part made when the class loads.
 */
package com.draleno.album;

import android.app.Activity;
import android.content.DialogInterface;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class FinishListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {
    private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT = null;
    private final Activity activity;

    static {
        initJoinPoints();
    }

    public FinishListener(Activity activity) {
        this.activity = activity;
    }

    // Static join point used by the woven analytics advice.
    private static void initJoinPoints() {
        Factory factory = new Factory("FinishListener.java", FinishListener.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.draleno.album.FinishListener", "android.content.DialogInterface:int",
                "dialogInterface:i", "", "void"), 39);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // A cancel finishes the activity directly, with no analytics event.
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // The clicked button index is boxed so it can sit beside the dialog in the join
            // point's argument list.
            JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, dialogInterface, Conversions.intObject(i));
            ViewEventAspect.newInstance().logDialogClick(joinPoint);
            run();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void run() {
        activity.finish();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
