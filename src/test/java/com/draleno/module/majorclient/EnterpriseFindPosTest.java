package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.majorclient.ui.activity.FindActivity_;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.Tf56Api;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

/**
 * Job: in the Find hub, the POS entry of a driver without a bound POS opens the POS binding.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseFindPosTest {

    @Before
    public void setUp() throws Exception {
        if (AppContext.getContext() == null) {
            AppContext.init(RuntimeEnvironment.getApplication());
        }
        AppPreferences.clear();
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        Map<String, String> params = new HashMap<>();
        params.put("partyname", "13800000003");
        params.put("password", "e10adc3949ba59abbe56e057f20f883e");
        JSONObject party = new JSONObject(ApiClient.create(Tf56Api.class).loginApp(params).execute().body()).getJSONObject("data");
        AppPreferences.putString("partyid", party.getString("partyid"));
        AppPreferences.putString("app_stoken", party.getString("app_stoken"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void posEntryOpensTheBindingWhenNoneIsBound() throws Exception {
        FindActivity_ activity = Robolectric.buildActivity(FindActivity_.class).setup().get();
        activity.findViewById(R.id.layPos).performClick();
        Intent started = null;
        long end = System.currentTimeMillis() + 10000;
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(started);
        assertEquals("com.draleno.module.daishouhuokuan.ui.activity.BangDingPosActivity", started.getComponent().getClassName());
    }
}
