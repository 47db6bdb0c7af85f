/*
 * Shows a header with the total amount and count of cash red packets above a paged list of those
 * packets. onViewCreated adds the header, binds the adapter to the shared entities list and starts
 * a QueryTask for the first page. requestNextPage starts another task for each later page. Each
 * QueryTask posts two action requests and blocks its background thread until both have answered.
 * The callbacks update the header and the list on the UI thread and set toEnd once a page comes
 * back short.
 */
package tf56.wallet.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.wallet.R;
import tf56.wallet.adapter.RedPacketAdapter;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.WalletUtils;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.RedPacketAmountEntity;
import tf56.wallet.entity.RedPacketEntity;
import tf56.wallet.ui.base.BaseFragment;

public class RedPacketFragment extends BaseFragment{

    private LayoutInflater layoutInflater;
    private ListView listView;
    private RedPacketAdapter adapter;
    /**
     * Backing list handed to the adapter; it is only changed inside runOnUIThread runnables,
     * followed by notifyDataSetChanged.
     */
    private List<RedPacketAdapter.IRedPacket> entities=new ArrayList<RedPacketAdapter.IRedPacket>();
    private View layout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept because setRedPacketAmount and setTopBar look up views in it
        // later.
        layout=inflater.inflate(R.layout.wt_fragment_list, container, false);
        layoutInflater=inflater;
        listView= (ListView) layout.findViewById(R.id.listview);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Uses the inflater saved in onCreateView, so onCreateView must have run first.
        View header=layoutInflater.inflate(R.layout.wt_view_listheader_redpacket,listView,false);
        listView.addHeaderView(header);
        adapter=new RedPacketAdapter(getActivity());
        // Sets the inherited page size before the first query; toEnd is later judged against this
        // value.
        pageSize=20;
        // The task is started before the adapter is attached, which works because its results only
        // touch entities through posted UI runnables.
        new QueryTask(pageSize,pageIndex).execute();

