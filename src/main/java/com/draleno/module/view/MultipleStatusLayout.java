/*
 * Keeps the children declared in the layout as content, and adds each status view as an extra
 * child the first time it is needed. Showing a status hides every other child, content included.
 * showContent hides only the status views that were made.
 */
package com.draleno.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixlaria.goodstaxi.R;

/**
 * A frame that shows either its content (the children declared in the layout) or one status view:
 * 1 loading, 2 empty (with an action button and a tip), 3 error (with a result text). Screens
 * reach a status view through getStatusView to fill in its texts and button.
 */
public class MultipleStatusLayout extends FrameLayout {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    /**
     * Indexed by the status constant, so slot 0 is not filled by the show methods. Any index above
     * 3 throws ArrayIndexOutOfBoundsException.
     */
    private final View[] statusViews = new View[4];

    public MultipleStatusLayout(Context context) {
        super(context);
    }

    public MultipleStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view of a status, made (hidden) the first time it is asked for. */
    public View getStatusView(int status) {
        if (statusViews[status] == null) {
            // Any status other than 1 or 2 gets the error layout. For example, getStatusView(0)
            // makes its own error view in slot 0.
            int layout = status == STATUS_LOADING ? R.layout.multiple_status_loading
                    : status == STATUS_EMPTY ? R.layout.multiple_status_empty : R.layout.multiple_status_error;
            // Inflating with this as parent but not attached gives FrameLayout layout params.
            // addView then puts the view last, so it draws above the content.
            statusViews[status] = LayoutInflater.from(getContext()).inflate(layout, this, false);
            // Hidden at once, so asking for a view to fill in its texts does not show it.
            statusViews[status].setVisibility(GONE);
            addView(statusViews[status]);
        }
        return statusViews[status];
    }

    public void showLoading() {
        showStatus(STATUS_LOADING);
    }

    public void showEmpty() {
        showStatus(STATUS_EMPTY);
    }

    public void showError() {
        showStatus(STATUS_ERROR);
    }

    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Sets every content child to VISIBLE, including any a screen had hidden on its own.
            child.setVisibility(isStatusView(child) ? GONE : VISIBLE);
        }
    }

    private void showStatus(int status) {
        View shown = getStatusView(status);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }

    private boolean isStatusView(View view) {
        for (View statusView : statusViews) {
            // Compares by identity; empty slots never match a child.
            if (statusView == view) {
                return true;
            }
        }
        return false;
    }
}
