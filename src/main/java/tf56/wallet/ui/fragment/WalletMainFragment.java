/*
 * Builds the wallet home screen: a grid of feature tiles chosen and ordered by the user's menu
 * configuration, a balance label, a pay-code entry and a help link. Each tile tap passes a touch
 * check, a null-action check and an account status check, then reaches a go_ method. That method
 * opens the target screen only when the user has business permission and a trade password set;
 * otherwise it shows a dialog pointing to authentication, phone binding, password setup or card
 * binding. TaskCheckData posts four wallet requests, blocks its background thread until every
 * response is stored, then refreshes the balance and re-runs the permission prompt. It runs when
 * the view is created, and again after a deposit returns or after transfer, withdrawal or
 * validation returns RESULT_OK.
 */
package tf56.wallet.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.wallet.R;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.TFWalletAction.ActionType;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.component.wallet_grid.GridItem;
import tf56.wallet.component.wallet_grid.MyGridAdapter;
import tf56.wallet.entity.AppMenuConfigEntity;
import tf56.wallet.global.H5URL;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;
import tf56.wallet.util.DialogUtil;

/**
 *
 * 钱包主界面
 *
 */
public class WalletMainFragment extends BaseFragment {

    /**
     * 充值
     */
    final private Integer RequestCode_Deposite = 4096 + 1;

    /**
     * 转账
     */
    final private Integer RequestCode_Transder = 4096 + 2;

    /**
     * 提现
     */
    final private Integer RequestCode_Withdraw = 4096 + 3;

    /**
     * 银行卡验证
     */
    final private Integer RequestCode_Validate = 4096 + 4;

    /**
     * One constant per wallet feature. ACTION_NONE is the default for a WalletItem and matches no
     * case in the click switch, so a tile carrying it does nothing when tapped.
     */
    public enum WallectAction {
        ACTION_CZ, ACTION_ZZ, ACTION_ZDMX, ACTION_YEZC, ACTION_AQSZ, ACTION_HB, ACTION_QB, ACTION_YHK,ACTION_SQXF,ACTION_YQFW,ACTION_NONE
    };

    /**
     * Static description of one possible tile: its label, icon resource and action. The
     * constructor sets enable to false, so every item starts disabled until onViewCreated finds a
     * menu entry with the same label and sets it true.
     */
    private static class WalletItem {
        private boolean enable = true;
        private String label = "";
        private int drawableId = 0;
        private WallectAction action = WallectAction.ACTION_NONE;

        public WalletItem(String label_, int drawableId_, WallectAction action_) {
            label = label_;
            drawableId = drawableId_;
            action = action_;
            enable = false;
        }
    }

    private MyGridAdapter gridAdapter;
    private GridView walletGrid = null;
    private LayoutInflater layoutInflater;
    /**
     * The three arrays are parallel, so index i of action, ServerAction and ServerName describes
     * one tile. For example, index 3 is ACTION_YEZC with wt_wallet_tx and the label 余额转出. They
     * must keep the same length, because the items initializer indexes all three by action.length.
     */
    private final WallectAction[] action = new WallectAction[] { WallectAction.ACTION_CZ, WallectAction.ACTION_ZZ, WallectAction.ACTION_ZDMX, WallectAction.ACTION_YEZC, WallectAction.ACTION_AQSZ, WallectAction.ACTION_HB, WallectAction.ACTION_QB, WallectAction.ACTION_YHK,WallectAction.ACTION_SQXF,WallectAction.ACTION_YQFW};
    private final int[] ServerAction = new int[] { R.drawable.wt_wallet_cz, R.drawable.wt_wallet_transfer, R.drawable.wt_wallet_bill, R.drawable.wt_wallet_tx, R.drawable.wt_wallet_set, R.drawable.wt_wallet_hb, R.drawable.wt_wallet_qb, R.drawable.wt_wallet_card,R.drawable.business_district_icon,R.drawable.parkservice_icon};
    private final String[] ServerName = new String[] { "充值", "转账", "账单明细", "余额转出", "安全设置", "红包", "券包", "银行卡" ,"商圈消费","园区服务"};

