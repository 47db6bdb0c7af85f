/*
 * Robolectric tests of the old home Main activity against the local backend, each for a signed-in
 * seeded driver with tracking set for any hour. The tag extra selects which fragment fills the
 * body, and duty state comes from the saved jumpWork value. Seeded server data is changed through
 * BackendServer before the screen opens, so the first load picks it up. Loads finish
 * asynchronously, so the tests poll the main looper.
 */
package com.bradeno.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.findGoods.FindGood;
import com.bradeno.android.activity.findGoods.PersonalPresentation;
import com.bradeno.android.activity.findGoods.SupplyDetails;
import com.bradeno.android.activity.order.OrderQuantity_;
import com.bradeno.android.dba.XMPPDatabase;
import com.bradeno.common.transxmpp.RecordInfo;
import com.bradeno.common.util.SaveData;
import com.google.gson.JsonElement;
import com.ixlaria.goodstaxi.R;

import java.time.Duration;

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
 * tab with the top drivers from the server, by an on-duty driver the open goods (each with its use time and
 * its waypoints' marks and addresses; a recycled row shows its new goods even one with no name); tag "我的" lists
 * the driver's own messages, an order message's 查看详情 opening that order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeMainTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        SaveData.putString("isshifengzhong", "1"); // tracking at any hour: in other modes Main starts no location client from 00:00 to 04:59, which the 找货 tab asks for a fix
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void findGoodsTagShowsDutyTabWithRanking() throws Exception {
        final Main main = open("找货");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.body) instanceof PersonalPresentation);
        // The ranking arrives from the server later, so the loop idles the main looper until the
        // top name appears or 10 seconds pass; the assertion after it then reports a timeout.
        long end = System.currentTimeMillis() + 10000;
        TextView top = (TextView) main.findViewById(R.id.thetwoname);
        while (!"测试司机".equals(top.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("测试司机", top.getText().toString());
    }

    @Test
    public void extrasWithoutTagOpenTheFindGoodsTab() throws Exception {
        // No tag extra is given, only firstLanding, and the find-goods tab is still expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main.class).putExtra("firstLanding", "1");
        Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.body) instanceof PersonalPresentation);
    }

    private static Main open(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main.class);
        intent.putExtra("tag", tag);
        return Robolectric.buildActivity(Main.class, intent).setup().get();
    }

    /**
     * The record takes the signed-in driver's saved partyid, so it belongs to that driver.
     */
    private static RecordInfo message(String type, String number) {
        RecordInfo ri = new RecordInfo();
        ri.setMessagetype(type);
        ri.setNumber(number);
        ri.setPartyId(SaveData.getString("partyid", ""));
        return ri;
    }

    @Test
    public void meTagListsTheDriversOwnMessages() throws Exception {
        // Two messages are stored, one of them an activity push; the list is expected to show only
        // the order one.
        XMPPDatabase db = XMPPDatabase.getInstance(RuntimeEnvironment.getApplication()).open();
        db.saveRecord(message("confirmOrderMessage", "T0001"));
        db.saveRecord(message("activityPushMessage", "A-1"));
        Main main = open("我的");
        // Two seconds of main-looper time let the message list load before its adapter is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ListView list = (ListView) main.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("T0001", ((RecordInfo) list.getAdapter().getItem(0)).getNumber());
        // its 查看详情 opens the order's detail by its number
        Tap.on(Tap.row(list, 0).findViewById(R.id.see_details));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderQuantity_.class.getName(), detail.getComponent().getClassName());
        final OrderQuantity_ screen = Robolectric.buildActivity(OrderQuantity_.class, detail).setup().get();
        // Waits up to 15 seconds, checking every 200 ms, for the order detail to load before its
        // number is read.
        MainLooper.await(15000, 200, () -> screen.orderDetail != null);
        assertEquals("订单号: T0001", screen.orderNoText.getText().toString());
    }

    @Test
    public void onDutyFindGoodsListsOpenGoodsAndOpensDetails() throws Exception {
        // jumpWork set to 上班 is what makes 找货 show the open goods list instead of the duty and
        // ranking tab.
        SaveData.putString("jumpWork", "上班");
        // The goods pass a loading, an unloading and a plain waypoint (load types 0, 1 and 2).
        for (JsonElement goods : BackendServer.store("goods")) {
            goods.getAsJsonObject().add("goodsseaWayPointList", Waypoints.three());
        }
        Main main = open("找货");
        FindGood goods = (FindGood) main.getSupportFragmentManager().findFragmentById(R.id.body);
        long end = System.currentTimeMillis() + 10000;
        // Each pass advances the main looper 200 ms, so timed work posted by the fragment runs as
        // well as what is already queued.
        while (goods.data.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        View row = Tap.row((ListView) main.findViewById(R.id.listview), 0);
        String useTime = ((TextView) row.findViewById(R.id.use_car)).getText().toString();
        // The use time must end in a time of day: 用车时间:今天 08:30 matches, a text with no HH:mm at
        // its end does not; the text itself is the failure message.
        assertTrue(useTime, useTime.matches("用车时间:.+\\d\\d:\\d\\d"));
        Waypoints.shown(row.findViewById(R.id.approach));
        Tap.item((ListView) main.findViewById(R.id.listview), 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(SupplyDetails.class.getName(), details.getComponent().getClassName());
        // Both goods in the store are listed, and the detail intent carries the first row's source
        // number.
        assertEquals(2, goods.data.size());
        assertEquals(goods.data.get(0).getGoodsseas().getGoodssourcenumber(), details.getStringExtra("goodssourcenumber"));
    }

    @Test
    public void recycledGoodsRowShowsGoodsWithoutName() throws Exception {
        SaveData.putString("jumpWork", "上班");
        // Emptying the name of GS0002 in the store gives the list one named and one unnamed goods.
        BackendServer.find("goods", "goodssourcenumber", "GS0002").addProperty("goodsname", "");
        FindGood goods = (FindGood) open("找货").getSupportFragmentManager().findFragmentById(R.id.body);
        MainLooper.await(10000, 200, () -> goods.data.size() == 2);
        ListView list = (ListView) goods.getView().findViewById(R.id.listview);
        ListAdapter rows = list.getAdapter();
        // The server's order is not assumed: named is the index of GS0001, the goods that keeps
        // its name.
        int named = "GS0001".equals(goods.data.get(0).getGoodsseas().getGoodssourcenumber()) ? 0 : 1;
        // The named goods' row is built first and passed back as the convert view for the other
        // position, so the unnamed goods is drawn into a used row and must not keep 日用品 from it.
        View row = rows.getView(1 - named, rows.getView(named, null, list), list);
        assertFalse(((TextView) row.findViewById(R.id.goodname)).getText().toString().contains("日用品"));
    }
}
