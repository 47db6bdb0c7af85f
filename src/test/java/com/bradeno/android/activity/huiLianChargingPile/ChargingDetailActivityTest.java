/*
 * Tests the charge card's statement and order screens against the in-process backend, after a
 * sign-in and one seeded paid charge record. The first test goes from the statement to a tap to
 * the order screen, building ChargingDetailActivity_ from the intent that the tap started. The
 * second test builds that screen straight from an order id. Both tests poll the main looper with
 * waitFor because lists and texts fill in only after the backend answers.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.google.gson.JsonParser;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * The charge card's statement lists a paid charge (newest first) above the top-up; the charge's
 * row opens its order with the station, number and amounts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ChargingDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        // H1 is the id that the statement row passes to the order screen, and the chargeduration
        // of 45 is what that screen must show as 45分钟.
        BackendServer.store("charge_records").add(JsonParser.parseString("{\"huilianchargeorderid\":\"H1\",\"partyid\":\"10001\","
                + "\"type\":\"充电\",\"operateamount\":\"-30.00\",\"chargeorder\":\"H1\",\"createdate\":\"2026-12-14 08:45:00\","
                + "\"ordernumber\":\"HL0009\",\"powerstationname\":\"滨江充电站\",\"orderamount\":\"30.00\",\"payment\":\"30.00\","
                + "\"starttime\":\"2026-12-14 08:00:00\",\"chargeduration\":\"45\",\"chargedetails\":[]}").getAsJsonObject());
    }

    @After
    public void tearDown() {
        // Stops the backend after each test, since setUp seeds it again for every test.
        BackendServer.stop();
    }

    /**
     * Polls done for up to ten seconds. Each round advances the main looper by 250 ms of simulated
     * time, so posted and delayed callbacks run, then sleeps 20 ms of real time so background work
     * can go on. It does not fail on timeout and leaves that to the assertions that follow.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    @Test
    public void statementOpensTheOrder() throws Exception {
        ChargingReChargeDetailActivity_ statement = Robolectric.buildActivity(ChargingReChargeDetailActivity_.class).setup().get();
        ListView list = (ListView) statement.findViewById(R.id.lvListView);
        // Three rows are expected: the charge is at position 1 and the top-up at position 2.
        waitFor(() -> list.getAdapter().getCount() == 3);
        View root = statement.getWindow().getDecorView();
        // A ListView creates its child views only during layout, so the window must be measured
        // and laid out at 1080×1920 before getChildAt can return the charge's row.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View charge = list.getChildAt(1);
        assertEquals("充电金额", ((TextView) charge.findViewById(R.id.tvOperateamountInfo)).getText().toString());
        assertEquals("2026-12-14", ((TextView) charge.findViewById(R.id.tvCreatedate)).getText().toString());
        // The top-up row is built through the adapter's getView instead of being read from the
        // laid-out children. Its label 充值金额, against the charge's 充电金额, shows that rows are
        // labelled by their type.
        assertEquals("充值金额", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tvOperateamountInfo)).getText().toString());
        Tap.on(charge.findViewById(R.id.rl_see_money_detail));
        // The tap only records a started intent, which is taken here to build the next screen.
        Intent start = shadowOf(statement).getNextStartedActivity();

        // Building from the captured intent carries along the order id that the row put in it, so
        // this screen loads H1.
        ChargingDetailActivity_ activity = Robolectric.buildActivity(ChargingDetailActivity_.class, start).setup().get();
        TextView number = (TextView) activity.findViewById(R.id.tv_charg_number);
        // The order number arrives asynchronously, so the wait ends once the field reads HL0009.
        waitFor(() -> "HL0009".contentEquals(number.getText()));
        assertEquals("HL0009", number.getText().toString());
        assertEquals("滨江充电站", ((TextView) activity.findViewById(R.id.tv_charg_zhuang_name)).getText().toString());
        assertEquals("45分钟", ((TextView) activity.findViewById(R.id.tv_charg_frame)).getText().toString());
    }

    @Test
    public void orderWithoutDurationOrSegmentEndOpens() throws Exception {
        // This record has no chargeduration and one detail segment with a start time but no end
        // time.
        BackendServer.store("charge_records").add(JsonParser.parseString("{\"huilianchargeorderid\":\"H2\",\"partyid\":\"10001\","
                + "\"ordernumber\":\"HL0010\",\"chargedetails\":[{\"starttime\":\"2026-12-14 09:00:00\"}]}").getAsJsonObject());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChargingDetailActivity_.class).putExtra(ChargingDetailActivity_.EXTRA_HUILIAN_CHARGE_ORDER_ID, "H2");
        ChargingDetailActivity_ activity = Robolectric.buildActivity(ChargingDetailActivity_.class, start).setup().get();
        // One child in the segment container shows that the segment was rendered even though its
        // end is missing.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.ll_charg_fragme)).getChildCount() == 1);
        assertEquals("HL0010", ((TextView) activity.findViewById(R.id.tv_charg_number)).getText().toString());
        // With no duration, the duration field stays empty instead of showing a number with 分钟.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_charg_frame)).getText().toString());
    }
}
