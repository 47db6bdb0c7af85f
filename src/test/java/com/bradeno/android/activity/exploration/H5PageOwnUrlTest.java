package com.bradeno.android.activity.exploration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradeno.android.core.ChApplication;
import com.bradeno.common.util.YouKaJavascriptInterface;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.utils.H5Url;
import com.ixlaria.goodstaxi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The H5 container (WebPageDisplayActivity) opens each page under the URL that the preloaded
 * service config holds for that page's own key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class H5PageOwnUrlTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppPreferences.clear();
        AppPreferences.putString("preloadkey", "{\"collegeList\":\"http://127.0.0.1:9/college\","
                + "\"driverHandbook\":\"http://127.0.0.1:9/handbook\",\"driverGoldenLottery\":\"http://127.0.0.1:9/lottery\"}");
    }

    private WebPageDisplayActivity start(H5Url page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageDisplayActivity.class);
        intent.putExtra(WebPageDisplayActivity.EXTRA_WEB_VIEW_TYPE, page);
        return Robolectric.buildActivity(WebPageDisplayActivity.class, intent).setup().get();
    }

    private static WebView web(WebPageDisplayActivity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.layContext);
        return (WebView) content.getChildAt(content.getChildCount() - 1);
    }

    private String open(H5Url page) {
        return shadowOf(web(start(page))).getLastLoadedUrl();
    }

    @Test
    public void eachPageLoadsItsOwnUrl() {
        assertTrue(open(H5Url.collegeList).startsWith("http://127.0.0.1:9/college"));
        assertTrue(open(H5Url.driverGoldenLottery).startsWith("http://127.0.0.1:9/lottery"));
    }

    /** The tf56 bridge gives the session token to the page's own site, not to a site a page jumps to. */
    @Test
    public void tokenGoesOnlyToOwnSite() {
        AppPreferences.putString("app_stoken", "T123");
        WebView web = web(start(H5Url.collegeList));
        YouKaJavascriptInterface tf56 = (YouKaJavascriptInterface) shadowOf(web).getJavascriptInterface("tf56");
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals("T123", tf56.getToken());
        tf56.jump("https://elsewhere.example/page");
        shadowOf(Looper.getMainLooper()).idle();
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertEquals("", tf56.getToken());
        client.onPageStarted(web, "http://127.0.0.1:9/college/next", null);
        assertEquals("T123", tf56.getToken());
    }

    /** The pay call closes the page for the page's own site only; another site's page cannot use it. */
    @Test
    public void payCallServesOnlyOwnSite() {
        WebPageDisplayActivity activity = start(H5Url.collegeList);
        WebView web = web(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://elsewhere.example/page", null);
        activity.appWxPay("tok");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isFinishing());
        client.onPageStarted(web, "http://127.0.0.1:9/college/next", null);
        activity.appWxPay("tok");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    /** A share call with a text message, as the page's script makes it on the bridge thread, shows the share sheet. */
    @Test
    public void shareCallFromBridgeThreadShowsTheSheet() throws Exception {
        WebPageDisplayActivity activity = start(H5Url.collegeList);
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                activity.triggerShareEvent("http://127.0.0.1:9/invite", "", "邀请", "来领奖", "短信内容", "C1");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(thrown[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
