/*
 * A Runnable on its own Handler advances the selection every 5000 ms and reposts itself. Attaching
 * to the window starts the cycle, and detaching or stopAutoScroll ends it.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Gallery;

/**
 * 广告轮播：每隔几秒翻到下一张，到最后一张后回到第一张
 */
@SuppressWarnings("deprecation")
public class GalleryBanl extends Gallery {

	private static final long INTERVAL = 5000;
	private final Handler handler = new Handler();
	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			// With zero or one item nothing moves, but the runnable still reposts itself.
			if (getCount() > 1) {
				if (getSelectedItemPosition() < getCount() - 1) {
					onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				} else {
					setSelection(0);
				}
			}
			handler.postDelayed(this, INTERVAL);
		}
	};

	public GalleryBanl(Context context) {
		super(context);
	}

	public GalleryBanl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryBanl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Clearing first keeps a reattach from posting a second copy of the cycle.
		stopAutoScroll();
		handler.postDelayed(nextPage, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the callback stops the Handler from keeping the view after it leaves the
		// window.
		stopAutoScroll();
		super.onDetachedFromWindow();
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(nextPage);
	}

	public void destroy() {
		stopAutoScroll();
	}
}
