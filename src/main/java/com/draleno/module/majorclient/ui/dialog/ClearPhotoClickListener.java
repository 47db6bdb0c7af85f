/*
 * Restarts photo upload for a ConfirmGoodsDialog. On a permitted tap it shows a loading box over
 * the activity, empties the owner's uploadedPhotoIds buffer and calls requestLocationAndUpload.
 * Each tap goes through the same join point wrapping and ViewEventAspect gate as the sibling
 * listeners, and aroundClick decides whether performClick runs.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClearPhotoClickListener implements View.OnClickListener {
    /**
     * The activity that LoadingBoxDialog.show receives in performClick.
     */
    final Activity activity;
    final ConfirmGoodsDialog owner;

    ClearPhotoClickListener(ConfirmGoodsDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * Built once at class load and combined with this listener and the View on each click.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ConfirmGoodsDialog.java", ClearPhotoClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog$2", "android.view.View", "v", "", "void"), 177);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // 切面
    private static final void aroundClick(ClearPhotoClickListener listener, View v, JoinPoint clickJoinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickAspect", "aroundViewClick");
        // target is the clicked View, the only argument makeJP was given; an empty list gives
        // null.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = null;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // 决定是否执行原点击逻辑
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // Runs for a new View, when ViewEventAspect is suppressed, or when isDebounced()
            // returns false.
            try {
                performClick(listener, v, proceedingJoinPoint);
                // This is reached only if performClick did not throw. A failure is printed, so the
                // time stays as it was while the suppressed flag below is still reset.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // The tapped View becomes the last target whether or not the click ran.
        ViewEventAspect.setLastClickTarget(target);
    }

    // 切点模拟
    private static final void performClick(ClearPhotoClickListener listener, View v, JoinPoint clickJoinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickJoinPoint);
        // The loading box is shown first, before the buffer is cleared and the upload request
        // starts.
        LoadingBoxDialog.show(listener.activity);
        listener.owner.logger.info("图片的路径={}", listener.owner.uploadedPhotoIds.toString());
        // The buffer is cleared in place only when it holds text. For example, a buffer holding
        // "id1" (length 3) has characters 0 to 3 deleted and ends up empty; an empty buffer is
        // left untouched.
        if (listener.owner.uploadedPhotoIds != null && listener.owner.uploadedPhotoIds.toString().length() > 0) {
            listener.owner.uploadedPhotoIds.delete(0, listener.owner.uploadedPhotoIds.toString().length());
        }
        // Called only after the clear, so uploadedPhotoIds is empty when it starts.
        listener.owner.requestLocationAndUpload();
    }
}
