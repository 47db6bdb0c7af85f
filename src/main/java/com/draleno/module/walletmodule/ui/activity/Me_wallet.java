/*
 * Shows a withdrawal screen that loads the usable balance and the user's bank cards, then passes a
 * checked amount to the payment password page. On creation, checkPaymentPassword signs a parameter
 * map and starts server requests. Their callbacks fill balance, errorMessage, bankCardNumber and
 * the text views, and submitWithdraw reads those fields before it starts Enterpaymentpassword.
 * Returning from that page, or from BankCardList, with request code 1 restarts the activity so
 * everything is fetched again. Lifecycle and click methods build JoinPoint objects from static
 * parts made in the static initializer, and clicks pass a repeat-click filter before
 * dispatchViewClick routes them.
 */
package com.draleno.module.walletmodule.ui.activity;

import com.bradeno.android.activity.payment.Enterpaymentpassword;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.common.utils.SignUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.StatusResponse;
import com.draleno.module.rpc.response.finance.AccountBalance;
import com.draleno.module.rpc.response.finance.BankAccount;
import com.draleno.module.walletmodule.R;
import com.draleno.module.walletmodule.ui.dialog.PaymentPasswordDialog;
import com.draleno.module.walletmodule.ui.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;

/**
 * Acts as the click listener for every view bound in bindListeners, and as the
 * ConfirmDialogListener whose onDialogConfirm opens the password setup screen.
 */
