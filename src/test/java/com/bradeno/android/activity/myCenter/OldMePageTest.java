package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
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

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * The old "Me" page refreshes the driver's profile from the server: it shows the real name over
 * the phone number and keeps the certificate states for the other old pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OldMePageTest {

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
        AppPreferences.putString("iphoneAndUserName", "13800000001");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void oldMePageShowsServerProfile() throws Exception {
        BackendServer.find("users", "partyid", "10001").addProperty("realname", "张师傅");
        BackendServer.find("users", "partyid", "10001").addProperty("jsz", "未审核");
        Individual_Center screen = Robolectric.buildActivity(Individual_Center.class).setup().get();
        TextView name = (TextView) screen.findViewById(R.id.headandiphone);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !name.getText().toString().startsWith("张师傅")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("张师傅\n13800000001", name.getText().toString());
        assertEquals("张师傅", AppPreferences.getString("realname", ""));
        assertEquals("未审核", AppPreferences.getString("jsz_status", ""));
    }
}
