/*
 * Adapts the majorclient LeftScrolling to the method names the tab screens call. Each method
 * forwards to one of the parent's paging methods.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab indicator of the home, message and recruitment screens: the majorclient LeftScrolling
 * under the names these screens call.
 */
public class LeftScrolling extends com.draleno.module.majorclient.ui.view.LeftScrolling {

	public LeftScrolling(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Slides to the tab at index (from 1). */
	public void scrollToTab(int index) {
		// The index is passed through unchanged, so it must follow the parent's page numbering.
		smoothScrollToPage(index);
	}

	/** Moves one tab width: state 1 to the right, 2 to the left. */
	public void moveTab(int state, int tabCount) {
		setPage(state);
	}

	/** Moves one tab width: state 1 to the right, 2 to the left. */
	public void scrooll(int state) {
		// Does the same as moveTab, for callers that have no tab count to pass.
		setPage(state);
	}
}
