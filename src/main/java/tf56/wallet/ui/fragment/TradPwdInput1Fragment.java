/*
 * Asks the user for the payment password and, once the server accepts it, returns it to the
 * calling activity as a result. On view creation it first asks the server whether a payment
 * password exists, and only a positive answer sets checkTradpwdSetComplete. Submits from the input
 * view are ignored until then. A submit then runs two requests in order through the one shared
 * callback: a lock check, and only if that passes, a check of the entered password. Success sets
 * result code 0x9001 with the password value under the "value" extra and finishes; failures show
 * dialogs offering re-entry, password recovery or password setup.
 */
package tf56.wallet.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import tf56.wallet.R;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.component.view.TradPwdInputView;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.interf.ILayoutHalf;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;

/**
 * Acts as the listener of its own TradPwdInputView, which calls onPwdSubmit when the user submits.
 */
public class TradPwdInput1Fragment extends BaseFragment implements TradPwdInputView.TradPwdViewListener,
        ILayoutHalf {

    private TradPwdInputView tradPwdInputView = null;

    /**
     * Submit button text, replaced by the "TAG_btnLabel_OK" argument that both launchForResult
     * methods put in the bundle.
     */
    private String btnLabel = "付款";

    /**
     * Root view inflated in onCreateView; onViewCreated and setTopBar look up their child views in
     * it, so it must be set before either runs.
     */
    private View layout_2 = null;//2层布局的第2层

    private LayoutInflater inflater;

    // 检查支付密码是否设置完成
    private boolean checkTradpwdSetComplete = false;

    /**
     * All three request types share this one callback and are routed by their action type. In the
     * lock and check branches a network exception is dropped silently, though the progress
     * indicator is still hidden. In the set-password check it offers a retry.
     */
    private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(final TFWalletAction.ActionResponse response) {
            TFWalletAction.ActionType actionType = response.getActionRequest().getActionType();
            switch (actionType) {
                case ACTION_SelectIsSetTradPwd:
                    if (!response.isNetException()) {
                        BaseResult baseResult = new BaseResult(response.getData());
                        if (!baseResult.isException) {
                            // Counts as set only when the result flag is true and the data string
                            // is exactly "true"; any other data, such as "false", leads to the
                            // setup prompt.
                            boolean isSetTradPwd = baseResult.getResult() && baseResult.getData().equals("true");
                            if (!isSetTradPwd) {
                                showAlertDialog("您尚未设置支付密码，为确保账户安全建议先设置支付密码", "取消",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Cancel closes the host activity without calling
                                                // setResult, so the caller gets no "value" extra.
                                                getActivity().finish();
                                                getActivity().overridePendingTransition(0, 0);
                                            }
                                        }, "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Opens the password setup screen and closes this one
                                        // right after, so this screen is not waiting underneath
                                        // the setup screen.
                                        WalletMainActivity.launch(TradPwdInput1Fragment.this, PasswdSettingFragment.class,
                                                new Bundle());
                                        getActivity().finish();
                                        getActivity().overridePendingTransition(0, 0);
                                    }
                                });
                            } else {
                                // This is the only place the flag is set; if the request fails or
                                // the answer is negative it stays false and requestPayOrder does
                                // nothing.
                                checkTradpwdSetComplete = true;
                            }
                        } else {
                            showServerError();
                        }
                    } else {
                        showAlertDialog("网络异常，请重试", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().finish();
                                getActivity().overridePendingTransition(0, 0);
                            }
                        }, "重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retry posts the same request again, and its answer comes back
                                // through this same branch.
                                checkSetTradPwd();
                            }
                        });
                    }
                    break;
                case ACTION_TradPwdLockCheck:
                    // Hidden before any branch because checkTradPwdLocked showed it; if the lock
                    // check passes, checkTradPwd shows it again for the next request.
                    hideProgress();
                    if (!response.isNetException()) {
                        BaseResult baseResult = new BaseResult(response.getData());
                        if (baseResult.isException) {
                            showServerError();
                            return;
                        }
                        // A true result means the password is not locked, so the entered password
                        // is sent for checking next; the lock check itself never sends the
                        // password.
                        if (baseResult.getResult()) {
                            checkTradPwd();
                        } else {
                            // The server message is used when present, else a built-in locked
                            // text; the confirm listener is empty, so pressing it starts no
                            // further request and the input stays as it was.
                            showconfirmDialog(baseResult.getMsg() == null || baseResult.getMsg().equals("") ?
                                            "您的密码已被锁定，请24小时后重试`" : baseResult.getMsg(),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    });
                        }
                    }
                    break;

                case ACTION_CheckTradPwd:
                    hideProgress();
                    if (!response.isNetException()) {
                        final BaseResult baseResult = new BaseResult(response.getData());

                        if (baseResult.isException) {
                            showServerError();
                            return;
                        }
                        if (baseResult.getResult()) {
                            runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent data = new Intent();
                                    // The extra is the same string that was sent as "tradepwd",
                                    // taken from the request map rather than re-read from the
                                    // view, so it matches what the server accepted.
                                    data.putExtra("value", response.getActionRequest().getRequestMap().get("tradepwd"));
                                    // 0x9001 is the result code callers receive on success; the
                                    // request code is the one they passed to launchForResult.
                                    getActivity().setResult(0x9001, data);
                                    getActivity().finish();
                                    getActivity().overridePendingTransition(0, 0);
                                }
                            });
                        } else {
                            // On a wrong password the data holds the remaining attempts, e.g. "2"
                            // gives a tip saying 2 chances are left; null or empty data means no
                            // attempts remain, and the locked message is shown instead.
                            String number = baseResult.getData();
                            if (number == null || number.equals("")) {
                                showconfirmDialog(baseResult.getMsg() == null || baseResult.getMsg().equals("") ?
                                                "您的密码已被锁定，请24小时后重试`" : baseResult.getMsg(),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        });
                            } else {
                                String tip = "密码不正确，您还有" + number + "次输入机会";
                                showAlertDialog(tip, "忘记密码", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Request code 1001 marks the return from the password
                                        // recovery screen, which opens on top while this screen
                                        // stays open.
                                        WalletMainActivity.launchForResult(TradPwdInput1Fragment.this,
                                                PasswdForgotFragment.class, new Bundle(),
                                                1001);
                                    }
                                }, "重新输入", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        reInputPasswd();
                                    }
                                });
                            }
                        }
                    }
                    break;
            }
        }
    };

    // 检查是否设置了支付密码功能
    private void checkSetTradPwd() {
        // Carries no parameters and shows no progress indicator, unlike the other two requests;
        // the answer is handled in the ACTION_SelectIsSetTradPwd branch of callback.
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_SelectIsSetTradPwd);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    // 检查支付密码是否锁定
    private void checkTradPwdLocked() {
        // Progress is shown first; the ACTION_TradPwdLockCheck branch hides it whatever the
        // outcome.
        showProgress("处理中...");
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_TradPwdLockCheck);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    // 检查输入的支付密码
    private void checkTradPwd() {
        showProgress("处理中...");
        // Reads the password from the input view inside a UI-thread task and posts the request
        // from that task, so the value sent is what the view holds when the task runs.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String passwd_value = tradPwdInputView.getPasswdMd5();
                TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
                request.setActionType(TFWalletAction.ActionType.ACTION_CheckTradPwd);
                Map<String, String> map = new HashMap<>();
                map.put("tradepwd", passwd_value);
                request.setRequestMap(map);
                TFWalletAction.getInstance().postActionRequest(request, callback);
            }
        });
    }

    // 输入支付密码，请求支付订单
    private void requestPayOrder() {
        // Submits are dropped while the set-password check has not passed, e.g. when the user
        // submits before its response arrives.
        if (checkTradpwdSetComplete) {
            checkTradPwdLocked();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press by finishing the host activity with no transition
        // animation; no result is set, so the caller sees no "value".
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);//取消switch动画
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with attachToRoot false, so the fragment manager adds it to the container; it
        // is also kept in layout_2 for later lookups.
        layout_2 = inflater.inflate(R.layout.wt_fragment_pwdinput, container, false);
        return layout_2;
    }

    @Override
    public void onPwdSubmit() {
        requestPayOrder();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tradPwdInputView = (TradPwdInputView) layout_2.findViewById(R.id.tradPwdInputView);
        // Starts the set-password check as soon as the view exists; its answer arrives through
        // callback while the setup below goes on.
        checkSetTradPwd(); // 检查是否设置了支付密码

        if (getArguments() != null && getArguments().containsKey("TAG_btnLabel_OK")) {
            btnLabel = getArguments().getString("TAG_btnLabel_OK");
        }
        // Submit is disabled here and labelled with btnLabel, which is "付款" unless the launcher
        // passed another label.
        tradPwdInputView.setSubmitEnable(false);
        tradPwdInputView.setSubmitStr(btnLabel);

        String appId = TFWallet.getInstance().getSetting().getAppId();
        boolean isDebug = TFWallet.getInstance().isDebug();
        // Passes the debug flag and the app id from the TFWallet settings, plus this fragment as
        // the submit listener.
        tradPwdInputView.init(isDebug, appId, this);//实际业务调用
    }

    /**
     * Adds the label under "TAG_btnLabel_OK" to the given bundle, or to a new one when it is null,
     * and starts this fragment through WalletMainActivity with code as the request code. Nothing
     * is launched when the fragment has no activity.
     */
    public static void launchForResult(Fragment fragment, String btnLabel, Bundle bundle, Integer code) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("TAG_btnLabel_OK", btnLabel);

        final FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            WalletMainActivity.launchForResult(fragment, TradPwdInput1Fragment.class, bundle, code);
            activity.overridePendingTransition(0, 0);//取消switch动画
        }
    }

    /**
     * Works like the fragment overload, but the context must be an Activity or the cast throws
     * ClassCastException; there is no null check here.
     */
    public static void launchForResult(Context context, String btnLabel, Bundle bundle, Integer code) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("TAG_btnLabel_OK", btnLabel);
        WalletMainActivity.launchForResult((Activity) context, TradPwdInput1Fragment.class, bundle, code);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    private void reInputPasswd() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Clears the entered digits so the user can type again after a wrong-password tip.
                tradPwdInputView.clearPwd();
            }
        });
    }

    @Override
    protected void setTopBar() {
        TopBarView topBarView = (TopBarView) layout_2.findViewById(R.id.topbar);
        topBarView.setCenterText("输入支付密码");
        topBarView.setLeftImage(getResources().getDrawable(R.drawable.wt_backbtn));

        // The left box acts as back and takes the same path as the system back key.
        topBarView.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

}
