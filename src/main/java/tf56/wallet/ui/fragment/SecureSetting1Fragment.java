/*
 * Runs the wallet's security settings screen: a no-password small-payment switch with three amount
 * choices, an SMS notification switch, and entries that open the forgotten-password,
 * change-password and account-level screens. Every server call goes through TFWalletAction and
 * returns to the single shared callback, which switches on the originating action type and then
 * redraws part of the screen or queries again. Switch changes that need the trade password first
 * open TradPwdInput1Fragment under one shared request code. requestPwdTag records which switch
 * asked, so onActivityResult can send the matching setting request. All later view lookups search
 * under layout_2, the root inflated in onCreateView.
 */
package tf56.wallet.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tf56.wallet.R;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.component.switchBtn.SwitchButton;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.component.view.WalletSettingItem;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.NoTradePwdSettingEntity;
import tf56.wallet.global.Common;
import tf56.wallet.product.ProductManager;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;
import tf56.wallet.viewholder.SelectorViewHolder;

public class SecureSetting1Fragment extends BaseFragment {

    private final Integer RequestCode_PasswdSetting = 17;
    private final Integer RequestCode_PasswdForgot = 18;
    private final Integer RequestCode_PasswdModify = 19;
    private final Integer RequestCode_AccountLevel = 20;

    /**
     * Container of the no-password section. onViewCreated shows it only when
     * ProductManager.checkNoPasswdSetting() returns true.
     */
    private View noPasswdLay;
    /**
     * Root view from onCreateView. Every later findViewById, including those run from request
     * replies, searches under it, so it must be assigned before any request is posted.
     */
    private View layout_2;

    private View account_level;
    /**
     * SMS notification row. It is assigned in initSmsNotify and used again in onActivityResult, so
     * it stays null until the first SMS query reply has been handled.
     */
    private WalletSettingItem settingItem;

