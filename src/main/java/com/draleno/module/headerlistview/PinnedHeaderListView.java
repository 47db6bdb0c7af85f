/*
 * A ListView that keeps its pinned header as a sibling view in its FrameLayout parent and moves it
 * by changing the header's top margin. setPinnedHeader adds the header to the parent once.
 * onLayout then calls updatePinnedHeader, which reads the adapter's state for the first visible
 * adapter position, stores whether the header should show, and sets topMargin to 0 or a negative
 * push-up offset. dispatchDraw turns that stored flag into VISIBLE or GONE on the header. The list
 * must already be inside a FrameLayout when the header is set, and the adapter must implement
 * PinnedHeaderAdapter.
 */
package com.draleno.module.headerlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    /**
     * Sibling view in the parent FrameLayout, set once by setPinnedHeader.
     */
    private View pinnedHeader;
    private int headerWidth;
    private int headerHeight;
    /**
     * Written by updatePinnedHeader and turned into the header's visibility in dispatchDraw.
     */
    private boolean pinnedHeaderVisible = true;
    private ListAdapter adapter;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns early until a header exists and the adapter implements PinnedHeaderAdapter.
     */
    public void updatePinnedHeader(int firstVisibleItem) {

        if (pinnedHeader == null || !(adapter instanceof PinnedHeaderAdapter)) {
            return;
        }
        // The header's params are cached on first use; they are the FrameLayout params given to
        // addView, and later margin changes are written back to the same object.
        if (pinnedLayoutParams == null) {
            pinnedLayoutParams = (FrameLayout.LayoutParams) pinnedHeader.getLayoutParams();
        }


        // Header views are subtracted and a negative result is clamped to 0, as in
        // PinnedHeaderLayout.
        int adapterPosition = firstVisibleItem - getHeaderViewsCount();
        if (adapterPosition < 0)
            adapterPosition = 0;

        switch (((PinnedHeaderAdapter) adapter).getPinnedState(adapterPosition)) {

            case PinnedHeaderAdapter.STATE_HIDDEN:
                pinnedHeaderVisible = false;
                break;

            case PinnedHeaderAdapter.STATE_VISIBLE:
                int firstVisiblePosition = getFirstVisiblePosition();
                // With no rows, top is -1, so an empty list at position 0 does not take the hide
                // branch below and the header is shown.
                int top = getChildAt(0) != null ? getChildAt(0).getTop() : -1;
                if (firstVisiblePosition == 0 && top == 0) {
                    pinnedHeaderVisible = false;
                    break;
                }
                ((PinnedHeaderAdapter) adapter).configurePinnedHeader(pinnedHeader, adapterPosition, 0);
                pinnedHeaderVisible = true;
                // The margin is written only when it differs, because setLayoutParams requests a
                // new layout pass and onLayout calls back into this method.
                if (pinnedLayoutParams.topMargin != 0) {
                    pinnedLayoutParams.topMargin = 0;
                    pinnedHeader.setLayoutParams(pinnedLayoutParams);
                }
                break;

            case PinnedHeaderAdapter.STATE_PUSHED_UP:
                firstVisiblePosition = getFirstVisiblePosition();
                top = getChildAt(0).getTop();
                if (firstVisiblePosition == 0 && top == 0) {
                    pinnedHeaderVisible = false;
                    break;
                }
                ((PinnedHeaderAdapter) adapter).configurePinnedHeader(pinnedHeader, adapterPosition, 0);
                pinnedHeaderVisible = true;
                View firstView = getChildAt(0);
                if (firstView != null) {
                    int bottomEdge = firstView.getBottom();
                    int headerHeight = pinnedHeader.getHeight();
                    int y;
                    int divideHeight = bottomEdge + getDividerHeight();
                    // Same push-up rule as PinnedHeaderLayout: a bottom of 30 plus a divider of 2
                    // against a 48-high header gives topMargin -16. Once the sum reaches the
                    // header height, the margin is 0.
                    if (divideHeight < headerHeight) {
                        y = divideHeight - headerHeight;
                    } else {
                        y = 0;
                    }
                    // Comparing with the current top keeps an unchanged offset from triggering
                    // another layout.
                    if (pinnedHeader.getTop() != y) {
                        pinnedLayoutParams.topMargin = y;
                        pinnedHeader.setLayoutParams(pinnedLayoutParams);
                    }
                }
                break;
        }
        // Runs for every state, so the header redraws after configurePinnedHeader changes its
        // content.
        pinnedHeader.invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        try {
            // The header is VISIBLE only when the flag is set and the adapter implements
            // PinnedHeaderAdapter; every other case makes it GONE.
            if (pinnedHeader != null && pinnedHeaderVisible ) {
                if (adapter != null && adapter instanceof PinnedHeaderAdapter) {
                    pinnedHeader.setVisibility(View.VISIBLE);
                } else {
                    pinnedHeader.setVisibility(View.GONE);
                }
            } else if (pinnedHeader != null) {
                pinnedHeader.setVisibility(View.GONE);
            }

        }catch (Exception e){

        }
    }

    /**
     * Each layout pass of the list checks the header again against the first visible position.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    /**
     * The reference is kept so updatePinnedHeader can query the pinned state.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    // The header is added to the parent, which has to be a FrameLayout.
    public void setPinnedHeader(View view) {
        // Only the first call takes effect; later calls with another view are ignored.
        if (this.pinnedHeader == null) {
            pinnedHeader = view;
            pinnedHeader.setFocusable(true);
            pinnedHeader.setFocusableInTouchMode(true);
            // A click listener, even an empty one, makes the header clickable, so taps on it are
            // taken by the header and do not reach the list underneath.
            pinnedHeader.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The parent must be a FrameLayout, so the list has to be attached before this call;
            // the header is added last and therefore stacks above the list.
            FrameLayout parent = (FrameLayout) getParent();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            parent.addView(pinnedHeader, layoutParams);
            requestLayout();
        }
    }

    /**
     * Cached header params; null until the first updatePinnedHeader after a header is set.
     */
    FrameLayout.LayoutParams pinnedLayoutParams;

    public interface PinnedHeaderAdapter {

        int STATE_HIDDEN = 0;
        int STATE_VISIBLE = 1;
        int STATE_PUSHED_UP = 2;

        /**
         * Gets the sectioning state for a given position
         */
        int getPinnedState(int position);

        /***
         * 设置变化期间的视觉状态
         */
        void configurePinnedHeader(View pinnedHeader, int position, int alpha);
    }


}
