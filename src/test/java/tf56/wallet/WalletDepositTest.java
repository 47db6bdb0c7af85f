package tf56.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;
import tf56.wallet.api.TFWallet;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.WebViewInterface;

/**
 * Top-up through the wallet SDK (WalletLauncher.depositForResult) and its cashier page: the SDK makes
 * a recharge order for the amount the page hands over and starts UnionPay with the order's tn; the
 * pay screen answers unpaid and the SDK says the top-up failed.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletDepositTest {

    @After
    public void tearDown() {
        TFWallet.getInstance().setCurrentActivity(null); // a request the stop cuts off shows its error toast nowhere, not in the next test
        BackendServer.stop();
    }

    @Test
    public void topUpComesBackUnpaid() throws Exception {
        WalletPages.signIn(false);
        WalletMainActivity page = WalletPages.start("deposit");
        // The cashier page from the server hands the typed amount to the SDK's bridge.
        WebView web = page.findViewById(R.id.webview);
        String url = WalletPages.await(() -> shadowOf(web).getLastLoadedUrl());
        String cashier = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(cashier.contains("tf56.doUnionPay("));
        ((WebViewInterface) shadowOf(web).getJavascriptInterface("tf56")).doUnionPay("88.50");
        Intent pay = WalletPages.await(() -> shadowOf(page).getNextStartedActivityForResult()).intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = BackendServer.store("recharges").get(0).getAsJsonObject();
        assertEquals("88.5", order.get("amount").getAsString());
        assertEquals(order.get("tn").getAsString(), pay.getStringExtra("tn"));

        ShadowActivity answer = shadowOf(Robolectric.buildActivity(PayActivity.class, pay).setup().get());
        shadowOf(page).receiveResult(pay, answer.getResultCode(), answer.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("充值失败！", ShadowToast.getTextOfLatestToast());
    }

    /** The cashier's bridge tops up for the cashier's own site only, not for a site the page goes on to. */
    @Test
    public void bridgeServesOnlyTheCashierSite() throws Exception {
        WalletPages.signIn(false);
        WalletMainActivity page = WalletPages.start("deposit");
        WebView web = page.findViewById(R.id.webview);
        String url = WalletPages.await(() -> shadowOf(web).getLastLoadedUrl());
        WebViewInterface tf56 = (WebViewInterface) shadowOf(web).getJavascriptInterface("tf56");
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://elsewhere.example/pay", null);
        tf56.doUnionPay("88.50");
        WalletPages.idle();
        assertEquals(0, BackendServer.store("recharges").size());
        client.onPageStarted(web, url, null);
        tf56.doUnionPay("88.50");
        Intent pay = WalletPages.await(() -> shadowOf(page).getNextStartedActivityForResult()).intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
    }
}
