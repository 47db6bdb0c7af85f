/*
 * Opens the reward activity detail screen for activity id "1" with tag "now", and checks the name
 * and description it shows once the data arrives. The server is stopped after each test, so every
 * test starts from the state sign-in sets up.
 */
package com.bradeno.android.activity.AwardActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.core.ChApplication;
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
 * A reward activity opened from the list shows its name and description from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class AwardActivityDetailTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void showsTheActivity() throws Exception {
        // Both extras go straight into the starting intent, since the screen is built directly
        // rather than opened from the list.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AwardActivityDetail.class)
                .putExtra("ehuodiactivityid", "1").putExtra("tag", "now");
        AwardActivityDetail activity = Robolectric.buildActivity(AwardActivityDetail.class, start).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.tv_award_detail_name);
        // The details arrive asynchronously. The loop runs the main looper and sleeps 20 ms
        // between tries until the name appears or 10 s pass. On timeout it falls through, and the
        // assertion reports the text actually shown.
        long end = System.currentTimeMillis() + 10000;
        while (!"接单奖励".contentEquals(name.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("接单奖励", name.getText().toString());
        // The description is not polled; the test expects it to be set in the same pass as the
        // name.
        assertEquals("本周完成10单", ((TextView) activity.findViewById(R.id.tv_award_detail_desc)).getText().toString());
    }
}
