package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可滑动的菜单布局容器
 */
public class SlidingLayout extends LinearLayout {

	public SlidingLayout(Context context) {
		super(context);
	}

	public SlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
