package com.bradeno.android.activity.exploration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.rpc.response.ehuodiapi.BeanChangeRecord;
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
 * The gold-bean ledger (GoldDetailActivity) lists the logged-in driver's records from the server,
 * and only his.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class GoldBeanLedgerTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void ledgerShowsTheDriversRecords() throws Exception {
        GoldDetailActivity activity = Robolectric.buildActivity(GoldDetailActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_gold_detail);
        long end = System.currentTimeMillis() + 15000;
        while (list.getAdapter().getCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("签到", ((BeanChangeRecord) adapter.getItem(0)).getName());
        assertEquals("-10", ((BeanChangeRecord) adapter.getItem(1)).getCount());
    }
}