@SuppressLint("HandlerLeak")
public class Me_wallet extends BaseActivity implements View.OnClickListener,
        ConfirmDialog2.ConfirmDialogListener {
    // 切面织入用的连接点静态信息
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    private ImageView goBackButton, bankCardImage;
    private Button submitButton;
    private TextView viewDetailsText, bankTailText, bankNameText,
            currentAccountText, presentRecordText;
    private EditText amountInput;
    /**
     * Gives fourteen-digit timestamps, year down to second, which are signed and sent with each
     * request.
     */
    private SimpleDateFormat timestampFormat = new SimpleDateFormat(
            "yyyyMMddHHmmss", Locale.getDefault());
    private LinearLayout bankCardLayout;
    /**
     * Set from failed server replies. Any non-empty value makes submitWithdraw show this message
     * instead of going on, until checkPaymentPassword clears it on the next creation.
     */
    private String errorMessage = "";
    /**
     * Stays 0 until the balance reply is parsed, so before that every amount of 100 or more fails
     * the balance check.
     */
    private double balance;
    /**
     * Set only by the bank card callback. Until then it is null and would be passed as such to the
     * password page.
     */
    private String bankCardNumber;
    /**
     * Read from the launching intent in initViews. MODE_PROJECT makes the details link open
     * BalanceDetails instead of Viewdetails.
     */
    private int walletType = Wallet.MODE_DEFAULT;

    static {
        // Must run before any instance method, because onCreate, onResume, onClick and onDestroy
        // pass these static parts to Factory.makeJP.
        initJoinPointStaticParts();
    }

    /**
     * Needs initViews to have run first, or these fields are still null.
     */
    private void bindListeners() {
        presentRecordText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        goBackButton.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        viewDetailsText.setOnClickListener(this);
        amountInput.addTextChangedListener(amountWatcher);
    }

    /**
     * Keeps at most two digits after the decimal point while the user types.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String strNumber = s.toString();
            // Uses indexOf > 0, so a point in the first position, as in ".123", is never trimmed.
            if (strNumber.indexOf(".") > 0) {
                int r = strNumber.indexOf(".");
                if (strNumber.length() - r - 1 > 2) {
                    // Removes the third decimal digit. For "12.345", r is 2 and 6 - 2 - 1 = 3, so
                    // index 5 goes and "12.34" is left. Editing s here calls the watcher again, so
                    // a pasted "1.23456" is cut one digit at a time down to "1.23".
                    s.delete(r + 3, r + 4);
                }
            }
        }
    };

    /**
     * Each static part holds a method's signature (modifiers, name, declaring class, parameter
     * types and names, return type) for ViewEventAspect to read from the JoinPoint.
     */
    private static void initJoinPointStaticParts() {
        Factory factory = new Factory("Me_wallet.java", Me_wallet.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.draleno.module.walletmodule.ui.activity.Me_wallet", "", "", "", "void"),
                69);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.draleno.module.walletmodule.ui.activity.Me_wallet", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 80);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.draleno.module.walletmodule.ui.activity.Me_wallet", "android.view.View",
                        "v", "", "void"), 144);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.draleno.module.walletmodule.ui.activity.Me_wallet", "", "", "", "void"),
                209);
    }

    @Override
    public void onClick(View v) {
        // The JoinPoint carries v as its only argument, so onClickAroundAdvice reads v back from
        // getArgs to compare it with the last clicked view.
        JoinPoint jp = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAroundAdvice(this, v, jp, ViewEventAspect.newInstance(), (ProceedingJoinPoint) jp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is used both for the password page in submitWithdraw and for BankCardList, so
        // returning from either reloads the screen, whatever the result code.
        if (requestCode == 1) {
            Intent intent = getIntent();
            // Restarting with the same intent keeps the walletType extra and runs onCreate again,
            // which fetches a fresh balance and card.
            finish();
            startActivity(intent);
        }
    }

    // 校验支付密码是否设置
    private void checkPaymentPassword() {
        // Also starts the balance query and shows the loading box. Which request follows depends
        // on the cached set_payment_password flag.
        String sp_frms_fingerprint = AppPreferences.getString("sp_frms_fingerprint", "");
        errorMessage = "";// 初始化校验信息
        // 时间戳
        Date date = new Date();
        String timestamp = timestampFormat.format(date);
        String TRADEPWD_FLAG = "0301010101";
        // 终端类型
        String terminal = "Android";
        //获取sign
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("timestamp", timestamp);
        map.put("app_stoken", AppPreferences.getString("app_stoken", ""));
        map.put("partyid", AppPreferences.getString("partyid"
                , ""));
        map.put("accountnumber", AppPreferences.getString("accountNumber", ""));
        map.put("clientdfp", sp_frms_fingerprint);
        map.put("sourcecode", TRADEPWD_FLAG);
        map.put("terminal", terminal);
        // The signature covers exactly the keys in the map, so the map has to match the parameters
        // of the request that carries it.
        String sign = SignUtils.sign(map, SignUtils.signKey);

        // The balance endpoint receives accountNumber, so it uses the signature made while
        // accountnumber was still in the map.
        queryAccountBalance("YOUR_APP_ID", timestamp, sign,
                AppPreferences.getString("app_stoken","")
                , AppPreferences.getString("partyid","")
                , AppPreferences.getString("accountNumber","")
                , sp_frms_fingerprint, TRADEPWD_FLAG, terminal);
        // Dismissed by the callbacks on failed replies or HTTP errors, and by onDestroy.
        LoadingBoxDialog.show(this);

        // "1" is cached once the server has reported a password, which skips the status query.
        if (AppPreferences.getString("set_payment_password", "").equals("1")) {
            // The bank card endpoint takes no account number, so that key is dropped and the map
            // is signed again.
            map.remove("accountnumber");
            sign = SignUtils.sign(map, SignUtils.signKey);
            loadBankCards(timestamp, sign, sp_frms_fingerprint, TRADEPWD_FLAG,
                    terminal);
        } else {
            // The map still holds accountnumber here, matching selectSetTradepwd, which receives
            // accountNumber.
            setPaymentPassword(timestamp, SignUtils.sign(map, SignUtils.signKey), sp_frms_fingerprint,
                    TRADEPWD_FLAG, terminal);
        }
    }

    // 初始化控件
    private void initViews() {
        bankCardImage = (ImageView) findViewById(R.id.imgBankCard);
        ((TextView) findViewById(R.id.title)).setText("提现");
        goBackButton = (ImageView) findViewById(R.id.go_back);
        goBackButton.setVisibility(View.VISIBLE);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        presentRecordText = (TextView) findViewById(R.id.tvPresentRecord);
        currentAccountText = (TextView) findViewById(R.id.tvCurrentAccount);
        viewDetailsText = (TextView) findViewById(R.id.tvViewDetails);
        amountInput = (EditText) findViewById(R.id.etInputAmount);
        bankCardLayout = (LinearLayout) findViewById(R.id.layBankCard);
        bankTailText = (TextView) findViewById(R.id.tvBankTailNumber);
        bankNameText = (TextView) findViewById(R.id.tvBankName);
        // Read here so it is set before any click can reach dispatchViewClick.
        walletType = getIntent().getIntExtra(Wallet.EXTRA_PROJECT_FLAG, Wallet.MODE_DEFAULT);
    }

    // 提交提现操作
    private void submitWithdraw() {
        String etAmount = amountInput.getText().toString().trim();
        // 提交提现操作
        if (!TextUtils.isEmpty(errorMessage)) {
            // A stored server error takes priority over every amount check.
            ToastUtil.show(errorMessage);
        } else if (TextUtils.isEmpty(etAmount)) {// 判断金额是否为空
            ToastUtil.show("请输入金额");
        } else if (!isNumber(etAmount)) {
            ToastUtil.show("请输入金额");
        } else if (Float.parseFloat(etAmount) < 100) {// 判断金额是否小于100
            ToastUtil.show("单次提现金额不能小于100元，请重新输入");
        } else if (etAmount.charAt(0) == '0') {
            ToastUtil.show("输入金额不正确，首位不能为0");
        } else if (Double.parseDouble(etAmount) > balance) {// 判断金额是否大于余额
            ToastUtil.show("提现金额不能大于余额，请重新输入");
        } else {
            // 转至输付款密码页面
            Intent intent = new Intent(Me_wallet.this, Enterpaymentpassword.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", Enterpaymentpassword.TYPE_WITHDRAW);
            bundle.putString("bankcardnumber", bankCardNumber);
            bundle.putString("amount", etAmount);
            intent.putExtras(bundle);
            // Request code 1 makes onActivityResult restart the screen when the password page
            // returns.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Accepts anything Float.parseFloat accepts, for example "1e3" or "100f", and rejects empty or
     * non-numeric text.
     */
    private static boolean isNumber(String s) {
        try {
            Float.parseFloat(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // 查询交易密码设置状态
    public void setPaymentPassword(String timestamp, String sign,
                                   String sp_frms_fingerprint, String tradePwd, String terminal) {

        // Decides whether to prompt for a payment password or go on to load bank cards.
        ApiCallback<StatusResponse<String>> callback = new ApiCallback<StatusResponse<String>>(Me_wallet.this) {
            @Override
            public void onSuccess(StatusResponse<String> response) {
                if (response.isFailed()) {
                    // Kept in errorMessage so a later submit shows it instead of proceeding.
                    errorMessage = StringUtils.nullToEmpty(response.getMessage());
                    if (errorMessage.equals("无权限访问")) {
                        ToastUtil.show("您的权限已失效，请重新登录获取！");
                    } else {
                        ToastUtil.show(response.getMessage());
                    }
                    LoadingBoxDialog.dismiss();
                    return;
                }

                if (!response.isFailed()) {
                    // A count of "0" means no password is set: the loading box closes and the
                    // setup prompt appears instead of the cards.
                    if (response.getCount().equals("0")) {
                        LoadingBoxDialog.dismiss();
                        new ConfirmDialog2(Me_wallet.this, "设置支付密码",
                                "为了账户安全，请设置支付密码", "暂不设置",
                                "设置").show();
                    } else {
                        String sp_frms_fingerprint = AppPreferences.getString("sp_frms_fingerprint", "");
                        // Caches the flag so the next checkPaymentPassword goes straight to
                        // loadBankCards.
                        AppPreferences.putString("set_payment_password",
                                "1");
                        // 时间戳
                        Date date = new Date();
                        String timestamp = timestampFormat
                                .format(date);
                        // 终端类型
                        String terminal = "Android";
                        String TRADEPWD_FLAG = "0301010101";
                        //获取sign
                        Map<String, String> map = new HashMap<>();
                        map.put("appid", "YOUR_APP_ID");
                        map.put("timestamp", timestamp);
                        map.put("app_stoken", AppPreferences.getString("app_stoken", ""));
                        map.put("partyid", AppPreferences.getString("partyid"
                                , ""));
                        map.put("clientdfp", sp_frms_fingerprint);
                        map.put("sourcecode", TRADEPWD_FLAG);
                        map.put("terminal", terminal);
                        // Builds a new timestamp and a signature without accountnumber, because
                        // the bank card endpoint does not take it.
                        String sign = SignUtils.sign(map, SignUtils.signKey);
                        loadBankCards(timestamp, sign,
                                sp_frms_fingerprint,
                                TRADEPWD_FLAG, terminal);

                    }
                }
            }

            @Override
            public void onFailure(Call<StatusResponse<String>> call, boolean isHttpError) {
                super.onFailure(call, isHttpError);
                // Only HTTP errors close the loading box here.
                if (isHttpError) {
                    LoadingBoxDialog.dismiss();
                }
            }
        };

        // The query sends the account number from preferences, not from the caller, and relies on
        // the caller's signature to cover the same values.
        ApiClient.create(MyWalletApi.class).selectSetTradepwd("YOUR_APP_ID", timestamp, sign
                , AppPreferences.getString("app_stoken", ""), AppPreferences.getString("partyid", "")
                , AppPreferences.getString("accountNumber", ""), sp_frms_fingerprint, tradePwd, terminal).enqueue(callback);
    }

    // 查询账户余额方法
    public void queryAccountBalance(String appId, String timestamp,
                                    String sign, String app_stoken, String partyId,
                                    String accountNumber, String clientdfp, String tradePwd, String terminal) {
        // Fills the balance text and the balance field used by submitWithdraw.
        ApiCallback<StatusResponse<AccountBalance>> callback = new ApiCallback<StatusResponse<AccountBalance>>(Me_wallet.this) {
            @Override
            public void onSuccess(StatusResponse<AccountBalance> response) {
                try {

                    if (response.isFailed()) {
                        LoadingBoxDialog.dismiss();
                        ToastUtil.show(response.getMessage());
                        return;
                    }

                    // With no data object, the view and balance stay unchanged, so balance remains
                    // 0.
                    if (response.getData() == null || response.isFailed()) {

                        return;
                    }


                    String usableamount = StringUtils.nullToEmpty(response
                            .getData().getUsableAmount());
                    if (!TextUtils.isEmpty(usableamount)) {
                        // Rounds to two decimals with at least one integer digit. "1234.5" becomes
                        // "1234.50" on screen, and balance becomes 1234.5.
                        DecimalFormat df = new DecimalFormat("######0.00");
                        double usable = Double.parseDouble(usableamount);
                        usableamount = df.format(usable);
                        usableamount = "" + usableamount;
                        currentAccountText.setText(usableamount);
                        balance = Double.parseDouble(usableamount);
                    }
                } catch (Exception e) {
                    // A number that will not parse is logged, and the text and balance keep their
                    // earlier values.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<StatusResponse<AccountBalance>> call, boolean isHttpError) {
                super.onFailure(call, isHttpError);
                if (isHttpError) {
                    ToastUtil.show("无权限访问");
                }
                // Unlike the other callbacks, this one closes the loading box on every failure,
                // HTTP error or not.
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(MyWalletApi.class).selectAccountByPartyIdAndAccountNumber(appId, timestamp, sign
                , app_stoken, partyId, accountNumber, clientdfp, tradePwd, terminal).enqueue(callback);
    }

    // 加载银行卡列表方法
    public void loadBankCards(String timestamp, String sign,
                              String sp_frms_fingerprint,
                              String TRADEPWD_FLAG, String terminal) {
        ApiCallback<StatusResponse<List<BankAccount>>> callback = new ApiCallback<StatusResponse<List<BankAccount>>>(Me_wallet.this) {
            @Override
            public void onSuccess(StatusResponse<List<BankAccount>> response) {
                // The reply's count tells a missing password ("0") apart from other errors.
                if (response.isFailed()) {
                    String countStr = response.getCount();
                    LoadingBoxDialog.dismiss();
                    // Here a count of "0" opens PaymentPasswordDialog rather than the
                    // ConfirmDialog2 prompt.
                    if (countStr.equals("0")) {
                        new PaymentPasswordDialog(Me_wallet.this).show();
                    } else {
                        // Stored so that submitWithdraw is blocked with this message.
                        errorMessage = response.getMessage();
                        if (errorMessage.equals("无权限访问")) {
                            ToastUtil.show("您的权限已失效，请重新登录获取！");
                        } else {
                            ToastUtil.show(errorMessage);
                        }

                    }
                    return;
                }

                if (response.getData() == null || response.isFailed()) {
                    return;
                }

                List<BankAccount> bankCardList = response.getData();
                if (bankCardList.size() == 0) {
                    return;
                }
                String bankName = "";
                NumberFormat number = NumberFormat.getInstance();
                number.setMaximumFractionDigits(2);
                // A saved card that differs from the first in the list is looked up by number only
                // to find its bank name. Otherwise the first card becomes the saved card.
                if (!TextUtils.isEmpty(AppPreferences.getString("bankcardnumber", ""))
                        && !AppPreferences.getString("bankcardnumber", "").equals(bankCardList.get(0).getBankCardNumber())) {
                    for (int i = 0; i < bankCardList.size(); i++) {
                        if (AppPreferences.getString("bankcardnumber", "").equals(bankCardList.get(i).getBankCardNumber())) {
                            bankName = bankCardList.get(i).getBankName();
                        }
                    }
                    // The saved number is kept even if no card in the list matches, and then the
                    // bank name stays empty.
                    bankCardNumber = AppPreferences.getString("bankcardnumber", "");
                } else {
                    bankCardNumber = bankCardList.get(0).getBankCardNumber();
                    // Saving the first card means the next load treats it as the chosen card.
                    AppPreferences.putString("bankcardnumber", bankCardNumber);
                    bankName = bankCardList.get(0).getBankName();
                }
                bankNameText.setText(bankName);
                if (!TextUtils.isEmpty(bankName)) {
                    // The logo changes only when BankLogoResolver returns something other than -1,
                    // so unknown banks keep the layout's image.
                    if(BankLogoResolver.getBankLogoIndex(bankName)!=-1)
                    bankCardImage.setImageResource(BankLogoResolver.getBankLogoIndex(bankName));
                }

                // Shows the last four characters, so "6222001234567890" appears as 尾号7890.
                bankTailText.setText("尾号"
                        + bankCardNumber.substring(bankCardNumber.length() - 4,
                        bankCardNumber.length()));
            }

            @Override
            public void onFailure(Call<StatusResponse<List<BankAccount>>> call, boolean isHttpError) {
                super.onFailure(call, isHttpError);
                // Only HTTP errors close the loading box here.
                if (isHttpError) {
                    LoadingBoxDialog.dismiss();
                }
            }
        };

        // Signed without an account number, matching the parameters this endpoint receives.
        ApiClient.create(MyWalletApi.class).selectPartyBankAccountListByPartyId("YOUR_APP_ID", timestamp, sign, AppPreferences.getString("app_stoken", ""), AppPreferences.getString("partyid", "")
                , sp_frms_fingerprint, TRADEPWD_FLAG, terminal).enqueue(callback);

    }

    // 密码弹出框监听事件
    @Override
    public void onDialogConfirm() {
        // Opens the password setup screen with type 1 and closes this one, so the wallet screen is
        // built fresh when the user returns to it.
        Intent hd = new Intent(this, Setmobilepaymentpassword.class);
        Bundle bundle = new Bundle();
        bundle.putInt(Setmobilepaymentpassword.typeExtraKey, 1);
        hd.putExtras(bundle);
        startActivity(hd);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint jp = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            ViewEventAspect.newInstance().beforeCreate(jp);
            super.onCreate(savedInstanceState);
            // requestWindowFeature has to come before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.my_wallet);
            // Views and listeners must exist before checkPaymentPassword, whose callbacks write
            // into these views.
            initViews();
            bindListeners();
            checkPaymentPassword();
        } catch (Throwable thrown) {
            // rethrow passes any Throwable on unchanged, checked or not, without wrapping it.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onDestroy() {
        try {
            JoinPoint jp = Factory.makeJP(onDestroyStaticPart, this, this);
            ViewEventAspect.newInstance().beforeDestroy(jp);
            super.onDestroy();
            // Closes a loading box that callbacks may have left open.
            LoadingBoxDialog.dismiss();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page that onResume started under the same name "Me_wallet".
        MobclickAgent.onPageEnd("Me_wallet");
    }

    @Override
    public void onResume() {
        try {
            JoinPoint jp = Factory.makeJP(onResumeStaticPart, this, this);
            ViewEventAspect.newInstance().beforeResume(jp);
            super.onResume();
            // Paired with onPageEnd in onPause. Both must use the same page name.
            MobclickAgent.onPageStart("Me_wallet");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Logs the click, then routes it by view id. Ids not listed here are only logged.
     */
    private static final void dispatchViewClick(final Me_wallet activity, View v, JoinPoint jp) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(jp);
        if (v.getId() == R.id.go_back) {
            activity.finish();
        } else if (v.getId() == R.id.btnSubmit) {
            activity.submitWithdraw();
        } else if (v.getId() == R.id.layBankCard) {
            Intent i = new Intent(activity, BankCardList.class);
            i.putExtra("type", 1);
            // Type 1 and request code 1 mean the return from card selection restarts this screen,
            // which reloads the chosen card from preferences.
            activity.startActivityForResult(i, 1);
        } else if (v.getId() == R.id.tvViewDetails) {
            Intent clickDetails = new Intent(activity, Viewdetails.class);
            // Selects the details screen from walletType.
            if (activity.walletType == Wallet.MODE_PROJECT) {
                clickDetails = new Intent(activity, BalanceDetails.class);
            }
            activity.startActivity(clickDetails);
        } else if (v.getId() == R.id.tvPresentRecord) {
            Intent intent = new Intent(activity, PresentRecord.class);
            activity.startActivity(intent);
        }
    }

    private static final void onClickAroundAdvice(Me_wallet activity, View v, JoinPoint jp,
                                                  ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument of the JoinPoint is the clicked view, and null is used when there are
        // no arguments.
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // 按上次点击的控件与时间决定是否执行本次点击
        if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isForceClick()
                || !ViewEventAspect.isWithinClickInterval()) {
            // Runs the click if it is on a different view, if a forced click was requested, or if
            // the click interval has passed since the last handled click. Otherwise a quick repeat
            // tap on the same view is dropped.
            try {
                dispatchViewClick(activity, v, proceedingJoinPoint);
                // Stored only after dispatch returns normally, so a click that throws does not
                // restart the interval.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Clears the force flag after each handled click, so a forced click applies only once.
            ViewEventAspect.setForceClick(false);
        }
        // Updated for dropped clicks too, so repeated taps on one view keep counting as repeats.
        ViewEventAspect.setLastClickedView(clickedView);
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable leave methods that do not declare it.
        // The RuntimeException return type allows callers to write throw rethrow(thrown).
        throw (T) thrown;
    }

}
