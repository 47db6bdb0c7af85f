/*
 * Shared click listener for the upload dialog's four buttons. Each click passes through AspectJ
 * around advice, which may skip a repeated click on the same view. onClick builds a join point
 * from the descriptor prepared once in the static initializer. onClickAround then checks the
 * analytics aspect's shared static state to decide whether to proceed, and onClickBody logs the
 * click and acts on the dialog according to the view id.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UploadDocumentsDialog$1 implements View.OnClickListener {
   /**
    * Built once by initStaticParts and reused for every click; each onClick pairs it with the
    * clicked view to form a fresh join point.
    */
   private static JoinPoint.StaticPart staticPart = null;
   final UploadDocumentsDialog dialog;

   static {
      initStaticParts();
   }

   UploadDocumentsDialog$1(UploadDocumentsDialog dialog) {
      this.dialog = dialog;
   }

   private static void initStaticParts() {
      Factory factory = new Factory("UploadDocuments.java", UploadDocumentsDialog$1.class);
      staticPart = factory.makeSJP("method-execution",
              factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.UploadDocuments$1",
              "android.view.View", "v", "", "void"), 52);
   }

   private static final void onClickBody(UploadDocumentsDialog$1 listener, View v, JoinPoint joinPoint) throws Throwable {
      ViewEventAspect.aspectOf().logViewClick(joinPoint);
      // Any other id falls through and does nothing. The camera and album branches call into the
      // activity first and dismiss the dialog afterwards.
      if (v.getId() == R.id.photosDocuments) { // 拍照上传
         listener.dialog.activity.openCamera();
         listener.dialog.hideDialog();
      } else if (v.getId() == R.id.albumDocuments) { // 相册上传
         listener.dialog.activity.openAlbum();
         listener.dialog.hideDialog();
      } else if (v.getId() == R.id.cancelDocuments) { // 取消
         listener.dialog.hideDialog();
      } else if (v.getId() == R.id.tvBack) { // 返回
         listener.dialog.hideDialog();
      }
   }

   // Around advice woven into onClick: runs the click body unless it is a repeated click on the same target
   private static final void onClickAround(UploadDocumentsDialog$1 listener, View v, JoinPoint joinPoint,
                                           ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("LXL", "aroundViewClick");
      Object[] args = proceedingJoinPoint.getArgs();
      Object target;
      if (args.length == 0) {
         target = null;
      } else {
         target = args[0];
      }
      // The body is skipped only when the same view was clicked last and the aspect reports
      // neither suppression nor a missing debounce. A throw from the body is printed and
      // swallowed, so lastClickTime is set only after a body that completes normally, while
      // suppression is reset in both cases.
      if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
         try {
            onClickBody(listener, v, proceedingJoinPoint);
            ViewEventAspect.lastClickTime = System.currentTimeMillis();
         } catch (Throwable throwable) {
            throwable.printStackTrace();
         }
         ViewEventAspect.setSuppressed(false);
      }
      // Recorded even when the body was skipped, so the next comparison is always against the most
      // recent click's view.
      ViewEventAspect.setLastClickTarget(target);
   }

   @Override
   public void onClick(View v) {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
      onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }
}
