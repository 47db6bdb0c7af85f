/*
 * Runs a two-step account-to-account transfer, with the step chosen by the page type in the
 * fragment arguments. Step one shows recent recipients, rebuilt from the bill list, next to a
 * search box. Tapping a recipient or submitting a keyword resolves a recipient, and
 * goToTransferPageTwo then launches a second instance of this class in step two with that
 * recipient in its arguments. Step two loads the cash limits, checks the typed amount, asks for
 * the trade password through TradPwdInput1Fragment and posts the transfer. Every request except
 * the permission check goes through the shared callback field, which dispatches on action type.
 * When step two succeeds it finishes with RESULT_OK, and step one, seeing that result, finishes
 * too.
 */
package tf56.wallet.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tf56.wallet.R;
import tf56.wallet.adapter.AccountListAdapter;
import tf56.wallet.adapter.BillAdapter;
import tf56.wallet.adapter.LatestTransToAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.api.WalletUtils;
import tf56.wallet.compat.UtilCompat;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.BillEntity;
import tf56.wallet.entity.LimitEntity;
import tf56.wallet.entity.PartyAccountEntity;
import tf56.wallet.entity.PartyAccountQueryEntity;
import tf56.wallet.global.Common;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;

/**
 * One class serves both steps, and which views get bound depends on transferPageType, so the
 * page-one view fields stay null on page two and the page-two view fields stay null on page one.
 */
