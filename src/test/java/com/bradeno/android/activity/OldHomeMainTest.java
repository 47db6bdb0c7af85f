package com.bradeno.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.findGoods.PersonalPresentation;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * The old home Main: opened with tag "找货" by an off-duty driver it shows the duty and ranking
 * tab with the top drivers from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeMainTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn(BackendServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void findGoodsTagShowsDutyTabWithRanking() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main.class);
        intent.putExtra("tag", "找货");
        final Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.body) instanceof PersonalPresentation);
        long end = System.currentTimeMillis() + 10000;
        TextView top = (TextView) main.findViewById(R.id.thetwoname);
        while (!"测试司机".equals(top.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("测试司机", top.getText().toString());
    }
}
