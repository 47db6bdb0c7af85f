/*
 * Settings screen with three tappable rows: an about page, the current version row, which starts
 * an update check, and an exit-account action. Each lifecycle and click entry point first builds
 * an AspectJ join point from static parts prepared in the static block, then hands it to
 * ViewEventAspect for logging. Clicks go through aroundClick, which uses ViewEventAspect's shared
 * static state to decide whether onClickInternal runs, so a repeated tap on the same view may be
 * dropped. onCreate must inflate the layout before initViews looks up the rows.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.majorclient.R;
import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclient.model.service.ForegroundService;
import com.draleno.module.appupdate.AppUpdateManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static descriptions of onCreate and onClick. initJoinPoints fills them in the static
     * initializer, before any instance method can build a join point from them.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    public static final Logger LOG = LoggerFactory.getLogger(SettingActivity.class.getSimpleName());
    private RelativeLayout aboutUsLayout, curVersionLayout;
    private ImageView aboutUsArrow;
    private TextView exitAccountButton;

    public static Intent newIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    /**
     * Each signature gives the method's modifier flags, name, declaring class, parameter types and
     * names, and return type, so the join points passed to ViewEventAspect report the matching
     * method. These strings must be kept in step if onCreate or onClick change.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SettingActivity.java", SettingActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.draleno.module.majorclient.ui.activity.SettingActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 41);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.SettingActivity", "android.view.View", "v", "", "void"), 62);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Logging runs before super.onCreate. Any Throwable from these steps is rethrown unchanged
        // through rethrow rather than wrapped.
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_settings);
            // Must follow setContentView, because initViews finds its views in the inflated
            // layout.
            initViews();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Makes this activity the listener for the three clickable rows, and shows the app's version
     * code, converted with String.valueOf, in the version row.
     */
    private void initViews() {
        aboutUsLayout = (RelativeLayout) findViewById(R.id.setting_about_us_layout);
        aboutUsLayout.setOnClickListener(this);
        curVersionLayout = (RelativeLayout) findViewById(R.id.setting_cur_version_layout);
        curVersionLayout.setOnClickListener(this);
        exitAccountButton = (TextView) findViewById(R.id.tvExitCurrentAccount);
        exitAccountButton.setOnClickListener(this);
        aboutUsArrow = (ImageView) findViewById(R.id.imgAboutUs);
        aboutUsArrow.setImageResource(R.drawable.ic_right_arrow_svg);
        TextView tvVersion = (TextView) findViewById(R.id.setting_cur_version_tx);
        tvVersion.setText(String.valueOf(DeviceUtil.getVersionCode(this)));
    }

    @Override
    public void onClick(View view) {
        // The join point carries the clicked view as its only argument, and aroundClick uses it as
        // the repeat-click target.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), ((ProceedingJoinPoint) joinPoint));
    }

    /**
     * Dispatches on the view id. Logging happens inside this method, so a click that aroundClick
     * drops is neither logged nor handled, and a click on any other id is logged but does nothing.
     */
    private static final void onClickInternal(SettingActivity activity, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        if (view.getId() == R.id.setting_about_us_layout) {
            // 打开关于页面
            Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin",
                    "com.bradeno.android.activity.exploration.WebPageDisplayActivity");
            intent.putExtra("webViewType", H5Url.companypower);
            ActivityStarter.startActivity((Context) activity, intent);
        } else if (view.getId() == R.id.tvExitCurrentAccount) {
            //停止前台service
            try {
                Intent startIntent = new Intent(activity, ForegroundService.class);
                //移除通知栏
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(39);
                //停止前台服务
                activity.stopService(startIntent);
            } catch (Exception e) {
                LOG.info("stop前台服务失败");
            }
            // 账户退出
            EnterpriseLoginNavigator.navigateToLogin(activity);
        } else if (view.getId() == R.id.setting_cur_version_layout) {
            //点击当前版本
            AppUpdateManager.getInstance().checkUpdate(activity, true);
        }
    }

    // 仅当点击对象变化或允许点击时才执行原点击逻辑
    private static final void aroundClick(SettingActivity activity, View view, JoinPoint joinPoint, ViewEventAspect eventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("AOP", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // The target is the join point's first argument, the clicked view. A join point with no
        // arguments yields null.
        Object target = args.length == 0 ? null : args[0];
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickInternal(activity, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // The suppression flag is cleared after every executed click, whether it finished or
            // threw.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    /**
     * The cast to T is erased, so the original Throwable, checked or not, is thrown as it is. The
     * RuntimeException return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
