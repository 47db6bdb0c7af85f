package com.bradeno.android.activity.cashDeposit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.BackendServer;

/**
 * The deposit details list the driver's stored deposit bills, and only the driver's; their payment
 * button opens the deposit payment with the deposits the home screen passed on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class CashDepositDetailTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        for (String partyid : new String[]{"10001", "10001", "10002"}) {
            JsonObject bill = new JsonObject();
            bill.addProperty("partyid", partyid);
            bill.addProperty("transactiontype", "缴纳");
            bill.addProperty("amount", "500.00");
            bill.addProperty("createdate", "2026-12-01 10:00:00");
            bill.addProperty("remark", "");
            BackendServer.store("caution_bills").add(bill);
        }
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void detailsListTheDriversDepositBills() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CashDepositDetailActivity.class)
                .putExtra("equipmentMargin", 300.0).putExtra("serviceMargin", 500.0);
        CashDepositDetailActivity screen = Robolectric.buildActivity(CashDepositDetailActivity.class, open).setup().get();
        // The first page is asked for one second after the screen opens, as a pull to refresh does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long end = System.currentTimeMillis() + 10000;
        while (screen.items.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, screen.items.size());
        assertEquals("缴纳", screen.items.get(0).getTransactionType());

        Tap.on(screen.findViewById(R.id.btn_cash_deposit_detail_go_pay));
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(CashDepositPaymentActivity_.class.getName(), pay.getComponent().getClassName());
        assertEquals(500.0, pay.getDoubleExtra("serviceMargin", -1), 0.001);
        assertEquals(300.0, pay.getDoubleExtra("equipmentMargin", -1), 0.001);
    }
}
