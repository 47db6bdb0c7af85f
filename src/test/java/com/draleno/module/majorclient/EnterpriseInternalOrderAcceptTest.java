package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
 * Job: the internal orders (orderTypeKey 2) list an order waiting to be accepted; the driver
 * accepts it and the server then has it waiting for departure.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseInternalOrderAcceptTest {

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
    public void driverAcceptsAnInternalOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("orderTypeKey", OrderBaseFragment.TYPE_DISPATCH);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final OrderBaseFragment allTab = (OrderBaseFragment) ((FragmentListPagerAdapter) activity.orderViewPager.getAdapter()).getItem(0);
        runUntil(() -> allTab.otherOrders.size() == 1);
        assertEquals("ET0001", allTab.otherOrders.get(0).getTradeNumber());

        View row = allTab.secondAdapter.getView(0, null, allTab.listView);
        row.findViewById(R.id.tvOrders).performClick();
        runUntil(() -> "待出车".equals(BackendServer.find("et_trades", "tradenumber", "ET0001").get("status").getAsString()));
        runUntil(() -> "待出车".equals(allTab.otherOrders.get(0).getStatus()));
    }
}
