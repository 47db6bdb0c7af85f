/*
 * Lets the user pick a debit card, leaving out credit cards, from the wallet user's cards. Picking
 * a card records it as last used. If the card has both province and city, the hosting activity
 * finishes with RESULT_OK after 200ms. Otherwise the user is asked to fill in branch details on
 * BankCardImproveFragment. The top-bar plus button opens the bind page and passes on the "from"
 * argument. A RESULT_OK from either child screen requests the list again.
 */
package tf56.wallet.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tf56.wallet.R;
import tf56.wallet.adapter.BankCardAdapter;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.BankCardEntity;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;

public class BankCardSelectFragment extends BaseFragment {
    /**
     * These are 4097 and 4098, and onActivityResult uses them to tell the bind and improve-info
     * screens apart.
     */
    private final int RequestCode_BindNew = (1 << 12) + 1;
    private final int RequestCode_UpdateBankCardInfo = (1 << 12) + 2;

    private View rootLayout;
    private ListView listView;
    private LayoutInflater inflater;
    private BankCardAdapter bankCardAdapter;
    private String mFrom;

    /**
     * Only card-list responses are handled. A network exception leaves the list unchanged and
     * shows no message.
     */
    private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(TFWalletAction.ActionResponse actionResponse) {
            TFWalletAction.ActionType actionType = actionResponse.getActionRequest().getActionType();
            switch (actionType) {
                case ACTION_BankCardListNew:
                    hideProgress();
                    if (!actionResponse.isNetException()) {
                        BaseResult result = new BaseResult(actionResponse.getData());
                        if (!result.isException) {
                            runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Builds the adapter data from the user's cards, skipping any
                                    // card whose type is "信用卡" (credit card). The size is read
                                    // once before the loop. When the filtered list is empty, the
                                    // empty view is shown.
                                    List<BankCardAdapter.IBankCard> list = new ArrayList<BankCardAdapter.IBankCard>();
                                    for (int i=0, size=WalletEntity.getUser().getBankCards().size(); i<size; i++) {
                                        BankCardAdapter.IBankCard bankCard = WalletEntity.getUser().getBankCards().get(i);
                                        if (!"信用卡".equals(bankCard.getBankCardType())) {
                                            list.add(bankCard);
                                        }
                                    }
                                    bankCardAdapter.setDataset(list);
                                    bankCardAdapter.notifyDataSetChanged();
                                    if(bankCardAdapter.getCount() == 0){
                                        showEmpty(true);
                                    }else {
                                        showEmpty(false);
                                    }
                                }
                            });
                        }else {
                            showToast("服务器错误");
                        }
                    }
                    break;
            }
        }
    };

    private void requestBankcardList() {
        showProgress("处理中...");
        TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();
        actionRequest.setActionType(TFWalletAction.ActionType.ACTION_BankCardListNew);
        TFWalletAction.getInstance().postActionRequest(actionRequest, callback);
    }

    /**
     * error_layout is cleared and an empty view is inflated on every call. The layout is made
     * visible only when show is true and hidden otherwise, so calls never add more than one child.
     */
    private void showEmpty(boolean show){
        ((ViewGroup) rootLayout.findViewById(R.id.error_layout)).removeAllViews();
        if (show) {
            View emptyView = inflater.inflate(R.layout.wt_view_bankcard_empty, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ((ViewGroup) rootLayout.findViewById(R.id.error_layout)).addView(emptyView);
            ((ViewGroup) rootLayout.findViewById(R.id.error_layout))
                    .setVisibility(View.VISIBLE);
        } else {
            View emptyView = inflater.inflate(R.layout.wt_view_bankcard_empty, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ((ViewGroup) rootLayout.findViewById(R.id.error_layout)).addView(emptyView);
            ((ViewGroup) rootLayout.findViewById(R.id.error_layout))
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Converts the list position to an adapter index by subtracting the header count. With no
     * headers, position 0 is index 0, and a negative index returns early.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
            final int index = position - listView.getHeaderViewsCount();
            if (index < 0 || index > bankCardAdapter.getCount()) {
                return;
            }
            bankCardAdapter.setSelectedIndex(index);
            bankCardAdapter.notifyDataSetChanged();
            final BankCardEntity bankcardEntity = (BankCardEntity) bankCardAdapter.getItem(index);
            if(bankcardEntity != null){
                // The card is recorded as last used even when its branch info is incomplete and
                // the alert is shown.
                WalletEntity.getUser().setLastUsedBankcard(bankcardEntity);
            }
            if(bankcardEntity ==null || TextUtils.isEmpty(bankcardEntity.getProvince()) || TextUtils.isEmpty(bankcardEntity.getCity())){
                showAlertDialog("为了确保提现成功，需要您完善银行卡支行信息", "去完善", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The card is passed on as a Serializable under "TAG_BankCardInfo".
                        // Returning with RESULT_OK reloads the list.
                        bundle.putSerializable("TAG_BankCardInfo", bankcardEntity);
                        WalletMainActivity.launchForResult(BankCardSelectFragment.this, BankCardImproveFragment.class, bundle, RequestCode_UpdateBankCardInfo);
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            else{
                WalletEntity.getUser().setLastUsedBankcard(bankcardEntity);
                // Waits 200ms, then finishes on the UI thread. The null check covers the case
                // where the fragment has been detached from its activity by then.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                        });
                    }
                }, 200L);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflater so showEmpty can inflate the empty view later.
        rootLayout = inflater.inflate(R.layout.wt_fragment_list, null);
        this.inflater = inflater;
        listView = (ListView) rootLayout.findViewById(R.id.listview);
        return rootLayout;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null. The "from" value is only forwarded to the bind page.
        this.mFrom = getArguments().getString("from");
        bankCardAdapter = new BankCardAdapter(getActivity());
        // The first row starts out selected. An item click moves the selection.
        bankCardAdapter.setSelectedIndex(0);
        bankCardAdapter.setBankcardType(BankCardAdapter.BankcardPageType.BANKCARD_PAGE_TYPE_Select);
        listView.setAdapter(bankCardAdapter);
        listView.setOnItemClickListener(onItemClickListener);
        requestBankcardList();
    }
    @Override
    protected void setTopBar() {
        TopBarView topBar = (TopBarView) rootLayout.findViewById(R.id.topbar);
        topBar.setCenterText("更换银行卡");

        topBar.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        topBar.setRightImage(getResources().getDrawable(R.drawable.common_plus));
        // Opens the native bind page, passing on the "from" value this fragment received. A
        // RESULT_OK from it reloads the list.
        topBar.getRightBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", mFrom);
                WalletMainActivity.launchForResult(BankCardSelectFragment.this, BankCardBindFragment.class,  bundle ,RequestCode_BindNew);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode_BindNew) {
            if (resultCode == Activity.RESULT_OK) {
                requestBankcardList();
            }
        } else if (requestCode == RequestCode_UpdateBankCardInfo) {
            if (resultCode == Activity.RESULT_OK) {
                requestBankcardList();
            }
        }
    }
}
