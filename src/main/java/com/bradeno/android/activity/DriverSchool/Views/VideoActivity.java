/*
 * Shows a web page, whose URL arrives in the intent under EXTRA_URL, inside a WebView and lets
 * embedded video play full screen. onCreate reads the URL, sets up the WebView with a chrome
 * client and a thin progress bar, then loads the page. VideoChromeClient swaps the page for the
 * video's custom view inside videoContainer in landscape, and puts the page back in portrait on
 * hide. customView and customViewCallback are the state that the client, the back handling and
 * hideCustomView share. Back presses first leave full screen, then step back through the web
 * history, then finish; the lifecycle methods pause, resume and finally destroy the WebView.
 */
package com.bradeno.android.activity.DriverSchool.Views;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draleno.module.common.base.BaseActivity;

import tf56.wallet.R;

public class VideoActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_URL = "url";

    private String url;
    private WebView webView;
    private TextView titleView;
    private ImageView backButton;
    private ProgressBar progressBar;
    private FrameLayout videoContainer;

    /**
     * Kept as a field so that hideCustomView can call onHideCustomView on the same client the
     * WebView uses.
     */
    private VideoChromeClient chromeClient;

    /**
     * Non-null exactly while a full-screen video view is attached to videoContainer;
     * isCustomViewShowing and the chrome client both read it.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ixlaria.goodstaxi.R.layout.activity_video);

        // The order matters: loadInitialUrl needs url from readIntentUrl and webView from
        // initViews.
        readIntentUrl();
        initViews();
        loadInitialUrl();
    }

    private void readIntentUrl() {
        // Null when the extra is absent, in which case loadInitialUrl loads nothing.
        url = getIntent().getStringExtra(EXTRA_URL);

    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(com.ixlaria.goodstaxi.R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText("视频教程");

        webView = (WebView) findViewById(com.ixlaria.goodstaxi.R.id.webView);
        videoContainer = (FrameLayout) findViewById(com.ixlaria.goodstaxi.R.id.video_fullView);


        WebSettings settings = webView.getSettings();

        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // The file-URL access setters exist only from API 16 onward, so older devices skip these
        // calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);

        chromeClient = new VideoChromeClient();
        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new VideoPageClient());

        // The bar is added as a child of the WebView itself with AbsoluteLayout params at (0,0),
        // full width and 10 px tall, so it overlays the top of the page; onProgressChanged drives
        // it.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0);
        progressBar.setLayoutParams(layoutParams);
        progressBar.setBackgroundColor(Color.WHITE);
        webView.addView(progressBar);
    }

    private void loadInitialUrl() {
        // A null or empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public boolean isCustomViewShowing() {
        return customView != null;
    }

    /**
     * Delegates to the chrome client, which does nothing when no custom view is showing, then pins
     * portrait either way.
     */
    public void hideCustomView() {
        chromeClient.onHideCustomView();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onClick(View v) {
        back();
    }

    /**
     * Precedence: a full-screen video is closed first; otherwise one history step back; only with
     * no history does the activity finish.
     */
    private void back() {
        if (isCustomViewShowing()) {
            hideCustomView();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only for BACK so back() fully replaces the default finish; every other key
        // returns false without reaching super.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            back();

            handled = true;
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.onResume();
        webView.onResume();
        webView.resumeTimers();

        // A landscape request means a full-screen video is up, so it is kept; any other
        // orientation is reset to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one, and resumeTimers in onResume undoes it.
        webView.pauseTimers();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Removes any full-screen video view before the WebView is torn down.
        videoContainer.removeAllViews();

        webView.setVisibility(View.GONE);
        // The page is swapped for about:blank and the clients detached before destroy, so no later
        // callback reaches this activity's views.
        webView.loadUrl("about:blank");
        webView.stopLoading();

        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }


    public class VideoChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // Orientation and hiding the page run before the duplicate check, so a second request
            // while a video is showing still leaves landscape with the page hidden, and the new
            // view is refused at once through its own callback.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.INVISIBLE);

            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            videoContainer.addView(view);
            customView = view;
            customViewCallback = callback;
            videoContainer.setVisibility(View.VISIBLE);

        }

        @Override
        public void onHideCustomView() {
            // Returns early when nothing is showing, which makes hideCustomView harmless to call
            // at any time.
            if (customView == null)
                return;


            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);

            videoContainer.removeView(customView);
            customView = null;
            videoContainer.setVisibility(View.GONE);
            // Tells the WebView that the custom view is gone, after it has been detached and the
            // field cleared.
            customViewCallback.onCustomViewHidden();

            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {

            // On completion the bar hides and the header shows Activity.getTitle(), the activity's
            // own title, not the page's.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
                titleView.setText(getTitle());

            } else {
                // Makes the bar visible again when a new load starts after an earlier one
                // finished.
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                // With the default max of 100, progress 40 gives 140, which ProgressBar clamps to
                // 100, so the secondary track is always full.
                progressBar.setSecondaryProgress((progress + 100));
            }
            super.onProgressChanged(view, progress);
        }
    }

    /**
     * Installing any WebViewClient makes the WebView load followed links itself instead of handing
     * them to another app.
     */
    public class VideoPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

}
