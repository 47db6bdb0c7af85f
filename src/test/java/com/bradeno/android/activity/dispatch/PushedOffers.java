package com.bradeno.android.activity.dispatch;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSourceDetail;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

/** The offer pages a test opens (the seed offer GS0001, as the home page opens it); close() destroys them, since a page left open would still answer the EventBus events of the next test. */
final class PushedOffers {

    private final List<ActivityController<SupplyBombFrameActivity_>> pages = new ArrayList<>();

    SupplyBombFrameActivity page(Intent intent) {
        pages.add(Robolectric.buildActivity(SupplyBombFrameActivity_.class, intent).setup());
        return pages.get(pages.size() - 1).get();
    }

    SupplyBombFrameActivity open(int limitedTime) throws Exception {
        GoodsSourceDetail offer = ApiClient.create(EhuodiApi.class).selectGoodsseasByNumberAndTopartyid(
                AppPreferences.getString("partyid", ""), "GS0001", "", AppPreferences.getString("app_stoken", "")).execute().body().getData();
        return page(SupplyBombFrameActivity_.intent(RuntimeEnvironment.getApplication()).bombType(0)
                .goodsSourceDetail(offer).limitedTime(limitedTime).fromHomePage(true).sourceType(4).pushType("")
                .mobileNumber(offer.getTradeMobileNumber()).get());
    }

    /** The page that a push opens comes to the page on top as its new intent (SupplyBombFrameActivity_ is singleTop). */
    void pushed() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        ActivityController<SupplyBombFrameActivity_> top = pages.get(pages.size() - 1);
        top.newIntent(started[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void close() {
        for (ActivityController<SupplyBombFrameActivity_> page : pages) page.destroy();
        BackendServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /** The rows of a server table that this driver left for the offer. */
    static int rows(String table, String field, String value) {
        int n = 0;
        for (JsonElement e : BackendServer.store(table)) {
            JsonObject row = e.getAsJsonObject();
            n += value.equals(BackendServer.str(row, field))
                    && AppPreferences.getString("partyid", "").equals(BackendServer.str(row, "partyid")) ? 1 : 0;
        }
        return n;
    }
}
