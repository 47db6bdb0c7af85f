/*
 * Shows a countdown from 30 seconds in a TextView. It starts each time the view is attached and
 * stops on detach or cancel. A Runnable posted every second lowers and shows the count, and tells
 * the listener when it reaches zero.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 定位等待倒计时：显示剩余秒数，数到 0 时通知监听者
 */
public class LocationWaitAnimation extends TextView {

	public interface OnCountdownStopListener {
		void onCountdownStop();
	}

	private static final int SECONDS = 30;
	private final Handler handler = new Handler();
	private OnCountdownStopListener listener;
	private int remaining;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			remaining--;
			setText(String.valueOf(remaining));
			if (remaining <= 0) {
				if (listener != null) {
					listener.onCountdownStop();
				}
			} else {
				// The Runnable re-posts itself only while time remains, so no tick is scheduled
				// after the listener fires.
				handler.postDelayed(this, 1000);
			}
		}
	};

	public LocationWaitAnimation(Context context) {
		super(context);
	}

	public LocationWaitAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCountdownStop(OnCountdownStopListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Every attach restarts from 30, so a view that is re-attached begins a fresh countdown.
		remaining = SECONDS;
		setText(String.valueOf(remaining));
		handler.postDelayed(tick, 1000);
	}

	@Override
	protected void onDetachedFromWindow() {
		cancel();
		super.onDetachedFromWindow();
	}

	public void cancel() {
		handler.removeCallbacks(tick);
	}
}
