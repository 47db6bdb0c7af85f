package com.bradeno.android.activity.huiLianChargingPile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * A top-up of the charge card is a payment: the stand-in answers unpaid, no payment page opens and
 * the balance stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ReChargeActivityTest {

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppPreferences.clear();
        String base = "http://127.0.0.1:" + BackendServer.start(0) + "/";
        ApiClient.setBaseUrl(base);
        String body = new OkHttpClient().newCall(new Request.Builder().url(base + "passport/loginappcs/loginApp")
                .post(new FormBody.Builder().add("partyname", "13800000001").add("password", "123456").build())
                .build()).execute().body().string();
        JSONObject party = new JSONObject(body).getJSONObject("data");
        AppPreferences.putString("partyid", party.getString("partyid"));
        AppPreferences.putString("app_stoken", party.getString("app_stoken"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void topUpStaysUnpaid() throws Exception {
        ReChargeActivity_ activity = Robolectric.buildActivity(ReChargeActivity_.class).setup().get();
        activity.submitRecharge("300");
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("100.00", BackendServer.find("charge_accounts", "partyid", "10001").get("balance").getAsString());
    }
}
