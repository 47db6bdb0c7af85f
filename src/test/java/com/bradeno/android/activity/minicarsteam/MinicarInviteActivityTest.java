package com.bradeno.android.activity.minicarsteam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.google.gson.JsonParser;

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
 * The team leader's invite list shows the drivers invited to the team, not its members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class MinicarInviteActivityTest {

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
        BackendServer.store("team_drivers").add(JsonParser.parseString(
                "{\"leaderpartyid\":\"10001\",\"partyid\":\"10002\",\"realname\":\"受邀司机\",\"jointype\":\"1\"}").getAsJsonObject());
        BackendServer.store("team_drivers").add(JsonParser.parseString(
                "{\"leaderpartyid\":\"10001\",\"partyid\":\"10003\",\"realname\":\"队员\",\"jointype\":\"2\"}").getAsJsonObject());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void listsInvitedDrivers() throws Exception {
        MinicarInviteActivity_ activity = Robolectric.buildActivity(MinicarInviteActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long end = System.currentTimeMillis() + 10000;
        while (activity.items.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, activity.items.size());
        assertEquals("受邀司机", activity.items.get(0).getRealName());
    }
}
