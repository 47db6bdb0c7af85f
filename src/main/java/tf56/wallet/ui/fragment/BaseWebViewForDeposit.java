/*
 * Hosts the deposit (recharge) cashier page in a WebView inside a fragment and bridges it to the
 * native app. The host inflates the layout in onCreateView and must then call setWebView, which
 * configures the WebView, installs the page, chrome and key handlers, and loads the page. Page
 * callbacks keep the history stack, the ownPage flag and the top-bar title up to date. File inputs
 * go through the system image picker, and onActivityResult answers the pending callback. Amounts
 * arriving through doUnionPay are rounded and passed to the overridable doDepositeRequest hook.
 */
package tf56.wallet.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Stack;

import tf56.wallet.api.TFWallet;
import tf56.wallet.R;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.ui.base.BaseFragment;
import tf56.wallet.ui.base.WebViewInterface;
import tf56.wallet.util.DialogUtil;

public class BaseWebViewForDeposit extends BaseFragment {

    /**
     * Pending multi-file callback from onShowFileChooser; it is answered and cleared in
     * onActivityResultAboveL or cancelCallback.
     */
    public ValueCallback<Uri[]> mFilePathCallbacks;
    /**
     * Pending single-file callback from the openFileChooser overloads; it is answered and cleared
     * in onActivityResult or cancelCallback.
     */
    private ValueCallback<Uri> mFilePathCallback;
    protected WebView webView;
    /**
     * Every top-bar update and JS call is posted through this handler so the view work runs on the
     * handler's thread, not the caller's.
     */
    protected Handler mHandler = new Handler();

    /**
     * Inflated root view, reused across onCreateView calls; every findViewById for the top bar and
     * the WebView goes through it.
     */
    protected View layout_2;
    /**
     * URLs of started pages; onPageStarted trims it so that a revisited URL ends up on top.
     */
    protected Stack<String> historys = new Stack<String>();
    /**
     * Last title set by setTittle, which setTopBar shows in the top bar.
     */
    protected String title = "";

