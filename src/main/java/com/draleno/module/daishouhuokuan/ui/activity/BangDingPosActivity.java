/*
 * Screen that binds a POS terminal to the user's phone number. The user requests an SMS code,
 * enters it or lets the SMS observer fill it in, adds the POS code and submits. Clicks reach
 * onClickBody only through onClickAround's repeated-click filter. The code request and the bind
 * request each run as an enqueued retrofit call whose ApiCallback updates the UI. On a successful
 * bind the returned id and the POS number are saved to AppPreferences, the POS management screen
 * opens and this activity finishes with result code 1.
 */
package com.draleno.module.daishouhuokuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.daishouhuokuan.R;
import com.draleno.module.daishouhuokuan.transition.ActivityTransition;
import com.draleno.module.daishouhuokuan.ui.dialog.ViewPOSMachineDialog;
import com.draleno.module.majorclientSupport.CountdownHandler;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.SmsObserver;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import retrofit2.Call;

public class BangDingPosActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener {

    private EditText verificationCodeInput, posCodeInput;
    private TextView phoneNumberInput;

    /**
     * 清空验证码和POS机输入框数据的控件
     */
    private ImageView verificationCodeIcon, posCodeIcon;

    /**
     * 未找到POS机，点击获取POS机使用说明
     */
    private ImageView notFindPosIcon;
    private TextView notFindPosText;

    /**
     * 立即绑定按钮及获取验证码按钮
     */
    private Button bindButton,getCodeButton;

    /**
     * 短信验证的观察者（用于自动填写验证码的功能）
     */
    public SmsObserver smsObserver;

    /**
     * Handler bound to getCodeButton. After a code is sent, sendIdentifyCode posts it message 1000
     * with a "num" of 30. onDestroy removes pending 1000 messages and drops it.
     */
    public CountdownHandler countdownTimer;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        // Each lifecycle method builds a join point from its static part and reports it to
        // ViewEventAspect before doing its own work. Any Throwable is rethrown unchanged through
        // rethrow$.
        JoinPoint joinPoint=null;
        try
        {
            joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logActivityOnCreate(joinPoint);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_bang_ding_pos);
            // initViews must run first, because bindClickListeners dereferences the view fields it
            // sets and initSmsObserver passes getCodeButton to the countdown handler.
            initViews();

