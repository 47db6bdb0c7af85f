/*
 * A horizontal scroll view that passes each scroll position change, with its new and old offsets,
 * to one optional ScrollObserver.
 */
package com.draleno.module.majorclient.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可监听滚动变化的横向滚动视图
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {
	/**
	 * 监听回调
	 *
	 */
	public interface ScrollObserver {
		void onScrolled(int l, int t, int oldl, int oldt);
	}

	private ScrollObserver scrollListener;

	public ObservableHorizontalScrollView(Context context) {
		this(context, null);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The base class handles the change first, and then the observer receives the same values.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrolled(l, t, oldl, oldt);
		}
	}

	/**
	 * set listener
	 * 
	 * @param scrollViewListener
	 */
	public void setObservableScrollViewListener(ScrollObserver scrollViewListener) {
		// Setting an observer replaces any previous one, and null stops the notifications.
		this.scrollListener = scrollViewListener;
	}

}
