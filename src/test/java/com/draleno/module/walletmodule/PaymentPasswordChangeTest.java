package com.draleno.module.walletmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bradeno.android.activity.payment.Changepassword;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.ixlaria.goodstaxi.R;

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
 * Changing the payment password (PaymentSecurity's Changepassword): a wrong old password is refused
 * by the server and the stored one stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class PaymentPasswordChangeTest {

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppPreferences.clear();
        // The older screens' addresses are the string settings production_*_url, on the default port.
        String base = "http://127.0.0.1:" + BackendServer.start(BackendServer.DEFAULT_PORT) + "/";
        ApiClient.setBaseUrl(base);
        String body = new OkHttpClient().newCall(new Request.Builder().url(base + "passport/loginappcs/loginApp")
                .post(new FormBody.Builder().add("partyname", "13800000001").add("password", "123456").build())
                .build()).execute().body().string();
        JSONObject party = new JSONObject(body).getJSONObject("data");
        AppPreferences.putString("partyid", party.getString("partyid"));
        AppPreferences.putString("app_stoken", party.getString("app_stoken"));
        AppPreferences.putString("accountNumber", party.getString("accountNumber"));
        BackendServer.find("accounts", "partyid", "10001").addProperty("tradepwd", "135790");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        Changepassword screen = Robolectric.buildActivity(Changepassword.class).setup().get();
        ((EditText) screen.findViewById(R.id.old_password)).setText("000000");
        ((EditText) screen.findViewById(R.id.new_password)).setText("246810");
        ((EditText) screen.findViewById(R.id.newnext_password)).setText("246810");
        screen.findViewById(R.id.update_submit).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("原支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("135790", BackendServer.find("accounts", "partyid", "10001").get("tradepwd").getAsString());
    }
}
