package com.draleno.module.daishouhuokuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.daishouhuokuan.ui.activity.BangDingPosActivity;
import com.draleno.module.daishouhuokuan.ui.activity.POSManagementActivity;
import com.draleno.module.rpc.ApiClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;
import server.WalletEndpoints;

/**
 * Binding a POS terminal for collection on delivery with the SMS code the server sends; the POS
 * management screen then searches the Bluetooth card reader and finds none.
 */
@RunWith(RobolectricTestRunner.class)
public class PosBindingTest {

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
        AppPreferences.putString("mobilenumber", party.getString("mobilenumber"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private interface Condition {
        boolean holds();
    }

    private static void await(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out: " + what);
    }

    @Test
    public void driverBindsPosAndFindsNoReader() throws Exception {
        BangDingPosActivity bind = Robolectric.buildActivity(BangDingPosActivity.class).setup().get();
        bind.findViewById(R.id.btnGetVerificationCode).performClick();
        await("code sent", () -> WalletEndpoints.lastCode("13800000001") != null);
        ((EditText) bind.findViewById(R.id.etVerificationCode)).setText(WalletEndpoints.lastCode("13800000001"));
        ((EditText) bind.findViewById(R.id.etPOSMachineCode)).setText("P123456789");
        bind.findViewById(R.id.btnImmediatelyBind).performClick();
        final ShadowActivity shadow = shadowOf(bind);
        await("bound", () -> shadow.getResultCode() == 1);
        assertEquals(1, shadow.getResultIntent().getIntExtra("pos", 0));
        assertEquals("P123456789", BackendServer.store("pos").get(0).getAsJsonObject().get("posnumber").getAsString());
        Intent management = shadow.getNextStartedActivity();
        assertNotNull(management);
        assertEquals(POSManagementActivity.class.getName(), management.getComponent().getClassName());

        POSManagementActivity pos = Robolectric.buildActivity(POSManagementActivity.class, management).setup().get();
        pos.findViewById(R.id.btnSearchPos).performClick();
        await("search finished", () -> pos.findViewById(R.id.tvNoReader).getVisibility() == View.VISIBLE);
    }
}
