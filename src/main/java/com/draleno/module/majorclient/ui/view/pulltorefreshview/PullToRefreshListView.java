/*
 * Calls the refresh listener on a downward pull that starts with the first row visible, and calls
 * the load-more listener when scrolling reaches the last row. The refreshing and loadingMore flags
 * block a second request while one is running, so callers must end each request with a completion
 * method (onRefreshComplete, onLoadMoreComplete, stopLoading or their aliases). loadMoreEnable
 * starts false and only setLoadMoreEnable(true) turns it on; showNoMore, loadMoreEnd and
 * setState(STATE_EMPTY) turn it off.
 */
package com.draleno.module.majorclient.ui.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down from its top and asks for the next page when scrolled to
 * its last row, while load-more is enabled.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The list is empty: no page is asked for until load-more is enabled again.
     */
    public static final int STATE_EMPTY = 5;
    private static final int PULL_DISTANCE = 150;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private PullToRefreshHeaderView headerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadMoreEnable;
    /**
     * The Y of the ACTION_DOWN that began at the top of the list, or -1 when no pull is being
     * tracked.
     */
    private float downY = -1;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setHeaderView(PullToRefreshHeaderView headerView) {
        this.headerView = headerView;
        // Added as a non-selectable header, so it counts in getHeaderViewsCount, which onScroll
        // uses to ignore a list holding only headers.
        addHeaderView(headerView, null, false);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setState(int state) {
        if (state == STATE_EMPTY) {
            loadMoreEnable = false;
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    public void showNoMore() {
        loadMoreEnable = false;
    }

    public void showRefreshing() {
        refreshing = true;
        if (headerView != null) {
            headerView.showRefreshing();
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        if (headerView != null) {
            headerView.reset();
        }
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
    }

    public void stopLoading() {
        onRefreshComplete();
        onLoadMoreComplete();
    }

    public void setRefreshHeader(PullToRefreshHeaderView headerView) {
        setHeaderView(headerView);
    }

    public void refreshComplete() {
        onRefreshComplete();
    }

    public void refreshFailed() {
        stopLoading();
    }

    public void loadMoreComplete() {
        onLoadMoreComplete();
    }

    public void loadMoreFailed() {
        onLoadMoreComplete();
    }

    public void loadMoreEnd() {
        onLoadMoreComplete();
        showNoMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // E.g. down at y 40 and up at y 200 is a 160 pixel pull, above 150, so a refresh
                // starts unless one is already running.
                if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && !refreshing && refreshListener != null) {
                    showRefreshing();
                    refreshListener.onRefresh();
                }
                downY = -1;
                break;
        }
        // The event is always passed on, so normal scrolling and clicks still work during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loadMoreEnable && !loadingMore && !refreshing && loadMoreListener != null
                && totalItemCount > getHeaderViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }
}
