/*
 * Shows a paged history of bills in a list and opens a detail screen for a tapped entry. Page
 * requests and detail queries go through the shared wallet action service. Both come back to one
 * callback, which branches on the action type carried by the echoed request. The bill list field
 * is also the adapter's dataset, and it is changed only inside UI-thread runnables, each followed
 * by notifyDataSetChanged. Paging stops once a response leaves the list shorter than the pages
 * requested so far.
 */
package tf56.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.wallet.R;
import tf56.wallet.adapter.BillAdapter;
import tf56.wallet.adapter.BillAdapter.IBill;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.TFWalletAction.ActionRequest;
import tf56.wallet.api.TFWalletAction.ActionRequestCallback;
import tf56.wallet.api.TFWalletAction.ActionResponse;
import tf56.wallet.api.TFWalletAction.ActionType;
import tf56.wallet.component.view.ErrorView;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.BillEntity;
import tf56.wallet.entity.BillHistoryEntity;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;

public class BillListHistoryFragment extends BaseFragment {

    /**
     * Request code for both ways of opening the detail screen: from a tapped row and from a detail
     * query result.
     */
    private final Integer RequestCode_BillDetail = 0x1001;
    private LayoutInflater inflater;
    private View layout = null;
    private ListView listView = null;
    private BillAdapter adapter = null;
    private TopBarView topBarView = null;
    /**
     * Holds every bill loaded so far across pages. The same list object is the adapter's dataset,
     * so each change to it must be followed by notifyDataSetChanged.
     */
    private List<IBill> billEntities = new ArrayList<IBill>();

    /**
     * Queries one bill's full record by business number, ignoring a null or blank number without
     * showing progress. The answer arrives in the ACTION_BillDetailQuery branch of the callback,
     * which opens the detail screen with the first parsed record.
     */
    private void questBillDetail(String businessnumber) {
        if (businessnumber != null && !businessnumber.equals("")) {
            showProgress("处理中...");
            ActionRequest request = new ActionRequest();
            request.setActionType(ActionType.ACTION_BillDetailQuery);
            Map<String, String> RequestMap = new HashMap<String, String>();
            RequestMap.put("businessnumber", businessnumber);
            request.setRequestMap(RequestMap);
            TFWalletAction.getInstance().postActionRequest(request, callback);
        }
    }

