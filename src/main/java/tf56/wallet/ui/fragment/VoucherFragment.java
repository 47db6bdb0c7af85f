/*
 * Lists a user's consumption vouchers page by page, filtered by the status chosen through
 * PageType. onViewCreated wires an adapter to the shared entities list and asks for the first
 * page. requestVoucherPacket1 posts a list request through TFWalletAction, and the shared callback
 * parses the reply into entities, replacing them for page 0 and appending for later pages. It then
 * switches to the UI thread to set the end-of-data flag, refresh the adapter and toggle the empty
 * view. requestNextPage asks for further pages until a short page marks the end.
 */
package tf56.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.wallet.R;
import tf56.wallet.adapter.VoucherPacketAdapter;
import tf56.wallet.api.ExecutorServiceHelper;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.ConsumePacketEntity;
import tf56.wallet.entity.CoupleDetailEntity;
import tf56.wallet.ui.base.BaseFragment;

public class VoucherFragment extends BaseFragment {
    /**
     * Picks which voucher status this page lists; it decides the status sent with each list
     * request and the message shown when the list is empty.
     */
    public enum PageType {
        TYPE_CoupleUnused,
        TYPE_CoupleUsed,
        TYPE_CoupleExpired
    }

    private ListView listView;
    private View layout_2;
    private LayoutInflater inflater;

    /**
     * Backing list handed to the adapter in onViewCreated. The adapter reads this same instance,
     * so it is cleared and filled in place, never replaced, and each change must be followed by
     * notifyDataSetChanged.
     */
    private List<VoucherPacketAdapter.IVoucherPacket> entities = new ArrayList<>();
    private VoucherPacketAdapter adapter;

