/*
 * Gives the cashier page's script the token and result flag that Java code stores through the
 * setters, and lets it start a deposit or show and hide a loading dialog; each call is checked
 * against, or forwarded to, the fragment given at construction.
 */
package tf56.wallet.ui.base;

import android.webkit.JavascriptInterface;

import tf56.wallet.ui.fragment.BaseWebViewForDeposit;

/**
 * 收银台 H5 页面的 JS 接口（页面中名为 tf56）：取授权令牌与充值结果，发起充值。
 * 令牌、结果与充值只给收银台主机的页面，页面跳到别的站点后不给。
 */
public class WebViewInterface {

    private BaseWebViewForDeposit fragment;
    private String authToken;
    private boolean result;

    public WebViewInterface(BaseWebViewForDeposit fragment) {
        this.fragment = fragment;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @JavascriptInterface
    public String getAuthToken() {
        if (!fragment.isOwnPage()) {
            return null;
        }
        return authToken;
    }

    @JavascriptInterface
    public boolean getResult() {
        if (!fragment.isOwnPage()) {
            return false;
        }
        return result;
    }

    @JavascriptInterface
    public void doUnionPay(String amount) {
        if (!fragment.isOwnPage()) {
            return;
        }
        fragment.doUnionPay(amount);
    }

    /**
     * Unlike the three calls above, the loading dialog calls go through without the isOwnPage
     * check.
     */
    @JavascriptInterface
    public void showLoadingDialog(String message) {
        fragment.showProgress(message);
    }

    @JavascriptInterface
    public void hideLoadingDialog() {
        fragment.hideProgress();
    }
}
