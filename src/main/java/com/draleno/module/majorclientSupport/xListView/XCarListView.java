/*
 * Adds pull-to-refresh and load-at-end behavior on top of PinnedHeaderListView. init adds a
 * CarHeadView as the list's first header. onTouchEvent grows that header while the list sits at
 * its top; on release past a threshold it shows the header loading and calls the listener's
 * refresh hooks. onScroll calls the load hooks once the last row shows, then holds off until
 * loading is cleared. The shared state is refreshing and loading: stopRefresh clears both, while
 * the Footer methods, stopLoading and loadMoreFinished clear loading. The public Boolean switches
 * override the setters.
 */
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
        /**
         * Both names of each hook are called, onRefresh then refreshData and onLoadMore then
         * loadMore, so a listener implements one of each pair; implementing both runs the work
         * twice.
         */
        default void onRefresh() {
        }

        default void onLoadMore() {
        }

        /** OrderBaseFragment's names for the same two hooks. */
        default void refreshData() {
        }

        default void loadMore() {
        }
    }

    /**
     * The load-more state at the list's end: every call ends a running load (the screens call it
     * under several names).
     */
    public class Footer {
        /**
         * Every Footer method only clears loading, which lets the next onScroll at the list's end
         * start another load; none of them touches a view.
         */
        public void stopLoading() {
            loading = false;
        }

        public void reset() {
            loading = false;
        }

        public void resetState() {
            loading = false;
        }

        public void finishLoadMore() {
            loading = false;
        }

        public void hide() {
            loading = false;
        }

        public void setNoMore() {
            loading = false;
        }

        public void showNoMoreData() {
            loading = false;
        }
    }

    /** The car header: shown loading while a refresh runs, hidden otherwise. */
    public class Header {
        /**
         * Showing loading here does not set refreshing, and reset and hide collapse the header
         * without clearing it; only touch handling and stopRefresh change refreshing.
         */
        public void setup() {
            headerView.showLoading();
        }

        public void start() {
            headerView.showLoading();
        }

        public void reset() {
            headerView.setVisiableHeight(0);
        }

        public void hide() {
            headerView.setVisiableHeight(0);
        }
    }

    /** The footer and the header under the names the screens use for them. */
    public final Footer footer = new Footer();
    /**
     * All these names point to the one footer object, and the Header names below likewise to
     * header, so a call through any of them acts on the same state.
     */
    public final Footer footerView = footer;
    public final Footer loadMoreFooter = footer;
    public final Footer listFooter = footer;
    public final Footer footerHelper = footer;
    public final Header header = new Header();
    public final Header headerHelper = header;
    public final Header listHeader = header;
    public final Header refreshHelper = header;

    /**
     * Switches the screens set directly, each screen under one of these names: null leaves the
     * setting to setPullLoadEnable / setmEnablePullRefresh.
     */
    public Boolean loadMoreEnabled, pullLoadEnabled, canLoadMore, hasMore;
    /**
     * pullRefreshAllowed reads refreshEnabled and then pullRefreshEnabled, and the last non-null
     * one decides.
     */
    public Boolean refreshEnabled, pullRefreshEnabled;
    /** Set true by a screen: the running load ended (loadMoreFinished) or a refresh runs (pullRefreshing). */
    public Boolean loadMoreFinished, pullRefreshing;
    /** Set by a screen before it reloads the list; cleared when the refresh stops. */
    public Boolean pendingReset;

    /**
     * Public so that screens and Header can drive its height; it is set in init before any touch
     * arrives.
     */
    public CarHeadView headerView;
    private XCarListViewListener listener;
    private OnScrollListener scrollListener;
    /**
     * Refresh starts enabled, while load-more stays off until setPullLoadEnable(true) or a switch
     * turns it on.
     */
    private boolean enablePullRefresh = true;
    private boolean enablePullLoad;
    private boolean refreshing;
    /**
     * True from the moment the load hooks are called until something clears it; while it is true,
     * onScroll starts no further load.
     */
    public boolean loading;
    /**
     * -1 marks that no previous touch point is recorded.
     */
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
        // The view listens to its own scrolls through super, because the overridden
        // setOnScrollListener only stores an outside listener.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XCarListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        // Clearing the switches lets this value hold until a screen sets one of them again.
        loadMoreEnabled = pullLoadEnabled = canLoadMore = hasMore = null;
    }

    private boolean pullLoadAllowed() {
        // The last non-null switch wins, in declared order, so hasMore decides over the others.
        // Example: enablePullLoad false, canLoadMore TRUE and hasMore FALSE give false; with all
        // four null the result is enablePullLoad.
        boolean allowed = enablePullLoad;
        for (Boolean flag : new Boolean[]{loadMoreEnabled, pullLoadEnabled, canLoadMore, hasMore}) {
            if (flag != null) {
                allowed = flag;
            }
        }
        return allowed;
    }

    private boolean pullRefreshAllowed() {
        boolean allowed = enablePullRefresh;
        for (Boolean flag : new Boolean[]{refreshEnabled, pullRefreshEnabled}) {
            if (flag != null) {
                allowed = flag;
            }
        }
        return allowed;
    }

    public void setmEnablePullRefresh(boolean enable) {
        enablePullRefresh = enable;
        refreshEnabled = pullRefreshEnabled = null;
        // Turning refresh off also closes a header that is open or showing loading.
        if (!enable) {
            headerView.setVisiableHeight(0);
        }
    }

    /** Ends a refresh or a load, whichever runs. */
    public void stopRefresh() {
        refreshing = false;
        loading = false;
        // pullRefreshing and pendingReset are cleared only here, so a screen's TRUE in
        // pullRefreshing keeps refreshing set on every touch until stopRefresh runs.
        pullRefreshing = null;
        pendingReset = null;
        headerView.setVisiableHeight(0);
    }

    public void stopLoading() {
        loading = false;
    }

    public void finishRefresh() {
        stopRefresh();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // A screen's listener is stored rather than registered, so it cannot replace this view's
        // own scroll handling; it receives each event after the view has acted.
        scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A screen's pullRefreshing of TRUE counts as a running refresh, which blocks pulls here
        // and load-more in onScroll.
        if (Boolean.TRUE.equals(pullRefreshing)) {
            refreshing = true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no recorded point starts from the current one, so its delta is 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header moves only while position 0 (the car header) is first visible, and
                // only if it is already open or the finger moves down; an upward move on an open
                // header shrinks it.
                if (pullRefreshAllowed() && !refreshing && getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // The height changes by the finger's distance divided by PULL_RATIO: a 90 px
                    // drag adds 50 px.
                    headerView.setVisiableHeight((int) (headerView.getVisiableHeight() + deltaY / PULL_RATIO));
                    // Keeps the list at its top, so the growing header pushes rows down instead of
                    // scrolling them.
                    setSelection(0);
                }
                break;
            default:
                // Any other action, UP and CANCEL included, ends the gesture and clears the
                // recorded point.
                lastY = -1;
                if (pullRefreshAllowed() && !refreshing && getFirstVisiblePosition() == 0) {
                    // The threshold in pixels: 60 dp at density 2.0 is 120 px, so the header must
                    // be open more than 120 px to start a refresh.
                    int distance = (int) (REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density);
                    if (headerView.getVisiableHeight() > distance) {
                        refreshing = true;
                        // The header stays in its loading state until stopRefresh or finishRefresh
                        // collapses it.
                        headerView.showLoading();
                        if (listener != null) {
                            listener.onRefresh();
                            listener.refreshData();
                        }
                    } else {
                        // A pull shorter than the threshold snaps closed.
                        headerView.setVisiableHeight(0);
                    }
                }
                break;
        }
        // The list still receives every event, so normal scrolling runs alongside the pull.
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
        // A screen's TRUE is consumed once: loading is cleared and the flag returns to null.
        if (Boolean.TRUE.equals(loadMoreFinished)) {
            loading = false;
            loadMoreFinished = null;
        }
        // totalItemCount includes headers and footers, so at least one real row is needed and an
        // empty list never loads more. Example: one header and 20 rows give 21 items; with item 15
        // first visible and 6 items showing, 15 + 6 >= 21 starts a load.
        if (pullLoadAllowed() && !loading && !refreshing && listener != null
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            listener.onLoadMore();
            listener.loadMore();
        }
        if (scrollListener != null) {
            // The outside listener always receives the event, after any load has been started.
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
