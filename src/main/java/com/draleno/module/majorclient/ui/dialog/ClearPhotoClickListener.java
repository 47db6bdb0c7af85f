package com.draleno.module.majorclient.ui.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Clears the collected uploaded photo ids and starts a new location lookup and upload. A loading
 * box is shown first.
 */
class ClearPhotoClickListener implements View.OnClickListener {
    final Activity activity;
    final ConfirmGoodsDialog owner;

    ClearPhotoClickListener(ConfirmGoodsDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ConfirmGoodsDialog.java", ClearPhotoClickListener.class);
        // The signature values only name this click in analytics.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog$2", "android.view.View", "v", "", "void"), 177);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        // One JoinPoint serves as both the plain and the proceeding join point.
        aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // 切面
    private static final void aroundClick(ClearPhotoClickListener cancelClickListener, View v, JoinPoint cancelClickJoinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint cancelClickProceedingJoinPoint) {
        Log.e("ClickAspect", "aroundViewClick");
        Object[] args = cancelClickProceedingJoinPoint.getArgs();
        Object target = null;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // 决定是否执行原点击逻辑
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                performClick(cancelClickListener, v, cancelClickProceedingJoinPoint);
                // Only set once the click body has returned normally.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                // Swallowed, so an exception here would leave the loading box shown with no upload
                // started.
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // The last target is updated even when the click is dropped.
        ViewEventAspect.setLastClickTarget(target);
    }

    // 切点模拟
    private static final void performClick(ClearPhotoClickListener cancelClickListener, View v, JoinPoint cancelClickJoinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(cancelClickJoinPoint);
        // The loading box is shown before the upload request begins.
        LoadingBoxDialog.show(cancelClickListener.activity);
        // This reads uploadedPhotoIds before the null check below, so a null buffer throws here.
        cancelClickListener.owner.logger.info("图片的路径={}", cancelClickListener.owner.uploadedPhotoIds.toString());
        if (cancelClickListener.owner.uploadedPhotoIds != null && cancelClickListener.owner.uploadedPhotoIds.toString().length() > 0) {
            // Clearing the whole length empties the buffer in place. Other holders of the same
            // buffer see it emptied.
            cancelClickListener.owner.uploadedPhotoIds.delete(0, cancelClickListener.owner.uploadedPhotoIds.toString().length());
        }
        cancelClickListener.owner.requestLocationAndUpload();
    }
}