        adapter.setDataset(entities);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(onScrollListener);
    }

    /**
     * Parameters arrive as amount then count, but the formatter takes count first.
     */
    private void setRedPacketAmount(final String amount, final String count) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                TextView textView= (TextView) layout.findViewById(R.id.header_redpacket);
                textView.setText(WalletUtils.getRedPacketSpannableString(count, amount));
            }
        });
    }

    @Override
    protected void requestNextPage(int pageSize,int pageIndex) {
        new QueryTask(pageSize,pageIndex).execute();
    }

    @Override
    protected void setTopBar() {
        TopBarView topBarView=(TopBarView)layout.findViewById(R.id.topbar);
        topBarView.setCenterText("我的红包");
        topBarView.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Each instance handles one page: both requests are built in the constructor, sent in
     * doInBackground, and completion is counted in responseMap.
     */
    private class QueryTask extends AsyncTask<Void,Void,Void> implements TFWalletAction.ActionRequestCallback{

        private int pageSize=20;
        private int pageIndex;
        private List<TFWalletAction.ActionRequest> requestList=new ArrayList<TFWalletAction.ActionRequest>();
        /**
         * Lock and condition object that the background thread waits on until both responses are
         * in.
         */
        private Object signle=new Object();
        /**
         * Keyed by action type, so with two distinct types the map reaches size two when both have
         * answered.
         */
        private Map<TFWalletAction.ActionType,TFWalletAction.ActionResponse> responseMap=new HashMap<TFWalletAction.ActionType, TFWalletAction.ActionResponse>();
        public QueryTask(int pageSize,int pageIndex){
            this.pageIndex=pageIndex;
            this.pageSize=pageSize;

            TFWalletAction.ActionRequest request=new TFWalletAction.ActionRequest();
            request.setActionType(TFWalletAction.ActionType.ACTION_CashRedPacketAmountAndCount);
            Map<String,String> params=new HashMap<String, String>();
            params.put("type","现金红包");
            request.setRequestMap(params);
            requestList.add(request);

            TFWalletAction.ActionRequest request1=new TFWalletAction.ActionRequest();
            request1.setActionType(TFWalletAction.ActionType.ACTION_CashRedPacketList);
            Map<String,String> params1=new HashMap<String, String>();
            params1.put("pagesize",String.valueOf(20));
            // Converts the zero-based index to the server's page number: pageIndex 0 sends pageno
            // "1".
            params1.put("pageno",String.valueOf(pageIndex+1));
            request1.setRequestMap(params1);
            requestList.add(request1);
        }

        @Override

        protected Void doInBackground(Void... voids) {
            // Posting passes this task as the callback; the responses come back through
            // onActionResponse.
            for(TFWalletAction.ActionRequest request: requestList){
                TFWalletAction.getInstance().postActionRequest(request,this);
            }
            // block until every request has been answered
            synchronized (signle) {
                try {
                    // Waits until the map holds one response per request; if the wait is
                    // interrupted, the task returns early and onPostExecute still hides the
                    // progress.
                    while (responseMap.size() < requestList.size())
                        signle.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        @Override
        public void onActionResponse(TFWalletAction.ActionResponse actionResponse) {
            final TFWalletAction.ActionType actionType=actionResponse.getActionRequest().getActionType();
            switch (actionType){
                case ACTION_CashRedPacketAmountAndCount:
                    if(!actionResponse.isNetException()){
                        final BaseResult result=new BaseResult(actionResponse.getData());
                        if(!result.isException){
                            // A false result still updates the header, showing zero amount and
                            // zero count.
                            if(result.getResult()){
                                RedPacketAmountEntity entity=(RedPacketAmountEntity) new RedPacketAmountEntity().parseJsonObject(result.getCount(),result.getData());
                                setRedPacketAmount(entity.getSuccessamount(),entity.getSuccesscount());
                            }else{
                                setRedPacketAmount("0","0");
                            }
                        }else{
                            showServerError();
                        }
                    }
                    // Recorded even after a network or server error, so the count still reaches
                    // the request total and the waiting thread is released.
                    responseMap.put(actionType,actionResponse);
                    break;
                case ACTION_CashRedPacketList:{
                    if(!actionResponse.isNetException()){
                        BaseResult result=new BaseResult(actionResponse.getData());
                        if(!result.isException){
                            // Data of two characters or fewer, such as an empty JSON array "[]",
                            // takes the else branch and adds no rows.
                            if(result.getResult()&&result.getData().length()>2){
                                final List redPackets=(List) new RedPacketEntity().parseJsonArray(result.getData());
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Page 0 is a fresh load, so old rows are dropped before
                                        // the new ones are appended.
                                        if(pageIndex==0)
                                            entities.clear();
                                        if(redPackets!=null)
                                            entities.addAll(redPackets);
                                        // Marks the end when the list is shorter than a full run
                                        // of pages: with pageSize 20 and pageIndex 1 the limit is
                                        // 40, so 35 rows set toEnd.
                                        if(entities.size()<pageSize*(pageIndex+1))
                                            toEnd=true;
                                        adapter.notifyDataSetChanged();
                                        // The scroll listener is set again after each page.
                                        listView.setOnScrollListener(onScrollListener);
                                    }
                                });

                            }else{
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(pageIndex==0)
                                            entities.clear();
                                        // For an empty or failed page the list stays as it is, so
                                        // the size check ends paging.
                                        if(entities.size()<pageSize*(pageIndex+1))
                                            toEnd=true;
                                        adapter.notifyDataSetChanged();
                                        listView.setOnScrollListener(onScrollListener);
                                    }
                                });
                            }
                        }else{
                            showServerError();
                        }

                    }
                    responseMap.put(actionType,actionResponse);
                }
                break;
            }
            // Only the response that completes the set wakes the waiting background thread.
            if(responseMap.size()==requestList.size()){
                synchronized (signle){
                    signle.notify();
                }
            }

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs after doInBackground returns, whether all responses arrived or the wait was
            // interrupted.
            hideProgress();
        }

        @Override
        protected void onPreExecute() {
            showProgress("处理中...");
        }
    }



}
