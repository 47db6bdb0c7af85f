/*
 * Resets the wallet payment password over two screens served by one fragment class, whose layout
 * and behavior follow a PasswdForgotPageType read from its arguments. On page one the user asks
 * for an SMS or voice code, types an ID card number and the code, and submits ACTION_ForgetTradPwd
 * with an empty password. Success launches this class again for result as page two, passing the
 * code and ID number along. Page two submits the same action with the password from a
 * PayPswFramLayout, then finishes with RESULT_OK, and page one then finishes too.
 */
package tf56.wallet.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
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
import tf56.wallet.api.WalletEntity;
import tf56.wallet.api.WalletUtils;
import tf56.wallet.compat.UtilCompat;
import tf56.wallet.component.view.PayPswFramLayout;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;

/**
 * Acts as both the click listener for its buttons and the text watcher callback, so one instance
 * handles all input events of whichever page it renders.
 */
public class PasswdForgotFragment extends BaseFragment implements View.OnClickListener, UtilCompat.MyTextWatcherCallback {

    /**
     * Latest ID card text from the watcher, or restored from arguments on page two; sent as
     * certificatenumber.
     */
    private String                  IDCardNO;
    private EditText                mIDCard;

    /**
     * Latest verification code text; it also decides whether the no-code link shows when a
     * countdown ends.
     */
    private String                  identifyCode;
    private EditText                mEvIdentifyCode;
    private EditText                mEvMobilenumber;

    /**
     * Password text; onTextChanged enables page-two submit only when it has at least six
     * characters.
     */
    private String                  passwd1;
    private boolean                 isPassword1Enable;
    private PayPswFramLayout        mPasswd1;


    /**
     * Request code that ties the page-two launch to the check in onActivityResult.
     */
    private final Integer           RequestCode_PageTwo        = 0x1001;
    /**
     * Bundle keys; TAG_IDCard and TAG_IdentifyCode also serve as watcher tags, and onTextChanged
     * and setText compare tags with ==, so filtering applies only when the watcher reports these
     * same String instances.
     */
    private final String            TAG_PageType               = "TAG_PageType";
    private final String            TAG_IDCard                 = "TAG_IDCard";
    private final String            TAG_IdentifyCode           = "TAG_IdentifyCode";
    private final String            TAG_passwd                 = "TAG_passwd";
    private final String            TAG_identifyCodeBox        = "TAG_identifyCodeBox";
    private final String            TAG_passwd2                = "TAG_passwd2";
    private final String            TAG_submit                 = "submit";

    /**
     * Sent as the type field in every request this fragment posts.
     */
    private String                  IdentifyType               = "忘记支付密码";

    private TextView                mIdentifyGet;
    private TextView                noIdentifyCode;
    private Button                  mSubmitBtn;

    /**
     * Defaults to page one; onCreateView overwrites it from the TAG_PageType argument when one is
     * present.
     */
    private PasswdForgotPageType    pageType                   = PasswdForgotPageType.PAGE_TYPE_One;

    /**
     * Root view inflated in onCreateView; all view lookups and the top bar go through it.
     */
    private View                    layout_2;

    /**
     * Only takes effect if set before onCreateView and when the arguments carry no TAG_PageType.
     */
    public void setForgetPage(PasswdForgotPageType forgetPage) {
        this.pageType = forgetPage;
    }

