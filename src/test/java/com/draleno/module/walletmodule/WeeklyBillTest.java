package com.draleno.module.walletmodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.draleno.module.walletmodule.ui.activity.WeeklyBill;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.BackendServer;

/**
 * The weekly bill sums the driver's income of the current week as the server books it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyBillTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        // Two incomes booked today, one expense that must not count.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Each row is a cashflow and an amount: the two "in" rows give 600.00 + 150.50 = 750.50,
        // and counting the 100.00 "out" row either way would move the total off that sum.
        for (String[] b : new String[][]{{"in", "600.00"}, {"in", "150.50"}, {"out", "100.00"}}) {
            JsonObject bill = new JsonObject();
            bill.addProperty("partyid", "10001");
            bill.addProperty("cashflow", b[0]);
            bill.addProperty("transactionamount", b[1]);
            bill.addProperty("transactiondate", today);
            bill.addProperty("businesstype", "运费");
            BackendServer.store("bills").add(bill);
        }
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void weekTotalIsTheIncomeOfTheWeek() throws Exception {
        WeeklyBill screen = Robolectric.buildActivity(WeeklyBill.class).setup().get();
        TextView total = (TextView) screen.findViewById(R.id.tv_weekly_bill_moneys);
        // The total does not show as soon as setup returns, so the loop runs the main looper every
        // 20 ms until the text contains the sum, for at most 10 seconds of real time. The
        // assertion then passes the last text as its message.
        long end = System.currentTimeMillis() + 10000;
        while (!total.getText().toString().contains("750.50") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(total.getText().toString(), total.getText().toString().contains("750.50"));
    }
}
