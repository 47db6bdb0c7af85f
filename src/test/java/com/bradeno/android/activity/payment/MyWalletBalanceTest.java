/*
 * Checks the older wallet screens against the local server for the signed-in driver, whose account
 * record (partyid 10001) is given a balance of "88.50" in setUp. The wallet's function grid is
 * tapped by position: 4 opens the income statement and 2 opens the balance details. A bill stored
 * with partyid 10001 appears in the details list, and its order button leads to OrderQuantity_.
 * The bank-card test captures the address picker's request, taps the picker through three levels
 * and feeds its result back to the card screen.
 */
package com.bradeno.android.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.findGoods.MyIncomeStatement;
import com.bradeno.android.activity.order.OrderQuantity_;
import com.bradeno.android.core.ChApplication;
import com.bradeno.manager.addressLiabray.AddressActivity;
import com.draleno.module.common.AppPreferences;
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
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

/**
 * The older wallet (opened from the old personal centre) shows the stored usable balance, its
 * "my income" entry opens the income statement, and a bill of its 余额明细 opens its order's detail;
 * a new bank card's opening address is picked down to the county.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class MyWalletBalanceTest {

    @Before
    public void setUp() throws Exception {
        // The account number from the seeded sign-in is saved in AppPreferences before any wallet
        // screen is built.
        JSONObject party = SeedDriver.signIn();
        AppPreferences.putString("accountNumber", party.getString("accountNumber"));
        // The bills below use the same partyid, 10001.
        BackendServer.find("accounts", "partyid", "10001").addProperty("balance", "88.50");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void walletShowsUsableBalance() throws Exception {
        Wallet screen = Robolectric.buildActivity(Wallet.class).setup().get();
        TextView balance = (TextView) screen.findViewById(R.id.accountBalance);
        // idle() runs only the tasks that are due now, without moving the clock; the loop waits up
        // to 10 s for the balance text.
        long end = System.currentTimeMillis() + 10000;
        while (!balance.getText().toString().contains("88.5") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The stored "88.50" is expected to show as "¥88.5" at the end of the text. The first
        // argument puts the actual text into the failure message.
        assertTrue(balance.getText().toString(), balance.getText().toString().endsWith("¥88.5"));

        GridView grid = (GridView) screen.findViewById(R.id.accountFunction);
        Tap.item(grid, 4);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyIncomeStatement.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void balanceDetailsOpenTheBillsOrder() throws Exception {
        JsonObject bill = new JsonObject();
        bill.addProperty("partyid", "10001");
        bill.addProperty("cashflow", "in");
        bill.addProperty("transactionamount", "30.00");
        bill.addProperty("transactiontype", "担保收款");
        bill.addProperty("businesstype", "担保收款");
        // The bill's business record number is the order that the details row's show-order button
        // opens, here T0001.
        bill.addProperty("businessrecordnumber", "T0001");
        bill.addProperty("inputdate", "2026-12-01 10:00:00");
        bill.addProperty("transactiondate", "2026-12-01 10:00:00");
        BackendServer.store("bills").add(bill);
        Wallet wallet = Robolectric.buildActivity(Wallet.class).setup().get();
        Tap.item((GridView) wallet.findViewById(R.id.accountFunction), 2);
        // The intent recorded by the wallet's tap is replayed to build the details screen.
        Viewdetails details = Robolectric.buildActivity(Viewdetails.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        ListView list = (ListView) details.findViewById(R.id.listview);
        // Waits up to 10 s, in 200 ms steps, until the list has at least one bill.
        MainLooper.await(10000, 200, () -> list.getAdapter().getCount() > 0);
        Tap.on(Tap.row(list, 0).findViewById(R.id.showorder));
        Intent order = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderQuantity_.class.getName(), order.getComponent().getClassName());
        OrderQuantity_ screen = Robolectric.buildActivity(OrderQuantity_.class, order).setup().get();
        MainLooper.await(15000, 200, () -> screen.orderDetail != null);
        assertEquals("订单号: T0001", screen.orderNoText.getText().toString());
    }

    @Test
    public void balanceDetailsShowTheFullAmount() throws Exception {
        JsonObject bill = new JsonObject();
        bill.addProperty("partyid", "10001");
        bill.addProperty("cashflow", "in");
        // Unlike the wallet balance, this amount is expected with both decimals and a sign:
        // "12.75" with cashflow "in" shows as "+12.75".
        bill.addProperty("transactionamount", "12.75");
        bill.addProperty("transactiontype", "担保收款");
        bill.addProperty("businesstype", "担保收款");
        bill.addProperty("businessrecordnumber", "T0002");
        bill.addProperty("inputdate", "2026-12-01 10:00:00");
        bill.addProperty("transactiondate", "2026-12-01 10:00:00");
        BackendServer.store("bills").add(bill);
        Wallet wallet = Robolectric.buildActivity(Wallet.class).setup().get();
        Tap.item((GridView) wallet.findViewById(R.id.accountFunction), 2);
        Viewdetails details = Robolectric.buildActivity(Viewdetails.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        ListView list = (ListView) details.findViewById(R.id.listview);
        MainLooper.await(10000, 200, () -> list.getAdapter().getCount() > 0);
        TextView amount = (TextView) Tap.row(list, 0).findViewById(R.id.balance);
        assertEquals("+12.75", amount.getText().toString());
    }

    @Test
    public void bankCardAddressIsPickedDownToTheCounty() throws Exception {
        Newbankcard card = Robolectric.buildActivity(Newbankcard.class).setup().get();
        Tap.on(card.findViewById(R.id.opening_address_layout));
        // Captures both the picker's intent and the request, so the result can be fed back to the
        // card screen.
        ShadowActivity.IntentForResult asked = shadowOf(card).getNextStartedActivityForResult();
        AddressActivity picker = Robolectric.buildActivity(AddressActivity.class, asked.intent).setup().get();
        LinearLayout grids = (LinearLayout) picker.findViewById(R.id.content_ll);
        // The grid is looked up again at child 0 before each tap, and each position is counted
        // within the level that is showing at that moment.
        Tap.item((GridView) grids.getChildAt(0), 2); // 浙江省
        Tap.item((GridView) grids.getChildAt(0), 0); // 杭州市
        Tap.item((GridView) grids.getChildAt(0), 1); // 西湖区
        // Hands the picker's result code and data to the card screen as if the picker had
        // finished.
        shadowOf(card).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The joined address drops the province's 省 but keeps 市 and 区.
        assertEquals("浙江杭州市西湖区", ((TextView) card.findViewById(R.id.opening_address)).getText().toString());
    }
}
