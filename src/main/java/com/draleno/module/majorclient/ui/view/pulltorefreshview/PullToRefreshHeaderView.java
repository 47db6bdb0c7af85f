/*
 * Holds a single centred ProgressBar, GONE at first so the header takes no space.
 * PullToRefreshListView shows it while refreshing and hides it again when the refresh completes.
 */
package com.draleno.module.majorclient.ui.view.pulltorefreshview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The list header that shows a spinner while the list is refreshing and is empty otherwise.
 */
public class PullToRefreshHeaderView extends LinearLayout {

    private ProgressBar progressBar;

    public PullToRefreshHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
    }

    public void showRefreshing() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the empty header collapses.
     */
    public void reset() {
        progressBar.setVisibility(View.GONE);
    }
}
