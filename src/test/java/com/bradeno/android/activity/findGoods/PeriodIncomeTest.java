/*
 * Checks income totals with and without a period. One test sets the trade dates of the two seeded
 * orders so that only one falls inside the last month. It then follows MyIncome into the range
 * screen and back to a second MyIncome built from the started intent. The other test picks a date
 * in the range screen's dialog and reads the text it writes back.
 */
package com.bradeno.android.activity.findGoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Income for a period (MyIncome, AccumulatedIncome): without dates it totals every order the driver
 * took; "近一月" keeps only the orders of the last month, one row per week.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodIncomeTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void lastMonthKeepsTheRecentOrder() throws Exception {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // T0001 is dated now and T0002 sixty days back, putting one inside the last month and one
        // outside it.
        BackendServer.find("orders", "tradenumber", "T0001").addProperty("tradedate", time.format(new Date()));
        BackendServer.find("orders", "tradenumber", "T0002").addProperty("tradedate",
                time.format(new Date(System.currentTimeMillis() - 60L * 24 * 3600 * 1000)));
        final MyIncome all = Robolectric.buildActivity(MyIncome.class).setup().get();
        // With no range, every order is summed. The full-width ￥ and one decimal place are the
        // format this screen writes.
        assertTrue("all-time total", MainLooper.await(15000, 300, () -> "￥2300.0".equals(((TextView) all.findViewById(R.id.accumulatedIncome)).getText().toString())));

        Tap.on(all.findViewById(R.id.z_skip));
        AccumulatedIncome range = Robolectric.buildActivity(AccumulatedIncome.class, shadowOf(all).getNextStartedActivity()).setup().get();
        Tap.on(range.findViewById(R.id.nearJanuary));
        Tap.on(range.findViewById(R.id.submit));
        // Submitting the last-month choice starts MyIncome again. Only T0001 is left, so the total
        // is 800.0 in one row whose freight reads 运费800.0.
        Intent month = shadowOf(range).getNextStartedActivity();
        final MyIncome recent = Robolectric.buildActivity(MyIncome.class, month).setup().get();
        final ListView list = (ListView) recent.findViewById(R.id.listview);
        assertTrue("last month", MainLooper.await(15000, 300, () -> "￥800.0".equals(((TextView) recent.findViewById(R.id.accumulatedIncome)).getText().toString())
                && list.getAdapter().getCount() == 1));
        TextView freight = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.subsidies);
        assertEquals("运费800.0", freight.getText().toString());
    }

    @Test
    public void endDateInsideTheChosenRangeIsTaken() throws Exception {
        AccumulatedIncome range = Robolectric.buildActivity(AccumulatedIncome.class).setup().get();
        Tap.on(range.findViewById(R.id.nearMarch));
        // The end date is two months back, inside the range chosen through nearMarch.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, -2);
        Tap.on(range.findViewById(R.id.endTime));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Calendar.MONTH counts from 0, hence the + 1, and the text has no leading zeros. For
        // example, Calendar month 2 and day 7 read as 3-7 after the year.
        assertEquals(end.get(Calendar.YEAR) + "-" + (end.get(Calendar.MONTH) + 1) + "-" + end.get(Calendar.DAY_OF_MONTH),
                ((TextView) range.findViewById(R.id.endTime)).getText().toString());
    }
}
