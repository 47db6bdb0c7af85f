package com.bradeno.android.activity.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.mqtt.DriverPush;
import com.draleno.module.rpc.response.ehuodiapi.MergeTradeInfo;
import com.draleno.module.rpc.response.ehuodiapi.RouteDistance;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import server.BackendServer;

import static com.bradeno.android.activity.dispatch.PushedOffers.waitFor;

/**
 * A pushed part-load offer (supply type 6): the merge trade is loaded and shown on ZeroBearFragment,
 * the grab makes the driver its driver on the server and the server's push of the result opens the
 * success page, an origin without coordinates shows no distance, and closing the offer refuses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class PartLoadOfferTest {

    @Before
    public void setUp() throws Exception {
        AppPreferences.putString("operatorid", SeedDriver.signIn().getString("operatorid"));
        // an open part-load offer: a merge trade that no driver has yet
        JsonObject open = BackendServer.find("merge_trades", "mergetradenumber", "MT0001").deepCopy();
        open.addProperty("mergetradenumber", "MT0002");
        open.addProperty("partyid", "");
        open.add("subtrades", new JsonArray());
        BackendServer.store("merge_trades").add(open);
    }

    private final PushedOffers offers = new PushedOffers();
    private DriverPush push;

    @After
    public void tearDown() {
        if (push != null) push.close();
        offers.close();
    }

    private SupplyBombFrameActivity open() throws Exception {
        Intent intent = SupplyBombFrameActivity_.intent(RuntimeEnvironment.getApplication()).putTitle(5)
                .putSupplyType(6).putGoodsSourceNumber("MT0002").putSupplyPushTime(DateUtils.getNowDateTime())
                .putMaxTime(30).get();
        final SupplyBombFrameActivity activity = offers.page(intent);
        waitFor(() -> activity.driverTradeDetail != null);
        return activity;
    }

    @Test
    public void partLoadOfferLoadsAndIsGrabbed() throws Exception {
        push = new DriverPush();
        final SupplyBombFrameActivity activity = open();
        waitFor(() -> activity.getFragmentManager().findFragmentById(com.ixlaria.goodstaxi.R.id.flContainer) instanceof ZeroBearFragment);
        Fragment shown = activity.getFragmentManager().findFragmentById(com.ixlaria.goodstaxi.R.id.flContainer);
        assertTrue(shown instanceof ZeroBearFragment);
        assertEquals("MT0002", activity.driverTradeDetail.getMergeTradeNumber());

        activity.robPresenter.pdGrabOrder(activity.driverTradeDetail.getMergeTradeNumber());
        final String me = AppPreferences.getString("partyid", "");
        waitFor(() -> me.equals(BackendServer.str(BackendServer.find("merge_trades", "mergetradenumber", "MT0002"), "partyid")));
        assertEquals(me, BackendServer.str(BackendServer.find("merge_trades", "mergetradenumber", "MT0002"), "partyid"));
        // the server pushes the result (pdGrabOrderSuccessMessage): the success page of a part-load order
        offers.pushed();
        assertEquals(1, activity.resultCode);
        assertEquals(1, activity.orderDifferentiation);
    }

    @Test
    public void originWithoutCoordinatesShowsNoDistance() {
        AppPreferences.putString("latitude", "30.27");
        AppPreferences.putString("longitude", "120.13");
        MergeTradeInfo trade = new MergeTradeInfo();
        trade.setDriverIncome("100");
        trade.setUseCarStartDate("2026-12-15 08:00:00");
        trade.setUseCarEndDate("2026-12-15 18:00:00");
        RouteDistance route = new RouteDistance();
        route.setDistance("12500");
        route.setCoords(Collections.singletonList(route.new CoordinateItem()));
        trade.setWaypointsInfo(route);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, ZeroBearFragment.newInstance(trade)).commitNow();
        assertEquals("距您约    公里", ((TextView) host.findViewById(com.ixlaria.goodstaxi.R.id.tvApart)).getText().toString());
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
