/*
 * Displays order push messages in a pull-to-refresh list, driving MessageListLoader and receiving
 * its results through the ItemCallback methods. onCreateView builds the views and adapter, wires
 * pull-refresh to the first page and load-more to the page numbered adapter.getCount() /
 * PAGE_SIZE, then requests page 0. onAppend replaces the adapter contents and onInsert adds to
 * them. onClear and onRefresh report failed loads. onCancel swaps the list for a network error
 * view whose click retries.
 */
package com.bradeno.android.activity.homePage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.CommonBaseFragment;
import com.draleno.module.majorclient.model.util.PageStateView;
import com.draleno.module.majorclient.ui.listener.ItemCallback;
import com.draleno.module.majorclient.ui.view.pulltorefreshview.PullToRefreshHeaderView;
import com.draleno.module.majorclient.ui.view.pulltorefreshview.PullToRefreshListView;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;
import com.bradeno.android.adapter.MessageCenterAdapter;

import java.util.List;

public class OrderMessageFragment extends CommonBaseFragment implements ItemCallback{
    private PullToRefreshListView refreshView;
    private View rootView;
    private LinearLayout noDataLayout;
    private MessageCenterAdapter adapter;
    private PageStateView errorLayoutHolder;
    /**
     * Passes this fragment as the loader's callback target. It is package-visible so
     * OrderClickListener can reach it.
     */
    MessageListLoader loader = new MessageListLoader(this);

    @Override
    public void onAppend(List<PushRecord> result, int count) {
        // Results can arrive before onCreateView has built the views, so they are ignored then.
        if (refreshView == null || adapter == null) {
            return;
        }
        refreshView.refreshComplete();
        showContent();
        if (result != null) {
            // The empty view shows only when the new page and the current list are both empty.
            if (result.size() == 0 && adapter.getCount() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
                adapter.setMessages(result);
                adapter.notifyDataSetChanged();
                // Load-more stays enabled while fewer rows are shown than the server total. For
                // example, 10 shown of 25 enables it, while 10 of 10 ends it.
                if (adapter.getCount() < count)
                    refreshView.setLoadMoreEnable(true);
                else
                    refreshView.loadMoreEnd();
            }
        } else {
            showEmptyView();
        }
        // After the list is replaced, it scrolls back to the top.
        refreshView.setSelection(0);
    }

    public void showEmptyView() {
        noDataLayout.setVisibility(View.VISIBLE);
        refreshView.setState(5);
    }

    @Override
    public void onInsert(List<PushRecord> result, int count) {
        if (refreshView == null || adapter == null) {
            return;
        }
        showContent();
        refreshView.loadMoreComplete();
        if (result != null) {
            if (result.size() == 0 && adapter.getCount() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
                adapter.addMessages(result);
                adapter.notifyDataSetChanged();
                // Paging ends once the shown rows reach the server total, for example 20 of 20.
                if (adapter.getCount() >= count)
                    refreshView.loadMoreEnd();
            }
        } else {
            showEmptyView();
        }

    }

    @Override
    public void onRefresh() {
        // The loader calls this when a later page fails, so the footer shows a load-more failure.
        refreshView.loadMoreFailed();
    }

    @Override
    public void onClear() {
        if (refreshView == null || adapter == null) {
            return;
        }

        refreshView.refreshFailed();
        // A failed first-page load keeps any rows already shown and shows the empty view only if
        // there are none.
        if (adapter.getCount() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void onCancel() {
        // Hides both the list and the empty view and shows the network error state. A click on
        // that state reloads page 0.
        if (refreshView == null || noDataLayout == null || errorLayoutHolder == null) {
            return;
        }
        refreshView.refreshFailed();
        noDataLayout.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
        errorLayoutHolder.showState(PageStateView.State.NETWORK_ERROR);
        errorLayoutHolder.setOnClickListener(new OrderClickListener(this));
    }
    public void hideEmptyView() {
        noDataLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        // Brings back the list and hides the error layout. Both load-result handlers call this, so
        // a successful retry clears the error view.
        if (refreshView == null || errorLayoutHolder == null) {
            return;
        }
        refreshView.setVisibility(View.VISIBLE);
        errorLayoutHolder.showState(PageStateView.State.HIDE_LAYOUT);
    }

    public MessageCenterAdapter getAdapter() {
        return adapter;
    }
    /**
     * Entry point for reloading page 0 from outside the fragment.
     */
    public void loadData() {
        loader.loadFirstPage(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frgament_message_center, container, false);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.message_none);
        errorLayoutHolder = new PageStateView(rootView.findViewById(R.id.error_layout));

        refreshView = (PullToRefreshListView) rootView.findViewById(R.id.redpaper_list);

        adapter = new MessageCenterAdapter(getActivity());
        refreshView.setRefreshHeader(new PullToRefreshHeaderView(getActivity()));

        refreshView.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loader.loadFirstPage(OrderMessageFragment.this);
            }
        });
        refreshView.setAdapter(adapter);

        refreshView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The next page index comes from the rows already shown. For example, 20 rows / 10
                // gives index 2 and offset 20, while 25 rows also gives 2, so offset 20 is fetched
                // again.
                loader.loadPage(OrderMessageFragment.this, adapter.getCount() / MessageListLoader.PAGE_SIZE, true);
            }
        });
        // The first page is requested when the view is created, before it is attached.
        loader.loadPage(OrderMessageFragment.this, 0, false);
        return rootView;
    }
}
