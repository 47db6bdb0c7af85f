/*
 * Seeds the push store with message records and opens the message centre to check which record
 * each tab lists. The helper first() requires exactly one data row and returns that row's content.
 * The first test fills a fresh PushBusinessImpl directly and switches tabs by tapping. The second
 * test signs in, starts the home page and feeds a raw push payload through MultiPushManager. It
 * then checks both the notice dialog's wording and the centre's listing. Every record carries
 * owner 10001, the same party id the first test writes to preferences.
 */
package com.bradeno.android.activity.homePage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.bradeno.common.pushcenter.PushBusinessImpl;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.pushcenter.manager.MultiPushManager;
import com.draleno.module.pushcenter.model.PushMessage;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;
import com.ixlaria.goodstaxi.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The message centre keeps the driver's own messages and the system messages on two tabs; opened
 * with messageType "systemMessage" (as the home page's "消息" route does) it starts on the system
 * tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class MessageCentreTest {

    /**
     * Builds one stored message record with the given type, title, content and time, always owned
     * by party 10001.
     */
    private static RecordInfo record(String type, String title, String content, String time) {
        RecordInfo ri = new RecordInfo();
        ri.setType(type);
        ri.setTitle(title);
        ri.setContent(content);
        ri.setDatetime(time);
        ri.setOwner("10001");
        return ri;
    }

    private static String first(PDMessageCenterActivity centre) {
        ListView list = (ListView) centre.findViewById(R.id.listview);
        // A ListView's adapter counts header and footer views, so they are subtracted to get the
        // data rows. For example, two adapter entries with one footer give 2 - 1 - 0 = 1 and pass.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount());
        // getItem(0) returns the first data row only while the list has no header view.
        return ((RecordInfo) list.getAdapter().getItem(0)).getContent();
    }

    @Test
    public void systemAndOwnMessagesOnTheirTabs() {
        AppPreferences.putString("partyid", "10001");
        PushBusinessImpl store = new PushBusinessImpl();
        // The manager is pointed at this new store, so the centre reads back exactly the two
        // records saved next.
        MultiPushManager.getInstance().setStore(store);
        store.saveRecord(record("confirmOrderMessage", "确认订单", "订单已确认", "2026-12-14 10:00:00"));
        store.saveRecord(record("systemMessage", "金豆", "签到获得金豆", "2026-12-14 11:00:00"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDMessageCenterActivity.class);
        // messageType systemMessage makes the centre open on the system tab, so the 签到获得金豆 record
        // must be its only row.
        intent.putExtra("messageType", "systemMessage");
        PDMessageCenterActivity centre = Robolectric.buildActivity(PDMessageCenterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("签到获得金豆", first(centre));

        // Switching to the driver's own tab must swap the list for the confirmOrderMessage record.
        Tap.on(centre.findViewById(R.id.myMessage));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("订单已确认", first(centre));
    }

    @Test
    public void signingNoticeNamesTheShipperAndIsListed() throws Exception {
        SeedDriver.signIn();
        // The home page is started before the push arrives. The notice dialog that collectMessage
        // leads to is then taken from ShadowDialog's latest dialog.
        Robolectric.buildActivity(HomePage.class).setup();
        // The notice's wording is built from owner.name in the payload rather than from
        // notifycontent: 钱塘物流 reaches the dialog only through that field.
        MultiPushManager.getInstance().collectMessage(new PushMessage("{\"messagetype\":\"signSuccessMessage\",\"notifytitle\":\"签约成功\","
                + "\"notifycontent\":\"签约成功\",\"owner\":{\"name\":\"钱塘物流\"}}", 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        TextView notice = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvSignedContent);
        assertEquals("货主钱塘物流同意您的签约申请\n快去看看吧", notice.getText().toString());

        // Opened without a messageType extra, the centre must list the 签约成功 record as its only
        // row.
        PDMessageCenterActivity centre = Robolectric.buildActivity(PDMessageCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("签约成功", first(centre));
        // The stub server is stopped here rather than in an @After method, because only this test
        // signs in.
        BackendServer.stop();
    }
}
