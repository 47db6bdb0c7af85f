package com.bradeno.android.activity.outofservicetrain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * The full-truck out-of-order list (OutOfOrderFullListFragment) shows the server's open offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OutOfOrderFullListTest {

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
    public void listShowsOpenOffers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OutOfOrderFullListFragment fragment = new OutOfOrderFullListFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        int open = 0;
        for (com.google.gson.JsonElement e : BackendServer.store("goods")) {
            if ("0".equals(BackendServer.str(e.getAsJsonObject(), "status"))) open++;
        }
        long end = System.currentTimeMillis() + 15000;
        while (fragment.dataList.size() < Math.min(open, 5) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals(Math.min(open, 5), fragment.dataList.size());
        assertEquals("GS0001", fragment.dataList.get(0).getGoodsSourceNumber());
    }
}
