package com.bradeno.android.activity.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSourceDetail;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
 * The driver passes a pushed offer to his team ("分享" on the offer): the server keeps the share,
 * the offer is given back for him and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ShareOfferToTeamTest {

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

    @Test
    public void shareToTeamPassesTheOffer() throws Exception {
        BackendServer.find("goods", "goodssourcenumber", "GS0001").addProperty("isshare", "1"); // a shipper's offer open to sharing
        final SupplyBombFrameActivity activity = open(30);
        shadowOf(Looper.getMainLooper()).idle();
        Tap.on(activity.findViewById(com.ixlaria.goodstaxi.R.id.tvRobShare));
        waitFor(() -> activity.isFinishing());
        assertEquals(1, rows("shares", "goodssourcenumber", "GS0001"));
        assertEquals(1, rows("refusals", "number", "GS0001"));
        assertTrue(activity.isFinishing());
    }
}
