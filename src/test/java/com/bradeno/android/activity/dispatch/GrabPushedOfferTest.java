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
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSourceDetail;
import com.draleno.module.rpc.response.ehuodiapi.OrderFragmentEntry;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * A pushed offer (SupplyBombFrameActivity_, opened as the grab push opens it) is grabbed: the
 * screen waits for the result, the driver's order list holds it, and a second grab of the same
 * offer (opened as the home page opens it) gets the server's "already taken" answer (result page 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class GrabPushedOfferTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        // a page left open would still answer the EventBus events of the next test
        for (ActivityController<SupplyBombFrameActivity_> page : pages) page.destroy();
        BackendServer.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private final List<ActivityController<SupplyBombFrameActivity_>> pages = new ArrayList<>();

    private SupplyBombFrameActivity page(Intent intent) {
        pages.add(Robolectric.buildActivity(SupplyBombFrameActivity_.class, intent).setup());
        return pages.get(pages.size() - 1).get();
    }

    private SupplyBombFrameActivity open() throws Exception {
        GoodsSourceDetail offer = ApiClient.create(EhuodiApi.class).selectGoodsseasByNumberAndTopartyid(
                AppPreferences.getString("partyid", ""), "GS0001", "", AppPreferences.getString("app_stoken", "")).execute().body().getData();
        Intent intent = SupplyBombFrameActivity_.intent(RuntimeEnvironment.getApplication()).bombType(0)
                .goodsSourceDetail(offer).limitedTime(30).fromHomePage(true).sourceType(4).pushType("")
                .mobileNumber(offer.getTradeMobileNumber()).get();
        return page(intent);
    }

    @Test
    public void grabThenSecondGrabIsTaken() throws Exception {
        // opened as the grab push opens it; the driver's documents are approved, as the Me tab stores them
        for (String doc : new String[]{"sfz_status", "jsz_status", "xsz_status"}) AppPreferences.putString(doc, "已审核");
        Intent pushed = SupplyBombFrameActivity_.intent(RuntimeEnvironment.getApplication()).putSupplyPushTime(DateUtils.getNowDateTime())
                .putTitle(0).putMaxTime(30).putSupplyType(4).putGoodsSourceNumber("GS0001").get();
        final SupplyBombFrameActivity first = page(pushed);
        waitFor(() -> first.goodsSeas != null);
        Tap.on(first.findViewById(R.id.btnReady));
        // accepted: the screen waits for the result behind its wait dialog
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.imgWait) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        List<OrderFragmentEntry> orders = ApiClient.create(EhuodiApi.class).selectGoodsTaxiTradeVoListByDriver(
                AppPreferences.getString("partyid", ""), "0", "20", "全部", "", AppPreferences.getString("app_stoken", ""))
                .execute().body().getData();
        boolean held = false;
        for (OrderFragmentEntry o : orders) held |= "GS0001".equals(o.getGoodsSourceNumber());
        assertTrue(held);

        final SupplyBombFrameActivity second = open();
        second.robPresenter.grabOrder("GS0001", 5, "1", "1");
        waitFor(() -> second.resultCode == 2);
        assertEquals(2, second.resultCode);
    }
}
