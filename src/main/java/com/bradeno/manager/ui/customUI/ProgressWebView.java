/*
 * Sets up a WebView with JavaScript and DOM storage, and a chrome client that copies page state
 * into views the screen supplies: the title into the title view, and loading progress into the
 * scale of the head progress bar. When a page asks for a file, the chooser intent is started on
 * the hosting Activity with REQUEST_FILE_CHOOSER. The callback is kept in uploadMessages for the
 * screen's activity result to answer. Callbacks that arrive before the matching setter has been
 * called are ignored.
 */
package com.bradeno.manager.ui.customUI;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The app's web view: shows the page title in the title view, the loading progress in the head
 * progress bar, and lets a page pick a file (the screen gets request code 3311 and hands the
 * answer to uploadMessage / uploadMessages).
 */
public class ProgressWebView extends WebView {

    public static final int REQUEST_FILE_CHOOSER = 3311;

    /** Waiting for a picked file (the older and the newer form of the callback). */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessages;

    private TextView titleView;
    private TextView progressBar;
    private ImageView backView;
    private TextView skipView;
    private String url;

    public ProgressWebView(Context context) {
        super(context);
        init();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    // Progress runs from 0 to 100, and the bar hides at 100. Scaling by
                    // progress/100 from a left-edge pivot makes 40 percent fill the left 0.4 of
                    // the bar's width.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                    progressBar.setScaleX(newProgress / 100f);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleView != null && title != null) {
                    titleView.setText(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                // Without an Activity context there is nothing to start the chooser from.
                // Returning false tells the WebView that no chooser was shown.
                if (!(getContext() instanceof Activity)) {
                    return false;
                }
                // The callback is held until the screen answers it from its activity result for
                // request code 3311.
                uploadMessages = callback;
                ((Activity) getContext()).startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                return true;
            }
        });
    }

    public void setTextView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setHeadProgressBar(TextView progressBar) {
        this.progressBar = progressBar;
        // With the pivot at the left edge, the scaling in onProgressChanged grows the bar from the
        // left rather than from its centre.
        progressBar.setPivotX(0);
    }

    /** The page's back button. */
    public void setgo_back(ImageView backView) {
        this.backView = backView;
    }

    /** The page's share button. */
    public void setz_skip(TextView skipView) {
        this.skipView = skipView;
    }

    /** The address of the page the screen shows. */
    public void setUrl(String url) {
        this.url = url;
    }
}
