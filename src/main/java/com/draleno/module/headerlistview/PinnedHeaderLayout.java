/*
 * Wraps a ListView in a RelativeLayout and paints a separate header view over the top of the list
 * without adding it as a child. The header is measured in onMeasure, placed at the top in
 * onLayout, and painted after the children in dispatchDraw, so it sits above the rows.
 * updatePinnedHeader asks the adapter, which must implement PinnedSectionAdapter, for a state at
 * the first visible adapter position. It then hides the header, pins it at the top, or slides it
 * upward. The adapter has to be set through this class's setAdapter, because the state queries use
 * the stored reference and not the list's own.
 */
package com.draleno.module.headerlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class PinnedHeaderLayout extends RelativeLayout {

    /**
     * Header painted over the list; it is never added to this layout, so only this class measures
     * it, lays it out and draws it.
     */
    private View pinnedHeader;
    /**
     * Measured size from onMeasure; onLayout and the visible state lay the header out in this box
     * at the top.
     */
    private int headerWidth;
    private int headerHeight;
    /**
     * Set by updatePinnedHeader and read by dispatchDraw; it stays true until the first update
     * decides otherwise.
     */
    private boolean pinnedHeaderVisible = true;
    private ListView listView;
    /**
     * Kept beside the list's own adapter so updatePinnedHeader can test it against
     * PinnedSectionAdapter and cast it.
     */
    private ListAdapter adapter;

    public PinnedHeaderLayout(Context context) {
        super(context);
        addListView(context);
    }

    public PinnedHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addListView(context);
    }

    public PinnedHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addListView(context);
    }

    /**
     * Each constructor calls this right after super, so listView is non-null for every other
     * method.
     */
    private void addListView(Context ctx){
        listView = new ListView(ctx);
        // Index 0 keeps the list as the first child.
        addView(listView, 0);
    }

    /**
     * Does nothing until a header has been set and the adapter implements PinnedSectionAdapter.
     */
    public void updatePinnedHeader(int firstVisibleItem) {
        if (pinnedHeader == null || !(adapter instanceof PinnedSectionAdapter))
            return;

        // List header views are subtracted to get an adapter position, and a negative result is
        // clamped to 0: first visible 1 with 2 header views gives -1, then 0.
        int adapterPosition = firstVisibleItem - listView.getHeaderViewsCount();
        if (adapterPosition < 0)
            adapterPosition = 0;

        switch (((PinnedSectionAdapter) adapter).getPinnedState(adapterPosition)) {

            case PinnedSectionAdapter.STATE_HIDDEN:
                pinnedHeaderVisible = false;
                break;

            case PinnedSectionAdapter.STATE_VISIBLE:
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                // The first row's top; with no rows it is 0, so an empty list shows no header.
                int top = listView.getChildAt(0) != null ? listView.getChildAt(0).getTop() : 0;
                // At the very start of the list (first position 0 with its top at 0) the header
                // stays hidden even in the visible state.
                if (firstVisiblePosition == 0 && top == 0) {
                    pinnedHeaderVisible = false;
                    break;
                }
                ((PinnedSectionAdapter) adapter).configurePinnedHeader(pinnedHeader, adapterPosition, 0);
                pinnedHeaderVisible = true;
                pinnedHeader.layout(0, 0, headerWidth, headerHeight);
                break;

            case PinnedSectionAdapter.STATE_PUSHED_UP:
                firstVisiblePosition = listView.getFirstVisiblePosition();
                top = listView.getChildAt(0) != null ? listView.getChildAt(0).getTop() : 0;
                if (firstVisiblePosition == 0 && top == 0) {
                    pinnedHeaderVisible = false;
                    break;
                }
                ((PinnedSectionAdapter) adapter).configurePinnedHeader(pinnedHeader, adapterPosition, 0);
                pinnedHeaderVisible = true;
                View firstView = listView.getChildAt(0);
                if (firstView != null) {
                    int bottomEdge = firstView.getBottom();
                    // This local shadows the headerHeight field and holds the header's current
                    // laid-out height, which the layout call below uses.
                    int headerHeight = pinnedHeader.getHeight();
                    int y;
                    // Same push-up rule as in PinnedHeaderListView: the bottom edge is that of the
                    // list's first row.
                    int divideHeight = bottomEdge + listView.getDividerHeight();
                    // When the first row's bottom plus the divider is less than the header height,
                    // the header moves up by the difference: bottom 30, divider 2 and height 48
                    // give 32, so y = -16 and the header spans -16 to 32. Otherwise it stays at 0.
                    if (divideHeight < headerHeight) {
                        y = (divideHeight - headerHeight);
                    } else {
                        y = 0;
                    }
                    // Laying out again only when the top changes skips a redundant layout call on
                    // unchanged updates.
                    if (pinnedHeader.getTop() != y) {
                        pinnedHeader.layout(0, y, headerWidth, headerHeight + y);
                    }
                }
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the header painted afterwards covers the top rows.
        super.dispatchDraw(canvas);
        if (pinnedHeader != null && pinnedHeaderVisible ) {
            if (adapter != null && adapter instanceof PinnedSectionAdapter) {
                drawChild(canvas, pinnedHeader, getDrawingTime());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            // The header is reset to the top before updatePinnedHeader recomputes its state, which
            // may move it up again.
            pinnedHeader.layout(0, 0, headerWidth, headerHeight);
            updatePinnedHeader(listView.getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        if (pinnedHeader != null) {
            // measureChild needs the layout params that setPinnedHeader guarantees and uses this
            // layout's specs, so with the default MATCH_PARENT width the header takes the layout's
            // available width.
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
            headerWidth = pinnedHeader.getMeasuredWidth();
            headerHeight = pinnedHeader.getMeasuredHeight();
        }
    }

    /**
     * Sets the adapter on the inner list and keeps the reference that updatePinnedHeader checks.
     */
    public void setAdapter(ListAdapter adapter){
        listView.setAdapter(adapter);
        this.adapter = adapter;
    }

    /**
     * Can be called again to swap headers; each call reapplies focusability and a click listener,
     * and then requests a new layout.
     */
    public void setPinnedHeader(View view) {
        pinnedHeader = view;
        // Existing params are kept; otherwise MATCH_PARENT width and WRAP_CONTENT height are used,
        // which onMeasure relies on.
        if (pinnedHeader.getLayoutParams() == null) {
            pinnedHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        pinnedHeader.setFocusable(true);
        pinnedHeader.setFocusableInTouchMode(true);
        pinnedHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Without a new layout pass, headerWidth and headerHeight would stay 0 and the header
        // would be laid out with no size.
        requestLayout();
    }

    /**
     * Tells, for each adapter position, which of the three states the header takes, and fills the
     * header view for that position.
     */
    public interface PinnedSectionAdapter {

        int STATE_HIDDEN = 0;
        int STATE_VISIBLE = 1;
        int STATE_PUSHED_UP = 2;

        /**
         * Gets the sectioning state for a given position -
         * Indicates whether there should be sectioning for the item and how should it look.
         * 获取给定位置的分区状态，表示项目是否应该分区以及它应该如何。
         * @param position of the item
         * @return one of STATE_HIDDEN, STATE_VISIBLE or STATE_PUSHED_UP
         */
        int getPinnedState(int position);

        /***
         * 设置变化期间的视觉状态
         */
        void configurePinnedHeader(View pinnedHeader, int position, int alpha);
    }
}
