/*
 * Shows the wallet screen: it builds a grid of menu items, then starts four asynchronous requests
 * for bank-card binding, usable balance, amount in settlement and caution money, and each callback
 * fills its own text views. The balance and settlement callbacks share the settlementIncome and
 * accumulatedIncome fields, so whichever response arrives second can show their sum in the total.
 * Menu taps are routed by item title, and some of them first ask the server whether a payment
 * password is set. Returning from request code 1 or 2 re-signs and reloads the bank status and
 * balance, and code 2 also reloads caution money.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.common.utils.SignUtils;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.StatusResponse;
import com.draleno.module.rpc.response.ehuodiapi.AccountInfo;
import com.draleno.module.rpc.response.finance.AccountBalance;
import com.draleno.module.rpc.response.finance.BankAccount;
import com.draleno.module.walletmodule.WalletResources;
import com.draleno.module.walletmodule.ui.adapter.WalletAdapter;
import com.draleno.module.walletmodule.ui.view.ToastUtil;
import com.h.wallet.WalletLauncher;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own view click listener, confirm-dialog listener and grid item listener, so every
 * callback below runs on this one activity instance.
 */
@SuppressLint("HandlerLeak")
public class Wallet extends BaseActivity implements View.OnClickListener, ConfirmDialog2.ConfirmDialogListener, WalletAdapter.OnItemClickListener {

    /**
     * The mode comes from the EXTRA_PROJECT_FLAG intent extra. In project mode the settlement row
     * and cash-deposit block are hidden, and the flag is forwarded to the screens opened from
     * here.
     */
    public static int MODE_DEFAULT = 0;
    public static int MODE_PROJECT = 1;
    public static String EXTRA_PROJECT_FLAG = "projectFlag";

    private ImageView go_back;
    private FrameLayout fl_wallet_cash_posit, layout_bankCart_list;
    private RecyclerView rvRecyclerView;
    private TextView tv_wallet_isbinding_bankcard, tv_sum_income, tv_me_wallet, tv_wallet_cash_money,
            tvAccumulatedIncome, tvSettlement;
    private LinearLayout ll_accumulatedincom_settlement;

    private WalletAdapter mAdapter = null;
    /**
     * Gives the fourteen-digit timestamp that is both put into the signed map and sent as a
     * request parameter, so both must come from the same format call.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    /**
     * Holds the last failure message from the bank-card query; it is compared against the
     * permission-expired text.
     */
    private String authMessage = "";
    private List<ActivityItem> itemList = new ArrayList<>();
    /**
     * Null means the settlement response has not arrived yet; the balance callback tests this to
     * choose between showing the sum and its own amount alone.
     */
    Double settlementIncome = null;
    /**
     * Despite the name, this holds the usable balance; null until the balance response has been
     * parsed.
     */
    Double accumulatedIncome = null;
    /**
     * Set when the launching intent carries a "Wallet" extra; it selects the two-item menu instead
     * of the five-item one.
     */
    private boolean isSimpleMenu = false;
    /**
     * Keeps at least one integer digit and exactly two decimals, so 150.5 prints as "150.50" and
     * 0.5 as "0.50".
     */
    public DecimalFormat dfs = new DecimalFormat("######0.00");
    private int mode = MODE_DEFAULT;

