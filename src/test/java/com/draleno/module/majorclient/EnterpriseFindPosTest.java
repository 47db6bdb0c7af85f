/*
 * Checks that tapping the POS entry on the Find screen, for a driver who has no POS bound, starts
 * the POS binding screen. setUp signs the seeded driver in and tearDown stops the backend server.
 * The test builds FindActivity_, taps the entry and waits until Robolectric records a started
 * screen.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.majorclient.ui.activity.FindActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Job: in the Find hub, the POS entry of a driver without a bound POS opens the POS binding.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseFindPosTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn("13800000003", "e14fcd72fc01736928c70c08a0328de5");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void posEntryOpensTheBindingWhenNoneIsBound() throws Exception {
        FindActivity_ activity = Robolectric.buildActivity(FindActivity_.class).setup().get();
        Tap.on(activity.findViewById(R.id.layPos));
        Intent started = null;
        long end = System.currentTimeMillis() + 10000;
        // The answer arrives asynchronously. The loop idles the main looper and polls the
        // started-screen queue every 10 ms until an intent appears or 10000 ms pass. On timeout
        // started stays null, so assertNotNull fails instead of the test hanging.
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(started);
        assertEquals("com.draleno.module.daishouhuokuan.ui.activity.BangDingPosActivity", started.getComponent().getClassName());
    }
}
