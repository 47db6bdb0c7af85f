/*
 * Seeds three of the driver's bills dated now, then reads the income screen. The checks cover its
 * total, its single date group and that group's children. They also cover the taps that expand the
 * group and open one trade's order income. A second test only resolves the screen's implicit
 * action through the package manager, so it needs no bills.
 */
package com.bradeno.android.activity.findGoods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.BackendServer;

/**
 * My income: the month's income as the server books it, today's trades under today.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeStatementTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        // Two incomes booked today, one withdrawal that is no income.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Each row holds cashflow, amount and business number: 600.00 and 150.50 coming in, and
        // 100.00 going out with no business number.
        for (String[] b : new String[][]{{"in", "600.00", "T1"}, {"in", "150.50", "T2"}, {"out", "100.00", ""}}) {
            JsonObject bill = new JsonObject();
            bill.addProperty("partyid", "10001");
            bill.addProperty("cashflow", b[0]);
            bill.addProperty("transactionamount", b[1]);
            // All three bills carry the current time, so they fall under today's group.
            bill.addProperty("transactiondate", now);
            bill.addProperty("businessnumber", b[2]);
            bill.addProperty("status", "结算中");
            bill.addProperty("ordertype", "整车");
            BackendServer.store("bills").add(bill);
        }
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void todayShowsTheIncomeOfToday() throws Exception {
        MyIncomeStatement screen = Robolectric.buildActivity(MyIncomeStatement.class).setup().get();
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableListView);
        // Polls for up to 10 seconds. idle runs queued main-looper work without moving the clock
        // forward, and the 20 ms sleep lets the request thread answer.
        long end = System.currentTimeMillis() + 10000;
        while (list.getExpandableListAdapter().getGroupCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Only incoming money counts: 600.00 + 150.50 = 750.50. The 100.00 withdrawal is left out
        // of both the total and the group's children.
        assertEquals("¥750.50", ((TextView) screen.findViewById(R.id.totalAmount)).getText().toString());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        // Builds the group view with nothing to recycle, the way the list would, to read today's
        // label and sum.
        android.view.View today = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("今天", ((TextView) today.findViewById(R.id.dateWeek)).getText().toString());
        assertEquals("¥750.50", ((TextView) today.findViewById(R.id.datemont)).getText().toString());
        // today opens on a tap; a trade's 详情 opens its order income
        Tap.item(list, 0);
        Tap.on(Tap.row(list, 1).findViewById(R.id.child_info));
        assertEquals(ExpectedRevenue.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flowingWaterActionOpensIncomeStatement() {
        // The home page's "flowing water" entry starts the screen by its action, in this package.
        android.content.Intent intent = new android.content.Intent("com.bradeno.intent.MyIncomeStatement")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the action inside this package through the manifest; no activity is started.
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(MyIncomeStatement.class.getName(), info.activityInfo.name);
    }
}
