/*
 * Sets the wallet's payment password: the user asks for a verification code by SMS or by voice
 * call, types it, enters a 6-digit password in PayPswFramLayout, and submits. The submit button is
 * enabled only when both inputs are ready. The text watcher and the password layout callback read
 * and write the shared identifyCode and isidentifyCodeSuccess fields to decide this. All three
 * network actions report back to one callback, which picks its handling by action type. On success
 * it starts TaskWalletInit1 and closes the screen 3 seconds later.
 */
package tf56.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tf56.wallet.R;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.api.WalletUtils;
import tf56.wallet.api.task.TaskWalletInit1;
import tf56.wallet.compat.UtilCompat;
import tf56.wallet.component.view.PayPswFramLayout;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.ui.base.BaseFragment;

/*
 * 设置支付密码fragment
 */
public class PasswdSettingFragment extends BaseFragment implements View.OnClickListener,
        UtilCompat.MyTextWatcherCallback{

    private PayPswFramLayout passwordLayout;
    private EditText mEvIdentifyCode;
    private TextView mIdentifyCodeGet;
    private EditText mEvMobileNumber;
    private TextView mNoIdentifyCode;
    private Button mSubmitBtn;

    private View rootView = null;
    private String identifyCode;
    private String passwd;

    /**
     * Tag the text watcher passes back so onTextChanged can tell that the verification-code field
     * changed.
     */
    private final String TAG_IdentidyCode = "identidyCode";

    private final String TAG_identifyCodeBox = "identifyCodeBox";

    private final String TAG_Submit="submit";
    /**
     * Sent as the "type" parameter in all three requests: the code request, the voice-code request
     * and the password submit.
     */
    private String IdentifyType ="设置支付密码";
    /**
     * True while the verification-code field is non-empty; the password layout callback reads it
     * before enabling submit.
     */
    private boolean isidentifyCodeSuccess =false;

    public PasswdSettingFragment() {
    }

    @Override
    public void onClick(View v) {
        // The voice-code link is hidden in onViewCreated; the countdown makes it visible again
        // only after it ends with no code entered.
        if (v == mNoIdentifyCode) {
            showAlertDialog("验证码将以电话方式通知给您\n请注意接听", "取消", null, "确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    requestVoiceIdentifyCode();
                }
            });
        }
        else if (v == mIdentifyCodeGet) {
            startIdentifyTimer();
        }
        else if (v == mSubmitBtn) {
            // Tapping submit disables it whether or not the request is sent; it is enabled again
            // only by a later code or password change that passes the checks.
            if (identifyCode == null || identifyCode.equals("")) {
                showToast("验证码不能为空");
            } else {
                requestSetPasswd();
            }
            mSubmitBtn.setEnabled(false);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wt_fragment_passwdsetting, container,
                false);
        return rootView;
    }

    @Override
    public void onTextChanged(String type, String value) {
        // The input is run through WalletUtils.stringFilter. If filtering changes it, the field is
        // rewritten and this call stops, so unfiltered text is never stored in identifyCode.
        if (type == TAG_IdentidyCode) {

            String newString = WalletUtils.stringFilter(value);
            if (!newString.equals(value)) {
                mEvIdentifyCode.setText(newString);
                return;
            }
        }

        if(type.equals(TAG_IdentidyCode))
        {
            identifyCode = value;
        }

        // Example: with code "1234" and a 6-character password, submit is enabled; with only 5
        // password characters the button keeps its current state. An empty code always disables
        // it.
        if (identifyCode == null || identifyCode.equals("")) {
            isidentifyCodeSuccess =false;
            mSubmitBtn.setEnabled(false);
        } else {
            isidentifyCodeSuccess =true;
            if(passwordLayout.getPSWText()!=null&& passwordLayout.getLength()==6)
            {
                mSubmitBtn.setEnabled(true);
            }

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        passwordLayout = (PayPswFramLayout)rootView.findViewById(R.id.layout_password);
        mEvIdentifyCode = (EditText) rootView.findViewById(R.id.evIdentifyCode);
        mIdentifyCodeGet = (TextView) rootView.findViewById(R.id.identifyGet);
        mEvMobileNumber = (EditText) rootView.findViewById(R.id.evMobileNumber);
        mNoIdentifyCode = (TextView) rootView.findViewById(R.id.no_identifyCode);
        mSubmitBtn = (Button) rootView.findViewById(R.id.submit);

        mNoIdentifyCode.setOnClickListener(this);
        mIdentifyCodeGet.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);

        mSubmitBtn.setEnabled(false);

        // Every edit of the code field is routed to onTextChanged under TAG_IdentidyCode.
        mEvIdentifyCode.addTextChangedListener(
                TFWallet.getInstance().getUtilCompat().buildTextWatcher(TAG_IdentidyCode, this));

        // Shows the masked mobile number from the login result.
        mEvMobileNumber.setText(WalletEntity.getUser().getLoginResult().getMobileNumberSecret());

        // A missing number, a number that is not 11 characters, or an account without a bound
        // mobile clears the field and shows a dialog. Confirming the dialog finishes the activity,
        // because codes cannot be delivered without a bound phone.
        if(WalletEntity.getUser().getLoginResult().getMobileNumber() == null || WalletEntity.getUser().getLoginResult
                ().getMobileNumber().length() != 11 || !WalletEntity.getUser().isBindMobileNum()){
            mEvMobileNumber.setText("");
            showconfirmDialog("您尚未绑定手机号，为确保账户安全建议先绑定手机", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }


        mSubmitBtn.setText("完成");
        mNoIdentifyCode.setVisibility(View.GONE);

        String appId = TFWallet.getInstance().getSetting().getAppId();
        boolean debug = TFWallet.getInstance().isDebug();

        // Sets up the secure password input with the SDK debug flag and the configured app id
        // before the edit callback is attached.
        passwordLayout.initPassGuardEdit(debug, appId);

        passwordLayout.setOnItemClickListener(new PayPswFramLayout.PayPasswordCallBack() {
            @Override
            public void onPayPasswordEditChanged(boolean isPayPassword) {

                // The password layout reports whether its input forms a complete password, but
                // submit follows that only while a code has also been entered.
                if(isidentifyCodeSuccess) {
                    mSubmitBtn.setEnabled(isPayPassword);
                }else{
                    mSubmitBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void setTopBar()
    {
        TopBarView toparView = (TopBarView) rootView.findViewById(R.id.topbar);
        toparView.setCenterText("设置支付密码");

        toparView.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * java.util.Timer fires on a background thread, so finishing the activity is posted back to
     * the UI thread 3000 ms after the password was set.
     */
    private void backToWalletMain(){
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // the fragment may already be detached when the delay ends
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
            }
        }, 3000);

    }


    /**
     * Sends the code, the password text read from the layout, and an empty card number. The reply
     * arrives in callback under ACTION_SetTradPwd.
     */
    private void requestSetPasswd() {
        showProgress("处理中...");

        // Wrapped in runOnUIThread so it can also be called from the response callback.
        setSubmitEnable(false);

        TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();
        actionRequest.setActionType(TFWalletAction.ActionType.ACTION_SetTradPwd);

        Map<String, String> params = new HashMap<String, String>();
        params.put("type", IdentifyType);
        params.put("identifycode", identifyCode);
        params.put("tradepwd", passwordLayout.getPSWText());
        params.put("cardnumber", "");
        actionRequest.setRequestMap(params);
        TFWalletAction.getInstance().postActionRequest(actionRequest, callback);
    }

    /**
     * Hides the voice link at once so it cannot be tapped again while the request is pending.
     */
    private void requestVoiceIdentifyCode() {
        mNoIdentifyCode.setVisibility(View.GONE);
        showProgress("处理中...");

        TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();
        actionRequest.setActionType(TFWalletAction.ActionType.ACTION_VoiceIdentifyCodeGet);

        Map<String, String> params = new HashMap<String, String>();
        params.put("type", IdentifyType);
        actionRequest.setRequestMap(params);
        TFWalletAction.getInstance().postActionRequest(actionRequest, callback);
    }

    private void setSubmitEnable(final boolean enable) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mSubmitBtn.setEnabled(enable);
            }
        });
    }

    /**
     * This only requests the SMS code; the countdown starts later, in callback, after the server
     * confirms the send.
     */
    private void startIdentifyTimer() {
        showProgress("处理中...");

        TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();
        actionRequest.setActionType(TFWalletAction.ActionType.ACTION_IdentifyCodeGet);

        Map<String, String> params = new HashMap<String, String>();
        params.put("type", IdentifyType);
        actionRequest.setRequestMap(params);
        TFWalletAction.getInstance().postActionRequest(actionRequest, callback);
    }

    /**
     * Receives countdown ticks from WalletEntity. While the count is above zero it disables the
     * resend link, shows the seconds left, and registers itself again as long as the fragment is
     * attached. At zero it restores the link and shows the voice-code option only if no code was
     * typed.
     */
    private WalletEntity.TimerCallback timerCallback = new WalletEntity.TimerCallback() {
        @Override
        public void onTimerEvent(final int timerCount) {

            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (timerCount > 0) {
                        mIdentifyCodeGet.setEnabled(false);
                        mIdentifyCodeGet.setText("重新获取(" + timerCount + "s)");
                        mNoIdentifyCode.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            WalletEntity.registerTimerCallback(timerCallback, true);
                        }
                    } else {
                        mIdentifyCodeGet.setEnabled(true);
                        mIdentifyCodeGet.setText("获取验证码");
                        if (identifyCode == null || identifyCode.equals("")) {
                            mNoIdentifyCode.setVisibility(View.VISIBLE);
                        } else {
                            mNoIdentifyCode.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    };

    /**
     * Each branch hides the progress dialog first. A network exception leaves only that, with no
     * message. A body that BaseResult marks as an exception shows the server error. Otherwise the
     * result flag picks the success or failure toast.
     */
    private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(TFWalletAction.ActionResponse response) {
            TFWalletAction.ActionType actionType = response.getActionRequest().getActionType();
            switch (actionType) {
                case ACTION_SetTradPwd:
                    hideProgress();
                    if (!response.isNetException()) {
                        BaseResult result = new BaseResult(response.getData());
                        if (!result.isException) {
                            if (result.getResult()) {
                                showToastSuccess("设置成功");
                                // After a successful set, the wallet init task runs, submit stays
                                // disabled so the request cannot be resent, and the screen closes
                                // after the delay.
                                TaskWalletInit1 task = new TaskWalletInit1();
                                task.start();
                                setSubmitEnable(false);
                                backToWalletMain();
                            } else {
                                // The server's message is preferred; a generic failure text is
                                // used when it is null or empty.
                                showToast((result.getMsg() != null && !result.getMsg().equals("")) ? result.getMsg() : "设置失败");
                            }
                        } else {
                            showServerError();
                        }
                    }
                    break;
                case ACTION_IdentifyCodeGet:
                    hideProgress();
                    if (!response.isNetException()) {
                        BaseResult result = new BaseResult(response.getData());
                        if (!result.isException) {
                            if (result.getResult()) {
                                showToast("验证码已发送");
                                // The countdown display starts only once the server confirms the
                                // SMS was sent.
                                WalletEntity.registerTimerCallback(timerCallback, true);
                            } else {
                                showToast("验证码发送失败");
                            }
                        } else {
                            showServerError();
                        }
                    }
                    break;
                case ACTION_VoiceIdentifyCodeGet:
                    hideProgress();
                    if (!response.isNetException()) {
                        BaseResult result = new BaseResult(response.getData());
                        if (!result.isException) {
                            if (result.getResult()) {
                                showToast("语音验证码请求成功");
                            } else {
                                showToast("语音验证码请求失败");
                            }
                        } else {
                            showServerError();
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    };
}
