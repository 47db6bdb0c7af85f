/*
 * Handles taps on rows of the owning document screen's list. A row whose entry is already enabled
 * only shows a toast; any other row becomes the selected position and opens the photo dialog,
 * titled with that row's trade number. Each tap first builds an AspectJ join point and logs it
 * through the view-event aspect. It then passes a debounce check that may skip the real handler.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.common.util.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class DocumentCamera$1 implements AdapterView.OnItemClickListener {
    /**
     * Static description of the onItemClick execution. It is set once by the static initializer
     * and reused for every join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DocumentCamera camera;

    static {
        ajc$preClinit();
    }

    DocumentCamera$1(DocumentCamera camera) {
        this.camera = camera;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DocumentCamera.java", DocumentCamera$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.bradeno.android.activity.order.DocumentCamera$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 149);
    }

    private static final void onItemClick_aroundBody0(DocumentCamera$1 listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        DocumentCamera$1 this$1 = listener;
        // An enabled entry counts as already uploaded, so the tap is refused before any state
        // changes.
        if (listener.camera.list.get(position).isEnabled()) {
            ToastUtils.showToast("这张图片已经上传成功，不能重新更改图片上传!");
            return;
        }

        // The position must be stored before the dialog opens. The camera or album result arrives
        // later in onActivityResult and is matched to its row only through this field.
        this$1.camera.position = position;
        this$1.camera.photoDialog.setTitle(this$1.camera.list.get(position).getTradeNumber());
        this$1.camera.photoDialog.show();
    }

    private static final void onItemClick_aroundBody1$advice(DocumentCamera$1 listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint, ViewEventAspect aspectOf, ProceedingJoinPoint pjp) {
        Log.e("LXL", "aroundViewItemClick");
        Object[] args = pjp.getArgs();
        // The first join point argument is the AdapterView, not the tapped row, so taps on
        // different rows of one list share a target.
        Object lastTarget = args.length == 0 ? null : args[0];
        if (lastTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onItemClick_aroundBody0(listener, parent, view, position, id, pjp);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(lastTarget);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{adapterView, view, Conversions.intObject(i), Conversions.longObject(j)});
            ViewEventAspect.aspectOf().logViewItemClick(makeJP);
            onItemClick_aroundBody1$advice(this, adapterView, view, i, j, makeJP, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
