/*
 * Lists a user's coupons or consumption vouchers, either active or used/expired, page by page from
 * the wallet action service. onViewCreated reads the list type and the isExpired flag from the
 * arguments, binds a PacketAdapter to the shared entities list and requests page 0.
 * requestNextPage, driven by the inherited scroll listener, asks for more pages while toEnd is
 * false. Responses arrive in callback, which merges each page into entities on the UI thread,
 * recomputes toEnd and toggles the empty view. Tapping an active voucher opens
 * PacketDetailFragment with that entry.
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
import tf56.wallet.adapter.PacketAdapter;
import tf56.wallet.adapter.VoucherPacketAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.ConsumePacketEntity;
import tf56.wallet.entity.CoupleDetailEntity;
import tf56.wallet.entity.VoucherPacketEntity;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;

public class PacketFragment extends BaseFragment {

    /**
     * Argument key for the PacketAdapter.CouponType that picks which list and which request this
     * page uses. When the key is absent, the page defaults to coupons.
     */
    public static String TAG_PACKET_TYPE = "TAG_PACKET_TYPE";
    private View rootView;
    private ListView listView;
    private LayoutInflater inflater;
    private PacketAdapter.CouponType pageType = PacketAdapter.CouponType.TypeCoupon;
    /**
     * When true, the page shows used or expired items. The flag changes the status filter sent
     * with each request, the empty-state message and whether rows can be opened.
     */
    private boolean isExpired = false;
    private PacketAdapter adapter = null;
    /**
     * Backing list handed to the adapter once. Every response mutates this same list and then
     * calls notifyDataSetChanged, so the list must not be replaced.
     */
    private List<VoucherPacketAdapter.IVoucherPacket> entities = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only active voucher rows open a detail page. The cast holds because in voucher mode
            // entities is filled only from ConsumePacketEntity results. Request code 1 is passed
            // along with the entity bundle.
            if (pageType == PacketAdapter.CouponType.TypeVoucher&&!isExpired) {

                ConsumePacketEntity entity = (ConsumePacketEntity) entities.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", entity);
                WalletMainActivity.launchForResult(PacketFragment.this, PacketDetailFragment.class, bundle, 1);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.wt_fragment_list_voucherpacket, null);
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

        // The arguments are read before the adapter is built and the first request is sent, since
        // both depend on pageType and isExpired.
        if (getArguments() != null && getArguments().getSerializable(TAG_PACKET_TYPE) != null) {

            pageType = (PacketAdapter.CouponType) getArguments().getSerializable(TAG_PACKET_TYPE);
        }

        if (getArguments()!=null&&getArguments().containsKey("isExpired")){

            isExpired = (Boolean) getArguments().get("isExpired");
        }

        // The adapter keeps a reference to entities, so later additions show up on
        // notifyDataSetChanged without resetting the dataset.
        adapter = new PacketAdapter<PacketAdapter.ICouponItem>(getActivity());
        adapter.setDataset(entities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setDivider(null);
        // Loads page 0 first. The scroll listener is attached afterwards and fetches later pages
        // through requestNextPage.
        requestVoucherPacketList(pageSize, 0);

        listView.setOnScrollListener(onScrollListener);
    }

    @Override
    protected void requestNextPage(int pageSize, int pageIndex) {

        // Once a short or empty page has set toEnd, scrolling stops asking the server for more.
        if (!toEnd){

            requestVoucherPacketList(pageSize, pageIndex);
        }
    }


    /**
     * Builds the request for the current list type. The two actions name their paging keys
     * differently: pageSize and curPage for coupons, pagesize and pageno for vouchers. They also
     * filter by status differently: coupons by a numeric couponstatus, vouchers by a
     * pipe-separated list of status names plus a fixed type. The progress dialog shown here is
     * hidden in callback after each response.
     */
    private void requestVoucherPacketList(int pageSize, int pageIndex) {

        showProgress("处理中...");
        if (pageType == PacketAdapter.CouponType.TypeCoupon) {

            TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
            request.setActionType(TFWalletAction.ActionType.ACTION_CoupleSelect);
            Map<String, String> dataMap = new HashMap<>();

            dataMap.put("pageSize", String.valueOf(pageSize));
            dataMap.put("curPage", String.valueOf(pageIndex));

            if (isExpired){

                dataMap.put("couponstatus", "2");
            }else {

                dataMap.put("couponstatus", "0");
            }

            request.setRequestMap(dataMap);
            TFWalletAction.getInstance().postActionRequest(request, callback);
        } else if (pageType == PacketAdapter.CouponType.TypeVoucher) {


            TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
            request.setActionType(TFWalletAction.ActionType.ACTION_ConsumeRedpacketList);
            Map<String, String> dataMap = new HashMap<>();

            dataMap.put("pagesize", String.valueOf(pageSize));
            dataMap.put("pageno", String.valueOf(pageIndex));
            if (isExpired){

                dataMap.put("status", "已使用|已回收|已过期");
            }else {
                dataMap.put("status", "未使用|已冻结");
            }
            dataMap.put("type", "消费红包");

            request.setRequestMap(dataMap);
            TFWalletAction.getInstance().postActionRequest(request, callback);
        }
    }

    /**
     * Handles every response for requests this fragment posts. Each branch checks for a network
     * failure first, then a parse exception, then the server's result flag. On a network failure,
     * nothing happens beyond hiding the progress.
     */
    private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(final TFWalletAction.ActionResponse actionResponse) {
            TFWalletAction.ActionType actionType = actionResponse.getActionRequest().getActionType();
            switch (actionType) {
                // Detail lookup for one coupon. On success, the parsed detail goes to doCoupleUse,
                // which starts the use flow only if that coupon is in the current list.
                case ACTION_CoupleDetailSelect:
                    if (!actionResponse.isNetException()) {

                        BaseResult result = new BaseResult(actionResponse.getData());
                        if (!result.isException) {
                            if (result.getResult()) {

                                CoupleDetailEntity coupleDetailEntity = (CoupleDetailEntity) new CoupleDetailEntity().parseJsonObject(result.getCount(), result.getData());
                                doCoupleUse(coupleDetailEntity);
                            } else {

                                showToast("查询券包详情失败");
                            }
                        } else {
                            showServerError();
                        }
                    }
                    hideProgress();
                    break;

                case ACTION_CoupleSelect:
                    if (!actionResponse.isNetException()) {

                        BaseResult result = new BaseResult(actionResponse.getData());
                        if (!result.isException) {
                            if (result.getResult()) {

                                List<VoucherPacketEntity> voucherPacketEntities;
                                // A parse failure is treated like an empty page instead of
                                // propagating out of the callback.
                                try {
                                    voucherPacketEntities = (List<VoucherPacketEntity>) new VoucherPacketEntity().parseJsonArray(result.getData());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    voucherPacketEntities = null;
                                }

                                if (voucherPacketEntities != null && voucherPacketEntities.size() > 0) {

                                    final List<VoucherPacketEntity> finalVoucherPacketEntities = voucherPacketEntities;
                                    // The list is changed on the UI thread because the adapter
                                    // reads it there.
                                    runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Whether this response is for the first page is read
                                            // from the request's own curPage value. A page 0 reply
                                            // therefore replaces the list and clears toEnd before
                                            // appending.
                                            if (actionResponse.getActionRequest().getRequestMap().get("curPage").equals("0")){

                                                entities.clear();
                                                toEnd=false;
                                            }
                                            entities.addAll(finalVoucherPacketEntities);

                                            // Marks the end when the list is shorter than all
                                            // pages so far would be if each were full. With
                                            // pageSize 10 and pageIndex 1, a total of 15 entries
                                            // is under 20, so toEnd becomes true; a total of
                                            // exactly 20 keeps paging.
                                            if (entities.size()<(pageIndex+1)*pageSize){

                                                toEnd = true;
                                            }else {

                                                toEnd = false;
                                            }
                                            adapter.notifyDataSetChanged();

                                            if (entities.size()==0){
                                                showEmpty(true);
                                            }else {
                                                showEmpty(false);
                                            }
                                        }
                                    });
                                } else {

                                    // An empty or unparsable page ends paging. A page 0 reply also
                                    // empties the list so stale rows disappear, and the empty view
                                    // appears if nothing is left.
                                    runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (actionResponse.getActionRequest().getRequestMap().get("curPage").equals("0")){

                                                entities.clear();
                                                toEnd=false;
                                                adapter.notifyDataSetChanged();
                                            }
                                            toEnd=true;
                                            if (entities.size()==0){
                                                showEmpty(true);
                                            }else {
                                                showEmpty(false);
                                            }
                                        }
                                    });
                                }

                            } else {

                                // A false server result is handled the same way as an empty page.
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (actionResponse.getActionRequest().getRequestMap().get("curPage").equals("0")){

                                            entities.clear();
                                            toEnd=false;
                                            adapter.notifyDataSetChanged();
                                        }
                                        toEnd=true;
                                        if (entities.size()==0){
                                            showEmpty(true);
                                        }else {
                                            showEmpty(false);
                                        }
                                    }
                                });
                            }
                        } else {
                            showServerError();
                        }
                    }

                    hideProgress();
                    break;

                case ACTION_ConsumeRedpacketList:
                    // Unlike the coupon branch, all of the voucher handling runs inside one
                    // UI-thread runnable, including the error paths.
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {

                            if (!actionResponse.isNetException()) {

                                BaseResult result = new BaseResult(actionResponse.getData());
                                if (!result.isException) {
                                    if (result.getResult()) {

                                        List<ConsumePacketEntity> consumePacketEntities = (List<ConsumePacketEntity>) new ConsumePacketEntity().parseJsonArray(result.getData());
                                        // Here the first page is recognised from pageIndex rather
                                        // than from the request map. The end test below runs even
                                        // when the page was empty.
                                        if (pageIndex==0) {
                                            entities.clear();
                                        }
                                        if (consumePacketEntities!=null&&consumePacketEntities.size()>0){
                                            entities.addAll(consumePacketEntities);
                                        }
                                    }else {

                                        // A false result drops every loaded voucher, so the page
                                        // then shows the empty view.
                                        entities.clear();
                                    }

                                    if (entities.size()<(pageIndex+1)*pageSize){

                                        toEnd = true;
                                    }else {

                                        toEnd = false;
                                    }
                                    adapter.notifyDataSetChanged();

                                    if (entities.size()==0){
                                        showEmpty(true);
                                    }else {
                                        showEmpty(false);
                                    }
                                } else {
                                    showServerError();
                                }
                            }
                        }
                    });


                    // Called right after posting the runnable, so the progress may close before
                    // the list has been updated.
                    hideProgress();
                    break;
            }
        }
    };

    /**
     * Looks for the listed coupon whose couponcode matches the fetched detail. The loop keeps the
     * last match and skips rows that are not VoucherPacketEntity. When no row matches, nothing is
     * launched.
     */
    private void doCoupleUse(CoupleDetailEntity coupleDetailEntity) {

        if (coupleDetailEntity == null) return;


        final CoupleDetailEntity finalCoupleDetailEntity = coupleDetailEntity;
        VoucherPacketEntity targetEntity = null;
        for (VoucherPacketAdapter.IVoucherPacket entity : entities){

            targetEntity = entity instanceof VoucherPacketEntity && ((VoucherPacketEntity) entity).getCouponcode().equals(finalCoupleDetailEntity.getCouponcode()) ? (VoucherPacketEntity) entity : targetEntity;
        }

        final VoucherPacketEntity finalVoucherPacketEntity = targetEntity;
        runOnUIThread(new Runnable() {
            @Override
            public void run() {

                if (finalVoucherPacketEntity != null) {
                    // The use flow receives the fetched detail entity, not the list row. The row
                    // only serves to show that the coupon is listed.
                    TFWallet.doVoucherPacketUse(getActivity(), finalCoupleDetailEntity);
                }
            }
        });
    }


    /**
     * Rebuilds the empty-state area on each call. Old children are removed first so repeated calls
     * never stack views. The method then either adds and shows an empty view with a message for
     * the list type and expiry state, or hides the area.
     */
    private void showEmpty(boolean toShow) {

        ViewGroup allView = (ViewGroup) rootView.findViewById(R.id.error_layout);
        allView.removeAllViews();
        if (toShow) {

            View itemView = inflater.inflate(R.layout.wt_view_voucherpacket_empty, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(params);
            ((ViewGroup) rootView.findViewById(R.id.error_layout)).addView(itemView);
            String textStr = "";
            // Expired pages share one message for both types, while active pages name coupons or
            // consumption vouchers.
            switch (pageType){
                case TypeCoupon: {

                    textStr = isExpired?"您还没有用过券喔～":"您还没有优惠券喔～";
                    break;
                }

                case TypeVoucher:{

                    textStr = isExpired?"您还没有用过券喔～":"您还没有消费券喔～";
                    break;
                }
            }

            ((TextView)itemView.findViewById(R.id.message)).setText(textStr);
            ((ViewGroup) rootView.findViewById(R.id.error_layout)).setVisibility(View.VISIBLE);
        } else {

            ((ViewGroup) rootView.findViewById(R.id.error_layout)).setVisibility(View.GONE);
        }
    }
}