    /**
     * Runs on page one when page two returns; RESULT_OK for RequestCode_PageTwo finishes this
     * activity with RESULT_OK as well, so a completed reset closes both screens, while any other
     * result leaves page one open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if((requestCode == RequestCode_PageTwo) && (resultCode == Activity.RESULT_OK)){
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mIdentifyGet) {//获取验证码
            // The countdown is not started here; callback starts it only when the send succeeds.
            startIdentifyTimer();
        }else if (v == noIdentifyCode) {//无法获取验证码
            // The voice code request goes out only after the user confirms the dialog.
            showAlertDialog("验证码将以电话方式通知给您\n请注意接听", "取消", null, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestVoiceIdentifyCode();
                }
            });
        }else if(v == mSubmitBtn) {
            // Page one does nothing unless both fields hold text, and the local ID format check
            // runs before any request is posted.
            if(pageType == PasswdForgotPageType.PAGE_TYPE_One){
                if((IDCardNO!=null)&&(!IDCardNO.equals(""))){
                    if((identifyCode!=null)&&(!identifyCode.equals(""))){
                        if (TFWallet.getInstance().getUtilCompat().checkIdCard(IDCardNO)) {
                            setNewPasswd();
                        }else{
                            showToast("请输入正确的身份证号");
                        }
                    }
                }
            }else if(pageType == PasswdForgotPageType.PAGE_TYPE_Two){
                // Page two reads the password from the widget at submit time rather than from a
                // watcher.
                passwd1 = mPasswd1.getPSWText();
                setNewPasswd();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page type must be known before inflation because it picks the layout, and the
        // argument wins over the field.
        if((getArguments() != null) && (getArguments().getSerializable(TAG_PageType) != null)){
            pageType = ((PasswdForgotPageType)getArguments().getSerializable(TAG_PageType));
        }

        if(pageType == PasswdForgotPageType.PAGE_TYPE_One){
            // Inflated without a parent, so no container supplies layout params for the root.
            layout_2 = inflater.inflate(R.layout.wt_fragment_passwdforgot1, null);
        }else if(pageType == PasswdForgotPageType.PAGE_TYPE_Two){
            layout_2 = inflater.inflate(R.layout.wt_fragment_passwdforgot2, null);
        }

        return layout_2;
    }

    @Override
    public void onTextChanged(String tag, String newStr) {
        {//字符过滤
            // If stringFilter returns different text, it is written back and the method returns;
            // writing back fires the watcher again with the filtered text, and that second call
            // stores it. Example: a first call only rewrites the ID field, the second updates
            // IDCardNO.
            if((tag == TAG_IDCard)||(tag == TAG_IdentifyCode)){
                String filterText = WalletUtils.stringFilter(newStr);
                if(!filterText.equals(newStr)){
                    setText(tag, filterText);
                    return;
                }
            }
        }

        //密码长度限制
        if(pageType  == PasswdForgotPageType.PAGE_TYPE_Two){
            if((tag.equals(TAG_passwd)||(tag.equals(TAG_passwd2)))){
                if(newStr.length() > 12){
                    setText(tag, newStr.substring(0, 12));
                    showToast("支付密码长度不得超过12位");
                    return;
                }
            }
        }

        // Store the value behind the tag so the button rule below sees the latest input.
        if(tag.equals(TAG_IDCard)) {
            IDCardNO = newStr;
        }
        if(tag.equals(TAG_IdentifyCode)) {
            identifyCode = newStr;
        }
        if(tag.equals(TAG_passwd)){
            passwd1 = newStr;
        }

        // Recomputes the submit state after every stored change.
        switch (pageType) {
            case PAGE_TYPE_One:{
                // Example: ID filled and code empty leaves the button disabled; typing one code
                // character enables it.
                if((IDCardNO != null)&&(identifyCode != null)&&(!IDCardNO.equals(""))&&(!identifyCode.equals(""))){
                    mSubmitBtn.setEnabled(true);
                }else{
                    mSubmitBtn.setEnabled(false);
                }
                break;
            }
            case PAGE_TYPE_Two:{
                // Example: a five-character password keeps it disabled, a six-character one
                // enables it.
                if((passwd1 != null)&&(!passwd1.equals(""))&&(passwd1.length() >= 6)){
                    mSubmitBtn.setEnabled(true);
                }else{
                    mSubmitBtn.setEnabled(false);
                }
                break;
            }
            default:break;
        }
    }

    /**
     * Posts the button state change through runOnUIThread; used on paths that follow a server
     * reply.
     */
    private void setSubmitEnable(final boolean enable){
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mSubmitBtn.setEnabled(enable);
            }
        });
    }

    /**
     * Writes filtered text back to a page-one field and moves the cursor to the end so typing
     * continues after the last character; other tags are ignored.
     */
    private void setText(String tag, String fillText){
        if(tag == TAG_IDCard){
            mIDCard.setText(fillText);
            mIDCard.setSelection(fillText.length());
        }else if(tag == TAG_IdentifyCode){
            mEvIdentifyCode.setText(fillText);
            mEvIdentifyCode.setSelection(fillText.length());
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(pageType == PasswdForgotPageType.PAGE_TYPE_One){
            mSubmitBtn  = (Button) layout_2.findViewById(R.id.submit);
            mEvIdentifyCode = (EditText) layout_2.findViewById(R.id.evIdentifyCode);
            mEvMobilenumber = (EditText) layout_2.findViewById(R.id.evMobileNumber);
            mIdentifyGet    = (TextView) layout_2.findViewById(R.id.identifyGet);

            noIdentifyCode = (TextView) layout_2.findViewById(R.id.no_identifyCode);

            mIDCard         = (EditText) layout_2.findViewById(R.id.tvIDCard);
            // Watchers report under these tags to onTextChanged, which mirrors the text into
            // IDCardNO and identifyCode.
            mIDCard.addTextChangedListener(TFWallet.getInstance().getUtilCompat().buildTextWatcher(TAG_IDCard, this));
            mEvIdentifyCode.addTextChangedListener(TFWallet.getInstance().getUtilCompat().buildTextWatcher(TAG_IdentifyCode, this));

            // Starts disabled until both fields hold text.
            mSubmitBtn.setEnabled(false);
            mSubmitBtn.setText("下一步");

            mEvMobilenumber.setText(WalletEntity.getUser().getLoginResult().getMobileNumberSecret());
            // Without an 11-character mobile number that is also marked bound, the field is
            // cleared and a dialog finishes the activity on confirm.
            if (WalletEntity.getUser().getLoginResult().getMobileNumber() == null
             || WalletEntity.getUser().getLoginResult().getMobileNumber().length() != 11
             || !WalletEntity.getUser().isBindMobileNum()) {
                //弹出提示框
                mEvMobilenumber.setText("");
                showconfirmDialog("您尚未绑定手机号，为确保账户安全建议先绑定手机", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }

            // Shows the keyboard on the ID field after 200 ms, using a new java.util.Timer whose
            // task runs on that Timer's own thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    keyboard(mIDCard, true);
                }
            }, 200);

            mIdentifyGet.setOnClickListener(this);
            mSubmitBtn.setOnClickListener(this);
            noIdentifyCode.setOnClickListener(this);
            // The no-code link starts hidden; timerCallback reveals it when a countdown ends with
            // no code typed.
            noIdentifyCode.setVisibility(View.GONE);

            // Registered with false here, while a successful send and each positive countdown tick
            // register it with true.
            WalletEntity.registerTimerCallback(timerCallback, false);

        }else if(pageType == PasswdForgotPageType.PAGE_TYPE_Two){
            mSubmitBtn  = (Button) layout_2.findViewById(R.id.submit);
            mPasswd1    = (PayPswFramLayout) layout_2.findViewById(R.id.evPasswd1);
            {
                // Initialises the password widget with the app id and debug flag from TFWallet
                // before use.
                String TestKey = TFWallet.getInstance().getSetting().getAppId();
                boolean isTest = TFWallet.getInstance().isDebug();
                mPasswd1.initPassGuardEdit(isTest, TestKey);
                // The widget reports whether input is complete; submit is enabled only while
                // finish is true.
                mPasswd1.setOnItemClickListener(new PayPswFramLayout.PayPasswordCallBack() {
                    @Override
                    public void onPayPasswordEditChanged(boolean finish) {
                        if(finish){
                            mSubmitBtn.setEnabled(finish);
                        }else{
                            mSubmitBtn.setEnabled(false);
                        }
                    }
                });
            }

            mSubmitBtn.setText("完成");
            mSubmitBtn.setEnabled(false);
            mSubmitBtn.setOnClickListener(this);
        }

        // Page two takes the code and ID number passed by page one so its request can send them
        // with the new password; without these keys the fields keep their typed values.
        if((getArguments() != null) && (getArguments().containsKey(TAG_IdentifyCode))){
            identifyCode    = getArguments().getString(TAG_IdentifyCode);
            IDCardNO        = getArguments().getString(TAG_IDCard);
        }
    }

    /**
     * Sets the title and sends the left box to onBackPressed; it reads layout_2, so it only works
     * after onCreateView.
     */
    @Override
    protected void setTopBar() {
        {
            TopBarView topBarScan;
            topBarScan = (TopBarView) layout_2.findViewById(R.id.topbar);
            topBarScan.setCenterText("忘记支付密码");

            topBarScan.getLeftBox().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    private void startIdentifyTimer(){
        // Progress stays up until callback hides it when the reply arrives.
        showProgress("处理中...");
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_IdentifyCodeGet);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type", IdentifyType);
        request.setRequestMap(requestMap);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    /**
     * Same shape as the SMS request but with the voice action; its reply only shows a toast and
     * starts no countdown.
     */
    private void requestVoiceIdentifyCode(){
        showProgress("处理中...");
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_VoiceIdentifyCodeGet);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type", IdentifyType);
        request.setRequestMap(requestMap);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    /**
     * Asks the server to validate identifyCode; on success callback launches page two directly.
     */
    private void checkIdentifiCode() {
        showProgress("处理中...");
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_IdentifyCodeValidate);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type",          IdentifyType);
        requestMap.put("identifycode",  identifyCode);
        request.setRequestMap(requestMap);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    /**
     * Posts the ID number check and disables submit; callback chains a successful check into
     * checkIdentifiCode.
     */
    private void checkIdCardNumber(){
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_IdCardNumberValidate);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("cardnumber", IDCardNO);
        request.setRequestMap(requestMap);
        TFWalletAction.getInstance().postActionRequest(request, callback);
        setSubmitEnable(false);
    }

    /**
     * Launches this class again as page two for result, handing over the page type, code and ID
     * number; RequestCode_PageTwo routes the return to onActivityResult.
     */
    private void jumpPageTwo(){
        setSubmitEnable(false);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_PageType,    PasswdForgotPageType.PAGE_TYPE_Two);
        bundle.putString(TAG_IdentifyCode,      identifyCode);
        bundle.putString(TAG_IDCard,            IDCardNO);
        WalletMainActivity.launchForResult(this, PasswdForgotFragment.class, bundle, RequestCode_PageTwo);
    }

    private void setNewPasswd(){
        requestSetNewPasswd();
    }

    /**
     * One request serves both pages: page one sends an empty tradepwd with the code and ID number,
     * page two sends the widget password. Example: on page two the map holds type, identifycode
     * and certificatenumber from arguments plus tradepwd.
     */
    private void requestSetNewPasswd(){
        showProgress("处理中...");
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_ForgetTradPwd);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type",              IdentifyType);
        requestMap.put("identifycode",      identifyCode);
        if(pageType == PasswdForgotPageType.PAGE_TYPE_One){
            requestMap.put("tradepwd",      "");
        }else{
            requestMap.put("tradepwd",      mPasswd1.getPSWText());
        }
        requestMap.put("certificatenumber", IDCardNO);
        request.setRequestMap(requestMap);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    /**
     * Handles every reply by its request's action type. Each case hides progress first; a network
     * exception ends it without a message, a server exception calls showServerError, and a false
     * result shows the server message or a fallback toast.
     */
    private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(TFWalletAction.ActionResponse response) {
            TFWalletAction.ActionType type = response.getActionRequest().getActionType();
            BaseResult baseResult;
            switch (type){
                case ACTION_IdCardNumberValidate:{//身份证校验
                    hideProgress();
                    if (!response.isNetException()) {       //网络正常
                        baseResult = new BaseResult(response.getData());
                        if (!baseResult.isException){       //服务器正常返回
                            if(baseResult.getResult()){
                                // A valid ID number moves straight on to validating the code.
                                checkIdentifiCode();//验证码校验
                            }else {
                                if(((baseResult.getMsg() != null)&&(!baseResult.getMsg().equals("")))){
                                    showToast(baseResult.getMsg());
                                }else{
                                    showToast("校验身份证号失败");
                                }
                            }
                        }else{                              //服务器异常码
                            showServerError();
                        }
                    }
                    break;
                }
                case ACTION_IdentifyCodeGet:{//获取验证码
                    hideProgress();
                    if (!response.isNetException()) {       //网络正常
                        baseResult = new BaseResult(response.getData());
                        if (!baseResult.isException){       //服务器正常返回

                            if(baseResult.getResult()){
                                showToast("验证码已发送");
                                // Only a successful send starts the countdown that locks the
                                // get-code button.
                                WalletEntity.registerTimerCallback(timerCallback, true);
                            }else {
                                showToast("验证码发送失败");
                            }
                        }else{                              //服务器异常码
                            showServerError();
                        }
                    }
                    break;
                }
                case ACTION_VoiceIdentifyCodeGet:{//获取验证码 - 语音
                    hideProgress();
                    if (!response.isNetException()) {       //网络正常
                        baseResult = new BaseResult(response.getData());
                        if (!baseResult.isException){       //服务器正常返回

                            if(baseResult.getResult()){
                                showToast("语音验证码请求成功");
                            }else {
                                showToast("语音验证码请求失败");
                            }
                        }else{                              //服务器异常码
                            showServerError();
                        }
                    }
                    break;
                }
                case ACTION_IdentifyCodeValidate:{//验证码校验
                    hideProgress();
                    if (!response.isNetException()) {       //网络正常
                        baseResult = new BaseResult(response.getData());
                        if (!baseResult.isException){       //服务器正常返回

                            if(baseResult.getResult()){
                                // The page-two launch is posted through runOnUIThread, with the
                                // same Bundle contents as jumpPageTwo builds.
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //校验通过进入第二页
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable(TAG_PageType,    PasswdForgotPageType.PAGE_TYPE_Two);
                                        bundle.putString(TAG_IdentifyCode,      identifyCode);
                                        bundle.putString(TAG_IDCard,            IDCardNO);
                                        WalletMainActivity.launchForResult(PasswdForgotFragment.this, PasswdForgotFragment.class, bundle, RequestCode_PageTwo);
                                    }
                                });
                            }else {                         //验证码错误
                                if(((baseResult.getMsg() != null)&&(!baseResult.getMsg().equals("")))){
                                    showToast(baseResult.getMsg());
                                }else{
                                    showToast("设置失败");
                                }
                            }
                        }else{                              //服务器异常码
                            showServerError();
                        }
                    }
                    break;
                }
                case ACTION_ForgetTradPwd:{//设置新支付密码
                    hideProgress();
                    if (!response.isNetException()) {       //网络正常
                        baseResult = new BaseResult(response.getData());
                        if (!baseResult.isException){       //服务器正常返回
                            if(baseResult.getResult()){
                                // The same action means different steps: on page one success moves
                                // on to page two, on page two it means the password is set.
                                if(pageType == PasswdForgotPageType.PAGE_TYPE_One){//跳转第二页
                                    jumpPageTwo();
                                }else{
                                    showToastSuccess("设置成功");
                                    // Submit stays disabled for the 3000 ms wait so it cannot send
                                    // again; the Timer task hops to the UI thread, and the
                                    // activity null check covers the fragment having been detached
                                    // meanwhile.
                                    setSubmitEnable(false);
                                    new Timer().schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            runOnUIThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Activity activity = getActivity();
                                                    if (activity != null) {
                                                        activity.setResult(Activity.RESULT_OK);
                                                        activity.finish();
                                                    }
                                                }
                                            });
                                        }
                                    }, 3000);
                                }
                            }else {
                                if(((baseResult.getMsg() != null)&&(!baseResult.getMsg().equals("")))){
                                    showToast(baseResult.getMsg());
                                }else{
                                    showToast("设置失败");
                                }
                            }
                        }else{                              //服务器异常码
                            showServerError();
                        }
                    }
                    break;
                }
                default:break;
            }
        }
    };

    /**
     * Receives a remaining-second count from WalletEntity; each positive tick re-registers the
     * callback while the fragment still has an activity.
     */
    private WalletEntity.TimerCallback timerCallback = new WalletEntity.TimerCallback() {
        @Override
        public void onTimerEvent(final int timerCount) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Example: timerCount 30 disables the button and labels it with (30s); at 0 it
                    // is re-enabled, and the no-code link appears if identifyCode is still empty.
                    if (timerCount > 0) {
                        mIdentifyGet.setEnabled(false);
                        mIdentifyGet.setText("重新获取"+ "(" + timerCount + "s)");
                        noIdentifyCode.setVisibility(View.GONE);

                        if(getActivity() != null){
                            WalletEntity.registerTimerCallback(timerCallback, true);
                        }
                    } else {
                        mIdentifyGet.setEnabled(true);
                        mIdentifyGet.setText("获取验证码");
                        //判断验证码是否存在,显示对应的文字样式
                        if((identifyCode == null)||(identifyCode.equals(""))){
                            noIdentifyCode.setVisibility(View.VISIBLE);
                        }else{
                            noIdentifyCode.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    };

    /**
     * Carried in the argument Bundle under TAG_PageType via putSerializable to choose which page
     * this instance renders.
     */
    public enum PasswdForgotPageType implements Serializable {

        PAGE_TYPE_One,
        PAGE_TYPE_Two,

    }

}