    /**
     * Exposed to page JavaScript under the name "tf56" in initWebView.
     */
    protected WebViewInterface webViewInterface = new WebViewInterface(this);
    /** 收银台页面的主机：只有该主机的页面能用钱包接口（tf56） */
    private String ownHost;
    /** 当前页面是否为收银台主机的页面，页面开始加载时更新 */
    private volatile boolean ownPage = true;
    /**
     * Request code that marks image-picker results in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    /**
     * Root cashier page; onBackPressed finishes the activity instead of going back once the
     * current URL contains this string.
     */
    protected String url = TFWallet.getInstance().getServerUrl() + "/cashBillSite/view/h5cashier/pay_recharge.html";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once per fragment instance, so a recreated view keeps the same WebView and
        // its state.
        if (layout_2 == null) {
            layout_2 = inflater.inflate(R.layout.wt_fragment_deposite1, container, false);
        }
        // Shows the loading dialog on every onCreateView, including when the layout is reused.
        init();
        return layout_2;
    }

    private void init() {
        //加载中...
        webViewInterface.showLoadingDialog("加载中...");
    }

    /**
     * 初始化WebView
     *
     * @param url
     */
    @JavascriptInterface
    private void initWebView(String url) {
        // Caching is off (LOAD_NO_CACHE) while DOM storage and a private "database" directory stay
        // on for the page's web storage.
        webView.requestFocus();
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setAppCacheEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setDatabaseEnabled(true);
        String cacheDirPath = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        ws.setDatabasePath(cacheDirPath);
        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setSavePassword(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recomputed before each page loads; for example, a redirect to a bank host sets
                // it false until a page on the cashier host starts again.
                ownPage = TextUtils.equals(Uri.parse(url).getHost(), ownHost);
                // Each test of this condition also pops an entry. Trace: with stack [A,B,C,D] and
                // url B, D and C are popped, then B is popped and matches, and the push below
                // gives [A,B].
                while (historys.contains(url) && !historys.pop().equals(url)) {
                    historys.pop();
                }
                historys.push(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                boolean handData = false;
                // Any URL containing "tel:" opens a Yes/No dialog instead of loading. Returning
                // true stops the WebView from loading it; every other URL returns false and loads
                // normally.
                if (url.contains("tel:")) {
                    final DialogUtil.DialogListener dialogListener = new DialogUtil.DialogListener() {
                        @Override
                        public void onLeftClick() {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(url));
                            // The dial intent starts only if some activity can handle ACTION_DIAL,
                            // so a device without a dialer gets no crash.
                            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onRightClick() {
                        }
                    };
                    DialogUtil.showBaseDialog(getActivity(), "是否拨打电话" + url.replace("tel:", "") + "?", "是", "否", dialogListener);
                    handData = true;
                }
                return handData;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                                long currentQuota, long estimatedSize, long totalUsedQuota,
                                                WebStorage.QuotaUpdater quotaUpdater) {
                // Doubles the page's estimate; for example, an estimatedSize of 5 MB grants 10 MB.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin without remembering it (retain false), so the
                // grant is made again on each prompt.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {

                // Returning true means the app shows the dialog itself. It cannot be cancelled, so
                // the OK button's confirm() is the only way the blocked JavaScript alert resumes.
                final AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity());
                localBuilder.setTitle("消息");
                localBuilder.setMessage(message);
                localBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        result.confirm();
                    }
                });
                localBuilder.setCancelable(false);
                localBuilder.create();
                localBuilder.show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                // Either button answers the JsResult, and cancelling is disabled, so the page's
                // confirm() always gets true or false.
                final AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity());
                localBuilder.setTitle("confirm");
                localBuilder.setMessage(message);
                localBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        result.confirm();
                    }
                });
                localBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        result.cancel();
                    }
                });
                localBuilder.setCancelable(false);
                localBuilder.create();
                localBuilder.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                // Window progress runs from 0 to 10000, so a progress of 50 becomes 5000.
                if ((getActivity() != null) && !getActivity().isFinishing())
                    getActivity().getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
                            newProgress * 100);
                onPageProgressChanged(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                try {
                    // Without a live activity the "IOS" marker is left in the title, and the later
                    // getActivity() call throws into the catch below.
                    if ((getActivity() != null) && !getActivity().isFinishing() && title.contains("IOS")) {
                        title = title.replace("IOS", "");
                    }
                    // Any page whose title lacks "充值" shows the close button in the top-right
                    // corner.
                    if (!title.contains("充值")) {
                        setRightIconVisiable(true);
                        setRightIcon();
                    }

                    // ICBC pages get a fixed title and return early, so super.onReceivedTitle is
                    // skipped for them.
                    if (title.contains("ICBC")) {
                        setTittle("中国工商银行");
                        return;
                    } else {
                        getActivity().setTitle(title);
                        setTittle(title);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true commits the app to answering this callback later, from
                // onActivityResultAboveL or cancelCallback.
                mFilePathCallbacks = filePathCallback;
                openPictures();
                return true;
            }

            // Single-Uri chooser overloads. They only store the callback and open the picker, and
            // they are not annotated as overrides.
            public void openFileChooser(ValueCallback<Uri> filePathCallback) {
                mFilePathCallback = filePathCallback;
                openPictures();
            }

            public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
                mFilePathCallback = filePathCallback;
                openPictures();
            }

            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                mFilePathCallback = filePathCallback;
                openPictures();
            }

        });


        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // A back key press with history goes to onBackPressed, which may still finish the
                // activity when the cashier root is showing. Without history the key is not
                // consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                    onBackPressed();
                    return true;
                }


                return false;
            }
        });
        // ownHost must be set before loadUrl so that the first onPageStarted compares against it.
        ownHost = Uri.parse(url).getHost();
        webView.loadUrl(url);
        webView.addJavascriptInterface(webViewInterface, "tf56");
        // Removes the interfaces the system WebView itself may inject under these names, leaving
        // "tf56" as the page's bridge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
        }
    }

    /**
     * 当前页面是否为收银台主机的页面
     */
    public boolean isOwnPage() {
        return ownPage;
    }

    /**
     * 5.0以上
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Ignores other request codes and the case where no Uri[] callback is pending.
        if (requestCode != REQUEST_CODE_PICK_IMAGE || mFilePathCallbacks == null) {
            return;
        }


        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multi-select results arrive as ClipData items, one Uri each.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces the ClipData array. A single pick therefore
                // yields a one-element array.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // A null array here, on cancel or with no data, tells the WebView that nothing was chosen.
        mFilePathCallbacks.onReceiveValue(results);
        mFilePathCallbacks = null;
    }


    /**
     * 选择图片
     */
    private void openPictures() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Without a picker the toast is shown and the stored callback stays pending.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        } else {
            showToast("没找到可用的相机程序");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent answers both callbacks with null. The check below then returns, because
        // both are cleared.
        if (intent == null)
            cancelCallback();
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_CODE_PICK_IMAGE || (mFilePathCallback == null && mFilePathCallbacks == null))
            return;
        Uri result = null;
        if (intent != null && resultCode == Activity.RESULT_OK)
            result = intent.getData();
        // The Uri[] callback is served before the single-Uri one when both are set.
        if (mFilePathCallbacks != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(result);
            mFilePathCallback = null;
        }
    }

    /**
     * Answers and clears any pending callback with null so the page's file input can be used
     * again.
     */
    public void cancelCallback() {
        if (mFilePathCallbacks != null) {
            mFilePathCallbacks.onReceiveValue(null);
            mFilePathCallbacks = null;
        }
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    @Override
    protected void setTopBar() {
        // Shows the current title and sends the left button through the same back handling as the
        // hardware key.
        TopBarView topBarView = (TopBarView) layout_2.findViewById(R.id.topbar);
        topBarView.setCenterText(title);
        topBarView.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * 返回键拦截
     */
    @Override
    public boolean onBackPressed() {
        try {
            // A null URL throws, and the catch swallows it, so nothing happens. Example: on a bank
            // page with history the WebView goes back; on pay_recharge.html it finishes the
            // activity.
            if (!webView.getUrl().contains(url) && webView.canGoBack()) {
                webView.goBack();
            } else {
                try {
                    if ((getActivity() != null) && !getActivity().isFinishing())
                        getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always reports the event as handled, whichever branch ran.
        return true;
    }

    /**
     * 释放WebView
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destruction errors are printed and ignored so the fragment teardown still completes.
        if (webView != null)
            try {
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * 隐藏zoomcontrol
     *
     * @param webView
     */
    public void setZoomControlGone(View webView) {
        Field f = null;
        try {
            // Replaces WebView's private zoom controller with one whose zoom controls are hidden.
            // On platforms without that field, NoSuchFieldException is caught and nothing changes.
            f = WebView.class.getDeclaredField("mZoomButtonsController");
            f.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                f.set(webView, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置响应右上角按钮
     */
    private void setRightIcon() {
        // The close button finishes the activity and hides itself on click.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final TopBarView topBarView = (TopBarView) layout_2.findViewById(R.id.topbar);
                topBarView.setRightImage(getResources().getDrawable(R.drawable.wt_pay_close));
                topBarView.getRightBox().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        topBarView.getRightBox().setVisibility(View.GONE);
                        getActivity().finish();
                    }
                });
            }
        });

    }

    /**
     * 右上角按钮是否隐藏显示。
     *
     * @param show
     */
    private void setRightIconVisiable(final boolean show) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                TopBarView view = (TopBarView) layout_2.findViewById(R.id.topbar);
                if (show)
                    view.getRightBox().setVisibility(View.VISIBLE);
                else
                    view.getRightBox().setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTittle(final String title) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stores the title before showing it, so setTopBar shows the same text later.
                BaseWebViewForDeposit.this.title = title;
                TopBarView view = (TopBarView) layout_2.findViewById(R.id.topbar);
                view.setCenterText(title);
            }
        });
    }

    /**
     * 页面加载进度
     *
     * @param newProgress
     */
    protected void onPageProgressChanged(int newProgress) {
        // Hook for subclasses on load progress; the base version takes no action at 100.
        if (newProgress >= 100) {
            if (webView != null) {
            }
        }
    }

    /**
     * 设置URL
     *
     * @param url
     */
    public void setWebView(String url) {
        // Needs layout_2, so it must be called after onCreateView has inflated the layout.
        webView = (WebView) layout_2.findViewById(R.id.webview);
        initWebView(url);
    }

    /**
     * 可以回调充值方法
     *
     * @param securityId
     * @param payParam
     */

    public void onDepositeRequest(String securityId, String payParam) {
    }


    /**
     * 这里填实现
     *
     * @param money
     */
    public void doDepositeRequest(Double money) {

    }

    /**
     * 充值
     *
     * @param amount
     */
    public void doUnionPay(final String amount) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A non-numeric string makes the BigDecimal constructor throw, and nothing catches
                // it inside the posted runnable.
                BigDecimal bigDecimal = new BigDecimal(amount);
                // Rounds half-up to cents. "12.345" becomes 12.35, while "0.004" becomes 0.00 and
                // is dropped by the check below.
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                double newValue = bigDecimal.doubleValue();
                if (newValue > 0) {
                    doDepositeRequest(newValue);
                }
            }
        });
    }

    /**
     * 调用JS方法
     *
     * @param method
     */
    protected void doMethonNow(final String method) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // 调用javascript的方法 ,传入方法名
                    webView.loadUrl("javascript:" + method);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
