/*
 * Shows the user's bound bank cards in a list, deletes a card on long press after a trade-password
 * check, and opens pages for binding new cards. When the view is created it sends a party-info
 * query and a card-list request through TFWalletAction, and the shared callback handles every
 * response. A list response reloads mBankEntities from the wallet user, pushes it into the adapter
 * and redraws the empty view or the footer. Deleting a card runs in order: the confirm dialog
 * stores the card, the password screen opens, and onActivityResult sends the unbind request, which
 * reloads the list when it succeeds. Each child screen is launched with a request code, and coming
 * back reloads the list.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.wallet.R;
import tf56.wallet.adapter.BankCardListAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.BankCardEntity;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.PartyInfoEntity;
import tf56.wallet.global.H5URL;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;
import tf56.wallet.util.DialogUtil;

public class BankCardList1Fragment extends BaseFragment implements View.OnClickListener{
    /**
     * The three request codes are 4097, 4098 and 4099 (4096 OR 1, 2, 3). onActivityResult tells
     * child screens apart by these codes, so they must stay distinct.
     */
    private final  Integer RequestCode_BindNew = 1 << 12 | 1;
    private final  Integer RequestCode_TradPwd = 1 << 12 | 2;
    private final  Integer RequestCode_BindNew1 = 1 << 12 | 3;
    private static String TAG_USER = "TAG_USER";
    private List<BankCardEntity>mBankEntities = new ArrayList<>();
    private BankCardListAdapter mBankCardListAdapter;
    private ListView mListView;
    private LayoutInflater mInflater;
    private LinearLayout mNoneLayout;
    private View mHeadView;
    private View mFootView;
    private TextView mNoRecordQTv;
    private TextView mRecordQTv;
    private BankCardEntity bankCardForDelete;
    private TFWallet.LoginResult mLoginResult;
    private View mRootView;
    private PartyInfoEntity mPartyInfoEntity;
    /**
     * A long press on a card opens the delete dialog, and returning true consumes the event. The
     * header and footer are added with isSelectable false, so only card rows are expected here.
     */
    AdapterView.OnItemLongClickListener onItemClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            BankCardEntity data = (BankCardEntity)parent.getAdapter().getItem(position);
            showDeleteDialog(data);
            return true;
        }
    };
    /**
     * mInflater must already be set by onCreateView. The header is added before the adapter is set
     * in onViewCreated, and it carries an empty BankCardEntity as its data object.
     */
    private void initView(View rootView) {
        mListView = (ListView) rootView.findViewById(R.id.listview);
        mFootView = mInflater.inflate(R.layout.wt_foot_bar_bank_list, mListView, false);
        mHeadView = mInflater.inflate(R.layout.wt_head_bar_bank_list, mListView, false);
        mNoRecordQTv = (TextView) rootView.findViewById(R.id.tv_bank_list_question);
        mListView.addHeaderView(mHeadView,new BankCardEntity(),false);
        mNoneLayout = (LinearLayout) rootView.findViewById(R.id.layout_none);
        mListView.setOnItemLongClickListener(onItemClickListener);
        mNoRecordQTv.setOnClickListener(this);
    }
    /**
     * Picks one of two footers by how much screen the cards take up. A short list shows the top
     * question text and a delete-hint footer. A long list hides that text and uses a footer with
     * its own question link. The old footer is removed first, so repeated refreshes never stack
     * footers.
     */
    private void setFootBarView(){
        if(mListView.getFooterViewsCount() > 0){
            mListView.removeFooterView(mFootView);
        }
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Each card is counted as 136dp, plus 20dp of padding above and below. For example, with a
        // scale of 3 px per dp, three cards give 3*408 + 60*2 = 1344px. On a 1920px screen the
        // 576px left over is more than 150dp (450px), so the short-list footer is used.
        int dataHeight = mBankEntities.size() * dpToPx(136) + dpToPx(20) * 2;
        if(height - dataHeight > dpToPx(150)){
            mNoRecordQTv.setVisibility(View.VISIBLE);
            mFootView = mInflater.inflate(R.layout.wt_foot_bar_delete_hint_bank_list, mListView, false);
        } else {
            mNoRecordQTv.setVisibility(View.GONE);
            mFootView = mInflater.inflate(R.layout.wt_foot_bar_bank_list, mListView, false);
            mRecordQTv = (TextView) mFootView.findViewById(R.id.tv_bank_list_foot_bar_question);
            mRecordQTv.setOnClickListener(this);
        }
        mListView.addFooterView(mFootView, new BankCardEntity(),false);
    }
    /**
     * Converts dp to px using horizontal dots per inch divided by 160, rounded. For example, an
     * xdpi of 320 gives 2 px per dp, so 136dp becomes 272px.
     */
    private int dpToPx(int dp) {
        return  Math.round(getResources().getDisplayMetrics().xdpi/ 160 * dp);
    }
    private void onBankCardNewClicked() {
        WalletMainActivity.launchForResult(this, BankCardBindFragment.class, new Bundle(), RequestCode_BindNew);
    }
    /**
     * Opens the web quick-card page with an auth token. The test URL is set first and is
     * overwritten by the production URL when the setting is not in debug mode.
     */
    private void onQuickCardClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("url", H5URL.ADD_QUICK_CARD_TEST +"?hastxcard=y&fromNative=true");
        bundle.putBoolean("needAuthToken",true);
        if(!TFWallet.getInstance().getSetting().isDebug()){
            bundle.putString("url", H5URL.ADD_QUICK_CARD + "?hastxcard=y&fromNative=true");
        }
        WalletMainActivity.launchForResult(this, PacketIntroduceFragment.class,bundle,RequestCode_BindNew1);
    }
    /**
     * Only a non-null empty list shows the "none" layout. A null list takes the else branch, which
     * lays out the footer from mBankEntities.
     */
    private void showBankList(List<BankCardEntity> data){
        if(data != null && data.size() <= 0){
            mListView.setVisibility(View.GONE);
            mNoneLayout.setVisibility(View.VISIBLE);
        } else {
            mNoneLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            setFootBarView();
        }
    }
    /**
     * The card to delete is stored in bankCardForDelete only when the right button is confirmed.
     * The password screen's result later reads it back, and cancel leaves it unchanged.
     */
    private void showDeleteDialog(final BankCardEntity data) {
        String content = "确定删除尾号" + data.getCardcodesuffix() + "这张银行卡?";
        DialogUtil.showBaseDialog(getActivity(), content, getString(R.string.cancel),
                getString(R.string.confirm), new DialogUtil.DialogListener() {
            @Override
            public void onLeftClick() {
            }
            @Override
            public void onRightClick() {
                bankCardForDelete = data;
                Bundle bundle = new Bundle();
                TradPwdInput1Fragment.launchForResult(BankCardList1Fragment.this, "确定", bundle, RequestCode_TradPwd);
            }
        });
    }

    /**
     * Handles the responses to every request this fragment sends, by action type. Network
     * exceptions are ignored without a message, but the unbind and list branches still hide the
     * progress first.
     */
    private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(TFWalletAction.ActionResponse actionResponse) {
            TFWalletAction.ActionType actionType = actionResponse.getActionRequest().getActionType();
            switch (actionType) {
                case ACTION_BankCardUnbindNew:
                    hideProgress();
                    if (!actionResponse.isNetException()) {
                        BaseResult result= new BaseResult(actionResponse.getData());
                        if (!result.isException){
                            // A successful unbind reloads the whole list rather than removing the
                            // row locally. A false result shows a failure dialog instead.
                            if(result.getResult()){
                                requestBankcardList();
                            }else{
                                showconfirmDialog("解绑失败!",null);
                            }
                        }else{
                            showToast("服务器错误");
                        }
                    }
                    break;
                case ACTION_PartyInfoQuery:
                    if (!actionResponse.isNetException()) {
                        BaseResult result = new BaseResult(actionResponse.getData());
                        if (!result.isException) {
                            String partyId = (String) actionResponse.getActionRequest().getRequestMap().get("partyid");
                            if(result.getResult()){
                                // Stores party info only on success. goValidate reads it later, so
                                // until this response arrives the certificate number there stays
                                // empty.
                                mPartyInfoEntity = (PartyInfoEntity) new PartyInfoEntity().parseJsonObject(result.getCount(), result.getData());
                            }
                        } else {
                            showToast(result.getMsg());
                        }
                    }
                    break;
                    //银行卡列表
                case ACTION_BankCardListNew:
                    hideProgress();
                    if (!actionResponse.isNetException()){
                         BaseResult result = new BaseResult(actionResponse.getData());
                         if(!result.isException){
                             // The new list is read from the WalletEntity user, not from the
                             // response body. The adapter and the views are updated inside
                             // runOnUIThread.
                             runOnUIThread(new Runnable() {
                                 @Override
                                 public void run() {
                                     mBankEntities = WalletEntity.getUser().getBankCards();
                                     mBankCardListAdapter.notifyData(mBankEntities);
                                     showBankList(mBankEntities);
                                 }
                             });
                         }else {
                             showToast("服务器错误");
                         }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * An empty partyid is still sent when no login result exists. The response arrives in the
     * shared callback.
     */
    private void queryPartyInfoById(String partyId) {
        TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();
        actionRequest.setActionType(TFWalletAction.ActionType.ACTION_PartyInfoQuery);
        Map<String,String>map = new HashMap<>();
        map.put("partyid", partyId);
        actionRequest.setRequestMap(map);
        TFWalletAction.getInstance().postActionRequest(actionRequest,callback);
    }

    private void requestBankcardList() {
        showProgress("处理中...");
        TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();
        actionRequest.setActionType(TFWalletAction.ActionType.ACTION_BankCardListNew);
        TFWalletAction.getInstance().postActionRequest(actionRequest, callback);
    }
    /**
     * The trade password is added to the request only when it is non-empty. The card's uuid is
     * always sent.
     */
    private void requestUnbindBankCard(String bankCardUUID,String tradPwd) {
        showProgress("处理中...");
        TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();
        actionRequest.setActionType(TFWalletAction.ActionType.ACTION_BankCardUnbindNew);
        Map<String,String>map = new HashMap<>();
        map.put("bankcarduuid",bankCardUUID);
        if(!TextUtils.isEmpty(tradPwd))  map.put("tradepwd",tradPwd);
        actionRequest.setRequestMap(map);
        TFWalletAction.getInstance().postActionRequest(actionRequest, callback);
    }

    /**
     * Does nothing unless a card was chosen in the delete dialog.
     */
    private void unbindQuickBankCard(String tradPwd){
        if(bankCardForDelete != null)  requestUnbindBankCard(bankCardForDelete.getBankcarduuid(),tradPwd);
    }
    /**
     * Opens the web bind page pre-filled with the real name, the certificate number, and this
     * card's suffix, bank, type and uuid. mLoginResult must be non-null here. Outside debug mode
     * the test host segment is swapped for the production one with a string replace.
     */
    public void goValidate(BankCardEntity bankCardEntity){
        String certificatenumber = "";
        if(mPartyInfoEntity != null) certificatenumber = mPartyInfoEntity.getCertificatenumber();
        Bundle bundle = new Bundle();
        String url = String.format("https://mywallettest.paycorp.example/payment/myWalletAppH5/app/bindCard.html#/BindCardForCardInfo?realname=%s&certificatenumber=%s&cardcode=%s&bankname=%s&cardtype=%s&bankcarduuid=%s&fromNative=%s",
                mLoginResult.getRealName(),
                certificatenumber,
                bankCardEntity.getCardcodesuffix(),
                bankCardEntity.getBankName(),
                bankCardEntity.getCardtype(),
                bankCardEntity.getBankCardUUid(),
                "true"
                );
        bundle.putString("url",url);
        bundle.putBoolean("needAuthToken", true);
        if(!TFWallet.getInstance().getSetting().isDebug()) {
            bundle.putString("url", url.replace("mywallettest","mywallet"));
        }
        WalletMainActivity.launchForResult(this, PacketIntroduceFragment.class, bundle, RequestCode_BindNew1);
    }

    /**
     * Handles each child screen's result by its request code. A new native bind reloads only on
     * RESULT_OK. The password screen triggers an unbind only with result code 36865, and reads the
     * password from the "value" extra. Any return from the web bind page reloads, whatever the
     * result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( requestCode == RequestCode_BindNew){
            if(resultCode == Activity.RESULT_OK){
                requestBankcardList();
            }
        } else if(requestCode == RequestCode_TradPwd){
            if(resultCode == 36865){
                String tradPwd = data.getStringExtra("value");
                unbindQuickBankCard(tradPwd);
            }
        }else if(requestCode == RequestCode_BindNew1){
            requestBankcardList();
        }
    }

    /**
     * Both question links, on the top text and in the long-list footer, open the same
     * card-introduction page, choosing the test or production address by the debug setting.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_bank_list_question || v.getId() == R.id.tv_bank_list_foot_bar_question) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://cashtest.paycorp.example/cashBillSite/view/h5cashier/pay_cardIntruduce.html");
            if(!TFWallet.getInstance().getSetting().isDebug()) {
                bundle.putString("url", "http://cash.paycorp.example/cashBillSite/view/h5cashier/pay_cardIntruduce.html");
            }
            WalletMainActivity.launch(this, PacketIntroduceFragment.class,bundle);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mRootView = mInflater.inflate(R.layout.wt_fragment_bank_card_list, null);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        mBankCardListAdapter = new BankCardListAdapter(this,mBankEntities);
        mListView.setAdapter(mBankCardListAdapter);
        mLoginResult = WalletEntity.getUser().getLoginResult();
        String partyId = "";
        if (mLoginResult != null) partyId = mLoginResult.getPartyId();
        queryPartyInfoById(partyId);
        requestBankcardList();
    }

    @Override
    protected void setTopBar(){
        TopBarView topBar = (TopBarView)mRootView.findViewById(R.id.topbar);
        topBar.setCenterText("银行卡");
        topBar.setRightImage(getResources().getDrawable(R.drawable.common_plus));
        topBar.getRightBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Business parties ("企业") use the native bind page; all others use the web
                // quick-card page. A null mLoginResult also takes the quick-card page.
                if(mLoginResult != null && "企业".equals(mLoginResult.getPartyType())){
                    onBankCardNewClicked();
                }else{
                    onQuickCardClicked();
                }
            }
        });
        topBar.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
