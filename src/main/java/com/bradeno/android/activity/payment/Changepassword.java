/*
 * Changes the user's 6-digit payment password after checking the old password, the new one and its
 * confirmation on screen. A valid submit disables the button, shows a progress dialog and starts
 * loader 1. That loader sends a signed request with MD5 hashes of the old and new passwords. On
 * success a dialog is shown, and its callback makt(1) closes the screen; on failure a toast shows
 * the server's message. The button is always re-enabled once the response is handled.
 */
package com.bradeno.android.activity.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.MD5;
import com.bradeno.common.util.Pay_FilterUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.device.ActivityManager;
import com.bradeno.manager.ui.customUI.SecurityPasswordEditText;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改支付密码
 *
 */
public class Changepassword extends FragmentActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Map<String, String>>, PublicDialog.Nextmakt {
    /**
     * The three password fields are read again in onCreateLoader, so their contents at loader
     * creation are what gets sent.
     */
    private SecurityPasswordEditText old_password, new_password, newnext_password;
    private Button update_submit;
    private ImageView go_back;

    private LoaderManager lm;
    private HandleError handler_error;
    private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    /**
     * Holds this screen as its Nextmakt listener once a success is returned, so the dialog's
     * button can close the screen.
     */
    private PublicDialog dialog = new PublicDialog();

    /**
     * The handler and loader manager are set up before any submit, since onCreateLoader needs
     * handler_error.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.changepassword);
        AppUtil.updateStatusbar(this);
        handler_error = new HandleError(this);
        lm = getSupportLoaderManager();
        findViews();
        setlisten();

    }

    private void findViews() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("修改支付密码");
        go_back = (ImageView) findViewById(R.id.go_back);
        go_back.setVisibility(View.VISIBLE);
        old_password = (SecurityPasswordEditText) findViewById(R.id.old_password);
        new_password = (SecurityPasswordEditText) findViewById(R.id.new_password);
        newnext_password = (SecurityPasswordEditText) findViewById(R.id.newnext_password);
        update_submit = (Button) findViewById(R.id.update_submit);
    }

    private void setlisten() {

        go_back.setOnClickListener(this);
        update_submit.setOnClickListener(this);
        /** 注册activity */
        ActivityManager.addActivity(this, "Changepassword");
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                ActivityManager.removeActivity("Changepassword");
                finish();
                break;
            case R.id.update_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Validation stops at the first problem: each password must be exactly 6 characters, and the
     * new one must equal the confirmation. Only then is a request started.
     */
    private void submit() {
        String old_password_str = old_password.getstr();
        String new_password_str = new_password.getstr();
        String newnext_password_str = newnext_password.getstr();
        if (TextUtils.isEmpty(old_password_str) || old_password_str.length() != 6) {
            ToastShow.show("请输入6位原密码");
        } else if (TextUtils.isEmpty(new_password_str) || new_password_str.length() != 6) {
            ToastShow.show("请输入6位新密码");
        } else if (TextUtils.isEmpty(newnext_password_str) || newnext_password_str.length() != 6) {
            ToastShow.show("请再次输入6位新密码");
        } else if (!new_password_str.equals(newnext_password_str)) {
            ToastShow.show("您2次输入的新密码不一致");
        } else {
            // Disabled until onLoadFinished re-enables it in its finally block, which stops a
            // second tap from starting a parallel submit.
            update_submit.setClickable(false);
            PublicDialog.showDilog(this);
            // Loader id 1 is the only id that onCreateLoader builds a request for.
            lm.initLoader(1, null, this);
        }
    }

    /**
     * Called by the success dialog; tag 1 matches the tag passed to showDialog, and that is the
     * only case that closes the screen.
     */
    @Override
    public void makt(int tag) {
        if (tag == 1) {
            ActivityManager.removeActivity("Changepassword");
            finish();
        }
    }

    @Override
    public Loader<Map<String, String>> onCreateLoader(int position, Bundle arg1) {
        String path = "";
        JSONObject jt = null;
        try {
            Date date = new Date();
            String time = sDateFormat.format(date);
            if (position == 1) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("appid", "ehuodi");
                map.put("timestamp", time);
                map.put("partyid", SaveData.getString("partyid", ""));
                map.put("accountnumber", SaveData.getString("accountNumber", ""));
                map.put("app_stoken", SaveData.getString("app_stoken", ""));
                // Only MD5 digests of the passwords go into the map and the body, never the raw
                // text.
                map.put("tradepwd", MD5.md5(new_password.getstr()));
                map.put("oldtradepwd", MD5.md5(old_password.getstr()));

                jt = new JSONObject();
                jt.put("appid", "ehuodi");
                jt.put("timestamp", time);
                // The signature covers the hashed passwords and the account number, so changing
                // any of them after signing would break the match.
                jt.put("sign", Pay_FilterUtils.sign(map, Pay_FilterUtils.key));
                jt.put("app_stoken", SaveData.getString("app_stoken", ""));
                jt.put("partyid", SaveData.getString("partyid", ""));
                jt.put("accountnumber", SaveData.getString("accountNumber", ""));
                jt.put("tradepwd", MD5.md5(new_password.getstr()));
                jt.put("oldtradepwd", MD5.md5(old_password.getstr()));
                path = InterfaceAddress.updatePartyAccountTradePwdByOldTradePwd;
            }
        } catch (Exception e) {
        }

        // For ids other than 1, jt stays null and the path stays empty.
        return new AsyncTaskLoad(this, jt, handler_error, path, "post");
    }

    @Override
    public void onLoadFinished(Loader<Map<String, String>> load, Map<String, String> map) {

        try {
            if (load.getId() == 1) {
                if (map.size() > 0) {
                    String rs = map.get("rs");
                    String msg = map.get("msg");
                    if ("success".equals(rs)) {
                        // The listener must be set before the dialog is shown, so that its button
                        // reaches makt.
                        dialog.setNextmakt(this);
                        dialog.showDialog(this, "支付密码重置成功，切勿将信息告诉他人！", "我知道了", -1, 1, false, false);
                    } else {
                        ToastShow.show(msg);
                    }

                } else {
                    ToastShow.show("修改支付密码失败");
                }

                // Destroying loader 1 lets the next submit create a fresh request instead of
                // reusing this finished one.
                lm.destroyLoader(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Always closes the progress dialog and re-enables submit, even when handling threw.
            PublicDialog.can_payCanDialog();
            update_submit.setClickable(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<Map<String, String>> loader) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityManager.removeActivity("Changepassword");
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handler处理网络导致异常
     */
    private class HandleError extends Handler {
        /**
         * A weak reference, so a queued message does not keep a finished activity alive; such
         * messages are ignored.
         */
        private WeakReference<Activity> pReference;

        public HandleError(Activity activity) {
            pReference = new WeakReference<Activity>(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = pReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // Message 1 reports a timeout when the network is up and a connection
                        // problem when it is down; message 2 shows the String in obj.
                        if (CrashHandler.isNetworkAvailable(Changepassword.this)) {
                            ToastShow.show("连接超时");
                        } else {
                            ToastShow.show("网络异常，请检查网络连接");
                        }

                        break;
                    case 2:
                        String msginfo = (String) msg.obj;
                        ToastShow.show(msginfo);
                        break;
                }
            }
        }
    }
}
