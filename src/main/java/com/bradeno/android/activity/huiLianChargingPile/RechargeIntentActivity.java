/*
 * Shows a recharge page in a WebView. onCreate lays out the screen and configures the WebView and
 * its progress bar. It then loads the address from the EXTRA_HTML_CODE intent extra, or shows a
 * toast if that extra is missing. The back button and the hardware back key both go through
 * back(), which steps back in the WebView's history before finishing the activity. onCreate,
 * onResume, onDestroy and onClick each build an AspectJ join point from static parts prepared at
 * class load and report it to ViewEventAspect. Clicks also pass the same repeat-tap filter as the
 * ReChargeMainActivity_ listeners.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;
import com.bradeno.common.util.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 充值页面
 */
public class RechargeIntentActivity extends BaseActivity implements View.OnClickListener{


    private WebView webView;

    private ProgressBar progressBar;

    private TextView titleView;

    private ImageView backButton;

    public static final String EXTRA_HTML_CODE="htmlcode";

    private ProgressChromeClient chromeClient;

    /**
     * Stays null when the extra is missing or empty, which makes loadHtml show an error toast
     * instead of loading; otherwise it is handed to WebView.loadUrl as is.
     */
    private String htmlCode;

    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, view);

        aroundOnClick(this, view, makeJP, ViewEventAspect.newInstance(), (ProceedingJoinPoint) makeJP);
    }

    private static final void proceedOnClick(RechargeIntentActivity activity, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Only the back button is handled; taps on any other view are logged and otherwise
        // ignored.
        switch (view.getId()){
            case R.id.go_back:activity.back();
                break;
        }
    }

    //切片方法
    private static final void aroundOnClick(RechargeIntentActivity activity, View view, JoinPoint joinPoint, ViewEventAspect aspect,
                                            ProceedingJoinPoint proceedingJoinPoint) {
        Object obj = null;
        Log.e("LXL", "aroundViewClick");
        Object[] objs=proceedingJoinPoint.getArgs();
        if(objs.length==0){
            obj=null;
        }else{
            obj=objs[0];
        }
        // A repeated tap on the same view is dropped while isDebounced() is true and the aspect is
        // not suppressed. A handler exception is caught and printed, and it skips the
        // lastClickTime update.
        if (obj != aspect.getLastClickTarget() || aspect.isSuppressed() || !aspect.isDebounced()) {
            try {
                proceedOnClick(activity, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable exception) {
                exception.printStackTrace();
            }
            aspect.setSuppressed(false);
        }
        aspect.setLastClickTarget(obj);
    }

    /**
     * Declared above the static block, so this null initializer runs before initJoinPoints fills
     * it in.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("RechargeIntentActivity.java", RechargeIntentActivity.class);
        onCreateJoinPoint   = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate",
                "com.bradeno.android.activity.huiLianChargingPile.RechargeIntentActivity", "android.os.Bundle", "savedInstanceState", "",
                "void"), 46);

        onResumeJoinPoint   = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume",
                "com.bradeno.android.activity.huiLianChargingPile.RechargeIntentActivity", "", "", "", "void"), 96);

        onDestroyJoinPoint   = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy",
                "com.bradeno.android.activity.huiLianChargingPile.RechargeIntentActivity", "", "", "", "void"), 111);

        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.bradeno.android.activity.huiLianChargingPile.RechargeIntentActivity", "android.view.View", "v", "", "void"), 117);
    }

    static {
        initJoinPoints();
    }

    public static final Logger LOG = LoggerFactory.getLogger("RechargeIntentActivity");


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        ViewEventAspect.newInstance().logFragmentOpenOnCreate(makeJP);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_intent);

        // Must follow setContentView because it looks the views up in that layout; loadHtml in
        // turn needs the webView it sets.
        initViews();

        if(!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_HTML_CODE)))
            htmlCode=getIntent().getStringExtra(EXTRA_HTML_CODE);
        loadHtml();
    }

    private void loadHtml() {
        if (!TextUtils.isEmpty(htmlCode)) {
            LOG.info("加载的html代码为->{}", htmlCode);
            webView.loadUrl(htmlCode);
        } else {
            ToastUtils.showToast("加载页面错误请退出界面重新充值");
        }
    }



    private void initViews() {
        webView=(WebView)findViewById(R.id.scheme_webView);
        titleView=(TextView)findViewById(tf56.wallet.R.id.title);
        titleView.setText("充值");
        backButton=(ImageView)findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        WebSettings settings= webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);

        chromeClient=new ProgressChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new PageClient());

        // The bar is a child of the WebView, placed at the top-left, full width and 10 pixels high
        // via AbsoluteLayout params; ProgressChromeClient shows and hides it.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0));
        progressBar.setBackgroundColor(Color.WHITE);
        webView.addView(progressBar);

    }


    public class PageClient extends WebViewClient{

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView; returning true tells WebView the
            // navigation was handled here.
            view.loadUrl(url);
            return true;
        }
    }

    public class ProgressChromeClient extends WebChromeClient{

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again and sets the progress, so a
            // second page load redisplays it.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击的时候判断如果webview能够回退的时候就回退,不能回退的时候就直接回退
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back press is consumed here so back() can walk WebView history first; other
            // keys return false without reaching the superclass.
            back();
            return true;
        }
        return false;
    }

    private void back(){
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
    }

    @Override
    protected void onResume() {
        JoinPoint makeJP = Factory.makeJP(onResumeJoinPoint, this, this);
        ViewEventAspect.newInstance().logFragmentOpenOnResume(makeJP);

        super.onResume();
        super.onResume();
        // Resumes the WebView and its JavaScript timers; resumeTimers acts on all WebViews in the
        // process.
        webView.onResume();
        webView.resumeTimers();

        // On every resume, portrait is forced unless landscape was explicitly requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        JoinPoint makeJP = Factory.makeJP(onDestroyJoinPoint, this, this);
        ViewEventAspect.newInstance().logFragmentHiddenOnDestroy(makeJP);

        super.onDestroy();
        webView.destroy();
    }
}
