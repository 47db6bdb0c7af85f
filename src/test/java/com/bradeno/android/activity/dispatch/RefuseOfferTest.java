package com.bradeno.android.activity.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.bradeno.common.model.MessageHolder;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSourceDetail;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import server.BackendServer;

/**
 * The driver closes a pushed offer (the cross on RobOrderFragment): the server records his refusal,
 * the home page is handed the offer to ask for the reason (MessageHolder, RejectOrderDialog), and
 * the offer closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class RefuseOfferTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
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

    private SupplyBombFrameActivity open(int limitedTime) throws Exception {
        GoodsSourceDetail offer = ApiClient.create(EhuodiApi.class).selectGoodsseasByNumberAndTopartyid(
                AppPreferences.getString("partyid", ""), "GS0001", "", AppPreferences.getString("app_stoken", "")).execute().body().getData();
        Intent intent = SupplyBombFrameActivity_.intent(RuntimeEnvironment.getApplication()).bombType(0)
                .goodsSourceDetail(offer).limitedTime(limitedTime).fromHomePage(true).sourceType(4).pushType("")
                .mobileNumber(offer.getTradeMobileNumber()).get();
        controller = Robolectric.buildActivity(SupplyBombFrameActivity_.class, intent).setup();
        return controller.get();
    }

    /** The rows of a server table that this driver left for the offer. */
    private static int rows(String table, String field, String value) {
        int n = 0;
        for (JsonElement e : BackendServer.store(table)) {
            JsonObject row = e.getAsJsonObject();
            n += value.equals(BackendServer.str(row, field))
                    && AppPreferences.getString("partyid", "").equals(BackendServer.str(row, "partyid")) ? 1 : 0;
        }
        return n;
    }

    private MessageHolder asked;

    @Subscribe
    public void onAskReason(MessageHolder holder) {
        asked = holder;
    }

    @Test
    public void refuseAsksForTheReason() throws Exception {
        final SupplyBombFrameActivity activity = open(30);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().register(this);
        try {
            Tap.on(activity.findViewById(com.ixlaria.goodstaxi.R.id.flContainer)
                    .findViewById(com.ixlaria.goodstaxi.R.id.imgClose));
            waitFor(() -> asked != null && activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, rows("refusals", "number", "GS0001"));
        assertEquals("GS0001", asked.getMessage().getData().getString("goodssourcenumber"));
        assertTrue(activity.isFinishing());
    }
}
