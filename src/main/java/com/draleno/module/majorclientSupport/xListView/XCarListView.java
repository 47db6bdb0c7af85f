package com.draleno.module.majorclientSupport.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.draleno.module.headerlistview.PinnedHeaderListView;

/**
 * A list that reloads when pulled down past its car header (onRefresh) and asks for more rows when
 * scrolled to its end (onLoadMore). It can pin a section header (PinnedHeaderListView).
 */
public class XCarListView extends PinnedHeaderListView implements AbsListView.OnScrollListener {

    /** Pulling down past this many dp starts a refresh. */
    private static final int REFRESH_DISTANCE_DP = 60;
    /** The header follows the finger at this fraction of its movement. */
    private static final float PULL_RATIO = 1.8f;

    /** Told when the list wants fresh rows or more rows. */
    public interface XCarListViewListener {
        default void onRefresh() {
        }

        default void onLoadMore() {
        }
    }

    private CarHeadView headerView;
    private XCarListViewListener listener;
    private OnScrollListener scrollListener;
    private boolean enablePullRefresh = true;
    private boolean enablePullLoad;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;

    public XCarListView(Context context) {
        super(context);
        init(context);
    }

    public XCarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XCarListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerView = new CarHeadView(context);
        addHeaderView(headerView);
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XCarListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
    }

    public void setmEnablePullRefresh(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            headerView.setVisiableHeight(0);
        }
    }

    /** Ends a refresh or a load, whichever runs. */
    public void stopRefresh() {
        refreshing = false;
        loading = false;
        headerView.setVisiableHeight(0);
    }

    public void stopLoading() {
        loading = false;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    headerView.setVisiableHeight((int) (headerView.getVisiableHeight() + deltaY / PULL_RATIO));
                    setSelection(0);
                }
                break;
            default:
                lastY = -1;
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0) {
                    int distance = (int) (REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density);
                    if (headerView.getVisiableHeight() > distance) {
                        refreshing = true;
                        headerView.showLoading();
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        headerView.setVisiableHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (enablePullLoad && !loading && !refreshing && listener != null
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            listener.onLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
