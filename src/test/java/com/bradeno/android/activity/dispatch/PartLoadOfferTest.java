package com.bradeno.android.activity.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.DateUtils;
import com.google.gson.JsonArray;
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
 * A pushed part-load offer (supply type 6): the merge trade is loaded and shown on ZeroBearFragment,
 * the grab makes the driver its driver on the server, and closing the offer refuses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class PartLoadOfferTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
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
        Tap.on(activity.findViewById(com.ixlaria.goodstaxi.R.id.flContainer)
                .findViewById(com.ixlaria.goodstaxi.R.id.imgClose));
        waitFor(() -> BackendServer.find("refusals", "number", "MT0002") != null);
        assertTrue(BackendServer.find("refusals", "number", "MT0002") != null);
        assertTrue(activity.isFinishing());
    }
}