    /**
     * Requests one page by offset: skipCount is pageIndex times pageSize, so with pageSize 10 and
     * pageIndex 2 the server skips 20 rows. Values are sent as strings, and the callback later
     * reads skipCount back from this same map.
     */
    private void requestBillListHistory() {
        showProgress("处理中...");
        ActionRequest request = new ActionRequest();
        request.setActionType(ActionType.ACTION_BillListHistory);
        Map<String, String> RequestMap = new HashMap<String, String>();
        RequestMap.put("pageSize",String.valueOf(pageSize));
        RequestMap.put("skipCount",String.valueOf(pageIndex * pageSize));
        request.setRequestMap(RequestMap);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    /**
     * Rebuilds the empty-state container on each call, clearing old children first so repeated
     * calls never stack several empty views.
     */
    private void showEmpty(boolean isEmpty) {
        ((ViewGroup) layout.findViewById(R.id.error_layout)).removeAllViews();
        if (isEmpty) {
            ((ViewGroup) layout.findViewById(R.id.error_layout)).setVisibility(View.VISIBLE);
            ErrorView errorView = new ErrorView(getActivity());
            errorView.setImageResource(R.drawable.wt_icon_empty);
            errorView.setLabelStr("没有记录");
            ((ViewGroup) layout.findViewById(R.id.error_layout)).addView(errorView);
        } else {
            ((ViewGroup) layout.findViewById(R.id.error_layout)).setVisibility(View.GONE);
        }
    }


    /**
     * Handles the responses for both request types. On a network exception it only hides the
     * progress dialog and leaves the list as it was.
     */
    private TFWalletAction.ActionRequestCallback callback = new ActionRequestCallback() {
        @Override
        public void onActionResponse(ActionResponse response) {
            ActionType actionType = response.getActionRequest().getActionType();
            switch (actionType) {
                case ACTION_BillListHistory:
                    hideProgress();
                    if (!response.isNetException()) {
                        final BaseResult result = new BaseResult(response.getData());
                        if (!result.isException) {
                            if (result.getResult()) {
                                // Stays 0 if the echoed value cannot be parsed, which makes this
                                // response replace the whole list as if it were the first page.
                                Integer skipCount = 0;
                                try {
                                    String sk = response.getActionRequest().getRequestMap().get("skipCount");
                                    skipCount = Integer.parseInt(sk);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Parsing runs on the callback's thread, while the list and
                                // adapter are touched only inside the UI runnable below.
                                final List<BillHistoryEntity> bills = new BillHistoryEntity().parseJsonArray(result.getData());
                                final Integer finalSkipCount = skipCount;
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The first page replaces the list, later pages append to it
                                        if (finalSkipCount == 0) {
                                            billEntities.clear();
                                        }
                                        if (bills != null && bills.size() > 0)
                                            billEntities.addAll(bills);
                                        // Marks the end of paging when fewer items are held than a
                                        // full run of pages would give. With pageSize 10 and
                                        // pageIndex 0, receiving 7 rows gives 7 < 10, so toEnd
                                        // becomes true and requestNextPage stops sending requests.
                                        if (billEntities.size() < pageSize * (pageIndex + 1))
                                            toEnd = true;
                                        adapter.setDataset(billEntities);
                                        adapter.notifyDataSetChanged();
                                        // The empty view follows the adapter's count after the
                                        // update, so an empty first page shows the empty state.
                                        if (adapter.getCount() == 0) {
                                            showEmpty(true);
                                        } else {
                                            showEmpty(false);
                                        }
                                    }
                                });
                            } else {
                                // On a failed result the list keeps its current rows. Only the
                                // empty view is refreshed, and the server message, or a default
                                // text when it is blank, is toasted.
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (adapter.getCount() == 0) {
                                            showEmpty(true);
                                        } else {
                                            showEmpty(false);
                                        }
                                    }
                                });
                                showToast((result.getMsg() != null && !result.getMsg().equals("")) ? result.getMsg() : "查询账单出错");
                            }
                        } else {
                            showServerError();
                        }
                    }
                    break;
                case ACTION_BillDetailQuery:
                    hideProgress();
                    if (!response.isNetException()) {
                        final BaseResult result = new BaseResult(response.getData());
                        if (!result.isException) {
                            if (result.getResult()) {
                                final List<BillEntity> bills = new BillEntity().parseJsonArray(result.getData());
                                // Only the first parsed record is passed on; an empty result opens
                                // nothing and shows no message.
                                if (bills != null && bills.size() > 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("TAG_BillEntity", bills.get(0));
                                    WalletMainActivity.launchForResult(BillListHistoryFragment.this, BillDetail1Fragment.class, bundle, RequestCode_BillDetail);
                                }
                            } else {
                                showToast((result.getMsg() != null && !result.getMsg().equals("")) ? result.getMsg() : "查询账单详情出错");
                            }
                        } else {
                            showServerError();
                        }
                    }
                    break;
            }
        }
    };

	@Override
	protected void requestNextPage(int totalItemCount, int pageCount) {
		if (!toEnd)
			requestBillListHistory();
	}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Kept in the layout field because showEmpty and the top bar later look up their views
        // inside it.
        layout = inflater.inflate(R.layout.wt_fragment_list, null);
        listView = (ListView) layout.findViewById(R.id.listview);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        topBarView = (TopBarView) layout.findViewById(R.id.topbar);
        // The adapter shares billEntities, so updates made in the callback show up after
        // notifyDataSetChanged.
        adapter = new BillAdapter(getActivity());
        adapter.setDataset(billEntities);
        listView.setAdapter(adapter);
        // Starts loading the first page. Later pages arrive through requestNextPage, driven by the
        // scroll listener.
        requestBillListHistory();
        listView.setOnScrollListener(onScrollListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, so the header count is subtracted to get the
                // adapter index. For example, with one header, tapping position 3 reads adapter
                // item 2.
                int footPosition = position - listView.getHeaderViewsCount();
                // Rows come from parsed history pages. The tapped entry is passed straight to the
                // detail screen without a detail query.
                final BillHistoryEntity billHistoryEntity = (BillHistoryEntity) adapter.getItem(footPosition);
                if (billHistoryEntity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TAG_BillEntity", billHistoryEntity);
                    WalletMainActivity.launchForResult(BillListHistoryFragment.this, BillDetail1Fragment.class, bundle, RequestCode_BillDetail);
                }
            }
        });
    }



	@Override
    protected void setTopBar() {
        // The top bar's left box acts as the back button.
        topBarView.setCenterText("历史记录");
        topBarView.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
