/*
 * Gives every RecyclerView item the same inset on all four sides, so neighbouring cells end up two
 * spacings apart and the outer cells one spacing from the edge.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：每个格子四周留出相同的间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

	private final int spacing;

	public GridSpacingItemDecoration(Context context, int spacing) {
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// The value is used in pixels as passed in, and every item gets the same offsets whatever
		// its position.
		outRect.set(spacing, spacing, spacing, spacing);
	}
}
