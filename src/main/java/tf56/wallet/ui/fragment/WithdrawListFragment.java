/*
 * Shows the user's withdrawal history as a paged list. onViewCreated builds the adapter over the
 * shared entities list and requests page 0, and the requestNextPage override loads further pages.
 * Each request sends pageSize and skipCount to the wallet action API; the single callback parses
 * the reply, marks the end when a page comes back short, drops summary rows, totals successful
 * withdrawals into withDrawAmount, then on the UI thread replaces (page 0) or appends to the list
 * and toggles the empty view. Server errors go to showServerError, and the progress dialog opened
 * per request is hidden in the callback.
 */
package tf56.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tf56.wallet.R;
import tf56.wallet.adapter.WithdrawAdapter;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.component.view.ErrorView;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.WithdrawEntity;
import tf56.wallet.ui.base.BaseFragment;

/**
 * Fragment页面：提现记录
 *
 * */
public class WithdrawListFragment extends BaseFragment {

    private View rootView = null;
    private ListView listView = null;

    private WithdrawAdapter adapter = null;
    /**
     * The one list the adapter displays; the callback reads it when summing and changes it only
     * inside runOnUIThread.
     */
    private List<WithdrawAdapter.IWithdraw> entities = new ArrayList();

    private LayoutInflater inflater;
    /**
     * String form of the sum of successful amounts, e.g. "350.0"; empty until the first successful
     * reply.
     */
    private String withDrawAmount = ""; //提现总额


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent; rootView is kept for setTopBar and showEmpty.
        rootView = inflater.inflate(R.layout.wt_fragment_list, null);
        listView = (ListView) rootView.findViewById(R.id.listview);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // adapter
        adapter = new WithdrawAdapter(getActivity());
        // Page index 0 gives skipCount 0, and the callback treats index 0 as a refresh that
        // replaces the list.
        requestWithdrawHistory(pageSize, 0);

