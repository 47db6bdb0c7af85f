package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * The "Me" tab shows the driver's profile as the server has it: the real name, the credit score
 * and the star level.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabProfileTest {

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
    public void meTabShowsServerProfile() throws Exception {
        BackendServer.find("users", "partyid", "10001").addProperty("realname", "张师傅");
        BackendServer.find("users", "partyid", "10001").addProperty("servicetotalscore", "87.5");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, PersonalCenterFragment.create()).commitNow();
        TextView name = (TextView) host.findViewById(R.id.tvUserName);
        TextView score = (TextView) host.findViewById(R.id.tvServiceScore);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !("张师傅".equals(name.getText().toString()) && "88".equals(score.getText().toString()))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("张师傅", name.getText().toString());
        assertEquals("88", score.getText().toString());
        assertEquals("张师傅", AppPreferences.getString("realname", ""));
    }
}
