/*
 * Shows the withdrawal instructions as a web page inside a WebView. On view creation it first
 * clears all WebView cookies, then configures the WebView, then loads a page whose host is chosen
 * by the wallet debug flag and whose sessionKey parameter carries the logged-in app token;
 * initWebview must run before initData because initData uses the webView it assigns. Inner classes
 * define a client that shows a loading dialog while pages load and asks before dialing tel: links,
 * plus a script bridge whose methods post their work through mHandler. The top bar shows the title
 * and goes back from its left button.
 */
package tf56.wallet.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tf56.wallet.R;
import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.utils.ProcessDlgAction;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.ui.base.BaseFragment;
import tf56.wallet.util.DialogUtil;

/**
 * 提现说明
 *
 */
public class WithdrawInstructionFragment extends BaseFragment {

    /**
     * Assigned in initWebview and null until then, so initData and the client callbacks depend on
     * that call having run first.
     */
    private WebView webView;


    private View rootView = null;
    /**
     * Shared loading dialog, created with the fragment, so the null checks below always find an
     * instance.
     */
    protected ProcessDlgAction progressBar = new ProcessDlgAction();

    /**
     * Bound to the looper of the thread that constructs the fragment; the bridge methods run on a
     * WebView thread and post through it.
     */
    private Handler mHandler = new Handler();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; rootView is kept for the later lookups in initWebview and
        // setTopBar.
        rootView = inflater.inflate(R.layout.wt_fragment_instruction, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化webview
        clearWebViewCache();
        // Order matters: initData calls loadUrl on the webView set up here, and the cookie wipe
        // just before means the page starts with no earlier cookies.
        initWebview();
        initData();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Expects login settings to have been cached under this key beforehand; the login result
        // supplies the app token used below.
        TFWallet.TFWalletSetting setting = (TFWallet.TFWalletSetting) TFWallet.getInstance().getUtilCompat().CacheReadObj("wt_loging_setting");
        TFWallet.LoginResult loginResult = setting.getLoginResult();
        String url;
        // Debug builds load from the test host, others from the HTTPS production host.
        if (TFWallet.getInstance().isDebug()) {
            url = "http://test.wallet.example";
        } else {
            url = "https://wallet.example";
        }
        String p = "/payment/myWalletAppH5/html/depositLimited.html?sessionKey=";
        // The token is appended right after the path's "sessionKey=", so a token "abc" gives host
        // + path ending in sessionKey=abc.
        String result = String.format("%s%s", url, p + loginResult.getApp_token());
        webView.loadUrl(result);
    }


    /**
     * JavaScript is on, zoom gestures are allowed but no on-screen controls show, text stays at
     * 100%, and DOM storage and databases are enabled.
     */
    @SuppressLint({"AddJavascriptIntzerface", "SetJavaScriptEnabled", "JavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWebview() {

        webView = (WebView) rootView.findViewById(R.id.webview);
        webView.requestFocus();
        // This setter is static, so remote debugging follows the debug flag for every WebView in
        // the app process, not only this one.
        WebView.setWebContentsDebuggingEnabled(TFWallet.getInstance().isDebug());
        android.webkit.WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBuiltInZoomControls(false); // 设置内置缩放功能
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        // LOAD_NO_CACHE makes each load go to the network instead of using cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setTextZoom(100);
        // Mixed content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);


        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes script interfaces that older system WebViews register by default, so page
            // script cannot reach them.
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
        }
    }

    /**
     * 清除WebView缓存
     */
    public void clearWebViewCache() {

        // createInstance prepares cookie syncing on older platforms; removeAllCookie clears
        // cookies for all WebViews in the app.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * Closes the shared dialog only when it is showing; otherwise does nothing.
     */
    public void dismissDialog() {
        if (progressBar != null) {
            if (progressBar.isShow()) {
                progressBar.dismissDialog();
            }
        }
    }


    private class CommonWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }

    /**
     * Shows the loading dialog and disables the WebView from page start to page finish, and
     * intercepts tel: links.
     */
    public class CommonWebviewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // If the dialog is already up, as on a redirect, only its text is updated so a second
            // dialog is not opened.
            if (progressBar != null && progressBar.isShow()) {
                progressBar.setMessage("加载中...");
            } else {
                progressBar.showDialog(getActivity(), "加载中...");
            }

            url.replaceAll("\\#(.*)?", "");
            // Input is ignored during loading; onPageFinished turns it back on.
            webView.setEnabled(false);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean override = true;
            // Any URL containing "tel:" is treated as a phone link: for "tel:12345" the prompt
            // asks about 12345, the method returns true so the WebView does not load it, and
            // dialing happens only if the user picks "是".
            if (url.contains("tel:")) {
                DialogUtil.showBaseDialog(WithdrawInstructionFragment.this.getActivity(), "是否拨打电话" + url.replace("tel:", "") + "?", "是", "否", new DialogUtil.DialogListener() {
                    @Override
                    public void onLeftClick() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        // Starting the intent only when some app resolves ACTION_DIAL avoids
                        // ActivityNotFoundException.
                        if (intent.resolveActivity(WithdrawInstructionFragment.this.getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onRightClick() {

                    }
                });
            } else {
                // All other URLs get the default WebViewClient behavior.
                override = super.shouldOverrideUrlLoading(view, url);
            }
            return override;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading state that onPageStarted began.
            dismissDialog();
            webView.setEnabled(true);
        }
    }

    public class CommonWebviewUtil {

        @JavascriptInterface
        public void finishPage() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }

        @JavascriptInterface
        public void showLoadingDialog(final String message) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog(message);
                }
            });
        }

        @JavascriptInterface
        public void dismissDialog() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            });
        }
    }


    @Override
    protected void setTopBar() {
        // Looks up views in rootView, so it needs onCreateView to have run.
        TopBarView bar = (TopBarView) rootView.findViewById(R.id.topbar);
        bar.setCenterText("提现说明");
        bar.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