        adapter.setDataset(entities);
        listView.setAdapter(adapter);
    }

    /**
     * 上拉加载
     */
    @Override
    protected void requestNextPage(int mPageSize, int mPageIndex) {
        // Load-more hook: forwards the page size and index so the offset is computed the same way
        // as the first load.
        requestWithdrawHistory(mPageSize, mPageIndex);
    }


    /**
     * 请求提现记录
     *
     */
    private void requestWithdrawHistory(int pageSize, int pageIndex) {
        showProgress("处理中...");
        TFWalletAction.ActionRequest accountRequest = new TFWalletAction.ActionRequest();
        accountRequest.setActionType(TFWalletAction.ActionType.ACTION_WithdrawHistory);
        Map<String, String> paramsMap = new HashMap<>();
        //请求参数

        paramsMap.put("pageSize", String.valueOf(pageSize));
        // skipCount is a row offset: pageSize 10 and pageIndex 2 send "20", skipping the first two
        // pages.
        paramsMap.put("skipCount", String.valueOf(pageSize * pageIndex));
        paramsMap.put("businessnumber", "");

        accountRequest.setRequestMap(paramsMap);
        // All history requests share the callback field below, which dispatches on the request's
        // action type.
        TFWalletAction.getInstance().postActionRequest(accountRequest, callback);
    }

    /**
     * 提现记录回调
     */
    private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {

        @Override
        public void onActionResponse(TFWalletAction.ActionResponse actionResponse) {

            // Only ACTION_WithdrawHistory replies are handled; other action types are ignored.
            TFWalletAction.ActionType actionType = actionResponse.getActionRequest().getActionType();
            switch (actionType) {
                case ACTION_WithdrawHistory:
                    // On a network exception no list update happens, but the progress dialog is
                    // still hidden below.
                    if (!actionResponse.isNetException()) {
                        BaseResult result = new BaseResult(actionResponse.getData());
                        if (!result.isException) {
                            if (result.getResult()) {
                                // Parses the data array into entities.
                                final List<WithdrawEntity> withdrawEntities = (List<WithdrawEntity>) new WithdrawEntity().parseJsonArray(result.getData());

                                //判断是否加载到最底
                                if (withdrawEntities.size() < pageSize) {
                                    // A short page means no more data: with pageSize 10, a reply
                                    // of 7 rows sets toEnd; a full page of 10 leaves it false, so
                                    // another page may be requested.
                                    toEnd = true;
                                }

                                //由于返回结果中包含提现总额的元素，所以也需要从现在的集合中移除，再添加
                                for (Iterator<WithdrawEntity> iterator = withdrawEntities.iterator(); iterator.hasNext(); ) {
                                    // Rows with a non-null amountcount are total rows, removed so
                                    // they are neither listed nor summed.
                                    if (iterator.next().getAmountcount() != null) {
                                        iterator.remove();
                                    }
                                }

                                //以下，在成功的列表中求和
                                Double count = 0.0; //总计多少
                                // Existing WithdrawEntity items plus the new page, so the total
                                // covers every loaded page; the instanceof check skips other
                                // IWithdraw kinds.
                                List<WithdrawEntity> temp = new ArrayList<>();
                                for (WithdrawAdapter.IWithdraw withdraw : entities) {
                                    if (withdraw instanceof WithdrawEntity) {
                                        temp.add((WithdrawEntity) withdraw);
                                    }
                                }
                                temp.addAll(withdrawEntities);

                                for (WithdrawEntity entity : temp) {
                                    // Only statuses containing "成功" count, and an unparsable
                                    // amount adds 0: amounts "100.5" and "abc" sum to 100.5.
                                    if (entity.getStatus().contains("成功")) {
                                        Double amount = 0.0;
                                        try {
                                            amount = Double.parseDouble(entity.getAmount());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        count = count + amount;
                                    }
                                }
                                withDrawAmount = String.valueOf(count);
                                setAccountCount();


                                //更新列表
                                runOnUIThread(new Runnable() {
                                    public void run() {
                                        // Page 0 replaces the list; later pages append.
                                        if (pageIndex == 0) {
                                            entities.clear();
                                        }

                                        //判断是否返回正确的数据
                                        if (withdrawEntities != null && withdrawEntities.size() > 0) {
                                            entities.addAll(withdrawEntities);
                                        }
                                        // The adapter is notified after the change, on the UI
                                        // thread, so the view matches entities.
                                        adapter.notifyDataSetChanged();
                                        //判断条目是否为空
                                        if (adapter.getCount() == 0) {
                                            showEmpty(true);
                                        } else {
                                            showEmpty(false);
                                        }
                                    }
                                });
                            } else {
                                runOnUIThread(new Runnable() {
                                    public void run() {

                                        // A false result empties the list, so the empty view is
                                        // always shown here.
                                        entities.clear();
                                        adapter.notifyDataSetChanged();
                                        if (adapter.getCount() == 0) {
                                            showEmpty(true);
                                        } else {
                                            showEmpty(false);
                                        }
                                    }
                                });
                            }
                        } else {
                            //错误
                            showServerError();
                        }
                    }
                    // Reached for every history reply, success or failure, so each request's
                    // progress dialog is closed.
                    hideProgress();
                    break;


            }
        }
    };

    private void setAccountCount() {
        runOnUIThread(new Runnable() {
            public void run() {
            }
        });
    }



    /**
     * 设置标题栏
     */
    @Override
    protected void setTopBar() {
        // Title "提现记录"; the left box goes back one step.
        TopBarView bar = (TopBarView) rootView.findViewById(R.id.topbar);
        bar.setCenterText("提现记录");
        bar.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * 显示或隐藏空列表提示
     */
    private void showEmpty(boolean isShow) {
        ((ViewGroup) rootView.findViewById(R.id.error_layout)).removeAllViews();
        // error_layout is emptied first so repeated calls never stack ErrorViews; showing adds a
        // fresh one with the empty icon and "没有记录", hiding collapses the container.
        if (isShow) {
            ((ViewGroup) rootView.findViewById(R.id.error_layout)).setVisibility(View.VISIBLE);
            ErrorView errorView = new ErrorView(getActivity());
            errorView.setImageResource(R.drawable.wt_icon_empty);
            errorView.setLabelStr("没有记录");
            ((ViewGroup) rootView.findViewById(R.id.error_layout)).addView(errorView);
        } else {
            ((ViewGroup) rootView.findViewById(R.id.error_layout)).setVisibility(View.GONE);
        }
    }

}
