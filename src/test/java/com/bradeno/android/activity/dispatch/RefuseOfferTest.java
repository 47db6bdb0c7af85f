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
import com.bradeno.common.model.MessageHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;



/**
 * The driver closes a pushed offer (the cross on RobOrderFragment): the server records his refusal,
 * the home page is handed the offer to ask for the reason (MessageHolder, RejectOrderDialog), and
 * the offer closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class RefuseOfferTest {

    private final PushedOffers offers = new PushedOffers();

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        offers.close();
    }

    private MessageHolder asked;

    @Subscribe
    public void onAskReason(MessageHolder holder) {
        asked = holder;
    }

    @Test
    public void refuseAsksForTheReason() throws Exception {
        final SupplyBombFrameActivity activity = offers.open(30);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().register(this);
        try {
            Tap.on(activity.findViewById(com.ixlaria.goodstaxi.R.id.flContainer)
                    .findViewById(com.ixlaria.goodstaxi.R.id.imgClose));
            PushedOffers.waitFor(() -> asked != null && activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, PushedOffers.rows("refusals", "number", "GS0001"));
        assertEquals("GS0001", asked.getMessage().getData().getString("goodssourcenumber"));
        assertTrue(activity.isFinishing());
    }
}
