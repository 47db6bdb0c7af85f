/*
 * Checks logout from the settings screen. The test marks the driver on duty, taps exit, and polls
 * until the login screen has been started and the server no longer accepts the old token. It then
 * checks the cleared stored token, the driver's off-duty action, and the server's authorityFailure
 * answer. Raw OkHttp posts to the app's base URL probe the server directly with the old token.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.bradeno.common.pushcenter.PushBusinessImpl;
import com.draleno.module.pushcenter.PushCenter;
import com.draleno.module.pushcenter.config.bean.PushAppconfig;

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

/**
 * Logging out from the settings: the driver goes off duty, the server forgets the token, the app
 * clears it and returns to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * The API base URL, read after sign-in, so that posts reach the same server the app uses.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // The app sets the push centre up at start; logout stops it.
        if (PushCenter.getInstance().getContext() == null) {
            PushCenter.getInstance().init(RuntimeEnvironment.getApplication(), new PushAppconfig("ehuodiDriver"), new PushBusinessImpl());
        }
        SeedDriver.signIn();
        base = ApiClient.getBaseUrl();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Posts a form to the app's server outside the app and returns the body as text.
     */
    private String post(String path, FormBody form) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(base + path).post(form).build())
                .execute().body().string();
    }

    @Test
    public void logoutReturnsToLoginAndClearsToken() throws Exception {
        // The token is saved before logout, since logout clears it from the preferences.
        String token = AppPreferences.getString("app_stoken", "");
        // The driver is put on duty first, so that the change to 下班 can only come from the logout.
        BackendServer.find("users", "partyid", "10001").addProperty("action", "上班");
        SettingActivity_ screen = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        Tap.on(screen.findViewById(R.id.tvExitLogin));
        ShadowActivity shadow = shadowOf(screen);
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // peek leaves the intent in place, so each pass of the loop sees the same started
            // login screen.
            next = shadow.peekNextStartedActivity();
            // Seeing the login screen is not enough to stop, because the server call may still be
            // running. The loop stops only once a post with the old token no longer returns
            // success.
            if (next != null && "com.bradeno.android.activity.registerLogin.LoginActivity".equals(next.getComponent().getClassName())
                    && !new JSONObject(post("goodstaxiappcs/selectActionLogActionByPartyId",
                            new FormBody.Builder().add("app_stoken", token).build())).getString("result").equals("success")) {
                break;
            }
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals("com.bradeno.android.activity.registerLogin.LoginActivity", next.getComponent().getClassName());
        assertEquals("", AppPreferences.getString("app_stoken", ""));
        assertEquals("下班", BackendServer.find("users", "partyid", "10001").get("action").getAsString());
        // The old token is now refused outright by the server.
        assertEquals("authorityFailure", new JSONObject(post("goodstaxiappcs/selectActionLogActionByPartyId",
                new FormBody.Builder().add("app_stoken", token).build())).getString("msg"));
    }
}
