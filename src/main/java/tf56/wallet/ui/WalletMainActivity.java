/*
 * Hosts wallet screens in a single activity, reached in one of two ways. Outside callers start it
 * with an action extra and user details. It then builds a TFWallet setting from the intent,
 * initializes TFWallet, opens the matching screen for a result, and as first activity relays that
 * result back and closes. Inside the wallet, the launch helpers pass a fragment class name, and
 * onCreate creates that fragment reflectively and chooses a full, half-height or password layout.
 * A shared last-activity-is-half flag in TFWallet lets stacked half screens avoid painting the
 * backdrop twice.
 */
package tf56.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.unionpay.UPPayAssistEx;

import java.io.Serializable;
import java.lang.reflect.Method;

import tf56.wallet.R;
import tf56.wallet.api.TFWallet;
import tf56.wallet.global.Common;
import tf56.wallet.interf.ILayoutHalf;
import tf56.wallet.ui.base.BaseActivity;
import tf56.wallet.ui.fragment.Deposite1Fragment;
import tf56.wallet.ui.fragment.PayFragment;
import tf56.wallet.ui.fragment.TradPwdInput1Fragment;
import tf56.wallet.ui.fragment.WalletMainFragment;

/**
 *
 * 使用 TAG_ActionType 启动对应功能，并传递参数和使用回调接收结果
 */
public class WalletMainActivity extends BaseActivity {

    /**
     * Extra keys written by the launch helpers and read back in onCreate; a non-empty
     * FragmentClass extra selects the fragment-hosting path over the action path.
     */
    public static final String Argument = "Argument";
    public static final String FragmentClass = "FragmentClass";

    /**
     * Read only when no FragmentClass extra is present; an unknown or absent value makes the
     * activity finish at once.
     */
    public static final String TAG_ActionType = "action";
    /**
     * 打开钱包首页面
     */
    public static final String TAG_ACTION_MAIN = "main";
    /**
     * 打开充值页面
     */
    public static final String TAG_ACTION_DEPOSIT = "deposit";
    /**
     * 打开交易密码输入页面
     */
    public static final String TAG_ACTION_PWD_INPUT = "pwdinput";
    /**
     * 打开支付界面
     */
    public static final String TAG_ACTION_PAY = "pay";

    /**
     * Set by startUnionPay and called from onActivityResult for every result that carries data,
     * whatever its request code.
     */
    public static interface ActityResultCallback {

        public void onResult(int requestCode, int resultCode, Intent data);
    }

    private ActityResultCallback actityResultCallback;

    /**
     * 是否第一个Activity，收到结果后直接返回调用方
     */
    private boolean isFirstActivity = false;


    /**
     * 标记是否是第一个半界面，退出时需重置半界面状态
     */
    private boolean firstHalf = false;

    /**
     * Fragment布局类型
     *
     */
    public static enum LayoutType implements Serializable {
        /**
         * Chosen in onCreate from the fragment's type: password input gets LAYOUT_TYPE_PWD, other
         * ILayoutHalf fragments get LAYOUT_TYPE_HALF, and everything else gets LAYOUT_TYPE_Main.
         */
        LAYOUT_TYPE_PWD, //密码布局
        LAYOUT_TYPE_HALF, // 半高度封面布局
        LAYOUT_TYPE_Main
        // 主布局
    }

    /**
     * All four launch helpers build the same intent: the argument bundle under Argument when
     * given, plus the fragment's class name. onCreate later loads that name with Class.forName and
     * calls newInstance, so the class needs a public no-argument constructor.
     */
    public static void launch(Activity activity, Class<? extends Fragment> fragmentClazz, Bundle argumentBundle) {
        Intent localIntent = new Intent(activity, WalletMainActivity.class);
        if (argumentBundle != null) {
            localIntent.putExtra("Argument", argumentBundle);
        }
        localIntent.putExtra("FragmentClass", fragmentClazz.getName());
        activity.startActivity(localIntent);
    }

    public static void launch(Fragment fragment, Class<? extends Fragment> fragmentClazz, Bundle argumentBundle) {
        // The Fragment variants do nothing when the fragment is not attached to an activity.
        if (fragment.getActivity() != null) {
            FragmentActivity localActivity = fragment.getActivity();
            Intent localIntent = new Intent(localActivity, WalletMainActivity.class);
            if (argumentBundle != null) {
                localIntent.putExtra("Argument", argumentBundle);
            }
            localIntent.putExtra("FragmentClass", fragmentClazz.getName());
            fragment.startActivity(localIntent);
        }
    }

