/*
 * Draws a bar split into three equal segments and fills the one for the current mode. Lifting a
 * finger over a segment selects it, redraws the bar and reports the new mode to the listener.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 三段选择条：点左、中、右三段分别选中模式 1、2、3，选中的一段涂上主题色
 */
public class SlideOption extends View {

	public interface OnModeChangeListener {
		void onModeChanged(int mode);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnModeChangeListener listener;
	/**
	 * Modes run from 1 to 3, and the bar starts on the right-hand segment.
	 */
	private int mode = 3;

	public SlideOption(Context context) {
		super(context);
	}

	public SlideOption(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPointingInterface(OnModeChangeListener listener) {
		this.listener = listener;
	}

	public void setMode(int mode) {
		this.mode = mode;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
			// x*3/width maps the touch to 0, 1 or 2. On a 300-pixel bar, x=150 gives 1, which is
			// mode 2. The min keeps a lift at or past the right edge on mode 3.
			int selected = 1 + Math.min(2, (int) (event.getX() * 3 / getWidth()));
			setMode(selected);
			if (listener != null) {
				listener.onModeChanged(selected);
			}
		}
		// Returning true for every event keeps the gesture with this view, so the ACTION_UP
		// reaches it.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float third = getWidth() / 3f;
		paint.setColor(Color.parseColor("#FF864A"));
		canvas.drawRect(third * (mode - 1), 0, third * mode, getHeight(), paint);
	}
}
