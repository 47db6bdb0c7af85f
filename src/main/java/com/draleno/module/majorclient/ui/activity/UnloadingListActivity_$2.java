/*
 * Item-click listener that the subclass sets on the waypoint list; it passes the tapped position
 * to onEntryClick. Each click is logged through logItemClick before any filtering, then
 * aroundItemClick applies ViewEventAspect's shared last-target, suppression and debounce checks.
 * The join point's first argument is the AdapterView, so the repeat-click target is the whole
 * list, not the row.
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

class UnloadingListActivity_$2
    implements AdapterView.OnItemClickListener
{

    private static JoinPoint.StaticPart onItemClickJoinPoint = null;
    final UnloadingListActivity_ activity;

    static {
        initJoinPoints();
    }

    UnloadingListActivity_$2(UnloadingListActivity_ activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UnloadingListActivity_.java", UnloadingListActivity_$2.class);
        onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.draleno.module.majorclient.ui.activity.UnloadingListActivity_$2", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 115);
    }

    /**
     * Passes the position through unchanged; parent, view, id and the join point are not used
     * here.
     */
    private static final void onItemClickInternal(UnloadingListActivity_$2 instance, AdapterView parent, View view, int position, long id, JoinPoint jp_) {
        instance.activity.onEntryClick(((int) position));
    }

    // 仅当点击对象变化或允许点击时才执行原点击逻辑
    private static final void aroundItemClick(UnloadingListActivity_$2 instance, AdapterView parent, View view, int position, long id, JoinPoint jp_, ViewEventAspect eventAspect, ProceedingJoinPoint pjp_) {
        Log.e("AOP", "aroundViewItemClick");
        Object[] args = pjp_.getArgs();
        // Example: tapping row 2 and then row 5 gives the same target, the list, so the second tap
        // runs only if suppression is set or isDebounced() is false.
        Object target = args.length == 0 ? null : args[0];
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onItemClickInternal(instance, parent, view, position, id, pjp_);
                // Updated only when onEntryClick returns normally. An exception is printed and
                // swallowed, but suppression is still cleared and the target still recorded below.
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
            // The primitive position and id are boxed so that the join point's argument array
            // follows the signature order: parent, view, position, id.
            JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{ parent, view, Conversions.intObject(position), Conversions.longObject(id) });
            // Logged before the repeat-click check, so even dropped taps are recorded.
            com.draleno.module.analytics.ViewEventAspect.newInstance().logItemClick(joinPoint);
            aroundItemClick(this, parent, view, position, id, joinPoint, com.draleno.module.analytics.ViewEventAspect.newInstance(), ((ProceedingJoinPoint) joinPoint));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
