/*
 * Shows the coupons of one page type (unused, used or expired) in a paged list and lets the user
 * apply an eligible one. onViewCreated attaches the adapter to the entities list and requests page
 * 0; later pages come through requestNextPage, which the toEnd flag blocks once the last page has
 * been seen. List and detail requests share one callback that switches on the action type. List
 * responses are merged into entities on the UI thread and toggle the empty view, while detail
 * responses feed doCoupleUse. setPageType must be called before onViewCreated for the first
 * request to use it.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.wallet.R;
import tf56.wallet.adapter.CouplePacketAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.CoupleDetailEntity;
import tf56.wallet.entity.VoucherPacketEntity;
import tf56.wallet.ui.base.BaseFragment;

public class CoupleFragment extends BaseFragment {
    /**
     * Static, so a layout set through setLayout applies to every instance created afterwards; -1
     * means the default voucher-packet list layout is used.
     */
    private static int _layout = -1;
    private View rootView;
    private LayoutInflater inflater;
    private ListView listView;
    private PageType pageType = PageType.TYPE_CoupleUnused;
    private boolean toEnd = false; // 已到最后一页
    /**
     * Read only by the end-of-list test in the callback; the page actually requested travels in
     * the curPage entry of the request map.
     */
    private int pageIndex = 0;
    private CouplePacketAdapter adapter;
    /**
     * Passed to the adapter in onViewCreated; the list callback fills it, and item clicks and
     * doCoupleUse read it by position or coupon code.
     */
    private List<VoucherPacketEntity> entities = new ArrayList<>();


    public static void setLayout(int layoutID) {
        _layout = layoutID;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(_layout != -1 ? _layout : R.layout.wt_fragment_list_voucherpacket, null);
        this.inflater = inflater;
        listView = (ListView) rootView.findViewById(R.id.listview1);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CouplePacketAdapter(getActivity());
        adapter.setDataset(entities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setDivider(null);
        // The first page is requested with index 0, which is how the callback recognises a fresh
        // load and clears the old items.
        requestVoucherPacketList(pageSize, 0);
        listView.setOnScrollListener(onScrollListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VoucherPacketEntity entity = entities.get(position);
            // A click acts only when a use callback is registered on TFWallet and the coupon is
            // neither overdue nor used; otherwise nothing happens.
            if (TFWallet.voucherPacketCallback != null && !entity.isOverd()) {
                if (!entity.isUsed()) {
                    coupleDetailSelect(entity.getCouponcode());
                }
            }
        }
    };

    @Override
    protected void requestNextPage(int pageSize, int pageIndex) {
        // Once toEnd is set, further page requests are dropped, so an exhausted list is not
        // fetched again.
        if (!toEnd) {
            requestVoucherPacketList(pageSize, pageIndex);
        }
    }

    private void requestVoucherPacketList(int pageSize, int pageIndex) {
        showProgress("处理中...");
        TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();
        actionRequest.setActionType(TFWalletAction.ActionType.ACTION_CoupleSelect);
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("pageSize", String.valueOf(pageSize));
        requestMap.put("curPage", String.valueOf(pageIndex));
        // Each of the three page types maps to a couponstatus filter: unused 0, used 1, expired
        // -1.
        if (pageType == PageType.TYPE_CoupleUnused) {
            requestMap.put("couponstatus", "0");
        } else if (pageType == PageType.TYPE_CoupleUsed) {
            requestMap.put("couponstatus", "1");
        } else if (pageType == PageType.TYPE_CoupleExpired) {
            requestMap.put("couponstatus", "-1");
        }
        actionRequest.setRequestMap(requestMap);
        TFWalletAction.getInstance().postActionRequest(actionRequest, callback);
    }

    private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(TFWalletAction.ActionResponse actionResponse) {
            // Both list and detail requests post to this callback, so the action type of the
            // originating request selects the branch. hideProgress runs after each branch whatever
            // the outcome, including a network failure, which otherwise shows nothing.
            TFWalletAction.ActionType actionType = actionResponse.getActionRequest().getActionType();
            switch (actionType) {
                case ACTION_CoupleSelect:
                    if (!actionResponse.isNetException()) {
                        BaseResult result = new BaseResult(actionResponse.getData());
                        if (!result.isException) {
                            if (result.getResult()) {
                                List<VoucherPacketEntity> voucherPacketEntities = null;
                                try {
                                    // A parse failure is only logged and leaves the list null, so
                                    // it is handled the same way as an empty page.
                                    voucherPacketEntities = (List<VoucherPacketEntity>) ((new VoucherPacketEntity()).parseJsonArray(result.getData()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (voucherPacketEntities != null && voucherPacketEntities.size() > 0) {
                                    final List<VoucherPacketEntity> finalVoucherPacketEntities = voucherPacketEntities;
                                    CoupleFragment.this.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // curPage "0" marks a fresh load, so existing items
                                            // are replaced rather than appended; the change is
                                            // made on the UI thread because entities backs the
                                            // adapter.
                                            if (actionResponse.getActionRequest().getRequestMap().get("curPage").equals("0")) {
                                                entities.clear();
                                                toEnd = false;
                                            }
                                            entities.addAll(finalVoucherPacketEntities);
                                            // End-of-list test against the accumulated count: with
                                            // pageSize 10 and pageIndex 0, a first page of 7 items
                                            // gives 7 < 10 and sets toEnd, while a full page of 10
                                            // leaves it false.
                                            if (entities.size() < (pageIndex + 1) * pageSize) {
                                                toEnd = true;
                                            } else {
                                                toEnd = false;
                                            }
                                            adapter.notifyDataSetChanged();
                                            if (CoupleFragment.this.entities.size() == 0) {
                                                showEmpty(true);
                                            } else {
                                                showEmpty(false);
                                            }
                                        }
                                    });
                                } else {
                                    CoupleFragment.this.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (actionResponse.getActionRequest().getRequestMap().get("curPage").equals("0")) {
                                                entities.clear();
                                                adapter.notifyDataSetChanged();
                                                toEnd = false;
                                            }
                                            // An empty or unparseable page always ends paging; the
                                            // empty view appears only if nothing was loaded
                                            // before.
                                            toEnd = true;
                                            if (CoupleFragment.this.entities.size() == 0) {
                                                showEmpty(true);
                                            } else {
                                                showEmpty(false);
                                            }
                                        }
                                    });
                                }
                            } else {
                                CoupleFragment.this.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A false result is handled like an empty page: page 0
                                        // clears the list, and paging stops.
                                        if (actionResponse.getActionRequest().getRequestMap().get("curPage").equals("0")) {
                                            entities.clear();
                                            adapter.notifyDataSetChanged();
                                            toEnd = false;
                                        }
                                        toEnd = true;
                                        if (CoupleFragment.this.entities.size() == 0) {
                                            showEmpty(true);
                                        } else {
                                            showEmpty(false);
                                        }
                                    }
                                });
                            }
                        } else {
                            // On a server exception the list is left as it was.
                            showServerError();
                        }
                    }
                    hideProgress();
                    break;
                case ACTION_CoupleDetailSelect:
                    if (!actionResponse.isNetException()) {
                        BaseResult result = new BaseResult(actionResponse.getData());
                        if (!result.isException) {
                            if (result.getResult()) {
                                // The detail is built from the result's count and data;
                                // doCoupleUse ignores a null detail.
                                CoupleDetailEntity detailEntity =(CoupleDetailEntity) (new CoupleDetailEntity()).parseJsonObject(result.getCount(), result.getData());
                                doCoupleUse(detailEntity);
                            } else {
                                showToast("查询券包详情失败");
                            }
                        } else {
                            showServerError();
                        }
                    }
                    hideProgress();
                    break;
            }
        }
    };

    private void coupleDetailSelect(String couponCode) {
        showProgress("处理中...");
        TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();
        actionRequest.setActionType(TFWalletAction.ActionType.ACTION_CoupleDetailSelect);
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("couponcode", couponCode);
        actionRequest.setRequestMap(requestMap);
        TFWalletAction.getInstance().postActionRequest(actionRequest, callback);
    }

    private void doCoupleUse(final CoupleDetailEntity coupleDetailEntity) {
        if (coupleDetailEntity == null) {
            return;
        }
        VoucherPacketEntity voucherPacketEntity = null;
        // Looks up the clicked coupon in the loaded list by coupon code, and with duplicate codes
        // the last match wins. The coupon is applied only if it is still present in entities.
        for(VoucherPacketEntity entity : entities) {
            if(entity.getCouponcode().equals(coupleDetailEntity.getCouponcode())) {
                voucherPacketEntity = entity;
            }
        }
        final VoucherPacketEntity finalVoucherPacketEntity = voucherPacketEntity;
        // TFWallet.doVoucherPacketUse receives the fetched detail, not the list entry, and is
        // called on the UI thread with the host activity.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (finalVoucherPacketEntity != null) {
                    TFWallet.doVoucherPacketUse(getActivity(), coupleDetailEntity);
                }
            }
        });
    }

    /**
     * Read by requestVoucherPacketList and showEmpty; set it before the fragment's view is
     * created, since onViewCreated sends the first request.
     */
    public void setPageType(PageType type) {
        this.pageType = type;
    }

    /**
     * Rebuilds the error_layout container each time: old children are removed, and when show is
     * true a fresh empty view with a message for the current page type is added and made visible;
     * otherwise the container is hidden.
     */
    private void showEmpty(boolean show) {
        ((ViewGroup) rootView.findViewById(R.id.error_layout)).removeAllViews();
        if (show) {
            View view = inflater.inflate(R.layout.wt_view_voucherpacket_empty, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((ViewGroup) rootView.findViewById(R.id.error_layout)).addView(view);
            String text = "";
            switch (pageType) {
                case TYPE_CoupleUnused :
                    text = "你还没有拿到优惠券哦~";
                    break;
                case TYPE_CoupleUsed:
                    text = "没有历史优惠券";
                    break;
                case TYPE_CoupleExpired:
                    text = "没有已过期的优惠券";
                    break;
            }
            ((TextView) view.findViewById(R.id.message)).setText(text);
            ((ViewGroup) rootView.findViewById(R.id.error_layout)).setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup) rootView.findViewById(R.id.error_layout)).setVisibility(View.GONE);
        }
    }

    /**
     * Serializable, so a page type can be passed as a Bundle or Intent extra.
     */
    public enum PageType implements Serializable {
        TYPE_CoupleUnused, TYPE_CoupleUsed, TYPE_CoupleExpired
    }
}
