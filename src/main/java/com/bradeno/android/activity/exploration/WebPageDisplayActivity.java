/*
 * Hosts a WebView that shows one H5 page, chosen by an H5Url type passed in the launching intent,
 * and connects that page to native features. The page address comes from a cached JSON config when
 * it holds a URL for that type. Otherwise the default host is used with a pagekey parameter, and
 * extra location, city or intent values are appended as query parameters. Page script can call
 * methods on this activity ("AndroidFunction") and on a separate "tf56" interface, and each
 * JavaScript-callable method here does nothing unless that interface reports the current page as
 * the app's own. Custom-scheme navigations are caught to open native screens. Sharing, WeChat pay
 * and WeChat/QQ callbacks run through a main-thread Handler and an InviteDialog, and view clicks
 * pass through a debounce wrapper that also logs them.
 */
package com.bradeno.android.activity.exploration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.majorclient.ui.dialog.PublicAuditShellsImgDialog;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.PhoneDialer;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.MicroCarTeam;
import com.draleno.module.wangyixiaomi.qiyu.launcher.QiyuServiceLauncher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.bradeno.android.activity.AwardActivity.ServiceQualityActivity;
import com.bradeno.android.activity.cashDeposit.CashDepositHomeActivity_;
import com.bradeno.android.activity.exploration.carsticker.CarsTickerListActivity;
import com.bradeno.android.activity.homePage.SigningInvite_;
import com.bradeno.android.activity.minicarsteam.MiniCarTeamConfig;
import com.bradeno.android.activity.minicarsteam.MinicarHomeActivity_;
import com.bradeno.android.activity.minicarsteam.MinicarUnorganizedActivity;
import com.bradeno.android.activity.myCenter.invite.InviteDialog;
import com.bradeno.android.activity.myCenter.webview.share.QShare;
import com.bradeno.common.model.DriverServiceConfig;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.CacheUtil;
import com.bradeno.common.util.CommonUtils;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.common.util.UrlParamUtils;
import com.bradeno.common.util.YouKaJavascriptInterface;
import com.bradeno.manager.ui.customUI.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * Activity that renders the H5 page and acts as the WeChat SDK event handler. registerWxApp passes
 * this object to handleIntent, so onReq and onResp receive the SDK's results.
 */
@SuppressLint("HandlerLeak")
public class WebPageDisplayActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {
    private static final Logger LOG = LoggerFactory.getLogger(WebPageDisplayActivity.class.getSimpleName());

    // 集运路线Id key
    public static String SHUTTLE_CIRCUIT_ID_KEY = "shuttle_circuit_id";
    // 选择文件请求值
    public static final int REQUEST_FILE_CHOOSER = 3311;
    /**
     * 页面类型
     */
    public static final String EXTRA_WEB_VIEW_TYPE = "webViewType";
    /**
     * 线上url
     */
    public static String ONLINE_URL = "https://wap.freight.example";
    /**
     * 测试url
     */
    public static String TEST_URL = "http://waptest.freight.example";

    /**
     * 默认地址
     */
    public static final String DEFAULT_URL = DeviceUtil.isTestEnv(AppContext.get()) ? TEST_URL : ONLINE_URL;

    /**
     * Address actually loaded. It is still null until loadPage sets it; for currencyUrl without a
     * "url" extra it stays null and the fallback in loadPage replaces it.
     */
    private String currentUrl;
    public TextView titleView;
    private ImageView backButton;
    private ProgressWebView webView;
    public TextView skipView;
    public TextView progressBarView;
    private Context context;
    private LinearLayout contentLayout;
    /**
     * Created in onCreate on the main thread, so runnables posted from JavaScript-interface
     * methods (which WebView calls off the main thread) run on the UI thread. Its messages 3, 4
     * and 5 drive the share dialog and the skip button.
     */
    private WebPageHandler handler;
    HashMap<String, String> pageParams = new HashMap<>();
    /**
     * Used only when the intent carries no EXTRA_WEB_VIEW_TYPE.
     */
    private H5Url webViewType = H5Url.driverAppHelp;

    private String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Rebuilt on every registerWxApp call (onCreate via initShare, onNewIntent, and the handler's
     * lazy dialog creation). Dialogs built earlier keep the instance they were given.
     */
    public IWXAPI wxApi;
    /**
     * Built in initShare during onCreate, so it is non-null by the time onResp, message 4 or the
     * share button reach it. triggerShareEvent with SMS content replaces it with a six-item
     * dialog.
     */
    private InviteDialog shareDialog;
    /** 页面的tf56接口，也记着当前页面是否为本应用页面（首页或服务端主机） */
    private YouKaJavascriptInterface youKaJavascriptInterface;

