/*
 * A LinearLayout that adds nothing of its own. Both constructors pass their arguments straight to
 * LinearLayout.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可点击的布局容器
 */
public class RevealLayout extends LinearLayout {

	public RevealLayout(Context context) {
		super(context);
	}

	public RevealLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
