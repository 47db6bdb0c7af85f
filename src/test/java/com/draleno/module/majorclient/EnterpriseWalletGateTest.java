/*
 * Checks that the wallet entry in MainActivity's side menu starts nothing while the driver's
 * identity status is "待审核", and starts the wallet once the stored status is "已审核". The server
 * record is changed before the screen opens, and the test waits for the order list and the stored
 * sfz_status to load. It then opens the side menu and taps the wallet twice, changing the
 * preference directly between the taps.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclient.ui.adapter.FragmentListPagerAdapter;
import com.draleno.module.majorclient.ui.order.base.OrderBaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.BackendServer;

/**
 * Job: the side menu opens the wallet only for a driver whose identity is verified ("已审核").
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseWalletGateTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn("13800000003", "e14fcd72fc01736928c70c08a0328de5");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Advances the looper clock in 250 ms steps for up to ten seconds and asserts the condition
     * once more at the end, so a timeout fails.
     */
    private static void runUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void walletOpensOnlyForAVerifiedDriver() throws Exception {
        // Editing grsfz on the server before MainActivity is built means the status the screen
        // loads is the unverified one.
        BackendServer.find("users", "partyid", "10003").addProperty("grsfz", "待审核");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final OrderBaseFragment allTab = (OrderBaseFragment) ((FragmentListPagerAdapter) activity.orderViewPager.getAdapter()).getItem(0);
        // Waiting on sfz_status as well as on the orders means the first tap sees the loaded
        // "待审核", not an empty value.
        runUntil(() -> allTab.orders.size() == 1 && "待审核".equals(AppPreferences.getString("sfz_status", "")));
        Tap.on(activity.findViewById(R.id.main_tab_left_menu));
        // One simulated second lets the slide finish, so the wallet row can be tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the side menu slides in
        Tap.on(activity.findViewById(R.id.flWallet));
        // No activity may start while the stored status is unverified.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Only the local preference changes here, so the second tap shows the gate reads
        // sfz_status from preferences at tap time, without asking the server again.
        AppPreferences.putString("sfz_status", "已审核");
        Tap.on(activity.findViewById(R.id.flWallet));
        assertEquals("com.draleno.module.walletmodule.ui.activity.Wallet",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
