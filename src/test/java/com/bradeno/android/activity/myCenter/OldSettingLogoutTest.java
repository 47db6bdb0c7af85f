package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * Logging out from the old settings page: the driver goes off duty on the server and the app
 * forgets the session token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OldSettingLogoutTest {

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
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void oldSettingLogoutGoesOffDuty() throws Exception {
        JsonObject user = BackendServer.find("users", "partyid", "10001");
        user.addProperty("action", "上班");
        Setting screen = Robolectric.buildActivity(Setting.class).setup().get();
        screen.findViewById(R.id.btn_tuichu_in).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !AppPreferences.getString("app_stoken", "").isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("", AppPreferences.getString("app_stoken", ""));
        assertEquals("下班", user.get("action").getAsString());
        assertEquals("下班", AppPreferences.getString("jumpWork", ""));
    }
}
