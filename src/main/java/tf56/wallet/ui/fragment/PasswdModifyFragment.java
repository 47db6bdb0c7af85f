/*
 * Runs a two-step change of the payment password inside one fragment class. Step one takes the old
 * password and posts a check request. If the check passes, it opens this same class again through
 * WalletMainActivity.launchForResult, with the page type set to step two and the checked old
 * password in the arguments. Step two takes the new password and posts an update carrying both
 * passwords, then finishes its activity with RESULT_OK; step one gets that result and finishes
 * too. All network replies arrive in one shared callback that switches on the request's action
 * type. The page type must be fixed before onCreateView, since it picks the layout and the views
 * that get bound.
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

import java.io.Serializable;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import tf56.wallet.R;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.TFWalletAction.ActionRequest;
import tf56.wallet.api.TFWalletAction.ActionRequestCallback;
import tf56.wallet.api.TFWalletAction.ActionResponse;
import tf56.wallet.api.TFWalletAction.ActionType;
import tf56.wallet.component.view.PayPswBaseView;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.global.ConfigKeyBord;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;

public class PasswdModifyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Arguments key for the page type, written by step one when it opens step two and read in
     * onCreateView.
     */
    private final String TAG_PageType = "TAG_PageType";

    /**
     * onActivityResult acts only on this code with RESULT_OK; results for RequestCode_PasswdForgot
     * get no handling in this class.
     */
    private final Integer RequestCode_PageTwo = 0x1001;
    private final Integer RequestCode_PasswdForgot = 0x1002;

    /**
     * Arguments key that carries the checked old password from step one to step two, where onStart
     * reads it back.
     */
    private final String TAG_OldPasswd = "TAG_OldPasswd";
    private final String TAG_passwd1 = "TAG_passwd1";
    private final String TAG_passwd2 = "TAG_passwd2";
    private final String TAG_submit = "submit";

    /**
     * Root view inflated in onCreateView; the button, the password fields and the top bar are all
     * looked up inside it.
     */
    private View layout_2;
    private Button mSubmitBtn;
    /**
     * Only the field for the current page type is bound in onViewCreated and the other stays null,
     * so code that reads a field must first switch on pageType.
     */
    private PayPswBaseView mOldPasswd;
    private PayPswBaseView mPasswd1;
    /**
     * On step one it is filled from the field in validateOldPasswd; on step two it is restored
     * from the arguments in onStart and sent as oldtradepwd.
     */
    private String oldPasswd;
    private String passwd1;

    /**
     * Stays step one unless setModifyPage or the arguments supply another type.
     */
    private PasswdModifyPageType pageType = PasswdModifyPageType.PAGE_TYPE_One;
    /**
     * A single callback serves all three request types, so every post in this class must pass it
     * and each case must handle its own progress dialog.
     */
    private ActionRequestCallback callback = new ActionRequestCallback() {
        @Override
        public void onActionResponse(ActionResponse response) {
            ActionRequest request = response.getActionRequest();
            ActionType type = request.getActionType();
            BaseResult baseResult;
            switch (type) {
                // A true result means the password is not locked and goes straight on to the
                // old-password check; a network exception ends the case with no message.
                case ACTION_TradPwdLockCheck:
                    if (!response.isNetException()) {
                        baseResult = new BaseResult(response.getData());
                        if (!baseResult.isException) {
                            if (baseResult.getResult()) {
                                validateOldPasswd();
                            } else {
                                // Uses the server message when it is non-empty, otherwise the
                                // built-in locked text.
                                String msg = baseResult.getMsg() != null && !baseResult.getMsg().equals("") ? baseResult.getMsg() : "您的密码已被锁定，请24小时后重试`";
                                showconfirmDialog(msg, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                        } else {
                            showServerError();
                        }
                    }
                    break;
                case ACTION_CheckTradPwd:
                    // Hides the progress before the network-exception test, so the dialog closes
                    // even when the request failed.
                    hideProgress();
                    if (!response.isNetException()) {
                        baseResult = new BaseResult(response.getData());
                        if (!baseResult.isException) {
                            if (baseResult.getResult()) {
                                // On success the old password goes into the step-two arguments, so
                                // step two can send it without asking again.
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bundle arg = new Bundle();
                                        arg.putSerializable(TAG_PageType, PasswdModifyPageType.PAGE_TYPE_Two);
                                        arg.putString(TAG_OldPasswd, oldPasswd);
                                        WalletMainActivity.launchForResult(PasswdModifyFragment.this, PasswdModifyFragment.class, arg, RequestCode_PageTwo);
                                    }
                                });
                            } else {
                                // A non-empty data field is read as the remaining attempt count,
                                // e.g. data "3" builds a message with 3 in it; empty data falls
                                // through to the locked message.
                                if (baseResult.getData() != null && !baseResult.getData().equals("")) {
                                    String msg = "密码不正确，您还有" + baseResult.getData() + "次输入机会";
                                    // The forgot-password button opens the reset fragment under
                                    // RequestCode_PasswdForgot; the retry button has a null
                                    // listener.
                                    showAlertDialog(msg, "忘记密码", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WalletMainActivity.launchForResult(PasswdModifyFragment.this, PasswdForgotFragment.class, new Bundle(), RequestCode_PasswdForgot);
                                        }
                                    }, "重新输入", null);
                                } else {
                                    String msg = baseResult.getMsg() != null && !baseResult.getMsg().equals("") ? baseResult.getMsg() : "您的密码已被锁定，请24小时后重试`";
                                    showconfirmDialog(msg, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                }

                            }
                        } else {
                            showServerError();
                        }
                    }
                    break;

                case ACTION_UpdateTradPwd:
                    hideProgress();
                    if (!response.isNetException()) {
                        baseResult = new BaseResult(response.getData());
                        if (!baseResult.isException) {
                            if (baseResult.getResult()) {
                                showToastSuccess("设置成功");
                                // Disables submit so the update cannot be sent again during the
                                // delay before the activity closes.
                                setSubmitEnable(false);
                                backToWalletMain();
                            } else {
                                showToast(baseResult.getMsg() != null && !baseResult.getMsg().equals("") ? baseResult.getMsg() : "设置新密码失败");
                            }
                        } else {
                            showServerError();
                        }
                    }
                    break;
            }
        }
    };

    // Finishes the activity with RESULT_OK after a 3 second delay.
    private void backToWalletMain() {
        // java.util.Timer runs the task on its own background thread, so the finish is moved back
        // to the UI thread after 3000 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = getActivity();
                        // The fragment may have been detached during the delay, leaving no
                        // activity to finish.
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

    private void checkInput() {
        switch (pageType) {
            case PAGE_TYPE_One:
                // Submit turns on only at 6 or more characters, e.g. 5 keeps it off and 6 turns it
                // on; the upper limit is checked only when step two submits.
                if (TextUtils.isEmpty(mOldPasswd.getPSWText()) || mOldPasswd.getLength() < 6) {
                    mSubmitBtn.setEnabled(false);
                } else {
                    mSubmitBtn.setEnabled(true);
                }
                break;
            case PAGE_TYPE_Two:
                if (TextUtils.isEmpty(mPasswd1.getPSWText()) || mPasswd1.getLength() < 6) {
                    mSubmitBtn.setEnabled(false);
                } else {
                    mSubmitBtn.setEnabled(true);
                }
        }
    }

    private void checkTradPwdLocked() {
        ActionRequest request = new ActionRequest();
        request.setActionType(ActionType.ACTION_TradPwdLockCheck);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    private void requestSetNewPasswd() {
        showProgress("处理中...");
        ActionRequest request = new ActionRequest();
        request.setActionType(ActionType.ACTION_UpdateTradPwd);
        HashMap<String, String> map = new HashMap<String, String>();
        // The new password comes from the field; the old one is the value step two got through its
        // arguments.
        map.put("tradepwd", mPasswd1.getPSWText());
        map.put("oldtradepwd", oldPasswd);
        request.setRequestMap(map);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    private void setNewPasswd() {
        passwd1 = mPasswd1.getPSWText();
        // Over 12 characters shows a toast and no request is made; together with the minimum of 6
        // in checkInput, lengths 6 to 12 are sent.
        if (mPasswd1.getLength() > 12) {
            showToast("支付密码长度不得超过12位");
        } else if (passwd1 != null && !passwd1.equals("")) {
            requestSetNewPasswd();
        }
    }

    /**
     * Goes through runOnUIThread so it can be called from the network callback.
     */
    private void setSubmitEnable(final boolean enable) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mSubmitBtn.setEnabled(enable);
            }
        });
    }

    private void validateOldPasswd() {
        oldPasswd = mOldPasswd.getPSWText();
        // An empty or null field sends nothing and shows no progress.
        if (oldPasswd != null && !oldPasswd.equals("")) {
            showProgress("处理中...");
            ActionRequest request = new ActionRequest();
            request.setActionType(ActionType.ACTION_CheckTradPwd);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("tradepwd", oldPasswd);
            request.setRequestMap(map);
            TFWalletAction.getInstance().postActionRequest(request, callback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When step two closes with RESULT_OK, step one passes the result on and closes its own
        // activity, so both steps leave together.
        if (requestCode == RequestCode_PageTwo && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mSubmitBtn) {
            switch (pageType) {
                case PAGE_TYPE_One:
                    validateOldPasswd();
                    break;
                case PAGE_TYPE_Two:
                    setNewPasswd();
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page type in the arguments overrides both the default and any value set through
        // setModifyPage.
        if (getArguments() != null && getArguments().getSerializable(TAG_PageType) != null) {
            pageType = (PasswdModifyPageType) getArguments().getSerializable(TAG_PageType);
        }
        if (pageType == PasswdModifyPageType.PAGE_TYPE_One) {
            layout_2 = inflater.inflate(R.layout.wt_fragment_passwdmodify1, null);

        } else if (pageType == PasswdModifyPageType.PAGE_TYPE_Two) {
            layout_2 = inflater.inflate(R.layout.wt_fragment_passwdmodify2, null);

        }
        return layout_2;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onViewCreated; that order is harmless because oldPasswd is read only when
        // submitting.
        if (getArguments() != null) {
            if (getArguments().containsKey(TAG_OldPasswd)) {
                oldPasswd = getArguments().getString(TAG_OldPasswd);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The app id and debug flag choose the licence passed to the secure keyboard of the
        // password field.
        String appid = TFWallet.getInstance().getSetting().getAppId();
        boolean isDebug = TFWallet.getInstance().isDebug();
        if (pageType == PasswdModifyPageType.PAGE_TYPE_One) {
            mSubmitBtn = (Button) layout_2.findViewById(R.id.submit);
            mOldPasswd = (PayPswBaseView) layout_2.findViewById(R.id.oldPasswd);

            mSubmitBtn.setEnabled(false);
            mSubmitBtn.setOnClickListener(this);
            // Step one labels the button as "next"; step two labels it as "done".
            mSubmitBtn.setText("下一步");

            mOldPasswd.initPassGuardEdit(ConfigKeyBord.getKeylicence(isDebug, appid));
            mOldPasswd.setCheckInputListener(new PayPswBaseView.CheckInputListener() {
                @Override
                public void checkInputStr() {
                    checkInput();
                }
            });

        } else if (pageType == PasswdModifyPageType.PAGE_TYPE_Two) {
            mSubmitBtn = (Button) layout_2.findViewById(R.id.submit);
            mPasswd1 = (PayPswBaseView) layout_2.findViewById(R.id.evPasswd1);

            mSubmitBtn.setEnabled(false);
            mSubmitBtn.setOnClickListener(this);
            mSubmitBtn.setText("完成");

            mPasswd1.initPassGuardEdit(ConfigKeyBord.getKeylicence(isDebug, appid));
            mPasswd1.setCheckInputListener(new PayPswBaseView.CheckInputListener() {
                @Override
                public void checkInputStr() {
                    checkInput();
                }
            });
        }
    }

    /**
     * Stored in the Bundle with putSerializable and cast back on read.
     */
    public enum PasswdModifyPageType implements Serializable {
        PAGE_TYPE_One, PAGE_TYPE_Two,
    }

    /**
     * Takes effect only if called before onCreateView and only when the arguments do not carry a
     * page type.
     */
    public void setModifyPage(PasswdModifyPageType pageType) {
        this.pageType = pageType;
    }

    @Override
    protected void setTopBar() {
        // Reads from layout_2, so it needs onCreateView to have run; the left box hands back
        // presses to onBackPressed.
        TopBarView topbar = (TopBarView) layout_2.findViewById(R.id.topbar);
        topbar.setCenterText("修改支付密码");
        topbar.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
