/*
 * Shows the messages loaded by a BizMessagePresenter in a pull-to-refresh list; the presenter
 * receives this fragment through the ItemCallback it is constructed with. onCreateView builds the
 * views and the presenter, then requests page 0. Pull-down refresh and reload call
 * loadBizMessages, while load-more asks for the page after the rows already shown. onAppend
 * replaces the rows and onInsert adds to them, and each one chooses between the list, the empty
 * view and the no-more footer from the adapter count and the total. onCancel swaps in a
 * network-error layout whose click retries page 0.
 */
package com.draleno.module.majorclient.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.R;
import com.draleno.module.majorclient.model.util.PageStateView;
import com.draleno.module.majorclient.ui.adapter.MajMessageAdapter;
import com.draleno.module.majorclient.ui.listener.ItemCallback;
import com.draleno.module.majorclient.ui.presenter.BizMessagePresenter;
import com.draleno.module.majorclient.ui.view.pulltorefreshview.PullToRefreshHeaderView;
import com.draleno.module.majorclient.ui.view.pulltorefreshview.PullToRefreshListView;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class OrderMessageFragment extends Fragment implements ItemCallback {

    /**
     * Static descriptor of onResume, built once; each onResume pairs it with this instance to form
     * the join point passed to logPageResume.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    private View rootView;
    private PullToRefreshListView listView;
    private MajMessageAdapter adapter;

    private LinearLayout emptyView;

    private PageStateView stateController;

    /**
     * Package-visible so the retry listener can request a page through it; it stays null until
     * onCreateView runs.
     */
    BizMessagePresenter presenter;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyOrderMessageFragment.java", OrderMessageFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.draleno.module.majorclient.ui.fragment.MyOrderMessageFragment", "", "", "",
                "void"), 63);
    }

    /**
     * 空状态页
     */
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setState(5);
    }

    @Override
    public void onAppend(List<PushRecord> msgs, int totalCount) {
        listView.onRefreshComplete();
        showListView();
        if (msgs != null) {
            // The empty view appears only when this response and the current adapter are both
            // empty. A null list skips all of this but still scrolls to the top.
            if (msgs.size() == 0 && adapter.getCount() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
                adapter.setMessages(msgs);
                adapter.notifyDataSetChanged();
                // For example, 5 rows shown of a total of 12 enables load-more, while 12 of 12
                // shows the no-more footer.
                if (adapter.getCount() < totalCount) {
                    listView.setLoadMoreEnable(true);
                } else {
                    listView.showNoMore();
                }
            }
        }
        listView.setSelection(0);
    }

    public void hideEmptyView() {
        emptyView.setVisibility (View.GONE);
    }

    @Override
    public void onInsert(List<PushRecord> msgs, int totalCount) {
        showListView();
        listView.onLoadMoreComplete();
        if (msgs != null) {
            if (msgs.size() == 0 && adapter.getCount() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();

                adapter.addMessages(msgs);
                adapter.notifyDataSetChanged();
                // Appending never re-enables load-more. It only switches to the no-more footer
                // once the count reaches the total, for example after going from 10 to 15 rows of
                // a total of 15.
                if (adapter.getCount() >= totalCount) {
                    listView.showNoMore();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        listView.showRefreshing();
    }

    @Override
    public void onClear() {
        listView.stopLoading();
        // Existing rows are kept, and the empty view is shown only if no row is loaded.
        if (adapter.getCount() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void onCancel() {
        // Both the list and the empty view are hidden so that only the error layout shows. A new
        // retry listener is created on every cancel.
        listView.stopLoading();
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        stateController.showState(PageStateView.State.NETWORK_ERROR);
        stateController.setOnClickListener(new OrderMessageFragment$3(this));
    }

    public void showListView() {
        listView.setVisibility(View.VISIBLE);
        // Also hides the error layout, so every append or insert clears a previous network error.
        stateController.showState(PageStateView.State.HIDE_LAYOUT);
    }

    public MajMessageAdapter getAdapter() {
        return adapter;
    }

    /**
     * 重新加载数据
     */
    public void reload() {
        // Same call as pull-down refresh, not the paged call used on first load and on retry.
        presenter.loadBizMessages(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = new BizMessagePresenter(this);
        rootView = inflater.inflate(R.layout.frgament_message_center, container, false);
        emptyView = (LinearLayout) rootView.findViewById(R.id.message_none);
        stateController = new PageStateView(rootView.findViewById(R.id.error_layout));
        listView = (PullToRefreshListView) rootView.findViewById(R.id.redpaper_list);
        adapter = new MajMessageAdapter(getActivity());
        PullToRefreshHeaderView headerView = new PullToRefreshHeaderView(getActivity());
        listView.setHeaderView(headerView);

        listView.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadBizMessages(getActivity());
            }
        });
        listView.setAdapter(adapter);
        // The next page index is the row count divided by 5 with integer division: 10 rows ask for
        // page 2, and 12 rows also ask for page 2.
        listView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pages hold 5 messages each
                presenter.loadBizMessagesPage(getActivity(), adapter.getCount() / 5, true);
            }
        });
        
        // The adapter and list are created before this request, so callbacks from the presenter
        // can use them.
        presenter.loadBizMessagesPage(getActivity(), 0, false);
        return rootView;
    }

    /**
     * 行为统计-页面结束
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 行为统计-页面开始
     */
    @Override
    public void onResume() {
        try {
            // A fresh join point is built on each resume and logged before the platform's onResume
            // runs.
            JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
            ViewEventAspect.aspectOf().logPageResume(joinPoint);
            super.onResume();
            MobclickAgent.onResume(getActivity());
        } catch (Throwable throwable) {
            // Whatever is caught, checked or not, is thrown on unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is unchecked, so the
     * original throwable is thrown as is without wrapping or declaration. The return type exists
     * only so callers can write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
