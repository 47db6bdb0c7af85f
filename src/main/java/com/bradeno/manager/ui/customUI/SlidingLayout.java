/*
 * Switches a LinearLayout between its first child, the menu, and its second, the content, using
 * visibility alone. toggle swaps which of the two is shown, and closeMenu forces the content.
 */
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

	/**
	 * Slides between the menu (first child) and the content (second child): shows the one that is
	 * hidden and hides the other.
	 */
	public void toggle() {
		// With fewer than two children there is nothing to swap, so both methods do nothing.
		if (getChildCount() < 2) {
			return;
		}
		// The menu's current visibility decides the direction, so if both children start visible,
		// the first toggle hides the menu.
		boolean menuShown = getChildAt(0).getVisibility() == VISIBLE;
		getChildAt(0).setVisibility(menuShown ? GONE : VISIBLE);
		getChildAt(1).setVisibility(menuShown ? VISIBLE : GONE);
	}

	/** Hides the menu (first child) and shows the content (second child). */
	public void closeMenu() {
		if (getChildCount() < 2) {
			return;
		}
		getChildAt(0).setVisibility(GONE);
		getChildAt(1).setVisibility(VISIBLE);
	}
}
