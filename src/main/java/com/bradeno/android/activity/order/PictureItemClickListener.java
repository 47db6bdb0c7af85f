/*
 * Opens a picture viewer at the tapped position of the order's photo grid. onItemClick makes a
 * join point carrying the parent, view, position and id, and reports it as an item click. The join
 * point then goes to the debounce in onItemClickAroundAdvice, which reads the shared
 * ViewEventAspect state to decide whether onItemClickBody starts the viewer with the whole URL
 * list.
 */
package com.bradeno.android.activity.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.pictureBrowsing.photoview.ViewPictureActivity;
import com.bradeno.common.util.AppUtil2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

class PictureItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Starts as null and is set by the static block below, which runs after this initializer in
	 * textual order, so the assigned value is kept.
	 */
	private static JoinPoint.StaticPart itemClickJoinPoint = null;
	final LessOrderDetailActivity activity;
	final ArrayList pictures;

	static {
		initJoinPoints();
	}

	PictureItemClickListener(LessOrderDetailActivity activity, ArrayList urlList) {
		this.activity = activity;
		pictures = urlList;
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("LessOrderDetailActivity.java", PictureItemClickListener.class);
		itemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.bradeno.android.activity.order.LessOrderDetailActivity$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 246);
	}

	//预览图片
	private static final void onItemClickBody(PictureItemClickListener listener, AdapterView parent, View view,
			int position, long id, JoinPoint joinPoint) {
		// Passes the whole URL list and the tapped index under the keys pictureUrl and imgpositon,
		// spelled exactly as they are here.
		Intent intent = new Intent(listener.activity, ViewPictureActivity.class);
		intent.putStringArrayListExtra("pictureUrl", listener.pictures);
		intent.putExtra("imgpositon", position);
		AppUtil2.startActivity(listener.activity, intent);
	}

	// Runs the item click unless it repeats the last clicked target too quickly.
	private static final void onItemClickAroundAdvice(PictureItemClickListener listener, AdapterView parent,
			View view, int position, long id, JoinPoint joinPoint, ViewEventAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("WJQ", "aroundViewItemClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target;
		if (args.length == 0) {
			target = null;
		} else {
			// The target is args[0], which is the AdapterView itself. A fast second tap on any
			// item of the same grid, even a different item, is therefore dropped.
			target = args[0];
		}
		if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isMultiClickAllowed()
				|| !ViewEventAspect.isFastClick()) {
			try {
				onItemClickBody(listener, parent, view, position, id, proceedingJoinPoint);
				// The time is stamped only if the viewer starts without throwing; an exception is
				// printed and swallowed.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
			ViewEventAspect.setMultiClickAllowed(false);
		}
		ViewEventAspect.setLastClickTarget(target);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Position and id are boxed with Conversions so they fit in the join point's argument
			// array, in the order parent, view, position, id.
			JoinPoint joinPoint = Factory.makeJP(itemClickJoinPoint, this, this,
					new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
			ViewEventAspect.newInstance().beforeItemClick(joinPoint);
			onItemClickAroundAdvice(this, parent, view, position, id, joinPoint, ViewEventAspect.newInstance(),
					(ProceedingJoinPoint) joinPoint);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Throws the given Throwable unchanged and undeclared; it never returns, and the return type
	 * only allows throw rethrow(t).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
