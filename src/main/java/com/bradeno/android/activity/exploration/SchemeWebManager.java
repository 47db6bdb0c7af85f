package com.bradeno.android.activity.exploration;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.permission.PermissionManager;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.majorclient.ui.dialog.PublicAuditShellsImgDialog;
import com.draleno.module.majorclientSupport.PhoneDialer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.activity.cashDeposit.CashDepositHomeActivity_;
import com.bradeno.android.activity.exploration.carsticker.CarsTickerListActivity;
import com.bradeno.android.activity.homePage.SigningInvite_;
import com.bradeno.common.model.DriverServiceConfig;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.CommonUtils;
import com.bradeno.common.util.SigningStatus;
import com.bradeno.common.util.UrlParamUtils;
import com.bradeno.common.util.YouKaJavascriptInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SchemeWebManager extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key holding an H5Url value; resolveUrl casts it to H5Url and uses it to choose
     * the page, and initViews uses it to set up the title bar.
     */
    public static final String WEB_VIEW_TYPE_KEY = "webViewType";
    /**
     * Intent extra key whose string value is forwarded as the isopen query parameter, but only for
     * the bailRead page.
     */
    public static final String IS_OPEN_KEY = "isopen";
    /**
     * Address used whenever no configured one exists; the static block below sets it once from the
     * debug flag.
     */
    public static final String baseUrl;
    /**
     * Marker compared against webViewTypeValue; a match installs the tf56 JavaScript bridge and
     * makes shouldOverrideUrlLoading let every link load in the WebView.
     */
    public static final String WEB_VIEW_TYPE_13 = "13";
    private static final Logger log = LoggerFactory.getLogger("SchemeWebManager");
    /**
     * Debug and release hosts; baseUrl reads them only while the class initialises, so assigning
     * these public fields later does not change baseUrl.
     */
    public static String testBaseUrl = "http://waptest.freight.example";
    public static String prodBaseUrl = "https://wap.freight.example";
    /* ------------------------------ 分割线 -------------------------------------*/
    private TextView skipButton;
    private WebView webView;
    private myWebChromeClient chromeClient;
    /**
     * Final address after resolveUrl has merged its query parameters; loadUrl opens it and the
     * JavaScript bridge receives it.
     */
    private String url;
    private TextView titleView;
    private ImageView backButton;
    private View titleLayout;
    private ProgressBar progressBar;
    private String extraTitle = null;
    /**
     * Compared against WEB_VIEW_TYPE_13 in both initViews and shouldOverrideUrlLoading, so the
     * bridge and the link interception depend on the same value.
     */
    private String webViewTypeValue = "0";
    /**
     * Default for the isopen parameter when the intent does not carry IS_OPEN_KEY.
     */
    private String isOpenValue = "0";
    /** 页面的tf56接口，只有本应用页面（首页或服务端主机）能用 */
    private YouKaJavascriptInterface jsInterface;

    /**
     * Page type used when the intent has no WEB_VIEW_TYPE_KEY extra; it has no case in resolveUrl,
     * so url stays empty there and the payExplain fallback page is used.
     */
    private H5Url webViewType = H5Url.driverAppHelp;

    static {
        // Evaluated once when the class loads, through the application context, because static
        // code has no activity instance.
        baseUrl = DeviceUtil.isDebug(AppContext.getContext()) ? testBaseUrl : prodBaseUrl;
    }

    /**
     * Callback from onShowFileChooser, which takes an array of URIs; handleFileChooserResult
     * answers it and then clears it.
     */
    private ValueCallback<Uri[]> uploadCallback;
    /**
     * Single-URI callback stored by the openFileChooser overloads; handleFileChooserResult serves
     * it before uploadCallback if both are set.
     */
    public ValueCallback<Uri> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.scheme_layout);

        // Order matters: initViews reads webViewType and url, which resolveUrl sets, and loadUrl
        // needs the WebView that initViews creates.
        resolveUrl();
        initViews();
        loadUrl();
    }

    /**
     * Builds url in three steps: choose an address for the page type, add page-specific query
     * parameters, then merge any parameters already in that address. For most types a non-empty
     * address from the cached DriverServiceConfig wins; otherwise baseUrl is used with a pagekey
     * naming the page. For example, bailRead with no cached config gives baseUrl with
     * pagekey=bailRead and isopen=0.
     */
    private void resolveUrl() {
        // Read up front because carinsurcBook and socialSecRes both forward it, under different
        // parameter names; it is null when the extra is absent.
        String carinsuranceId = getIntent().getStringExtra("carinsuranceid");
        // Parameters collected here are appended to url at the end of the method.
        Map<String, String> urlParams = new HashMap<String, String>();
        if (getIntent().hasExtra(WEB_VIEW_TYPE_KEY)) {
            // The extra is cast to H5Url, so callers must put an H5Url value under this key.
            webViewType = (H5Url) getIntent().getSerializableExtra(WEB_VIEW_TYPE_KEY);
        }
        if (getIntent().hasExtra(IS_OPEN_KEY)) {
            isOpenValue = getIntent().getStringExtra(IS_OPEN_KEY);
        }
        // The config is a JSON string cached in preferences under preloadkey; when it is missing
        // or empty, driverServiceConfig stays null and each branch below falls back to baseUrl.
        String preLoadJson = AppPreferences.getString("preloadkey", "");
        DriverServiceConfig driverServiceConfig = null;
        if (!TextUtils.isEmpty(preLoadJson)) {
            // Dates in the cached JSON are parsed in yyyy-MM-dd form.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
            driverServiceConfig = (DriverServiceConfig) gson.fromJson(preLoadJson, new TypeToken<DriverServiceConfig>() {
            }.getType());
        }
        // Most cases follow the same pattern; only the config getter, the pagekey value and any
        // extra parameters differ.
        switch (webViewType) {
            case driverSigningProtocol:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getWuhanBreakbulk())) {
                    this.url = driverServiceConfig.getWuhanBreakbulk();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "driverSigningProtocol");
                }
                break;
            case bailRead:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getBailRead())) {
                    this.url = driverServiceConfig.getBailRead();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "bailRead");
                }
                // Added whichever address was chosen, so a configured address also receives
                // isopen.
                urlParams.put("isopen", isOpenValue);
                break;
            case engineOil:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getCarinsurcWel())) {
                    this.url = driverServiceConfig.getCarinsurcWel();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "engineOil");
                }
                break;
            case companypower:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getCompanypowerValue())) {
                    this.url = driverServiceConfig.getCompanypowerValue();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "companypower");
                }
                // Fixed values sent for companypower whether the address came from the config or
                // from baseUrl.
                urlParams.put("propagandaid", "669");
                urlParams.put("source", "android");
                break;
            case socialSecWel:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getMicroFleetAgreement())) {
                    this.url = driverServiceConfig.getMicroFleetAgreement();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "socialSecWel");
                }
                break;
            case rechargeExplain:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getDriverAppRule())) {
                    this.url = driverServiceConfig.getDriverAppRule();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "rechargeExplain");
                }
                break;
            case chargeSecurityExplain:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getRechargeExplain())) {
                    this.url = driverServiceConfig.getRechargeExplain();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "chargeSecurityExplain");
                }
                break;
            case bailIntro:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getDServiceAgreement())) {
                    this.url = driverServiceConfig.getDServiceAgreement();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "bailIntro");
                }
                break;
            case bailDetails:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getChargeSecurityExplain())) {
                    this.url = driverServiceConfig.getChargeSecurityExplain();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "bailDetails");
                }
                break;
            case carinsurcBook:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getCarinsurcBook())) {
                    this.url = driverServiceConfig.getCarinsurcBook();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "carinsurcBook");
                }
                // Sent in both the configured and the fallback case.
                urlParams.put("carinsuranceid", carinsuranceId);
                break;
            case carinsurcWel:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getCarinsurcWelValue())) {
                    this.url = driverServiceConfig.getCarinsurcWelValue();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "carinsurcWel");
                }
                break;
            case socialSecRes:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getSocialSecRes())) {
                    this.url = driverServiceConfig.getSocialSecRes();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "socialSecRes");
                }
                // The carinsuranceid extra is reused here under the name socialsecurityid.
                urlParams.put("socialsecurityid", carinsuranceId);
                break;
            case sop:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getSop())) {
                    this.url = driverServiceConfig.getSop();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "sop");
                }
                break;
            case driverAcademyInd:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getDriverAcademyIndValue())) {
                    this.url = driverServiceConfig.getDriverAcademyIndValue();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "driverAcademyInd");
                }
                break;
            case chetie:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getChetie())) {
                    this.url = driverServiceConfig.getChetie();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "chetie");
                }
                break;
            case servicePoint:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getServicePointKey())) {
                    this.url = driverServiceConfig.getServicePointKey();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "servicePoint");
                }
                break;
            // Page types without a case leave url unset, so the empty check after the switch
            // supplies the payExplain page; the position of default among the cases does not
            // affect matching.
            default:
                break;
            case driverGoldenLottery:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getDriverGoldenLotteryValue())) {
                    this.url = driverServiceConfig.getDriverGoldenLotteryValue();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "driverGoldenLottery");
                }
                break;

            case driverAppAct:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getDriverAppActValue())) {
                    this.url = driverServiceConfig.getDriverAppActValue();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "driverAppAct");
                }
                // Coordinates come from preferences, not a live location fix; if none were saved
                // they are sent as empty strings.
                String longitude = AppPreferences.getString("longitude", "");
                String latitude = AppPreferences.getString("latitude", "");
                urlParams.put("longitude", longitude);
                urlParams.put("latitude", latitude);
                break;
            case microFleetAgreement:
                if (driverServiceConfig != null && !TextUtils.isEmpty(driverServiceConfig.getDriverAcademyInd())) {
                    this.url = driverServiceConfig.getDriverAcademyInd();
                } else {
                    this.url = baseUrl;
                    urlParams.put("pagekey", "microFleetAgreement");
                }
                break;
            case currencyUrl:
                // The only case that takes the address straight from the intent; without a url
                // extra it ends up as the payExplain fallback.
                if (getIntent().hasExtra("url")) {
                    this.url = getIntent().getStringExtra("url");
                }
                break;
        }
        // Covers both the default branch and currencyUrl without a url extra.
        if (TextUtils.isEmpty(this.url)) {
            this.url = baseUrl;
            urlParams.put("pagekey", "payExplain");
        }
        // The chosen address's own query parameters are merged after the page parameters, so on a
        // duplicate key the address's value replaces the one set above.
        urlParams.putAll(UrlParamUtils.getParams(this.url));
        // appendParams writes the merged map onto the address; the result is what loadUrl opens.
        this.url = UrlParamUtils.appendParams(urlParams, this.url);
    }

    private void loadUrl() {
        // A blank address is not handed to the WebView.
        if (!TextUtils.isEmpty(url)) {
            log.info("SchemeWebManager is Url=", url);
            webView.loadUrl(url);
        }
    }

    /**
     * Shared by the toolbar back button and the hardware back key: it steps back through the
     * WebView history first and closes the activity only when there is no earlier page.
     */
    private void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Finds the title bar views, configures the WebView, and attaches the two clients and an
     * overlaid progress bar; it relies on resolveUrl having set webViewType and url.
     */
    private void initViews() {
        titleLayout = findViewById(R.id.scheme_webView_title_layout);
        // The title id comes from the tf56.wallet resource class, unlike the other ids here.
        titleView = (TextView) findViewById(tf56.wallet.R.id.title);
        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        // Only the golden-lottery page shows the extra text button, which opens GoldDetailActivity
        // through onClick.
        switch (webViewType) {
            case driverGoldenLottery:
                titleView.setText("我的金豆");
                skipButton = (TextView) findViewById(R.id.z_skip);
                skipButton.setVisibility(View.VISIBLE);
                skipButton.setText("金豆明细");
                skipButton.setOnClickListener(this);
                break;
        }
        webView = (WebView) findViewById(R.id.scheme_webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page is on only in debug builds; this API exists from KitKat
            // on.
            WebView.setWebContentsDebuggingEnabled(DeviceUtil.isDebug(this));
        }

        WebSettings settings = webView.getSettings();
        // The default WebView user agent is replaced, not extended, with the app name and version.
        String userAgen = "freight freightDriver/" + DeviceUtil.getVersionName(this);
        settings.setUserAgentString(userAgen);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File URLs may not read other files or other origins; these setters exist from Jelly
            // Bean on.
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        chromeClient = new myWebChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new PageViewClient());
        // A thin horizontal bar, 10 pixels high and full width, pinned at the top-left through
        // AbsoluteLayout parameters, which the WebView accepts because it extends AbsoluteLayout.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        AbsoluteLayout.LayoutParams absLayoutParams = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0);
        progressBar.setLayoutParams(absLayoutParams);
        // 设置水平进度条的Drawable
        progressBar.setProgressDrawable(getResources().getDrawable(
                R.drawable.web_progressbar));
        // Added as a child of the WebView so it sits over the content; myWebChromeClient shows,
        // updates and hides it.
        webView.addView(progressBar); // Progressbar添加至webview
        // The tf56 bridge is exposed to page scripts only in this mode, and it receives the
        // resolved url and baseUrl.
        if (webViewTypeValue.equals(WEB_VIEW_TYPE_13)) {
            jsInterface = new YouKaJavascriptInterface(this, webView, url, baseUrl);
            webView.addJavascriptInterface(jsInterface, "tf56");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some HTTP content; the setting exists from Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public class PageViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (jsInterface != null) {
                jsInterface.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Sets the full title, while onReceivedTitle may have shortened it earlier; whichever
            // runs last decides what the bar shows.
            setTitle(view.getTitle());
            titleView.setText(view.getTitle());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isYestodo = true;
            // 处理点击后的动作
            view.getHitTestResult();
            // In bridge mode every link loads in the WebView and none of the native links below
            // are acted on.
            if (webViewTypeValue.equals(WEB_VIEW_TYPE_13)) {
                return false;
            }
            if (url.equals("freight://freightapp/openinsurance")) {
                final Intent intent = new Intent(SchemeWebManager.this,
                        AutoInsuranceManager.class);
                startActivityForResult(intent, 11);
            } else if (url.equals("freight://freightapp/call")) {
                // Both call links dial the same fixed number; anything after call= is not read.
                PhoneDialer.callPhone(SchemeWebManager.this, "4000000000");
            } else if (url.contains("freight://freightapp/call=")) {
                PhoneDialer.callPhone(SchemeWebManager.this, "4000000000");
            } else if (url.equals("freight://freightapp/opensocialinsurance")) {
                Intent intent = new Intent(SchemeWebManager.this,
                        SocialInsuranceActivity.class);
                startActivity(intent);
            } else if (url.equals("freight://freightapp/opensocialinsurance")) {
                Intent intent = new Intent(SchemeWebManager.this,
                        SocialInsuranceActivity.class);
                startActivity(intent);
            } else if (url.equals("freight://freightapp/goldrecord")) {
                Intent intent = new Intent(SchemeWebManager.this, PrizeDrawRecordActivity.class);
                startActivity(intent);

            } else if (url.equals("freight://freightapp/bail")) {
                CashDepositHomeActivity_.intent(SchemeWebManager.this).start();
            } else if (url.equals("freight://freightapp/chetie")) {
                Intent intent = new Intent(SchemeWebManager.this, CarsTickerListActivity.class);
                startActivity(intent);

            } else if ("freight://freightapp/signedDriver".equals(url)) {
                MobclickAgent.onEvent(SchemeWebManager.this, "A011000");
                // If a signing status is stored, it is shown in a dialog and the link is consumed;
                // otherwise the signing invite screen opens.
                if (SigningStatus.read(SigningStatus.KEY, true) != null) {
                    final PublicAuditShellsImgDialog dialog = new PublicAuditShellsImgDialog(SchemeWebManager.this, SigningStatus.read(SigningStatus.KEY, true));
                    dialog.show();
                    return isYestodo;
                } else {
                    Intent intent = new Intent(SchemeWebManager.this, SigningInvite_.class);
                    AppUtil2.startActivity(SchemeWebManager.this, intent);
                }

            } else if ("freight://com.ixlaria.goodstaxi/finish".equals(url)) {
                finish();
                isYestodo = false;
            } else {
                // Any other address, including ordinary http links, loads in the WebView.
                isYestodo = false;
            }
            return isYestodo;
        }
    }

    /**
     * Drives the overlaid progress bar and the title bar, and receives file-upload requests from
     * the page.
     */
    public class myWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 转入100,隐藏
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                // 加载中
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles of 10 characters or more are cut to their first 10 plus an ellipsis: a
            // 12-character title shows 10 characters and "...", and a title of exactly 10 also
            // gets the ellipsis.
            if (title.length() >= 10) {
                titleView.setText(title.substring(0, 10) + "...");
            } else {
                titleView.setText(title);
            }
        }

        @Keep
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            filePathCallback = valueCallback;
            openImagePicker();
        }

        @Keep
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            filePathCallback = valueCallback;
            openImagePicker();
        }

        @Keep
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            filePathCallback = valueCallback;
            openImagePicker();
        }

        @Keep
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the request is pending; the stored callback is
            // answered later by handleFileChooserResult.
            uploadCallback = filePathCallback;
            openImagePicker();
            return true;
        }

    }

    /**
     * Every upload path opens a chooser limited to images, whatever type the page asked for; the
     * result arrives in onActivityResult under request code 3311.
     */
    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, null), 3311);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the image picker result is handled here.
        if (requestCode == 3311) {
            handleFileChooserResult(resultCode, data);
        }
    }

    /**
     * Answers whichever callback is pending, single-URI first, and clears it so a later picker
     * result cannot reach an old callback. A missing result or a non-OK code counts as no file.
     */
    private void handleFileChooserResult(int resultCode, Intent data) {
        if (filePathCallback != null) {
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (result != null) {
                // The content URI is turned into a file path and parsed again, so the page
                // receives a path-style URI rather than the picker's content URI.
                String path = CommonUtils.getPathFromUri(SchemeWebManager.this, result);
                Uri realUri = Uri.parse(path);
                filePathCallback.onReceiveValue(realUri);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel the page gets null, which ends its upload request.
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        } else if (uploadCallback != null) {
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            // The array has one slot; a null slot means no file was chosen.
            Uri[] res = {result};
            if (res[0] != null) {
                uploadCallback.onReceiveValue(res);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                uploadCallback.onReceiveValue(null);
            }
            uploadCallback = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the back button and the golden-lottery skip button, the only views given this
        // listener.
        switch (v.getId()) {
            case R.id.go_back:
                back();
                break;
            case R.id.z_skip:
                Intent intent = new Intent(this, GoldDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through back(), so it walks web history before
        // closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // resumeTimers affects every WebView in the process, not only this one.
        webView.resumeTimers();
        MobclickAgent.onPageStart(SchemeWebManager.class.getSimpleName());
        // 非横屏时强制竖屏
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so analytics records the visit under the class's
        // simple name.
        MobclickAgent.onPageEnd(SchemeWebManager.class.getSimpleName());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        // Results are also forwarded to PermissionManager after the base class has seen them.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResult);
    }

    private boolean isNormalTitle(String title) {
        return !"收银台".equals(title) && title.length() <= 20;
    }

}