    /**
     * Records which switch asked for the trade password: "no" for the no-password switch, "yes"
     * for the SMS switch. onActivityResult calls equals on it, so it must be set before the
     * password screen returns.
     */
    private String requestPwdTag;
    /**
     * Checked state of the SMS switch, taken from the SMS query reply. A reply without usable data
     * reuses the value left by the previous reply.
     */
    private boolean smsNotifyEnable;
    /**
     * Amounts offered for no-password payment. selectedIdx indexes them, and they map one to one
     * onto the children of balance_selector.
     */
    private String[] noTradPwdSettings = {"200", "300", "500"};
    /**
     * Lock-check state written only by the ACTION_TradPwdLockCheck reply: a completed flag, an
     * unlocked flag on a true result, and the message on a false result.
     */
    private boolean checkTradPwdLockCompleted = false;
    private boolean tradPwdNotLock = false;
    private String lockMsg = "";
    /**
     * Index into noTradPwdSettings of the highlighted amount. It is -1 until setNoPasswdSelector
     * first runs, and that first run sets it to 1.
     */
    private Integer selectedIdx = -1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters meant for a parent are not applied. The
        // root is kept in layout_2 for every later lookup.
        layout_2 = inflater.inflate(R.layout.wt_framgent_secure_setting, null);
        // Posted after layout_2 is assigned, because the reply may open a dialog that launches
        // password setup or finishes the activity.
        checkSetTradPwd();//查询是否设置过支付密码
        return layout_2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noPasswdLay = TFWallet.getInstance().getUtilCompat().CommonViewGet(view, R.id.noPassSettingLay);
        if(!ProductManager.checkNoPasswdSetting()){
            noPasswdLay.setVisibility(View.GONE);
        }else{
            noPasswdLay.setVisibility(View.VISIBLE);
        }
        // Three queries are posted, and each reply in callback redraws only its own part of the
        // screen. setNoPasswdSelector then draws at once from the cached user setting, without
        // waiting for the query reply.
        queryNoTradPwdSetting();
        selectSmsNotify();
        checkTradPwdLocked();
        setNoPasswdSelector();
        // The account-level row is hidden when the party type equals the enterprise label. The
        // click listener below is still attached to it.
        if(WalletEntity.getUser().getLoginResult().getPartyType().equals("企业")){
            layout_2.findViewById(R.id.account_level).setVisibility(View.GONE);
        }
        layout_2.findViewById(R.id.wil_passwd_forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPasswdForgetClicked();
            }
        });
        layout_2.findViewById(R.id.wil_passwd_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPasswdModifyClicked();
            }
        });

        // Unlike the password entries, this screen is launched with the host activity as the
        // caller, not this fragment.
        layout_2.findViewById(R.id.account_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bnd = new Bundle();
                WalletMainActivity.launchForResult(getActivity(), AccountLevelFragment.class, bnd, RequestCode_AccountLevel);
            }
        });
    }

    /**
     * set top bar
     */
    @Override
    protected void setTopBar() {
        // Searches layout_2 rather than a passed view, so setTopBar must only run after
        // onCreateView has stored the root.
        TopBarView topBar = (TopBarView) layout_2.findViewById(R.id.topbar);
        topBar.setCenterText("安全设置");
        topBar.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Opens the forgot-password screen with an empty bundle. Its result comes back to
     * onActivityResult under RequestCode_PasswdForgot.
     */
    public void onPasswdForgetClicked() {//忘记密码
        Bundle bnd = new Bundle();
        WalletMainActivity.launchForResult(this, PasswdForgotFragment.class, bnd, RequestCode_PasswdForgot);
    }

    public void onPasswdModifyClicked() {//修改密码
        Bundle bnd = new Bundle();
        WalletMainActivity.launchForResult(this, PasswdModifyFragment.class, bnd, RequestCode_PasswdModify);
    }

    /**
     * Asks whether a trade password has been set. The ACTION_SelectIsSetTradPwd branch of callback
     * handles the reply.
     */
    private void checkSetTradPwd() {
        TFWalletAction.ActionRequest req = new TFWalletAction.ActionRequest();
        req.setActionType(TFWalletAction.ActionType.ACTION_SelectIsSetTradPwd);
        TFWalletAction.getInstance().postActionRequest(req, callback);
    }

    /**
     * Posts the lock check. Its reply only records the lock fields, or shows the server error on
     * an exception result.
     */
    private void checkTradPwdLocked() {
        TFWalletAction.ActionRequest req = new TFWalletAction.ActionRequest();
        req.setActionType(TFWalletAction.ActionType.ACTION_TradPwdLockCheck);
        TFWalletAction.getInstance().postActionRequest(req, callback);

    }

    /**
     * Opens the trade-password input on the UI thread. requestPwdTag is already "no" by the time
     * this runs, which routes the result to setNoTradPwdEnable.
     */
    private void doSetNoPwdEnable() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                TradPwdInput1Fragment.launchForResult(SecureSetting1Fragment.this,
                        "确定",
                        new Bundle(),
                        Common.TAG_RequestCode_TradPwdInput);
            }
        });
    }

    /**
     * Makes the same launch as doSetNoPwdEnable. The two results are told apart only by
     * requestPwdTag, which is set to "yes" before this call.
     */
    private void doSetSmsNotify() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                TradPwdInput1Fragment.launchForResult(SecureSetting1Fragment.this,
                        "确定",
                        new Bundle(),
                        Common.TAG_RequestCode_TradPwdInput);
            }
        });
    }

    /**
     * Rebuilds the SMS switch on the UI thread and attaches a new listener on each call.
     */
    private void initSmsNotify(final boolean isOn) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                settingItem = ((WalletSettingItem) layout_2.findViewById(R.id.settingItem));
                settingItem.getSwitchBbtn().setChecked(isOn, false);
                settingItem.getSwitchBbtn().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Unchecking asks for the trade password and then, through
                        // onActivityResult, sends an enabled request with value 1. Checking sends
                        // the disabled request at once. This matches the query reply, where a
                        // stored value of "1" draws the switch unchecked.
                        requestPwdTag = "yes";
                        if (!b) {
                            doSetSmsNotify();
                        } else {
                            setSmsNotify(false);//关直接关闭
                        }
                    }
                });
            }
        });
    }

    /**
     * The reply handler does not read the reply data. It redraws from
     * WalletEntity.getUser().getNoTradPwdSetting().
     */
    private void queryNoTradPwdSetting() {
        TFWalletAction.ActionRequest req = new TFWalletAction.ActionRequest();
        req.setActionType(TFWalletAction.ActionType.ACTION_NoTradPwdSettingSelect);
        req.setRequestMap(new HashMap<String, String>());
        TFWalletAction.getInstance().postActionRequest(req, callback);
    }

    /**
     * The reply sets smsNotifyEnable and rebuilds the SMS switch. ACTION_SmsNotifySet replies call
     * this again to refresh the switch.
     */
    private void selectSmsNotify() {
        TFWalletAction.ActionRequest req = new TFWalletAction.ActionRequest();
        req.setActionType(TFWalletAction.ActionType.ACTION_SmsNoticeQuery);
        req.setRequestMap(new HashMap<String, String>());
        TFWalletAction.getInstance().postActionRequest(req, callback);
    }

    /**
     * Row model passed to SelectorViewHolder, holding the amount text and whether the row is
     * highlighted.
     */
    public static class NoPasswdSelectorEntity {
        public String balanceCountString;
        public boolean isSelected;
    }

    /**
     * Redraws the switch, the amount rows and the tip from the cached user setting on the UI
     * thread. It runs after setting replies and after each row tap.
     */
    private void setNoPasswdSelector() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                WalletSettingItem noPwdItem =
                        (WalletSettingItem) layout_2.findViewById(R.id.wsi_nopasswdSetting);
                SwitchButton switchButton = noPwdItem.getSwitchBbtn();
                NoTradePwdSettingEntity st =
                        WalletEntity.getUser().getNoTradPwdSetting();
                // On the first call selectedIdx is -1, so the first test fails and the index
                // becomes 1 ("300"), whatever amount is stored. On later calls, a non-null setting
                // with amount "500" moves it to 2. An amount not in the list leaves it unchanged.
                if (st != null && selectedIdx != -1) {
                    for (int i = 0; i < noTradPwdSettings.length; i++) {
                        String amount = noTradPwdSettings[i];
                        if (amount.equals(st.getAmount())) {
                            selectedIdx = i;
                        }
                    }
                } else if (selectedIdx == -1) {
                    selectedIdx = 1;
                }
                // A missing setting counts as off. While off, no row is highlighted, because
                // isSelected also needs isOn.
                boolean isOn = st != null ? st.getStatus() : false;
                switchButton.setChecked(isOn);
                switchButton.setOnCheckedChangeListener(onCheckedChangeListener);

                ViewGroup balanceSelector =
                        (ViewGroup) layout_2.findViewById(R.id.balance_selector);
                // Child i shows noTradPwdSettings[i], so balance_selector must have at most three
                // children. The first row gets the top-divider flag and the last row gets the
                // other flag. The tag stores i for childSelector.
                int childCount = balanceSelector.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    boolean hasTopDiv = i == 0;
                    boolean hasHeadLead = i == childCount - 1;
                    View childView = balanceSelector.getChildAt(i);
                    NoPasswdSelectorEntity en = new NoPasswdSelectorEntity();
                    en.isSelected = isOn && selectedIdx == i;
                    en.balanceCountString = noTradPwdSettings[i];
                    SelectorViewHolder vh = new SelectorViewHolder();
                    vh.intiView(childView);
                    vh.setData(en, hasHeadLead, hasTopDiv);
                    childView.setTag(i);
                    childView.setOnClickListener(childSelector);
                }

                // With the switch on and selectedIdx 2, the tip quotes 500 yuan per payment. With
                // it off, the tip shows the general prompt.
                TextView tv_tip = (TextView) layout_2.findViewById(R.id.tv_tip);
                if (tv_tip != null) {
                    if (isOn) {
                        tv_tip.setText(
                                "使用手机或一卡通支付时，金额小于"
                                        + noTradPwdSettings[selectedIdx]
                                        + "元/笔，无需输入支付密码。"
                        );
                    } else {
                        tv_tip.setText(
                                "开启小额免密，使用手机或一卡通支付时，无需输入支付密码。 "
                        );
                    }
                }
            }
        });
    }

    /**
     * Taps act only while the cached setting is on. Because setNoPasswdSelector matches
     * selectedIdx back to the cached amount, tapping row 2 while "300" is cached sends 500 but
     * redraws row 1 highlighted, until the cached setting changes.
     */
    private View.OnClickListener childSelector = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean i = WalletEntity.getUser().getNoTradPwdSetting() != null
                    && WalletEntity.getUser().getNoTradPwdSetting().getStatus();
            if (i) {
                selectedIdx = (Integer) v.getTag();
                setNoTradPwdEnable(true, String.valueOf(noTradPwdSettings[selectedIdx]));
                setNoPasswdSelector();
            }
        }
    };

    /**
     * Turning the switch on while the cached setting is off asks for the trade password first.
     * Turning it off while the setting is on sends disable at once with the stored amount. A
     * change that already matches the cached status sends nothing.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            requestPwdTag = "no";
            if (b) {
                NoTradePwdSettingEntity st = WalletEntity.getUser().getNoTradPwdSetting();
                if (st == null || !st.getStatus()) {
                    doSetNoPwdEnable();
                }
            } else {
                NoTradePwdSettingEntity st = WalletEntity.getUser().getNoTradPwdSetting();
                if (st != null && st.getStatus()) {
                    setNoTradPwdEnable(false, st != null ? st.getAmount() : null);
                }
            }
        }
    };

    /**
     * Sends the enable or disable label and the amount, with a null amount sent as an empty
     * string. The progress dialog is hidden by the ACTION_NoTradPwdSet reply, even when that reply
     * is a network exception.
     */
    private void setNoTradPwdEnable(final boolean enable, String amount) {
        TFWalletAction.ActionRequest req = new TFWalletAction.ActionRequest();
        req.setActionType(TFWalletAction.ActionType.ACTION_NoTradPwdSet);
        Map<String, String> map = new HashMap<>();
        map.put("status", enable ? "启用" : "停用");
        map.put("amount", amount == null ? "" : amount);
        req.setRequestMap(map);
        TFWalletAction.getInstance().postActionRequest(req, callback);
        showProgress("处理中...");
    }

    /**
     * Sends a status label together with value "1" or "0". Unlike setNoTradPwdEnable, it shows no
     * progress dialog.
     */
    private void setSmsNotify(final boolean enable) {
        TFWalletAction.ActionRequest req = new TFWalletAction.ActionRequest();
        req.setActionType(TFWalletAction.ActionType.ACTION_SmsNotifySet);
        Map<String, String> map = new HashMap<>();
        map.put("status", enable ? "启用" : "停用");
        map.put("value", enable ? "1" : "0");
        req.setRequestMap(map);
        TFWalletAction.getInstance().postActionRequest(req, callback);
    }

    /**
     * Handles every request posted from this fragment, choosing a branch by the originating action
     * type. On a network exception each branch skips its work, apart from hiding progress and
     * marking the lock check complete. An exception result shows the server error.
     */
    private TFWalletAction.ActionRequestCallback callback =
            new TFWalletAction.ActionRequestCallback() {
                @Override
                public void onActionResponse(TFWalletAction.ActionResponse resp) {
                    TFWalletAction.ActionType action = resp.getActionRequest().getActionType();
                    switch (action) {
                        case ACTION_NoTradPwdSet:
                            hideProgress();
                            if(!resp.isNetException()){
                                BaseResult baseResult = new BaseResult(resp.getData());
                                if (!baseResult.isException) {
                                    if (baseResult.getResult()) {
                                        setNoPasswdSelector();
                                    } else {
                                        // A failure message containing the repeat marker keeps the
                                        // current view and asks the user to wait. Any other
                                        // failure queries the setting again, so the screen is
                                        // redrawn from the reply path.
                                        if(baseResult.getMsg().contains("重复")){
                                            setNoPasswdSelector();
                                            showToast("请勿频繁操作，稍等一下下哦");
                                        }else {
                                            queryNoTradPwdSetting();
                                        }

                                    }
                                } else {
                                    showServerError();
                                }
                            }
                            break;
                        case ACTION_NoTradPwdSettingSelect:
                            if (!resp.isNetException()) {
                                BaseResult baseResult = new BaseResult(resp.getData());
                                if (!baseResult.isException) {
                                    setNoPasswdSelector();
                                } else {
                                    showServerError();
                                }
                            }
                            break;

                        case ACTION_TradPwdLockCheck:
                            // Set before the network check, so it becomes true even when the
                            // request failed.
                            checkTradPwdLockCompleted = true;
                            if(!resp.isNetException()){
                                BaseResult baseResultCheckLock = new BaseResult(resp.getData());
                                if(!baseResultCheckLock.isException){
                                    if(baseResultCheckLock.getResult())
                                        tradPwdNotLock = true;
                                    else
                                        lockMsg = baseResultCheckLock.getMsg();
                                }else{
                                    showServerError();
                                }
                            }
                        break;
                        case ACTION_SmsNoticeQuery:
                            if (!resp.isNetException()) {
                                BaseResult baseResult = new BaseResult(resp.getData());
                                if (!baseResult.isException) {
                                    // When the reply code equals "B020002", the switch is drawn
                                    // checked and the break leaves the whole switch statement,
                                    // skipping the parse below. A JSONException, such as a missing
                                    // code key, is printed and the normal path continues.
                                    try {JSONObject jo = new JSONObject(resp.getData());
                                        if (jo.getString("code").equals("B020002")) {
                                            smsNotifyEnable = true;//开启短信
                                            initSmsNotify(smsNotifyEnable);
                                            break;
                                        }
                                    } catch (JSONException ignore) {ignore.printStackTrace();}

                                    if (baseResult.getResult()) {

                                        // A paramvalue of "1" draws the switch unchecked and any
                                        // other value draws it checked. A false result or a null
                                        // parse keeps the previous smsNotifyEnable.
                                        NoTradePwdSettingEntity st = (NoTradePwdSettingEntity) new NoTradePwdSettingEntity().parseJsonObject("0", baseResult.getData());
                                        if(st!=null)
                                        {
                                            if(st.getParamvalue().equals("1")){
                                                smsNotifyEnable = false;//关闭短信
                                            }else
                                                smsNotifyEnable = true;
                                        }
                                    }
                                    initSmsNotify(smsNotifyEnable);
                                } else {
                                    showServerError();
                                }
                            }
                            break;
                        case ACTION_SmsNotifySet:
                            if (!resp.isNetException()) {
                                BaseResult baseResult = new BaseResult(resp.getData());
                                if (!baseResult.isException) {
                                    // A repeat message is shown as a toast. In every non-exception
                                    // case the state is queried again instead of being taken from
                                    // the switch.
                                    if (baseResult.getMsg() != null && baseResult.getMsg().contains("重复")) {
                                        showToast(baseResult.getMsg());
                                    }
                                    selectSmsNotify();//重新查询以刷新显示
                                } else {
                                    showServerError();
                                }
                            }
                            break;
                        case ACTION_SelectIsSetTradPwd: {
                            if (!resp.isNetException()) {
                                BaseResult baseResult = new BaseResult(resp.getData());
                                if (!baseResult.isException) {
                                    // The password counts as set only when the result is true and
                                    // the data is the string "true". Otherwise a dialog offers to
                                    // set one, and cancel finishes the host activity.
                                    boolean isSet = (baseResult.getResult() && baseResult.getData().equals("true"));
                                    if (!isSet) {//没设置过密码
                                        showAlertDialog("您尚未设置支付密码，为确保账户安全建议先设置支付密码",
                                                "取消", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        getActivity().finish();//关闭当前界面
                                                    }
                                                },
                                                "确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Bundle bnd = new Bundle();
                                                        WalletMainActivity.launchForResult(SecureSetting1Fragment.this, PasswdSettingFragment.class, bnd, RequestCode_PasswdSetting);//去设置密码
                                                    }
                                                });
                                    }
                                } else {
                                    showServerError();
                                }
                            }

                        }
                        break;
                        default:
                            break;
                    }
                }
            };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both switches share this request code, so requestPwdTag decides which setting the
        // password entry was for.
        if (requestCode == Common.TAG_RequestCode_TradPwdInput)//小额免密输入密码
        {
            // 36865 is the result code this code accepts as a completed password entry. Any other
            // code, including a cancel, restores the switch that asked.
            if (resultCode == 36865) {

                if (requestPwdTag.equals("no")) {//小额免密
                    NoTradePwdSettingEntity st = WalletEntity.getUser().getNoTradPwdSetting();
                    // The amount is passed as null, which setNoTradPwdEnable sends as an empty
                    // string.
                    setNoTradPwdEnable(true, null);
                } else if (requestPwdTag.equals("yes")) {//短信通知
                    setSmsNotify(true);
                    //界面上立即取消显示效果
                    settingItem.getSwitchBbtn().setChecked(false, false);
                }

            } else {
                // On a failed entry the cached status is cleared before the redraw, so
                // setNoPasswdSelector draws the switch off and no row highlighted.
                if (requestPwdTag.equals("no")) {
                    NoTradePwdSettingEntity st = WalletEntity.getUser().getNoTradPwdSetting();
                    if (st != null) {
                        st.setStatus(false);
                    }
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            WalletSettingItem noPwdItem =
                                    (WalletSettingItem) layout_2.findViewById(R.id.wsi_nopasswdSetting);
                            if (noPwdItem != null) {
                                noPwdItem.getSwitchBbtn().slideToChecked(false);
                                setNoPasswdSelector();
                            }
                        }
                    });
                } else if (requestPwdTag.equals("yes")) {
                    // For the SMS switch, a failed entry puts the switch back to checked, its
                    // state before the user unchecked it.
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            settingItem.getSwitchBbtn().setChecked(true, false);
                        }
                    });
                }
            }
        } else if (requestCode == RequestCode_PasswdForgot) {//忘记密码

        } else if (requestCode == RequestCode_PasswdSetting) {//没有设置支付密码

        } else if (requestCode == RequestCode_PasswdModify) {

        }
    }
}
