package com.bradeno.android.activity.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.majorclientSupport.DateUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

/**
 * A pushed part-load offer (supply type 6): the merge trade is loaded and shown on ZeroBearFragment,
 * the grab makes the driver its driver on the server, and closing the offer refuses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class PartLoadOfferTest {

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
        // an open part-load offer: a merge trade that no driver has yet
        JsonObject open = BackendServer.find("merge_trades", "mergetradenumber", "MT0001").deepCopy();
        open.addProperty("mergetradenumber", "MT0002");
        open.addProperty("partyid", "");
        open.add("subtrades", new JsonArray());
        BackendServer.store("merge_trades").add(open);
    }

    private ActivityController<SupplyBombFrameActivity_> controller;

    @After
    public void tearDown() {
        // a page left open would still answer the EventBus events of the next test
        controller.destroy();
        BackendServer.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private SupplyBombFrameActivity open() throws Exception {
        Intent intent = SupplyBombFrameActivity_.intent(RuntimeEnvironment.getApplication()).putTitle(5)
                .putSupplyType(6).putGoodsSourceNumber("MT0002").putSupplyPushTime(DateUtils.getNowDateTime())
                .putMaxTime(30).get();
        controller = Robolectric.buildActivity(SupplyBombFrameActivity_.class, intent).setup();
        final SupplyBombFrameActivity activity = controller.get();
        waitFor(() -> activity.driverTradeDetail != null);
        return activity;
    }

    @Test
    public void partLoadOfferLoadsAndIsGrabbed() throws Exception {
        final SupplyBombFrameActivity activity = open();
        waitFor(() -> activity.getFragmentManager().findFragmentById(com.ixlaria.goodstaxi.R.id.flContainer) instanceof ZeroBearFragment);
        Fragment shown = activity.getFragmentManager().findFragmentById(com.ixlaria.goodstaxi.R.id.flContainer);
        assertTrue(shown instanceof ZeroBearFragment);
        assertEquals("MT0002", activity.driverTradeDetail.getMergeTradeNumber());

        activity.robPresenter.pdGrabOrder(activity.driverTradeDetail.getMergeTradeNumber());
        final String me = AppPreferences.getString("partyid", "");
        waitFor(() -> me.equals(BackendServer.str(BackendServer.find("merge_trades", "mergetradenumber", "MT0002"), "partyid")));
        assertEquals(me, BackendServer.str(BackendServer.find("merge_trades", "mergetradenumber", "MT0002"), "partyid"));
    }

    @Test
    public void closedPartLoadOfferIsRefused() throws Exception {
        final SupplyBombFrameActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(com.ixlaria.goodstaxi.R.id.flContainer)
                .findViewById(com.ixlaria.goodstaxi.R.id.imgClose).performClick();
        waitFor(() -> BackendServer.find("refusals", "number", "MT0002") != null);
        assertTrue(BackendServer.find("refusals", "number", "MT0002") != null);
        assertTrue(activity.isFinishing());
    }
}