    /**
     * Instance initializer of an anonymous ArrayList. It runs during field initialization after
     * the three arrays, which are declared earlier, so it sees them set. Moving this field above
     * them would make it read null arrays.
     */
    private List<WalletItem> items = new ArrayList<WalletItem>() {

        {
            for (int i = 0; i < action.length; i++) {
                add(new WalletItem(ServerName[i], ServerAction[i], action[i]));
            }
        }
    };
    /**
     * Root view inflated in onCreateView; onViewCreated, setTopBar and setWalletMain all find
     * their child views through it.
     */
    private View layout_2 = null;
    private boolean needReflesh = false;// 回来是否刷新
    /**
     * The guards run in order: checkTouch, a null action, then the account status check. Only when
     * all three pass does the tile's action choose a go_ method.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!checkTouch()) {
                return;
            }
            // A cell whose action is null stops here, before the account status check can show
            // anything.
            if (gridAdapter.getItem(position).action == null) {
                return;
            }

            if(!DialogUtil.verifyAccountStatus(WalletMainFragment.this.getActivity())){
                return;
            }

            switch (gridAdapter.getItem(position).action) {
                case ACTION_CZ:
                    go_cz();
                    break;
                case ACTION_ZZ:
                    go_zz();
                    break;
                case ACTION_ZDMX:
                    go_zdmx();
                    break;
                case ACTION_YEZC:
                    go_yezc();
                    break;
                case ACTION_AQSZ:
                    go_aqsz();
                    break;
                case ACTION_HB:
                    go_hb();
                    break;
                case ACTION_QB:
                    go_qb();
                    break;
                case ACTION_YHK:
                    go_yhk();
                    break;
                case ACTION_SQXF:
                    go_sqxf();
                    break;
                case ACTION_YQFW:
                    go_yqfw();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Returns true only if the user has business permission and a trade password set. Otherwise it
     * shows one dialog, for the first missing step in that order, and returns false. The callers
     * here ignore the return value and use it only for its dialog.
     */
    private boolean checkPermisstion() {

        // 是否实名
        if (!WalletEntity.getUser().isHasBusinessPermission()) {
            showAlertDialog("您尚未会员认证，为确保账户安全建议先会员认证", "取消", new OnClickListener() {
                @Override
                public void onClick(View view) {}
            }, "立即认证", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The authenticate button hands control to the host app's party callback when
                    // one is registered, then finishes the wallet activity either way.
                    if (TFWallet._partyCallback != null) {
                        TFWallet._partyCallback.doPartyPermissition();
                    }
                    getActivity().finish();
                }
            });

