/*
 * Shows the charging service terms in a WebView with an agree checkbox that enables or disables
 * the submit button. On setup loadProtocol checks the box, builds the page URL from
 * SchemeWebManager.baseUrl plus a pagekey parameter, configures the WebView and loads the page.
 * Submitting stores a first-entry flag in preferences, closes this screen and opens the charging
 * pile screen. ProgressChromeClient drives a thin progress bar laid over the WebView, and
 * UrlLoadingClient keeps link navigation inside the same WebView.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.SmoothCheckBox;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.DeviceUtil;
import com.bradeno.android.activity.exploration.SchemeWebManager;
import com.bradeno.common.util.UrlParamUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_charging_secure_protocol)
public class ChargingSecureProtocolActivity extends BaseActivity {

    private static org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger("ChargingSecureProtocolActivity");
    @ViewById
    SmoothCheckBox agreeCheckBox;
    @ViewById
    TextView titleText;
    @ViewById
    TextView subtitleText;
    @ViewById
    Button submitButton;
    @ViewById
    WebView webView;

    private String url;
    private ProgressBar progressBar;
    private ProgressChromeClient chromeClient;

    private void loadProtocol() {
        // The box starts checked; from here onViewClick flips the box and the button state
        // together.
        agreeCheckBox.setChecked(true,true);
        HashMap<String, String> urlParams = new HashMap<>();
        url = SchemeWebManager.baseUrl;
        urlParams.put("pagekey", "chargeServiceExplain");

        // The base URL's own query parameters are copied over the map afterwards, so a pagekey
        // already present in baseUrl overrides chargeServiceExplain.
        Map<String, String> oldUrlParam = UrlParamUtils.getParams(url);
        urlParams.putAll(oldUrlParam);
        url = UrlParamUtils.buildUrl(urlParams, url);

        configureWebView();
        webView.loadUrl(url);
    }

    private void configureWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page follows the app's debuggable flag.
            WebView.setWebContentsDebuggingEnabled(
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        WebSettings settings = webView.getSettings();
        // The user agent is a fixed prefix followed by a slash and the app's version name.
        settings.setUserAgentString("ehuodi ehuodiDriver" + "/" + DeviceUtil.getVersionName(this));
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }

        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);

        chromeClient = new ProgressChromeClient();
        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new UrlLoadingClient());

        // Horizontal bar added as a child of the WebView, full width and 10 pixels high at
        // position 0,0.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        AbsoluteLayout.LayoutParams layoutParmas =
            new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0);
        progressBar.setLayoutParams(layoutParmas);
        progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.web_progressbar));
        webView.addView(progressBar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets the platform decide which mixed-origin subresources may
            // load.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @AfterViews
    void initViews(){
        loadProtocol();
    }

    @Click({R.id.scbProtocol, R.id.btnSubmit, R.id.btnBack})
    void onViewClick(View view){
        switch (view.getId()) {
            case R.id.scbProtocol:
                // Flips the checkbox and the button together: unchecked makes submit unclickable
                // with the invalid background, checked restores clicks and the normal background.
                if (agreeCheckBox.isChecked()) {
                    agreeCheckBox.setChecked(false,true);
                    submitButton.setClickable(false);
                    submitButton.setBackgroundResource(R.drawable.charge_charging_invalid);
                } else {
                    agreeCheckBox.setChecked(true,true);
                    submitButton.setClickable(true);
                    submitButton.setBackgroundResource(R.drawable.selector_cash_deposit_btn_back);
                }
                break;
            case R.id.btnSubmit:
                // The flag is stored as the string 1; finish runs before the charging pile screen
                // starts, so this screen is not left on the back stack.
                AppPreferences.putString("isFirstEntryCharge","1");
                finish();
                ChargingPileActivity_.builderFor(this).start();
                break;
            default:
                break;
        }
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again, so each new page load brings
            // it back.
            if(newProgress == 100){
                progressBar.setVisibility(View.GONE);
            }else{
                if(progressBar.getVisibility() == View.GONE){
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    class UrlLoadingClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this WebView and returns true so the system does not hand it to
            // another app.
            view.loadUrl(url);
            return true;
        }
    }
}