    /**
     * Defaults to unused vouchers. It is read each time a request is built, so a later setPageType
     * call only affects requests sent after it.
     */
    private PageType pageType = PageType.TYPE_CoupleUnused;

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * One callback serves both request types and dispatches on the action type carried back by the
     * response's own request.
     */
    private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(TFWalletAction.ActionResponse actionResponse) {
            TFWalletAction.ActionType actionType = actionResponse.getActionRequest().getActionType();
            switch (actionType) {
                case ACTION_CoupleDetailSelect:
                    if (!actionResponse.isNetException()) {
                        BaseResult result = new BaseResult(actionResponse.getData());
                        if (!result.isException) {
                            if (result.getResult()) {
                                CoupleDetailEntity entity = (CoupleDetailEntity) new CoupleDetailEntity().parseJsonObject(result.getCount(), result
                                        .getData());
                                doCoupleUse(entity);
                            }

                        } else {
                            showServerError();
                        }
                    }
                    hideProgress();
                    break;
                // On a successful result, page 0 replaces the entries and later pages append to
                // them. A false result clears them. A server-level exception shows an error
                // instead, and a network exception skips all of this, leaving the list unchanged.
                case ACTION_ConsumeRedpacketList:
                    if (!actionResponse.isNetException()) {
                        BaseResult result = new BaseResult(actionResponse.getData());
                        if (!result.isException) {
                            if (result.getResult()) {
                                List list = (List) new ConsumePacketEntity().parseJsonArray(result.getData());

                                // pageIndex is the inherited field as it stands when the response
                                // arrives, not a value captured with the request.
                                if (pageIndex == 0)
                                    entities.clear();

                                // A null or empty parse adds nothing, so an empty later page
                                // leaves the earlier entries in place.
                                if (list != null && list.size() > 0)
                                    entities.addAll(list);
                            } else {
                                // A false result empties the list even for a later page, so the
                                // empty view appears below.
                                entities.clear();
                            }


                            // The paging flag and the views are updated on the UI thread, after
                            // the list has already been changed here.
                            runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A short page marks the end. With pageSize 10 and pageIndex
                                    // 1, 17 entries gives 17 < 20, so toEnd becomes true and
                                    // requestNextPage stops sending. Exactly 20 entries keeps
                                    // paging open.
                                    if (entities.size() < (pageIndex + 1) * pageSize) {
                                        toEnd = true;
                                        setupNoMore(true);
                                    } else {
                                        toEnd = false;
                                        setupNoMore(false);
                                    }

                                    adapter.notifyDataSetChanged();

                                    // This check runs after the adapter refresh, so an empty list
                                    // shows the status-specific message in error_layout.
                                    if (entities.size() == 0) {
                                        showEmpty(true);
                                    } else {
                                        showEmpty(false);
                                    }
                                }
                            });
                        } else {
                            showServerError();
                        }
                    }
                    // Reached on every outcome of this branch, including network failure, so the
                    // progress shown by requestVoucherPacket1 is closed.
                    hideProgress();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in a field, because showEmpty later looks up
        // error_layout inside this view.
        layout_2 = inflater.inflate(R.layout.wt_fragment_list_voucherpacket, null);
        // Stored so that showEmpty can inflate the empty-state view long after onCreateView
        // returns.
        this.inflater = inflater;
        listView = (ListView) layout_2.findViewById(R.id.listview1);

        return layout_2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter has to exist before the first request, because the response callback calls
        // notifyDataSetChanged on it.
        adapter = new VoucherPacketAdapter(getActivity());
        adapter.setVoucherPacketType(VoucherPacketAdapter.VoucherPacketType.VOUCHER_PACKET_TYPE1);
        // The adapter is given the same list the callback fills, so a refresh is enough to show
        // new pages.
        adapter.setDataset(entities);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(onItemClickListener);

        // The first page is requested with the inherited pageSize and pageIndex, using whatever
        // pageType is set at this point.
        requestVoucherPacket1(pageSize, pageIndex);

        listView.setOnScrollListener(onScrollListener);
    }

    private void setLoading(boolean isLoading) {//TODO 上拉加载更多
        runOnUIThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    private void setupNoMore(boolean isNoMore) {//TODO 没有更多数据
        runOnUIThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    private void coupleDetailSelect(String couponcode) {
        showProgress("处理中...");

        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_CoupleDetailSelect);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("couponcode", couponcode);
        request.setRequestMap(requestMap);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    private void doCoupleUse(CoupleDetailEntity entity) {//TODO 使用优惠券

    }

    private void requestVoucherPacket(final int pageSize, final int pageIndex) {
        setupNoMore(false);

        ExecutorServiceHelper.getInstance().execRun(new Runnable() {
            @Override
            public void run() {
                setLoading(true);

                final List entities_copy = new ArrayList<>();

                if (pageType == PageType.TYPE_CoupleUsed) {
                    int validCount = 0;
                    for (int i = 0; i < entities_all.size(); i++) {
                        ConsumePacketEntity entity = (ConsumePacketEntity) entities_all.get(i);

                        if (entity.isOverd() || entity.isUsed()) {
                            validCount++;
                            if (validCount > pageIndex * pageSize)
                                entities_copy.add(entity);
                        }
                        if (entities_copy.size() >= (pageIndex + 1) * pageSize) {
                            break;
                        }
                    }
                } else if (pageType == PageType.TYPE_CoupleUnused) {
                    int validCount = 0;
                    for (int i = 0; i < entities_all.size(); i++) {
                        ConsumePacketEntity entity = (ConsumePacketEntity) entities_all.get(i);

                        if (!entity.isOverd() && !entity.isUsed()) {
                            validCount++;
                            if (validCount > pageIndex * pageSize)
                                entities_copy.add(entity);
                        }
                        if (entities_copy.size() >= (pageIndex + 1) * pageSize) {
                            break;
                        }
                    }
                } else if (pageType == PageType.TYPE_CoupleExpired) {
                }

                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pageIndex == 0)
                            entities.clear();
                        entities.addAll(entities_copy);
                        if (entities.size() < (pageIndex + 1) * pageSize) {
                            setupNoMore(true);
                        } else {
                            setupNoMore(false);
                        }
                        adapter.notifyDataSetChanged();

                        if (entities.size() == 0) {
                            showEmpty(true);
                        } else {
                            showEmpty(false);
                        }
                    }
                });

                hideProgress();
            }
        });
    }

    private List<VoucherPacketAdapter.IVoucherPacket> entities_all = new ArrayList<>();

    /**
     * Builds the list request. pagesize and pageno are sent as decimal strings, status is taken
     * from pageType and type is fixed. The reply arrives in callback under
     * ACTION_ConsumeRedpacketList.
     */
    private void requestVoucherPacket1(final int pageSize, final int pageIndex) {
        showProgress("处理中...");

        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_ConsumeRedpacketList);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pagesize", String.valueOf(pageSize));
        requestMap.put("pageno", String.valueOf(pageIndex));
        // Each PageType constant has its own case here, so every request carries a status.
        switch (pageType) {
            case TYPE_CoupleUnused:
                requestMap.put("status", "未使用");
                break;
            case TYPE_CoupleUsed:
                requestMap.put("status", "已使用");
                break;
            case TYPE_CoupleExpired:
                requestMap.put("status", "已回收");
                break;
        }

        requestMap.put("type", "消费红包");
        // The map is attached before posting. The progress shown above stays up until the callback
        // calls hideProgress.
        request.setRequestMap(requestMap);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    /**
     * While toEnd is true, no request is sent, and only the response to a sent request can reset
     * it. So once the end is reached, this method does nothing more.
     */
    @Override
    protected void requestNextPage(int pageSize, int pageIndex) {
        if (!toEnd) {
            requestVoucherPacket1(pageSize, pageIndex);
        }
    }

    /**
     * To affect the first request and the empty message, call this before onViewCreated runs.
     * Later calls only change later requests.
     */
    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    /**
     * error_layout is cleared on every call so repeated calls never stack empty views. When shown,
     * a fresh full-size empty view is added with a message picked by pageType. Otherwise the
     * container is hidden.
     */
    private void showEmpty(boolean isShow) {
        ((ViewGroup) layout_2.findViewById(R.id.error_layout)).removeAllViews();

        if (isShow) {
            View view = inflater.inflate(R.layout.wt_view_voucherpacket_empty, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((ViewGroup) layout_2.findViewById(R.id.error_layout)).addView(view);

            String message = "";
            switch (pageType) {
                case TYPE_CoupleUnused:
                    message = "你还没有拿到消费券哦~";
                    break;
                case TYPE_CoupleUsed:
                    message = "没有历史消费券";
                    break;
                case TYPE_CoupleExpired:
                    message = "没有已过期的消费券";
                    break;
            }

            ((TextView) view.findViewById(R.id.message)).setText(message);

            ((ViewGroup) layout_2.findViewById(R.id.error_layout)).setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup) layout_2.findViewById(R.id.error_layout)).setVisibility(View.GONE);
        }
    }
}