    /**
     * Result listener for QQ sharing, passed to both the dialogs and Tencent.onActivityResultData.
     * Only a cancel has an effect, and that effect is to close this page.
     */
    IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
            finish();
        }
    };

    private int currentIndex = -1;

    /**
     * Returns the chosen file to whichever WebView upload callback is waiting: the single-Uri
     * uploadMessage is checked first, then the Uri-array uploadMessages. A callback receives a
     * value only on success (a Uri) or on RESULT_CANCELED (null). For any other result code it
     * gets nothing. In every case the field is cleared, so the next chooser starts fresh.
     */
    private void handleFileChooserResult(int resultCode, Intent data) {
        if (webView.uploadMessage != null) {
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            // The single-file callback is given a Uri parsed from the file path that CommonUtils
            // resolves, not the content Uri returned by the picker.
            if (result != null) {
                webView.uploadMessage.onReceiveValue(Uri.parse(CommonUtils.getPathFromUri(this, result)));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                webView.uploadMessage.onReceiveValue(null);
            }
            webView.uploadMessage = null;
        } else if (webView.uploadMessages != null) {
            // The array always has length one. Its only element is null unless the result is
            // RESULT_OK with data, so a null element with RESULT_CANCELED sends null, matching the
            // single-file branch.
            Uri[] results = new Uri[]{data != null && resultCode == Activity.RESULT_OK ? data.getData() : null};
            if (results[0] != null) {
                webView.uploadMessages.onReceiveValue(results);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                webView.uploadMessages.onReceiveValue(null);
            }
            webView.uploadMessages = null;
        }
    }

    /**
     * HTML5 页面加载逻辑
     *
     * @param webView
     */
    private void loadPage(View webView) {
        HashMap<String, String> paramMap = new HashMap<>();
        DriverServiceConfig preloadInfo = null;
        // The cached config is a JSON string stored under "preloadkey". When it is absent or
        // empty, preloadInfo stays null and every case below takes its DEFAULT_URL branch.
        String json = AppPreferences.getString("preloadkey", "");
        if (!TextUtils.isEmpty(json)) {
            LOG.info("preloadInfo data: {}", json);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
            // A TypeToken gives the target type. The date format only matters for date fields of
            // DriverServiceConfig.
            preloadInfo = gson.fromJson(json, new TypeToken<DriverServiceConfig>() {
            }.getType());
        }
        // Each case follows one pattern: use a URL from one field of the cached config when it is
        // non-empty; otherwise use DEFAULT_URL and set pagekey to the case name. For example,
        // driverAppRule with an empty config loads DEFAULT_URL with pagekey=driverAppRule. Some
        // cases then add more parameters.
        switch (webViewType) {
            case collegeList:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getDriverHandbook())) {
                    currentUrl = preloadInfo.getDriverHandbook();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "collegeList");
                }
                // The extra may be null; the value is stored as given and what appendParams does
                // with it is not decided here.
                paramMap.put("collectiontype", getIntent().getStringExtra("collectiontype"));
                break;
            case driverGoldenLottery:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getDriverGoldenLotteryValue())) {
                    currentUrl = preloadInfo.getDriverGoldenLotteryValue();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "driverGoldenLottery");
                }
                break;
            case appDownLoad:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getDriverSigningProtocol())) {
                    currentUrl = preloadInfo.getDriverSigningProtocol();
                } else {

                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "appDownLoad");
                }
                break;
            case collegeDetail:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getDriverAppAct())) {
                    currentUrl = preloadInfo.getDriverAppAct();
                } else {

                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "collegeDetail");
                }
                paramMap.put("drumbeatingid", getIntent().getStringExtra("drumbeatingid"));
                break;
            case dServiceAgreement:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getDriverGoldenLottery())) {
                    currentUrl = preloadInfo.getDriverGoldenLottery();
                } else {

                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "dServiceAgreement");
                }
                break;
            case companypower:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getCompanypowerValue())) {
                    currentUrl = preloadInfo.getCompanypowerValue();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "companypower");
                }
                break;

            case driverHandbook:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getDriverHandbookValue())) {
                    currentUrl = preloadInfo.getDriverHandbookValue();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "driverHandbook");
                }
                break;
            case driverAppHelp:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getDriverAppHelpValue())) {
                    currentUrl = preloadInfo.getDriverAppHelpValue();
                } else {

                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "driverAppHelp");
                }
                break;
            case driverAppAct:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getDriverAppActValue())) {
                    currentUrl = preloadInfo.getDriverAppActValue();
                } else {

                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "driverAppAct");
                }
                // Coordinates are read from preferences; they are empty strings when never stored.
                paramMap.put("longitude", AppPreferences.getString("longitude", ""));
                paramMap.put("latitude", AppPreferences.getString("latitude", ""));
                break;
            case driverAppInsure:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getDriverAppInsureValue())) {
                    currentUrl = preloadInfo.getDriverAppInsureValue();
                } else {

                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "driverAppInsure");
                }
                break;
            case driverAppRule:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getDriverAppRuleValue())) {
                    currentUrl = preloadInfo.getDriverAppRuleValue();
                } else {

                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "driverAppRule");
                }
                break;
            case driverAcademyInd:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getDriverAcademyIndValue())) {
                    currentUrl = preloadInfo.getDriverAcademyIndValue();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "driverAcademyInd");
                }
                break;
            // 集运
            case wuhanBreakbulk:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getDriverAppHelp())) {
                    currentUrl = preloadInfo.getDriverAppHelp();
                } else {

                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "wuhanBreakbulk");
                }
                // Route id taken from the intent under SHUTTLE_CIRCUIT_ID_KEY, which callers must
                // set to open a specific route.
                if (getIntent() != null) {
                    paramMap.put("routeid", getIntent().getStringExtra(SHUTTLE_CIRCUIT_ID_KEY));
                }
                break;
            // The only case that takes the address straight from the intent and adds no pagekey.
            // Without a "url" extra, currentUrl stays null and the fallback after the switch
            // applies.
            case currencyUrl:
                if (getIntent().hasExtra("url")) {
                    currentUrl = getIntent().getStringExtra("url");
                }
                break;
            case ecarIMLabelDriver:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getCollegeList())) {
                    currentUrl = preloadInfo.getCollegeList();
                } else {

                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "ecarIMLabelDriver");
                }
                // When the stored city is non-empty its last character is dropped: a 3-character
                // value is sent as its first 2 characters. An empty city sends "". A network type
                // is added next, defaulting to "mobile" when none is reported.
                paramMap.put("city", !TextUtils.isEmpty(AppPreferences.getString("city", "")) ? AppPreferences.getString("city", "").substring(0, AppPreferences.getString("city", "").length() - 1) : "");
                paramMap.put("keywords", getIntent().getStringExtra("context"));
                paramMap.put("longitude", AppPreferences.getString("longitude", ""));
                paramMap.put("latitude", AppPreferences.getString("latitude", ""));
                paramMap.put("areacode", AppPreferences.getString("bindCityCode", ""));
                // 网络类型
                paramMap.put("nt", StringUtils.nullToDefault(DeviceUtil.getNetworkType(this), "mobile"));
                break;
            case invitationAwardDriver:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getRefuellingCards1st())) {
                    currentUrl = preloadInfo.getRefuellingCards1st();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "invitationAwardDriver");
                }
                break;
            case socialSecWel:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getMicroFleetAgreement())) {
                    currentUrl = preloadInfo.getMicroFleetAgreement();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "socialSecWel");
                }
                break;
            case bigClientService:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getPayExplain())) {
                    currentUrl = preloadInfo.getPayExplain();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "bigClientService");
                }
                break;
            case refuellingCards:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getCollegeDetail())) {
                    currentUrl = preloadInfo.getCollegeDetail();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "refuellingCards");
                }
                break;
            case refuellingCards1st:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getCompanypower())) {
                    currentUrl = preloadInfo.getCompanypower();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "refuellingCards1st");
                }
                break;
            case bailIntro:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getDServiceAgreement())) {
                    currentUrl = preloadInfo.getDServiceAgreement();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "bailIntro");
                }
                break;
            case carinsurcWel:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getCarinsurcWelValue())) {
                    currentUrl = preloadInfo.getCarinsurcWelValue();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "carinsurcWel");
                }
                break;
            case engineOil:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getCarinsurcWel())) {
                    currentUrl = preloadInfo.getCarinsurcWel();
                } else {

                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "engineOil");
                }
                break;
            case ecarIMSearchDriver:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getEngineOil())) {
                    currentUrl = preloadInfo.getEngineOil();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "ecarIMSearchDriver");
                }
                paramMap.put("keywords", getIntent().getStringExtra("context"));
                // 网络类型
                paramMap.put("nt", StringUtils.nullToDefault(DeviceUtil.getNetworkType(this), "mobile"));
                break;
            case ownerIndependent:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getDriverAppInsure())) {
                    currentUrl = preloadInfo.getDriverAppInsure();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "ownerIndependent");
                }
                break;
            case payExplain:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getDriverAcademyIndV())) {
                    currentUrl = preloadInfo.getDriverAcademyIndV();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "payExplain");
                }
                // Same city trimming as above. The areacode here is read from the "entityid"
                // preference rather than "bindCityCode".
                paramMap.put("city", !TextUtils.isEmpty(AppPreferences.getString("city", "")) ? AppPreferences.getString("city", "").substring(0, AppPreferences.getString("city", "").length() - 1) : "");
                paramMap.put("longitude", AppPreferences.getString("longitude", ""));
                paramMap.put("latitude", AppPreferences.getString("latitude", ""));
                paramMap.put("areacode", AppPreferences.getString("entityid", ""));
                break;

            case lbsmaphandbook:
                if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.getServicePoint())) {
                    currentUrl = preloadInfo.getServicePoint();
                } else {
                    currentUrl = DEFAULT_URL;
                    paramMap.put("pagekey", "lbsmaphandbook");
                }
                // For this page the top-right button becomes a feedback button. handleViewClick
                // checks its text and finishes with a result instead of opening the share dialog.
                skipView.setText("反馈");
                skipView.setVisibility(View.VISIBLE);
                break;
        }
        // Catches any type whose case left no address, such as currencyUrl without an extra or a
        // type with no case. It falls back to DEFAULT_URL with pagekey=payExplain.
        if (TextUtils.isEmpty(currentUrl)) {
            currentUrl = DEFAULT_URL;
            paramMap.put("pagekey", "payExplain");
        }
        // 加入url中的参数
        paramMap.putAll(UrlParamUtils.parseParams(currentUrl));
        // The putAll just above copies the address's own query parameters over paramMap, so a key
        // already in the URL wins. For example, a config URL with pagekey=a keeps a even when the
        // switch set another value. The merged map is then applied to the address.
        currentUrl = UrlParamUtils.appendParams(paramMap, currentUrl);
        LOG.info("load url: {}", currentUrl);
        loadUrl(currentUrl);
    }

    /**
     * Builds a join point for this click and hands it to aroundViewClick, which drops repeated
     * taps and then runs handleViewClick for the back and skip buttons.
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointOnClick, this, this, v);
        aroundViewClick(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 获取用户partyid
     */
    public String getPartyId() {
        return AppPreferences.getString("partyid", "");
    }

    /**
     * 加载制定的url
     *
     * @param url
     */
    public void loadUrl(String url) {
        // An empty address is ignored, so neither JavaScript interface is attached and the WebView
        // client is not replaced.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
        // Both interfaces and the client are set on every load. A new YouKaJavascriptInterface is
        // created for each URL and told DEFAULT_URL; its isOwnPage result gates every
        // JavaScript-callable method here, and WebPageClient keeps it updated as pages start.
        webView.addJavascriptInterface(this, "AndroidFunction");
        youKaJavascriptInterface = new YouKaJavascriptInterface(WebPageDisplayActivity.this, webView, url, DEFAULT_URL);
        webView.addJavascriptInterface(youKaJavascriptInterface, "tf56");
        webView.setWebViewClient(new WebPageClient());
    }

    public void closePage() {
        finish();
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * Null until onCreate has run.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Called from page script. It returns at once unless the current page is the app's own, then
     * opens the online-service screen with the activity's handler.
     */
    @JavascriptInterface
    public void callOnLineService() {
        if (!youKaJavascriptInterface.isOwnPage()) {
            return;
        }
        QiyuServiceLauncher.start(WebPageDisplayActivity.this, handler);
    }

    /**
     * 调用app微信支付
     *
     * @param tokenId
     */
    @JavascriptInterface
    public void appWxPay(String tokenId) {
        // Starts a WeChat app payment from a token the page supplies. It builds the request, hands
        // it to PayPlugin, hides any loading dialog, and closes this page one second later on the
        // handler.
        if (!youKaJavascriptInterface.isOwnPage()) {
            return;
        }
        LOG.info("appWxPay tokenid:{}", tokenId);
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(tokenId);
        // 微信支付
        msg.setTradeType(MainApplication.WX_APP_TYPE);
        msg.setAppId("YOUR_WX_PAY_APP_ID");
        // 调用支付接口
        PayPlugin.unifiedAppPay(this, msg);
        // 关闭弹框
        LoadingBoxDialog.dismiss();
        // 关闭当前web支付页面
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * 清除webview历史
     */
    @JavascriptInterface
    public void clearWebviewHistory() {
        if (!youKaJavascriptInterface.isOwnPage()) {
            return;
        }
        LOG.info("clearWebviewHistory");
        // Posted to the main-thread handler because the WebView must be touched on the UI thread
        // and this method is called from the JavaScript thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView.clearHistory();
            }
        });
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void finishPage() {
        // Same gating and main-thread posting as clearWebviewHistory, with finish() as the posted
        // action.
        if (!youKaJavascriptInterface.isOwnPage()) {
            return;
        }
        LOG.info("finishPage");
        // 更新主线程
        handler.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Handles results from other activities. When the QQ share helper exists, every result is
     * first offered to the Tencent SDK, whose cancel callback finishes this page. Separately, the
     * file-chooser request code is routed to the upload callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (QShare.mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
        if (requestCode == REQUEST_FILE_CHOOSER) {
            handleFileChooserResult(resultCode, data);
        }
    }

    /**
     * Sets up the page in a fixed order: read the page type, build the views, insert the WebView,
     * prepare sharing, then load.
     */
    @SuppressWarnings("unused")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs the page opening through the analytics aspect before any setup runs.
        JoinPoint joinPoint = Factory.makeJP(joinPointOnCreate, this, this, savedInstanceState);
        ViewEventAspect.aspectOf().logFragmentOpenOnCreate(joinPoint);
        // The page type is read from the extras before super.onCreate. The class loader is set so
        // the serialized H5Url can be rebuilt. The extras bundle is dereferenced directly, so the
        // intent is expected to carry extras.
        Bundle bundle = getIntent().getExtras();
        bundle.setClassLoader(getClassLoader());
        if (bundle.containsKey(EXTRA_WEB_VIEW_TYPE)) {
            webViewType = (H5Url) bundle.getSerializable(EXTRA_WEB_VIEW_TYPE);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preferentialbenefit);
        context = WebPageDisplayActivity.this;
        // Must exist before loadPage, because page script can reach methods that post to it as
        // soon as loading begins.
        handler = new WebPageHandler(this);
        titleView = (TextView) findViewById(tf56.wallet.R.id.title);
        progressBarView = (TextView) findViewById(R.id.tvHeadProgressBar);

        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        skipView = (TextView) findViewById(R.id.z_skip);
        skipView.setText("分享");
        skipView.setOnClickListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.layContext);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // The WebView is created with the application context, sized to fill the content layout,
        // and added to it in code.
        webView = new ProgressWebView(getApplicationContext());
        webView.setLayoutParams(lparams);

        contentLayout.addView(webView);
        // Hands the header views to the WebView so it can update the back button, title, skip
        // button and progress text itself.
        webView.setgo_back(backButton);
        webView.setTextView(titleView);
        webView.setz_skip(skipView);
        webView.setHeadProgressBar(this.progressBarView);

        // Must run before loadPage so that shareDialog and wxApi exist when the page or the share
        // button needs them.
        initShare();

        // 加载页面
        loadPage(webView);
    }

    /**
     * Tears the WebView down before super.onDestroy. It loads a blank page, clears history and
     * cache, detaches it from its parent, and drops the reference, so the webView null checks
     * elsewhere see null after this. The loading dialog is dismissed last.
     */
    @SuppressWarnings("unused")
    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(joinPointOnDestroy, this, this);
        ViewEventAspect.aspectOf().logFragmentHiddenOnDestroy(joinPoint);
        // Guards against a second call or against setup that failed before webView was assigned.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearCache(true);
            webView.removeAllViews();
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView = null;
        }
        super.onDestroy();
        LoadingBoxDialog.dismiss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that registerWxApp hands the new intent (for example a
        // WeChat callback) to the SDK.
        setIntent(intent);
        registerWxApp();
    }

    /**
     * WeChat request callback; every request type is ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    /**
     * WeChat result callback, reached through handleIntent in registerWxApp. It closes the share
     * dialog and shows a toast for the error code.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        int result = 0;

        shareDialog.cancel();

        // Maps the SDK error code to a message resource: success, user cancel and auth denied each
        // get their own string, and any other code gets the unknown-error string.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        ToastUtils.showToast(getString(result));
    }

    /**
     * Logs the page as shown, then resumes the WebView and its JavaScript timers. resumeTimers
     * applies to all WebViews in the process.
     */
    @SuppressWarnings("unused")
    @Override
    protected void onResume() {
        JoinPoint joinPoint = Factory.makeJP(joinPointOnResume, this, this);
        ViewEventAspect.aspectOf().logFragmentOpenOnResume(joinPoint);
        super.onResume();
        webView.onResume();
        webView.resumeTimers();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * WebView client installed by loadUrl. It keeps the tf56 interface informed of each page start
     * and turns recognised custom-scheme links into native actions.
     */
    public class WebPageClient extends WebViewClient {

        /**
         * 页面开始加载：本地接口只为本应用页面服务
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Gives the new URL to the tf56 interface, which decides from it whether the page
            // counts as the app's own. This is what isOwnPage reports to the JavaScript-callable
            // methods.
            youKaJavascriptInterface.onPageStarted(url);
        }

        /**
         * 页面加载结束
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * 重定向回调
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.getHitTestResult();


            // Each recognised custom-scheme address starts a native screen or action and returns
            // true, so the WebView does not try to load it. Exact addresses are compared with
            // equals. The call branches come in order: the exact call address first, then any
            // address containing the call-with-number form, and both dial the same number.
            if (url.equals("ehuodi://ehuodiapp/openinsurance")) {
                Intent intent = new Intent(
                        WebPageDisplayActivity.this,
                        AutoInsuranceManager.class);
                startActivityForResult(intent, 11);
                return true;
            } else if (url.equals("ehuodi://ehuodiapp/call")) {
                PhoneDialer.call(WebPageDisplayActivity.this,
                        "4000000000");
                return true;
            } else if (url.contains("ehuodi://ehuodiapp/call=")) {
                PhoneDialer.call(WebPageDisplayActivity.this,
                        "4000000000");
                return true;
            } else if (url.equals("ehuodi://ehuodiapp/opensocialinsurance")) {
                Intent intent = new Intent(
                        WebPageDisplayActivity.this,
                        SocialInsuranceActivity.class);
                startActivity(intent);
                return true;
            } else if (url.equals("ehuodi://ehuodiapp/opensocialinsurance")) {
                Intent intent = new Intent(
                        WebPageDisplayActivity.this,
                        SocialInsuranceActivity.class);
                startActivity(intent);
                return true;
            } else if (url.equals("ehuodi://ehuodiapp/goldrecord")) {
                Intent intent = new Intent(
                        WebPageDisplayActivity.this,
                        PrizeDrawRecordActivity.class);
                startActivity(intent);
                return true;
            } else if (url.equals("ehuodi://ehuodiapp/bail")) {
                CashDepositHomeActivity_.intent(WebPageDisplayActivity.this).start();
                return true;
            } else if (url.equals("ehuodi://ehuodiapp/chetie")) {
                Intent intent = new Intent(
                        WebPageDisplayActivity.this,
                        CarsTickerListActivity.class);
                startActivity(intent);
                return true;
            } else if ("ehuodi://com.ixlaria.goodstaxi/finish".equals(url)) {
                finish();
                return true;
            } else if ("ehuodi://com.ixlaria.goodstaxi/award/servicequalityactivity".equals(url)) {
                Intent intent = new Intent(WebPageDisplayActivity.this, ServiceQualityActivity.class);
                startActivity(intent);
                return true;
            } else if ("ehuodi://ehuodiapp/signedDriver".equals(url)) {
                // 签约，友盟统计
                MobclickAgent.onEvent(context, "A011000");
                // 有审核图片则弹出图片弹框，否则跳转到签约邀请页
                if (CacheUtil.get(CacheUtil.KEY_AUDIT_IMG,
                        true) != null) {
                    // When an audit image is cached it is shown in a dialog. Otherwise the signing
                    // invite screen opens.
                    new PublicAuditShellsImgDialog(context, CacheUtil.get(
                            CacheUtil.KEY_AUDIT_IMG,
                            true)).show();
                } else {
                    Intent intent = new Intent(context, SigningInvite_.class);
                    AppUtil2.startActivity(context, intent);
                }
                return true;
            }
            else if ("ehuodi://com.ixlaria.goodstaxi/minicarsteam/minicarunorganized".equals(url)) {
                // Callback for the car-team lookup. Success with a non-empty message opens the
                // team home screen and passes the whole response in the bundle. A failure whose
                // error code marks a non-member opens the join-team screen, and any other failure
                // with a message is shown as a toast. When the message is empty, nothing is opened
                // either way.
                ApiCallback<ApiResponse<MicroCarTeam>> apiCallback = new ApiCallback<ApiResponse<MicroCarTeam>>(WebPageDisplayActivity.this) {
                    @Override
                    public void onResult(@NonNull ApiResponse<MicroCarTeam> t) {
                        super.onResult(t);

                        if (!t.isFailed() && !TextUtils.isEmpty(t.getMessage())) {
                            // 操作成功
                            Intent intent = new Intent();
                            intent.setClass(WebPageDisplayActivity.this, MinicarHomeActivity_.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(MiniCarTeamConfig.getInstance().homeDataKey, t);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (t.isFailed() && !TextUtils.isEmpty(t.getMessage())) {
                            if (MiniCarTeamConfig.getInstance().codeNotMember.equals(t.getErrorCode())) {
                                //  非车队成员，跳去加入车队页
                                Intent intent = new Intent(WebPageDisplayActivity.this, MinicarUnorganizedActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtils.showToast(t.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFinish(Call<ApiResponse<MicroCarTeam>> call, boolean preValue) {
                        // Runs after the call ends whether it succeeded or failed, so the loading
                        // dialog shown before enqueue is always dismissed.
                        super.onFinish(call, preValue);
                        LoadingBoxDialog.dismiss();
                    }
                };
                // The dialog is shown before the request is queued and closed in onFinish. The
                // stored session token is sent as is, and is empty when none is saved.
                LoadingBoxDialog.show(WebPageDisplayActivity.this);
                String strToken = AppPreferences.getString("app_stoken", "");
                ApiClient.create(EhuodiApi.class).selectCarTeamInfo(strToken).enqueue(apiCallback);

                return true;
            }
            // Any other address, including ordinary web links, is loaded by the WebView itself.
            return false;
        }
    }

    /**
     * 持有Activity弱引用的Handler
     */
    private class WebPageHandler extends Handler {
        /**
         * Holds the activity weakly. Once it has been collected, handleMessage ignores every
         * message.
         */
        private WeakReference<Activity> activityRef;

        public WebPageHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages that arrive after the activity has been collected are dropped.
            if (null == activityRef.get()) {
                return;
            }
            switch (msg.what) {
                // Message 3 copies the url, title, content and img values from the message bundle
                // into the share dialog. It builds the dialog first if it is missing, and does not
                // show it.
                case 3:
                    Bundle data = msg.getData();
                    if (shareDialog == null) {
                        registerWxApp();
                        shareDialog = new InviteDialog.Builder()
                                .withActivity(activityRef.get())
                                .withListener(uiListener)
                                .withMenuItems(getShareLabels(2))
                                .withMenuIcons(getShareIcons(2))
                                .withWxApi(wxApi)
                                .build();
                    }
                    shareDialog.setInviteUrl(data.getString("url"));
                    shareDialog.setTitle(data.getString("title"));
                    shareDialog.setDescription(data.getString("content"));
                    shareDialog.setImageUrl(data.getString("img"));
                    break;
                // Message 4 closes the share dialog's inner dialog, building the share dialog
                // first if it is missing.
                case 4:
                    if (shareDialog == null) {
                        registerWxApp();
                        shareDialog = new InviteDialog.Builder()
                                .withActivity(activityRef.get())
                                .withListener(uiListener)
                                .withMenuItems(getShareLabels(2))
                                .withMenuIcons(getShareIcons(2))
                                .withWxApi(wxApi)
                                .build();
                    }
                    shareDialog.dialog.dismiss();
                    break;
                // Message 5 makes the top-right button visible. It is sent by showShare so the
                // share entry appears.
                case 5:
                    skipView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提供webJs 代码调用显示分享框
     *
     * @param url       分享url
     * @param title     分享标题
     * @param content   分享内容
     * @param actionUrl 分享图片地址
     */
    @JavascriptInterface
    public void showShare(String url, String title, String content, String actionUrl) {
        if (!youKaJavascriptInterface.isOwnPage()) {
            return;
        }
        // Message 5 is queued, so the button becomes visible later on the main thread. Message 3
        // is passed straight to handleMessage, so the dialog fields are set at once on the calling
        // thread. The catch logs any exception instead of passing it back to the page.
        try {
            handler.sendEmptyMessage(5);
            Message message = handler.obtainMessage(3);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("img", actionUrl);
            message.setData(bundle);
            handler.handleMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the default three-item share dialog (moments, chat, QQ) with a freshly registered
     * WeChat API. It needs no share content yet; pages supply that later through showShare or
     * triggerShareEvent.
     */
    private void initShare() {
        registerWxApp();
        shareDialog = new InviteDialog.Builder()
                .withActivity(this)
                .withListener(uiListener)
                .withMenuItems(getShareLabels(2))
                .withMenuIcons(getShareIcons(2))
                .withWxApi(wxApi)
                .build();
    }

    /**
     * Shows the share dialog from page script. With non-empty SMS text it builds a new six-item
     * dialog holding all the given values. Otherwise it reuses the current dialog, updates its
     * url, title, description and image, and shows it; the qrCodeUrl is then unused. Both paths
     * post to the main thread.
     */
    @JavascriptInterface
    public void triggerShareEvent(String inviteUrl, String imageUrl, String title, String description, String smsContent, String qrCodeUrl) {
        if (!youKaJavascriptInterface.isOwnPage()) {
            return;
        }
        if (!TextUtils.isEmpty(smsContent)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    shareDialog = new InviteDialog.Builder()
                            .withActivity(WebPageDisplayActivity.this)
                            .withInviteUrl(inviteUrl)
                            .withImageUrl(imageUrl)
                            .withTitle(title)
                            .withDescription(description)
                            .withQrCodeUrl(qrCodeUrl)
                            .withListener(uiListener)
                            .withWxApi(wxApi)
                            .withSmsContent(smsContent)
                            .withMenuItems(getShareLabels(1))
                            .withMenuIcons(getShareIcons(1))
                            .build();
                    shareDialog.show();
                }
            });
        } else {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        shareDialog.setInviteUrl(inviteUrl);
                        shareDialog.setTitle(title);
                        shareDialog.setDescription(description);
                        shareDialog.setImageUrl(imageUrl);
                        shareDialog.show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates and registers the WeChat API for this activity, then passes the current intent to it
     * with this activity as handler, which is how onReq and onResp are reached.
     */
    private void registerWxApp() {
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        wxApi.registerApp(WX_APP_ID);
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * Menu labels for the share dialog. Type 1 gives six entries (adding SMS, scan invite and copy
     * link); any other value gives the first three. The order matches getShareIcons index by
     * index.
     */
    private List<String> getShareLabels(int menuType) {
        List<String> labels = new ArrayList<>();
        labels.add("朋友圈");
        labels.add("微信");
        labels.add("QQ");
        if (menuType == 1) {
            labels.add("短信");
            labels.add("扫码邀请");
            labels.add("复制邀请链接");
        }
        return labels;
    }

    /**
     * Icons in the same order and count as getShareLabels for the same menuType, so item i's label
     * and icon belong together.
     */
    private List<Integer> getShareIcons(int menuType) {
        List<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.friend);
        icons.add(R.drawable.wechat);
        icons.add(R.drawable.qq);
        if (menuType == 1) {
            icons.add(R.drawable.sns);
            icons.add(R.drawable.scan);
            icons.add(R.drawable.copy1);
        }
        return icons;
    }



    /**
     * Static descriptions of the onCreate, onDestroy, onResume and onClick executions, built once
     * in the static block. The lifecycle methods and onClick pass them to Factory.makeJP for the
     * analytics aspect.
     */
    private static JoinPoint.StaticPart joinPointOnCreate;
    private static JoinPoint.StaticPart joinPointOnDestroy;
    private static JoinPoint.StaticPart joinPointOnResume;
    private static JoinPoint.StaticPart joinPointOnClick;

    static {
        // The Factory is bound to this class. Each makeMethodSig call describes the modifiers,
        // name, declaring class, parameter types and names, and return type of one method.
        Factory factory = new Factory("WebPageDisplayActivity.java", WebPageDisplayActivity.class);
        joinPointOnCreate = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.exploration.WebPageDisplayActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 116);
        joinPointOnDestroy = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onDestroy", "com.bradeno.android.activity.exploration.WebPageDisplayActivity", "", "", "", "void"), 447);
        joinPointOnResume = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onResume", "com.bradeno.android.activity.exploration.WebPageDisplayActivity", "", "", "", "void"), 591);
        joinPointOnClick = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.WebPageDisplayActivity", "android.view.View", "v", "", "void"), 802);
    }

    /**
     * Performs the click once the debounce check allows it: logs the click, then acts on the back
     * button or the top-right button.
     */
    private static final void handleViewClick(WebPageDisplayActivity webPageDisplayActivity, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        switch (view.getId()) {
            case R.id.go_back:
                // The back button always hides the top-right button. It steps back in WebView
                // history when there is any, and shows the title the WebView then reports; with no
                // history it closes the page.
                if (webPageDisplayActivity.skipView.getVisibility() == View.VISIBLE) {
                    webPageDisplayActivity.skipView.setVisibility(View.GONE);
                }
                if (webPageDisplayActivity.webView.canGoBack()) {
                    webPageDisplayActivity.webView.goBack();
                    if (webPageDisplayActivity.titleView != null) {
                        webPageDisplayActivity.titleView.setText(webPageDisplayActivity.webView.getTitle());
                    }
                } else {
                    webPageDisplayActivity.finish();
                }
                break;
            case R.id.z_skip:
                // What the top-right button does depends on its current text: the share label
                // opens the share dialog, while the feedback label set by loadPage finishes with
                // result code 1 and feedback=false.
                if ("分享".equals(webPageDisplayActivity.skipView.getText())) {
                    webPageDisplayActivity.shareDialog.show();
                } else if ("反馈".equals(webPageDisplayActivity.skipView.getText())) {
                    Intent intent = new Intent();
                    intent.putExtra("feedback", false);
                    webPageDisplayActivity.setResult(1, intent);
                    webPageDisplayActivity.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Debounce wrapper used by onClick. The click runs when the view differs from the last clicked
     * target, when the aspect is suppressed, or when ViewEventAspect.isDebounced() is false. A
     * second tap on the same view while isDebounced() is true and nothing is suppressed is
     * dropped.
     */
    private static final void aroundViewClick(WebPageDisplayActivity webPageDisplayActivity, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // 点击按钮防止重复提交，实际上是防抖动的处理
        Log.e("ClickTrace", "aroundViewClick");
        // The click target is the first join-point argument, the clicked View. It is null only
        // when there are no arguments.
        Object[] objs = proceedingJoinPoint.getArgs();
        Object target;
        if (objs.length == 0) {
            target = null;
        } else {
            target = objs[0];
        }
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleViewClick(webPageDisplayActivity, view, proceedingJoinPoint);
                // The click time is recorded only when handleViewClick finishes without throwing.
                // A throwable is printed and not rethrown.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // Suppression is reset after every click that runs, so it lets only one repeated click
            // through.
            ViewEventAspect.setSuppressed(false);
        }
        // Stored even for dropped clicks, so the next click is compared with the most recent
        // target.
        ViewEventAspect.setLastClickTarget(target);
    }

}