            bindClickListeners();
            initSmsObserver();
        }
        catch (Throwable throwable)
        {
            throw rethrow$(throwable);
        }
    }




    private void initViews() {
        //手机号码
        phoneNumberInput = (TextView) findViewById(R.id.tvPhoneNumber);
        String defaultLoginPage= AppPreferences.getString("defaultLoginPage", "");
        // The enterprise number is shown only when it is non-empty and defaultLoginPage is
        // "enterprise". In every other case the ordinary mobilenumber is shown, which may itself
        // be empty.
        if (TextUtils.isEmpty(AppPreferences.getString("enterprisemMobilenumber", "")) || !"enterprise".equals(defaultLoginPage)) {
            phoneNumberInput.setText(AppPreferences.getString("mobilenumber", ""));
        }else{
            phoneNumberInput.setText(AppPreferences.getString("enterprisemMobilenumber", ""));
        }


        //验证码
        verificationCodeInput = (EditText) findViewById(R.id.etVerificationCode);
        //POS机输入框
        posCodeInput = (EditText) findViewById(R.id.etPOSMachineCode);
        //清空验证码输入框数据按钮
        verificationCodeIcon = (ImageView) findViewById(R.id.imgVerificationCode);
        //清空POS机输入框数据按钮
        posCodeIcon = (ImageView) findViewById(R.id.imgPOSMachineCode);
        //未找到POS机图标
        notFindPosIcon = (ImageView) findViewById(R.id.imgNotFindPOS);
        notFindPosIcon.setImageResource(R.drawable.pos_code_question_svg);
        //弹框，说明在哪里获取POS机编码
        notFindPosText = (TextView) findViewById(R.id.tvNotFindPOS);


        //立即绑定按钮
        bindButton = (Button) findViewById(R.id.btnImmediatelyBind);
        //获取验证码按钮
        getCodeButton = (Button) findViewById(R.id.btnGetVerificationCode);
    }

    @Override
    public void onClick(View view) {
        // Builds the click join point and hands it to onClickAround, which decides whether
        // onClickBody runs for this click.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAround(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Dispatches by view id. For the code button the untrimmed phone text goes through the same
     * three checks as submitBind: non-empty, exactly 11 characters, and DeviceUtil format. The
     * button is disabled before sending. sendIdentifyCode's callback re-enables it on a transport
     * error or on a failed response that carries a message.
     */
    private static final void onClickBody(BangDingPosActivity activity, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);

        final String phoneNumber;
        if (view.getId() == R.id.btnImmediatelyBind) {//点击立即绑定
            activity.submitBind();
        } else if (view.getId() == R.id.btnGetVerificationCode) {//获取验证码按钮
            phoneNumber=activity.phoneNumberInput.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showToast("请输入手机号");
            }else if (phoneNumber.length()!=11) {
                ToastUtils.showToast("您输入手机号码没有11位");
            }else if (!DeviceUtil.isValidPhoneNumber(phoneNumber)) {
                ToastUtils.showToast("您输入手机号码格式不正确");
            }else{
                activity.getCodeButton.setEnabled(false);
                activity.sendIdentifyCode(phoneNumber);
            }
        } else if (view.getId() == R.id.imgVerificationCode) {//清空验证码输入框数据
            activity.verificationCodeInput.setText("");
        } else if (view.getId() == R.id.imgPOSMachineCode) {//清空POS编码输入框数据
            activity.posCodeInput.setText("");
        } else if (view.getId() == R.id.tvNotFindPOS) {//未找到POS机，提供文字提示，此时有点击事件
            new ViewPOSMachineDialog(activity).showDialog();
        }
    }

    /**
     * Repeated-click filter. The first argument, the clicked view, is compared with
     * ViewEventAspect's last target. The body runs if the view differs, if a repeat was allowed,
     * or if isFastDoubleClick reports false. For example, tapping bindButton and then
     * getCodeButton runs both handlers, while a second tap on bindButton that counts as fast is
     * dropped.
     */
    private static final void onClickAround(BangDingPosActivity activity, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickAspect", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // 同一控件的快速重复点击不再处理
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isRepeatClickAllowed() || !ViewEventAspect.isFastDoubleClick()) {
            try {
                onClickBody(activity, view, proceedingJoinPoint);
                // Set only after the body returns normally. A throwing handler is printed and
                // swallowed here and does not propagate.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // The one-time repeat allowance is spent by any click that ran.
            ViewEventAspect.setRepeatClickAllowed(false);
        }
        // Recorded even when the click was filtered, so the comparison above always uses the
        // latest clicked view.
        ViewEventAspect.setLastClickTarget(target);
    }

    private void bindClickListeners() {

        // The phone TextView gets no listener. Only the clear icons, the hint text and the two
        // buttons react to clicks.
        verificationCodeIcon.setOnClickListener(this);
        posCodeIcon.setOnClickListener(this);
        notFindPosText.setOnClickListener(this);
        bindButton.setOnClickListener( this);
        getCodeButton.setOnClickListener(this);

        // Each editable field is paired with its own clear icon. Adding the watchers also
        // registers them as the fields' focus listeners.
        verificationCodeInput.addTextChangedListener(new InputFocusWatcher(verificationCodeInput, verificationCodeIcon, InputFocusWatcher.TYPE_VERIFICATION_CODE));
        posCodeInput.addTextChangedListener(new InputFocusWatcher(posCodeInput, posCodeIcon, InputFocusWatcher.TYPE_POS_CODE));
    }

    /**
     * Checks the trimmed phone, then the code, then the POS code, showing a toast and returning at
     * the first failure. Only when all three pass is the loading dialog shown and bindPos called,
     * and bindPos's onFinish dismisses that dialog.
     */
    private void submitBind() {

        final String phoneNumber = phoneNumberInput.getText().toString().trim();
        final String verificationCode = verificationCodeInput.getText().toString().trim();
        final String posNumber = posCodeInput.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }else if (phoneNumber.length()!=11) {
            ToastUtils.showToast("您输入手机号码没有11位");
            return;

        }else if (!DeviceUtil.isValidPhoneNumber(phoneNumber)) {
            ToastUtils.showToast("您输入手机号码格式不正确");
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(posNumber)) {
            ToastUtils.showToast("输入POS机编码");
            return;
        }


        LoadingBoxDialog.show(this);
        bindPos(phoneNumber, verificationCode, posNumber);



    }

   /**
    * Created without an explicit Looper, so it runs on the thread that constructs the activity.
    * Only what == 3 is handled: msg.obj holds the code read from an SMS, and writing it into the
    * field also fires that field's watcher. Other message codes are ignored.
    */
   private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3: // 从短信中读取到的验证码
                    String verifyCode = (String) msg.obj;
                    verificationCodeInput.setText(verifyCode);

                    break;

            }
        }
    };
    private void initSmsObserver() {
        // The observer reports back through messageHandler.
        smsObserver = new SmsObserver(this, messageHandler);

        //注册SMS短信监听（自动填写短信验证码功能）
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);

        countdownTimer = new CountdownHandler(getCodeButton, null);

    }

  
    /***
     * 发送验证码
     *
     * @param phoneNumber
     *            手机号码
     */
    public  void sendIdentifyCode(String phoneNumber) {


        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this) {
            @Override
            public void onResult(ApiResponse<String> response) {
                super.onResult(response);
                // On success the countdown starts: message 1000 carrying num = 30 reaches
                // countdownTimer one second later.
                if (response != null&&!response.isFailed()) {

                    Message message = Message.obtain();
                    message.what = 1000;
                    Bundle bundle = new Bundle();
                    bundle.putInt("num", 30);
                    message.setData(bundle);
                    countdownTimer.sendMessageDelayed(message, 1000);


                }else if(response!=null&&response.isFailed()&&!TextUtils.isEmpty(response.getMessage())){
                    ToastUtils.showToast(response.getMessage());
                    getCodeButton.setEnabled(true);
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean hasError) {
                super.onFinish(call, hasError);
                LoadingBoxDialog.dismiss();

                // A transport error re-enables the code button so the user can request again.
                if (hasError) {
                    getCodeButton.setEnabled(true);
                }

            }
        };

        // Sends the phone number with the stored app_stoken, which falls back to an empty string.
        // enqueue runs the call asynchronously and delivers the outcome to the callback.
        Call<ApiResponse<String>> call = ApiClient.create(EhuodiApi.class).sendPosBindIdentifyCodeMsg(
                phoneNumber,AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);

    }




    /**
     * 绑定pos机
     */
    public  void bindPos(final String phoneNumber, String verificationCode, final String posNumber) {

        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this) {
            @Override
            public void onResult(ApiResponse<String> response) {
                super.onResult(response);
                // Success stores the returned data as posinfoid and the entered number as
                // posnumber, then opens POSManagementActivity. It then sets result code 1 with
                // extra pos = 1 before finish(), so a caller that used startActivityForResult
                // receives that result.
                if (response != null&&!response.isFailed()) {
                    AppPreferences.putString("posinfoid", response.getData());  //存储ID
                    AppPreferences.putString("posnumber",posNumber);
                    Intent intent = new Intent(BangDingPosActivity.this, POSManagementActivity.class);
                    ActivityTransition.startActivityWithAnimation(BangDingPosActivity.this, intent);
                    ToastUtils.showToast("绑定成功");

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("pos", 1);
                    setResult(1, resultIntent);
                    finish();
                }else if(response!=null&&response.isFailed()&&!TextUtils.isEmpty(response.getMessage())){
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean hasError) {
                super.onFinish(call, hasError);
                // Dismisses the dialog shown by submitBind whatever the outcome.
                LoadingBoxDialog.dismiss();

            }
        };

        // Arguments go in the order partyid, phone, code, POS number, stoken. partyid and stoken
        // come from preferences with empty-string fallbacks.
        Call<ApiResponse<String>> call = ApiClient.create(EhuodiApi.class).sendPosBindIinsertPosInfodentifyCodeMsg(
                AppPreferences.getString("partyid", ""),phoneNumber, verificationCode,posNumber,AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);

    }


    /****
     * EditText展示数据，右部出现叉叉，点击清空数据
     */
    private class InputFocusWatcher implements TextWatcher,View.OnFocusChangeListener {


        public static final int TYPE_NONE = 0;
        public static final int TYPE_VERIFICATION_CODE = 1;
        public static final int TYPE_POS_CODE = 2;

        private int inputType = TYPE_NONE;

        /**
         * Cached from afterTextChanged so onFocusChange can decide the icon's visibility. The
         * constructor seeds it with the field's current length.
         */
        private int textLength;
        private View iconView;
        private int focusType = 0;


        /**
         * Registers itself as the field's focus listener, replacing any earlier one. The caller
         * must still add it as the text watcher.
         */
        public InputFocusWatcher(EditText editText, View view, int inputType) {
            this.inputType = inputType;
            iconView = view;
            editText.setOnFocusChangeListener(this);
            textLength = editText.getText().length();

        }

        /**
         * Enables bindButton only when the phone, POS code and verification code are all
         * non-empty, and swaps its background drawable to match. Either watcher calls it, so it
         * reads the activity's fields directly.
         */
        private void updateBindButton() {
            if (TextUtils.isEmpty(phoneNumberInput.getText().toString()) || TextUtils.isEmpty(posCodeInput.getText().toString())
                    || TextUtils.isEmpty(verificationCodeInput.getText().toString())) {
                bindButton.setEnabled(false);
                bindButton.setBackgroundResource(R.drawable.login_btn_bg_unenable);
            } else {
                bindButton.setBackgroundResource(R.drawable.btn_click_login);

                bindButton.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void afterTextChanged(Editable s) {
            textLength = s.length();
            // The clear icon appears whenever the text is non-empty, even without focus. A later
            // focus change narrows that.
            iconView.setVisibility(textLength > 0 ? View.VISIBLE : View.GONE);

            updateBindButton();


        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus always hides the icon. Gaining focus shows it only when text exists, so
            // a length of 0 keeps it gone.
            iconView.setVisibility(textLength > 0 && hasFocus ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Static parts for onCreate, onResume, onClick and onDestroy. The static block fills them, and
     * each of those methods passes its part to Factory.makeJP.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;


    static {

        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("BangDingPosActivity.java", BangDingPosActivity.class);
        // makeMethodSig takes modifiers as a java.lang.reflect.Modifier int string (4 is
        // protected, 1 is public), then name, declaring type, parameter types and names,
        // exceptions and return type.
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.draleno.module.daishouhuokuan.ui.activity.BangDingPosActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 54);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.draleno.module.daishouhuokuan.ui.activity.BangDingPosActivity", "", "", "", "void"), 62);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.daishouhuokuan.ui.activity.BangDingPosActivity", "android.view.View", "v", "", "void"), 103);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.draleno.module.daishouhuokuan.ui.activity.BangDingPosActivity", "", "", "", "void"), 170);
    }

    @Override
    protected void onDestroy() {
        JoinPoint joinPoint=null;
        try
        {
            joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onDestroyJoinPoint, this, this);
            ViewEventAspect.newInstance().logFragmentHiddenOnDestroy(joinPoint);
            super.onDestroy();
            // Pending message 1000 is removed before the handler is dropped, so no delayed
            // countdown tick arrives after destruction.
            if (countdownTimer!=null) {
                countdownTimer.removeMessages(1000);
                countdownTimer=null;
            }
            // Pairs with the registration in initSmsObserver.
            getContentResolver().unregisterContentObserver(smsObserver); // 注销短信监听
        }
        catch (Throwable throwable)
        {
            throw rethrow$(throwable);
        }

    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (KeyEvent.KEYCODE_ENTER == keyCode) {

            // Enter moves focus to the POS code field. The request is posted so it runs after the
            // current key event is dispatched, and the event is reported as handled. Other keys
            // return false.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    posCodeInput.requestFocus();
                }
            });


            handled = true;
        }

        return handled;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("BangDingPosActivity");
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint=null;
        try
        {
            joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onResumeJoinPoint, this, this);
            ViewEventAspect.newInstance().logFragmentOpenOnResume(joinPoint);
            super.onResume();
            MobclickAgent.onPageStart("BangDingPosActivity");

        }
        catch (Throwable throwable)
        {
            throw rethrow$(throwable);
        }
    }

    /**
     * T is inferred as RuntimeException at each call site, so a checked throwable passes through
     * unwrapped and undeclared. The RuntimeException return type lets callers write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
