package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.majorclient.ui.activity.MessageActivity;
import com.draleno.module.majorclient.ui.fragment.SystemMessageFragment;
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
 * Job: the message centre lists the driver's system messages from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseMessagesTest {

    @Before
    public void setUp() throws Exception {
        if (AppContext.getContext() == null) {
            AppContext.init(RuntimeEnvironment.getApplication());
        }
        AppPreferences.clear();
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        Map<String, String> params = new HashMap<>();
        params.put("partyname", "13800000001");
        params.put("password", "123456");
        JSONObject party = new JSONObject(ApiClient.create(Tf56Api.class).loginApp(params).execute().body()).getJSONObject("data");
        AppPreferences.putString("partyid", party.getString("partyid"));
        AppPreferences.putString("app_stoken", party.getString("app_stoken"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void systemMessagesAreListed() throws Exception {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        activity.findViewById(R.id.tv_system_tab).performClick();
        SystemMessageFragment systemMessages = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (systemMessages == null || systemMessages.getAdapter() == null || systemMessages.getAdapter().getCount() == 0)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SystemMessageFragment) {
                    systemMessages = (SystemMessageFragment) fragment;
                }
            }
            Thread.sleep(10);
        }
        assertTrue(systemMessages != null && systemMessages.getAdapter() != null);
        assertEquals(1, systemMessages.getAdapter().getCount());
        assertEquals("欢迎使用", systemMessages.getAdapter().getMessages().get(0).getContent().getBody());
    }
}
