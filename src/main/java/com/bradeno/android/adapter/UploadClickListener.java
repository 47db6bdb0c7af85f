/*
 * Handles every button of DocumentUploadDialog. Back and cancel only close the dialog, while the
 * photo and album buttons first ask the dialog's DocumentCamera to open the camera or album and
 * then close it. onClick builds a join point from the static part made at class load.
 * onClickAround then checks ViewEventAspect's shared last-view, force and fast-click state to
 * decide whether onClickBody runs.
 */
package com.bradeno.android.adapter;

import android.util.Log;
import android.view.View;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * DocumentUploadDialog点击方法
 */
class UploadClickListener implements View.OnClickListener {

	private static JoinPoint.StaticPart clickStaticPart = null;

	/**
	 * One instance is shared by all four buttons of its dialog, so the clicked view's id selects
	 * the action.
	 */
	final DocumentUploadDialog uploadDialog;

	static {
		initStaticParts();
	}

	UploadClickListener(DocumentUploadDialog uploadDialog) {
		super();
		this.uploadDialog = uploadDialog;
	}

	private static void initStaticParts() {
		Factory factory = new Factory("UploadDocuments.java", UploadClickListener.class);
		clickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.UploadDocuments$1", "android.view.View", "v", "",
				"void"), 51);
	}

	private static final void onClickBody(UploadClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
		ViewEventAspect.aspectOf().onViewClick(joinPoint);
		// Ids not listed fall to default and do nothing.
		switch (v.getId()) {
		case R.id.go_back:
			listener.uploadDialog.dismissDialog();
			break;
		case R.id.photosDocuments:
			// The source opens before the dismiss. If opening throws, onClickAround swallows the
			// error and the dialog stays open.
			listener.uploadDialog.camera.openCamera();
			listener.uploadDialog.dismissDialog();
			break;
		case R.id.albumDocuments:
			listener.uploadDialog.camera.openAlbum();
			listener.uploadDialog.dismissDialog();
			break;
		case R.id.cancelDocuments:
			listener.uploadDialog.dismissDialog();
			break;
		default:
			break;
		}

	}

	// 环绕通知：由切面状态决定是否执行本次点击
	private static final void onClickAround(UploadClickListener listener, View v, JoinPoint joinPoint, ViewEventAspect aspect,
											ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("LXL", "aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object clickedView;
		if (args.length == 0) {
			clickedView = null;
		} else {
			clickedView = args[0];
		}
		// Skips only a fast repeat tap on the same view unless a forced click is pending.
		if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isForceClick() || !ViewEventAspect.isFastClick()) {
			try {
				onClickBody(listener, v, proceedingJoinPoint);
				// Set only after the body finishes without throwing.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// The force flag is used up whenever a click is let through.
			ViewEventAspect.setForceClick(false);
		}
		// Recorded even for a skipped click, so the next tap is compared against this view.
		ViewEventAspect.setLastClickedView(clickedView);
	}

	@Override
	public void onClick(View v) {
		// v is the join point's only argument, and onClickAround reads it back as the clicked
		// view.
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
		onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
}
