package com.bradeno.android.activity.dispatch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSourceDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.BackendServer;

/**
 * The countdown of a pushed offer: after the 3 s "准备" the grab button counts the offer's seconds
 * down, and when they run out without a grab the offer closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OfferCountdownTest {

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

    private SupplyBombFrameActivity open(int limitedTime) throws Exception {
        GoodsSourceDetail offer = ApiClient.create(EhuodiApi.class).selectGoodsseasByNumberAndTopartyid(
                AppPreferences.getString("partyid", ""), "GS0001", "", AppPreferences.getString("app_stoken", "")).execute().body().getData();
        Intent intent = SupplyBombFrameActivity_.intent(RuntimeEnvironment.getApplication()).bombType(0)
                .goodsSourceDetail(offer).limitedTime(limitedTime).fromHomePage(true).sourceType(4).pushType("")
                .mobileNumber(offer.getTradeMobileNumber()).get();
        controller = Robolectric.buildActivity(SupplyBombFrameActivity_.class, intent).setup();
        return controller.get();
    }

    @Test
    public void countdownRunsOutAndClosesTheOffer() throws Exception {
        SupplyBombFrameActivity activity = open(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Button ready = activity.readyButton;
        assertTrue(ready.getText().toString().startsWith("抢单"));
        assertTrue(!activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.isFinishing());
    }
}
