/*
 * Second step of the payment password flow. It takes the phone, identity number, SMS code and mode
 * passed by Setmobilepaymentpassword, asks for a six-digit password twice, and posts it to the
 * wallet service. submit validates the entries and starts loader 1. onCreateLoader builds a signed
 * request whose tradepwd is the MD5 of the password, and onLoadFinished shows a success dialog or
 * the server message. The success dialog is tied to makt, which calls ChApplication.cleanactivty
 * for tag 1.
 */
package com.ixlaria.activity.Pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.goodstaxi.R;
import com.bradeno.manager.ui.customUI.SecurityPasswordEditText;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.util.MD5;
import com.bradeno.common.util.Pay_FilterUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置支付密码.
 *
 */

public class Setmobilepaymentpassword_two extends FragmentActivity implements
        LoaderManager.LoaderCallbacks<Map<String, String>>, View.OnClickListener,
        PublicDialog.Nextmakt {
    private ImageView go_back;

    private LoaderManager lm;

    /** 密码 */
    private SecurityPasswordEditText o_password;
    /** 确认密码 */
    private SecurityPasswordEditText t_password;

    /** 提交 */
    private Button o_submit;
    /**
     * Filled from the first screen's extras in findViews and sent unchanged with the request.
     */
    private String iphone;

    /** 身份证号码 */
    private String sfzNum;
    private int type;
    /** 短信验证码 */
    private String pay_duanxins;


    /**
     * Instance dialog for the success notice, separate from the static progress dialog used by
     * showDilog and can_payCanDialog.
     */
    private PublicDialog dialog = new PublicDialog();

    /** 格式化时间 */
    private SimpleDateFormat sDateFormat = new SimpleDateFormat(
            "yyyyMMddHHmmss");

    /**
     * findViews must run before setlisten, which attaches listeners to the views it finds.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lm = getSupportLoaderManager();
        setContentView(R.layout.setmobilepaymentpassword_two);
        findViews();
        setlisten();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

	/*
     * 点击事件
	 */

    private void setlisten() {
        o_submit.setOnClickListener(this);
        go_back.setOnClickListener(this);
        ChApplication.addActivity(this);
    }

	/*
     * view 初始化
	 */

    private void findViews() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("设置支付密码");
        go_back = (ImageView) findViewById(R.id.go_back);
        go_back.setVisibility(View.VISIBLE);

        o_password = (SecurityPasswordEditText) findViewById(R.id.o_password);
        t_password = (SecurityPasswordEditText) findViewById(R.id.t_password);

        o_submit = (Button) findViewById(R.id.o_submit);

        // Expects to be started with extras; if getExtras returns null, the next line throws.
        Bundle bd = getIntent().getExtras();
        iphone = bd.getString("iphone");
        sfzNum = bd.getString("sfzNum");
        // A missing type reads as 0, which the request treats as recovery, since only 1 means
        // setting.
        type = bd.getInt("type");
        pay_duanxins = bd.getString("pay_duanxins");

    }

	/*
     * 点击事件
	 */

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                ChApplication.clean();
                finish();
                break;
            case R.id.o_submit:
                submit();
                break;

            default:
                break;
        }

    }

	/*
     * 提交
	 */

    private void submit() {
        String pwd1 = o_password.getstr();
        String pwd2 = t_password.getstr();
        // For example, 12345 fails here with the first message, while 123456 against 123465 passes
        // both length checks and fails the comparison.
        if (TextUtils.isEmpty(pwd1) || pwd1.length() != 6) {
            ToastShow.show(this, "请输入6位新密码");
            return;
        }

        if (TextUtils.isEmpty(pwd2) || pwd2.length() != 6) {
            ToastShow.show(this, "请再次输入6位新密码");
            return;
        }
        if (!pwd1.equals(pwd2)) {
            ToastShow.show(this, "两次输入的密码不一致，请重新输入。");
            return;
        }
        // The button stays disabled until the finally in onLoadFinished re-enables it.
        PublicDialog.showDilog(Setmobilepaymentpassword_two.this);
        o_submit.setClickable(false);
        lm.initLoader(1, null, this);
    }

    @Override
    public Loader<Map<String, String>> onCreateLoader(int id, Bundle args) {
        String[] key = null;
        String[] value = null;
        String path = "";
        // The time is taken once so the signed map and the posted value agree; the pattern gives
        // 14 digits, year down to second.
        Date date = new Date();
        String time = sDateFormat.format(date);
        if (id == 1) {
            key = new String[]{"appid", "timestamp", "sign", "app_stoken",
                    "partyid", "accountnumber", "tradepwd", "partytype",
                    "cardnumber", "identifycode", "mobilenumber", "type"};

            value = new String[12];
            // 参与签名的参数
            Map<String, String> map = new HashMap<String, String>();
            map.put("appid", "YOUR_APP_ID");
            map.put("timestamp", time);
            map.put("partyid", SaveData.getString("partyid", ""));
            map.put("accountnumber",
                    SaveData.getString("accountNumber", ""));
            map.put("app_stoken", SaveData.getString("app_stoken", ""));
            // Only the MD5 hash of the entered password goes into the request.
            map.put("tradepwd", MD5.md5(o_password.getstr()));
            map.put("partytype", "个人");
            map.put("cardnumber", sfzNum);
            map.put("identifycode", pay_duanxins);
            map.put("mobilenumber", iphone);
            if (type == 1) {
                map.put("type", "设置支付密码");
            } else {
                map.put("type", "找回支付密码");
            }
            // Each value index must line up with its name in key: 0 is appid, 1 timestamp, 2 sign,
            // and so on up to 11 type.
            value[0] = "YOUR_APP_ID";
            value[1] = time;
            value[2] = Pay_FilterUtils.sign(map, Pay_FilterUtils.key);
            value[3] = SaveData.getString("app_stoken", "");
            value[4] = SaveData.getString("partyid", "");
            value[5] = SaveData.getString("accountNumber", "");
            value[6] = MD5.md5(o_password.getstr());
            value[7] = "个人";
            value[8] = sfzNum;
            value[9] = pay_duanxins;
            value[10] = iphone;
            // Overwritten just below by the mode check.
            value[11] = "设置支付密码";
            if (type == 1) {
                value[11] = "设置支付密码";
            } else {
                value[11] = "找回支付密码";
            }
            path = "https://wallet.example/myWallet/pay/clientPartyAccountc/updatePartyAccountTradePwdByPartyIdAndAccountNumber";
        }
        return new AsyncTaskLoad(this, key, value, handler_error, path);
    }

    @Override
    public void onLoadFinished(Loader<Map<String, String>> load,
                               Map<String, String> map) {
        try {
            if (load.getId() == 1) {

                // A null map throws here; the catch only logs it, and the finally still closes the
                // progress dialog and re-enables submit.
                if (map.size() > 0) {
                    String rs = map.get("rs");
                    String msg = map.get("msg");
                    if ("success".equals(rs)) {
                        // Registers this screen as the dialog's Nextmakt listener, so makt can
                        // receive its tag.
                        dialog.setNextmakt(Setmobilepaymentpassword_two.this);
                        dialog.showDialog(Setmobilepaymentpassword_two.this,
                                "支付密码设置成功，切勿将信息告诉他人！", "我知道了", -1, 1,
                                false, false);
                    } else {
                        ToastShow.show(Setmobilepaymentpassword_two.this, msg);
                    }

                } else {
                    ToastShow.show(Setmobilepaymentpassword_two.this, "设置支付密码失败");
                }
                lm.destroyLoader(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            PublicDialog.can_payCanDialog();
            o_submit.setClickable(true);
        }

    }

    @Override
    public void onLoaderReset(Loader<Map<String, String>> loader) {

    }

    /**
     * For what 2 it shows the message carried in obj; for what 1 it chooses between a timeout and
     * a network message by checking connectivity.
     */
    private Handler handler_error = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    String msginfo = (String) msg.obj;
                    ToastShow.show(Setmobilepaymentpassword_two.this, msginfo);
                    break;
                case 1:
                    if (CrashHandler
                            .isNetworkAvailable(Setmobilepaymentpassword_two.this)) {
                        ToastShow.show(Setmobilepaymentpassword_two.this,
                                "连接超时");
                    } else {
                        ToastShow.show(Setmobilepaymentpassword_two.this,
                                "网络异常，请检查网络连接");
                    }
                    break;
                default:
                    break;
            }

        }

        ;
    };

    @Override
    public void makt(int tag) {
        if (tag == 1) {
            ChApplication.cleanactivty();
        }
    }

    /**
     * Back matches go_back, calling ChApplication.clean and then finish, and consumes the key;
     * other keys go to the default handling.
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
