package tf56.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.bradeno.android.activity.SeedDriver;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;
import com.google.gson.JsonObject;
import com.h.wallet.WalletLauncher;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.WebViewInterface;

/**
 * Top-up through the wallet SDK (WalletLauncher.depositForResult) and its cashier page: the recharge
 * order is made on the server and handed to UnionPay, which takes no payment, so the top-up comes
 * back unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletDepositTest {

    private String base;

    @Before
    public void setUp() throws Exception {
        JSONObject party = SeedDriver.signIn();
        base = ApiClient.getBaseUrl();
        AppPreferences.putString("mobilenumber", party.getString("mobilenumber"));
        AppPreferences.putString("accountNumber", party.getString("accountNumber"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Runs the main looper until a started activity shows up (network answers come on other threads). */
    private static Intent awaitStarted(ShadowActivity shadow) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null) {
                return next.intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void topUpComesBackUnpaid() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WalletLauncher.depositForResult(host, 2);
        Intent deposit = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("deposit", deposit.getStringExtra(WalletMainActivity.TAG_ActionType));

        // The SDK initialises against the server, then opens its top-up page.
        WalletMainActivity launcher = Robolectric.buildActivity(WalletMainActivity.class, deposit).setup().get();
        Intent page = awaitStarted(shadowOf(launcher));
        assertNotNull("top-up page opened", page);
        ActivityController<WalletMainActivity> pageController = Robolectric.buildActivity(WalletMainActivity.class, page).setup();
        WalletMainActivity pageActivity = pageController.get();
        // The cashier page from the server hands the amount to the SDK's bridge; 100 yuan are asked
        // for through it: the order is made and UnionPay is started with its tn.
        WebView web = pageActivity.findViewById(R.id.webview);
        String url = WalletPages.await(() -> shadowOf(web).getLastLoadedUrl());
        String cashier = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(cashier.contains("tf56.doUnionPay("));
        ((WebViewInterface) shadowOf(web).getJavascriptInterface("tf56")).doUnionPay("100");
        Intent pay = awaitStarted(shadowOf(pageActivity));
        assertNotNull("UnionPay started", pay);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertNotNull(pay.getStringExtra("tn"));

        ActivityController<PayActivity> payController = Robolectric.buildActivity(PayActivity.class, pay).setup();
        ShadowActivity payShadow = shadowOf(payController.get());
        shadowOf(pageActivity).receiveResult(pay, payShadow.getResultCode(), payShadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("充值失败！", ShadowToast.getTextOfLatestToast());
        JsonObject order = BackendServer.store("recharges").get(0).getAsJsonObject();
        assertEquals("未支付", order.get("status").getAsString());
        assertEquals("100.00", BackendServer.find("accounts", "partyid", "10001").get("balance").getAsString());
    }
}
