/*
 * Reaches the service quality screen the way a driver does. A bare host activity shows the
 * personal center fragment, a tap on its service score entry records an intent, and that intent
 * builds the screen. The test then waits for the score and checks the percentage, the current
 * level text and the points.
 */
package com.bradeno.android.activity.AwardActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.myCenter.PersonalCenterFragment;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * The Me tab's service score of the seed driver (two orders of one shipper, 2300 earned): its
 * level and how far the next one is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ServiceQualityActivityTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void showsTheScoreAndTheNextLevel() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist for the tap that follows.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, PersonalCenterFragment.create()).commitNow();
        Tap.on(host.findViewById(R.id.flServiceScore));
        // Robolectric records started activities instead of launching them, so the screen is built
        // by hand from exactly the intent and extras the fragment sent.
        Intent start = shadowOf(host).getNextStartedActivity();
        ServiceQualityActivity screen = Robolectric.buildActivity(ServiceQualityActivity.class, start).setup().get();
        TextView exceed = (TextView) screen.findViewById(R.id.tv_service_exceed);
        long end = System.currentTimeMillis() + 10000;
        // The exceed text stays empty until the score comes back; the loop waits for it for up to
        // 10 s.
        while (exceed.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("25%", exceed.getText().toString());
        assertEquals("目前权益：普通司机", ((TextView) screen.findViewById(R.id.tv_service_muqian_desc)).getText().toString());
        assertEquals("(2分)", ((TextView) screen.findViewById(R.id.tv_service_order_count)).getText().toString());
    }
}