public class Transfer1Fragment extends BaseFragment implements
        View.OnClickListener, UtilCompat.MyTextWatcherCallback {

    /**
     * Stored in the arguments under Tag_PageType; when that value is missing the fragment stays on
     * PAGE_Transfer_One.
     */
    public enum TransferPageType implements Serializable {
        PAGE_Transfer_One, // list
        PAGE_Transfer_Two  // trans
    }

    /**
     * Request codes for the trade-password screen, the step-two page and the multi-match account
     * picker; onActivityResult tells the three results apart by these values.
     */
    private final Integer RequestCode_TradPwdInput = 4098;
    private final Integer RequestCode_PageTwo = 4097;
    private final Integer RequestCode_PayAccountSelect = 4099;

    private final String Tag_PageType = "Tag_PageType";
    private TransferPageType transferPageType = TransferPageType.PAGE_Transfer_One;
    /**
     * Root of whichever layout was inflated; setTopBar looks up the top bar inside it.
     */
    private View layout_2 = null;


    // Page One
    private ArrayList<BillAdapter.IBill> billEntities = new ArrayList<>();
    /**
     * Shares the billEntities list object, so code changes billEntities and then calls
     * notifyDataSetChanged for the list to update.
     */
    private LatestTransToAdapter latestTransToAdapter;
    private ListView mLatestTransferListView = null;
    private Button mSubmitButton;
    private EditText mPartySearch;

    // Page Two
    private TextView mPartyInfo;
    private EditText mTransAmount;
    private EditText mTransMemo;
    private TextView mTvLimit;
    private TextView mtvUseAbleAmont;

    // Input
    private final String TAG_AccountNumberInput = "TAG_AccountNumberInput";
    private final String TAG_Submit = "TAG_Submit";
    private final String TAG_LatestList = "TAG_LatestList";
    private final String TAG_transferTo = "TAG_transferTo";
    private final String TAG_useableAmount = "TAG_useableAmount";
    private final String TAG_amount = "TAG_amount";
    private final String TAG_memo = "TAG_memo";
    /**
     * Last text seen in the page-one search box; onClick sends it as the search keyword when no
     * recipient is chosen, and onTextChanged compares its length with new text to detect
     * deletions.
     */
    private String partyAccount;

    // value
    private AccountListAdapter.IAccountList transferTo;
    /**
     * Amount text after the two-decimal filter in onTextChanged; onClick parses it, and
     * requestDoTransfer sends it exactly as typed.
     */
    private String transAmount;
    private String memo;
    /**
     * Set only by setLimitEntity on the UI thread; while it is null, onClick skips the
     * per-transfer maximum check.
     */
    private LimitEntity limitEntity;
    /**
     * One-shot flag set before a programmatic setText on the search box, so the resulting text
     * callback neither clears the chosen recipient nor treats the new text as a deletion; it is
     * reset at the end of each onTextChanged.
     */
    private boolean ignoreTextChange = false;


    public Transfer1Fragment(){
    }

    /**
     * The position indexes billEntities directly, so that list must match what the adapter shows,
     * and every item in it must implement IAccountList for the cast to hold.
     */
    private AdapterView.OnItemClickListener onLatestTransAccountItemClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> cardView, View view, int position, long l)
        {
            BillAdapter.IBill b = billEntities.get(position);
            setTransferTo((AccountListAdapter.IAccountList)b);
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page type comes from the arguments set by goToTransferPageTwo; a fragment started
        // without arguments stays on page one.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getSerializable(Tag_PageType) != null) {
            transferPageType = (TransferPageType) bundle.getSerializable(Tag_PageType);
        }

        if (transferPageType == TransferPageType.PAGE_Transfer_One) {
            layout_2 = inflater.inflate(R.layout.wt_fragment_trans1, container, false);
            mLatestTransferListView = (ListView)layout_2.findViewById(R.id.listview1);
            mSubmitButton = (Button)layout_2.findViewById(R.id.submit);
            mPartySearch = (EditText)layout_2.findViewById(R.id.evPartySearch);
            mPartySearch.addTextChangedListener(TFWallet.getInstance().getUtilCompat().buildTextWatcher(TAG_AccountNumberInput, this));
            // Submit stays disabled until onTextChanged sees non-empty search text.
            mSubmitButton.setEnabled(false);
            // Seeds the list with the bills cached on the user by the last history response, so
            // recent recipients appear before queryTransferHistory returns; that response then
            // replaces them.
            billEntities.addAll(WalletEntity.getUser().getLatestTransferBills());
            latestTransToAdapter = new LatestTransToAdapter<>(getActivity());
            latestTransToAdapter.setDataset(billEntities);
            mLatestTransferListView.setAdapter(latestTransToAdapter);
            mLatestTransferListView.setOnItemClickListener(onLatestTransAccountItemClicked);
            mSubmitButton.setOnClickListener(this);
            mSubmitButton.setText("下一步");
        }
        else if (transferPageType == TransferPageType.PAGE_Transfer_Two) {
            layout_2 = inflater.inflate(R.layout.wt_fragment_trans2, container, false);
            mSubmitButton = (Button)layout_2.findViewById(R.id.submit);
            mPartyInfo = (TextView)layout_2.findViewById(R.id.tvPartyInfo);
            mTransAmount = (EditText)layout_2.findViewById(R.id.evTransAmount);
            mTransMemo = (EditText)layout_2.findViewById(R.id.evTransMemo);
            mTvLimit = (TextView)layout_2.findViewById(R.id.tvLimit);
            mtvUseAbleAmont = (TextView)layout_2.findViewById(R.id.tvUseAbleAmont);
            mTransAmount.addTextChangedListener(TFWallet.getInstance().getUtilCompat().buildTextWatcher(TAG_amount, this));
            mTransMemo.addTextChangedListener(TFWallet.getInstance().getUtilCompat().buildTextWatcher(TAG_memo, this));
            // Enabled only once onTextChanged sees a non-empty amount.
            mSubmitButton.setEnabled(false);
            mSubmitButton.setOnClickListener(this);
            mSubmitButton.setText("转账");
        }

        return layout_2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Page one refreshes the recent recipients; page two reads the recipient passed by
        // goToTransferPageTwo and fetches the cash limits that onClick and the hint text depend
        // on.
        if (transferPageType == TransferPageType.PAGE_Transfer_One) {
            queryTransferHistory();
        }
        else {
            // Numeric keypad with a decimal point; onTextChanged further limits the input to two
            // decimals.
            mTransAmount.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            setDataPageTwo((AccountListAdapter.IAccountList)getArguments().getSerializable(TAG_transferTo));
            queryLimitConfig();
        }
    }

    @Override
    protected void setTopBar() {
        // Both layouts carry the same top bar id, and its left box acts as the back key.
        TopBarView topBarView = (TopBarView)layout_2.findViewById(R.id.topbar);
        topBarView.setCenterText("转账");
        topBarView.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Page two finished after a successful transfer; page one passes RESULT_OK up to its own
        // activity and closes, which ends the whole flow.
        if (requestCode == RequestCode_PageTwo.intValue()) {
            if (resultCode == Activity.RESULT_OK){
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
        else if (requestCode == RequestCode_PayAccountSelect.intValue()) {
            // The account picker returns the chosen account in the "value" extra under result code
            // 36865, and it goes straight to page two without the permission check.
            if (resultCode == 36865){
                goToTransferPageTwo(data.getSerializableExtra("value"));
            }
        }
        else if (requestCode == RequestCode_TradPwdInput.intValue()) {
            // Result 36865 carries the entered trade password in "value"; the button is disabled
            // before the request so it cannot be pressed again while the transfer is pending.
            if (resultCode == 36865) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mSubmitButton.setEnabled(false);
                        requestDoTransfer(data.getStringExtra("value"));
                    }
                });
            }
            else if (resultCode == 36867) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().finish();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A recipient already chosen goes straight to page two; otherwise the search text is sent
        // as a keyword, and the PayAccountQuery response decides the next step.
        if (transferPageType == TransferPageType.PAGE_Transfer_One) {
            if (transferTo != null) {
                goToTransferPageTwo((Serializable)transferTo);
                // Submit is left disabled after page two is launched; the next edit of the search
                // text re-enables it.
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mSubmitButton.setEnabled(false);
                    }
                });
            }
            else {
                queryPartyInfo(partyAccount);
            }
        }
        else {
            // Checks run in the order balance, per-transfer maximum, then positive amount, and
            // only the first failure is shown. With 100 available, 150 fails on balance even if it
            // is also over the limit; with 1000 available and a maximum of 500, 600 fails on the
            // limit. A missing limitEntity or a limit of 0 skips the maximum check.
            boolean valueIsOK = true;
            try {

                // check limit
                Double singlelimitmaxamount = limitEntity != null
                        ? new BigDecimal(limitEntity.getSinglelimitmaxamount()).doubleValue()
                        : 0d;

                // Any parse failure here, including a null transAmount, which makes Double.valueOf
                // throw, lands in the catch and blocks submission without a toast.
                Double useAble = Double.parseDouble(WalletEntity.getUser().getUseAbleAmount());
                Double amount = Double.valueOf(transAmount);

                if (useAble < amount) {
                    showToast("可用余额不足");
                    valueIsOK = false;
                }
                else if (singlelimitmaxamount > 0.0d && amount > singlelimitmaxamount) {
                    showToast(String.format("最高每笔%s元", WalletUtils.getLimitString(String.valueOf(singlelimitmaxamount))));
                    valueIsOK = false;
                }
                else if (amount <= 0.0d) {
                    showToast("请输入有效的转账金额");
                    valueIsOK = false;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                valueIsOK = false;
            }

            // The button stays disabled while the password screen is open; onActivityResult then
            // either posts the transfer or closes the activity.
            if (valueIsOK) {
                mSubmitButton.setEnabled(false);
                TradPwdInput1Fragment.launchForResult(this, "确定", new Bundle(), RequestCode_TradPwdInput);
            }
        }
    }

    @Override
    public void onTextChanged(String tag, String text) {
        // Tags are compared by reference, so a branch matches only when the watcher passes back
        // the same String constant it was built with.
        if (tag == TAG_AccountNumberInput){
            // Deleting any character from a chosen recipient's text clears both the box and the
            // recipient at once, so the masked name cannot be partly edited. A 15-character masked
            // entry cut to 14 is shorter than partyAccount, so the field is emptied.
            if (!ignoreTextChange && transferTo != null
                    && partyAccount != null
                    && text.length() < partyAccount.length())
            {
                transferTo = null;
                this.partyAccount = "";
                // Set before setText so the callback it triggers stores the empty text without
                // repeating this reset; the return also skips the flag reset at the end of this
                // method.
                ignoreTextChange = true;
                mPartySearch.setText("");
                return;
            }
            else {
                this.partyAccount = text;
            }

            // A typed change that is not programmatic drops the chosen recipient, so the next
            // submit searches by the typed keyword instead.
            if (!ignoreTextChange) {
                if (transferTo != null) { transferTo = null; }
            }
        }
        else if (tag == TAG_amount){
            boolean reset = false;
            // A leading dot is rejected by emptying the field.
            if (text.startsWith(".")){
                text = "";
                reset = true;
            }
            // Allows at most two digits after the last dot by dropping the newest character.
            // "12.345" has length 6 with its dot at index 2, and 6 - 2 = 4 > 3, so it becomes
            // "12.34"; for "12.34" the difference is 3, so it is kept.
            if (text.indexOf(".")>0 && (text.length() - text.lastIndexOf(".")) > 3 ){
                text = text.substring(0, text.length()-1);
                reset = true;
            }
            transAmount = text;
            // Writing the trimmed text back triggers this method again, this time with text that
            // passes both checks.
            if (reset) {
                mTransAmount.setText(text);
            }
        }
        else if (tag == TAG_memo){
            memo = text;
        }
        ignoreTextChange = false;

        // The submit button follows the current page's required field: non-empty search text on
        // page one, a non-empty amount on page two.
        if (transferPageType == TransferPageType.PAGE_Transfer_One){
            if (this.partyAccount != null && !this.partyAccount.equals("")) {
                mSubmitButton.setEnabled(true);
            }
            else {
                mSubmitButton.setEnabled(false);
            }
        }
        else if (transferPageType == TransferPageType.PAGE_Transfer_Two){
            if (transAmount != null && !transAmount.equals("")){
                mSubmitButton.setEnabled(true);
            }
            else {
                mSubmitButton.setEnabled(false);
            }
        }
    }

    /**
     * The ACTION_WalletCashLimitSelect branch of callback handles the response and fills
     * limitEntity and the limit labels.
     */
    private void queryLimitConfig(){
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_WalletCashLimitSelect);
        Map<String,String> requestMap = new HashMap<>();
        requestMap.put("transactiontype","转账");
        request.setRequestMap(requestMap);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    /**
     * The ACTION_PayAccountQuery branch of callback picks page two, the account picker or an error
     * dialog, depending on how many accounts match the keyword.
     */
    private void queryPartyInfo(String account){
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_PayAccountQuery);
        Map<String,String> requestMap = new HashMap<String,String>();
        requestMap.put("keywords", account);
        request.setRequestMap(requestMap);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    /**
     * Checks off the UI thread whether a PartyAccountEntity picked from the recent list may
     * receive a transfer, and opens page two only if the server answers true. doInBackground posts
     * the request with this task as its callback and waits on signal until onActionResponse stores
     * a response in responseMap; onPostExecute then acts on the result.
     */
    private class QueryPartyinfo extends AsyncTask<Void, Void, Boolean> implements TFWalletAction.ActionRequestCallback{
        private PartyAccountEntity partyAccount = null;
        private Object signal = new Object();
        private Object lock = new Object();
        private Map<TFWalletAction.ActionType, TFWalletAction.ActionResponse> responseMap = new HashMap<>();

        public QueryPartyinfo(PartyAccountEntity partyAccount){
            this.partyAccount = partyAccount;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            showProgress("处理中...");
            TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
            request.setActionType(TFWalletAction.ActionType.ACTION_BusinessPermissionCheckForOther);
            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("partyId",this.partyAccount.getPartyId());
            request.setRequestMap(requestMap);
            TFWalletAction.getInstance().postActionRequest(request, this);
            TFWalletAction.ActionResponse response = null;

            // block until onActionResponse delivers the permission check result
            synchronized(signal){
                // The loop guards against spurious wake-ups and ends as soon as responseMap holds
                // any entry.
                try {
                    while (responseMap.isEmpty()) {
                        signal.wait();
                    }
                }
                catch (InterruptedException e){
                    e.printStackTrace();
                }
            }

            // Success needs both a true result flag and a data field equal to the string "true";
            // any parse error leaves it false.
            response = responseMap.get(TFWalletAction.ActionType.ACTION_BusinessPermissionCheckForOther);
            String json = response.getData();
            Boolean success = false;
            try {
                BaseResult data = new BaseResult(json);
                if (data.getResult()){
                    success = data.getData().equals("true");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        @Override
        public void onActionResponse(TFWalletAction.ActionResponse actionResponse) {
            TFWalletAction.ActionType type = actionResponse.getActionRequest().getActionType();
            switch (type){
                case ACTION_BusinessPermissionCheckForOther: {
                    break;
                }
            }
            // The map is written under signal so the waiting thread sees the entry, and notify is
            // sent only when the map holds exactly one response.
            synchronized (signal) {
                responseMap.put(type, actionResponse);
            }

            if (responseMap.size() == 1) {
                synchronized (signal) {
                    try {
                        signal.notify();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            hideProgress();
            // On refusal, confirming the dialog clears the recipient and the search box. On
            // success, page two opens with transferTo, which setTransferTo set before starting
            // this task.
            if (!aBoolean){
                showconfirmDialog("对方账户尚未会员认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        transferTo = null;
                        mPartySearch.getText().clear();
                    }
                });
            }
            else {
                goToTransferPageTwo((Serializable)transferTo);
            }
        }
    }

    private void queryTransferHistory(){
        // Asks for the first 20 internal-transfer bills dated from the epoch to now; skipCount "0"
        // also makes the response replace billEntities rather than extend it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_BillList);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageSize","20");
        requestMap.put("skipCount","0");
        requestMap.put("businessnumber","");
        requestMap.put("fromdate", format.format(new Date(0)));
        requestMap.put("transactiontype","转账");
        requestMap.put("todate", format.format(new Date()));
        requestMap.put("businesstype","内部转账");
        requestMap.put("status", "");
        request.setRequestMap(requestMap);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    /**
     * Posts the transfer with the filtered amount string, the recipient stored by setDataPageTwo
     * and the password from the password screen. The progress shown here is hidden in the
     * ACTION_Transfer branch of callback whatever the outcome.
     */
    private void requestDoTransfer(String tradepwd){
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_Transfer);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("transactionamount", transAmount);
        requestMap.put("topartyid", transferTo.getPartyId());
        requestMap.put("toaccountnumber", transferTo.getAccountNumber());
        requestMap.put("tradepwd", tradepwd);
        requestMap.put("description", memo != null ? memo : "");
        request.setRequestMap(requestMap);
        TFWalletAction.getInstance().postActionRequest(request, callback);
        showProgress("处理中...");
    }

    /**
     * Opens a new instance of this class as page two, carrying the page type and recipient in its
     * arguments, and gets the result back under RequestCode_PageTwo. The launch runs 300 ms later
     * on a Timer thread, so the progress is hidden there and the launch itself is posted to the UI
     * thread.
     */
    private void goToTransferPageTwo(final Serializable entity){
        showProgress("处理中...");
        new java.util.Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                hideProgress();
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Tag_PageType, TransferPageType.PAGE_Transfer_Two);
                        bundle.putSerializable(TAG_transferTo, entity);
                        WalletMainActivity.launchForResult(Transfer1Fragment.this
                                , Transfer1Fragment.class
                                , bundle
                                , RequestCode_PageTwo.intValue());
                    }
                });
            }
        }, 300);
    }

    /**
     * Leaves the success toast up for 3 seconds, then finishes with RESULT_OK, which page one's
     * onActivityResult turns into closing the whole flow. The null check covers the fragment
     * having been detached by then.
     */
    private void doAfterTransferSuccess(){
        showToastSuccess("转账成功");
        new java.util.Timer().schedule(new TimerTask() {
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
        },3000);
    }

    /**
     * Runs on the UI thread; transferTo must be set here because requestDoTransfer reads the
     * recipient's party id and account number from it.
     */
    private void setDataPageTwo(final AccountListAdapter.IAccountList data){
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                transferTo = data;
                mPartyInfo.setText(data.getRealNameHide() + "/" + data.getaccountNumberHide());
                mtvUseAbleAmont.setText(WalletUtils.getUseableBalanceCountString(WalletEntity.getUser().getUseAbleAmount()));
            }
        });
    }

    /**
     * A PartyAccountEntity must pass the permission check in QueryPartyinfo before page two. Any
     * other list item only fills the search box with its masked name and account, and submit then
     * goes straight to page two.
     */
    private void setTransferTo(final AccountListAdapter.IAccountList target){
        if (target instanceof PartyAccountEntity){
            this.transferTo = target;
            new QueryPartyinfo((PartyAccountEntity)target).execute();
        }
        else {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    transferTo = target;
                    // Without this flag, the callback from the setText below would drop the
                    // recipient just chosen.
                    ignoreTextChange = true;
                    mPartySearch.setText(transferTo.getRealNameHide() + "/" + transferTo.getaccountNumberHide());
                    mPartySearch.setSelection(mPartySearch.getText().length());
                }
            });
        }
    }

    /**
     * A day count of "0" is left out of the label; otherwise the count and the daily amount are
     * joined by a full-width comma. The per-transfer maximum becomes the amount hint.
     */
    private void setLimitEntity(final LimitEntity limitEntity){
        if (limitEntity != null){
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    Transfer1Fragment.this.limitEntity = limitEntity;

                    StringBuilder log = new StringBuilder();
                    if (!limitEntity.getDaylimitcount().equals("0")) {
                        log.append(String.format("每日可转账%s次", WalletUtils.getLimitString(limitEntity.getDaylimitcount())));
                    }
                    if (log.length()>0){
                        log.append("，");
                    }
                    log.append(String.format("日累计限额%s元", WalletUtils.getLimitString(limitEntity.getDaylimitamount())));
                    mTvLimit.setText(log.toString());
                    mTransAmount.setHint(String.format("每笔最高%s元", WalletUtils.getLimitString(limitEntity.getSinglelimitmaxamount())));
                }
            });
        }
    }

    /**
     * Shared by every request this fragment posts outside QueryPartyinfo, dispatching on the
     * action type of the original request. A network exception shows nothing in any branch, and a
     * server-side exception shows a server error in every branch except the limit query. View
     * changes go through runOnUIThread or helpers that use it.
     */
    private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(final TFWalletAction.ActionResponse actionResponse) {
            TFWalletAction.ActionRequest request = actionResponse.getActionRequest();
            TFWalletAction.ActionType actionType = request.getActionType();
            switch (actionType) {

                case ACTION_PayAccountQuery:
                    if (!actionResponse.isNetException()) {
                        BaseResult baseResult = new BaseResult(actionResponse.getData());

                        if (!baseResult.isException) {
                            if (baseResult.getResult()) {
                                String strings = baseResult.getData();
                                PartyAccountQueryEntity query = new PartyAccountQueryEntity();
                                ArrayList data = (ArrayList)query.parseJsonArray(strings);
                                boolean right = false;
                                // One match goes straight to page two, and several open
                                // PayAccountSelectFragment, whose choice returns through
                                // onActivityResult. No match, or a false result flag, shows the
                                // not-found dialog.
                                if (data != null && data.size() > 0) {
                                    if (data.size() == 1) {
                                        right = true;
                                        AccountListAdapter.IAccountList account = (AccountListAdapter.IAccountList)data.get(0);
                                        goToTransferPageTwo((Serializable)account);
                                    }
                                    else {
                                        right = true;
                                        PayAccountSelectFragment.launchForResult(Transfer1Fragment.this, data, RequestCode_PayAccountSelect);
                                    }
                                }

                                if (!right) {
                                    showconfirmDialog("对方账户不存在或尚未实名认证", null);
                                }
                            }
                            else {
                                showconfirmDialog("对方账户不存在或尚未实名认证", null);
                            }
                        }
                        else {
                            showServerError();
                        }
                    }

                    break;

                case ACTION_BillList:
                    if (!actionResponse.isNetException()) {
                        BaseResult baseResult = new BaseResult(actionResponse.getData());
                        if (!baseResult.isException) {
                            if (baseResult.getResult()) {
                                final List<BillEntity> entities = new BillEntity().parseJsonArray(baseResult.getData());
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reads skipCount back from the original request, so only
                                        // a first-page response clears the list.
                                        String skipCount = (String) actionResponse.getActionRequest().getRequestMap().get("skipCount");
                                        if (skipCount.equals("0")) {
                                            billEntities.clear();
                                        }
                                        if (entities != null) {
                                            // keep only plain bills sent from the current user's account
                                            List<BillEntity> removePool = new ArrayList<>();
                                            for (BillEntity d : entities) {
                                                // instanceof is false only for null here, so this
                                                // skips null entries.
                                                if (!(d instanceof BillEntity)) {
                                                    continue;
                                                }
                                                // Entries carrying a month count, and bills not sent
                                                // from the logged-in account, are dropped, leaving
                                                // only outgoing transfers.
                                                if (d.getMonthcount() != null) {
                                                    removePool.add(d);
                                                }
                                                else {
                                                    String accountNumber = WalletEntity.getUser().getLoginResult().getAccountNumber();
                                                    String fromAccountNumber = d.getFromaccountnumber();
                                                    if (!accountNumber.equals(fromAccountNumber)) {
                                                        removePool.add(d);
                                                    }
                                                }
                                            }
                                            entities.removeAll(removePool);

                                            // The filtered list is cached on the user before
                                            // de-duplication, and it seeds page one the next time
                                            // onCreateView runs.
                                            WalletEntity.getUser().setLatestTransferBills(entities);
                                            // one entry per recipient, newest first
                                            ArrayMap<String, BillEntity> bmap = new ArrayMap();
                                            for (BillEntity bill : entities) {
                                                // Recipients are keyed by getMd5 of the account
                                                // number plus the real name, and the first bill seen
                                                // for a key is the one kept.
                                                String md5 = TFWallet.getInstance().getUtilCompat().getMd5(bill.getAccountNumber() + bill.getRealName());
                                                if (!bmap.containsKey(md5)) {
                                                    bmap.put(md5, bill);
                                                }
                                            }
                                            List<BillEntity> l = new ArrayList<>();
                                            l.addAll(bmap.values());
                                            // ArrayMap iteration follows key hashes rather than
                                            // insertion, so the list is re-sorted by transaction
                                            // date, latest first.
                                            Collections.sort(l, new Comparator<BillEntity>() {
                                                @Override
                                                public int compare(BillEntity lhs, BillEntity rhs) {
                                                    return WalletUtils.timeStampToDate(rhs.getTransactiondate()).compareTo(WalletUtils.timeStampToDate(lhs.getTransactiondate()));
                                                }
                                            });
                                            billEntities.addAll(l);
                                        }
                                        latestTransToAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            else {
                                // A false result flag empties the recent list.
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        billEntities.clear();
                                        latestTransToAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                        else {
                            showServerError();
                        }
                    }
                    break;

                case ACTION_Transfer:
                    if (!actionResponse.isNetException()) {
                        BaseResult baseResult = new BaseResult(actionResponse.getData());
                        if (!baseResult.isException) {
                            if (baseResult.getResult()) {
                                doAfterTransferSuccess();
                            }
                            else {
                                // Shows the server message when it is non-empty, otherwise a
                                // generic failure toast.
                                showToast(!baseResult.getMsg().equals("") ? baseResult.getMsg() : "转账失败");
                            }
                        }
                        else {
                            showServerError();
                        }
                    }
                    hideProgress();
                    break;

                case ACTION_WalletCashLimitSelect:
                    if (!actionResponse.isNetException()) {
                        BaseResult baseResult = new BaseResult(actionResponse.getData());
                        if (!baseResult.isException) {
                            if (baseResult.getResult()) {
                                // The parsed limits go through setLimitEntity, which ignores a
                                // null result.
                                LimitEntity data = (LimitEntity) new LimitEntity().parseJsonObject("", baseResult.getData());
                                setLimitEntity(data);
                            }
                        }
                    }
                    break;
            }
        }
    };
}
