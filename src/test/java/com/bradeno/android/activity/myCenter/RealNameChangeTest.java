package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * The driver changes the real name: the server stores it, and the driver-centre profile the
 * server answers afterwards, and the name the app keeps for the profile, show the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameChangeTest {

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

    private String post(String path, FormBody form) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(base + path).post(form).build())
                .execute().body().string();
    }

    @Test
    public void driverChangesRealName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyName.class).putExtra("type", 1);
        ModifyName screen = Robolectric.buildActivity(ModifyName.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.etRealName)).setText("新名字");
        Tap.on(screen.findViewById(R.id.comme_name));
        long end = System.currentTimeMillis() + 10000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("screen closes after the server accepts the name", screen.isFinishing());
        assertEquals("新名字", shadowOf(screen).getResultIntent().getStringExtra("etRealName"));
        assertEquals("新名字", BackendServer.find("users", "partyid", "10001").get("realname").getAsString());
        assertEquals("新名字", AppPreferences.getString("realname", ""));
        JSONObject profile = new JSONObject(post("goodstaxiappcs/selectPartyInformationByDriverCenter",
                new FormBody.Builder().add("partyid", "10001").add("app_stoken", AppPreferences.getString("app_stoken", "")).build()));
        assertEquals("新名字", profile.getJSONObject("data").getString("realname"));
    }
}
