package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.majorclient.ui.adapter.FragmentListPagerAdapter;
import com.draleno.module.majorclient.ui.order.base.OrderBaseFragment;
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

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

/**
 * Job: the side menu opens the wallet only for a driver whose identity is verified ("已审核").
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseWalletGateTest {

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

    private static void runUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void walletOpensOnlyForAVerifiedDriver() throws Exception {
        BackendServer.find("users", "partyid", "10003").addProperty("grsfz", "待审核");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final OrderBaseFragment allTab = (OrderBaseFragment) ((FragmentListPagerAdapter) activity.orderViewPager.getAdapter()).getItem(0);
        runUntil(() -> allTab.orders.size() == 1 && "待审核".equals(AppPreferences.getString("sfz_status", "")));
        activity.findViewById(R.id.flWallet).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        AppPreferences.putString("sfz_status", "已审核");
        activity.findViewById(R.id.flWallet).performClick();
        assertEquals("com.draleno.module.walletmodule.ui.activity.Wallet",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
