/*
 * Checks two wallet lists that are fed from BackendServer's bills store. setUp signs in, copies
 * the account number into AppPreferences and seeds three bills: two for party 10001 and one for
 * 10002. That lets the first test see that Viewdetails shows exactly the driver's two bills. The
 * second test adds eighteen more bills for 10001 and pages through BalanceDetails, making one
 * next-page request fail by blanking the session token, then checks that the retry fills the
 * second page. tearDown stops the server after each test.
 */
package com.draleno.module.walletmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.response.finance.TransactionRecord;
import com.draleno.module.walletmodule.ui.activity.BalanceDetails;
import com.draleno.module.walletmodule.ui.activity.Viewdetails;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.BackendServer;

/**
 * The balance details list the driver's stored bills, and only the driver's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class BalanceDetailsTest {

    @Before
    public void setUp() throws Exception {
        JSONObject party = SeedDriver.signIn();
        AppPreferences.putString("accountNumber", party.getString("accountNumber"));
        // Each row holds partyid, cashflow, amount and type; the type also fills businesstype.
        String[][] bills = {{"10001", "in", "600.00", "运费"}, {"10001", "out", "100.00", "提现"}, {"10002", "in", "80.00", "运费"}};
        for (String[] b : bills) {
            JsonObject bill = new JsonObject();
            bill.addProperty("partyid", b[0]);
            bill.addProperty("cashflow", b[1]);
            bill.addProperty("transactionamount", b[2]);
            bill.addProperty("transactiontype", b[3]);
            bill.addProperty("businesstype", b[3]);
            bill.addProperty("inputdate", "2026-12-01 10:00:00");
            bill.addProperty("transactiondate", "2026-12-01 10:00:00");
            BackendServer.store("bills").add(bill);
        }
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void detailsListTheDriversBills() throws Exception {
        Viewdetails screen = Robolectric.buildActivity(Viewdetails.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // The first page is asked for one second after the screen opens, as a pull to refresh does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long end = System.currentTimeMillis() + 10000;
        // Idles the looper every 20 ms until a row appears or ten seconds of real time pass.
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A count of 2 means the 10002 bill was left out, and item 1 is the driver's second seeded
        // bill, the out bill.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("提现", ((TransactionRecord) list.getAdapter().getItem(1)).getTransactionType());
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        // i runs from 10 to 27, which adds eighteen bills on distinct days. With the two from
        // setUp that makes twenty for 10001: a first page of 10 and a full second page of 10.
        for (int i = 10; i < 28; i++) {
            JsonObject bill = new JsonObject();
            bill.addProperty("partyid", "10001");
            bill.addProperty("cashflow", "in");
            bill.addProperty("transactionamount", "10.00");
            bill.addProperty("transactiontype", "运费");
            bill.addProperty("businesstype", "运费");
            bill.addProperty("inputdate", "2026-11-" + i + " 10:00:00");
            bill.addProperty("transactiondate", "2026-11-" + i + " 10:00:00");
            BackendServer.store("bills").add(bill);
        }
        BalanceDetails screen = Robolectric.buildActivity(BalanceDetails.class).setup().get();
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.listview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first page should hold exactly 10 groups before paging on.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);
        // The next page is refused once (no session token); the footer goes when that answer is handled.
        String token = AppPreferences.getString("app_stoken", "");
        // The old token is kept so that it can be restored for the retry.
        AppPreferences.putString("app_stoken", "");
        screen.loadNextPage();
        // A footer count of 0 shows that the refused answer was handled, so loadNextPage can be
        // called again.
        waitFor(() -> list.getFooterViewsCount() == 0);
        AppPreferences.putString("app_stoken", token);
        screen.loadNextPage();
        // 20 groups means the retried page was appended and not dropped along with the failed
        // request.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 20);
        assertEquals(20, list.getExpandableListAdapter().getGroupCount());
    }

    /**
     * Idles the main looper every 20 ms until done holds or ten seconds pass. It returns silently
     * on timeout, so callers assert afterwards where it matters.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
