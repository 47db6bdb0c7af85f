/*
 * Hosts OrderFragment in a bare Activity, opens the big-client tab and waits for order KA0101. It
 * then calls handleOrder on that order. The test checks that the ka_trades record's transferflg
 * becomes "2" and that the confirming toast is shown.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * A big-client order the driver can't run goes back to the account manager (the list's
 * OrderListener.handleOrder): the server marks it for reassignment and the driver is told so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class BigClientReassignTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void reassignRequestReachesTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderFragment fragment = OrderFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its tab view exists before the tap.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Tap.on(fragment.bigClientTypeTab);
        Backend.waitFor(() -> fragment.bigClientOrderList.size() == 1);

        // Calls the listener method directly with the single loaded order.
        fragment.handleOrder(fragment.bigClientOrderList.get(0));
        // Polls the server record before asserting, because the request finishes on the looper.
        Backend.waitFor(() -> "2".equals(BackendServer.find("ka_trades", "tradenumber", "KA0101").get("transferflg").getAsString()));
        assertEquals("2", BackendServer.find("ka_trades", "tradenumber", "KA0101").get("transferflg").getAsString());
        // Waits for any toast first, since it appears only after the server reply.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("改派申请已提交，请等待客户经理处理!", ShadowToast.getTextOfLatestToast());
    }
}
