/*
 * Lets the user complete a bound bank card's province-city and branch bank, then sends the update
 * to the wallet backend. onViewCreated reads a BankCardEntity from the arguments, shows the masked
 * owner and card data read-only, and wires two pickers that are launched for a result.
 * onActivityResult feeds their answers back through setBankcardProvinceCity and setBranchBankName.
 * The fields bankName, cardNumber, breanceBankName and bankcardAddress are the shared state read
 * by the submit button's enable check, which reruns on each branch-bank text change and each
 * address result. Submitting posts ACTION_BankCardInfoUpdate; on success the card list is
 * requested and the activity finishes with RESULT_OK three seconds later.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tf56.wallet.R;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.compat.UtilCompat;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.AddressConfig;
import tf56.wallet.entity.BankCardEntity;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;

public class BankCardImproveFragment extends BaseFragment implements UtilCompat.MyTextWatcherCallback {
    /**
     * Argument key under which callers must put the Serializable BankCardEntity; onViewCreated
     * reads it without a null check, so the fragment cannot start without it.
     */
    public static final String TAG_BankCardInfo = "TAG_BankCardInfo";
    /**
     * Request codes that let onActivityResult tell the address picker's answer from the branch
     * bank picker's.
     */
    private final int RequestCode_Address = 4097;
    private final int RequestCode_BranchBankSelect = 4100;
    /**
     * Tags passed to the shared text watcher so onTextChanged knows which field changed; only the
     * branch bank tag is attached to a field here.
     */
    private final String TAG_subbranchBank = "TAG_subbranchBank";
    private final String TAG_bankCardProvinceCity = "TAG_bankCardProvinceCity";
    private ImageView mTipClose;
    private TextView mName;
    private EditText mBankCardNo;
    private EditText mBankname;
    private EditText mProvinceCity;
    private EditText mSubBankname;
    private Button mSubmit;

    /**
     * Province-city in "province-city" form; null means none chosen, which keeps submit disabled
     * and makes requestBankcardBind ask for it.
     */
    private String bankcardAddress;
    private String bankName;
    private String cardNumber;
    /**
     * Branch bank name, kept in step with mSubBankname by the text watcher; it starts empty, so
     * submit starts disabled.
     */
    private String breanceBankName;

    private BankCardEntity bankCardEntity = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wt_fragment_bindcard_improve, container, false);
    }

    @Override
    public void onTextChanged(String TAG, String text) {
        if (TAG.equals(TAG_subbranchBank)) {
            breanceBankName = text;
        } else if (TAG.equals(TAG_bankCardProvinceCity)) {

        }

        // Submit is enabled only when bank name, card number and branch bank are non-empty and an
        // address is set; the address may be empty but not null. setBankcardProvinceCity calls
        // this with an empty tag just to rerun this check.
        if (bankName != null && !bankName.equals("") && cardNumber != null && !cardNumber.equals("") && breanceBankName != null && !breanceBankName.equals("")
                && bankcardAddress != null) {
            mSubmit.setEnabled(true);
        } else {
            mSubmit.setEnabled(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTipClose = (ImageView) TFWallet.getInstance().getUtilCompat().CommonViewGet(view, R.id.iv_close);
        mName = (TextView) TFWallet.getInstance().getUtilCompat().CommonViewGet(view, R.id.tvOwnerName);
        mBankCardNo = (EditText) TFWallet.getInstance().getUtilCompat().CommonViewGet(view, R.id.evBankcardNo);
        mBankname = (EditText) TFWallet.getInstance().getUtilCompat().CommonViewGet(view, R.id.evBankName);
        mProvinceCity = (EditText) TFWallet.getInstance().getUtilCompat().CommonViewGet(view, R.id.evProvinceCity);
        mSubBankname = (EditText) TFWallet.getInstance().getUtilCompat().CommonViewGet(view, R.id.evSubBankName);
        mSubmit = (Button) TFWallet.getInstance().getUtilCompat().CommonViewGet(view, R.id.submit);
        mBankname.setFocusable(false);
        mName.setFocusable(false);
        mBankCardNo.setFocusable(false);
        // Every field set below depends on this entity, so a missing argument fails here.
        bankCardEntity = (BankCardEntity) getArguments().getSerializable(TAG_BankCardInfo);

        // The card number is only ever shown masked, as a fixed run of asterisks plus the stored
        // suffix; it is not sent in the update request.
        cardNumber = "***************" + bankCardEntity.getCardcodesuffix();
        bankName = bankCardEntity.getBankName();
        breanceBankName = "";

        mName.setText(getOwnerName());
        mBankCardNo.setText(cardNumber);
        mBankname.setText(bankCardEntity.getBankname());
        mSubBankname.setText(breanceBankName);

        mSubmit.setEnabled(false);
        // The watcher is attached after the initial empty text is set, so that setText does not
        // call onTextChanged; later setText calls from setBranchBankName do.
        mSubBankname.addTextChangedListener(TFWallet.getInstance().getUtilCompat().buildTextWatcher(TAG_subbranchBank, this));


        // Not focusable, so a tap opens the branch picker instead of the keyboard; the picker
        // needs both a bank and a province-city first.
        mSubBankname.setFocusable(false);
        mSubBankname.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bankcardAddress))
                {

                    Bundle bundle = new Bundle();
                    bundle.putString("bankName", bankName);
                    // Only the first province character is dropped, e.g. an address "X省-Y市" is
                    // sent as "X-Y市".
                    bundle.putString("address", bankcardAddress.replaceFirst("省", ""));
                    WalletMainActivity.launchForResult(BankCardImproveFragment.this, BranchBankSelectFragment.class, bundle,
                            RequestCode_BranchBankSelect);
                } else
                {
                    // The bank is checked before the address, so with both missing only the bank
                    // prompt is shown.
                    if (TextUtils.isEmpty(bankName))
                    {
                        showToast("请先选择开户银行");
                    } else
                    {
                        showToast("请先选择省市");
                    }
                }
            }
        });

        // A saved location is reused only when both province and city are present; they are joined
        // with a dash, the form requestBankcardBind splits.
        if (!TextUtils.isEmpty(bankCardEntity.getProvince()) && !TextUtils.isEmpty(bankCardEntity.getCity()))
        {
            mProvinceCity.setText(bankCardEntity.getProvince() + "-" + bankCardEntity.getCity());
            bankcardAddress = bankCardEntity.getProvince() + "-" + bankCardEntity.getCity();
        }

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike onTextChanged, this check ignores the address; requestBankcardBind checks
                // it instead.
                if (bankName != null && !bankName.equals("") && cardNumber != null && !cardNumber.equals("") && breanceBankName != null && !breanceBankName.equals("")) {

                    // The length counts the masking asterisks too, so whether this trips depends
                    // on how long the stored suffix is.
                    if (cardNumber.length() > 23) {
                        showToast("银行卡号长度超出限制!");
                    } else {
                        requestBankcardBind();
                        // The button stays disabled so a second tap cannot post again; it comes
                        // back only when onTextChanged or an address result reruns the enable
                        // check.
                        mSubmit.setEnabled(false);
                    }

                } else {
                    showToast("信息填写不完整!");
                }
            }
        });
        mSubmit.setText("完成");

        mProvinceCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's title is set through AddressConfig; its answer returns to
                // onActivityResult under RequestCode_Address.
                AddressConfig cfg = new AddressConfig();
                cfg.head_title = "选择省市";

                Bundle bundle = new Bundle();
                bundle.putSerializable("address_cfg", cfg);
                WalletMainActivity.launchForResult(BankCardImproveFragment.this, AddressFragment.class, bundle, RequestCode_Address);
            }
        });

        mTipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole tip layout, not just the close icon; nothing here shows it
                // again.
                getView().findViewById(R.id.lay_tip).setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void setTopBar() {
        super.setTopBar();
        // Sets the title and routes the top bar's left box to onBackPressed.
        TopBarView topBar = (TopBarView) getView().findViewById(R.id.topbar);
        topBar.setCenterText("完善银行卡");

        topBar.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == RequestCode_Address)
        {
            // the address picker reports success with result code 1
            if (resultCode == 1)
            {
                // A success without a "value" extra clears the address, which disables submit.
                if (data.hasExtra("value"))
                {
                    setBankcardProvinceCity(data.getStringExtra("value"));
                } else
                {
                    setBankcardProvinceCity(null);
                }
            }
        }else if(requestCode == RequestCode_BranchBankSelect)
        {
            // The branch picker reports success with RESULT_OK, unlike the address picker; other
            // codes leave the branch unchanged.
            if (resultCode == Activity.RESULT_OK)
            {
                setBranchBankName(data.getStringExtra("branchBankName"));
            }
        }
    }

    private void setBankcardProvinceCity( final String city)
    {
        // Posted to the UI thread because it touches views and the shared fields the enable check
        // reads.
        runOnUIThread(new Runnable()
        {
            @Override
            public void run()
            {

                bankcardAddress = city;
                // An empty tag matches neither field tag, so this only reruns the enable check
                // with the new address; the check below repeats it after the text is set.
                onTextChanged("", "");

                if (city != null)
                {
                    mProvinceCity.setText(city);
                } else
                {
                    mProvinceCity.setText("");
                }

                if (bankName != null && !bankName.equals("") && cardNumber != null && !cardNumber.equals("") && breanceBankName != null && !breanceBankName.equals("")
                        && bankcardAddress != null)
                {
                    mSubmit.setEnabled(true);
                } else
                {
                    mSubmit.setEnabled(false);
                }

            }
        });
    }


    private void setBranchBankName(final String branchBankName)
    {
        // A null name is ignored; otherwise setting the text fires the watcher, which updates
        // breanceBankName and the submit state.
        if(branchBankName != null)
        {
            runOnUIThread(new Runnable()
            {
                @Override
                public void run()
                {
                    mSubBankname.setText(branchBankName);
                }
            });
        }
    }

    private void requestBankcardBind() {

        if (bankCardEntity == null) {
            showToast("发生错误了");
        } else {

            // The address must contain a dash after at least one character; e.g. "A-B" gives
            // province "A" and city "B", and only these two parts are sent.
            if (bankcardAddress != null && bankcardAddress.indexOf("-") > 0) {
                String[] arrs = bankcardAddress.split("-");
                String province = arrs[0];
                String city = arrs[1];

                // The progress shown here is hidden in the callback when the update response
                // arrives.
                showProgress("处理中...");

                TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
                request.setActionType(TFWalletAction.ActionType.ACTION_BankCardInfoUpdate);

                Map<String, String> map = new HashMap<String, String>();
                map.put("bankname", bankName);
                map.put("province", province);
                map.put("branchbankname", breanceBankName);
                map.put("city", city);
                // The card is identified by its uuid and party account id from the entity; the
                // masked card number is never sent.
                map.put("uuid", bankCardEntity.getBankcarduuid());
                map.put("partybankaccountid", bankCardEntity.getPartybankaccountid());


                request.setRequestMap(map);
                TFWalletAction.getInstance().postActionRequest(request, callback);

                runOnUIThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mSubmit.setEnabled(false);
                    }
                });
            } else {
                // Without a usable address no request is posted and the progress is never shown.
                showconfirmDialog("请输入省市", null);
            }
        }
    }


    /**
     * Shared by the update and card list requests; only the update response is handled, so the
     * list response falls to the default case and is ignored.
     */
    private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(TFWalletAction.ActionResponse res) {
            TFWalletAction.ActionType atype = res.getActionRequest().getActionType();
            switch (atype) {
                case ACTION_BankCardInfoUpdate:
                    hideProgress();
                    // On a network exception the progress is hidden but no message is shown.
                    if (!res.isNetException()) {
                        BaseResult result = new BaseResult(res.getData());
                        if (result.getResult()) {
                            showToastSuccess("银行卡信息完善成功");
                            backToBankcardList();
                        } else {
                            if (!result.isException) {
                                // The server's message is shown when non-empty, else a generic
                                // bind-failure text; an exception result gets a short server-error
                                // toast instead.
                                showconfirmDialog((!result.getMsg().equals("") ? result.getMsg() : "绑卡失败"), null);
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

    // Refreshes the card list, then finishes the activity with RESULT_OK after 3 seconds.
    private void backToBankcardList()
    {
        this.requestBankcardList();

        // The TimerTask runs on the timer's own thread, so the finish is posted back to the UI
        // thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                runOnUIThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Runs on the UI thread after the delay; the fragment may have been
                        // detached by then, so a missing activity is skipped.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                });
            }
        }, 3000);
    }

    private void requestBankcardList() {
        // Posted with the shared callback, which does nothing with this action's response.
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_BankCardListNew);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    private String getOwnerName() {
        String name = WalletEntity.getUser().getLoginResult().getRealName();
        // Masks the real name: three or more characters lose the first two, e.g. "ABCD" becomes
        // "**CD"; two characters become "*" plus the last; shorter names are shown as they are,
        // and a null name as "null" via String.valueOf.
        if (name != null && name.length() >= 3) {
            name = "**" + name.substring(2);
        } else if (name != null && name.length() >= 2) {
            name = "*" + name.substring(1);
        } else {
            name = String.valueOf(name);
        }
        return name;
    }
}
