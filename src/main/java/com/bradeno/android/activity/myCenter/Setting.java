/*
 * Settings screen that sends taps on its rows to the feedback, QR code, navigation-app and setup
 * screens, dials a support number, and runs two background requests through the support
 * LoaderManager. Loader id 0 posts a version check; when the returned version differs from the
 * installed one, it hands the download URL and description to Version_update, which reports
 * download progress to handler3 and its horizontal ProgressDialog. Loader id 1 posts an action log
 * for the saved partyid while PublicDialog is shown. On success it stores a work-state value and
 * calls SaveData.cleanShared. Each finished load closes that dialog and destroys its loader, and
 * the activity registers itself with ActivityManager under "Setting" and removes that entry before
 * finishing.
 */
package com.bradeno.android.activity.myCenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.activity.Main;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.biz.MainImpl;
import com.bradeno.common.biz.Mianbiz;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.bradeno.common.util.Version_update;
import com.bradeno.manager.device.ActivityManager;
import com.bradeno.manager.ui.customUI.RevealLayout;

import java.util.Map;

import org.json.JSONObject;

/**
 * 设置界面
 */

public class Setting extends FragmentActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Map<String, String>> {
    /**
     * Obtained in onCreate; lm(int) starts loaders through it and onLoadFinished destroys each
     * loader once its result has been handled.
     */
    private LoaderManager lm;
    private Mianbiz biz = new MainImpl();
    private RevealLayout setting_feed, twodimensionalcode, navigationsettings, setUp, setting_jiancha, btn_tuichu_in;
    private ImageView setting_return;
    private ProgressDialog dialog_verson;
    private TextView kehutell, the_current_version;
    /**
     * Null until the first version-check tap, which replaces it each time; onLoadFinished uses it
     * for loader 0, so a result for that loader assumes a tap came first.
     */
    private Version_update update;// 版本检查
    /**
     * Read from SaveData in findViews with an empty-string default; it is sent with the feedback
     * screen's extras and with the action log request.
     */
    private String partyid;
    private FrameLayout navigationsettings_FrameLayout;
    /**
     * Set only when ActivityManager holds a "Main" entry; getversionName reads package info
     * through it.
     */
    private Main main;
    private LinearLayout conten;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (ActivityManager.getActivity("Main") != null) {
            main = (Main) ActivityManager.getActivity("Main");
        }
        setContentView(R.layout.setting);
        AppUtil.updateStatusbar(this);
        lm = getSupportLoaderManager();
        findViews();
        // The dialog must exist before any version check, because handler3 only updates and shows
        // dialog_verson and never creates it.
        showprogress();
        setlisten();
        // 将把Activity放入管理类，方便销毁
        ActivityManager.addActivity(Setting.this, "Setting");
    }


    private void findViews() {
        partyid = SaveData.getString("partyid", "");
        TextView titleText = ((TextView) this.findViewById(R.id.title));
        titleText.setText("设置");
        setting_return = ((ImageView) this.findViewById(R.id.go_back));
        setting_return.setVisibility(View.VISIBLE);
        setting_feed = ((RevealLayout) this.findViewById(R.id.setting_feed));
        navigationsettings = (RevealLayout) this.findViewById(R.id.navigationsettings);
        setUp = (RevealLayout) this.findViewById(R.id.setUp);
        setting_jiancha = (RevealLayout) this.findViewById(R.id.setting_jiancha);
        btn_tuichu_in = (RevealLayout) this.findViewById(R.id.btn_tuichu_in);
        the_current_version = (TextView) this.findViewById(R.id.the_current_version);
        kehutell = (TextView) this.findViewById(R.id.kehutell);
        twodimensionalcode = (RevealLayout) findViewById(R.id.twodimensionalcode);
        // The version label comes from biz, while the update comparison in onLoadFinished uses
        // getversionName instead.
        the_current_version.setText(biz.getversionName(this));
        navigationsettings_FrameLayout = (FrameLayout) findViewById(R.id.navigationsettings_FrameLayout);

        // 判断是否安装百度高德客户端
        boolean baidu = AppUtil.isExistbaiduApk(this);
        boolean gaode = AppUtil.isExistgaodeApk(this);
        // The navigation-choice row appears only when both map apps are detected; if either is
        // missing, the whole frame is removed from layout.
        if (baidu && gaode) {
            navigationsettings_FrameLayout.setVisibility(View.VISIBLE);
        } else {
            navigationsettings_FrameLayout.setVisibility(View.GONE);
        }
        conten = (LinearLayout) this.findViewById(R.id.conten);
        // Each child scales from 0 to full size over 100 ms, and the 0.5 delay starts each child
        // 50 ms after the previous one, in layout order.
        ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1);
        sa.setDuration(100);
        LayoutAnimationController lac = new LayoutAnimationController(sa, 0.5f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        conten.setLayoutAnimation(lac);
    }

    private void setlisten() {
        setting_return.setOnClickListener(this);
        setting_feed.setOnClickListener(this);
        setting_jiancha.setOnClickListener(this);
        btn_tuichu_in.setOnClickListener(this);
        twodimensionalcode.setOnClickListener(this);
        kehutell.setOnClickListener(this);
        navigationsettings.setOnClickListener(this);
        setUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Most rows post their work to a new Handler with a 300 ms delay, so the next screen or
        // dialog opens shortly after the tap rather than at once.
        switch (v.getId()) {
            case R.id.go_back:
                // Mirrors the addActivity call in onCreate so the registry does not keep this
                // entry after finish.
                ActivityManager.removeActivity("Setting");
                finish();
                break;
            case R.id.setting_feed:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Setting.this,
                                Feedback.class);
                        Bundle bundle = new Bundle();
                        // Both values fall back to empty strings when nothing was saved.
                        bundle.putString("partyid", partyid);
                        bundle.putString("operatorId", SaveData.getString("operatorid", ""));
                        intent.putExtras(bundle);
                        AppUtil.startNewAcitivity(Setting.this, intent);
                    }
                }, 300);
                break;
            case R.id.setting_jiancha:
                // A fresh Version_update bound to handler3 routes download progress to this
                // activity's dialog; lm(0) then sends the version request whose result reaches
                // onLoadFinished.
                update = new Version_update(Setting.this, handler3);
                lm(0);
                break;
            case R.id.twodimensionalcode:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent twodimensionalIntent = new Intent();
                        twodimensionalIntent.setClass(Setting.this, Twodimensionalcode.class);
                        AppUtil.startNewAcitivity(Setting.this, twodimensionalIntent);
                    }
                }, 300);
                break;
            case R.id.kehutell:
                // The number is the view's tag, so kehutell must carry a tag; ACTION_CALL places
                // the call directly instead of opening the dialer.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:" + kehutell.getTag().toString()));
                startActivity(intent);
                break;
            case R.id.navigationsettings:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Setting.this,
                                SelectNavigationApplication.class);
                        AppUtil.startNewAcitivity(Setting.this, intent);
                    }
                }, 300);
                break;
            case R.id.setUp:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Setting.this,
                                SetUp.class);
                        AppUtil.startNewAcitivity(Setting.this, intent);
                    }
                }, 300);
                break;
            case R.id.btn_tuichu_in:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog opens before the request starts and is closed in
                        // onLoadFinished's finally block.
                        PublicDialog.showAcitvtyDialog(Setting.this);
                        lm(1);
                    }
                }, 300);
                break;
        }
    }

    /**
     * initLoader with an id that already exists reuses that loader and can hand back its old
     * result; destroying it first forces onCreateLoader to build a new request.
     */
    private void lm(int id) {
        lm.destroyLoader(id);
        lm.initLoader(id, null, this);
    }

    /**
     * 创建下载进度对话框
     */
    public void showprogress() {
        // Created once and reused for every download; handler3 only changes its progress, maximum
        // and visibility.
        dialog_verson = new ProgressDialog(this);
        dialog_verson.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog_verson.setTitle("正在下载");
        dialog_verson.setIndeterminate(false);
    }

    /**
     * Passed only to the action-log loader. what 1 shows a timeout message when the network is up
     * and a connection message otherwise; what 2 shows the String carried in obj.
     */
    private Handler handler_error = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (CrashHandler.isNetworkAvailable(Setting.this)) {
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
    };

    private Handler handler3 = new Handler() {
        public void handleMessage(Message msg) {
            // The bundle value "num" works as a command. Any value of 0 or more sets the progress
            // and shows the dialog, -2 resets it to 0 of 100, -1 dismisses it, and other negatives
            // do nothing. For example, 40 shows 40 of 100.
            int nimei = msg.getData().getInt("num");
            if (nimei >= 0) {
                dialog_verson.setProgress(nimei);
                dialog_verson.show();
            } else if (nimei == -2) {
                dialog_verson.setProgress(0);
                dialog_verson.setMax(100);
                dialog_verson.show();
            } else if (nimei == -1) {
                dialog_verson.dismiss();
            }
        }
    };

    /**
     * 后退按钮监听
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled, and returning true consumes it so the default back
        // handling does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityManager.removeActivity("Setting");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Loader<Map<String, String>> onCreateLoader(int postion, Bundle args) {
        try {
            String path = "";
            if (postion == 0) {
                JSONObject jt = new JSONObject();
                jt.put("name", "android_huode");
                jt.put("app_stoken",SaveData.getString("app_stoken",""));
                path = InterfaceAddress.Version_update;
                // No error handler is passed here, so failures of the version request raise no
                // toast from this screen.
                return new AsyncTaskLoad(this, jt, null, path, "post");
            } else if (postion == 1) {
                JSONObject jt = new JSONObject();
                jt.put("partyid", partyid);
                jt.put("action", "下班");
                jt.put("app_stoken",SaveData.getString("app_stoken",""));
                path = InterfaceAddress.insertActionLogByPartyId;
                return new AsyncTaskLoad(this, jt, handler_error, path, "post");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onLoadFinished(Loader<Map<String, String>> loader, Map<String, String> map) {
        try {
            if (loader.getId() == 0) {
                // 下载版本号
                if (map.size() > 0) {
                    String rs = "";
                    String downloadurl = "";
                    String isforceupdate = "";
                    String version = "";
                    if (map.containsKey("rs")) {
                        rs = map.get("rs");
                    }
                    StringBuffer sb = new StringBuffer();
                    if (map.containsKey("description")) {
                        // The description is split on "-" and rejoined with line breaks, so
                        // "a-b-c" becomes three lines with no trailing break.
                        String[] des = (map.get("description")).split("-");
                        for (int i = 0; i < des.length; i++) {
                            sb.append(des[i]);
                            if ((des.length - 1) != i) {
                                sb.append("\n");
                            }
                        }
                    }
                    if (map.containsKey("downloadurl")) {
                        downloadurl = map.get("downloadurl");
                    }
                    if (map.containsKey("isforceupdate")) {
                        isforceupdate = map.get("isforceupdate");
                    }
                    if (map.containsKey("version")) {
                        version = map.get("version");
                    }
                    // The update path runs only when rs is empty and a version came back. A
                    // different version string leads to compulsoryRenewal when isforceupdate is
                    // "1", and to Prompt otherwise. The comparison is plain string equality, so
                    // "2.0" and "2.0.0" count as different and "2.1" against an installed "2.0"
                    // shows the prompt.
                    if (TextUtils.isEmpty(rs) && !TextUtils.isEmpty(version)) {
                        if (!version.equals(getversionName())) {
                            if (isforceupdate.equals("1")) {
                                update.compulsoryRenewal(downloadurl,
                                        sb.toString());
                            } else {
                                update.Prompt(downloadurl, sb.toString());
                            }
                        } else {
                            ToastShow.show("已是最新版本！");
                        }
                    }
                }
            } else if (loader.getId() == 1) {
                if (map.size() > 0) {
                    String rs = map.get("rs");
                    String msg = map.get("msg");
                    // With the constant first, a missing rs falls through to the message toast
                    // instead of throwing.
                    if ("success".equals(rs)) {
                        SaveData.putString("jumpWork", "下班");
                        SaveData.cleanShared(this,"");
                    } else {
                        ToastShow.show(msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the dialog opened for the action log, then removes the loader so the next tap
            // builds a new one.
            PublicDialog.can_ActivtyCanDialog();
            lm.destroyLoader(loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader<Map<String, String>> loader) {
    }

    /**
     * 获取版本名字
     */
    public String getversionName() {
        // Any exception during the lookup leaves the empty string, which the version check then
        // treats as different from any server version.
        String version = "";
        try {
            PackageManager manager = main.getPackageManager();
            PackageInfo info = manager.getPackageInfo(main.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