            return false;

        } else if (!WalletEntity.getUser().isSetTradPwd()) {
            showAlertDialog("您尚未设置支付密码，为确保账户安全建议先设置支付密码", "取消", null, "立即设置", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // Opens PasswdSettingFragment without finishing the wallet, so leaving that
                    // screen returns here.
                    WalletMainActivity.launch(WalletMainFragment.this, PasswdSettingFragment.class, b);
                }
            });

            return false;

        }

        return true;

    }

    /**
     * Security settings open only with business permission and a trade password. Otherwise the
     * checks run in order: missing business permission, then an unbound phone number, then
     * checkPermisstion. At that last point permission is present, so it can only show the trade
     * password dialog.
     */
    private void go_aqsz() {
        if (WalletEntity.getUser().isHasBusinessPermission() && WalletEntity.getUser().isSetTradPwd()) {
            WalletMainActivity.launch(WalletMainFragment.this, SecureSetting1Fragment.class, new Bundle());
        } else {
            if (!WalletEntity.getUser().isHasBusinessPermission()) {
                showAlertDialog("您尚未会员认证，为确保账户安全建议先会员认证", "取消", new OnClickListener() {
                    @Override
                    public void onClick(View view) {}
                }, "立即认证", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TFWallet._partyCallback != null) {
                            TFWallet._partyCallback.doPartyPermissition();
                        }
                        // Finishes the wallet after the callback, as in the other authenticate
                        // dialogs, so the user continues in the host app.
                        getActivity().finish();
                    }
                });
            }
            else if (!WalletEntity.getUser().isBindMobileNum()) {
                showAlertDialog("您尚未绑定手机号，为确保账户安全建议先绑定手机", "取消", new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, "立即绑定", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(TFWallet._partyCallback != null){
                            TFWallet._partyCallback.doBindMobileNumber();
                        }
                        getActivity().finish();
                    }
                });
            }else {
                checkPermisstion();
            }

        }
    }

    private void go_cz() {
        if (WalletEntity.getUser().isHasBusinessPermission() && WalletEntity.getUser().isSetTradPwd()) {
            // Deposit is launched for a result, so onActivityResult refreshes the data under
            // RequestCode_Deposite whatever result code comes back.
            WalletMainActivity.launchForResult(WalletMainFragment.this, Deposite1Fragment.class, new Bundle(), RequestCode_Deposite);
        } else {
            checkPermisstion();
        }
    }

    private void go_hb() {
        if (WalletEntity.getUser().isHasBusinessPermission() && WalletEntity.getUser().isSetTradPwd()) {
            WalletMainActivity.launch(WalletMainFragment.this, RedPacketFragment.class, new Bundle());
        } else {
            checkPermisstion();

        }
    }

    private void go_qb() {
        // Same gating and dialog order as go_aqsz, but it opens the voucher screen instead.
        if (WalletEntity.getUser().isHasBusinessPermission() && WalletEntity.getUser().isSetTradPwd()) {
            WalletMainActivity.launch(WalletMainFragment.this, Voucher3PacketFragment.class, new Bundle());
        } else {
            if (!WalletEntity.getUser().isHasBusinessPermission()) {
                showAlertDialog("您尚未会员认证，为确保账户安全建议先会员认证", "取消", new OnClickListener() {
                    @Override
                    public void onClick(View view) {}
                }, "立即认证", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TFWallet._partyCallback != null) {
                            TFWallet._partyCallback.doPartyPermissition();
                        }
                        getActivity().finish();
                    }
                });
            }
            else if (!WalletEntity.getUser().isBindMobileNum()) {
                showAlertDialog("您尚未绑定手机号，为确保账户安全建议先绑定手机", "取消", new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, "立即绑定", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(TFWallet._partyCallback != null){
                            TFWallet._partyCallback.doBindMobileNumber();
                        }
                        getActivity().finish();
                    }
                });
            }else {
                checkPermisstion();
            }
        }
    }

    /**
     * 收付款
     */
    private void go_qr() {
        // Reached only from the ll_paycode click set in onViewCreated, which has already passed
        // the account status check; no grid action leads here.
        if (WalletEntity.getUser().isHasBusinessPermission() && WalletEntity.getUser().isSetTradPwd()) {
        	WalletMainActivity.launch(WalletMainFragment.this, PayCodeFragment.class, new Bundle());
        } else {
            checkPermisstion();
        }
    }

    //商圈消费
    private void go_sqxf(){
        if (WalletEntity.getUser().isHasBusinessPermission() && WalletEntity.getUser().isSetTradPwd()) {
            // The debug flag of the TFWallet instance chooses between the test and live page
            // addresses. The same switch is used for park services and for the help link.
            if(!TFWallet.getInstance().isDebug()){
                H5WebViewFragment.startUrl(getActivity(), H5URL.SQXF, "商圈消费");
            }else {
                H5WebViewFragment.startUrl(getActivity(), H5URL.SQXF_TEST, "商圈消费");
            }

        } else {
            checkPermisstion();
        }
    }

    private void go_yezc() {
        // Withdrawal also needs at least one bank card, and a null card list counts as none. For
        // example, a user with permission and a password but an empty list falls into the else
        // branch and gets the bind-card dialog.
        if (WalletEntity.getUser().isHasBusinessPermission() && WalletEntity.getUser().isSetTradPwd() && WalletEntity.getUser().getBankCards() != null && WalletEntity.getUser().getBankCards().size() != 0) {
            WalletMainActivity.launchForResult(WalletMainFragment.this, CashWithdraw1Fragment.class, new Bundle(), RequestCode_Withdraw);
        } else {
            // The trade password is checked before the card list, so a user missing both sees the
            // password dialog in this branch rather than the card dialog.
            if (!WalletEntity.getUser().isSetTradPwd()) {
                showAlertDialog("您尚未设置支付密码，为确保账户安全建议先设置支付密码", "取消", null, "立即设置", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        WalletMainActivity.launch(WalletMainFragment.this, PasswdSettingFragment.class, b);
                    }
                });
            } else if (WalletEntity.getUser().getBankCards() == null || WalletEntity.getUser().getBankCards().size() == 0) {
                showAlertDialog("您尚未绑定银行卡，请先绑定您的银行卡", "取消", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, "立即绑定", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Card binding opens without finishing the wallet, so the user comes back
                        // to this screen afterwards.
                        WalletMainActivity.launch(WalletMainFragment.this, BankCardBindFragment.class, new Bundle());
                    }
                });
            }

            checkPermisstion();

        }
    }

    private void go_yhk() {
        if (WalletEntity.getUser().isHasBusinessPermission() && WalletEntity.getUser().isSetTradPwd()) {
            WalletMainActivity.launch(WalletMainFragment.this, BankCardList1Fragment.class, new Bundle());
        } else {
            checkPermisstion();
        }
    }

    //园区服务
    private void go_yqfw(){
        if (WalletEntity.getUser().isHasBusinessPermission() && WalletEntity.getUser().isSetTradPwd()) {
            if(!TFWallet.getInstance().isDebug()){
                H5WebViewFragment.startUrl(getActivity(), H5URL.YQFW, "园区服务");
            }else {
                H5WebViewFragment.startUrl(getActivity(), H5URL.YQFW_TEST, "园区服务");
            }
        } else {
            checkPermisstion();
        }
    }

    private void go_zdmx() {
        if (WalletEntity.getUser().isHasBusinessPermission() && WalletEntity.getUser().isSetTradPwd()) {
            WalletMainActivity.launch(WalletMainFragment.this, BillList1Fragment.class, new Bundle());
        } else {
            checkPermisstion();
        }
    }

    private void go_zz() {
        if (WalletEntity.getUser().isHasBusinessPermission() && WalletEntity.getUser().isSetTradPwd()) {
            WalletMainActivity.launchForResult(WalletMainFragment.this, Transfer1Fragment.class, new Bundle(), RequestCode_Transder);
        } else {
            checkPermisstion();
        }
    }

    /**
     * Runs its work through runOnUIThread. With ischeck true it first shows any permission dialog,
     * then stops before touching the balance when the account status check fails; with false it
     * only updates the balance.
     */
    private void setWalletMain(final boolean ischeck) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(ischeck){
                    checkPermisstion();
                    if(!DialogUtil.verifyAccountStatus(WalletMainFragment.this.getActivity())){
                        return;
                    }
                }
                // The label shows the balance with 元 appended, so 12.50 becomes 12.50元. A null
                // balance leaves the label as it was.
                if(WalletEntity.getUser().getBalance() != null){
                    ((TextView) layout_2.findViewById(R.id.balanceCount)).setText(WalletEntity.getUser().getBalance()+"元");
                }

            }
        });
    }

    /**
     * Deposit refreshes on any result code, including cancel, while transfer, withdrawal and
     * validation refresh only on RESULT_OK. Each refresh starts a new TaskCheckData. The request
     * codes are Integer objects compared to an int, so == unboxes them and compares values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCode_Deposite) {

            new TaskCheckData().execute();

        } else if (requestCode == RequestCode_Withdraw) {

            if (resultCode == Activity.RESULT_OK) {

                new TaskCheckData().execute();
            }
        } else if (requestCode == RequestCode_Transder) {

            if (resultCode == Activity.RESULT_OK) {

                new TaskCheckData().execute();

            }
        } else if (requestCode == RequestCode_Validate) {

            if (resultCode == Activity.RESULT_OK) {

                new TaskCheckData().execute();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Inflated with attachToRoot false; the fragment manager attaches the returned view
        // itself.
        layout_2 = layoutInflater.inflate(R.layout.wt_fragment_main, container, false);
        return layout_2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        walletGrid = (GridView) layout_2.findViewById(R.id.wallet_grid);
        walletGrid.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.wt_view_separator_line_height));
        walletGrid.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.wt_view_separator_line_height));
        gridAdapter = new MyGridAdapter(getActivity());
        walletGrid.setAdapter(gridAdapter);

        // 服务器返回的数据生成界面

        List<GridItem> list = new ArrayList<GridItem>();
        // 根据配置改变其状态
        if (WalletEntity.getUser().getMenuConfigEntities() != null) {
            // Sorts the server's menu list in place with sortByOrder, so the tile order follows
            // the configuration rather than the arrays. Each entry is matched against every
            // WalletItem whose label equals its interface name. An unmatched entry adds nothing,
            // and a name listed twice adds its tile twice. With no configuration the list stays
            // empty and the grid shows no tiles.
            List<AppMenuConfigEntity> configEntities = WalletEntity.getUser().getMenuConfigEntities();
            //重新排序
            AppMenuConfigEntity.sortByOrder(configEntities);
            for (AppMenuConfigEntity entity : configEntities) {
                for (WalletItem item : items) {
                    if (item.label.equals(entity.getInterfacename())) {
                        item.enable = true;
                        // 生成gridItem
                        GridItem itemNew = new GridItem();
                        itemNew.drawable = getResources().getDrawable(item.drawableId);
                        // The configuration must carry the label 余额转出 to match, but the tile
                        // displays 提现 instead.
                        if(entity.getInterfacename().equals("余额转出")){
                            itemNew.title = "提现";
                        }else {
                            itemNew.title = item.label;
                        }
                        itemNew.action = item.action;

                        list.add(itemNew);
                    }
                }
            }
        }
        // 如果个数需要补齐位3的倍数
        if(list.size() % 3 != 0){
            int count = 3 - list.size() % 3;
            for(int i=0;i<count;i++){
                list.add(new GridItem());
            }
        }
        gridAdapter.setDataSet(list);
        gridAdapter.notifyDataSetChanged();
        walletGrid.setOnItemClickListener(onItemClickListener);

        // 请求用户数据设置主页面的显示
        new TaskCheckData().execute();
        // The pay-code entry runs the account status check here itself, because go_qr does not.
        layout_2.findViewById(R.id.ll_paycode).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DialogUtil.verifyAccountStatus(WalletMainFragment.this.getActivity())){

                    go_qr();
                }
            }
        });
        // Help opens without any permission or account status check.
        layout_2.findViewById(R.id.tv_help).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TFWallet.getInstance().isDebug()){
                    H5WebViewFragment.startUrl(getActivity(), H5URL.COMMON_PROBLEM, "");
                }else {
                    H5WebViewFragment.startUrl(getActivity(), H5URL.COMMON_PROBLEM_TEST, "");
                }
            }
        });
    }

    /**
     * Besides the title and back button, it fills the balance from the cached user data with
     * ischeck false, so no permission dialog comes from here; those come when TaskCheckData
     * completes.
     */
    @Override
    protected void setTopBar() {
        TopBarView topBarView = (TopBarView) layout_2.findViewById(R.id.topbar);
        topBarView.setCenterText("我的钱包");
        topBarView.getLeftBox().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBarView.setDrawLine(false);
        setWalletMain(false);
    }

    /**
     * Posts four requests to TFWalletAction, for trade password status, bank card list, real-name
     * check and balance, with this task as the callback. doInBackground then waits on signle until
     * responseMap holds as many entries as requestList, and onPostExecute hides the progress
     * dialog and calls setWalletMain(true).
     */
    private class TaskCheckData extends AsyncTask<Void, Void, Void> implements TFWalletAction.ActionRequestCallback {
        private Object signle = new Object();
        /**
         * Keyed by action type, so each type counts once toward completion; a second response of
         * the same type overwrites the first and does not raise the count.
         */
        private Map<ActionType, TFWalletAction.ActionResponse> responseMap = new HashMap<>();
        private List<TFWalletAction.ActionRequest> requestList = new ArrayList<TFWalletAction.ActionRequest>() {
            {
                TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
                request.setActionType(ActionType.ACTION_SelectIsSetTradPwd);
                this.add(request);

                request = new TFWalletAction.ActionRequest();
                request.setActionType(ActionType.ACTION_BankCardListNew);
                this.add(request);

                request = new TFWalletAction.ActionRequest();
                request.setActionType(ActionType.ACTION_check_real_name_authentication);
                this.add(request);

                request = new TFWalletAction.ActionRequest();
                request.setActionType(ActionType.Action_Balance);
                this.add(request);

            }
        };

        @Override
        protected Void doInBackground(Void... params) {
            for (TFWalletAction.ActionRequest request : requestList) {
                TFWalletAction.getInstance().postActionRequest(request, this);
            }
            // Parks the background thread until onActionResponse has seen all responses, also
            // when they all arrived before this wait starts.
            synchronized (signle) {
                try {
                    while (responseMap.size() < requestList.size())
                        signle.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        @Override
        public void onActionResponse(TFWalletAction.ActionResponse response) {
            // Each listed type stores its response. A type not listed matches no case, because the
            // switch has no default, so it is not stored and does not count.
            ActionType actionType = response.getActionRequest().getActionType();

            switch (actionType) { // 按请求类型分类
                case ACTION_CheckAccountStatus: {
                    responseMap.put(actionType, response);
                }
                break;
                case Action_Balance: {
                    responseMap.put(actionType, response);
                }
                break;
                case ACTION_BankCardListNew: {
                    responseMap.put(actionType, response);
                }
                break;
                case ACTION_SelectIsSetTradPwd: {

                    responseMap.put(actionType, response);
                }
                break;

                case ACTION_check_real_name_authentication: {

                    responseMap.put(actionType, response);
                }
                break;
            }

            // Notifies once the map reaches the request count, for example on the fourth distinct
            // type; the waiting loop rechecks the size after it wakes.
            if (responseMap.size() == requestList.size()) {
                synchronized (signle) {
                    signle.notify();
                }

            }

        }

        @Override
        protected void onPostExecute(Void result) {
            // setWalletMain(true) reads user state from WalletEntity.getUser(), not from
            // responseMap, to show the balance and any permission dialog.
            hideProgress();
            setWalletMain(true);
        }

        @Override
        protected void onPreExecute() {
            // Shows the progress dialog before doInBackground posts the requests; onPostExecute
            // hides it when the wait ends.
            showProgress("处理中...");
        }
    }

}
