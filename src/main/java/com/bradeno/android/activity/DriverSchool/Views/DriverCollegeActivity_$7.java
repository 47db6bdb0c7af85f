/*
 * Forwards item clicks on the article list to the activity's onItemClick(position), through the
 * repeat-click filter shared with the activity's other listeners. onItemClick boxes its four
 * arguments into a join point, logs the item click, and hands over to aroundViewItemClick.
 * aroundViewItemClick decides from ViewEventAspect's static state whether proceedOnItemClick runs.
 * Unlike the click listeners, this one logs before the filter, so dropped item clicks are still
 * logged.
 */
package com.bradeno.android.activity.DriverSchool.Views;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class DriverCollegeActivity_$7 implements android.widget.AdapterView.OnItemClickListener {
    private static JoinPoint.StaticPart onItemClickJoinPoint = null;

    final DriverCollegeActivity_ activity;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("DriverCollegeActivity_.java", DriverCollegeActivity_$7.class);
        onItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.bradeno.android.activity.DriverSchool.Views.DriverCollegeActivity_$7",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 166);
    }

    /**
     * Constructs a OnItemClickListener for the DriverCollegeActivity_.
     *
     */
    DriverCollegeActivity_$7(DriverCollegeActivity_ activity) {
        this.activity = activity;
    }


    private static final void proceedOnItemClick(DriverCollegeActivity_$7 listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        // Only the position reaches the activity; parent, view and id are not passed on.
        listener.activity.onItemClick(position);
    }

    private static final void aroundViewItemClick(DriverCollegeActivity_$7 listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewItemClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // args[0] is the AdapterView parent, not the row, so any row of the same list matches the
        // last target: tapping row 2 and then row 5 counts as a repeat.
        Object target = args.length == 0 ? null : args[0];
        // Proceed unless this is a repeated click on the last target that the aspect filters out
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                proceedOnItemClick(listener, parent, view, position, id, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }

        ViewEventAspect.setLastClickTarget(target);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Conversions box position and id so they fit the join point's Object array in
            // signature order: parent, view, position, id.
            JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            ViewEventAspect.newInstance().logItemClick(joinPoint);
            aroundViewItemClick(this, parent, view, position, id, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
        } catch (Throwable thrown) {
            // Exceptions from the logging call or join point creation reach here; exceptions from
            // onItemClick are already caught inside aroundViewItemClick.
            throw rethrow(thrown);
        }
    }

    /**
     * The generic cast is erased, so the Throwable is thrown unchanged even when checked; the
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
