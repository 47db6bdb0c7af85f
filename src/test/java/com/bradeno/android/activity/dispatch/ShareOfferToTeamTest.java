package com.bradeno.android.activity.dispatch;

import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import com.bradeno.android.core.ChApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;


import server.BackendServer;

/**
 * The driver passes a pushed offer to his team ("分享" on the offer): the server keeps the share,
 * the offer is given back for him and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ShareOfferToTeamTest {

    private final PushedOffers offers = new PushedOffers();

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        offers.close();
    }

    @Test
    public void shareToTeamPassesTheOffer() throws Exception {
        BackendServer.find("goods", "goodssourcenumber", "GS0001").addProperty("isshare", "1"); // a shipper's offer open to sharing
        final SupplyBombFrameActivity activity = offers.open(30);
        shadowOf(Looper.getMainLooper()).idle();
        Tap.on(activity.findViewById(com.ixlaria.goodstaxi.R.id.tvRobShare));
        PushedOffers.waitFor(() -> activity.isFinishing());
        assertEquals(1, PushedOffers.rows("shares", "goodssourcenumber", "GS0001"));
        assertEquals(1, PushedOffers.rows("refusals", "number", "GS0001"));
        assertTrue(activity.isFinishing());
    }
}
