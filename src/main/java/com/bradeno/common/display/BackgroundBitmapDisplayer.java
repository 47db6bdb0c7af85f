/*
 * Shows a loaded image as the rounded background of an ImageView instead of as its image content,
 * using the corner radius and margin that the parent vignette displayer keeps.
 */
package com.bradeno.common.display;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedVignetteBitmapDisplayer;

public class BackgroundBitmapDisplayer extends RoundedVignetteBitmapDisplayer {

	/**
	 * The two values reach the parent constructor as its corner radius and margin, whatever their
	 * names suggest.
	 */
	public BackgroundBitmapDisplayer(int paddingLeftDp, int paddingRightDp) {
		super(paddingLeftDp, paddingRightDp);
	}

	@Override
	public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, LoadedFrom loadedFrom) {
		View view = imageAware.getWrappedView();
		
		// A null view or a view that is not an ImageView is left untouched, so the bitmap is
		// simply not shown.
		if (view != null && view instanceof ImageView) {
			ImageView iv = (ImageView) view;
			
			// 以背景而非前景图的方式显示
			iv.setBackgroundDrawable(new RoundedBitmapDisplayer.RoundedDrawable(bitmap, cornerRadius, margin));
		}
	}

}
