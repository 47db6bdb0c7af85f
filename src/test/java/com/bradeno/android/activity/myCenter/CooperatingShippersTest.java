/*
 * Checks how the cooperating-shippers screen shows the rows the server keeps for driver 10001. A
 * helper seeds one row per shipper with fixed dates. The test waits until both rows reach the list
 * and renders each through the list's adapter to read its labels.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.ixlaria.goodstaxi.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.BackendServer;

/**
 * The cooperating shippers of the driver as the server keeps them: a signed company shows its
 * name and the agreed discount, a saved person shows the person's name.
 */
@RunWith(RobolectricTestRunner.class)
public class CooperatingShippersTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Every row belongs to party 10001, with fixed input and sign dates. The caller supplies the
     * type, the names, the signed flag and the discount.
     */
    private static void shipper(String partytype, String realname, String organization, String issign, String discount) {
        JsonObject row = new JsonObject();
        row.addProperty("partyid", "10001");
        row.addProperty("partytype", partytype);
        row.addProperty("realname", realname);
        row.addProperty("organization", organization);
        row.addProperty("issign", issign);
        row.addProperty("signdiscount", discount);
        row.addProperty("inputdate", "2016-05-01 10:00:00");
        row.addProperty("signdate", "2016-05-01 10:00:00");
        BackendServer.store("cooperating_shippers").add(row);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsCooperatingShippers() throws Exception {
        shipper("企业", "李经理", "顺达物流", "Y", "0.85");
        // A person who has not signed has an empty organization and discount, so the person's name
        // is what the row shows.
        shipper("个人", "王先生", "", "N", "");
        Cooperation_owner screen = Robolectric.buildActivity(Cooperation_owner.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lvListView);
        long end = System.currentTimeMillis() + 10000;
        // The adapter's count includes any header and footer views, so they are subtracted to get
        // the data rows; the loop waits until both rows have come from the server.
        while (System.currentTimeMillis() < end && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ListAdapter adapter = list.getAdapter();
        // Data rows start after the headers, so the header count is the adapter position of the
        // first shipper.
        int first = list.getHeaderViewsCount();
        assertEquals(2, adapter.getCount() - first - list.getFooterViewsCount());
        View signed = adapter.getView(first, null, list);
        // A signed company shows its organization, not its contact person's real name.
        assertEquals("顺达物流", text(signed, R.id.tvRealname));
        // The stored discount 0.85 is shown in tenths: 0.85 × 10 = 8.5, so 8.5折.
        assertEquals("8.5折", text(signed, R.id.tvSigndiscount));
        View saved = adapter.getView(first + 1, null, list);
        assertEquals("王先生", text(saved, R.id.tvRealname));
    }
}