    public static void launchForResult(Activity activity, Class<? extends Fragment> fragmentClazz, Bundle argumentBundle, int requestCode) {
        Intent localIntent = new Intent(activity, WalletMainActivity.class);
        if (argumentBundle != null) {
            localIntent.putExtra("Argument", argumentBundle);
        }
        localIntent.putExtra("FragmentClass", fragmentClazz.getName());
        activity.startActivityForResult(localIntent, requestCode);
    }

    public static void launchForResult(Fragment fragment, Class<? extends Fragment> fragmentClazz, Bundle argumentBundle, int requestCode) {
        if (fragment.getActivity() != null) {
            FragmentActivity localActivity = fragment.getActivity();
            Intent localIntent = new Intent(localActivity, WalletMainActivity.class);
            if (argumentBundle != null) {
                localIntent.putExtra("Argument", argumentBundle);
            }
            localIntent.putExtra("FragmentClass", fragmentClazz.getName());
            // Starting through the fragment routes the result to that fragment's onActivityResult.
            fragment.startActivityForResult(localIntent, requestCode);
        }
    }

    /**
     * 从intent 中获取初始化钱包参数
     */
    private TFWallet.TFWalletSetting buildWalletSetting() {

        String partId = getIntent().getStringExtra("partyId");

        String mobileNumber = getIntent().getStringExtra("mobileNumber");

        String userToken = getIntent().getStringExtra("app_stoken");

        String realName = getIntent().getStringExtra("realName");

        String accountNumber = getIntent().getStringExtra("accountNumber");

        String partyType = getIntent().getStringExtra("partyType");

        String partyName = getIntent().getStringExtra("partyName");

        String pay_key = getIntent().getStringExtra("pay_key");

        String consume_pay_key = getIntent().getStringExtra("consume_pay_key");

        String appId = getIntent().getStringExtra("appId");

        // Defaults to true when the caller sets no debug extra.
        boolean debug = getIntent().getBooleanExtra("debug", true);

        String latLng = getIntent().getStringExtra("lat_lng");

        // Missing string extras arrive here as null and go into LoginResult unchanged.
        TFWallet.LoginResult loginResult = new TFWallet.LoginResult(partId, mobileNumber, userToken, realName, accountNumber, partyType, partyName);

        TFWallet.TFWalletSetting tfWalletSetting = new TFWallet.TFWalletSetting(pay_key, consume_pay_key, appId, loginResult, debug);

        // 经纬度格式为 "纬度-经度"
        if (latLng != null && latLng.indexOf("-") > 0) {
            try {
                // For example, "30.25-120.16" splits into lat 30.25 and lng 120.16. The indexOf
                // check above rejects a string that starts with the dash. A part that is not a
                // number throws before either setter runs; the exception is caught, so the setting
                // is returned without coordinates.
                String[] latlngArr = latLng.split("-");

                Double lat = Double.parseDouble(latlngArr[0]);

                Double lng = Double.parseDouble(latlngArr[1]);

                tfWalletSetting.setLatitude(lat);

                tfWalletSetting.setLongtitude(lng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return tfWalletSetting;
    }

    /**
     * 充值结果处理
     */
    private void doDepositResult(String title, boolean res) {
        // Finishes this activity and then shows the given title as a tip.
        finish();
        showTip(title);
    }

    /**
     * 启动钱包首页面，需要通过startActivityForResult方式启动
     */
    private void startWalletMain(TFWallet.TFWalletSetting walletSetting) {

        showProgress("正在启动...");

        // Each start method shows progress, initializes TFWallet and opens its screen only inside
        // the init callback, so the screen never opens before init reports back. It opens whatever
        // the success flag says.
        TFWallet.init(this, walletSetting, new TFWallet.TFWalletInitCallback() {

            @Override
            public void onInitResult(boolean success, String code, String message) {

                hideProgress();

                // Request code 1003 is matched in onActivityResult, which relays the main page's
                // result and finishes.
                launchForResult(WalletMainActivity.this, WalletMainFragment.class, null, 1003);
            }
        });
    }

    /**
     * 启动钱包充值页面，需要通过startActivityForResult方式启动
     */
    private void startWallDeposit(TFWallet.TFWalletSetting walletSetting) {
        showProgress("正在启动...");

        TFWallet.init(this, walletSetting, new TFWallet.TFWalletInitCallback() {

            @Override
            public void onInitResult(boolean success, String code, String message) {
                hideProgress();

                // 1004 is the deposit request code relayed in onActivityResult.
                launchForResult(WalletMainActivity.this, Deposite1Fragment.class, null, 1004);
            }
        });
    }

    /**
     * 启动钱包支付页面，需要通过startActivityForResult方式启动
     */
    private void startWalletPay(TFWallet.TFWalletSetting walletSetting) {

        showProgress("正在启动...");

        TFWallet.init(this, walletSetting, new TFWallet.TFWalletInitCallback() {
            @Override
            public void onInitResult(boolean success, String code, String message) {
                hideProgress();

                // Both business numbers are read from the original intent; if either is missing,
                // no payment screen is opened.
                String businessNuber = getIntent().getStringExtra("businessnumber");

                String businessRecordNumber = getIntent().getStringExtra("businessrecordnumber");


                if (businessNuber != null && businessRecordNumber != null) {
                    Bundle payArguBundle = new Bundle();
                    payArguBundle.putString("TAG_BusinessNumber", businessNuber);
                    payArguBundle.putString("TAG_BusinessRecordNumber", businessRecordNumber);
                    // 1001 is the request code that onActivityResult relays back to the caller.
                    PayFragment.launchForResult(WalletMainActivity.this, payArguBundle, Integer.valueOf(1001), payCallback);
                }
            }
        });
    }

    /**
     * 启动钱包密码输入页面，需要通过startActivityForResult方式启动
     */
    private void startWalletPwdInput(TFWallet.TFWalletSetting walletSetting) {
        showProgress("正在启动...");

        TFWallet.init(this, walletSetting, new TFWallet.TFWalletInitCallback() {

            @Override
            public void onInitResult(boolean success, String code, String message) {
                hideProgress();

                Bundle bundle = new Bundle();

                // Uses the shared request code from Common, which onActivityResult also checks;
                // the argument bundle is empty.
                TradPwdInput1Fragment.launchForResult(WalletMainActivity.this, "确定", bundle, Common.TAG_RequestCode_TradPwdInput);
            }
        });
    }

    /**
     * 界面返回接收
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with no data is dropped here, before the pay_result check, the callback and the
        // relay below.
        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();
        // A pay_result extra is handled first: "success" or "fail", in any case, finishes this
        // activity with a tip, "cancel" only shows a tip, and any other value is ignored.
        String payResult = bundle != null ? bundle.getString("pay_result") : null;
        if (!TextUtils.isEmpty(payResult)) {
            if (payResult.equalsIgnoreCase("success")) {
                doDepositResult("充值成功！", true);
            } else if (payResult.equalsIgnoreCase("fail")) {
                doDepositResult("充值失败！", false);
            } else if (payResult.equalsIgnoreCase("cancel")) {
                showTip("您已取消了充值");
            }
        }

        // The stored callback receives every result that has data and runs after the pay_result
        // handling, so finish may already have been requested.
        if (actityResultCallback != null) {
            actityResultCallback.onResult(requestCode, resultCode, data);
        }

        // Only an activity started by action relays: it hands the child's result code and data to
        // its own caller and finishes without a closing animation. For example, a payment screen
        // returning under 1001 makes this activity return that result and close. Other request
        // codes leave it open.
        if (isFirstActivity) {

            if (requestCode == 1001) {
                setResult(resultCode, data);
                finish();
                overridePendingTransition(0, 0);
            } else if (requestCode == Common.TAG_RequestCode_TradPwdInput) {
                setResult(resultCode, data);
                finish();
                overridePendingTransition(0, 0);
            } else if (requestCode == 1004) {
                setResult(resultCode, data);
                finish();
                overridePendingTransition(0, 0);
            } else if (requestCode == 1003) {
                setResult(resultCode, data);
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Applies the transparent style on top of the current theme each time the window attaches,
        // which is after onCreate has set its theme.
        getTheme().applyStyle(R.style.Transparent, true);
        super.onAttachedToWindow();
    }

    /**
     * 支付回调
     */
    private TFWallet.TFWalletPayCallback payCallback = new TFWallet.TFWalletPayCallback() {
        @Override
        public void onPayResult(boolean res, String code, String message) {
        }
    };

    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {

        String actionType = getIntent().getStringExtra(TAG_ActionType);

        String fragmentClassName = getIntent().getStringExtra(FragmentClass);

        // No fragment class means an outside start by action. Each known action marks this as the
        // first activity, so onActivityResult relays the child's result.
        if (TextUtils.isEmpty(fragmentClassName)) {
            super.onCreate(savedInstanceState);

            if (TAG_ACTION_MAIN.equals(actionType)) {
                isFirstActivity = true;
                startWalletMain(buildWalletSetting());
            } else if (TAG_ACTION_DEPOSIT.equals(actionType)) {
                isFirstActivity = true;
                startWallDeposit(buildWalletSetting());
            } else if (TAG_ACTION_PAY.equals(actionType)) {
                isFirstActivity = true;
                startWalletPay(buildWalletSetting());
            } else if (TAG_ACTION_PWD_INPUT.equals(actionType)) {
                isFirstActivity = true;
                startWalletPwdInput(buildWalletSetting());
            } else {
                finish();
            }

        } else {

            Fragment fragment = null;
            Bundle arguBundle = getIntent().getBundleExtra(Argument);

            // The fragment is created only on a fresh start; when savedInstanceState is present it
            // stays null and the activity finishes below.
            if (savedInstanceState == null) {
                Class<?> fragmentClazz = null;
                try {
                    // A failure to load or to construct the class finishes the activity and
                    // returns early.
                    fragmentClazz = Class.forName(fragmentClassName);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                    return;
                }

                try {
                    fragment = (Fragment) fragmentClazz.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                    return;
                }

                if (arguBundle != null) {
                    try {
                        // Arguments are set by reflection; any failure is ignored, and the
                        // fragment then runs without them.
                        Method method = fragmentClazz.getMethod("setArguments", Bundle.class);
                        method.invoke(fragment, arguBundle);
                    } catch (Exception e) {
                    }
                }
            }

            super.onCreate(savedInstanceState);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (fragment != null) {

                LayoutType layoutType = LayoutType.LAYOUT_TYPE_Main;

                // ILayoutHalf marks fragments shown over a transparent window; the password input
                // fragment goes straight into the content view, without the wt_activity_pay
                // layout.
                if (fragment instanceof ILayoutHalf) {
                    if (fragment instanceof TradPwdInput1Fragment) {
                        layoutType = LayoutType.LAYOUT_TYPE_PWD;
                    } else {
                        layoutType = LayoutType.LAYOUT_TYPE_HALF;
                    }
                }

                switch (layoutType) {
                    case LAYOUT_TYPE_PWD:
                        setTheme(R.style.Transparent);
                        // When the previous activity was a half screen, this one stays
                        // transparent. Otherwise it paints the translucent backdrop itself and
                        // sets firstHalf, so onDestroy clears the shared flag.
                        if (TFWallet.getInstance().isLastActivityIsHalf()) {
                            findViewById(android.R.id.content).setBackgroundColor(Color.TRANSPARENT);
                        } else {
                            findViewById(android.R.id.content).setBackgroundColor(Color.parseColor("#c02f2f2f"));
                            firstHalf = true;
                        }

                        // Set after the check, so the next half screen stacked on top sees it.
                        TFWallet.getInstance().setLastActivityIsHalf(true);
                        try {
                            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, fragment.getClass().getSimpleName()).commit();
                            // executePendingTransactions runs the commit now, so the fragment's
                            // view exists when onCreate returns; exceptions from the transaction
                            // are only logged.
                            getSupportFragmentManager().executePendingTransactions();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case LAYOUT_TYPE_HALF:
                        setTheme(R.style.Transparent);
                        setContentView(R.layout.wt_activity_pay);

                        if (TFWallet.getInstance().isLastActivityIsHalf()) {
                            // The rela1 view of wt_activity_pay is made transparent only when a
                            // half screen is already below; otherwise it keeps its layout
                            // background.
                            findViewById(R.id.rela1).setBackgroundColor(Color.TRANSPARENT);
                        } else {
                            firstHalf = true;
                        }

                        TFWallet.getInstance().setLastActivityIsHalf(true);
                        try {
                            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, fragment.getClass().getSimpleName()).commit();
                            getSupportFragmentManager().executePendingTransactions();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case LAYOUT_TYPE_Main:
                        // A full screen clears the shared flag, so the next half screen above it
                        // paints its own backdrop.
                        TFWallet.getInstance().setLastActivityIsHalf(false);
                        setTheme(R.style.WalletAppTheme);

                        try {
                            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, fragment.getClass().getSimpleName()).commit();
                            getSupportFragmentManager().executePendingTransactions();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else {
                finish();
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();

        // Only the half screen that first set the flag clears it, so closing a half screen stacked
        // on another keeps the flag for the one still below.
        if (firstHalf) {
            TFWallet.getInstance().setLastActivityIsHalf(false);
        }
    }

    public void startUnionPay(final String tn, final String reserved, final ActityResultCallback actityResultCallback) {
        // The callback is stored before the payment starts, so onActivityResult can hand it the
        // result; a later call replaces the earlier callback.
        RunOnUiThread(new Runnable() {
            public void run() {
                WalletMainActivity.this.actityResultCallback = actityResultCallback;

                UPPayAssistEx.startPay(WalletMainActivity.this, null, null, tn, TFWallet.UNIONPAY_MODEL);
            }
        });
    }
}
