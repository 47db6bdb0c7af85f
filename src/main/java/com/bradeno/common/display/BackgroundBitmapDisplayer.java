package com.bradeno.common.display;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.f.a.b.a.f;
import com.f.a.b.c.d_2;
import com.f.a.b.c.e;

public class BackgroundBitmapDisplayer extends e {

	public BackgroundBitmapDisplayer(int paddingLeftDp, int paddingRightDp) {
		super(paddingLeftDp, paddingRightDp);
	}

	@Override
	public void a(Bitmap bitmap, com.f.a.b.e.a_2 imageAware, f loadedFrom) {
		View view = imageAware.d();
		
		if (view != null && view instanceof ImageView) {
			ImageView iv = (ImageView) view;
			
			// 以背景而非前景图的方式显示
			iv.setBackgroundDrawable(new d_2.a_2(bitmap, a, b));
		}
	}

}
