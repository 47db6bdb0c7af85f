/*
 * Forwards taps on document rows to DocumentCameraActivity: it records the tapped position as
 * selectedPosition and opens photoDialog titled with that row's label. Each tap is first logged
 * through ViewEventAspect. It then passes the same repeat-click filter that the activity uses for
 * button clicks, which shares the last target and suppression state with it.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.model.entity.StringPair;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class DocumentItemClickListener
        implements AdapterView.OnItemClickListener {
    static {
        initJoinPoints();
    }

    /**
     * Built once in the static initializer and paired with each tap's arguments.
     */
    private static JoinPoint.StaticPart onItemClickPointcut;
    /**
     * The activity whose selection and dialog this listener drives.
     */
    final DocumentCameraActivity activity;

    DocumentItemClickListener(DocumentCameraActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DocumentCameraActivity.java", DocumentItemClickListener.class);
        onItemClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.draleno.module.majorclient.ui.activity.DocumentCameraActivity$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 119);
    }

    /**
     * position indexes documents directly, so it must lie within the list. selectedPosition is set
     * before the dialog opens so that a later onActivityResult stores the photo in this row.
     */
    private static final void handleItemClick(DocumentItemClickListener listener, AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
        listener.activity.selectedPosition = position;
        listener.activity.photoDialog.setTitleText(((StringPair) listener.activity.documents.get(position)).getFirst());
        listener.activity.photoDialog.show();
    }

    // Runs the item click body unless it repeats the last click on the same target
    private static final void aroundItemClick(DocumentItemClickListener listener, AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewItemClick");
        // args[0] is the parent AdapterView, not the row view, so taps on different rows of the
        // same list count as the same target. A second tap when isDebounced() is true is therefore
        // skipped.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced())) {
            try {
                handleItemClick(listener, parent, view, position, id, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position and id are boxed to build the argument array. The tap is logged before
        // filtering, so every tap is logged even when the body is skipped.
        JoinPoint joinPoint = Factory.makeJP(onItemClickPointcut, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        ViewEventAspect.aspectOf().logItemClick(joinPoint);
        aroundItemClick(this, parent, view, position, id, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
