/*
 * Runs a two-step bank card binding flow, with one fragment class serving both steps according to
 * the PageType argument. Step one shows the masked owner name and a card number field. Its submit
 * posts a bind check, then a bank name query, and, if the card passes, opens a new instance of
 * this class in step-two mode. Step two gathers bank, province/city and branch through child
 * screens opened for result, then posts the bind request. All replies go through one shared
 * callback keyed on action type, while the bankName, cardNumber, breanceBankName and
 * bankcardAddress fields hold the form state that gates the submit button.
 */
package tf56.wallet.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tf56.wallet.R;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.TFWalletAction.ActionRequest;
import tf56.wallet.api.TFWalletAction.ActionRequestCallback;
import tf56.wallet.api.TFWalletAction.ActionResponse;
import tf56.wallet.api.TFWalletAction.ActionType;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.api.WalletUtils;
import tf56.wallet.compat.UtilCompat.MyTextWatcherCallback;
import tf56.wallet.component.IOSDialog.AlertDialog;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.AddressConfig;
import tf56.wallet.entity.BankQueryEntity;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;

public class BankCardBindFragment extends BaseFragment implements OnClickListener,
        MyTextWatcherCallback {

    /**
     * Request codes for child screens are consecutive values from 4097 to 4100, so each branch of
     * onActivityResult can tell which screen replied.
     */
    private final int RequestCode_Address = 4097;

    private final int RequestCode_PageTwo = RequestCode_Address + 1;

    private final int RequestCode_BankSelect = RequestCode_PageTwo + 1;

    private final int RequestCode_BranchBankSelect = RequestCode_BankSelect + 1;

    /**
     * Argument key for the PageType that step one passes to step two; it is read in onCreateView.
     */
    private final String TAG_PageType = "TAG_PageType";

    /**
     * Root view inflated in onCreateView; every widget lookup and the top bar go through it, so it
     * must exist before onViewCreated or setTopBar run.
     */
    private View layout_2 = null;

    /**
     * Serializable so the chosen step can travel inside the argument Bundle.
     */
    public enum PageType implements Serializable {
        PageType_one, PageType_two
    }

    /**
     * Parsed from the bank name query reply in step one, then handed to step two through
     * arguments, where it pre-fills the bank name and preselects it in the bank picker.
     */
    private BankQueryEntity bankQueryEntity = null;

    private String TAG_ownerName = "TAG_ownerName";

    private String TAG_bankName = "TAG_bankName";

    private String TAG_bankQuery = "TAG_bankQuery";

    /**
     * Used both as the argument key for the card number and as the hint that identifies the card
     * number watcher in onTextChanged.
     */
    private String TAG_cardNumber = "TAG_cardNumber";

    private String TAG_subbranchBank = "TAG_subbranchBank";

    private String TAG_submit = "submit";

    private String TAG_bankCardProvinceCity = "TAG_bankCardProvinceCity";

    /**
     * Stays step one when no page type argument is supplied.
     */
    private PageType pageType = PageType.PageType_one;

    private String bankName;

    private String cardNumber;

    /**
     * Branch bank name, stored by the branch field's watcher; it is cleared whenever the bank or
     * the province/city changes, because the branch depends on both.
     */
    private String breanceBankName;

    /**
     * Province and city joined by "-", as returned by the address screen; it is null until chosen
     * and is reset to null each time the picker opens.
     */
    private String bankcardAddress;

    private TextView mTvBindTip;

    private TextView mTvOwnerName;

    private EditText mEvBankCardNo;

    private TextView mBankName;

    private EditText mEvsubBankName;
    private EditText mEvProvinceCity;
    private TextView mTvLimit;

    private Button mSubmitBtn;

    /**
     * Caller tag from the "from" argument; it is only compared with "CashWithdraw1Fragment" to
     * choose which credit card message to show.
     */
    private String mFrom;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mFrom = getArguments().getString("from");
        }
        // In step two the card number is never edited; it comes only from this argument, yet the
        // submit rule still requires it.
        if (getArguments() != null && getArguments().getString(TAG_cardNumber) != null) {
            cardNumber = getArguments().getString(TAG_cardNumber);
        }
        if (getArguments() != null && getArguments().getSerializable(TAG_bankQuery) != null) {
            bankQueryEntity = (BankQueryEntity) getArguments().getSerializable(TAG_bankQuery);
        }
        if (pageType == PageType.PageType_one) {
            mSubmitBtn = (Button) layout_2.findViewById(R.id.submit);
            mEvBankCardNo = (EditText) layout_2.findViewById(R.id.evBankcardNo);
            mTvOwnerName = (TextView) layout_2.findViewById(R.id.tvOwnerName);
            mTvOwnerName.setText(getOwnerName());
            mEvBankCardNo.addTextChangedListener(TFWallet.getInstance().getUtilCompat()
                    .buildTextWatcher(TAG_cardNumber, this));
            // Restricts the keyboard to digits; onTextChanged still filters the text, because the
            // input type does not stop pasted characters.
            mEvBankCardNo.setInputType(InputType.TYPE_CLASS_NUMBER);
            mSubmitBtn.setOnClickListener(this);
            mSubmitBtn.setText("下一步");
        } else if (pageType == PageType.PageType_two) {
            mSubmitBtn = (Button) layout_2.findViewById(R.id.submit);
            mBankName = (TextView) layout_2.findViewById(R.id.evBankName);
            mEvsubBankName = (EditText) layout_2.findViewById(R.id.evSubBankName);
            mEvProvinceCity = (EditText) layout_2.findViewById(R.id.evProvinceCity);
            mTvLimit = (TextView) layout_2.findViewById(R.id.tvLimit);
            mBankName.addTextChangedListener(TFWallet.getInstance().getUtilCompat()
                    .buildTextWatcher(TAG_bankName, this));
            mEvsubBankName.addTextChangedListener(TFWallet.getInstance().getUtilCompat()
                    .buildTextWatcher(TAG_subbranchBank, this));
            // Made non-focusable so a tap opens the branch picker instead of the keyboard; its
            // text arrives only through setBranchBankName.
            mEvsubBankName.setFocusable(false);
            mEvsubBankName.setOnClickListener(this);
            mSubmitBtn.setOnClickListener(this);
            mBankName.setOnClickListener(this);
            mEvProvinceCity.setOnClickListener(this);
            mTvLimit.setText("为了确保提现成功，请选择正确的支行银行信息");
            mSubmitBtn.setText("绑定");
            // Pre-fills the bank from step one's query; setBankName also stores bankName and
            // recomputes the button state.
            if (bankQueryEntity != null) {
                setBankName(bankQueryEntity.getBankname());
            }
        }
        // The button starts disabled in both steps and is enabled only by the rules in
        // onTextChanged and the setters.
        mSubmitBtn.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (pageType == PageType.PageType_one) {
            if (v == mSubmitBtn) {
                // 跳转页面到输入银行名称
                checkBankCardBind();
            }
        } else if (pageType == PageType.PageType_two) {
            if (v == mEvsubBankName) {
                // The branch picker receives both the bank and the address, so both must be
                // present; the bank is checked first, so when both are missing the bank message
                // wins.
                if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankcardAddress)) {
                    if (TextUtils.isEmpty(bankName)) {
                        showToast("请先选择开户银行");
                    } else {
                        showToast("请先选择省市");
                    }
                    return;
                }
                Bundle cfg = new Bundle();
                cfg.putString("bankName", bankName);
                cfg.putString("address", bankcardAddress);
                WalletMainActivity.launchForResult(BankCardBindFragment.this,
                        BranchBankSelectFragment.class, cfg, RequestCode_BranchBankSelect);
            } else if (v == mEvProvinceCity) {
                // 跳转页面到选择城市
                bankcardAddress = null;
                AddressConfig cfg = new AddressConfig();
                cfg.head_title = "选择省市";
                Bundle b = new Bundle();
                b.putSerializable("address_cfg", cfg);
                WalletMainActivity.launchForResult(BankCardBindFragment.this, AddressFragment.class,
                        b, RequestCode_Address);
            } else if (v == mSubmitBtn) {
                // Mirrors the button rule except for the address; a missing or malformed address
                // is reported by requestBankcardBind instead.
                if (bankName == null || bankName.equals("") || cardNumber == null || cardNumber.equals("")
                        || breanceBankName == null || breanceBankName.equals("")) {
                    showToast("信息填写不完整!");
                    return;
                }
                requestBankcardBind();
            } else if (v == mBankName) {
                Bundle cfg = new Bundle();
                // Passes the queried bank name so the bank picker can preselect it.
                if (bankQueryEntity != null) {
                    cfg.putString("TAG_BankName", bankQueryEntity.getBankname());
                }
                WalletMainActivity.launchForResult(BankCardBindFragment.this,
                        BankSelectFragment.class, cfg, RequestCode_BankSelect);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The page type is decided here, before onViewCreated, which reads both pageType and the
        // layout inflated below.
        if (getArguments() != null && getArguments().getSerializable(TAG_PageType) != null) {
            pageType = (PageType) getArguments().getSerializable(TAG_PageType);
        }
        if (pageType == PageType.PageType_one) {
            layout_2 = inflater.inflate(R.layout.wt_fragment_add_bank_card, container, false);
        } else {
            layout_2 = inflater.inflate(R.layout.wt_fragment_bandcard2, container, false);
        }
        return layout_2;
    }

    @Override
    public void onTextChanged(String hint, String txt) {
        if (hint == TAG_cardNumber) {
            // When filtering changes the card text, the cleaned text is written back and the
            // method returns, so the unfiltered value is never stored; the rewrite is expected to
            // arrive again through the watcher.
            String checkTxt = WalletUtils.stringFilter(txt);
            if (!checkTxt.equals(txt)) {
                mEvBankCardNo.setText(checkTxt);
                return;
            }
        }
        if (hint.equals(TAG_cardNumber)) {
            cardNumber = txt;
        }
        if (hint.equals(TAG_bankName)) {
            bankName = txt;
            // A new bank invalidates the chosen branch, so the branch field is emptied.
            if (!TextUtils.isEmpty(breanceBankName)) {
                setBranchBankName("");
            }
        }
        if (hint.equals(TAG_subbranchBank)) {
            breanceBankName = txt;
        }
        switch (pageType) {
            case PageType_one:
                // Step one only needs at least 8 characters: with "1234567" the button stays
                // disabled, and with "12345678" it is enabled.
                if (cardNumber != null && cardNumber.length() >= 8) {
                    mSubmitBtn.setEnabled(true);
                } else {
                    mSubmitBtn.setEnabled(false);
                }
                break;

            case PageType_two:
                // Step two needs bank, card and branch to be non-empty and the address to be
                // non-null; the same rule is repeated in setBankName and setBankcardProvinceCity.
                if (bankName == null || bankName.equals("") || cardNumber == null || cardNumber.equals("")
                        || breanceBankName == null || breanceBankName.equals("")
                        || bankcardAddress == null) {
                    mSubmitBtn.setEnabled(false);

                } else {
                    mSubmitBtn.setEnabled(true);
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode_Address) {
            // The address screen signals success with result code 1 rather than RESULT_OK; a reply
            // without the "value" extra clears the address.
            if (resultCode == 1) {
                if (data.hasExtra("value")) {
                    String addr = data.getStringExtra("value");
                    setBankcardProvinceCity(addr);
                } else {
                    setBankcardProvinceCity(null);
                }
            }
        } else if (requestCode == RequestCode_BankSelect) {
            if (resultCode == Activity.RESULT_OK) {
                String bankName = data.getStringExtra("TAG_BankName");
                setBankName(bankName);
            }
        } else if (requestCode == RequestCode_PageTwo) {
            if (resultCode == Activity.RESULT_OK) {
                // When step two closes with RESULT_OK, step one passes the same result up and
                // finishes, so both steps close together.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

        } else if (requestCode == RequestCode_BranchBankSelect) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra gives null, which setBranchBankName ignores, so the previous
                // branch stays in place.
                String branchBankName = data.getStringExtra("branchBankName");
                setBranchBankName(branchBankName);
            }
        }
    }

    /**
     * Posts a card list request; its reply reaches the default branch of the callback, so this
     * reply is not used here.
     */
    private void requestBankcardList() {
        ActionRequest request = new ActionRequest();
        request.setActionType(ActionType.ACTION_BankCardListNew);
        TFWalletAction action = TFWalletAction.getInstance();
        action.postActionRequest(request, callback);
    }

    private void requestBankcardBind() {
        // The address must contain "-" after its first character. For example, "浙江省-杭州市" first
        // loses its first "省" and becomes "浙江-杭州市", then splits into province "浙江" and city "杭州市".
        // The stripped value is written back into bankcardAddress.
        if (bankcardAddress != null && bankcardAddress.indexOf("-") > 0) {
            bankcardAddress = bankcardAddress.replaceFirst("省", "");
            String[] strs = bankcardAddress.split("-");
            String province = strs[0];
            String city = strs[1];
            showProgress("处理中...");
            ActionRequest request = new ActionRequest();
            request.setActionType(ActionType.ACTION_BankCardBindNew);
            Map<String, String> map = new HashMap<String, String>();
            map.put("bankname", bankName);
            map.put("bankcardnumber", cardNumber);
            map.put("province", province);
            map.put("branchbankname", breanceBankName);
            map.put("city", city);
            request.setRequestMap(map);
            TFWalletAction action = TFWalletAction.getInstance();
            action.postActionRequest(request, callback);
        } else {
            // Reached when no address was chosen or it has no separator.
            showconfirmDialog("请输入省市", null);
        }

    }

    /**
     * First server step of step one; its callback runs checkCardNumber when the card passes, so
     * the two requests always run in this order.
     */
    private void checkBankCardBind() {
        ActionRequest request = new ActionRequest();
        request.setActionType(ActionType.ACTION_BankCardBindCheck);
        Map<String, String> map = new HashMap<String, String>();
        map.put("bankcardnumber", cardNumber);
        request.setRequestMap(map);
        TFWalletAction action = TFWalletAction.getInstance();
        action.postActionRequest(request, callback);
        // Disables the button to block repeat taps while the check is pending; only a later card
        // number edit enables it again.
        runOnUIThread(new Runnable() {

            @Override
            public void run() {
                mSubmitBtn.setEnabled(false);
            }
        });

    }

    /**
     * Second server step of step one, called only from the bind check callback; the progress shown
     * here is hidden when the reply arrives.
     */
    private void checkCardNumber() {
        showProgress("处理中...");
        ActionRequest request = new ActionRequest();
        request.setActionType(ActionType.ACTION_BankNameQuery);
        Map<String, String> map = new HashMap<String, String>();
        map.put("cardcode", cardNumber);
        request.setRequestMap(map);
        TFWalletAction action = TFWalletAction.getInstance();
        action.postActionRequest(request, callback);
    }

    /**
     * Masks the real name from the login result. "ABC" becomes "**C" and "AB" becomes "*B"; a
     * single character is returned as is, and a null name becomes the text "null" through
     * String.valueOf.
     */
    private String getOwnerName() {
        String realName = WalletEntity.getUser().getLoginResult().getRealName();
        String ownerName = "";
        if (realName != null && realName.length() >= 3) {
            String firstName = "**";
            String name = realName.substring(2);
            ownerName = firstName + name;
        } else if (realName != null && realName.length() >= 2) {
            String firstName = "*";
            String name = realName.substring(1);
            ownerName = firstName + name;
        } else {
            ownerName = String.valueOf(realName);
        }
        return ownerName;
    }

    private void showBindCardFailedRealName() {
        runOnUIThread(new Runnable() {

            @Override
            public void run() {
                new AlertDialog(getActivity()).builder()
                        .setTitle("无法绑定银行卡!")
                        .setMsg("开户人与实名认证姓名不一致,\n您的实名认证姓名为" + getOwnerName() + "!")
                        .setPositiveButton("我知道了", new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }
        });

    }

    /**
     * Opens this same class in step-two mode for RequestCode_PageTwo, carrying the card number
     * and, when present, the query result; it does nothing if called from step two.
     */
    private void jumpToPageTwo() {
        if (pageType == PageType.PageType_one) {
            runOnUIThread(new Runnable() {

                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString(TAG_cardNumber, cardNumber);
                    if (bankQueryEntity != null) {
                        bundle.putSerializable(TAG_bankQuery, bankQueryEntity);
                    }
                    bundle.putSerializable(TAG_PageType, PageType.PageType_two);
                    WalletMainActivity.launchForResult(BankCardBindFragment.this, BankCardBindFragment.class, bundle,
                            RequestCode_PageTwo);
                }
            });

        }
    }

    /**
     * Requests the card list, then waits 3000 ms on a Timer thread before switching to the UI
     * thread. The activity is checked for null because the fragment may already be detached by
     * then. Only then does it set RESULT_OK, open the card list screen and finish.
     */
    private void backToBankcardList() {
        requestBankcardList();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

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
                        Bundle b = new Bundle();
                        WalletMainActivity.launch(BankCardBindFragment.this, BankCardList1Fragment.class, b);
                        activity.finish();
                    }
                });

            }
        }, 3000);
    }

    /**
     * Runs on the UI thread, shows null as empty text, stores the value and recomputes the
     * step-two button rule.
     */
    private void setBankName(final String _bankName) {
        runOnUIThread(new Runnable() {

            @Override
            public void run() {
                if (_bankName != null) {
                    mBankName.setText(_bankName);
                } else {
                    mBankName.setText("");
                }
                bankName = _bankName;
                if (bankName == null || bankName.equals("") || cardNumber == null || cardNumber.equals("")
                        || breanceBankName == null || breanceBankName.equals("")
                        || bankcardAddress == null) {
                    mSubmitBtn.setEnabled(false);

                } else {
                    mSubmitBtn.setEnabled(true);
                }

            }
        });

    }

    /**
     * Ignores null, so only an actual name, including "" for clearing, changes the branch field.
     */
    private void setBranchBankName(final String branchBankName) {
        if (branchBankName != null) {
            runOnUIThread(new Runnable() {

                @Override
                public void run() {
                    mEvsubBankName.setText(branchBankName);

                }
            });
        }

    }

    /**
     * Stores the address, refreshes the button through onTextChanged, clears any branch because it
     * depended on the old province/city, shows the address (null as empty) and recomputes the
     * button.
     */
    private void setBankcardProvinceCity(final String city) {
        runOnUIThread(new Runnable() {

            @Override
            public void run() {
                bankcardAddress = city;
                onTextChanged("", "");
                if (!TextUtils.isEmpty(breanceBankName)) {
                    setBranchBankName("");
                }
                if (city != null) {
                    mEvProvinceCity.setText(city);
                } else {
                    mEvProvinceCity.setText("");
                }
                if (bankName == null || bankName.equals("") || cardNumber == null || cardNumber.equals("")
                        || breanceBankName == null || breanceBankName.equals("")
                        || bankcardAddress == null) {
                    mSubmitBtn.setEnabled(false);

                } else {
                    mSubmitBtn.setEnabled(true);
                }

            }
        });

    }

    /**
     * One callback serves every request in this fragment and dispatches on the action type of the
     * original request; on a network exception, each case only hides the progress.
     */
    private ActionRequestCallback callback = new ActionRequestCallback() {

        @Override
        public void onActionResponse(ActionResponse response) {
            ActionType actionType = response.getActionRequest().getActionType();
            switch (actionType) {
                case ACTION_BankCardBindCheck:
                    hideProgress();
                    // A reply that cannot be parsed shows a server error. A rejected card shows
                    // the server message, or an empty toast when there is none.
                    if (!response.isNetException()) {
                        BaseResult result = new BaseResult(response.getData());
                        if (!result.isException) {
                            if (result.getResult()) {
                                checkCardNumber();
                            } else {
                                String msg = "";
                                if(result.getMsg() != null && !result.getMsg().equals("")){
                                    msg = result.getMsg();
                                }
                                showToast(msg);
                            }
                        } else {
                            showToast("服务器错误");
                        }
                    }
                    break;

                case ACTION_BankNameQuery:
                    hideProgress();
                    if (!response.isNetException()) {
                        BaseResult result = new BaseResult(response.getData());
                        if (result.getResult()) {
                            bankQueryEntity = (BankQueryEntity) new BankQueryEntity().parseJsonObject("",
                                    result.getData());
                            // A reply without a card bin id is treated as an unrecognised card.
                            // For the "个人" party type, a "信用卡" card type is refused with a message
                            // that depends on whether the caller was CashWithdraw1Fragment;
                            // otherwise step two opens.
                            if (!TextUtils.isEmpty(bankQueryEntity.getBankcardbinid())) {
                                String partyType = WalletEntity.getUser().getLoginResult().getPartyType();
                                if ("个人".equals(partyType) && !TextUtils.isEmpty(mFrom)
                                        && "CashWithdraw1Fragment".equals(mFrom) && !TextUtils.isEmpty(bankQueryEntity.getCardtype())
                                        && "信用卡".equals(bankQueryEntity.getCardtype())) {
                                    showToast(getResources().getString(R.string.not_support_credit_bind));
                                } else if ("个人".equals(partyType) &&
                                        !TextUtils.isEmpty(bankQueryEntity.getCardtype()) && "信用卡".equals(bankQueryEntity.getCardtype())) {
                                    showToast(getResources().getString(R.string.cash_not_support_credit));
                                } else {
                                    jumpToPageTwo();
                                }

                            } else {
                                showToast(getResources().getString(R.string.add_card_error));
                            }

                        } else {
                            // The query was refused by the server, so its message is shown as is.
                            showToast(result.getMsg());
                        }
                    }
                    break;

                case ACTION_BankCardBindNew:
                    hideProgress();
                    if (!response.isNetException()) {
                        BaseResult result = new BaseResult(response.getData());
                        // On success the screen moves on to the card list after the delay in
                        // backToBankcardList. On failure it shows the server message, or "绑卡失败"
                        // when the message is empty, in a dialog; a reply that cannot be parsed
                        // shows a server error toast.
                        if (result.getResult()) {
                            showToastSuccess("绑卡成功");
                            backToBankcardList();
                        } else {
                            if (!result.isException) {
                                String msg = "";
                                if (!result.getMsg().equals("")) {
                                    msg = result.getMsg();
                                } else {
                                    msg = "绑卡失败";
                                }
                                showconfirmDialog(msg, null);
                            } else {
                                showToast("服务器错误");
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
    protected void setTopBar() {

        // Relies on layout_2, so it only works after onCreateView has inflated the layout; the
        // left box routes to the normal back handling.
        TopBarView topBarView = (TopBarView) layout_2.findViewById(R.id.topbar);
        topBarView.setCenterText("添加银行卡");
        topBarView.getLeftBox().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

    }
}
