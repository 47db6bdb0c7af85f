package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The "Me" tab shows the driver's profile as the server has it: the real name, the credit score
 * and the star level.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabProfileTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void meTabShowsServerProfile() throws Exception {
        BackendServer.find("users", "partyid", "10001").addProperty("realname", "张师傅");
        BackendServer.find("users", "partyid", "10001").addProperty("servicetotalscore", "87.5");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, PersonalCenterFragment.create()).commitNow();
        TextView name = (TextView) host.findViewById(R.id.tvUserName);
        TextView score = (TextView) host.findViewById(R.id.tvServiceScore);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !("张师傅".equals(name.getText().toString()) && "88".equals(score.getText().toString()))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("张师傅", name.getText().toString());
        assertEquals("88", score.getText().toString());
        assertEquals("张师傅", AppPreferences.getString("realname", ""));
    }
}
