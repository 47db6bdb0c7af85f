package com.bradeno.android.activity.dispatch;

import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import com.bradeno.android.core.ChApplication;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.bradeno.android.activity.SeedDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;


/**
 * The countdown of a pushed offer: after the 3 s "准备" the grab button counts the offer's seconds
 * down, and when they run out without a grab the offer closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class OfferCountdownTest {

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
    public void countdownRunsOutAndClosesTheOffer() throws Exception {
        SupplyBombFrameActivity activity = offers.open(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Button ready = activity.readyButton;
        assertTrue(ready.getText().toString().startsWith("抢单"));
        assertTrue(!activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultDuringTheWarmUpKeepsThePageOpen() throws Exception {
        SupplyBombFrameActivity activity = offers.open(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        activity.switchToRob(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(!activity.isFinishing());
    }
}
