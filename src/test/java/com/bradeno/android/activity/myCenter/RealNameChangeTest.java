/*
 * Follows a real-name change from the MyCenterInfo_ profile screen through ModifyName and back.
 * ModifyName is built from the intent the profile starts. Its result code and intent are handed
 * back to the profile by hand, because Robolectric does not route results between the activities
 * it builds. The test then checks the profile row, the stored user, AppPreferences and a direct
 * POST to the driver-centre endpoint with the signed-in token.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * The driver changes the real name from 我的资料: the profile row, the server, the driver-centre
 * profile the server answers afterwards, and the name the app keeps for the profile show the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameChangeTest {

    /**
     * The API base URL, read after signIn so that post can reach the same server the app talks to.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        base = ApiClient.getBaseUrl();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Sends a form straight to the server without going through the app, and returns the raw body.
     * The call is synchronous, so the answer is complete when this returns.
     */
    private String post(String path, FormBody form) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(base + path).post(form).build())
                .execute().body().string();
    }

    @Test
    public void driverChangesRealName() throws Exception {
        MyCenterInfo_ profile = Robolectric.buildActivity(MyCenterInfo_.class).setup().get();
        Tap.on(profile.findViewById(R.id.rlRealName));
        Intent started = shadowOf(profile).getNextStartedActivity();
        ModifyName screen = Robolectric.buildActivity(ModifyName.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.etRealName)).setText("吴天宇");
        Tap.on(screen.findViewById(R.id.comme_name));
        // ModifyName is expected to finish only after the server accepts the name, so finishing
        // marks the end of the save.
        assertTrue("screen closes after the server accepts the name", MainLooper.await(10000, 0, screen::isFinishing));
        // Without this hand-off the profile row would never receive the new name.
        shadowOf(profile).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("吴天宇", ((TextView) profile.findViewById(R.id.tvRealName)).getText().toString());
        assertEquals("吴天宇", BackendServer.find("users", "partyid", "10001").get("realname").getAsString());
        assertEquals("吴天宇", AppPreferences.getString("realname", ""));
        // Asking the server again shows that the change reached the record the driver-centre
        // profile is built from, not only the screen.
        JSONObject answer = new JSONObject(post("goodstaxiappcs/selectPartyInformationByDriverCenter",
                new FormBody.Builder().add("partyid", "10001").add("app_stoken", AppPreferences.getString("app_stoken", "")).build()));
        assertEquals("吴天宇", answer.getJSONObject("data").getString("realname"));
    }
}
