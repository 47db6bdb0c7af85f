/*
 * Opens the generated MajorOderDetailsActivity_ with tradeNumber KA0001 and checks the fields it
 * fills from the server's record of that order. Loading is asynchronous, so the test idles the
 * main looper until the orderType text is non-empty. It then reads the type, goods, distance and
 * unloading-count views.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.draleno.module.majorclient.ui.activity.MajorOderDetailsActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Job: the order details screen shows an enterprise order as the server has it: its route's length
 * through its two points and its unloading points done of all.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseOrderDetailsTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn("13800000003", "e14fcd72fc01736928c70c08a0328de5");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void orderDetailsShowTheOrder() throws Exception {
        // The order to show arrives only as the tradeNumber extra, so the intent is built first
        // and handed to buildActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MajorOderDetailsActivity_.class);
        intent.putExtra("tradeNumber", "KA0001");
        MajorOderDetailsActivity_ activity = Robolectric.buildActivity(MajorOderDetailsActivity_.class, intent).setup().get();
        TextView type = (TextView) activity.findViewById(R.id.orderType);
        long end = System.currentTimeMillis() + 10000;
        // The ten-second wait watches only the first field. The assertions after it take the other
        // views to have been filled in the same pass.
        while (System.currentTimeMillis() < end && type.getText().length() == 0) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("整车", type.getText().toString());
        // The goods name is only looked for inside transitTime's text, so the rest of that line
        // may vary.
        assertTrue(((TextView) activity.findViewById(R.id.transitTime)).getText().toString().contains("日用品"));
        assertEquals("143.9公里", ((TextView) activity.findViewById(R.id.transitDistance)).getText().toString());
        // "0/1个" counts unloading points done over all points, here none of one.
        assertEquals("0/1个", ((TextView) activity.findViewById(R.id.unLoadCount)).getText().toString());
    }
}