    /**
     * The branches compare the id separately, but at most one can match a given view.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == WalletResources.ViewIds.go_back) {
            finish();
        }
        if (v.getId() == WalletResources.ViewIds.tv_me_wallet) {
            Intent mIntent = new Intent(this, Me_wallet.class);
            // Lets the detail screen know it was opened in project mode.
            if (mode == MODE_PROJECT) {
                mIntent.putExtra(EXTRA_PROJECT_FLAG, MODE_PROJECT);
            }
            startActivity(mIntent);
        }
        if (v.getId() == WalletResources.ViewIds.layout_bankCart_list) {
            Intent intent = new Intent(Wallet.this, BankCardList.class);
            intent.putExtra("type", 0);
            // Request code 1 makes onActivityResult refresh the bank status and balance when the
            // card list closes.
            startActivityForResult(intent, 1);
        }
        if (v.getId() == WalletResources.ViewIds.fl_wallet_cash_posit) {
            // Request code 2 additionally refreshes caution money on return, since a deposit
            // changes it.
            ActivityStarter.startActivityForResult(this, ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.cashDeposit.CashDepositHomeActivity_"), 2);
        }
    }

    /**
     * Each value goes through Double.toString before BigDecimal, so the short decimal forms are
     * added exactly: 0.1 + 0.2 gives 0.3 rather than 0.30000000000000004.
     */
    public static double addMoney(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * A cached "1" under set_payment_password skips the network and navigates at once. Otherwise
     * it shows the loading box, signs the request fields and hands the title and intent to
     * checkTradePasswordSet, which finishes the navigation. Only the titles 充值 and 安全设置 lead
     * anywhere.
     */
    private void goWithPaymentCheck(String title, Intent intent) {
        // Without a known payment password, ask the server first
        if (!AppPreferences.getString("set_payment_password", "").equals("1")) {
            LoadingBoxDialog.show(this);
            String sp_frms_fingerprint = AppPreferences.getString("sp_frms_fingerprint", "");
            Date date = new Date();
            String timestamp = dateFormat.format(date);
            // The map must hold exactly the values that checkTradePasswordSet sends, including
            // accountnumber, because the signature is computed over this map.
            Map<String, String> map = new HashMap<>();
            map.put("appid", "ehuodi");
            map.put("timestamp", timestamp);
            map.put("app_stoken", AppPreferences.getString("app_stoken", ""));
            map.put("partyid", AppPreferences.getString("partyid", ""));
            map.put("accountnumber", AppPreferences.getString("accountNumber", ""));
            map.put("clientdfp", sp_frms_fingerprint);
            map.put("sourcecode", "0301010101");
            map.put("terminal", "Android");
            checkTradePasswordSet(timestamp, SignUtils.sign(map, SignUtils.signKey), sp_frms_fingerprint, "0301010101", "Android", title, intent);
        } else {
            // Recharge uses request code 2 so that the balance and caution money reload on return.
            if ("充值".equals(title)) {
                startActivityForResult(intent, 2);
            }
            if ("安全设置".equals(title)) {
                startActivity(intent);
            }
        }
    }

    /**
     * decimalPoint is the index of '.', or -1 when there is none. For "112.30" it is 3, so the
     * span covers ".30", the dot included, and leaves "112" at the view's own size. The true flag
     * makes 32 a dip value.
     */
    private static SpannableString buildAmountSpan(String value, int decimalPoint) {
        SpannableString spannable = new SpannableString(value);
        if (decimalPoint != -1) {
            // Decimal part shown at 32sp
            spannable.setSpan(new AbsoluteSizeSpan(32, true), decimalPoint, value.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Only appends to itemList, so it must run once, before initViews hands the list to the
     * adapter. onItemClick dispatches on these titles, so changing a title here changes the
     * routing.
     */
    private void buildMenuItems() {
        if (!isSimpleMenu) {
            ActivityItem item1 = new ActivityItem(WeeklyBill.class, WalletResources.BankLogoIds.weekly_bill_icon, "每周账单");
            ActivityItem item2 = new ActivityItem(Wallet.class, WalletResources.BankLogoIds.money, "我的收入");
            ActivityItem item3 = new ActivityItem(Viewdetails.class, WalletResources.BankLogoIds.extra, "余额明细");
            ActivityItem item4 = new ActivityItem(PaymentSecurity.class, WalletResources.BankLogoIds.safety, "安全设置");
            ActivityItem item5 = new ActivityItem(WalletRechargeActivity.class, WalletResources.BankLogoIds.wallet_recharge_icon, "充值");
            itemList.add(item1);
            itemList.add(item2);
            itemList.add(item3);
            itemList.add(item4);
            itemList.add(item5);
        } else {
            // The target chosen here only affects the item's default intent; onItemClick picks
            // Viewdetails or BalanceDetails for 余额明细 through isInBindCity.
            ActivityItem item1 = mode == MODE_PROJECT ?
                    new ActivityItem(BalanceDetails.class, WalletResources.BankLogoIds.extra, "余额明细") :
                    new ActivityItem(Viewdetails.class, WalletResources.BankLogoIds.extra, "余额明细");
            ActivityItem item2 = new ActivityItem(PaymentSecurity.class, WalletResources.BankLogoIds.safety, "安全设置");
            itemList.add(item1);
            itemList.add(item2);
        }
    }

    /**
     * Needs setContentView to have run already, and an itemList that is already filled, because
     * the adapter is built from it here.
     */
    private void initViews() {
        TextView webtitle = (TextView) findViewById(WalletResources.ViewIds.title);
        webtitle.setText("钱包");
        go_back = (ImageView) findViewById(WalletResources.ViewIds.go_back);
        go_back.setVisibility(View.VISIBLE);

        fl_wallet_cash_posit = (FrameLayout) findViewById(WalletResources.ViewIds.fl_wallet_cash_posit);
        tv_wallet_cash_money = (TextView) findViewById(WalletResources.ViewIds.tv_wallet_cash_money);

        tvSettlement = (TextView) findViewById(WalletResources.ViewIds.tvSettlement);
        tvAccumulatedIncome = (TextView) findViewById(WalletResources.ViewIds.tvAccumulatedIncome);
        rvRecyclerView = (RecyclerView) findViewById(WalletResources.ViewIds.rvRecyclerView);
        ll_accumulatedincom_settlement = (LinearLayout) findViewById(WalletResources.ViewIds.ll_accumulatedincom_settlement);

        rvRecyclerView.setHasFixedSize(true);
        // Four columns, so the five-item menu wraps onto a second row and the two-item menu fills
        // half of one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rvRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new WalletAdapter(this, itemList);
        mAdapter.setItemClickListener(this);
        rvRecyclerView.setAdapter(mAdapter);

        tv_wallet_isbinding_bankcard = (TextView) findViewById(WalletResources.ViewIds.tv_wallet_isbinding_bankcard);
        layout_bankCart_list = (FrameLayout) findViewById(WalletResources.ViewIds.layout_bankCart_list);
        tv_sum_income = (TextView) findViewById(WalletResources.ViewIds.tv_sum_income);
        tv_me_wallet = (TextView) findViewById(WalletResources.ViewIds.tv_me_wallet);

        // These views are hidden, not removed, so the callbacks can still write into them safely.
        if (mode == MODE_PROJECT) {
            ll_accumulatedincom_settlement.setVisibility(View.GONE);
            fl_wallet_cash_posit.setVisibility(View.GONE);
        }
    }

    /**
     * Must follow initViews, because these fields are null until it has looked the views up.
     */
    private void bindClickListeners() {
        go_back.setOnClickListener(this);
        tv_me_wallet.setOnClickListener(this);
        layout_bankCart_list.setOnClickListener(this);
        fl_wallet_cash_posit.setOnClickListener(this);
    }

    /**
     * Adds the provider and taxi prices, each defaulting to "0.00" when missing: "100.00" and
     * "50.5" give 150.5, shown as "150.50". It uses plain double addition rather than addMoney. A
     * failed response or null data leaves the view unchanged.
     */
    public void loadCautionMoney() {
        ApiCallback<ApiResponse<AccountInfo>> callback = new ApiCallback<ApiResponse<AccountInfo>>(this) {
            @Override
            public void onSuccess(ApiResponse<AccountInfo> response) {
                super.onSuccess(response);
                if (!response.isFailed()) {
                    if (response.getData() != null) {
                        AccountInfo data = response.getData();
                        String providerPrice = StringUtils.nullToDefault(data.getProviderPrice(), "0.00");
                        String taxiPrice = StringUtils.nullToDefault(data.getTaxiPrice(), "0.00");
                        double sum = Double.parseDouble(providerPrice) + Double.parseDouble(taxiPrice);
                        tv_wallet_cash_money.setText(dfs.format(sum));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<AccountInfo>> call, boolean isNetworkError) {
                // Any exception from dismissing is swallowed so that super.onFailure still runs.
                try {
                    LoadingBoxDialog.dismiss();
                } catch (Exception e) {
                }
                super.onFailure(call, isNetworkError);
            }
        };
        // Unlike the wallet queries, this call takes only the party id and token, without a
        // signature.
        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        String partyid = AppPreferences.getString("partyid", "");
        String app_stoken = AppPreferences.getString("app_stoken", "");
        api.selectCautionMoneyByPartyId(partyid, app_stoken).enqueue(callback);
    }

    @Override
    public void onItemClick(int position) {
        // Builds the item's default intent. Only the 安全设置 branch and the final fallback, which
        // covers 每周账单, actually use it.
        Intent intent = new Intent(Wallet.this, itemList.get(position).getTargetClass());
        // Analytics events are logged before navigation for three of the titles.
        if (itemList.get(position).getTitle().equals("每周账单")) {
            MobclickAgent.onEvent(this, "P040103");
        } else if (itemList.get(position).getTitle().equals("我的收入")) {
            MobclickAgent.onEvent(this, "P040102");
        } else if (itemList.get(position).getTitle().equals("余额明细")) {
            MobclickAgent.onEvent(this, "P040101");
        }
        if (itemList.get(position).getTitle().equals("充值")) {
            // Recharge goes straight to the wallet launcher with request code 2, with no
            // payment-password check.
            WalletLauncher.depositForResult(Wallet.this, 2);
        } else if (itemList.get(position).getTitle().equals("安全设置")) {
            goWithPaymentCheck(itemList.get(position).getTitle(), intent);
        } else if (itemList.get(position).getTitle().equals("我的收入")) {
            // Opens a screen from another package through ActivityStarter instead of the item's
            // target class.
            ActivityStarter.startActivity(this, ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.findGoods.MyIncomeStatement"));
        } else if ("余额明细".equals(itemList.get(position).getTitle())) {
            // Users in a bound city open BalanceDetails, and all others open Viewdetails; both
            // receive the project flag in project mode.
            if (!isInBindCity()){
                Intent detailsIntent = new Intent(this, Viewdetails.class);
                if (mode == MODE_PROJECT) {
                    detailsIntent.putExtra(EXTRA_PROJECT_FLAG, mode);
                }
                startActivity(detailsIntent);
            } else {
                Intent detailsIntent = new Intent(this, BalanceDetails.class);
                if (mode == MODE_PROJECT) {
                    detailsIntent.putExtra(EXTRA_PROJECT_FLAG, mode);
                }
                startActivity(detailsIntent);
            }
        } else {
            startActivity(intent);
        }
    }

    // Loads the amount still in settlement
    public void loadSettlementAmount(String app_stoken, String partyid) {

        // On success it rounds the amount to two decimals by formatting and parsing again, stores
        // it in settlementIncome and fills the total. For example, "12.3" becomes "12.30" and
        // 12.3, and with a stored balance of 100.0 addMoney gives 112.3, shown as "112.30". Any
        // exception, such as non-numeric data, is printed and the views stay as they were.
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this) {

            @Override
            public void onSuccess(ApiResponse<String> response) {
                try {
                    // A server-side failure closes the loading box and shows the server's message.
                    if (response.isFailed()) {
                        LoadingBoxDialog.dismiss();
                        ToastUtil.show(response.getMessage());

                    } else if (response.getData() != null && !response.isFailed()) {
                        double amountremain = Double.parseDouble(response.getData());
                        DecimalFormat dfs = new DecimalFormat("0.00");
                        String str = dfs.format(amountremain);
                        settlementIncome = Double.parseDouble(str);

                        if (accumulatedIncome != null) {
                            String accumulatedstr = dfs.format(addMoney(accumulatedIncome.doubleValue(), settlementIncome.doubleValue()));
                            tv_sum_income.setText(buildAmountSpan(accumulatedstr, accumulatedstr.indexOf(".")));
                        } else {
                            String accumulatedstr = dfs.format(settlementIncome);
                            tv_sum_income.setText(buildAmountSpan(accumulatedstr, accumulatedstr.indexOf(".")));
                        }
                        // The settlement row shows the rounded string itself, not the total.
                        tvSettlement.setText(StringUtils.nullToEmpty(str));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // A network error shows the permission text; the loading box is dismissed in every
            // failure case.
            @Override
            public void onFailure(Call<ApiResponse<String>> call, boolean isNetworkError) {
                super.onFailure(call, isNetworkError);
                if(isNetworkError){
                    ToastUtil.show("无权限访问");
                }
                LoadingBoxDialog.dismiss();
            }
        };
        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        api.selectSettlementingAmount(partyid, app_stoken).enqueue(callback);
    }

    public void loadBankCardStatus(String timestamp, String sign, String clientdfp, String sourceCode, String terminal) {
        // The binding label only changes when the result is known: a failure with count "0" shows
        // 未绑定, and success shows 已绑定. A permission failure instead asks the user to log in again.
        // On success this callback leaves the loading box to the balance callback.
        ApiCallback<StatusResponse<List<BankAccount>>> callback = new ApiCallback<StatusResponse<List<BankAccount>>>(this) {
            @Override
            public void onFailure(Call<StatusResponse<List<BankAccount>>> call, boolean networkError) {
                super.onFailure(call, networkError);
                if (networkError) {
                    try {
                        LoadingBoxDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(StatusResponse<List<BankAccount>> response) {
                if (response.isFailed()) {
                    if (response.getCount().equals("0")) {
                        tv_wallet_isbinding_bankcard.setText("未绑定");
                    }
                    authMessage = response.getMessage();
                    // Compares against the exact server text, so a change in wording on the server
                    // skips this toast.
                    if (authMessage.equals("无权限访问")) {
                        ToastUtil.show("您的权限已失效，请重新登录获取！");
                    }
                } else if (!response.isFailed()) {
                    tv_wallet_isbinding_bankcard.setText("已绑定");
                }
            }
        };

        MyWalletApi api = ApiClient.create(MyWalletApi.class);
        // The signature passed in was computed without accountnumber, which matches this call
        // sending no account number.
        api.selectPartyBankAccountListByPartyId("ehuodi", timestamp, sign,
                AppPreferences.getString("app_stoken", ""),
                AppPreferences.getString("partyid", ""),
                clientdfp, sourceCode, terminal).enqueue(callback);
    }

    public void checkTradePasswordSet(String timestamp, String sign, String clientdfp, String sourceCode, String terminal, final String title, final Intent intent) {
        // Continues goWithPaymentCheck. Count "0" means no payment password exists, so it offers a
        // dialog whose confirm path is onDialogConfirm. Any other count marks the password as set
        // and navigates by title.
        ApiCallback<StatusResponse<String>> callback = new ApiCallback<StatusResponse<String>>(this) {
            @Override
            public void onFailure(Call<StatusResponse<String>> call, boolean networkError) {
                super.onFailure(call, networkError);
                LoadingBoxDialog.dismiss();
            }

            @Override
            public void onSuccess(StatusResponse<String> response) {
                if (response.isFailed()) {
                    if (response.getMessage().equals("无权限访问")) {
                        ToastUtil.show("您的权限已失效，请重新登录获取！");
                        // Returns early so that the generic message toast does not also appear.
                        return;
                    }
                    ToastUtil.show(response.getMessage());
                } else if (!response.isFailed()) {
                    if (response.getCount().equals("0")) {
                        LoadingBoxDialog.dismiss();
                        ConfirmDialog2 dialog = new ConfirmDialog2(Wallet.this, "设置支付密码", "为了账户安全，请设置支付密码", "暂不设置", "设置");
                        dialog.show();
                    } else {
                        // Caches the result so later taps on these items skip this request
                        // entirely.
                        AppPreferences.putString("set_payment_password", "1");

                        if ("充值".equals(title)) {
                            startActivityForResult(intent, 2);
                        }
                        if ("安全设置".equals(title)) {
                            startActivity(intent);
                        }
                    }
                }
            }
        };
        MyWalletApi api = ApiClient.create(MyWalletApi.class);
        api.selectSetTradepwd("ehuodi", timestamp, sign,
                AppPreferences.getString("app_stoken", ""),
                AppPreferences.getString("partyid", ""),
                AppPreferences.getString("accountNumber", ""),
                clientdfp, sourceCode, terminal).enqueue(callback);
    }

    // Loads the usable account balance
    public void loadAccountInfo(String appid, String timestamp, String sign, String app_stoken,
                                String partyid, String accountnumber, String clientdfp, String sourceCode, String terminal) {
        // Needs a non-empty usable amount. It formats that amount to two decimals, stores it in
        // accumulatedIncome and shows either the sum with the settlement amount or the balance
        // alone. It also fills the balance row and closes the loading box. Exceptions are printed
        // and swallowed.
        ApiCallback<StatusResponse<AccountBalance>> callback = new ApiCallback<StatusResponse<AccountBalance>>(this) {
            @Override
            public void onSuccess(StatusResponse<AccountBalance> accountBalanceStatusResponse) {
                try {
                    if (accountBalanceStatusResponse.isFailed()) {
                        LoadingBoxDialog.dismiss();
                        ToastUtil.show(accountBalanceStatusResponse.getMessage());
                    } else if (accountBalanceStatusResponse.getData() != null && !accountBalanceStatusResponse.isFailed()) {

                        String amountremaining = StringUtils.nullToEmpty(accountBalanceStatusResponse.getData().getUsableAmount());
                        if (!TextUtils.isEmpty(amountremaining)) {
                            DecimalFormat dfs = new DecimalFormat("######0.00");
                            String str = dfs.format(Double.parseDouble(amountremaining)) + "";

                            // Parsing the formatted string stores the rounded value, so the sum
                            // adds two two-decimal numbers.
                            accumulatedIncome = Double.parseDouble(str);

                            if (settlementIncome != null) {
                                String accumulatedstr = dfs.format(addMoney(accumulatedIncome.doubleValue(), settlementIncome.doubleValue()));
                                tv_sum_income.setText(buildAmountSpan(accumulatedstr, accumulatedstr.indexOf(".")));
                            } else {
                                String accumulatedstr = dfs.format(accumulatedIncome);
                                tv_sum_income.setText(buildAmountSpan(accumulatedstr, accumulatedstr.indexOf(".")));
                            }

                            tvAccumulatedIncome.setText(str);
                            LoadingBoxDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse<AccountBalance>> call, boolean isNetworkError) {
                super.onFailure(call, isNetworkError);
                if(isNetworkError){
                    ToastUtil.show("无权限访问");
                }
                LoadingBoxDialog.dismiss();
            }
        };

        MyWalletApi api = ApiClient.create(MyWalletApi.class);
        String sp_frms_fingerprint = AppPreferences.getString("sp_frms_fingerprint", "");
        // The parameters are passed through as given, so the caller must sign exactly these
        // values.
        api.selectAccountByPartyIdAndAccountNumber(appid, timestamp, sign, app_stoken, partyid, accountnumber, clientdfp, sourceCode, terminal).enqueue(callback);
    }

    /**
     * Whether the bound city matches an area of the stored open list.
     */
    public boolean isInBindCity() {
        // Reads a stored JSON array of objects with an "areaname" field. It returns true at the
        // first entry where either the bound city or the area name contains the other, so
        // "Hangzhou City" matches "Hangzhou". An empty bound city, a missing entry field or an
        // unparsable stored string all give false.
        boolean result = false;
        try {
            JSONArray openRegularList = new JSONArray(AppPreferences.getString("openRrgularList", ""));
            for (int i = 0; i < openRegularList.length(); i++) {
                JSONObject jsonObject = (JSONObject) openRegularList.get(i);
                if (!TextUtils.isEmpty(AppPreferences.getString("BindCity", ""))) {
                    if (AppPreferences.getString("BindCity", "").contains(jsonObject.get("areaname").toString())) {
                        result = true;
                        break;
                    } else if (jsonObject.get("areaname").toString().contains(AppPreferences.getString("BindCity", ""))) {
                        result = true;
                        break;
                    } else {
                        result = false;
                    }
                }
            }
        } catch (Exception ex) {
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes after the card list (code 1) or a deposit (code 2), whatever resultCode is.
        // The settlement amount is not reloaded here.
        if (requestCode == 1 || requestCode == 2) {
            String sp_frms_fingerprint = AppPreferences.getString("sp_frms_fingerprint", "");
            Date date = new Date();
            // A new timestamp means both signatures must be computed again rather than reused from
            // onCreate.
            String timestamp = dateFormat.format(date);
            Map<String, String> map = new HashMap<>();
            map.put("appid", "ehuodi");
            map.put("timestamp", timestamp);
            map.put("app_stoken", AppPreferences.getString("app_stoken", ""));
            map.put("partyid", AppPreferences.getString("partyid", ""));
            map.put("clientdfp", sp_frms_fingerprint);
            map.put("sourcecode", "0301010101");
            map.put("terminal", "Android");
            // Signs before accountnumber is added; moving the put above this call would make the
            // bank-card signature cover a field that the bank-card request does not send.
            loadBankCardStatus(timestamp, SignUtils.sign(map, SignUtils.signKey), sp_frms_fingerprint, "0301010101", "Android");
            map.put("accountnumber", AppPreferences.getString("accountNumber", ""));
            // The second signature covers the map with accountnumber added, matching the balance
            // request's fields.
            loadAccountInfo("ehuodi", timestamp, SignUtils.sign(map, SignUtils.signKey),
                    AppPreferences.getString("app_stoken", ""),
                    AppPreferences.getString("partyid", ""),
                    AppPreferences.getString("accountNumber", ""),
                    sp_frms_fingerprint, "0301010101", "Android");

            if (requestCode == 2) {
                loadCautionMoney();
            }
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(WalletResources.LayoutIds.wallet);
        // The extra's value is ignored; only its presence selects the short menu.
        if (getIntent().hasExtra("Wallet"))
            isSimpleMenu = true;
        mode = getIntent().getIntExtra(EXTRA_PROJECT_FLAG, MODE_DEFAULT);
        // The menu must be built before initViews creates the adapter and before the listeners are
        // bound.
        buildMenuItems();
        initViews();
        bindClickListeners();

        // The loading box stays until the balance callback succeeds or a request fails and
        // dismisses it.
        LoadingBoxDialog.show(this);
        Date date = new Date();
        String timestamp = dateFormat.format(date);
        String sp_frms_fingerprint = AppPreferences.getString("sp_frms_fingerprint", "");
        Map<String, String> map = new HashMap<>();
        map.put("appid", "ehuodi");
        map.put("timestamp", timestamp);
        map.put("app_stoken", AppPreferences.getString("app_stoken", ""));
        map.put("partyid", AppPreferences.getString("partyid", ""));
        map.put("clientdfp", sp_frms_fingerprint);
        map.put("sourcecode", "0301010101");
        map.put("terminal", "Android");
        // Same two-stage signing as onActivityResult: first without accountnumber, then with it.
        loadBankCardStatus(timestamp, SignUtils.sign(map, SignUtils.signKey), sp_frms_fingerprint, "0301010101", "Android");
        map.put("accountnumber", AppPreferences.getString("accountNumber", ""));
        loadAccountInfo("ehuodi", timestamp, SignUtils.sign(map, SignUtils.signKey),
                AppPreferences.getString("app_stoken", ""),
                AppPreferences.getString("partyid", ""),
                AppPreferences.getString("accountNumber", ""),
                sp_frms_fingerprint, "0301010101", "Android");
        // The settlement and caution-money requests are unsigned and can finish in any order
        // relative to the balance request, which is why both shared fields start as null.
        loadSettlementAmount(AppPreferences.getString("app_stoken", ""), AppPreferences.getString("partyid", ""));
        loadCautionMoney();
    }

    @Override
    public void onDialogConfirm() {
        // Opens password setup with type 1 after the user accepts the prompt to set a payment
        // password.
        Intent intent = new Intent(Wallet.this, Setmobilepaymentpassword.class);
        Bundle bundle = new Bundle();
        bundle.putInt(Setmobilepaymentpassword.typeExtraKey, 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading box still open, since callbacks may arrive after the screen is gone.
        LoadingBoxDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so that analytics records the time spent on this page.
        MobclickAgent.onPageStart("Wallet");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Wallet");
    }
}
