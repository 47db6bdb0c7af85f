/*
 * First step of setting or recovering a payment password. It collects a phone number, an identity
 * card number and an SMS verification code, and asks the server for codes. Loader id 1 requests an
 * SMS code and id 2 a voice code; onCreateLoader builds both from the phone field and the mode in
 * type, and onLoadFinished handles the answers. Errors reach the user through handler_error, while
 * an SMS content observer feeds received codes into the code field through handler_sms. Once every
 * field validates, the collected values go to Setmobilepaymentpassword_two as extras.
 */
package com.ixlaria.activity.Pay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.AsyncTask.AsyncTaskLoad;
import com.ixlaria.biz.RegistrationBizImpl;
import com.ixlaria.biz.WaitingToRegisterAgain;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.biz.MyContentObserver;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.ToastShow;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * 设置支付密码页面
 */
public class Setmobilepaymentpassword extends FragmentActivity implements
        LoaderManager.LoaderCallbacks<Map<String, String>>, View.OnClickListener {

    /** 设置支付密码,或者找回支付密码,默认设置密码,传递过来的值 */
    public static String types = "types";

    /*
     * 设置支付密码 / 忘记支付密码
     */
    private int type = 0;
    /**
     * Shared by onClick, sendloadr and onLoadFinished; loaders are keyed by id, 1 for the SMS code
     * and 2 for the voice code.
     */
    private LoaderManager lm;
    private FrameLayout z_yanzhengma;

    private ImageView go_back;

    private Button me_submit;
    /**
     * Holds the phone number: it is validated as 11 digits, sent as mobilenumber and passed on as
     * iphone.
     */
    private EditText pay_pwd;
    /** 身份证号码 */
    private EditText pay_sfz;
    /** 短信验证码 */
    private EditText pay_duanxin;
    private Button pay_submit;
    /**
     * Built in onCreate from the send button and the voice-code area; it receives a delayed
     * message with what 1000 after a successful SMS request, and onDestroy clears it.
     */
    private WaitingToRegisterAgain again;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as this
     * screen.
     */
    private MyContentObserver observer;

    /** 格式化时间 */
    private SimpleDateFormat sDateFormat = new SimpleDateFormat(
            "yyyyMMddHHmmss");

    /**
     * findViews must run before setlisten and before again is built, because both use the views it
     * looks up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lm = getSupportLoaderManager();
        setContentView(R.layout.setmobilepaymentpassword);
        findViews();
        setlisten();
        // 监听短信，自动填入验证码
        observer = new MyContentObserver(this, handler_sms);
        // Passing true also reports changes to URIs below the SMS URI.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, observer);
        again = new WaitingToRegisterAgain(pay_submit, z_yanzhengma);
    }

    private void setlisten() {
        go_back.setOnClickListener(this);
        me_submit.setOnClickListener(this);
        pay_submit.setOnClickListener(this);
        z_yanzhengma.setOnClickListener(this);
        ChApplication.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * Reads the mode from the extra named by types; only 1 means setting.
     */
    private void findViews() {
        TextView title = (TextView) findViewById(R.id.title);
        Bundle bd = getIntent().getExtras();
        // Without extras type stays 0 and the title keeps its layout text, yet the requests still
        // treat 0 as recovery. For example, types=1 gives the set title and mode text, while 2 or
        // 0 gives recovery.
        if (bd != null) {
            type = bd.getInt(types);
            if (type == 1) {
                title.setText("设置支付密码");
            } else {
                title.setText("忘记支付密码");
            }
        }
        pay_pwd = (EditText) findViewById(R.id.pay_pwd);
        pay_sfz = (EditText) findViewById(R.id.pay_sfz);
        pay_duanxin = (EditText) findViewById(R.id.pay_duanxin);
        z_yanzhengma = (FrameLayout) findViewById(R.id.z_yanzhengma);

        go_back = (ImageView) findViewById(R.id.go_back);
        go_back.setVisibility(View.VISIBLE);
        me_submit = (Button) findViewById(R.id.t_submit);

        pay_submit = (Button) findViewById(R.id.pay_submit);
    }

    /**
     * Fed by MyContentObserver: what 3 carries the code as a String and fills the code field;
     * other values are ignored.
     */
    private Handler handler_sms = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 3:
                    String num = (String) msg.obj;
                    pay_duanxin.setText(num);
                    break;

                default:
                    break;
            }
        }

        ;
    };

    /**
     * All three fields are read and the identity number checked on every click, even for buttons
     * that don't use them.
     */
    public void onClick(View v) {
        String iphone = pay_pwd.getText().toString().trim();
        String identityCard = pay_sfz.getText().toString().trim();
        String pay_duanxins = pay_duanxin.getText().toString().trim();

        // Requires 15 digits, optionally followed by two more digits and one final character such
        // as a digit, x or X.
        boolean pass = identityCard.matches("\\d{15}(\\d{2}[\\d{1}|x|X])?");

        switch (v.getId()) {
            case R.id.go_back:
                ChApplication.clean();
                finish();
                break;

            // Asks for confirmation in a dialog before the voice-code request; iscall must be 2
            // before sendloadr, or onCreateLoader leaves the id-2 path empty.
            case R.id.z_yanzhengma:
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.yanzhemg, null);
                FrameLayout gps_start = (FrameLayout) view
                        .findViewById(R.id.zhidao);
                final Dialog builder = new AlertDialog.Builder(this)
                        .setView(view).show();
                gps_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iscall = 2;
                        sendloadr();
                        builder.cancel();
                    }
                });
                break;

            // Only the phone number is checked here. The button stays disabled until
            // onLoadFinished or handler_error re-enables it, which blocks repeated taps.
            case R.id.pay_submit:

                if (TextUtils.isEmpty(iphone)) {
                    ToastShow.show(Setmobilepaymentpassword.this, "您还没有输入手机号码");

                } else if (iphone.length() != 11) {
                    ToastShow.show(Setmobilepaymentpassword.this, "您输入手机号码没有11位");

                } else if (!RegistrationBizImpl.isNumeric(iphone)) {
                    ToastShow.show(Setmobilepaymentpassword.this, "您输入手机号码格式不正确");
                } else {
                    pay_submit.setClickable(false);
                    PublicDialog.showDilog(Setmobilepaymentpassword.this);
                    // initLoader reuses an existing loader with the same id, so onLoadFinished
                    // destroys loader 1 to let the next tap start a fresh request.
                    lm.initLoader(1, null, this);
                }

                break;

            // Checks run in order and only the first failure is shown; for example, a 10-digit
            // phone stops at the length message before the identity number is considered.
            case R.id.t_submit:

                if (TextUtils.isEmpty(iphone)) {
                    ToastShow.show(Setmobilepaymentpassword.this, "您还没有输入手机号码");
                } else if (iphone.length() != 11) {
                    ToastShow.show(Setmobilepaymentpassword.this, "您输入手机号码没有11位");

                } else if (!RegistrationBizImpl.isNumeric(iphone)) {
                    ToastShow.show(Setmobilepaymentpassword.this, "您输入手机号码格式不正确");

                } else if (!pass) {
                    ToastShow.show(Setmobilepaymentpassword.this, "您的身份证号码填写不正确");
                } else if (TextUtils.isEmpty(pay_duanxins)) {
                    ToastShow.show(Setmobilepaymentpassword.this, "验证号码没有输入");
                } else {
                    Intent intent = new Intent(Setmobilepaymentpassword.this,
                            Setmobilepaymentpassword_two.class);
                    Bundle bd = new Bundle();
                    // Keys must match those read in Setmobilepaymentpassword_two.findViews.
                    bd.putInt("type", type);
                    bd.putString("iphone", iphone);
                    bd.putString("sfzNum", identityCard);
                    bd.putString("pay_duanxins", pay_duanxins);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Destroying loader 2 first makes initLoader create a new one, so each tap sends a new voice
     * request instead of re-delivering the last result.
     */
    public void sendloadr() {
        lm.destroyLoader(2);
        lm.initLoader(2, null, this);
    }

    /** 为2时请求语音验证码 */
    private int iscall = 1;

    /**
     * Both ids send mobilenumber and the literal mode text picked from type. For id 2 when iscall
     * is not 2, key and value stay null and path stays empty.
     */
    @Override
    public Loader<Map<String, String>> onCreateLoader(int id, Bundle args) {
        String[] key = null;
        String[] value = null;
        String path = "";
        String mobilenumbers = pay_pwd.getText().toString().trim();
        if (id == 1) {
            String[] keynew = {"mobilenumber", "type"};
            key = keynew;
            value = new String[2];
            value[0] = mobilenumbers;
            if (type == 1) {
                value[1] = "设置支付密码";
            } else {
                value[1] = "找回支付密码";
            }
            path = "https://api.example/goodstaxiappcs/selectSmsIdentifyCodeByMobileNumber";
        } else if (id == 2) {
            if (iscall == 2) {
                key = new String[]{"mobilenumber", "type"};
                value = new String[2];
                value[0] = mobilenumbers;
                if (type == 1) {
                    value[1] = "设置支付密码";
                } else {
                    value[1] = "找回支付密码";
                }
                path = "https://api.example/goodstaxiappcs/sendVoiceCode";
            }
        }
        return new AsyncTaskLoad(this, key, value, handler_error, path);
    }

    @Override
    public void onLoadFinished(Loader<Map<String, String>> load,
                               Map<String, String> map) {
        try {
            if (load.getId() == 1) {
                // A null map throws here; the catch re-enables the button, and the finally still
                // destroys the loader and closes the progress dialog.
                if (map.size() > 0) {
                    String rs = map.get("rs");
                    String msg = map.get("msg");
                    if ("success".equals(rs)) {
                        Message message = Message.obtain();
                        message.what = 1000;
                        Bundle bundle = new Bundle();
                        bundle.putInt("num", 60);
                        message.setData(bundle);
                        // The start value 60 travels in the bundle under num; onDestroy removes
                        // pending what-1000 messages so none is delivered after the screen closes.
                        again.sendMessageDelayed(message, 1000);

                    } else {
                        pay_submit.setClickable(true);
                        // Server refusals go through handler_error with what 2, which shows msg
                        // and re-enables both buttons.
                        Message message = Message.obtain();
                        message.obj = msg;
                        message.what = 2;
                        handler_error.sendMessage(message);
                    }
                } else {
                    pay_submit.setClickable(true);
                    ToastShow.show(Setmobilepaymentpassword.this, "获取验证失败");
                }
                lm.destroyLoader(1);
            } else if (load.getId() == 2) {
                if (map == null || map.size() <= 0) {
                    ToastShow.show(Setmobilepaymentpassword.this, "获取语音验证失败");
                } else {
                    String rs = map.get("rs");
                    String msg = map.get("msg");
                    if ("success".equals(rs)) {
                        PublicParameter.iszhuceyanzheng = false;
                        // Resets the voice flag so a later id-2 request needs the confirmation
                        // dialog again.
                        iscall = 1;
                    } else {
                        ToastShow.show(Setmobilepaymentpassword.this, msg);
                    }
                }
                load.reset();
                lm.destroyLoader(3);
                lm.hasRunningLoaders();
            }

        } catch (Exception e) {
            pay_submit.setClickable(true);
            e.printStackTrace();
        } finally {
            // Runs after every result and on exceptions, so each loader id is released and the
            // progress dialog opened by showDilog is closed.
            lm.destroyLoader(load.getId());
            PublicDialog.can_payCanDialog();
        }

    }

    @Override
    public void onLoaderReset(Loader<Map<String, String>> loader) {

    }


    /**
     * Handed to every AsyncTaskLoad and also used by onLoadFinished. For what 1 it checks network
     * availability to choose between a timeout message and a connection message. Both buttons are
     * re-enabled whatever the message.
     */
    private Handler handler_error = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    String msginfo = (String) msg.obj;
                    ToastShow.show(Setmobilepaymentpassword.this, msginfo);
                    break;
                case 1:
                    if (CrashHandler
                            .isNetworkAvailable(Setmobilepaymentpassword.this)) {
                        ToastShow.show(Setmobilepaymentpassword.this, "连接超时");
                    } else {
                        ToastShow.show(Setmobilepaymentpassword.this,
                                "网络异常，请检查网络连接");
                    }
                    break;
                default:
                    break;
            }
            me_submit.setClickable(true);
            pay_submit.setClickable(true);
        }

        ;
    };


    /**
     * Pending what-1000 messages are removed and again is nulled, so nothing delayed is delivered
     * after destroy.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (again != null) {
            again.removeMessages(1000);
            again = null;
        }
        getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * Back behaves like go_back, calling ChApplication.clean and then finish, and the key is
     * consumed; other keys fall through.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            ChApplication.clean();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

}
